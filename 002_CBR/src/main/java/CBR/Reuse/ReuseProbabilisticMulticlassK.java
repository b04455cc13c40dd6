/*
 * Sweeps an integer parameter for multiclass reuse: parametres holds "pas,n", and for each value
 * pas, 2·pas, … below n, a subclass's calculaGamma scores every class label per test individual,
 * and the highest scorer becomes that individual's label. Entry "0" is a ClassificacioNegativa and
 * entry n a ClassificacioPositiva.
 */
package CBR.Reuse;

import CBR.Models.Individu;
import CBR.Models.Poblacio;
import CBR.Models.Resultats.Classificacio;
import CBR.Models.Resultats.ClassificacioNegativa;
import CBR.Models.Resultats.ClassificacioParametres;
import CBR.Models.Resultats.ClassificacioPositiva;
import CBR.Models.Resultats.MatriuDistancies;
import CBR.Models.Resultats.SeleccioIndividus;
import CBR.Tools.FuncionsMap;

import java.math.BigDecimal;
import java.util.Map;
import java.util.Set;

public abstract class ReuseProbabilisticMulticlassK extends Reuse {
    protected Map<String, BigDecimal>[] gammes;
    /**
     * Filled from the training population before any calculaGamma call, so subclasses can read the
     * candidate labels there.
     */
    protected Set<String> valorsClasse;

    @Override
    public void reuse(Poblacio test, Poblacio train, MatriuDistancies matriu_distancia_global, SeleccioIndividus seleccio, String classe) {
        FuncionsMap<String, BigDecimal> fm = new FuncionsMap<>();
        valorsClasse = train.obtePossiblesValors(classe);

        int pas = Integer.parseInt((parametres.split(","))[0]);
        // With "3,10" the loop records parameters 3, 6 and 9, and n = 10 is added after the loop.
        int n = Integer.parseInt((parametres.split(","))[1]);
        // Inicialment contindrà el valor del pas
        int contador = pas;
        // Màxim de les llargada del parametre
        int fi = n;

        String param = "";
        Classificacio aux;

        Classificacio real = new Classificacio();
        for (Individu ind : test) {
            real.classifica(ind, ind.obteAtribut(classe).toString());
        }

        classificacions = new ClassificacioParametres();
        classificacions.setClassificacioReal(real);
        classificacions.afegirClassificacio("0", new ClassificacioNegativa());

        // Position j of gammes is paired with the test individual at position j, so calculaGamma
        // must return an array in test order with at least nSeleccions() entries.
        int nGammes = seleccio.nSeleccions();
        pesos = new BigDecimal[nGammes];
        while (contador < fi) {
            aux = new Classificacio();
            gammes = calculaGamma(test, seleccio, contador, classe, matriu_distancia_global);
            param = String.valueOf(contador);
            for (int j = 0; j < nGammes; j++) {
                aux.classifica(test.RetornaIndividu(j), fm.clauValorMaxim(gammes[j]));
            }

            contador += pas;
            classificacions.afegirClassificacio(param, aux);
        }
        // Falta una última iteració
        gammes = calculaGamma(test, seleccio, n, classe, matriu_distancia_global);
        // The scores computed for n stay in gammes after reuse returns, while the entry stored for
        // n is a ClassificacioPositiva.
        param = String.valueOf(n);
        classificacions.afegirClassificacio(param, new ClassificacioPositiva());
    }

    protected abstract Map<String, BigDecimal>[] calculaGamma(Poblacio test, SeleccioIndividus seleccio, int parametre, String classe, MatriuDistancies matriu_distancia_global);
}
