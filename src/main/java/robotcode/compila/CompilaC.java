/*
 * Generates the program's code into one shared jCompilaC window. muestraCodigo opens or reuses the
 * window at the top right of the screen and clears it. It then emits the main block set, then each
 * subroutine's set through getCodeFromObjetosParaEventoBloque. Finally it resets the first
 * position and appends libraries, state definitions and pin definitions through Bloque's static
 * methods. A missing set or start block raises an alert and skips that set.
 */
package robotcode.compila;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.IOException;
import java.util.Iterator;

import robotcode.Bloque;
import robotcode.FrameError;
import robotcode.Main;
import robotcode.ObjetosParaEventoBloque;
import robotcode.inicio.BloqueInicio;
import robotcode.subrutina.SubRutina;
import robotcode.subrutina.SubRutinaCabecera;

public class CompilaC {
    /**
     * jCC is created lazily by muestraCodigo and is handed as-is to each start block, so it is
     * shared by the main program and every subroutine.
     */
    static jCompilaC jCC=null;
    
    private CompilaC() {
        jCC=null;
    }

    /**
     * src is null for the main program; otherwise it names the subroutine in the alert and is
     * attached to the start block.
     */
    public static void getCodeFromObjetosParaEventoBloque(ObjetosParaEventoBloque o,SubRutinaCabecera src)throws IOException{
        
        if(o==null){
            if(src!=null){
                FrameError.alerta("Error Subrutina no definida "+src.getNameC());
            }else
                FrameError.alerta("Error Subrutina no definida ");

            return ;
        }
        
        BloqueInicio b=o.getBloqueInicio();
        
        if(b==null){
            FrameError.alerta("No existe bloque de inicio."+
                    "\nFavor de Crearlo");
            return ;
        }

        // Every block goes back to the start before the empty check, not only the chain from the
        // start block, so a block linked in since the last pass does not hide the ones after it.
        for (Bloque bloque : o.getBloques()) {
            bloque.reseteaSiguiente();
        }
        
        // An empty set produces nothing, and the pane and header below are not set for it.
        if(b.oEVB.getNumBloques()<1) return ;
        
        // The pane and header must be in place before avanzaSiguiente, so the walk from the start
        // block writes into this window with the right subroutine context.
        b.setTextPane(jCC);
        b.setSubrutinaCabecera(src);
        
        b.avanzaSiguiente();
    }
    public static String muestraCodigo() throws IOException{
          ObjetosParaEventoBloque o= Main.getObjetoParaBloque();
          
          Toolkit tk = Toolkit.getDefaultToolkit();
          Dimension dim=tk.getScreenSize();

          if(jCC==null)
                jCC=new jCompilaC();

            // x = screen width - window width puts the window against the right edge at the top.
            // For example, a 1920-wide screen and a 600-wide window give x = 1320.
            jCC.setLocation(dim.width-jCC.getWidth(), 0);
            jCC.setVisible(true);
            // Clearing before generation drops the text of the previous run.
            jCC.limpia();

        getCodeFromObjetosParaEventoBloque(o,null);

            Iterator<SubRutina> subrutinas=Main.getSubrutinas();

            while(subrutinas.hasNext()){
                SubRutina sr=subrutinas.next();
                o= sr.getObjetoEventos();
                SubRutinaCabecera src=sr.srC;
                getCodeFromObjetosParaEventoBloque(o,src);
            }


        jCC.setPos1(0, 0);
        


            Bloque.agregaBiblotecas();
            /*Agregamos como variables globales los estados del sistema */
            Bloque.agregaDefinicionEstados();

            /* agregamos como codigo */
            Bloque.agregaDefinicionPines();
       
       
        // The generated text goes only to the window, and the result is always null.
        return null;
    }
    
}
