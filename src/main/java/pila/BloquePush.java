package pila;

import java.awt.Point;
import java.io.PrintStream;

import robotcode.Bloque;
import robotcode.ObjetosParaEventoBloque;
import robotcode.enums.TipoDato;

/**
 * Placeholder: only what the build needs until issue 11 (stack blocks) is done.
 */
public class BloquePush extends Bloque {

    public BloquePush(ObjetosParaEventoBloque o) {
        super(o);
    }

    public BloquePush(ObjetosParaEventoBloque o, Point p) {
        super(o, p);
    }

    protected void guardaHijos(PrintStream f) {
    }

    protected boolean leeDespachaHijos(TipoDato td, String[] cad) {
        return false;
    }
}
