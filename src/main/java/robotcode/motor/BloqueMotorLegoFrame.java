package robotcode.motor;

/**
 * Placeholder: only what the build needs until issue 8 (motor block editors) is done.
 */
public class BloqueMotorLegoFrame extends javax.swing.JFrame implements JMotor {

    public void setData(BloqueMotor bl) {
    }

    public void getData(BloqueMotor bl) {
    }
}
