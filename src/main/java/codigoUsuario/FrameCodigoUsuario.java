package codigoUsuario;

/**
 * Placeholder: only what the build needs until issue 10 (user code block) is done.
 */
public class FrameCodigoUsuario extends javax.swing.JFrame {

    public void setData(BloqueCodigoUsuario b) {
    }
}
