/*
 * Rescales one numeric attribute of every individual in a population in two passes: the first
 * finds the minimum and maximum of the non-null values, the second replaces each value with (value
 * - minimum) / maximum, stored as a Float.
 */
package CBR.Normalitzar;

import CBR.Individu;
import CBR.Poblacio;

/**
 * Classe per a normalitzar com (valor - mínim) / màxim.
 */
public class NormalitzacioPablo extends Normalitzacio{     

    /**
     * Mètode per a normalitzar
     * @param p Població per normalitzar
     * @param id ID de l'atribut 
     */
    public void normalitza(Poblacio p,String id){
	p.numeroAtributs();
	int i=0;
	i = p.cercaAtribut(id);
	// Only attributes of type code 1 are rescaled; the position returned by cercaAtribut is used
	// to read the attribute ID in both passes.
	if(p.retornaTipus(i)==1){
	    // The bounds start at opposite extremes, so the first non-null value sets both of them.
	    float min=Float.MAX_VALUE;
	    float max=-Float.MAX_VALUE;
	    
	    for(Individu ind1 : p.RetornaElements()) {
		if(ind1.obteAtribut(p.retornaID(i))!=null){
		    float atribut; 
		    if(ind1.tipusAtributString(p.retornaID(i)).equalsIgnoreCase("class java.lang.Integer")){
			atribut = (Integer)ind1.obteAtribut(p.retornaID(i));
		    }
		    else{
			atribut = (Float)ind1.obteAtribut(p.retornaID(i));
		    }
		    if(min>atribut){
			min=atribut;
		    }
		    if(max<atribut){
			max=atribut;
		    }
		}
	    } 
	    
	    
	    
	    for(Individu ind2 : p.RetornaElements()) {
		if(ind2.obteAtribut(p.retornaID(i))!=null){
		    float atribut; 
		    if(ind2.tipusAtributString(p.retornaID(i)).equalsIgnoreCase("class java.lang.Integer")){
			atribut = (Integer)ind2.obteAtribut(p.retornaID(i));
		    }
		    else{
			atribut = (Float)ind2.obteAtribut(p.retornaID(i));
		    }
		    Float atribut_normalitzat;
		    // For values 2, 6 and 10, min is 2 and max is 10, which gives 0, 0.4 and 0.8; the top
		    // value reaches 1 only when min is 0. A max of zero or below sets every value to 0.
		    if(max>0){
			atribut_normalitzat = new Float((atribut-min)/max);
		    }
		    else{
			atribut_normalitzat = new Float(0);
		    } 
		    ind2.insertaAtribut(p.retornaID(i),atribut_normalitzat);
		    
		}
	    } 
	}
	
    }
}
