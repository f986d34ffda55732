/*
 * Generates the C code for a motor run as a servo on a single control pin, as a Servo object whose
 * name is "servo" followed by the id. defineMotor declares it and attaches only the control pin,
 * once per configuration object. getCuerpoC, getAlto and getCoast append free function calls that
 * take the servo object as their first argument, whereas the direct motor calls methods on its
 * object.
 */
package robotcode.motor;

import robotcode.Bloque;
import robotcode.compila.TipoTexto;
import robotcode.compila.jCompilaC;
import robotcode.declaracion.TipoPin;

public class MotorConfiguracionServo extends MotorConfiguracion {

    public MotorConfiguracionServo(TipoPinMotor motor,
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

    public MotorConfiguracionServo() {
        this.tipoMotor = TipoMotor.servo;
    }

    /**
     * Uses this object's own id, while getName(m) builds the name for any id. Both equal the
     * "servo" + this used in defineMotor, because toString returns the id.
     */
    public String getName() {
        return "servo" + motor;

    }

    public String getName(TipoPinMotor m) {
        return "servo" + m;

    }

    @Override
    public void defineMotor() {
        jCompilaC jcc = Bloque.jCC;
        // Guard against emitting the declaration again each time getCuerpoC runs for a block of
        // this servo.
        if (!codigoDefinido) {
            // Unlike the direct version, the blank line is inserted before the pin and libraries
            // are registered.
            jcc.insertaNuevaLineaPos3();// Formato Default del codigo     
            Bloque.agregaDefinicionPin(pinControl);
            Bloque.agregaBiblioteca("Motores.h");
            Bloque.agregaBiblioteca("Servo.h");

            jcc.insertaPos3("// Declaración del Objeto Servo" + this, TipoTexto.comentario);
            jcc.insertaNuevaLineaPos3();
            jcc.insertaPos3("Servo ", TipoTexto.funcion);
            jcc.insertaPos3("servo" + this + ";", TipoTexto.texto);
            jcc.insertaNuevaLineaPos4();
            jcc.insertaPos4("servo" + this + ".attach(" + pinControl + ");", TipoTexto.texto);

            codigoDefinido = true;
        }
    }

    @Override
    public void getAlto(jCompilaC jcc, Motor m) {
        jcc.insertaNuevaLineaPosFin();

        jcc.insertaFuncion("altoServo(");
        jcc.insertaTexto(getName() + ");");

    }

    @Override
    public void getCoast(jCompilaC jcc, Motor m) {
        jcc.insertaNuevaLineaPosFin();
        jcc.insertaFuncion("deslizeServo(");
        jcc.insertaTexto(getName() + ");");
    }

    @Override
    public void getCuerpoC(jCompilaC jcc, Motor m) {
        defineMotor();
        jcc.insertaEspacios();

        // The partner is declared first because its name goes into mueveServoSincrono. The
        // arguments are this servo, the partner, the speed and the synchronisation text.
        if (m.haySincronizacion()) {
            JConfiguracionMotorArduino.defineMotor(m.sincronizado);
            jcc.insertaFuncion("mueveServoSincrono(");
            jcc.insertaTexto(getName() + ", " + getName(m.sincronizado) + ", ");
            jcc.insertaTexto(m.getTextoVelocidad() + ", " + m.getTextoSincronizacion() + ");");

        } else {
            jcc.insertaFuncion("mueveServo(");
            jcc.insertaTexto(getName() + ", ");
            jcc.insertaTexto(m.getTextoVelocidad());
            jcc.insertaFuncion(");");

        }


        // A single newline follows the call, where the direct version adds two.
        jcc.insertaAzul("\n");
    }
}
