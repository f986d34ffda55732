/*
 * Holds one assignment of the form variable, assignment operator, first operand, and optionally an
 * operator and second operand, where an operand with no variable falls back to its int constant.
 * On save, actualiza turns the variable references into indices of the owning
 * ObjetosParaEventoBloque before guardaHijos writes them. On load, leeDespachaHijos fills the
 * indices and values, and esNuevo then resolves the indices back into variables. toString rebuilds
 * the text on each call.
 */
package robotcode.asignacion;

import java.io.PrintStream;

import robotcode.Bloque;
import robotcode.ObjetosParaEventoBloque;
import robotcode.archivo.Archivo;
import robotcode.declaracion.Variable;
import robotcode.enums.TipoDato;

public class AsignaVariable {
    Variable op1=null,op2=null,variable;
    int constante1,constante2;
    String opAsignacion="=",operacion=";",texto;
    int iop1,iop2,iVariable;
    public AsignaVariable() {
        super();
        variable=null;
    }
    @Override
    public String toString(){
        texto="";
        if(variable==null||opAsignacion==null){
            return texto;
        }
        texto=variable.toString();
        texto+=opAsignacion;
        if(op1==null)
            texto+=constante1;
        else
            texto+=op1.toString();
        // An operacion of ";" means there is no second operand: with op1 null and constante1 5,
        // the text ends in "=5".
        if(operacion.equals(";")){
            return texto;
        }
            
        texto+=operacion;
        if(op2==null)
            texto+=constante2;
        else
            texto+=op2.toString();
        return texto;
    }
    String getCuerpoC(Bloque b)
    {
        return b.setCuerpoC(toString()+";\n");
    }

    /**
     * Each record is "tipo:i:value", and i is the caller's slot number, so the reader can route it
     * back to the same slot.
     */
    void guardaHijos(PrintStream f, int i) {
        Archivo.addData(TipoDato.iop1,i+"",iop1+"",f);
        Archivo.addData(TipoDato.iop2,i+"",iop2+"",f);
        Archivo.addData(TipoDato.operacion,i+"",operacion+"",f);
        Archivo.addData(TipoDato.constante1,i+"",constante1+"",f);
        Archivo.addData(TipoDato.constante2,i+"",constante2+"",f);
        Archivo.addData(TipoDato.opAsignacion,i+"",opAsignacion+"",f);
        Archivo.addData(TipoDato.iVariable,i+"",iVariable+"",f);
    }
    /**
     * Records have the form "tipo:slot:value", so the value is field 2. Lines with fewer fields
     * are rejected, and a non-numeric value for an int field throws NumberFormatException.
     */
    boolean leeDespachaHijos(TipoDato tv,String[] cad)
    {
        if(cad.length<3)
            return false;
        switch(tv)
        {
        case iop1:
            iop1=Integer.parseInt(cad[2]);
            break;
        case iop2:
            iop2=Integer.parseInt(cad[2]);
            break;
        case constante1:
            constante1=Integer.parseInt(cad[2]);
            break;
        case constante2:
            constante2=Integer.parseInt(cad[2]);
            break;
        case opAsignacion:
            opAsignacion=cad[2];
            break;
        case operacion:
            operacion=cad[2];
            break;
        case iVariable:
            iVariable=Integer.parseInt(cad[2]);
            break;
        default:return false;
        }
        return true;
    }
    /**
     * Must run only after every index record has been read, because it resolves all three indices
     * at once.
     */
    void esNuevo(ObjetosParaEventoBloque o) {
        variable=o.getVariableFromIndex(iVariable);        
        op1=o.getVariableFromIndex(iop1);
        op2=o.getVariableFromIndex(iop2);
    }
    void actualiza(ObjetosParaEventoBloque oEVB) {
        iVariable=oEVB.getIndexFromVariable(variable);
        iop1=oEVB.getIndexFromVariable(op1);
        iop2=oEVB.getIndexFromVariable(op2);
    }
}
