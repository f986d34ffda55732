/*
 * Saving and opening go through the Archivo menu, with Arranque.conArchivo answering the file
 * dialog with a file or, for null, cancelling it. diagrama builds, on the event dispatch thread,
 * an Arduino program with globals on, two variables, and five blocks: a start block, a motor
 * block, and a condition whose two branches lead to two more motor blocks. The round-trip test
 * saves, clears, opens and saves again, then checks that the text and the generated code are the
 * same both times. Other tests cover a subroutine opened twice, a cancelled dialog, and files that
 * are not algorithms.
 */
package robotcode.archivo;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.io.BufferedReader;
import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import robotcode.Arranque;
import robotcode.Bloque;
import robotcode.Main;
import robotcode.MainJFrame;
import robotcode.ObjetosParaEventoBloque;
import robotcode.condicion.BloqueCondicion;
import robotcode.declaracion.Variable;
import robotcode.enums.Modo;
import robotcode.inicio.BloqueInicio;
import robotcode.motor.BloqueMotor;

/**
 * Saves and opens through the Archivo menu of the main window, answering its file dialog.
 */
class ArchivoTest {
    MainJFrame v;
    ObjetosParaEventoBloque o;

    @BeforeEach
    void inicia() throws Exception {
        v = Arranque.inicia();
        o = Main.getObjetoParaBloque();
    }

    void menu(String item, File f) throws Exception {
        Arranque.conArchivo(Arranque.boton(v.getJMenuBar().getMenu(0), item), f);
    }

    void diagrama() throws Exception {
        Arranque.enEDT(() -> {
            Main.setModo(Modo.Arduino);
            Main.setGlobal(true);
            for (String n : new String[]{"x", "y"}) {
                // Variable.lee reads one variable in key:value lines up to finDeVariable:.
                o.getSAtributos().push(Variable.lee(new BufferedReader(new StringReader(
                        "vnombre:" + n + "\nvnuevo:false\nvpin:D4\nvpuerto:0\nvtamano:0\nvtipo:0\nvtipoVar:variable\nfinDeVariable:\n"))));
            }
            BloqueInicio i = new BloqueInicio(o, new Point(300, 40));
            Bloque m = new BloqueMotor(o, new Point(300, 150));
            BloqueCondicion c = new BloqueCondicion(o, new Point(300, 250));
            Bloque si = new BloqueMotor(o, new Point(450, 350));
            Bloque no = new BloqueMotor(o, new Point(150, 350));
            // The blocks are added in reverse, so the start block ends at index 4 and the motor
            // block at 3, which the open test checks. iniciaArrastra at each block's own position
            // gives it its state id, as a palette drop does.
            for (Bloque b : new Bloque[]{no, si, c, m, i}) {
                b.iniciaArrastra(new java.awt.event.MouseEvent(v.jArea, 0, 0, 0, b.x, b.y, 1, false));
                o.s.add(b);
            }
            o.setBloqueInicio(i);
            java.awt.event.MouseEvent e = new java.awt.event.MouseEvent(v.jArea, 0, 0, 0, 0, 0, 1, false);
            i.inicializaFlecha(e);
            i.agregaFlecha(m);
            m.inicializaFlecha(e);
            m.agregaFlecha(c);
            // As in the mouse test, an arrow started 200 px to the right of the condition's origin
            // becomes the si link, and one started at the origin becomes the no branch.
            c.inicializaFlecha(new java.awt.event.MouseEvent(v.jArea, 0, 0, 0, c.x + 200, c.y, 1, false));
            o.setCurrentDrag(c);
            c.agregaFlecha(si);
            c.inicializaFlecha(new java.awt.event.MouseEvent(v.jArea, 0, 0, 0, c.x, c.y, 1, false));
            c.agregaFlecha(no);
            o.clearCurrentDrag();
            // The canvas is painted once into an off-screen 900 by 700 image.
            v.jArea.paint(new java.awt.image.BufferedImage(900, 700, java.awt.image.BufferedImage.TYPE_INT_RGB).getGraphics());
        });
    }

