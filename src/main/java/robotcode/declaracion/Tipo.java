/*
 * Lists the declarable data types; each shows a localized label keyed by its constant name, and
 * value maps it to its C keyword, e.g. flotante to float.
 */
package robotcode.declaracion;

import java.util.ResourceBundle;

public enum Tipo {

    entero,
    caracter,
    flotante,
    doble;
    private static final ResourceBundle res = ResourceBundle.getBundle("robotcode/declaracion/BloqueDeclaracionLegoFrame");

    public String toString() {
        return res.getString(name());
    }

    public String value() {
        switch (this) {
            case entero:
                return "int";
            case caracter:
                return "char";
            case flotante:
                return "float";
            case doble:
                return "double";
        }
        return null;
    }
}
