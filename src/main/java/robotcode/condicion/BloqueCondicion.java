/*
 * Models a diamond-shaped decision block. It holds a Condicion, a true link in the inherited
 * siguiente and a false link in falso, and draws both as arrows leaving its right and left
 * vertices. avanzaCondicion walks the graph from this block to write an if/else into the code
 * view, recursing into nested conditions and adding other targets to the caller's list; the
 * visitado flag, cleared through reseteaSiguiente, stops revisits. On save the false target is
 * stored as its index in the block list, and on load that index waits in fid until
 * actualizaSiguenteConSID turns it back into a reference. Editing goes through one static
 * BloqueCondicionFrame shared by every instance.
 */
package robotcode.condicion;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.imageio.ImageIO;

import robotcode.Bloque;
import robotcode.FrameError;
import robotcode.ObjetosParaEventoBloque;
import robotcode.archivo.Archivo;
import robotcode.enums.TipoBloque;
import robotcode.enums.TipoDato;

public class BloqueCondicion extends Bloque
{
    static HashMap<String,Condicion>hashComentarios=new HashMap<String,Condicion>() ;
    /**
     * Replaces the static map shared by all condition blocks with a new empty one.
     */
    public static void limpia()
    {
        hashComentarios=new HashMap<String,Condicion>() ;
    }
    /**
     * Diamond outline in canvas coordinates, built in init and moved by actualizaPoligono.
     */
    Polygon p;
    /**
     * True while a false arrow exists or is being dragged; it can be true while falso is still
     * null.
     */
    boolean flechaFalsa;
    /**
     * Index of the false target in oEVB.getBloques(), or -1 for none; written on save and read on
     * load.
     */
    int fid;
    Condicion c;
    /**
     * Block taken on the NO branch; the YES branch uses the inherited siguiente.
     */
    Bloque falso;
    /**
     * Image and edit dialog are static, so one copy serves all condition blocks; img is read only
     * while it is still null.
     */
    static BufferedImage img;
    static BloqueCondicionFrame bCondicionF;

    /**
     * Runs from every constructor after super(...) has set x, y, w and h. The vertices go left,
     * bottom, right, top; with w=100 and h=60 they are (0,30),(50,60),(100,30),(50,0) before
     * translation to (x,y). A failed image read is only printed, which leaves img null.
     */
    final void init()
    {
        try
        {
            if(img==null)
                img=ImageIO.read(getClass().getResource("/robotcode/image/rombot.png"));
        }
        catch(IOException e)
        {
            System.out.println(ResourceBundle.getBundle("robotcode/condicion/Bundle").getString("NO ENCONTRO ")+e.getMessage());
        }
        int xp[],yp[];
        flechaFalsa=false;
        xp=new int[4];
        yp=new int[4];
        xp[0]=0;xp[1]=w/2;xp[2]=w;xp[3]=w/2;
        yp[0]=h/2;yp[1]=h;yp[2]=h/2;yp[3]=0;
        p=new Polygon(xp,yp,4);
        p.translate(x,y);
        // With ysg at 0, the arrow routines start their first bend at the vertex itself (yis
        // equals yi).
        ysg=0;xsg=20;
        c=new Condicion();
        // -1 means no false target until a file load or save fills it.
        fid=-1;
    }

    public  BloqueCondicion(ObjetosParaEventoBloque o,Bloque b)
    {
        super(o,b);
        init();
    }
    public BloqueCondicion(ObjetosParaEventoBloque o,Point p)
    {
        super(o,p);
        init();
    }
    public BloqueCondicion(ObjetosParaEventoBloque o)
    {
        super(o);
        init();
    }

