/*
 * Each test builds its blocks straight into the shared diagram o, setting their fields through the
 * reader methods a file load uses. It then generates the code and compares it with every
 * whitespace character removed, so indentation and line breaks do not matter. Diagrams expected to
 * be valid are also compiled with nbc. Before each test, Arranque.inicia resets the mode to NXC
 * with debugging off and a new diagram.
 */
package robotcode;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.StringReader;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import robotcode.condicion.BloqueCondicion;
import robotcode.declaracion.BloqueDeclaracion;
import robotcode.declaracion.Variable;
import robotcode.enums.Modo;
import robotcode.enums.TipoDato;
import robotcode.inicio.BloqueInicio;
import robotcode.motor.BloqueMotor;

/**
 * The generator's rules: one numbered state per block with its #define, the two branches of a
 * condition, the end of the program, the debug lines and the errors it raises.
 */
class CompilaCReglasTest {
    ObjetosParaEventoBloque o;

    @BeforeEach
    void inicia() throws Exception {
        Arranque.inicia();
        o = Main.getObjetoParaBloque();
    }

    /**
     * The start block is added and registered as the diagram's start, but it is not dragged.
     */
    BloqueInicio inicio() {
        BloqueInicio b = new BloqueInicio(o, new Point(300, 20));
        o.s.add(b);
        o.setBloqueInicio(b);
        return b;
    }

    /**
     * A motor block on the given port at 50%, with the state id a drag gives it.
     */
    BloqueMotor motor(String puerto) {
        BloqueMotor b = new BloqueMotor(o, new Point(300, 100));
        b.iniciaArrastra(new MouseEvent(o.ventana, MouseEvent.MOUSE_PRESSED, 0, 0, 300, 100, 1, false));
        b.leeDespachaHijos(TipoDato.mnMotor, new String[]{"mnMotor", "0", puerto});
        b.leeDespachaHijos(TipoDato.mvelocidad, new String[]{"mvelocidad", "0", "50"});
        o.s.add(b);
        return b;
    }

    /**
     * A declaration block holding one variable, read as a saved file gives it.
     */
    void declara(String variable) throws Exception {
        // The caller separates lines with ';', so "vnombre:x;vnuevo:false" becomes two lines
        // before the parse.
        o.sAtributos.push(Variable.lee(new BufferedReader(new StringReader(variable.replace(';', '\n') + "\nfinDeVariable:\n"))));
        BloqueDeclaracion d = new BloqueDeclaracion(o, new Point(500, 20));
        // Slot 0 takes variable index 0, and slots 1 to 3 take -1; the block's references are then
        // updated as after a load.
        for (int i = 0; i < 4; i++) {
            d.leeDespachaHijos(TipoDato.iVariable, new String[]{"iVariable", "" + i, i == 0 ? "0" : "-1"});
        }
        ((Bloque) d).actualizaSiguenteConSID();
        o.s.add(d);
    }

    /**
     * The one-element array carries the text out of the lambda, which cannot assign a local
     * variable.
     */
    static String genera() throws Exception {
        String[] codigo = new String[1];
        Arranque.enEDT(() -> codigo[0] = Arranque.genera());
        return codigo[0];
    }

    /**
     * The \s class also removes line breaks, so whole blocks of code compare as one string.
     */
    static String sinEspacios(String s) {
        return s.replaceAll("\\s", "");
    }

    @Test
    void cadaBloqueEsUnEstadoConSuDefineAunAlInsertarUnoNuevo() throws Exception {
        BloqueInicio bi = inicio();
        BloqueMotor m1 = motor("A");
        BloqueMotor m2 = motor("B");
        SwingUtilities.invokeAndWait(() -> {
            Arranque.enlaza(bi, m1);
            Arranque.enlaza(m1, m2);
        });
        String codigo = sinEspacios(genera());
        // Without spaces, "#define E1 1" and "#define E2 2" become this string. The program starts
        // in E1, the state of the first motor.
        assertTrue(codigo.contains("#defineE11#defineE22"), codigo);
        assertTrue(codigo.contains("intestado=E1;"), codigo);
        assertTrue(codigo.contains("caseE1:") && codigo.contains("estado=E2;break;caseE2:"), codigo);
        // A block put between the start and the chain already generated: the whole chain is
        // generated again after it.
        BloqueMotor m3 = motor("C");
        SwingUtilities.invokeAndWait(() -> {
            Arranque.enlaza(bi, m3);
            Arranque.enlaza(m3, m1);
        });
        String nuevo = genera();
        codigo = sinEspacios(nuevo);
        // m3, made third, gets E3; the start now enters E3, whose case jumps to E1, and the old
        // chain still generates after it.
        assertTrue(codigo.contains("intestado=E3;") && codigo.contains("estado=E1;break;caseE1:") && codigo.contains("caseE2:"), nuevo);
        Arranque.compilaConNbc(nuevo);
    }

