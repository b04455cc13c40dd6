/*
 * Reads and writes a MatriuDistancies using Java object serialization. llegirDistancies checks the
 * path, then reads one object through an ObjectInputStream whose resolveClass turns away any class
 * name that classePermesa rejects. guardarDistancies adds .bin when it is missing, refuses an
 * existing file or directory, and writes the object.
 */
package VelleTix;

import CBR.Models.Resultats.MatriuDistancies;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;

public class BIN {


    public static MatriuDistancies llegirDistancies(String path) throws IOException {
        FileInputStream fis = null;
        ObjectInputStream in = null;
        File file = new File(path);

        if (file.isDirectory())
        {
            throw new IOException("[ERROR]> File " + path + ": is a directory.");
        }
        if (!file.exists())
        {
            throw new IOException("[ERROR]> File " + path + ": does not exist.");
        }
        try {
            fis = new FileInputStream(path);
            in = new ObjectInputStream(fis) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc)
                        throws IOException, ClassNotFoundException {
                    // Each class descriptor in the stream passes through here before its class is
                    // loaded. A name that is not allowed stops the read with
                    // InvalidClassException, which leaves the method as an IOException.
                    if (!classePermesa(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "classe no permesa");
                    }
                    return super.resolveClass(desc);
                }
            };
            return (MatriuDistancies) in.readObject();
        } catch (ClassNotFoundException ex) {

            // ClassNotFoundException is rewrapped as an IOException that keeps the original stack
            // trace, so callers handle a single exception type.
            IOException ioe = new IOException("[ERROR]> Error al carregar la Matriu de Distancies:\n"
                    + "\t" +ex.getMessage());
            ioe.setStackTrace(ex.getStackTrace());
            throw ioe;
        } finally {
            try {
                // Closing the object stream also closes fis. fis is closed on its own only when
                // the ObjectInputStream constructor failed, for example on a bad stream header.
                if (in != null) {
                    in.close();
                } else if (fis != null) {
                    fis.close();
                }
            } catch (IOException ignored) {
            }
        }

    }

    private static boolean classePermesa(String nom) {
        String n = nom;
        // Array names are reduced to their element type. "[[D" becomes "D", a one-letter primitive
        // code, and is accepted. "[Ljava.lang.String;" becomes "java.lang.String" and is then
        // checked against the prefixes below.
        if (n.startsWith("[")) {
            while (n.startsWith("[")) n = n.substring(1);
            if (n.length() == 1) return true;
            if (n.startsWith("L") && n.endsWith(";")) n = n.substring(1, n.length() - 1);
        }
        return n.startsWith("CBR.") || n.startsWith("java.lang.") || n.startsWith("java.util.");
    }



    public void guardarDistancies(MatriuDistancies matriu,String path)
            throws IOException
    {
        FileOutputStream fos;
        ObjectOutputStream out;
        String directori;

        // A path such as "dist" is written to "dist.bin", and the existence checks use that
        // adjusted name.
        if (!path.endsWith(".bin") )
        {
            directori = path + ".bin";
        }
        else
        {
            directori = path;
        }

        File file_out = new File(directori);
        if (file_out.isDirectory())
        {
            throw new IOException("[ERROR]> File " + directori + ": is a directory.");
        }
        if (file_out.exists())
        {
            throw new IOException("[ERROR]> File " + directori + ": already exists.");
        }

        fos = new FileOutputStream(directori);
        out = new ObjectOutputStream(fos);
        out.writeObject(matriu);
        out.close();
    
    } 


}
