/*
 * Maps each test id to the array of individuals chosen for it, while ids keeps those test ids in
 * first-insertion order so the int overloads can reach them by position. Individu arguments are
 * turned into getId().toString() before lookup, so both key forms must agree.
 */
package CBR.Models.Resultats;

import CBR.Models.Individu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeleccioIndividus{
	private ArrayList<String> ids; 
	private Map<String, Individu[]> seleccio;
	
	public SeleccioIndividus()
	{
		ids = new ArrayList<String>();
		seleccio = new HashMap<String, Individu[]>(); 
	}
	
	public Individu[] getSeleccio(Individu i)
	{
		return getSeleccio (i.getId().toString());
	}
	
	/**
	 * Returns null for an id that was never set, and the pos and count variants then fail on that
	 * null.
	 */
	public Individu[] getSeleccio(String id)
	{
		return seleccio.get(id);
	}
	
	public Individu[] getSeleccio(int i)
	{
		return getSeleccio(ids.get(i));
	}
	
	public Individu getSeleccio(Individu i, int pos)
	{
		return getSeleccio(i.getId().toString(), pos);
	}
	
	public Individu getSeleccio(String id, int pos)
	{
		return getSeleccio(id)[pos];
	}
	
	public Individu getSeleccio(int i, int pos)
	{
		return getSeleccio(ids.get(i), pos);
	}
	
	public List<String> getIdsTest ()
	{
		return ids;
	}
	
	public void setSeleccio (Individu id, Individu seleccio[])
	{
		setSeleccio (id.getId().toString(), seleccio);
	}
	
	/**
	 * Setting an id again replaces its array but keeps its first position in ids.
	 */
	public void setSeleccio (String id, Individu seleccio[])
	{
		if (!ids.contains(id))
			ids.add(id);
		this.seleccio.put(id, seleccio);
	}
	
	public int nSeleccions (){
		return this.ids.size();
	}
	
	public int nSeleccions (int i)
	{
		return nSeleccions(ids.get(i));
	}
	
	public int nSeleccions (Individu i)
	{
		return nSeleccions(i.getId().toString());
	}
	
	public int nSeleccions (String id){
		return seleccio.get(id).length;
	}
	

}
