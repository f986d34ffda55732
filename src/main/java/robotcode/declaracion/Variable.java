/*
 * Models one declared program variable, which can be plain or a robot sensor, and turns it into C
 * code for whichever target Main.getModo() selects. VariableImplementation and UpdateVariable pick
 * the subclass for the mode. lee and guardar read and write the fields as key records. esNuevo
 * keeps the name registered on the attribute stack shared through ObjetosParaEventoBloque.
 * getCabezaC inserts the declaration into the Bloque.getJCC() text, and each subclass's getCuerpoC
 * adds the sensor read and its debug output.
 */
package robotcode.declaracion;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Stack;

import javax.swing.JComboBox;

import robotcode.Bloque;
import robotcode.FrameError;
import robotcode.Main;
import robotcode.ObjetosParaEventoBloque;
import robotcode.archivo.Archivo;
import robotcode.compila.TipoTexto;
import robotcode.compila.jCompilaC;
import robotcode.enums.TipoDato;
import robotcode.enums.TipoSeleccionVariable;
import robotcode.enums.TipoVariable;
import robotcode.enums.Util;

public abstract class Variable {

    String nombre;
    /**
     * C type selector that getTypeToString reads: 0 int, 1 char, 2 float, 3 double.
     */
    int tipo;
    /**
     * Only matters when tipo is 0: 0 adds short and 1 adds long.
     */
    public int tamano;
    /**
     * Selects in getCuerpoC whether a read statement is emitted (sensor) or nothing (variable).
     */
    TipoSeleccionVariable tipoVar;
    TipoSensor tipoSensor;
    TipoSensorUsuario sensorUsuario;
    int puerto;
    TipoPin analogico;
    TipoPin pin;
    /**
     * Stays true until esNuevo pushes this instance onto the attribute stack; while false, esNuevo
     * does nothing.
     */
    boolean nuevo;
    static boolean defineArduinoLeeSonar=false;
    protected Variable(){
        // nombre starts as "" rather than null, so esNuevo's isEmpty check can run on a fresh
        // instance.
        this.nuevo=true;
        nombre="";
    }
    /**
     * Copies field by field, so UpdateVariable can move the same data into the subclass for
     * another mode.
     */
    protected Variable(Variable v){
        this.analogico=v.analogico;
        this.nombre=v.nombre;
        this.nuevo=v.nuevo;
        this.pin=v.pin;
        this.puerto=v.puerto;
        this.tamano=v.tamano;
        this.tipo=v.tipo;
        this.tipoSensor=v.tipoSensor;
        this.sensorUsuario=v.sensorUsuario;
        this.tipoVar=v.tipoVar;
    }
    protected void llenaPines(JComboBox j){
        // VariableArduino overrides this with different llenaCombo bounds.
        Util.llenaCombo(j, TipoPin.values(), 0,4);
    }
    protected void llenaComboTipoSensor(JComboBox jTipoSensor) {
       Util.llenaCombo(jTipoSensor, TipoSensor.values(), 0,0);
    }
   protected void llenaComboSensor(JComboBox jSensor) {
       Util.llenaCombo(jSensor, TipoSeleccionVariable.values(), 0,0);
    }
    @Override
    public String toString(){
        return nombre;
        
    }
    /**
     * Two variables are the same when they share a non-empty name, so esNuevo finds a duplicate
     * name on the attribute stack.
     */
    @Override
    public boolean equals(Object o){
        return o==this || (o instanceof Variable && nombre!=null && !nombre.isEmpty() && nombre.equals(((Variable)o).nombre));
    }
    @Override
    public int hashCode(){
        // Consistent with equals: equal names give equal hashes.
        return nombre==null ? 0 : nombre.hashCode();
    }
   
    
    public static Variable VariableImplementation(){
        Variable v;
         // Any mode outside the four listed leaves v null, and callers receive null.
         switch(Main.getModo()){
            case RobotC:
              v= new VariableRobotC();
              break;
            case NXC:
              v= new VariableNXC();
              break;
            case ANSIC:
               v= new VariableANSIC();
               break;
            case Arduino:
               v= new VariableArduino();
               break;
            default:
              v=null;
        }   
        return v;
    }
    /**
     * Replaces variable on the attribute stack with a copy of the class for the current mode, for
     * example a VariableRobotC becoming a VariableNXC after the mode changes to NXC, and then
     * registers the copy again.
     */
    static Variable UpdateVariable(Variable variable, ObjetosParaEventoBloque o) {
        if(variable==null)
            return null;
        Stack s = o.getSAtributos();
        // Stack.remove uses equals, so it removes the first entry with the same non-empty name;
        // with an empty name it only matches this very instance.
        s.remove(variable);
        Variable v;
        switch(Main.getModo()){
            case RobotC:
               v=new VariableRobotC(variable);
              break;
            case NXC:
               v=new VariableNXC(variable);
              break;
            case ANSIC:
               v=new VariableANSIC(variable);
               break;
            case Arduino:
               v=new VariableArduino(variable);
               break;
            default:
              v=null;
        }   
        if(v!=null){
           // The copy inherits nuevo, which is false once registered; without this reset esNuevo
           // would return early and the copy would never reach the stack.
           v.nuevo=true;
           v.esNuevo(o);
        }
        return v;
    }

