/*
 * Swing dialog that edits one condition block. It holds two identifier combos around an operator
 * combo, a numeric constant with a slider and hex readout, and a comment combo. A CondicionGrafica
 * built over these controls moves the data: setData loads the block's Condicion into them and
 * shows the window, and getData writes them back and repaints the block. The accept button goes
 * through esconde to the block's edita, which hides the visible window and calls getData. setData
 * must have run first so that bCondicion is set.
 */
package robotcode.condicion;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class BloqueCondicionFrame extends JFrame
{
    /**
     * Block being edited; set by setData and getData, and read by esconde and the comment handler.
     */
    BloqueCondicion bCondicion=null;
    /**
     * Wraps the controls, so it is built only after initComponents has created them.
     */
    CondicionGrafica cGrafica=null;
    /**
     * Creates new form BloqueCondicionFrame
     */
    public BloqueCondicionFrame()
    {
        initComponents();
        cGrafica=new CondicionGrafica(jCondicion, jIdentificador2, jIdentificador1, jLabelConstante, jConstante, jSlider1, jComentario);
    }
    void setData(BloqueCondicion b)
    {
        bCondicion=b;
        // Refreshes the controls from the block's oEVB before loading its condition into them.
        cGrafica.updateVentana(b.oEVB);
        cGrafica.set(b.c);
        setVisible(true);
    }
    void getData(BloqueCondicion b)
    {
        // Copies the control values into b's condition object and asks b to repaint.
        bCondicion=b;
        cGrafica.get(b.c);
        b.repaint();
    }
    void esconde()
    {
        // Routes through edita so the closing path (write back, repaint) lives in one place; it
        // needs bCondicion to be non-null.
        bCondicion.edita();
    }

    private JButton jButton1;
    private JComboBox jComentario;
    private JComboBox jCondicion;
    private JTextField jConstante;
    private JComboBox jIdentificador1;
    private JComboBox jIdentificador2;
    private JLabel jLabel1;
    private JLabel jLabelConstante;
    private JSlider jSlider1;

    /**
     * Creates the controls, wires each listener to a handler below, and lays them out; texts come
     * from the robotcode/condicion Bundle.
     */
    private void initComponents()
    {
        jButton1 = new JButton();
        jIdentificador1 = new JComboBox<>();
        jCondicion = new JComboBox<>();
        jIdentificador2 = new JComboBox<>();
        jConstante = new JTextField();
        jSlider1 = new JSlider();
        jLabelConstante = new JLabel();
        jLabel1 = new JLabel();
        jComentario = new JComboBox<>();

        ResourceBundle bundle = ResourceBundle.getBundle("robotcode/condicion/Bundle");
        setTitle(bundle.getString("CONDICIÓN"));
        // Keeps the dialog above other windows while a condition is edited.
        setAlwaysOnTop(true);

        jButton1.setText(bundle.getString("ACEPTAR"));
        jButton1.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jButton1ActionPerformed(evt);
            }
        });
        // Both identifier combos start with a single blank entry at index 0, the index that
        // enables the constant controls.
        jIdentificador1.setModel(new DefaultComboBoxModel<>(new String[]
    { " " }));
        jIdentificador1.setToolTipText(bundle.getString("IDENTIFICADOR"));
        jIdentificador1.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent evt)
            {
                jIdentificador1ItemStateChanged(evt);
            }
        });
        // The operator choices are the six C relational operators.
        jCondicion.setModel(new DefaultComboBoxModel<>(new String[]
    { "==", "!=", "<", ">","<=",">=" }));
        jCondicion.setToolTipText(bundle.getString("OPERADOR RELACIONAL"));
        jIdentificador2.setModel(new DefaultComboBoxModel<>(new String[]
    { " " }));
        jIdentificador2.setToolTipText(bundle.getString("IDENTIFICADOR O COSTANTE"));
        jIdentificador2.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent evt)
            {
                jIdentificador2ItemStateChanged(evt);
            }
        });
        jConstante.setToolTipText(bundle.getString("CONSTANTE"));
        jSlider1.addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent evt)
            {
                jSlider1StateChanged(evt);
            }
        });
        jLabelConstante.setText("Hex: 0");

        jLabel1.setText(bundle.getString("COMENTARIO:"));
        jComentario.setModel(new DefaultComboBoxModel<>(new String[]
    { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComentario.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jComentarioActionPerformed(evt);
            }
        });
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, the constant field sits beside its hex label, the slider spans the width,
        // and the comment combo sits beside the accept button; the comment label sits over the
        // identifier, operator, identifier row. Everything is left-aligned, with a 79 px trailing
        // gap.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(
                GroupLayout.Alignment.TRAILING).addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup().addComponent(jConstante,  GroupLayout.PREFERRED_SIZE, 110,  GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18).addComponent(jLabelConstante, GroupLayout.DEFAULT_SIZE, 61, Short.MAX_VALUE)).addComponent(jSlider1,  GroupLayout.Alignment.LEADING,  GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE).addGroup(layout.createSequentialGroup().addComponent(jComentario,0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jButton1)).addGroup(GroupLayout.Alignment.LEADING,layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(
                jLabel1,  GroupLayout.Alignment.LEADING).addGroup( GroupLayout.Alignment.LEADING,layout.createSequentialGroup().addComponent(jIdentificador1,  GroupLayout.PREFERRED_SIZE,  GroupLayout.DEFAULT_SIZE,  GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jCondicion,  GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,  GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jIdentificador2,  GroupLayout.PREFERRED_SIZE,  GroupLayout.DEFAULT_SIZE,  GroupLayout.PREFERRED_SIZE))).addGap(0, 0, Short.MAX_VALUE))).addGap(79, 79, 79)));
        // Vertical order: identifier row, constant with hex label, slider, comment label, then the
        // comment combo and button on one baseline.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup( GroupLayout.Alignment.BASELINE).addComponent(jIdentificador1,  GroupLayout.PREFERRED_SIZE,  GroupLayout.DEFAULT_SIZE,  GroupLayout.PREFERRED_SIZE).addComponent(jCondicion,  GroupLayout.PREFERRED_SIZE,  GroupLayout.DEFAULT_SIZE,  GroupLayout.PREFERRED_SIZE).addComponent(jIdentificador2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jConstante,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE).addComponent(jLabelConstante)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jSlider1,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jLabel1).addPreferredGap( LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup( GroupLayout.Alignment.BASELINE).addComponent(jButton1).addComponent(jComentario,  GroupLayout.PREFERRED_SIZE,  GroupLayout.DEFAULT_SIZE,  GroupLayout.PREFERRED_SIZE)).addContainerGap(24, Short.MAX_VALUE)));
        pack();
    }

    private void jIdentificador2ItemStateChanged(ItemEvent evt){
        // Choosing the first entry of the second identifier combo enables typing or sliding a
        // constant; any other entry disables both controls.
        if(jIdentificador2.getSelectedIndex()==0)
        {
            jConstante.setEnabled(true);
            jSlider1.setEnabled(true);
        }else
        {
            jConstante.setEnabled(false);
            jSlider1.setEnabled(false);
        }

    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        esconde();
    }

    private void jIdentificador1ItemStateChanged(ItemEvent evt) {
        // Each change of the first identifier triggers a type check in CondicionGrafica.
        cGrafica.validaTipos();
    }

    /**
     * A move by the user (drag, click on the track or keys) updates the text; a value the program
     * sets, which the slider may clamp to its range, leaves the field. For example, a value of 255
     * shows as "Hex: FF".
     */
    private void jSlider1StateChanged(ChangeEvent evt) {
        if(!jSlider1.getValueIsAdjusting()&&!jSlider1.isFocusOwner())
            return;
        int val=jSlider1.getValue();
        jConstante.setText(val+"");
        jLabelConstante.setText("Hex: "+Integer.toHexString(val).toUpperCase());
    }

    private void jComentarioActionPerformed(ActionEvent evt) {
        // If modificoComentario returns a condition, that object replaces the block's condition
        // outright, so later edits and getData act on it; null keeps the current one.
        Condicion c=cGrafica.modificoComentario(evt);
        if(c!=null)
            bCondicion.c=c;
    }
}
