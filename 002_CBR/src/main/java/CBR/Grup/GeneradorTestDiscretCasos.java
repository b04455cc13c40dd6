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
 * 
 * Generador de test amb un nombre exacte de casos
 */
public class GeneradorTestDiscretCasos implements GeneradorTestDiscret {

    /**
     * m independent random groups, each with n test cases per label.
     */
    @Override
    public GrupTest[] GeneraTests(Poblacio taula, int n, int m, String atribut,Set<String> etiquetes) {
        GrupTest[] grups=new GrupTest[m];
        HashMap<String, Integer> counts=this.contarIndividusPerValor(taula,atribut,etiquetes);
        for(int i=0;i<m;i++)    //Cada grup rep una copia, ja que GeneraTest modifica el mapa
            grups[i]=GeneraTest(taula,n,atribut,etiquetes,new HashMap<String, Integer>(counts));
        return grups;		
    }
    
    
    /**
     * Genera un sol grup de dades.
     * @param taula
     * @param n
     * @param atribut
     * @param etiquetes
     * @return
     */
    public GrupTest  GeneraTest(Poblacio taula, int n, String atribut,Set<String> etiquetes) {
        HashMap<String, Integer> counts=this.contarIndividusPerValor(taula,atribut,etiquetes);
        return GeneraTest(taula,n,atribut,etiquetes,counts);
    }
    /**
     * n is the test size per label. counts needs one entry per label: its values only feed the
     * size check below, then it is reset and reused as a counter.
     */
    protected GrupTest  GeneraTest(Poblacio taula, int n, String atribut,Set<String> etiquetes, HashMap<String, Integer> counts) {
        System.out.println("Genera Test");
        GrupTest GT=new GrupTest();  
        Map<String,Poblacio> Tests=GT.obteTests();
        Poblacio Train=GT.obteTrain();
        Poblacio Romanent=GT.obteRomanent();
        int mida=taula.cens();
        GT.setClasse(atribut);
        for(String e: etiquetes){
            Poblacio pobl=new Poblacio();
            pobl.copiaAtributs(taula.obteAtributs());
            Tests.put(e, pobl);
        }    
        Train.copiaAtributs(taula.obteAtributs());
        Romanent.copiaAtributs(taula.obteAtributs());
        List<Integer> indexos=new ArrayList<Integer>(mida);
        for(int i=0;i<mida;i++)
            indexos.add(i,i);
        
        //counts conte el nombre de casos de la poblacio per cada valor
       for (Integer i:counts.values()) //Nombres d'individus per cada classe
            if(n>i){
                // Every test needs n cases of each label, so any smaller label stops the run.
                System.out.println("El nombre d'individus per algun dels valors de la classe es massa petit");
                System.exit(-1);
            }

        System.out.println("Comencem a generar");
       
        
        //S'assigna el nombre correcte d'individus a cada Test
        Map<String,Integer> countsRestants=new HashMap<String,Integer>();
        for(String s:Tests.keySet()){    //counts conté el nombre de cada valor que portem ficant a test
            counts.put(s,0);
            countsRestants.put(s,0);
            
        }
            
        Random rnd=new Random();
        

        int restants=mida;
        int trainIRom=0; 
        List<Integer> indexosRestants=new ArrayList<Integer>();
        
        System.out.println("Tests");        
        // Visits every case once in random order: the first n of each label go to its test, the
        // rest are queued in draw order.
        while(restants>0){
            int pos=rnd.nextInt(restants); //posició a coger en el vector de posicions

            pos=indexos.get(pos);
            String etiqueta=Objects.toString(taula.RetornaIndividu(pos).obteAtribut(atribut), null);
            boolean isUsedValue = etiqueta!=null && etiquetes.contains(etiqueta);
            if(isUsedValue && counts.get(etiqueta)<n){  //Si el valor es un dels voluts i no hi ha sobrat, 
                                                            //el posam al test

                Tests.get(etiqueta).AfegirIndividu(taula.RetornaIndividu(pos));
                counts.put(etiqueta, counts.get(etiqueta)+1);

            }
            else{                //Si no es un dels valors, el posarem al romanent i al train
                if(isUsedValue)    //Nomes comptam si esta dins el domini del atribut classe
                    countsRestants.put(etiqueta, countsRestants.get(etiqueta)+1);
                indexosRestants.add(pos);
                trainIRom++;
            }
            indexos.remove((Integer)pos);
            restants--;
        }
        System.out.println("S'han fet els tests");
        
        // min is the smallest leftover among labels, and Collections.min throws if etiquetes is
        // empty. Example: A 50, B 30, n 10 leave 40 and 20, so the train gets 20 of each and 20 A
        // go to Romanent.
        Integer min=Collections.min(countsRestants.values());
        
        
        //S'assigna el nombre correcte d'individus a cada Train
        for(String s:Tests.keySet()) //Inicialitzem el conteo
            counts.put(s,0);
        System.out.println("Train");

        int iTrain=0;
        int iRom=0;
        // The queue keeps the random draw order, so train picks are random among the leftovers.
        while(trainIRom>0){   //Passam la resta d'individus de la taula que no pertanyen als tests al train
            
            int pos=indexosRestants.get(0);
            indexosRestants.remove(0);
            Individu ind= taula.RetornaIndividu(pos);
            String etiqueta=Objects.toString(ind.obteAtribut(atribut), null);
            boolean isUsedValue = etiqueta!=null && etiquetes.contains(etiqueta);
            if(isUsedValue && counts.get(etiqueta)<min){  //Han de tenir un valor valid i nombre per sota del minim 

                Train.AfegirIndividu(ind);
                counts.put(etiqueta, counts.get(etiqueta)+1);
                iTrain++;
            } else {    //Si han sobrat individus d'aquest valor, els afegim al romanent

                Romanent.AfegirIndividu(ind);                
                iRom++;
            }
            trainIRom--;
        } 
        
        System.out.println("Mida Train: "+iTrain);
        System.out.println("Mida Romanent: "+iRom);
        System.gc();
        return GT;	
    }
    
    /**
     * Devuelve una tabla con los casos para cada valor del atributo etiquetado.
     * @param taula Datos a separar por clase.
     * @param atribut Atributo que define la clase.
     * @param etiquetes Etiquetas de valores posibles en el dominio del atributo.
     * @return Mapa <valor, numero de casos>
     */
    protected HashMap<String, Integer> contarIndividusPerValor(Poblacio taula, String atribut,Set<String> etiquetes){
        int i;  
        int mida = taula.cens();
        // Every label in etiquetes gets an entry even at zero, so an absent label makes min 0;
        // values outside etiquetes are not counted.
        HashMap<String, Integer> counts=new HashMap<String, Integer>();
        for (String s:etiquetes){ //Inicialitzem el conteo de cada valor
            counts.put(s,0);
        }
        for(i=0;i<mida;i++){
            String etiqueta=Objects.toString(taula.RetornaIndividu(i).obteAtribut(atribut), null);
            if (etiqueta!=null && etiquetes.contains(etiqueta))
                counts.put(etiqueta, counts.get(etiqueta)+1);
        }
        return counts;
    }
}
