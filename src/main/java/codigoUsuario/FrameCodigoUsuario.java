package codigoUsuario;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import robotcode.FrameError;
import robotcode.Main;

/**
 * Editor del bloque de código de usuario: el nombre (uno nuevo o uno de la tabla) y el código;
 * Aceptar liga el bloque al código de ese nombre.
 */
public class FrameCodigoUsuario extends JFrame {

    /**
     * Set by setData before the window is shown; Aceptar writes into this block.
     */
    BloqueCodigoUsuario bloque;
    private JComboBox<String> jNombre;
    private JTextArea jCodigo;
    private JButton jAceptar;

    public FrameCodigoUsuario() {
        initComponents();
    }

    /**
     * Llena la lista de nombres con la tabla y muestra el nombre y el código del bloque.
     */
    public void setData(BloqueCodigoUsuario b) {
        bloque = b;
        // The list is rebuilt from the table on every open, so names added since the last open
        // appear.
        Main.updateComboHash(jNombre, CodigoUsuario.hash);
        if (b.cu == null) {
            // With no code linked, the name starts empty, and Aceptar refuses an empty name.
            jNombre.setSelectedItem(null);
            jCodigo.setText("");
        } else {
            jNombre.setSelectedItem(b.cu.nombre);
            jCodigo.setText(b.cu.codigoC);
        }
    }

    private void initComponents() {
        jNombre = new JComboBox<String>();
        jCodigo = new JTextArea(10, 40);
        jAceptar = new JButton();

        setTitle("Código de usuario");
        setAlwaysOnTop(true);
        // A typed name enters the table only when Aceptar is pressed.
        jNombre.setEditable(true);
        jNombre.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jNombreActionPerformed(evt);
            }
        });
        jAceptar.setText("Aceptar");
        jAceptar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jAceptarActionPerformed(evt);
            }
        });

        JPanel jPanelNombre = new JPanel(new FlowLayout(FlowLayout.LEFT));
        jPanelNombre.add(new JLabel("Nombre:"));
        jPanelNombre.add(jNombre);
        JPanel jPanelAceptar = new JPanel();
        jPanelAceptar.add(jAceptar);
        getContentPane().add(jPanelNombre, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jCodigo), BorderLayout.CENTER);
        getContentPane().add(jPanelAceptar, BorderLayout.SOUTH);
        pack();
    }

    /**
     * Escoger un nombre que ya está en la tabla muestra su código.
     */
    private void jNombreActionPerformed(ActionEvent evt) {
        // A typed name not in the table leaves the text untouched, so code written for a new name
        // is kept.
        CodigoUsuario cu = CodigoUsuario.hash.get(jNombre.getSelectedItem());
        if (cu != null) {
            jCodigo.setText(cu.codigoC);
        }
    }

    private void jAceptarActionPerformed(ActionEvent evt) {
        // El texto del editor: lo escrito aún sin Enter también cuenta.
        String nombre = (String) jNombre.getEditor().getItem();
        // Sin nombre no se guarda: el archivo lee el código por su nombre.
        if (nombre == null || nombre.trim().isEmpty()) {
            FrameError.alerta("Error el bloque de código de usuario necesita un nombre");
            return;
        }
        // If the name already exists, this block joins that object and the text below replaces its
        // code for every block sharing the name.
        bloque.cu = CodigoUsuario.addToHash(nombre.trim());
        bloque.cu.codigoC = jCodigo.getText();
        // Hidden before repainting, so the diagram is drawn with the new link.
        setVisible(false);
        bloque.oEVB.repinta();
    }
}
