/*
 * Turns an Access database, opened through the UCanAccess JDBC driver, into the lines of a
 * semicolon-separated export written to a PrintStream. CreaConexion opens the connection and fills
 * two shared lists: the table names and the sorted individual codes. The label, description and
 * type methods each write one line. They walk the same table list, with five lookup tables removed
 * and the rest in reverse name order, so their cells line up column by column. The two history
 * tables repeat their column block n_historials times in every line. CreaMacroCSV then writes one
 * data line per code.
 */
package VelleTix.Access2csv;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Builds the rows of a semicolon-separated export from an Access database: column labels,
 * descriptions, type codes, weights and one data row per individual. CreaConexion must succeed
 * before any Crea* method, because those methods read nom_taules and codis_individu.
 */
public class ConexioODBC {
	
	/**
	 * Prefix of the UCanAccess JDBC URL; CreaConexion rebuilds the full URL from this prefix and
	 * the database path.
	 */
	private String url = "jdbc:ucanaccess://";
    /**
     * Holds the database file path, not a driver class name; it becomes the tail of the URL.
     */
    private String driver;
    private String usr;
    private String pswd;
    private Connection con = null;
    /**
     * Filled by ObteNomTaules with the user table names; each Crea* method works on a copy, so
     * removals there leave this list unchanged.
     */
    private ArrayList<String> nom_taules;
    /**
     * Values of the codigo column of Tabla_principal, sorted by CreaConexion; CreaMacroCSV writes
     * one line per entry in this order.
     */
    private ArrayList<String> codis_individu; 
    
    
    /**
     * Unlike the one-argument constructor, this one does not load the UCanAccess driver class
     * itself.
     */
    public ConexioODBC(String bbdd, String usuario, String contrasenia) {
    	driver = bbdd;
        usr = usuario;
        pswd = contrasenia;        
    }

    /**
     * Uses an empty user name and password and loads the driver class before any connection is
     * tried.
     */
    public ConexioODBC(String bbdd) {
        driver = bbdd;
        usr = "";
        pswd = "";
        loadDriver();
    } 

    
    /**
     * A missing driver class is only reported here, and the failure then shows up in CreaConexion.
     */
    private void loadDriver() {
       try {
    	   Class.forName("net.ucanaccess.jdbc.UcanaccessDriver");
       } catch (ClassNotFoundException e) {
    	   System.out.println(" # Error al carregar el driver UCanAccess");
       }
    }
	
    
    /**
     * bbdd is the database file path, the end of the jdbc:ucanaccess:// URL. On SQLException this
     * returns null and leaves the table and code lists unset. Codes are sorted as strings, so "10"
     * comes before "9".
     */
    public Connection CreaConexion() throws Exception {
    	// The URL is rebuilt from the bare prefix on every call, so calling again does not append
    	// the path twice.
    	url = "jdbc:ucanaccess://" + driver;
    	System.out.println(" # Establint connexio amb: " + driver);
        try {
           con = DriverManager.getConnection(url, usr, pswd);
        } catch (SQLException sqle) {
        	System.out.println(" # No s'ha pogut establir la connexion.");
           return null;
        }
        System.out.println(" # Conexio establerta amb:   " + driver);
        // The lists are filled only after the connection succeeds; an SQLException from these
        // reads propagates with con already open.
        ObteNomTaules();
        ObteCodisIndividu("Tabla_principal");
        Collections.sort(codis_individu);
        return con;
    }
    
  	public boolean CierraConexion() {
  		
  		try {
  			if (con != null) con.close();
  		} catch (SQLException sqle) {
  			System.out.println(" # No s'ha tancat la connexio.");
  			return false;
  		}
    	System.out.println(" # Connexio tancada amb exit. ");
    	return true;
  	}
  	
