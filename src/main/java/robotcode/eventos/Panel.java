/*
 * Swing panel that paints every block of its ObjetosParaEventoBloque, then the current drag on
 * top. setObjetoParaEventosDelBloque must be called before the first paint.
 */
package robotcode.eventos;

import java.awt.Graphics;
import java.util.Iterator;

import javax.swing.JPanel;

import robotcode.Bloque;
import robotcode.Main;
import robotcode.ObjetosParaEventoBloque;

/**
 * Automata de eventos, dibuja los bloques y el current drag
 */
public class Panel extends JPanel {

    ObjetosParaEventoBloque oEVB = null;

    public void setObjetoParaEventosDelBloque(ObjetosParaEventoBloque s) {
        oEVB = s;
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);
        g.setFont(Main.getFont());
        Bloque b;
        Iterator<Bloque> it = oEVB.getBloques().iterator();
        while (it.hasNext()) {
            b = it.next();
            b.paint(g);
        }
        // Painted after all blocks so the dragged block appears above them.
        if (oEVB.currentDragIsDefined()) {
            oEVB.paintCurrentDrag(g);
        }
    }
}
