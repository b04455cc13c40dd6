/*
 * Base for normalizers: subclasses rescale one attribute by id, and the shared overloads apply
 * that to a list of ids or to every numeric attribute.
 */
package CBR.Normalitzar;

import CBR.Models.Atribut;
import CBR.Models.Poblacio;

public abstract class Normalitzacio {
	public abstract void normalitza(Poblacio p, String id);

	public void normalitza(Poblacio p, String[] id) {
		for (int i = 0 ; i < id.length ; i++)
			normalitza(p, id[i]);
	}

	public void normalitza(Poblacio p) {
		int num_atributs = p.numeroAtributs();
		for (int i = 0 ; i < num_atributs ; i++){
			Atribut atr = p.getAtribut(i);
			if (atr.getTipus() == Atribut.NUMERIC){
				normalitza(p, atr.getId());
			}
		}
	}
}
