package Interprets;

import CBR.Exceptions.FactoryException;

import VelleTix.Exceptions.FileFormatException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Encarragat d'intepretar els disitints fitxers de configuracio. Utlitza la versio del fitxer de
 * configuracio per treure la informacio.
 * 
 */

public class InterpretFactory {

  /**
   * Construeix un interpret donat un nom del fitxer de configuracio.
   * 
   * @param fitxer_configuracio - nom del fitxer a llegir.
   * @return obj interpret del fitxer.
   * @throws IOException Problemes amb el fitxer.
   * @throws FileFormatException El format no s'ajusta al definit.
   * @throws FactoryException -- la classe creadora
   */
  public static Interpret factory(String fitxer_configuracio)
      throws IOException, FileFormatException, FactoryException {
    
    File file_in = new File(fitxer_configuracio);

    // Checked up front so each failing condition gets its own message before any stream is opened.
    if (!file_in.exists()) {
      throw new IOException("[ERROR]> File " + fitxer_configuracio + ": does not exist.");
    }

    if (file_in.isDirectory()) {
      throw new IOException("[ERROR]> File " + fitxer_configuracio + ": is a Directory.");
    }

    if (!file_in.canRead()) {
      throw new IOException("[ERROR]> File " + fitxer_configuracio
          + ": could not be readed.");
    }

    Properties parametres = new Properties();
    // try-with-resources closes the stream even if load fails; Properties.load reads the file as
    // ISO 8859-1 key=value lines.
    try (FileInputStream in_stream = new FileInputStream(file_in)) {
      parametres.load(in_stream);
    }

    // Sense versio o amb versio inferior a 4 s'usa l'interpret de la versio 3.
    if (!parametres.containsKey("Versio_FitConf") || parametres
        .containsKey("Versio_FitConf") && Float.parseFloat(parametres.getProperty("Versio_FitConf")) < 4) {
      // A non-numeric Versio_FitConf makes parseFloat throw NumberFormatException. Example: '3.5'
      // selects this interpreter, '4' or '4.2' selects InterpretV4.
      return new InterpretV3(parametres);
    } else {
      return new InterpretV4(parametres);
    }

  }
}
