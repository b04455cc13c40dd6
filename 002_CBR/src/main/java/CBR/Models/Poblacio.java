/*
 * Holds a population of individuals in two structures kept side by side: a Vector for insertion
 * order and positional access, and a Hashtable keyed by each individual's toString for direct
 * lookup. An attribute array describes the schema and is deep-copied whenever another population's
 * schema is adopted. Add, remove and merge methods update both structures, while the Vector alone
 * drives iteration, counting and access by position.
 */
package CBR.Models;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class Poblacio implements Serializable, Iterable<Individu>{

    public static final int DESCRIPCIO=0;
    public static final int ID=1;
    public static final int TIPUS=2;
    public static final int PES=3;
    /**
     * Sentinel returned by cercaAtribut when no attribute matches.
     */
    public static final int ERROR=-9999999;

    /**
     * The no-argument and capacity constructors leave this null, so numeroAtributs and the lookups
     * need copiaAtributs first.
     */
    private Atribut[] atributs;
    private Vector<Individu> poblacio;
    private Hashtable<String, Individu> poblacio_directa;

    public Poblacio(int CapacitatInicial, int Increment){
        poblacio=new Vector<Individu>(CapacitatInicial, Increment);
        poblacio_directa=new Hashtable<String, Individu>(CapacitatInicial);
    }

    /**
     * Attributes are copied one by one, but the individuals themselves are shared with p.
     */
    public Poblacio(Poblacio p){
        atributs=new Atribut[p.atributs.length];
        for (int i=0; i< p.atributs.length; i++){
            atributs[i]=new Atribut(p.atributs[i]);
        }
        poblacio=new Vector<Individu>(p.poblacio);
        poblacio_directa=new Hashtable<String, Individu>(p.poblacio_directa);
    }
    public Poblacio(){
        poblacio=new Vector<Individu>(1000,50);
        poblacio_directa=new Hashtable<String, Individu>(1000,50);
    }

    public Poblacio(int n_atributs){
        poblacio=new Vector<Individu>(1000,50);
        poblacio_directa=new Hashtable<String, Individu>(1000,50);
        atributs=new Atribut[n_atributs];
        for (int i=0; i<n_atributs; i++){
            atributs[i]=new Atribut();
        }
    }

    public void AfegirIndividu(Individu i){
        // contains and remove use equals, so an individual whose id differs only in case from an
        // existing one replaces it and moves to the end.
        i.setPoblacio(this);
        if (poblacio.contains(i)) poblacio.remove(i);
        poblacio.add(i);
        poblacio_directa.put(i.toString(), i);
    }

    public Individu EliminarIndividu(Individu i){
        return this.EliminarIndividu(i.getId());
    }

    public Individu EliminarIndividu(Object id){
        // If no individual has this exact key, ind is null, nothing is removed from the Vector and
        // null is returned.
        String sid=id.toString();
        Individu ind=poblacio_directa.get(sid);
        poblacio_directa.remove(sid);
        poblacio.remove(ind);
        return ind;
    }

    public List<Individu> RetornaIndividus(){
      return poblacio;
    }



    public Individu RetornaIndividu(int i){
        return poblacio.get(i);
    }

    /**
     * This lookup uses the exact string, unlike equals and cercaAtribut, which ignore case.
     */
    public Individu RetornaIndividu(String id){
        return poblacio_directa.get(id);
    }

    public int cens(){
      return poblacio.size();
    }

    public void AjustaTamanyAPoblacio(){
        poblacio.trimToSize();
    }

    public Atribut[] obteAtributs(){
        return atributs;
    }

    public Atribut getAtribut(int i){
        if (i<atributs.length && i>=0)
            return atributs[i];
        else
            return null;
    }

    public Atribut getAtribut(String id){
        // ERROR is negative, so a missing id fails the range check and yields null.
        int i=cercaAtribut(id);
        if (i<atributs.length && i>=0)
            return atributs[i];
        else
            return null;
    }

    public int numeroAtributs(){
    return atributs.length;
    }

    // Case-insensitive lookup of an attribute index; ERROR if not found.
    public int cercaAtribut(String atribut) {
        int i=0;
        boolean trobat=false;

        // i is incremented after the match, so a match at index 2 leaves i at 3 and 2 is returned.
        while (!trobat && (i<numeroAtributs())){
            trobat = atribut.equalsIgnoreCase(atributs[i].getId());
            i++;
        }
        if (trobat)
            return i-1;
        else
            return ERROR;
    }

    public boolean conte(Individu i){
        return poblacio.contains(i);
    }

    public boolean conte(Object id){
        return poblacio_directa.containsKey(id.toString());
    }

    public void ajuntaPoblacio(Poblacio p){
        for(Individu ind : p.RetornaIndividus()){
            // Individuals are shared, not copied, and now point back to this population.
            ind.setPoblacio(this);
            this.AfegirIndividu(ind);
        }
    }

    /**
     * Keeps the first individual for each value of ColFamily and removes later ones with an equal
     * value. After each removal control shrinks and j is decreased, so the element shifted into
     * position j is checked too.
     */
    public void EliminarRepetits(String ColFamily){
        int i,j,control=this.cens();
        Object cod=null;
        for (i=0; i<control; i++){ 
        if (this.RetornaIndividu(i).obteAtribut(ColFamily)!=null)
            cod=this.RetornaIndividu(i).obteAtribut(ColFamily);
        for (j=i; j<control; j++){
            if (i!=j && this.RetornaIndividu(j).obteAtribut(ColFamily)!=null)
            if (this.RetornaIndividu(j).obteAtribut(ColFamily).equals(cod)){
                this.eliminarPos(j);
                control--;
                j--;
            }
        }
        }
    }

    // Inserts "G" after the fifth character and "I" after the sixth.
    public String passaCodi(String s){

        String codi;

        // For "ABCDEFGH" this builds "ABCDE", "G", "F", "I" and "GH", giving "ABCDEGFIGH"; s needs
        // at least six characters.
        codi=s.substring(0, 5);
        codi=codi.concat("G");
        codi=codi.concat(Character.toString(s.charAt(5)));
        codi=codi.concat("I");
        codi=codi.concat(s.substring(6,s.length()));

        return codi;

    }

    public void copiaAtributs(Atribut[] atributs){
        this.atributs=new Atribut[atributs.length];
        for (int i=0; i< this.atributs.length; i++){
            this.atributs[i]=new Atribut(atributs[i]);
        }
    }

   public Set<String> obtePossiblesValors(String atribut){
        // Collects the distinct string forms of the attribute's values, skipping individuals that
        // lack it.
        Set<String> valors=new HashSet<String>();
        Object aux;
        for (int i=0; i<this.cens(); i++){
            aux=this.RetornaIndividu(i).obteAtribut(atribut);
            if(aux!=null) valors.add(aux.toString());
        }
        return valors;
    }

   public Object[] obteTotsValors(String atribut){
       // Slot k matches RetornaIndividu(k) and is null where the attribute is missing.
       Object obj[]=new Object[cens()];
       int i=0;
       for (Individu ind : poblacio) {
           obj[i]=ind.obteAtribut(atribut);
           i++;
       }
      return obj;
    }

    public void eliminarPos(int i){
        poblacio_directa.remove(poblacio.get(i).toString());
        poblacio.remove(i);
    }

    /**
     * Each individual here must also be in p, where it is found through equals; otherwise indexOf
     * gives -1 and the get throws. The schema then becomes this population's attributes followed
     * by p's, with any shared ids kept twice.
     */
    public void ampliarAtributsPoblacio(Poblacio p) {
        for(int i=0; i<cens(); i++){
            this.RetornaIndividu(i).fusionarIndividus(p.RetornaIndividu(p.poblacio.indexOf(RetornaIndividu(i))));
        }
        this.copiaAtributs(Poblacio.ajunta_atributs(this.atributs, p.atributs));
    }

    private static Atribut[] ajunta_atributs(Atribut[] atrs1, Atribut[] atrs2) {
        int n1=atrs1.length; int n2=atrs2.length;
        Atribut[] atributs = new Atribut[n1+n2];
        System.arraycopy(atrs1, 0, atributs, 0, n1);
        System.arraycopy(atrs2, 0, atributs, n1, n2);
        return atributs;
    }

    public void freeMemory() {
        // Only the attribute maps are released; both indexes still hold the individuals.
        for(Individu i : poblacio)
            i.freeMemory();
    }

    /**
     * Groups by the toString of each individual's value, which every individual must have. Each
     * group gets a copy of the schema, and because AfegirIndividu resets each individual's
     * population, members end up pointing to their group.
     */
    public Map<String, Poblacio> partirPerAtribut(String atribut) {
        Map<String, Poblacio> poblacions = new HashMap<String, Poblacio>();
        String valor;
        Poblacio pob;
        for(Individu ind : poblacio){
            valor=ind.obteAtribut(atribut).toString();
            if(!poblacions.containsKey(valor)){
                pob = new Poblacio();
                pob.copiaAtributs(this.atributs);
                poblacions.put(valor, pob);
            }
            poblacions.get(valor).AfegirIndividu(ind);
        }
        return poblacions;
    }


    @Override
    public Iterator<Individu> iterator() {
        return new IteradorPoblacio(this);
    }

    public class IteradorPoblacio implements Iterator<Individu>{
        private Iterator<Individu> it;

        public IteradorPoblacio(Poblacio p) {
            it = p.poblacio.iterator();
        }

        @Override
        public boolean hasNext() {
            return it.hasNext();
        }

        @Override
        public Individu next() {
            return it.next();
        }

        @Override
        public void remove() {
            // Removes from the Vector only; the lookup table keeps the entry.
            it.remove();
        }

    }

 

}
