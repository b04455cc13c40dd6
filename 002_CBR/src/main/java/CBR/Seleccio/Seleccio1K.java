/*
 * Picks, for every test case, the single training case at the smallest distance, scanning train by
 * index and storing it as a one-element selection.
 */
package CBR.Seleccio;

import CBR.Models.Individu;
import CBR.Models.Poblacio;
import CBR.Models.Resultats.MatriuDistancies;
import CBR.Models.Resultats.SeleccioIndividus;

import java.util.Vector;

public class Seleccio1K extends Seleccio{
	
	public Seleccio1K(){
		
	}
	
	@Override
	public SeleccioIndividus selecciona(MatriuDistancies matriu, Poblacio train, Poblacio test, String classe){
		SeleccioIndividus sel = new SeleccioIndividus();
		float minim;
	
		for(int i=0;i<matriu.nTest();i++){
			Vector<Individu> v= new Vector<Individu>(1);
			float dist;
			v.insertElementAt(train.RetornaIndividu(0),0);
			Individu ind_i=test.RetornaIndividu(i);
			minim=matriu.getDistancia(ind_i,train.RetornaIndividu(0));
			for(int j=1;j<matriu.nTrain();j++){
				Individu ind_j=train.RetornaIndividu(j);
				dist=matriu.getDistancia(ind_i,ind_j);
				// Strict less-than keeps the earliest case on ties, and each new minimum is pushed
				// to the front, so the vector's first element is the current closest.
				if (dist<minim){
					minim=dist;
					v.insertElementAt(ind_j,0);
				}
			}
			// el primer element del vector es el mes proper
			sel.setSeleccio(ind_i, new Individu[]{v.firstElement()});

		}
		return sel;
	}
}
