/*
 * Generates NXC source for a Motor through the shared jCompilaC returned by Bloque.getJCC.
 * getMotorNXCText builds the output-port constant, insertaComentarioMotores writes the motor
 * description as indented comment lines, and getCuerpoC chains them with the mode in nCondicion to
 * emit OnFwd, Wait, Coast, Off or RotateMotorEx calls. Each emitted line is prefixed by
 * b.agregaNivel() indentation.
 */
package robotcode.motor;

import robotcode.Bloque;
import robotcode.compila.jCompilaC;

public class MotorNXC extends Motor
{
    
    protected MotorNXC(TipoPinMotor n)
    {
        super(n);
    }
    protected MotorNXC(Motor n)
    {
        super(n);
    }

    /**
     * Without synchronisation the result is "OUT_" plus the port; with it, the two ports are
     * joined in alphabetical order, e.g. B synced to A gives "OUT_AB", B synced to C gives
     * "OUT_BC", and A synced to C gives "OUT_AC".
     */
    public String getMotorNXCText()
    {
        String sMotor="OUT_";

        if(haySincronizacion())
        {
            if(nMotor==null)return "ErrorFatal";

            switch(nMotor)
            {
                case A:
                    sMotor+="A"+sincronizado;
                    
                break;
                case B:
                    if(sincronizado==TipoPinMotor.A)
                        sMotor+='A';
                    sMotor+="B";
                    if(sincronizado==TipoPinMotor.C)
                        sMotor+='C';
                break;
                case C:
                    sMotor+=sincronizado+"C";
                break;

            }
        }
        else
            sMotor+=nMotor;
        return sMotor;
    }

   public void insertaComentarioMotores(jCompilaC jCC, Bloque b)
   {
       // Splits the description on newlines so each line becomes its own indented "// " comment.
       String s[]=this.toString().split("\n");
       int j=s.length;
       for(int i=0;i<j;i++)
       {
           
           jCC.insertaTexto(b.agregaNivel());
           jCC.insertaComentario("// "+s[i]+"\n");
       }

   }

    @Override
    public String getCuerpoC(Bloque b)
    {
        jCompilaC jCC=Bloque.getJCC();
        // altoTodos first emits Off(OUT_ABC), stopping all three ports before this motor's
        // command.
        if(altoTodos)
        {
            jCC.insertaTexto(b.agregaNivel());jCC.insertaFuncion("Off(");jCC.insertaAzul("OUT_ABC");jCC.insertaFuncion(");\n");
        }
        // out gathers only the return values added to it; the indentation, Off-all and comment
        // calls write through jCC but are not added here.
        String out="";
        String sMotor=getMotorNXCText();

        insertaComentarioMotores(jCC,b);
        
        // A single indentation is written before the switch; the first motor command continues
        // this line.
        jCC.insertaTexto(b.agregaNivel());
        switch(nCondicion)
        {
            // Modes 0 and 2 start the motor with OnFwd, or OnFwdSync with the turn ratio when
            // synced; mode 2 then waits for getTextoCondicion. Coast is checked before alto, so
            // Off is emitted only when coast is false.
            case 0:
            case 2://segundos
                if(hayMotor())
                {
                    if(!haySincronizacion())
                    {
                        out+=jCC.insertaFuncion("OnFwd(")+jCC.insertaAzul(sMotor)+jCC.insertaFuncion(",")+jCC.insertaTexto(getTextoVelocidad()+");\n");
                    }
                    else
                        out+=jCC.insertaFuncion("OnFwdSync(")+jCC.insertaAzul(sMotor)+jCC.insertaFuncion(",")+jCC.insertaTexto(getTextoVelocidad()+", "+ getTextoSincronizacion() +");\n");

                }
                if(nCondicion==2)
                {
                    jCC.insertaTexto(b.agregaNivel());
                    out+=jCC.insertaFuncion("Wait(")+jCC.insertaAzul(getTextoCondicion()+"")+jCC.insertaFuncion(")")+jCC.insertaTexto(";\n");
                }
                if(coast)
                {
                    jCC.insertaTexto(b.agregaNivel());
                    out+=jCC.insertaFuncion("Coast(")+jCC.insertaAzul(sMotor)+jCC.insertaFuncion(");\n");
                }
                else
                if(alto)
                {
                    jCC.insertaTexto(b.agregaNivel());
                    out+=jCC.insertaFuncion("Off(")+jCC.insertaAzul(sMotor)+jCC.insertaFuncion(");\n");
                }
                
            break;
                
            // Mode 1 turns by an amount with one RotateMotorEx call; its last two arguments are
            // the Java booleans haySincronizacion() and alto, printed as true or false.
            case 1:

                if(hayMotor())
                {
                    //RotateMotorEx(<OUT_xx>, <power>, <angle>, TurnRatio, <bool Sync>, Bool Stop)
                                
                    out+=jCC.insertaFuncion("RotateMotorEx(")+jCC.insertaAzul(sMotor)
                        +jCC.insertaFuncion(",")+ jCC.insertaTexto(getTextoVelocidad())
                        +jCC.insertaFuncion(",")+ jCC.insertaTexto(getTextoCondicion())
                        +jCC.insertaFuncion(",")+ jCC.insertaTexto(getTextoSincronizacion())
                        +jCC.insertaFuncion(",")+ jCC.insertaAzul( haySincronizacion()+","+alto+");\n");

                }
                    
            break;
                
                         

        }
        // For any other nCondicion only the indentation and comment lines are written and out
        // stays empty.
        return out;
    }
}
