/*
 * A single constant, iVariable, with no fields or methods.
 */
package robotcode.enums;

public enum TipoDeclaracion {
    iVariable
}
