package codigoUsuario;

/**
 * Placeholder: only what the build needs until issue 10 (user code block) is done.
 */
public enum TipoPos {
    estado
}
