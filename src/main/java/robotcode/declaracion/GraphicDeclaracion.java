/*
 * Holds the input widgets for one declared variable and copies them to and from a Variable through
 * get and set. The sensor-type combo mixes TipoSensor values with TipoSensorUsuario objects.
 * verificaSiNuevo inspects that choice and either shows the single pin combo, opens the shared
 * new-sensor dialog, or grows the panel with one extra pin row per additional pin of a user
 * sensor. jPanel's first two components are the main pin combo and its label, and everything after
 * them is rebuilt on each check.
 */
package robotcode.declaracion;

import java.awt.Dimension;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import robotcode.enums.TipoSeleccionVariable;
import robotcode.enums.Util;

class GraphicDeclaracion {

    JTextField jNombre;

    public String toString() {
        return jNombre.getText().toString();
    }

    JComboBox jTipo,
            jTamano,
            jSensor,
            jNSensor,
            jTipoSensor;
    JPanel jPanel;
    /**
     * Layout sizes in pixels: pad is the margin and hText the height of a row, so each row takes
     * 40.
     */
    static int pad = 10;
    static int hText = 30;
    /**
     * Static, so every declaration window shares one new-sensor dialog, created on first need;
     * gDeclaracion points it at the window that opened it last.
     */
    static JNuevoSensor jNuevoSensor;

    /**
     * Builds the widgets; BloqueDeclaracionLegoFrame lays them out and fills them with inicializa.
     * jPanel holds the pin row, and agregaCampos adds the extra pins below it.
     */
    public GraphicDeclaracion(Variable[] v) {
        jNombre = new JTextField(10);
        jTipo = new JComboBox();
        // Same order as getTypeToString: 0 short, 1 long, any other plain int.
        jTamano = new JComboBox(new String[]{"short", "long", "int"});
        jSensor = new JComboBox();
        jNSensor = new JComboBox();
        jTipoSensor = new JComboBox();
        jPanel = new JPanel(null);
        JLabel jtexto = new JLabel("Pin:");
        jtexto.setBounds(pad, 0, 100, hText);
        jNSensor.setBounds(100 + pad, 0, 100, hText);
        jPanel.add(jNSensor);
        jPanel.add(jtexto);
        jPanel.setPreferredSize(new Dimension(200 + pad, hText + pad));
    }

    void inicializa(Variable v) {
        Util.llenaCombo(jTipo, Tipo.values(), 0, 0);
        v.llenaComboTipoSensor(jTipoSensor);
        v.llenaComboSensor(jSensor);
        v.llenaPines(jNSensor);
    }

    void verificaSiNuevo(Variable v) {
        // Quita los pines extra del sensor de usuario anterior.
        while (jPanel.getComponentCount() > 2) {
            jPanel.remove(2);
        }
        jPanel.setPreferredSize(new Dimension(200 + pad, hText + pad));
        TipoSensor s = null;
        TipoSensorUsuario su = null;
        try {
            // The cast throws ClassCastException when the entry is a TipoSensorUsuario, which
            // routes to the extra-pin layout.
            s = (TipoSensor) jTipoSensor.getSelectedItem();
        } catch (Exception e) {
            //Un sensor de usuario fue seleccionado
            su = (TipoSensorUsuario) jTipoSensor.getSelectedItem();
            reorganizaVentana(su, v);
            return;
        }

        if (s != TipoSensor.nuevo) {
            jNSensor.setVisible(true);
        } else {
            verificaExistenciajNuevoSensor();
            jNuevoSensor.gDeclaracion = this;
            jNuevoSensor.setVisible(true);
        }
    }

    void verificaExistenciajNuevoSensor() {
        if (jNuevoSensor == null) {
            jNuevoSensor = new JNuevoSensor();
        }
    }

    void actualizaDatosSensor() {
        // Entry 0 of the sensor combo disables the pin and sensor-type choices.
        if (jSensor.getSelectedIndex() == 0) {
            jNSensor.setEnabled(false);
            jTipoSensor.setEnabled(false);
        } else {
            jNSensor.setEnabled(true);
            jTipoSensor.setEnabled(true);
        }
    }

    void get(Variable v) {
        v.pin = (TipoPin) jNSensor.getSelectedItem();
        v.nombre = jNombre.getText();
        // Size and type are stored as combo indexes and restored by set through the same indexes,
        // so the order of entries in jTamano and jTipo must stay fixed.
        v.tamano = jTamano.getSelectedIndex();
        v.tipo = jTipo.getSelectedIndex();
        v.tipoVar = (TipoSeleccionVariable) jSensor.getSelectedItem();
        // A user sensor is kept as the "nuevo" type plus the sensor itself.
        if (jTipoSensor.getSelectedItem() instanceof TipoSensorUsuario) {
            v.sensorUsuario = (TipoSensorUsuario) jTipoSensor.getSelectedItem();
            v.tipoSensor = TipoSensor.nuevo;
        } else {
            v.sensorUsuario = null;
            v.tipoSensor = (TipoSensor) jTipoSensor.getSelectedItem();
        }
    }

    void set(Variable v) {
        jNombre.setText(v.nombre);
        jTamano.setSelectedIndex(v.tamano);
        jTipo.setSelectedIndex(v.tipo);
        Util.setSelectedObject(v.tipoVar, jSensor);
        Util.setSelectedObject(v.sensorUsuario != null ? v.sensorUsuario : v.tipoSensor, jTipoSensor);
        Util.setSelectedObject(v.pin, jNSensor);
    }

    private void reorganizaVentana(TipoSensorUsuario su, Variable v) {
        agregaCampos(su.numeroPines, v);
        // Height is one row per pin, e.g. 3 pins give (30 + 10) * 3 = 120; pack then resizes the
        // window to fit.
        jPanel.setPreferredSize(new Dimension(200 + pad, (hText + pad) * su.numeroPines));
        SwingUtilities.getWindowAncestor(jPanel).pack();

    }

    public void agregaCampos(int pines, Variable v) {
        if (pines == 0) {
            jNSensor.setVisible(false);
            return;
        }

        if (pines == 1) {
            jNSensor.setVisible(true);
            return;
        }

        // Row i sits at (hText + pad) * i, so 3 pins add Pin 1 at y 40 and Pin 2 at y 80, each
        // with its own combo filled with the variable's pins.
        for (int i = 1; i < pines; i++) {
            JComboBox jCombo = NuevoComboPinesVariable(v);
            JLabel jtexto = new JLabel("Pin " + i + ":");
            jtexto.setBounds(pad, (hText + pad) * i, 100, hText);
            jCombo.setBounds(100 + pad, (hText + pad) * i, 100, hText);
            jPanel.add(jCombo);
            jPanel.add(jtexto);
        }
    }

    private JComboBox NuevoComboPinesVariable(Variable v) {
        JComboBox c = new JComboBox();
        v.llenaPines(c);
        return c;
    }
}
