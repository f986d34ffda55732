package robotcode.motor;

import java.io.PrintStream;

import javax.swing.JComboBox;

import robotcode.Bloque;
import robotcode.Main;
import robotcode.ObjetosParaEventoBloque;
import robotcode.archivo.Archivo;
import robotcode.declaracion.Variable;
import robotcode.enums.TipoDato;
import robotcode.enums.Util;

/**
 * Shared state for a motor block across all target languages; subclasses produce the
 * language-specific code.
 */
public abstract class Motor {

  boolean nuevo = true;
    String comentario;
    int direccion;
    TipoPinMotor nMotor;
    int velocidad;
    int nCondicion;
    int valorCondicion;
    int nPID;
    int porcentajeSinronizacion;
    TipoPinMotor sincronizado;
    Variable vCondicion, vMotor, vSincrono;
    int iVCondicion, iVMotor, iVSincrono;
    boolean altoTodos,alto,coast;
        
        //Solo para versiones de software ANSIC
    
    int seleccion;
    int theta;
    int distancia;
    Variable  vTheta, vDistancia;

    /**
     * Picks the subclass for the current target mode; a mode not listed, PICC for example, returns
     * null, so callers must handle null.
     */
    public static Motor MotorImplementation(TipoPinMotor n){
        Motor m;
        switch(Main.getModo()){
            case RobotC:
                m= new MotorRobotC(n);
                break;
            case NXC:
                m= new MotorNXC(n);
                break;
                
            case ANSIC:
                m= new MotorANSIC(n);
                break;
            case Arduino:
                m= new MotorArduino(n);
                break;
            default:
                m=null;
        }
        return m;
    }

    /**
     *
     * @param jM
     */
    public void llenaComboMotorOverride(JComboBox jM){
        // Fills the combo with the first values of TipoPinMotor, indexes 0 to 3 as passed to
        // Util.llenaCombo; the Arduino subclass widens this to 9.
        Util.llenaCombo(jM, TipoPinMotor.values(), 0, 3);
    }
    
    /**
     *
     * @param jM
     */
    public void llenaComboMotor(JComboBox jM){
        llenaComboMotorOverride(jM);
        // Ninguno is added after the override so it always comes last, whatever range the subclass
        // fills.
        jM.addItem(TipoPinMotor.Ninguno);
    }
    
    /**
     * Looks up a named motor in the shared BloqueMotor table, creating and registering one on a
     * miss; a blank name returns null and registers nothing.
     */
    public static Motor hash(String comentario, MotorGrafico me) {
        Motor sr=null;
        if (comentario== null)
            return null;
        String nombre=comentario.trim();
        if (!nombre.isEmpty()) {
            sr=BloqueMotor.get(nombre);
            if (sr==null){
                if (me==null)
                    sr=MotorImplementation(null);
                else
                    sr=me.guardaVentanaEnBloque();
                BloqueMotor.put(nombre, sr);
            }
        }
        if (sr!=null)
            sr.comentario=comentario;
        return  sr;
    }
 
    /**
     * Registers m under its trimmed comment unless the name is taken; when it is taken the
     * existing motor is returned and m is not stored.
     */
    public static Motor hash(Motor m) {
        Motor sr=null;
        if (m== null)
            return null;
        String nombre=m.comentario;
        if (nombre==null)
            return m;
        nombre=nombre.trim();
        if (!nombre.isEmpty()) {
            sr=BloqueMotor.get(nombre);
            if (sr==null){
                BloqueMotor.put(nombre, m);
                sr=m;
            }

        }
        return  sr;
    }
   
    
    public void setComentario(String s){
        comentario=s;
    }

    /**
     * Copies mv into the subclass for the current mode; for a mode not listed it returns null.
     */
    public static Motor UpdateImplementation(Motor mv){
        Motor m=null;
        
        switch(Main.getModo()){
            case RobotC:
                m= new MotorRobotC(mv);
                break;
            case NXC:
                m= new MotorNXC(mv);
                break;
            case ANSIC:
                m= new MotorANSIC(mv);
                break;
            case Arduino:
                m= new MotorArduino(mv);
                break;
        }
        return m;
    }
    
    protected Motor(String comentario) {
        direccion = 0;//0 adelante, 1 atrás
        nMotor = null;
        velocidad = 70;
        nCondicion = 0;
        valorCondicion = 0;
        nPID = 0;
        sincronizado = TipoPinMotor.Ninguno;
        this.comentario = comentario;
        vCondicion = null;
        vMotor = null;
        vSincrono = null;
    }

