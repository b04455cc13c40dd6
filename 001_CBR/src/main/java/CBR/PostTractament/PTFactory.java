/*
 * Creates post-processing steps in one of two ways. The first maps the names Batch and
 * CrossValidation to their classes. The second scans CBRCancer.jar in the execution directory
 * stored in user preferences and instantiates each class under CBR/PostTractament whose entry name
 * starts with PT, except PTFactory. That scan walks the jar entries twice: once to count matches
 * and size the arrays, then to collect the class names in the same order.
 */
package CBR.PostTractament;

import Visual.ConfFitConf;

import java.io.IOException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.prefs.Preferences;

/**
 * La classe PTFactory s'encarregara d'instanciar les diferents classes de PostTractament requerides.
 */
public class PTFactory {
    private Preferences _prefs;
	
    /**
     * A void return type makes this an ordinary method, not a constructor; instances come from the
     * implicit no-argument constructor.
     */
    public void PTFactory(){
    }
    
    /**
     * Any other name gives null.
     */
    public PostTractament  PostFactory(String tipus)  {
        PostTractament  pt=null;
        if (tipus.equalsIgnoreCase("Batch")){
            pt = new PTBatch();
        }
        if(tipus.equalsIgnoreCase("CrossValidation")){
            pt = new PTCrossVal();
        }
        return pt;
	}
    
    public PostTractament  [] PostFactory() throws IOException, ClassNotFoundException, InstantiationException, IllegalAccessException  {
        JarFile dir;
        
        ConfFitConf a = new ConfFitConf();
        // The node is the one for ConfFitConf's package, so the execution directory must have been
        // saved under that node.
        _prefs   = Preferences.userNodeForPackage(a.getClass());
        
        dir = new JarFile (_prefs.get("Directori_Execucio", "")+"/CBRCancer.jar");
        try {
        Enumeration e;
        e = dir.entries();
        int cont=0;
        System.out.println("for");
        for (Enumeration<JarEntry> en = e; en.hasMoreElements(); ) {
            JarEntry aux = en.nextElement();

            // The PT prefix leaves out PostTractament.class itself, whose name continues with o
            // after the P, and the .java test skips source entries stored in the jar.
            if ((aux.toString().startsWith("CBR/PostTractament/PT"))&&!(aux.toString().startsWith("CBR/PostTractament/PTFactory"))){
                if(!aux.toString().endsWith(".java")){
                    cont++;
                }
            }
        }

        
        JarEntry []je=new JarEntry[cont];
        String classes[] = new String[cont];
        PostTractament pt[] = new PostTractament[cont];

        // Both passes apply identical filters, so the second fills exactly cont slots starting
        // again from index 0.
        cont=0;
        
        e = dir.entries();
        for (Enumeration<JarEntry> en = e; en.hasMoreElements(); ) {
            JarEntry aux = en.nextElement();

            if ((aux.toString().startsWith("CBR/PostTractament/PT"))&&!(aux.toString().startsWith("CBR/PostTractament/PTFactory"))){
                if(!aux.toString().endsWith(".java")){
                    classes[cont]= aux.toString().replace('/', '.');
                    // For example CBR/PostTractament/PTBatch.class becomes
                    // CBR.PostTractament.PTBatch.class and then CBR.PostTractament.PTBatch.
                    classes[cont]=classes[cont].replaceAll(".class", "");
                    cont++;
                }
            }
        }
        
        // Loading goes through the system class loader, so the listed classes must also be on the
        // classpath; the JarFile only supplies their names.
        ClassLoader c = ClassLoader.getSystemClassLoader();
        for (int i = 0; i<classes.length;i++){
            System.out.println(classes[i] + " loaded");
            Class cl = c.loadClass(classes[i]);
            // Each class needs an accessible no-argument constructor and must extend
            // PostTractament for the cast to succeed.
            pt[i] = (PostTractament)cl.newInstance();
        }
        
        return pt;
        } finally {
            // The jar is closed whether the method returns or throws.
            dir.close();
        }
    }
    
    
}
