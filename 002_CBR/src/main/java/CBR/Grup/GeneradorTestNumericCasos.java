package CBR.Grup;

import CBR.Models.GrupTestNumeric;
import CBR.Models.Individu;
import CBR.Models.Poblacio;

import java.util.Random;

public class GeneradorTestNumericCasos extends GeneradorTestNumeric {
    
    /**
     * Genera un conjunt d'elements test, els retorna en un tipus de col·leccio
     * propi i els torna.
     * El tipus de col·leccio consistira en un array de elements de tipus Test,
     * cada element contindra un train i un test d'un mateix grup
     * Notes: la funcio no retorna les poblacions
     *
     * @param taula
     * @param n
     * @param m
     * @param atribut
     * @return Tests
     */
    @Override
    public GrupTestNumeric[] GeneraTests(Poblacio taula, int n, int m, String atribut) {
        GrupTestNumeric[] grups = new GrupTestNumeric[m];
        // Each group is a fresh random draw from the whole table, so tests of different groups may
        // share cases.
        for (int i = 0; i < m; i++) {
            grups[i] = GeneraTest(taula, n, atribut);
        }
        return grups;
    }

    /**
     * Genera un test.
     *
     * @param taula Datos para obtener el test.
     * @param n Tamaño del grupo a generar.
     * @param atribut Atributo con el valor a predecir.
     * @return Test generado.
     */
    protected GrupTestNumeric GeneraTest(Poblacio taula, int n, String atribut) {
        System.out.println("Genera Test");
        GrupTestNumeric GT = new GrupTestNumeric();
        Poblacio Test = GT.obteTest();
        Poblacio Train = GT.obteTrain();
        Poblacio Romanent = GT.obteRomanent();
        int mida = taula.cens();
        GT.setClasse(atribut);
        Test.copiaAtributs(taula.obteAtributs());
        Train.copiaAtributs(taula.obteAtributs());
        Romanent.copiaAtributs(taula.obteAtributs());
        //Inicialment tots els individus van al Train
        for (Individu ind : taula) {
            Train.AfegirIndividu(ind);     
        }
        System.out.println("Comencem a generar");
        Random rnd = new Random();
        int nTest = 0;
        int restants = mida;
        // restants tracks Train's size, so r always indexes a case still in Train; stops at n
        // tests or when Train runs out.
        while (nTest < n && restants > 0) {
            int r = rnd.nextInt(restants);
            Individu ind=Train.RetornaIndividu(r);
            Train.EliminarIndividu(ind);
            if (ind.obteAtribut(atribut) != null && !ind.obteAtribut(atribut).toString().trim().equals("")) {
                Test.AfegirIndividu(ind);
                nTest++;
            }
            else
                Romanent.AfegirIndividu(ind);
            restants--;
        }
        // Fewer than n valid cases ends the JVM.
        if (nTest < n) {
            System.out.println("El nombre d'individus es massa petit");   //Falten individus per fer els tests
            System.exit(-1);
        }
        // Goes from the last position down so a removal only shifts positions already checked;
        // afterwards Train holds only valid cases not in Test.
        for(int i=Train.cens()-1;i>=0;i--){
            Individu ind=Train.RetornaIndividu(i);
            if (ind.obteAtribut(atribut) == null || ind.obteAtribut(atribut).toString().trim().equals(""))
                Romanent.AfegirIndividu(Train.EliminarIndividu(ind));
        }
        System.out.println("S'han fet els tests");
        return GT;
    }
}
