/*
 * Supplies header text for a table by reading the bold field names from a <table>.xsl file, in a
 * directory that the constructor checks. CercaCapcalera is the only public lookup not marked
 * deprecated, and ConexioODBC uses it for its description line. The deprecated methods split a
 * dump.sql in the same directory into one file per table under DataSet: first line the header,
 * second the type codes, then the data. The Retorna* readers give back those lines in that order,
 * and CercaTipus reads type codes from per-table schema.ini files.
 */
package VelleTix.Access2csv;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;

public class LectorXSL implements LectorCapcaleres {

	
	/**
	 * Directory holding the .xsl files; every path is built by appending to it with '//'
	 * separators.
	 */
	private String DirEntrada;
	

    /**
     * Fails early with IOException when the path is missing or is not a directory, so later
     * lookups can build paths under it.
     */
    public LectorXSL(String directori)throws IOException {
        File fIN = new File(directori);
        
        if (!fIN.exists()) throw new IOException("[ERROR]> Directori d'entrada .xsl no existeix.");
        if (!fIN.isDirectory()) throw new IOException("[ERROR]> Directori d'entrada .xsl no es un directori.");

        DirEntrada = directori;
    }
    
    
    /**
     * Reads dump.sql line by line. Each CREATE TABLE line opens a new DataSet file and writes the
     * .xsl header and then a type-code line built from the column definitions. Each INSERT INTO
     * line that follows becomes one ';'-separated data line in the current file.
     */
    @Deprecated
    public void DesmontaTablas(){
        try{
           File temp = null;
           PrintStream salida = null;
        
           String tipo_datos = null;
           boolean FinDatos;
           
           File directorio = new File(DirEntrada + "//DataSet");
           if(!(directorio.exists() && directorio.isDirectory())){
              if(!directorio.mkdir()) throw new FileNotFoundException("No se ha podido crear el directorio DataSet");
           }        
           
           File fIN = new File(DirEntrada + "//dump.sql");
           BufferedReader entrada = new BufferedReader(new FileReader(fIN));
        
           String linia;
           boolean salir = false;
           
           System.out.println("# Creando");
           while(!salir){
              linia = entrada.readLine();
              if(linia == null) {
                 salir = true;
              } else {
                 if(linia.startsWith("CREATE TABLE")){
                    // Index 14 is just past "CREATE TABLE `", so the name runs to the next
                    // backtick: "CREATE TABLE `Pacient` (" gives Pacient.
                    int i = 14;
                    while((i < linia.length()) && (('`') != linia.charAt(i))) i++;
                     
                    temp = new File(DirEntrada + "//DataSet//" + linia.substring(14,i));
                    temp.createNewFile();                       
                    // The previous table's output is closed before this table's file is opened.
                    if(salida != null) salida.close();
                    salida = new PrintStream(new FileOutputStream(temp), false, "ISO-8859-1");
                    tipo_datos = null;
                           
                    System.out.println("\t- " + linia.substring(14,i));
                    salida.println(CercaCapcalera(linia.substring(14,i)));
                    FinDatos = false;
                    while(!FinDatos){
                       linia = entrada.readLine();
                       if(linia == null) {
                         FinDatos = true;
                         salir = true;
                       } else {
                           // Column lines start with two spaces and a backtick, and the first
                           // other line ends the list. Splitting "`edat` int(11)," on backticks
                           // puts the type in element 2. The contains checks are case-sensitive,
                           // so only upper-case CHAR or DATE give 2 or 3, and DATE also matches
                           // DATETIME.
                           if(linia.startsWith("  `")) {
                              String[] tipoVar = linia.trim().split("`");
                              if (tipoVar[2].trim().contains("CHAR")){
                                 if(tipo_datos == null) {
                                    tipo_datos = "2";
                                 }else {
                                    tipo_datos += ";2";
                                 }
                              } else if(tipoVar[2].trim().contains("DATE")) {
                                 if(tipo_datos == null){
                                    tipo_datos = "3";
                                 }else{
                                    tipo_datos += ";3";
                                 }
                              } else {
                                 if (tipo_datos == null){
                                    tipo_datos = "1";
                                 }else {
                                    tipo_datos += ";1";
                                 }
                              }
                           } else { 
                           FinDatos = true;
                           }
                        }
                    }
                    
                    salida.println(tipo_datos);
                    
                 } else if (linia.startsWith("INSERT INTO ")) {
                    // The text after "VALUES " loses its first character and its last two, then ",
                    // " separates the fields: "VALUES (1, 'a', 2);" gives 1;'a';2. Quotes are
                    // kept, and commas left inside later fields become spaces.
                    String[] datos = linia.split("VALUES ");
                    linia = datos[1].substring( 1 , datos[1].length() - 2);
                    datos = linia.split(", ");
                    salida.print(datos[0].trim());
                    for(int i = 1; i < datos.length; i++) salida.print(";" + datos[i].trim().replace(",", " "));
                    salida.println();
                 }
              }
           }
           salida.close();
           entrada.close();
        } catch (Exception e) {
           System.out.println("ERROR::LectorXSL:" + e.getMessage());
        }
      }       

