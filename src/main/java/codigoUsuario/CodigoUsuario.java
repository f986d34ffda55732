package codigoUsuario;

/**
 * Placeholder: only what the build needs until issue 10 (user code block) is done.
 */
public class CodigoUsuario {

    public String nombre;
    public String codigoC;
    public TipoPos tipoPos = TipoPos.estado;
    public boolean visitado;

    public static CodigoUsuario addToHash(String nombre) {
        return null;
    }

    public static void limpia() {
    }

    public String getCuerpoC(BloqueCodigoUsuario b) {
        return "";
    }
}
