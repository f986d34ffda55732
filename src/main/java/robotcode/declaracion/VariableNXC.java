/*
 * Generates NXC for a variable. Each sensor kind inserts its configuration and read lines into
 * jCompilaC and accumulates the returned text in cuerpoC. getDebugC then prints the pin label and
 * value on the LCD line numbered by TipoPin.getConstantMap(pin), but only when Main.depuracion is
 * set. Plain variables add no body code, but still call agregaNivel.
 */
package robotcode.declaracion;

import robotcode.Bloque;
import robotcode.Main;
import robotcode.compila.TipoTexto;
import robotcode.compila.jCompilaC;

class VariableNXC extends Variable {

    protected VariableNXC() {
    }

    protected VariableNXC(Variable variable) {
        super(variable);
    }

    @Override
    protected String getDebugC(Bloque b) {
          jCompilaC jCC = Bloque.getJCC();
          if(Main.depuracion){
            jCC.insertaNuevaLineaPos5();
           // The label goes at column 0 and the value goes at column 50 of the same LCD line, both
           // using the line that the pin maps to.
           jCC.insertaPos5("TextOut(0,LCD_LINE"+TipoPin.getConstantMap(pin)+",\""+pin+":                    \");",null);
           jCC.insertaNuevaLineaPosFin();
           jCC.insertaPos5("NumOut(50, LCD_LINE"+TipoPin.getConstantMap(pin)+","+nombre+ ");",null);
          }
       return null;
    }

