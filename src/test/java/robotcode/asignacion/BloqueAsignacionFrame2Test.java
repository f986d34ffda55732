/*
 * The tests drive the single static assignment frame, bAsignacionF, through the GraphicAsignacion
 * panel it holds: they select entries in the combos, set constants and click jBoton, which applies
 * the edit and closes the frame. declaraXYZ loads the variables through leeAlgoritmo, as opening a
 * file would, and coloca gives a block its id. One test shows that edits pending when a second
 * block is placed or edited stay with the block that opened the frame. Another compiles the
 * generated code with nbc, and the last edits a declaration window through its tabs.
 */
package robotcode.asignacion;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.StringReader;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import robotcode.Arranque;
import robotcode.Bloque;
import robotcode.BloqueAsignacionFrame;
import robotcode.Main;
import robotcode.ObjetosParaEventoBloque;
import robotcode.compila.CompilaC;
import robotcode.inicio.BloqueInicio;

/**
 * Edits assignment blocks through BloqueAsignacionFrame2, with x and y (and the 2-byte z)
 * declared, and reads the block's text and the code of its state.
 */
public class BloqueAsignacionFrame2Test {

    ObjetosParaEventoBloque o;

    @BeforeEach
    void inicia() throws Exception {
        Arranque.inicia();
        o = Main.getObjetoParaBloque();
    }

    /**
     * Declares x, y and z (z of 2 bytes) in a declaration block, as opening a saved program does.
     */
    public static void declaraXYZ(ObjetosParaEventoBloque o) throws Exception {
        String variables = "";
        // Each entry is name:vtamano; x and y get 0 and z gets 1.
        for (String v : new String[]{"x:0", "y:0", "z:1"}) {
            variables += "inicioDeVariable:\nvnombre:" + v.split(":")[0] + "\nvtipo:0\nvtamano:" + v.split(":")[1] + "\nvtipoVar:variable\nvnuevo:false\nfinDeVariable:\n";
        }
        // Each iVariable line fills one slot of the declaration block; slots 0 to 2 take variables
        // 0 to 2.
        o.leeAlgoritmo(new BufferedReader(new StringReader("inicioVariables:\n" + variables + "finVariables:\ninicioBloques:\n"
                + "tipo:declaracion\nx:40\ny:40\niVariable:0:0\niVariable:1:1\niVariable:2:2\niVariable:3:-1\nfinDeBloque:\nfinBloques:\nfin:\n")));
    }

    /**
     * Puts b on the canvas with its state id, as a drag from the palette leaves it.
     */
    public static <T extends Bloque> T coloca(ObjetosParaEventoBloque o, T b) {
        // An event at 0,0 with o.ventana as its source is enough to give the block its state id.
        b.iniciaArrastra(new MouseEvent(o.ventana, 0, 0, 0, 0, 0, 0, false));
        o.s.add(b);
        return b;
    }

    /**
     * Opens a new assignment block's window, as a click on the block does.
     */
    BloqueAsignacion2 abre() {
        BloqueAsignacion2 b = coloca(o, new BloqueAsignacion2(o, new Point(300, 150)));
        b.edita();
        return b;
    }

    static GraphicAsignacion ventana() {
        // The frame is static, so every assignment block shares one window and one panel.
        return BloqueAsignacion2.bAsignacionF.gAsignacion;
    }

