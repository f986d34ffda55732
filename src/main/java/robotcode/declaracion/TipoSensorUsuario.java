/*
 * Describes a user-defined sensor by name and pin count and derives its C function names, e.g.
 * brujula gives inicializa_brujula and lee_brujula; a null name yields null function names and an
 * empty label.
 */
package robotcode.declaracion;

public class TipoSensorUsuario {

    int numeroPines;
    String nombre;

    TipoSensorUsuario(String nombre, int pines) {
        this.nombre = nombre;
        this.numeroPines = pines;
    }

    public String toString() {
        if (nombre != null) {
            return nombre;
        } else {
            return "";
        }
    }

    public String getInicializacion() {
        if (nombre == null) {
            return null;
        } else {
            return "inicializa_" + nombre;
        }
    }

    public String getLectura() {
        if (nombre == null) {
            return null;
        } else {
            return "lee_" + nombre;
        }
    }
}
