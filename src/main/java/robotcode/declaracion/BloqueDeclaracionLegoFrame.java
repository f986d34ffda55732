/*
 * Builds four variable forms in a 2 by 2 grid, each a GraphicDeclaracion filled from one of the
 * first four variables. loadData binds a block and fills the forms from its variables; Aceptar
 * writes every form back into its variable, calls esNuevo with the block's oEVB for each, hides
 * and repaints. actualizaVentana refills the forms when a new variables array arrives. Each method
 * touching the forms needs at least four variables, and Aceptar needs loadData first, as it uses
 * the block.
 */
package robotcode.declaracion;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Editor of a declaration block: one form per variable of the block, saved into the variables on
 * Aceptar.
 */
public class BloqueDeclaracionLegoFrame extends JFrame {

    BloqueDeclaracion bDeclaracion;
    Variable[] v;
    /**
     * Fixed at four forms; every loop runs to 4 regardless of v's length.
     */
    GraphicDeclaracion[] g = new GraphicDeclaracion[4];
    JButton jAceptar;

    public BloqueDeclaracionLegoFrame(Variable[] v) {
        this.v = v;
        initComponents();
    }

    private void initComponents() {
        ResourceBundle bundle = ResourceBundle.getBundle("robotcode/declaracion/BloqueDeclaracionLegoFrame");
        setTitle(bundle.getString("DECLARACIÓN DE VARIABLES"));
        setAlwaysOnTop(true);
        JPanel jFormas = new JPanel(new GridLayout(2, 2, 5, 5));
        for (int i = 0; i < 4; i++) {
            // Final copy of i, so each listener acts on its own form and variable.
            final int n = i;
            // Every form gets the whole array, not only its own variable.
            g[i] = new GraphicDeclaracion(v);
            g[i].inicializa(v[i]);
            g[i].jSensor.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    g[n].actualizaDatosSensor();
                }
            });
            g[i].jTipoSensor.addActionListener(new ActionListener() {
                // v here is the frame's field, read when the event fires, so after loadData or
                // actualizaVentana the listener sees the new array.
                public void actionPerformed(ActionEvent evt) {
                    g[n].verificaSiNuevo(v[n]);
                }
            });
            JPanel jCampos = new JPanel(new GridLayout(0, 2, 5, 5));
            jCampos.add(new JLabel(bundle.getString("NOMBRE:")));
            jCampos.add(g[i].jNombre);
            jCampos.add(new JLabel(bundle.getString("TIPO:")));
            jCampos.add(g[i].jTipo);
            jCampos.add(new JLabel(bundle.getString("TAMAÑO:")));
            jCampos.add(g[i].jTamano);
            jCampos.add(new JLabel(bundle.getString("CLASE:")));
            jCampos.add(g[i].jSensor);
            jCampos.add(new JLabel(bundle.getString("SENSOR:")));
            jCampos.add(g[i].jTipoSensor);
            JPanel jForma = new JPanel(new BorderLayout());
            jForma.setBorder(BorderFactory.createTitledBorder(bundle.getString("VARIABLE") + " " + (i + 1)));
            jForma.add(jCampos, BorderLayout.NORTH);
            jForma.add(g[i].jPanel, BorderLayout.CENTER);
            jFormas.add(jForma);
        }
        jAceptar = new JButton(bundle.getString("ACEPTAR"));
        jAceptar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jAceptarActionPerformed(evt);
            }
        });
        JPanel jBotones = new JPanel();
        jBotones.add(jAceptar);
        getContentPane().add(jFormas, BorderLayout.CENTER);
        getContentPane().add(jBotones, BorderLayout.SOUTH);
        pack();
    }

    public void loadData(BloqueDeclaracion b) {
        bDeclaracion = b;
        // Replaces the array that the sensor listeners and Aceptar read.
        v = b.v;
        for (int i = 0; i < 4; i++) {
            g[i].set(v[i]);
        }
    }

    /**
     * Saves the forms, registers the new names and lets the block show them.
     */
    private void jAceptarActionPerformed(ActionEvent evt) {
        for (int i = 0; i < 4; i++) {
            // get runs first so the variable already holds the form's values when esNuevo sees it.
            g[i].get(v[i]);
            v[i].esNuevo(bDeclaracion.oEVB);
        }
        setVisible(false);
        // Repaints through the block's oEVB after the window is hidden.
        bDeclaracion.oEVB.repinta();
    }

    /**
     * Hides without saving.
     */
    public void escondeS() {
        setVisible(false);
    }

    /**
     * Refills the forms for the variables rebuilt after a change of target.
     */
    public void actualizaVentana(Variable[] v) {
        this.v = v;
        for (int i = 0; i < 4; i++) {
            g[i].inicializa(v[i]);
            // The refill drops the user sensors; the chosen one is offered again.
            if (v[i].sensorUsuario != null) {
                g[i].jTipoSensor.addItem(v[i].sensorUsuario);
            }
            // set runs after the user sensor is added so it can select it.
            g[i].set(v[i]);
        }
    }
}
