package robotcode.compila;

import java.io.File;

import robotcode.FrameError;
import robotcode.Main;

public class LineaComandoNXC extends InterfaceLineaComando {

    String fwTool;

    public LineaComandoNXC() {

        this.pathCompiler = Main.rutaNBC;
        this.fwTool = "NeXTTool";
        this.compiler = "nbc";
    }

    @Override
    public String getSourceCodeName() {
        return Main.path + Main.filename + ".nxc";
    }

    @Override
    public String getByteCodeName() {
        return Main.path + Main.filename + ".o";
    }

    @Override
    public void cleanProject() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void compileAndLoadSourceCode() {
        // "-O=" and the output path go in as one argument; after it come the USB target and the
        // download flag "-d".
        String[] arr = {"-O=" + getByteCodeName(), "-S=usb", "-d"};
        ejecutaComando(arr);
    }

    @Override
    public void compileAndRunSourceCode() {
        // Same as compileAndLoadSourceCode but "-r" also runs the program after downloading.
        String[] arr = {"-O=" + getByteCodeName(), "-S=usb", "-r"};
        ejecutaComando(arr);
    }

    public void downloadFirmware(String s) {
        // Each argument goes to the tool as it is, so the path needs no quotes.
        ejecutaTool("-firmware=" + s);
    }

    /**
     * Runs fwTool with params, from the compiler's path when one is configured, otherwise looked
     * up on the system path like the compiler.
     */
    public void ejecutaTool(String params) {

        String[] comando = {fwTool, params};
        try {
            if (pathCompiler != null && pathCompiler.trim().isEmpty() == false) {
                File fCompiler = new File(pathCompiler);
                comando[0] = fCompiler.getCanonicalPath() + File.separator + fwTool;
            }
        } catch (Exception ex) {
            FrameError.alerta("Error No encontro el cargador " + fwTool + " en " + pathCompiler + "\n" + ex.getMessage());
        }
        super.ejecutaComando(comando);
    }

    @Override
    public void ejecutaComando(String[] params) {

        File fIn = new File(getSourceCodeName());
        // A null params becomes a single empty argument, so the command always has at least three
        // entries.
        if (params == null) {
            params = new String[1];
            params[0] = "";
        }
        String[] comando = new String[2 + params.length];
        try {
            // With no configured path the bare compiler name is used and looked up on the system
            // path.
            if (pathCompiler != null && pathCompiler.trim().isEmpty() == false) {
                File fCompiler = new File(pathCompiler);
                String s = fCompiler.getCanonicalPath();
                comando[0] = s + File.separator + compiler;
            } else {
                comando[0] = compiler;
            }

            comando[1] = fIn.getCanonicalPath();

            for (int i = 0; i < params.length; i++) {
                comando[2 + i] = params[i];
            }

        } catch (Exception ex) {
            // If this is reached, the array still holds nulls but is passed on anyway; exec then
            // fails and its alert follows this one.
            FrameError.alerta("Error No encontro el compilador " + compiler + " en " + pathCompiler + "\n" + ex.getMessage());
        }
        super.ejecutaComando(comando);
    }

    @Override
    public void compileSourceCode() {
        String[] arr = {"-O=" + getByteCodeName()};
        ejecutaComando(arr);
    }
}
