/*
 * Keeps one Motor per block in a one-element array and turns it into an editor dialog, a canvas
 * drawing, saved data and generated code. Instances share two static items: a map of motors by
 * key, created again on demand if it is null, and a single editor window made by NuevoJMotor for
 * the current Main.modo. getTexto splits the motor's text into up to three lines in texto, texto1
 * and texto2, and paint uses them to size and draw the block. Saving writes each motor with its
 * array index, and loading uses that index to send a record to the right motor.
 */
package robotcode.motor;

import java.awt.Graphics;
import java.awt.Point;
import java.io.PrintStream;
import java.util.HashMap;

import robotcode.Bloque;
import robotcode.Main;
import robotcode.ObjetosParaEventoBloque;
import robotcode.enums.TipoBloque;
import robotcode.enums.TipoDato;

/**
 * Representa un bloque Motor.
 *
 */
public class BloqueMotor extends Bloque {

    //<editor-fold defaultstate="collapsed" desc="Constructores y Miembros">
    static JMotor bMotorF;
    /**
     * Es del tipo HashMap.
     */
    static HashMap<String, Motor> hashComentarios = new HashMap<>();
    Motor[] motor;

    /**
     * Called by each constructor after super, so h is set to 45 and w is widened by 30 over the
     * base value.
     */
    final void init() {
        motor = new Motor[1];
        for (int i = 0; i < motor.length; i++) {
            motor[i] = Motor.MotorImplementation(TipoPinMotor.Ninguno);
        }
        motor[0].comentario = null;
        h = 45;
        texto1 = "";
        w += 30;
    }

    /**
     *
     * @param key String
     * @param motor Motor
     */
    public static void put(String key, Motor motor) {
        // A null map is replaced before the put, so put never fails on a missing map.
        if (hashComentarios == null) {
            hashComentarios = new HashMap<>();
        }
        hashComentarios.put(key, motor);
    }

    /**
     * Busca el motor guardado con el key dado.
     *
     * @param h String
     * @return Si existe el valor referente al key, regresa ese motor si no
     * regresa nullo.
     */
    public static Motor get(String h) {

        // A missing key gives null; a null map is replaced with an empty one and also gives null.
        if (hashComentarios != null) {
            return hashComentarios.get(h);
        } else {
            hashComentarios = new HashMap<>();
            return null;
        }
    }

    /**
     * Limpia el mapa de motores guardados.
     */
    public static void limpia() {
        if (hashComentarios != null) {
            hashComentarios.clear();
        } else {
            hashComentarios = new HashMap<>();
        }
    }

    @Override
    public void reinicia() {
        super.reinicia();
        motor[0].reinicia();
    }

    @Override
    protected void actualizaModo() {
        // Dropping the shared editor makes the next edita build one for the new Main.modo, and
        // each motor is replaced with its implementation for that mode.
        bMotorF = null;
        for (int i = 0; i < motor.length; i++) {
            motor[i] = Motor.UpdateImplementation(motor[i]);
        }
    }

    /**
     * Un constructor.
     *
     * @param o el Objeto para Eventos de Bloques.
     * @param bloque Bloque
     */
    public BloqueMotor(ObjetosParaEventoBloque o, Bloque bloque) {
        super(o, bloque);
        init();
    }

    /**
     * Un constructor
     *
     * @param oEVB ObjetosParaEventoBloque
     */
    public BloqueMotor(ObjetosParaEventoBloque oEVB) {
        super(oEVB);
        init();
    }

    /**
     * Un constructor
     *
     * @param oEVB ObjetosParaEventoBloque
     * @param p point en la pantalla
     */
    public BloqueMotor(ObjetosParaEventoBloque oEVB, Point p) {
        super(oEVB, p);
        init();
    }
    //</editor-fold>

