package VelleTix.Access2csv;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public class Access2CSV
{
    public static void main(String args[])
    {
        ConexioODBC cancer = null;
        try
        {
            //Comprobación de argumentos.
            if (args.length != 3)
            {
                // Exactly three arguments are required. Otherwise the usage line is printed and
                // the program ends with status 0.
                System.out.println("USAGE: java Main SOURCE DESTINATION CAPCALERES");
                System.exit(0);
            }

            //Se leen y guardan los parametros en sus variables respectivas.
            String src = args[0],dest = args[1],capcaleres = args[2];

            //Se comprueba que el nombre pasado como destino no sea de un directorio.
            File check = new File(dest);
            if (check.isDirectory())
            {
                throw new IOException("[ERROR]> El fitxer de sortida es un directori.");
            }

            if (check.exists())
            {
                System.out.println("[WARNING]> El fitxer de sortida ja existeix.");
                System.out.println("         > Sobreescriure? [s/n]");
                // Only the first byte typed counts; the rest of the line is skipped. Any answer
                // other than 's' ends the program and leaves the existing file untouched.
                char caracter = (char) System.in.read();
                for (int c = caracter; c != '\n' && c != -1; c = System.in.read()) { }
                // the file is deleted below, only when the new one is written
                if (caracter != 's')
                {
                    System.exit(0);
                }
            }

            for (int i = 0; i < args.length; i++)
            {
                System.out.println(args[i]);
            }

            //Se crea la conexion con la base con los parametros que se recibieron
            //al ejecutar el programa.
            cancer = new ConexioODBC(src);
            // The connection must be open before MostraInformacio and the calls that write the
            // output.
            cancer.CreaConexion();

            //Si todo va bien se procede a mostrar algo de informacion de la base de datos
            System.out.println();
            cancer.MostraInformacio();
            System.out.println();
            System.out.println("Continuar? [s/n]");
            char caracter = (char) System.in.read();

            if (caracter == 's')
            {
                //Se crea el archivo de salida con los datos de la base de datos.
                check.delete();
                PrintStream salida = new PrintStream(new FileOutputStream(dest),false,"ISO-8859-1");
                // These calls share salida and run in this order: description, IDs, types,
                // weights, then CSV data. Reordering them changes the layout of the file. salida
                // uses ISO-8859-1 without autoflush, so the close below is what writes any
                // buffered text.
                try
                {
                    cancer.CreaMacroDescripcio(salida, capcaleres, 2);
                    cancer.CreaMacroID(salida, 2);
                    cancer.CreaMacroTipus(salida, 2);
                    cancer.CrearPesos(salida, dest);
                    cancer.CreaMacroCSV(salida, 2);
                    System.out.println();
                }
                finally
                {
                    salida.close();
                }

            }

            //Se cierra la conexion con la base de datos.
            cancer.CierraConexion();

        }
        catch (Exception e)
        {
            // Any failure is printed instead of rethrown. The connection is closed only if it was
            // created.
            System.out.println("ERROR::" + e.getClass() + " - " + e.getMessage());
            if (cancer != null)
            {
                cancer.CierraConexion();
            }
        }

    }

}
