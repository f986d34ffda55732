/*
 * Each test gets a fresh main window and its block container o, then works the canvas only through
 * synthetic mouse events. evento builds one left-button event and dispatches it synchronously.
 * gesto sends press, drag and release, all to the component where the press happens, with points
 * converted from canvas coordinates into that component's own. coloca drags from the centre of a
 * palette button and learns the result by comparing the size of o.s before and after, so it
 * returns either the new block or null when the drop is refused.
 */
package robotcode;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import robotcode.asignacion.BloqueAsignacion2;
import robotcode.condicion.BloqueCondicion;
import robotcode.declaracion.BloqueDeclaracion;
import robotcode.declaracion.Variable;
import robotcode.inicio.BloqueInicio;
import robotcode.motor.BloqueMotor;

/**
 * Drives the main window as the mouse does: presses, drags and releases sent to the palette
 * buttons and to the canvas.
 */
class ObjetosParaEventoBloqueTest {

    MainJFrame v;
    ObjetosParaEventoBloque o;

    @BeforeEach
    void inicia() throws Exception {
        v = Arranque.inicia();
        o = Main.getObjetoParaBloque();
    }

    /**
     * Press and drag carry BUTTON1_DOWN_MASK; the release carries no mask because the button is
     * already up. dispatchEvent runs the listeners before it returns.
     */
    static void evento(Component c, int tipo, Point p) {
        int mascara = tipo == MouseEvent.MOUSE_RELEASED ? 0 : InputEvent.BUTTON1_DOWN_MASK;
        c.dispatchEvent(new MouseEvent(c, tipo, System.currentTimeMillis(), mascara, p.x, p.y, 1, false, MouseEvent.BUTTON1));
    }

    /**
     * Presses at a, drags to b and releases there; both points are in the canvas.
     */
    void gesto(Component c, Point a, Point b) throws Exception {
        gesto(v.jArea, c, a, b);
    }

    /**
     * The drag and release go to c even when b lies outside it, as Swing delivers them to the
     * pressed component; only the coordinates are moved into c's space.
     */
    static void gesto(Component area, Component c, Point a, Point b) throws Exception {
        // invokeAndWait makes the whole gesture finish before the caller's asserts read the
        // blocks.
        SwingUtilities.invokeAndWait(() -> {
            evento(c, MouseEvent.MOUSE_PRESSED, SwingUtilities.convertPoint(area, a, c));
            evento(c, MouseEvent.MOUSE_DRAGGED, SwingUtilities.convertPoint(area, b, c));
            evento(c, MouseEvent.MOUSE_RELEASED, SwingUtilities.convertPoint(area, b, c));
        });
    }

    Bloque coloca(String boton, int x, int y) throws Exception {
        return coloca(v.jArea, o, boton, x, y);
    }

    static Bloque coloca(java.awt.Container area, ObjetosParaEventoBloque o, String boton, int x, int y) throws Exception {
        AbstractButton b = Arranque.boton(area, boton);
        Point centro = SwingUtilities.convertPoint(b, b.getWidth() / 2, b.getHeight() / 2, area);
        // A new block is appended at index n; if the size did not grow, the drop was refused and
        // null is returned.
        int n = o.s.size();
        gesto(area, b, centro, new Point(x, y));
        return o.s.size() > n ? o.s.get(n) : null;
    }

    @Test
    void enLaVentanaDeUnaSubrutinaTambienSeColocanYBorranBloques() throws Exception {
        ObjetosParaEventoBloque[] s = new ObjetosParaEventoBloque[1];
        // A one-slot array carries the result out of the lambda. creaSubrutina returns the
        // subroutine's own container, whose ventana is a JDefinicionSubRutina with its own canvas
        // and palette.
        SwingUtilities.invokeAndWait(() -> s[0] = robotcode.subrutina.BloqueFuncion.creaSubrutina("avanza"));
        java.awt.Container area = ((robotcode.subrutina.JDefinicionSubRutina) s[0].ventana).jArea;
        assertTrue(coloca(area, s[0], "Bloque Inicio", 400, 60) instanceof BloqueInicio);
        Bloque m = coloca(area, s[0], "Bloque Motor", 400, 200);
        assertTrue(m instanceof BloqueMotor);
        // x = 40 lands on the subroutine's palette, so the drop is refused.
        assertNull(coloca(area, s[0], "Bloque Motor", 40, 200));
        AbstractButton basura = Arranque.boton(area, "Compila C");
        // Dragging the motor block onto the "Compila C" button removes it and leaves only the
        // start block.
        gesto(area, area, new Point(m.x + 5, m.y + 5), SwingUtilities.convertPoint(basura, 20, 20, area));
        assertEquals(1, s[0].s.size());
        // Work in the subroutine window leaves the main container untouched.
        assertTrue(o.s.isEmpty());
    }

