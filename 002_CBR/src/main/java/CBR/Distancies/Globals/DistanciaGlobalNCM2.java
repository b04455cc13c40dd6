package CBR.Distancies.Globals;

import CBR.Models.Atribut;
import CBR.Models.Individu;
import CBR.Models.Poblacio;
import CBR.Models.Resultats.MatriuDistancies;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Global distance as a product of one factor per attribute. The fields are rebuilt on each calcula
 * call, so they only hold the state of the last call.
 */
public class DistanciaGlobalNCM2 extends DistanciaGlobal {

	private Hashtable<String,Float> Maxim;
	private Hashtable<String,Float> Minim;
	private Hashtable<String,Integer> Domini;
	private Atribut[] Atributs;
	private Vector<String> categoric;
	private Vector<String> numeric;
	
	/**
	 * Calcula les distancies entre test i train
	 * 
	 * @param test
	 * @param train
	 */
	@Override
	public MatriuDistancies calcula(Poblacio test, Poblacio train, String classe)
	{
		MatriuDistancies MD = new MatriuDistancies(test.cens(), train.cens());
		Maxim = new Hashtable<String,Float>();
		Minim = new Hashtable<String,Float>();
		Domini = new Hashtable<String,Integer>();
		categoric = new Vector<String>();
		numeric = new Vector<String>();
		Atributs = test.obteAtributs();
		System.out.println("INICIALITZEM");
		for(int i=0;i<Atributs.length;i++)
		{
			String atribut = Atributs[i].getId();
			int tipus = test.getAtribut(atribut).getTipus();
			if (tipus == Atribut.NUMERIC)	// Si el tipus del atribut es numeric
			{
				// Max and min span both populations and skip nulls. For example, train values 2
				// and 5 with test value 9 give max 9 and min 2.
				float[] taula = MaximMinim(train.obteTotsValors(atribut),test.obteTotsValors(atribut));
				Maxim.put(atribut, taula[0]);
				Minim.put(atribut,taula[1]);
				numeric.add(atribut);
			}
			else
			{
				// Types 0 and 2 count as categorical. Any other type besides 1 is left out of
				// compara.
				if (tipus == Atribut.TEXT || tipus == Atribut.DISCRET)	// Si es tipus categoric
				{
					Domini.put(atribut,Domini(train.obteTotsValors(atribut),test.obteTotsValors(atribut)));
					categoric.add(atribut);
				}
			}
		}
		System.out.println("Calculem distancia");
		for(int i=0;i<test.cens();i++)
		{
			for(int j=0;j<train.cens();j++)
			{
				float distancia = compara(test.RetornaIndividu(i), train.RetornaIndividu(j));
				System.out.println("Distancia = "+distancia);
				MD.setDistancia(test.RetornaIndividu(i), train.RetornaIndividu(j), distancia);
			}
		}
		
		
		return MD;
	}


	/**
	 * Compara dos individus, retorna la seva distancia
	 * 
	 * @param I
	 * @param J
	 * @return distancia de I a J
	 */
	private float compara(Individu I, Individu J)
	{
		float MUL=1;
		System.out.println("#######################  Comparem individu I "+I.getId()+" amb individu J "+J.getId());
		for(int i=0;i<numeric.size();i++)
		{
			String a = numeric.get(i);
			Float v1 = (Float)I.obteAtribut(a);
			Float v2 = (Float)J.obteAtribut(a);
			
			// A missing value takes the other side's value. If both are missing, both become 0.
			if(v1==null)
				v1 = v2;
			if(v2==null)
				v2 = v1;
			if(v2==null)
			{
				v1 = new Float(0);
				v2 = new Float(0);
			}
			
			// Example with max 9 and min 2, values 4 and 6: part1 = 9-6+1 = 4, part2 = 4-2+1 = 3,
			// factor 12.
			float part1 = Maxim.get(a)- Math.max(v1.floatValue(),v2.floatValue())+1;
			float part2 = Math.min(v1.floatValue(),v2.floatValue())-Minim.get(a)+1;
			float res = part1 * part2;
			MUL*=res;
			System.out.println("part1 "+part1+" part2 "+part2);
			System.out.println("MUL = "+MUL+" Res = "+res);
		}
		
		for(int i=0;i<categoric.size();i++)
		{
			String a = categoric.get(i);
			float res;
			// With domain size 3, an unknown or different pair gives 2^1 = 2 and a match gives 2^2
			// = 4.
			if(I.obteAtribut(a)==null || J.obteAtribut(a)==null)
			{
				res = (float) Math.pow(2, Domini.get(a)-2);
			}
			else
			{
				if(I.obteAtribut(a).equals(J.obteAtribut(a)))
				{
					res = (float) Math.pow(2,Domini.get(a)-1);
				}
				else
				{
					res = (float) Math.pow(2, Domini.get(a)-2);
				}
			}
			MUL*=res;
			System.out.println("MUL = "+MUL+" Res = "+res);
		}
			
	
		// With no numeric or categorical attributes, the product stays 1.
		return MUL;
	}
	
	
	
	/**
	 * Calcula el valor maxim i minim per cada un dels atributs dels individus
	 * 
	 * @param a Taula d'una de les poblacions
	 * @param b Taula de l'altra poblacio
	 * @return valor maxim i minim entre les dues taules
	 */
	private float[] MaximMinim(Object[] a,Object[] b)
	{
		// Returns {max, min}. Values must be Float. If every value is null, the starting values
		// -1e9 and 1e9 are returned unchanged.
		float[] taula = new float[2];
		
		float maxim = -1000000000;
		float minim = 1000000000;
		for(int i=0;i<a.length;i++)
		{
			if(a[i]!=null)
			{
				maxim = Math.max(maxim,(float)((Float)a[i]));
				minim = Math.min(minim,(float)((Float)a[i]));
			}
		}
		for(int i=0;i<b.length;i++)
		{
			if(b[i]!=null)
			{
				maxim = Math.max(maxim,(float)((Float)b[i]));
				minim = Math.min(minim,(float)((Float)b[i]));
			}
		}
			
		
		taula[0] = maxim;
		taula[1] = minim;		
		return taula;
	}
	
	/**
	 * Calcula el domini dels atributs (a i b els individus)
	 * 
	 * @param a
	 * @param b
	 * @return Domini dels atributs
	 */
	private int Domini(Object[] a, Object[] b)
	{
		// Counts distinct non-null values across both arrays by equals/hashCode. All nulls give 0.
		int domini = 1;
		Hashtable<Object,Object> aux = new Hashtable<Object,Object>();
		for(int i=0;i<a.length;i++)
		{
			if(a[i]!=null)
			{
				if(aux.get(a[i])==null)
				{
					aux.put(a[i], a[i]);
				}
			}
		}
		for(int i=0;i<b.length;i++)
		{
			if(b[i]!=null)
			{
				if(aux.get(b[i])==null)
				{
					aux.put(b[i], b[i]);
				}
			}
		}
		
		domini = aux.size();
		return domini;
	}
}
