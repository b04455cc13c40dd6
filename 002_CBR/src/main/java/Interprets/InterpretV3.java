package Interprets;

import CBR.CBR_2;
import CBR.Distancies.Globals.DistanciaGlobal;
import CBR.Distancies.Globals.DistanciaGlobalFactory;
import CBR.Distancies.Locals.DistanciaLocal;
import CBR.Distancies.Locals.DistanciaLocalFactory;
import CBR.Exceptions.FactoryException;
import CBR.Models.Poblacio;
import CBR.Retain.Retain;
import CBR.Reuse.Reuse;
import CBR.Reuse.ReuseFactory;
import CBR.Revise.Revise;
import CBR.Revise.ReviseFactory;
import CBR.Seleccio.Seleccio;
import CBR.Seleccio.SeleccioFactory;

import VelleTix.Exceptions.FileFormatException;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

/**
 * Interpret de la versio 3 del fitxer de configuracio.
 * 
 */

public class InterpretV3 extends Interpret {

  /**
   * Construeix un intepret de la versio 3.
   * 
   * @param parametres the parametres
   * @throws FileFormatException intermediari d'instancia -- fitxer
   * @throws FactoryException problemes amb la fabrica d'experiments
   * @throws IOException excepcio IO
   */
  public InterpretV3(Properties parametres) throws FileFormatException, FactoryException, IOException {
    super(parametres);
  }


  /** {@inheritDoc}
   */
  @Override
  public String retornaParametre(String parametre) {

    // Fast soluction
    if (parametre.equals("Positiu")) {
      // Version 3 files have no Positiu or Negatiu, so fixed values are returned; construeixCBR
      // sets the same ones on the reuse.
      return "1";
    } else if (parametre.equals("Negatiu")) {
      return "0";
    } else if (parametre.equals("Metode")) {
      String tipus = parametres.getProperty("Metode");
      String metode_reuse = parametres.getProperty("Reuse").trim().split(";")[0].trim();
      // Cal afegir el experiment correcte quan es tracti de un reuse
      // probabilistic.
      if (metode_reuse.equals("ReuseProbabilisticPous")
          || metode_reuse.equals("ReuseProbabilisticBliskaWolakAdaptat")) {
        // Only these two experiment names are rewritten; any other Metode is returned unchanged
        // even with a probabilistic reuse.
        if (tipus.equals("Multiple_Experiment")) {
          tipus = "Multiple_Experiment_Probabilistic";
        } else if (tipus.equals("Single_Experiment")) {
          tipus = "Single_Experiment_Probabilistic";
        }
      }
      return tipus;
    } else if (parametre.equals("Retrieve_Seleccio")) {
      String seleccio = parametres.getProperty("Retrieve_Seleccio");
      // Cas especial!, a la versio original hi havia uns casos especiales de la seleccio,
      // el mateics que el reuse, i fan us dels parametre grokp del reuse. Per tant, s'ha de fer un
      // 'interventisme' a l'hora  de tcar el valor del parametre.
      if (seleccio.startsWith("SeleccioNK")) {
        String reuse = parametres.getProperty("Reuse");
        if (reuse.startsWith("ReuseMajoriaK;") || reuse.startsWith("ReuseMajoriaKPablo;")
            || reuse.startsWith("ReuseMajoriaKRandom;")) {
          // The prefix test includes the ';', so the reuse has a second field. Example: Reuse
          // 'ReuseMajoriaK;5' turns 'SeleccioNK;...' into 'SeleccioNK;5'. construeixCBR reads the
          // raw property, so this substitution reaches only callers of retornaParametre.
          return "SeleccioNK" + ";" + reuse.split(";")[1];
        } else {
          return seleccio;
        }
      } else {
        return seleccio;
      }

    } else {
      return parametres.getProperty(parametre);
    }

  }


  /**
   * {@inheritDoc}
   * @throws FactoryException 
   */

  @Override
  public CBR_2 construeixCBR(Poblacio test, Poblacio train) throws FactoryException {
    DistanciaLocalFactory creador_dist = new DistanciaLocalFactory();

    DistanciaGlobalFactory creador_dist_glob = new DistanciaGlobalFactory();
    SeleccioFactory creador_seleccio = new SeleccioFactory();
    ReuseFactory creador_reuse = new ReuseFactory();
    ReviseFactory creador_revise = new ReviseFactory();

    String tipus_desconeguts = parametres.getProperty("Retrieve_Desconeguts");
    DistanciaLocal dist_loc_num =
        creador_dist.Factory(
            parametres.getProperty("Retrieve_Distancia_Local_Numerics").trim(),
            tipus_desconeguts);
    DistanciaLocal dist_loc_disc =
        creador_dist.Factory(
            parametres.getProperty("Retrieve_Distancia_Local_Discrets").trim(),
            tipus_desconeguts);
    // Version 3 has no text or date distances, and sequences use the discrete distance.
    DistanciaLocal dist_loc_text = null; // FALTA IMPLEMENTAR
    DistanciaLocal dist_loc_data = null;
    DistanciaLocal dist_loc_seq = dist_loc_disc;
    DistanciaGlobal dist_glob =
        creador_dist_glob.Factory(
            parametres.getProperty("Retrieve_Distancia_Global").trim());
    dist_glob.posaDistancia(dist_loc_num, dist_loc_disc, dist_loc_text,
        dist_loc_data, dist_loc_seq);

    Seleccio seleccio =
        creador_seleccio.Factory(parametres.getProperty("Retrieve_Seleccio")
            .split(";")[0].trim());
    seleccio.afegeixParametres(parametres.getProperty("Retrieve_Seleccio")
        .split(";")[1].trim());
    Reuse reuse =
        creador_reuse.Factory(parametres.getProperty("Reuse").trim()
            .split(";")[0].trim());
    // The -1 limit keeps a trailing empty field, so 'X;' gives an empty parameter string.
    reuse.afegeixParametres(parametres.getProperty("Reuse").trim()
        .split(";",-1)[1].trim());
    // Informacio molt valiosa per al reuse.
    reuse.setPositiu("1");
    reuse.setNegatiu("0");
    Revise revise =
        creador_revise.Factory(parametres.getProperty("Revise").trim());

    // Sense retain.
    Retain retain = null;

    // Retain stays null; unlike version 4, reuse and revise are passed only through the
    // constructor.
    CBR_2 cbr =
        new CBR_2(train, test, dist_glob, seleccio, reuse, revise, retain,
            parametres.getProperty("Classe").trim());

    return cbr;
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public List<String> esborraIncompatiblesVersio(String[] params) {

    // Dropping these keeps comprovaParametres from demanding keys that version 3 files never
    // contain.
    List<String> params2 = new LinkedList<String>();
    for (String param : params) {
      if (!param.equals("Positiu") && !param.equals("Negatiu")) {
        // Aquests camps no existeixen a la versio 3.
        params2.add(param);
      }
    }
    return params2;
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public float getVersio() {    
    return 3;
  }
}
