package Visual.ArbreResultats;

import CBR.Exceptions.FactoryException;

import VelleTix.Exceptions.FileFormatException;

import Interprets.Interpret;
import Interprets.InterpretFactory;

import java.io.File;
import java.io.IOException;

/**
 * Node de l'arbre.
 * 
 */
public abstract class ModelNode {

    /**
     * Tipus de carpeta desconegut, per defecte.
     */
    public static final int T_Null = -1;
    
    /**
     * carpeta Multiple_Experiment.
     */
    public static final int T_MultipleExperiment  = 0;

    /**
     * Carpeta Single.
     */
    public static final int T_SingleExperiment = 1;

    /**
     * Carpeta que conte experiments.
     */
    public static final int T_Set = 2;

    /**
     * Carpeta Tate Global.
     */
    public static final int T_ExpTGlobal = 3;

    /**
     * Carpeta Tate dins d'un set.
     */
    public static final int T_ExpT = 4;

    /**
     * Carpeta Kapa Delta global.
     */
    public static final int T_ExpKDGlobal = 5;

    /**
     * Carpeta Kapa Delta dins d'un set.
     */
    public static final int T_ExpKD = 6;

    /**
     * Carptea multiple del SMA
     */
    public static final int T_MAS_Multiple = 7;

    /**
     * Carpeta single del SMA.
     */
    public static final int T_MAS_Single = 8;

    /**
     * Conjunt d'agents.
     */
    public static final int T_MAS_Set = 9;

    /**
     * Agent d'un SMA
     */
    public static final int T_MAS_Agent = 10;

    /// Path del node.
    private String path;

    /**
     * Nom del node.
     */
    private String nom;
    
    /**
     * pare del node.
     */
    private ModelNode pare;

    /**
     * Constructor.
     * 
     * @param pare Pare del node.
     * @param nom Nom del node.
     * @param path Path associat.
     */
    protected ModelNode(ModelNode pare, String nom,  String path)
    {
        // pare is null only for the root, and subclasses rely on that to decide whether to read
        // their own configuration file or ask the parent.
        this.pare = pare;
        this.nom = nom;
        this.path = path;
    }

    /**
     * Crea un node nou amb informació previa.
     * 
     * @param nom Nom de la carpeta.
     * @param path Path de la carpeta.
     * @return El model creat.
     * @throws IOException S'ha produit un error a l'intentar llegir el fitxer.
     * @throws FileFormatException No s'ha trobat el fitxer.
     */
    public static ModelNode creaArrel(String nom, String path) throws IOException, FileFormatException, FileFormatException, FactoryException
    {
        // The root reads FitConf.conf from its own folder, and the class type and version found
        // there pick the concrete subclass.
        Interpret interpret = InterpretFactory.factory(path + "/FitConf.conf");

        int tipusClasse = interpret.getTipusClasse();

        float versio = interpret.getVersio();

        ModelNode arrel;

        // 1: classe numerica
        if (tipusClasse == 1)
        {
            arrel = new ModelNodeNumeric(null, nom, path);
        }
        else
        {
            // Discrete results below version 4.0 use the V3 layout, unless the run was written in
            // the current one (binarised confusions), as a run from the run screen is.
            if (versio < 4.0f && !new File(path + "/confusions/ConfusioBinaritzada0.csv").exists()
                    && !new File(path + "/Confusions/ConfusioBinaritzada0.csv").exists())
            {
                arrel = new ModelNodeCarpetaResultatDiscretV3(null, nom, path);
            }
            else
            {
                arrel = new ModelNodeCarpetaResultatDiscret(null, nom, path);
            }
        }

        return arrel;
    }

    /**
     * Crea una nova fulla.
     * 
     * @param nom Nom de l'hereu.
     * @return Node amb les dades de la fulla.
     */
    public abstract ModelNode crearFill(String nom);

    /**
     * Versió del programa.
     */
    public abstract float getVersio();

    /**
     * Nom del fitxer de configuració de la carpeta que conté el model informatiu de node.
     * 
     * @return String amb el path.
     */
    public abstract String getFitxerConfiguracio();

    /**
     * Indica si aquesta fulla és ampliable o no.
     *
     * @return true si pot ser ampliable, false en altre cas
     */
    public abstract boolean esAmpliable();

    /**
     * Tipus de carpeta.
     *
     * @return Int amb el tipus corresponent.
     */
    public abstract int getTipusCarpeta();

    /**
     * Retorna el tipus de Classe.
     *
     * @return Int amb el tipus corresponent.
     */
    public abstract int getTipusClasse();

    /**
     * Nom del node
     */
    public String getNom()
    {
        return nom;
    }

    /**
     * Path del node
     */
    public String getPath()
    {
        return path;
    }

    /**
     * Pare del node
     */
    public ModelNode getPare()
    {
        // Null for the root created by creaArrel; every node from crearFill has a parent.
        return pare;
    }
}
