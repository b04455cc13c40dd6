package Visual;

import static org.junit.Assert.assertEquals;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The overlay chart panel (under Xvfb), a fresh one for each test.
 */
public class GrafSolapadesTest {

    @Before
    @After
    public void nouPanell() throws Exception {
        SwingUtilities.invokeAndWait(GrafSolapades::delGrafSolapades);
    }

    /** Curves added and removed one at a time, more than twenty in all, keep being added. */
    @Test
    public void mesDeVintCorbesAfegidesITretesUnaAUna() throws Exception {
        int[] queden = new int[1];
        SwingUtilities.invokeAndWait(() -> {
            GrafSolapades graf = GrafSolapades.getGrafSolapades();
            JButton treu = null;
            for (Component c : graf.getComponents()) {
                if (c instanceof JButton) {
                    treu = (JButton) c;
                }
            }
            for (int i = 0; i < 21; i++) {
                graf.afegirSerie(new float[][] {{0, 0}, {1, 1}}, "corba" + i);
                graf.jCombo.setSelectedIndex(0);
                treu.doClick();
            }
            queden[0] = graf.jCombo.getItemCount();
        });
        assertEquals(0, queden[0]);
    }
}
