/*
 * Drives the code window end to end. A fixed diagram of a start block feeding one motor block is
 * built on the Swing event thread, and the main window's Generar código item fills CompilaC.jCC's
 * text pane; that window's buttons then save, compile, load and run the text. Each test gets a new
 * main window from Arranque.inicia before it runs. Output checks swap System.out for an in-memory
 * stream around each click, so the assertions read what the program printed. Tests that reach the
 * brick point LineaComandoNXC.pathCompiler at the stubs directory and put the old value back in a
 * finally block.
 */
package robotcode.compila;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import robotcode.Arranque;
import robotcode.Main;
import robotcode.MainJFrame;
import robotcode.ObjetosParaEventoBloque;
import robotcode.enums.TipoDato;
import robotcode.inicio.BloqueInicio;
import robotcode.motor.BloqueMotor;

/**
 * Generar código, then the code window's Guardar, Compilar, Cargar a Robot and Correr algoritmo,
 * and Descargar Firmware, through the menus; the brick is the stand-in in stubs/.
 */
public class CompilaCTest {
    /**
     * Resolved once, against the working directory, when the class loads; the brick tests assign
     * it to pathCompiler so that tools are looked up under stubs.
     */
    static final String STUBS = new File("stubs").getAbsolutePath();
    MainJFrame v;

    @BeforeEach
    void inicia() throws Exception {
        // Kept so that clic can search this frame's menus for Generar código.
        v = Arranque.inicia();
    }

    /**
     * Inicio → motor A al 70% por 1000 ms con alto → fin; the motor gets its state id as a drag
     * gives it.
     */
    static void diagrama() {
        ObjetosParaEventoBloque o = Main.getObjetoParaBloque();
        BloqueInicio bi = new BloqueInicio(o, new Point(300, 50));
        BloqueMotor bm = new BloqueMotor(o, new Point(300, 150));
        bm.iniciaArrastra(new MouseEvent(o.ventana, MouseEvent.MOUSE_PRESSED, 0, 0, 300, 150, 1, false));
        // Each pair is a field name and its value. The loop wraps it as {name, "0", value} for
        // leeDespachaHijos and looks up the TipoDato constant by that name; a name with no
        // matching constant makes valueOf throw IllegalArgumentException.
        String[][] motor = {{"mnMotor", "A"}, {"mvelocidad", "70"}, {"mnCondicion", "2"}, {"mvalorCondicion", "1000"}, {"alto", "true"}};
        for (String[] campo : motor) {
            bm.leeDespachaHijos(TipoDato.valueOf(campo[0]), new String[]{campo[0], "0", campo[1]});
        }
        // Both blocks go into o.s, but only the start block is registered; the siguiente link with
        // flecha set is the arrow from start to motor.
        o.s.add(bi);
        o.s.add(bm);
        o.setBloqueInicio(bi);
        bi.siguiente = bm;
        bi.flecha = true;
    }

    /**
     * Clicks the item on the EDT and returns what the program printed meanwhile.
     */
    static String clic(java.awt.Container c, String item) throws Exception {
        ByteArrayOutputStream salida = new ByteArrayOutputStream();
        PrintStream antes = System.out;
        // The autoflush stream writes each println straight into the buffer.
        System.setOut(new PrintStream(salida, true));
        try {
            // invokeAndWait blocks until the click's handlers return, so anything they print
            // synchronously is in the buffer before toString; output from another thread after
            // that point is not captured.
            SwingUtilities.invokeAndWait(() -> Arranque.boton(c, item).doClick());
        } finally {
            // Restored in finally even when doClick throws, so later tests print to the real
            // stream.
            System.setOut(antes);
        }
        return salida.toString();
    }

    @Test
    void generarCodigoDaUnProgramaNXCQueCompila() throws Exception {
        // The diagram must exist on the canvas before the menu action reads it.
        SwingUtilities.invokeAndWait(CompilaCTest::diagrama);
        clic(v, "Generar código");
        String codigo = CompilaC.jCC.jTextPane1.getText();
        // Only key lines are checked, so layout changes elsewhere in the program do not fail the
        // test.
        for (String linea : new String[]{"task main()", "OnFwd(OUT_A,70);", "Wait(1000);", "Off(OUT_A);", "corriendo = 0;"}) {
            assertTrue(codigo.contains(linea), linea + " en\n" + codigo);
        }
        Arranque.compilaConNbc(codigo);
    }

