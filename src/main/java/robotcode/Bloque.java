/*
 * Provides the abstract base for the flowchart blocks of a state-machine editor. Each block paints
 * itself with a state badge and an arrow to its successor, handles dragging and hit tests, saves
 * and loads itself as key:value lines, and emits C-like code as one switch case per state. Code
 * generation starts at avanzaSiguiente, which walks the siguiente links depth first, marks blocks
 * as visited and writes through the shared static jCC pane; reseteaSiguiente clears the marks
 * afterwards. Static sets collect state ids, libraries and pins during the walk, and the static
 * agrega* methods turn them into #define and #include lines. Loading goes through lee, which
 * builds the subclass from the type line and lets leeBloque and leeDespachaHijos fill it in.
 */
package robotcode;

import codigoUsuario.BloqueCodigoUsuario;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

import pila.BloquePila;
import pila.BloquePop;
import pila.BloquePush;

import robotcode.archivo.Archivo;
import robotcode.asignacion.BloqueAsignacion2;
import robotcode.compila.TipoTexto;
import robotcode.compila.jCompilaC;
import robotcode.condicion.BloqueCondicion;
import robotcode.declaracion.BloqueDeclaracion;
import robotcode.declaracion.TipoPin;
import robotcode.declaracion.Variable;
import robotcode.enums.Modo;
import robotcode.enums.TipoBloque;
import robotcode.enums.TipoDato;
import robotcode.inicio.BloqueInicio;
import robotcode.motor.BloqueMotor;
import robotcode.subrutina.BloqueFuncion;

public abstract class Bloque extends JPanel {

    /**
     * One output pane shared by every block. setTextPane stores it from any instance, and all code
     * generation writes through it, so it must be set before avanzaSiguiente or the agrega*
     * methods run.
     */
    public static jCompilaC jCC;
    /**
     * Ids of the states reached during generation, filled by getStateDefinicion. Like the two sets
     * below, it is static and shared by all blocks, and initS replaces all three with empty sets
     * every time a block is built.
     */
    protected static HashSet<Integer> setIds;
    protected static HashSet<String> setBiblotecas;
    protected static HashSet<TipoPin> setPinsId;
    /**
     * Block bounds in panel coordinates: the top-left corner plus width and height, used by
     * painting, hit tests and arrow routing.
     */
    public int x, y, w, h;
    /**
     * xAnt and yAnt keep the position from before a drag for regresaPosicionAnterior; wr and hr
     * keep the offset from the mouse to the corner during a drag.
     */
    protected int xAnt, yAnt, hr, wr;

    /**
     * Emits one #define per collected pin, mapping the pin name to TipoPin.getConstantMap, and
     * returns quietly when no set exists yet.
     */
    public static void agregaDefinicionPines() {
        if (setPinsId == null) {
            return;
        }
        Iterator<TipoPin> iter = setPinsId.iterator();
        if (iter == null) {
            return;
        }
        while (iter.hasNext()) {
            TipoPin id = iter.next();
            jCC.insertaPos1("#define " + id + " " + TipoPin.getConstantMap(id) + "\n", TipoTexto.texto);
        }
    }

    public static void agregaDefinicionPin(TipoPin t) {
        if (setPinsId != null) {
            setPinsId.add(t);
        }
    }

    /**
     * Emits a #define for each state id collected during the walk. Id 5, for example, yields
     * '#define E5 5', so the labels written by getCuerpoC resolve to numbers.
     */
    public static void agregaDefinicionEstados() {
        if (setIds == null) {
            return;
        }
        Iterator<Integer> iter = setIds.iterator();
        while (iter.hasNext()) {
            int id = iter.next();
            jCC.insertaPos1("#define E" + id + " " + id + "\n", TipoTexto.texto);
        }
    }

    /**
     * Emits an #include <name> line for each library added through agregaBiblioteca. The HashSet
     * keeps each name once and does not keep insertion order.
     */
    public static void agregaBiblotecas() {
        if (setBiblotecas == null) {
            return;
        }
        Iterator<String> iter = setBiblotecas.iterator();
        while (iter.hasNext()) {
            String id = iter.next();
            jCC.insertaPos1("#include <" + id + ">\n", TipoTexto.texto);
        }
    }

