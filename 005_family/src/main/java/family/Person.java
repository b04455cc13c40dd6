package family;

import family.mergeFunctions.MergeFunction;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Vector;

/**
 * A node of the family graph. The loaders set the parent, child and spouse links. Risk is stored
 * only on people without offspring.
 */
public class Person {

    private int id;
    private char sex;
    private boolean isDead;
    private Person father;
    private Person mother;
    private Person spouse;
    private ArrayList<Person> offspring = new ArrayList<Person>(3);
    private String geneticState;
    private ArrayList<String> info = new ArrayList<String>(3);
    private BigDecimal risk;

    public Person(){
        father = null;
        mother = null;
        spouse = null;
        isDead = false;
    }

    public Person(int i){
        id = i;
        father = null;
        mother = null;
        spouse = null;
        isDead = false;
    }

    public Person(int i, char s){
        id = i;
        sex = s;
        father = null;
        mother = null;
        spouse = null;
        isDead = false;
    }

    public Person(int i, char s, String gs){
        id = i;
        sex = s;
        geneticState = gs;
        father = null;
        mother = null;
        spouse = null;
        isDead = false;
    }

    public void setId(int i){
        this.id =i;
    }
    public void setSex(char c){
        this.sex = c;
    }
    public void setFather(Person p){
        this.father = p;
    }
    public void setMother(Person p){
        this.mother= p;
    }
    public void setChild(Person p){
        offspring.add(p);
    }
    public void setSpouse(Person p){
        spouse = p;
    }
    public void setGeneticState(String s){
        this.geneticState = s;
    }
    public void setInfo(String s){
        info.add(s);
    }
    public void setDead(boolean b){
        isDead = b;
    }

    public int getId(){
        return id;
    }

    public char getSex(){
        return sex;
    }
    public Person getFather(){
        return father;
    }
    public Person getMother(){
        return mother;
    }
    public ArrayList<Person> getOffspring(){
        return offspring;
    }
    public Person getChild(int i){
        return offspring.get(i);
    }
    public Person getSpouse(){
        return spouse;
    }
    public String getGeneticState(){
        return geneticState;
    }
    public ArrayList<String> getInfo(){
        return info;
    }
    public BigDecimal getrisk(){
        return risk;
    }

    /**
     * Obtain the familiy risk.
     * @return the familiy risk.
     */
    public BigDecimal getFamilyRisk(){
        BigDecimal familyRisk = new BigDecimal(0);
        if (!hasOffspring()){
            familyRisk = familyRisk.add(risk);
        }else{
            for(Person c: offspring){
                familyRisk = familyRisk.add(c.getFamilyRisk());
            }
        }

        return familyRisk;
    }

    public boolean hasFather(){
        return father!=null;
    }
    public boolean hasMother(){
        return mother!=null;
    }
    public boolean hasSpouse(){
        return spouse!=null;
    }
    public boolean hasBothParents(){
        return hasFather()&&hasMother();
    }
    public boolean hasAnyParent(){
        return hasFather()||hasMother();
    }
    public boolean hasOffspring(){
       return !offspring.isEmpty();
    }
    /**
     * Afectado = 1
     * Otro caso = 0;
     * @return
     */ 
    public int isAfected(){
        int ret;
        if (geneticState.contains("O") || geneticState.contains("F") || geneticState.contains("J")){
            ret = 1;
        }else{
            ret = 0;
        }
        return ret;
    }

    /**
     * #=> has the mutation = 1
     * -=> donst ha the mutation = -1
     * 0=> Don´t know = 0
     * @return 1,-1,0
     */ 
    public int hasMutation(){
        if(geneticState.contains("#")){
            return 1;
        }else if(geneticState.contains("-")){
            return -1;
        }else{
            return 0;
        }
    }

