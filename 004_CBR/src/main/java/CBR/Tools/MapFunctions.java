/*
 * Finds the keys holding the largest or smallest value in a map. Every public method goes through
 * lowestOrHighestValueKeys and then returns the whole tied list, its first key, or one tied key
 * picked at random.
 */
package CBR.Tools;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MapFunctions<TKey, TValue extends Comparable<TValue>> {

	public TKey highestValueKey(Map<TKey, TValue> map) {
		// An empty map gives an empty list, so get(0) throws IndexOutOfBoundsException; with ties,
		// the first key in the map's iteration order wins.
		return highestValueKeys(map).get(0);
	}
	public TKey highestValueKeyRandom(Map<TKey, TValue> map) {
		List<TKey> maxKeys = highestValueKeys(map);
		// A fresh Random on each call picks one tied key with equal chance for each.
		Random r = new Random();
		return maxKeys.get(r.nextInt(maxKeys.size()));
	}
	
	public List<TKey> highestValueKeys(Map<TKey, TValue> map) {
		return lowestOrHighestValueKeys(map, true);
	}

	public TKey lowestValueKey(Map<TKey, TValue> map) {
		return lowestValueKeys(map).get(0);
	}
	public TKey lowestValueKeyRandom(Map<TKey, TValue> map) {
		List<TKey> maxKeys = lowestValueKeys(map);
		Random r = new Random();
		return maxKeys.get(r.nextInt(maxKeys.size()));
	}

	public List<TKey> lowestValueKeys(Map<TKey, TValue> map) {
		return lowestOrHighestValueKeys(map, false);
	}
	
	private List<TKey> lowestOrHighestValueKeys(Map<TKey, TValue> map, boolean highest) {
        // Multiplying compareTo by -1 flips the test, so the same loop finds minima instead of
        // maxima.
        int signe = highest ? 1 : -1;
		
		List<TKey> max_min_keys = new LinkedList<TKey>();
		TValue max_min_value = null;
	
		for(Map.Entry<TKey, TValue> entry : map.entrySet()) {
	    	if (max_min_value == null || entry.getValue().compareTo(max_min_value)*signe > 0) {
	    		max_min_keys.clear();
	    		max_min_value = entry.getValue();
	    	}
	    	// Also runs right after a reset, so the key that set the new extreme is kept; e.g.
	    	// {a=3, b=5, c=5} with highest gives [b, c].
	    	if (entry.getValue().compareTo(max_min_value) == 0) {
	    		max_min_keys.add(entry.getKey());
	    	}
		}
		
		return max_min_keys;

	}

}