    public static void agregaBiblioteca(String bibloteca) {
        if (setBiblotecas != null) {
            setBiblotecas.add(bibloteca);
        }
    }

    public void agregaDeclaracionVariables() {

        oEVB.getDeclaracionVariables(this);

        ObjetosParaEventoBloque oev = Main.getObjetoParaBloque();
        if (Main.variablesGlobales && oev != oEVB) {
        }
    }

    /**
     * The block and badge images are static and are loaded once, by the first block whose initS
     * finds imgBlock null.
     */
    protected static BufferedImage imgBlock = null;
    protected static BufferedImage imgNum;
    public boolean flecha;
    protected boolean flechaDerecha;
    /**
     * xfl and yfl hold the mouse point while an unattached arrow is dragged; xsg and ysg are the
     * gap used when an arrow is routed around blocks.
     */
    public int xfl, yfl, xsg, ysg;
    public Bloque siguiente;
    public ObjetosParaEventoBloque oEVB;
    /**
     * id is the state number, -1 until the first drag assigns one. sid is the successor's index in
     * oEVB.s, used only while saving and loading, with -1 for none.
     */
    protected int id, sid;
    /**
     * Indentation level for generated code; agregaNivel writes four spaces per level.
     */
    public int columna;
    protected String cabezaC, cuerpoC, texto;
    /**
     * Set once the block has emitted its code in the current walk, so a loop in the chain stops;
     * reseteaSiguiente clears it.
     */
    protected boolean visitado;

    /**
     * Resets the per-block state to defaults for every constructor. It also replaces the shared
     * static sets, so building any block discards the ids, libraries and pins collected before it.
     */
    protected final void initS(ObjetosParaEventoBloque o) {
        oEVB = o;
        setPinsId = new HashSet<TipoPin>();
        setBiblotecas = new HashSet<String>();
        setIds = new HashSet<Integer>();
        id = -1;
        if (imgBlock == null) {
            try {
                imgNum = ImageIO.read(getClass().getResource("/robotcode/image/bloqueIniciot.png"));
                imgBlock = ImageIO.read(getClass().getResource("/robotcode/image/bloquet.png"));
            } catch (IOException e) {
                System.out.println(ResourceBundle.getBundle("robotcode/MainJFrame").getString("NO ENCONTRO ") + e.getMessage());
            }
        }
        ysg = 10;
        xsg = 10;
        flechaDerecha = true;
        w = 150;
        h = 40;
        wr = 0;
        // hr starts at twice the height; iniciaArrastra overwrites it with the real grab offset.
        hr = h * 2;
        flecha = false;
        siguiente = null;
        sid = -1; //no hay siguiente
        visitado = false;
        texto = "";
        cabezaC = "";
        cuerpoC = "";
        columna = 1;
    }

    /**
     * True when the block belongs to the main program's event object rather than to another
     * program graph.
     */
    public boolean esPrincipal() {
        return oEVB == Main.getObjetoParaBloque();
    }

    public String toString() {
        return texto;
    }

    protected Bloque(ObjetosParaEventoBloque o, Point p) {
        initS(o);
        x = p.x;
        y = p.y;
    }

    protected Bloque(ObjetosParaEventoBloque o, int posX, int posY) {
        initS(o);
        x = posX;
        y = posY;
    }

    public Bloque(ObjetosParaEventoBloque o) {
        initS(o);
        x = 0;
        y = 0;
    }

    public static jCompilaC getJCC() {
        return jCC;
    }

    public TipoBloque getTipo() {
        return TipoBloque.generico;
    }

    /**
     * Centres the text only roughly: the width is estimated as the maximum advance times the
     * length, and a quarter of that is taken off the centre. With w 150, an advance of 10 and 4
     * characters, tW is 40 and the text starts at x + 75 - 10.
     */
    protected void pintaTextoCentrado(Graphics g) {
        int tH = g.getFontMetrics().getHeight();
        int tW = g.getFontMetrics().getMaxAdvance() * texto.length();
        g.drawString(texto, x + w / 2 - tW / 4, y + h / 2 + tH / 4);
    }

