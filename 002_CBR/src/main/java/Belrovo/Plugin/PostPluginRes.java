package Belrovo.Plugin;

import Interprets.Interpret;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Classe especifica del Plugin, que es encarregada de generar el paquet de t raficos de Retenció.
 */
public class PostPluginRes extends PostPlugin {

    /**
     * Intentionally produces no output.
     */
    public void TGrafic(Interpret Inte) throws UnsupportedEncodingException, IOException{

    }

    public boolean llancable(String dir) {
        // Always false, so a directory check never selects this plugin.
        return false;
    }

}
