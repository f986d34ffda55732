/*
 * Binds an assignment form to an AsignaVariable. The form has a target variable, an assignment
 * operator, an operation, and two operands, each either a variable from a combo or a constant from
 * a GraficoSeleccionCostante. get copies the form into the object, set does the reverse, and
 * muestra refills the three variable combos. validaTipos and updateOperacion enable or disable the
 * constant controls according to the chosen target, its tamano and whether each operand is a
 * variable.
 */
package robotcode.asignacion;

import javax.swing.JButton;
import javax.swing.JComboBox;

import robotcode.ObjetosParaEventoBloque;
import robotcode.declaracion.Variable;
import robotcode.enums.Util;

public class GraphicAsignacion{
    JButton jBoton;
    JComboBox jOp1,jOp2;
    JComboBox jOperacion;
    JComboBox jComboOpAsignacion;
    JComboBox jComboVariables;
    /**
     * gSC1 and gSC2 hold the constants of the first and second operand, which apply when the
     * matching operand combo has no variable.
     */
    GraficoSeleccionCostante gSC1,gSC2;

    /**
     * Integer.parseInt throws NumberFormatException on empty or non-numeric text. If only the
     * second constant fails, constante1 has already been written to v.
     */
    void get(AsignaVariable v) {
        v.constante1 = Integer.parseInt(gSC1.get());
        v.constante2 =Integer.parseInt(gSC2.get());
        v.op1 = Util.getValueFromCombo(jOp1);
        v.op2 = Util.getValueFromCombo(jOp2);
        v.opAsignacion = jComboOpAsignacion.getSelectedItem().toString();
        v.operacion = jOperacion.getSelectedItem().toString();
        v.variable = Util.getValueFromCombo(jComboVariables);
    }
    /**
     * Constants go in through set, which also moves each slider and sets each checkbox.
     */
    void set(AsignaVariable v){
        gSC1.set(v.constante1);
        gSC2.set(v.constante2);
        Util.selectItemFromVariable(jOp1, v.op1);
        Util.selectItemFromVariable(jOp2, v.op2);
        jComboOpAsignacion.setSelectedItem(v.opAsignacion);
        jOperacion.setSelectedItem(v.operacion);
        Util.selectItemFromVariable(jComboVariables, v.variable);
    }
    /**
     * Index 0 of the operation combo leaves the second operand and its constant disabled; every
     * other index enables the operand, and its constant as validaTipos does: only with a target
     * and no variable as second operand, and just the text field for a target wider than 8 bits.
     */
    public void updateOperacion(){
        if(jOperacion.getSelectedIndex()==0){
            jOp2.setEnabled(false);
            gSC2.habilitaCamposConstante8Bits(false);
        }else{
            jOp2.setEnabled(true);
            Variable v = Util.getValueFromCombo(jComboVariables);
            if(v!=null&&Util.getValueFromCombo(jOp2)==null){
                if(v.tamano==0)
                    gSC2.habilitaCamposConstante8Bits(true);
                else
                    gSC2.habilitaCamposConstante16Bits(true);
            }
        }
    }
    
    /**
     * The first constant is decided in this order: no target disables both constants, a variable
     * as first operand disables it, tamano 0 enables the full 8-bit controls, and any other size
     * enables the text field alone. sliderMoved then syncs the field, label and boxes to the
     * slider.
     */
    void validaTipos(){
        Variable v = Util.getValueFromCombo(jComboVariables);
        Variable v1  = Util.getValueFromCombo(jOp1);
        Variable v2 =  Util.getValueFromCombo(jOp2);
        if(v==null)
        {
            gSC1.habilitaCamposConstante8Bits(false);
            gSC2.habilitaCamposConstante8Bits(false);
        }else if(v1!=null){
            gSC1.habilitaCamposConstante8Bits(false);
        }else if(v.tamano==0){
            gSC1.habilitaCamposConstante8Bits(true);
            gSC1.sliderMoved();

        }else{
            gSC1.habilitaCamposConstante16Bits(true);

        }
        if(v2!=null){
            gSC2.habilitaCamposConstante8Bits(false);
        }else{
            // With no target, the second constant stays disabled from the branch above, and
            // updateOperacion is not reached.
            if(v==null) return ;
            if(v.tamano==0){
                gSC2.habilitaCamposConstante8Bits(true);
                gSC2.sliderMoved();

            }else{
                gSC2.habilitaCamposConstante16Bits(true);

            }
        }
        // Run last so that an operation at index 0 disables the second operand and its constant,
        // whatever the branches above chose.
        updateOperacion();
    }
    
    void muestra(ObjetosParaEventoBloque o){
        Util.actualizaComboVariables(jComboVariables, null, o);
	Util.actualizaComboVariables(jOp1, o);
	Util.actualizaComboVariables(jOp2, o);
    }
    
    
}