    @Test
    void cadaBotonDeControlColocaSuBloqueDondeSeSuelta() throws Exception {
        // clases[i] is the block type expected from botones[i].
        Class<?>[] clases = {BloqueInicio.class, BloqueDeclaracion.class, BloqueAsignacion2.class, BloqueCondicion.class, BloqueMotor.class};
        String[] botones = {"Bloque Inicio", "Declarar Variable", "Modificar Variable", "Bloque Condicional", "Bloque Motor"};
        for (int i = 0; i < botones.length; i++) {
            Bloque b = coloca(botones[i], 400, 60 + 80 * i);
            assertTrue(clases[i].isInstance(b), botones[i]);
            // The block need not sit exactly on the drop point; it must land within 150 px across
            // and 80 px down of it.
            assertTrue(Math.abs(b.x - 400) < 150 && Math.abs(b.y - (60 + 80 * i)) < 80, botones[i] + " en " + b.x + "," + b.y);
        }
        // The first block placed is the start block, and the container records it as such.
        assertSame(o.s.get(0), o.getBloqueInicio());
    }

    @Test
    void unBloqueSueltoSobreLaPaletaNoSeAgregaYDevuelveSuId() throws Exception {
        // The refused drop uses up no id, so ids run 1, 2 for the two accepted blocks.
        assertNull(coloca("Bloque Motor", 40, 200));
        assertEquals(1, coloca("Bloque Motor", 400, 200).getId());
        assertEquals(2, coloca("Bloque Motor", 400, 300).getId());
    }

    @Test
    void soloHayUnBloqueDeInicio() throws Exception {
        coloca("Bloque Inicio", 400, 60);
        // A second start block is refused and the list keeps its single block.
        assertNull(coloca("Bloque Inicio", 400, 300));
        assertEquals(1, o.s.size());
    }