    protected Motor(TipoPinMotor nMot) {
        direccion = 0;//0 adelante, 1 atrás
        nMotor = nMot;
        velocidad = 70;
        nCondicion = 0;
        valorCondicion = 0;
        nPID = 0;
        sincronizado = TipoPinMotor.Ninguno;
        comentario = null;
        vCondicion = null;
        vMotor = null;
        vSincrono = null;
    }

    protected Motor(Motor m) {
        this.direccion = m.direccion;
        this.nMotor = m.nMotor;
        this.velocidad = m.velocidad;
        this.nCondicion = m.nCondicion;
        this.valorCondicion = m.valorCondicion;
        this.nPID = m.nPID;
        this.sincronizado = m.sincronizado;
        this.porcentajeSinronizacion = m.porcentajeSinronizacion;

        this.vCondicion = m.vCondicion;
        this.vMotor = m.vMotor;
        this.vSincrono = m.vSincrono;
        this.comentario=m.comentario;
        this.alto = m.alto;
        this.coast = m.coast;
        this.altoTodos = m.altoTodos;
    }

    /**
     * A null pin counts as a motor here, since only Ninguno counts as none.
     */
    protected boolean hayMotor() {
        return nMotor != TipoPinMotor.Ninguno;
    }
    
    protected boolean hayCondision() {
        return nCondicion != 0;
    }

    protected boolean hayPID() {
        // Only positive values turn PID on; a negative nPID is treated as off.
        return nPID > 0;
    }

    protected boolean haySincronizacion() {
        return sincronizado != null && sincronizado != TipoPinMotor.Ninguno;
    }

    public String getMotorText() {
        String sMotor;
        if (nMotor == TipoPinMotor.Ninguno) {
            // For Ninguno the bare enum name is shown, without the "motor" prefix.
            sMotor = nMotor.toString();
        } else {
            sMotor = "motor" + nMotor;
        }
        return sMotor;
    }

    public abstract String getCuerpoC(Bloque b);

    public String getTextoVelocidad() {
        String out;
        if (vMotor == null) {
            out = velocidad + "";
        }else{
            out = vMotor.toString();
        }
        return out;
    }

    public String getTextoCondicion() {
        String out;
        if (vCondicion == null) {
            out = valorCondicion + "";
        }else{
            out = vCondicion.toString();
        }
        return out;
    }

    public String getTextoSincronizacion() {
        String out;
        if (vSincrono == null) {
            out = porcentajeSinronizacion + "";
        }else{
            out = vSincrono.toString();
        }
        return out;
    }