    /* Probability that the gene is transmited by who parents.
        P = #IDs_with_affected_gene/#totalAncestors
    */
    public BigDecimal getInheritedPenetrationIndex2(){
        float mutated = 0;
        Vector<Person> ancestors = exploreAncestorsWithMutatedGene();
        Float res;
        if (ancestors.size()>0){
            if (hasMutation() == 1){
                mutated++;
            }
            for(int i=0;i<ancestors.size();i++){
                if(ancestors.get(i).hasMutation()==1)
                    mutated++;
            }
            res = new Float(mutated/getAncestors().size());
        }else{
            res = new Float(0);
        }
        return new BigDecimal(res.floatValue());
    }

    /**
     * Que persona infecta a mi ?
     * Que insuficiencia me puede aportar la infección de esta persona ?
     * Probabilidad mia de que me infecte.
    */
    public BigDecimal getInheritedPenetrationIndex(){
        float mutated = 0;
        float affected = 0;
        Vector<Person> ancestors = exploreAncestorsWithMutatedGene();
        Float res;
        if (ancestors.size()>0){
            if (hasMutation() == 1){
                mutated++;
            }
            if(isAfected()==1){
                affected++;
            }
            for(int i=0;i<ancestors.size();i++){
                if(ancestors.get(i).hasMutation()==1)
                    mutated++;
                if(ancestors.get(i).isAfected()==1){
                    affected++;
                }
            }
            if (affected==0||mutated==0){
                res = new Float(0);
            }else{
                res = new Float(affected/mutated);
            }
        }else{
            res = new Float(0);
        }
        // new BigDecimal(float) keeps the exact binary value, so 2/3 comes out with many digits.
        return new BigDecimal(res.floatValue());
    }

    /**
     * Esta función lo que hace es obtener una lista de ancetros que ha contenido
     * en el pasado mutaciones. Si están en ella es porque seguramente son los que
     * han llegado a sí a infectarme.
     * @return Un vector de personas mutadas desde él hasta mis ascendentes.
     */
    public Vector<Person> exploreAncestorsWithMutatedGene(){
        Vector<Person> ancestors = new Vector<Person>();
        if (hasMother() && !hasFather() && !(getMother().hasMutation()==-1)){           

            // Madre mutante
            ancestors.add(getMother());
            ancestors.addAll(getMother().exploreAncestorsWithMutatedGene());
        }else if (!hasMother() && hasFather() && !(getFather().hasMutation()==-1)){
            
            // Padre mutante
            ancestors.add(getFather());
            ancestors.addAll(getFather().exploreAncestorsWithMutatedGene());
        }else if(hasBothParents() && getMother().hasMutation() == 1 && getFather().hasMutation()==-1){

            // Madre mutante y padre sano
            ancestors.add(getMother());            
            ancestors.addAll(getMother().exploreAncestorsWithMutatedGene());
        }else if(hasBothParents() && getMother().hasMutation() == -1 && getFather().hasMutation()==1){

            // Padre mutante y madre sana
            ancestors.add(getFather());
            ancestors.addAll(getFather().exploreAncestorsWithMutatedGene());
        }else if(hasBothParents() && getMother().hasMutation() == 1 && getFather().hasMutation()==1){

            // Madre y padre mutantes.
            ancestors.add(getMother());
            ancestors.add(getFather());
            ancestors.addAll(getMother().exploreAncestorsWithMutatedGene());
            // Both lines are followed, so an ancestor shared by both lines appears twice.
            ancestors.addAll(getFather().exploreAncestorsWithMutatedGene());
        }else if (hasBothParents() && getMother().hasMutation() == -1 && getFather().hasMutation()==-1){
            // Madre y padre no mutantes.
            // NO SE COGE A NADIE
        }else if (hasBothParents() && getMother().hasMutation() == 1 && getFather().hasMutation()==0){
            // Mutante madre no sabemos de padre
            ancestors.add(getMother());
            ancestors.addAll(getMother().exploreAncestorsWithMutatedGene());
        }else if (hasBothParents() && getMother().hasMutation() == -1 && getFather().hasMutation()==0){
            // NO mutante madre no sabemos de padre
            // Si el padre es mutante seria infectar desde éste con lo cual me interesa
            ancestors.add(getFather());
            ancestors.addAll(getFather().exploreAncestorsWithMutatedGene());
        }else if (hasBothParents() && getMother().hasMutation() == 0 && getFather().hasMutation()==1){
            // Mutante padre, no sabemos de madre
            ancestors.add(getFather());
            ancestors.addAll(getFather().exploreAncestorsWithMutatedGene());
        }else if (hasBothParents() && getMother().hasMutation() == 0 && getFather().hasMutation()==-1){
            // NO mutante padre, no sabemos de madre
            ancestors.add(getMother());
            ancestors.addAll(getMother().exploreAncestorsWithMutatedGene());
        }else if (hasBothParents() && getMother().hasMutation() == 0 && getFather().hasMutation()==0){
            // No sabemos de ninguno: se toma la rama materna si tiene
            // ancestros mutantes, si no la paterna
            Vector<Person> aux = getMother().exploreAncestorsWithMutatedGene();
            if (!aux.isEmpty()){
                ancestors.add(getMother());
                ancestors.addAll(aux);
            }else{
                aux = getFather().exploreAncestorsWithMutatedGene();
                if(!aux.isEmpty()){
                    ancestors.add(getFather());
                    ancestors.addAll(aux);
                }                
            }
        }
        return ancestors;
    }