    @Test
    void xIgualYMas5SeVeEnElBloqueYEnSuEstadoYLosBitsDan200() throws Exception {
        String[] codigo = new String[1];
        Arranque.enEDT(() -> {
            declaraXYZ(o);
            BloqueInicio bi = coloca(o, new BloqueInicio(o, new Point(300, 40)));
            o.setBloqueInicio(bi);
            BloqueAsignacion2 b = abre();
            bi.siguiente = b;
            bi.flecha = true;
            assertTrue(BloqueAsignacion2.bAsignacionF.isVisible());
            GraphicAsignacion g = ventana();
            assertEquals("=", g.jComboOpAsignacion.getSelectedItem());
            // In jComboVariables index 0 is x. In jOp1 and jOp2, index 1 is x and index 2 is y, as
            // the texts "x=x" and "x=y" below show.
            g.jComboVariables.setSelectedIndex(0);
            g.jOp1.setSelectedIndex(2);
            g.jOperacion.setSelectedItem("+");
            g.jOp2.setSelectedItem("Constante");
            g.gSC2.jConstante.setText("5");
            // jBoton writes the edit into the block and hides the frame.
            g.jBoton.doClick();
            assertFalse(BloqueAsignacion2.bAsignacionF.isVisible());
            assertEquals("x=y+5, ", b.toString());
            // muestraCodigo puts the generated program in the text pane of Bloque.getJCC, and the
            // assignment must appear under case E followed by the block's id.
            CompilaC.muestraCodigo();
            codigo[0] = Bloque.getJCC().jTextPane1.getText();
            assertTrue(codigo[0].matches("(?s).*case E" + b.getId() + ":\\s*x=y\\+5;.*"), codigo[0]);

            b.edita();
            // Reopening the block loads its saved state back into the combos.
            assertEquals("y", g.jOp1.getSelectedItem().toString());
            // With ";" there is no second operand, so only the first operand is assigned.
            g.jOperacion.setSelectedItem(";");
            g.jOp1.setSelectedItem("Constante");
            // Read as bits, checkboxes 8, 7 and 4 give 128 + 64 + 8 = 200, which is C8 in hex.
            g.gSC1.jCheckBox8.doClick();
            g.gSC1.jCheckBox7.doClick();
            g.gSC1.jCheckBox4.doClick();
            // The text field, the hex label and the slider all show the same value.
            assertEquals("200", g.gSC1.jConstante.getText());
            assertEquals("Hex: C8", g.gSC1.jLabelConstante.getText());
            assertEquals(200, g.gSC1.jSlider.getValue());
            g.jBoton.doClick();
            assertEquals("x=200, ", b.toString());
        });
        // nbc runs after the EDT block has finished; the code leaves the lambda through the
        // one-slot array.
        Arranque.compilaConNbc(codigo[0]);
    }

