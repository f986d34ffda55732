package robotcode.archivo;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filtro del JFileChooser para los algoritmos: carpetas y archivos ".rbc".
 */
public class FileFilterRobotCode extends FileFilter {

    @Override
    public boolean accept(File f) {
        // Directories must pass to stay browsable; endsWith is case-sensitive, so "x.RBC" is
        // rejected.
        return f.isDirectory() || f.getName().endsWith("." + Archivo.ext);
    }

    @Override
    public String getDescription() {
        return "Algoritmo RobotCode (*." + Archivo.ext + ")";
    }
}
