/*
 * Binds a motor block's Swing controls to a Motor object and keeps their enabled state and labels
 * consistent. get copies the widgets into a Motor and set copies a Motor back. updateVentana
 * refills the motor, variable and comment lists. Speed, condition value and sync ratio can each
 * come from a slider or from a combo that holds either a variable or a typed number. While a
 * variable is chosen, its slider is disabled and the numeric field keeps the last literal. The
 * sync group is optional: when jSliderSincrono is null, get and set stop after the basic fields.
 */
package robotcode.motor;

import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSlider;

import robotcode.FrameError;
import robotcode.Main;
import robotcode.ObjetosParaEventoBloque;
import robotcode.enums.Util;

public class MotorGrafico {

    JComboBox jM;
    JComboBox jC;
    JComboBox jPID;
    JSlider jV;
    JSlider jSC;
    JSlider jSliderSincrono;
    JLabel jVT;
    JLabel jCT;
    JLabel jLabelSincrono;
    JComboBox jSincrono;
    JComboBox jComboValorCondicional;
    JComboBox jComboValorMotor;
    JComboBox jComboValorSincrono;
    JCheckBox jCheckAltoTodos;
    JCheckBox jCheckAlto;
    JCheckBox jCheckCoast;
    JComboBox jComentario;

    /**
     * Shows the slider's starting value in its label and makes the comment combo editable, so a
     * new comment can be typed in.
     */
    void init() {
        jVT.setText(jV.getValue() + "");

        if (jComentario == null) {
            FrameError.alerta("Error el JComboBox comentario del motor no fue inicializado ");
        }
        jComentario.setEditable(true);
    }

    MotorGrafico() {

    }

    @Override
    public String toString() {

        return jM.getSelectedItem() + "";
    }

    /**
     * jComboValorMotor is null-checked because it may be absent, while jV and jVT are expected to
     * exist.
     */
    void habilitaMotor(boolean s) {

        jV.setEnabled(s);
        jVT.setEnabled(s);
        if (jComboValorMotor != null) {
            jComboValorMotor.setEnabled(s);
        }

    }

    void habilitaCondicion(boolean s) {
        jC.setEnabled(s);
        jSC.setEnabled(s);
        jCT.setEnabled(s);

        if (jComboValorCondicional != null) {
            jComboValorCondicional.setEnabled(s);
        }
    }

    /**
     * The whole group is skipped when jSliderSincrono is null; the label and both combos are
     * expected whenever the slider exists.
     */
    void habilitaSincrono(boolean s) {
        if (jSliderSincrono != null) {

            jSliderSincrono.setEnabled(s);
            jLabelSincrono.setEnabled(s);

            jSincrono.setEnabled(s);
            jComboValorSincrono.setEnabled(s);
        }
    }

    void habilitaPID(Boolean b) {
        jPID.setEnabled(b);
    }

    /**
     * With Ninguno selected, the speed, sync and PID controls are turned off and only the
     * condition stays on. Otherwise every group is turned on, the sync list is refilled for the
     * chosen motor and the ratio text is refreshed from m.
     */
    void actualizaDatosMotor(Motor m) {
        if (!hayMotor()) {
            habilitaMotor(false);
            habilitaSincrono(false);
            habilitaPID(false);
            habilitaCondicion(true);

        } else {
            habilitaMotor(true);
            habilitaSincrono(true);
            habilitaCondicion(true);
            habilitaPID(true);

            m.llenaComboSincrono(jSincrono, (TipoPinMotor) jM.getSelectedItem());

            actualizaDatosSincrono(m);
        }
    }

    Motor guardaVentanaEnBloque() {
        // Starts from a fresh Motor set to Ninguno, which get then overwrites from the widgets.
        Motor m = Motor.MotorImplementation(TipoPinMotor.Ninguno);
        get(m);

        return m;
    }

