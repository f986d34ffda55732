package robotcode;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.io.PrintStream;

import robotcode.enums.Tipo;
import robotcode.enums.TipoDato;

/**
 * Block for one variable declaration; its fields hold the combo-box indexes chosen in
 * BloqueAsignacionFrame, which getCabezaC turns into C text.
 */
class BloqueAsignacion extends Bloque
{
    
    BloqueAsignacionFrame bAsignacionF;
    String nombre;
    int tipo;
    int tipoVar;
    int pin;
    int puerto;
    int analogico;
    int tamano;
    boolean nuevo;
    
    /**
     * Only the constructors taking a position or a parent block call this; the one taking just the
     * objects sets nuevo and nombre itself and leaves tamano at its default 0.
     */
    final void init ()
    {
        nuevo = true;
        tamano = 0;
    }

    BloqueAsignacion (ObjetosParaEventoBloque objetos,Bloque bloque)
    {
        super(objetos,bloque);
        init();
    }

    BloqueAsignacion (ObjetosParaEventoBloque objetos,Point p)
    {
        super(objetos,(int)p.getX(),(int)p.getY());
        init();
    }

    BloqueAsignacion (ObjetosParaEventoBloque objetos,int posX,int posY)
    {
        super(objetos,posX,posY);
        init();
    }

    @Override
    protected void remueveAtributos ()
    {
        // Removes from oEVB.sAtributos every block held in a tab of the editor, so a block that
        // never opened its editor removes nothing.
        if (bAsignacionF!=null)
        {
            contenedorPestania pestanias = bAsignacionF.contenedor;
            if (pestanias != null) {
                for (int i = 0; i < pestanias.nPest ;i++)
                {
                    if (pestanias.p[i].data!=null)
                         oEVB.sAtributos.remove(pestanias.p[i].data);
                }
            }
        }
    }

    public BloqueAsignacion(ObjetosParaEventoBloque objetos)
    {
        super(objetos);
        nuevo = true;
	nombre = "";
	bAsignacionF = null;
    }

    @Override
    public void edita()
    {
	super.edita();
	// The editor window is created once per block and reused; calling edit again while it is open
	// hides it without saving.
	if (bAsignacionF == null)
	{
	    bAsignacionF = new BloqueAsignacionFrame();
	}
	if (bAsignacionF.isVisible())
	{
	    bAsignacionF.escondeS();
	}
	else
	{
	    bAsignacionF.loadData(this);
	    bAsignacionF.setLocation(x, y);
	    bAsignacionF.setVisible(true);
	}
    }

    @Override
    public void guardaHijos(PrintStream f)
    {
    }

    @Override
    public boolean leeDespachaHijos(TipoDato td,String cad[])
    {
	switch (td)
        {
	    default:
	    	return false;
	     }
    }

    @Override
    protected String getCabezaC()
    {
        if (jCC == null)
        {
            return "";
        }
        // An empty or null name produces no declaration at all, not even the #define.
        if ((nombre==null) || (nombre.isEmpty()))
        {
            cabezaC = "";
            return cabezaC;
        }

        cabezaC = "";
        
        /* 1 = sensor: se define la entrada analogica asociada */
        switch (tipoVar)
        {
         // Only a sensor gets a #define; for example nombre "luz" with analogico 3 gives "#define
         // vluz 3".
         case Tipo.Sensor:
             cabezaC = "#define v"+nombre+" "+analogico+"\n";
             break;
        }
        
        // Tamano 2, stored when the size box is disabled, adds no size qualifier.
        switch (tamano)
        {
            case Tipo.BYTE:
                cabezaC = cabezaC + "short ";
                break;
            case Tipo.WORD:
                cabezaC = cabezaC + "long ";
                break;
        }

        switch (tipo)
        {
            case Tipo.INT:
                cabezaC = cabezaC + "int ";
                break;
            case Tipo.FLOAT:
                cabezaC = cabezaC + "float ";
                break;
            case Tipo.CHAR:
                cabezaC = cabezaC + "char ";
                break;
        }
        
        getStateDefinicion ();

        return cabezaC;
    }

    @Override
    public void paint(Graphics g)
    {
        super.paint(g);
        Color c = g.getColor();
        g.drawImage(imgBlock, x, y, w, h, this);
        // The drawn text is texto, which BloqueAsignacionFrame.esconde fills with every tab's
        // name, not nombre.
        if (nombre != null) {
            g.drawString(texto, x + 5, y + h / 2);
        }
        g.setColor(c);
    }
    
    @Override
    public String toString()
    {
	    return nombre;
    }
}
