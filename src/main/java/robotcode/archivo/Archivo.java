package robotcode.archivo;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JFileChooser;

import robotcode.FrameError;
import robotcode.Main;
import robotcode.ObjetosParaEventoBloque;
import robotcode.compila.InterfaceLineaComando;
import robotcode.compila.LineaComandoNXC;
import robotcode.enums.Modo;
import robotcode.enums.TipoAsignacionVariable;
import robotcode.enums.TipoDato;
import robotcode.enums.TipoOEB;
import robotcode.enums.TipoVariable;
import robotcode.motor.JConfiguracionMotorArduino;
import robotcode.subrutina.BloqueFuncion;
import robotcode.subrutina.SubRutina;

/**
 * Clase que encapsula al JFileChooser para obtener archivos para cargar o guardar Algoritmos
 * @see FileFilterRobotCode 
 */


public class Archivo {
    /**
     * Extensión de archivos para los firmwares
     */
    public static final String fwExt="rfw";
    /**
     * Extensión de los archivos que se guardan en el diagrama de bloques 
     */
    public static final String ext="rbc";
    /**
     * Filter for the algorithm extension, reapplied before each dialog because the firmware dialog
     * swaps in its own filter.
     */
    FileFilterRobotCode f=new FileFilterRobotCode();
    JFileChooser jFileChooser1 = new JFileChooser();
    ObjetosParaEventoBloque mainObjeto;
    
    /**
     * First line of every algorithm file. abreCabecera rejects any file whose first line differs.
     */
    public static final String cabecera="RobotCode V 1.0";
    public Archivo() {
    	jFileChooser1.setFileFilter(f);
        jFileChooser1.setDialogType(JFileChooser.SAVE_DIALOG);
        if(Main.path!=null)
        	   jFileChooser1.setCurrentDirectory(new File(Main.path));
    }
    
    /**
     * Writes one record as "tipo:dato". Files are read back by splitting each line on ':', so the
     * data must not contain ':' (a block's texto, read whole, may).
     */
    public static void addData(Enum td,String data,java.io.PrintStream f)
    {
        f.println(td+":"+data);
    }
    /**
     * Writes "tipo:indice:valor". Readers take the index from field 1 and the value from field 2.
     */
    public static void addData(TipoDato td,String data1,String data2,java.io.PrintStream f)
    {
        f.println(td+":"+data1+":"+data2);
    }
    public static void addData(TipoVariable td,int i,String data,java.io.PrintStream f)
    {
        f.println(td+":"+i+":"+data);
    }
    public static void addData(TipoVariable td,String data,java.io.PrintStream f)
    {
        f.println(td+":"+data);
    }
    public static void addData(TipoAsignacionVariable td,int i,String data,java.io.PrintStream f)
    {
        f.println(td+":"+i+":"+data);
    }

