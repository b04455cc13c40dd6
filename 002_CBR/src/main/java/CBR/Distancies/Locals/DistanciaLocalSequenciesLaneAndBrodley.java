/*
 * Compares two sequence strings position by position after stripping brackets and keeping the text
 * after each "-"; lists of different length score 1.
 */
package CBR.Distancies.Locals;

public class DistanciaLocalSequenciesLaneAndBrodley extends DistanciaLocal 
{

	@Override
	public float distancia(Object a, Object b)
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
		
		for(int i = 0; i < ts1.length; i++)
		{
			ts1[i] = ts1[i].split("-")[1];
		}
		
		for(int i = 0; i < ts2.length; i++)
		{
			ts2[i] = ts2[i].split("-")[1];
		}
		
		if(ts1.length == ts2.length)
		{
			float nItems = ts1.length;
			int distancia = 0;
			int increment = 1;
			// Each run of equal positions adds 1, 2, 3 and so on; e.g. [A,B,C] against [A,X,C]
			// sums 2, giving 1 - 2/6, about 0.67.
			for(int i = 0; i < nItems; i++)
			{
				if(ts1[i].equalsIgnoreCase(ts2[i]))
				{
					distancia+=increment;
					increment++;
				}
				else
					increment = 1;
			}
	
			return 1 - (float)distancia / (nItems * (nItems + 1) / 2);
		}
		else
			return 1f;		
	}
}
