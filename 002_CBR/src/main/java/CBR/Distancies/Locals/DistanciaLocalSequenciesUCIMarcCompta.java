package CBR.Distancies.Locals;

import CBR.Tools.Parell;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DistanciaLocalSequenciesUCIMarcCompta extends DistanciaLocal
{
	/**
	 * The second argument is tested (s1) and the first is the pattern (s2).
	 */
	@Override
	public float distancia(Object b, Object a)
	{
		String s1 = a.toString();
		String s2 = b.toString();
		
		s1 = s1.replaceAll("<","");
		s2 = s2.replaceAll("<","");
		s1 = s1.replaceAll(">","");
		s2 = s2.replaceAll(">","");
		s1 = s1.replaceAll("\\(","");
		s2 = s2.replaceAll("\\(","");
		
		String[] ts1 = s1.split("\\)");
		String[] ts2 = s2.split("\\)");

		for(String s: ts1){
		    s = s.split("-")[1];
                }

		// Each item keeps the text after its first '-'. An item with no '-' throws
		// ArrayIndexOutOfBoundsException.
		for(int i = 0; i < ts1.length; i++)
		{
			ts1[i] = ts1[i].split("-")[1];
		}
		
		for(int i = 0; i < ts2.length; i++)
		{
			ts2[i] = ts2[i].split("-")[1];
		}
																								  
		
		//s1 es el que s'esta testejant
		//s2 es el patro
		float nItemsPatro =ts2.length;
		HashMap hs1=new HashMap();
		HashMap hs2=new HashMap();
		List<String> seq1=new ArrayList<String>();
		List<String> seq2=new ArrayList<String>();
		for(String s:ts1){
			hs1.put(s, new Object());
		}
		for(String s:ts2){
			hs2.put(s, new Object());
		}
		// seq2 holds ts1 items also in ts2, in ts1 order. seq1 holds ts2 items also in ts1, in ts2
		// order. Duplicates are kept.
		for(String s:ts1){
			if(hs2.containsKey(s)){
				seq2.add(s);
			}
		}
		for(String s:ts2){
			if(hs1.containsKey(s)){
				seq1.add(s);
			}
		}

                // No shared items means distance 1. This also keeps vector from being empty when
                // its last cell is read.
                if(seq2.isEmpty()){
                    return 1;
                }

		//Creo el vector [seq2.size()] 
		Parell[] vector=new Parell[seq2.size()];
		for(int i=0;i<vector.length;i++){ //he l'inicialitzo
			vector[i]=new Parell();
		}

        //Iteracion principal
		for(int i=0;i<seq1.size();i++){//recorro seq1 (cada trama del test patro)
			int indexA=i;
                        Parell p=new Parell();
			for(int j=0;j<seq2.size();j++){//recorro seq2 (cada element de TODAS les paraules)

				//passo per aquí si he trobat una trama de seq1 identica a seq2
				if(indexA<seq1.size() && (seq1.get(indexA).equalsIgnoreCase(seq2.get(j)))){
					Parell resultat= new Parell();
					resultat.primer=indexA+1; // s2[j] te 1 de longitud cadena
					resultat.segon=p.segon+1; // s1[i] te p len de longitud +
					if (resultat.segon > vector[j].segon){
						vector[j].primer=resultat.primer;
						vector[j].segon=resultat.segon;
					}
					else if (resultat.segon == vector[j].segon && p.primer > resultat.primer){
						vector[j].primer=resultat.primer;
						vector[j].segon=resultat.segon;
					}
					indexA++;//incremento el index per llegir la seguent tupla de seq1[i]
				}
				else { // no he trobat una trama de seq1 identica a la posicio seq2[j]
					if(vector[j].segon<p.segon || (vector[j].segon==p.segon && vector[j].primer>p.primer)){
						vector[j].primer=Math.min(indexA+1,seq1.size());
						vector[j].segon=p.segon;
					}
				}
				p.primer=vector[j].primer;
				p.segon=vector[j].segon;
			}
		}
		//aqui ja tinc el Vector calculat.

		return 1f - (float)vector[vector.length-1].segon/nItemsPatro;
	}
}
