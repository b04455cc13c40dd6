/*
 * Reads n as a percentage of the smallest label count and uses the result as the parent
 * generator's exact per-label test size, both for a batch of m groups and for a single group.
 */
package CBR.Grup;

import CBR.Models.GrupTest;
import CBR.Models.Poblacio;

import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

public class GeneradorTestDiscretPercentatge extends GeneradorTestDiscretCasos {
	/**
         * Genera un conjunt de grups de dades.
         */
	@Override
	public GrupTest[] GeneraTests (Poblacio taula, int n, int m, String atribut, Set<String> etiquetes){		
		GrupTest[] grups=new GrupTest[m];
		HashMap<String, Integer> counts=this.contarIndividusPerValor(taula,atribut,etiquetes);
                Integer min=Collections.min(counts.values());
                int midaTotsTests = counts.size()*min;
                // size*min*n/(size*100) reduces to min*n/100 with integer division: three labels,
                // a minimum of 40 and n=25 give 120*25/300 = 10 test cases per label.
                int nFinal=midaTotsTests*n/(counts.size()*100);
		for(int i=0;i<m;i++)    //Cada grup rep una copia, ja que GeneraTest modifica el mapa
			grups[i]=GeneraTest(taula,nFinal,atribut,etiquetes,new HashMap<String, Integer>(counts));
		return grups;
        }
        /**
         * Genera un sol grup de dades.
         */
        @Override
        public GrupTest GeneraTest (Poblacio taula, int n, String atribut, Set<String> etiquetes){
            HashMap<String, Integer> counts=this.contarIndividusPerValor(taula,atribut,etiquetes);
            Integer min=Collections.min(counts.values());
            int midaTotsTests = counts.size()*min;
            int nFinal=midaTotsTests*n/(counts.size()*100);
            return GeneraTest(taula,nFinal,atribut,etiquetes,counts);
        }
}
