package CBR.Grup;

import CBR.Models.GrupTestNumeric;
import CBR.Models.Poblacio;

public class GeneradorTestNumericPercentatge extends GeneradorTestNumericCasos {
    /**
         * 
         * Generar un array de elements Test amb el conjunt de dades.
         * m i n indiquen el nombre d'elements a guardar en el Array i el tamany 
         * de la mostra per cada element del array.
         * 
         * El tipus de col·leccio consistira en un array de elements de tipus Test,
         * cada element contindra un train i un tests d'un mateix grup
         * Notes: la funcio no retorna les poblacions
         * 
         * N. ja no es un numero, es un percentatge, la resta es igual.
         * 
         * @param taula
         * @param atribut
         * @param n
         * @param m
         * @return
         */
        @Override
	public GrupTestNumeric[] GeneraTests(Poblacio taula, int n, int m, String atribut){     
		GrupTestNumeric[] grups=new GrupTestNumeric[m];
		int valids=contarIndividusValids(taula,atribut);
                // n is a percentage of valid cases: 250 valid at n 20 give 50.
                int nFinal=valids*n/100;
		for(int i=0;i<m;i++)
				grups[i]=super.GeneraTest(taula,nFinal,atribut);	
		return grups;
	}
        @Override
	public GrupTestNumeric GeneraTest(Poblacio taula, int n, String atribut) {
            int valids=contarIndividusValids(taula,atribut);
            int nFinal=valids*n/100;
            // The parent receives an absolute count, never a percentage.
            return super.GeneraTest(taula, nFinal, atribut);
	}
}
