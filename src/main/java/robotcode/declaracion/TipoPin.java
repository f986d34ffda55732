package robotcode.declaracion;

/**
 * Pins a variable or a motor can use: first the four input ports of the NXT (S1..S4), then the
 * digital pins of the Arduino (D0..D13). Each carries the number the generated code uses.
 */
public enum TipoPin {
    S1(1), S2(2), S3(3), S4(4),
    /**
     * Numbers repeat: S1 and D1 both carry 1, so the number alone does not tell which board is
     * meant.
     */
    D0(0), D1(1), D2(2), D3(3), D4(4), D5(5), D6(6), D7(7), D8(8), D9(9), D10(10), D11(11), D12(12),
    D13(13);

    private final int numero;

    TipoPin(int numero) {
        this.numero = numero;
    }

    public static int getConstantMap(TipoPin t) {
        return t.numero;
    }

    /**
     * The first pin with that number, so 1 to 4 give the NXT ports; null when none has it.
     */
    public static TipoPin getConstantMap(int n) {
        // Declaration order decides: 0 gives D0 and 5 gives D5.
        for (TipoPin t : values()) {
            if (t.numero == n) {
                return t;
            }
        }
        return null;
    }
}
