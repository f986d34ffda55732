package robotcode.subrutina;

import java.io.PrintStream;

import robotcode.ObjetosParaEventoBloque;
import robotcode.enums.TipoDato;
import robotcode.enums.TipoSubrutina;

/**
 * Placeholder: only what the build needs until issue 9 (subroutines) is done.
 */
public class SubRutinaCabecera {

    public String nombre;
    public TipoSubrutina bibloteca = TipoSubrutina.Usuario;

    public SubRutina addToHash() {
        return null;
    }

    public String getNameC() {
        return nombre;
    }

    public String getCuerpoC() {
        return "";
    }

    public void guardaHijos(PrintStream f, ObjetosParaEventoBloque o) {
    }

    public boolean leeDespachaHijos(TipoDato td, String[] cad) {
        return false;
    }
}
