/*
 * Shares one lazily created Random, seeded from the current time, through getInstance so that all
 * callers draw from one sequence.
 */
package CBR.Tools;

import java.util.Random;

public class SingleRandom {

	private static SingleRandom singleton = null;
	private Random rand;
	
	private SingleRandom() {
		this.rand = new Random(System.currentTimeMillis());
	}
	
	public static SingleRandom getInstance() {
		if (singleton == null) {
			singleton = new SingleRandom();
		}
		return singleton;
	}
	
	public float nextFloat() {
		return this.rand.nextFloat();
	}
	
	/**
	 * n must be positive; the result lies in 0 to n-1.
	 */
	public int nextInt(int n) {
		return this.rand.nextInt(n);
	}

	
}
