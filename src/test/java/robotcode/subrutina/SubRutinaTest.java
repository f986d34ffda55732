/*
 * Tests for subroutine blocks. They cover drawing a call in the main diagram, naming it in its
 * dialog, defining its body in its own window, and checking the generated code in both modes. They
 * also cover keeping one subroutine per name in Main's hash, saving and reopening files, and
 * loading a main algorithm into a subroutine's window. Each test calls Arranque.inicia() first and
 * runs its Swing work on the event thread through Arranque.enEDT or invokeAndWait. dibujaAvanza
 * builds the shared "avanza" fixture, and menu finds a file menu item by its text.
 */
package robotcode.subrutina;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import robotcode.Arranque;
import robotcode.Main;
import robotcode.ObjetosParaEventoBloque;
import robotcode.declaracion.Variable;
import robotcode.enums.Modo;
import robotcode.enums.TipoDato;
import robotcode.enums.TipoSubrutina;
import robotcode.inicio.BloqueInicio;
import robotcode.motor.BloqueMotor;

class SubRutinaTest {
    /**
     * Main: start then a call, named in its editor, whose "Define Subrutina" opens the window;
     * there start then motor A at 50% for 500 ms.
     */
    static BloqueFuncion dibujaAvanza() {
        ObjetosParaEventoBloque o = Main.getObjetoParaBloque();
        BloqueInicio bi = Arranque.agrega(o, new BloqueInicio(o, new Point(300, 50)));
        o.setBloqueInicio(bi);
        BloqueFuncion bf = Arranque.agrega(o, new BloqueFuncion(o, new Point(300, 150)));
        Arranque.enlaza(bi, bf);
        // edita shows the shared jSubRutina dialog, which must be visible before its name field
        // and buttons are used.
        bf.edita();
        assertTrue(BloqueFuncion.jSubRutina.isVisible());
        BloqueFuncion.jSubRutina.jNombre.getEditor().setItem("avanza");
        // Define registers the name in Main's hash before Aceptar closes the dialog, so
        // getHash("avanza") below finds the subroutine and its window.
        BloqueFuncion.jSubRutina.jDefine.doClick();
        BloqueFuncion.jSubRutina.jAceptar.doClick();
        JDefinicionSubRutina j = Main.getHash("avanza").jVentana;
        assertTrue(j.isVisible());
        ObjetosParaEventoBloque o2 = j.evBloque;
        BloqueInicio bi2 = Arranque.agrega(o2, new BloqueInicio(o2, new Point(300, 50)));
        // Links this start block to the header of "avanza", so the window's diagram is read as
        // that subroutine's body.
        bi2.setSubrutinaCabecera(Main.getHash("avanza").srC);
        o2.setBloqueInicio(bi2);
        BloqueMotor bm = Arranque.agrega(o2, new BloqueMotor(o2, new Point(300, 150)));
        // Each row is a TipoDato constant name and its value, passed as a {tag, "0", value} array:
        // motor A, speed 50, condition 2, condition value 500.
        for (String[] d : new String[][]{{"mnMotor", "A"}, {"mvelocidad", "50"}, {"mnCondicion", "2"}, {"mvalorCondicion", "500"}}) {
            bm.leeDespachaHijos(TipoDato.valueOf(d[0]), new String[]{d[0], "0", d[1]});
        }
        // The start is linked only after the motor's fields are set.
        Arranque.enlaza(bi2, bm);
        return bf;
    }

    /**
     * Searches only the first menu of the bar and returns null when no item has that exact text.
     */
    static JMenuItem menu(JFrame v, String texto) {
        JMenu m = v.getJMenuBar().getMenu(0);
        for (int i = 0; i < m.getItemCount(); i++) {
            if (texto.equals(m.getItem(i).getText())) {
                return m.getItem(i);
            }
        }
        return null;
    }

