/*
 * Builds generated program text inside a Swing window and lets the user save, compile, load or run
 * it. Code goes into the text pane's styled document at insertion points kept in a PosicionesJCC:
 * numbered slots fixed with the setPos methods, plus a last slot for appended text. Each insert
 * first sets the shared attribute set for its kind of text, then writes at the slot's offset, then
 * advances that slot by the inserted length. The menu actions hand the pane text to the static
 * Main.iLineaComando, which the constructor creates.
 */
package robotcode.compila;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;

import javax.swing.GroupLayout;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import robotcode.Bloque;
import robotcode.Main;
import robotcode.enums.Modo;

public class jCompilaC extends javax.swing.JFrame 
{
 // Variables declaration    
 StyledDocument doc;
 /**
  * Input attributes of the pane, passed to every insert. setAttrs rewrites them before each write,
  * so a piece of text gets whatever style the last setAttrs call left.
  */
 MutableAttributeSet attrs;
 /**
  * Offsets and indentation levels of the insertion slots, indexed from 0: slot 1 (setPos1,
  * insertaPos1) is pos[0] and identacion[0].
  */
 public  PosicionesJCC posJCC;
 private boolean nuevaLinea;
 private javax.swing.JMenu jMenu1;
 private javax.swing.JMenuBar jMenuBar1;
 private javax.swing.JMenuItem jMenuItem1;
 private javax.swing.JMenuItem jMenuItem2;
 private javax.swing.JMenuItem jMenuItem3;
 private javax.swing.JMenuItem jMenuItem4;
 private javax.swing.JMenuItem jMenuItem5;
 private javax.swing.JScrollPane jScrollPane2;
 public javax.swing.JTextPane jTextPane1;
 // End of variables declaration 
 
 public jCompilaC() throws IOException {
  // initComponents must run first because it creates jTextPane1. The text it puts there is cleared
  // below before doc and attrs are taken, so every recorded offset starts from an empty document.
  initComponents();
  nuevaLinea = false;
  posJCC = new PosicionesJCC();
  jTextPane1.setText("");
  doc = jTextPane1.getStyledDocument();
  attrs = jTextPane1.getInputAttributes();
  // This factory call is where the declared IOException can come from. Each new window replaces
  // the static Main.iLineaComando that the menu handlers use.
  Main.iLineaComando = InterfaceLineaComando.LineaComandoFactory();
 }

 public void limpia()
 {
  // The slots are reset together with the text, so no stored offset points past the end of the now
  // empty document.
  posJCC.resetea();
  jTextPane1.setText("");
 }
 
 public void setPos1(int pos,int identacion)
 {
  // This overload records an explicit offset. The ones below record the current document length,
  // which is the end of the text written so far.
  posJCC.setPos1(pos,identacion);    
 }

 public void setPos1(int identacion)
 {
  posJCC.setPos1(doc.getLength(),identacion);    
 }

 public void setPos2(int identacion)
 {
  posJCC.setPos2(doc.getLength(),identacion);    
 }

 public void setPos3(int identacion)
 {
  posJCC.setPos3(doc.getLength(),identacion);    
 }

 public void setPos4(int identacion)
 {
  posJCC.setPos4(doc.getLength(),identacion);    
 }

 public void setPos5(int identacion)
 {
  posJCC.setPos5(doc.getLength(),identacion);    
 }

 public void setPos6(int identacion)
 {
  posJCC.setPos6(doc.getLength(),identacion);    
 }

 public int getPos(int index)
 {
  // index is 0-based, so getPos(0) is the slot set by setPos1.
  return posJCC.pos[index];
 }
 
 public void cambiaPos(int index, int value)
 {
  // This only overwrites the stored offset; the slot's indentation is left as it was.
  posJCC.pos[index] = value;    
 }
 
 public String insertaPos1(String s,TipoTexto t)
 {
  // The style is set before writing because insertString reads attrs at call time. For example,
  // with pos[0] at 12, inserting "int a;" writes at offset 12 and then advances slot 1 by 6.
  setAttrs(t);
  insertaString(posJCC.pos[0],s);
  int l = s.length();
  posJCC.incrementaPos1(l);
  return s;
 }

 public String insertaPos2(String s,TipoTexto t)
 {
  setAttrs(t);
  insertaString(posJCC.pos[1],s);
  int l = s.length();
  posJCC.incrementaPos2(l);
  return s;
 }

 public void insertaPos3(String s,TipoTexto t)
 {
  setAttrs(t);
  insertaString(posJCC.pos[2],s);
  int l = s.length();
  posJCC.incrementaPos3(l);
 }

 public void insertaPos4(String s,TipoTexto t)
 {
  setAttrs(t);
  insertaString(posJCC.pos[3],s);
  int l = s.length();
  posJCC.incrementaPos4(l);
 }