	/**
	 * Joins the field names of <tabla>.xsl with ';'. It throws IOException when the file is
	 * missing, is a directory or cannot be read, and throws Exception when the title differs from
	 * tabla, ignoring case.
	 */
	@Override
	public String CercaCapcalera(String tabla)throws Exception {
	   String tipo_datos = null;
	   String[] datos = null;
	   String linia = null;
	   File f_datos = new File(DirEntrada + "//" + tabla + ".xsl");
	   if((f_datos.exists()) && (!f_datos.isDirectory()) && f_datos.canRead()){
	      BufferedReader entrada = new BufferedReader(new FileReader(f_datos));
	      try {
	      boolean salir = false;
	      
	      // the .xsl is read by its fixed indentation: title at 4 tabs, field names at 9
	      while(!salir){
	         linia = entrada.readLine();
	         if(linia == null) {
	         	salir = true;
	         } else {
	            if(linia.startsWith("\t\t\t\t<title>")) {
	            // The text between the first '>' and the next '<' is the title, which must equal
	            // the table name, ignoring case.
	            datos = linia.split(">");
	            datos = datos[1].split("<");
	               if(tabla.equalsIgnoreCase(datos[0])){
	               } else {
	               throw new Exception("El contenido del fichero " + tabla + ".xsl no corresponde (" + datos[0] + ").");
	               }
	            } else if (linia.startsWith("\t\t\t\t\t\t\t\t\t<strong>")) {
	               // Same extraction for a field name: nine tabs then "<strong> Edad </strong>"
	               // gives Edad after trimming. A ';' becomes ',' so the name stays one field.
	               datos = linia.split(">");
	               datos = datos[1].split("<");
	               if(tipo_datos == null){
	                  tipo_datos = datos[0].trim().replace(';',',');
	               } else {
	                  tipo_datos += ";" + datos[0].trim().replace(';',',');
	               }
	            }
	         }
	      }
	      // The joined text is encoded with the platform default charset, and those bytes are
	      // decoded as UTF-8.
	      return new String(tipo_datos.getBytes(),"UTF8");
	      } finally {
	         entrada.close();
	      }
	   } else {
	      throw new IOException("Fichero " + tabla + ".xsl no valido o no existe.");
	   }
	} 
	
    /**
     * Builds a type-code line from <tabla>/schema.ini. For each line that starts with Col and has
     * a second space-separated word, that word gives 2 if it starts with char, 3 if it starts with
     * date (ignoring case), and 1 otherwise. Reading stops at the first empty line or at end of
     * file, and the result is null when no such line appears.
     */
    @Deprecated
	private String CercaTipus(String tabla)throws Exception {
	   String tipo_datos = null;
	   String linia = null;
	   File f_datos = new File(DirEntrada + "//" + tabla + "//" + "schema.ini");
	   
	   if((f_datos.exists()) && (!f_datos.isDirectory()) && f_datos.canRead()){
	      BufferedReader entrada = new BufferedReader(new FileReader(f_datos));
	      
	      linia = new String(entrada.readLine().getBytes(),"UTF8");
	      
	      while((linia != null) && (!linia.equals(""))){	        	 
	         if((linia.startsWith("Col"))&&(linia.split(" ").length > 1)) {
	            if(tipo_datos == null) {
	               if(linia.split(" ")[1].trim().toLowerCase().startsWith("char")) {
	                  tipo_datos = "2";                        
	               } else if(linia.split(" ")[1].trim().toLowerCase().startsWith("date")) {                                 
	                  tipo_datos = "3";
	               } else {
	                  tipo_datos = "1";
	               }
	            }else {                     
	               if(linia.split(" ")[1].trim().toLowerCase().startsWith("char")) {
	                  tipo_datos += ";2";                         
	               } else if(linia.split(" ")[1].trim().toLowerCase().startsWith("date")) {
	                  tipo_datos += ";3";
	               } else {
	                  tipo_datos +=";1";
	               }
	            }
	         }
	         linia = entrada.readLine();
	         if(linia != null) linia = new String(linia.getBytes(),"UTF8");
	      }                
	   } else {
	      throw new IOException("Fichero " + tabla + "//schema.ini no valido o no existe.");
	   }
	   return tipo_datos;
	}
	
	/**
	 * Returns the first line of DataSet/<tabla>, the header that DesmontaTablas writes.
	 */
	@Deprecated
    private String RetornaCabecera(String tabla)throws Exception {
        File archivo = new File(DirEntrada+"//DataSet//"+tabla);
        BufferedReader entrada = new BufferedReader(new FileReader(archivo));
        return entrada.readLine();
    }
    
	/**
	 * Skips the header and returns the second line, the type codes.
	 */
	@Deprecated
	private String RetornaTipos(String tabla)throws Exception {
        File archivo = new File(DirEntrada+"//DataSet//"+tabla);
        BufferedReader entrada = new BufferedReader(new FileReader(archivo));
        entrada.readLine();
        return entrada.readLine();
    }
    
	/**
	 * Returns a reader already past the header and type lines, so its next readLine gives the
	 * first data row; the caller must close it.
	 */
	@Deprecated
    private BufferedReader RetornaPunteroADatos(String tabla)throws Exception {
        File archivo = new File(DirEntrada+"//DataSet//"+tabla);
        BufferedReader entrada = new BufferedReader(new FileReader(archivo));
        entrada.readLine();
        entrada.readLine();
        return entrada;
    }

}