    @Test
    void laLlamadaDibujadaGeneraSuSubrutinaQueNbcCompilaYTambienEnArduino() throws Exception {
        Arranque.inicia();
        // A one-element array carries the NXC text out of the lambda, which cannot assign a local;
        // nbc compiles it after the event-thread block ends.
        String[] nxc = new String[1];
        Arranque.enEDT(() -> {
            assertEquals("avanza", dibujaAvanza().toString());
            String t = Arranque.genera();
            // Requires the prototype before task main, a call in state E1, and then a body that
            // starts at E1 and drives motor A at 50 for 500 ms.
            assertTrue(t.matches("(?s).*void avanza\\(\\);.*task main\\(\\).*case E1:\\s*avanza\\(\\);.*"
                    + "void avanza\\(\\)\\s*\\{.*int estado = +E1;.*case E1:.*OnFwd\\(OUT_A,50\\);\\s*Wait\\(500\\);.*"), t);
            nxc[0] = t;
            // The same diagram is generated again in Arduino mode, where the call and declaration
            // remain but no OnFwd appears.
            Main.setModo(Modo.Arduino);
            t = Arranque.genera();
            assertTrue(t.contains("void avanza()") && t.contains("avanza();"), t);
            assertFalse(t.contains("OnFwd"), t);
        });
        Arranque.compilaConNbc(nxc[0]);
    }

    @Test
    void unaSubrutinaPorNombreYElTextoDeLaLlamadaYDeSuDeclaracion() throws Exception {
        Arranque.inicia();
        Arranque.enEDT(() -> {
            SubRutinaCabecera a = new SubRutinaCabecera();
            a.nombre = "avanza";
            SubRutinaCabecera b = new SubRutinaCabecera();
            b.nombre = "avanza";
            SubRutina s = a.addToHash();
            // A second header with the same name gets back the SubRutina already stored, not a new
            // one.
            assertSame(s, b.addToHash());
            b.nombre = "gira";
            // Renaming b afterwards leaves the stored subroutine's name unchanged.
            assertEquals("avanza", s.srC.getNameC());
            assertEquals("\nvoid avanza()\n{\n", s.srC.getCuerpoC());
            assertNotNull(BloqueFuncion.creaSubrutina("avanza"));
            // creaSubrutina returns null when the name is already in the hash.
            assertNull(BloqueFuncion.creaSubrutina("avanza"));
            // A call without a name opens nothing and makes no subroutine.
            Main.nuevo();
            ObjetosParaEventoBloque o = Main.getObjetoParaBloque();
            for (String n : new String[]{"x", "r"}) {
                // Two variables, x and r, are parsed from text in the file format and pushed as
                // attributes of the new diagram.
                o.sAtributos.push(Variable.lee(new BufferedReader(new StringReader("vnombre:" + n + "\nfinDeVariable:\n"))));
            }
            BloqueFuncion bf = Arranque.agrega(o, new BloqueFuncion(o, new Point(300, 150)));
            bf.edita();
            // A blank name followed by Define leaves the hash empty.
            BloqueFuncion.jSubRutina.jNombre.getEditor().setItem(" ");
            BloqueFuncion.jSubRutina.jDefine.doClick();
            assertTrue(Main.hashSubRutina.isEmpty());
            // A math call with its variables, written in its state and read back from a file.
            BloqueInicio bi = Arranque.agrega(o, new BloqueInicio(o, new Point(300, 50)));
            o.setBloqueInicio(bi);
            Arranque.enlaza(bi, bf);
            // Choosing abs from the math library with r as the result and x as the argument builds
            // a library call, not a user subroutine.
            BloqueFuncion.jSubRutina.jBibloteca.setSelectedItem(TipoSubrutina.Matematicas);
            BloqueFuncion.jSubRutina.jNombre.setSelectedItem("abs");
            BloqueFuncion.jSubRutina.jRetorno.setSelectedItem(o.sAtributos.get(1));
            BloqueFuncion.jSubRutina.jV1.setSelectedItem(o.sAtributos.get(0));
            BloqueFuncion.jSubRutina.jAceptar.doClick();
            assertEquals("r = abs(x)", bf.toString());
            assertTrue(Arranque.genera().matches("(?s).*case E1:\\s*r = abs\\(x\\);\\s*// Termina.*"));
            // The library call adds nothing to the hash.
            assertTrue(Main.hashSubRutina.isEmpty());
            ByteArrayOutputStream f = new ByteArrayOutputStream();
            bf.sr.guardaHijos(new PrintStream(f), o);
            SubRutinaCabecera c = new SubRutinaCabecera();
            // Each saved line splits at ":" and its first part names the TipoDato that a fresh
            // header reads.
            for (String l : f.toString().split("\n")) {
                c.leeDespachaHijos(TipoDato.valueOf(l.split(":")[0]), l.split(":"));
            }
            // actualiza(o) runs with the diagram holding x and r before the read header's text is
            // compared.
            c.actualiza(o);
            assertEquals("r = abs(x)", c.toString());
        });
    }

