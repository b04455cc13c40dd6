/*
 * Models one folder of a discrete result tree in the current layout; getTipusClasse is 0,
 * inherited from ModelNodeDiscret. Each node works out its folder kind once, in the constructor,
 * and that kind decides where its confusion matrices, labels and graph are found. The root reads
 * the Metode parameter from its own FitConf.conf. Each child made through crearFill gets its kind
 * from its parent's kind plus its folder name, and it shares the root's configuration file and
 * label set. For set, agent and MAS single folders, getConfusions rebuilds the ConfusioBinaritzada
 * files from Classificacio.csv and writes them back when the Confusions subfolder is missing.
 */
package Visual.ArbreResultats;

import CBR.Models.Resultats.ClassificacioParametres;
import CBR.Models.Resultats.ConfusioBinaritzada;

import VelleTix.CSV;
import VelleTix.Exceptions.FileFormatException;

import Interprets.Interpret;
import Interprets.InterpretFactory;

import Dalvotor.ComparadorNoms;
import Dalvotor.FiltreInici;

import Visual.ModelAmpliacioDiscret;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ModelNodeCarpetaResultatDiscret extends ModelNodeDiscret{
        
    /**
     * Folder kind, one of the ModelNode T_ constants, fixed by carregarTipus at construction;
     * T_Null marks a folder that was not recognised or whose configuration could not be read.
     */
    private int tipusCarpeta;
    
    /**
     * Label set, cached on the root only; it stays null until a getEtiquetes call succeeds, and
     * child nodes never fill it.
     */
    private Collection<String> etiquetes;

    protected ModelNodeCarpetaResultatDiscret(ModelNode pare, String nom, String path)
    {
    	super(pare, nom, path);
    	
    	// Must run after super because the root branch of carregarTipus uses getPare and getPath
    	// to find FitConf.conf.
    	this.tipusCarpeta = carregarTipus(pare, nom);

        etiquetes = null;
    }

    @Override
    public int getTipusCarpeta()
    {
        return tipusCarpeta;
    }

    /**
     * Etiquetes carregades de forma Standard.\n
     * Si el node té pare, es demanen al pare.\n
     *
     * @return tostring de l'etiqueta o null si no s'ha carregat res.
     */
    @Override
    public Collection<String> getEtiquetes()
    {
    	try {
    		ModelNode pare = getPare();
        
    		// Only the root loads labels, and every descendant asks its parent, so the whole tree
    		// ends up sharing the root's single label set.
    		if (pare == null)
    		{
    			// A failed load leaves the cache null, so the next call tries the read again.
    			if (etiquetes == null)
    			{
    				if (tipusCarpeta == ModelNode.T_SingleExperiment)
    				{
    					// Single experiments keep their matrices in a lowercase confusions folder,
    					// and the labels are taken from matrix 0.
    					ConfusioBinaritzada conf = CSV.llegirConfusioBinaritzada(getPath() + "/confusions/ConfusioBinaritzada0.csv");
    					
            			etiquetes = conf.getEtiquetes();
            		}
    				else if (tipusCarpeta == ModelNode.T_MAS_Single)
            		{
    					// MAS single roots go through getConfusions, which may rebuild the
    					// matrices from Classificacio.csv; an empty or failed result returns null
    					// without caching anything.
    					ConfusioBinaritzada [] confs = getConfusions();
    					if (confs == null || confs.length == 0)
    					{
    						return null;
    					}
            			etiquetes = confs[0].getEtiquetes();
            		}
            		else
            		{
            			// Every other root kind, T_Null included, reads matrix 0 from the
            			// capitalised Confusions folder.
            			ConfusioBinaritzada conf = CSV.llegirConfusioBinaritzada(getPath() + "/Confusions/ConfusioBinaritzada0.csv");
            			
            			etiquetes = conf.getEtiquetes();
            		}
    			}
            		
        		return etiquetes;
        	}
        	else
        	{
        		// The cast relies on the parent being discrete, which holds for children built by
        		// crearFill.
        		return ((ModelNodeDiscret) pare).getEtiquetes();
        	}
    	}
    	catch (IOException ex) {
            // Read errors are logged and reported as null instead of being thrown to the tree.
            Logger.getLogger(ModelNodeCarpetaResultatDiscret.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    	catch (FileFormatException ex) {
            Logger.getLogger(ModelNodeCarpetaResultatDiscret.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }

    @Override
    public String getFitxerConfiguracio()
    {
        ModelNode pare = getPare();
        
        if (pare == null)
        {
            // Only the root holds the configuration file; every descendant resolves to this same
            // path.
            return getPath() + "/FitConf.conf";
        }
        else
        {
            return pare.getFitxerConfiguracio();
        }
    }

    @Override
    public ModelNode crearFill(String nom)
    {
    		// The child path is this path plus the name, for example .../run and set1 give
    		// .../run/set1; the new node then classifies itself from this node's kind.
    		ModelNodeCarpetaResultatDiscret fill = new ModelNodeCarpetaResultatDiscret(this, nom, getPath() + "/" + nom);
    		
    		return fill;
    }

    @Override
    public ModelAmpliacioDiscret creaModelAmpliacio(String etiqueta)
    {
        return new ModelAmpliacioDiscret(this, etiqueta);
    }

    @Override
    public float getVersio()
    {
        // Fixed at 4.0 because creaArrel picks this class for results of version 4.0 or above, or
        // for results that already have binarised confusion files.
        return 4.0f;
    }

    @Override
    public String getGrafica(String etiqueta)
    {
        // The label is part of the file name, so label A gives <path>/graficaA.png.
        return getPath() + "/grafica" + etiqueta +".png";
    }

    @Override
    public ConfusioBinaritzada[] getConfusions()
    {
        ConfusioBinaritzada[] confusions;

        try
        {
            switch (tipusCarpeta)
            {
            
            // Whole-run and MAS set-level folders read straight from Confusions, without the
            // rebuild fallback.
            case ModelNode.T_MultipleExperiment:
            	confusions = llegirArxiusConfusio(getPath() + "/Confusions");
                break;
            
            case ModelNode.T_MAS_Multiple:
            	confusions = llegirArxiusConfusio(getPath() + "/Confusions");
                break;
            
            case ModelNode.T_MAS_Set:
            	confusions = llegirArxiusConfusio(getPath() + "/Confusions");
                break;
            
            case ModelNode.T_SingleExperiment:
                confusions = llegirArxiusConfusio(getPath() + "/confusions");
                break;

            // T_Set, T_MAS_Agent and T_MAS_Single fall through to one shared branch.
            case ModelNode.T_Set:
            	
            case ModelNode.T_MAS_Agent:
            	
            case ModelNode.T_MAS_Single:
                
            	File dir = new File(getPath() + "/Confusions");
                
                if (dir.exists())
                {
                	confusions = llegirArxiusConfusio(getPath() + "/Confusions");
                }
                else
                {
                	// When the Confusions folder is missing, the matrices come from the binarised
                	// confusions held in this folder's Classificacio.csv.
                	ClassificacioParametres clas = CSV.llegirClassificacio(getPath() + "/Classificacio.csv");
                    List<ConfusioBinaritzada> confs = clas.getConfusionsBinaritzades();
                    ConfusioBinaritzada[] aux = new ConfusioBinaritzada[confs.size()];
                    confusions = confs.toArray(aux);
                    
                    // Saves them as ConfusioBinaritzada<i>.csv in list order, so a later call can
                    // read the folder; save failures are swallowed and the rebuilt array is still
                    // returned.
                    guardarConfusions(confusions, getPath() + "/Confusions");
                }
                break;
                
            case ModelNode.T_ExpTGlobal:
            	
                // A global Tate folder prefers ConfusionsK and falls back to Confusions when
                // ConfusionsK does not exist.
                File dir2 = new File(getPath() + "/ConfusionsK");
                
                if (!dir2.exists())
                {
                    dir2 = new File(getPath() + "/Confusions");
                }
                
                confusions = llegirArxiusConfusio(dir2.getAbsolutePath());
                
                break;
                
            case ModelNode.T_ExpT:
            	
            	confusions = llegirArxiusConfusio(getPath() + "/ConfusionsMitjana");
                
                break;
                
            // T_Null, T_ExpKD and T_ExpKDGlobal all reach the default, which returns null.
            case ModelNode.T_Null:
            
                
            default:
                confusions = null;
            }
        }
        catch(Exception ex)
        {
            // Any failure, such as a missing folder, is logged and gives null.
            Logger.getLogger(ModelNodeCarpetaResultatDiscret.class.getName()).log(Level.SEVERE, null, ex);
            confusions = null;
        }

        return confusions;
    }

    @Override
    public boolean teGrafica(String etiqueta)
    {
        File f = new File(getGrafica(etiqueta));

        return f.exists();
    }

    @Override
    public boolean esAmpliable()
    {
        // Kappa-delta folders and unrecognised folders cannot be expanded; every other kind can.
        return (tipusCarpeta != ModelNode.T_Null && tipusCarpeta != ModelNode.T_ExpKD && tipusCarpeta != ModelNode.T_ExpKDGlobal);
    }

    private int carregarTipus(ModelNode pare, String nom)
    {
    	try {
    		if (pare == null)
    		{
    			String fitConf = getFitxerConfiguracio();
        
    			Interpret in = InterpretFactory.factory(fitConf);
        
    			String tipusExperiment = in.retornaParametre("Metode");
        
    			// Matching is by prefix, so a Metode value of Multiple_Experiment followed by more
    			// text still gives T_MultipleExperiment.
    			if (tipusExperiment.startsWith("Multiple_Experiment"))
    			{
    				return ModelNode.T_MultipleExperiment;
    			}
    			else if (tipusExperiment.startsWith("Single_Experiment"))
    			{
    				return ModelNode.T_SingleExperiment;
    			}
    			else if (tipusExperiment.startsWith("MAS_Multiple"))
    			{
    				return ModelNode.T_MAS_Multiple;
    			}
    			else if (tipusExperiment.startsWith("MAS_Single"))
    			{
    				return ModelNode.T_MAS_Single;
    			}
    			else
        		{   
        			return ModelNode.T_Null;
        		}
    		}
    		else
    		{
    			int tipusPare = pare.getTipusCarpeta();
    			switch(tipusPare)
    			{
    			case ModelNode.T_MultipleExperiment:
    			
    				// ExpT is checked before the Exp prefix because it also starts with Exp; under
    				// a multiple run, ExpT gives T_ExpTGlobal, Exp3 gives T_ExpKDGlobal and set2
    				// gives T_Set.
    				if (nom.equals("ExpT"))
    				{
    					return ModelNode.T_ExpTGlobal;
    				}
    				else if (nom.startsWith("Exp"))
    				{
    					return ModelNode.T_ExpKDGlobal;
    				}
    				else if (nom.startsWith("set"))
    				{
    					return ModelNode.T_Set;
    				}
    				else
    				{
    					return ModelNode.T_Null;
    				}

    			case ModelNode.T_SingleExperiment:
    			
    				return ModelNode.T_Null;
            
    			case ModelNode.T_Set:
    			
    				if (nom.equals("ExpT"))
    				{
    					return ModelNode.T_ExpT;
    				}
    				else if (nom.startsWith("Exp"))
    				{
    					return ModelNode.T_ExpKD;
    				}
    				else
    				{
    					return ModelNode.T_Null;
    				}

    			case ModelNode.T_MAS_Multiple:
    			
    				// MAS sets are matched with a capital S, while experiment sets use a lowercase
    				// s.
    				if (nom.startsWith("Set"))
    				{
    					return ModelNode.T_MAS_Set;
    				}
    				else
    				{
    					return ModelNode.T_Null;
    				}
    			
    			// A MAS single run and a MAS set both hold Agent folders, so they share this
    			// branch.
    			case ModelNode.T_MAS_Single:
    				
    			case ModelNode.T_MAS_Set:
    			
    				if (nom.startsWith("Agent"))
    				{
    					return ModelNode.T_MAS_Agent;
    				}
    				else
    				{
    					return ModelNode.T_Null;
    				}
    			
    			// Tate and kappa-delta folders are leaves, so anything below them is T_Null.
    			case ModelNode.T_ExpTGlobal:
                
    				return ModelNode.T_Null;
                
    			case ModelNode.T_ExpT:
    				
    				return ModelNode.T_Null;
                
    			case ModelNode.T_ExpKDGlobal:
    			
    				return ModelNode.T_Null;
                
    			case ModelNode.T_ExpKD:
    			
    				return ModelNode.T_Null;
                
    			case ModelNode.T_Null:
    			
    			default:
    				
    				return ModelNode.T_Null;
    			}
    		}
    	}
    	catch (Exception e) {
    		// Any exception, such as an unreadable configuration, leaves the node as T_Null, so it
    		// is not expandable and has no confusions.
    		return ModelNode.T_Null;
    	}
    }

    private static ConfusioBinaritzada[] llegirArxiusConfusio(String directori) throws IOException, UnsupportedEncodingException, FileNotFoundException, FileFormatException
    {
        File f = new File(directori);

        // File.list returns null when the directory is absent, so llista.length throws, and
        // getConfusions turns that into null.
        String[] llista = f.list(new FiltreInici("ConfusioBinaritzada"));
        ConfusioBinaritzada[] matrius = new ConfusioBinaritzada[llista.length];
        ArrayList<String> v = new ArrayList<String>();

        v.addAll(Arrays.asList(llista));
        // The array is filled from the copy sorted with ComparadorNoms, not from the raw listing
        // order.
        Collections.sort(v, new ComparadorNoms("ConfusioBinaritzada"));

        for (int i = 0; i < llista.length; ++i)
        {
            matrius[i] = CSV.llegirConfusioBinaritzada(directori + '/' + v.get(i));
        }

        return matrius;
    }

   
    /**
     * Writes each matrix to ConfusioBinaritzada<i>.csv, where i is its index in the array, so
     * index 0 becomes the file that getEtiquetes reads.
     */
    private static void guardarConfusions(ConfusioBinaritzada[] confusions, String path)
    {
        try
        {
            for(int i = 0; i < confusions.length; i++)
            {
                CSV.guardarConfusioBinaritzada(confusions[i], path + "/ConfusioBinaritzada" + i + ".csv");
            }
        }
        catch(Exception ex)
        {
            // Si no es poden guardar, es continua sense elles
        }
    }
}