    @Test
    void sinVariablesAlAlcanceAlertaYNoAbre() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            abre();
            // With no variables declared, editing raises an alert beginning "Error No existen
            // variables" and the frame stays hidden.
            assertTrue(Arranque.alerta().startsWith("Error No existen variables"));
            assertFalse(BloqueAsignacion2.bAsignacionF.isVisible());
        });
    }

    @Test
    void conPuntoYComaNoHaySegundoOperandoYUnaVariableApagaSuConstante() throws Exception {
        Arranque.enEDT(() -> {
            declaraXYZ(o);
            BloqueAsignacion2 b = abre();
            GraphicAsignacion g = ventana();
            g.jComboVariables.setSelectedIndex(0);
            g.jOp1.setSelectedItem("Constante");
            g.gSC1.jSlider.setValue(7);
            g.jOp2.setSelectedIndex(2);
            g.jOperacion.setSelectedItem(";");
            // With ";" selected, jOp2 and its constant are disabled and only the first operand
            // stays active.
            assertFalse(g.jOp2.isEnabled());
            assertFalse(g.gSC2.jConstante.isEnabled());
            assertTrue(g.gSC1.jCheckBox1.isEnabled());
            g.jOperacion.setSelectedItem("-");
            assertTrue(g.jOp2.isEnabled());
            // With y as the second operand, its constant field stays off even though the operator
            // "-" enables jOp2.
            assertFalse(g.gSC2.jConstante.isEnabled(), "y en el segundo operando");
            g.jOp1.setSelectedIndex(2);
            assertFalse(g.gSC1.jConstante.isEnabled(), "y en el primer operando");
            assertFalse(g.gSC2.jConstante.isEnabled(), "y en el segundo operando");
            g.jOp1.setSelectedItem("Constante");
            g.jOperacion.setSelectedItem(";");
            g.jBoton.doClick();
            assertEquals("x=7, ", b.toString());

            b.edita();
            // For z, the constant field stays on, but the slider and checkbox 8 are off; a typed
            // value of 300 is still accepted.
            g.jComboVariables.setSelectedIndex(2);
            assertTrue(g.gSC1.jConstante.isEnabled(), "z de 2 bytes");
            assertFalse(g.gSC1.jSlider.isEnabled());
            assertFalse(g.gSC1.jCheckBox8.isEnabled());
            g.gSC1.jConstante.setText("300");
            g.jOperacion.setSelectedItem("*");
            g.jOp2.setSelectedItem("Constante");
            assertTrue(g.gSC2.jConstante.isEnabled());
            assertFalse(g.gSC2.jSlider.isEnabled(), "z de 2 bytes");
            // jOp2 index 1 is x, which gives z=300*x.
            g.jOp2.setSelectedIndex(1);
            g.jBoton.doClick();
            assertEquals("z=300*x, ", b.toString());
        });
    }

    @Test
    void crearOEditarOtroBloqueConLaVentanaAbiertaDejaLoEditadoEnElPrimero() throws Exception {
        Arranque.enEDT(() -> {
            declaraXYZ(o);
            BloqueAsignacion2 a = abre();
            GraphicAsignacion g = ventana();
            g.jComboVariables.setSelectedIndex(0);
            g.jOp1.setSelectedIndex(2);
            // Placing b while the frame is open does not change its target, so jBoton still writes
            // into a.
            BloqueAsignacion2 b = coloca(o, new BloqueAsignacion2(o, new Point(300, 250)));
            g.jBoton.doClick();
            assertFalse(BloqueAsignacion2.bAsignacionF.isVisible());
            assertEquals("x=y, ", a.toString());

            a.edita();
            g.jOp1.setSelectedIndex(1);
            // Editing b while the frame is open closes it and saves the pending x=x into a; b
            // keeps its empty text.
            b.edita();
            assertFalse(BloqueAsignacion2.bAsignacionF.isVisible());
            assertEquals("x=x, ", a.toString());
            assertEquals("", b.toString());
        });
    }

    /**
     * The variable declaration window (robotcode.BloqueAsignacion, reached by reflection): a click
     * on an empty tab gives that tab a new block.
     */
    @Test
    void unaPestanaVaciaDeLaDeclaracionRecibeUnBloqueNuevo() throws Exception {
        Arranque.enEDT(() -> {
            // The class is looked up by name and its constructor is made accessible before it is
            // called.
            java.lang.reflect.Constructor<?> c = Class.forName("robotcode.BloqueAsignacion").getConstructor(ObjetosParaEventoBloque.class);
            c.setAccessible(true);
            ((Bloque) c.newInstance(o)).edita();
            JFrame f = null;
            // The loop keeps the last visible BloqueAsignacionFrame it finds.
            for (Window w : Window.getWindows()) {
                f = w instanceof BloqueAsignacionFrame && w.isVisible() ? (JFrame) w : f;
            }
            JTextField nombre = null;
            // The name field is the last JTextField in the content pane.
            for (Component h : f.getContentPane().getComponents()) {
                nombre = h instanceof JTextField ? (JTextField) h : nombre;
            }
            nombre.setText("a");
            // Each row gives the x of a press at y = 35, the name expected after that press, and
            // the name typed next. The press at 95 reaches an empty tab, which shows "" and then
            // takes "b"; the press at 15 shows "a" again, and the press at 95 shows "b".
            for (String[] pestana : new String[][]{{"95", "", "b"}, {"15", "a", "a"}, {"95", "b", "b"}}) {
                // The frame's first mouse listener is called directly, without dispatching an
                // event.
                f.getMouseListeners()[0].mousePressed(new MouseEvent(f, MouseEvent.MOUSE_PRESSED, 0, 0, Integer.parseInt(pestana[0]), 35, 1, false));
                assertEquals(pestana[1], nombre.getText());
                nombre.setText(pestana[2]);
            }
        });
    }
}
