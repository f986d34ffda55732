/*
 * Three selection kinds, plus getMap, which turns an index 0, 1 or 2 into one of them.
 */
package robotcode.enums;

public enum TipoSeleccionVariable {
    variable,
    sensor,
    actuador;

    public static TipoSeleccionVariable getMap(int i) {
        switch (i) {
            case 0:
                return TipoSeleccionVariable.variable;
            case 1:
                return TipoSeleccionVariable.sensor;
            case 2:
                return TipoSeleccionVariable.actuador;
        }
        // Any other index, such as -1 or 5, falls back to variable.
        return TipoSeleccionVariable.variable;
    }
}
