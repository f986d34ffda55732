/*
 * Lists the sensor kinds a variable can have, displayed through localized labels keyed by constant
 * name; nuevo is stored for a user-defined sensor.
 */
package robotcode.declaracion;

import java.util.ResourceBundle;

public enum TipoSensor {

    sonar,
    touch,
    temperatura,
    luz,
    sonido,
    color,
    e_digital,
    e_analogico,
    nuevo;
    private static final ResourceBundle res = ResourceBundle.getBundle("robotcode/declaracion/BloqueDeclaracionLegoFrame");

    /**
     * Only 0 to 3 are mapped; any other number, including negatives, gives sonar.
     */
    public static TipoSensor getMap(int i) {
        switch (i) {
            case 0:
                return sonar;
            case 1:
                return touch;
            case 2:
                return temperatura;
            case 3:
                return luz;
            default:
                return sonar;
        }


    }

    public String toString() {
        return res.getString(name());

    }
}