    void get(Motor m) {
        if (m == null) {
            return;
        }

        // The basic fields are read before the jSliderSincrono check, so they are stored even when
        // the window has no sync widgets.
        m.nMotor = (TipoPinMotor) jM.getSelectedItem();
        m.nCondicion = jC.getSelectedIndex();

        m.velocidad = jV.getValue();
        m.valorCondicion = jSC.getValue();
        m.nPID = jPID.getSelectedIndex();
        if (jSliderSincrono == null) {
            return;
        }

        m.porcentajeSinronizacion = jSliderSincrono.getValue();
        m.sincronizado = (TipoPinMotor) jSincrono.getSelectedItem();

        // A null result is treated below as "no variable", and in that case the typed combo text
        // is parsed instead.
        m.vCondicion = Util.getValueFromCombo(jComboValorCondicional);

        m.vMotor = Util.getValueFromCombo(jComboValorMotor);

        m.vSincrono = Util.getValueFromCombo(jComboValorSincrono);

        // escribe la velocidad del combo si no hay una variable seleccionada para que no se pierda el valor
        if (m.vMotor == null) {
            Object s = jComboValorMotor.getSelectedItem();
            if (s != null) {
                // Text that is not an integer is ignored and the slider value read earlier stays.
                // For example, "75" sets velocidad to 75, while "abc" keeps jV's value.
                try {
                    m.velocidad = Integer.parseInt(s.toString());
                } catch (Exception ex) {
                }

            }
        }

        // escribe el valor de la condicion si no hay una variable seleccionada para que no se pierda el valor
        if (m.vCondicion == null) {
            Object s = jComboValorCondicional.getSelectedItem();
            if (s != null) {
                try {
                    m.valorCondicion = Integer.parseInt(s.toString());
                } catch (Exception ex) {
                }

            }
        }
        // escribe el porcentaje si no hay una variable seleccionada para que no se pierda el valor
        if (m.vSincrono == null) {

            Object s = jComboValorSincrono.getSelectedItem();
            if (s != null) {
                try {
                    m.porcentajeSinronizacion = Integer.parseInt(s.toString());
                } catch (Exception ex) {
                }

            }
        }
        // The checkboxes and the comment are read only when the sync widgets exist, because the
        // earlier return skips them.
        m.coast = jCheckCoast.isSelected();
        m.alto = jCheckAlto.isSelected();
        m.altoTodos = jCheckAltoTodos.isSelected();
        m.comentario = (String) jComentario.getSelectedItem();

        m.nuevo = false;
    }

    /**
     * The three value combos are filled with the variables from o, and the comment combo from
     * BloqueMotor.hashComentarios.
     */
    void updateVentana(ObjetosParaEventoBloque o, Motor m) {
        m.llenaComboMotor(jM);
        Util.actualizaComboVariables(jComboValorCondicional, o);
        Util.actualizaComboVariables(jComboValorMotor, o);
        Util.actualizaComboVariables(jComboValorSincrono, o);

        Main.updateComboHash(jComentario, BloqueMotor.hashComentarios);

    }

    /**
     * Variables are selected in the value combos before the enable and slider updates, because
     * those check Util.isVariableSelected to decide whether a slider may be used. Literal numbers
     * are written back only where the matching variable field is null.
     */
    void set(Motor m) {
        Util.setSelectedObject(m.nMotor, jM);
        jC.setSelectedIndex(m.nCondicion);
        jComentario.setSelectedItem(m.comentario);
        jPID.setSelectedIndex(m.nPID);

        if (jSliderSincrono == null) {
            return;
        }

        Util.selectItemFromVariable(jComboValorCondicional, m.vCondicion);
        Util.selectItemFromVariable(jComboValorMotor, m.vMotor);
        Util.selectItemFromVariable(jComboValorSincrono, m.vSincrono);

        actualizaDatosMotor(m);

        actualizaCamposCondicion(m);
        // si no hay una variable seleccionada en el JCombo pone el dato de la velocidad que se guardo
        if (m.vMotor == null) {
            jV.setValue(m.velocidad);
            jComboValorMotor.setSelectedItem(m.velocidad);
        }

        if (m.vSincrono == null) {
            jSliderSincrono.setValue(m.porcentajeSinronizacion);
            jComboValorSincrono.setSelectedItem(m.porcentajeSinronizacion);
        }
        // si no hay una variable seleccionada en el JCombo pone el dato de la condicion que se guardo
        if (m.vCondicion == null) {
            jSC.setValue(m.valorCondicion);
            jComboValorCondicional.setSelectedItem(m.valorCondicion);
        }

        actualizarSliderVelocidad(m);
        actualizaCondicionSlider(m);
        actualizaSincronoSlider(m);
        jCheckCoast.setSelected(m.coast);
        jCheckAlto.setSelected(m.alto);
        jCheckAltoTodos.setSelected(m.altoTodos);
        actualizaMotorSlider(m);
        // A null or empty comment clears the selection, so the combo does not show an empty entry.
        if (m.comentario != null && !m.comentario.isEmpty()) {
            jComentario.setSelectedItem(m.comentario);
        } else {
            jComentario.setSelectedItem(null);
        }

    }

