/*
 * Exercises condition blocks through their shared edit window, BloqueCondicion.bCondicionF, whose
 * CondicionGrafica panel holds the operand, operator, constant and comment controls. Each test
 * starts a new program, takes its canvas object o, and runs its steps on the event thread through
 * Arranque.enEDT, first declaring x, y and z with declaraXYZ from the assignment tests. edita sets
 * the controls and acepta presses Aceptar. The assertions then read the block's C condition, the
 * condition objects blocks share, and the generated switch over states. busca and alertaOculta
 * search the component tree and the open windows.
 */
package robotcode.condicion;

import static org.junit.jupiter.api.Assertions.*;
import static robotcode.asignacion.BloqueAsignacionFrame2Test.coloca;
import static robotcode.asignacion.BloqueAsignacionFrame2Test.declaraXYZ;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import robotcode.Arranque;
import robotcode.Bloque;
import robotcode.Main;
import robotcode.ObjetosParaEventoBloque;
import robotcode.asignacion.BloqueAsignacion2;
import robotcode.asignacion.BloqueAsignacionFrame2;
import robotcode.compila.CompilaC;
import robotcode.declaracion.BloqueDeclaracion;
import robotcode.inicio.BloqueInicio;
import robotcode.motor.BloqueMotor;

/**
 * Edits condition blocks through BloqueCondicionFrame, with x, y and z declared, and reads the
 * if/else of the generated program.
 */
class BloqueCondicionFrameTest {
    /**
     * Replaced in each setup by the canvas of the program just started.
     */
    ObjetosParaEventoBloque o;

    @BeforeEach
    void inicia() throws Exception {
        Arranque.inicia();
        o = Main.getObjetoParaBloque();
    }

    /**
     * Opens b's window, picks x, the operator and the second operand (a constant when segundo is
     * null), and clicks Aceptar.
     */
    static void edita(BloqueCondicion b, String operador, Object segundo, int constante) {
        // edita opens the one shared window for this block, so its panel is read only after the
        // call.
        b.edita();
        CondicionGrafica g = BloqueCondicion.bCondicionF.cGrafica;
        // Index 0 of the first list is x, the first name declaraXYZ declares.
        g.jIdentificador1.setSelectedIndex(0);
        g.jCondicion.setSelectedItem(operador);
        if (segundo == null) {
            // Index 0 of the second list means a constant, whose value then comes from jConstante;
            // for example 10 with > gives x>10.
            g.jIdentificador2.setSelectedIndex(0);
            g.jConstante.setText(constante + "");
        } else {
            // Selects the variable object itself, so the list holds the same objects
            // o.getVariableFromIndex returns.
            g.jIdentificador2.setSelectedItem(segundo);
        }
    }

    static void acepta(JFrame ventana) {
        Arranque.boton(ventana.getContentPane(), "Aceptar").doClick();
    }

    /**
     * Depth-first in component order; a container that matches is added without searching its
     * children. Callers index into the result, so that order matters.
     */
    static <T> List<T> busca(Container c, Class<T> clase) {
        List<T> l = new ArrayList<T>();
        for (Component h : c.getComponents()) {
            if (clase.isInstance(h)) {
                l.add(clase.cast(h));
            } else if (h instanceof Container) {
                l.addAll(busca((Container) h, clase));
            }
        }
        return l;
    }

    @Test
    void xMayorQue10ConSiAlMotorYNoALaAsignacionDaUnIfElseQueNbcCompila() throws Exception {
        // A one-element array lets the event-thread lambda pass the code out; the compile then
        // runs after enEDT returns.
        String[] codigo = new String[1];
        Arranque.enEDT(() -> {
            declaraXYZ(o);
            BloqueInicio bi = coloca(o, new BloqueInicio(o, new Point(300, 40)));
            o.setBloqueInicio(bi);
            BloqueAsignacion2 a = coloca(o, new BloqueAsignacion2(o, new Point(300, 140)));
            BloqueCondicion c = coloca(o, new BloqueCondicion(o, new Point(300, 240)));
            BloqueMotor m = coloca(o, new BloqueMotor(o, new Point(450, 340)));
            bi.siguiente = a;
            bi.flecha = true;
            a.siguiente = c;
            a.flecha = true;
            // siguiente with flecha is the true branch to the motor; falso with flechaFalsa is the
            // false branch back to the assignment.
            c.siguiente = m;
            c.flecha = true;
            c.falso = a;
            c.flechaFalsa = true;

            a.edita();
            JFrame ventana = null;
            // Picks the last visible BloqueAsignacionFrame2 among all windows.
            for (Window w : Window.getWindows()) {
                if (w instanceof BloqueAsignacionFrame2 && w.isVisible()) {
                    ventana = (JFrame) w;
                }
            }
            List<JComboBox> combos = busca(ventana.getContentPane(), JComboBox.class);
            // Chosen by position: the third combo at index 2, the fourth at +, and the second text
            // field at 5 produce the x=y+5 checked next.
            combos.get(2).setSelectedIndex(2);
            combos.get(3).setSelectedItem("+");
            busca(ventana.getContentPane(), JTextField.class).get(1).setText("5");
            acepta(ventana);
            assertEquals("x=y+5, ", a.toString());

            edita(c, ">", null, 10);
            assertTrue(BloqueCondicion.bCondicionF.isVisible());
            acepta(BloqueCondicion.bCondicionF);
            assertFalse(BloqueCondicion.bCondicionF.isVisible());
            assertEquals("x>10", c.getCadenaC());
            CompilaC.muestraCodigo();
            codigo[0] = Bloque.getJCC().jTextPane1.getText();
            String si = "if\\(x>10\\)\\{\\s*estado = E" + m.getId() + ";\\s*}\\s*";
            // DOTALL regex: the assignment's case runs x=y+5, then if(x>10) moves to the motor's
            // state and else back to the assignment's own state, then break; the motor's case must
            // appear later.
            assertTrue(codigo[0].matches("(?s).*case E" + a.getId() + ":\\s*x=y\\+5;\\s*" + si + "else\\{\\s*estado = E" + a.getId() + ";\\s*}\\s*break;.*case E" + m.getId() + ":.*"), codigo[0]);
        });
        Arranque.compilaConNbc(codigo[0]);
    }

