/*
 * Diagram block for a single assignment statement. It allocates four AsignaVariable slots, but
 * saving, loading, resolution, the deletion check, painting and C output all use only slot 0.
 * guardaHijos refreshes that slot's variable indices before writing them. After a load,
 * actualizaSiguenteConSID turns the stored indices back into variables. Editing goes through one
 * static BloqueAsignacionFrame2 that every instance shares.
 */
package robotcode.asignacion;

import java.awt.Graphics;
import java.awt.Point;
import java.io.PrintStream;

import robotcode.Bloque;
import robotcode.FrameError;
import robotcode.Main;
import robotcode.ObjetosParaEventoBloque;
import robotcode.enums.TipoBloque;
import robotcode.enums.TipoDato;

public class BloqueAsignacion2 extends Bloque {
    /**
     * Created lazily on the first edit and reused by every assignment block.
     */
    static BloqueAsignacionFrame2 bAsignacionF;
    AsignaVariable v[];
    
    @Override
    public void guardaHijos(PrintStream f)
    {
        // Only slot 0 is written, so a loaded file only ever holds slot number 0.
        for(int i=0;i<1;i++){
            v[i].actualiza(oEVB);
            v[i].guardaHijos(f,i);
        }
    }
    @Override   
    protected void actualizaSiguenteConSID()
    {
        super.actualizaSiguenteConSID();
        for(int i=0;i<1;i++){
        	v[i].esNuevo(oEVB);
        }
    }   
    @Override
    public boolean leeDespachaHijos(TipoDato td,String[] cad)
    {
        // Field 1 is the slot number written by guardaHijos and must lie in 0..3.
        int i=Integer.parseInt(cad[1]);
        v[i].leeDespachaHijos(td,cad);
        return true;
    }
    @Override
    protected boolean sePuedeEliminar(Bloque b){
        // Returns false when block b declares any variable this assignment uses.
        for(int i=0;i<1;i++){
            if(b.declarasteEstaVariable(v[i].op1)||
               b.declarasteEstaVariable(v[i].op2)||
               b.declarasteEstaVariable(v[i].variable))
                return false;
        }
        return true;
    }
    @Override
    public void edita(){
    	super.edita();
        if(bAsignacionF==null)
            bAsignacionF=new BloqueAsignacionFrame2();
        // Editing is refused when no variable is in reach: none in this object, and, with globals
        // enabled, none in the main object either.
        if(!oEVB.hayVariables()&&
        	(!Main.variablesGlobales||
        	!Main.getObjetoParaBloque().hayVariables()))
        {
        	FrameError.alerta("Error No existen variables \nFavor de arrastrar un Bloque de delclaración de Variables\ne inicializar la varaible");
        	return;
        }
        // The shared frame works as a toggle: a second edit reads the frame's values back into the
        // block it shows and hides it.
        if(bAsignacionF.isVisible()){
        	bAsignacionF.setVisible(false);
        	bAsignacionF.getData(bAsignacionF.bAsignacion);
        	bAsignacionF.setVisible(false);
        	oEVB.repinta();
        }
        else
        {
            bAsignacionF.muestra(oEVB);
            bAsignacionF.setData(this);
            bAsignacionF.setLocation(x,y);
        }
    }
    @Override
    public String getCuerpoC()
    { 
    	super.getCuerpoC();
        // Raises the indentation level for this one line and restores it afterwards.
        columna++;
        texto=v[0].toString();
        jCC.insertaTexto(agregaNivel());
        cuerpoC+=jCC.insertaIdentificador(texto+";\n");
        columna--;
        return cuerpoC;
    }    
    final void init()
    {
        // Four slots are created, although only slot 0 is used. The default size is 100 by 40.
        v=new AsignaVariable[4];
        for(int i=0;i<4;i++)
            v[i]=new AsignaVariable();
                
        /*Tamaño por defecto del Bloque*/
        w=100;
        h=40;
    }
    @Override
    public TipoBloque getTipo() {
        return TipoBloque.asignacion;
    }
    BloqueAsignacion2(ObjetosParaEventoBloque ev,Bloque b)
    {
    	super(ev,b);
        init();
    }
    public BloqueAsignacion2(ObjetosParaEventoBloque ev,Point p){
    	super(ev,p);
        init();
    }
    public BloqueAsignacion2(ObjetosParaEventoBloque ev) {
        super(ev);
        init();
    }   
    @Override
    public void paint(Graphics g) {
        super.paint(g);
        toString();
        // The width follows the text, 5 pixels of padding on each side. Empty text keeps the
        // previous width.
        if(texto!=null&&!texto.isEmpty()){
            w=g.getFontMetrics().stringWidth(texto)+10;
            g.drawImage(imgBlock,x,y,w,h,null);
            g.drawString(texto,x+5,y+h/2);
        }
        else
            g.drawImage(imgBlock,x,y,w,h,null);
    }
    /**
     * Appends ", " to non-empty text, so "x=5" becomes "x=5, ". Null or empty text gives "".
     */
    String parse(String s){
        if(s==null||s.equals(""))
            return "";
        return s+", ";
    }
    @Override
    public String toString(){
        texto=parse(v[0].toString());

        return texto;
    }   
}