    protected void actualizaModo() {
    }

    /**
     * Writes the common fields as key:value lines, then the subclass fields through guardaHijos,
     * then the end marker that leeBloque stops on. The successor is stored as its index in oEVB.s;
     * indexOf gives -1 when the block is absent, which reads back as no successor.
     */
    void guardar(PrintStream f) {

        Archivo.addData(TipoDato.tipo, getTipo() + "", f);
        Archivo.addData(TipoDato.texto, texto + "", f);
        Archivo.addData(TipoDato.id, id + "", f);
        Archivo.addData(TipoDato.x, x + "", f);
        Archivo.addData(TipoDato.y, y + "", f);
        Archivo.addData(TipoDato.w, w + "", f);
        Archivo.addData(TipoDato.h, h + "", f);

        if (flecha) {
            sid = oEVB.s.indexOf(siguiente);
        } else {
            sid = -1;
        }
        Archivo.addData(TipoDato.siguente, sid + "", f);
        guardaHijos(f);
        Archivo.addData(TipoDato.finDeBloque, "", f);
    }

    protected abstract void guardaHijos(PrintStream f);

    /**
     * Reads key:value lines until the end marker. Known keys fill the common fields, and every
     * other key, including invalid ones, goes to the subclass through leeDespachaHijos, whose
     * result is ignored here. A null line at the end of input makes split throw, and lee catches
     * that.
     */
    void leeBloque(BufferedReader bf) throws IOException {
        boolean estado = true;
        do {
            String s = bf.readLine();
            String[] cad = s.split(":");
            TipoDato tipoDato;

            try {
                tipoDato = TipoDato.valueOf(cad[0]);
            } catch (Exception d) {
                tipoDato = TipoDato.invalid;
            }

            // Checked before the length test because a line like 'finDeBloque:' splits into a
            // single element, since split drops trailing empty strings.
            if (tipoDato == TipoDato.finDeBloque) {
                System.out.println("Bloque Temino " + getTipo());
                return;
            }

            // Lines without a value are skipped. Integer.parseInt throws on a non-numeric value,
            // which also ends the read.
            if (cad.length >= 2) {
                switch (tipoDato) {
                    case h:
                        h = Integer.parseInt(cad[1]);
                        break;
                    case w:
                        w = Integer.parseInt(cad[1]);
                        break;
                    case x:
                        x = Integer.parseInt(cad[1]);
                        break;
                    case y:
                        y = Integer.parseInt(cad[1]);
                        break;
                    case id:
                        id = Integer.parseInt(cad[1]);
                        break;
                    case siguente:
                        sid = Integer.parseInt(cad[1]);
                        break;
                    case finDeBloque:
                        System.out.println("-- Salio --");
                        return;
                    case texto:
                        // Takes everything after the first colon so a text containing ':' is kept
                        // whole; 'texto:a:b' gives 'a:b'.
                        texto = s.substring(s.indexOf(':') + 1);
                        break;
                    default:
                        leeDespachaHijos(tipoDato, cad);
                }
            }
        } while (estado == true);
    }

    protected abstract boolean leeDespachaHijos(TipoDato td, String[] cad);

    /**
     * Turns the saved index back into a reference. It needs every block to be in oEVB.s already,
     * so it must run only after the whole file is read.
     */
    protected void actualizaSiguenteConSID() {
        if (sid > -1) {
            siguiente = oEVB.s.get(sid);
            flecha = true;
        } else { //no hay siguente
            flecha = false;
            siguiente = null;
        }
    }

