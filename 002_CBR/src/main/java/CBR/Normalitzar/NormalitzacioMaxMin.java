package CBR.Normalitzar;

import CBR.Models.Atribut;
import CBR.Models.Individu;
import CBR.Models.Poblacio;

public class NormalitzacioMaxMin extends Normalitzacio {

	public NormalitzacioMaxMin() {
	}

	/**
	 * Rescales to [0,1] in place: with min 10 and max 30, 20 becomes 0.5. The first pass must find
	 * both bounds before any value is overwritten.
	 */
	public void normalitza(Poblacio p, String id) {
			try {
				if(p.getAtribut(id).getTipus() == Atribut.NUMERIC){
				Float min = null;
				Float max = null;
				for (Individu ind : p.RetornaIndividus()) {
					// Comprovacio que l'individu conte l'atribut.
					if (ind.obteAtribut(id) != null) {
						// Determino el tipus de dada guardada
						// I asignacio del valor a una variable auxiliar com Float
						Float atribut;
						// The type is matched by class-name text; anything not Integer is cast to
						// Float.
						if(ind.tipusAtributString(id).equalsIgnoreCase("class java.lang.Integer")){
							atribut = new Float(((Integer)ind.obteAtribut(id)).intValue());
						} else {
							atribut = ((Float)ind.obteAtribut(id)).floatValue();
						}
						if (min == null || min > atribut)
							min = atribut;
						if (max == null || max < atribut)
							max = atribut;
					}
				}
				for (Individu ind : p.RetornaIndividus()) {
					// Comprovacio que l'individu conte l'atribut.
					if (ind.obteAtribut(id) != null) {
						// Determino el tipus de dada guardada
						// I asignacio del valor a una variable auxiliar com Float
						Float atribut;
						if(ind.tipusAtributString(id).equalsIgnoreCase("class java.lang.Integer")){
							atribut = new Float(((Integer)ind.obteAtribut(id)).intValue());
						} else {
							atribut = ((Float)ind.obteAtribut(id)).floatValue();
						}
						Float atribut_normalitzat;
						// A constant attribute (max equal to min) becomes 0 for every individual.
						if(max-min > 0){
							atribut_normalitzat = new Float((atribut.floatValue()-min.floatValue()) / (max.floatValue() - min.floatValue()));
						} else {
							atribut_normalitzat  = new Float(0);
						}
						ind.insertaAtribut(id, atribut_normalitzat);
					}
				}
			}
		} catch(NullPointerException npe){ npe.printStackTrace();}
	}
}
