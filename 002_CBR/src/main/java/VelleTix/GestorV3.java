/*
 * Reads version-3 confusion files from a directory. Names accepted by FiltreInici("Confusio") are
 * sorted with ComparadorNoms, and each file is parsed by CSV.llegirConfusioBinaria. The single
 * binary matrix from each file is wrapped in a new ConfusioBinaritzada under the label "1".
 */
package VelleTix;

import CBR.Models.Resultats.ConfusioBinaria;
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
import java.util.HashMap;
import java.util.Map;

public class GestorV3 extends GestorES
{
    // Atributs
    private Map<String, Integer> etiquetesClasse = new HashMap<String, Integer>();

    // Constructors
    public GestorV3()
    {
        etiquetesClasse.put("0", 1);
        etiquetesClasse.put("1", 0);
    }

    // Implementació de la classe abstracta
    @Override
    public ConfusioBinaritzada[] llegirArxiusConfusio(String directori)
            throws IOException, UnsupportedEncodingException,
                   FileNotFoundException, FileFormatException
    {
        File f = new File(directori);
        // File.list returns null when directori is not a directory or cannot be read, so the
        // length access on the next line then throws NullPointerException.
        String[] llista = f.list(new FiltreInici("Confusio"));
        ConfusioBinaritzada[] matrius = new ConfusioBinaritzada[llista.length];
        ArrayList<String> v = new ArrayList<String>();
        ConfusioBinaritzada cb;

        v.addAll(Arrays.asList(llista));
        Collections.sort(v, new ComparadorNoms("Confusio"));

        // Files are read from the sorted list v, so matrius[i] holds the i-th file in
        // ComparadorNoms order, not in the order File.list returned.
        for (int i = 0; i < llista.length; i++)
        {
            ConfusioBinaria c = CSV.llegirConfusioBinaria(directori + '/' + v.get(i));
            cb = new ConfusioBinaritzada();
            cb.afegirConfusio("1", c);
            matrius[i] = cb;
        }

        return matrius;
    }
}
