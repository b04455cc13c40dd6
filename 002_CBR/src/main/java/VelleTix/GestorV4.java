/*
 * Reads version-4 confusion files from a directory. Names accepted by
 * FiltreInici("ConfusioBinaritzada") are sorted with ComparadorNoms, and each is parsed directly
 * into a ConfusioBinaritzada by CSV.llegirConfusioBinaritzada, in that sorted order.
 */
package VelleTix;

import CBR.Models.Resultats.ConfusioBinaritzada;

import VelleTix.Exceptions.FileFormatException;

import Dalvotor.ComparadorNoms;
import Dalvotor.FiltreInici;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class GestorV4 extends GestorES
{
    // Implementació de la classe abstracta
    @Override
    public ConfusioBinaritzada[] llegirArxiusConfusio(String directori)
            throws IOException, UnsupportedEncodingException,
                   FileNotFoundException, FileFormatException
    {
        File f = new File(directori);
        // A missing or unreadable directory makes list return null, so the next line throws
        // NullPointerException. An empty directory yields an empty array.
        String[] llista = f.list(new FiltreInici("ConfusioBinaritzada"));
        ConfusioBinaritzada[] matrius = new ConfusioBinaritzada[llista.length];
        ArrayList<String> v = new ArrayList<String>();

        v.addAll(Arrays.asList(llista));
        Collections.sort(v, new ComparadorNoms("ConfusioBinaritzada"));

        for (int i = 0; i < llista.length; i++)
        {
            matrius[i] = CSV.llegirConfusioBinaritzada(directori + '/' + v.get(i));
        }

        return matrius;
    }
}
