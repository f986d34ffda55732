/*
 * Keeps one constant shown the same way in a slider, a text field, a hex label and eight
 * checkboxes, where the checkboxes are bits worth 1 up to 128. updateConstante pushes an integer
 * into every control. updateChecks rebuilds the value from the checkboxes, and sliderMoved
 * rebuilds it from the slider; each then writes it back to the other controls. get returns the
 * value as the field's text. The two enabling methods choose between editing through all controls
 * and editing through the text field alone.
 */
package robotcode.asignacion;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTextField;

public class GraficoSeleccionCostante{
    JLabel jLabelConstante;
    JSlider  jSlider;
    JTextField jConstante;
    /**
     * Checkbox n stands for bit n-1, so its weight is 2 to the power n-1 (checkbox 1 is 1,
     * checkbox 8 is 128).
     */
    JCheckBox jCheckBox1,jCheckBox2,
            jCheckBox3,jCheckBox4,
            jCheckBox5,jCheckBox6,
            jCheckBox7,jCheckBox8;

    GraficoSeleccionCostante(JLabel jLabelConstante, JSlider jSlider, JTextField jConstante, JCheckBox jCheckBox1, JCheckBox jCheckBox2, JCheckBox jCheckBox3, JCheckBox jCheckBox4, JCheckBox jCheckBox5, JCheckBox jCheckBox6, JCheckBox jCheckBox7, JCheckBox jCheckBox8) {

        this.jLabelConstante = jLabelConstante;
        this.jSlider = jSlider;
        this.jConstante = jConstante;
        this.jCheckBox1 = jCheckBox1;
        this.jCheckBox2 = jCheckBox2;
        this.jCheckBox3 = jCheckBox3;
        this.jCheckBox4 = jCheckBox4;
        this.jCheckBox5 = jCheckBox5;
        this.jCheckBox6 = jCheckBox6;
        this.jCheckBox7 = jCheckBox7;
        this.jCheckBox8 = jCheckBox8;
        }

        public void set(int constante){
            updateConstante(constante);
        }
        /**
         * The text is returned unparsed, so callers see whatever was typed, numeric or not.
         */
        public String get(){
            return (jConstante.getText());
        }

        public void updateChecks(){
        // Example: with boxes 1, 3 and 8 checked, the value is 1+4+128 = 133, which shows as "133"
        // and "Hex: 85".
        int val= (jCheckBox1.isSelected()?1:0)+
                ( (jCheckBox2.isSelected()?2:0))+
                ( (jCheckBox3.isSelected()?4:0))+
                ( (jCheckBox4.isSelected()?8:0))+
                ( (jCheckBox5.isSelected()?16:0))+
                ( (jCheckBox6.isSelected()?32:0))+
                ( (jCheckBox7.isSelected()?64:0))+
                ( (jCheckBox8.isSelected()?128:0));
        jSlider.setValue(val);
        jConstante.setText(val+"");
        jLabelConstante.setText("Hex: "+Integer.toHexString(val).toUpperCase());
    }
    
    public void habilitaCamposConstante8Bits(boolean state){
        jConstante.setEnabled(state);
        jCheckBox1.setEnabled(state);
        jCheckBox2.setEnabled(state);
        jCheckBox3.setEnabled(state);
        jCheckBox4.setEnabled(state);
        jCheckBox5.setEnabled(state);
        jCheckBox6.setEnabled(state);
        jCheckBox7.setEnabled(state);
        jCheckBox8.setEnabled(state);
        jSlider.setEnabled(state);
    }
    /**
     * Every control is disabled first and then only the text field is set to b, because the slider
     * and the eight checkboxes can only express bits 0 to 7.
     */
    public void habilitaCamposConstante16Bits(boolean b){
        habilitaCamposConstante8Bits(false);
        jConstante.setEnabled(b);
    }
    /**
     * The slider, field and label take val before the checkboxes are set, and bits above 7 leave
     * no mark on any checkbox. Example: 10 (binary 1010) checks boxes 2 and 4 and shows "Hex: A".
     */
    public void updateConstante(int val){
        jSlider.setValue(val);
        jConstante.setText(val+"");
        jLabelConstante.setText("Hex: "+Integer.toHexString(val).toUpperCase());

        if((val&1)==1)
            jCheckBox1.setSelected(true);
        else
            jCheckBox1.setSelected(false);
        if((val&2)==2)
            jCheckBox2.setSelected(true);
        else
            jCheckBox2.setSelected(false);
        if((val&4)==4)
            jCheckBox3.setSelected(true);
        else
            jCheckBox3.setSelected(false);
        if((val&8)==8)
            jCheckBox4.setSelected(true);
        else
            jCheckBox4.setSelected(false);
        if((val&16)==16)
            jCheckBox5.setSelected(true);
        else
            jCheckBox5.setSelected(false);
        if((val&32)==32)
            jCheckBox6.setSelected(true);
        else
            jCheckBox6.setSelected(false);
        if((val&64)==64)
            jCheckBox7.setSelected(true);
        else
            jCheckBox7.setSelected(false);
        if((val&128)==128)
            jCheckBox8.setSelected(true);
        else
            jCheckBox8.setSelected(false);
    }
    /**
     * The slider position becomes the new value, and updateConstante copies it to the field, the
     * label and the checkboxes.
     */
    public void sliderMoved(){
        int val=jSlider.getValue();
        updateConstante(val);
    }
}
