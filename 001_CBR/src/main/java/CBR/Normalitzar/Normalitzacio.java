package CBR.Normalitzar;

import CBR.Poblacio;

/**
 * Classe abstracta d'on heretaran les diferents normalitzacions existents.
 */
public abstract class Normalitzacio {

    /**
     * Metode abstracte per normalitzar una població a partir d'un atribut
     * @param p Poblacio a normalitzar
     * @param id ID de l'atribut
     */
    abstract public void normalitza(Poblacio p,String id);
    /**
     * Funcio que normalitza una població a partir d'una llista d'atributs
     * @param p Poblacio a normalitzar
     * @param id ID dels atributs
     */
    public void normalitza(Poblacio p,String id[]){
	// Each ID is normalized separately, in array order; an empty array leaves the population
	// unchanged.
	for(int i=0; i<id.length; i++){
	    this.normalitza(p,id[i]);
	}
    }
    /**
     * Funcio que normalitza una població sense necessitat d'especificar els atributs.
     * Els obté d'ella mateixa.
     * @param p Població a normalitzar
     */
    public void normalitza(Poblacio p){
	int num_atributs = p.numeroAtributs();
	for(int i=0; i<num_atributs; i++){
 	    // Only attributes with type code 1 are normalized; attributes of any other type keep their
 	    // values.
 	    if(p.retornaTipus(i)==1){
		normalitza(p,p.retornaID(i));
	    }
	}
    }    


}