  	/**
  	 * Reads the same ten metadata values twice, once to print them and once to build the returned
  	 * text with one value per line.
  	 */
  	public String MostraInformacio() throws Exception {
  		String inform;
		if (con == null) {
		  System.out.println(" > No estem conectats a cap BBDD.");
		  inform = " > No estem conectats a cap BBDD.";
		} else {
           DatabaseMetaData info = con.getMetaData();           
           System.out.println(" > Catalog Separator = '" + info.getCatalogSeparator() + "'");
           System.out.println(" > Catalog Term =" + info.getCatalogTerm());
           System.out.println(" > Database Product Name = " + info.getDatabaseProductName());
           System.out.println(" > Version = " + info.getDatabaseProductVersion());
           System.out.println(" > JDBC driver's major version number = " + info.getDriverMajorVersion());
           System.out.println(" > JDBC driver's minor version number = " + info.getDriverMinorVersion());
           System.out.println(" > Name of this JDBC driver = " + info.getDriverName());
           System.out.println(" > Version number of this JDBC = " + info.getDriverVersion());
           System.out.println(" > The major JDBC version number = " + info.getJDBCMajorVersion());
           System.out.println(" > The minor JDBC version number = " + info.getJDBCMinorVersion());
           
           inform = " > Catalog Separator = '" + info.getCatalogSeparator() + "'" + "\n";
           inform = inform + " > Catalog Term =" + info.getCatalogTerm() + "\n";
           inform = inform + " > Database Product Name = " + info.getDatabaseProductName() + "\n";
           inform = inform + " > Version = " + info.getDatabaseProductVersion() + "\n";
           inform = inform + " > JDBC driver's major version number = " + info.getDriverMajorVersion() + "\n";
           inform = inform + " > JDBC driver's minor version number = " + info.getDriverMinorVersion() + "\n";
           inform = inform + " > Name of this JDBC driver = " + info.getDriverName() + "\n";
           inform = inform + " > Version number of this JDBC = " + info.getDriverVersion() + "\n";
           inform = inform + " > The major JDBC version number = " + info.getJDBCMajorVersion() + "\n";
           inform = inform + " > The minor JDBC version number = " + info.getJDBCMinorVersion() + "\n";
		}
		return inform;
  	}
  	
	public ArrayList<String> ObteNomTaules() throws SQLException {
		// The pattern % matches every table name, and the single TABLE type leaves out views and
		// system tables.
		String nomTaules = "%";
		String[] tipus = new String[1];
	    tipus[0] = "TABLE";
		
		DatabaseMetaData dbmd = con.getMetaData();
	    ResultSet tablas = dbmd.getTables(null, null, nomTaules, tipus);
	    // Each call replaces the list instead of adding to the previous one.
	    nom_taules = new ArrayList<String>();
	    while (tablas.next()) {
	       nom_taules.add(tablas.getString(tablas.findColumn("TABLE_NAME")));
	    }
		return nom_taules;
	}
	
	public ArrayList<String> ObteCodisIndividu(String taula) throws SQLException {
		Statement sentencia = con.createStatement();
        ResultSet resultado;
        // Reads the first selected column as text, so numeric codes are stored as strings too.
        resultado = sentencia.executeQuery("SELECT codigo FROM " + taula);
        codis_individu = new ArrayList<String>();
        while(resultado.next()) codis_individu.add(resultado.getString(1));
        return codis_individu;
	}
	
	/**
	 * Runs an unfiltered SELECT only to read the column count from its metadata; closing the
	 * statement in finally also closes its result set.
	 */
	public int ObteNColumnes(String taula) throws SQLException {
		Statement sentencia = con.createStatement();
		try {
        ResultSet resultado;
        resultado = sentencia.executeQuery("SELECT * FROM " + taula);
        ResultSetMetaData info = resultado.getMetaData();
        
        return info.getColumnCount();
		} finally {
			sentencia.close();
		}
	}
	
