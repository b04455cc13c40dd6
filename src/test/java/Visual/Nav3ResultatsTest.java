/*
 * Builds a results tree by running three experiments (discrete multi-set, numeric multi-set and
 * version-3 single) through the real run screen into a temporary folder, then drives one shared
 * Nav3 window from several tests. Class setup writes the CSV sets and configurations, points the
 * package preferences at the folder, runs each experiment and waits for it to end, then opens Nav3
 * once. Every Swing read or action goes through aEdt so it runs on the event thread. Component
 * lookups search the live window tree depth-first. Clicks that open modal dialogs are queued with
 * invokeLater and then found by polling, because waiting on them would block.
 */
package Visual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import Interprets.Interpret;
import Interprets.InterpretFactory;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.jfree.chart.ChartPanel;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The results browser (under Xvfb) on a Resultats tree made by running a discrete, a numeric and a
 * version-3 experiment from the run screen: tree, properties, zoom, overlay, library, delete.
 */
public class Nav3ResultatsTest {

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Shared by all tests: the temporary root, the run folder names returned by executa, and the
     * single browser window opened in prepara.
     */
    private static File arrel;
    private static String runD, runN, run3;
    private static Nav3 nav;

    /**
     * Fixed leading text of every generated CSV: two identical header lines and two rows, followed
     * by the rows that files appends.
     */
    private static final String CAP = "Id;X1;X2;Classe\nId;X1;X2;Classe\n-1;1;0;0\n1;1;1;1\n";

    private static void escriu(File f, String text) throws Exception {
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
    }

    /** Rows "id;x1;x2;class" for cases a..b: class i%2 (discrete, x2 agrees with it 2 times in 3) or 3i+s (numeric). */
    private static String files(int s, int a, int b, boolean numeric) {
        // Worked row for s=1, i=9: id 109, x1 is 63%11+1 = 9 written as "9.5", x2 is "a" because 9
        // is odd but a multiple of 3, and the class is 1 (discrete) or 28 (numeric).
        StringBuilder sb = new StringBuilder(CAP);
        for (int i = a; i <= b; i++) {
            // x1 is an integer with ".5" appended as text, so every x1 value ends in .5; s shifts
            // both the ids (by 100 per set) and the x1 values, so the two sets differ.
            sb.append(s * 100 + i).append(';').append(i * 7 % 11 + s).append(".5;").append((i % 2 == 0) != (i % 3 == 0) ? "a" : "b")
              .append(';').append(numeric ? i * 3 + s : i % 2).append('\n');
        }
        return sb.toString();
    }

