/*
 * Holds one diagram's state: the block list, the declared variables, the block being dragged and
 * the counters that hand out state ids. Mouse handling calls the drag methods in order
 * (iniciaArrastre, continuaArrastre repeatedly, then liberaArrastre), and they share currentDrag;
 * eliminaCurrentDrag and the trash test work on the same field. Blocks and variables refer to each
 * other by position in s and sAtributos, so saving writes both lists in order and leeAlgoritmo
 * rebuilds them before resolving links. Points from palette buttons and mouse events are converted
 * to the canvas, the Panel ancestor of the separator, before use.
 */
package robotcode;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import robotcode.archivo.Archivo;
import robotcode.declaracion.Variable;
import robotcode.enums.TipoBloque;
import robotcode.enums.TipoDato;
import robotcode.enums.TipoOEB;
import robotcode.eventos.Panel;
import robotcode.inicio.BloqueInicio;
import robotcode.subrutina.SubRutina;

/**
 * Todo lo de un diagrama: sus bloques, sus variables y el arrastre, las flechas y el borrado de
 * los bloques en el lienzo de su ventana (la principal o la de una subrutina).
 */
public class ObjetosParaEventoBloque {

    /**
     * Bloques del lienzo; los archivos guardan siguiente y falso como indices de esta lista.
     */
    public ArrayList<Bloque> s = new ArrayList<Bloque>();
    /**
     * Variables declaradas; los bloques guardan sus variables como indices de esta pila.
     */
    public Stack<Variable> sAtributos = new Stack<Variable>();
    public BloqueInicio bloqueInicio;
    public boolean isDefined;
    public JVentanaBloques ventana;
    JToggleButton jFlecha;
    JPanel jBotones;
    JSeparator jSeparador;
    JButton jBasura;
    /**
     * Block under the mouse; null when nothing is being dragged.
     */
    Bloque currentDrag;
    boolean modoFlecha;
    /**
     * Lowest id never issued yet; ids start at 1.
     */
    int nextId = 1;
    /**
     * Last id from getNextId, kept so revokeNextId can give it back; -1 when there is none.
     */
    int ultimoId = -1;
    /**
     * Returned ids below nextId, kept sorted so the lowest is reused first.
     */
    TreeSet<Integer> idsLibres = new TreeSet<Integer>();

    public ObjetosParaEventoBloque(JVentanaBloques ventana, JToggleButton jFlecha, JPanel jBotones,
            JSeparator jSeparador, Component sinUso, JButton jBasura) {
        this.ventana = ventana;
        this.jFlecha = jFlecha;
        this.jBotones = jBotones;
        this.jSeparador = jSeparador;
        this.jBasura = jBasura;
    }

    /**
     * El lienzo (Panel) que contiene la paleta.
     */
    JComponent getArea() {
        return (JComponent) SwingUtilities.getAncestorOfClass(Panel.class, jSeparador);
    }

    /**
     * Borde derecho de la paleta en coordenadas del lienzo.
     */
    int getBordePaleta() {
        // The separator's right edge, converted from its panel to canvas coordinates; a block
        // whose x is at or left of it counts as on the palette.
        return SwingUtilities.convertPoint(jSeparador.getParent(), jSeparador.getX() + jSeparador.getWidth(), 0, getArea()).x;
    }

    MouseEvent convierte(MouseEvent evt) {
        return SwingUtilities.convertMouseEvent(evt.getComponent(), evt, getArea());
    }

    /*############################ Arrastre desde la paleta #########################*/
    /**
     * Donde empieza en el lienzo un bloque nuevo: la posicion del boton en su panel mas el punto
     * dentro del boton.
     */
    public Point add(Point boton, Point enBoton) {
        // Example: a button at (10, 40) pressed at (5, 6) inside the button gives (15, 46) in the
        // separator's panel, and that point is then converted to the canvas.
        return SwingUtilities.convertPoint(jSeparador.getParent(), boton.x + enBoton.x, boton.y + enBoton.y, getArea());
    }

    public void iniciaArrastre(Bloque b, MouseEvent evt) {
        currentDrag = b;
        b.iniciaArrastra(convierte(evt));
    }

