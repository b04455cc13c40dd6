/*
 * Holds a family's people, keyed by id, and works out its founding roots and several mutation and
 * affectation indices. setRoots must run before getRisk, since getRisk reads roots directly.
 * getRoots and getPenetrationIndex build the roots on first use if they are still null. The other
 * indices count over every person in the table. getPenetrationIndex counts instead over each
 * root's subtree, so each root gets its own value.
 */
package family;

import family.mergeFunctions.MergeFunction;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public class Family {

    Hashtable<Integer, Person> people;
    ArrayList<Person> roots = null;

    public Family(){
        people = null;
        roots = null;
    }

    public void setPeopel(Hashtable ht){
        people = ht;
    }

    public void setRoots() {
        /* Calculamos los antepasados:
         * Son aquellas personas que no tiene padres (ni uno ni el otro)
         * y tampoco tiene pareja.
         * También, personas que no tienen padres pero si tienen pareja.
         * Y esta pareja no tiene padres.
         */
        Enumeration e = people.elements();
        roots = new ArrayList<Person>(5);
        while (e.hasMoreElements()) {
            Person actual = (Person) e.nextElement();
            // A root has no parent and no spouse. A parentless man whose spouse is also parentless
            // is a root too. Only the 'M' partner is taken, so such a couple adds one root, not
            // two.
            if (!actual.hasAnyParent()&&!actual.hasSpouse()) {
                roots.add(actual);
            }else if(!actual.hasAnyParent()&&actual.hasSpouse()&&!actual.getSpouse().hasAnyParent()&& actual.getSex()=='M'){
                // Persona sin padres pero con una esposa sin padres,
                // Seleccionamos al hombre
                roots.add(actual);
            }
        }
    }

    /**
     * For each root, calculateRisk starts at level 0 with the whole segment 1 and delta 0, and
     * stores a risk in every leaf below it. getFamilyRisk then adds up those leaf risks. The
     * result array is in the same order as roots.
     */
    public BigDecimal[] getRisk(MergeFunction mf) {
        BigDecimal[] r = new BigDecimal[roots.size()];
        for (int i = 0; i < r.length; i++) {
            // Se calcula el riesgo
            roots.get(i).calculateRisk(0,new Float(1), 0,mf);
            r[i] = roots.get(i).getFamilyRisk();
        }
        return r;
    }


    
    public ArrayList<Person> getRoots() {
        if (roots == null) {
            setRoots();
        }
        return roots;
    }

    public Float getFamilyMutationIndex(){
        float count = 0;
        Enumeration<Person> ep = people.elements();
        while(ep.hasMoreElements()){
            Person aux = ep.nextElement();
            if (aux.hasMutation()==1)
                count++;
        }
        // The share of all people flagged as mutated, for example 3 of 12 gives 0.25. With no
        // people, the float division 0/0 gives NaN.
        Float res = new Float(count/people.size());
        return res;
    }

    public Float getFamilyAfectationIndex(){
        float count = 0;
        Enumeration<Person> ep = people.elements();
        while(ep.hasMoreElements()){
            Person aux = ep.nextElement();
            if (aux.isAfected()==1)
                count++;
        }
        Float res = new Float(count/people.size());
        return res;
    }

    // (#Afected/#Mutation)
    public Float getGlobalPenetrationIndex(){
        float mutated = 0;
        float afected = 0;
        Enumeration<Person> ep = people.elements();
        while(ep.hasMoreElements()){
            Person aux = ep.nextElement();
            if (aux.hasMutation()==1)
                mutated++;
            if(aux.isAfected()==1)
                afected++;
        }
        Float res;
        // Returns 0 when either count is zero, so it never divides by zero. For example, 2
        // affected out of 4 mutated gives 0.5.
        if (mutated==0||afected==0){
            res = new Float(0);
        }else{
            res = new Float(afected/mutated);
        }
        return res;
    }

    public Float[] getPenetrationIndex(){
        if (roots == null) {
            setRoots();
        }
        Float[] ans = new Float[roots.size()];
        for (int i=0;i<roots.size();i++){
            // Covers the root, the root's spouse, and each child's subtree in turn, so spouses
            // further down are counted as well.
            ArrayList<Person> subtree = roots.get(i).getSubTree();
            float mutated = 0;
            float afected = 0;
            for(Person sp : subtree){
                if (sp.hasMutation()==1)
                    mutated++;
                if(sp.isAfected()==1)
                    afected++;
            }
            if (mutated==0||afected==0){
                ans[i] = new Float(0);
            }else{
                ans[i] = new Float(afected/mutated);
            }
        }
        return ans;
    }

    @Override
    public String toString() {
        String mostra = new String();
        Person p;
        Enumeration e = people.elements();
        while (e.hasMoreElements()) {
            p = (Person) e.nextElement();
            // Each line is the sex character followed by the id. The order follows the Hashtable
            // enumeration, which has no set order.
            mostra = mostra + p.getSex() + p.getId() + "\n";
        }
        return mostra;
    }

    public String test(){
        Person p = people.get(new Integer(78));
        String res = "InheritedPenetrationIndex: "+p.getInheritedPenetrationIndex().toString()+"\n";
        res += "Ancestors count "+p.getAncestors().size()+"\n";        
        return res;
    }
}
