package frontend;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.util.Properties;

/**
 *
 * Es una classe pensada per guardar las properties de l'aplicacio d'una manera global a disc,
 * en un fitxer de configuracio XML situat al costat del programa.
 *
 * Interectuar-hi:
 * - putPropertie(key,value)
 * - getPropertie(key)
 *
 *
 */
public class GlobalAppProperties {

    private static Properties properties;
    private static GlobalAppProperties instance = null;

    private GlobalAppProperties() {

        // carreguem el fitxer de disc si existia
        File f = getConfFile();

        // Created even with no file, so a missing key reads as null rather than failing.
        properties = new Properties();

        // si existeix carregarem amb el FileInputStream
        if (f.exists()) {
            try {

                // A failed load leaves whatever was read, possibly nothing, and the program
                // continues.
                properties.loadFromXML(new FileInputStream(f));

            } catch (IOException ioe) {

                System.err.println("Configuration file could not be loaded.");
                ioe.printStackTrace();
            }
        }
    }

    public static GlobalAppProperties getInstance() {
        // Created on first use, and later calls share the same properties.
        if (instance == null) {
            instance = new GlobalAppProperties();
        }
        return instance;
    }

    public static String getMainPath() {

        // obtenim la ubicacio del codi de l'aplicacio
        Class cls = frontend.FrontEndApp.class;
        ProtectionDomain domain = cls.getProtectionDomain();
        CodeSource source = domain.getCodeSource();
        URL url = source.getLocation();
        // Only "%20" is decoded, and the "file:/" prefix is stripped on Windows, e.g.
        // "file:/C:/app/classes/" becomes "C:/app/classes/"; elsewhere only "file:" goes, so
        // "file:/opt/app/classes/" stays absolute. Other percent escapes remain.
        String path = url.toString().replace("%20", " ").replace(File.separatorChar == '/' ? "file:" : "file:/", "");

        return path;
    }

    /**
     * Posa al mon de las properties un valor amb la key desejada i ho desa a disc.
     * 
     * @param key
     * 	Etiqueta de les properties.
     * @param value
     *      El valor a desar.
     * */
    public static void putPropertie(String key, String value) {
        // Ensures the static properties exist; every put rewrites the whole file.
        getInstance();
        properties.setProperty(key, value);

        File f = getConfFile();

        try (FileOutputStream out = new FileOutputStream(f)) {

            properties.storeToXML(out, null);

        } catch (IOException ioe) {

            System.err.println("New configuration could not be stored.");
            ioe.printStackTrace();
        }
    }

    /** Treu del mon de properties el valor corresponent a la key especificada.
     * @param key
     * 	Etiqueta del camp o value corresponent
     * @return
     *      El valor corresponent a la key demanada
     * */
    public static String getPropertie(String key) {
        getInstance();
        return properties.getProperty(key);
    }

    public static File getConfFile() {

        // obtenim el path al programa principal
        String confPath = getMainPath();
        if (confPath.endsWith("classes/")) {
            // netejem el nom del directori classes
            confPath = confPath.substring(0, confPath.length() - 8);
        } else if (confPath.toLowerCase().endsWith(".jar")) {

            // si estem en Jar hem de treure el nom-del-jar.jar i retornar solament el directori contenidor
            int i;
            // Scans back to the last '/' and keeps it, so "C:/app/x.jar" becomes "C:/app/". This
            // needs a '/' in the path.
            for (i = confPath.length() - 1; confPath.charAt(i) != '/'; i--);
            confPath = confPath.substring(0, i + 1);
        }

        // Every branch leaves confPath ending in '/', so the name joins directly.
        confPath += "config.conf";

        System.out.println(confPath);
        return new File(confPath);
    }
}
