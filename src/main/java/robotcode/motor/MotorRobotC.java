/*
 * Generates RobotC source for a Motor through the shared jCompilaC. getCuerpoC writes a
 * description comment, the power assignment, encoder setup for mode 1 and the PID setting, then
 * appends getCuerpoCCondicion, which emits the wait ending the step. When hayMotor is false
 * nothing is written and getCuerpoC returns null.
 */
package robotcode.motor;

import robotcode.Bloque;
import robotcode.compila.jCompilaC;

public class MotorRobotC extends Motor
{
    
    protected MotorRobotC(TipoPinMotor n)
    {
        super(n);
    }
    protected MotorRobotC(Motor n)
    {
        super(n);
    }

    /**
     * Mode 1 waits in an empty loop until the motor's run state is idle; mode 2 waits
     * getTextoCondicion with wait1Msec; other modes, or no motor, add nothing.
     */
    public String getCuerpoCCondicion(Bloque b)
    {
        String out="";
        String sMotor=getMotorText();

        jCompilaC jCC=Bloque.getJCC();

        if(hayMotor())
            switch(nCondicion)
            {
                case 1:
                    //while( nMotorRunState[ port ] != runStateIdle ){}
                    jCC.insertaTexto(b.agregaNivel());
                    out+=jCC.insertaAzul("while")+jCC.insertaFuncion("(nMotorRunState[")+jCC.insertaAzul(sMotor)+jCC.insertaFuncion("]")+jCC.insertaTexto("!= runStateIdle){}\n");


                break;
                case 2://segundos
                    jCC.insertaTexto(b.agregaNivel());
                    out+=jCC.insertaFuncion("wait1Msec(")+jCC.insertaAzul(getTextoCondicion()+"")+jCC.insertaFuncion(")")+jCC.insertaTexto(";\n");
                break;

            }
        return out;
    }

    @Override
    public String getCuerpoC(Bloque b)
    {
        jCompilaC jCC=Bloque.getJCC();
        String out;        
        String sMotor="";

        
        // Without a motor nothing is emitted and null is returned instead of a string.
        if(hayMotor())
        {
            sMotor=getMotorText();
            
            jCC.insertaTexto(b.agregaNivel());
            // out starts from the comment's return value; the indentation calls' results are not
            // added to it.
            out=jCC.insertaComentario("// "+this.toString()+"\n");
            
            jCC.insertaTexto(b.agregaNivel());
            out+=jCC.insertaFuncion("motor[")+jCC.insertaAzul(sMotor)+jCC.insertaFuncion("]")
            +jCC.insertaTexto(" = "+ getTextoVelocidad()+";\n");
            // Only mode 1 clears the encoder and sets its target to getTextoCondicion, before the
            // run-state wait appended by getCuerpoCCondicion.
            switch(nCondicion)
            {
                case 1:            

                    //nMotorEncoder[sMotor]=0;
                    jCC.insertaTexto(b.agregaNivel());
                    out+=jCC.insertaFuncion("nMotorEncoder[")+jCC.insertaAzul(sMotor)
                            +jCC.insertaFuncion("]")
                            +jCC.insertaTexto("= 0;\n");

                    jCC.insertaTexto(b.agregaNivel());
                    out+=jCC.insertaFuncion("nMotorEncoderTarget[")+jCC.insertaAzul(sMotor)
                            +jCC.insertaFuncion("]")
                            +jCC.insertaTexto(" = "+getTextoCondicion()+";\n");

                break;
            }

            // nPID 0, 1 and 2 map to mtrNoReg, mtrSpeedReg and mtrEncoderReg; any other value
            // writes no PID line.
            switch(nPID)
            {
                case 0://no
                    jCC.insertaTexto(b.agregaNivel());
                    out+=jCC.insertaFuncion("nMotorPIDSpeedCtrl[")+jCC.insertaAzul(sMotor)
                    +jCC.insertaFuncion("]")
                    +jCC.insertaTexto(" = mtrNoReg;\n");
                break;
                case 1:
                    jCC.insertaTexto(b.agregaNivel());
                    out+=jCC.insertaFuncion("nMotorPIDSpeedCtrl[")+jCC.insertaAzul(sMotor)
                    +jCC.insertaFuncion("]")
                    +jCC.insertaTexto(" = mtrSpeedReg;\n");
                    
                break;
                case 2:
                    jCC.insertaTexto(b.agregaNivel());
                    out+=jCC.insertaFuncion("nMotorPIDSpeedCtrl[")+jCC.insertaAzul(sMotor)
                    +jCC.insertaFuncion("]")
                    +jCC.insertaTexto(" = mtrEncoderReg;\n");
                    
                break;
            }
            // The wait comes last, after power, encoder and PID lines have been written.
            out+=getCuerpoCCondicion(b);
        }
        else
            out=null;
        return out;

    }
}
