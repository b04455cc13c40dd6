/*
 * Groups test populations keyed by class value with a single training population and a single
 * remainder population, and normalises all of them with one Normalitzacio.
 */
package CBR.Models;

import CBR.Normalitzar.Normalitzacio;

import java.util.HashMap;
import java.util.Map;

public class GrupTest {

    /**
     * Keyed by the toString of the class value; a value that prints the same replaces the earlier
     * test.
     */
    private HashMap<String, Poblacio> Tests=new HashMap<String, Poblacio>();
    private Poblacio Train;

    private Poblacio Romanent;
    private String classe;

    /**
     * Starts with empty train and remainder populations, so obteTrain and obteRomanent return
     * non-null until a setter stores null.
     */
    public GrupTest(){
        Train=new Poblacio(); Romanent=new Poblacio();
    }

    public void setTest(Poblacio test, Object valorClasse){
        Tests.put(valorClasse.toString(), test);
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

    public Poblacio obteTest(Object valorClasse){
        return Tests.get(valorClasse.toString());
    }

    public Map<String, Poblacio> obteTests(){
        return Tests;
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
        for (Poblacio p : Tests.values()) {
            n.normalitza(p);
        }
        n.normalitza(Train);
        n.normalitza(Romanent);
    }

}