    /**
     * Looks up a stored Motor by the comment text and loads it into the window. Returns null,
     * leaving the widgets unchanged, when nothing is selected or nothing matches.
     */
    Motor modificoComentario(ActionEvent e) {
        String s = (String) jComentario.getSelectedItem();
        if (s == null) {
            return null;
        }
        Motor m = Motor.hash(s, this);
        if (m == null) {
            return null;
        }
        set(m);
        return m;

    }

    /**
     * Sync counts as on only when a partner is chosen and that partner is not Ninguno.
     */
    boolean haySincronizacion() {
        return jSincrono.getSelectedItem() != null
                && jSincrono.getSelectedItem() != TipoPinMotor.Ninguno;

    }

    // actualiza el texto del sincronismo y, si no hay variable seleccionada, el combo con el valor del slider
    void actualizaDatosSincrono() {
        actualizaTextoSincrono(jSliderSincrono.getValue() + "");
        if (!Util.isVariableSelected(jComboValorSincrono)) {
            jComboValorSincrono.setSelectedItem(jSliderSincrono.getValue());
        }
    }

    /**
     * With a partner, the label and combo are on and the slider is editable only for a literal
     * ratio. A value of "50", for example, shows "con 50 de Turn Ratio". Without a partner, all
     * three controls are turned off.
     */
    void actualizaTextoSincrono(String value) {
        if (haySincronizacion()) {
            if (Util.isVariableSelected(jComboValorSincrono)) {
                jSliderSincrono.setEnabled(false);
            } else {
                jSliderSincrono.setEnabled(true);
            }

            jLabelSincrono.setEnabled(true);
            jComboValorSincrono.setEnabled(true);
            jLabelSincrono.setText("con " + value + " de Turn Ratio");

        } else {
            jLabelSincrono.setEnabled(false);
            jSliderSincrono.setEnabled(false);
            jComboValorSincrono.setEnabled(false);
        }

    }

    /**
     * When a variable is chosen, the label shows m.vSincrono's text and the combo is left alone.
     */
    void actualizaDatosSincrono(Motor m) {
        if (!Util.isVariableSelected(jComboValorSincrono)) {
            jComboValorSincrono.setSelectedItem(m.porcentajeSinronizacion + "");
            actualizaTextoSincrono(m.porcentajeSinronizacion + "");
        } else {
            actualizaTextoSincrono(m.vSincrono + "");
        }

    }

    void actualizaCamposCondicion(Motor m) {
        if (m.vCondicion == null) {
            actualizaTextosCondicion(m.valorCondicion + "");
        }
    }

    /**
     * The first letter of the condition item sets the range. 'D' gives 0 to 720 with the slider
     * reset to 360 and a degrees text; 'T' gives 0 to 10000 with the slider reset to 2000 and a ms
     * text. Any other letter leaves the range and text as they were.
     */
    void actualizaTextosCondicion(String value) {
        // D=por Desplazamiento, T=por Tiempo
        if (!hayCondicion()) {
            jSC.setEnabled(false);
            jCT.setEnabled(false);
            if (jComboValorCondicional != null) {
                jComboValorCondicional.setEnabled(false);
            }
        } else {
            jCT.setEnabled(true);
            jSC.setEnabled(true);
            if (jComboValorCondicional != null) {
                jComboValorCondicional.setEnabled(true);
                jComboValorCondicional.setSelectedItem(value);
            }
            if (jC.getSelectedItem().toString().charAt(0) == 'D') {
                jSC.setMinimum(0);
                jSC.setMaximum(720);
                jSC.setValue(360);
                jCT.setText("Hasta " + value + " grados");

            } else {
                if (jC.getSelectedItem().toString().charAt(0) == 'T') {
                    jSC.setMinimum(0);
                    jSC.setMaximum(10000);
                    jSC.setValue(2000);
                    jCT.setText("Hasta " + value + "ms");

                }

            }
        }
    }

