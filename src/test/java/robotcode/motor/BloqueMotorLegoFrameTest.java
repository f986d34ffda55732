/*
 * Configures motor blocks through the edit window each target mode opens, then checks the block's
 * label, its motor settings and the code Arranque.genera produces. motor places a block with its
 * state id and links the first one from a start block; edita switches mode with Main.setModo and
 * opens the window, whose MotorGrafico panel holds motor, speed, condition and stop controls.
 * BloqueMotor.bMotorF is a single static window reused for every block, so its panel is read after
 * each opening. The Arduino tests also open JConfiguracionMotorArduino through Configurar motores
 * and reach its private fields by reflection.
 */
package robotcode.motor;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import robotcode.Arranque;
import robotcode.Main;
import robotcode.MainJFrame;
import robotcode.ObjetosParaEventoBloque;
import robotcode.declaracion.TipoPin;
import robotcode.enums.Modo;
import robotcode.inicio.BloqueInicio;

/**
 * Edits motor blocks through their windows (BloqueMotorLegoFrame, JMotorANSIC and the Arduino pin
 * configuration) and reads the code of the state they generate.
 */
class BloqueMotorLegoFrameTest {
    MainJFrame v;
    ObjetosParaEventoBloque o;

    @BeforeEach
    void inicia() throws Exception {
        v = Arranque.inicia();
        o = Main.getObjetoParaBloque();
    }

    /**
     * A motor block with its state id, as the palette leaves it; the first one gets the arrow from
     * a start block.
     */
    BloqueMotor motor(int y) {
        BloqueMotor b = new BloqueMotor(o, new Point(300, y));
        // The event's values are all zero; the call assigns the state id that the generated case
        // labels use.
        b.iniciaArrastra(new MouseEvent(v, 0, 0, 0, 0, 0, 0, false));
        o.s.add(b);
        // Only the first call finds no start block, so only the first motor gets an incoming
        // arrow; later motors stay unlinked.
        if (o.getBloqueInicio() == null) {
            BloqueInicio bi = new BloqueInicio(o, new Point(300, 40));
            o.s.add(bi);
            o.setBloqueInicio(bi);
            bi.siguiente = b;
            bi.flecha = true;
        }
        return b;
    }

    /**
     * Switches the target with the blocks already on the canvas and clicks the block open.
     */
    MotorGrafico edita(Modo modo, BloqueMotor b) {
        Main.setModo(modo);
        b.edita();
        // The cast is used for NXC, RobotC and Arduino; the ANSIC test reads a JMotorANSIC
        // instead.
        return ((BloqueMotorLegoFrame) BloqueMotor.bMotorF).motorGrafico;
    }

    static void acepta(Object ventana) {
        Arranque.boton(((JFrame) ventana).getContentPane(), "Aceptar").doClick();
    }

    @Test
    void motorAConTiempoYAltoSeVeEnElBloqueYNbcCompilaSuPrograma() throws Exception {
        String[] c = new String[1];
        Arranque.enEDT(() -> {
            BloqueMotor b = motor(150);
            MotorGrafico g = edita(Modo.NXC, b);
            g.jM.setSelectedItem(TipoPinMotor.A);
            g.jV.setValue(70);
            // Condition index 2 with 1000 in jSC, speed 70 and stop checked give the label
            // motorA=70 x 1000ms.
            g.jC.setSelectedIndex(2);
            g.jSC.setValue(1000);
            g.jCheckAlto.setSelected(true);
            acepta(BloqueMotor.bMotorF);
            assertFalse(BloqueMotor.bMotorF.isVisible());
            assertEquals("motorA=70 x 1000ms", b.toString());
            c[0] = Arranque.genera();
        });
        // These checks run after enEDT returns, on the text copied out through c.
        assertTrue(c[0].contains("OnFwd(OUT_A,70);\n"), c[0]);
        assertTrue(c[0].contains("Wait(1000);\n"), c[0]);
        assertTrue(c[0].contains("Off(OUT_A);\n"), c[0]);
        Arranque.compilaConNbc(c[0]);
    }

    @Test
    void laCondicionEnGradosRotaElMotorYLaDeTiempoEsperaEnRobotCSinPerderElAlto() throws Exception {
        Arranque.enEDT(() -> {
            BloqueMotor b = motor(150);
            MotorGrafico g = edita(Modo.NXC, b);
            g.jM.setSelectedItem(TipoPinMotor.A);
            // Condition index 1 switches to degrees: jSC's maximum becomes 720 and the label reads
            // Hasta 360 grados, while speed stays at its default of 70.
            g.jC.setSelectedIndex(1);
            g.jCheckAlto.setSelected(true);
            assertEquals(720, g.jSC.getMaximum());
            assertEquals("Hasta 360 grados", g.jCT.getText());
            acepta(BloqueMotor.bMotorF);
            assertEquals("motorA=70 x 360°", b.toString());
            // In NXC the degree condition becomes a single RotateMotorEx call rather than OnFwd
            // and Wait.
            assertTrue(Arranque.genera().contains("RotateMotorEx(OUT_A,70,360,0,false,true);\n"));

            g = edita(Modo.RobotC, b);
            // Reopening in RobotC keeps the stop box set during the NXC edit.
            assertTrue(g.jCheckAlto.isSelected());
            g.jC.setSelectedIndex(2);
            g.jSC.setValue(1000);
            acepta(BloqueMotor.bMotorF);
            String c = Arranque.genera();
            // RobotC sets the motor array entry and waits with wait1Msec.
            assertTrue(c.contains("motor[motorA] = 70;\n"), c);
            assertTrue(c.contains("wait1Msec(1000);\n"), c);
        });
    }

