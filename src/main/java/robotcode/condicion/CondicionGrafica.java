/*
 * Binds the Swing controls of a condition editor to a Condicion: set copies a condition into the
 * widgets, get copies the widgets back, and guardaVentanaEnCondicion wraps get into a fresh
 * object. Picking a name in the comment combo goes through Condicion.hash, so an unknown name
 * stores the current window under that name and a known one reloads its saved values.
 */
package robotcode.condicion;

import java.awt.event.ActionEvent;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTextField;

import robotcode.Main;
import robotcode.ObjetosParaEventoBloque;
import robotcode.declaracion.Variable;
import robotcode.enums.Util;

public class CondicionGrafica {

    JComboBox jCondicion;
    JComboBox jIdentificador2;
    JComboBox jIdentificador1;
    JLabel jConstanteLabel;
    JTextField jConstante;
    JComboBox jComentario;
    JSlider jSlider1;

    /**
     * Refills both variable combos from the block's objects, and the comment combo from the shared
     * named-condition map, left editable so new names can be typed.
     */
    public void updateVentana(ObjetosParaEventoBloque oEVB) {
        Util.actualizaComboVariables(jIdentificador2,  oEVB);
        Util.actualizaComboVariables(jIdentificador1, null, oEVB);
        jComentario.setEditable(true);
        Main.updateComboHash(jComentario, BloqueCondicion.hashComentarios);
    }

    void validaTipos() {
        // Applies only when the right-hand combo is on its first entry; the slider maximum becomes
        // 255 for a variable whose size index is 0 and 65534 otherwise.
        if (jIdentificador1.getSelectedIndex() > -1 && jIdentificador2.getSelectedIndex() == 0) {
            Variable v = Util.getValueFromCombo(jIdentificador1);
            if (v == null) {
                return;
            }
            if (v.tamano == 0) {
                jSlider1.setMaximum(255);
            } else {
                jSlider1.setMaximum(65534);
            }
        }
    }

    CondicionGrafica(JComboBox jCondicion, JComboBox jIdentificador2, JComboBox jIdentificador1, JLabel jConstanteLabel, JTextField jConstante, JSlider jSlider1, JComboBox jComentario) {
        this.jComentario = jComentario;
        this.jCondicion = jCondicion;
        this.jIdentificador2 = jIdentificador2;
        this.jIdentificador1 = jIdentificador1;
        this.jConstanteLabel = jConstanteLabel;
        this.jConstante = jConstante;
        this.jSlider1 = jSlider1;
    }

    void set(Condicion cond) {
        // An empty or missing operator falls back to the first operator entry.
        if (cond.condicion != null && !cond.condicion.isEmpty()) {
            jCondicion.setSelectedItem(cond.condicion);
        } else {
            jCondicion.setSelectedIndex(0);
        }
        Util.selectItemFromVariable(jIdentificador2, cond.identificador2);
        Util.selectItemFromVariable(jIdentificador1, cond.identificador1);
        jConstante.setText(cond.constante + "");
        jSlider1.setValue(cond.constante);
        if (cond.comentario != null && !cond.comentario.isEmpty()) {
            jComentario.setSelectedItem(cond.comentario);
        } else {
            jComentario.setSelectedItem(null);
        }
    }

    void get(Condicion cond) {
        cond.condicion = (String) jCondicion.getSelectedItem();

        // The cast fails when the selected entry is not a Variable; the condition then uses the
        // constant typed in jConstante, and non-numeric text makes parseInt throw out of get.
        try {
            cond.identificador2 = (Variable) jIdentificador2.getSelectedItem();
        } catch (Exception e) {
            cond.identificador2 = null;
            cond.constante = Integer.parseInt(jConstante.getText());
        }
        cond.identificador1 = (Variable) jIdentificador1.getSelectedItem();
        cond.comentario = (String) jComentario.getSelectedItem();
    }

    Condicion modificoComentario(ActionEvent evt) {
        String nombre = (String) jComentario.getSelectedItem();
        Condicion c;
        if (nombre == null) {
            return null;
        }
        // Passing this lets hash capture the current window when the name is new.
        c = Condicion.hash(nombre, this);
        if (c == null) {
            return null;
        }
        set(c);
        return c;
    }

    Condicion guardaVentanaEnCondicion() {
        Condicion c = new Condicion();
        get(c);
        return c;
    }
}