    @Test
    void laCondicionSaltaAlEstadoDeCadaRama() throws Exception {
        BloqueInicio bi = inicio();
        declara("vnombre:x;vnuevo:false;vpin:S1;vtipo:0;vtamano:2;vtipoVar:variable");
        BloqueMotor m1 = motor("A");
        BloqueCondicion c = new BloqueCondicion(o, new Point(300, 200));
        o.s.add(c);
        BloqueMotor m2 = motor("B");
        // The condition reads x > 20. identificador1 is variable 0 (x), and identificador2 is -1,
        // so constante 20 is compared instead.
        c.leeDespachaHijos(TipoDato.condicion, new String[]{"condicion", ">"});
        c.leeDespachaHijos(TipoDato.identificador1, new String[]{"identificador1", "0"});
        c.leeDespachaHijos(TipoDato.identificador2, new String[]{"identificador2", "-1"});
        c.leeDespachaHijos(TipoDato.constante, new String[]{"constante", "20"});
        // The false branch is given as m1's index in o.s, so a false test returns to m1's state.
        c.leeDespachaHijos(TipoDato.falso, new String[]{"falso", "" + o.s.indexOf(m1)});
        SwingUtilities.invokeAndWait(() -> {
            ((Bloque) c).actualizaSiguenteConSID();
            Arranque.enlaza(bi, m1);
            Arranque.enlaza(m1, c);
            Arranque.enlaza(c, m2);
        });
        String programa = genera();
        String codigo = sinEspacios(programa);
        // A true test goes on to m2's state E2, and a false one goes back to E1.
        assertTrue(codigo.contains("caseE1:") && codigo.contains("if(x>20){estado=E2;}else{estado=E1;}break;caseE2:"), programa);
        Arranque.compilaConNbc(programa);
    }

    @Test
    void elUltimoBloqueTerminaElProgramaYLaDepuracionMuestraLosSensores() throws Exception {
        String sonar = "vnombre:dist;vnuevo:false;vpin:S1;vtipo:0;vtamano:2;vtipoSensor:sonar;vtipoVar:sensor";
        // Debug mode adds lines that read and show the sensors.
        SwingUtilities.invokeAndWait(() -> Main.setDepuracion(true));
        BloqueInicio bi = inicio();
        declara(sonar);
        BloqueMotor m1 = motor("A");
        Arranque.enlaza(bi, m1);
        String nxc = genera();
        String codigo = sinEspacios(nxc);
        // The states run inside while(corriendo); the last block sets corriendo to 0, which ends
        // the loop.
        assertTrue(codigo.contains("while(corriendo){") && codigo.contains("corriendo=0;break;}}}"), nxc);
        // In debug mode, the sonar is read into dist, its value is printed on the first LCD line,
        // and the current state name is shown at the top.
        assertTrue(codigo.contains("dist=SensorUS(S1);") && codigo.contains("NumOut(50,LCD_LINE1,dist);") && codigo.contains("TextOut(0,0,\"E1"), nxc);
        Arranque.compilaConNbc(nxc);
        // A new diagram drawn in Arduino, after a start block made in NXC.
        SwingUtilities.invokeAndWait(() -> {
            Main.nuevo();
            Main.setModo(Modo.Arduino);
        });
        BloqueInicio ba = inicio();
        declara(sonar);
        Arranque.enlaza(ba, motor("A"));
        String arduino = genera();
        codigo = sinEspacios(arduino);
        // In Arduino mode, the sensor variable must be declared before setup(), and debug output
        // goes to the serial port.
        assertTrue(codigo.indexOf("intdist;") > -1 && codigo.indexOf("intdist;") < codigo.indexOf("voidsetup()"), arduino);
        assertTrue(codigo.contains("Serial.begin(9600);") && codigo.contains("Serial.println(dist);"), arduino);
        // On Arduino, the last block ends the program with exit(0) inside loop().
        assertTrue(codigo.contains("voidloop()") && codigo.contains("exit(0);break;"), arduino);
    }

    @Test
    void sinInicioOCondicionSinVariablesSeAvisa() throws Exception {
        // Arranque.inicia leaves an empty diagram, so generating now must report the missing start
        // block.
        genera();
        assertTrue(Arranque.alerta().contains("No existe bloque de inicio"));
        BloqueInicio bi = inicio();
        declara("vnombre:x;vnuevo:false;vpin:S1;vtipo:0;vtamano:2;vtipoVar:variable");
        BloqueMotor m1 = motor("A");
        // This condition is never given a variable, so generating must report a condition without
        // variables.
        BloqueCondicion c = new BloqueCondicion(o, new Point(300, 200));
        o.s.add(c);
        Arranque.enlaza(bi, m1);
        Arranque.enlaza(m1, c);
        genera();
        assertTrue(Arranque.alerta().contains("condición sin variables"));
    }
}
