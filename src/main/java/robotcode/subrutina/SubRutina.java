package robotcode.subrutina;

import java.util.ArrayList;

import robotcode.Bloque;
import robotcode.ObjetosParaEventoBloque;
import robotcode.compila.TipoTexto;
import robotcode.inicio.BloqueInicio;

/**
 * A subroutine the user draws: its own header and the window that holds its diagram; there is one
 * per name in Main.hashSubRutina.
 */
public class SubRutina {

    public SubRutinaCabecera srC;
    public JDefinicionSubRutina jVentana;

    /**
     * The header is its own, not the one of the call that made it, so renaming a call leaves the
     * subroutine as it is.
     */
    public SubRutina(String nombre) {
        srC = new SubRutinaCabecera();
        srC.nombre = nombre;
    }

    /**
     * Null until its definition window exists.
     */
    public ObjetosParaEventoBloque getObjetoEventos() {
        return jVentana == null ? null : jVentana.evBloque;
    }

    public ArrayList<Bloque> getBloques() {
        return jVentana == null ? null : jVentana.evBloque.getBloques();
    }

    public void setVentana(JDefinicionSubRutina j) {
        jVentana = j;
        // The title takes the name at this moment; a later rename does not update it.
        jVentana.setTitle("Subrutina " + srC.getNameC());
    }

    /**
     * Clears the visited marks of its diagram, from its start block, so it generates again.
     */
    public void reinicia() {
        ObjetosParaEventoBloque o = getObjetoEventos();
        if (o != null && o.getBloqueInicio() != null) {
            o.getBloqueInicio().reseteaSiguiente();
        }
    }

    /**
     * Declares the subroutine once at the top of the code, so a call written before its body
     * compiles (NXC rejects a second declaration, and one after the body).
     */
    public String getCabezaC(SubRutinaCabecera sr) {
        String s = "void " + sr.getNameC() + "();";
        // The whole code window is searched, so every call after the first to the same subroutine
        // adds nothing.
        if (Bloque.jCC.jTextPane1.getText().contains(s)) {
            return "";
        }
        // Position 0, 0 puts the declaration at the very start of the code.
        Bloque.jCC.setPos1(0, 0);
        return Bloque.jCC.insertaPos1(s + "\n", TipoTexto.texto);
    }

    /**
     * Writes the call in the state of the calling block f, one level deeper than the block.
     */
    public String getCuerpoC(SubRutinaCabecera sr, BloqueInicio b, BloqueFuncion f) {
        // columna is raised only for agregaNivel, which indents one level more, and is restored
        // afterwards so the block keeps its own column.
        f.columna++;
        String s = Bloque.jCC.insertaTexto(f.agregaNivel()) + Bloque.jCC.insertaTexto(sr.getNameC() + "();\n");
        f.columna--;
        return s;
    }
}
