package robotcode.subrutina;

import java.util.ArrayList;

import robotcode.Bloque;
import robotcode.ObjetosParaEventoBloque;
import robotcode.inicio.BloqueInicio;

/**
 * Placeholder: only what the build needs until issue 9 (subroutines) is done.
 */
public class SubRutina {

    public SubRutinaCabecera srC;
    public JDefinicionSubRutina jVentana;

    public ObjetosParaEventoBloque getObjetoEventos() {
        return null;
    }

    public ArrayList<Bloque> getBloques() {
        return null;
    }

    public void setVentana(JDefinicionSubRutina j) {
    }

    public void reinicia() {
    }

    public String getCabezaC(SubRutinaCabecera sr) {
        return "";
    }

    public String getCuerpoC(SubRutinaCabecera sr, BloqueInicio b, BloqueFuncion f) {
        return "";
    }
}
