package robotcode.subrutina;

/**
 * Placeholder: only what the build needs until issue 9 (subroutines) is done.
 */
public class JSubRutina extends javax.swing.JFrame {

    public void setData(BloqueFuncion b) {
    }
}