    @Override
    public void edita() {
        super.edita();
        // The editor is built once and shared by all blocks; while it is visible, setData is not
        // called, so it keeps the block it already has.
        if (bMotorF == null) {
            bMotorF = NuevoJMotor();
        }
        if (!bMotorF.isVisible()) {
            bMotorF.setData(this);
            bMotorF.setLocation(x, 0);
            bMotorF.setVisible(true);
        }

    }

    @Override
    protected void actualizaSiguenteConSID() {
        super.actualizaSiguenteConSID();
        // After the base update, each motor is refreshed against the same event objects.
        for (int i = 0; i < motor.length; i++) {
            motor[i].actualiza(oEVB);
        }
    }

    @Override
    public boolean leeDespachaHijos(TipoDato td, String[] cad) {
        // cad[1] carries the motor index that guardaHijos writes, so with the one-element array
        // only index 0 is in range.
        int i = Integer.parseInt(cad[1]);
        motor[i].leeDespachaHijos(td, cad);
        return true;
    }

    @Override
    public void guardaHijos(PrintStream f) {
        for (int i = 0; i < motor.length; i++) {
            motor[i].guardaHijos(f, i, oEVB);
        }
    }

    @Override
    public TipoBloque getTipo() {
        return TipoBloque.motor;
    }
    String texto1, texto2;

    String getTexto() {
        if (motor[0] == null) {
            return "";
        }
        // With no motor, texto holds only the wait text, e.g. a condition text of 500 gives
        // "Espera 500 ms", yet the method still returns an empty string.
        if (!motor[0].hayMotor()) {
            if (motor[0].hayCondision()) {
                texto = "Espera " + motor[0].getTextoCondicion() + " ms";
            } else {
                texto = null;
            }
            texto1 = null;
            texto2 = null;
            return "";
        }
        texto = motor[0].toString();
        if (texto == null) {
            return "";
        }
        // Lines go to texto, then texto1, then texto2; for example, "A\nB" gives texto "A", texto1
        // "B" and texto2 null.
        String[] s = texto.split("\n");
        texto = s[0];
        switch (s.length) {
            case 1:
                texto2 = null;
                texto1 = null;
                break;
            case 2:
                texto1 = s[1];
                texto2 = null;
                break;
            case 3:
                texto2 = s[2];
                texto1 = s[1];
                break;
        }
        return texto;
    }

    @Override
    public String getCuerpoC() {
        super.getCuerpoC();
        // columna is raised only while the motor writes its code for this block, which indents it
        // one level, and is then restored.
        columna++;
        motor[0].getCuerpoC(this);
        columna--;
        return cuerpoC;
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);
        // Refreshes the three text fields first; a third line makes the block 70 high, otherwise
        // 50.
        getTexto();
        if (texto2 != null) {
            h = 70;
        } else {
            h = 50;
        }
        g.drawImage(imgBlock, x, y, w, h, null);
        int tH = g.getFontMetrics().getHeight();
        String comentario = motor[0].comentario;
        // A non-empty motor comment is drawn on the first line in place of all the motor text.
        if (comentario == null || comentario.isEmpty()) {
            if (texto != null) {
                g.drawString(texto, x + 5, y + tH);
            }
            if (texto1 != null) {
                g.drawString(texto1, x + 5, y + 2 * tH);
            }
            if (texto2 != null) {
                g.drawString(texto2, x + 5, y + 3 * tH);
            }
        } else {
            g.drawString(comentario, x + 5, y + tH);
        }
    }

    public void setMotor(Motor m) {
        motor[0] = m;
    }

    public Motor getMorot() {
        return motor[0];
    }

    @Override
    public String toString() {
        return getTexto();
    }

    public static JMotor NuevoJMotor() {
        // ANSIC gets its own editor, the four other listed modes share one, and any other mode
        // gives null.
        switch (Main.modo) {
            case ANSIC:
                return new JMotorANSIC();
            case Arduino:
            case PICC:
            case NXC:
            case RobotC:
                return new BloqueMotorLegoFrame();
            default:
                return null;
        }
    }

}
