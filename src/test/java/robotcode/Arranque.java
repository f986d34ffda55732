package robotcode;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

/**
 * Starts the program once per test run, through Main.main, with the projects folder in a temporary
 * directory; every test then works on the same main window.
 */
public class Arranque {
    public static MainJFrame inicia() throws Exception {
        // Main.ventana is null only before the first start, so Main.main runs once per test run.
        if (Main.ventana == null) {
            SwingUtilities.invokeAndWait(() -> {
                try {
                    Main.main(new String[0]);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            // Set after Main.main, so it overrides whatever folder main chose.
            Main.path = Files.createTempDirectory("robotcode").toString() + java.io.File.separator;
        }
        SwingUtilities.invokeAndWait(() -> {
            // Mode, debug and global are reset because tests change them.
            Main.setModo(robotcode.enums.Modo.NXC);
            Main.setDepuracion(false);
            Main.setGlobal(false);
            Main.nuevo();
            // Other windows are hidden so that no dialog or error left by an earlier test is found
            // by alerta or boton.
            for (Window w : Window.getWindows()) {
                if (w != Main.ventana) {
                    w.setVisible(false);
                }
            }
        });
        return Main.ventana;
    }

    /**
     * The menu item or palette button with that text or tool tip.
     */
    public static AbstractButton boton(Container c, String texto) {
        // A JMenu holds its items in its popup, which getMenuComponents returns and getComponents
        // does not.
        for (Component h : c instanceof javax.swing.JMenu ? ((javax.swing.JMenu) c).getMenuComponents() : c.getComponents()) {
            if (h instanceof AbstractButton && (texto.equals(((AbstractButton) h).getText()) || texto.equals(((AbstractButton) h).getToolTipText()))) {
                return (AbstractButton) h;
            }
            if (h instanceof Container) {
                AbstractButton b = boton((Container) h, texto);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /**
     * Clicks the item and answers the file dialog it opens with f, or cancels it when f is null.
     */
    public static void conArchivo(AbstractButton item, File f) throws Exception {
        CountDownLatch fin = new CountDownLatch(1);
        // invokeLater is used because doClick does not return until the modal file dialog is
        // answered; this thread must stay free to answer it.
        SwingUtilities.invokeLater(() -> {
            item.doClick();
            fin.countDown();
        });
        JFileChooser ch = null;
        // The check runs every 50 ms and waits forever if no file chooser appears.
        while (ch == null) {
            Thread.sleep(50);
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isVisible() && ((JDialog) w).getContentPane().getComponent(0) instanceof JFileChooser) {
                    ch = (JFileChooser) ((JDialog) w).getContentPane().getComponent(0);
                }
            }
        }
        JFileChooser elegido = ch;
        SwingUtilities.invokeAndWait(() -> {
            if (f == null) {
                elegido.cancelSelection();
            } else {
                elegido.setSelectedFile(f);
                elegido.approveSelection();
            }
        });
        // Waits until doClick has returned, so the item's action is finished when this returns.
        fin.await();
    }

    /**
     * Compiles the NXC text with Debian's nbc; fails with nbc's messages unless it compiles.
     */
    public static void compilaConNbc(String codigo) throws Exception {
        File nxc = Files.createTempFile("robotcode", ".nxc").toFile();
        Files.writeString(nxc.toPath(), codigo);
        // -O names the output file, the source path plus ".rxe". The error stream is merged into
        // the output so that all of nbc's messages end up in salida.
        Process p = new ProcessBuilder("nbc", "-O=" + nxc.getPath() + ".rxe", nxc.getPath()).redirectErrorStream(true).start();
        // The output is read before waitFor, so a full pipe cannot block nbc.
        String salida = new String(p.getInputStream().readAllBytes());
        org.junit.jupiter.api.Assertions.assertEquals(0, p.waitFor(), salida);
        // The text is checked as well as the exit code, so an "Error" message fails the test even
        // when nbc exits with 0.
        org.junit.jupiter.api.Assertions.assertFalse(salida.contains("Error"), salida);
    }

    public interface Accion {
        void corre() throws Exception;
    }

    /**
     * Runs the step on the event thread, passing on what it throws.
     */
    public static void enEDT(Accion a) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            try {
                a.corre();
            } catch (Exception e) {
                // invokeAndWait reports this exception as the cause of an
                // InvocationTargetException.
                throw new RuntimeException(e);
            }
        });
    }

    /**
     * Puts the block in the diagram with its state id, as a drop does.
     */
    public static <T extends Bloque> T agrega(ObjetosParaEventoBloque o, T b) {
        // A drag starting at the block's own position gives it its state id.
        b.iniciaArrastra(new java.awt.event.MouseEvent(o.ventana, 0, 0, 0, b.x, b.y, 1, false));
        o.s.add(b);
        return b;
    }

    public static void enlaza(Bloque a, Bloque b) {
        a.siguiente = b;
        // flecha marks the link as drawn; siguiente alone does not.
        a.flecha = true;
    }

    /**
     * Generates the code of the diagrams (on the event thread) and returns the code window's text.
     */
    public static String genera() throws Exception {
        // Callers run this inside enEDT.
        robotcode.compila.CompilaC.muestraCodigo();
        return Bloque.getJCC().jTextPane1.getText();
    }

    /**
     * The message of the error window when it shows, else null.
     */
    public static String alerta() {
        for (Window w : Window.getWindows()) {
            // Only a visible FrameError counts; a hidden one left from earlier gives null.
            if (w instanceof FrameError && w.isVisible()) {
                return texto(w);
            }
        }
        return null;
    }

    /**
     * The text of the first text area inside c.
     */
    public static String texto(Container c) {
        for (Component h : c.getComponents()) {
            String s = h instanceof javax.swing.JTextArea ? ((javax.swing.JTextArea) h).getText() : h instanceof Container ? texto((Container) h) : null;
            if (s != null) {
                return s;
            }
        }
        return null;
    }
}
