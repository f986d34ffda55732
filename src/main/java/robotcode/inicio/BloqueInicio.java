package robotcode.inicio;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ResourceBundle;

import javax.imageio.ImageIO;

import robotcode.Bloque;
import robotcode.Main;
import robotcode.ObjetosParaEventoBloque;
import robotcode.archivo.Archivo;
import robotcode.enums.TipoBloque;
import robotcode.enums.TipoDato;
import robotcode.subrutina.SubRutinaCabecera;

/**
 * Start block of a program or subroutine: it emits the entry function, the state variable setup
 * and the main loop, then walks the chain of blocks after it.
 */
public class BloqueInicio extends Bloque {

    /**
     * Shared by every instance, so the image is read from the classpath at most once; on a read
     * error it stays null and a later block tries again.
     */
    static BufferedImage img = null;

    public BloqueInicio(ObjetosParaEventoBloque oEVB) {
        super(oEVB);
        init();
    }

    SubRutinaCabecera srC;
    String sSRC;
    Inicio inicio;

    final void init() {
        try {
            if (img == null) {
                img = ImageIO.read(getClass().getResource("/robotcode/image/bloqueIniciot.png"));
            }
        } catch (IOException e) {
            System.out.println(ResourceBundle.getBundle("robotcode/inicio/Bundle").getString("NO ENCONTRO ") + e.getMessage());
        }
        // All start blocks share the same Inicio object, created on first use from the mode active
        // at that moment.
        inicio = Inicio.InicioImplementacion();
        // Makes the block square; paint later forces both sides to 60.
        w = h;
        srC = null;
        texto = ResourceBundle.getBundle("robotcode/inicio/Bundle").getString("INICIO");
        xAnt = 50;
        yAnt = 50;
    }

    @Override
    public void actualizaModo() {
        inicio = Inicio.UpdateImplementation(inicio);
    }

    public void setSubrutinaCabecera(SubRutinaCabecera srC) {
        this.srC = srC;
    }

    public BloqueInicio(ObjetosParaEventoBloque oEVB, Bloque pB) {
        super(oEVB, pB);
        init();
    }

    @Override
    public TipoBloque getTipo() {
        return TipoBloque.inicio;
    }

    public BloqueInicio(ObjetosParaEventoBloque oEVB, final Point offset) {
        super(oEVB, offset);
        init();
    }

    @Override
    protected void liberaArrastra(MouseEvent e) {
        super.liberaArrastra(e);
        // After a drop this block becomes the registered start block, replacing any earlier one.
        oEVB.setBloqueInicio(this);
    }

    @Override
    protected void remueveAtributos() {
        // Removing this block clears the registration, leaving no start block.
        oEVB.setBloqueInicio(null);
    }

    @Override
    public boolean avanzaSiguiente() {
        // The visited flag keeps the walk over the block graph from emitting this block twice when
        // arrows loop back.
        if (visitado) {
            return false;
        }
        visitado = true;
        getCabezaC();
        cuerpoC = "";
        // A subroutine is a function with its own state machine (InicioOld) in every target.
        if (srC == null) {
            inicio.getFunctionDeclaration(this);
        } else {
            new InicioOld().getFunctionDeclaration(this);
        }
        agregaIdentacion();
        // The state variable is initialised from the next block, so an empty chain skips the setup
        // section.
        if (siguiente != null) {
            if (srC == null) {
                inicio.getSetUp(this);
            } else {
                new InicioOld().getSetUp(this);
            }
        }

        if (srC == null) {
            inicio.getMainLoop(this);
        } else {
            new InicioOld().getMainLoop(this);
        }
        return true;
    }

    @Override
    public void pintaNumero(Graphics g) {
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);
        w = 60; //w original
        h = 60; //h original
        if (srC != null) {
            texto = srC.toString();
            // Rough text width: for example a max advance of 9 and 12 characters gives 9*12/1.8 =
            // 60, which still fits the 60 pixel box.
            int tam = (int) (g.getFontMetrics().getMaxAdvance() * texto.length() / 1.8);
            if (tam > w) {//si el texto es mas largo que el tamaño de la imagen de fondo
                w = tam;//ajusta el tamaño del ancho de la cajita
                g.drawImage(img, x, y, w, h, null); //pintar caja redimensionada al ancho del texto
                //escribo el texto centrado en la imagen redimensionada
                pintaTextoCentrado(g);
            } else {//el texto es mas corto que la imagen de fondo
                g.drawImage(img, x, y, w, h, null); //pintar caja de dimensiones originales
                g.drawString(texto, x + 10, y + 33);
            }
        } else {
            g.drawImage(img, x, y, w, h, null); //pintar caja de dimensiones originales
            g.drawString(texto, x + 10, y + 33);
        }
    }

    @Override
    protected void guardaHijos(final PrintStream f) {
        // Only a diagram saved as a subroutine names it: saved as the main one it has no header.
        if (srC != null && oEVB.ventana.subrutinaNombreHash != null) {
            // Saved as a string; a missing header is written as null and read back as null.
            Archivo.addData(TipoDato.subRutinaNombre, srC.getNameC() + "", f);
        } else {
            Archivo.addData(TipoDato.subRutinaNombre, null, f);
        }
    }

    @Override
    protected boolean leeDespachaHijos(final TipoDato td, final String[] cad) {
        switch (td) {
            case subRutinaNombre:
            sSRC = cad[1];
            // Both the literal "null" and "-1" mean no subroutine, matching what guardaHijos can
            // write.
            if (sSRC == null || sSRC.equals("null") || sSRC.equals("-1")) {
                sSRC = null;
            }
            break;
        }
        return true;
    }

    @Override
    protected void actualizaSiguenteConSID() {
        super.actualizaSiguenteConSID();
        oEVB.setBloqueInicio(this);
        if (sSRC != null) {
            // The header is resolved by name only after loading, once every block exists.
            srC = Main.getHash(sSRC).srC;
        } else {
            srC = null;
        }
    }

    @Override
    public void aceptaFlecha(Bloque anterior) {
        // A un bloque de inicio, no se le aceptan flechas
        anterior.siguiente = null;
        anterior.flecha = false;
    }

    @Override
    public int getNewId() {
        // Returns -1 so the start block never uses a numbered state.
        return -1;
    }

    @Override
    public void revokeNewId() {
    }
}