 public String insertaPos5(String s,TipoTexto t)
 {
  setAttrs(t);
  insertaString(posJCC.pos[4],s);
  int l = s.length();
  posJCC.incrementaPos5(l);
  return s;
 }

 public String insertaPos6(String s,TipoTexto t)
 {
  setAttrs(t);
  insertaString(posJCC.pos[5],s);
  int l = s.length();
  posJCC.incrementaPos6(l);
  return s;
 }

 public String insertaPos(int pos,String s,TipoTexto t)
 {
  setAttrs(t);
  // Here pos is a 0-based slot index, not an offset, so insertaPos(1, s, t) does what insertaPos2
  // does.
  insertaString(posJCC.pos[pos],s);
  int l = s.length();
  posJCC.incrementaPos(pos,l);
  return s;
 }

 public void cambiaPosLast(int pos)
 {
  posJCC.cambiaPosLast(pos);    
 }
 
 /**
  * This is a slot index, not a document offset: index 3 is the slot that setPos4 sets. In Arduino
  * that slot is inside setup(), so the variables go to index 2, the global declarations that loop()
  * also sees.
  */
 public int getPosLocal()
 {
  if(Main.modo == Modo.Arduino)
   return 2;
  return 3;
 }
 
 public int getPosGlobal()
 {
  return 1;
 }

  public int getPosDefinicion()
 {
  return 0;
 }

 public int posNumLast()
 {
  return posJCC.posNumLast();
 }
 
 public int getPosLast()
 {
  return posJCC.posLast();
 }
 
 public void setPosLast(int columna)
 {
  // Passes columna together with the current document length, so the last slot is recorded at the
  // end of the text.
  posJCC.setPosLast(columna,doc.getLength());
 }
  
 public void insertaPosFin(String s,TipoTexto t)
 {
  setAttrs(t);
  // This writes at the last slot's stored offset, which need not be the document end, and then
  // advances only that slot.
  insertaString(posJCC.posLast(),s);
  int l = s.length();
  posJCC.incrementaPosLast(l);
 }
 
 private void insertaString(int pos,String s)
 {
  try
  {
   // An exception from insertString is printed and swallowed, so callers carry on and still
   // advance their slot by the string's length.
   doc.insertString(pos,s,attrs);  
  } 
  catch (Exception e)
  {
   System.out.println("Error Localidad Erronea "+e.getMessage());
  }
 }

 public void insertaEspacios()
 {
  // This appends at the document end using the last slot's indentation and moves no slot. A slot
  // that pointed at the old end now lies before the added text.
  String s = Bloque.agregaNivel(posJCC.getIdentacionLast());
  try
  {
   doc.insertString(doc.getLength(),s,attrs);  
  }
  catch (Exception e)
  {
   System.out.println("Error Localidad Erronea "+e.getMessage());
  }
 }

 public void insertaNuevaLineaPosFin()
 {
  // This works like insertaEspacios with a leading newline. It too leaves every slot offset where
  // it was.
  String s = "\n"+Bloque.agregaNivel(posJCC.getIdentacionLast());
  try
  {
   doc.insertString(doc.getLength(),s,attrs);  
  }
  catch (Exception e)
  {
   System.out.println("Error Localidad Erronea "+e.getMessage());
  }
 }

 public void insertaNuevaLineaPos6()
 {
  // The string is a newline plus the text for slot 6's indentation level, and the slot advances by
  // the full length. If agregaNivel returns two characters, l is 3.
  String s = "\n"+Bloque.agregaNivel(posJCC.identacion[5]);
  try
  {
   doc.insertString(posJCC.pos[5],s,attrs);  
  }
  catch (Exception e)
  {
   System.out.println("Error Localidad Erronea "+e.getMessage());
  }
  int l = s.length();
  posJCC.incrementaPos6(l);
 }


 public void insertaNuevaLineaPos5()
 {
  String s = "\n"+Bloque.agregaNivel(posJCC.identacion[4]);
  try
  {
   doc.insertString(posJCC.pos[4],s,attrs);  
  }
  catch (Exception e)
  {
   System.out.println("Error Localidad Erronea "+e.getMessage());
  }
  int l = s.length();
  posJCC.incrementaPos5(l);
 }

 public void insertaNuevaLineaPos4()
 {
  String s = "\n"+Bloque.agregaNivel(posJCC.identacion[3]);
  try
  {
   doc.insertString(posJCC.pos[3],s,attrs);  
  }
  catch (Exception e)
  {
   System.out.println("Error Localidad Erronea "+e.getMessage());
  }
  int l = s.length();
  posJCC.incrementaPos4(l);
 }