    @Test
    void unBloqueSeMueveYElLienzoVacioMueveTodo() throws Exception {
        Bloque a = coloca("Bloque Motor", 400, 100);
        Bloque b = coloca("Bloque Motor", 400, 300);
        int ax = a.x, bx = b.x, by = b.y;
        // A press inside a at offset 5,5 moves only a by the drag of (100, 50).
        gesto(v.jArea, new Point(a.x + 5, a.y + 5), new Point(a.x + 105, a.y + 55));
        assertEquals(ax + 100, a.x);
        assertEquals(bx, b.x);
        // A press on empty canvas at (700, 500) dragged to (650, 480) shifts every block by (-50,
        // -20): a.x becomes ax + 100 - 50 = ax + 50, and b.y becomes by - 20.
        gesto(v.jArea, new Point(700, 500), new Point(650, 480));
        assertEquals(ax + 50, a.x);
        assertEquals(by - 20, b.y);
        // A click opens the block's editor; once it is closed, the empty canvas still pans all.
        Point p = new Point(a.x + 5, a.y + 5);
        SwingUtilities.invokeAndWait(() -> {
            // Press, release and click at one point with no drag count as a click, which opens the
            // block's editor.
            for (int tipo : new int[]{MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
                evento(v.jArea, tipo, p);
            }
        });
        // The editor is taken as any visible window other than the main frame.
        java.awt.Window editor = java.util.Arrays.stream(java.awt.Window.getWindows()).filter(w -> w.isVisible() && w != v).findFirst().get();
        assertTrue(editor instanceof robotcode.motor.BloqueMotorLegoFrame);
        SwingUtilities.invokeAndWait(() -> editor.setVisible(false));
        gesto(v.jArea, new Point(700, 500), new Point(650, 480));
        // A second pan of -50 gives a.x = ax + 50 - 50 = ax and b.x = bx - 50 - 50 = bx - 100.
        assertEquals(ax, a.x);
        assertEquals(bx - 100, b.x);
    }

    @Test
    void enModoFlechaSeEnlazanLosBloquesYLaCondicionTieneSiYNo() throws Exception {
        Bloque inicio = coloca("Bloque Inicio", 300, 60);
        Bloque motor = coloca("Bloque Motor", 300, 200);
        BloqueCondicion c = (BloqueCondicion) coloca("Bloque Condicional", 300, 330);
        Bloque si = coloca("Bloque Motor", 500, 460);
        Bloque no = coloca("Bloque Motor", 200, 460);
        // The same button turns connection mode on here and off again further down.
        SwingUtilities.invokeAndWait(() -> Arranque.boton(v.jArea, "Cambiar a Modo Conexión").doClick());
        assertTrue(o.modoFlecha());
        gesto(v.jArea, new Point(inicio.x + 5, inicio.y + 5), new Point(motor.x + 5, motor.y + 5));
        gesto(v.jArea, new Point(motor.x + 5, motor.y + 5), new Point(c.x + 5, c.y + 5));
        // A press near the right edge of the condition makes the link that becomes siguiente (si);
        // a press near its left edge makes the other branch (no).
        gesto(v.jArea, new Point(c.x + c.w - 5, c.y + 5), new Point(si.x + 5, si.y + 5));
        gesto(v.jArea, new Point(c.x + 5, c.y + 5), new Point(no.x + 5, no.y + 5));
        // A drag that ends on empty canvas creates no link, so no.flecha stays false.
        gesto(v.jArea, new Point(no.x + 5, no.y + 5), new Point(780, 600));
        SwingUtilities.invokeAndWait(() -> Arranque.boton(v.jArea, "Cambiar a Modo Conexión").doClick());
        assertSame(motor, inicio.siguiente);
        assertSame(c, motor.siguiente);
        assertSame(si, c.siguiente);
        assertFalse(no.flecha);
        // Out of connection mode the same drag only moves motor, and its link survives.
        gesto(v.jArea, new Point(motor.x + 5, motor.y + 5), new Point(motor.x + 300, motor.y + 5));
        assertSame(c, motor.siguiente);
        java.io.ByteArrayOutputStream salida = new java.io.ByteArrayOutputStream();
        o.guardaAlgoritmo(new java.io.PrintStream(salida));
        // The no branch is saved as "falso:" followed by its target's index in o.s.
        assertTrue(salida.toString().contains("falso:" + o.s.indexOf(no)));
    }

    @Test
    void unBloqueSobreLaBasuraSeBorraConSusFlechasYSuIdSeReusa() throws Exception {
        Bloque a = coloca("Bloque Motor", 400, 100);
        Bloque b = coloca("Bloque Motor", 400, 300);
        // The link is set by hand, so the deletion below must clear it from a.
        a.siguiente = b;
        a.flecha = true;
        AbstractButton basura = Arranque.boton(v.jArea, "Arrastre aquí un bloque para borrarlo");
        Point p = SwingUtilities.convertPoint(basura, 20, 20, v.jArea);
        gesto(v.jArea, new Point(b.x + 5, b.y + 5), p);
        assertFalse(o.s.contains(b));
        assertNull(a.siguiente);
        // The id of the deleted block is free again and goes to the next block placed.
        assertEquals(2, coloca("Bloque Motor", 400, 300).getId());
    }

    @Test
    void unaDeclaracionCuyaVariableSeUsaNoSeBorraYRegresa() throws Exception {
        BloqueDeclaracion d = (BloqueDeclaracion) coloca("Declarar Variable", 400, 100);
        BloqueCondicion c = (BloqueCondicion) coloca("Bloque Condicional", 400, 300);
        // x is pushed onto the attribute stack, so its index there is 0.
        Variable x = Variable.VariableImplementation();
        o.getSAtributos().push(x);
        // Through reflection, slot 0 of the declaration's v array and the condition's
        // identificador1 are both set to x, so x is declared and also in use.
        java.lang.reflect.Field v0 = BloqueDeclaracion.class.getDeclaredField("v");
        v0.setAccessible(true);
        ((Variable[]) v0.get(d))[0] = x;
        java.lang.reflect.Field cf = BloqueCondicion.class.getDeclaredField("c");
        cf.setAccessible(true);
        java.lang.reflect.Field id1 = cf.getType().getDeclaredField("identificador1");
        id1.setAccessible(true);
        id1.set(cf.get(c), x);
        int dx = d.x, dy = d.y;
        AbstractButton basura = Arranque.boton(v.jArea, "Arrastre aquí un bloque para borrarlo");
        gesto(v.jArea, new Point(d.x + 5, d.y + 5), SwingUtilities.convertPoint(basura, 20, 20, v.jArea));
        // The drop on the trash is refused, and the declaration goes back to its place with x
        // still on the stack.
        assertTrue(o.s.contains(d));
        assertEquals(dx, d.x);
        assertEquals(dy, d.y);
        assertEquals(0, o.getIndexFromVariable(x));
    }

    @Test
    void lasBusquedasPorIndiceDanNuloOMenosUnoFueraDeLaPila() {
        Variable x = Variable.VariableImplementation();
        o.getSAtributos().push(x);
        assertSame(x, o.getVariableFromIndex(0));
        // getVariableFromIndex gives null for any index outside 0 to size - 1, here -1 and 1.
        assertNull(o.getVariableFromIndex(-1));
        assertNull(o.getVariableFromIndex(1));
        assertEquals(-1, o.getIndexFromVariable(null));
        // A Variable that was never pushed is not found, just as null is not.
        assertEquals(-1, o.getIndexFromVariable(Variable.VariableImplementation()));
    }
}
