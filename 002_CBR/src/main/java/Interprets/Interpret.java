package Interprets;

import CBR.CBR_2;
import CBR.Exceptions.FactoryException;
import CBR.Models.Poblacio;

import Belrovo.Experiments.Experiment;
import Belrovo.Experiments.ExperimentFactory;

import VelleTix.Exceptions.FileFormatException;

import java.io.IOException;
import java.util.List;
import java.util.Properties;

/**
 * Abstract representative clase del Interpret dels fitxers de configuracio. La compatibilitat
 * entre els diferents formats del fitxer de configuracio es fa dins de cadascun dels interprets.
 * Aquesta classe abstracte agrupa la relacio-codi dels parametres d'un fitxer de configuracio.
 * 
 */

public abstract class Interpret {

  /** Parametres que ens arriven del fitxer. */
  protected Properties parametres;

  /** Experiment a escollir. */
  private Experiment experiment;

  /**
   * Construeix un intepret.
   * 
   * @param p - Parametres del fitxer de configuracio.
   * @throws FileFormatException intermediari d'instancia -- fitxer
   * @throws FactoryException problemes amb la fabrica d'experiments
   * @throws IOException excepcio IO
   */
  public Interpret(Properties p) throws FileFormatException, FactoryException, IOException {
    // Must be set before retornaParametre is called below, since the subclass implementations read
    // it.
    parametres = p;
    ExperimentFactory ef = new ExperimentFactory();
    // retornaParametre is overridden and runs here before the subclass constructor body, so
    // implementations may depend only on parametres. Metode goes through it, so version 3 can
    // substitute the probabilistic experiment name.
    experiment = ef.Factory(retornaParametre("Metode"));
    experiment.setInterpret(this);
    // S'obtenen els parametres que l'experiment demana en el seu
    // constructor.
    String param[] = experiment.parametresNecessaris();
    // S'esborren els parametres que per aquesta versio no son necessaris
    List<String> param2 = esborraIncompatiblesVersio(param);
    // S'asserta que els parametres del fitxer de configuracio son correctes
    // (en el nou format, no en el format antic).
    comprovaParametres(param2);
  }


  public Experiment getExperiment() {
    return experiment;
  }


  /**
   * Retorna el directori d'on llegir les dades.
   * 
   * @return - El directori amb les dades.
   */
  public String obtenirDirectoriDades() {
    return experiment.getDirectoriDades();
  }


  /**
   * Comprova que el format de les dades del fitxer sigui el correcte o no.
   * 
   * @param params - Elements.
   * @throws FileFormatException El format no es el correcte.
   */
  private void comprovaParametres(List<String> params) throws FileFormatException {

    // Every parameter the experiment needs, after the version filter, must be present; the first
    // missing one aborts.
    for (String param : params) {
      if (parametres.getProperty(param) == null) {
        throw new FileFormatException("[ERROR]> Parameter '" + param
            + "' omited in the configuration file.");
      }
    }

    // Accepted values are 'null' in any case, or exactly two ';'-separated fields.
    if (!parametres.getProperty("Discretitzacio").equalsIgnoreCase("null")
        && parametres.getProperty("Discretitzacio").split(";").length != 2) {
      // Si es "null", no es fa discretitzacio (a la fase 1 del CBR, pq les
      // dades ja la tenen associada.
      throw new FileFormatException("[ERROR]> Parameter 'Discretitzacio' incorrect.");
    }

    // Methods ending in Numeric skip the Reuse check. String.split drops trailing empty fields, so
    // 'X;' counts as one field and fails.
    if (!parametres.getProperty("Metode").endsWith("Numeric")
        && parametres.getProperty("Reuse").split(";").length != 2) {
      throw new FileFormatException("[ERROR]> Parameter 'Reuse' incorrect.");
    }

    String temp = parametres.getProperty("Seleccio_Atributs");
    if (!temp.equalsIgnoreCase("null")) {
      if (temp.split(";").length != 2) {
        throw new FileFormatException("[ERROR]> Parameter 'Seleccio_Atributs' incorrect.");
      } else {
        // Hi ha d'haver tants pesos com atributs.
        int numAtributs = temp.split(";")[0].split(",").length;
        // Example: 'a,b,c;0.2,0.3,0.5' gives 3 attributes and 3 weights, which passes.
        int numPesos = temp.split(";")[1].split(",").length;
        if (numAtributs != numPesos) {
          throw new FileFormatException(
              "[ERROR]> Parameter 'Seleccio_Atributs' incorrecte, missing atributes or weights.");
        }
      }
    }

    // Exactly two fields are required because construeixCBR reads index 1 of this split.
    temp = parametres.getProperty("Retrieve_Seleccio");
    if (temp.split(";").length != 2) {
      throw new FileFormatException(
          "[ERROR]> Parameter 'Retrieve_Seleccio': missing fields.");
    }
  }


  /**
   * Obté el valor del parametre "taux" o "Tau" del reuse si aquest existeix, en el cas que no
   * existeixi retorna 'null'; la informacio del parametre es obte del fitxer de configuracio. Si
   * el parametre "taux" o "Tau" del reuse no existeix pot ser per que el conjunt de reuse
   * especificat no utlilitza aquest parametre o que es ha posat malament.
   * 
   * @return El tau associat al reuse si el conjunt de reuse pot utilitzar i esta ben especificat,
   *         en el cas contrari retorna null.
   */
  public String retornaParamReuse() {
    // Expected form is 'name;params'; any other field count yields null.
    String[] reuse = parametres.getProperty("Reuse").split(";");
    String tau = null;
    if (reuse.length == 2) {
      String[] param = reuse[1].split(",");
      // With two comma-separated values the second is taken, otherwise the first: 'R;3,0.5' gives
      // '0.5', 'R;0.5' gives '0.5', 'R;a,b,c' gives 'a'.
      switch (param.length) {
        case 2:
          tau = param[1];
          break;
        default:
          tau = param[0];
          break;
      }
    }
    return tau;
  }


  /**
   * Retorna el tipus del problema.
   * 
   * @return - 0 discret,1 numeric.
   */
  public int getTipusClasse() {

    // Read through retornaParametre, so only the reuse name before the first ';' decides; names
    // starting with ReuseNumeric give 1.
    String reuse = retornaParametre("Reuse").split(";")[0].trim();

    if (reuse.startsWith("ReuseNumeric")) {
      return 1;
    } else {
      return 0;
    }
  }


  /**
   * Obte un parametre concret, simplifica la feina a cada interpret en funcio de la versio de
   * fitxer que intepreta.
   * 
   * @param parametre - Parametre a obtenir.
   * @return String amb el parametre associat.
   */
  public abstract String retornaParametre(String parametre);


  /**
   * Construeix un objecte CBR amb els parametres llegits del fitxer de configuracio i les dades
   * associades a la partcio.
   * 
   * @param test - Conjunt de test.
   * @param train - Conjunt de train.
   * @return l'objecte CBR_2 construit.
   * @throws FactoryException problemes a la fabrica.
   */
  public abstract CBR_2 construeixCBR(Poblacio test, Poblacio train) throws FactoryException;


  /**
   * Retorna els parametres del Experiment eliminant aquells parametres que no es poden utilitzar en
   * la versio del fitxer de configuracio concreta.
   *
   * @param params the params
   * @return List de Strings amb els parametres a fer us per cada versio.
   */
  public abstract List<String> esborraIncompatiblesVersio(String[] params);


  /**
   * Versio de l'intepret. Fem us de flotants per poder posar sub-indexs.
   * 
   * @return the versio
   */
  public abstract float getVersio();
}