 public void insertaNuevaLineaPos3()
 {
  String s = "\n"+Bloque.agregaNivel(posJCC.identacion[2]);
  try
  {
   doc.insertString(posJCC.pos[2],s,attrs);  
  }
  catch (Exception e)
  {
   System.out.println("Error Localidad Erronea "+e.getMessage());
  }
  int l = s.length();
  posJCC.incrementaPos3(l);
 }

 public void insertaNuevaLineaPos2()
 {
  String s = "\n"+Bloque.agregaNivel(posJCC.identacion[1]);
  try
  {
   doc.insertString(posJCC.pos[1],s,attrs);  
  }
  catch (Exception e)
  {
   System.out.println("Error Localidad Erronea "+e.getMessage());
  }
  int l = s.length();
  posJCC.incrementaPos2(l);
 }

 public void insertaNuevaLineaPos1()
 {
  String s = "\n"+Bloque.agregaNivel(posJCC.identacion[0]);
  try
  {
   doc.insertString(posJCC.pos[0],s,attrs);  
  }
  catch (Exception e)
  {
   System.out.println("Error Localidad Erronea "+e.getMessage());
  }
  int l = s.length();
  posJCC.incrementaPos1(l);
 }

 public void insertaNuevaLineaPos(int pos)
 {
  // This is the generic form of the methods above. pos is a 0-based slot index for both the offset
  // and the indentation.
  String s = "\n"+Bloque.agregaNivel(posJCC.identacion[pos]);
  try
  {
   doc.insertString(posJCC.pos[pos],s,attrs);  
  }
  catch (Exception e)
  {
   System.out.println("Error Localidad Erronea "+e.getMessage());
  }
  int l = s.length();
  posJCC.incrementaPos(pos,l);
}
    
 
 public String insertaIdentificador(String s)
 {
  // Each insertaX helper appends at the last slot in one style and returns s unchanged, so a
  // caller can keep the text it emitted.
  insertaPosFin(s,TipoTexto.identificador);
  return s;  
 }
 
 public String insertaAzul(String s)
 {
  insertaPosFin(s,TipoTexto.azul);
  return s;  
 }

 public String insertaTexto(String s)
 {
  insertaPosFin(s,TipoTexto.texto);
  return s;  
 }

 public String insertaFuncion(String s)
 {
  insertaPosFin(s,TipoTexto.funcion);
  return s;  
 }

 public String insertaEtiqueta(String s)
 {
  insertaPosFin(s,TipoTexto.etiqueta);
  return s;  
 }

 public String insertaComentario(String s)
 {
  insertaPosFin(s,TipoTexto.comentario);
  return s;  
 }

 void setAttrs(TipoTexto t)
 {
  // A null type falls back to plain black text.
  if(t==null)
  {
   setAttrsTexto();
   return;   
  }

  // A constant with no case here leaves attrs as the previous insert set them.
  switch(t)
  {
   case String:
    setAttrsString();
    break;
   case texto:
    setAttrsTexto();
    break;
   case azul:
    setAttrsAzul();
    break;
   case funcion:
   // bold shares the function style.
   case bold:
    setAttrsFuncion();
    break;
   case comentario:
    setAttrsComentario();
    break;
   case etiqueta:
    setAttrsEtiqueta();
    break;
   case identificador:
    setAttrsIdentificador();
    break;
  }
 }
 
 void setAttrsString()
 {
  // Every setter sets italic, bold and colour together, because attrs is shared and any one left
  // out would carry over from the previous style.
  StyleConstants.setItalic(attrs,false);
  StyleConstants.setBold(attrs,false);
  StyleConstants.setForeground(attrs,new Color(0xFF,0x64,0x00));
 }

 void setAttrsTexto()
 {
  StyleConstants.setItalic(attrs,false);
  StyleConstants.setBold(attrs,false);
  StyleConstants.setForeground(attrs,Color.black);
 }
 
 void setAttrsIdentificador()
 {
  StyleConstants.setItalic(attrs,false);
  StyleConstants.setBold(attrs,false);
  StyleConstants.setForeground(attrs,new Color(0xFF,0x64,0x32));

 }
 
 void setAttrsAzul()
 {
  StyleConstants.setItalic(attrs,false);
  StyleConstants.setBold(attrs,false);
  StyleConstants.setForeground(attrs,Color.blue);
 }
 
 void setAttrsFuncion()
 {
  StyleConstants.setItalic(attrs,false);
  StyleConstants.setBold(attrs,true);
  StyleConstants.setForeground(attrs,Color.black);
 }
 
 void setAttrsEtiqueta()
 {
  StyleConstants.setItalic(attrs,false);
  StyleConstants.setBold(attrs,false);
  StyleConstants.setForeground(attrs,Color.red);
 }

 void setAttrsComentario()
 {
  StyleConstants.setItalic(attrs,true);
  StyleConstants.setBold(attrs,false);
  StyleConstants.setForeground(attrs,new Color(0x00,0x80,0x00));
 }
  
