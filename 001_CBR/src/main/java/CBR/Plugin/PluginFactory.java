package CBR.Plugin;

import Visual.ConfFitConf;

import java.io.IOException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.prefs.Preferences;

/**
 * Factoria de plugins. Aquesta classe es l'encarregada de cridar als plugins dins de l'aplicació.
 * També crida als plugins que s'hagin creat pel seu ús personal.
 */
public class PluginFactory {
    private java.util.prefs.Preferences _prefs;
    public void PluginFactory(){}

    /**
     * Funció encarregada de crear l'array de plugins disponibles amb reflexió.
     * Mirant els ".class" dins del jar de l'executable.
     * @return Vector de postplungins 
     * @throws java.io.IOException
     * @throws java.lang.ClassNotFoundException
     * @throws java.lang.InstantiationException
     * @throws java.lang.IllegalAccessException
     */
    public PostPlugin[] PluginFact2()throws IOException, ClassNotFoundException, InstantiationException, IllegalAccessException{

	ConfFitConf conf= new ConfFitConf();
	// Reads the execution directory from the preferences node of the ConfFitConf package.
	_prefs = java.util.prefs.Preferences.userNodeForPackage(conf.getClass());


	JarFile dir = new JarFile(_prefs.get("Directori_Execucio", "")+"/CBRCancer.jar");
	try {
	dir.entries();
	// The jar entries are read twice. The first pass counts matches to size the arrays and the
	// second fills them, so both filters must stay identical.
	int compt=0;
	Enumeration<JarEntry> en = dir.entries(); 

	while(en.hasMoreElements()){
	    JarEntry aux = (JarEntry)en.nextElement();
	    // Accepts CBR/Plugin/PostPlugin* entries but skips the base PostPlugin.class, its nested
	    // PostPlugin$ classes and .java sources.
	    if(aux.toString().startsWith("CBR/Plugin/PostPlugin")&&!aux.toString().startsWith("CBR/Plugin/PostPlugin$")&&!aux.toString().startsWith("CBR/Plugin/PostPlugin.")&&!aux.toString().endsWith(".java")){
		compt++;
	    }
	}
	JarEntry je[] = new JarEntry[compt];
	String classes[]= new String[compt];
	PostPlugin[] pp = new PostPlugin[compt];
	compt=0;
	Enumeration<JarEntry> en1 = dir.entries();
	while(en1.hasMoreElements()){
	    JarEntry aux = (JarEntry)en1.nextElement();
	    if(aux.toString().startsWith("CBR/Plugin/PostPlugin")&&!aux.toString().startsWith("CBR/Plugin/PostPlugin$")&&!aux.toString().startsWith("CBR/Plugin/PostPlugin.")&&!aux.toString().endsWith(".java")){
		classes[compt]=aux.toString().replace('/','.');
		// Turns an entry path into a class name, for example CBR/Plugin/PostPluginNK.class becomes
		// CBR.Plugin.PostPluginNK.
		classes[compt]=classes[compt].replaceAll(".class","");
		compt++;
	    }
	}
	ClassLoader loader = ClassLoader.getSystemClassLoader();
        
	
	int i=0;
	for(;i<classes.length;i++){
	    System.out.println(classes[i]+" loaded");
	    Class clazz = loader.loadClass(classes[i]);
	    // Every matched class needs a no-argument constructor and must extend PostPlugin.
	    // Otherwise loading stops with an exception.
	    pp[i] = (PostPlugin)clazz.newInstance();
	}


	return pp;
	} finally {
	    dir.close();
	}
    }

    /**
     * Tria el plugin segons els tipus de selecció i de reutilització.
     * Amb selecció per llindar i sense ReuseMajoriaK no retorna cap plugin (null).
     */
    public PostPlugin PluginFact(String tipus1,String tipus2)throws IOException{
	PostPlugin pp=null;
	System.out.println("Tipus = "+tipus1);
	// The reuse type is checked first, so ReuseMajoriaK always gets the base PostPlugin whatever
	// the selection type.
	if(tipus2.startsWith("ReuseMajoriaK")){
	    pp = new PostPlugin();
	}
	else if(!tipus1.startsWith("SeleccioThreshold")){
	    System.out.println("Combinat!");
	    pp = new PluginCombinat();
	}




	return pp;
    }

}
