package robotcode.enums;

/**
 * Kind of subroutine a function block calls: one the user draws in its own window, or a function
 * of the math library.
 */
public enum TipoSubrutina {
    Usuario,
    Matematicas
}