    /**
     * Builds one block from the stream. The first line names the type in its second field, so
     * 'tipo:motor' selects BloqueMotor, and leeBloque then reads the rest. Returns null at end of
     * input, on a short or unknown type line, and for generico. Read errors after construction are
     * printed, and the partly read block is still returned.
     */
    static Bloque lee(ObjetosParaEventoBloque o, BufferedReader bf) {
        Bloque b = null;
        TipoBloque tipo = null;
        try {
            String s = bf.readLine();
            if (s == null) {
                return null;
            }
            String[] arr = s.split(":");
            if (arr.length < 2) {
                return null;
            }
            System.out.println("--> " + s);
            tipo = TipoBloque.valueOf(arr[1]);
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("Error Fatal " + ex.getLocalizedMessage());
            return null;
        }
        switch (tipo) {
            case asignacion:
                b = new BloqueAsignacion2(o);
                break;
            case pila:
                b = new BloquePila(o);
                break;
            case push:
                b = new BloquePush(o);
                break;
            case pop:
                b = new BloquePop(o);
                break;
            case condicional:
                b = new BloqueCondicion(o);
                break;
            case inicio:
                b = new BloqueInicio(o);
                break;
            case declaracion:
                b = new BloqueDeclaracion(o);
                break;
            case codigoUsuario:
                b = new BloqueCodigoUsuario(o);
                break;
            case subRutina:
                b = new BloqueFuncion(o);
                break;
            case generico:
                FrameError.alerta(ResourceBundle.getBundle("robotcode/MainJFrame").getString("ERROR BLOQUE GENERICO EN ARCHIVO ") + bf);
                return null;
            case motor:
                b = new BloqueMotor(o);
                break;

        }
        try {
            b.leeBloque(bf);
        } catch (Exception e) {
            System.out.print(e.getMessage());
        }
        return b;
    }

    public boolean declarasteEstaVariable(Variable v) {
        return false;
    }

    protected void remueveAtributos() {
    }

    protected boolean sePuedeEliminar(Bloque b) {
        return true;
    }

    /**
     * Drops the link only when b is the current successor; i is not used here.
     */
    public void elimina(Bloque b, int i) {
        if (siguiente == b) {
            siguiente = null;
            flecha = false;
        }
    }

    /**
     * Copies position and size from b, then calls initS last. initS resets w, h, the arrow gaps
     * and columna to its defaults, so only x and y stay as taken from b.
     */
    protected Bloque(ObjetosParaEventoBloque o, Bloque b) {
        ysg = 20;
        xsg = 10;
        x = b.x;
        y = b.y;
        w = b.w;
        h = b.h;
        flecha = false;
        siguiente = null;
        visitado = false;

        texto = "";
        cabezaC = "";
        cuerpoC = "";
        columna = 0;
        initS(o);

    }

    /**
     * Clears the generated text and the indentation before another walk.
     */
    public void reinicia() {
        cabezaC = "";
        cuerpoC = "";
        columna = 0;
    }

    /**
     * Pre-increments, so a block at level 1 returns 2 and stays at 2.
     */
    public int agregaIdentacion() {
        return ++columna;
    }

    public void setTextPane(jCompilaC j) {
        jCC = j;
    }

    public void actualiza(MouseEvent p) {
        xfl = p.getX();
        yfl = p.getY();
    }

    public void agregaFlecha(Bloque b) {
        b.aceptaFlecha(this);
    }

    /**
     * Makes b point to this block. agregaFlecha calls it on the target, so an override here
     * controls how links into a block are made.
     */
    public void aceptaFlecha(Bloque b) {
        b.siguiente = this;
    }

    /**
     * Starts a new, unattached arrow: flecha is set while siguiente stays null, which makes
     * pintaFlecha draw the arrow to the mouse point.
     */
    public void inicializaFlecha(MouseEvent e) {
        siguiente = null;
        flecha = true;
    }

    /**
     * The badge above the top-left corner grows with the number of digits: 27, 32 or 37 pixels for
     * ids under 10, under 100 and above. An id of -1 gets the small badge.
     */
    public void pintaNumero(Graphics g) {
        if (id < 10) {
            g.drawImage(imgNum, x - 21, y - 30, 27, 27, null);
        } else if (id < 100) {
            g.drawImage(imgNum, x - 20, y - 33, 32, 32, null);
        } else {
            g.drawImage(imgNum, x - 18, y - 35, 37, 37, null);
        }
        g.setColor(Color.black);
        g.drawString("E" + id, x - 17, y - 12);
        g.setColor(Color.BLACK);
    }

