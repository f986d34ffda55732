/*
 * Holds one comparison between a variable and either a second variable or an integer constant, and
 * turns it into C text. Named conditions live in the shared BloqueCondicion.hashComentarios map,
 * so reusing a name returns the same object. Saving writes variable positions rather than
 * variables. Loading reads them back through leeDespachaHijos, after which actualiza must run to
 * turn the stored positions into Variable objects, taken from the global list when the entry was
 * marked global.
 */
package robotcode.condicion;

import java.io.PrintStream;

import robotcode.Main;
import robotcode.ObjetosParaEventoBloque;
import robotcode.archivo.Archivo;
import robotcode.declaracion.Variable;
import robotcode.enums.TipoDato;
import robotcode.enums.Util;

public class Condicion {

    String condicion;
    String comentario = null;
    /**
     * Used as the right operand only when identificador2 is null.
     */
    int constante;
    Variable identificador1 = null;
    Variable identificador2 = null;
    /**
     * Saved positions of the two variables, meaningful only after leeDespachaHijos; iGlobal1 and
     * iGlobal2 say whether each one indexes the global variable list or the block's own list.
     */
    int iIdentificador1,  iIdentificador2;
    boolean iGlobal1, iGlobal2;

    /**
     * Concatenates identificador1, the operator, then the constant or identificador2, with no
     * spaces: x with > and 5 gives x>5;\n, and the result is also stored on the block as text and
     * C body. A block without variables, or a missing left operand or operator, yields an empty
     * string.
     */
    String getCuerpoC(BloqueCondicion b) {
        if (b.hayVariables() == false) {
            b.setTexto("");
            return "";
        }

        String var;
        if (identificador1 == null || condicion == null) {
            return "";
        } else {
            var = identificador1.toString();
        }
        var += condicion;
        if (esConstante(identificador2)) {
            var += constante;
        } else {
            var += identificador2.toString();
        }

        b.setTexto(var);
        b.setCuerpoC(var + ";\n");
        return var + ";\n";
    }

    boolean esConstante(Variable var) {
        if (var == null) {
            return true;
        }
        return false;
    }

    void actualiza(ObjetosParaEventoBloque o) {

        if (iGlobal1) {
            identificador1 = Main.getObjetoParaBloque().getVariableFromIndex(iIdentificador1);
        } else {
            identificador1 = o.getVariableFromIndex(iIdentificador1);
        }
        if (iGlobal2) {
            identificador2 = Main.getObjetoParaBloque().getVariableFromIndex(iIdentificador2);
        } else {
            identificador2 = o.getVariableFromIndex(iIdentificador2);
        }
    }

    /**
     * Looks up the trimmed name in the shared map. An unseen name gets a new condition, copied
     * from window v when one is given, and is stored under that key. The untrimmed name becomes
     * comentario, so " giro " and "giro" share one entry keyed giro.
     */
    public static Condicion hash(String nombre, CondicionGrafica v) {
        Condicion c = null;
        if (nombre == null) {
            return null;
        }
        String clave = nombre.trim();
        if (clave.isEmpty() == false) {
            c = BloqueCondicion.hashComentarios.get(clave);
            if (c == null) {
                if (v == null) {
                    c = new Condicion();
                } else {
                    c = v.guardaVentanaEnCondicion();
                }
                BloqueCondicion.hashComentarios.put(clave, c);
            }
        }
        // un nombre formado solo por espacios no tiene condicion asociada
        if (c == null) {
            return null;
        }
        c.comentario = nombre;
        return c;
    }

    boolean leeDespachaHijos(TipoDato tipoDato, String[] data) {
        switch (tipoDato) {
            case condicion:
                condicion = Util.collapse(data, 1);
                return true;
            case comentario:
                // Saving writes comentario + "", so a null comment arrives as the text null and is
                // turned back into null here.
                if (data[1].equals("null")) {
                    comentario = null;
                } else {
                    comentario = Util.collapse(data, 1);
                }
                break;
            case constante:
                constante = Integer.parseInt(data[1]);
                return true;
            case identificador1:
                // A global entry has the marker in data[1] and the position in data[2]; a local
                // one has the position in data[1].
                if (data[1].equals("global")) {
                    iIdentificador1 = Integer.parseInt(data[2]);
                    iGlobal1 = true;
                    return true;
                }
                iIdentificador1 = Integer.parseInt(data[1]);
                iGlobal1 = false;
                return true;
            case identificador2:
                if (data[1].equals("global")) {
                    iIdentificador2 = Integer.parseInt(data[2]);
                    iGlobal2 = true;
                    return true;
                }
                iIdentificador2 = Integer.parseInt(data[1]);
                iGlobal2 = false;
                return true;
        }
        return false;
    }

    void guardaHijos(PrintStream bw, ObjetosParaEventoBloque o) {
        Archivo.addData(TipoDato.condicion, condicion, bw);
        int index = o.getIndexFromVariable(identificador1);
        int index2 = o.getIndexFromVariable(identificador2);


        // -1 means the variable is not in this block's list, so its position in the global list is
        // written with the global marker that leeDespachaHijos expects.
        if (index == -1) {
            index = Main.getObjetoParaBloque().getIndexFromVariable(identificador1);
            Archivo.addData(TipoDato.identificador1, "global", index + "", bw);
        } else {
            Archivo.addData(TipoDato.identificador1, index + "", bw);
        }

        if (index2 == -1) {
            index2 = Main.getObjetoParaBloque().getIndexFromVariable(identificador2);
            Archivo.addData(TipoDato.identificador2, "global", index2 + "", bw);
        } else {
            Archivo.addData(TipoDato.identificador2, index2 + "", bw);
        }
        Archivo.addData(TipoDato.constante, constante + "", bw);
        Archivo.addData(TipoDato.comentario, comentario + "", bw);
    }
}
