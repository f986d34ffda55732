package codigoUsuario;

import java.awt.Graphics;
import java.awt.Point;
import java.io.PrintStream;

import robotcode.Bloque;
import robotcode.FrameError;
import robotcode.ObjetosParaEventoBloque;
import robotcode.archivo.Archivo;
import robotcode.enums.TipoBloque;
import robotcode.enums.TipoDato;
import robotcode.enums.Util;

/**
 * Block that emits code typed by the user. Its name, code and TipoPos are held in a CodigoUsuario
 * taken from a shared table by name.
 */
public class BloqueCodigoUsuario extends Bloque {

    FrameCodigoUsuario jCodigoUsuario;

    CodigoUsuario cu;

    public BloqueCodigoUsuario(ObjetosParaEventoBloque o) {
        super(o);
        init();
    }

    public BloqueCodigoUsuario(ObjetosParaEventoBloque evBloque, Point add) {
        super(evBloque, add);
        init();
    }

    /**
     * Runs after super(), which has already reset the shared static sets in Bloque.
     */
    final void init() {
        if (jCodigoUsuario == null) {
            jCodigoUsuario = new FrameCodigoUsuario();
        }

    }

    @Override
    public String toString() {
        if (cu != null) {
            texto = cu.toString();
        } else {
            texto = "";
        }
        return texto;
    }

    /**
     * The visited flag on cu is cleared before the base walk, so the user code can be emitted
     * again on the next generation.
     */
    @Override
    public void reseteaSiguiente() {
        if (cu != null) {
            cu.visitado = false;
        }
        super.reseteaSiguiente();
    }

    /**
     * super still writes the case label and indentation even when cu is null, and the result is
     * then discarded.
     */
    public String getCuerpoC() {
        super.getCuerpoC();
        if (cu != null) {
            return cu.getCuerpoC(this);
        }
        return "";
    }

    public void edita() {
        super.edita();
        if (!jCodigoUsuario.isVisible()) {
            jCodigoUsuario.setData(this);
            jCodigoUsuario.setLocationRelativeTo(null);
            jCodigoUsuario.setVisible(true);

            if (cu != null) {
                jCodigoUsuario.setTitle(cu.toString());
            }

        }
    }

    protected void guardaHijos(PrintStream f) {
        if (cu != null) {
            if (cu.nombre != null && !cu.nombre.isEmpty()) {
                Archivo.addData(TipoDato.nombre, "" + cu.nombre, f);
            }
            if (cu.codigoC != null && !cu.codigoC.isEmpty()) {
                // Newlines become '^' because each field is saved on one line. A '^' typed by the
                // user is first saved as the control character 1, which cannot be typed.
                Archivo.addData(TipoDato.codigoUsuario, cu.codigoC.replace('^', '\u0001').replace('\n', '^'), f);
            }
            Archivo.addData(TipoDato.estado, cu.tipoPos.name() + "", f);
        }
    }

    public TipoBloque getTipo() {
        return TipoBloque.codigoUsuario;
    }

    protected boolean leeDespachaHijos(TipoDato td, String[] cad) {
        switch (td) {
            case nombre:
                // The name must come before estado and codigoUsuario in the file, or those fields
                // fail with an alert.
                String nombre = cad[1];
                if (nombre != null && !nombre.isEmpty()) {
                    // Blocks with the same name share one CodigoUsuario.
                    cu = CodigoUsuario.addToHash(nombre);
                }
                break;
            case estado:
                if (cu == null) {
                    FrameError.alerta("Error al leer Bloque de Código usuario, Nombre no definido");
                    return false;
                }
                // Clears the key. cad is not read again after this.
                cad[0] = "";
                try {
                    cu.tipoPos = TipoPos.valueOf(cad[1]);
                } catch (Exception e) {
                    cu.tipoPos = TipoPos.estado;
                }
                break;
            case codigoUsuario:
                if (cu == null) {
                    FrameError.alerta("Error al leer Bloque de Código usuario, Nombre no definido");
                    return false;
                }
                // Joins the fields from index 1 on, because the code itself may contain ':' and
                // split cut it.
                cu.codigoC = Util.collapse(cad, 1).replace('^', '\n').replace('\u0001', '^');
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);
        texto = toString();
        if (texto != null && !texto.isEmpty()) {
            // Width grows with the text plus a 50 pixel margin, and is never less than 100.
            w = g.getFontMetrics().stringWidth(texto) + 50;
            w = Math.max(w, 100);
        }
        g.drawImage(imgBlock, x, y, w, h, null);
        int tH = g.getFontMetrics().getHeight();
        if (texto != null) {
            g.drawString(texto, x + 25, y + tH);

        }
    }
}
