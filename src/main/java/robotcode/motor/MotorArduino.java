package robotcode.motor;

import javax.swing.JComboBox;

import robotcode.Bloque;
import robotcode.enums.Util;

public class MotorArduino extends Motor{
    
    public MotorArduino(String s)
  {
    super (s);
  }

    public MotorArduino(TipoPinMotor n) {
        super(n);
    }
    
    public MotorArduino(Motor m) {
        super(m);
    }

    @Override
    public void llenaComboMotorOverride(JComboBox jM){
        Util.llenaCombo(jM, TipoPinMotor.values(), 0, 9);
    }
    
    @Override
    void llenaComboSincronoOverride(JComboBox jSincrono){
        Util.llenaCombo(jSincrono, TipoPinMotor.values(), 0, 9);
    }

    @Override
    void reinicia() {
        // Clears the configuration for this motor's pin and for its synchronised partner too, when
        // there is one, or for every motor when altoTodos stops them all.
        JConfiguracionMotorArduino.reinicia(nMotor);
        if (haySincronizacion())
            JConfiguracionMotorArduino.reinicia(sincronizado);
        if (altoTodos)
            for (TipoPinMotor t : TipoPinMotor.values())
                JConfiguracionMotorArduino.reinicia(t);
    }

      /**
     *genera el codigo c para el bloque Bloque
     * @param b  Bloque
     * @return  una cadena vacia
     */
    @Override
    public String getCuerpoC(Bloque b) {
        // Code output goes through JConfiguracionMotorArduino; the returned string is always
        // empty.
        JConfiguracionMotorArduino.getCuerpoC(this, b);
        return "";
    }

    @Override
    void muestraVentanaConfiguracion() {
        JConfiguracionMotorArduino.muestra();
    }
   
}