    @Test
    void unMotorSincronizadoConCUsaAmbasSalidasYNoSePuedeSincronizarConsigo() throws Exception {
        Arranque.enEDT(() -> {
            BloqueMotor b = motor(150);
            MotorGrafico g = edita(Modo.NXC, b);
            g.jM.setSelectedItem(TipoPinMotor.A);
            // The sync list leaves out the chosen motor A, so a motor cannot be synced with
            // itself.
            assertEquals(-1, ((javax.swing.DefaultComboBoxModel) g.jSincrono.getModel()).getIndexOf(TipoPinMotor.A));
            g.jSincrono.setSelectedItem(TipoPinMotor.C);
            // A turn ratio of 20 shows in the label and becomes the last OnFwdSync argument.
            g.jSliderSincrono.setValue(20);
            assertEquals("con 20 de Turn Ratio", g.jLabelSincrono.getText());
            acepta(BloqueMotor.bMotorF);
            // getMorot lists both motors, one per line.
            assertEquals("motorA=70\nmotorC=sincrono(20)", b.getMorot().toString());
            assertTrue(Arranque.genera().contains("OnFwdSync(OUT_AC,70, 20);\n"));
        });
    }

    @Test
    void enArduinoElServoConfiguradoSeDeclaraYUnMotorSinConfigurarAvisa() throws Exception {
        Arranque.enEDT(() -> {
            BloqueMotor b = motor(150);
            MotorGrafico g = edita(Modo.Arduino, b);
            g.jM.setSelectedItem(TipoPinMotor.A);
            g.jC.setSelectedIndex(2);
            g.jSC.setValue(1000);
            g.jCheckAlto.setSelected(true);
            Arranque.boton(((JFrame) BloqueMotor.bMotorF).getContentPane(), "Configurar motores").doClick();
            JConfiguracionMotorArduino conf = null;
            for (Window w : Window.getWindows()) {
                if (w instanceof JConfiguracionMotorArduino && w.isVisible()) {
                    conf = (JConfiguracionMotorArduino) w;
                }
            }
            // The pin combo is private, so reflection is used to select D9 on it.
            java.lang.reflect.Field pin = JConfiguracionMotorArduino.class.getDeclaredField("jComboPinControl");
            pin.setAccessible(true);
            ((JComboBox) pin.get(conf)).setSelectedItem(TipoPin.D9);
            acepta(conf);
            acepta(BloqueMotor.bMotorF);
            String c = Arranque.genera();
            // Motor A has a configuration, so generating raises no alert.
            assertNull(Arranque.alerta());
            for (String s : new String[] {"#include <Servo.h>\n", "#define D9 9\n", "Servo servoA;", "servoA.attach(D9);", "mueveServo(servoA, 70);"}) {
                assertTrue(c.contains(s), s + " en\n" + c);
            }
            // The delay must come before the stop call, and the stop call must appear exactly
            // once.
            assertTrue(c.indexOf("delay(1000)") < c.indexOf("altoServo("), c);
            assertEquals(c.indexOf("altoServo("), c.lastIndexOf("altoServo("), c);

            // Motor B has no configuration: no servoB code is generated and an alert names B.
            g = edita(Modo.Arduino, b);
            g.jM.setSelectedItem(TipoPinMotor.B);
            acepta(BloqueMotor.bMotorF);
            assertFalse(Arranque.genera().contains("servoB"));
            assertEquals("Error: el motor B no está definido. Favor de configurarlo", Arranque.alerta());
        });
    }

    @Test
    void enAnsiCLosSlidersDanLaLlamadaMvConPuntoDecimal() throws Exception {
        Arranque.enEDT(() -> {
            BloqueMotor b = motor(150);
            Main.setModo(Modo.ANSIC);
            b.edita();
            MotorGraficoANSIC g = ((JMotorANSIC) BloqueMotor.bMotorF).motorGrafico;
            g.jComboSeleccion.setSelectedIndex(0);
            g.jSliderTheta.setValue(50);
            g.jSliderDistancia.setValue(20);
            acepta(BloqueMotor.bMotorF);
            // The two slider values are printed with a decimal point and three decimals.
            assertTrue(Arranque.genera().contains("mv (1.571, 0.200);\n"));
        });
    }

    @Test
    void unSegundoBloqueTomaElMotorDelComentarioSoloAlElegirlo() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            BloqueMotor b1 = motor(150);
            BloqueMotor b2 = motor(250);
            MotorGrafico g = edita(Modo.NXC, b1);
            g.jM.setSelectedItem(TipoPinMotor.B);
            g.jV.setValue(40);
            // Names a comment avanza on b1's motor settings.
            g.jComentario.setSelectedItem("avanza");
            acepta(BloqueMotor.bMotorF);

