/*
 * Builds the motor block's controls and hands each one to a MotorGrafico, which holds the value
 * logic; nearly every listener forwards straight to one of its methods. setData binds a block and
 * loads its first motor into the controls with cargando raised, getData reads the controls back
 * into that motor, and Aceptar writes, hides and repaints the diagram. Choosing a comment can
 * replace the block's motor with another one. The constructor order matters: controls are created,
 * then handed over, then MotorGrafico initialised.
 */
package robotcode.motor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.LayoutStyle;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import robotcode.Main;
import robotcode.enums.Modo;

/**
 * Ventana de configuración del bloque motor para NXC, RobotC y Arduino; sus controles los maneja
 * MotorGrafico.
 */
public class BloqueMotorLegoFrame extends JFrame implements JMotor {

    /**
     * Set by setData; the motor combo's handler checks it for null, but the comment, configure and
     * accept handlers use it directly.
     */
    BloqueMotor bMotor;
    /**
     * Created before initComponents and wired to the controls afterwards; its methods run only
     * from listeners and setData/getData.
     */
    MotorGrafico motorGrafico;
    /**
     * Mientras se cargan los datos del bloque los cambios del combo comentario no buscan motores.
     */
    boolean cargando = false;

    public BloqueMotorLegoFrame() {
        motorGrafico = new MotorGrafico();
        // Controls are null until initComponents runs, so the assignments below must follow it.
        initComponents();
        motorGrafico.jM = jM;
        motorGrafico.jC = jC;
        motorGrafico.jPID = jPID;
        motorGrafico.jV = jV;
        motorGrafico.jSC = jSC;
        motorGrafico.jSliderSincrono = jSliderSincrono;
        motorGrafico.jVT = jVT;
        motorGrafico.jCT = jCT;
        motorGrafico.jLabelSincrono = jLabelSincrono;
        motorGrafico.jSincrono = jSincrono;
        motorGrafico.jComboValorCondicional = jComboValorCondicional;
        motorGrafico.jComboValorMotor = jComboValorMotor;
        motorGrafico.jComboValorSincrono = jComboValorSincrono;
        motorGrafico.jCheckAltoTodos = jCheckAltoTodos;
        motorGrafico.jCheckAlto = jCheckAlto;
        motorGrafico.jCheckCoast = jCheckCoast;
        motorGrafico.jComentario = jComentario;
        // init runs last, once all seventeen references are set; labels without a role in
        // MotorGrafico, and the two buttons, stay in the frame.
        motorGrafico.init();
    }

    @Override
    public void setData(BloqueMotor bl) {
        bMotor = bl;
        // Filling and selecting in jComentario fires its action listener; with the flag raised the
        // handler returns at once instead of looking for a motor.
        cargando = true;
        // Both calls act on element 0 of the block's motor array and run while cargando is true.
        motorGrafico.updateVentana(bl.oEVB, bl.motor[0]);
        motorGrafico.set(bl.motor[0]);
        // Lowered afterwards so later user choices in the comment combo reach modificoComentario.
        cargando = false;
        // Solo Arduino tiene ventana de configuración de los pines de los motores.
        jConfigurar.setVisible(Main.getModo() == Modo.Arduino);
    }

    @Override
    public void getData(BloqueMotor bl) {
        // Only element 0 of the motor array is written.
        motorGrafico.get(bl.motor[0]);
    }

    private JButton jAceptar;
    private JButton jConfigurar;
    private JCheckBox jCheckAlto;
    private JCheckBox jCheckAltoTodos;
    private JCheckBox jCheckCoast;
    private JComboBox jC;
    private JComboBox jComboValorCondicional;
    private JComboBox jComboValorMotor;
    private JComboBox jComboValorSincrono;
    private JComboBox jComentario;
    private JComboBox jM;
    private JComboBox jPID;
    private JComboBox jSincrono;
    private JLabel jCT;
    private JLabel jLabelComentario;
    private JLabel jLabelCondicion;
    private JLabel jLabelMotor;
    private JLabel jLabelPID;
    private JLabel jLabelSincronizar;
    private JLabel jLabelSincrono;
    private JLabel jVT;
    private JSlider jSC;
    private JSlider jSliderSincrono;
    private JSlider jV;

