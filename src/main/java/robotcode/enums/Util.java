/*
 * Static helpers for Swing combo boxes that list variables: they refill a combo with the variables
 * of an ObjetosParaEventoBloque, select items with or without firing listeners, and read the
 * selection back as a Variable or an Integer. For a subroutine, the variables of
 * Main.getObjetoParaBloque() are appended when Main.variablesGlobales is set. The same class also
 * joins split strings and turns empty text into null.
 */
package robotcode.enums;

import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.JComboBox;

import robotcode.Main;
import robotcode.ObjetosParaEventoBloque;
import robotcode.declaracion.Variable;

public class Util {

    /**
     * Refills j with the optional leading text t, then with o's variables. A null combo is
     * ignored.
     */
    public static void actualizaComboVariables(JComboBox j, String t, ObjetosParaEventoBloque o) {
        if (j == null) {
            return;
        }
        j.removeAllItems();
        if (t != null) {
            j.addItem(t);
        }
        Iterator<Variable> i = o.getIteradorVariables();
        while (i.hasNext()) {
            j.addItem(i.next());
        }
        if (o.esSubrutina()) {
            if (Main.variablesGlobales) {
                i = Main.getObjetoParaBloque().getIteradorVariables();
                while (i.hasNext()) {
                    j.addItem(i.next());
                }
            }
        }
    }

    /**
     * Listeners are detached first so that removeAllItems and addItem do not fire them, then
     * reattached. Items go from objetos[i] up to index n, exclusive, or to the end of the array
     * when n < 1; with n = 0, i = 0 and three objects, all three are added.
     */
    public static void llenaCombo(JComboBox j, Object[] objetos, int i, int n) {

        ActionListener al[] = j.getActionListeners();

        for (ActionListener al1 : al) {
            j.removeActionListener(al1);
        }

        j.removeAllItems();

        if (n < 1) {
            n = objetos.length;
        }

        for (; i < n; i++) {
            j.addItem(objetos[i]);
        }
        for (ActionListener al1 : al) {
            j.addActionListener(al1);
        }
    }

    /**
     * Joins arr from start to the end with ":" separators, so {"a","b","c"} from 1 gives "b:c".
     * The literal "null" at start yields null instead.
     */
    static public String collapse(String[] arr, int start) {
        String s = "";
        int end = arr.length - 1;
        if (arr[start].equals("null")) {
            return null;
        }
        for (int i = start; i < arr.length; i++) {
            s += arr[i];
            if (i < end) {
                s += ":";
            }
        }
        return s;
    }

    public static void setSelectedObject(Object s, JComboBox j) {
        if (s == null) {
            j.setSelectedIndex(0);
        } else {
            j.setSelectedItem(s);
        }
    }

    /**
     * Like the three-argument version, but "Constante" always comes first, so index 0 is the
     * constant choice.
     */
    public static void actualizaComboVariables(JComboBox j, ObjetosParaEventoBloque o) {

        if (j == null) {
            return;
        }
        j.removeAllItems();
        j.addItem("Constante");
        Iterator<Variable> i = o.getIteradorVariables();
        while (i.hasNext()) {
            j.addItem(i.next());
        }
        if (o.esSubrutina()) {
            if (Main.variablesGlobales) {
                i = Main.getObjetoParaBloque().getIteradorVariables();
                while (i.hasNext()) {
                    j.addItem(i.next());
                }
            }
        }
    }

    public static void selectItemFromVariable(JComboBox j, Variable v) {
        if (v != null) {
            j.setSelectedItem(v);
        } else {
            j.setSelectedIndex(0);
        }
    }

    /**
     * Prefers the variable, then the integer constant, and otherwise selects the first entry.
     */
    public static void selectItemFromVariable(JComboBox j, Variable v, Integer i) {
        if (v != null) {
            j.setSelectedItem(v);
        } else if (i != null) {
            j.setSelectedItem(i);
        } else {
            j.setSelectedIndex(0);
        }
    }

    /**
     * A selected item that is not a Variable, such as the "Constante" string, makes the cast
     * throw, and the method returns null.
     */
    public static Variable getValueFromCombo(JComboBox j) {
        Variable v;
        try {
            v = ((Variable) j.getSelectedItem());
        } catch (Exception e) {
            v = null;
        }
        return v;
    }

    public static String getTextFromVariable(Variable v, String s) {
        if (v == null) {
            return s;
        }
        return v.toString();
    }

    public static String getTextFromVariable(Variable v, String concat, String s) {
        if (v == null) {
            return s;
        }
        return v.toString() + concat;
    }

    /**
     * Parses the selected item's text, so non-numeric text such as "Constante" gives null.
     */
    public static Integer getConstantFromCombo(JComboBox j) {
        String s = j.getSelectedItem().toString();
        Integer i;
        try {
            i = Integer.parseInt(s);
        } catch (Exception e) {
            i = null;
        }
        System.out.println("else: " + s + " i es: " + i);
        return i;
    }

    /**
     * Selects t without notifying the combo's listeners; they are restored afterwards in their
     * original order.
     */
    public static void seleccionaSeguro(JComboBox j, Object t) {
        ActionListener al[] = j.getActionListeners();

        for (ActionListener al1 : al) {
            j.removeActionListener(al1);
        }

        j.setSelectedItem(t);

        for (ActionListener al1 : al) {
            j.addActionListener(al1);
        }

    }

    /**
     * Returns false when the selected item, such as a String, cannot be cast to Variable.
     */
    public static boolean isVariableSelected(JComboBox jCombo) {
        try {
            Variable v = (Variable) jCombo.getSelectedItem();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void llenaComboTipo(JComboBox jTipo) {
        llenaCombo(jTipo, robotcode.declaracion.Tipo.values(), 0, 0);
    }

    public static String validaString(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        return text;
    }

    /**
     * Null or empty text gives null, while other non-numeric text makes parseInt throw
     * NumberFormatException.
     */
    public static Integer validaInt(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        return Integer.parseInt(text);
    }

}