    /**
     * Muestra un JFileChooser para elegir un algoritmo y lo carga en oEB
     * @param c Componente sobre el cual se mostrará el JFileChooser.showDialog
     * @param oEB Objeto que recibe el algoritmo principal
     * @return el archivo elegido o nulo
     */
    public File cargaGenerica(java.awt.Component c,ObjetosParaEventoBloque oEB)
    {
        mainObjeto=oEB;
        File fl=null;
        int returnVal;
        jFileChooser1.setCurrentDirectory(new File(Main.path));        
        jFileChooser1.setFileFilter(f);
        jFileChooser1.setDialogType(JFileChooser.OPEN_DIALOG);
        jFileChooser1.setMultiSelectionEnabled(false);
        jFileChooser1.setDialogTitle("Abrir Algoritmo - RobotCode");
        returnVal = jFileChooser1.showOpenDialog(c);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            fl = jFileChooser1.getSelectedFile();
            System.out.println("You chose to open this file: " +fl.getName());
        }
        try{
            abreAlgoritmo(fl);
        }catch(Exception e)
        {
            e.printStackTrace();
            FrameError.alerta("Error al abrir "+e.getMessage());
            // The file was not loaded: its name is neither returned nor left in the dialog.
            fl=null;
            jFileChooser1.setSelectedFile(null);
        }
        return fl;
    }
    /**
     * Mirror of cargaGenerica: saves oEB's diagram alone as the main algorithm of a file, so that
     * Abrir in the main window opens it.
     */
    public File guardaGenerica(java.awt.Component c,ObjetosParaEventoBloque oEB)
    {
        File fl=null;
        jFileChooser1.setCurrentDirectory(new File(Main.path));
        jFileChooser1.setFileFilter(f);
        jFileChooser1.setDialogTitle("Guardar Algoritmo - RobotCode");
        if (jFileChooser1.showSaveDialog(c) == JFileChooser.APPROVE_OPTION)
            fl=verificaArchivo(jFileChooser1.getSelectedFile());
        if(fl==null)
            return null;
        // Without its subroutine name the diagram is written as the main one.
        String nombre=oEB.ventana.subrutinaNombreHash;
        oEB.ventana.subrutinaNombreHash=null;
        try(PrintStream pout=new PrintStream(fl)){
            guardaCabecera(pout);
            oEB.guardaAlgoritmo(pout);
        }catch(Exception ex){
            FrameError.alerta("Error al guardar "+ex.getMessage());
        }
        oEB.ventana.subrutinaNombreHash=nombre;
        return fl;
    }
    /**
     * Loads into the main block object and then publishes the chosen name. A cancelled dialog or a
     * failed load publishes "".
     */
    public File cargar(java.awt.Component c)
    {
    	File fl;
    	fl=cargaGenerica(c, Main.getObjetoParaBloque());
    	String s=getName(fl);
		Main.actualizaFilename(s,Main.path);
    	return fl;
    }   
    /**
     * Returns just the file name without its directory, or "" for null.
     */
    public String getName(File f)
    {
    	if(f==null)
    		return "";
    	String s=f.getName();
    	String out="";
    	int j=s.length();
    	for(int i=0;i<j;i++)
    		out=out+s.charAt(i);
    	return out;
    }
    /**
     * On cancel fl is null, so nothing is written and the published name becomes "".
     */
    public File guardar(java.awt.Component c)
    {
    	File fl=null;
        int returnVal;
        mainObjeto=Main.getObjetoParaBloque();
        jFileChooser1.setCurrentDirectory(new File(Main.path));
        jFileChooser1.setFileFilter(f);
        jFileChooser1.setDialogType(JFileChooser.SAVE_DIALOG);
        jFileChooser1.setMultiSelectionEnabled(false);
        jFileChooser1.setDialogTitle("Guardar Algoritmo - RobotCode");
        returnVal = jFileChooser1.showSaveDialog(c);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            fl = jFileChooser1.getSelectedFile();
            // Appends ".rbc" when it is missing, so the file matches the filter the next time it
            // is opened.
            fl=verificaArchivo(fl);
            System.out.println("El archivo se guardara como: " +fl.getName());
        }
        guardaAlgoritmo(fl);
    	Main.actualizaFilename(getName(fl),Main.path);
    	return fl;
    }
    
    /**
     * Método utilizado para validar que el archivo que se abre
     * efectivamente es un archivo que puede ser manejado por el sistema
     * @param i Lector del archivo
     * @return true si el archivo es de el tipo adecuado
     * @throws IOException 
     */
    boolean abreCabecera(BufferedReader i) throws IOException
    {
        String s;
        s=i.readLine();
        if(s.equals(cabecera))
        {
            System.out.println("Cabecera correcta");
            TipoCabecera tc;
            String[] arr;
            // Marks the reader right after the version line, before the first header field. Up to
            // 128 characters can be read before reset stops working.
            i.mark(128);
            while(true){
                s=i.readLine();
                tc=null;
                arr=s.split(":");
                try{
                    // A line that is not a header tag ends the header. The reader is then reset to
                    // the marked position.
                    tc=TipoCabecera.valueOf(arr[0]);
                }catch(Exception w)
                {
                    i.reset();
                    break;
                }
                switch(tc){                    
                    case fin_cabecera:
                        // fin_cabecera is always the last header line written by guardaCabecera.
                        return true;
                    case depuracion:
                        Main.setDepuracion(Boolean.parseBoolean(arr[1]));
                        break;
                    case modo:
                        Main.setModo(Modo.valueOf(arr[1]));
                        break;
                    case variables_globales:
                        Main.setGlobal(Boolean.parseBoolean(arr[1]));
                        break;
                    // Any other header tag is passed to the motor configuration reader.
                    default:JConfiguracionMotorArduino.leeDespachaHijos(tc, arr);
                }
                
            }
            return true;
        }
        else
            return false;
    }
    
    /**
     * Abre un algoritmo desde un archivo con extension rbc
     * @param f Indica el algoritmo que se cargará; si es nulo no se hace nada
     */
    
    public void abreAlgoritmo(File f) throws IOException
    {
        FileInputStream fin=null;
        DataInputStream in=null;
        BufferedReader br=null;
        if(f==null)
            return;
        // Clears the current program before loading, so blocks from the previous algorithm are not
        // merged in; a subroutine's window clears only its own diagram.
        if(mainObjeto.esSubrutina())
            mainObjeto.inicializa();
        else
            Main.nuevo();
        try{
        try{
            fin=new FileInputStream(f);
            in = new DataInputStream(fin);
            br = new BufferedReader(new InputStreamReader(in));
            // The header result is not checked. Lines that are not "inicio" records are skipped by
            // the loop below.
            abreCabecera(br);
        }catch(Exception ex){
        	System.out.printf("Error al abrir %s",ex.getMessage());
        	ex.printStackTrace();
        	throw ex;
        }
        if(br==null)
            return;
        boolean estado=true;
        String[] cad; 
        do{
            String s=br.readLine();
            if(s==null)
            	break;
            cad=s.split(":");
            TipoOEB tOEV;
            try{
            	tOEV=TipoOEB.valueOf(cad[0]);
            }catch(Exception w)
            {
            	tOEV=TipoOEB.invalid;
            }
            switch(tOEV)
            {
            case inicio:
            	// The first "inicio" record, with the name "null" and the main object not yet
            	// defined, is read into the main object. Every later one creates a subroutine
            	// named by field 1. This matches the save order in guardaAlgoritmo: main first,
            	// then subroutines. A subroutine whose window already exists is left as it is, and
            	// its records are skipped by this loop.
            	if(cad.length>=2&&cad[1].compareTo("null")!=0||mainObjeto.isDefined)
            	{
                	ObjetosParaEventoBloque oev=BloqueFuncion.creaSubrutina(cad[1]);
                	if(oev==null)
                		break;
                	oev.inicializa();
                	oev.leeAlgoritmo(br);
                	break;
            	}
            	mainObjeto.leeAlgoritmo(br);
            	break;
            default:
            	break;
            }
        }while(estado);
        }finally{
            if(br!=null)
                br.close();
        }
        mainObjeto.ventana.repaint();
	}

    /**
     * Guarda la cabecera antes de guardar los objetos
     * @param p Stream de salida
     */
    void guardaCabecera(PrintStream p){
        // The header order must match abreCabecera: version line, fields, motor settings, then
        // fin_cabecera last.
        p.println(cabecera);        
        addData(TipoCabecera.modo,Main.getModo()+"",p);
        addData(TipoCabecera.depuracion,Main.depuracion+"",p);
        addData(TipoCabecera.variables_globales,Main.variablesGlobales+"",p);
        JConfiguracionMotorArduino.guardaConfiguraciones(p);        
        addData(TipoCabecera.fin_cabecera,"",p);
    }
    
    /**
     * Guarda el Algoritmo que se tiene actualmente en formato rbc.
     * @param f Indica el algoritmo que se guardará
     */
    void guardaAlgoritmo(File f)
    {
        PrintStream pout=null;
        
        if(f==null)
            return; 
        try{
            pout=new PrintStream(f);
        }catch(Exception ex){
            FrameError.alerta("Error al guardar "+ex.getMessage());
            return;
        }
        // The main algorithm is written before the subroutines, because on load the first "inicio"
        // record goes to the main object.
        guardaCabecera(pout);
        mainObjeto.guardaAlgoritmo(pout);
        for (Iterator<Map.Entry<String, SubRutina>> it = Main.hashSubRutina.entrySet().iterator(); it.hasNext();) {
			Map.Entry<String, SubRutina> p = it.next();
            SubRutina s=p.getValue();
            // Null subroutines and subroutines without a block object are skipped and not saved.
            if(s!=null)
            {
                ObjetosParaEventoBloque o=s.getObjetoEventos();
                if(o!=null)
                    o.guardaAlgoritmo(pout);
            }
		}
        pout.close();
    }
    
    /**
     * Example: "/home/prog" becomes "/home/prog.rbc". A name already ending in ".rbc" is returned
     * unchanged.
     */
    private File verificaArchivo(File fl) {
            if(fl!=null)
            {  
                String s=fl.getAbsolutePath();
                if(!esLaExtensionCorrecta(s))
                {
                    s=agregaExtension(s);
                    
                    fl=new File(s);
                }
            }
            return fl;
    }
    private boolean esLaExtensionCorrecta(String s){
            return s.endsWith("."+ext);
    }
    private String agregaExtension(String s) {
            return s+"."+ext;
    }
	public String getAbsoluteName(File f) {
		return f.getAbsolutePath();
	}
	
	public File getFirmwareFile(java.awt.Component c)
	{
		FileFilterFirmware f=new FileFilterFirmware();
        File fl=null;
        int returnVal;
        jFileChooser1.setCurrentDirectory(new File(Main.path));
        jFileChooser1.setFileFilter(f);
        jFileChooser1.setDialogType(JFileChooser.OPEN_DIALOG);
        jFileChooser1.setMultiSelectionEnabled(false);
        jFileChooser1.setDialogTitle("Seleccionar Firmware - RobotCode");
        returnVal = jFileChooser1.showOpenDialog(c);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            fl = jFileChooser1.getSelectedFile();
            System.out.println("You chose to open this file: " +fl.getAbsolutePath());
        }
        try{
        	// Firmware download only works through the NXC command line. Any failure, including a
        	// cancelled dialog, is printed and not rethrown.
        	LineaComandoNXC lComandoNXC=(LineaComandoNXC)InterfaceLineaComando.getiLineaComando();
            lComandoNXC.downloadFirmware(fl.getAbsolutePath());
        }catch(Exception e)
        {
        	System.out.println(e.getMessage());
        }
        return fl;
	}
}
