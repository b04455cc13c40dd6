package CBR.MultiAgent;

import CBR.CBR_2;

/**
 * Paquet executable de CBR
 */
public class PaquetExecutableCBR extends PaquetExecutable {
  private CBR_2 cbr;
  private Coordinador master;

  public PaquetExecutableCBR(int i, CBR_2 c, Coordinador coord) {
    super(i);
    synchronized (this) {
      this.cbr = c;
      this.master = coord;
    }
  }

  public synchronized CBR_2 getCBR() {
    return this.cbr;
  }

  /**
   * Retrieve, reuse and revise must run in this order. If any of them throws, the master is never
   * notified, and its pending count stays above zero.
   */
  public void codi() throws Exception {
    
        cbr.retrieve();
        cbr.reuse();
        cbr.revise();
    // notificar al master que ya ha finalizado
    // Solo informamos de que lo ha hecho
    master.paquetProcessat();
  }
}
