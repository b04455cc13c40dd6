package CBR.MultiAgent;

import static org.junit.Assert.assertFalse;

import java.math.BigDecimal;

import org.junit.Test;

/** para stops the agents and lets a caller waiting for their packets go on. */
public class CoordinadorTest {

    @Test
    public void paraDesbloquejaEspera() throws Exception {
        Coordinador c = new Coordinador(1, 1) {
            public void run() { }
            public BigDecimal[] calculaGamma(BigDecimal[] trust) { return trust; }
        };
        // one packet the stopped agent will never report
        c.nPaquets = 1;
        Thread t = new Thread(c::espera);
        t.setDaemon(true);
        t.start();
        while (t.getState() != Thread.State.WAITING) Thread.sleep(10);

        c.para();

        t.join(5000);
        assertFalse(t.isAlive());
    }
}