    @Test
    void guardarNuevoYAbrirDevuelveElMismoAlgoritmo() throws Exception {
        diagrama();
        // Code is generated before saving, so it can be compared with the code from the reopened
        // file.
        String codigo = genera();
        File f = new File(Main.path, "prueba");
        // Saving under "prueba" writes prueba.rbc, so the extension is added on save.
        menu("Guardar", f);
        File rbc = new File(Main.path, "prueba.rbc");
        String guardado = Files.readString(rbc.toPath());
        SwingUtilities.invokeAndWait(() -> {
            // Nuevo, NXC and globals off undo everything diagrama set, so the later asserts prove
            // that Abrir restores the mode, the globals and the blocks.
            Arranque.boton(v.getJMenuBar().getMenu(0), "Nuevo").doClick();
            Main.setModo(Modo.NXC);
            Main.setGlobal(false);
        });
        assertTrue(o.s.isEmpty());
        menu("Abrir", rbc);
        assertEquals(5, o.s.size());
        assertEquals(Modo.Arduino, Main.modo);
        assertTrue(Main.variablesGlobales);
        assertEquals("prueba", Main.filename);
        assertSame(o.s.get(4), o.getBloqueInicio());
        assertSame(o.s.get(3), o.s.get(4).siguiente);
        File otra = new File(Main.path, "otra.rbc");
        menu("Guardar", otra);
        // A reopened program saved again gives exactly the same text.
        assertEquals(guardado, Files.readString(otra.toPath()));
        assertEquals(codigo, genera());
    }

    static String genera() throws Exception {
        String[] codigo = new String[1];
        Arranque.enEDT(() -> codigo[0] = Arranque.genera());
        return codigo[0];
    }

    @Test
    void abrirDosVecesElMismoArchivoDejaUnaCopiaDeCadaSubrutina() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            Main.setDepuracion(true);
            ObjetosParaEventoBloque s = robotcode.subrutina.BloqueFuncion.creaSubrutina("avanza");
            BloqueInicio i = new BloqueInicio(s, new Point(300, 40));
            // The subroutine's start block takes its header, srC, from the table entry for
            // "avanza".
            i.setSubrutinaCabecera(Main.getHash("avanza").srC);
            s.s.add(i);
            s.s.add(new BloqueMotor(s, new Point(300, 150)));
            s.setBloqueInicio(i);
        });
        File f = new File(Main.path, "sub.rbc");
        menu("Guardar", f);
        menu("Abrir", f);
        menu("Abrir", f);
        // Opening the same file twice keeps one table entry, with its two blocks not duplicated.
        assertEquals(1, Main.hashSubRutina.size());
        assertEquals(2, Main.getHash("avanza").getObjetoEventos().s.size());
        assertTrue(Main.depuracion);
    }

    @Test
    void unDialogoCanceladoNoEscribeNiCarga() throws Exception {
        diagrama();
        // The file count in Main.path before and after shows that a cancelled save writes nothing.
        int archivos = new File(Main.path).list().length;
        menu("Guardar", null);
        assertEquals(archivos, new File(Main.path).list().length);
        menu("Abrir", null);
        // A cancelled open leaves the five diagram blocks in place.
        assertEquals(5, o.s.size());
    }

    @Test
    void unTextoQueNoEsAlgoritmoNoCargaNada() throws Exception {
        File f = new File(Main.path, "nota.rbc");
        // Neither plain text lines nor an empty file load any blocks.
        Files.writeString(f.toPath(), "lista de compras\ninicio del viaje\n");
        menu("Abrir", f);
        assertTrue(o.s.isEmpty());
        File vacio = new File(Main.path, "vacio.rbc");
        Files.writeString(vacio.toPath(), "");
        menu("Abrir", vacio);
        assertTrue(o.s.isEmpty());
    }
}