            b2.edita();
            g = ((BloqueMotorLegoFrame) BloqueMotor.bMotorF).motorGrafico;
            assertNotSame(b1.getMorot(), b2.getMorot());
            // b2 starts with its own settings set to Ninguno; choosing avanza loads motor B into
            // the panel, and after Aceptar b2 shares b1's object.
            assertEquals(TipoPinMotor.Ninguno, g.jM.getSelectedItem());
            g.jComentario.setSelectedItem("avanza");
            assertEquals(TipoPinMotor.B, g.jM.getSelectedItem());
            acepta(BloqueMotor.bMotorF);
            assertSame(b1.getMorot(), b2.getMorot());
            assertEquals("motorB=40", b2.getMorot().toString());
        });
    }

    /**
     * Reads a private field by name; a wrong name throws NoSuchFieldException.
     */
    static Object campo(JConfiguracionMotorArduino conf, String nombre) throws Exception {
        java.lang.reflect.Field f = JConfiguracionMotorArduino.class.getDeclaredField(nombre);
        f.setAccessible(true);
        return f.get(conf);
    }

    /**
     * Returns the first visible configuration window after the click, or null if none opened.
     */
    static JConfiguracionMotorArduino configura() {
        Arranque.boton(((JFrame) BloqueMotor.bMotorF).getContentPane(), "Configurar motores").doClick();
        for (Window w : Window.getWindows()) {
            if (w instanceof JConfiguracionMotorArduino && w.isVisible()) {
                return (JConfiguracionMotorArduino) w;
            }
        }
        return null;
    }

    @Test
    void enArduinoAltoTodosDetieneCadaMotorDirectoEnCadaGeneracion() throws Exception {
        Arranque.enEDT(() -> {
            BloqueMotor b = motor(150);
            MotorGrafico g = edita(Modo.Arduino, b);
            g.jM.setSelectedItem(TipoPinMotor.A);
            g.jCheckAltoTodos.setSelected(true);
            JConfiguracionMotorArduino conf = configura();
            // B and then A are both set to directa, so B is configured even though no block uses
            // it.
            for (TipoPinMotor m : new TipoPinMotor[] {TipoPinMotor.B, TipoPinMotor.A}) {
                ((JComboBox) campo(conf, "jComboMotor")).setSelectedItem(m);
                ((JComboBox) campo(conf, "jComboTipoMotor")).setSelectedItem(TipoMotor.directa);
            }
            acepta(conf);
            acepta(BloqueMotor.bMotorF);
            // Generating twice checks that both motors still stop on the second run.
            for (int i = 0; i < 2; i++) {
                String c = Arranque.genera();
                for (String s : new String[] {"Motor motorB;", "motorA.altoMotor(70);", "motorB.altoMotor(70);"}) {
                    assertTrue(c.contains(s), s + " en\n" + c);
                }
            }
        });
    }

    @Test
    void unMotorPasoAPasoYSusRangosSeGuardanYAbrenSinLaVentanaDeConfiguracion() throws Exception {
        // Written by Guardar and read back by Abrir.
        java.io.File f = new java.io.File(Main.path, "pasos.rbc");
        Arranque.enEDT(() -> {
            MotorGrafico g = edita(Modo.Arduino, motor(150));
            g.jM.setSelectedItem(TipoPinMotor.A);
            JConfiguracionMotorArduino conf = configura();
            ((JComboBox) campo(conf, "jComboTipoMotor")).setSelectedItem(TipoMotor.paso_2_Pines);
            ((javax.swing.JTextField) campo(conf, "jTextDistFin")).setText("900");
            acepta(conf);
            acepta(BloqueMotor.bMotorF);
        });
        // Runs off the event thread; conArchivo answers the save chooser with f.
        Arranque.conArchivo(Arranque.boton(v.getJMenuBar().getMenu(0), "Guardar"), f);
        // Como recién arrancado el programa, la ventana de configuración no existe.
        java.lang.reflect.Field ventana = JConfiguracionMotorArduino.class.getDeclaredField("jVentana");
        ventana.setAccessible(true);
        // jVentana is static, so the null target object is enough for reflection to set it.
        ventana.set(null, null);
        Arranque.conArchivo(Arranque.boton(v.getJMenuBar().getMenu(0), "Abrir"), f);
        Arranque.enEDT(() -> {
            // After Abrir the canvas holds two blocks again.
            assertEquals(2, o.s.size());
            // Motor A's type and range come back from the file without the configuration window
            // existing.
            MotorConfiguracion a = JConfiguracionMotorArduino.get(TipoPinMotor.A);
            assertEquals(TipoMotor.paso_2_Pines, a.tipoMotor);
            assertEquals(900, a.rangoDistH);
            assertTrue(Arranque.genera().contains("mueveServo(servoA, 70);"));
            assertNull(Arranque.alerta());
        });
    }
}
