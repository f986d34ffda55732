package robotcode.eventos;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.util.Iterator;

import javax.swing.event.MouseInputListener;

import robotcode.Bloque;
import robotcode.ObjetosParaEventoBloque;

/**
 * Todo lo relacionado con eventos del mouse
 */
public class EventosMouse implements MouseInputListener {

    /**
     * Objetos para las acciones de los bloques
     */
    ObjetosParaEventoBloque oEvb;
    /**
     * Cursor para dibujar para las conecciones de bloques
     */
    Cursor conector;

    /**
     * Constructor, define la oEvb
     *
     * @param oEvb por referencia para todos los eventos
     */
    public EventosMouse(ObjetosParaEventoBloque oEvb) {
        this.oEvb = oEvb;
    }

    /**
     * Cuando se hace click izquierdo se edita
     *
     * @param e evento de mouse
     */
    @Override
    public void mouseClicked(MouseEvent e) {
        // The first block hit under the cursor becomes the current one.
        Iterator<Bloque> iter = oEvb.getBloques().iterator();
        Bloque b;

        while (iter.hasNext()) {
            b = iter.next();
            if (b.colision(e)) {
                oEvb.setCurrentDrag(b);
                break;
            }
        }

        if (oEvb.currentDragIsDefined()) {
            // Button 3 is the right button, so it never opens the editor.
            if (e.getButton() != MouseEvent.BUTTON3) {
                // Solo disparar edicion con click izq
                if (!oEvb.modoFlecha()) {
                    oEvb.getCurrentDrag().edita();
                    // Si no esta en modo flecha al hacer clcik se edita
                }
            }
        }
        oEvb.clearCurrentDrag();
    }

    /**
     * Cuando se presiona el mouse
     *
     * @param e evento del mouse
     */
    @Override
    public void mousePressed(MouseEvent e) {

        Bloque b;
        Iterator<Bloque> iter = oEvb.getBloques().iterator();
        while (iter.hasNext()) {
            b = iter.next();
            // In arrow mode a hit starts a connection, otherwise a drag; return so later blocks
            // are not checked.
            if (b.colision(e)) {
                if (oEvb.modoFlecha()) {
                    oEvb.setCurrentDrag(b);
                    b.inicializaFlecha(e);
                } else {
                    oEvb.setCurrentDrag(b);
                    b.iniciaArrastra(e);
                }
                return;
            }
        }

        // Without a hit, an existing current block keeps dragging; with none, the whole diagram
        // pans.
        if (oEvb.currentDragIsDefined()) {
            oEvb.getCurrentDrag().iniciaArrastra(e);
        } else {
            //No hay Current Drag, arrastramos todo
            oEvb.iniciaArrastraTodos(e);
            oEvb.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        }
    }

    /**
     * Cuando suelta el mouse, si hay un arrastre de bloque en curso lo soltamos,
     * si no preguntamos si hay colision, y si todo esta dentro del marco.
     *
     * @param e evento de suelta mouse
     */
    @Override
    public void mouseReleased(MouseEvent e) {
        Bloque b;
        Iterator<Bloque> iter;
        Bloque bActual = oEvb.getCurrentDrag();
         // Releasing in arrow mode connects to the block under the cursor, or drops the pending
         // arrow if there is none.
         if (bActual != null) {
            if (oEvb.modoFlecha()) {
                iter = oEvb.getBloques().iterator();
                while (iter.hasNext()) {
                    b = iter.next();
                    if (b.colision(e)) {
                        bActual.agregaFlecha(b);
                        oEvb.clearCurrentDrag();
                        oEvb.repinta();
                        return;
                    }
                }

                bActual.remueveFlecha();
                oEvb.repinta();
            } else if (!oEvb.isValidPosicion(bActual)) {
                //Esta fuera
                //borramos el bloque

                if (oEvb.isGarbage(oEvb.getCurrentDrag())) {
                    oEvb.eliminaCurrentDrag();
                } else {
                    bActual.regresaPosicionAnterior();
                }

            }

            // The current block is cleared after every release so the next press starts over.
            oEvb.clearCurrentDrag();
        } else {
            //No hay bloque seleccionado, verificamos todo
            iter = oEvb.getBloques().iterator();
            while (iter.hasNext()) {
                b = iter.next();
                // If any block ends outside the valid area after panning, every block is moved
                // back by regresaPosicionAnterior.
                if (!oEvb.isValidPosicion(b)) {
                    //Esta fuera
                    iter = oEvb.getBloques().iterator();
                    while (iter.hasNext()) {
                        b = iter.next();
                        b.regresaPosicionAnterior();
                    }
                    return;
                }
            }
        }

    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }

    /**
     * Al arrastrar el mouse
     *
     * @param e evento del mouse
     */
    @Override
    public void mouseDragged(MouseEvent e) {

        if (oEvb.currentDragIsDefined()) {
            // Within 30 px of the top or bottom edge the view scrolls; e.g. y = 10 pans all by 20,
            // and y = h - 5 pans by -25.
            float y = e.getPoint().y;
            float h = e.getComponent().getHeight();
            if (y < 30) {
                oEvb.arrastraTodos(30 - y);
            } else if (y > h - 30) {
                oEvb.arrastraTodos(h - y - 30);
            }

            if (oEvb.modoFlecha()) {
                oEvb.actualizaCurrentDrag(e);
                cambiaCursor(e);

            } else {
                oEvb.arrastraCurrentDrag(e);
            }
        } else {
            //No hay bloque seleccionado, arrastramos todo
            oEvb.arrastraTodos(e);
        }
        oEvb.repinta();
    }

    /**
     * Al mover el mouse se actualiza el cursor
     *
     * @param e evento del mouse
     */
    @Override
    public void mouseMoved(MouseEvent e) {
        cambiaCursor(e);
    }

    /**
     * El cursor cambia si se arrastra el cursor o se hace flechas
     *
     * @param e evento del mouse
     */
    public void cambiaCursor(MouseEvent e) {
        // Crosshair over a block in arrow mode, move cursor otherwise, and default away from
        // blocks.
        Iterator<Bloque> iter = oEvb.getBloques().iterator();
        Bloque b;
        while (iter.hasNext()) {
            b = iter.next();
            if (b.colision(e)) {
                if (oEvb.modoFlecha()) {
                    oEvb.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
                } else {
                    oEvb.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
                }
                return;
            }
        }
        oEvb.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
}
