/*
 * Coordinates a pool of Agent threads that run executable packages and waits for them to finish.
 * The constructor starts the threads, addPaquet stores each package in its slot, deals it to the
 * agents in turn and raises a pending count, and each package calls paquetProcessat when done to
 * lower the count and wake espera. espera blocks until the count reaches zero or para sets the
 * stop flag. Subclasses supply run and calculaGamma to combine the results.
 */
package CBR.MultiAgent;

import java.math.BigDecimal;
import java.util.Vector;

// Coordinador Abstracte
// -------------------------------------------------
// Cal implementar el metode calculaGamma() per a la
// consecució d'un vector gamma (Resultats finals)
// -------------------------------------------------
public abstract class Coordinador {
    /**
     * Counts packages handed out but not yet reported as processed; it is changed and read only
     * under this object's monitor.
     */
    protected Integer nPaquets = new Integer(0);
    protected PaquetExecutable[] paquets;
    protected Vector<Agent> agents;
    /**
     * Index of the agent that receives the next package; it cycles from 0 to agents.size()-1.
     */
    private int torn;
    private Boolean stop = false;

    /**
     * nAgents sets the number of package slots and nProcess the number of threads started, so
     * Coordinador(10, 4) spreads 10 packages over 4 Agent threads.
     */
    public Coordinador(int nAgents, int nProcess) {
        this.agents = new Vector<Agent>(nProcess);
        this.paquets = new PaquetExecutable[nAgents];
        for(int i = 0 ; i < nProcess ; i++){
            Agent a = new Agent(i);
            a.start();
            a.setPriority(Thread.MIN_PRIORITY);
            this.agents.add(a);
        }
        torn = 0;
    }
    
    public PaquetExecutable getPaquet(int agent, int paquet) {
        return paquets[agent];
    }
    
    public void addPaquet(int agent, PaquetExecutableCBR pe) {
        this.paquets[agent] = pe;
        // Els paquets es reparteixen entre els agents per torns
        this.agents.get(torn).afegirPaquet(pe);
        // With 4 agents, torn goes 0, 1, 2, 3, 0, so the fifth package goes back to agent 0.
        this.torn = (this.torn + 1) % this.agents.size();
        synchronized(this) {
            nPaquets++;
        }
    }
    
    /**
     * Returns the number of package slots (nAgents from the constructor), not the number of Agent
     * threads.
     */
    public int getAgentsSize() {
        return this.paquets.length;
    }
   
    /**
     * Wakes the thread waiting in espera so it checks the pending count again.
     */
    public synchronized void paquetProcessat() {
        nPaquets--;
        notify();
    }
   
    public synchronized void espera() {
        System.out.println("Waiting answer from Agents...");
        // The loop checks again after each wake-up, because every processed package sends a
        // notify; an interruption is only printed and waiting goes on.
        while (nPaquets > 0 && !stop)
            try {
                wait();
            } catch (InterruptedException ie) {
                System.out.println("InterruptedException "+ie.getMessage());
            }
    }
    
    public void para() {
        synchronized(this) {
            System.out.println("#### Warning Coordinador #### Stop Deprecated.");
            for(int i = 0 ; i < this.agents.size() ; i++){
                Agent a = this.agents.get(i);
                a.stop();
            }
            // espera wakes on the notify, reads this flag and returns even with packages still
            // pending.
            stop = new Boolean(true);
            notify();
        }
    }

    public int getNAgents(){
        return this.paquets.length;
    }

    public abstract void run();
    
    public abstract BigDecimal[] calculaGamma(BigDecimal[] trust);
}
