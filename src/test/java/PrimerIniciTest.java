/*
 * Starts the application with a Preferences root in an empty temporary folder and follows the
 * first-start path by polling the open windows. It closes the notice, waits for the settings
 * dialog and the main frame, fills in a data folder and saves, then reads the stored folder back
 * from preferences.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import Visual.CancApp;

/**
 * First start (no data folder in the preferences): a notice, then the program settings, owned by
 * the application's main window; saving them keeps the data folder and closes the dialog.
 */
public class PrimerIniciTest {

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void primerIniciObreLaConfiguracio() throws Exception {
        // This is set before main, so the user preferences start out empty in this folder.
        System.setProperty("java.util.prefs.userRoot", tmp.newFolder("prefs").getPath());
        Main.main(new String[0]);

        JOptionPane avis = null;
        // Polls up to 100 times every 200 ms, about 20 seconds, for a visible dialog whose first
        // content component is a JOptionPane. The dialog is then disposed on the event thread so
        // that startup can go on.
        for (int i = 0; i < 100 && avis == null; i++) {
            Thread.sleep(200);
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isVisible() && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                    avis = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                    final Window dialeg = w;
                    SwingUtilities.invokeLater(() -> dialeg.dispose());
                }
            }
        }
        assertNotNull("notice of the empty folder", avis);
        assertEquals("La ruta està buida", avis.getMessage());

        JDialog config = null;
        // Keeps polling until the settings dialog, found by its component name, has been seen and
        // the main frame is visible.
        for (int i = 0; i < 100 && (config == null || !CancApp.getApplication().getMainFrame().isVisible()); i++) {
            Thread.sleep(200);
            for (Window w : Window.getWindows()) {
                if ("ConfiguraProg".equals(w.getName()) && w.isVisible()) {
                    config = (JDialog) w;
                }
            }
        }
        assertNotNull("program settings", config);
        assertTrue(CancApp.getApplication().getMainFrame().isVisible());
        assertSame(CancApp.getApplication().getMainFrame(), config.getOwner());

        final String dades = tmp.newFolder("dades").getPath();
        final JDialog c = config;
        // invokeAndWait returns only after the save click has been handled, so the checks below
        // see its effects.
        SwingUtilities.invokeAndWait(() -> {
            ((JTextField) FinestraPrincipalTest.busca(c, "jTextField1")).setText(dades);
            ((AbstractButton) FinestraPrincipalTest.busca(c, "jButton3")).doClick();
        });
        assertEquals(dades, Preferences.userRoot().node("Visual").get("Directori", ""));
        assertFalse(config.isVisible());
    }
}
