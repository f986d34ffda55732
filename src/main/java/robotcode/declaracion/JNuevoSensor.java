package robotcode.declaracion;

/**
 * Placeholder: only what the build needs until issue 6 (declaration block editor) is done.
 */
public class JNuevoSensor extends javax.swing.JFrame {
}
