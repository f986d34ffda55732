/*
 * Generates a push as a state: a variable, or the integer constant valor when no variable is
 * chosen, is stored at the top of a named stack and the top then advances. As with pop, the stack
 * is named by text, the variable is saved as its index in the diagram's variable stack and
 * resolved after loading, and FramePila's Aceptar re-enters edita to read the form.
 */
package pila;

import java.awt.Graphics;
import java.awt.Point;
import java.io.PrintStream;

import robotcode.Bloque;
import robotcode.ObjetosParaEventoBloque;
import robotcode.archivo.Archivo;
import robotcode.declaracion.Variable;
import robotcode.enums.TipoBloque;
import robotcode.enums.TipoDato;
import robotcode.enums.Util;

/**
 * Estado que mete en la pila con ese nombre una variable o, si no hay variable, la constante
 * valor.
 */
public class BloquePush extends Bloque {

    FramePila frame;
    String pila = "";
    Variable variable;
    /**
     * iVariable stays -1 for the constant case, which getVariableFromIndex turns into a null
     * variable.
     */
    int valor, iVariable = -1;

    public BloquePush(ObjetosParaEventoBloque o) {
        super(o);
    }

    public BloquePush(ObjetosParaEventoBloque o, Point p) {
        super(o, p);
    }

    @Override
    public TipoBloque getTipo() {
        return TipoBloque.push;
    }

    /**
     * La variable se guarda como su indice en las variables del diagrama; -1 es la constante.
     */
    protected void guardaHijos(PrintStream f) {
        Archivo.addData(TipoDato.nombre, pila, f);
        Archivo.addData(TipoDato.iVariable, oEVB.getIndexFromVariable(variable) + "", f);
        Archivo.addData(TipoDato.valor, valor + "", f);
    }

    protected boolean leeDespachaHijos(TipoDato td, String[] cad) {
        switch (td) {
            case nombre:
                pila = cad[1];
                break;
            case iVariable:
                iVariable = Integer.parseInt(cad[1]);
                break;
            case valor:
                valor = Integer.parseInt(cad[1]);
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    protected void actualizaSiguenteConSID() {
        super.actualizaSiguenteConSID();
        variable = oEVB.getVariableFromIndex(iVariable);
    }

    @Override
    protected boolean sePuedeEliminar(Bloque b) {
        // Blocks deletion of the block that declared the pushed variable.
        return !b.declarasteEstaVariable(variable);
    }

    @Override
    public void edita() {
        super.edita();
        if (frame == null) {
            frame = new FramePila(this);
        }
        // Called again by Aceptar while the frame is visible: reads stack, variable and constant;
        // a constant that is not an integer makes parseInt throw before the frame closes.
        if (frame.isVisible()) {
            pila = frame.getPila();
            variable = Util.getValueFromCombo(frame.jVariable);
            valor = Integer.parseInt(frame.jNumero.getText().trim());
            frame.setVisible(false);
            oEVB.repinta();
        } else {
            frame.llenaPilas(oEVB);
            frame.jPila.setSelectedItem(pila);
            // Unlike pop, edita opens the form even when the diagram has no variables.
            Util.actualizaComboVariables(frame.jVariable, oEVB);
            Util.selectItemFromVariable(frame.jVariable, variable);
            frame.jNumero.setText(valor + "");
            frame.setLocation(x, y);
            frame.setVisible(true);
        }
    }

    /**
     * "p[p_tope] = x;" y "p_tope++;", un nivel adentro del case.
     */
    @Override
    public String getCuerpoC() {
        super.getCuerpoC();
        columna++;
        jCC.insertaTexto(agregaNivel());
        // Example: stack p, no variable and valor 3 give p[p_tope] = 3; then p_tope++;. The value
        // is written at the current top before the top advances, which is the order pop undoes.
        cuerpoC += jCC.insertaIdentificador(pila + "[" + pila + "_tope] = " + Util.getTextFromVariable(variable, valor + "") + ";\n");
        jCC.insertaTexto(agregaNivel());
        cuerpoC += jCC.insertaIdentificador(pila + "_tope++;\n");
        columna--;
        return cuerpoC;
    }

    @Override
    public String toString() {
        // Shows the same operand as the generated code, for example push(p, 3).
        texto = "push(" + pila + ", " + Util.getTextFromVariable(variable, valor + "") + ")";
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
