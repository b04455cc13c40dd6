/*
 * Drives the configuration editor and the run screen end to end on a temporary copy of the test
 * data. Each test sets the package preferences to a data folder and a folder holding a jar of the
 * compiled classes, and the previous values are restored afterwards. One test saves a
 * configuration from the editor, reloads it, saves it again and compares the two, then runs it and
 * checks the run folder. Another runs a hand-written multi-set configuration and checks the plugin
 * output folders; a third checks that a missing file ends in an error status. Saving and running
 * happen on the event thread, and the test thread polls for the resulting dialog or the re-enabled
 * run button.
 */
package Visual;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import Visual.ArbreResultats.ModelNode;
import Visual.ArbreResultats.ModelNodeDiscret;

import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.prefs.Preferences;
import java.util.stream.Stream;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The configuration editor (ConfFitConf) and the run screen (executeCBR), driven as a user does:
 * a configuration is written, reloaded and run, and the run folder is what the results browser
 * reads. Needs an X display (Xvfb).
 */
public class PantallaExecucioTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The node of package Visual, shared with the other classes of that package; the keys in claus
     * are saved into abans before each test and put back after it.
     */
    private final Preferences prefs = Preferences.userNodeForPackage(ConfFitConf.class);
    private final String[] claus = {"Directori", "Directori_Execucio", "Idioma", "Pais"};
    private final String[] abans = new String[claus.length];
    private File dades;
    /**
     * Catalan status texts of the run screen, used to check how the status label begins.
     */
    private final ResourceBundle textos = ResourceBundle.getBundle("Visual/resources/executeCBR", new Locale("ca", "ES"));

    @Before
    public void prepara() throws Exception {
        for (int i = 0; i < claus.length; i++) {
            abans[i] = prefs.get(claus[i], null);
        }
        dades = tmp.newFolder("dades");
        // The copy gives each test its own writable data, since runs create a Resultats folder
        // inside it.
        copia(Paths.get("src/test/resources/runscreen"), dades.toPath());
        // The combos and the post-processing read the program jar in Directori_Execucio.
        File exec = tmp.newFolder("exec");
        // Unlike an empty listing, this jar holds real class bytes.
        jarDeClasses(new File(exec, "CBRCancer.jar"));
        prefs.put("Directori", dades.getAbsolutePath());
        prefs.put("Directori_Execucio", exec.getAbsolutePath());
        prefs.put("Idioma", "ca");
        prefs.put("Pais", "ES");
    }

    @After
    public void restaura() throws Exception {
        for (int i = 0; i < claus.length; i++) {
            // A key that had no value before the test is removed rather than set, and flush writes
            // the restored state.
            if (abans[i] == null) {
                prefs.remove(claus[i]);
            } else {
                prefs.put(claus[i], abans[i]);
            }
        }
        prefs.flush();
    }

    @Test
    public void desaRecarregaIExecutaUnaConfiguracio() throws Exception {
        final File fit = new File(tmp.getRoot(), "fit.conf");
        final ConfFitConf[] cf = new ConfFitConf[1];
        SwingUtilities.invokeAndWait(() -> {
            ConfFitConf c = new ConfFitConf(new JFrame());
            c.cMetode.setSelectedItem("Single_Experiment");
            // The 10 typed here is expected back as the parameter of SeleccioNK in the saved file.
            c.ReuseParam.setText("10");
            c.cReuse.setSelectedItem("ReuseMajoriaK");
            c.cSeleccio.setSelectedItem("SeleccioNK");
            c.TNom.setText("prova");
            c.TTrain.setText("train.csv,");
            c.TTest.setText("test.csv,");
            c.TClasse.setText("classe");
            c.cDiscretitzacio.setSelectedItem("DiscretitzarEqualWidthIntervalBinning");
            c.discretParam.setText("edat/3");
            c.cNormalitza.setSelectedItem("NormalitzacioMaxMin");
            c.cDistanciaNum.setSelectedItem("DistanciaLocalEuclidiana");
            c.cDistanciaDiscret.setSelectedItem("DistanciaLocalBooleana");
            // The last sequence distance is picked, so the saved value differs from the first,
            // default item, which the assertion on it checks.
            c.cDistanciaSequencia.setSelectedIndex(c.cDistanciaSequencia.getItemCount() - 1);
            c.TGuarda.setText(fit.getAbsolutePath());
            cf[0] = c;
        });
        String missatge = desa(cf[0]);
        assertEquals(ResourceBundle.getBundle("Visual/resources/ConfFitConf", new Locale("ca", "ES")).getString("fileCreated1"), missatge);
        Properties p = llegeix(fit);
        // The editor is not given this directory; the expected value is the Directori preference
        // set in prepara.
        assertEquals(dades.getAbsolutePath(), p.getProperty("Directori"));
        // The trailing comma typed in the train field does not reach the saved value.
        assertEquals("train.csv", p.getProperty("Train"));
        assertEquals("SeleccioNK;10", p.getProperty("Retrieve_Seleccio"));
        // A method with a parameter is saved as "name;parameter"; a stage left unset is saved as
        // the text "null".
        assertEquals("DiscretitzarEqualWidthIntervalBinning;edat/3", p.getProperty("Discretitzacio"));
        assertEquals("null", p.getProperty("Revise"));
        assertNotEquals(cf[0].cDistanciaSequencia.getItemAt(0), p.getProperty("Retrieve_Distancia_Local_Sequencies"));

        // Reloaded into a new editor and saved again, the configuration is unchanged.
        final File fit2 = new File(tmp.getRoot(), "fit2.conf");
        SwingUtilities.invokeAndWait(() -> {
            ConfFitConf c = new ConfFitConf(new JFrame());
            c.TLoad.setText(fit.getAbsolutePath());
            c.loadOldCFC();
            c.TGuarda.setText(fit2.getAbsolutePath());
            cf[0] = c;
        });
        // Properties.equals compares every key and value, so the reloaded and resaved file must
        // carry the same settings, whatever their order or spacing.
        assertEquals(p.getProperty("Retrieve_Distancia_Local_Sequencies"), cf[0].cDistanciaSequencia.getSelectedItem());
        desa(cf[0]);
        assertEquals(p, llegeix(fit2));

        // Run from the run screen, with observations.
        executeCBR ex = executa(fit2, "Primera prova");
        // On failure, the status text itself is shown as the assertion message.
        assertTrue(ex.LEstat.getText(), ex.LEstat.getText().startsWith(textos.getString("fet")));
        File run = unicFill(new File(dades, "Resultats/prova"));
        assertTrue(run.getName().startsWith("Single_Experiment-Basic-"));
        assertTrue(new File(run, "Classificacio.csv").isFile());
        // The run folder keeps a byte-for-byte copy of the configuration, and the observations in
        // ISO-8859-1 with no newline added.
        assertArrayEquals(Files.readAllBytes(fit2.toPath()), Files.readAllBytes(new File(run, "FitConf.conf").toPath()));
        assertEquals("Primera prova", new String(Files.readAllBytes(new File(run, "Observacions.txt").toPath()), "ISO-8859-1"));
        assertTrue(new File(run, "confusions/Confusio1.csv").isFile());
        assertTrue(new File(run, "confusions/ConfusioBinaritzada0.csv").isFile());
        assertTrue(new File(run, "grafica1.png").length() > 0);
        // The run screen's table shows four rows for this data.
        assertEquals(4, ex.jTable1.getRowCount());
        // The results browser opens the run folder.
        ModelNode arrel = ModelNode.creaArrel(run.getName(), run.getAbsolutePath());
        assertTrue(((ModelNodeDiscret) arrel).getEtiquetes().contains("1"));
    }

    @Test
    public void unaExecucioDeSetsPassaElsPlugins() throws Exception {
        File fit = new File(tmp.getRoot(), "multi.conf");
        // Written by hand with "key = value" spacing; embedded newlines put several keys on one
        // println.
        PrintStream ps = new PrintStream(new FileOutputStream(fit), false, "ISO-8859-1");
        ps.println("Directori = " + dades.getAbsolutePath());
        ps.println("Nom = sets\nDades = sets\nClasse = classe\nPositiu = 1\nNegatiu = 0");
        ps.println("Discretitzacio = null\nNormalitzacio = NormalitzacioMaxMin\nSeleccio_Atributs = null");
        ps.println("Retrieve_Desconeguts = DesconegutsProva\nRetrieve_Distancia_Local_Numerics = DistanciaLocalEuclidiana");
        ps.println("Retrieve_Distancia_Local_Discrets = DistanciaLocalBooleana\nRetrieve_Distancia_Local_Text = DistanciaLocalBooleana");
        ps.println("Retrieve_Distancia_Local_Data = DistanciaDataStandard\nRetrieve_Distancia_Local_Sequencies = DistanciaLocalSequenciesMarcCompta");
        ps.println("Retrieve_Distancia_Global = DistanciaGlobalMitjana\nRetrieve_Seleccio = SeleccioNK;10");
        ps.println("Reuse = ReuseProbabilisticPous;0.1,0.5\nRevise = null\nRetain = null\nMesures = null\nVisualitzacio = null");
        ps.println("Metode = Multiple_Experiment_Probabilistic\nPost-proces = NotSupportedYet\nGeneracio_Model = Basic\nVersio_FitConf = 4");
        ps.close();

        executeCBR ex = executa(fit, "");
        assertTrue(ex.LEstat.getText(), ex.LEstat.getText().startsWith(textos.getString("fet")));
        File run = unicFill(new File(dades, "Resultats/sets"));
        // Post-processing of the sets, then the K and tau plugins over both sets.
        assertTrue(new File(run, "Confusions/ConfusioBinaritzada0.csv").isFile());
        assertTrue(new File(run, "grafica1.png").length() > 0);
        // The K plugin writes per-set averages and a combined result, and the tau plugin writes
        // its own folder. No ExpD folder may appear.
        assertTrue(new File(run, "set1/ExpK/ConfusionsMitjana/ConfusioBinaritzada0.csv").isFile());
        assertTrue(new File(run, "ExpK/ConfusionsK/ConfusioBinaritzada0.csv").isFile());
        assertTrue(new File(run, "ExpK/grafica1.png").length() > 0);
        assertTrue(new File(run, "ExpT/Confusions/ConfusioBinaritzada0.csv").isFile());
        assertTrue(new File(run, "ExpT/grafica1.png").length() > 0);
        assertFalse(new File(run, "ExpD").exists());
    }

    @Test
    public void unFitxerQueNoExisteixEsMostraComError() throws Exception {
        // A configuration that does not exist must end in the error status, and no Resultats
        // folder may be created.
        executeCBR ex = executa(new File(tmp.getRoot(), "cap.conf"), "");
        assertTrue(ex.LEstat.getText(), ex.LEstat.getText().startsWith(textos.getString("error")));
        assertFalse(new File(dades, "Resultats").exists());
    }

    /** Types the file and the observations into a new run screen, runs it and waits for the end. */
    private executeCBR executa(final File fit, final String observacions) throws Exception {
        final executeCBR[] ex = new executeCBR[1];
        SwingUtilities.invokeAndWait(() -> {
            ex[0] = new executeCBR(new JFrame());
            ex[0].TFitxer.setText(fit.getAbsolutePath());
            ex[0].TObservacions.setText(observacions);
            ex[0].BExecuta.doClick();
        });
        final boolean[] acabat = new boolean[1];
        // Polls up to 1200 times, 100 ms apart, for the run button to be enabled again, and fails
        // if it never is.
        for (int i = 0; i < 1200 && !acabat[0]; i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> acabat[0] = ex[0].BExecuta.isEnabled());
        }
        assertTrue("the run did not end", acabat[0]);
        return ex[0];
    }

    /** Runs GuardarFit as the save button does and closes the message it shows. */
    private String desa(final ConfFitConf c) throws Exception {
        // Queued because the save shows a modal message. An IOException is rethrown on the event
        // thread, not here, so this thread then ends with the AssertionError below.
        SwingUtilities.invokeLater(() -> {
            try {
                c.GuardarFit();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        });
        // Looks for a showing dialog holding an option pane for up to 200 × 100 ms. It hides that
        // dialog on the event thread and returns the message text.
        for (int i = 0; i < 200; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    JOptionPane op = troba((JDialog) w);
                    if (op != null) {
                        String m = String.valueOf(op.getMessage());
                        SwingUtilities.invokeAndWait(() -> w.setVisible(false));
                        return m;
                    }
                }
            }
        }
        throw new AssertionError("no message after saving");
    }

    /**
     * Only direct children of the content pane are checked, which is where JOptionPane dialogs
     * place the pane.
     */
    private static JOptionPane troba(JDialog d) {
        for (java.awt.Component c : d.getContentPane().getComponents()) {
            if (c instanceof JOptionPane) {
                return (JOptionPane) c;
            }
        }
        return null;
    }

    private static Properties llegeix(File f) throws IOException {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(f)) {
            // Properties.load reads ISO-8859-1 and trims the spaces around "=", so hand-written
            // and editor-written files compare alike.
            p.load(in);
        }
        return p;
    }

    private static File unicFill(File dir) {
        File[] fills = dir.listFiles();
        // Fails if the folder is missing, because listFiles gives null, or if it holds anything
        // other than exactly one entry.
        assertNotNull(dir + " missing", fills);
        assertEquals(1, fills.length);
        return fills[0];
    }

    private static void copia(Path origen, Path desti) throws IOException {
        try (Stream<Path> s = Files.walk(origen)) {
            // Files.walk yields each directory before its contents, so folders exist before files
            // are copied into them. The root maps onto desti itself, which already exists, and
            // createDirectories accepts that.
            for (Path p : (Iterable<Path>) s::iterator) {
                // Resolving the relative path as a string lets the source and destination be on
                // different file systems.
                Path d = desti.resolve(origen.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(d);
                } else {
                    Files.copy(p, d);
                }
            }
        }
    }

    /** The program jar as the build makes it: the compiled classes. */
    private static void jarDeClasses(File jar) throws IOException {
        Path classes = Paths.get("target/classes");
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar)); Stream<Path> s = Files.walk(classes)) {
            for (Path p : (Iterable<Path>) s::iterator) {
                if (Files.isRegularFile(p) && p.toString().endsWith(".class")) {
                    // Only .class files are added, named relative to target/classes with '/'
                    // separators. Each entry is closed after its bytes are copied.
                    out.putNextEntry(new JarEntry(classes.relativize(p).toString().replace(File.separatorChar, '/')));
                    Files.copy(p, out);
                    out.closeEntry();
                }
            }
        }
    }
}
