/*
 * Checks that a start block already on the canvas changes its inicio implementation when
 * Main.setModo changes the target: InicioArduino for Arduino and InicioOld for NXC. The block is
 * built and checked on the event thread.
 */
package robotcode.inicio;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import robotcode.Arranque;
import robotcode.Main;
import robotcode.ObjetosParaEventoBloque;
import robotcode.enums.Modo;

class BloqueInicioModoTest {

    @Test
    void losBloquesDelLienzoSiguenElCambioDeModo() throws Exception {
        Arranque.inicia();
        SwingUtilities.invokeAndWait(() -> {
            ObjetosParaEventoBloque o = Main.getObjetoParaBloque();
            BloqueInicio b = new BloqueInicio(o, new Point(300, 60));
            o.s.add(b);
            Main.setModo(Modo.Arduino);
            assertTrue(b.inicio instanceof InicioArduino);
            Main.setModo(Modo.NXC);
            assertTrue(b.inicio instanceof InicioOld);
        });
    }
}
