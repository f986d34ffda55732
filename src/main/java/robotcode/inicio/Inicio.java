/*
 * Picks the object that writes a start block's program skeleton: a declaration, a setup part and
 * the main loop, which the start block requests in that order. InicioImplementacion keeps one
 * shared instance in a static field and rebuilds it only when its class no longer fits the mode.
 * UpdateImplementation builds a new object on every call for the five listed modes and returns its
 * argument unchanged for any other mode.
 */
package robotcode.inicio;

import robotcode.Main;
import robotcode.enums.Modo;

public abstract class Inicio {

    static Inicio inicio = null;

    protected Inicio() {

    }

    public abstract void getFunctionDeclaration(BloqueInicio inicio);

    /**
     * Shared object, built again when the current mode needs the other implementation
     * (InicioArduino for Arduino, InicioOld for the rest).
     */
    public static Inicio InicioImplementacion() {
        // For example, a cached InicioOld in Arduino mode gives false != true, so it is replaced.
        if (Inicio.inicio == null || (Inicio.inicio instanceof InicioArduino) != (Main.getModo() == Modo.Arduino)) {
            switch (Main.getModo()) {
                case PICC:
                case RobotC:
                case NXC:
                case ANSIC:
                    Inicio.inicio = new InicioOld();
                    break;
                case Arduino:
                    Inicio.inicio = new InicioArduino();
                    break;
            }
        }
        return Inicio.inicio;
    }

    public abstract void getSetUp(BloqueInicio inicio);

    public abstract void getMainLoop(BloqueInicio inicio);

    public static Inicio UpdateImplementation(Inicio iA) {
        Inicio inicioLocal = iA;
        switch (Main.getModo()) {
            case PICC:
            case RobotC:
            case NXC:
            case ANSIC:
                inicioLocal = new InicioOld(iA);
                break;
            case Arduino:
                inicioLocal = new InicioArduino(iA);
                break;
        }
        return inicioLocal;
    }

}