    /**
     * Builds the instance for the current mode, then reads lines until leeDespachaHijos reports a
     * key it does not handle; finDeVariable is such a key, so it ends the record. A line whose
     * first piece is not a TipoVariable name makes the whole read return null.
     */
    public static Variable lee(BufferedReader bf) throws IOException {
        Variable v = VariableImplementation();
        String s;
        boolean state;
        do {
            s = bf.readLine();
            // String.split drops trailing empty pieces, so "vnombre:" yields a single piece; that
            // is why vnombre checks the length.
            String[] cad = s.split(":");
            TipoVariable tipoVariable;
            try {
                tipoVariable = TipoVariable.valueOf(cad[0]);
            } catch (Exception w) {
                tipoVariable = TipoVariable.invalid;
                return null;
            }
            // A false return means the key was not handled here, which stops the loop.
            state = v.leeDespachaHijos(tipoVariable, cad);
        } while (state);
        return v;
    }

     /**
      * Returns true to keep reading and false for any key it does not handle.
      */
     boolean leeDespachaHijos(TipoVariable tv,String[] cad){
        switch(tv){
            case inicioDeVariable:
                break;
            case vanalogico:
                try{
                   // Accepts the enum name that guardar writes; otherwise the text "null" clears
                   // the field, and any other text is parsed as a number and mapped through
                   // TipoPin.getConstantMap.
                   analogico=TipoPin.valueOf(cad[1]);
                }catch(Exception e){
                    if(cad[1].equals("null")){
                        analogico=null;
                    }else
                      analogico=TipoPin.getConstantMap(Integer.parseInt(cad[1]));
                }
                break;
            case vnombre:
                // For example "vnombre:" arrives as one piece and sets the name to null, while
                // "vnombre:x" sets it to "x".
                if(cad.length<2)
                    nombre = null;
                else
                    nombre=cad[1];
                break;
            case vnuevo:
                nuevo=Boolean.parseBoolean(cad[1]);
                break;
            case vpin:
                try{
                       // Same two formats as vanalogico, name or number, but with no "null" case.
                       pin=TipoPin.valueOf(cad[1]);
                }catch(Exception e){
                        pin=TipoPin.getConstantMap(Integer.parseInt(cad[1]));
                }
                break;
            case vpuerto:
                puerto=Integer.parseInt(cad[1]);
                break;
            case vtamano:
                tamano=Integer.parseInt(cad[1]);
                break;
            case vtipo:
                tipo=Integer.parseInt(cad[1]);
                break;
            case vtipoSensor:
                try{
                        tipoSensor=TipoSensor.valueOf(cad[1]);
                }catch(Exception e){
                        tipoSensor=TipoSensor.getMap(Integer.parseInt(cad[1]));
                }
                break;
            case vtipoVar:
                try{
                         tipoVar=TipoSeleccionVariable.valueOf(cad[1]);
                }catch(Exception e){
                         tipoVar=TipoSeleccionVariable.getMap(Integer.parseInt(cad[1]));
                }
                break;
            default:
                return false;
        }
        return true;
    }

     void guardaHijos(PrintStream f,ObjetosParaEventoBloque o){
        // Writes only the index that o gives this variable, not its fields, so the variable is
        // stored as an index into o.
        final int iVar = o.getIndexFromVariable(this);
        Archivo.addData(TipoDato.iVariable,iVar+"",f);
    }

