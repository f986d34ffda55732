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
        if (Main.ventana == null) {
            SwingUtilities.invokeAndWait(() -> {
                try {
                    Main.main(new String[0]);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            Main.path = Files.createTempDirectory("robotcode").toString() + java.io.File.separator;
        }
        SwingUtilities.invokeAndWait(() -> {
            Main.setModo(robotcode.enums.Modo.NXC);
            Main.setDepuracion(false);
            Main.setGlobal(false);
            Main.nuevo();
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
        SwingUtilities.invokeLater(() -> {
            item.doClick();
            fin.countDown();
        });
        JFileChooser ch = null;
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
        fin.await();
    }

    /**
     * Compiles the NXC text with Debian's nbc; fails with nbc's messages unless it compiles.
     */
    public static void compilaConNbc(String codigo) throws Exception {
        File nxc = Files.createTempFile("robotcode", ".nxc").toFile();
        Files.writeString(nxc.toPath(), codigo);
        Process p = new ProcessBuilder("nbc", "-O=" + nxc.getPath() + ".rxe", nxc.getPath()).redirectErrorStream(true).start();
        String salida = new String(p.getInputStream().readAllBytes());
        org.junit.jupiter.api.Assertions.assertEquals(0, p.waitFor(), salida);
        org.junit.jupiter.api.Assertions.assertFalse(salida.contains("Error"), salida);
    }
}
