/*
 * Creates post-processing objects, either one picked by method name or one of every matching class
 * listed in a jar. PostFactory maps "Single_Experiment" or "Multiple_Experiment" (case ignored) to
 * a new instance. PostFactoryAll reads the jar's entries twice: once to count the entries it
 * wants, then again to turn their paths into class names. It then loads each name through the
 * system class loader and instantiates it.
 */
package Belrovo.PostTractament;

import java.io.IOException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class PTFactory {

    /**
     * The void return type makes this an ordinary method, not a constructor, so the class keeps
     * its implicit no-argument constructor.
     */
    public void PTFactory()
    {
    }

    public PostTractament PostFactory(String tipus) {
        PostTractament pt=null;
        if (tipus.equalsIgnoreCase("Single_Experiment")){
            pt = new PTSingle_Experiment();
        } else if (tipus.equalsIgnoreCase("Multiple_Experiment")){
            pt = new PTMultiple_Experiment();
        }
        // Null when tipus matches neither name; a null tipus throws at the first equalsIgnoreCase
        // call.
        return pt;
    }

    public PostTractament[] PostFactoryAll(String jar) throws IOException, ClassNotFoundException, InstantiationException, IllegalAccessException {
        
        JarFile dir=new JarFile(jar);
        Enumeration<JarEntry> en= dir.entries();
        int compt=0;
        
        JarEntry aux;
        System.out.println("for");
        Enumeration<JarEntry> en1= dir.entries();
        // The first pass only counts matches, so the three arrays can be sized exactly before the
        // second pass fills them.
        while (en1.hasMoreElements()) {
            aux=en1.nextElement();
            // Keeps entries under the package whose file name starts with "PT", except the factory
            // itself and .java sources.
            if (aux.toString().startsWith("Belrovo/PostTractament/PT") && (!aux.toString().startsWith("Belrovo/PostTractament/PTFactory")) && !aux.toString().endsWith(".java")) {
                compt++;
            }
        }
        JarEntry [] je= new JarEntry[compt];
        String [] classes=new String[compt];
        PostTractament[] pt= new PostTractament[compt];
        // The counter is reset and reused as the write index for the second pass.
        compt=0;
        Enumeration<JarEntry> en2= dir.entries();
        while (en2.hasMoreElements()) {
            aux = en2.nextElement();
            if (aux.toString().startsWith("Belrovo/PostTractament/PT") && (!aux.toString().startsWith("Belrovo/PostTractament/PTFactory")) && !aux.toString().endsWith(".java")) {
                // "Belrovo/PostTractament/PTSingle_Experiment.class" becomes
                // "Belrovo.PostTractament.PTSingle_Experiment".
                classes[compt] = aux.toString().replace('/', '.');
                classes[compt] = classes[compt].replaceAll(".class", "");
                compt++;
            }
        }
        // The jar is closed before loading, so the classes are resolved from the classpath, not
        // read from this file.
        dir.close();
        ClassLoader c= ClassLoader.getSystemClassLoader();
        
        for(int i=0;i<classes.length;i++){
            System.out.println(classes[i]+ " loaded");
            Class cl=c.loadClass(classes[i]);
            // Each class needs an accessible no-argument constructor, and the cast throws
            // ClassCastException for a class that is not a PostTractament.
            pt[i]= (PostTractament) cl.newInstance();
        }
        return pt;
    }
}
