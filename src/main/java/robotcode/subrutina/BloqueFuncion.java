/*
 * A block that calls a subroutine described by its SubRutinaCabecera sr. Both constructors call
 * init after super, which lazily creates the shared JSubRutina dialog and the shared block image,
 * falling back to the ordinary block image when the resource cannot be read. Saving, reading,
 * updating, resetting and C generation delegate to sr or to the SubRutina that sr.addToHash()
 * returns. creaSubrutina registers a new named subroutine and gives it a definition window,
 * returning that window's event objects.
 */
package robotcode.subrutina;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.PrintStream;

import javax.imageio.ImageIO;

import robotcode.Bloque;
import robotcode.FrameError;
import robotcode.Main;
import robotcode.ObjetosParaEventoBloque;
import robotcode.enums.Modo;
import robotcode.enums.TipoBloque;
import robotcode.enums.TipoDato;

public class BloqueFuncion extends Bloque
{

    /**
     * Shared by all instances, so one editor dialog serves every subroutine block.
     */
    static JSubRutina jSubRutina=null;
    SubRutinaCabecera sr;
    static BufferedImage imgSubBlock=null;
    /**
     * The static dialog and image are created once for all blocks; sr is created per block only
     * when still null.
     */
    final void init()
    {
        if(jSubRutina == null)
            jSubRutina=new JSubRutina();
        if(sr==null)
            sr=new SubRutinaCabecera();
        if(imgSubBlock==null)
            try
            {
                 imgSubBlock = ImageIO.read(getClass().getResource("/robotcode/image/bloqueSub.png"));
            }
            catch(Exception e)
            {
                FrameError.alerta("Error No encontro el recurso de la imagen para la subrutina.\nUsando bloque normal");
                 // Uses Bloque's ordinary image so painting still has something to draw.
                 imgSubBlock=imgBlock;
            }
    }
    public BloqueFuncion(ObjetosParaEventoBloque o)
    {
        super(o);
        init();
    }


    public BloqueFuncion(ObjetosParaEventoBloque o,Point add)
    {
        super(o,add);
        init();
    }
    
    
    @Override
    public String toString()
    {
        // Recomputes the text from sr on each call; paint relies on this to refresh texto.
        texto=sr.toString();
        return texto;
    }
    @Override
    public void edita()
    {
        super.edita();
        // The dialog is loaded with this block only if it is not already showing.
        if(!jSubRutina.isVisible())
        {
            jSubRutina.setData(this);
            jSubRutina.setLocationRelativeTo(null);
            jSubRutina.setVisible(true);
        }
    }

    @Override
    public void guardaHijos(PrintStream f)
    {
        sr.guardaHijos(f,oEVB);
    }

    @Override
    protected void actualizaSiguenteConSID()
    {
        super.actualizaSiguenteConSID();
        sr.actualiza(oEVB);
    }
    
    
    @Override
    public TipoBloque getTipo()
    {
        return TipoBloque.subRutina;
    }

    /**
     * Returns null for a null or empty name, or when the subroutine from addToHash already has a
     * window, so an existing subroutine does not get a second window.
     */
    public static ObjetosParaEventoBloque creaSubrutina(String nombre)
    {
        SubRutinaCabecera sr=new SubRutinaCabecera();
        sr.nombre=nombre;
        SubRutina subRutina=null;
    
        if(sr.nombre==null)return null;
        if(sr.nombre.isEmpty())return null;
        subRutina=sr.addToHash();
        if(subRutina.jVentana == null)
        {
            JDefinicionSubRutina jSub=new JDefinicionSubRutina(sr);//recibe un subrutinaCabecera
            subRutina.setVentana(jSub);//para colocar bloques y wires
            return subRutina.getObjetoEventos();
        }
        else return null;
    }

    @Override
    public boolean leeDespachaHijos(TipoDato td,String[] cad)
    {
        sr.leeDespachaHijos(td,cad);
        // Always reports the line as handled, whatever sr does with it.
        return true;
    }
    @Override
    public String getCuerpoC()
    {
        super.getCuerpoC();
        if(sr==null)return "";
        // Usuario subroutines build their body from the start block of their definition window;
        // any missing link in that chain yields "". Matematicas writes the call text as a
        // statement one level deeper, adding math.h in ANSI C mode.
        switch(sr.bibloteca)
        {
            case Usuario:
                SubRutina s=sr.addToHash();
                if(s==null)return "";
                if(s.jVentana==null)return "";
                if(s.jVentana.evBloque==null)return "";
                if(s.jVentana.evBloque.getBloqueInicio()==null)return "";
                return s.getCuerpoC(sr,s.jVentana.evBloque.getBloqueInicio(),this);

            case Matematicas:
                // ANSI C declares the math functions in math.h.
                if(Main.modo==Modo.ANSIC)
                    agregaBiblioteca("math.h");
                // columna is raised only to indent this line and is restored after, so later
                // blocks keep their level.
                columna++;
                jCC.insertaTexto(agregaNivel());
                jCC.insertaTexto(toString()+";\n");
                columna--;
            break;
        }
        return "";
    }

    @Override
    public void reseteaSiguiente()
    {
        super.reseteaSiguiente();
        if(sr==null)return;
        // Resets the referenced subroutine too, when addToHash finds one.
        SubRutina s=sr.addToHash();
        if(s!=null)
            s.reinicia();
    }
    
    
    @Override
    protected String getCabezaC()
    {
        // The parent's result is discarded; the header comes from the subroutine when one is
        // found, otherwise "".
        super.getCabezaC();
        if(sr==null)return "";
        SubRutina s=sr.addToHash();
        if(s==null)return "";
        return s.getCabezaC(sr);
    }
    @Override 
    public void paint(Graphics g)
	{

            super.paint(g);
            
            toString();//actualiza texto
            if(texto != null && !texto.isEmpty())		
            {			
                    // Width grows with the text plus 50 px, but not below 100: a 30 px text gives
                    // 100, an 80 px text gives 130.
                    w=g.getFontMetrics().stringWidth(texto)+50;			
                    w=Math.max(w, 100);		
            }
		g.drawImage(imgSubBlock, x, y, w, h,null);
		
		// The text is drawn 25 px from the left edge with its baseline one font height below the
		// top.
		int tH=g.getFontMetrics().getHeight();
		if(texto!=null)
			g.drawString(texto,x+25,y+tH); 
		
        }
}
