/*
 * Keeps the editor controls for an ANSI C motor block in step with a Motor's fields. set copies a
 * Motor into the combos and sliders, get copies them back, and habilitaSeleccion changes slider
 * ranges, unit suffixes and captions for the chosen mode. The static bMotor must be set through
 * setBloque before any instance method runs, because every one of them except get reads its
 * variable list or its motor[0], cast to MotorANSIC. The two actualizaTexto methods show either
 * the slider's value, formatted by that motor, or the selected variable's text.
 */
package robotcode.motor;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSlider;

import robotcode.ObjetosParaEventoBloque;
import robotcode.declaracion.Variable;
import robotcode.enums.Util;

class MotorGraficoANSIC 
{
    
    JComboBox jComboSeleccion;
    JComboBox jCombotheta;
    JComboBox jComboDistancia;
    
    JSlider jSliderTheta;
    JSlider jSliderDistancia; 
    
    JLabel jLabelTheta;
    JLabel jLabelDistancia;
    
    JLabel jLabelTexto1;
    JLabel jLabelTexto2;
    
    String unidadesDistancia;
    String unidadesTheta;
    
    final static int rangeCombo=100;

    /**
     * Shared by every instance; supplies the oEVB variable list and the motor[0] used for
     * formatting and ranges.
     */
    static BloqueMotor bMotor;
    public static void setBloque(BloqueMotor b)
    {
        bMotor=b;
    }
    
    public void habilitaSeleccion()
    {
        // Index 0 shows Theta and Distancia, index 1 shows the two wheel values; any other index
        // leaves sliders, units and captions as they were.
        switch(jComboSeleccion.getSelectedIndex())
        {
            case 0:
                jSliderTheta.setMinimum(-100);
                jSliderTheta.setMaximum(100);
                jSliderTheta.setValue(0);
        
                jSliderDistancia.setMinimum(-100);
                jSliderDistancia.setMaximum(100);
                // Distance starts at 50 in mode 0, while both wheel sliders in mode 1 start at 0.
                jSliderDistancia.setValue(50);
      
                unidadesDistancia=" dm";
                unidadesTheta=" rad";

                jLabelTexto1.setText("Theta");
                jLabelTexto2.setText("Distancia");
                
                ((MotorANSIC) bMotor.motor[0]).setRange(Math.PI,1);
            break;

            
            case 1:
                jSliderTheta.setMinimum(-100);
                jSliderTheta.setMaximum(100);
                jSliderTheta.setValue(0);
        
                jSliderDistancia.setMinimum(-100);
                jSliderDistancia.setMaximum(100);
                jSliderDistancia.setValue(0);
      
                unidadesDistancia=" rad";
                unidadesTheta=" rad";
                jLabelTexto1.setText("wIzquierdo");
                jLabelTexto2.setText("wDerecho");
                ((MotorANSIC) bMotor.motor[0]).setRange(Math.PI,Math.PI);
            break;
            
        }       
    }
    /**
     * Stores the combo index, the raw slider integers and whatever Util.getValueFromCombo returns
     * for each variable combo.
     */
    void get(Motor m)
    {
        m.seleccion=jComboSeleccion.getSelectedIndex();
        
        m.theta=jSliderTheta.getValue();
        m.distancia=jSliderDistancia.getValue();

        m.vTheta=Util.getValueFromCombo(jCombotheta);
        m.vDistancia=Util.getValueFromCombo(jComboDistancia);
    }

    void set(Motor m)
    {
        
        
        // Both combos are refilled from the block's variables first, so the stored variables can
        // be found among the items when selected below.
        ObjetosParaEventoBloque o=bMotor.oEVB;
        Util.actualizaComboVariables(jComboDistancia, o);
        Util.actualizaComboVariables(jCombotheta, o);
            
        Util.selectItemFromVariable(jCombotheta,m.vTheta);
        Util.selectItemFromVariable(jComboDistancia,m.vDistancia);

        // habilitaSeleccion resets the slider values, so the stored theta and distancia are
        // applied only after it; in the other order they would be overwritten.
        jComboSeleccion.setSelectedIndex(m.seleccion);
        habilitaSeleccion();

        jSliderDistancia.setValue(m.distancia);
        jSliderTheta.setValue(m.theta);

        // Labels are refreshed last so they show the restored values with the current mode's
        // units.
        actualizaTextoSliderDistancia();
        actualizaTextoSliderTheta();
    }
    public void actualizaTextoSliderTheta()
    {
        // Returns when the controls do not exist yet; an empty combo leaves label and slider
        // untouched.
        if(jCombotheta==null)
            return;
        if(jCombotheta.getItemCount()>0)
        {
            // Index 0 means no variable: the slider value goes into the motor's theta, which
            // formats it, and the unit suffix is appended.
            if(jCombotheta.getSelectedIndex()==0)
            {
                jSliderTheta.setEnabled(true);
                MotorANSIC b=(MotorANSIC)bMotor.motor[0];
                b.theta=jSliderTheta.getValue();
                String s=b.getStringTheta();
                jLabelTheta.setText(s+unidadesTheta);
            }
            else
            {
                // Any other item is taken as a Variable; its text is shown and the slider is
                // disabled.
                Variable v=(Variable)jCombotheta.getSelectedItem();

                jLabelTheta.setText(v.toString());
                jSliderTheta.setEnabled(false);
            }
        }
    }
    public void actualizaTextoSliderDistancia()
    {
        if(jComboDistancia==null)return;
        if(jComboDistancia.getItemCount()>0)
        {

            // Same rule as for theta: index 0 uses the slider through the motor's distancia, any
            // other item is shown as text with the slider disabled.
            if(jComboDistancia.getSelectedIndex()==0)
            {
                MotorANSIC b=(MotorANSIC)bMotor.motor[0];
                b.distancia=jSliderDistancia.getValue();
                String s=b.getStringDistancia();
                jLabelDistancia.setText(s+unidadesDistancia);
                jSliderDistancia.setEnabled(true);
            }
            else
            {
                jLabelDistancia.setText(jComboDistancia.getSelectedItem().toString());
                jSliderDistancia.setEnabled(false);

            }
        }
    }
}