  	/**
  	 * Writes the column-label line. Each label gets '#' and a running index j shared by all
  	 * tables, so labels stay distinct: a first table of three columns gives #0 to #2, and the next
  	 * table starts at #3. A ';' inside a label becomes ',' so it cannot split the line.
  	 */
  	public void CreaMacroID(PrintStream salida, int n_historials) throws SQLException {
  		boolean primer = true;
  		int j = 0;
        // Removal by value drops only the first equal name and does nothing when a name is absent;
        // the comparison is case-sensitive.
        ArrayList<String> taules = new ArrayList<String>(nom_taules);
        taules.remove("Tipo_tumor");
        taules.remove("Tipo_de_familia");
        taules.remove("Provinci");
        taules.remove("Parentesco");
        taules.remove("Papadron");

        // Sorting and then reversing gives descending name order. CreaMacroTipus and CreaMacroCSV
        // take the same steps, so their cells fall under these labels.
        Collections.sort(taules);
        Collections.reverse(taules);
        // One Statement serves every table; executing the next query closes the previous result
        // set.
        Statement sentencia = con.createStatement();
        for(String taula : taules) {
        	String query = new String("SELECT * FROM " + taula);
        	try {
               ResultSet resultado = sentencia.executeQuery(query);
               ResultSetMetaData info = resultado.getMetaData();
               int num_columnes = info.getColumnCount();

               // the history tables take n_historials repeated blocks of columns
               if (
            		   taula.equalsIgnoreCase("Historia_de_la_enfermedad_neoplasica_de_ovario") ||
            		   taula.equalsIgnoreCase("Historia_de_la_enfermedad_neoplasica_de_mama")
               ) {
            	   // Each copy of the block gets new indexes: with n_historials 2 and a
            	   // four-column table, this adds eight labels, numbered on from j.
            	   for(int k = 0; k < n_historials; k++){
                   for (int i = 1; i <= num_columnes; i++) {
                	   salida.print(";" + info.getColumnLabel(i).replace(';',',') + "#" + j);
                	   j ++;
                   }
            	   }
               } else {
            	   for (int i = 1; i <= num_columnes; i++) {
            		   if (primer) {
            			   salida.print(info.getColumnLabel(i).replace(';',',') + "#" + j);
            			   j ++;
            			   primer = false;
            		   }else {
            			   salida.print(";" + info.getColumnLabel(i).replace(';',',') + "#" + j);
            			   j ++;
            		   }
            	   }
               }
        	}catch(Exception e) {
        		// A failing table is reported and skipped, so its labels are left out of the line.
        		System.out.println("[ERROR]: Impossible crear capcalera a " + taula);
        	}
 
        }
        sentencia.close();
        salida.println();
   	}
  	
  	/**
  	 * Writes the description line from LectorXSL, which reads <table>.xsl files in directori. One
  	 * description can hold several ';'-separated fields, one per column. Tabla_principal is taken
  	 * out of the loop and its description comes first. History descriptions are repeated
  	 * n_historials times. The line is built in memory, so a failed .xsl read propagates before
  	 * anything is printed.
  	 */
  	public void CreaMacroDescripcio(PrintStream salida, String directori, int n_historials)throws Exception {
        LectorCapcaleres descripcions = new LectorXSL(directori);
  		boolean primer = true;
        ArrayList<String> taules = new ArrayList<String>(nom_taules);
        taules.remove("Tipo_tumor");
        taules.remove("Tipo_de_familia");
        taules.remove("Provinci");
        taules.remove("Parentesco");
        taules.remove("Papadron");
        taules.remove("Tabla_principal");
        
        Collections.sort(taules);
        Collections.reverse(taules);
        String descripcio = descripcions.CercaCapcalera("Tabla_principal");
        for(String taula : taules) {
        	if (
        		 taula.equalsIgnoreCase("Historia_de_la_enfermedad_neoplasica_de_ovario") ||
        		 taula.equalsIgnoreCase("Historia_de_la_enfermedad_neoplasica_de_mama")
        	) {
        		
        		for(int k = 0; k < n_historials; k++){
        			descripcio = descripcio + (";" + descripcions.CercaCapcalera(taula));
        		}
        	} else {
        		descripcio = descripcio + (";" + descripcions.CercaCapcalera(taula));
        	}
        }
        salida.print(descripcio);
        salida.println();
        
   	}
  	
