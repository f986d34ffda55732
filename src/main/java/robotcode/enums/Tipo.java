/*
 * Holds int codes in three separate groups, each numbered from zero, so values overlap between
 * groups.
 */
package robotcode.enums;

public class Tipo {

    public final static int INT = 0;
    public final static int FLOAT = INT + 1;
    public final static int CHAR = FLOAT + 1;
    //Tipos de Variable
    public final static int Variable = 0;
    /**
     * Each code is the previous one plus one, giving Variable 0, Sensor 1, Entrada 2 and Salida 3.
     */
    public final static int Sensor = Variable + 1;
    public final static int Entrada = Sensor + 1;
    public final static int Salida = Entrada + 1;
    //PIC TIPOs
    public final static int BYTE = 0;
    public final static int WORD = BYTE + 1;
}