    /**
     * Condition blocks take no new id: -1 is returned, and revokeNewId has nothing to release.
     */
    @Override
    public int getNewId()
    {
        return -1;
    }
    @Override
    public void revokeNewId()
    {
    }
    @Override
    public boolean esCondicional()
    {
        return true;
    }
    @Override
    public void avanzaCondicion(ArrayList<Bloque> l)
    {
         // Marking the block visited first stops a loop in the graph from recursing forever;
         // reseteaSiguiente clears the mark for the next pass.
         if(visitado)
                return;
        visitado=true;
        cuerpoC="";
        // A missing first identifier or operator aborts with an alert naming the block, and
        // neither branch is visited.
        if(c==null||c.identificador1==null||c.condicion==null)
        {
            FrameError.alerta(ResourceBundle.getBundle("robotcode/condicion/Bundle").getString("ERROR: CONDICIÓN SIN VARIABLES. FAVOR DE EDITAR LA CONDICIÓN")+"Estado "+ id+" \nNombre: "+toString());
            return;
        }
        // An empty C body from the condition also ends the walk, with no alert.
        if(c.getCuerpoC(this).isEmpty())
            return;
          jCC.insertaTexto(agregaNivel());
        cuerpoC+=    jCC.insertaAzul("if")+ jCC.insertaTexto("("+texto+"){\n");
        if(siguiente!=null)
        {
            // A nested condition writes its own if/else one column deeper. Any other target only
            // gets its state-change line here and is added to l, so the caller generates its body
            // later.
            if(siguiente.esCondicional()) //No es necesario añadir identacion;
            {
                siguiente.columna=columna+1; //poniendo columna, con un nivelado extra;
                siguiente.avanzaCondicion(l);
            }else
            {
                // columna is raised only around agregaNivel, so the branch line is indented one
                // extra level, then restored.
                columna++;
                 jCC.insertaTexto(agregaNivel());
                cuerpoC+=   siguiente.getChangeToThisStateString();
                l.add(siguiente);
                columna--; //quitamos columna.
            }
        }
        cuerpoC="";
          jCC.insertaTexto(agregaNivel());
         cuerpoC+=   jCC.insertaTexto("}\n");
          jCC.insertaTexto(agregaNivel());
      cuerpoC+=      jCC.insertaAzul("else")+ jCC.insertaTexto("{\n");
        if(falso!=null)
        {
            // Same handling as the true branch, so a condition on the NO side becomes an else
            // holding a nested if.
            if(falso.esCondicional()) //No es necesario los nieveles.
            {
                falso.columna=columna+1; //nivelado extra
                falso.avanzaCondicion(l);
            }else
            {
                columna++; //nivelado extra
                 jCC.insertaTexto(agregaNivel());
               cuerpoC+= falso.getChangeToThisStateString();
                l.add(falso);
                columna--; //quitamos columna.
            }
        }
        cuerpoC="";
         agregaNivel();
        cuerpoC+="}\n";
         jCC.insertaTexto(cuerpoC);
    }
    /**
     * xpoints[0] is the left vertex and ypoints[3] the top one, so translating by their distance
     * to (x,y) puts the diamond's bounding box back at the block's corner. For example, a left x
     * of 10 and a top y of 5, with the block at (40,25), move the polygon by (30,20).
     */
    void actualizaPoligono()
    {
        int xTrans=x-p.xpoints[0];
        int yTrans=y-p.ypoints[3];
        p.translate(xTrans, yTrans);
    }
    @Override
    public void elimina(Bloque b,int i)
    {
        // Besides the superclass handling, a deleted false target is unlinked and the false arrow
        // dropped.
        super.elimina(b, i);
        if(falso==b)
        {
            falso=null;
            flechaFalsa=false;
        }
    }
    @Override
    public void edita() 
    {
        super.edita();
        // The dialog is created on the first edit of any condition block and then reused.
        if(bCondicionF==null)
            bCondicionF=new BloqueCondicionFrame();
        // With no declared variable the dialog never opens; only an alert is shown.
        if(!oEVB.hayVariables())
        {
            FrameError.alerta(ResourceBundle.getBundle("robotcode/condicion/Bundle").getString("ERROR NO EXISTEN VARIABLES FAVOR DE ARRASTRAR UN BLOQUE DE DELCLARACIÓN DE VARIABLESE INICIALIZAR LA VARAIBLE"));
            return;
        }
        // Each call toggles the dialog. Opening it loads this block's data; closing it writes the
        // edits back into the block it shows and repaints. The dialog is one static frame shared
        // by all condition blocks.
        if(bCondicionF.isVisible())
        {
            bCondicionF.setVisible(false);
            bCondicionF.getData(bCondicionF.bCondicion);
            oEVB.repinta();
        }
        else
        {
            bCondicionF.setData(this);
            bCondicionF.setLocation(x, y);
            bCondicionF.setVisible(true);
        }
    }
    @Override
    protected boolean sePuedeEliminar(Bloque b)
    {
        // Deletable only when b declares neither identificador1 nor identificador2.
        if(!b.declarasteEstaVariable(c.identificador1)&&!b.declarasteEstaVariable(c.identificador2))
        {
            return true;
        }
        return false;
    }
    void transformaSi(boolean trafo)
    {

    }
    void transformaNo(boolean trafo)
    {

    }
    public void pintaLiga(Graphics g)
    {
        // The YES label sits just right of the right vertex and the NO label 10 px left of the
        // left vertex, a quarter of the height down, on the sides the two arrows leave from.
        g.drawString(ResourceBundle.getBundle("robotcode/condicion/Bundle").getString("SÍ"), x+w, y+h/4);
        g.drawString(ResourceBundle.getBundle("robotcode/condicion/Bundle").getString("NO"), x-10, y+h/4);
    }
    @Override
    public void paint(Graphics g)
    {
        super.paint(g);
        // Refreshes texto before its width is measured.
        getCadenaC();
        int tH=g.getFontMetrics().getHeight(),tW;
        tW=g.getFontMetrics().stringWidth(texto);
        // Width is the text width plus 66 px of padding, 33 on each side, with a 100 px floor.
        // Text 50 px wide gives 116, and text 20 px wide gives 100. The arrow routines read this
        // w.
        tW+=66;
        tW=Math.max(tW,100);
        w=tW;
        g.drawImage(img, x,y, w, h, null);
        g.drawString(texto,x+33,y+h/2+tH/4);
        pintaLiga(g);
    }
    /**
     * Never returns null. Until some condition block has been edited, the dialog is null and texto
     * comes back unchanged. After that, the condition's C body is computed, and a comment that is
     * not blank after trimming replaces texto.
     */
    String getCadenaC()
    {
        if(texto==null)
            texto=new String();
        if(bCondicionF==null)
            return texto;
        c.getCuerpoC(this);
        if (c.comentario != null) {
            String tmp=c.comentario.trim();
            if(!tmp.isEmpty())
                texto=tmp;
        }
        return texto;
    }
    @Override
    public void actualiza(MouseEvent p)
    {
        // Stores the pointer as the loose end of an arrow that has no target yet; pintaFlecha
        // draws to it.
        xfl=p.getX();
        yfl=p.getY();
    }
    @Override
    public TipoBloque getTipo()
    {
        return TipoBloque.condicional;
    }
    @Override
    public void agregaFlecha(Bloque b)
    {
        // The drag source is cast to BloqueCondicion, so this only works while a condition block
        // is being dragged from. A pending true arrow asks b to accept this block. A pending false
        // arrow links to b, unless b is a start or declaration block; in that case this block's
        // false arrow is cancelled.
        BloqueCondicion bActual=(BloqueCondicion)oEVB.getCurrentDrag();
        if(bActual.flecha&&bActual.siguiente==null)
        {
            b.aceptaFlecha(this);
        }
        else if (bActual.flechaFalsa&&bActual.falso==null)
        {
            if(b.getTipo()==TipoBloque.inicio||b.getTipo()==TipoBloque.declaracion)
            {
                flechaFalsa=false;
                falso=null;
            }
            else
                bActual.falso=b;
        }
    }
    @Override
    public void inicializaFlecha(MouseEvent e)
    {
        // Clicks right of the centre start the true arrow through the superclass; clicks on the
        // left half start the false arrow with no target yet.
        if(e.getX()>x+w/2)
            super.inicializaFlecha(e);
        else
        {
            flechaFalsa=true;
            falso=null;
        }
    }
    @Override
    public boolean leeDespachaHijos(TipoDato s,String [] subCad)
    {
        switch (s)
        {
            case falso:
                 flechaFalsa=true;
                // Only the index is kept because the target may not be loaded yet;
                // actualizaSiguenteConSID resolves it. A non-numeric subCad[1] throws
                // NumberFormatException.
                fid=Integer.parseInt(subCad[1]);
                System.out.println("Falso es "+fid);
                return true;
            default:
                // All other record types belong to the condition itself.
                return c.leeDespachaHijos(s, subCad);
        }
    }
    @Override
    public void guardaHijos(PrintStream f)
    {
        if(flechaFalsa)
        {
            // The index is recomputed at save time so it matches the current list order; a target
            // missing from the list writes -1, which loads as no false block.
            fid=oEVB.getBloques().indexOf(falso);
            Archivo.addData(TipoDato.falso,fid+"", f);
        }
        c.guardaHijos(f, oEVB);
    }
    @Override
    protected void actualizaSiguenteConSID()
    {
        // Must run after the whole block list is loaded, because fid indexes into it; the
        // condition then resolves its own references through oEVB.
        super.actualizaSiguenteConSID();
        if(fid>-1)
        {
            falso=oEVB.getBloques().get(fid);
            flechaFalsa=true;
        }
        else
            falso=null;
        c.actualiza(oEVB);
    }
    @Override
    public void pintaFlecha(Graphics g)
    {
        // The true arrow leaves the right vertex and the false arrow the left one. A side with no
        // target is drawn as a straight line to the last pointer position, with a two-stroke head.
        if(flecha)
        {
            if(siguiente==null)
            {
                int xf=xfl,yf=yfl;
                g.drawLine(x+w,y+h/2,xf,yf);
                g.drawLine(xf,yf,xf-7,yf-7);
                g.drawLine(xf,yf,xf+7,yf-7);
            }
            else
                pintaFlecha(g,x+w,y+h/2,siguiente);
        }
        if(flechaFalsa)
        {
            if(falso==null)
            {
                int xf=xfl,yf=yfl;
                g.drawLine(x,y+h/2,xf,yf);
                g.drawLine(xf,yf,xf-7,yf-7);
                g.drawLine(xf,yf,xf+7,yf-7);
            }
            else
                pintaFlechaIzq(g,x,y+h/2,falso);
        }
    }