    /** Runs one experiment from the run screen (Single_Experiment in version 3) and returns its run folder. */
    private static String executa(String nom, String dades, String metode, String reuse) throws Exception {
        // The method name decides the data layout: names ending in Numeric get numeric classes,
        // and names starting with Single are treated as version 3.
        boolean num = metode.endsWith("Numeric"), v3 = metode.startsWith("Single");
        // Two sets are always written, set0 and set1. The version-3 configuration only names set0;
        // the others name the whole data folder.
        for (int s = 0; s < 2; s++) {
            File set = new File(arrel, dades + "/set" + s);
            // Train holds cases 1..8, or 1..12 in version 3, so there Train also contains the test
            // cases 9..12.
            escriu(new File(set, "Train.csv"), files(s, 1, v3 ? 12 : 8, num));
            // Only the discrete multi-set run gets its test file as Test1.csv; numeric and
            // version-3 runs use Test.csv.
            escriu(new File(set, num || v3 ? "Test.csv" : "Test1.csv"), files(s, 9, 12, num));
            escriu(new File(set, "Romanent.csv"), files(s, 13, 13, num));
        }
        File conf = new File(arrel, nom + ".conf");
        // Version 3 gets explicit Train and Test paths and SeleccioNK;10, and leaves out the
        // trailing text, data, sequence, Positiu/Negatiu and Versio_FitConf lines. The others get
        // Dades, SeleccioNK;3 and those extra keys.
        escriu(conf, "Directori=" + arrel.getPath() + "\nNom=" + nom
                + (v3 ? "\nTrain=" + dades + "/set0/Train.csv\nTest=" + dades + "/set0/Test.csv" : "\nDades=" + dades)
                + "\nClasse=Classe\nDiscretitzacio=null\nNormalitzacio=NormalitzacioMaxMin\nSeleccio_Atributs=null"
                + "\nGeneracio_Model=Prova\nRetrieve_Desconeguts=DesconegutsProva"
                + "\nRetrieve_Distancia_Local_Numerics=DistanciaLocalEuclidiana"
                + "\nRetrieve_Distancia_Local_Discrets=DistanciaLocalBooleana"
                + "\nRetrieve_Distancia_Global=DistanciaGlobalEuclidiana\nRetrieve_Seleccio=SeleccioNK;" + (v3 ? 10 : 3)
                + "\nReuse=" + reuse + "\nRevise=null\nRetain=null\nMesures=null\nVisualitzacio=null"
                + "\nMetode=" + metode + "\nPost-proces=null\n"
                + (v3 ? "" : "Retrieve_Distancia_Local_Text=DistanciaLocalBooleana\nRetrieve_Distancia_Local_Data=DistanciaDataStandard"
                + "\nRetrieve_Distancia_Local_Sequencies=DistanciaLocalSequenciesMarcCompta\nPositiu=1\nNegatiu=0\nVersio_FitConf=4\n"));
        // The run screen is built on the event thread and kept, so its fields can be set and the
        // end of the run polled.
        executeCBR ex = aEdt(() -> new executeCBR(null));
        aEdt(() -> {
            ex.TFitxer.setText(conf.getPath());
            // Two-line observations, which the browser test later reads back with a trailing
            // newline.
            ex.TObservacions.setText("Prova " + nom + "\nsegona línia");
            ex.BExecuta.doClick();
        });
        // The run button being enabled again is taken as the end of the run. Polling checks it up
        // to 1200 times, 100 ms apart, which is about two minutes.
        for (int i = 0; i < 1200 && !aEdt(() -> ex.BExecuta.isEnabled()); i++) {
            Thread.sleep(100);
        }
        // Each experiment name is used once, so Resultats/<nom> holds just this run's folder, and
        // its first entry is returned.
        return new File(arrel, "Resultats/" + nom).list()[0];
    }