    @Test
    void guardarYCompilarEscribenElFuenteYElByteCode() throws Exception {
        SwingUtilities.invokeAndWait(CompilaCTest::diagrama);
        clic(v, "Generar código");
        // These names are read from Main.iLineaComando after generation; they are the files
        // Guardar and Compilar write.
        File fuente = new File(Main.iLineaComando.getSourceCodeName());
        File byteCode = new File(Main.iLineaComando.getByteCodeName());
        clic(CompilaC.jCC, "Guardar");
        // Files.readString decodes as UTF-8, so the saved file must match the pane text under that
        // encoding.
        assertEquals(CompilaC.jCC.jTextPane1.getText(), Files.readString(fuente.toPath()));
        String salida = clic(CompilaC.jCC, "Compilar");
        // A non-empty byte-code file is the success check; the captured output becomes the failure
        // message.
        assertTrue(byteCode.length() > 0, salida);
        assertFalse(salida.contains("Error"), salida);
        // Faulty code: nbc's many errors go to standard error, and the compile still ends.
        SwingUtilities.invokeAndWait(() -> CompilaC.jCC.jTextPane1.setText("task main(){\n" + "  x = ;\n".repeat(1000) + "}\n"));
        salida = assertTimeoutPreemptively(java.time.Duration.ofMinutes(1), () -> clic(CompilaC.jCC, "Compilar"));
        // The error text is asserted on System.out even though the compiler writes it to standard
        // error, so the window must relay that stream.
        assertTrue(salida.contains("Error: Undefined Identifier x"), salida);
        clic(CompilaC.jCC, "Salir");
        assertFalse(CompilaC.jCC.isVisible());
    }

    @Test
    void cargarYCorrerDejanElProgramaEnElLadrillo() throws Exception {
        LineaComandoNXC lc = (LineaComandoNXC) Main.iLineaComando;
        String ruta = lc.pathCompiler;
        String nombre = Main.filename;
        String env = System.getenv("NXT_BRICK");
        // Expected folder is NXT_BRICK, or ~/nxt-brick when the variable is unset or empty; the
        // process id in the name keeps concurrent runs apart.
        File programa = new File(env != null && !env.isEmpty() ? env : System.getProperty("user.home") + "/nxt-brick", "carga" + ProcessHandle.current().pid() + ".rxe");
        try {
            lc.pathCompiler = STUBS;
            // Main.filename sets the program name, so it must match the carga<pid>.rxe file
            // checked below.
            Main.filename = "carga" + ProcessHandle.current().pid();
            SwingUtilities.invokeAndWait(CompilaCTest::diagrama);
            clic(v, "Generar código");
            String salida = clic(CompilaC.jCC, "Cargar a Robot");
            assertTrue(programa.length() > 0, salida);
            assertTrue(salida.contains("descargado al NXT"), salida);
            // Deleting the file first shows that Correr algoritmo loads the program again before
            // running it.
            programa.delete();
            salida = clic(CompilaC.jCC, "Correr algoritmo");
            assertTrue(programa.length() > 0, salida);
            assertTrue(salida.contains("corriendo " + programa.getName()), salida);
        } finally {
            lc.pathCompiler = ruta;
            Main.filename = nombre;
            // Runs even when an assertion fails; delete only returns false if the file is already
            // gone.
            programa.delete();
        }
    }

    /**
     * Descargar Firmware, answering the chooser with f; returns what was printed.
     */
    String firmware(File f) throws Exception {
        ByteArrayOutputStream salida = new ByteArrayOutputStream();
        PrintStream antes = System.out;
        System.setOut(new PrintStream(salida, true));
        try {
            // conArchivo presses the button and answers the file chooser it opens with f.
            Arranque.conArchivo(Arranque.boton(v, "Descargar Firmware"), f);
        } finally {
            System.setOut(antes);
        }
        return salida.toString();
    }

    @Test
    void elFirmwareLlegaAlCargadorQueLoRevisa() throws Exception {
        LineaComandoNXC lc = (LineaComandoNXC) Main.iLineaComando;
        String ruta = lc.pathCompiler;
        File rfw = new File(Main.path, "nxt_firmware.rfw");
        // REPLACE_EXISTING lets reruns overwrite the copy left in Main.path.
        Files.copy(new File("/usr/share/nxt-firmware/nxt_firmware.bin").toPath(), rfw.toPath(), StandardCopyOption.REPLACE_EXISTING);
        try {
            lc.pathCompiler = STUBS;
            String salida = firmware(rfw);
            // The loader's message gives the path and the file's size in bytes.
            assertTrue(salida.contains("firmware " + rfw.getPath() + " (262144 bytes) descargado al NXT"), salida);
            salida = firmware(new File(Main.path, "no_existe.rfw"));
            assertTrue(salida.contains("no existe el archivo de firmware"), salida);
            // A missing firmware file is reported on standard output only; alerta() returning null
            // means no alert was raised.
            assertNull(Arranque.alerta());
        } finally {
            lc.pathCompiler = ruta;
        }
    }

}
