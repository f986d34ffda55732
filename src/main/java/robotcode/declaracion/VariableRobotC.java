/*
 * Generates RobotC for a variable. For a sensor, getCuerpoC sets SensorType[pin] to the name that
 * getSensorType gives for tipoSensor, reads SensorValue(pin), and then calls getDebugC
 * unconditionally. getDebugC prints the value with nxtDisplayCenteredTextLine. A plain variable
 * produces no body code.
 */
package robotcode.declaracion;

import robotcode.Bloque;
import robotcode.compila.TipoTexto;
import robotcode.compila.jCompilaC;

/**
 * RobotC variant. Every sensor kind but e_digital, e_analogico and the user sensor has a sensor
 * type name.
 */
public class VariableRobotC extends Variable {

    protected VariableRobotC(){
        super();
    }

   protected VariableRobotC(Variable variable) {
        super(variable);
    }
   
   protected String getSensorType(){
    
        switch (tipoSensor){
            case sonar: return "sensorSONAR";
            case touch: return "sensorTouch";
            case luz: return "sensorLightActive";
            case sonido: return "sensorSoundDB";
            case temperatura: return "sensorI2CCustom";
            case color: return "sensorCOLORFULL";
            
        }
        // Any kind without a case above, such as e_digital, gets an empty string.
        return "";
    }  

   

    @Override
protected String getDebugC(Bloque b) {
          jCompilaC jCC = Bloque.getJCC();
           jCC.insertaNuevaLineaPos5();
           
           // The display line is the pin's mapped number, and %d formats the variable's value
           // after its name.
           String s =jCC.insertaPos5("nxtDisplayCenteredTextLine("+TipoPin.getConstantMap(pin)+", \""+nombre+" = %d\", "+nombre+ ");",TipoTexto.texto);
           return s;
    }

    @Override
    public String getCuerpoC(Bloque b) {
        String cuerpoC = "";
        jCompilaC jCC = Bloque.getJCC();
        if(nombre!=null && !nombre.isEmpty()){
    
      switch( tipoVar){
          case   variable:
              // no hace nada
              break;
          case sensor:
                // columna is lowered by one while the two sensor lines are inserted and restored
                // before getDebugC, so the debug line uses the original column.
                b.columna--;
                 jCC.insertaNuevaLineaPos5();
                 cuerpoC+=jCC.insertaPos5("SensorType["+pin+"] = "+getSensorType()+";",null);
                 jCC.insertaNuevaLineaPos5();
                 cuerpoC+=jCC.insertaPos5(nombre,TipoTexto.identificador)+jCC.insertaPos5("= SensorValue ("+pin+");",TipoTexto.funcion);
                  b.columna++;
                  getDebugC(b);
              break;
      }
      return cuerpoC;
      }else
      cuerpoC="";
      return cuerpoC;
    }
    
   
 
   
}
