package Visual.ArbreResultats;

import CBR.Models.Resultats.ConfusioBinaritzada;

import Visual.ModelAmpliacioDiscret;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Properties;

/**
 * Model d'un resultat discret.
 *
 */
public abstract class ModelNodeDiscret extends ModelNode
{
    protected ModelNodeDiscret(ModelNode pare, String nom, String path)
    {
    	super(pare, nom, path);
    }

    /**
     * Path relatiu a la gràfica selecciona de la fulla.
     * 
     * @param etiqueta Etiqueta de la gràfica.
     * @return String amb el path.
     */
    public abstract String getGrafica(String etiqueta);

    /**
     * Indica si té gráfica, per tant si s'haurà de crear.
     *
     * @return true si té gráfica
     */
    public abstract boolean teGrafica(String etiqueta);

    /**
     * Etiquetes carregades de forma Standard.
     *
     * @return tostring de l'etiqueta o null si no s'ha carregat res.
     */
    public abstract Collection<String> getEtiquetes();

    /**
     * Avalua el fitxer de confusió binaria pertanyent al Node.
     * 
     * @return: Llista formada per les confusions.
     */
    public abstract ConfusioBinaritzada[] getConfusions();
    
    /**
     * Crea un model per poder ampliar les dades de la carpeta.
     * 
     * @return ModelAmpliacioDiscret amb el model.
     */
    public abstract ModelAmpliacioDiscret creaModelAmpliacio(String etiqueta);
    
    /**
	 * Carrega la versió.
	 * 
	 * @param fitConf: File de configuració de l'execució.
	 * @return: versió del programa, 3.0 si no es pot llegir.
	 */
    private static float carregaVersio(String fitConf)
    {
        // Gives 3.0 when the file is missing, the key is absent or reading fails. For example,
        // "Versio_Resultat=4.5" gives 4.5.
        File f = new File(fitConf);

        float versio = 3.0f;

        if (f.exists())
        {
			try
			{
				Properties parametres = new Properties();
                try (FileInputStream in_stream = new FileInputStream(fitConf))
                {
                
                    parametres.load(in_stream);
                }
            
				if (parametres.containsKey("Versio_Resultat"))
				{
					// A non-numeric value raises NumberFormatException, which the IOException
					// catch does not cover.
					versio = Float.parseFloat(parametres.get("Versio_Resultat").toString());
				}
				else
				{
					versio = 3.0f;
				}
			}
			catch (IOException e)
			{
				versio = 3.0f;
			}
        }		

        return versio;
    }

    @Override
    public int getTipusClasse()
    {
        // 0 marks discrete classes, while creaArrel treats 1 as numeric.
        return 0;
    }

}