  	/**
  	 * Writes a weights line with one 1 per field in the first line of file_in, which is read as
  	 * ISO-8859-1. String.split drops trailing empty fields: "a;b;c" gives 1;1;1, "a;b;;" gives
  	 * 1;1, and ";;" gives an empty array, which the total > 0 check turns into an empty line.
  	 */
  	public void CrearPesos(PrintStream salida, String file_in)throws Exception {
  		FileInputStream flux = new FileInputStream(file_in);
		InputStreamReader lector = new InputStreamReader(flux, "ISO-8859-1");
        BufferedReader entrada = new BufferedReader(lector);
        int total;
        try {
            total = entrada.readLine().split(";").length;
        } finally {
            // Only the first line is needed, so the reader is closed straight after, even when
            // reading fails.
            entrada.close();
        }
        
        if(total > 0) salida.print("1");
        for(int k = 1; k < total; k++){
        	salida.print(";1");
        }
        
        salida.println();
   	}
  	
  	/**
  	 * Writes the type-code line, one code per column, with the same table order and history
  	 * repetition as CreaMacroID.
  	 */
  	public void CreaMacroTipus(PrintStream salida, int n_historials) throws SQLException {
  		boolean primer = true;
  		
        ArrayList<String> taules = new ArrayList<String>(nom_taules);
        taules.remove("Tipo_tumor");
        taules.remove("Tipo_de_familia");
        taules.remove("Provinci");
        taules.remove("Parentesco");
        taules.remove("Papadron");
        
        Collections.sort(taules);
        Collections.reverse(taules);
        Statement sentencia = con.createStatement();
        for(String taula : taules) {
        	String query = new String("SELECT * FROM " + taula);
        	try {
               ResultSet resultado = sentencia.executeQuery(query);
               ResultSetMetaData info = resultado.getMetaData();
               int num_columnes = info.getColumnCount();
               
               // 1 = numeric, 2 = text, 3 = date
               if (
                  		   taula.equalsIgnoreCase("Historia_de_la_enfermedad_neoplasica_de_ovario") ||
                  		   taula.equalsIgnoreCase("Historia_de_la_enfermedad_neoplasica_de_mama")
                     ) {
               	   for(int k = 0; k < n_historials; k++){
                      for (int i = 1; i <= num_columnes; i++) {
                    	  // Only the exact type names VARCHAR and TIMESTAMP, in any case, map to 2
                    	  // and 3. Every other type counts as 1.
                    	  if (info.getColumnTypeName(i).equalsIgnoreCase("VARCHAR")) {
                              salida.print(";2");                    
                           } else if (info.getColumnTypeName(i).equalsIgnoreCase("TIMESTAMP")) {                                 
                              salida.print(";3");
                           } else {
                              salida.print(";1");
                           }                   	   
                      }
                  	   }
               } else {
               
	               for (int i = 1; i <= num_columnes; i++) {
	                  int escriu;
	                  // Same mapping as the history branch; primer keeps the line's first code
	                  // free of a leading ';'.
	                  if (info.getColumnTypeName(i).equalsIgnoreCase("VARCHAR")) {
	                     escriu = 2;                    
	                  } else if (info.getColumnTypeName(i).equalsIgnoreCase("TIMESTAMP")) {                                 
	                     escriu = 3;
	                  } else {
	                     escriu = 1;
	                  }
	                  if(primer){
	                	  salida.print(escriu);
	                	  primer = false;
	                  }else {
	                	  salida.print(";" + escriu);	
	                  }
	               
	               }
               }
        	}catch(Exception e) {
        		// As in CreaMacroID, a failing table is reported and its codes are left out of the
        		// line.
        		System.out.println("[ERROR]> Impossible crear tipus a " + taula);
        	}
 
        }
        sentencia.close();
        salida.println();     
  	}
  	
