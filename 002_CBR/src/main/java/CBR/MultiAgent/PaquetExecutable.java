package CBR.MultiAgent;

/**
 * Representa un paquet executable. Ha de ser extès per providir implementacions de código.
 * Implementa les execucions en threats i el manteniment de la execució en el coordinador.
 * 
 */
public abstract class PaquetExecutable implements Runnable {
	protected int id;		// Identificador del paquet.
	protected boolean processat;
	protected Object resultat;	// Resultat del processament.
	
	/**
	 * Crea un paquet executable.
	 * @param i Identificador del paquet.
	 */
	public PaquetExecutable(int i) {
		// Locking the constructor makes the initial fields visible to the thread that later calls
		// run.
		synchronized(this) {
			this.id = i;
			this.resultat = null;
			this.processat = false;
		}
	}
	
	/**
	 * Retorna l'identificador del paquet.
	 * @return L'indentificador del paquet.
	 */
	public synchronized int getId() {
		return this.id;
	}
	
	/**
	 * Retorna el resultat del processament.
	 */
	public synchronized Object getResultat() {
		return this.resultat;
	}
	
	/**
	 * Retorna cert si aquest paquet ha estat processat.
	 */
	public synchronized boolean processat(){
		return processat;
	}
	
	/**
	 * Codi que executa el paquet.
	 * @throws Exception
	 */
	protected abstract void codi() throws Exception;
	
	/**
	 * Holding the lock for the whole run makes getId, getResultat and processat block until codi
	 * finishes.
	 */
	public synchronized void run() {
		try {
			this.codi();
		} catch(Exception e) {
			System.out.println("[ERROR]> CBR packet "+id+" thowed an exception!");
			System.out.println(e.getMessage());
			System.out.println(e.getClass().toString());
			e.printStackTrace();
		}
		System.gc();
                // Set even when codi threw, so processat means finished, not succeeded.
                processat = true;
	}
	
	public String toString() {
		return "Packet"+this.id;
	}
}
