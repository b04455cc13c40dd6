/*
 * Splits a regression table into n cross-validation folds. Individuals with a null or blank target
 * go to a shared remainder, as do mida%n valid ones picked at random so that the rest divides
 * evenly. The survivors are shuffled, and each fold takes one consecutive slice as test and all
 * other slices as train. The shared remainder is merged into each fold's own remainder.
 */
package CBR.Grup;

import CBR.Models.GrupTestNumeric;
import CBR.Models.Individu;
import CBR.Models.Poblacio;

import java.util.Random;

public class GeneradorTestNumericCV extends GeneradorTestNumeric{

    @Override
    public GrupTestNumeric[] GeneraTests(Poblacio taula, int n, int m, String atribut){
        GrupTestNumeric[] grups=new GrupTestNumeric[n];
        System.out.println("Genera Test");
        Poblacio Romanent=new Poblacio();
        Romanent.copiaAtributs(taula.obteAtributs());
        
        Poblacio correctes=new Poblacio();  //Farem una primera passada per posar en el romanent els individus null
        correctes.copiaAtributs(taula.obteAtributs());
        for(Individu ind: taula)
            if(ind.obteAtribut(atribut)!=null && !ind.obteAtribut(atribut).toString().trim().equals(""))
                correctes.AfegirIndividu(ind);
            else
                Romanent.AfegirIndividu(ind);
        int mida=correctes.cens();
        // Having fewer valid individuals than folds ends the program here.
        if(mida<n){
            System.err.println("Hi ha mes grups que casos!");
            System.exit(-1);
        }
        // With 23 valid cases and n=5, each fold gets 4 cases and 3 move to the remainder. mida
        // becomes 20, and the fold loop starts at 0, 4, 8, 12 and 16, filling all five slots of
        // grups.
        int casospergrup=mida/n;  //Calculem el nombre de casos per cada llista
        int descartar=mida%n;    //Si hi ha elements que no tes assignar a cap grup, els posem al romanent
        Random rnd=new Random();
        for(int i=0;i<descartar;i++){   //Si hi ha elements que sobren, els passam al Romanent
            // mida shrinks on each removal, so the drawn index stays within the current census of
            // correctes.
            int r=rnd.nextInt(mida);
            Individu ind=correctes.RetornaIndividu(r);
            correctes.EliminarIndividu(ind);
            Romanent.AfegirIndividu(ind);
            mida--;
        }
        Poblacio permutacio=new Poblacio();
        permutacio.copiaAtributs(correctes.obteAtributs());
        // Drawing a random position from the shrinking correctes and appending that individual
        // builds a random ordering in permutacio.
        for(int cens=mida;cens>0;cens--){
            int r=rnd.nextInt(cens);
            Individu ind=correctes.RetornaIndividu(r);
            correctes.EliminarIndividu(ind);
            permutacio.AfegirIndividu(ind);
        }            
        int index=0;  
        //Generar els n grups de dades
        for(int i=0;i<mida;i=i+casospergrup){
            GrupTestNumeric GT=new GrupTestNumeric();
            grups[index]=GT;
            GT.setClasse(atribut);
            Poblacio train=GT.obteTrain();
            train.copiaAtributs(taula.obteAtributs());
            Poblacio romanent=GT.obteRomanent();
            romanent.copiaAtributs(taula.obteAtributs());
            romanent.ajuntaPoblacio(Romanent);
            Poblacio test=GT.obteTest();
            test.copiaAtributs(taula.obteAtributs());
            for(int j=0;j<casospergrup;j++)
                test.AfegirIndividu(permutacio.RetornaIndividu(i+j));
            for(int j=0;j<i;j++)
                train.AfegirIndividu(permutacio.RetornaIndividu(j));     
            for(int j=i+casospergrup;j<mida;j++)
                train.AfegirIndividu(permutacio.RetornaIndividu(j));
            index++;
        } 
        return grups;        
    }    
}
