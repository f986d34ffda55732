/*
 * These tests start the application through Arranque.inicia and check the window it returns, the
 * canvas, the menu bar and the static state kept on Main: modo, depuracion, variablesGlobales and
 * filename. Menu items are clicked on the event dispatch thread with invokeAndWait, and the
 * asserts inside the lambda run there too. One test instead calls the setters directly and checks
 * that the menu selection follows them. The last test uses Main.updateComboHash with no window.
 */
package robotcode;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import robotcode.compila.LineaComandoNXC;
import robotcode.enums.Modo;
import robotcode.eventos.EventosMouse;
import robotcode.eventos.Panel;
import robotcode.motor.BloqueMotor;

class MainTest {

    @Test
    void arrancaConLaVentanaYSuLienzoUnidos() throws Exception {
        // After a fresh start the mode is NXC and the command line is a LineaComandoNXC.
        MainJFrame v = Arranque.inicia();
        assertTrue(v.isVisible());
        assertEquals(Modo.NXC, Main.getModo());
        assertTrue(Main.iLineaComando instanceof LineaComandoNXC);
        assertTrue(v.getTitle().contains(Main.filename));
        assertTrue(v.jArea instanceof Panel);
        // The canvas needs an EventosMouse in both listener lists, because presses and releases
        // arrive through the mouse listeners while drags arrive only through the motion listeners.
        assertTrue(Arrays.stream(v.jArea.getMouseListeners()).anyMatch(l -> l instanceof EventosMouse));
        assertTrue(Arrays.stream(v.jArea.getMouseMotionListeners()).anyMatch(l -> l instanceof EventosMouse));
        JMenuBar m = v.getJMenuBar();
        // The menu order is fixed, and the other tests rely on it: getMenu(0) is Archivo and
        // getMenu(2) is Lenguaje.
        String[] menus = {"Archivo", "Firmware", "Lenguaje", "Compilar", "Ayuda"};
        for (int i = 0; i < menus.length; i++) {
            assertEquals(menus[i], m.getMenu(i).getText());
        }
        // The palette buttons sit inside the canvas, so Arranque.boton searches v.jArea for a
        // button with this text.
        assertNotNull(Arranque.boton(v.jArea, "Bloque Motor"));
    }

    @Test
    void losMenusCambianElModoLaDepuracionYLasGlobalesYNuevoVaciaElLienzo() throws Exception {
        MainJFrame v = Arranque.inicia();
        // A failed assert inside invokeAndWait comes back wrapped in an InvocationTargetException,
        // so the test still fails.
        SwingUtilities.invokeAndWait(() -> {
            javax.swing.JMenu lenguaje = v.getJMenuBar().getMenu(2);
            // Each pair holds a menu label and the name of a Modo constant; "ANSI C" maps to
            // ANSIC.
            for (String[] par : new String[][]{{"RobotC", "RobotC"}, {"Arduino", "Arduino"}, {"ANSI C", "ANSIC"}, {"NXC", "NXC"}}) {
                Arranque.boton(lenguaje, par[0]).doClick();
                assertEquals(Modo.valueOf(par[1]), Main.modo);
            }
            // Both items are toggles that start off, so one click is expected to turn each on.
            Arranque.boton(lenguaje, "Depuración").doClick();
            assertTrue(Main.depuracion);
            Arranque.boton(lenguaje, "Variables globales").doClick();
            assertTrue(Main.variablesGlobales);
            ObjetosParaEventoBloque o = Main.getObjetoParaBloque();
            // The block goes straight into o.s without a gesture, so Nuevo must clear the list on
            // its own.
            o.s.add(new BloqueMotor(o, new Point(300, 100)));
            Arranque.boton(v.getJMenuBar().getMenu(0), "Nuevo").doClick();
            assertTrue(o.getBloques().isEmpty());
        });
    }

    @Test
    void lasLlamadasDelArchivoSeleccionanElMenu() throws Exception {
        MainJFrame v = Arranque.inicia();
        SwingUtilities.invokeAndWait(() -> {
            // Calling the setters must also update the menu, so that the check marks match the
            // state they set.
            Main.setModo(Modo.RobotC);
            Main.setDepuracion(true);
            Main.setGlobal(true);
            javax.swing.JMenu lenguaje = v.getJMenuBar().getMenu(2);
            assertEquals(Modo.RobotC, Main.modo);
            assertTrue(Arranque.boton(lenguaje, "RobotC").isSelected());
            // Selecting RobotC must clear NXC, so the language items act as one exclusive group.
            assertFalse(Arranque.boton(lenguaje, "NXC").isSelected());
            assertTrue(Main.depuracion && Arranque.boton(lenguaje, "Depuración").isSelected());
            assertTrue(Main.variablesGlobales && Arranque.boton(lenguaje, "Variables globales").isSelected());
        });
    }

    @Test
    void elNombreDelArchivoPierdeSuExtensionYUnDialogoCanceladoLoConserva() throws Exception {
        MainJFrame v = Arranque.inicia();
        SwingUtilities.invokeAndWait(() -> {
            // "robot.rbc" is stored as "robot"; the empty name that follows, as from a cancelled
            // dialog, leaves "robot" in place.
            Main.actualizaFilename("robot.rbc", Main.path);
            Main.actualizaFilename("", Main.path);
            assertEquals("robot", Main.filename);
            assertTrue(v.getTitle().contains("robot"));
        });
    }

    @Test
    void updateComboHashPoneLasLlavesDeLaTabla() {
        // The combo starts with "viejo"; the count of 2 afterwards shows that the old item is
        // removed and only the two keys remain.
        JComboBox<Object> j = new JComboBox<Object>(new Object[]{"viejo"});
        java.util.HashMap<String, Integer> h = new java.util.HashMap<String, Integer>();
        h.put("avanza", 1);
        h.put("gira", 2);
        Main.updateComboHash(j, h);
        assertEquals(2, j.getItemCount());
        // HashMap key order is unspecified, so the check is only that each item is a key, not that
        // they come in a given order.
        assertTrue(h.containsKey(j.getItemAt(0)) && h.containsKey(j.getItemAt(1)));
    }
}
