/*
 * Swing editor for the block diagram of one subroutine: a two-tab palette of buttons sits at the
 * left edge of a drawing panel, and most palette buttons turn a mouse press, drag and release into
 * creating a block and dragging it into place. All block handling is delegated to one
 * ObjetosParaEventoBloque, built in the constructor from the panel and several palette widgets;
 * the handlers here only choose which block type to build and forward mouse events to it. The
 * SubRutinaCabecera passed in is kept so that start blocks made from the palette, or present after
 * a load, are linked to this subroutine. The constructor must call initComponents before it builds
 * evBloque, because the widgets evBloque receives are created there. The Archivo menu loads and
 * saves the diagram through the shared MainJFrame.archivo object.
 */
package robotcode.subrutina;

import codigoUsuario.BloqueCodigoUsuario;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

import pila.BloquePila;
import pila.BloquePop;
import pila.BloquePush;

import robotcode.JVentanaBloques;
import robotcode.MainJFrame;
import robotcode.ObjetosParaEventoBloque;
import robotcode.asignacion.BloqueAsignacion2;
import robotcode.condicion.BloqueCondicion;
import robotcode.declaracion.BloqueDeclaracion;
import robotcode.eventos.EventosMouse;
import robotcode.eventos.Panel;
import robotcode.inicio.BloqueInicio;
import robotcode.motor.BloqueMotor;

/**
 * Shared state for every handler is evBloque and scR, plus the widget fields at the end of the
 * class; jArea, the two separators and the toggle button are public, so code outside the class can
 * reach them too.
 */
public class JDefinicionSubRutina extends JVentanaBloques
{

    /**
     * Coordinator for creating, dragging and linking blocks in this window. It stays null until
     * the constructor assigns it after initComponents, and every forwarding handler below
     * dereferences it.
     */
    public ObjetosParaEventoBloque evBloque = null;

    
    /**
     * Header of the subroutine this window edits. The palette's start-block handler and the load
     * handler both pass it to setSubrutinaCabecera.
     */
    SubRutinaCabecera scR;

    /**
     * Order matters here: initComponents creates jToggleButton1, jSeparator1, jBorrar and jArea,
     * and these are handed to evBloque next. Calling it later would give evBloque nulls, and jArea
     * would still be null when setObjetoParaEventosDelBloque is called on it.
     */
    public JDefinicionSubRutina(SubRutinaCabecera scr)
    {
        initComponents();
        scR = scr;
        // subrutinaNombreHash is not declared in this class, so it is inherited from
        // JVentanaBloques; it is set to the header's nombre.
        subrutinaNombreHash = scR.nombre;
        // interfaz
        evBloque = new ObjetosParaEventoBloque(this, jToggleButton1, null, jSeparator1,null, jBorrar);
        ((Panel) jArea).setObjetoParaEventosDelBloque(evBloque);
        
        // One EventosMouse instance serves as both the mouse listener and the motion listener of
        // the drawing area, so presses and drags on blocks already placed go through the same
        // evBloque as drags started from the palette. The Panel cast above works because
        // initComponents creates jArea as a Panel.
        EventosMouse evMouse = new EventosMouse(evBloque);
        jArea.addMouseListener(evMouse);
        jArea.addMouseMotionListener(evMouse);

        // Runs last, once evBloque is wired to the panel and its listeners are registered.
        evBloque.copiaPilaVariableGlobalesMain();
    }
    
