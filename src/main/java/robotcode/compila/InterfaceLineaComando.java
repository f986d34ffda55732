/*
 * Base for driving an external compiler from the command line. Subclasses supply the file names
 * and the compile, load and run actions. This base class writes source text to getSourceCodeName
 * and runs a command, echoing its output to the console. LineaComandoFactory hands out a single
 * shared LineaComandoNXC that is created on the first call.
 */
package robotcode.compila;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.PrintStream;

import robotcode.FrameError;

public abstract class InterfaceLineaComando {

    protected String pathCompiler;
    protected String compiler;
    protected Runtime run = Runtime.getRuntime();
    /**
     * n becomes 1 on the first factory call and stays 1, so every later call returns that same
     * instance.
     */
    private static int n = 0;
    private static InterfaceLineaComando iLineaComando;

    public abstract void compileSourceCode();
    public abstract void cleanProject();
    public abstract String getSourceCodeName();
    public abstract String getByteCodeName();
    public abstract void compileAndLoadSourceCode();
    public abstract void compileAndRunSourceCode();

    /**
     * Returns null until LineaComandoFactory has been called once.
     */
    public static InterfaceLineaComando getiLineaComando() {
        return iLineaComando;
    }


    public static InterfaceLineaComando LineaComandoFactory() {
        if (n < 1) {
            n++;
            iLineaComando = new LineaComandoNXC();
            return iLineaComando;
        }
        return iLineaComando;
    }

    public String addQoutes(String s) {
        return "\"" + s + "\"";
    }

    /**
     * The PrintStream constructor creates or truncates the file. If the file cannot be opened, an
     * alert is shown and nothing is written.
     */
    public void saveSourceCode(String code) {

        String s = getSourceCodeName();
        File f = new File(s);
        PrintStream p = null;
        try {
            p = new PrintStream(f);
        } catch (FileNotFoundException ex) {
            FrameError.alerta("Error al guardar "+ex.getMessage());
            return;
        }
        p.print(code);
        p.close();
    }

    /**
     * Each array element reaches the process as one argument without splitting, so paths with
     * spaces need no quotes; the first element is the program. A failure while starting, reading
     * or waiting ends in the same alert.
     */
    public void ejecutaComando(String[] scommnad) {
        try {
            System.out.println("s -> ");
            for (int i = 0; i < scommnad.length; i++) {
                System.out.print(scommnad[i] + "| - |");
            }
            System.out.print("\n");

            // Standard error is merged into standard output, so the tool's error messages are
            // printed too and a tool that writes a lot there cannot block before waitFor returns.
            Process p = new ProcessBuilder(scommnad).redirectErrorStream(true).start();
            BufferedReader stdInput = new BufferedReader(new InputStreamReader(p.getInputStream()));

            String s;
            while ((s = stdInput.readLine()) != null) {
                System.out.println(s);
            }
            // The wait comes after all output has been read, so the process has drained its output
            // by the time it ends.
            p.waitFor();
            stdInput.close();
            p.destroy();
        } catch (Exception e) {
            FrameError.alerta("Error al compilar, no se encontro el compilador \nFavor de Indicar la Ruta...Crea nueva ventana" + e.getMessage());
        }
    }

}