    @Test
    void compararConYNoDejaBorrarSuDeclaracionPeroSiOtroBloque() throws Exception {
        Arranque.enEDT(() -> {
            declaraXYZ(o);
            BloqueCondicion c = coloca(o, new BloqueCondicion(o, new Point(300, 240)));
            BloqueMotor m = coloca(o, new BloqueMotor(o, new Point(450, 340)));
            // The variable at index 1 is y, so the condition reads x!=y.
            edita(c, "!=", o.getVariableFromIndex(1), 0);
            acepta(BloqueCondicion.bCondicionF);
            assertEquals("x!=y", c.getCadenaC());
            // The condition keeps the declared variable object itself, not an equal copy.
            assertSame(o.getVariableFromIndex(1), c.c.identificador2);

            o.setCurrentDrag(m);
            // Blocks are deleted through the current drag. The motor goes, but the declaration at
            // index 0 stays because the condition still uses y.
            o.eliminaCurrentDrag();
            assertFalse(o.getBloques().contains(m));
            Bloque d = o.getBloques().get(0);
            assertTrue(d instanceof BloqueDeclaracion);
            o.setCurrentDrag(d);
            o.eliminaCurrentDrag();
            assertTrue(o.getBloques().contains(d));
        });
    }

    @Test
    void unaSegundaCondicionTomaLaComparacionDeLaPrimeraSoloAlElegirSuComentario() throws Exception {
        Arranque.enEDT(() -> {
            declaraXYZ(o);
            BloqueCondicion c1 = coloca(o, new BloqueCondicion(o, new Point(300, 140)));
            BloqueCondicion c2 = coloca(o, new BloqueCondicion(o, new Point(300, 240)));
            edita(c1, "<=", null, 7);
            CondicionGrafica g = BloqueCondicion.bCondicionF.cGrafica;
            // Naming a comment poco on c1's open window; once the edit closes, c1's getCadenaC
            // shows that name.
            g.jComentario.setSelectedItem("poco");
            // Editing c2 while c1's window is open keeps c1's edits in c1.
            c2.edita();
            // The first c2.edita closes the window without opening it for c2; the second call
            // opens it.
            assertFalse(BloqueCondicion.bCondicionF.isVisible());
            assertEquals("poco", c1.getCadenaC());

            c2.edita();
            assertNotSame(c1.c, c2.c);
            // c2 starts with its own condition and an empty panel whose operator defaults to ==;
            // choosing poco loads c1's <= and 7.
            assertNull(g.jComentario.getSelectedItem());
            assertEquals("==", g.jCondicion.getSelectedItem());
            g.jComentario.setSelectedItem("poco");
            assertEquals("<=", g.jCondicion.getSelectedItem());
            assertEquals("7", g.jConstante.getText());
            acepta(BloqueCondicion.bCondicionF);
            // After Aceptar, c2 shares c1's condition object, so a later edit of either changes
            // both.
            assertSame(c1.c, c2.c);
            assertEquals("x<=7;\n", c2.c.getCuerpoC(c2));
        });
    }

    @Test
    void sinVariablesLaCondicionYConGlobalesLaAsignacionAlertan() throws Exception {
        Arranque.enEDT(() -> {
            BloqueCondicion c = coloca(o, new BloqueCondicion(o, new Point(300, 140)));
            c.edita();
            // With nothing declared, edita alerts and leaves the window hidden.
            assertTrue(Arranque.alerta().contains("no existen variables"), Arranque.alerta());
            assertFalse(BloqueCondicion.bCondicionF.isVisible());
            alertaOculta();

            // Even with globals on, nothing was declared, so the assignment must alert and keep
            // its window closed.
            Main.setGlobal(true);
            BloqueAsignacion2 a = coloca(o, new BloqueAsignacion2(o, new Point(300, 240)));
            a.edita();
            assertTrue(Arranque.alerta().contains("No existen variables"), Arranque.alerta());
            for (Window w : Window.getWindows()) {
                assertFalse(w instanceof BloqueAsignacionFrame2 && w.isVisible());
            }
        });
    }

    /**
     * Hides every JFrame titled Error but does not dispose it.
     */
    static void alertaOculta() {
        for (Window w : Window.getWindows()) {
            if (w instanceof JFrame && "Error".equals(((JFrame) w).getTitle())) {
                w.setVisible(false);
            }
        }
    }
}
