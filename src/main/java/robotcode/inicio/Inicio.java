package robotcode.inicio;

import robotcode.Main;

public abstract class Inicio {

    static Inicio inicio = null;

    protected Inicio() {

    }

    public abstract void getFunctionDeclaration(BloqueInicio inicio);

    /**
     * Lazily built singleton. It is fixed by the mode at its first call; changing mode later needs
     * UpdateImplementation.
     */
    public static Inicio InicioImplementacion() {
        if (Inicio.inicio == null) {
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

    /**
     * Builds a fresh implementation for the current mode; an unlisted mode keeps the given one.
     * The old object is passed in but not read.
     */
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
