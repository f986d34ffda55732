package codigoUsuario;

import java.util.HashMap;

import robotcode.Bloque;

/**
 * Código escrito por el usuario, compartido por nombre: los bloques con el mismo nombre usan el
 * mismo objeto de la tabla.
 */
public class CodigoUsuario {

    /**
     * One object per name, shared by every block that uses the name; limpia replaces the whole map
     * rather than emptying it.
     */
    static HashMap<String, CodigoUsuario> hash = new HashMap<String, CodigoUsuario>();
    public String nombre;
    public String codigoC = "";
    public TipoPos tipoPos = TipoPos.estado;
    public boolean visitado;

    /**
     * El código con ese nombre, o uno nuevo y vacío que queda en la tabla.
     */
    public static CodigoUsuario addToHash(String nombre) {
        CodigoUsuario cu = hash.get(nombre);
        if (cu == null) {
            cu = new CodigoUsuario();
            cu.nombre = nombre;
            hash.put(nombre, cu);
        }
        return cu;
    }

    public static void limpia() {
        hash = new HashMap<String, CodigoUsuario>();
    }

    /**
     * Escribe cada renglón del código en el estado del bloque, un nivel adentro de su case. Solo
     * el primer bloque de una generación lo escribe; reseteaSiguiente lo vuelve a permitir.
     */
    public String getCuerpoC(BloqueCodigoUsuario b) {
        String s = "";
        // visitado stays set after the first write, so a second block with the same name adds
        // nothing to the output.
        if (visitado || codigoC == null) {
            return s;
        }
        visitado = true;
        // Raised only for agregaNivel's indent and lowered after the loop; it must end at its
        // starting value.
        b.columna++;
        // An empty codigoC still yields one empty, indented line, since splitting "" gives [""].
        for (String linea : codigoC.split("\n")) {
            // The indent goes into the output but not into s, which holds only the code lines.
            Bloque.jCC.insertaTexto(b.agregaNivel());
            s += Bloque.jCC.insertaTexto(linea + "\n");
        }
        b.columna--;
        return s;
    }

    @Override
    public String toString() {
        return nombre;
    }
}
