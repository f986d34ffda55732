package robotcode;

import java.awt.Window;
import java.nio.file.Files;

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
}