    /**
     * Routes an arrow from (xi, yi) to the top centre of s. When s lies more than ysg below, three
     * segments meet at the middle of the gap; with y 0, h 40 and s.y 100, the horizontal runs at
     * 70. Otherwise the arrow goes around: out to the rightmost or leftmost block edge chosen by
     * defineSentidoFlecha, to ysg above s, and then across.
     */
    public void pintaFlecha(Graphics g, int xi, int yi, Bloque s) {
        int yis = yi + ysg;
        int xf = s.x + s.w / 2;
        int yf = s.y;
        if (yis < yf) {
            yis = (yf - y - h) / 2 + y + h;
            g.drawLine(xi, yi, xi, yis);
            g.drawLine(xi, yis, xf, yis);
            g.drawLine(xf, yis, xf, yf);
        } else {
            defineSentidoFlecha();
            if (flechaDerecha) {
                int yfs = s.y - s.ysg;
                int xfs = oEVB.getMaxBlockX();
                g.drawLine(xi, yi, xi, yis);
                g.drawLine(xi, yis, xfs, yis);
                g.drawLine(xfs, yis, xfs, yfs);
                g.drawLine(xfs, yfs, xf, yfs);
                g.drawLine(xf, yfs, xf, yf);
            } else {
                int yfs = s.y - s.ysg;
                int xfs = oEVB.getMinBlockX();
                g.drawLine(xi, yi, xi, yis);
                g.drawLine(xi, yis, xfs, yis);
                g.drawLine(xfs, yis, xfs, yfs);
                g.drawLine(xfs, yfs, xf, yfs);
                g.drawLine(xf, yfs, xf, yf);
            }
        }
        // Arrowhead: two 7-pixel strokes running up and out from the end point.
        g.drawLine(xf, yf, xf - 7, yf - 7);
        g.drawLine(xf, yf, xf + 7, yf - 7);
    }

    public void remueveFlecha() {
        flecha = false;
    }

    public void pintaFlecha(Graphics g) {
        if (!flecha) {
            return;
        }
        if (siguiente == null) {
            g.drawLine(x + w / 2, y + h, xfl, yfl);
            g.drawLine(xfl, yfl, xfl - 7, yfl - 7);
            g.drawLine(xfl, yfl, xfl + 7, yfl - 7);
        } else {
            pintaFlecha(g, x + w / 2, y + h, siguiente);

        }
    }

    public void paint(Graphics g) {
        super.paint(g);
        pintaNumero(g);
        pintaFlecha(g);

    }

    /**
     * Adds the block to oEVB.s when a drag ends; oEVB.s is the list whose indexes become the saved
     * sids.
     */
    protected void liberaArrastra(MouseEvent e) {
        System.out.println("Llamo liberaArrastra " + id);
        oEVB.s.add(this);
    }

    void arrastra(MouseEvent e) {
        x = e.getX() + wr;
        y = e.getY() + hr;
    }

    void arrastra(float dy) {
        y = (int) (y + dy);
    }

    /**
     * The first drag gives the block its state id. The offset from the mouse to the corner is kept
     * so arrastra moves the block without a jump, and the start position is kept for
     * regresaPosicionAnterior.
     */
    public void iniciaArrastra(MouseEvent e) {
        if (id == -1) {
            id = getNewId();
        }
        hr = y - e.getY();
        wr = x - e.getX();
        xAnt = x;
        yAnt = y;
    }

    public void regresaPosicionAnterior() {
        x = xAnt;
        y = yAnt;
        oEVB.ventana.repaint();
    }

    public void edita() {

    }