    @Override
    public void remueveFlecha()
    {
        // Cancels only arrows that never got a target; linked branches keep theirs.
        if(siguiente==null)
            flecha=false;
        if(falso==null)
            flechaFalsa=false;
    }

    /**
     * Uses the same routing as the other pintaFlecha, but a target that is not below the start is
     * reached past getMinBlockX instead of getMaxBlockX, so the NO arrow goes round on the left.
     */
    public void pintaFlechaIzq(Graphics g,int xi,int yi,Bloque s)
    {
        int yis=yi+ysg;
        int xf=s.x+s.w/2;
        int yf=s.y;
        // When the target is below the start, the line drops to halfway between this block's
        // bottom and the target's top, crosses, then drops in. With y=100, h=60 and a target top
        // of 260, the horizontal run is at 210.
        if (yis < yf) //primer caso: es simple
        {
            yis = (yf - y - h) / 2 + y + h;
            g.drawLine(xi, yi, xi, yis);
            g.drawLine(xi, yis, xf, yis);
            g.drawLine(xf, yis, xf, yf);
        } else
        { /*  |  iiiii  f    debemos de pintar de manera esquinada*/
            // Otherwise the line goes out to the side x, runs vertically to s.ysg above the
            // target, crosses to its centre, and ends on its top.
            int yfs = s.y-s.ysg;
                    //calculando el minimo
               int xfs = oEVB.getMinBlockX();
            g.drawLine(xi, yi, xi, yis);
            g.drawLine(xi, yis, xfs, yis);
            g.drawLine(xfs, yis, xfs, yfs);
            g.drawLine(xfs, yfs, xf, yfs);
            g.drawLine(xf, yfs, xf, yf);
        }
        //punta de la flecha
        g.drawLine(xf, yf, xf - 7, yf - 7);
        g.drawLine(xf, yf, xf + 7, yf - 7);
        //permite hacer flechas que puedan mirar a la izquierda
    }

