/*
 * Reads version 4 configuration files, where every setting, including Positiu and Negatiu, is
 * taken from the file as written. The superclass constructor calls these overrides while it builds
 * the experiment and checks parameters, so they run before this constructor's body. construeixCBR
 * turns the named properties into local and global distances, a selection, a reuse and a revise,
 * then wires them into a CBR_2.
 */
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
 * Inteprret de la versio 4 del fitxer de configuracio.
 * 
 */

public class InterpretV4 extends Interpret {

  /**
   * Construeix un intepret de la versio 4.
   * 
   * @param parametres the parametres
   * @throws FileFormatException intermediari d'instancia -- fitxer
   * @throws FactoryException problemes amb la fabrica d'experiments
   * @throws IOException excepcio IO
   */
  public InterpretV4(Properties parametres) throws FileFormatException, FactoryException, IOException {
    super(parametres);
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public String retornaParametre(String parametre) {
    // No translation step: a missing key gives null, whereas version 3 fixes Positiu and Negatiu
    // and rewrites Metode and Retrieve_Seleccio.
    return parametres.getProperty(parametre);
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public CBR_2 construeixCBR(Poblacio test, Poblacio train) throws FactoryException {
    DistanciaLocalFactory creador_dist = new DistanciaLocalFactory();

    DistanciaGlobalFactory creador_dist_glob = new DistanciaGlobalFactory();
    SeleccioFactory creador_seleccio = new SeleccioFactory();
    ReuseFactory creador_reuse = new ReuseFactory();
    ReviseFactory creador_revise = new ReviseFactory();

    // One unknown-value policy is shared by all five local distances.
    String tipus_desconeguts = parametres.getProperty("Retrieve_Desconeguts");
    DistanciaLocal dist_loc_num =
        creador_dist.Factory(
            parametres.getProperty("Retrieve_Distancia_Local_Numerics").trim(),
            tipus_desconeguts);
    DistanciaLocal dist_loc_disc =
        creador_dist.Factory(
            parametres.getProperty("Retrieve_Distancia_Local_Discrets").trim(),
            tipus_desconeguts);
    // Text, date and sequence distances each need their own key here, since trim is called on the
    // value; version 3 leaves text and date null instead.
    DistanciaLocal dist_loc_text =
        creador_dist.Factory(
            parametres.getProperty("Retrieve_Distancia_Local_Text").trim(),
            tipus_desconeguts);
    DistanciaLocal dist_loc_data =
        creador_dist.Factory(
            parametres.getProperty("Retrieve_Distancia_Local_Data").trim(),
            tipus_desconeguts);
    DistanciaLocal dist_loc_seq =
        creador_dist.Factory(
            parametres.getProperty("Retrieve_Distancia_Local_Sequencies")
                .trim(), tipus_desconeguts);
    DistanciaGlobal dist_glob =
        creador_dist_glob.Factory(
            parametres.getProperty("Retrieve_Distancia_Global").trim());
    dist_glob.posaDistancia(dist_loc_num, dist_loc_disc, dist_loc_text,
        dist_loc_data, dist_loc_seq);

    Seleccio seleccio =
        creador_seleccio.Factory(parametres.getProperty("Retrieve_Seleccio")
            .split(";")[0].trim());
    
    // Index 1 is present because comprovaParametres already required exactly two ';' fields in
    // Retrieve_Seleccio.
    String str_parametres =  parametres.getProperty("Retrieve_Seleccio").split(";")[1].trim();

    seleccio.afegeixParametres(str_parametres);

    Reuse reuse =
        creador_reuse.Factory(parametres.getProperty("Reuse").trim()
            .split(";")[0].trim());
    // Splitting with limit -1 keeps a trailing empty field, so "ReuseX;" yields the parameter
    // string "" rather than an out-of-bounds index.
    reuse.afegeixParametres(parametres.getProperty("Reuse").trim()
        .split(";",-1)[1].trim());

    // Informacio molt valiosa per al reuse.
    if (parametres.containsKey("Positiu")) {
      // Only Positiu is tested; Negatiu is read unchecked, and without Positiu no class labels are
      // passed to the reuse.
      reuse.setPositiu(parametres.getProperty("Positiu"));
      reuse.setNegatiu(parametres.getProperty("Negatiu"));
    }

    Revise revise = creador_revise.Factory(parametres.getProperty("Revise").trim());

    // Sense retain.
    Retain retain = null;

    // El reuse i el revise tambe s'afegeixen al cbr.
    CBR_2 cbr =
        new CBR_2(train, test, dist_glob, seleccio, reuse, revise, retain,
            parametres.getProperty("Classe").trim());
    cbr.afegeixReuse(reuse);
    cbr.afegeixRevise(revise);

    return cbr;
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public List<String> esborraIncompatiblesVersio(String[] params) {    
    // Every parameter the experiment asks for is kept, so comprovaParametres also demands Positiu
    // and Negatiu, which version 3 drops.
    List<String> params2 = new LinkedList<String>();
    for (String param : params) {
        params2.add(param);
    }
    return params2;
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public float getVersio() {    
    // InterpretFactory picks this class only when Versio_FitConf is present and parses to 4 or
    // more.
    return 4;
  }
}
