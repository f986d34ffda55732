package codigoUsuario;

/**
 * Lugar del programa donde va el código del usuario: estado es el estado del propio bloque, después
 * de su etiqueta case.
 */
public enum TipoPos {
    /**
     * The only value; every new CodigoUsuario starts with it.
     */
    estado
}