    @BeforeClass
    public static void prepara() throws Exception {
        arrel = tmp.getRoot();
        // The node belongs to package Visual, so the run screen and the browser, both in that
        // package, see these values when they read the package node.
        Preferences prefs = Preferences.userNodeForPackage(Nav3.class);
        prefs.put("Directori", arrel.getPath());
        prefs.put("Idioma", "ca");
        prefs.put("Pais", "ES");
        // The run screen finds its post-processing classes in the program jar.
        prefs.put("Directori_Execucio", arrel.getPath());
        // Only entry names are written, with no class bytes, so the jar holds the names of the
        // compiled post-processing classes. target/classes must already be built, or list() finds
        // nothing.
        try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(arrel, "CBRCancer.jar")))) {
            for (String c : new File("target/classes/Belrovo/PostTractament").list()) {
                jar.putNextEntry(new JarEntry("Belrovo/PostTractament/" + c));
            }
        }
        // The three runs happen one after another and before Nav3 is created, so their folders
        // already exist when the browser opens.
        runD = executa("ProvaD", "Dades", "Multiple_Experiment", "ReuseProbabilisticPous;0.1,0.5");
        runN = executa("ProvaN", "DadesN", "Multiple_Experiment_Numeric", "ReuseNumericMitjana;3");
        run3 = executa("Prova3", "Dades3", "Single_Experiment", "ReuseMajoriaK;5");
        SwingUtilities.invokeAndWait(() -> {
            nav = new Nav3(null);
            nav.setVisible(true);
        });
    }

    @AfterClass
    public static void tanca() throws Exception {
        // Every open window is disposed, including the zoom window and any dialog left open, so
        // later test classes start without them.
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    /**
     * Runs the callable on the event thread and hands back its result. Any Exception, runtime ones
     * included, is caught there and rethrown on the test thread; an AssertionError instead reaches
     * the caller wrapped by invokeAndWait.
     */
    private static <T> T aEdt(Callable<T> c) throws Exception {
        AtomicReference<T> r = new AtomicReference<T>();
        AtomicReference<Exception> e = new AtomicReference<Exception>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                r.set(c.call());
            } catch (Exception ex) {
                e.set(ex);
            }
        });
        if (e.get() != null) {
            throw e.get();
        }
        return r.get();
    }

    private static void aEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /**
     * Depth-first search in component order, each component checked before its children, so get(0)
     * is the first match in that order.
     */
    private static <T extends Component> List<T> cerca(Container c, Class<T> tipus, List<T> l) {
        for (Component fill : c.getComponents()) {
            if (tipus.isInstance(fill)) {
                l.add(tipus.cast(fill));
            }
            if (fill instanceof Container) {
                cerca((Container) fill, tipus, l);
            }
        }
        return l;
    }

    private static <T extends Component> List<T> cerca(Container c, Class<T> tipus) {
        return cerca(c, tipus, new ArrayList<T>());
    }

    /**
     * Matches either the visible text or the component name, so icon buttons can be found by name,
     * e.g. "close". Returns the first match, or null when none matches.
     */
    private static AbstractButton boto(Container c, String text) {
        for (AbstractButton b : cerca(c, AbstractButton.class)) {
            if (text.equals(b.getText()) || text.equals(b.getName())) {
                return b;
            }
        }
        return null;
    }

    private static boolean teEtiqueta(Container c, String text) {
        for (JLabel l : cerca(c, JLabel.class)) {
            if (text.equals(l.getText())) {
                return true;
            }
        }
        return false;
    }

    /** Selects the tree node reached by the given names below Resultats (each level is loaded on selection). */
    private static DefaultMutableTreeNode selecciona(String... noms) throws Exception {
        // Each level is selected in turn, starting at the root, because children appear only after
        // their parent is selected. If two children share a name, the last one wins. A missing
        // name fails with that name as the message.
        return aEdt(() -> {
            JTree arbre = cerca(nav.getContentPane(), JTree.class).get(0);
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) arbre.getModel().getRoot();
            arbre.setSelectionPath(new TreePath(node.getPath()));
            for (String nom : noms) {
                DefaultMutableTreeNode trobat = null;
                for (int i = 0; i < node.getChildCount(); i++) {
                    if (nom.equals(node.getChildAt(i).toString())) {
                        trobat = (DefaultMutableTreeNode) node.getChildAt(i);
                    }
                }
                assertNotNull(nom, trobat);
                node = trobat;
                arbre.setSelectionPath(new TreePath(node.getPath()));
            }
            return node;
        });
    }

    private static JDialog dialeg() throws Exception {
        return dialeg(null);
    }

    /** Waits for a showing modal dialog other than the one given and returns it. */
    private static JDialog dialeg(JDialog excepte) throws Exception {
        // Polls up to 200 times, 50 ms apart, which is about ten seconds, then gives null.
        for (int i = 0; i < 200; i++) {
            JDialog d = dialeg0(excepte);
            if (d != null) {
                return d;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** Saves a library through the zoom panel's button, at the place offered. */
    private static void creaLlibreria(Container panell) throws Exception {
        // Queued rather than waited on: the click opens a modal dialog, and invokeAndWait would
        // not return until it closed.
        SwingUtilities.invokeLater(() -> boto(panell, "Crear llibreria").doClick());
        JDialog gen = dialeg();
        SwingUtilities.invokeLater(() -> boto(gen.getContentPane(), "desar").doClick());
        // The save dialog may still be showing, so it is excluded when looking for the message
        // that follows the save.
        JDialog avis = dialeg(gen);
        aEdt(() -> avis.dispose());
    }

    private static ExpAmpliat ampliat() {
        for (Window w : Window.getWindows()) {
            if (w instanceof ExpAmpliat) {
                return (ExpAmpliat) w;
            }
        }
        return null;
    }

    @Test
    public void navegaAmpliaSolapaGeneraIEsborra() throws Exception {
        // properties and observations of the discrete run, then fixed for comparison
        selecciona("ProvaD", runD);
        assertTrue(aEdt(() -> teEtiqueta(nav.getContentPane(), "Reuse: ReuseProbabilisticPous;0.1,0.5")));
        assertEquals("Prova ProvaD\nsegona línia\n", aEdt(() -> cerca(nav.getContentPane(), javax.swing.JTextPane.class).get(0).getText()));
        aEdt(() -> boto(nav.getContentPane(), "Fixar").doClick());
        assertTrue(aEdt(() -> teEtiqueta(nav.getContentPane(), "Experiment: " + runD)));
        selecciona("ProvaN", runN);
        assertTrue(aEdt(() -> teEtiqueta(nav.getContentPane(), "Reuse: ReuseNumericMitjana;3")));

        // zoom into the numeric run, then into the discrete run with label 1
        aEdt(() -> boto(nav.getContentPane(), "Obrir").doClick());
        selecciona("ProvaD", runD);
        aEdt(() -> {
            // The combo picks class label "1" before zooming, which the tab title then reports as
            // [pos=1].
            cerca(nav.getContentPane(), JComboBox.class).get(0).setSelectedItem("1");
            boto(nav.getContentPane(), "Obrir").doClick();
        });
        JTabbedPane pestanyes = aEdt(() -> cerca(ampliat().getContentPane(), JTabbedPane.class).get(0));
        // Two Obrir clicks were made, and the discrete panel opened last sits at index 2.
        assertEquals(3, (int) aEdt(() -> pestanyes.getTabCount()));
        AmpliacioDiscret disc = aEdt(() -> (AmpliacioDiscret) pestanyes.getComponentAt(2));
        assertTrue(aEdt(() -> pestanyes.getTitleAt(2)).endsWith("[pos=1]"));
        // The reuse parameter reported is the second value of "0.1,0.5".
        assertEquals("0.5", aEdt(() -> disc.getParamReuse()));

        // overlay: the discrete curve is added to the overlaid charts
        aEdt(() -> boto(disc, "Solapar").doClick());
        JComboBox<?> series = aEdt(() -> cerca(GrafSolapades.getGrafSolapades(), JComboBox.class).get(0));
        assertEquals(1, (int) aEdt(() -> series.getItemCount()));

        // library: the slider picks another tau, which the saved configuration carries
        aEdt(() -> cerca(disc, JSlider.class).get(0).setValue(2));
        String tau = aEdt(() -> disc.getParamReuse());
        assertFalse("0.5".equals(tau));
        creaLlibreria(disc);
        File llibreria = new File(arrel, "Resultats/ProvaD/" + runD + "/Llibreria.conf");
        assertEquals("ReuseProbabilisticPous;0.1," + tau, InterpretFactory.factory(llibreria.getPath()).retornaParametre("Reuse"));

        // closing a zoom tab: the one after it moves down
        AmpliacioNumeric num = aEdt(() -> (AmpliacioNumeric) pestanyes.getComponentAt(1));
        // Closing the numeric tab at index 1 shifts the discrete tab from 2 to 1, which getTab
        // must report. The closed panel still returns its own parameter.
        aEdt(() -> boto(num, "close").doClick());
        assertEquals(2, (int) aEdt(() -> pestanyes.getTabCount()));
        assertEquals(1, disc.getTab());
        assertEquals("3", num.getParamReuse());

        // delete the numeric run: confirmed, the folder and its node go
        selecciona("ProvaN", runN);
        // Queued because Treu opens a modal confirmation. Setting the option pane's value to YES
        // closes that dialog as if clicked.
        SwingUtilities.invokeLater(() -> boto(nav.getContentPane(), "Treu").doClick());
        JDialog pregunta = dialeg();
        aEdt(() -> cerca(pregunta.getContentPane(), JOptionPane.class).get(0).setValue(JOptionPane.YES_OPTION));
        // Deletion is polled for up to 100 × 50 ms, and only the numeric run's folder may go.
        for (int i = 0; i < 100 && new File(arrel, "Resultats/ProvaN/" + runN).exists(); i++) {
            Thread.sleep(50);
        }
        assertFalse(new File(arrel, "Resultats/ProvaN/" + runN).exists());
        assertTrue(new File(arrel, "Resultats/ProvaD/" + runD + "/FitConf.conf").exists());
        DefaultMutableTreeNode provaN = selecciona("ProvaN");
        assertEquals(0, provaN.getChildCount());
        // No modal dialog may be left open after the confirmation.
        assertNull(dialeg0(null));
    }

    /** A version-3 run from the run screen opens in the zoom window; slider; one-parameter library. */
    @Test
    public void versio3AmpliaILlibreriaAmbUnSolParametre() throws Exception {
        selecciona("Prova3", run3);
        // The click is only queued, but the next aEdt call runs after it on the same queue, so the
        // zoom window exists by then.
        SwingUtilities.invokeLater(() -> boto(nav.getContentPane(), "Obrir").doClick());
        JTabbedPane pestanyes = aEdt(() -> cerca(ampliat().getContentPane(), JTabbedPane.class).get(0));
        assertTrue(aEdt(() -> pestanyes.getTitleAt(pestanyes.getSelectedIndex())).startsWith(run3 + "[pos="));
        AmpliacioDiscret disc = aEdt(() -> (AmpliacioDiscret) pestanyes.getSelectedComponent());

        // the slider shows the chart of the K picked, laid out in place of the first one
        ChartPanel abans = aEdt(() -> cerca(disc, ChartPanel.class).get(0));
        aEdt(() -> cerca(disc, JSlider.class).get(0).setValue(7));
        ChartPanel grafica = aEdt(() -> cerca(disc, ChartPanel.class).get(0));
        assertTrue(grafica != abans && aEdt(() -> grafica.getWidth()) > 0);

        // library: the only parameter takes the K picked; without the configuration, an error
        creaLlibreria(disc);
        File run = new File(arrel, "Resultats/Prova3/" + run3);
        Interpret in = InterpretFactory.factory(new File(run, "Llibreria.conf").getPath());
        // With a single reuse parameter, the K picked on the slider becomes the whole value.
        assertEquals("ReuseMajoriaK;7", in.retornaParametre("Reuse"));
        assertEquals("Single_Experiment", in.retornaParametre("Metode"));
        // Without the run's configuration, creating a library must show an error dialog, whose
        // Catalan title is checked.
        Files.delete(new File(run, "FitConf.conf").toPath());
        SwingUtilities.invokeLater(() -> boto(disc, "Crear llibreria").doClick());
        JDialog error = dialeg();
        assertEquals("Error de fitxer de configuració", aEdt(() -> error.getTitle()));
        aEdt(() -> {
            error.dispose();
            boto(disc, "Close").doClick();
        });
    }

    /** A run whose configuration has no train file does not show the one of the run shown before. */
    @Test
    public void propietatsAbsentsNoMostrenLesDeLaRunAnterior() throws Exception {
        selecciona("Prova3", run3);
        // The version-3 run shows a Train label. The discrete run has no Train key, so after
        // selecting it that label must be gone.
        assertTrue(aEdt(() -> teEtiqueta(nav.getContentPane(), "Train: Dades3/set0/Train.csv")));
        selecciona("ProvaD", runD);
        assertFalse(aEdt(() -> teEtiqueta(nav.getContentPane(), "Train: Dades3/set0/Train.csv")));
    }

    /** The showing modal dialog other than the one given, or null. */
    private static JDialog dialeg0(JDialog excepte) throws Exception {
        // Read on the event thread. Only a modal JDialog that is showing counts, and the one
        // passed in is skipped.
        return aEdt(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w != excepte && w.isShowing() && ((JDialog) w).isModal()) {
                    return (JDialog) w;
                }
            }
            return null;
        });
    }
}
