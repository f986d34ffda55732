/*
 * Holds the settings for one motor: the TipoPinMotor id, the motor kind, four pins and the
 * distance and time ranges. It writes them as header/value records and reads them back one record
 * at a time, and subclasses fill in the hooks that emit C code. guardaHijos writes one record per
 * field and closes the block with fin_motor. leeDespachaHijos stores one field per record and
 * returns false at fin_motor or at an unhandled header. Reading the motor record registers the
 * object in JConfiguracionMotorArduino, and getAltoTodos walks that same registry.
 */
package robotcode.motor;

import java.io.PrintStream;
import java.util.Iterator;

import robotcode.archivo.Archivo;
import robotcode.archivo.TipoCabecera;
import robotcode.compila.jCompilaC;
import robotcode.declaracion.TipoPin;

abstract class MotorConfiguracion {

    TipoPinMotor motor;
    TipoMotor tipoMotor; // directa o servo
    TipoPin pinControl;
    TipoPin pinDirD;
    TipoPin pinDirC;
    TipoPin pinIn4;
    int rangoDistL;
    int rangoDistH;
    int rangoTiempoL;
    int rangoTiempoH;
    /**
     * Subclasses set this in defineMotor once the declaration has been emitted, so each
     * configuration object adds its pins, libraries and declaration only once.
     */
    boolean codigoDefinido = false;

    public MotorConfiguracion() {

    }
    
    public abstract void defineMotor();

    /**
     * Stores every argument as given and leaves codigoDefinido false, so the first defineMotor
     * call still emits the declaration.
     */
    public MotorConfiguracion(TipoPinMotor motor,
            TipoMotor tipoMotor,
            TipoPin pinControl,
            TipoPin pinDirD,
            TipoPin pinDirC,
            TipoPin pinIn4,
            int rangoDistL,
            int rangoDistH,
            int rangoTiempoL,
            int rangoTiempoH) {
        this.motor = motor;
        this.pinIn4 = pinIn4;

        this.tipoMotor = tipoMotor;
        this.pinControl = pinControl;
        this.pinDirD = pinDirD;
        this.pinDirC = pinDirC;
        this.rangoDistL = rangoDistL;
        this.rangoDistH = rangoDistH;
        this.rangoTiempoL = rangoTiempoL;
        this.rangoTiempoH = rangoTiempoH;
    }

    /**
     * Each value is turned to text by string concatenation, and the empty fin_motor record marks
     * the end of this motor's block. The order of the records is free, because leeDespachaHijos
     * switches on the header rather than on position.
     */
    void guardaHijos(PrintStream salida) {

        Archivo.addData(TipoCabecera.tipoMotor, tipoMotor + "", salida);
        Archivo.addData(TipoCabecera.motor, motor + "", salida);
        Archivo.addData(TipoCabecera.pinIn4, pinIn4 + "", salida);
        Archivo.addData(TipoCabecera.pinControl, pinControl + "", salida);
        Archivo.addData(TipoCabecera.pinDirD, pinDirD + "", salida);
        Archivo.addData(TipoCabecera.pinDirC, pinDirC + "", salida);

        Archivo.addData(TipoCabecera.rangoDistL, rangoDistL + "", salida);
        Archivo.addData(TipoCabecera.rangoDistH, rangoDistH + "", salida);
        Archivo.addData(TipoCabecera.rangoTiempoL, rangoTiempoL + "", salida);
        Archivo.addData(TipoCabecera.rangoTiempoH, rangoTiempoH + "", salida);

        Archivo.addData(TipoCabecera.fin_motor, "", salida);
    }

    /**
     * cad is the split record with the value in cad[1]. Enum values go through valueOf and numbers
     * through Integer.parseInt, so text that is not a constant name or an integer throws. Returns
     * true when a field was stored.
     */
    public boolean leeDespachaHijos(TipoCabecera td, String[] cad) {
        switch (td) {

            case fin_motor:
                return false;
            case motor:
                motor = TipoPinMotor.valueOf(cad[1]);
                // The object registers itself as soon as its id is known, so later lookups by id
                // find it while the remaining records are still being read.
                JConfiguracionMotorArduino.insertaHash(motor, this);
                return true;
            case pinControl:
                pinControl = TipoPin.valueOf(cad[1]);
                return true;
            case pinDirC:
                pinDirC = TipoPin.valueOf(cad[1]);
                return true;
            case pinDirD:
                pinDirD = TipoPin.valueOf(cad[1]);
                return true;
            case pinIn4:
                pinIn4 = TipoPin.valueOf(cad[1]);
                return true;
            case tipoMotor:
                tipoMotor = TipoMotor.valueOf(cad[1]);
                return true;
            case rangoDistH:
                rangoDistH = Integer.parseInt(cad[1]);
                return true;
            case rangoDistL:
                rangoDistL = Integer.parseInt(cad[1]);
                return true;

            case rangoTiempoH:
                rangoTiempoH = Integer.parseInt(cad[1]);
                return true;

            case rangoTiempoL:
                rangoTiempoL = Integer.parseInt(cad[1]);
                return true;

            default:
                return false;

        }

    }

    /**
     * getAlto, getCoast, getCondicionC and getCuerpoC add generated C for the block m to jcc. Here
     * they add nothing, so a subclass emits only what it overrides.
     */
    public void getAlto(jCompilaC jcc, Motor m) {

    }

    public void getCoast(jCompilaC jcc, Motor m) {

    }

    /**
     * Ignores this object's own fields and calls getAlto on every registered configuration with
     * the same m, so one stop line is emitted per configured motor.
     */
    public void getAltoTodos(jCompilaC jcc, Motor m) {
        Iterator<MotorConfiguracion> i = JConfiguracionMotorArduino.getMotorConfiguracionIterator();
        while (i.hasNext()) {
            MotorConfiguracion mc = i.next();
            mc.getAlto(jcc, m);
        }
    }

    public void getCondicionC(jCompilaC jcc, Motor m) {

    }

    public void getCuerpoC(jCompilaC jcc, Motor m) {

    }

    /**
     * Returns the motor id as text; subclasses concatenate this into generated names and comments,
     * as in "servo" + this.
     */
    @Override
    public String toString() {
        return motor + "";
    }

    public void getFuncionAvanza() {

    }

    public void getFuncionAvanzaSincrono() {

    }
}
