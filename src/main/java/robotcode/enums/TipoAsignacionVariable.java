/*
 * Four plain constants (asignacion, constante, opAsignacion, variable), with no fields or methods.
 */
package robotcode.enums;

public enum TipoAsignacionVariable {
    asignacion,
    constante,
    opAsignacion,
    variable
}