  	/**
  	 * Writes one data line per individual code. For each table, a PreparedStatement selects the
  	 * rows whose Codigo equals the code. A plain table contributes its first matching row, or one
  	 * ';' per column when none match. A history table contributes every matching row, then empty
  	 * blocks up to n_historials.
  	 */
  	public void CreaMacroCSV(PrintStream salida, int n_historials)throws SQLException{
		// Progress percentage with at least three integer digits and one decimal: code 1 of 8
		// prints 012.5.
		DecimalFormat format = new DecimalFormat("000.0");
		int n_individus = codis_individu.size();
		
  		ArrayList<String> taules = new ArrayList<String>(nom_taules);
        taules.remove("Tipo_tumor");
        taules.remove("Tipo_de_familia");
        taules.remove("Provinci");
        taules.remove("Parentesco");
        taules.remove("Papadron");
        
  		Collections.sort(taules);
        Collections.reverse(taules);
        
        int j = 0;
        
        for(String individu : codis_individu){
        j ++;
        System.out.println("[" + format.format((float)(j * 100) / (float)n_individus) + "%]> Creando al individuo: " + individu);
            // primer is reset for each individual, so every data line starts without a leading
            // ';'.
            boolean primer = true;
            for(String taula : taules){
               PreparedStatement consulta = null;
               try{
                  consulta = con.prepareStatement("SELECT * FROM " + taula + " WHERE Codigo = ?");
                  consulta.setString(1, individu);
                  ResultSet resultado = consulta.executeQuery();
                  ResultSetMetaData info = resultado.getMetaData();
                  // The column count comes from a separate unfiltered query on the same table,
                  // while the column types still come from this result's metadata.
                  int num_columnes = ObteNColumnes(taula);
                  
                  if (
                     taula.equalsIgnoreCase("Historia_de_la_enfermedad_neoplasica_de_ovario") ||
                     taula.equalsIgnoreCase("Historia_de_la_enfermedad_neoplasica_de_mama")
                  ) {
                     int k = 0;
                     while(resultado.next()){
                    	 k++;
                        for(int i = 1; i <= num_columnes; i++){
                           // Null or the literal text "null" becomes an empty cell. Other values
                           // are trimmed and ';' becomes ',', so a value cannot split into two
                           // cells. A Yes/No value is written 1/0.
                           String cela = info.getColumnType(i) == Types.BOOLEAN ? (resultado.getBoolean(i) ? "1" : "0") : resultado.getString(i);
                           if(cela == null) {
                              cela = "";
                           } else {
                              if(cela.equalsIgnoreCase("null")){
                                 cela = ""; 
                              } else { 
                         		 cela = new String(cela.trim().replace(';',','));          
                              }
                           }
                           if(primer) {
                        	   salida.print(cela);
                        	   primer = false;
                           } else {
                        	   salida.print(";" + cela);
                           }
                        }
                     }
                     // pad missing histories with empty columns
                     while(k < n_historials){
                    	 k++;
                    	 for(int i = 0; i < num_columnes; i++){
                    		 salida.print(";");
                    	 }
                     }
                  } else {
                      // Only the first matching row is read; later rows with the same code are not
                      // written.
                      if(resultado.next()){
                          for(int i = 1; i <= num_columnes; i++){
                             // Same cell cleaning as in the history branch. getBoolean returns
                             // false for SQL NULL, so a null Yes/No value prints 0, not an empty
                             // cell.
                             String cela = info.getColumnType(i) == Types.BOOLEAN ? (resultado.getBoolean(i) ? "1" : "0") : resultado.getString(i);
                             if(cela == null) { 
                            	 cela = "";         
                             } else { 
                                if(cela.equalsIgnoreCase("null")){
                                   cela = ""; 
                                } else { 
                           		   cela = new String(cela.trim().replace(';',','));       
                                }
                             }
                             if(primer) {
                             	salida.print(cela);
                             	primer = false;
                             } else {
                            	salida.print(";" + cela);
                            	
                             }
                          }
                      } else {
                      	 // With no matching row, one separator per column keeps the following
                      	 // cells in their columns.
                      	 for(int i = 0; i < num_columnes; i++){
                      		 salida.print(";");
                      	 }
                      }
                  }
                  consulta.close();
                  
               } catch (Exception e){
                  // The failure is reported with the table and the code, and the loop goes on, so
                  // this line lacks that table's cells.
                  System.out.println("[ERROR]: " + taula + " con " + individu);
                  System.out.println("\t\t" + e.getClass() + ":-" + e.getMessage());
               } finally {
                  // This close also runs when the query fails; closing an already closed statement
                  // has no effect in JDBC.
                  if (consulta != null) try { consulta.close(); } catch (SQLException ce) { }
               }
               
            }
            // Ends the individual's line after all tables have been written.
            salida.println();
         }
  	}
  	
}