    void actualizaCamposCondicion() {

        actualizaTextosCondicion(jSC.getValue() + "");

    }

    // actualiza el texto de la condicion y el combo con el valor del slider, sin cambiar su rango
    void actualizaCondicionSlider() {
        // Returns early when the slider is locked or there is no condition, so a variable selected
        // in the combo is not overwritten. Any item not starting with 'D' gets the ms text here.
        if (!jSC.isEnabled() || !hayCondicion()) {
            return;
        }
        if (jC.getSelectedItem().toString().charAt(0) == 'D') {
            jCT.setText("Hasta " + jSC.getValue() + " grados");
        } else {
            jCT.setText("Hasta " + jSC.getValue() + "ms");
        }
        jComboValorCondicional.setSelectedItem(jSC.getValue());
    }

    void actualizarSliderVelocidad() {
        // The number is copied into the combo only while the slider is enabled, which means no
        // variable is driving the speed.
        if (jV.isEnabled()) {
            cambiaTextoVelocidad(jV.getValue() + "");
            jComboValorMotor.setSelectedItem(jV.getValue());
        }
    }

    void cambiaTextoVelocidad(String s) {
        jVT.setText("Potencia: " + s + "%");
    }

    void actualizarSliderVelocidad(Motor m) {

        // For example, velocidad 80 with no variable shows "Potencia: 80%"; with a variable, the
        // label shows the variable's text instead.
        if (m.vMotor == null) {
            cambiaTextoVelocidad(m.velocidad + "");
            jComboValorMotor.setSelectedItem(m.velocidad);

        } else {
            cambiaTextoVelocidad(m.vMotor + "");
        }
    }

    /**
     * Index 0 of jC stands for "no condition".
     */
    boolean hayCondicion() {
        return jC.getSelectedIndex() != 0;
    }

    // si esta selccionada una variable en el JComboBox de valor
    void actualizaCondicionSlider(Motor m) {
        if (jComboValorCondicional == null) {
            return;
        }
        // Only the slider and its label are switched here; the combo's own enabled state is left
        // untouched.
        if (Util.isVariableSelected(jComboValorCondicional) || !hayCondicion()) {
            jSC.setEnabled(false);
            jCT.setEnabled(false);
        } else {

            jSC.setEnabled(true);
            jCT.setEnabled(true);

        }

    }

    boolean hayMotor() {
        return jM.getSelectedItem() != TipoPinMotor.Ninguno;
    }

    // si esta selccionada una variable en el JComboBox de valor
    void actualizaMotorSlider(Motor m) {
        if (jComboValorMotor == null) {
            return;
        }

        // Nothing changes while Ninguno is selected. With a variable, the label stays on so the
        // variable name can be shown, and only the slider is locked.
        if (hayMotor()) {
            if (Util.isVariableSelected(jComboValorMotor)) {
                jV.setEnabled(false);
                jVT.setEnabled(true);
            } else {
                jV.setEnabled(true);
                jVT.setEnabled(true);
            }
            // asigna los datos de m
            if (m != null) {
                actualizarSliderVelocidad(m);
            } else if (Util.isVariableSelected(jComboValorMotor)) {
                cambiaTextoVelocidad(jComboValorMotor.getSelectedItem() + "");
            } else {
                cambiaTextoVelocidad(jV.getValue() + "");
            }
        }
    }

    // si esta selccionada una variable en el JComboBox de valor
    void actualizaSincronoSlider(Motor m) {
        if (jComboValorSincrono == null) {
            return;
        }

        // As in actualizaTextoSincrono, the sync slider and label are on only with a sync partner.
        if (haySincronizacion() && !Util.isVariableSelected(jComboValorSincrono)) {
            jSliderSincrono.setEnabled(true);
            jLabelSincrono.setEnabled(true);

        } else {
            jSliderSincrono.setEnabled(false);
            jLabelSincrono.setEnabled(false);

        }
    }
}
