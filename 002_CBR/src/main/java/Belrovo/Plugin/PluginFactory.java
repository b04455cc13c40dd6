package Belrovo.Plugin;

import java.io.IOException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Classe especific de Factory dels postPlugin, es encarregada de la generacio dels diferents tipus de objectes PostPlugin.
 */
public class PluginFactory {
    /**
     * Metode constructor del PluginFactory.
     */
    public void PluginFactory(){
    }

    /**
     * Metode que retorna els Plugins del *.jar que cridem des del main
     * @param jar
     * @return
     * @throws IOException
     */
    public PostPlugin [] PluginFactAll(String jar) throws IOException, ClassNotFoundException, InstantiationException, IllegalAccessException{

        JarFile dir = new JarFile(jar);
        dir.entries();
        int compt = 0;
        // The first pass only counts matches, so that the arrays below can be sized exactly.
        Enumeration<JarEntry> en = dir.entries();
        while(en.hasMoreElements()){
            JarEntry aux = en.nextElement();
            // Keeps classes named PostPlugin followed by a suffix. It leaves out PostPlugin's
            // inner classes ($), the abstract base itself (PostPlugin.class) and source files.
            if (aux.toString().startsWith("Belrovo/Plugin/PostPlugin") && !aux.toString().startsWith("Belrovo/Plugin/PostPlugin$") && !aux.toString().startsWith("Belrovo/Plugin/PostPlugin.") && !aux.toString().endsWith(".java")){
                compt++;
            }
        }

        JarEntry [] je = new JarEntry[compt];
        String [] classes = new String[compt];
        PostPlugin [] pp = new PostPlugin[compt];
        compt = 0;
        Enumeration<JarEntry> en1 = dir.entries();
        while(en1.hasMoreElements()){
            JarEntry aux = en1.nextElement();
            if (aux.toString().startsWith("Belrovo/Plugin/PostPlugin") && !aux.toString().startsWith("Belrovo/Plugin/PostPlugin$") && !aux.toString().startsWith("Belrovo/Plugin/PostPlugin.") && !aux.toString().endsWith(".java")){
                // Turns an entry path into a class name, e.g.
                // "Belrovo/Plugin/PostPluginNK.class" becomes
                // "Belrovo.Plugin.PostPluginNK".
                classes[compt] = aux.toString().replace('/','.');
                classes[compt] = classes[compt].replaceAll(".class","");
                compt++;
            }
        }
        dir.close();
        // The jar must be on the system class path, or loadClass cannot find the names listed from
        // it.
        ClassLoader c = ClassLoader.getSystemClassLoader();
        /** Recorre totes les classes **/
        for (int i = 0; i < classes.length; i++) {
            System.out.println(classes[i] + " loaded");
            Class cl = c.loadClass(classes[i]);
            // Each matching class needs a public no-argument constructor and must extend
            // PostPlugin, or this throws.
            pp[i] =(PostPlugin)cl.newInstance();
        }
        return pp;
    }

    /**
     * Metode en que a partir del tipus escollit, retornarà un tipus de PostPlugin o a un altre segons tipus1 i tipus2
     * @param tipus1
     * @param tipus2
     * @return
     * @throws IOException
     */
    public PostPlugin PluginFact(String tipus1, String tipus2) throws IOException{
        PostPlugin pp = null;
        System.out.println("Tipus = " + tipus1);

        // tipus2 is tested first, so a ReuseMajoriaK prefix picks PostPluginRes whatever tipus1
        // is.
        if (tipus2.startsWith("ReuseMajoriaK")) {
            pp = new PostPluginRes();
        }else if(!tipus1.startsWith("SeleccioThreshold")){
            System.out.println("Combinat!");

            pp = new PluginCombinat();
        }
        // Returns null when tipus1 starts with SeleccioThreshold and tipus2 does not start with
        // ReuseMajoriaK.
        return pp;
    }
}
