package robotcode.enums;

/**
 * Declared with no constants, so no value of this type can exist.
 */
public enum TipoSubrutina {
}