    /**
     * Builds every widget and wires each palette button's press, drag and release to a handler
     * below. It then lays out the window: jArea fills the content pane and the tabbed palette sits
     * at its left. Every icon is loaded with getResource; a missing image gives a null URL, on
     * which ImageIcon throws NullPointerException, so construction fails.
     */
    private void initComponents()
    {

        jArea = new Panel();
        jTabbedPane1 = new JTabbedPane();
        jPanelBotones = new JPanel();
        jButton5 = new JButton();
        jBorrar = new JButton();
        jButton7 = new JButton();
        jButton4 = new JButton();
        jButton8 = new JButton();
        jButton3 = new JButton();
        jButton2 = new JButton();
        jSeparator1 = new JSeparator();
        jToggleButton1 = new JToggleButton();
        jPanel1 = new JPanel();
        jButton14 = new JButton();
        jSeparator3 = new JSeparator();
        jButton15 = new JButton();
        jButton16 = new JButton();
        jButton17 = new JButton();
        jButton18 = new JButton();
        jButton19 = new JButton();
        jMenuBar1 = new JMenuBar();
        jMenu1 = new JMenu();
        jMenuItem1 = new JMenuItem();
        jMenuItem2 = new JMenuItem();

        // jArea's own preferred size of 1400x900 is not what pack uses. The content-pane layout at
        // the end gives it a preferred size of 1112x806 instead, and it may not shrink below
        // 500x500 there.
        jArea.setMinimumSize(new Dimension(500, 500));
        jArea.setPreferredSize(new Dimension(1400, 900));
        jArea.addMouseMotionListener(new MouseMotionAdapter()
        {
            @Override
            public void mouseMoved(MouseEvent evt)
            {
                jAreaMouseMoved(evt);
            }
        });

        // Scroll layout keeps the tabs in a single row and adds scroll arrows when they do not
        // fit, instead of wrapping them into more rows.
        jTabbedPane1.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        // The palette is a child of jArea and has its own motion listener, so Swing delivers mouse
        // motion over it here instead of to jArea's EventosMouse. jTabbedPane1MouseMoved then
        // passes it on to evBloque.
        jTabbedPane1.addMouseMotionListener(new MouseMotionAdapter()
        {
            @Override
            public void mouseMoved(MouseEvent evt)
            {
                jTabbedPane1MouseMoved(evt);
            }
        });

        // Because this preferred size is set explicitly, the tab reports 147x147 as its preferred
        // size instead of the taller column that the GroupLayout below would compute.
        jPanelBotones.setPreferredSize(new Dimension(147, 147));

        jButton5.setIcon(new ImageIcon(getClass().getResource("/robotcode/image/condicion.png"))); // NOI18N
        jButton5.setToolTipText("Bloque Condicional");
        // A null margin makes the button use the look and feel's default margin.
        jButton5.setMargin(null);
        // Press, drag and release get separate listeners because Swing keeps sending drag and
        // release events to the button that received the press, even after the cursor leaves it
        // for the drawing area. Only the press passes a block to evBloque, so evBloque has to hold
        // the dragged block between the later calls.
        jButton5.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mousePressed(MouseEvent evt)
            {
                jButton5MousePressed(evt);
            }
            @Override
            public void mouseReleased(MouseEvent evt)
            {
                jButton5MouseReleased(evt);
            }
        });
        jButton5.addMouseMotionListener(new MouseMotionAdapter()
        {
            @Override
            public void mouseDragged(MouseEvent evt)
            {
                jButton5MouseDragged(evt);
            }
        });

        // jBorrar is only handed to evBloque in the constructor; no listener is attached to it in
        // this class.
        jBorrar.setIcon(new ImageIcon(getClass().getResource("/robotcode/image/basura.png"))); // NOI18N
        jBorrar.setToolTipText("Compila C");
        jBorrar.setMargin(null);

        jButton7.setIcon(new ImageIcon(getClass().getResource("/robotcode/image/motor.png"))); // NOI18N
        jButton7.setToolTipText("Bloque Motor");
        jButton7.setMargin(null);
        jButton7.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mousePressed(MouseEvent evt)
            {
                jButton7MousePressed(evt);
            }
            @Override
            public void mouseReleased(MouseEvent evt)
            {
                jButton7MouseReleased(evt);
            }
        });
        jButton7.addMouseMotionListener(new MouseMotionAdapter()
        {
            @Override
            public void mouseDragged(MouseEvent evt)
            {
                jButton7MouseDragged(evt);
            }
        });
        jButton7.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jButton7ActionPerformed(evt);
            }
        });

        jButton4.setIcon(new ImageIcon(getClass().getResource("/robotcode/image/inicio4.png"))); // NOI18N
        jButton4.setToolTipText("Bloque Inicio");
        jButton4.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mousePressed(MouseEvent evt)
            {
                jButton4MousePressed(evt);
            }
            @Override
            public void mouseReleased(MouseEvent evt)
            {
                jButton4MouseReleased(evt);
            }
        });
        jButton4.addMouseMotionListener(new MouseMotionAdapter()
        {
            @Override
            public void mouseDragged(MouseEvent evt)
            {
                jButton4MouseDragged(evt);
            }
        });

        // Shares the varMod icon with jButton3 but builds a BloqueCodigoUsuario, not an assignment
        // block, and it has no tooltip.
        jButton8.setIcon(new ImageIcon(getClass().getResource("/robotcode/image/varMod.png"))); // NOI18N
        jButton8.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mousePressed(MouseEvent evt)
            {
                jButton8MousePressed(evt);
            }
            @Override
            public void mouseReleased(MouseEvent evt)
            {
                jButton8MouseReleased(evt);
            }
        });
        jButton8.addMouseMotionListener(new MouseMotionAdapter()
        {
            @Override
            public void mouseDragged(MouseEvent evt)
            {
                jButton8MouseDragged(evt);
            }
        });
        jButton8.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jButton8ActionPerformed(evt);
            }
        });

        jButton3.setIcon(new ImageIcon(getClass().getResource("/robotcode/image/varMod.png"))); // NOI18N
        jButton3.setToolTipText("Modificar Variable");
        jButton3.setMargin(null);
        jButton3.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mousePressed(MouseEvent evt)
            {
                jButton3MousePressed(evt);
            }
            @Override
            public void mouseReleased(MouseEvent evt)
            {
                jButton3MouseReleased(evt);
            }
        });
        jButton3.addMouseMotionListener(new MouseMotionAdapter()
        {
            @Override
            public void mouseDragged(MouseEvent evt)
            {
                jButton3MouseDragged(evt);
            }
        });

        jButton2.setFont(new Font("Tahoma", Font.PLAIN, 24)); // NOI18N
        jButton2.setIcon(new ImageIcon(getClass().getResource("/robotcode/image/var.png"))); // NOI18N
        jButton2.setToolTipText("Declarar Variable");
        jButton2.setActionCommand("jButton2");
        jButton2.setMargin(null);
        jButton2.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mousePressed(MouseEvent evt)
            {
                jButton2MousePressed(evt);
            }
            @Override
            public void mouseReleased(MouseEvent evt)
            {
                jButton2MouseReleased(evt);
            }
        });
        jButton2.addMouseMotionListener(new MouseMotionAdapter()
        {
            @Override
            public void mouseDragged(MouseEvent evt)
            {
                jButton2MouseDragged(evt);
            }
        });

        // The vertical rule between the button column and the right edge of the Control tab.
        jSeparator1.setOrientation(SwingConstants.VERTICAL);

        // Only its selected state is read, by jToggleButton1ActionPerformed, which turns
        // evBloque's arrow mode on or off to match.
        jToggleButton1.setForeground(new Color(51, 51, 51));
        jToggleButton1.setIcon(new ImageIcon(getClass().getResource("/robotcode/image/flecha.png"))); // NOI18N
        jToggleButton1.setToolTipText("Cambiar a Modo Conexión");
        jToggleButton1.setMargin(null);
        jToggleButton1.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jToggleButton1ActionPerformed(evt);
            }
        });

        // Horizontally, the buttons share a non-resizable parallel group, so the column is as wide
        // as the largest preferred width, and jButton8 is fixed at 121. Every other button has an
        // unbounded maximum and stretches to that width. For example, if the widest icon button
        // prefers 90, the column is 121 and all eight buttons are 121 wide.
        GroupLayout jPanelBotonesLayout = new GroupLayout(jPanelBotones);
        jPanelBotones.setLayout(jPanelBotonesLayout);
        jPanelBotonesLayout.setHorizontalGroup(
            jPanelBotonesLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanelBotonesLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanelBotonesLayout.createParallelGroup(Alignment.LEADING, false)
                        .addComponent(jButton2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButton3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButton4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jToggleButton1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButton7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButton5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jBorrar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButton8, GroupLayout.PREFERRED_SIZE, 121, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically, the buttons stack from the top as jButton4, jButton2, jButton3, the toggle,
        // jButton5, jButton7, jButton8 and jBorrar. Each is 73 pixels high except jButton5, which
        // keeps its own preferred height, with a related gap between neighbours and a trailing gap
        // that prefers 130.
        jPanelBotonesLayout.setVerticalGroup(
            jPanelBotonesLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanelBotonesLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanelBotonesLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jSeparator1)
                        .addGroup(jPanelBotonesLayout.createSequentialGroup()
                            .addComponent(jButton4, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jButton2, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jButton3, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jToggleButton1, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jButton5)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jButton7, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jButton8, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jBorrar, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
                            .addGap(0, 130, Short.MAX_VALUE)))
                    .addContainerGap())
        );

        // The first tab added, Control, is the one shown when the window opens; Estructura comes
        // second.
        jTabbedPane1.addTab("Control", jPanelBotones);

        // As with jPanelBotones, the explicit 147x340 replaces the preferred size its layout would
        // compute.
        jPanel1.setPreferredSize(new Dimension(147, 340));

        jButton14.setIcon(new ImageIcon(getClass().getResource("/robotcode/image/class.png"))); // NOI18N
        jButton14.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mousePressed(MouseEvent evt)
            {
                jButton14MousePressed(evt);
            }
            @Override
            public void mouseReleased(MouseEvent evt)
            {
                jButton14MouseReleased(evt);
            }
        });
        jButton14.addMouseMotionListener(new MouseMotionAdapter()
        {
            @Override
            public void mouseDragged(MouseEvent evt)
            {
                jButton14MouseDragged(evt);
            }
        });
        jButton14.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jButton14ActionPerformed(evt);
            }
        });

        jSeparator3.setOrientation(SwingConstants.VERTICAL);

        jButton15.setIcon(new ImageIcon(getClass().getResource("/robotcode/image/struct.png"))); // NOI18N
        jButton15.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mousePressed(MouseEvent evt)
            {
                jButton15MousePressed(evt);
            }
            @Override
            public void mouseReleased(MouseEvent evt)
            {
                jButton15MouseReleased(evt);
            }
        });
        jButton15.addMouseMotionListener(new MouseMotionAdapter()
        {
            @Override
            public void mouseDragged(MouseEvent evt)
            {
                jButton15MouseDragged(evt);
            }
        });
        jButton15.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jButton15ActionPerformed(evt);
            }
        });

        // jButton16, jButton18 and jButton19 are the Estructura buttons that create blocks,
        // following the same press, drag and release pattern as the Control tab.
        jButton16.setIcon(new ImageIcon(getClass().getResource("/robotcode/image/stack.png"))); // NOI18N
        jButton16.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mousePressed(MouseEvent evt)
            {
                jButton16MousePressed(evt);
            }
            @Override
            public void mouseReleased(MouseEvent evt)
            {
                jButton16MouseReleased(evt);
            }
        });
        jButton16.addMouseMotionListener(new MouseMotionAdapter()
        {
            @Override
            public void mouseDragged(MouseEvent evt)
            {
                jButton16MouseDragged(evt);
            }
        });

        jButton17.setIcon(new ImageIcon(getClass().getResource("/robotcode/image/queue.png"))); // NOI18N
        jButton17.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mousePressed(MouseEvent evt)
            {
                jButton17MousePressed(evt);
            }
            @Override
            public void mouseReleased(MouseEvent evt)
            {
                jButton17MouseReleased(evt);
            }
        });
        jButton17.addMouseMotionListener(new MouseMotionAdapter()
        {
            @Override
            public void mouseDragged(MouseEvent evt)
            {
                jButton17MouseDragged(evt);
            }
        });
        jButton17.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jButton17ActionPerformed(evt);
            }
        });

        jButton18.setIcon(new ImageIcon(getClass().getResource("/robotcode/image/push.png"))); // NOI18N
        jButton18.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mousePressed(MouseEvent evt)
            {
                jButton18MousePressed(evt);
            }
            @Override
            public void mouseReleased(MouseEvent evt)
            {
                jButton18MouseReleased(evt);
            }
        });
        jButton18.addMouseMotionListener(new MouseMotionAdapter()
        {
            @Override
            public void mouseDragged(MouseEvent evt)
            {
                jButton18MouseDragged(evt);
            }
        });

        jButton19.setIcon(new ImageIcon(getClass().getResource("/robotcode/image/pop.png"))); // NOI18N
        jButton19.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mousePressed(MouseEvent evt)
            {
                jButton19MousePressed(evt);
            }
            @Override
            public void mouseReleased(MouseEvent evt)
            {
                jButton19MouseReleased(evt);
            }
        });
        jButton19.addMouseMotionListener(new MouseMotionAdapter()
        {
            @Override
            public void mouseDragged(MouseEvent evt)
            {
                jButton19MouseDragged(evt);
            }
        });
        jButton19.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jButton19ActionPerformed(evt);
            }
        });

        // The six buttons are fixed at 121 wide and right-aligned in their column, followed by the
        // separator and a trailing gap of at least 18.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.TRAILING)
                        .addComponent(jButton14, GroupLayout.PREFERRED_SIZE, 121, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jButton15, GroupLayout.PREFERRED_SIZE, 121, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jButton16, GroupLayout.PREFERRED_SIZE, 121, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jButton17, GroupLayout.PREFERRED_SIZE, 121, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jButton18, GroupLayout.PREFERRED_SIZE, 121, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jButton19, GroupLayout.PREFERRED_SIZE, 121, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jSeparator3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(18, Short.MAX_VALUE))
        );
        // The vertical order differs from the declaration order: jButton14, jButton15, jButton16,
        // jButton18, jButton19, then jButton17. There are fixed gaps of 7 before jButton19 and 18
        // before jButton17, and the separator prefers a height of 756.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jSeparator3, GroupLayout.DEFAULT_SIZE, 756, Short.MAX_VALUE)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addComponent(jButton14, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jButton15, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jButton16, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jButton18, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
                            .addGap(7, 7, 7)
                            .addComponent(jButton19, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
                            .addGap(18, 18, 18)
                            .addComponent(jButton17, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
                            .addGap(0, 0, Short.MAX_VALUE)))
                    .addContainerGap())
        );

        jTabbedPane1.addTab("Estructura", jPanel1);

        // The palette keeps its preferred width at the left, and a gap that prefers 960 and grows
        // without limit takes the rest. Widening the window therefore widens the free drawing
        // space, not the palette.
        GroupLayout jAreaLayout = new GroupLayout(jArea);
        jArea.setLayout(jAreaLayout);
        jAreaLayout.setHorizontalGroup(
            jAreaLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(jAreaLayout.createSequentialGroup()
                    .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGap(0, 960, Short.MAX_VALUE))
        );
        // Vertically the palette fills jArea's whole height, with a preferred height of 806.
        jAreaLayout.setVerticalGroup(
            jAreaLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 806, Short.MAX_VALUE)
        );

        jMenu1.setText("Archivo");

        jMenuItem1.setText("Carga Algoritmo Principal");
        jMenuItem1.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jMenu1.add(jMenuItem1);

        jMenuItem2.setText("Guarda como Algoritmo Principal");
        jMenuItem2.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jMenuItem2ActionPerformed(evt);
            }
        });
        jMenu1.add(jMenuItem2);

        jMenuBar1.add(jMenu1);

        setJMenuBar(jMenuBar1);

        // jArea is the only child of the content pane and fills it in both directions, with a
        // preferred size of 1112x806.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jArea, GroupLayout.DEFAULT_SIZE, 1112, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jArea, GroupLayout.DEFAULT_SIZE, 806, Short.MAX_VALUE)
        );

        // pack sizes the window from these preferred sizes: 1112 by 806 for jArea, plus the menu
        // bar and the window borders.
        pack();
    }

    /**
     * Unlike the other block buttons, this one lets evBloque build the start block:
     * creaYarrastraInicio begins the drag and returns the new block, which is then linked to scR.
     * Its position argument comes from evBloque.add, given the button's location inside its tab
     * panel and the press point inside the button.
     */
    private void jButton4MousePressed(MouseEvent evt)
    {//#i4#
        BloqueInicio b  = evBloque.creaYarrastraInicio(evt, evBloque.add(jButton4.getLocation(), evt.getPoint()));
        b.setSubrutinaCabecera(scR);
        
    } //#i4#

    /**
     * Release and drag handlers are the same for every block button; only the press handler
     * changes with the block type.
     */
    private void jButton4MouseReleased(MouseEvent evt)
    {//#f4#
        evBloque.liberaArrastre(evt);
    } //#f4#

    private void jButton4MouseDragged(MouseEvent evt)
    { //#d4#

        evBloque.continuaArrastre(evt);
    } //#d4#




    /**
     * Builds an assignment block at the computed point, passing evBloque to it as well, and then
     * hands it to evBloque to drag.
     */
    private void jButton3MousePressed(MouseEvent evt)
    {//#i3#
        
        BloqueAsignacion2 b = new BloqueAsignacion2(evBloque, evBloque.add(jButton3.getLocation(), evt.getPoint()));
        evBloque.iniciaArrastre(b, evt);
    } //#i3#

    private void jButton3MouseReleased(MouseEvent evt)
    {//#f3#
        evBloque.liberaArrastre(evt);
    } //#f3#

    private void jButton3MouseDragged(MouseEvent evt)
    { //#d3#
        evBloque.continuaArrastre(evt);
    } //#d3#

    /**
     * Same pattern as jButton3, building a BloqueDeclaracion.
     */
    private void jButton2MousePressed(MouseEvent evt)
    {//#i2#
        BloqueDeclaracion b  = new BloqueDeclaracion(evBloque, evBloque.add(jButton2.getLocation(), evt.getPoint()));
        evBloque.iniciaArrastre(b, evt);
    } //#i2#

    private void jButton2MouseReleased(MouseEvent evt)
    {//#f2#
        evBloque.liberaArrastre(evt);
    } //#f2#

    private void jButton2MouseDragged(MouseEvent evt)
    { //#d2#
        evBloque.continuaArrastre(evt);

    } //#d2#

    /**
     * Runs after Swing has already flipped the selection, so isSelected reports the new state:
     * true turns arrow mode on, false turns it off.
     */
    private void jToggleButton1ActionPerformed(ActionEvent evt)
    {//#t1#
        if(jToggleButton1.isSelected())  evBloque.activaFlecha();
        else evBloque.desactivaFlecha();
        
    } //#t1#

    /**
     * Same pattern, building a BloqueMotor.
     */
    private void jButton7MousePressed(MouseEvent evt)
    {//#i7#
        BloqueMotor b = new BloqueMotor(evBloque, evBloque.add(jButton7.getLocation(), evt.getPoint()));
        evBloque.iniciaArrastre(b, evt);
    } //#i7#

    private void jButton7MouseReleased(MouseEvent evt)
    {//#f7#

        evBloque.liberaArrastre(evt);
    } //#f7#

    private void jButton7MouseDragged(MouseEvent evt)
    { //#d7#
        evBloque.continuaArrastre(evt);
    } //#d7#

    private void jButton7ActionPerformed(ActionEvent evt)
    {//#a7#
        
    } //#a7#

    /**
     * Same pattern as the other block buttons, written as one expression.
     */
    private void jButton5MousePressed(MouseEvent evt)
    {//#i5#
        evBloque.iniciaArrastre(new BloqueCondicion(evBloque, evBloque.add(jButton5.getLocation(), evt.getPoint())), evt);
    } //#i5#

    private void jButton5MouseReleased(MouseEvent evt)
    {//#f5#
        evBloque.liberaArrastre(evt);
        
    } //#f5#

    private void jButton5MouseDragged(MouseEvent evt)
    { //#d5#
        evBloque.continuaArrastre(evt);

    } //#d5#

    /**
     * Loads a diagram through the static MainJFrame.archivo into this window and its evBloque. The
     * null check covers a loaded diagram that has no start block, in which case nothing is
     * relinked.
     */
    private void jMenuItem1ActionPerformed(ActionEvent evt)
    {//#MenuA#
        MainJFrame.archivo.cargaGenerica(this, evBloque);
        // The start block of the loaded main diagram becomes this subroutine's.
        if(evBloque.getBloqueInicio()!=null)
            evBloque.getBloqueInicio().setSubrutinaCabecera(scR);
        // Asks for a redraw of the whole window so the loaded blocks appear.
        repaint();
    } //#MenuA#

    private void jMenuItem2ActionPerformed(ActionEvent evt)
    {//#MenuB#
        // Saves through the same shared archivo object; only this window and evBloque are passed,
        // not scR.
        MainJFrame.archivo.guardaGenerica(this, evBloque);
    } //#MenuB#

    private void jButton8MousePressed(MouseEvent evt)
    {//#i8#
        
        // The user-code block comes from the codigoUsuario package but is created and dragged
        // exactly like the robotcode blocks.
        BloqueCodigoUsuario b = new BloqueCodigoUsuario(evBloque, evBloque.add(jButton8.getLocation(), evt.getPoint()));
        evBloque.iniciaArrastre(b, evt);
    } //#i8#

    private void jButton8MouseReleased(MouseEvent evt)
    {//#f8#
        evBloque.liberaArrastre(evt);
        
       
    } //#f8#

    private void jButton8MouseDragged(MouseEvent evt)
    { //#d8#
        evBloque.continuaArrastre(evt);
    } //#d8#

    private void jButton8ActionPerformed(ActionEvent evt)
    {//#a8#
        
    } //#a8#

    private void jAreaMouseMoved(MouseEvent evt)
    {//#dr1#
    } //#dr1#

    private void jButton14MousePressed(MouseEvent evt)
    {//#i14#

    } //#i14#

    private void jButton14MouseReleased(MouseEvent evt)
    {//#f14#
        
    } //#f14#

    private void jButton14MouseDragged(MouseEvent evt)
    { //#d14#
        
    } //#d14#

    private void jButton14ActionPerformed(ActionEvent evt)
    {//#a14#

    } //#a14#

    private void jButton15MousePressed(MouseEvent evt)
    {//#i15#
        
    } //#i15#

    private void jButton15MouseReleased(MouseEvent evt)
    {//#f15#

    } //#f15#

    private void jButton15MouseDragged(MouseEvent evt)
    { //#d15#

    } //#d15#

    private void jButton15ActionPerformed(ActionEvent evt)
    {//#a15#
        
    } //#a15#

    private void jButton16MousePressed(MouseEvent evt)
    {//#i16#
        
        // Stack block, created and dragged like the Control-tab blocks.
        BloquePila b  = new BloquePila(evBloque, evBloque.add(jButton16.getLocation(), evt.getPoint()));
        evBloque.iniciaArrastre(b, evt);
        
    } //#i16#

    private void jButton16MouseReleased(MouseEvent evt)
    {//#f16#
        evBloque.liberaArrastre(evt);
        
    } //#f16#

    private void jButton16MouseDragged(MouseEvent evt)
    { //#d16#

        
        evBloque.continuaArrastre(evt);

    } //#d16#

    private void jButton17MousePressed(MouseEvent evt)
    {//#i17#
        
    } //#i17#

    private void jButton17MouseReleased(MouseEvent evt)
    {//#f17#
        
    } //#f17#

    private void jButton17MouseDragged(MouseEvent evt)
    { //#d17#

        // This button's press and release handlers are empty, so evBloque receives drag events
        // from it without an iniciaArrastre or liberaArrastre from this button.
        evBloque.continuaArrastre(evt);
        
    } //#d17#

    private void jButton17ActionPerformed(ActionEvent evt)
    {//#a17#

    } //#a17#

    private void jButton18MousePressed(MouseEvent evt)
    {//#i18#
 
        // Push block, same press pattern as jButton16.
        BloquePush  b = new BloquePush(evBloque, evBloque.add(jButton18.getLocation(), evt.getPoint()));
        evBloque.iniciaArrastre(b, evt);
    } //#i18#

    private void jButton18MouseReleased(MouseEvent evt)
    {//#f18#

        evBloque.liberaArrastre(evt);
        
    } //#f18#

    private void jButton18MouseDragged(MouseEvent evt)
    { //#d18#
        
        evBloque.continuaArrastre(evt);
       
    } //#d18#

    private void jButton19MousePressed(MouseEvent evt)
    {//#i19#
       
        // Pop block, same press pattern as jButton16.
        BloquePop b = new BloquePop(evBloque, evBloque.add(jButton19.getLocation(), evt.getPoint()));
        evBloque.iniciaArrastre(b, evt);
        
    } //#i19#

    private void jButton19MouseReleased(MouseEvent evt)
    {//#f19#
        
        evBloque.liberaArrastre(evt);
        
        
    } //#f19#

    private void jButton19MouseDragged(MouseEvent evt)
    { //#d19#

        evBloque.continuaArrastre(evt);
        
    } //#d19#

    private void jButton19ActionPerformed(ActionEvent evt)
    {//#a19#

    } //#a19#

    private void jTabbedPane1MouseMoved(MouseEvent evt)
    {//#dr2#
          // Runs for motion over the tab strip and empty parts of the palette panels. Motion over
          // a palette button stays with that button, because buttons have their own motion
          // listeners.
          evBloque.mueveTodos(evt);
    } //#dr2#




    /**
     * initComponents assigns a Panel here, and the constructor's cast depends on that.
     */
    public JPanel jArea;

    /**
     * Passed to evBloque as its last constructor argument.
     */
    private JButton jBorrar;
    private JButton jButton14;
    private JButton jButton15;
    private JButton jButton16;
    private JButton jButton17;
    private JButton jButton18;
    private JButton jButton19;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton5;
    private JButton jButton7;
    private JButton jButton8;
    private JMenu jMenu1;
    private JMenuBar jMenuBar1;
    private JMenuItem jMenuItem1;
    private JMenuItem jMenuItem2;
    /**
     * Content of the Estructura tab.
     */
    private JPanel jPanel1;
    /**
     * Content of the Control tab.
     */
    private JPanel jPanelBotones;
    /**
     * jSeparator1 is also handed to evBloque; jSeparator3 is used only in the Estructura layout
     * inside this class.
     */
    public JSeparator jSeparator1;
    public JSeparator jSeparator3;
    private JTabbedPane jTabbedPane1;
    /**
     * Its selection drives evBloque's arrow mode, and evBloque receives it in the constructor.
     */
    public JToggleButton jToggleButton1;

}
