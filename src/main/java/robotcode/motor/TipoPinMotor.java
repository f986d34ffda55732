package robotcode.motor;

/**
 * Motors a block can drive: A, B and C are the NXT outputs, and the Arduino can drive nine.
 * Ninguno means no motor.
 */
public enum TipoPinMotor {
    A, B, C, D, E, F, G, H, I,
    Ninguno;

    /**
     * i is an ordinal of values(), from 0 for A to 9 for Ninguno; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    public static TipoPinMotor getMap(int i) {
        return values()[i];
    }
}