    /**
     * Writes the record in the key layout lee parses, framed by inicioDeVariable and
     * finDeVariable. analogico, tipoSensor and tipoVar are skipped when null and stay null when
     * read back. pin is written unconditionally, so it must be set before saving.
     */
    public void guardar(PrintStream f) {
       Archivo.addData(TipoVariable.inicioDeVariable,"",f);
       if(analogico!=null)
        Archivo.addData(TipoVariable.vanalogico,analogico.name()+"",f);
       Archivo.addData(TipoVariable.vnombre, nombre+ "", f);
       Archivo.addData(TipoVariable.vnuevo, nuevo+ "", f);
       Archivo.addData(TipoVariable.vpin,pin.name()+"",f);
       Archivo.addData(TipoVariable.vpuerto, puerto+ "", f);
       Archivo.addData(TipoVariable.vtamano, tamano+ "", f);
       Archivo.addData(TipoVariable.vtipo, tipo+ "", f);
       if(tipoSensor!=null)
        Archivo.addData(TipoVariable.vtipoSensor,tipoSensor.name()+"",f);
       if(tipoVar!=null)
       Archivo.addData(TipoVariable.vtipoVar, tipoVar.name()+ "", f);
       Archivo.addData(TipoVariable.finDeVariable,"",f);
    }

    /**
     * tipo 0 is int with an optional size prefix: tamano 0 gives "short int ", 1 gives "long int
     * ", and any other value gives "int ". tipo 1 gives char, tipo 2 gives float, tipo 3 gives
     * double, and any other value gives "".
     */
    public String getTypeToString() {
         String cabezaC="";
    switch(tipo){
        case 0:
            switch(tamano){
                    case 0:
                        cabezaC +="short ";
                        break;
                    case 1: 
                        cabezaC +="long ";
                        break;
                    }
            cabezaC +="int ";
            break;
        case 1:
            cabezaC+="char ";
            break;
        case 2:
            cabezaC+="float ";
            break;
        case 3:
            cabezaC+="double ";
            break;
    }
    return cabezaC;
    }
  /**
   * Inserts the code that shows the value while debugging; each target uses its own output.
   */
  abstract protected String getDebugC(Bloque b);
  /**
   * Inserts the code that refreshes a sensor variable in the body and returns the text it added.
   */
  abstract public String getCuerpoC(Bloque b);
  
  
  /**
   * Registers a new, non-empty, C-valid name on the attribute stack. A duplicate triggers an alert
   * and returns true, but stays new so it is checked again once renamed. An invalid name triggers an alert and returns
   * false.
   */
  boolean esNuevo(ObjetosParaEventoBloque o){
      // The nested ifs without braces mean that a non-new variable, an empty name and an invalid
      // name all fall through to return false.
      if(nuevo)
          if(!nombre.isEmpty())
             if(nombreEsCValido()){
                 Stack s = o.getSAtributos();
                 // indexOf uses equals, so any entry with the same name counts as a duplicate.
                 if(s.indexOf(this) >-1){
                     FrameError.alerta("Error La variable " +nombre+" ya existe\n"
                                              + "Favor de modificar su nombre"   );
                 }else{
                     o.getSAtributos().push(this);
                     System.out.println("metio "+this);
                     nuevo = false;
                 }
                 return true;
             }else
                  FrameError.alerta("Error El nombre "+nombre+" no es valido para la sintaxis de C\n"
                                    + "Debe comenzar con letra y no incluir espacios\nFavor de modificarlo"   );
      return false;
  }
  /**
   * Chooses the global insertion point when b is the main block and Main.variablesGlobales is set,
   * and the local one otherwise. It then adds a line with the type text and the name and returns
   * the type text. For example, tipo 0 and tamano 1 with name x give "long int " then "x;".
   */
  public String getCabezaC(Bloque b){
    int pos;
    jCompilaC jCC = Bloque.getJCC();
    if(jCC == null )
      return "";
        if(b.esPrincipal() && Main.variablesGlobales)
           pos = jCC.getPosGlobal();
        else
           pos = jCC.getPosLocal();

    if(nombre!=null && !nombre.isEmpty()){
            String cabezaC = getTypeToString();
            jCC.insertaNuevaLineaPos(pos);
            jCC.insertaPos(pos,cabezaC,TipoTexto.azul);
            jCC.insertaPos(pos,nombre + ";",TipoTexto.texto);
            return cabezaC;
    }else{
            return "";
         }
    
  }

  public void agregaDefinicionFunciones() {
  }

    public String getNombre() {
       return nombre;
    }

    void resetea() {
    }

    /**
     * Only checks for the absence of spaces and for a first character that is not a digit, so "2x"
     * and "a b" are rejected. charAt(0) needs a non-empty name, which esNuevo checks first.
     */
    private boolean nombreEsCValido() {
        if(!nombre.contains(" ") && !Character.isDigit(nombre.charAt(0)))
            return true;
        return false;
    }

}
