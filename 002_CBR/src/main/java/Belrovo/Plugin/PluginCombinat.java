package Belrovo.Plugin;

import Interprets.Interpret;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Classe especifica del Plugin, que es encarregada de generar el paquet de t raficos de Retenció i de Depuració.
 */
public class PluginCombinat extends PostPlugin {
    /**
     * Metode que es crida per a generar el paquet de graf iques de Retenció i de Depuració.
     * @param Inte dada d’entrada de l’Int erpret, el seu directori de dades i les opcions de graf iques.
     * @throws UnsupportedEncodingException
     * @throws IOException
     */
    public void TGrafic(Interpret Inte) throws UnsupportedEncodingException, IOException{

        PostPlugin pk = new PostPluginNK();
        PostPlugin pt = new PostPluginTau();
        System.out.println("you!");
        // NK runs before Tau. Each reads and writes only its own ExpK or ExpT folders, so an
        // exception in the first stops the second.
        pk.TGrafic(Inte);
        System.out.println("YEEEAH!");
        pt.TGrafic(Inte);
    }

    /**
     * Metode que retorna un boolea que indica si l'objecte PluginCombinat pot ser llançat en el directori donat per paramatre
     * @param dir
     * @return Fals.
     */
    public boolean llancable(String dir) {
        // Always false, so a directory check never selects this plugin; PluginFact builds it
        // directly.
        return false;
    }
}
