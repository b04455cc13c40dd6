package Belrovo.Plugin;

import Interprets.Interpret;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Classe per a definir l'especificacio dels plugins.
 */
public abstract class PostPlugin {
    /** Metode amb el qual es pot comprobar si les extensores d'aquesta classe podrean ser operatives en un
     *  directori especific segons si continen dades
     * */
    public abstract boolean llancable(String dir);
    /**
     * Metode que genera el paquet de graf iques corresponent a cada extensor de l’objecte PostPlugin.
     * @param Inte dada d’entrada de l’Int erpret, el seu directori de dades i les opcions de graf iques.
     * @throws UnsupportedEncodingException
     * @throws IOException
     */
    public abstract void TGrafic(Interpret Inte) throws UnsupportedEncodingException, IOException;
}