    /**
     * Routing for the true branch; its fallback path uses the x from getMaxBlockX. The head is two
     * 7 px diagonals meeting at the target's top centre.
     */
    @Override
    public void pintaFlecha(Graphics g,int xi,int yi,Bloque s)
    {
        int yis=yi+ysg;
        int xf=s.x+s.w/2;
        int yf=s.y;
        if(yis<yf) //primer caso: es simple
        {
            yis=(yf-y-h)/2+y+h;
            g.drawLine(xi,yi, xi,yis);
            g.drawLine(xi, yis, xf,yis);
            g.drawLine(xf, yis, xf,yf);
        }
        else
        { /*  |  iiiii  f    debemos de pintar de manera esquinada*/
            int yfs=s.y-s.ysg;
        //calculando el maximo
            int xfs = oEVB.getMaxBlockX();
            g.drawLine(xi,yi, xi,yis);
            g.drawLine(xi, yis, xfs,yis);
            g.drawLine(xfs, yis, xfs,yfs);
            g.drawLine(xfs, yfs, xf,yfs);
            g.drawLine(xf, yfs, xf,yf);
        }
        //punta de la flecha
        g.drawLine(xf,yf, xf-7,yf-7);
        g.drawLine(xf,yf, xf+7,yf-7);
    }

    /**
     * Condition blocks draw no number.
     */
    @Override
    public void pintaNumero(Graphics g)
    {
    }

    /**
     * Always false; both branches are followed in avanzaCondicion instead.
     */
    @Override
    public boolean avanzaSiguiente()
    {
        return false;
    }
    @Override
    public void reseteaSiguiente()
    {
        // Only a visited block clears its flag and recurses, so the reset ends even on cycles and
        // covers both branches.
        if(visitado)
        {
            visitado=false;
            if(siguiente!=null)
                siguiente.reseteaSiguiente();
            if(falso!=null)
                falso.reseteaSiguiente();
        }
    }
    @Override
    protected String getCabezaC()
    {
        return cabezaC;
    }
    /**
     * Returns cuerpoC as left by the last avanzaCondicion.
     */
    @Override
    public String getCuerpoC()
    {
        return cuerpoC;
    }
}