    public BloqueInicio creaYarrastraInicio(MouseEvent evt, Point p) {
        // Only one start block is allowed per diagram: the existing one is returned and no drag
        // begins.
        if (bloqueInicio != null) {
            FrameError.alerta("Ya existe un bloque de inicio en este algoritmo");
            return bloqueInicio;
        }
        BloqueInicio b = new BloqueInicio(this, p);
        iniciaArrastre(b, evt);
        return b;
    }

    public void continuaArrastre(MouseEvent evt) {
        if (currentDrag != null) {
            currentDrag.arrastra(convierte(evt));
            repinta();
        }
    }

    /**
     * Soltado en el lienzo, el bloque pasa al diagrama; sobre la paleta se descarta y devuelve su
     * id.
     */
    public void liberaArrastre(MouseEvent evt) {
        if (currentDrag == null) {
            return;
        }
        // Dropped at or left of the palette edge, the block's revokeNewId is called instead of
        // liberaArrastra, which gives back its id.
        if (currentDrag.x > getBordePaleta()) {
            currentDrag.liberaArrastra(convierte(evt));
        } else {
            currentDrag.revokeNewId();
        }
        // Clearing currentDrag ends the drag, so later continuaArrastre calls do nothing.
        currentDrag = null;
        repinta();
    }

    public void paintCurrentDrag(Graphics g) {
        // Expects a drag in progress; currentDrag must not be null here.
        currentDrag.paint(g);
    }

    /*############################ Arrastre en el lienzo #########################*/
    public ArrayList<Bloque> getBloques() {
        return s;
    }

    public Bloque getCurrentDrag() {
        return currentDrag;
    }

    public void setCurrentDrag(Bloque b) {
        currentDrag = b;
    }

    public boolean currentDragIsDefined() {
        return currentDrag != null;
    }

    public void clearCurrentDrag() {
        currentDrag = null;
    }

    public void arrastraCurrentDrag(MouseEvent e) {
        currentDrag.arrastra(e);
    }

    public void actualizaCurrentDrag(MouseEvent e) {
        currentDrag.actualiza(e);
    }

    public void iniciaArrastraTodos(MouseEvent e) {
        for (Bloque b : s) {
            b.iniciaArrastra(e);
        }
    }

    public void arrastraTodos(MouseEvent e) {
        for (Bloque b : s) {
            b.arrastra(e);
        }
    }

    public void arrastraTodos(float dy) {
        for (Bloque b : s) {
            b.arrastra(dy);
        }
    }

    public void mueveTodos(MouseEvent e) {
        setCursor(Cursor.getDefaultCursor());
    }

    public boolean isValidPosicion(Bloque b) {
        JComponent area = getArea();
        // True when the block's corner lies right of the palette and inside the canvas bounds;
        // only x and y are tested, not the width or height.
        return b.x > getBordePaleta() && b.y >= 0 && b.x < area.getWidth() && b.y < area.getHeight();
    }

    public boolean isGarbage(Bloque b) {
        // The trash button's bounds, converted to canvas coordinates, must overlap the block's
        // rectangle; touching any part of it is enough.
        Rectangle r = SwingUtilities.convertRectangle(jBasura.getParent(), jBasura.getBounds(), getArea());
        return r.intersects(new Rectangle(b.x, b.y, b.w, b.h));
    }

    /**
     * Borra el bloque arrastrado, salvo que otro bloque use sus variables: entonces regresa.
     */
    public void eliminaCurrentDrag() {
        Bloque b = currentDrag;
        // Every other block is asked first; a single refusal sends the dragged block back and
        // nothing is removed.
        for (Bloque o : s) {
            if (o != b && !o.sePuedeEliminar(b)) {
                b.regresaPosicionAnterior();
                return;
            }
        }
        b.remueveAtributos();
        // The index is taken before removal, so each remaining block gets the position the removed
        // block had.
        int i = s.indexOf(b);
        s.remove(b);
        for (Bloque o : s) {
            o.elimina(b, i);
        }
        // A negative id means the block holds no id to return.
        if (b.getId() > -1) {
            liberaId(b.getId());
        }
        currentDrag = null;
        repinta();
    }

