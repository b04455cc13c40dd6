package CBR.MultiAgent;

import java.math.BigDecimal;
import java.util.Vector;

/** Generic class to model the behaviour of the Coordinator System Agent.
 * Coordinates an array of System Agents who executes in parallel the 
 * array of packets stored in the coordinator.
 */
public abstract class Coordinador {
  protected Integer nPaquets;  //!< Number of untreated packets
  protected PaquetExecutable[] paquets;  //!<Storage of packets
  protected Vector<Agent> agents;  //!< Agents vector
  private int torn;             //!< Agent id to work in the next packet
  private Boolean stop;         //!< Condition to stop the execution
  
  //! Creates a coordinator with 'nAgents' agents and 'nProcess' worker agents
  /**
   * To facilitate the sequential execution of the training and tests data,
   * there could be more worker agents than agents to process packets (nProcess vs nAgents)
   */
  public Coordinador(int nAgents, int nProcess)
  {
      nPaquets = new Integer(0);  //!< no packets processed yet
      stop = new Boolean(false);  //!< stop condition inactiv
      agents = new Vector<Agent>(nProcess);
      // Packet slots follow nAgents while threads follow nProcess; getNAgents and getAgentsSize
      // count slots, not threads.
      paquets = new PaquetExecutable[nAgents];
      for (int i = 0; i < nProcess; i++) {   //!< Creates and starts the agents
        Agent aux = new Agent(i);
        aux.start();
        //!< Agent priority is 1
        aux.setPriority(Thread.NORM_PRIORITY-4);
        agents.add(aux);
      }
      torn = 0;  //!< First agent
  }

  //! Returns the packet received from (in raw packing) the agent in the position 'paquet'.
  public PaquetExecutable getPaquet(int agent, int paquet) {
	  // The second argument is not used: each agent index holds one packet, and a later addPaquet
	  // for the same index replaces it.
	  return paquets[agent];
  }

  //! Stores the received packet 'pe' from the agent.
  public void addPaquet(int agent, PaquetExecutableCBR pe) {
	  paquets[agent] = pe;  //!< stores the packet
	  // Packets go to threads in turn, whatever the slot index; with 4 threads the order is 0, 1,
	  // 2, 3, 0, and so on.
	  agents.get(torn).afegirPaquet(pe);  //!< Packet to the Agent
	  torn = (torn + 1) % agents.size();  //!< Changes the next agent to the next slot
	  // Each packet's codi() lowers this count through paquetProcessat; espera returns when it
	  // reaches 0.
	  synchronized(this){ nPaquets++; }  //!< packets untreated incrementation
  }
  
  public int getAgentsSize() {
	  return paquets.length;
  }
  
  //! A packet has been processed
  public synchronized void paquetProcessat(){
	  nPaquets--;  //!< Decrement number of packages to process
	  notify(); //!< Wakes up in case that he was waiting for the answer
  }
  
  //! Waits until the number of packages to process has reached 0.
  public synchronized void espera(){
    System.out.println("Waiting answer from Agents...");
	// Also returns once para() has set stop.
	while(nPaquets > 0 && !stop){  //!< While packets left to compute
  	  try { 
        wait();  //!< waits till a packet was processed
      } catch (InterruptedException ie){ 
        System.out.println("InterruptedException "+ie.getMessage());  
      }
	}
  }
  
  //! Stops the agents
  public void para(){
          synchronized(this){
              System.out.println("#### Warning Coordinador #### Stop Deprecated.");
              for (int i = 0; i < agents.size(); i++) {
			// Thread.stop ends each agent thread at once, even mid-packet, unlike Agent.parar.
			agents.get(i).stop();  //!< stops the agent
		  }
		stop = new Boolean(true);  //WokeUp the stop condition
		notify();  //!< Wakes up espera, which would wait for the stopped agents
	  }
  }

  public int getNAgents() {
	return paquets.length;  //! Returns the number of agents
  }

  public abstract void run();  //!< Starts the coordination.

  public abstract BigDecimal[] calculaGamma(BigDecimal [] p);
}