    private void initComponents() {
        jLabelMotor = new JLabel();
        jM = new JComboBox<>();
        jLabelPID = new JLabel();
        jPID = new JComboBox<>();
        jVT = new JLabel();
        // Power slider spans -100 to 100 and starts at 70; the synchrony slider uses the same span
        // starting at 0, while jSC keeps Swing's default 0 to 100 unless MotorGrafico changes it.
        jV = new JSlider(-100, 100, 70);
        jComboValorMotor = new JComboBox<>();
        jLabelCondicion = new JLabel();
        jC = new JComboBox<>();
        jCT = new JLabel();
        jSC = new JSlider();
        jComboValorCondicional = new JComboBox<>();
        jLabelSincronizar = new JLabel();
        jSincrono = new JComboBox<>();
        jLabelSincrono = new JLabel();
        jSliderSincrono = new JSlider(-100, 100, 0);
        jComboValorSincrono = new JComboBox<>();
        jCheckAlto = new JCheckBox();
        jCheckCoast = new JCheckBox();
        jCheckAltoTodos = new JCheckBox();
        jLabelComentario = new JLabel();
        jComentario = new JComboBox<>();
        jConfigurar = new JButton();
        jAceptar = new JButton();

        ResourceBundle bundle = ResourceBundle.getBundle("robotcode/motor/BloqueMotorLegoFrame");
        setTitle(bundle.getString("MOTOR"));

        jLabelMotor.setText(bundle.getString("MOTOR:"));
        // Changing the selected motor refreshes the motor data through jMActionPerformed.
        jM.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMActionPerformed(evt);
            }
        });

        // El orden de las entradas da nPID: 0 sin regulación, 1 velocidad, 2 encoder.
        jLabelPID.setText(bundle.getString("PID:"));
        jPID.setModel(new DefaultComboBoxModel<>(new String[] { bundle.getString("SIN PID"),
            bundle.getString("VELOCIDAD"), bundle.getString("ENCODER") }));

        // Los textos de potencia, condición y sincronía los pone MotorGrafico; el espacio les da
        // su alto en pack.
        jVT.setText(" ");
        jCT.setText(" ");
        jLabelSincrono.setText(" ");
        // Every slider movement refreshes the power text through MotorGrafico.
        jV.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                motorGrafico.actualizarSliderVelocidad();
            }
        });
        // Los combos de valor aceptan un número escrito o una variable del diagrama.
        jComboValorMotor.setEditable(true);
        jComboValorMotor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Picking or typing a value calls the overload taking an argument, here null,
                // unlike the slider path.
                motorGrafico.actualizaMotorSlider(null);
            }
        });

        // El índice da nCondicion (1 grados, 2 milisegundos) y la primera letra, D o T, el modo
        // del slider de la condición.
        jLabelCondicion.setText(bundle.getString("CONDICIÓN:"));
        jC.setModel(new DefaultComboBoxModel<>(new String[] { bundle.getString("NINGUNA"),
            bundle.getString("DESPLAZAMIENTO (GRADOS)"), bundle.getString("TIEMPO (MS)") }));
        jC.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // actualizaCamposCondicion reinicia el slider pero escribe el valor anterior; el
                // texto se rehace con el nuevo.
                motorGrafico.actualizaCamposCondicion();
                motorGrafico.actualizaCondicionSlider();
            }
        });
        // The slider calls the no-argument overload; the editable combo below calls the one taking
        // an argument, with null.
        jSC.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                motorGrafico.actualizaCondicionSlider();
            }
        });
        jComboValorCondicional.setEditable(true);
        jComboValorCondicional.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                motorGrafico.actualizaCondicionSlider(null);
            }
        });

        jLabelSincronizar.setText(bundle.getString("SINCRONIZAR CON:"));
        // Both the synchrony combo and its slider call the same refresh, so either change
        // recomputes the synchrony data.
        jSincrono.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                motorGrafico.actualizaDatosSincrono();
            }
        });
        jSliderSincrono.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                motorGrafico.actualizaDatosSincrono();
            }
        });
        jComboValorSincrono.setEditable(true);
        jComboValorSincrono.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Concatenating with "" turns the item into text; with nothing selected it becomes
                // the string "null".
                motorGrafico.actualizaTextoSincrono(jComboValorSincrono.getSelectedItem() + "");
            }
        });

        jCheckAlto.setText(bundle.getString("ALTO"));
        jCheckCoast.setText(bundle.getString("DESLIZAR"));
        jCheckAltoTodos.setText(bundle.getString("ALTO TODOS"));

        jLabelComentario.setText(bundle.getString("COMENTARIO:"));
        jComentario.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComentarioActionPerformed(evt);
            }
        });

        jConfigurar.setText(bundle.getString("CONFIGURAR MOTORES"));
        // Opens the configuration of the block's current element 0 motor; the button is shown only
        // in Arduino mode by setData.
        jConfigurar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bMotor.motor[0].muestraVentanaConfiguracion();
            }
        });
        jAceptar.setText(bundle.getString("ACEPTAR"));
        jAceptar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jAceptarActionPerformed(evt);
            }
        });

        // GroupLayout needs every component in both the horizontal and the vertical group; each
        // row here appears in both, in the same order.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jLabelMotor)
                .addComponent(jM, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabelPID)
                .addComponent(jPID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addComponent(jVT)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jV, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
                .addComponent(jComboValorMotor, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createSequentialGroup()
                .addComponent(jLabelCondicion)
                .addComponent(jC, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addComponent(jCT)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jSC, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
                .addComponent(jComboValorCondicional, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createSequentialGroup()
                .addComponent(jLabelSincronizar)
                .addComponent(jSincrono, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))
            .addComponent(jLabelSincrono)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jSliderSincrono, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
                .addComponent(jComboValorSincrono, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createSequentialGroup()
                .addComponent(jCheckAlto)
                .addComponent(jCheckCoast)
                .addComponent(jCheckAltoTodos))
            .addGroup(layout.createSequentialGroup()
                .addComponent(jLabelComentario)
                .addComponent(jComentario, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE))
            .addGroup(layout.createSequentialGroup()
                .addComponent(jConfigurar)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jAceptar))
        );
        // Rows of labels and combos align on baseline; rows pairing a slider with a value combo
        // align on their centres.
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabelMotor)
                .addComponent(jM, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabelPID)
                .addComponent(jPID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addComponent(jVT)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                .addComponent(jV, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jComboValorMotor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabelCondicion)
                .addComponent(jC, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addComponent(jCT)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                .addComponent(jSC, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jComboValorCondicional, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabelSincronizar)
                .addComponent(jSincrono, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addComponent(jLabelSincrono)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                .addComponent(jSliderSincrono, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jComboValorSincrono, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jCheckAlto)
                .addComponent(jCheckCoast)
                .addComponent(jCheckAltoTodos))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabelComentario)
                .addComponent(jComentario, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGap(12)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jConfigurar)
                .addComponent(jAceptar))
        );
        // Sizes the window to the preferred sizes of the layout.
        pack();
    }

    private void jMActionPerformed(ActionEvent evt) {
        // Before the first setData there is no block, so selection changes are ignored.
        if (bMotor != null) {
            motorGrafico.actualizaDatosMotor(bMotor.motor[0]);
        }
    }

    private void jComentarioActionPerformed(ActionEvent evt) {
        // Skips the lookup while setData is filling the controls.
        if (cargando) {
            return;
        }
        // El motor guardado con ese comentario pasa a ser el del bloque.
        Motor m = motorGrafico.modificoComentario(evt);
        // A null result leaves the block's motor as it was.
        if (m != null) {
            bMotor.setMotor(m);
        }
    }

    private void jAceptarActionPerformed(ActionEvent evt) {
        // Controls are written into the block before the window hides, then the diagram is
        // repainted through the block's oEVB.
        getData(bMotor);
        setVisible(false);
        bMotor.oEVB.repinta();
    }
}