    public int getMaxBlockX() {
        int max = 0;
        for (Bloque b : s) {
            max = Math.max(max, b.x + b.w);
        }
        // Adds a 20 pixel margin; with no blocks the result is 20.
        return max + 20;
    }

    public int getMinBlockX() {
        int min = Integer.MAX_VALUE;
        for (Bloque b : s) {
            min = Math.min(min, b.x);
        }
        // With no blocks the result is 0; otherwise it is the leftmost x minus 20.
        return s.isEmpty() ? 0 : min - 20;
    }

    /*############################ Flechas #########################*/
    public void activaFlecha() {
        modoFlecha = true;
    }

    public void desactivaFlecha() {
        modoFlecha = false;
    }

    public boolean modoFlecha() {
        return modoFlecha;
    }

    /*############################ Ids #########################*/
    /**
     * El id mas bajo que se haya devuelto, o el siguiente nuevo.
     */
    public int getNextId() {
        // Example: after ids 1, 2 and 3 have been issued, freeing 2 puts it in idsLibres, so the
        // next call returns 2 instead of 4.
        ultimoId = idsLibres.isEmpty() ? nextId++ : idsLibres.pollFirst();
        return ultimoId;
    }

    /**
     * Devuelve el ultimo id entregado (el del bloque que se descarta).
     */
    public void revokeNextId() {
        // The -1 guard means a second call, or a call when no id was handed out, frees nothing.
        if (ultimoId > -1) {
            liberaId(ultimoId);
            ultimoId = -1;
        }
    }

    void liberaId(int id) {
        // Freeing the most recent id just lowers nextId: with nextId at 4, freeing 3 makes nextId
        // 3 and leaves idsLibres unchanged.
        if (id == nextId - 1) {
            nextId--;
        } else {
            idsLibres.add(id);
        }
    }

    /*############################ Variables #########################*/
    public Stack<Variable> getSAtributos() {
        return sAtributos;
    }

    public Iterator<Variable> getIteradorVariables() {
        return sAtributos.iterator();
    }

    public boolean hayVariables() {
        return !sAtributos.empty();
    }

    public Variable getVariableFromIndex(int i) {
        // Any index outside the stack, including the -1 saved for no variable, yields null.
        if (i < 0 || i >= sAtributos.size()) {
            return null;
        }
        return sAtributos.get(i);
    }

    public int getIndexFromVariable(Variable v) {
        // null becomes -1, which getVariableFromIndex turns back into null; a variable that is not
        // in the stack also gives -1 from indexOf.
        if (v == null) {
            return -1;
        }
        return sAtributos.indexOf(v);
    }

    public void eliminaVariable(Variable v) {
        sAtributos.remove(v);
    }

    public boolean esSubrutina() {
        // Only the main window's own object is not a subroutine; the comparison is by identity.
        return this != Main.getObjetoParaBloque();
    }

    /**
     * La pila de una subrutina guarda solo sus variables: las globales del principal se leen de
     * su propio objeto (Util.actualizaComboVariables) y se guardan como "global" (Condicion).
     */
    public void copiaPilaVariableGlobalesMain() {
        // Replaces the stack instead of clearing it, so a stack returned earlier by getSAtributos
        // keeps the old variables.
        sAtributos = new Stack<Variable>();
    }

    /*############################ Codigo #########################*/
    public BloqueInicio getBloqueInicio() {
        return bloqueInicio;
    }

    public void setBloqueInicio(BloqueInicio b) {
        bloqueInicio = b;
    }

    public int getNumBloques() {
        return s.size();
    }

    /**
     * Escribe las declaraciones y lecturas de sensores de cada bloque de declaracion.
     */
    public void getDeclaracionVariables(Bloque b) {
        for (Bloque d : s) {
            // Declaration and stack blocks are processed in the order they appear in s.
            if (d.getTipo() == TipoBloque.declaracion || d.getTipo() == TipoBloque.pila) {
                d.getCabezaC();
                d.getCuerpoC();
            }
        }
    }

    /*############################ Ventana #########################*/
    public void repinta() {
        ventana.repaint();
    }

    public void setCursor(Cursor c) {
        getArea().setCursor(c);
    }

