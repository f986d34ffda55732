package robotcode.motor;

import java.util.Locale;

import robotcode.Bloque;
import robotcode.compila.jCompilaC;
import robotcode.enums.Util;

/**
 * ANSIC motor block: produces mv(theta, distance) or mw(...) calls, scaling the slider percentages
 * by the ranges set in setRange.
 */
public class MotorANSIC extends Motor{

    double maxRangeTheta;
    double maxRangeDistancia;
            
    public void setRange(double maxTheta,double maxDistancia){
        maxRangeTheta=maxTheta;
        maxRangeDistancia=maxDistancia;
    }
    
    protected MotorANSIC(TipoPinMotor n) {
        super(n);
    }

    protected MotorANSIC(Motor n) {
        super(n);
    }

    @Override
    public String getCuerpoC(Bloque b) {
            if (hayMotor())
            return null;
        jCompilaC jCC = Bloque.getJCC();
        
        String out = null;
        jCC.insertaTexto(b.agregaNivel());
        // A seleccion other than 0 or 1 leaves out null, and the concatenation below then begins
        // with the text "null".
        switch(seleccion){
            case 0:
                out=jCC.insertaFuncion("mv (");break;
            case 1:
                out=jCC.insertaFuncion("mw (");break;
        }
        
        out+=jCC.insertaTexto(Util.getTextFromVariable(vTheta, getStringTheta()) + ", "
                +Util.getTextFromVariable(vDistancia, getStringDistancia()))+jCC.insertaFuncion(");\n");
        
        return out;
    }

    @Override
    public String toString() {
        if (hayMotor())
            return null;
        String out = null;
        switch(seleccion){
            case 0:
                out="mv (";break;
            case 1:
                out="mw (";break;
        }
        
        out+=Util.getTextFromVariable(vTheta, getStringTheta()) + ", "
                +Util.getTextFromVariable(vDistancia, getStringDistancia())+");";
        return out;
    }

    public String getStringDistancia(){
        // distancia is a percentage of the range: with a range of 2.0 and distancia 50 this prints
        // "1.000", always with a point, since the program runs in the Spanish locale.
        return String.format(Locale.ROOT,"%.3f",maxRangeDistancia*distancia/100);
    }
    
    public String getStringTheta(){
        return String.format(Locale.ROOT,"%.3f",maxRangeTheta*theta/100);
    }
}