 private void initComponents() {

  jScrollPane2 = new javax.swing.JScrollPane();
  jTextPane1 = new javax.swing.JTextPane();
  jMenuBar1 = new javax.swing.JMenuBar();
  jMenu1 = new javax.swing.JMenu();
  jMenuItem1 = new javax.swing.JMenuItem();
  jMenuItem4 = new javax.swing.JMenuItem();
  jMenuItem2 = new javax.swing.JMenuItem();
  jMenuItem5 = new javax.swing.JMenuItem();
  jMenuItem3 = new javax.swing.JMenuItem();

  setTitle("Compilador de Codigo");

  // This is placeholder content; the constructor clears it right after this method returns.
  jTextPane1.setText("<html> <center><b><u>D</u>isable</b><br> <font color=#ffffdd>middle button</font>");
  jScrollPane2.setViewportView(jTextPane1);

  jMenu1.setText("Archivo");

  jMenuItem1.setText("Guardar");
  jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
   public void actionPerformed(java.awt.event.ActionEvent evt) {
    jMenuItem1ActionPerformed(evt);
   }
  });
  jMenu1.add(jMenuItem1);

  jMenuItem4.setText("Compilar");
  jMenuItem4.addActionListener(new java.awt.event.ActionListener() {
   public void actionPerformed(java.awt.event.ActionEvent evt) {
    jMenuItem4ActionPerformed(evt);
   }
  });
  jMenu1.add(jMenuItem4);

  jMenuItem2.setText("Cargar a Robot");
  jMenuItem2.addActionListener(new java.awt.event.ActionListener() {
   public void actionPerformed(java.awt.event.ActionEvent evt) {
    jMenuItem2ActionPerformed(evt);
   }
  });
  jMenu1.add(jMenuItem2);

  jMenuItem5.setText("Correr algoritmo");
  jMenuItem5.addActionListener(new java.awt.event.ActionListener() {
   public void actionPerformed(java.awt.event.ActionEvent evt) {
    jMenuItem5ActionPerformed(evt);
   }
  });
  jMenu1.add(jMenuItem5);

  jMenuItem3.setText("Salir");
  jMenuItem3.addActionListener(new java.awt.event.ActionListener() {
   public void actionPerformed(java.awt.event.ActionEvent evt) {
    // Salir only disposes this window.
    dispose();
   }
  });
  jMenu1.add(jMenuItem3);

  jMenuBar1.add(jMenu1);

  setJMenuBar(jMenuBar1);

  GroupLayout layout = new GroupLayout(getContentPane());
  getContentPane().setLayout(layout);
  // The scroll pane fills the frame in both directions. It starts at 408 by 561 and can grow
  // without limit.
  layout.setHorizontalGroup(
   layout.createParallelGroup(GroupLayout.Alignment.LEADING)
   .addComponent(jScrollPane2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 408, Short.MAX_VALUE)
  );
  layout.setVerticalGroup(
   layout.createParallelGroup(GroupLayout.Alignment.LEADING)
   .addComponent(jScrollPane2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 561, Short.MAX_VALUE)
  );

  pack();
 }
    
 public void guardaCodigo(String name)
 {
  File f = new File(name);
   
  PrintStream p = null;
  try
  {
   // PrintStream creates or truncates the file. If the file cannot be opened, the error is printed
   // and nothing is written.
   p = new PrintStream(f);                                                                                                                                                                                              
  } 
  catch (FileNotFoundException ex)
  {
   System.out.printf("Error al guardar tt %s",ex.getMessage());
   return;
  }

  // close also flushes what print buffered.
  p.print(jTextPane1.getText());
  p.close();
 }

 private void jMenuItem4ActionPerformed(ActionEvent evt) {                                             
  // The current pane text is saved first, then a compile is requested. The compile call takes no
  // text of its own, so it relies on the save before it.
  Main.iLineaComando.saveSourceCode(jTextPane1.getText());
  Main.iLineaComando.compileSourceCode();
 }

 private void jMenuItem1ActionPerformed(ActionEvent evt) {                                             
  // Guardar only saves; it neither compiles nor loads.
  Main.iLineaComando.saveSourceCode(jTextPane1.getText());
 }                                            

 private void jMenuItem2ActionPerformed(ActionEvent evt) {                                            
  Main.iLineaComando.saveSourceCode(jTextPane1.getText());
  // This handler saves first, then compiles and loads the result in one call.
  Main.iLineaComando.compileAndLoadSourceCode();
 }                                            

 private void jMenuItem5ActionPerformed(ActionEvent evt) {                                            
  Main.iLineaComando.saveSourceCode(jTextPane1.getText());
  // This handler saves first, then compiles and runs the result in one call.
  Main.iLineaComando.compileAndRunSourceCode();
 }                                           

}
