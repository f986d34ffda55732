package robotcode.declaracion;

/**
 * Placeholder: only what the build needs until issue 6 (declaration block editor) is done.
 */
public class BloqueDeclaracionLegoFrame extends javax.swing.JFrame {

    public BloqueDeclaracionLegoFrame(Variable[] v) {
    }

    public void loadData(BloqueDeclaracion b) {
    }

    public void escondeS() {
    }

    public void actualizaVentana(Variable[] v) {
    }
}
