/*
 * Holds test populations keyed by class value, plus a fixed number of packs that each pair a
 * training population with a remainder population. normalitzaGrups runs one Normalitzacio over all
 * of them.
 */
package CBR.Models;

import CBR.Normalitzar.Normalitzacio;

import java.util.HashMap;

public class GrupMultiTest {

    /**
     * Keys are the toString of the class value, so two values that print alike share one entry and
     * a later setTest replaces the earlier one.
     */
    private HashMap<String, Poblacio> Tests=new HashMap<String, Poblacio>();
    private Pack[] Packs;
    private String classe;

    /**
     * mida fixes the pack count; pack indices outside 0 to mida-1 throw
     * ArrayIndexOutOfBoundsException.
     */
    public GrupMultiTest(int mida){
        Packs=new Pack[mida];
    }

    public void setTest(Poblacio test, Object valorClasse){
        Tests.put(valorClasse.toString(), test);
    }

    /**
     * Creates the pack slot on first use, so train and remainder can be set in either order.
     */
    public void setTrain(Poblacio train, int pack){
        if (Packs[pack]==null)
            Packs[pack]=new Pack();
        Packs[pack].Train=train;
    }
    public void setRomanent(Poblacio romanent, int pack){
        if (Packs[pack]==null)
            Packs[pack]=new Pack();
        Packs[pack].Romanent=romanent;
    }

    public void setClasse(String atribut){
        classe=atribut;
    }

    public Poblacio obteTest(Object valorClasse){
        return Tests.get(valorClasse.toString());
    }

    public HashMap<String, Poblacio> obteTests(){
        return Tests;
    }

    public Poblacio obteTrain(int pack){
        if (Packs[pack]==null) return null;
        return Packs[pack].Train;
    }
    public Poblacio obteRomanent(int pack){
        if (Packs[pack]==null) return null;
        return Packs[pack].Romanent;
    }
    public String obteClasse(){
        return classe;
    }

    public void normalitzaGrups(Normalitzacio n){
        for (Poblacio p : Tests.values()) {
            n.normalitza(p);
        }
        // Every pack slot must have been filled by setTrain or setRomanent before this runs,
        // because an empty slot is null and its Train is read here.
        for (Pack p : Packs) {
            n.normalitza(p.Train);
            n.normalitza(p.Romanent);            
        }
    }

    private class Pack{
        public Poblacio Train;
        public Poblacio Romanent;
        public Pack(){}
    }
}
