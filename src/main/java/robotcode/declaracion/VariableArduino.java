/*
 * Generates Arduino code for a variable. For a sensor, getCuerpoC registers the needed headers and
 * pin with Bloque and inserts its read through jCompilaC. With Main.depuracion set, getDebugC
 * follows the read with a serial print of the name and value. A plain variable produces no body
 * code.
 */
package robotcode.declaracion;

import javax.swing.JComboBox;

import robotcode.Bloque;
import robotcode.Main;
import robotcode.compila.TipoTexto;
import robotcode.compila.jCompilaC;
import robotcode.enums.Util;

public class VariableArduino extends Variable {

    VariableArduino(Variable v) {
        super(v);
    }

   
    VariableArduino() {
    }

    @Override
protected void llenaPines(JComboBox j){
     // Uses different llenaCombo bounds for the pin list than the base class.
     Util.llenaCombo(j, TipoPin.values(), 4,0);
}

    /**
     * Sends the value through the serial port that InicioArduino opens in debug mode.
     */
    @Override
    protected String getDebugC(Bloque b) {
        jCompilaC jCC = Bloque.getJCC();
        jCC.insertaNuevaLineaPos6();
        // Prints the name, then the value on the same serial line, for example "x = " followed by
        // 42.
        return jCC.insertaPos6("Serial.print(\"" + nombre + " = \"); Serial.println(" + nombre + ");", TipoTexto.funcion);
    }

    @Override
    public String getCuerpoC(Bloque b) {
        String cuerpoC = "";
        jCompilaC jCC = Bloque.getJCC();
        if(nombre!=null && !nombre.isEmpty()){
             switch(tipoVar){
                 case variable:
                     break;
                 case sensor:
                     // A sensor kind without a case here inserts no read, although the debug print
                     // below still runs for it.
                     switch (tipoSensor){
                         case sonar:
                              // The sonar read needs Sensores.h and a definition for its pin, so
                              // both are registered before the read line is inserted.
                              Bloque.agregaBiblioteca("Sensores.h");
                              Bloque.agregaDefinicionPin(pin);
                         jCC.insertaNuevaLineaPos6();
                         cuerpoC+=jCC.insertaPos6("// Lee "+pin+" como Sonar",TipoTexto.comentario);
                         jCC.insertaNuevaLineaPos6();
                         cuerpoC+=jCC.insertaPos6(nombre+"= leeSonar ("+pin+");",TipoTexto.funcion);
                         break;
                         case temperatura:
                             Bloque.agregaBiblioteca("i2cmaster.h");
                              Bloque.agregaBiblioteca("Sensores.h");
                         jCC.insertaNuevaLineaPos4();
                         // The thermometer initialization goes to position 3 and the read goes to
                         // position 6, so the two lines land in different parts of the generated
                         // program.
                         cuerpoC+=jCC.insertaPos(3,"// inicializa termometro",TipoTexto.comentario);
                         jCC.insertaNuevaLineaPos4();
                         cuerpoC+=jCC.insertaPos(3,"inicializaTemperatura();",TipoTexto.funcion);
                         jCC.insertaNuevaLineaPos6();
                         cuerpoC+=jCC.insertaPos6("// Lee Termometro",TipoTexto.comentario);
                         jCC.insertaNuevaLineaPos6();
                         cuerpoC+=jCC.insertaPos6(nombre+"= leeTemperatura ();",TipoTexto.funcion);
                         break;
                     }
                     // With Main.depuracion on, the value read also goes out through the serial
                     // port.
                     if(Main.depuracion)
                     getDebugC(b);
                     break;
             }
             // Runs for every named variable, whether plain or sensor.
             b.agregaNivel();
              return cuerpoC;
        }else
            cuerpoC="";
       return cuerpoC;
    }
   
}
