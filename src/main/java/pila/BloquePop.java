/*
 * Generates a pop as a state of the diagram: the top of a named stack is copied into a chosen
 * variable. The stack name is free text matched against BloquePila names. The variable is kept as
 * an object while editing but stored on disk as its index in the diagram's variable stack, and
 * that index is resolved only after all blocks are read. Editing goes through FramePila, whose
 * Aceptar re-enters edita.
 */
package pila;

import java.awt.Graphics;
import java.awt.Point;
import java.io.PrintStream;

import robotcode.Bloque;
import robotcode.FrameError;
import robotcode.ObjetosParaEventoBloque;
import robotcode.archivo.Archivo;
import robotcode.declaracion.Variable;
import robotcode.enums.TipoBloque;
import robotcode.enums.TipoDato;
import robotcode.enums.Util;

/**
 * Estado que saca el tope de la pila con ese nombre y lo guarda en la variable resultado.
 */
public class BloquePop extends Bloque {

    FramePila frame;
    String pila = "";
    Variable variable;
    /**
     * Variable index read from the file; -1 until loaded, and turned into variable by
     * actualizaSiguenteConSID.
     */
    int iResultado = -1;

    public BloquePop(ObjetosParaEventoBloque o) {
        super(o);
    }

    public BloquePop(ObjetosParaEventoBloque o, Point p) {
        super(o, p);
    }

    @Override
    public TipoBloque getTipo() {
        return TipoBloque.pop;
    }

    /**
     * La variable se guarda como su indice en las variables del diagrama.
     */
    protected void guardaHijos(PrintStream f) {
        Archivo.addData(TipoDato.nombre, pila, f);
        Archivo.addData(TipoDato.resultado, oEVB.getIndexFromVariable(variable) + "", f);
    }

    protected boolean leeDespachaHijos(TipoDato td, String[] cad) {
        switch (td) {
            case nombre:
                pila = cad[1];
                break;
            case resultado:
                iResultado = Integer.parseInt(cad[1]);
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    protected void actualizaSiguenteConSID() {
        super.actualizaSiguenteConSID();
        // Runs after every block and variable has been read, so the index points into the complete
        // variable stack; an index out of range leaves variable null.
        variable = oEVB.getVariableFromIndex(iResultado);
    }

    @Override
    protected boolean sePuedeEliminar(Bloque b) {
        // Refuses deletion of a block b that declared the result variable, so eliminaCurrentDrag
        // sends that block back.
        return !b.declarasteEstaVariable(variable);
    }

    @Override
    public void edita() {
        super.edita();
        if (frame == null) {
            frame = new FramePila(this);
        }
        // Como en la condición: sin variables no hay dónde guardar el tope.
        if (!oEVB.hayVariables()) {
            FrameError.alerta("Error No existen variables \nFavor de arrastrar un Bloque de declaración de Variables\ne inicializar la variable");
            return;
        }
        if (frame.isVisible()) {
            pila = frame.getPila();
            variable = Util.getValueFromCombo(frame.jVariable);
            frame.setVisible(false);
            oEVB.repinta();
        } else {
            frame.llenaPilas(oEVB);
            frame.jPila.setSelectedItem(pila);
            Util.actualizaComboVariables(frame.jVariable, null, oEVB);
            Util.selectItemFromVariable(frame.jVariable, variable);
            frame.setLocation(x, y);
            frame.setVisible(true);
        }
    }

    /**
     * "p_tope--;" y "y = p[p_tope];", un nivel adentro del case.
     */
    @Override
    public String getCuerpoC() {
        super.getCuerpoC();
        columna++;
        jCC.insertaTexto(agregaNivel());
        // Example: stack p and variable y give p_tope--; then y = p[p_tope];. The top is
        // decremented first because push leaves p_tope one past the last stored element.
        cuerpoC += jCC.insertaIdentificador(pila + "_tope--;\n");
        jCC.insertaTexto(agregaNivel());
        cuerpoC += jCC.insertaIdentificador(Util.getTextFromVariable(variable, "") + " = " + pila + "[" + pila + "_tope];\n");
        columna--;
        return cuerpoC;
    }

    @Override
    public String toString() {
        texto = Util.getTextFromVariable(variable, "") + " = pop(" + pila + ")";
        return texto;
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);
        toString();
        w = Math.max(g.getFontMetrics().stringWidth(texto) + 10, 100);
        g.drawImage(imgBlock, x, y, w, h, null);
        g.drawString(texto, x + 5, y + h / 2);
    }
}
