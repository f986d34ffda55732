/*
 * Drives the user-code block through its editor window the way a user would, then checks the NXC
 * text the generator writes. It checks that the code lands in the block's own state, that blocks
 * choosing the same name share one code object, and that shared code is written once per
 * generation. It also checks that the name and multi-line code survive a save and reload. Each
 * test restarts the diagram through Arranque.inicia and does its Swing work on the event thread
 * through enEDT; the nbc compile runs after that, outside the event thread.
 */
package codigoUsuario;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;

import javax.swing.JComboBox;
import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;

import robotcode.Arranque;
import robotcode.Bloque;
import robotcode.Main;
import robotcode.ObjetosParaEventoBloque;
import robotcode.compila.CompilaC;
import robotcode.enums.TipoDato;
import robotcode.inicio.BloqueInicio;
import robotcode.motor.BloqueMotor;

class CodigoUsuarioTest {
    /**
     * Searches the component tree depth first and returns the first component of the given class,
     * or null when there is none.
     */
    static <T extends Component> T busca(Container c, Class<T> clase) {
        for (Component h : c.getComponents()) {
            if (clase.isInstance(h)) {
                return clase.cast(h);
            }
            if (h instanceof Container && busca((Container) h, clase) != null) {
                return busca((Container) h, clase);
            }
        }
        return null;
    }

    /**
     * Abre el editor del bloque, escribe nombre y código y pulsa Aceptar.
     */
    static void escribe(BloqueCodigoUsuario b, String nombre, String codigo) {
        // Opening the editor must show jCodigoUsuario, and pressing Aceptar must hide it again;
        // the two asserts check both steps.
        b.edita();
        FrameCodigoUsuario f = b.jCodigoUsuario;
        assertTrue(f.isVisible());
        // Typing into the combo's editor, rather than selecting an item, is how a new name is
        // entered.
        busca(f.getContentPane(), JComboBox.class).getEditor().setItem(nombre);
        busca(f.getContentPane(), JTextArea.class).setText(codigo);
        Arranque.boton(f.getContentPane(), "Aceptar").doClick();
        assertFalse(f.isVisible());
    }

    @Test
    void elCodigoVaEnSuEstadoSeCompartePorNombreYCompilaConNbc() throws Exception {
        Arranque.inicia();
        String[] codigo = new String[1];
        Arranque.enEDT(() -> {
            ObjetosParaEventoBloque o = Main.getObjetoParaBloque();
            BloqueInicio bi = Arranque.agrega(o, new BloqueInicio(o, new Point(300, 50)));
            o.setBloqueInicio(bi);
            BloqueCodigoUsuario pita = Arranque.agrega(o, new BloqueCodigoUsuario(o, new Point(300, 150)));
            BloqueMotor motor = Arranque.agrega(o, new BloqueMotor(o, new Point(300, 250)));
            // Sets the motor's port through the same reader a file load uses, choosing "A".
            motor.leeDespachaHijos(TipoDato.mnMotor, new String[]{"mnMotor", "0", "A"});
            Arranque.enlaza(bi, pita);
            Arranque.enlaza(pita, motor);
            // The chain is start, pita, motor; the regex further down expects pita's code under
            // case E1, followed by a jump to the motor's state E2.
            escribe(pita, "pita", "PlayTone(880, 100);");
            assertEquals("pita", pita.toString());

            // Otro bloque escoge "pita" de la lista, ve su código y al editarlo cambia los dos.
            BloqueCodigoUsuario otro = Arranque.agrega(o, new BloqueCodigoUsuario(o, new Point(500, 150)));
            otro.edita();
            busca(otro.jCodigoUsuario.getContentPane(), JComboBox.class).setSelectedItem("pita");
            JTextArea texto = busca(otro.jCodigoUsuario.getContentPane(), JTextArea.class);
            assertEquals("PlayTone(880, 100);", texto.getText());
            texto.setText("PlayTone(440, 500);\nWait(500);");
            Arranque.boton(otro.jCodigoUsuario.getContentPane(), "Aceptar").doClick();
            // Both blocks hold the same object, so the edit made through otro also changed pita's
            // code; the generated text checked below shows the new tones.
            assertSame(pita.cu, otro.cu);

            CompilaC.muestraCodigo();
            codigo[0] = Bloque.getJCC().jTextPane1.getText();
        });
        // (?s) lets .* cross line breaks, and ( *) captures the indentation of the case line; \1
        // then requires each body line to carry that indentation plus four spaces.
        assertTrue(codigo[0].matches("(?s).*\n( *)case E1:\n\\1    PlayTone\\(440, 500\\);\n\\1    Wait\\(500\\);\n\\1    estado = E2;\n.*"), codigo[0]);
        Arranque.compilaConNbc(codigo[0]);
    }