    /*############################ Archivo #########################*/
    static TipoDato tipoDato(String s) {
        try {
            // Unknown names map to TipoDato.invalid instead of throwing, so readers can skip them.
            return TipoDato.valueOf(s);
        } catch (Exception e) {
            return TipoDato.invalid;
        }
    }

    public void inicializa() {
        s.clear();
        sAtributos.clear();
        bloqueInicio = null;
        currentDrag = null;
        isDefined = false;
        // The id counters restart with the diagram, so the first new block gets 1 again.
        nextId = 1;
        ultimoId = -1;
        idsLibres.clear();
    }

    public void guardaAlgoritmo(PrintStream p) {
        String nombre = ventana.subrutinaNombreHash;
        // When nombre is null this writes the text null, and the subroutine header below is
        // skipped.
        Archivo.addData(TipoOEB.inicio, nombre + "", p);
        // nextId is saved so new ids after loading continue past the saved counter; freed ids in
        // idsLibres are not written.
        Archivo.addData(TipoOEB.nextId, nextId + "", p);
        if (nombre != null) {
            Archivo.addData(TipoOEB.inicioSubrutinaCabecera, "", p);
            Main.getHash(nombre).srC.guardaHijos(p, this);
            Archivo.addData(TipoOEB.finSubrutinaCabecera, "", p);
        }
        Archivo.addData(TipoOEB.inicioVariables, "", p);
        for (Variable v : sAtributos) {
            v.guardar(p);
        }
        Archivo.addData(TipoOEB.finVariables, "", p);
        Archivo.addData(TipoOEB.inicioBloques, "", p);
        // Blocks are written in list order, the same order leeAlgoritmo appends them back, which
        // keeps stored indices valid.
        for (Bloque b : s) {
            b.guardar(p);
        }
        Archivo.addData(TipoOEB.finBloques, "", p);
        Archivo.addData(TipoOEB.fin, "", p);
    }

    /**
     * Lee lo que guardaAlgoritmo escribe despues de "inicio"; los enlaces entre bloques se
     * resuelven cuando todos estan leidos.
     */
    public void leeAlgoritmo(BufferedReader br) throws IOException {
        String linea;
        while ((linea = br.readLine()) != null) {
            // Each line is key:value; a value that contains a colon is cut at it.
            String[] cad = linea.split(":");
            TipoOEB t;
            try {
                t = TipoOEB.valueOf(cad[0]);
            } catch (Exception e) {
                t = TipoOEB.invalid;
            }
            switch (t) {
                case nextId:
                    nextId = Integer.parseInt(cad[1]);
                    break;
                case inicioSubrutinaCabecera:
                    SubRutina sr = Main.getHash(ventana.subrutinaNombreHash);
                    // Header lines go to the subroutine's srC until a line that starts with
                    // finSubrutinaCabecera.
                    while ((linea = br.readLine()) != null && !linea.startsWith(TipoOEB.finSubrutinaCabecera.name())) {
                        String[] c = linea.split(":");
                        sr.srC.leeDespachaHijos(tipoDato(c[0]), c);
                    }
                    break;
                case inicioVariables:
                    while ((linea = br.readLine()) != null && !linea.startsWith(TipoOEB.finVariables.name())) {
                        // The loop's own readLine consumes each line before Variable.lee reads
                        // from the same reader.
                        sAtributos.push(Variable.lee(br));
                    }
                    break;
                case inicioBloques:
                    Bloque b;
                    while ((b = Bloque.lee(this, br)) != null) {
                        s.add(b);
                    }
                    // Links are resolved only after every block is in s, because a block may point
                    // to one that is read later; a copy is iterated so the loop is unaffected if s
                    // changes meanwhile.
                    for (Bloque l : new ArrayList<Bloque>(s)) {
                        l.actualizaSiguenteConSID();
                    }
                    break;
                case fin:
                    // Returning on fin leaves the rest of the reader for the caller, and isDefined
                    // marks the diagram as loaded.
                    isDefined = true;
                    repinta();
                    return;
                default:
                    // Unknown or unhandled tags, including inicio, are ignored.
                    break;
            }
        }
    }
}
