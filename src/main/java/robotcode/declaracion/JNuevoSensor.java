package robotcode.declaracion;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

/**
 * Asks for the name and pin count of a user sensor and offers it in the sensor types of the form
 * that opened it; one window is shared by all forms.
 */
public class JNuevoSensor extends JFrame {

    /**
     * Set by the form that opens this window; the new sensor goes to whichever form set it last.
     */
    GraphicDeclaracion gDeclaracion;
    JTextField jNombre;
    JSpinner jPines;
    JButton jAceptar;

    public JNuevoSensor() {
        initComponents();
    }

    private void initComponents() {
        ResourceBundle bundle = ResourceBundle.getBundle("robotcode/declaracion/BloqueDeclaracionLegoFrame");
        jNombre = new JTextField(10);
        // Starts at 1 pin and allows 0 to 4, in steps of 1.
        jPines = new JSpinner(new SpinnerNumberModel(1, 0, 4, 1));
        jAceptar = new JButton(bundle.getString("ACEPTAR"));
        jAceptar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jAceptarActionPerformed(evt);
            }
        });
        setTitle(bundle.getString("NUEVO SENSOR"));
        setAlwaysOnTop(true);
        getContentPane().setLayout(new GridLayout(0, 2, 5, 5));
        getContentPane().add(new JLabel(bundle.getString("NOMBRE:")));
        getContentPane().add(jNombre);
        getContentPane().add(new JLabel(bundle.getString("PINES:")));
        getContentPane().add(jPines);
        getContentPane().add(new JLabel());
        getContentPane().add(jAceptar);
        pack();
        setLocationRelativeTo(null);
    }

    /**
     * Selecting the new sensor makes the form rearrange its pins.
     */
    private void jAceptarActionPerformed(ActionEvent evt) {
        // The int-based spinner model holds an Integer, so the cast holds; the name is taken as
        // typed, even when empty.
        TipoSensorUsuario su = new TipoSensorUsuario(jNombre.getText(), (Integer) jPines.getValue());
        setVisible(false);
        // Added before it is selected, since setSelectedItem on a non-editable combo only picks
        // items already in the list.
        gDeclaracion.jTipoSensor.addItem(su);
        gDeclaracion.jTipoSensor.setSelectedItem(su);
    }
}
