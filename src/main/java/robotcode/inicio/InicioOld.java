/*
 * Writes C-style program text for the PICC, ANSIC, RobotC and NXC modes, and for every subroutine
 * diagram whatever the mode. It writes a main entry or the subroutine's own header, then local
 * state and loop-flag declarations, then a while loop around a switch on the state that holds the
 * following blocks' code. Indentation lives in the block's columna field, and each raise from
 * agregaIdentacion is undone before the matching closing brace.
 */
package robotcode.inicio;

import java.util.ResourceBundle;

import robotcode.Main;
import robotcode.compila.jCompilaC;
import robotcode.enums.Modo;

public class InicioOld extends Inicio {

    public InicioOld(Inicio iA) {
    }

    public InicioOld() {
    }

    @Override
    public void getFunctionDeclaration(BloqueInicio b) {
        jCompilaC jCC = b.jCC;
        // Unlike the Arduino version, which uses the block's column, these two positions are fixed
        // at zero.
        jCC.setPos1(0);
        jCC.setPos2(0);
        // A main diagram gets main() with a mode keyword; a subroutine diagram gets the header
        // text its SubRutinaCabecera builds.
        if (b.srC == null) {
            // PICC and ANSIC get int, RobotC and NXC get task, and any other mode gets no keyword
            // at all.
            switch (Main.modo) {
                case PICC:
                case ANSIC:
                    b.jCC.insertaAzul("\nint ");
                    break;
                case RobotC:
                case NXC:
                    b.jCC.insertaAzul("\ntask ");
                    break;
            }
            b.jCC.insertaTexto("main()\n{\n");
        } else {
            b.jCC.insertaTexto(b.srC.getCuerpoC());//equivale a getFunctionDeclaration del main
        }
    }

    @Override
    public void getSetUp(BloqueInicio b) {
        jCompilaC jCC = b.jCC;
        jCC.insertaTexto(b.agregaNivel());
        jCC.insertaComentario(ResourceBundle.getBundle("robotcode/inicio/Bundle").getString("// DECLARACIÓN DE VARIABLES LOCALES"));
        jCC.insertaTexto(b.agregaNivel());
        jCC.insertaAzul("int ");
        jCC.insertaTexto(ResourceBundle.getBundle("robotcode/inicio/Bundle").getString("ESTADO "));
        // The next block supplies the initial state value, so siguiente must be non-null; the
        // start block checks this before calling.
        b.siguiente.getChangeStateString();
        jCC.setPos3(b.columna);
    }

    @Override
    public void getMainLoop(BloqueInicio b) {
        jCompilaC jCC = b.jCC;
        // Written even without a following block, because the while condition below relies on it.
        jCC.insertaTexto("\n" + b.agregaNivel());
        jCC.insertaAzul("int ");
        jCC.insertaTexto(ResourceBundle.getBundle("robotcode/inicio/Bundle").getString("CORRIENDO"));
        // The msg string is declared only for NXC with debugging on.
        if ((Main.modo == Modo.NXC) && Main.depuracion) {
            jCC.insertaTexto(b.agregaNivel());
            jCC.insertaAzul("string ");
            jCC.insertaTexto("msg;\n");
        }
        jCC.setPos4(b.columna);
        jCC.insertaTexto(b.agregaNivel());
        jCC.insertaComentario(ResourceBundle.getBundle("robotcode/inicio/Bundle").getString("// LOOP PRINCIPAL"));
        jCC.insertaTexto(b.agregaNivel());
        jCC.insertaAzul("while");
        jCC.insertaTexto(ResourceBundle.getBundle("robotcode/inicio/Bundle").getString("(CORRIENDO)"));
        jCC.insertaTexto(b.agregaNivel());
        jCC.insertaTexto("{\n");
        b.agregaIdentacion();
        jCC.setPos5(b.columna);

        b.agregaDeclaracionVariables();//imprime las variables de trabajo del loop
        if (b.siguiente != null) {
            jCC.insertaTexto("\n" + b.agregaNivel());
            jCC.insertaAzul("switch");
            jCC.insertaTexto(ResourceBundle.getBundle("robotcode/inicio/Bundle").getString("(ESTADO)"));
            jCC.insertaTexto(b.agregaNivel());
            jCC.insertaTexto("{\n");
            b.agregaIdentacion();
            // Unlike the Arduino version, the last position is the switch body's own column, not
            // one level deeper.
            jCC.setPosLast(b.columna); // ultima posicion
            b.siguiente.columna = b.columna;
            b.siguiente.avanzaSiguiente();
            // Closes the switch one level out from its body.
            b.columna--;
            jCC.insertaTexto(b.agregaNivel());
            jCC.insertaTexto("}\n");
        }
        // Undoes the increase from the while body; the text below closes both the while loop and
        // the function.
        b.columna--;
        jCC.insertaTexto(b.agregaNivel());
        jCC.insertaTexto("}\n}\n\n");
    }

}
