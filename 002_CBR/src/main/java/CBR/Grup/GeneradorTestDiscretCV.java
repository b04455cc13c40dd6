package CBR.Grup;

import CBR.Models.GrupTest;
import CBR.Models.Individu;
import CBR.Models.Poblacio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;

/**
 * Cross-validation split: n groups whose tests are disjoint slices of a balanced, shuffled sample.
 */
public class GeneradorTestDiscretCV implements GeneradorTestDiscret {

    @Override
    public GrupTest[] GeneraTests(Poblacio taula, int n, int m, String atribut, Set<String> etiquetes) {
        GrupTest[] grups = new GrupTest[n];
        System.out.println("Genera Test");
        //Farem servir un romanent comu a tots els grups
        Poblacio Romanent = new Poblacio();
        int mida=taula.cens();
        List<Integer> indexos=new ArrayList<Integer>(mida);
        Map<String,Integer> counts=new HashMap<String,Integer>();
        for (String s: etiquetes)
            counts.put(s,0);
        for(int i=0;i<mida;i++){  //Separem els casos segons el valor de l'atribut
            indexos.add(i,i);
            String etiqueta=Objects.toString(taula.RetornaIndividu(i).obteAtribut(atribut), null);
            if (etiqueta!=null && etiquetes.contains(etiqueta))
                counts.put(etiqueta, counts.get(etiqueta)+1);
        }
        //counts conte el nombre de casos de la poblacio per cada valor
        Integer ncasosxtipus = Collections.min(counts.values());
        //ncasosxtipus conte el nombre de casos per cada valor en el cas de que tots els valors tinguin nombre similar
        if (n>ncasosxtipus){
            // Every group needs at least one case per label; exit ends the whole JVM.
            System.err.println("Nombre de grups superior al nombre de casos disponibles");
            System.exit(-1);
        }
        Random rnd = new Random();
        //En l'etiqueta de la clau text teim els individus que tenen aquest valor a l'atribut canviar
        Map<Object,ArrayList<Individu>> poblacions=new HashMap<Object,ArrayList<Individu>>();           
        for (String s: etiquetes)  //Inicialitzem les poblacions de cada atribut
            poblacions.put(s,new ArrayList<Individu>());
        // Example: smallest label 23 and n 5 give 4 per group, 3 dropped and a quota of 20 per
        // label.
        int casospergrup=ncasosxtipus/n;  //Calculem el nombre de casos per cada llista
        int descartar=ncasosxtipus%n;    //Si hi ha elements que no tes assignar a cap grup, els posem al romanent
        ncasosxtipus=ncasosxtipus-descartar;
        // Draws positions without repetition, so every case is seen exactly once in random order.
        for(int restants=mida;restants>0;restants--){
            int pos=rnd.nextInt(restants);  //Posició a coger en el vector de posicions
            pos=indexos.get(pos);
            Individu ind=taula.RetornaIndividu(pos);
            String etiqueta=Objects.toString(ind.obteAtribut(atribut), null);
            boolean etiquetaValida = etiqueta!=null && etiquetes.contains(etiqueta);
            // counts is the label total minus cases already sent to Romanent; while it exceeds the
            // quota the case is dropped, so each label keeps exactly ncasosxtipus random cases (30
            // cases, quota 20: the first 10 drawn go to Romanent).
            if (etiquetaValida && counts.get(etiqueta)<=ncasosxtipus)
                    poblacions.get(etiqueta).add(ind);
            else{
                Romanent.AfegirIndividu(ind);
                if (etiquetaValida)
                    counts.put(etiqueta, counts.get(etiqueta)-1);
            }
            indexos.remove((Integer)pos);
        }
        int index=0;
        // i steps by casospergrup up to n*casospergrup, giving exactly n groups.
        for(int i=0;i<ncasosxtipus;i=i+casospergrup){
            GrupTest GT = new GrupTest();
            grups[index] = GT;
            GT.setClasse(atribut);
            Poblacio train = GT.obteTrain();
            train.copiaAtributs(taula.obteAtributs());
            Poblacio romanent=GT.obteRomanent();
            romanent.copiaAtributs(taula.obteAtributs());
            // Every group's romanent receives the same shared Romanent cases.
            romanent.ajuntaPoblacio(Romanent);
            Map<String,Poblacio> tests=GT.obteTests();
            for(String e:etiquetes){
                Poblacio test=new Poblacio();
                tests.put(e, test);
                test.copiaAtributs(taula.obteAtributs());
                // The test takes slice [i, i+casospergrup) of each label; the train takes the rest
                // of the quota.
                for(int j=0;j<casospergrup;j++)
                    test.AfegirIndividu(poblacions.get(e).get(i+j));
                for(int j=0;j<i;j++)
                    train.AfegirIndividu(poblacions.get(e).get(j));                  
                for(int j=i+casospergrup;j<ncasosxtipus;j++)
                    train.AfegirIndividu(poblacions.get(e).get(j));
                
            }
            index++;
        }
        return grups;
    }
    
}
