/*
 * Models one folder of a numeric result tree; getTipusClasse returns 1, the value creaArrel tests
 * before building this class. As in the discrete models, each node's kind is fixed at
 * construction. The root reads it from the Metode parameter in FitConf.conf, and each child takes
 * it from its parent's kind plus its folder name. The folder's data is read from the
 * Classificacio.csv file inside each set folder, and the graph is one PNG per folder.
 */
package Visual.ArbreResultats;

import CBR.Models.Resultats.ClassificacioParametres;

import VelleTix.CSV;

import Interprets.Interpret;
import Interprets.InterpretFactory;

import Dalvotor.FiltreInici;
import Dalvotor.Dalvotor_2;

import Visual.ModelAmpliacioNumeric;

import java.io.File;
import java.io.IOException;

/**
 * Model dels experiments que guarda la seva informació en numeric.\n
 * No es diferencien.
 *
 */
public class ModelNodeNumeric extends ModelNode
{
    /**
     * Folder kind, one of the ModelNode T_ constants, set once by carregarTipus.
     */
    private int tipusCarpeta;
    
    
    protected ModelNodeNumeric(ModelNode pare, String nom, String path)
    {
    	super(pare, nom, path);
    	
    	// Must follow super, because the root branch reads getPath to build the configuration
    	// path.
    	this.tipusCarpeta = carregarTipus(pare, nom);
    }

    @Override
    public int getTipusCarpeta()
    {
        return tipusCarpeta;
    }

    @Override
    public String getFitxerConfiguracio()
    {
    	ModelNode pare = getPare();
        
    	if (pare == null)
        {
            // The root joins its path and the file name with Dalvotor_2.SEPARATOR, and each
            // descendant reuses this path through its parent.
            return getPath() + Dalvotor_2.SEPARATOR + "FitConf.conf";
        }
        else
        {
            return pare.getFitxerConfiguracio();
        }
    }

    @Override
    public ModelNode crearFill(String nom)
    {
    	// The child path uses "/" and the folder name, for example .../run plus set1 gives
    	// .../run/set1.
    	ModelNodeNumeric fill = new ModelNodeNumeric(this, nom, getPath() + "/" + nom);
            
    	return fill;
    }

    public ModelAmpliacioNumeric creaModelAmpliacio()
    {
        return new ModelAmpliacioNumeric(this);
    }

    @Override
    public float getVersio()
    {
        return 4.0f;
    }

    /**
     * Carrega la classificació de cada set de la carpeta.
     *
     * @return Array amb les classificacions.
     */
    public ClassificacioParametres[] getClassificacions() throws IOException
    {
        String path = getPath();
        File f = new File(path);

        // File.list gives no guaranteed order, and it returns null for a missing directory, so
        // sets.length then throws NullPointerException rather than IOException.
        String[] sets = f.list(new FiltreInici("set"));
        ClassificacioParametres[] clas = new ClassificacioParametres[sets.length];
        
        String base = path + "/";
        for (int i = 0; i < sets.length; ++i)
        {
            String set = sets[i];
			// Each set folder must contain a Classificacio.csv; one failed read aborts the whole
			// call.
			clas[i] = CSV.llegirClassificacio(base + set + "/" + "Classificacio.csv");
        }

        return clas;
    }

    public String getGrafica()
    {
        return getPath() + "/grafica.png";
    }

    public boolean teGrafica()
    {
        File f = new File(getGrafica());

        return f.exists();
    }

    @Override
    public boolean esAmpliable()
    {
        // Only set folders cannot be expanded, so T_Null nodes can still be expanded here.
        return (tipusCarpeta != ModelNode.T_Set);
    }

    /**
     * Carregar tipus carpeta.
     */
    private int carregarTipus(ModelNode pare, String nom)
    {
    	try {
    		if (pare == null)
    		{
    			String fitConf = getFitxerConfiguracio();
        
    			Interpret in = InterpretFactory.factory(fitConf);
        
    			String tipusExperiment = in.retornaParametre("Metode");
        
    			// Prefix match: any Metode value starting with Multiple_Experiment gives
    			// T_MultipleExperiment.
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
        			
    					// ExpT is tested before the Exp prefix: ExpT gives T_ExpTGlobal, Exp1
    					// gives T_ExpKDGlobal and set1 gives T_Set.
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
        			
    					if (nom.startsWith("Set"))
    					{
    						return ModelNode.T_MAS_Set;
    					}
    					else
    					{
    						return ModelNode.T_Null;
    					}
        			
    				// MAS single runs and MAS sets both classify their Agent folders as
    				// T_MAS_Agent.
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
    	catch(Exception e)
    	{
    		// Any exception during classification gives T_Null.
    		return ModelNode.T_Null;
    	}
    }
    
    @Override
    public int getTipusClasse()
    {
        return 1;
    }

}
