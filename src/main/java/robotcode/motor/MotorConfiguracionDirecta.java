/*
 * Generates the C code for a motor driven through a control pin and two direction pins, as a Motor
 * object whose name is "motor" followed by the id. defineMotor declares the object and its attach
 * call once, into the sections of Bloque.jCC. getCuerpoC, getAlto and getCoast append method calls
 * on that object to the jcc they receive. In a synchronised block, the partner motor's declaration
 * is produced first through JConfiguracionMotorArduino.
 */
package robotcode.motor;

import robotcode.Bloque;
import robotcode.compila.TipoTexto;
import robotcode.compila.jCompilaC;
import robotcode.declaracion.TipoPin;

public class MotorConfiguracionDirecta extends MotorConfiguracion {

    public MotorConfiguracionDirecta(TipoPinMotor motor,
            TipoMotor tipoMotor,
            TipoPin pinControl,
            TipoPin pinDirD,
            TipoPin pinDirC,
            TipoPin pinIn4,
            int rangoDistL,
            int rangoDistH,
            int rangoTiempoL,
            int rangoTiempoH) {

        super(motor, tipoMotor, pinControl, pinDirD, pinDirC, pinIn4, rangoDistL, rangoDistH, rangoTiempoL, rangoTiempoH);
    }

    /**
     * The name must match between the declaration and every call: id X yields "motorX".
     */
    public String getName(TipoPinMotor m) {
        return "motor" + m;
    }

    @Override
    public void defineMotor() {
        jCompilaC jcc = Bloque.jCC;

        // getCuerpoC calls defineMotor for every block of this motor, so without this guard the
        // pins, libraries and declaration would be added again each time.
        if (!codigoDefinido) {

            Bloque.agregaDefinicionPin(pinControl);
            Bloque.agregaDefinicionPin(pinDirC);
            Bloque.agregaDefinicionPin(pinDirD);
            Bloque.agregaBiblioteca("Servo.h");
            Bloque.agregaBiblioteca("Motores.h");

            // The declaration goes into the position-3 section and the attach call into position
            // 4. attach takes the control pin first, then the C and D direction pins.
            jcc.insertaNuevaLineaPos3();// Formato Default del codigo 
            jcc.insertaPos3("// Declaración del Objeto Motor" + this, TipoTexto.comentario);
            jcc.insertaNuevaLineaPos3();
            jcc.insertaPos3("Motor ", TipoTexto.funcion);
            jcc.insertaPos3(getName(motor) + ";", TipoTexto.texto);
            jcc.insertaNuevaLineaPos4();// Formato Default del codigo 
            jcc.insertaPos4(getName(motor) + ".attach(" + pinControl + ", " + pinDirC + ", " + pinDirD + ");", TipoTexto.texto);
            codigoDefinido = true;
        }

    }

    /**
     * Fixes only the kind; the id, pins and ranges are filled in later by leeDespachaHijos.
     */
    public MotorConfiguracionDirecta() {
        this.tipoMotor = TipoMotor.directa;
    }

    @Override
    public void getAlto(jCompilaC jcc, Motor m) {

        jcc.insertaNuevaLineaPosFin();
        jcc.insertaTexto(getName(motor) + ".");
        jcc.insertaFuncion("altoMotor(");
        jcc.insertaTexto(m.getTextoVelocidad());
        jcc.insertaFuncion(");");
    }

    @Override
    public void getCoast(jCompilaC jcc, Motor m) {

        jcc.insertaNuevaLineaPosFin();
        jcc.insertaTexto(getName(motor) + ".");
        jcc.insertaFuncion("deslizeMotor(");
        jcc.insertaTexto(m.getTextoVelocidad());
        jcc.insertaFuncion(");");
    }

    @Override
    public void getCuerpoC(jCompilaC jcc, Motor m) {
        // Declaring first ensures the object exists in the generated code before a call on it is
        // appended.
        defineMotor();
        jcc.insertaEspacios();

        if (!m.haySincronizacion()) {

            jcc.insertaTexto(getName(motor) + ".");
            jcc.insertaFuncion("mueveMotor(");
            jcc.insertaTexto(m.getTextoVelocidad());
            jcc.insertaFuncion(");");
        } else {
            jcc.insertaTexto(getName(motor) + ".");
            // The partner must be declared too, because its object name is passed as an argument
            // to mueveMotorSincrono.
            JConfiguracionMotorArduino.defineMotor(m.sincronizado);
            jcc.insertaFuncion("mueveMotorSincrono(");
            // Arguments are the partner object, the speed text and the synchronisation text, in
            // that order.
            jcc.insertaTexto(getName(m.sincronizado) + ", " + m.getTextoVelocidad() + ", " + m.getTextoSincronizacion());
            jcc.insertaFuncion(");");
        }


        jcc.insertaAzul("\n");
        jcc.insertaAzul("\n");

    }
}
