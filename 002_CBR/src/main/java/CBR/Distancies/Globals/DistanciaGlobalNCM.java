/*
 * Builds a test-by-train matrix whose entry for each pair is a product of per-attribute factors.
 * calcula first rebuilds the shared tables: the maximum and minimum over train and test for each
 * numeric attribute, and the count of distinct values for each nominal or discrete attribute.
 * compara then reads those tables for every pair, so it depends on calcula having filled them for
 * the same populations. Attributes of any other type add no factor.
 */
package CBR.Distancies.Globals;

import CBR.Models.Atribut;
import CBR.Models.Individu;
import CBR.Models.Poblacio;
import CBR.Models.Resultats.MatriuDistancies;

import java.util.Hashtable;
import java.util.Vector;

public class DistanciaGlobalNCM extends DistanciaGlobal {
	private Hashtable<String,Float> Maxim;
	private Hashtable<String,Float> Minim;
	private Hashtable<String,Integer> Domini;

	private Atribut Atributs[];
	private Vector<String> categoric;
	private Vector<String> numeric;

	@Override
    public MatriuDistancies calcula(Poblacio test, Poblacio train,String classe){
		MatriuDistancies MD = new MatriuDistancies(test.cens(),train.cens());

                Maxim=new Hashtable<String, Float>();
		Minim=new Hashtable<String, Float>();
		Domini=new Hashtable<String, Integer>();

		categoric=new Vector<String>();
		numeric=new Vector<String>();

		Atributs=test.obteAtributs();
		for(int i=0;i<Atributs.length;i++){
			String atribut=test.getAtribut(i).getId();
			// 1 numeric; 2 nominal i 0 discret son categorics
			if(test.getAtribut(atribut).getTipus()==Atribut.NUMERIC){

				// Numeric values are cast to Float here and in compara, so stored numeric values
				// must be Float objects.
				float taula[] = maximMinim(train.obteTotsValors(atribut),test.obteTotsValors(atribut));
                                Maxim.put(atribut, taula[0]);
				Minim.put(atribut, taula[1]);
				numeric.add(atribut);
			}else if(test.getAtribut(atribut).getTipus()==Atribut.TEXT||test.getAtribut(atribut).getTipus()==Atribut.DISCRET){
				Domini.put(atribut,domini(train.obteTotsValors(atribut),test.obteTotsValors(atribut)));
				categoric.add(atribut);
			}
		}
		
		for(int i=0;i<test.cens();i++){
			for(int j=0;j<train.cens();j++){
				float distancia=compara(test.RetornaIndividu(i),train.RetornaIndividu(j));
				MD.setDistancia(test.RetornaIndividu(i),train.RetornaIndividu(j),distancia);
			}
		}

		return MD;
	}
	
	/**
	 * Starts from 1 and multiplies in one factor per numeric attribute, then one per categorical
	 * attribute, so with no such attributes the result is 1.
	 */
	private Float compara(Individu I,Individu J){
		Float MUL=1f;

		for(int i=0;i<numeric.size();i++){
                    String a=numeric.get(i);
                    Float v1 = (Float) I.obteAtribut(a);
                    Float v2 = (Float) J.obteAtribut(a);

                    float res;
                    if(v1!=null && v2!=null){
        			// Example: min 0, max 10, v1 4, v2 6 give part1 4, part2 4 and divisor
        			// (10-4)*(4-0) = 24, so the factor is 16/24 ≈ 0.667. A missing value gives a
        			// factor of 1. When v1 is min or max the divisor is 0 and one part is 0; the
        			// factor is then its limit (part1+part2)/(max-min), or 1 when v1 equals v2.
        			float part1=Maxim.get(a)-Math.max(v1,v2);
        			float part2=Math.min(v1,v2)-Minim.get(a);

                                float divisor = ((Maxim.get(a)-v1)*(v1-Minim.get(a)));
        			res=(divisor!=0f)?(part1*part2)/divisor
        			        :(v1.floatValue()==v2.floatValue())?1f:(part1+part2)/(Maxim.get(a)-Minim.get(a));

                                // Prints the parts and the running product for each numeric
                                // attribute of every pair.
                                System.out.println("part1 "+part1+" part2 "+part2+" divisor "+divisor);
                                System.out.println("MUL = "+MUL+" Res = "+res);

                    }else{
        			res = 1f;

                                System.out.println("null!!!");
                    }
                    MUL*=res;

                    
		}
		for(int i=0;i<categoric.size();i++){
			String a=categoric.get(i);
			float res;

                        // Equal values give 1 and different ones give 0.5. If either value is
                        // missing the factor is 2^(domain-2), so a domain of 3 gives 2, a domain
                        // of 2 gives 1 and a domain of 1 gives 0.5.
                        if( I.obteAtribut(a)!=null && J.obteAtribut(a)!=null )
                            if(I.obteAtribut(a).equals(J.obteAtribut(a))) res=1f;
                            
				else res=0.5f;
                        else{

				res=(float)Math.pow(2,Domini.get(a)-2);
                                
                        }
			MUL*=res;

		}
		return MUL;
	}
		
	private float[] maximMinim( Object[] a, Object[] b){
            float taula[] = new float[2];
            // Starts from -1e9 for the maximum and 1e9 for the minimum, so an attribute with no
            // non-null value returns these unchanged.
            float maxim =-1000000000;
            float minim = 1000000000;

            for (int i=0;i<a.length;i++)
                if(a[i]!=null){
                    maxim = (maxim>(Float)a[i])?maxim:(Float)a[i];
                    minim = (minim<(Float)a[i])?minim:(Float)a[i];
                }

            for (int i=0;i<b.length;i++)
                if(b[i]!=null){
                    maxim = (maxim>(Float)b[i])?maxim:(Float)b[i];
                    minim = (minim<(Float)b[i])?minim:(Float)b[i];
                }
            taula[0]=maxim;
            taula[1]=minim;
            return taula;
	}
	/**
	 * Counts distinct non-null values across both arrays by using them as keys, so equality
	 * follows equals and hashCode. With no non-null value it returns 0, not the initial 1.
	 */
	private int domini(Object a[], Object b[]){
            int domini = 1;
            Hashtable<Object,Object> aux = new Hashtable<Object,Object>();

            for(int i=0;i<a.length;i++){
                if(a[i]!=null && aux.get(a[i])==null){
                    aux.put(a[i], a[i]);
                }
            }
            for(int i=0;i<b.length;i++){
                if(b[i]!=null && aux.get(b[i])==null){
                    aux.put(b[i], b[i]);
                }
            }
            domini = aux.size();
            return domini;
	}
}
