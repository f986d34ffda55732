package robotcode.subrutina;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import robotcode.Main;
import robotcode.enums.TipoSubrutina;
import robotcode.enums.Util;

/**
 * Editor of a function block's call: its library, its name and, for a math function, the
 * variables of its arguments and result; "Define Subrutina" opens the window of a user subroutine.
 */
public class JSubRutina extends javax.swing.JFrame {

    /**
     * Set by setData; getData and jDefineActionPerformed read it, so setData must come before
     * either runs.
     */
    BloqueFuncion bloque;

    public JSubRutina() {
        initComponents();
    }

    private void initComponents() {
        jBibloteca = new JComboBox<Object>(TipoSubrutina.values());
        jNombre = new JComboBox<Object>();
        jRetorno = new JComboBox<Object>();
        jV1 = new JComboBox<Object>();
        jV2 = new JComboBox<Object>();
        jDefine = new JButton("Define Subrutina");
        jAceptar = new JButton("Aceptar");

        setTitle("Subrutina");
        JPanel p = new JPanel(new GridLayout(0, 2, 5, 5));
        p.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        p.add(new JLabel("Biblioteca:"));
        p.add(jBibloteca);
        p.add(new JLabel("Nombre:"));
        p.add(jNombre);
        p.add(new JLabel("Resultado:"));
        p.add(jRetorno);
        p.add(new JLabel("Variable 1:"));
        p.add(jV1);
        p.add(new JLabel("Variable 2:"));
        p.add(jV2);
        p.add(jDefine);
        p.add(jAceptar);
        getContentPane().add(p);

        jBibloteca.addActionListener(evt -> llenaNombres());
        jDefine.addActionListener(evt -> jDefineActionPerformed());
        jAceptar.addActionListener(evt -> {
            getData();
            setVisible(false);
        });
        pack();
    }

    /**
     * Loads the call of b; the variables to choose come from b's own diagram.
     */
    public void setData(BloqueFuncion b) {
        bloque = b;
        Util.actualizaComboVariables(jRetorno, "Ninguna", b.oEVB);
        Util.actualizaComboVariables(jV1, "Ninguna", b.oEVB);
        Util.actualizaComboVariables(jV2, "Ninguna", b.oEVB);
        // The library is chosen before llenaNombres so that the name list fits it.
        Util.seleccionaSeguro(jBibloteca, b.sr.bibloteca);
        llenaNombres();
        // The name is selected only after llenaNombres, because llenaNombres refills jNombre and
        // would lose the selection.
        jNombre.setSelectedItem(b.sr.nombre);
        Util.selectItemFromVariable(jRetorno, b.sr.retorno);
        Util.selectItemFromVariable(jV1, b.sr.v1);
        Util.selectItemFromVariable(jV2, b.sr.v2);
    }

    /**
     * A user subroutine takes any name, offering those already made; a math function is one of
     * the target's and is the only kind with variables.
     */
    void llenaNombres() {
        boolean usuario = jBibloteca.getSelectedItem() == TipoSubrutina.Usuario;
        if (usuario) {
            Main.updateComboHash(jNombre, Main.hashSubRutina);
        } else {
            Util.llenaCombo(jNombre, SubRutinaCabecera.getFunciones(), 0, 0);
        }
        jNombre.setEditable(usuario);
        jDefine.setEnabled(usuario);
        jRetorno.setEnabled(!usuario);
        jV1.setEnabled(!usuario);
        jV2.setEnabled(!usuario);
    }

    void getData() {
        SubRutinaCabecera sr = bloque.sr;
        sr.bibloteca = (TipoSubrutina) jBibloteca.getSelectedItem();
        // An editable combo keeps the text being typed in its editor, so a typed name is read from
        // there even if it was never committed.
        Object nombre = jNombre.isEditable() ? jNombre.getEditor().getItem() : jNombre.getSelectedItem();
        // Trimmed, so "pita " and "pita" name the same subroutine; null when nothing is chosen.
        sr.nombre = nombre == null ? null : nombre.toString().trim();
        sr.retorno = Util.getValueFromCombo(jRetorno);
        sr.v1 = Util.getValueFromCombo(jV1);
        sr.v2 = Util.getValueFromCombo(jV2);
        // Repainted so the block shows the new call text.
        bloque.oEVB.repinta();
    }

    /**
     * Makes the window of the subroutine the first time; an empty name has none.
     */
    void jDefineActionPerformed() {
        // getData runs first so that the subroutine made is the one named in the combo right now.
        getData();
        BloqueFuncion.creaSubrutina(bloque.sr.nombre);
        SubRutina s = Main.getHash(bloque.sr.nombre);
        // Both are checked because the window can still be null when s exists.
        if (s != null && s.jVentana != null) {
            s.jVentana.setVisible(true);
            s.jVentana.toFront();
        }
    }

    JComboBox<Object> jBibloteca;
    JComboBox<Object> jNombre;
    JComboBox<Object> jRetorno;
    JComboBox<Object> jV1;
    JComboBox<Object> jV2;
    JButton jDefine;
    JButton jAceptar;
}
