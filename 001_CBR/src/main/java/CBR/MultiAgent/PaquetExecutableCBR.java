package CBR.MultiAgent;

import CBR.CBR_2;

/**
 * Class to model a CBR-type packet
 * Should be executed only once.
 */
public class PaquetExecutableCBR extends PaquetExecutable {

	/**
	 * CBR to execute.
	 */
	private CBR_2 cbr;
	
	private Coordinador master;
  
    // Constructs a packet with the CBR and the identifier.
    public PaquetExecutableCBR(int i, CBR_2 c, Coordinador coord) {
        super(i);

        synchronized (this) {
            this.cbr = c;
			this.master = coord;
        }

    }
  
    public synchronized CBR_2 getCBR(){
      return cbr; 
    }
	
  
    /**
     * Implements the abstract method of the parent class.
     * It executes the CBR
     * @throws java.lang.Exception
     */
    public void codi() throws Exception {
        // The four steps run in this order on one CBR, once per packet.
        cbr.retrieve();
        cbr.reuse();
        cbr.revise();
        cbr.freeMemory();

		// If any step throws, this call is skipped, so the coordinator's pending count is not
		// lowered and espera keeps waiting.
		master.paquetProcessat();
    }
}