    @Override
    public String toString(){
           String out ="";
           // PICC uses the short adelante/atras(Mn,speed) form; a direccion other than 0 or 1
           // leaves no function name at all.
           switch(Main.getModo()){
            case PICC:
                switch(direccion){
                    case 0: out ="adelante(";break;
                    case 1: out = "atras(";break;
                }
                out+="M"+ nMotor;
                out+= "," + this.velocidad + ")";
                break;
            default:
                if (hayMotor()) {
                    out = "motor"+nMotor;
                    out += "="+getTextoVelocidad();
                    // Condition 1 is shown in degrees and 2 in milliseconds; any other value adds
                    // no condition text.
                    switch (nCondicion) {
                        case 1:
                            out += " x "+getTextoCondicion() + "°";
                            break;
                        case 2:
                            out += " x "+getTextoCondicion() + "ms";
                            break;
                    }
                    if (haySincronizacion()) {
                        out += "\nmotor"+sincronizado +"=sincrono("+getTextoSincronizacion()+")";
                    }
                }else{
                    out="";
                }
                break;
        }
        
        return out;
    }
    /**
     * Reads one saved field for this motor; the value is in cad[2]. Returns false for a tag it
     * does not handle, so the caller can try elsewhere.
     */
    public boolean leeDespachaHijos(TipoDato td, String[] cad) {
        int i;
        switch (td) {
            case comentario:
                comentario = Util.collapse(cad, 2);
                // The name only becomes known here, so the motor is registered in the shared table
                // as soon as it is read.
                Motor.hash(this);
                break;
            case mdireccion:
                direccion = Integer.parseInt(cad[2]);
                break;
            case mnCondicion:
                nCondicion = Integer.parseInt(cad[2]);
                break;
            case mnMotor:
                try{
                    nMotor = TipoPinMotor.valueOf(cad[2]);
                } catch (Exception e) {  
                    i=Integer.parseInt(cad[2]);
                    nMotor=TipoPinMotor.getMap(i);
                }
                break;
            case mnPID:
                nPID = Integer.parseInt(cad[2]);
                break;
            case mporcentajeSinronizacion:
                porcentajeSinronizacion = Integer.parseInt(cad[2]);
                break;
            case msincronizado:
                try{
                      sincronizado = TipoPinMotor.valueOf(cad[2]);
                }catch(Exception q){
                      i = Integer.parseInt(cad[2]);
                      // The numeric fallback indexes values() directly, so a number outside the
                      // range throws ArrayIndexOutOfBoundsException.
                      sincronizado = TipoPinMotor.values()[i];
                }
                break;
            case mvCondicion:
                // Only the variable index is stored while reading; actualiza turns it into a
                // Variable once all variables are loaded.
                iVCondicion = Integer.parseInt(cad[2]);
                break;
            case mvMotor:
                iVMotor = Integer.parseInt(cad[2]);
                break;
            case mvSincrono:
                iVSincrono = Integer.parseInt(cad[2]);
                break;
            case mvalorCondicion:
                valorCondicion = Integer.parseInt(cad[2]);
                break;
            case mvelocidad:
                velocidad = Integer.parseInt(cad[2]);
                break;
            case alto:
                alto=Boolean.parseBoolean(cad[2]);
                break;
            case coast:
                coast=Boolean.parseBoolean(cad[2]);
                break;
            case incioalto:
                altoTodos=Boolean.parseBoolean(cad[2]);
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Writes one record per field, keyed by i, with the same tags leeDespachaHijos reads;
     * variables are saved as indexes.
     */
    void guardaHijos(PrintStream f, int i, ObjetosParaEventoBloque o) {

        Archivo.addData(TipoDato.mdireccion, i + "", this.direccion+"", f);
        Archivo.addData(TipoDato.mnCondicion, i + "", this.nCondicion+"", f);
        Archivo.addData(TipoDato.mnMotor, i + "", this.nMotor+"", f);
        Archivo.addData(TipoDato.mnPID, i + "", this.nPID+"", f);
        Archivo.addData(TipoDato.mporcentajeSinronizacion, i + "", this.porcentajeSinronizacion+"", f);
        Archivo.addData(TipoDato.msincronizado, i + "", this.sincronizado+"", f);
        Archivo.addData(TipoDato.mvCondicion, i + "", o.getIndexFromVariable(vCondicion)+"", f);
        Archivo.addData(TipoDato.mvMotor, i + "", o.getIndexFromVariable(vMotor)+"", f);
        Archivo.addData(TipoDato.mvSincrono, i + "", o.getIndexFromVariable(vSincrono)+"", f);
        Archivo.addData(TipoDato.mvalorCondicion, i + "", this.valorCondicion+"", f);
        Archivo.addData(TipoDato.mvelocidad, i + "", this.velocidad+"", f);
        Archivo.addData(TipoDato.comentario, i + "", this.comentario, f);
        Archivo.addData(TipoDato.alto, i + "", this.alto+"", f);
        Archivo.addData(TipoDato.coast, i + "", this.coast+"", f);
        Archivo.addData(TipoDato.incioalto, i + "", this.altoTodos+"", f);
    }

    /**
     * Must run after loading, once the variable list exists, so the indexes read earlier can be
     * turned back into objects.
     */
    void actualiza(ObjetosParaEventoBloque o) {
        vCondicion = o.getVariableFromIndex(iVCondicion);
        vMotor = o.getVariableFromIndex(iVMotor);
        vSincrono = o.getVariableFromIndex(iVSincrono);
    }

    void llenaComboSincronoOverride(JComboBox jSincrono){
        Util.llenaCombo(jSincrono, TipoPinMotor.values(), 0, 3);
    } 
    
    void llenaComboSincrono(JComboBox jSincrono, TipoPinMotor sel){
        llenaComboSincronoOverride(jSincrono);
        jSincrono.addItem(TipoPinMotor.Ninguno);
        // Removes the motor's own pin so a motor cannot be synchronised with itself, and only then
        // selects the saved partner.
        jSincrono.removeItem(sel);   
        Util.setSelectedObject(this.sincronizado, jSincrono);
    }

    void muestraVentanaConfiguracion() {
    }

    void reinicia() {
    }

}
