/*
 * Holds one test, one training and one remainder population plus the class attribute name, with no
 * keying by class value, and normalises the three in that order.
 */
package CBR.Models;

import CBR.Normalitzar.Normalitzacio;

public class GrupTestNumeric {

    /**
     * Each field starts as an empty population, so normalitzaGrups can run before any setter is
     * called.
     */
    private Poblacio Test=new Poblacio();
    private Poblacio Train=new Poblacio();
    private Poblacio Romanent=new Poblacio();
    private String classe;

    public void setTest(Poblacio test){
        this.Test=test;
    }

    public void setTraint(Poblacio train){
        this.Train=train;
    }

    public void setRomanent(Poblacio romanent){
        this.Romanent=romanent;
    }

    public void setClasse(String atribut){
        this.classe=atribut;
    }

    public Poblacio obteTest(){
        return Test;
    }

    public Poblacio obteTrain(){
        return Train;
    }
    public Poblacio obteRomanent(){
        return Romanent;
    }
    public String obteClasse(){
        return classe;
    }

    public void normalitzaGrups(Normalitzacio n){
            n.normalitza(Test);
            n.normalitza(Train);
            n.normalitza(Romanent);
    }

}