    /**
     * Hit test for a point, with the edges included: a block at (10,10) with width 150 is hit at x
     * 160 but not at 161.
     */
    public boolean colision(MouseEvent e) {
        Point p = e.getPoint();
        p.x -= x;
        p.y -= y;
        if (p.x >= 0 && p.y >= 0) {
            if (p.x <= w && p.y <= h) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares top-left corners only: true when they are closer than the summed widths and the
     * summed heights. Two level blocks of width 150 that are 250 apart horizontally count as
     * colliding, since 250 < 300.
     */
    public boolean colision(Bloque b) {
        int distX = Math.abs(b.x - x);
        int distY = Math.abs(b.y - y);
        if (distX < b.w + w && distY < b.h + h) {
            return true;
        } else {
            return false;
        }
    }

    public boolean colision(int xi, int yi, int wi, int hi) {
        int distX = Math.abs(xi - x);
        int distY = Math.abs(yi - y);
        if (distX < wi + w && distY < hi + h) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Closes the case of a block with no successor: a comment, the end action, and break.
     */
    protected void addCaseEnding() {
        jCC.insertaTexto(agregaNivel());
        jCC.insertaComentario(ResourceBundle.getBundle("robotcode/MainJFrame").getString("// TERMINA EL PROGRAMA"));

        jCC.insertaTexto(agregaNivel());
        // A subroutine ends its own loop, even in Arduino.
        if (Main.modo == Modo.Arduino && esPrincipal()) {
            jCC.insertaFuncion("exit(0); \n");
        } else {
            jCC.insertaTexto(ResourceBundle.getBundle("robotcode/MainJFrame").getString("CORRIENDO"));
        }
        jCC.insertaTexto(agregaNivel());
        cuerpoC = cuerpoC + jCC.insertaAzul("break;\n");
    }

    public boolean esCondicional() {
        return false;
    }

    /**
     * Used on a conditional successor. Emits its case, then a state change to its own successor,
     * which is added to l so avanzaSiguiente walks it later. A block already visited adds nothing.
     */
    public void avanzaCondicion(ArrayList<Bloque> l) {
        if (visitado) {
            return;
        }
        visitado = true;

        getCabezaC();
        getCuerpoC();

        jCC.insertaTexto(agregaNivel());
        if (siguiente != null) {
            cuerpoC = cuerpoC + siguiente.getChangeToThisStateString();
            l.add(siguiente);
        }
    }

    /**
     * Emits this block's case and goes on along the chain. The successor gets the level this block
     * started at: from level 1, columna becomes 2, the successor is set to 2 and then lowered to
     * 1. A conditional successor emits its own case first and the blocks it collects are walked
     * afterwards; otherwise the state change and break are written and the successor is walked
     * recursively. Returns false only when the block was already visited.
     */
    public boolean avanzaSiguiente() {
        if (visitado) {
            return false;
        }
        visitado = true;

        getCabezaC();
        getCuerpoC();
        columna++;
        if (siguiente != null) {

            siguiente.columna = columna;
            if (siguiente.esCondicional()) {
                ArrayList<Bloque> l = new ArrayList<Bloque>();
                siguiente.avanzaCondicion(l);
                Iterator<Bloque> itr = l.iterator();
                jCC.insertaTexto(agregaNivel());
                cuerpoC = cuerpoC + jCC.insertaAzul("break;\n");
                while (itr.hasNext()) {
                    Bloque b = itr.next();
                    // Branch targets start one level below the raised columna, which is the level
                    // this block began at.
                    b.columna = columna - 1;
                    b.avanzaSiguiente();
                }
            } else {
                addNextStateEndCasing();
                siguiente.columna--;
                siguiente.avanzaSiguiente();
            }
        } else {
            // No successor: the program ends here, and the raised level is undone.
            addCaseEnding();
            columna--;
        }
        return true;
    }

    protected void addNextStateEndCasing() {
        jCC.insertaTexto(agregaNivel());
        cuerpoC = cuerpoC + siguiente.getChangeToThisStateString();
        jCC.insertaTexto(agregaNivel());
        cuerpoC = cuerpoC + jCC.insertaAzul("break;\n");
    }

    /**
     * Four spaces per level; an n of 0 or less gives an empty string.
     */
    public static String agregaNivel(int n) {
        String s = "";
        for (int i = 0; i < n; i++) {
            s = s + "    ";
        }
        return s;
    }

    /**
     * Same indentation for columna, also appended to cuerpoC so the text kept on the block matches
     * what is sent to jCC.
     */
    public String agregaNivel() {
        String s = "";
        for (int i = 0; i < columna; i++) {
            s = s + "    ";
        }
        cuerpoC = cuerpoC + s;
        return s;
    }

    /**
     * When Main.depuracion is on, emits a display line showing the state and the block text one
     * level deeper, for RobotC and NXC; Arduino gets nothing. Returns the block text in every
     * case.
     */
    String getDebugC() {
        String s = toString();
        if (Main.depuracion) {
            columna++;
            switch (Main.getModo()) {
                case RobotC:
                    jCC.insertaTexto(agregaNivel());
                    jCC.insertaTexto("nxtDisplayCenteredTextLine(0, \"E" + id + " " + s + "\");\n");
                    break;
                case NXC:
                    jCC.insertaTexto(agregaNivel());
                    jCC.insertaTexto("TextOut(0, 0,\"E" + id + " " + s + "\");\n");
                    break;
                case Arduino:
                    break;

            }
            columna--;
        }

        return s;
    }

    protected String getCabezaC() {
        cabezaC = getStateDefinicion();
        return cabezaC;
    }

    /**
     * Writes the indentation, 'case ' and the label E<id>: to jCC. cuerpoC is then replaced by the
     * label, which drops the indentation agregaNivel had just appended to it.
     */
    public String getCuerpoC() {
        jCC.insertaTexto(agregaNivel());
        cuerpoC = "E" + id + ":\n";
        jCC.insertaTexto("case ");
        jCC.insertaEtiqueta(cuerpoC);

        getDebugC();
        return cuerpoC;
    }

    /**
     * Walks the chain from a visited block, clearing its mark and text so the next generation
     * emits again. It stops at the first unvisited block, which also ends any cycle.
     */
    public void reseteaSiguiente() {
        if (!visitado) {
            return;
        }
        reinicia();
        visitado = false;
        if (siguiente != null) {
            siguiente.reseteaSiguiente();
        }
    }

    String toDebugString() {
        return "X " + x + " Y " + y;
    }

    /**
     * Arrows loop around on the side of the start block: to the left when this block's centre is
     * left of the start block's centre, otherwise to the right. Without a start block, the
     * previous direction stays.
     */
    protected void defineSentidoFlecha() {
        BloqueInicio b = oEVB.bloqueInicio;
        if (b != null) {
            if (x + w / 2 < b.x + b.w / 2) {
                flechaDerecha = false;
            } else {
                flechaDerecha = true;
            }
        }
    }

    /**
     * Returns the assignment that makes this block the next state; id 3 gives the localized prefix
     * followed by 'E3;'. A block without an id raises an alert and yields an empty string.
     */
    public String getChangeToThisStateString() {

        if (id > -1) {
            return jCC.insertaTexto(ResourceBundle.getBundle("robotcode/MainJFrame").getString("ESTADO = ")) + jCC.insertaEtiqueta("E" + id + ";\n");
        } else {
            FrameError.alerta(ResourceBundle.getBundle("robotcode/MainJFrame").getString("ERROR EL ESTADO SIGUIENTE NO ES ESTADO") + toString() + "con id : " + id);
        }
        return "";
    }

    /**
     * Like the above, but gives only ' = E<id>;', or a bare ';' when the block has no id yet.
     */
    public String getChangeStateString() {
        if (id > -1) {
            return jCC.insertaTexto(" = ") + jCC.insertaEtiqueta(" E" + getId() + ";\n");
        } else {
            return jCC.insertaTexto(";\n");
        }
    }

    /**
     * Registers a valid id for agregaDefinicionEstados and emits no text here.
     */
    public String getStateDefinicion() {
        if (id > -1) {
            setIds.add(id);
        }
        return "";
    }

    public int getNewId() {
        return oEVB.getNextId();
    }

    public void revokeNewId() {
        oEVB.revokeNextId();
    }

    public int getId() {
        return id;
    }

    /**
     * True when the owning object has any entry on its sAtributos stack.
     */
    public boolean hayVariables() {
        return !oEVB.sAtributos.empty();
    }

    public void setTexto(String s) {
        texto = s;
    }

    public String setCuerpoC(String string) {
        cuerpoC = string;
        return cuerpoC;
    }
}