    @Test
    void elCodigoCompartidoSeEscribeUnaVezPorGeneracionYOtraEnLaSiguiente() throws Exception {
        Arranque.inicia();
        Arranque.enEDT(() -> {
            ObjetosParaEventoBloque o = Main.getObjetoParaBloque();
            BloqueInicio bi = Arranque.agrega(o, new BloqueInicio(o, new Point(300, 50)));
            o.setBloqueInicio(bi);
            BloqueCodigoUsuario a = Arranque.agrega(o, new BloqueCodigoUsuario(o, new Point(300, 150)));
            BloqueCodigoUsuario b = Arranque.agrega(o, new BloqueCodigoUsuario(o, new Point(300, 250)));
            Arranque.enlaza(bi, a);
            Arranque.enlaza(a, b);
            escribe(a, "pita", "Wait(1);");
            // The second Aceptar on the same name overwrites the shared code, which is why a.cu
            // holds "Wait(2);".
            escribe(b, "pita", "Wait(2);");
            assertSame(a.cu, CodigoUsuario.addToHash("pita"));
            assertEquals("Wait(2);", a.cu.codigoC);
            for (int i = 0; i < 2; i++) {
                CompilaC.muestraCodigo();
                String codigo = Bloque.getJCC().jTextPane1.getText();
                // The -1 limit keeps trailing empty pieces, so the piece count minus one is the
                // number of matches; for example, "aWait(2);b" gives 2 pieces, so the count is 1.
                // The loop runs twice, and each generation must write the code exactly once.
                assertEquals(1, codigo.split("Wait\\(2\\);", -1).length - 1, codigo);
            }
            Main.nuevo();
            // After a new diagram, the same name gives a different object, so nothing is shared
            // across diagrams.
            assertNotSame(a.cu, CodigoUsuario.addToHash("pita"));
        });
    }

    @Test
    void alGuardarYAbrirVuelvenElNombreYElCodigoConSusRenglones() throws Exception {
        Arranque.inicia();
        Arranque.enEDT(() -> {
            ObjetosParaEventoBloque o = Main.getObjetoParaBloque();
            // This code mixes ^, ?, : and a line break, and it must come back unchanged.
            escribe(Arranque.agrega(o, new BloqueCodigoUsuario(o, new Point(300, 150))), "pita", "x = y ^ 3 > 0 ? 1 : 2;\nWait(500);");
            ByteArrayOutputStream archivo = new ByteArrayOutputStream();
            o.guardaAlgoritmo(new PrintStream(archivo));
            Main.nuevo();
            BufferedReader br = new BufferedReader(new StringReader(archivo.toString()));
            // leeAlgoritmo is given the stream after its first line has been read off.
            br.readLine();
            o.leeAlgoritmo(br);
            BloqueCodigoUsuario b = (BloqueCodigoUsuario) o.s.get(0);
            assertEquals("pita", b.cu.nombre);
            assertEquals("x = y ^ 3 > 0 ? 1 : 2;\nWait(500);", b.cu.codigoC);
            assertEquals(TipoPos.estado, b.cu.tipoPos);
        });
    }
}