    @Test
    void laSubrutinaSeGuardaYSeAbreConElArchivo() throws Exception {
        JFrame v = Arranque.inicia();
        File f = new File(Main.path, "conSubrutina.rbc");
        // invokeAndWait blocks until the fixture is drawn, so Guardar saves it.
        SwingUtilities.invokeAndWait(() -> dibujaAvanza());
        Arranque.conArchivo(menu(v, "Guardar"), f);
        Arranque.conArchivo(menu(v, "Abrir"), f);
        Arranque.enEDT(() -> {
            SubRutina s = Main.getHash("avanza");
            // Two blocks: the subroutine's start and its motor block.
            assertEquals(2, s.getBloques().size());
            assertFalse(s.jVentana.isVisible());
            assertTrue(Arranque.genera().matches("(?s).*task main\\(\\).*avanza\\(\\);.*void avanza\\(\\).*OnFwd.*"));
            // "gira" gives the second half an empty subroutine window to load into.
            BloqueFuncion.creaSubrutina("gira");
        });
        // Loaded in a subroutine's window, the main diagram becomes its body and a subroutine of
        // the file that is already defined stays as it is; nothing is thrown.
        ByteArrayOutputStream errores = new ByteArrayOutputStream();
        PrintStream err = System.err;
        // Standard error is captured so that printed errors fail the test.
        System.setErr(new PrintStream(errores));
        try {
            Arranque.conArchivo(menu(Main.getHash("gira").jVentana, "Carga Algoritmo Principal"), f);
        } finally {
            System.setErr(err);
        }
        assertEquals("", errores.toString());
        Arranque.enEDT(() -> {
            assertEquals(2, Main.getHash("avanza").getBloques().size());
            assertTrue(Arranque.genera().matches("(?s).*void gira\\(\\)\\s*\\{.*avanza\\(\\);.*void avanza\\(\\).*OnFwd.*"));
        });
    }

    @Test
    void elAlgoritmoPrincipalSeGuardaDesdeLaSubrutinaYSeCargaEnOtra() throws Exception {
        JFrame v = Arranque.inicia();
        File f = new File(Main.path, "cuerpo.rbc");
        SwingUtilities.invokeAndWait(() -> dibujaAvanza());
        // Saves avanza's body from its window as a main algorithm.
        Arranque.conArchivo(menu(Main.getHash("avanza").jVentana, "Guarda como Algoritmo Principal"), f);
        SwingUtilities.invokeAndWait(() -> BloqueFuncion.creaSubrutina("gira"));
        Arranque.conArchivo(menu(Main.getHash("gira").jVentana, "Carga Algoritmo Principal"), f);
        Arranque.enEDT(() -> {
            assertEquals(2, Main.getHash("avanza").getBloques().size());
            assertEquals(2, Main.getHash("gira").getBloques().size());
            String t = Arranque.genera();
            // Three pieces after the split mean OnFwd(OUT_A,50); appears twice, once in avanza and
            // once in the loaded gira.
            assertTrue(t.contains("void gira()") && t.split("OnFwd\\(OUT_A,50\\);").length == 3, t);
        });
        Arranque.conArchivo(menu(v, "Abrir"), f);
        Arranque.enEDT(() -> {
            // Opening that file from the main window leaves no subroutines, and the motor block
            // becomes part of task main.
            assertTrue(Main.hashSubRutina.isEmpty());
            assertTrue(Arranque.genera().matches("(?s).*task main\\(\\).*OnFwd\\(OUT_A,50\\);.*"));
        });
    }
}
