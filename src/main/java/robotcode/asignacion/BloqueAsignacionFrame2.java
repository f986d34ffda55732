/*
 * Builds the assignment editor's window and stores every control and both constant editors into
 * the fields of one GraphicAsignacion; the frame only lays them out and forwards their events to
 * it. setData keeps the block and copies its first value into the controls, getData copies the
 * controls back into a block's first value, and muestra refills the variable lists from the
 * diagram objects before showing the window. Aceptar goes back through the block, so the block's
 * edit step decides when values are read and the window hidden.
 */
package robotcode.asignacion;

import robotcode.ObjetosParaEventoBloque;

/**
 * Editor window of the assignment block: variable, assignment operator, first operand, operation
 * and second operand, each operand with its 8-bit constant editor.
 */
public class BloqueAsignacionFrame2 extends javax.swing.JFrame {

    /**
     * Holds the controls; initComponents fills its fields, and the listeners call its validaTipos,
     * updateOperacion and constant editor methods.
     */
    GraphicAsignacion gAsignacion;
    /**
     * Set only by setData; the Aceptar handler calls edita on it.
     */
    BloqueAsignacion2 bAsignacion;

    public BloqueAsignacionFrame2() {
        // Must exist before initComponents, which assigns straight into its fields; with the two
        // lines swapped the first assignment would throw a NullPointerException.
        gAsignacion = new GraphicAsignacion();
        initComponents();
    }

    /**
     * Refills the variable combos from o and shows the window.
     */
    public void muestra(ObjetosParaEventoBloque o) {
        gAsignacion.muestra(o);
        setVisible(true);
    }

    public void setData(BloqueAsignacion2 b) {
        bAsignacion = b;
        // Only element 0 of the block's v array is shown in the window.
        gAsignacion.set(b.v[0]);
    }

    public void getData(BloqueAsignacion2 b) {
        // Writes into element 0 of whichever block is passed, which need not be the one given to
        // setData.
        gAsignacion.get(b.v[0]);
    }

    private void initComponents() {
        gAsignacion.jComboVariables = new javax.swing.JComboBox();
        gAsignacion.jComboOpAsignacion = new javax.swing.JComboBox(new String[] { "=", "+=", "-=", "*=", "/=", "%=", "&=", "|=", "^=", "<<=", ">>=" });
        gAsignacion.jOp1 = new javax.swing.JComboBox();
        // Index 0, ";", means there is no second operand.
        gAsignacion.jOperacion = new javax.swing.JComboBox(new String[] { ";", "+", "-", "*", "/", "%", "&", "|", "^", "<<", ">>" });
        gAsignacion.jOp2 = new javax.swing.JComboBox();
        gAsignacion.jBoton = new javax.swing.JButton("Aceptar");

        setTitle("Asignación");
        setAlwaysOnTop(true);
        getContentPane().setLayout(new javax.swing.BoxLayout(getContentPane(), javax.swing.BoxLayout.Y_AXIS));

        gAsignacion.jComboVariables.setToolTipText("Variable");
        gAsignacion.jComboOpAsignacion.setToolTipText("Operador de asignación");
        gAsignacion.jOp1.setToolTipText("Variable o constante");
        gAsignacion.jOperacion.setToolTipText("Operación");
        gAsignacion.jOp2.setToolTipText("Variable o constante");
        // One listener shared by the variable combo and both operand combos, so a change in any of
        // the three re-runs the type check; the assignment operator combo has no listener.
        java.awt.event.ActionListener validaTipos = new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                gAsignacion.validaTipos();
            }
        };
        gAsignacion.jComboVariables.addActionListener(validaTipos);
        gAsignacion.jOp1.addActionListener(validaTipos);
        gAsignacion.jOp2.addActionListener(validaTipos);
        // The operation combo has its own handler, updateOperacion, rather than the type check.
        gAsignacion.jOperacion.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                gAsignacion.updateOperacion();
            }
        });
        javax.swing.JPanel jPanelAsignacion = new javax.swing.JPanel();
        jPanelAsignacion.add(gAsignacion.jComboVariables);
        jPanelAsignacion.add(gAsignacion.jComboOpAsignacion);
        jPanelAsignacion.add(gAsignacion.jOp1);
        jPanelAsignacion.add(gAsignacion.jOperacion);
        jPanelAsignacion.add(gAsignacion.jOp2);
        getContentPane().add(jPanelAsignacion);

        // creaConstante appends its panel to the content pane, so the call order stacks the
        // panels: assignment row, constant 1, constant 2, then the button row added below.
        gAsignacion.gSC1 = creaConstante("Constante 1");
        gAsignacion.gSC2 = creaConstante("Constante 2");

        gAsignacion.jBoton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBotonActionPerformed(evt);
            }
        });
        javax.swing.JPanel jPanelBoton = new javax.swing.JPanel();
        jPanelBoton.add(gAsignacion.jBoton);
        getContentPane().add(jPanelBoton);

        // Sizes the window to the preferred sizes once all panels are in.
        pack();
    }

    /**
     * Adds one constant editor: field, hex label, slider from 0 to 255 and the bit checkboxes,
     * bit 7 first so they read as the binary number.
     */
    private GraficoSeleccionCostante creaConstante(String titulo) {
        // Index i is bit i; the checkboxes go to the constructor in index order, bit 0 first.
        javax.swing.JCheckBox jBits[] = new javax.swing.JCheckBox[8];
        for (int i = 0; i < 8; i++) {
            jBits[i] = new javax.swing.JCheckBox();
            jBits[i].setToolTipText("Bit " + i);
        }
        // Slider range 0 to 255 matches 8 bits; slider, field and hex label all start at 0 so the
        // editor begins consistent.
        final GraficoSeleccionCostante gSC = new GraficoSeleccionCostante(new javax.swing.JLabel("Hex: 0"),
                new javax.swing.JSlider(0, 255, 0), new javax.swing.JTextField("0", 6),
                jBits[0], jBits[1], jBits[2], jBits[3], jBits[4], jBits[5], jBits[6], jBits[7]);
        // Slider moves go to sliderMoved; checkbox clicks go to updateChecks through one listener
        // shared by all eight.
        gSC.jSlider.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                gSC.sliderMoved();
            }
        });
        java.awt.event.ActionListener updateChecks = new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                gSC.updateChecks();
            }
        };
        javax.swing.JPanel jPanel = new javax.swing.JPanel();
        jPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(titulo));
        jPanel.add(gSC.jConstante);
        jPanel.add(gSC.jLabelConstante);
        jPanel.add(gSC.jSlider);
        // The listener is attached in the same loop that places the boxes, so every box gets it
        // exactly once.
        for (int i = 7; i >= 0; i--) {
            jBits[i].addActionListener(updateChecks);
            jPanel.add(jBits[i]);
        }
        getContentPane().add(jPanel);
        return gSC;
    }

    /**
     * Aceptar goes through the block's edita, which sees the window visible, reads the values
     * back, hides it and repaints.
     */
    private void jBotonActionPerformed(java.awt.event.ActionEvent evt) {
        bAsignacion.edita();
    }
}
