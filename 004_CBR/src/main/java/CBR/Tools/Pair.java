/*
 * Holds two public mutable ints, primer and segon, both zero by default.
 */
package CBR.Tools;

public class Pair {
	public int primer;
	public int segon;
	
	public Pair() {
		this.primer  = 0;
		this.segon = 0;
	}

	public Pair(int primer, int segon) {
		this.primer  = primer;
		this.segon = segon;
	}
}
