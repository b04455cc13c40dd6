package CBR.Normalitzar;

import CBR.Individu;
import CBR.Poblacio;

/**
 * Classe per a normalitzar per el mètode de màxim i mínim.
 */
public class NormalitzacioMaxMin extends Normalitzacio{


    /**
     * Mètode que normalitza utilitzant màxim i mínim.
     * @param p Població a normalitzar
     * @param id Id de l'atribut a normalitzar
     */
    public void normalitza(Poblacio p,String id){
	
	try{
	    if(p.retornaTipus(id)==1){
		Float min=null;
		Float max=null;
		
		// The first pass finds min and max over non-null values. Integer values are widened to
		// Float, and any other value is cast to Float.
		for(Individu ind1 : p.RetornaElements()) {
		    if(ind1.obteAtribut(id)!=null){
			Float atribut;
			if(ind1.tipusAtributString(id).equalsIgnoreCase("class java.lang.Integer")){
			    atribut = new Float((Integer)ind1.obteAtribut(id));
			}
			else{
			    atribut = (Float)ind1.obteAtribut(id);
			}
			if(min==null || min>atribut){
			    min=atribut;
			}
			if(max==null || max<atribut){
			    max=atribut;
			}
			
		    }
		} 
		
		
		
		for(Individu ind2 : p.RetornaElements()) {
		    if(ind2.obteAtribut(id)!=null){
			Float atribut; 
			if(ind2.tipusAtributString(id).equalsIgnoreCase("class java.lang.Integer")){
			    atribut = new Float((Integer)ind2.obteAtribut(id));
			}
			else{
			    atribut = (Float)ind2.obteAtribut(id);
			}
			Float atribut_normalitzat;
			// Maps values into [0,1]. With min 2 and max 10, the value 6 becomes 0.5. When every
			// value is equal the range is 0, and all values become 0.
			if(max-min>0){
			    atribut_normalitzat = new Float((atribut-min)/(max-min));
			}
			else{
			    atribut_normalitzat = new Float(0);
			}
			// The stored value is replaced, so the attribute holds a Float afterwards even if it
			// was an Integer.
			ind2.insertaAtribut(id,atribut_normalitzat);
			
		    }
		} 
		
		
	    }
	}
	catch(NullPointerException npe){
	    npe.printStackTrace();
	}
    }


}
