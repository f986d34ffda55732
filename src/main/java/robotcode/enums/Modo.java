/*
 * Six named modes (RobotC, PICC, NXC, ninguno, Arduino, ANSIC), with no fields or methods.
 */
package robotcode.enums;

public enum Modo {
    RobotC,
    PICC,
    NXC,
    ninguno,
    Arduino,
    ANSIC
}
