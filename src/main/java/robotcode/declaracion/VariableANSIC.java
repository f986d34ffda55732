/*
 * Generates ANSI C for a variable. A sensor variable gets a "#define pos_<name> n" line plus the
 * base declaration in getCabezaC, and getCuerpoC refreshes it with read_sensor using that define.
 * A plain variable gets only the base declaration. The static nSonar counter numbers the defines
 * across all instances until resetea clears it.
 */
package robotcode.declaracion;

import robotcode.Bloque;
import robotcode.compila.TipoTexto;
import robotcode.compila.jCompilaC;

public class VariableANSIC extends Variable {

    protected VariableANSIC(){
        super();
    }
   protected VariableANSIC(Variable variable) {
        super(variable);
    }
   /**
    * Next index for a pos_ define. It is shared by every instance, so sensors get 0, 1, 2 in the
    * order their headers are generated.
    */
   static int nSonar=0;
    @Override
    protected String getDebugC(Bloque b) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
   
   
    @Override
    public String getCuerpoC(Bloque b) {
        String cuerpoC = "";
        jCompilaC jCC = Bloque.getJCC();
        if(nombre!=null && !nombre.isEmpty()){
    
      // Sensor variables are refreshed with read_sensor("<tipoSensor>", pos_<name>).
      switch( tipoVar){
          case   variable:
              // no hace nada
              break;
          case sensor:
                 jCC.insertaNuevaLineaPos5();
                 jCC.insertaPos5("// Actualiza variable "+nombre, TipoTexto.comentario);
                
                 jCC.insertaNuevaLineaPos5();
                 jCC.insertaPos5(nombre+" = ",TipoTexto.texto);
                 jCC.insertaPos5("read_sensor(",TipoTexto.funcion);
                 jCC.insertaPos5("\""+tipoSensor.name()+"\"",TipoTexto.String);
                 jCC.insertaPos5(",pos_"+nombre+");",TipoTexto.texto);  
              break;
             }
            // Called for plain and sensor variables alike, whenever the name is non-empty.
            b.agregaNivel();
      return cuerpoC;
      }else
      cuerpoC="";
      return cuerpoC;
    }
    @Override
    void resetea() {
        nSonar=0;
    }
    
    @Override
    public String getCabezaC(Bloque b) {
        jCompilaC jCC = Bloque.getJCC();
        if(jCC==null)
           return "";
        else if(nombre!=null && !nombre.isEmpty()){
            switch(tipoVar){
              case variable:
                  super.getCabezaC( b);
                  break;
              case sensor:                  
                   jCC.insertaNuevaLineaPos1();
                   jCC.insertaPos1("#define ", TipoTexto.texto);
                   // Post-increment, so the first sensor declared gets 0 and the counter then
                   // moves to 1.
                   jCC.insertaPos1("pos_"+nombre+" "+(nSonar++)+"\n", TipoTexto.azul);
                  super.getCabezaC( b);
                  break;}
            // Unlike the base version, this returns null instead of the type text.
            return null;
        }
     
        return null;
    }
   
}
