/*
 * Fills a BloqueDeclaracion's window and checks the names it registers and the code
 * Arranque.genera produces in each target mode. abre places a start block and a declaration block
 * and opens the window; its rows g[0], g[1] and so on are GraphicDeclaracion panels, and llena
 * sets one row's name, size and kind. Each test starts a new program, runs its steps through
 * Arranque.enEDT, and clicks jAceptar, which registers accepted names in oEVB's attribute list.
 * Invalid or repeated names raise alerts. Mode changes through Main.setModo keep the registered
 * names.
 */
package robotcode.declaracion;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Point;

import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;

import robotcode.Arranque;
import robotcode.Bloque;
import robotcode.Main;
import robotcode.ObjetosParaEventoBloque;
import robotcode.compila.jCompilaC;
import robotcode.enums.Modo;
import robotcode.enums.TipoSeleccionVariable;
import robotcode.inicio.BloqueInicio;

class BloqueDeclaracionLegoFrameTest {
    /**
     * Places a start block and a declaration block on the canvas and opens the declaration window,
     * as a click on the block does.
     */
    static BloqueDeclaracion abre() {
        ObjetosParaEventoBloque o = Main.getObjetoParaBloque();
        BloqueInicio bi = new BloqueInicio(o, new Point(100, 100));
        // Both blocks go into o.s, but only the start block is registered through setBloqueInicio.
        o.s.add(bi);
        o.setBloqueInicio(bi);
        BloqueDeclaracion b = new BloqueDeclaracion(o, new Point(300, 100));
        o.s.add(b);
        b.edita();
        return b;
    }

    static void llena(GraphicDeclaracion g, String nombre, TipoSeleccionVariable clase) {
        g.jNombre.setText(nombre);
        // The size is always int here; the row type is changed separately, through jTipo, where a
        // test needs double.
        g.jTamano.setSelectedItem("int");
        g.jSensor.setSelectedItem(clase);
    }

    @Test
    void declaraUnSonarUnSonidoYUnContadorYNbcCompilaElPrograma() throws Exception {
        Arranque.inicia();
        String[] codigo = new String[1];
        Arranque.enEDT(() -> {
            BloqueDeclaracion b = abre();
            GraphicDeclaracion[] g = b.bAsignacionF.g;
            llena(g[0], "distancia", TipoSeleccionVariable.sensor);
            g[0].jTipoSensor.setSelectedItem(TipoSensor.sonar);
            g[0].jNSensor.setSelectedItem(TipoPin.S4);
            llena(g[1], "contador", TipoSeleccionVariable.variable);
            llena(g[2], "ruido", TipoSeleccionVariable.sensor);
            g[2].jTipoSensor.setSelectedItem(TipoSensor.sonido);
            g[2].jNSensor.setSelectedItem(TipoPin.S2);
            b.bAsignacionF.jAceptar.doClick();
            assertFalse(b.bAsignacionF.isVisible());
            // toString lists the registered names in row order, each followed by a comma and a
            // space.
            assertEquals("distancia, contador, ruido, ", b.toString());
            String c = Arranque.genera();
            assertTrue(c.contains("int distancia;") && c.contains("int contador;"), c);
            // The sound sensor on S2 is read as Sensor(IN_2).
            assertTrue(c.contains("ruido= Sensor(IN_2);"), c);
            // The sonar read must come after the first while(, which puts it in the loop rather
            // than before it.
            assertTrue(c.indexOf("SensorUS (S4)") > c.indexOf("while("), c);
            codigo[0] = c;
        });
        Arranque.compilaConNbc(codigo[0]);
    }

    @Test
    void alCambiarDeLenguajeConservaLosNombresYArduinoOfreceSusPines() throws Exception {
        Arranque.inicia();
        Arranque.enEDT(() -> {
            BloqueDeclaracion b = abre();
            llena(b.bAsignacionF.g[0], "distancia", TipoSeleccionVariable.sensor);
            llena(b.bAsignacionF.g[1], "contador", TipoSeleccionVariable.variable);
            llena(b.bAsignacionF.g[2], "dd", TipoSeleccionVariable.variable);
            b.bAsignacionF.g[2].jTipo.setSelectedItem(Tipo.doble);
            b.bAsignacionF.jAceptar.doClick();
            assertTrue(Arranque.genera().contains("double dd;"));
            // Switching to RobotC and then Arduino keeps all three names and dd's double
            // declaration.
            Main.setModo(Modo.RobotC);
            assertEquals("distancia, contador, dd, ", b.toString());
            Main.setModo(Modo.Arduino);
            assertEquals("distancia, contador, dd, ", b.toString());
            assertTrue(Arranque.genera().contains("double dd;"));
            // Still three attributes, so the mode changes did not register the names a second
            // time.
            assertEquals(3, b.oEVB.getSAtributos().size());
            JComboBox pines = b.bAsignacionF.g[0].jNSensor;
            // In Arduino mode the pin list runs from D0 to D13.
            assertEquals(TipoPin.D0, pines.getItemAt(0));
            assertEquals(TipoPin.D13, pines.getItemAt(pines.getItemCount() - 1));
        });
    }

