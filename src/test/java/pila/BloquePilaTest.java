/*
 * Builds a diagram with a stack block p of five cells, a push of x and a pop into y, all filled in
 * through their editor windows. The tests then check the generated NXC: the array and its top
 * index are declared, push and pop each become a state, and nbc compiles the result. A saved and
 * reopened diagram must generate the same text. A stack block must refuse an arrow, and a pop with
 * no variables declared must raise an error window.
 */
package pila;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.lang.reflect.Field;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import robotcode.Arranque;
import robotcode.Main;
import robotcode.ObjetosParaEventoBloque;
import robotcode.declaracion.BloqueDeclaracion;
import robotcode.declaracion.Variable;
import robotcode.inicio.BloqueInicio;

class BloquePilaTest {
    /**
     * Variable.lee parses the key:value lines of a saved file up to finDeVariable.
     */
    static Variable variable(String nombre) throws Exception {
        return Variable.lee(new BufferedReader(new StringReader(
                "vnombre:" + nombre + "\nvnuevo:false\nvpin:S1\nvtipo:0\nvtamano:2\nvtipoVar:variable\nfinDeVariable:\n")));
    }

    /**
     * Inicio, x y y declaradas, la pila p de 5 y push x en p, pop de p en y, llenados en sus
     * ventanas como lo haría el usuario.
     */
    static void diagrama(ObjetosParaEventoBloque o) throws Exception {
        Variable x = variable("x"), y = variable("y");
        // The variables go onto the diagram's own list before any block refers to them.
        o.getSAtributos().push(x);
        o.getSAtributos().push(y);
        BloqueDeclaracion d = Arranque.agrega(o, new BloqueDeclaracion(o, new Point(500, 50)));
        // The declaration block keeps its variables in the private array v; reflection puts x and
        // y into slots 0 and 1.
        Field v = BloqueDeclaracion.class.getDeclaredField("v");
        v.setAccessible(true);
        ((Variable[]) v.get(d))[0] = x;
        ((Variable[]) v.get(d))[1] = y;
        BloqueInicio bi = Arranque.agrega(o, new BloqueInicio(o, new Point(300, 50)));
        o.setBloqueInicio(bi);
        BloquePila pila = Arranque.agrega(o, new BloquePila(o, new Point(700, 50)));
        BloquePush push = Arranque.agrega(o, new BloquePush(o, new Point(300, 150)));
        BloquePop pop = Arranque.agrega(o, new BloquePop(o, new Point(300, 250)));
        Arranque.enlaza(bi, push);
        Arranque.enlaza(push, pop);

        pila.edita();
        pila.frame.jPila.getEditor().setItem("p");
        pila.frame.jNumero.setText("5");
        Arranque.boton(pila.frame.getContentPane(), "Aceptar").doClick();
        assertFalse(pila.frame.isVisible());

        push.edita();
        // Once the stack block is accepted, its name p is offered first in the push editor's list.
        assertEquals("p", push.frame.jPila.getItemAt(0));
        push.frame.jPila.setSelectedItem("p");
        push.frame.jVariable.setSelectedItem(x);
        Arranque.boton(push.frame.getContentPane(), "Aceptar").doClick();

        pop.edita();
        pop.frame.jPila.setSelectedItem("p");
        pop.frame.jVariable.setSelectedItem(y);
        Arranque.boton(pop.frame.getContentPane(), "Aceptar").doClick();
        assertEquals("y = pop(p)", pop.toString());
    }

    @Test
    void laPilaSeDeclaraPushYPopSonEstadosYNbcCompila() throws Exception {
        Arranque.inicia();
        String[] codigo = new String[1];
        Arranque.enEDT(() -> {
            diagrama(Main.getObjetoParaBloque());
            codigo[0] = Arranque.genera();
        });
        String c = codigo[0];
        // Push stores at p[p_tope] and then increments, while pop decrements and then reads. So
        // p_tope counts the stored items: after one push it is 1, and the pop reads p[0].
        assertTrue(c.contains("int p[5];") && c.contains("int p_tope = 0;"), c);
        assertTrue(c.matches("(?s).*\n( *)case E1:\n\\1    p\\[p_tope\\] = x;\n\\1    p_tope\\+\\+;\n\\1    estado = E2;\n.*"), c);
        assertTrue(c.matches("(?s).*\n( *)case E2:\n\\1    p_tope--;\n\\1    y = p\\[p_tope\\];\n.*"), c);
        Arranque.compilaConNbc(c);
    }

    @Test
    void guardadosYAbiertosLosTresBloquesDanElMismoCodigo() throws Exception {
        Arranque.inicia();
        Arranque.enEDT(() -> {
            ObjetosParaEventoBloque o = Main.getObjetoParaBloque();
            diagrama(o);
            String antes = Arranque.genera();
            ByteArrayOutputStream archivo = new ByteArrayOutputStream();
            o.guardaAlgoritmo(new PrintStream(archivo));
            Main.nuevo();
            BufferedReader br = new BufferedReader(new StringReader(archivo.toString()));
            br.readLine();
            o.leeAlgoritmo(br);
            // The indexes follow the order of addition: declaration 0, start 1, stack 2, push 3,
            // pop 4.
            assertEquals("pila p[5]", o.s.get(2).toString());
            assertEquals("push(p, x)", o.s.get(3).toString());
            assertEquals("y = pop(p)", o.s.get(4).toString());
            assertEquals(antes, Arranque.genera());
        });
    }

    @Test
    void laPilaNoSeLigaYPopSinVariablesAvisa() throws Exception {
        Arranque.inicia();
        SwingUtilities.invokeAndWait(() -> {
            ObjetosParaEventoBloque o = Main.getObjetoParaBloque();
            BloquePila pila = Arranque.agrega(o, new BloquePila(o, new Point(700, 50)));
            BloquePop pop = Arranque.agrega(o, new BloquePop(o, new Point(300, 250)));
            // The arrow is started from pop and offered to the stack block; it must stay unlinked,
            // with flecha false and siguiente null, and the alert must name the stack.
            pop.inicializaFlecha(null);
            pila.aceptaFlecha(pop);
            assertFalse(pop.flecha);
            assertNull(pop.siguiente);
            assertTrue(Arranque.alerta().contains("pila"));
            // With no variables declared, the pop editor stays hidden and the alert mentions
            // variables instead.
            pop.edita();
            assertFalse(pop.frame.isVisible());
            assertTrue(Arranque.alerta().contains("variables"));
        });
    }
}