    /**
     * Return my list of the acestros, recursive
     * @return Vector<People> with all my ancestors
     */
    public Vector<Person> getAncestors(){
        Vector<Person> ancestors = new Vector<Person>();
        if (hasMother()){
            ancestors.add(getMother());
            ancestors.addAll(getMother().getAncestors());
        }
        if (hasFather()){
            ancestors.add(getFather());
            ancestors.addAll(getFather().getAncestors());
        }
        return ancestors;
    }

    /**
     * Return the subtree that contains the person and the person descendents.
     * @return
     */
    public ArrayList<Person> getSubTree(){
        ArrayList<Person> subtree = new ArrayList<Person>();
        subtree.add(this);
        if (this.hasSpouse())
            subtree.add(getSpouse());
        for(Person child: this.offspring){
            subtree.addAll(child.getSubTree());
        }
        return subtree;
    }

    public boolean isDead(){
        return isDead;
    }

    /**
     * Calculate the note for this member and propagate for descendent
     * and finaly save into the leaf.
     * @param level the deep level of the person in the tree.
     * @param segment the fraction of the ascendent note that corresponts to this member.
     * @param delta delta that corresponds to the individual.
     */
    public void calculateRisk(int level, Float segment,int delta, MergeFunction mf){
        int spouseAfected = 0;
        if (spouse!=null)
            spouseAfected = spouse.isAfected();
        // max counts an affected couple once, not twice.
        int newDelta = (int) (Math.pow(2,level) * Math.max(isAfected(), spouseAfected));
        newDelta = delta+newDelta;
        if (!hasOffspring()){
            risk = mf.merge(new BigDecimal(newDelta*segment.floatValue()),getInheritedPenetrationIndex());
        }else{
            for(Person c: offspring){
                // Each child gets an equal share of this person's segment.
                c.calculateRisk(level+1, segment/offspring.size(),newDelta,mf);
            }
        }
    }

    @Override
    public String toString(){
        return id+""+sex;
    }

    /* Override equals in order to be able to lookup for member
     * in a Map.
     */
    @Override
    public boolean equals(Object o){
        if (this == o)
            return true;
        if (!(o instanceof Person))
            return false;
        Person p = (Person) o;
        return this.id == p.id
                && this.offspring.equals(p.offspring)
                && (this.geneticState == null ? p.geneticState == null : this.geneticState.equals(p.geneticState));
    }
    
    @Override
    public int hashCode(){
        // The hash covers offspring and genetic state, which change after construction. A person
        // must not gain children or change state while used as a hash key. The offspring hash
        // recurses through all descendants.
        int hash = 5;
        hash = 47 * hash + this.id;
        hash = 47 * hash + (this.offspring != null ? this.offspring.hashCode() : 0);
        hash = 47 * hash + (this.geneticState != null ? this.geneticState.hashCode() : 0);
        return hash;
    }


}
