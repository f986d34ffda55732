/*
 * Lays nPest tabs in one row, each ANCHO pixels from the last starting at x 10, all at height Y;
 * colision turns a mouse point into a tab index, activa switches the active tab and returns its
 * data, and paint draws the row with the active tab white. The data, label and active index are
 * public state read and written by the owning window.
 */
package robotcode;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

/**
 * A strip of nPest tabs painted along the top of a window; each tab keeps one data object, and
 * pActiva is the tab shown.
 */
public class contenedorPestania {

    /**
     * Tab width, tab height and top edge, in pixels.
     */
    static final int ANCHO = 80, ALTO = 20, Y = 30;

    public class Pestania {

        public Object data;
        String etiqueta = "";
        int x;
    }

    Component c;
    public int nPest;
    public int pActiva;
    public Pestania[] p;

    public contenedorPestania(Component c, int nPest) {
        this.c = c;
        this.nPest = nPest;
        p = new Pestania[nPest];
        for (int i = 0; i < nPest; i++) {
            p[i] = new Pestania();
            // For example tab 2 starts at x = 10 + 2 * 80 = 170.
            p[i].x = 10 + i * ANCHO;
        }
        pActiva = 0;
    }

    /**
     * i must lie between 0 and nPest - 1; the -1 from colision has to be checked before calling.
     */
    public Object activa(int i) {
        pActiva = i;
        return p[i].data;
    }

    public Object obtenObjeto() {
        return p[pActiva].data;
    }

    public void actualizaObjeto(Object o) {
        p[pActiva].data = o;
    }

    public void modificaActiva(String s) {
        p[pActiva].etiqueta = s;
    }

    /**
     * The tab under the pointer, or -1.
     */
    public int colision(MouseEvent e) {
        for (int i = 0; i < nPest; i++) {
            // The hit box is the full ANCHO wide while paint draws ANCHO - 2, so the 2-pixel gap
            // counts for the left tab: with tab 0 at x 10, x = 88 still returns 0.
            if (e.getX() >= p[i].x && e.getX() < p[i].x + ANCHO && e.getY() >= Y && e.getY() < Y + ALTO) {
                return i;
            }
        }
        return -1;
    }

    public void paint(Graphics g) {
        for (int i = 0; i < nPest; i++) {
            g.setColor(i == pActiva ? Color.white : Color.lightGray);
            g.fillRect(p[i].x, Y, ANCHO - 2, ALTO);
            g.setColor(Color.black);
            g.drawRect(p[i].x, Y, ANCHO - 2, ALTO);
            // A null label is drawn as empty text; the baseline sits 5 pixels above the tab's
            // bottom.
            g.drawString(p[i].etiqueta == null ? "" : p[i].etiqueta, p[i].x + 4, Y + ALTO - 5);
        }
    }
}
