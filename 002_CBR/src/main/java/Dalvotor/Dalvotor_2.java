package Dalvotor;

import java.io.File;
import java.io.IOException;

/**
 * Utilitats de fitxers del navegador de resultats.
 */
public class Dalvotor_2 {

    /**
     * Separador de directoris del sistema.
     */
    public static String SEPARATOR = File.separator;

    public Dalvotor_2() {
    }

    /**
     * Esborra un fitxer o un directori amb tot el seu contingut.
     *
     * @param path Path del fitxer o directori.
     * @throws IOException No s'ha pogut llistar un directori.
     */
    public void delete(String path) throws IOException {
        File f = new File(path);
        if (f.isDirectory()) {
            File[] fills = f.listFiles();
            if (fills == null) {
                throw new IOException("[ERROR]> " + path + ": could not be listed.");
            }
            for (File fill : fills) {
                delete(fill.getPath());
            }
        }
        f.delete();
    }
}
