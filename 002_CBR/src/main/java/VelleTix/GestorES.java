/*
 * Hands out one shared reader of confusion-matrix files per format version, created on first
 * request. Any versio below 4, such as 3.5, gets the GestorV3 instance; 4 or above gets the
 * GestorV4 instance.
 */
package VelleTix;

import CBR.Models.Resultats.ConfusioBinaritzada;

import VelleTix.Exceptions.FileFormatException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public abstract class GestorES
{
    // Atributs
    private static GestorES v3 = null, v4 = null;

    // Mètodes
    public static GestorES obtenirInstancia(float versio)
    {
        if (versio < 4)
        {
            if (v3 == null) v3 = new GestorV3();
            return v3;
        }
        else
        {
            if (v4 == null) v4 = new GestorV4();
            return v4;
        }
    }

    public abstract ConfusioBinaritzada[] llegirArxiusConfusio(String directori)
            throws IOException, UnsupportedEncodingException,
                   FileNotFoundException, FileFormatException;
}
