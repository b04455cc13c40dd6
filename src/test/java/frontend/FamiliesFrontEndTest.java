/*
 * Launches the front-end application once for the whole class, waits for its main frame to show,
 * and sets the merge function through Options > Properties before any test runs. Each test then
 * drives a File menu dialog through executa. executa clicks the menu item, fills named text
 * fields, ticks check boxes, presses the run button, joins the worker threads the click started
 * and returns only the log text added meanwhile. The tests check that log and the CSV files
 * written to a temporary folder against rows expected from the fixture families in /family/fams
 * and the population /family/pop.csv.
 */
package frontend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.jdesktop.application.Application;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The family front end (under Xvfb): its two dialogs opened from the menu, on tiny families. */
public class FamiliesFrontEndTest {

    /**
     * Output files go here, and the folder is recreated for each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set once the main frame is visible and shared by all tests; if the frame never shows within
     * the wait, assertNotNull fails the whole class.
     */
    private static FrontEndView view;
    private static String fams;
    private static String pop;

    @BeforeClass
    public static void obre() throws Exception {
        // The resources are turned into file paths because the dialogs take paths typed into their
        // text fields.
        fams = new File(FamiliesFrontEndTest.class.getResource("/family/fams").toURI()).getPath();
        pop = new File(FamiliesFrontEndTest.class.getResource("/family/pop.csv").toURI()).getPath();
        Application.launch(FrontEndApp.class, new String[0]);
        // Polls up to 200 times every 50 ms, about 10 seconds. The check runs on the event thread
        // through invokeAndWait because Swing components are read there.
        for (int i = 0; i < 200 && view == null; i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> {
                FrontEndApp app = FrontEndApp.getApplication();
                if (app.getMainView() != null && app.getMainView().getFrame().isVisible()) {
                    view = (FrontEndView) app.getMainView();
                }
            });
        }
        assertNotNull(view);
        // Options > Properties: LinearMerge, 0.5*afectation + 1*penetration (kept in target/config.conf)
        SwingUtilities.invokeLater(() -> ((JMenuItem) cerca(view.getFrame().getJMenuBar(), "propertiesMenuItem")).doClick());
        // Two dialogs come in turn: the first takes the function name, the second its two weights
        // in the order of its fields.
        respon("LinearMerge");
        respon("0.5", "1");
    }

    /** Waits for the dialog Options > Properties opens, types the values in its fields and presses OK. */
    private static void respon(String... valors) throws Exception {
        // A one-element array lets the lambda below read the dialog found by the loop.
        final JDialog[] d = new JDialog[1];
        // Polls every 100 ms, up to 100 times, and keeps the last visible JDialog seen. If none
        // appears, d[0] stays null and the lambda throws NullPointerException.
        for (int i = 0; i < 100 && d[0] == null; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isVisible()) {
                    d[0] = (JDialog) w;
                }
            }
        }
        // Values go to the fields in the depth-first order textos finds them; more values than
        // fields throws IndexOutOfBoundsException. The first component named OptionPane.button is
        // the one clicked as OK.
        SwingUtilities.invokeAndWait(() -> {
            List<JTextField> camps = new ArrayList<JTextField>();
            textos(d[0].getContentPane(), camps);
            for (int k = 0; k < valors.length; k++) {
                camps.get(k).setText(valors[k]);
            }
            ((AbstractButton) cerca(d[0].getContentPane(), "OptionPane.button")).doClick();
        });
    }

    /**
     * Collects every JTextField depth-first in component order and doesn't look inside the fields
     * themselves.
     */
    private static void textos(Container c, List<JTextField> camps) {
        for (Component fill : c.getComponents()) {
            if (fill instanceof JTextField) {
                camps.add((JTextField) fill);
            } else if (fill instanceof Container) {
                textos((Container) fill, camps);
            }
        }
    }

    /**
     * Depth-first search by component name that returns the first match, or null. A JMenu keeps
     * its items in its popup rather than among its components, so getMenuComponents is needed to
     * reach them.
     */
    private static Component cerca(Container c, String nom) {
        for (Component fill : c instanceof JMenu ? ((JMenu) c).getMenuComponents() : c.getComponents()) {
            if (nom.equals(fill.getName())) {
                return fill;
            }
            if (fill instanceof Container) {
                Component r = cerca((Container) fill, nom);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /**
     * Opens the dialog from the File menu item, fills its fields, ticks the boxes, presses the
     * run button and waits for the worker thread; returns what the view's log got meanwhile.
     */
    private static String executa(String menuItem, String[][] camps, String... caselles) throws Exception {
        final JDialog[] d = new JDialog[1];
        // The log length before the click, so the returned substring holds only what this run
        // appended.
        final int inici = view.getTextArea().getText().length();
        // Snapshot of the live threads, used after the click to tell which threads the run
        // started.
        Set<Thread> abans = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
        SwingUtilities.invokeAndWait(() -> {
            // Windows open before the click; the new visible one is taken as the dialog. The rest
            // of this block relies on doClick returning while that dialog is still open.
            Set<Window> oberts = new HashSet<Window>(Arrays.asList(Window.getWindows()));
            ((JMenuItem) cerca(view.getFrame().getJMenuBar(), menuItem)).doClick();
            for (Window w : Window.getWindows()) {
                if (!oberts.contains(w) && w.isVisible()) {
                    d[0] = (JDialog) w;
                }
            }
            // Each pair is a component name and the text for it; a name that isn't found gives
            // NullPointerException.
            for (String[] camp : camps) {
                ((JTextField) cerca(d[0].getContentPane(), camp[0])).setText(camp[1]);
            }
            for (String casella : caselles) {
                ((AbstractButton) cerca(d[0].getContentPane(), casella)).setSelected(true);
            }
            ((AbstractButton) cerca(d[0].getContentPane(), "jButton6")).doClick();
        });
        // Joins only the threads that are new since the snapshot and carry the default "Thread-"
        // names, for up to 30 s each, so the event thread and others are never waited on.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!abans.contains(t) && t.getName().startsWith("Thread-")) {
                t.join(30000);
            }
        }
        // The dialog is closed on the event thread before the log is read.
        SwingUtilities.invokeAndWait(() -> d[0].dispose());
        return view.getTextArea().getText().substring(inici);
    }

    private static List<String> linies(File f) throws Exception {
        return Files.readAllLines(f.toPath(), StandardCharsets.ISO_8859_1);
    }

    @Test
    public void resumDeLesFamilies() throws Exception {
        // Given without a suffix; the summary is written to this path plus ".csv".
        File sortida = new File(tmp.getRoot(), "resum");
        String log = executa("familyPropMenuItem", new String[][]{{"jTextDir", fams}, {"jTextOutput", sortida.getPath()}});
        assertTrue(log, log.contains("- Saving file...           [DONE]"));
        List<String> l = linies(new File(sortida.getPath() + ".csv"));
        assertEquals("File;Min;Max;Global Penetration Index;Family Afectation Index;Family Mutation Index", l.get(0));
        // Compared as sets, because the test doesn't fix the order in which the family files are
        // listed.
        assertEquals(new HashSet<String>(Arrays.asList(
                "12.ged;1.5;1.5;0.5;0.33333334;0.6666667",
                "13a.ged;2.50;2.50;1.0;0.25;0.25",
                "14.csv;2.50;2.50;1.0;0.33333334;0.33333334")), new HashSet<String>(l.subList(1, l.size())));
    }

    @Test
    public void riscAfegitALaPoblacio() throws Exception {
        File sortida = new File(tmp.getRoot(), "pop-risc.csv");
        // Each ticked box asks for one of the three added columns.
        String log = executa("risk2PopMenuItem", new String[][]{{"jTextPop", pop}, {"jTextDir", fams}, {"jTextOutput", sortida.getPath()}},
                "globalAffectation", "globalMutation", "inheritedRisk");
        assertTrue(log, log.contains("# Success!"));
        // The population's two header lines and its two range rows come through first. P1 and P2
        // take the values of families 12 and 13, which match the summary rows for 12.ged and
        // 13a.ged. P3's family 99 has no file, so its added columns stay empty.
        assertEquals(Arrays.asList(
                "Identificador;Familia;Edat;Inherited Family Risk;Global Mutation Index;Global Affectation Index",
                "ID;Familia#2;Edat;inheritedRisk;globalMutation;globalAffectation",
                "0;0;1;1;1;1",
                "1.0;1.0;1.0;1.0;1.0;1.0",
                "P1;12;40;1.5;0.6666667;0.33333334",
                "P2;13;50;2.5;0.25;0.25",
                "P3;99;60;;;"), linies(sortida));
    }

    @Test
    public void campBuit() throws Exception {
        // jTextPop is left unset, so loading fails on an empty file name and no output file is
        // written.
        String log = executa("risk2PopMenuItem", new String[][]{{"jTextDir", fams}, {"jTextOutput", new File(tmp.getRoot(), "x.csv").getPath()}});
        assertEquals("--------------------------------\n- Loading population ...\n[ERROR]> Fitxer : no existeix.\n", log);
        assertFalse(new File(tmp.getRoot(), "x.csv").exists());
    }

    /** config.conf (MergeFunction and its parameters) lives beside the program: here target/. */
    @Test
    public void configuracioAlCostatDelPrograma() throws Exception {
        // The location of the compiled test classes; its parent folder (target/) is expected to
        // hold config.conf.
        File classes = new File(FrontEndApp.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        assertEquals(new File(classes.getParentFile(), "config.conf"), GlobalAppProperties.getConfFile());
    }
}
