package CBR.MultiAgent;

import java.util.Vector;

/**
 * Class to model the behaviour of the System Agent.
 * This is a thread who executes the packets received from the coordinator.
 * While no packet is scheduled to be executed, the agent idles.
 * It only could be finished by the coordinator with the parar() primitive.  
 */
public class Agent extends Thread {
  /**
   * Packets waiting to run, taken oldest first; read and changed only while holding this agent's
   * lock.
   */
  private Vector<PaquetExecutable> llista_paquets;   //!< Vector with the executable packets left to compute.
  private Boolean stopRequested;                           //!< Stop call flag.
  private int id;                                     //!< Agent identifier.
  private Exception error;         //!< Exception, if exists, thrown by a packet
  
  //! Constructs the agent with identifier id
  public Agent(int i) {
    super("Agent"+i);                          //!< Creates thread with name "Agent"+i
    synchronized(this) {  
        id = i;
        llista_paquets = new Vector<PaquetExecutable>();   //!< Creates the vector of packets
        error = null;  //!< No error yet
        stopRequested = new Boolean(false);  //!< Stop not called
    } 
  }


  //! Code to execute by the System Agent
  /**
   * If there are packets in the list of packets to be computed,
   * it extracts the first element of the list and executes it.
   * If the list is empty waits till a packet arrives.
   * Returns the control when finishes the code of the agent either
   * because the Stop has been called or when an exception is detected.
   */
  public synchronized void run() {
    try {
      while (!stopRequested) {
        // run() holds this object's lock except while inside wait(), so afegirPaquet, parar and
        // error() block until the current packet finishes.
        if(llista_paquets.isEmpty()) wait();  //!< waits if is not packet to execute
        // parar() also ends the wait, so the flag is checked again before a packet is taken.
        if(stopRequested)
        { //!< Stop was invoked, so the control is returned.
          System.out.println("Agent"+id+"::Stop Requested.");
          return;   
        }
        // The list is first in, first out: packets run in the order afegirPaquet added them.
        PaquetExecutable p = llista_paquets.get(0); //!< get the first packet
        llista_paquets.remove(0);                    //!< and remove it from the packet list
        try{
          /*!< Warning: the execution of the packet is synchronous so the agent waits 
           * till the end of the execution of the packet. */
          p.run();  
        }catch(Exception e_aux){
          //!< Packets don't throws exceptions 'cause they manage the most important ones.
          System.out.println("[Warn]::Agent"+id+"> Packet error: "+e_aux.getMessage());
        }
      } //!< Until stop is requested or an exception occurs
    } catch (Exception e) { //!< finishes also with an InterruptedException
      // Only exceptions outside the packet call reach here, such as an InterruptedException from
      // wait(); the agent then ends and the exception stays readable through getError().
      System.out.println("[ERROR]::Agent"+id+"> "+e.getMessage());
      error = e;
    }
  }

  //! Requests the agent's end.
  /**
   * The execution is not immediate, because a packet could be been executing,
   * so the agent ends with the current packet.
   */
  public synchronized void parar() {
      // A running packet is not interrupted. Once the loop sees the flag, packets still queued are
      // never run.
      stopRequested = new Boolean(true); 
      notify();  //!< wakes up the agent if it was waiting.
  }
  
  //! Checks if an error has been detected.
  public synchronized boolean error(){
      return error != null;
  }
  
  //! Gets the error.
  public synchronized Exception getError(){
      return error;
  }

  //! Adds a new packet to the agent.
  public synchronized void afegirPaquet(PaquetExecutable p) {
      llista_paquets.add(p);
      notify();  //WokeUp if it was waiting.
  }
}