    @Override
    public String getCuerpoC(Bloque b) {
         String cuerpoC = "";
        jCompilaC jCC = Bloque.getJCC();
        System.out.println("Insertnado "+nombre);
        if(nombre!=null && !nombre.isEmpty()){
        switch( tipoVar){
          case   variable:
              // no hace nada
              break;
          case sensor:
              // A kind without a case here inserts no code, but getDebugC still runs afterwards.
              switch(tipoSensor){
                  case e_digital:
                //LINE 3
                     jCC.insertaNuevaLineaPos(3);
                     // The I2C setup lines go to position 3, each after a new line is opened
                     // there, while the read goes to position 5.
                     cuerpoC+=jCC.insertaPos(3,"// Configura "+pin+" como I2C",TipoTexto.comentario);
                 //LINE 3
                     jCC.insertaNuevaLineaPos(3);
                     cuerpoC+=jCC.insertaPos(3,"SetSensorLowspeed("+pin+");",TipoTexto.bold);
                 //LINE 3
                      jCC.insertaNuevaLineaPos(3);
                     cuerpoC+=jCC.insertaPos(3,"// Configura "+pin+" Todos como entradas",TipoTexto.comentario);
                 //LINE 3
                     jCC.insertaNuevaLineaPos(3);
                     cuerpoC+=jCC.insertaPos(3,"SetSensorHTProtoDigitalControl ("+pin+",0);",TipoTexto.funcion);
                 //LINE 4
                     jCC.insertaNuevaLineaPos(4);
                     cuerpoC+=jCC.insertaPos5("// Lee "+pin,TipoTexto.comentario);
                     jCC.insertaNuevaLineaPos5();
                     cuerpoC+=jCC.insertaPos5(nombre+"= SensorHTProtoDigital ("+pin+");",TipoTexto.funcion);



                      break;
                    case sonido:   
                        //LINE 5
                            cuerpoC+=jCC.insertaPos5("// Lee "+pin+" como Sonido\n",TipoTexto.comentario);
                        //LINE 5
                            cuerpoC+=jCC.insertaPos5("SetSensorSound(IN_"+TipoPin.getConstantMap(pin)+");\n",TipoTexto.funcion);
                        //LINE 5
                            cuerpoC+=jCC.insertaPos5(nombre,TipoTexto.identificador)+jCC.insertaPos5("= Sensor(IN_"+TipoPin.getConstantMap(pin)+");\n",TipoTexto.texto);
                      break;
                    case touch:
                        cuerpoC+=jCC.insertaPos5("// Lee "+pin+" como Touch\n",TipoTexto.comentario);
                        cuerpoC+=jCC.insertaPos5("SetSensorTouch(IN_"+TipoPin.getConstantMap(pin)+");\n",TipoTexto.funcion);
                        cuerpoC+=jCC.insertaPos5(nombre+"= SENSOR_"+TipoPin.getConstantMap(pin)+";\n",TipoTexto.texto);
                        break;
                     case luz:
                        cuerpoC+=jCC.insertaPos5("// Lee "+pin+" como Infrarojo\n",TipoTexto.comentario);
                        cuerpoC+=jCC.insertaPos5("SetSensorLight(IN_"+TipoPin.getConstantMap(pin)+");\n",TipoTexto.funcion);
                     
                        cuerpoC+=jCC.insertaPos5(nombre,TipoTexto.identificador)+jCC.insertaPos5("= Sensor(IN_"+TipoPin.getConstantMap(pin)+");\n",TipoTexto.funcion);
                      break;
                      case sonar:
                        //LINE 5
                            jCC.insertaNuevaLineaPos5();
                            // Each of the four sonar lines goes to position 5 after its own new
                            // line.
                            cuerpoC+=jCC.insertaPos5("// Configura "+pin+" como Sonar",TipoTexto.comentario);
                        //LINE 5
                            jCC.insertaNuevaLineaPos5();
                            cuerpoC+=jCC.insertaPos5("SetSensorLowspeed("+pin+");",TipoTexto.bold);
                        //LINE 5
                            jCC.insertaNuevaLineaPos5();
                            cuerpoC+=jCC.insertaPos5("// Actualiza "+pin+" como Sonar",TipoTexto.comentario);
                        //LINE 5
                            jCC.insertaNuevaLineaPos5();
                            cuerpoC+=jCC.insertaPos5(nombre+"= SensorUS ("+pin+");",TipoTexto.funcion);
                        break;
                    case temperatura:   
                        cuerpoC+=jCC.insertaPos5("// Configura "+pin+" como sensor de Temperatura\n",TipoTexto.comentario);
                        cuerpoC+=jCC.insertaPos5("SetSensorTemperature(IN_"+TipoPin.getConstantMap(pin)+");\n", TipoTexto.funcion);
                        cuerpoC+=jCC.insertaPos5("ConfigureTemperatureSensor(IN_"+TipoPin.getConstantMap(pin)+",TEMP_SD_CONTINUOUS|TEMP_RES_12BIT);\n", TipoTexto.funcion);
                        cuerpoC+=jCC.insertaPos5(nombre,TipoTexto.identificador)+jCC.insertaPos5("= SensorTemperature(IN_"+TipoPin.getConstantMap(pin)+");\n",null);
                        break;
                    case color:
                        cuerpoC+=jCC.insertaPos5("// Configura S"+pin+" como sensor de color\n",TipoTexto.texto);
                        cuerpoC+=jCC.insertaPos5("SetSensorColorFull(IN_"+TipoPin.getConstantMap(pin)+");\n", TipoTexto.funcion);
                        // Reads the blue channel of the color sensor through INPUT_BLUE.
                        cuerpoC+=jCC.insertaPos5(nombre,TipoTexto.identificador)+jCC.insertaPos5("= ColorSensorValue(IN_"+TipoPin.getConstantMap(pin)+",INPUT_BLUE );\n", TipoTexto.funcion);
                        break;
                    case nuevo:
                        // Sensor de usuario: el usuario define sus funciones de inicializacion y lectura.
                        // Un archivo no guarda el sensor de usuario: leido de uno, no hay que escribir.
                        if(sensorUsuario==null)
                            break;
                        // The user's initialization function call goes to position 3 and the call
                        // to the reading function goes to position 5, both named by sensorUsuario.
                        jCC.insertaNuevaLineaPos(3);
                        cuerpoC+=jCC.insertaPos(3,sensorUsuario.getInicializacion()+"();",TipoTexto.funcion);
                        jCC.insertaNuevaLineaPos5();
                        cuerpoC+=jCC.insertaPos5(nombre+"= "+sensorUsuario.getLectura()+"();",TipoTexto.funcion);
                        break;
                   

              }
                // Called for every sensor kind; getDebugC itself checks Main.depuracion.
                getDebugC(b);
        }
            b.agregaNivel();
      return cuerpoC;
      }else
      cuerpoC="";
      return cuerpoC;
    }
   
   }
