package pila;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import robotcode.Bloque;
import robotcode.ObjetosParaEventoBloque;
import robotcode.enums.TipoBloque;

/**
 * Editor de los bloques de pila, un renglón por dato: la pila siempre; el tamaño en el bloque
 * pila; la variable en push y pop, y la constante en push. Aceptar vuelve a llamar edita del
 * bloque, que lee los datos.
 */
public class FramePila extends JFrame {

    Bloque bloque;
    /**
     * Editable so the pila block can type its own name and push or pop can name a stack not in the
     * list.
     */
    JComboBox<Object> jPila = new JComboBox<Object>();
    JTextField jNumero = new JTextField(6);
    JComboBox<Object> jVariable = new JComboBox<Object>();
    JButton jAceptar = new JButton("Aceptar");

    FramePila(Bloque b) {
        bloque = b;
        // Example: a push block gets the title "push en pila".
        setTitle(b.getTipo() == TipoBloque.pila ? "Pila" : b.getTipo() + " en pila");
        setAlwaysOnTop(true);
        jPila.setEditable(true);
        // Two columns with as many rows as needed: each row is a label and its field.
        getContentPane().setLayout(new GridLayout(0, 2, 5, 5));
        ((JComponent) getContentPane()).setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        add(new JLabel("Pila:"));
        add(jPila);
        // Only push and pop get the variable row.
        if (b.getTipo() != TipoBloque.pila) {
            add(new JLabel("Variable:"));
            add(jVariable);
        }
        // Pila uses the number as the size and push as the constant; pop has no number row.
        if (b.getTipo() != TipoBloque.pop) {
            add(new JLabel(b.getTipo() == TipoBloque.pila ? "Tamaño:" : "Constante:"));
            add(jNumero);
        }
        // The empty label keeps Aceptar in the right-hand column.
        add(new JLabel());
        add(jAceptar);
        jAceptar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Como en la condición: edita, con la ventana abierta, toma sus datos y la cierra.
                bloque.edita();
            }
        });
        pack();
    }

    /**
     * Los nombres de las pilas declaradas en el diagrama, para escoger una.
     */
    void llenaPilas(ObjetosParaEventoBloque o) {
        jPila.removeAllItems();
        for (Bloque b : o.getBloques()) {
            if (b.getTipo() == TipoBloque.pila) {
                // Every pila block is listed, including ones with an empty or repeated name.
                jPila.addItem(((BloquePila) b).nombre);
            }
        }
    }

    String getPila() {
        // Reads the editor, so typed text counts without Enter; the cast relies on the items and
        // the typed text being Strings.
        return ((String) jPila.getEditor().getItem()).trim();
    }
}
