/*
 * Generic helpers that copy an array into a growable ArrayList and count how often each distinct
 * element occurs in a collection.
 */
package CBR.Tools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class CollectionFunctions<T> {

	/**
	 * Converteix un vector a un ArrayList
	 */
	public ArrayList<T> toAraryList(T[] list) {
		// Copying the fixed-size Arrays.asList view lets callers add or remove elements
		// afterwards.
		return new ArrayList<T>(Arrays.asList(list));
	}
	
	/**
	 * Elements are matched by equals and hashCode, and an empty collection gives an empty map;
	 * e.g. [a, b, a] gives {a=2, b=1}.
	 */
	public Map<T,Integer> countDifferentElements(Collection<T> col) {
		
		Map<T,Integer> map = new HashMap<>();
		
		for (T key : col) {
			if (!map.containsKey(key))
				map.put(key, 1);
			else
				map.put(key, map.get(key)+1);
		}
		
		return map;
		
	}

}
