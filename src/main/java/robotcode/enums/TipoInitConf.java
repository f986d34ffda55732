/*
 * Two constants, RutaNBC and RutaProyectos, with no fields or methods.
 */
package robotcode.enums;

public enum TipoInitConf {

    RutaNBC,
    RutaProyectos
}
