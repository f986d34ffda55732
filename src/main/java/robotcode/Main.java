/*
 * Starts the editor and holds the settings every diagram shares: target language, debug mode,
 * global variables, the current file name and folder, and the subroutine table keyed by name. main
 * reads the bundled configuration first, then builds the command-line interface and the main
 * window, and only then attaches the mouse listener to the main diagram's canvas. The setters
 * forward to the window so its controls and view follow the change, and nuevo resets all shared
 * tables in one place.
 */
package robotcode;

import codigoUsuario.CodigoUsuario;

import java.awt.Font;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JComboBox;

import robotcode.compila.InterfaceLineaComando;
import robotcode.condicion.BloqueCondicion;
import robotcode.enums.Modo;
import robotcode.enums.TipoInitConf;
import robotcode.enums.Util;
import robotcode.eventos.EventosMouse;
import robotcode.eventos.Panel;
import robotcode.motor.BloqueMotor;
import robotcode.motor.JConfiguracionMotorArduino;
import robotcode.subrutina.SubRutina;

/**
 * Arranque del programa: lee la configuracion, crea la ventana principal y guarda el estado global
 * (lenguaje destino, depuracion, variables globales, archivo actual y subrutinas).
 */
public class Main {

    /**
     * Archivo de configuracion con lineas "llave:valor", llaves de TipoInitConf.
     */
    static final String CONFIGURACION = "/robotcode/configuracion.conf";
    static final String SIN_NOMBRE = "programa";
    public static Modo modo = Modo.NXC;
    public static boolean depuracion = false;
    public static boolean variablesGlobales = false;
    /**
     * The default project folder is the user's home; a RutaProyectos line in the configuration
     * replaces it.
     */
    public static String path = System.getProperty("user.home") + File.separator;
    public static String filename = SIN_NOMBRE;
    public static String rutaNBC = "";
    public static InterfaceLineaComando iLineaComando;
    public static HashMap<String, SubRutina> hashSubRutina = new HashMap<String, SubRutina>();
    static MainJFrame ventana;
    static Font font = new Font("SansSerif", Font.PLAIN, 12);

    public static void main(String[] args) throws IOException {
        leeConfiguracion();
        iLineaComando = InterfaceLineaComando.LineaComandoFactory();
        ventana = new MainJFrame();
        ventana.cambiaModo();
        ObjetosParaEventoBloque o = ventana.getObjetosParaEventos();
        ((Panel) ventana.jArea).setObjetoParaEventosDelBloque(o);
        EventosMouse evMouse = new EventosMouse(o);
        ventana.jArea.addMouseListener(evMouse);
        ventana.jArea.addMouseMotionListener(evMouse);
        // At startup filename still holds the default, so the title shows RobotCode - programa.
        actualizaFilename(filename, path);
        ventana.setVisible(true);
    }

    static void leeConfiguracion() throws IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(
                Main.class.getResourceAsStream(CONFIGURACION), "UTF-8"));
        String s;
        while ((s = br.readLine()) != null) {
            int i = s.indexOf(':');
            // Lines with no colon or with nothing after it are skipped; a key that is not a
            // TipoInitConf name makes valueOf throw IllegalArgumentException, which propagates out
            // of main.
            if (i < 0 || s.substring(i + 1).trim().isEmpty()) {
                continue;
            }
            String valor = s.substring(i + 1).trim();
            switch (TipoInitConf.valueOf(s.substring(0, i).trim())) {
                case RutaNBC:
                    rutaNBC = valor;
                    break;
                case RutaProyectos:
                    // A trailing separator is added if missing, so paths can be built by plain
                    // concatenation; for example, /proyectos becomes /proyectos/ where the
                    // separator is a slash.
                    path = valor.endsWith(File.separator) ? valor : valor + File.separator;
                    break;
            }
        }
        br.close();
    }

    public static Modo getModo() {
        return modo;
    }

    public static void setModo(Modo m) {
        ventana.setModo(m);
        ventana.cambiaModo();
    }

    public static void setDepuracion(boolean b) {
        ventana.setDepuracion(b);
        ventana.cambiaModoDepuracion();
    }

    public static void setGlobal(boolean b) {
        ventana.setGlobal(b);
        ventana.actualizaSiGlobal();
    }

    public static ObjetosParaEventoBloque getObjetoParaBloque() {
        // Returns null until main has created the window.
        return ventana == null ? null : ventana.getObjetosParaEventos();
    }

    public static Iterator<SubRutina> getSubrutinas() {
        return hashSubRutina.values().iterator();
    }

    public static SubRutina getHash(String nombre) {
        return hashSubRutina.get(nombre);
    }

    /**
     * El nombre sin ".rbc" pasa a ser el del archivo actual; un nombre vacio (dialogo cancelado)
     * deja el anterior.
     */
    public static void actualizaFilename(String nombre, String ruta) {
        if (nombre != null && !nombre.isEmpty()) {
            // Example: robot.rbc becomes robot; a name without the extension is kept whole.
            filename = nombre.endsWith(".rbc") ? nombre.substring(0, nombre.length() - 4) : nombre;
        }
        ventana.setTitle("RobotCode - " + filename);
    }

    /**
     * Archivo > Nuevo: vacia el diagrama principal, olvida las subrutinas y limpia las tablas
     * compartidas.
     */
    public static void nuevo() {
        // Subroutine windows are disposed before the table is cleared, while they can still be
        // reached through it.
        for (SubRutina sr : hashSubRutina.values()) {
            if (sr.jVentana != null) {
                sr.jVentana.dispose();
            }
        }
        hashSubRutina.clear();
        BloqueCondicion.limpia();
        BloqueMotor.limpia();
        JConfiguracionMotorArduino.reinicia();
        CodigoUsuario.limpia();
        // The main diagram is reset in place, so the window's references to it stay valid.
        getObjetoParaBloque().inicializa();
        ventana.repaint();
    }

    public static Font getFont() {
        return font;
    }

    public static void updateComboHash(JComboBox j, HashMap<String, ?> h) {
        // The current selection is taken before the refill and restored afterwards through
        // seleccionaSeguro.
        Object actual = j.getSelectedItem();
        Util.llenaCombo(j, h.keySet().toArray(), 0, 0);
        Util.seleccionaSeguro(j, actual);
    }
}
