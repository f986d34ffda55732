package robotcode;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;

import javax.swing.AbstractButton;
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
}
