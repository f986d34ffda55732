package robotcode;

public class JVentanaBloques extends javax.swing.JFrame
{
    /**
     * Public field, read and written directly by other classes.
     */
    public String subrutinaNombreHash;
}
