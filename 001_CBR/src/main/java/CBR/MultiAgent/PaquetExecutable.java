package CBR.MultiAgent;

/**
 * Abstract class to model the packets to be processed by the Agents.
 */
public abstract class PaquetExecutable implements Runnable {
  protected int id;                      //!< Packet identifier.
  protected Object resultat;             //!< Result of the packet's processing.
  protected boolean processat;           //!< Fag de feina feta.
  
  //! Creates a packet with the identifier given.
  public PaquetExecutable(int i){
    synchronized(this){
	    id = i;
            resultat = null;
            processat = false;
    }
  }

  //! Returns the packet identifier.
  public synchronized int getId(){
    return id;
  }
	
  //! Returns the packet's processing result. If the packet has not been processed returns null.
  //! If the result is not an object it's formated as a raw object.
  public synchronized Object getResultat(){
    return resultat;
  }

  //! Asks if the packet has been processed.
  //! The processing ends with an error or normally.
  public synchronized boolean processat(){
    return processat;
  }
  
  //! Code to execute by the Agent.
  /**
   * Executes the packet codi(). 
   * All the packets which inherits this class should have the same structure
   */
  public synchronized void run(){
    try{
      codi();
    }catch(Exception e){
      // The exception is not passed on, so the agent keeps running and processat still becomes
      // true.
      System.out.println("[ERROR]> CBR packet "+id+" thowed an exception!");
      System.out.println(e.getMessage());
      System.out.println(e.getClass().toString());
      e.printStackTrace();
    }
    System.gc();
    // True means finished, not successful: it is set after a failed codi() too.
    processat = true; 
  }

  //! The code to execute should be throws only critical exceptions.
  protected abstract void codi() throws Exception;
  
  //! Returns the packet identifier.
  public String toString(){
      return "Packet"+id;
  }
}
