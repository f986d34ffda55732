package robotcode.archivo;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filtro del JFileChooser para el firmware del NXT: carpetas y archivos ".rfw".
 */
public class FileFilterFirmware extends FileFilter {

    @Override
    public boolean accept(File f) {
        // Directories pass so the chooser can open them; the suffix test is case-sensitive.
        return f.isDirectory() || f.getName().endsWith("." + Archivo.fwExt);
    }

    @Override
    public String getDescription() {
        return "Firmware NXT (*." + Archivo.fwExt + ")";
    }
}
