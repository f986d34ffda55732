package robotcode.enums;

/**
 * Contiene los Identificadores de los tipos de bloques
 */
public enum TipoBloque {
    /**
     * Kinds of block the editor can place.
     */
    generico,
    condicional,
    asignacion,
    declaracion,
    motor,
    inicio,
    subRutina,
    codigoUsuario,
    pila,
    push,
    pop
}
