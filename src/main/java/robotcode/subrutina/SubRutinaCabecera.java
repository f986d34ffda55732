package robotcode.subrutina;

import java.io.PrintStream;

import robotcode.Main;
import robotcode.ObjetosParaEventoBloque;
import robotcode.archivo.Archivo;
import robotcode.declaracion.Variable;
import robotcode.enums.Modo;
import robotcode.enums.TipoDato;
import robotcode.enums.TipoSubrutina;
import robotcode.enums.Util;

/**
 * Header of a subroutine call: its name, its library and, for a library function, the variables
 * of its arguments and of its result.
 */
public class SubRutinaCabecera {

    public String nombre;
    public TipoSubrutina bibloteca = TipoSubrutina.Usuario;
    /**
     * Null means no variable; toString then leaves that part out.
     */
    Variable v1, v2, retorno;
    /**
     * Indexes of v1, v2 and retorno read from a file, until actualiza turns them into variables.
     */
    int iV1 = -1, iV2 = -1, iRetorno = -1;

    /**
     * Math functions the compiler of the current target has; NXC without the enhanced firmware
     * lacks the floating point ones.
     */
    public static String[] getFunciones() {
        if (Main.getModo() == Modo.NXC) {
            return new String[]{"abs", "sqrt", "sign"};
        }
        return new String[]{"abs", "sqrt", "sin", "cos", "pow"};
    }

    /**
     * The SubRutina of this name, made on first use; library functions and calls without a name
     * have none and give null.
     */
    public SubRutina addToHash() {
        if (bibloteca != TipoSubrutina.Usuario || nombre == null || nombre.isEmpty()) {
            return null;
        }
        // An existing entry is reused, so every call with the same name shares one SubRutina.
        SubRutina s = Main.getHash(nombre);
        if (s == null) {
            s = new SubRutina(nombre);
            Main.hashSubRutina.put(nombre, s);
        }
        return s;
    }

    public String getNameC() {
        return nombre;
    }

    /**
     * The name of a user subroutine, or the whole library call, e.g. "r = abs(x)".
     */
    @Override
    public String toString() {
        if (bibloteca == TipoSubrutina.Usuario) {
            return nombre;
        }
        // With two arguments this gives, for example, "r = pow(x, y)".
        String s = nombre + "(" + Util.getTextFromVariable(v1, "") + (v2 == null ? "" : ", " + v2) + ")";
        return Util.getTextFromVariable(retorno, " = ", "") + s;
    }

    /**
     * Declaration of the subroutine, written in place of "task main()".
     */
    public String getCuerpoC() {
        return "\nvoid " + getNameC() + "()\n{\n";
    }

    /**
     * sbIsDefined is true when the user defines the subroutine in its own window, false for a
     * library function; variables are saved as indexes of o.
     */
    public void guardaHijos(PrintStream f, ObjetosParaEventoBloque o) {
        // When there is no name, nombre + "" writes the text "null".
        Archivo.addData(TipoDato.sbNombre, nombre + "", f);
        // Only indexes into o are saved; leeDespachaHijos reads them back and actualiza turns them
        // into variables.
        Archivo.addData(TipoDato.sbIV1, o.getIndexFromVariable(v1) + "", f);
        Archivo.addData(TipoDato.sbIV2, o.getIndexFromVariable(v2) + "", f);
        Archivo.addData(TipoDato.sbIRetorno, o.getIndexFromVariable(retorno) + "", f);
        Archivo.addData(TipoDato.sbIsDefined, (bibloteca == TipoSubrutina.Usuario) + "", f);
    }

    public boolean leeDespachaHijos(TipoDato td, String[] cad) {
        switch (td) {
            case sbNombre:
                nombre = Util.collapse(cad, 1);
                break;
            case sbIV1:
                // A field that is not a number throws NumberFormatException.
                iV1 = Integer.parseInt(cad[1]);
                break;
            case sbIV2:
                iV2 = Integer.parseInt(cad[1]);
                break;
            case sbIRetorno:
                iRetorno = Integer.parseInt(cad[1]);
                break;
            case sbIsDefined:
                // Any text other than "true", ignoring case, reads as Matematicas.
                bibloteca = Boolean.parseBoolean(cad[1]) ? TipoSubrutina.Usuario : TipoSubrutina.Matematicas;
                break;
            default:
                // False tells the caller that this line does not belong to the header.
                return false;
        }
        return true;
    }

    /**
     * Rebuilds the variables from the indexes read, once the variables of o are loaded.
     */
    void actualiza(ObjetosParaEventoBloque o) {
        // The indexes are left as read, so calling this again after o changes resolves them again.
        v1 = o.getVariableFromIndex(iV1);
        v2 = o.getVariableFromIndex(iV2);
        retorno = o.getVariableFromIndex(iRetorno);
    }
}