    @Test
    void enRobotCYAnsiCCadaSensorLeeSuTipo() throws Exception {
        Arranque.inicia();
        Arranque.enEDT(() -> {
            Main.setModo(Modo.RobotC);
            BloqueDeclaracion b = abre();
            // Rows 0 to 3 become sensors s0 to s3, each of one of these types.
            TipoSensor[] t = {TipoSensor.luz, TipoSensor.sonido, TipoSensor.temperatura, TipoSensor.color};
            for (int i = 0; i < 4; i++) {
                llena(b.bAsignacionF.g[i], "s" + i, TipoSeleccionVariable.sensor);
                b.bAsignacionF.g[i].jTipoSensor.setSelectedItem(t[i]);
            }
            b.bAsignacionF.jAceptar.doClick();
            String c = Arranque.genera();
            // No sensor assignment may be left without a source, which would print as "= ;".
            assertFalse(c.contains("= ;"), c);
            assertTrue(c.contains("= sensorLightActive;") && c.contains("= sensorSoundDB;"), c);
            // Sin ventana de codigo la cabecera queda vacia.
            jCompilaC jCC = Bloque.jCC;
            // Bloque.jCC is static, so it is put back in finally for the tests that follow.
            Bloque.jCC = null;
            try {
                assertEquals("", b.v[0].getCabezaC(b));
            } finally {
                Bloque.jCC = jCC;
            }
            Main.setModo(Modo.ANSIC);
            c = Arranque.genera();
            // In ANSIC each sensor is read by its type name and the pos_ variable of its row.
            assertTrue(c.contains("read_sensor(\"luz\",pos_s0);") && c.contains("read_sensor(\"temperatura\",pos_s2);"), c);
        });
    }

    @Test
    void unNombreInvalidoOUnDuplicadoAlertanYNoSeRegistran() throws Exception {
        Arranque.inicia();
        Arranque.enEDT(() -> {
            BloqueDeclaracion b = abre();
            // A leading digit and a space are both rejected; b.edita reopens the window before the
            // next try.
            for (String nombre : new String[]{"2x", "a b"}) {
                b.bAsignacionF.g[0].jNombre.setText(nombre);
                b.bAsignacionF.jAceptar.doClick();
                assertTrue(Arranque.alerta().contains("no es valido"), nombre);
                assertTrue(b.oEVB.getSAtributos().isEmpty(), nombre);
                b.edita();
            }
            b.bAsignacionF.g[0].jNombre.setText("contador");
            b.bAsignacionF.g[1].jNombre.setText("contador");
            // Both rows are named contador: the first is registered and the second raises ya
            // existe.
            b.bAsignacionF.jAceptar.doClick();
            assertTrue(Arranque.alerta().contains("ya existe"));
            assertEquals(1, b.oEVB.getSAtributos().size());
            b.edita();
            b.bAsignacionF.g[1].jNombre.setText("contador2");
            b.bAsignacionF.jAceptar.doClick();
            // After renaming, row 1 is registered second, behind contador.
            assertEquals("contador2", b.oEVB.getSAtributos().get(1).toString());
        });
    }

    @Test
    void unSensorNuevoSeOfreceAgregaSusPinesYSeLee() throws Exception {
        Arranque.inicia();
        Arranque.enEDT(() -> {
            BloqueDeclaracion b = abre();
            GraphicDeclaracion g = b.bAsignacionF.g[2];
            llena(g, "rumbo", TipoSeleccionVariable.sensor);
            // Choosing nuevo opens the static JNuevoSensor; naming it brujula with 2 pins and
            // clicking Aceptar makes it the row's selected sensor type.
            g.jTipoSensor.setSelectedItem(TipoSensor.nuevo);
            JNuevoSensor n = GraphicDeclaracion.jNuevoSensor;
            assertTrue(n.isVisible());
            n.jNombre.setText("brujula");
            n.jPines.setValue(2);
            n.jAceptar.doClick();
            assertEquals("brujula", g.jTipoSensor.getSelectedItem().toString());
            int combos = 0;
            for (Component c : g.jPanel.getComponents()) {
                combos += c instanceof JComboBox ? 1 : 0;
            }
            // The row's jPanel now holds exactly two combo boxes, matching the two pins.
            assertEquals(2, combos);
            b.bAsignacionF.jAceptar.doClick();
            String c = Arranque.genera();
            // A user sensor adds an inicializa_ call and is read through lee_ with its name.
            assertTrue(c.contains("inicializa_brujula();") && c.contains("rumbo= lee_brujula();"), c);
            b.v[2].sensorUsuario = null;
            // Clearing sensorUsuario on row 2's declaration removes brujula from the generated
            // code.
            assertFalse(Arranque.genera().contains("brujula"));
        });
    }
}
