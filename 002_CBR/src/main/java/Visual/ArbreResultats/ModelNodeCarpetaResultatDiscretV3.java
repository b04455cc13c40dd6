/*
 * Models one folder of a discrete result tree in the older layout, which creaArrel uses for
 * results below version 4.0 that have no binarised confusion files. Each folder holds plain binary
 * confusion matrices, each wrapped as a ConfusioBinaritzada under the single label "1". Folder
 * kinds are worked out the same way as in the current layout: the root reads Metode from
 * FitConf.conf, and each child's kind comes from its parent's kind plus its folder name. There is
 * no label set, and the graph, expansion model and saved files all refer to that one label.
 */
package Visual.ArbreResultats;

import CBR.Models.Resultats.ClassificacioParametres;
import CBR.Models.Resultats.ConfusioBinaria;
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

public class ModelNodeCarpetaResultatDiscretV3 extends ModelNodeDiscret
{
    /**
     * Folder kind, one of the ModelNode T_ constants, fixed by carregarTipus at construction.
     */
    private int tipusCarpeta;

    protected ModelNodeCarpetaResultatDiscretV3(ModelNode pare, String nom, String path)
    {
    	super(pare, nom, path);
    	
    	// Must run after super, since the root branch needs getPare and getPath to locate
    	// FitConf.conf.
    	this.tipusCarpeta = carregarTipus(pare, nom);
    }

    @Override
    public int getTipusCarpeta()
    {
        return tipusCarpeta;
    }

    @Override
    public Collection<String> getEtiquetes()
    {
    	// This layout stores no labels, so every node returns null; its matrices are reached
    	// through the fixed label "1" instead.
    	return null;
    }
    
    @Override
    public String getFitxerConfiguracio()
    {
        ModelNode pare = getPare();
        
        if (pare == null)
        {
            // Only the root holds the configuration file, and each descendant resolves to this
            // same path.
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
    	// The child path is this path plus "/" plus the name, and the child takes its kind from
    	// this node's kind.
    	ModelNodeCarpetaResultatDiscretV3 fill = new ModelNodeCarpetaResultatDiscretV3(this, nom, getPath() + "/" + nom);
            
    	return fill;
    }

    @Override
    public ModelAmpliacioDiscret creaModelAmpliacio(String etiqueta)
    {
        // The requested label is ignored and "1" is passed, because that is the only key the
        // wrapped matrices carry.
        return new ModelAmpliacioDiscret(this, "1");
    }

    @Override
    public float getVersio()
    {
        // Fixed at 3.0, matching the versions for which creaArrel chooses this class.
        return 3.0f;
    }

    @Override
    public String getGrafica(String etiqueta)
    {
        // There is one graph per folder, so every label maps to <path>/grafica.png.
        return getPath() + "/grafica.png";
    }

    @Override
    public ConfusioBinaritzada[] getConfusions()
    {
        ConfusioBinaritzada[] confusions;

        try
        {
            switch (tipusCarpeta)
            {
            
            // Whole-run and MAS set-level folders read straight from Confusions.
            case ModelNode.T_MultipleExperiment:
            	confusions = llegirArxiusConfusio(getPath() + "/Confusions");
                break;
            
            case ModelNode.T_MAS_Multiple:
            	confusions = llegirArxiusConfusio(getPath() + "/Confusions");
                break;
            
            case ModelNode.T_MAS_Set:
            	confusions = llegirArxiusConfusio(getPath() + "/Confusions");
                break;
            
            // Single experiments use a lowercase confusions folder.
            case ModelNode.T_SingleExperiment:
                confusions = llegirArxiusConfusio(getPath() + "/confusions");
                break;

            // T_Set, T_MAS_Agent and T_MAS_Single fall through to a shared branch that rebuilds
            // the matrices from Classificacio.csv when the Confusions folder is missing.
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
                	ClassificacioParametres clas = CSV.llegirClassificacio(getPath() + "/Classificacio.csv");
                    List<ConfusioBinaritzada> confs = clas.getConfusionsBinaritzades();
                    ConfusioBinaritzada[] aux = new ConfusioBinaritzada[confs.size()];
                    confusions = confs.toArray(aux);
                    
                    // Saves the rebuilt matrices as Confusio<i>.csv, so a later call reads them
                    // from disk; errors are ignored.
                    guardarConfusions(confusions, getPath() + "/Confusions");
                }
                break;
                
            case ModelNode.T_ExpTGlobal:
            	
                // Uses the ConfusiosK folder when it exists and otherwise falls back to
                // Confusions.
                File dir2 = new File(getPath() + "/ConfusiosK");
                
                if (!dir2.exists())
                {
                    dir2 = new File(getPath() + "/Confusions");
                }
                
                confusions = llegirArxiusConfusio(dir2.getAbsolutePath());
                
                break;
                
            case ModelNode.T_ExpT:
            	
            	// Tate folders inside a set read from ConfusionsMitjana.
            	confusions = llegirArxiusConfusio(getPath() + "/ConfusionsMitjana");
                
                break;
                
            case ModelNode.T_Null:
            
                
            // T_Null and the kappa-delta kinds have no matrices and return null.
            default:
                confusions = null;
            }
        }
        catch(Exception ex)
        {
            // Any failure, such as a missing folder, is logged and becomes null.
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
        // Every kind except T_Null, T_ExpKD and T_ExpKDGlobal can be expanded.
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
        
    			// Matching is by prefix, so MAS_Single followed by any suffix gives T_MAS_Single.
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
    			
    				// ExpT must be tested before the Exp prefix, since it would otherwise be taken
    				// as a kappa-delta folder.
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
    			
    				// Only names with a capital S become MAS sets.
    				if (nom.startsWith("Set"))
    				{
    					return ModelNode.T_MAS_Set;
    				}
    				else
    				{
    					return ModelNode.T_Null;
    				}
    			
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
    		// Any exception while classifying leaves the node as T_Null.
    		return ModelNode.T_Null;
    	}
    }

    private static ConfusioBinaritzada[] llegirArxiusConfusio(String directori) throws IOException, UnsupportedEncodingException, FileNotFoundException, FileFormatException
    {
        File f = new File(directori);

        // File.list returns null for a missing directory, so llista.length throws, and
        // getConfusions turns that into null.
        String[] llista = f.list(new FiltreInici("Confusio"));
        ConfusioBinaritzada[] matrius = new ConfusioBinaritzada[llista.length];
        ArrayList<String> v = new ArrayList<String>();

        v.addAll(Arrays.asList(llista));
        Collections.sort(v, new ComparadorNoms("Confusio"));

        for (int i = 0; i < llista.length; ++i)
        {
        	// Each file is read as a single binary confusion and wrapped under label "1"; for
        	// example, Confusio2.csv becomes the entry at its sorted position in the array.
        	ConfusioBinaria c = CSV.llegirConfusioBinaria(directori + '/' + v.get(i));
        	ConfusioBinaritzada cb = new ConfusioBinaritzada();
        		cb.afegirConfusio("1", c);
        	matrius[i] = cb;
        }

        return matrius;
    }

    //v3
    private static void guardarConfusions(ConfusioBinaritzada[] confusions, String path)
    {
        try
        {
            for(int i = 0; i < confusions.length; i++)
            {
                // Only the matrix under label "1" is written, as Confusio<i>.csv, which is the
                // form llegirArxiusConfusio reads back.
                CSV.guardarConfusioBinaria(confusions[i].getConfusio("1"), path + "/Confusio" + i + ".csv");
            }
        }
        catch(Exception ex)
        {
            // Si no es poden guardar, es continua sense elles
        }
    }
}
