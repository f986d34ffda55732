/*
 * Defines a diagram block that declares exactly four variables, held in slot order in v. The block
 * refuses arrow connections and takes no state id, and its C output is the four variables' header
 * and body text concatenated. On save, each slot writes its variable's position in the block's
 * object list. On load, those positions land in iV and actualizaSiguenteConSID swaps them for the
 * real variables. The editing window is built lazily and shares the same array.
 */
package robotcode.declaracion;

import java.awt.Graphics;
import java.awt.Point;
import java.io.PrintStream;

import robotcode.Bloque;
import robotcode.FrameError;
import robotcode.ObjetosParaEventoBloque;
import robotcode.archivo.Archivo;
import robotcode.enums.TipoBloque;
import robotcode.enums.TipoDato;

public class BloqueDeclaracion extends Bloque {

    BloqueDeclaracionLegoFrame bAsignacionF;
    /**
     * Always four slots, filled by init; index i here matches iV[i] and the slot number written by
     * guardaHijos.
     */
    Variable[] v;
    int[] iV;

    /**
     * If creating a variable throws, an alert is shown and the remaining slots stay null.
     */
    final void init() {
        v = new Variable[4];
        iV = new int[4];
        try {
            for (int i = 0; i < 4; i++) {
                v[i] = Variable.VariableImplementation();
            }
        } catch (Exception e) {
            FrameError.alerta("Error al crear variable " + e.getMessage());
        }
    }

    @Override
    protected void actualizaModo() {
        for (int i = 0; i < 4; i++) {
            // The result replaces the slot, and an existing window is refreshed with the updated
            // array.
            v[i] = Variable.UpdateVariable(v[i], oEVB);
        }
        if (bAsignacionF != null) {
            bAsignacionF.actualizaVentana(v);
        }
    }

    @Override
    public TipoBloque getTipo() {
        return TipoBloque.declaracion;
    }
    

    public BloqueDeclaracion(ObjetosParaEventoBloque o) {
        super(o);
        init();
    }

    public BloqueDeclaracion(ObjetosParaEventoBloque o,Bloque b) {
        super(o, b);
        init();
    }

    public BloqueDeclaracion(ObjetosParaEventoBloque o,Point p) {
        super(o,p.x, p.y);
        init();
    }

    public BloqueDeclaracion(ObjetosParaEventoBloque o,int i, int j) {
        super(o,i, j);
        init();
    }

    @Override
    protected void remueveAtributos() {
        if (v != null) {
            for (int i = 0; i < 4; i++) {
                oEVB.eliminaVariable(v[i]);
            }
        }
    }

    @Override
    public void agregaFlecha(Bloque bloque) {
        FrameError.alerta("El bloque declaracion no puede conectarse a otros bloques");
        // The link is undone by clearing the other block's next pointer and this block's arrow
        // flag; aceptaFlecha does the same but clears the other block's flag.
        bloque.siguiente = null;
        flecha = false;
    }

    @Override
    public void aceptaFlecha(Bloque bloque) {
        FrameError.alerta("El bloque declaracion no puede conectarse a otros bloques");
        bloque.siguiente = null;
        bloque.flecha = false;
    }

    @Override
    protected void actualizaSiguenteConSID() {
        super.actualizaSiguenteConSID();
        // pide identificadores
        for (int i = 0; i < 4; i++) {
            Variable identificador = oEVB.getVariableFromIndex(iV[i]);
            // A position that does not resolve leaves the variable created by init in place.
            if (identificador != null) {
                v[i] = identificador;
            }
        }
    }

    @Override
    public void elimina(Bloque identificador, int indice) {
        super.elimina(identificador, indice);
    }

    @Override
    public boolean declarasteEstaVariable(Variable identificador) {
        if (identificador == null) {
            return false;
        }
        for (int i = 0; i < 4; i++) {
            if (v[i].equals(identificador)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void guardaHijos(PrintStream bw) {
        for (int i = 0; i < 4; i++) {
            // Each entry pairs the slot number with the variable's position in the block's object
            // list, e.g. slot 2 at position 7 writes 2 and 7.
            int iVar = oEVB.getIndexFromVariable(v[i]);
            Archivo.addData(TipoDato.iVariable, i + "", iVar + "", bw);
        }
    }

    @Override
    public boolean leeDespachaHijos(TipoDato tipoDato, String[] data) {
        switch (tipoDato) {
            case iVariable:
                // data[1] is the slot and data[2] the position; every data type is reported as
                // handled because the method returns true in all cases.
                int i = Integer.parseInt(data[1]);
                iV[i] = Integer.parseInt(data[2]);
                break;
        }
        return true;
    }

    @Override
    public void edita() { // Donde se crea la ventana grafica y se abre.
        super.edita();
        // The window is created once and reused; a call while it is visible hides it instead of
        // reopening it.
        if (bAsignacionF == null) {
            bAsignacionF = new BloqueDeclaracionLegoFrame(v);
        }
        if (bAsignacionF.isVisible() == true) {
            bAsignacionF.escondeS();
        } else {
            // Data is loaded before showing so the window reflects the current slots, and it opens
            // at the block's position.
            bAsignacionF.loadData(this);
            bAsignacionF.setLocation(x, y);
            bAsignacionF.setVisible(true);
        }
    }

    @Override
    public void pintaNumero(Graphics g) {
    }

    /*############################### CODE C ##################################*/
    @Override
    protected void addNextStateEndCasing() {
    }

    @Override
    protected void addCaseEnding() {
    }

    @Override
    public String getCuerpoC() {
        StringBuilder temp = new StringBuilder();
        temp.append(v[0].getCuerpoC(this)).append(v[1].getCuerpoC(this)).append(v[2].getCuerpoC(this)).append(v[3].getCuerpoC(this));
        return temp.toString();
    }

    @Override
    protected String getCabezaC() {
        StringBuilder temp = new StringBuilder();
        temp.append(getStateDefinicion()).append(v[0].getCabezaC(this)).append(v[1].getCabezaC(this)).append(v[2].getCabezaC(this)).append(v[3].getCabezaC(this));
        return temp.toString();
    }
    /*############################ / CODE C #########################*/

    @Override
    public void paint(Graphics g) {
        super.paint(g);
        // Called for its side effect of refreshing texto from the four variables.
        toString();
        if (texto == null || texto.isEmpty()) {
            g.drawImage(imgBlock, x, y, w, h, null);
        } else {
            // Width follows the text plus 10 pixels of padding, but never drops below 100.
            w = g.getFontMetrics().stringWidth(texto) + 10;
            w = Math.max(w, 100);
            g.drawImage(imgBlock, x, y, w, h, null);
            g.drawString(texto, x + 5, y + (h / 2));
        }
    }

    String parse(String s) {
        // Empty names add nothing, others add a trailing comma and space.
        if (s == null || s.equals("")) {
            return "";
        }
        return s + ", ";
    }

    @Override
    public void reseteaSiguiente() {
        super.reseteaSiguiente();
        for (int i = 0; i < 4; i++) {
            v[i].resetea();
        }
    }

    @Override
    public String toString() {
        String s0 = v[0].toString();
        String s1 = v[1].toString();
        String s2 = v[2].toString();
        String s3 = v[3].toString();

        // With names x, empty, y, empty this gives "x, y, ", trailing separator included.
        texto = parse(s0) + parse(s1) + parse(s2) + parse(s3);
        return texto;
    }

    @Override
    public int getNewId() {
        // -1 marks that this block takes no state id, and revokeNewId has nothing to give back.
        return -1;
    }

    @Override
    public void revokeNewId() {
    }
}
