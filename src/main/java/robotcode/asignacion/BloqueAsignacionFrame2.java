package robotcode.asignacion;

import robotcode.ObjetosParaEventoBloque;

/**
 * Placeholder: only what the build needs until issue 7 (assignment and condition editors) is done.
 */
public class BloqueAsignacionFrame2 extends javax.swing.JFrame {

    public void muestra(ObjetosParaEventoBloque o) {
    }

    public void setData(BloqueAsignacion2 b) {
    }

    public void getData(BloqueAsignacion2 b) {
    }
}
