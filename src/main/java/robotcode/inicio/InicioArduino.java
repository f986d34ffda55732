/*
 * Writes Arduino sketch text into the start block's compiler buffer: a global state variable, a
 * setup() function that sets the first state, and a loop() function that puts a switch on that
 * state around the following blocks' code. The block's columna field tracks indentation and is
 * raised and lowered in matching pairs around each body, while the numbered setPos calls hand the
 * current column to the compiler.
 */
package robotcode.inicio;

import java.util.ResourceBundle;

import robotcode.Main;
import robotcode.compila.jCompilaC;

public class InicioArduino extends Inicio {

    InicioArduino(Inicio iA) {
    }

    InicioArduino() {

    }

    @Override
    public void getFunctionDeclaration(BloqueInicio inicio) {
        jCompilaC jCC = inicio.jCC;
        jCC.setPos1(inicio.columna);
        jCC.setPos2(inicio.columna);
        jCC.setPos3(inicio.columna);
        jCC.insertaAzul("\nint ");
        // The state variable is declared with no value; setup() is where it first gets one.
        jCC.insertaTexto("estado;");
    }

    @Override
    public void getSetUp(BloqueInicio inicio) {
        jCompilaC jCC = inicio.jCC;
        jCC.insertaTexto(inicio.agregaNivel());
        jCC.insertaComentario(ResourceBundle.getBundle("robotcode/inicio/Bundle").getString("// FUNCIÓN DE INICIALIZACIÓN"));
        jCC.insertaAzul("void ");
        jCC.insertaTexto("setup() {\n");
        // Indents the setup() body; this is lowered again before the closing brace, so loop()
        // starts at the outer level.
        inicio.columna++;
        jCC.insertaTexto(inicio.agregaNivel());
        jCC.insertaTexto(ResourceBundle.getBundle("robotcode/inicio/Bundle").getString("ESTADO "));
        // The next block writes the first state's value, so siguiente must be non-null, which the
        // start block checks before calling this.
        inicio.siguiente.getChangeStateString();
        // Serial output is started only when debugging is on.
        if (Main.depuracion) {
            jCC.insertaTexto(inicio.agregaNivel());
            jCC.insertaComentario(ResourceBundle.getBundle("robotcode/inicio/Bundle").getString("// INICIALIZA COMUNICACIÓN SERIAL"));
            jCC.insertaTexto(inicio.agregaNivel());
            jCC.insertaTexto("Serial.begin(9600);\n");
        }
        jCC.setPos4(inicio.columna);
        inicio.columna--;
        jCC.insertaTexto("\n}\n");
    }

    @Override
    public void getMainLoop(BloqueInicio inicio) {
        //funcion loop
        jCompilaC jCC = inicio.jCC;
        jCC.insertaTexto(inicio.agregaNivel());
        jCC.insertaComentario(ResourceBundle.getBundle("robotcode/inicio/Bundle").getString("// FUNCIÓN DE BUCLE, SE EJECUTA CONSTANTEMENTE"));
        inicio.jCC.insertaAzul("void ");
        inicio.jCC.insertaTexto("loop()\n{\n"); // loop
        jCC.setPos5(inicio.columna);
        jCC.setPos6(inicio.columna);
        //imprime las variables de trabajo del loop
        inicio.agregaDeclaracionVariables();
        // Indentation is raised only after the loop's variables are written.
        inicio.columna++;
        //agrega un swich(estado) para que cada vez que el programa
        //se mande a llamar, se ejecute unicamente el modulo
        //correspondiente al numero de estado
        if (inicio.siguiente != null) {
            jCC.insertaTexto("\n" + inicio.agregaNivel());
            jCC.insertaAzul("switch");
            jCC.insertaTexto(ResourceBundle.getBundle("robotcode/inicio/Bundle").getString("(ESTADO)"));
            jCC.insertaTexto(inicio.agregaNivel());
            jCC.insertaTexto("{\n");
            inicio.agregaIdentacion();
            // The next block takes the indentation of the switch body before generating its own
            // code.
            inicio.siguiente.columna = inicio.columna;
            inicio.siguiente.avanzaSiguiente();
            // Recorded one level deeper than the switch body.
            jCC.setPosLast(inicio.columna + 1);
            inicio.columna--;
            jCC.insertaTexto(inicio.agregaNivel());
            jCC.insertaTexto("}\n"); // end Swich
        }
        // Undoes the increase made before the switch.
        inicio.columna--;
        inicio.jCC.insertaTexto("}\n"); // end loop
    }
}
