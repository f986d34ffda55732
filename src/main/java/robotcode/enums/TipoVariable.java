/*
 * Twelve plain constants, nine of them prefixed with v, with no methods.
 */
package robotcode.enums;

public enum TipoVariable {

    vnombre,
    vtipo,
    vtipoVar,
    vpin,
    vpuerto,
    vanalogico,
    vtipoSensor,
    vtamano,
    vnuevo,
    // variable nueva o no
    inicioDeVariable,
    finDeVariable,
    invalid
}
