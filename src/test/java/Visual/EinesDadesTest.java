/*
 * Drives three Swing data tools through their named components on the event thread and checks the
 * files they write. obre starts a daemon poller that runs contestaMissatges on the event thread
 * about every 50 ms. Each run answers every visible JOptionPane with YES and records its message.
 * Tests then block in esperaMissatge until an expected text, taken from the Catalan resource
 * bundles, has been recorded, and tanca stops the poller after each test. cerca searches a
 * container depth-first for a component of a given type and optional name.
 */
package Visual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.github.spannm.jackcess.ColumnBuilder;
import io.github.spannm.jackcess.DataType;
import io.github.spannm.jackcess.Database;
import io.github.spannm.jackcess.DatabaseBuilder;
import io.github.spannm.jackcess.Table;
import io.github.spannm.jackcess.TableBuilder;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The data tools of the main window (run under Xvfb), driven through their widgets: test-group
 * generation (GeneraGrupTest), the header editor (Modificar) and the Access conversion
 * (Transformar). Their message boxes are answered by a poller, which keeps their texts.
 */
public class EinesDadesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Filled by the poller and read by the test thread, always under a lock on the list itself.
     */
    private final List<String> missatges = new ArrayList<String>();
    /**
     * Volatile so the poller thread sees the false that tanca writes.
     */
    private volatile boolean contesta = true;
    /**
     * Owner window for the tools' dialogs, created on the event thread.
     */
    private JFrame frame;

    @Before
    public void obre() throws Exception {
        SwingUtilities.invokeAndWait(() -> frame = new JFrame());
        Thread t = new Thread(() -> {
            while (contesta) {
                try {
                    // invokeAndWait blocks the poller until the scan on the event thread is done,
                    // so scans never pile up. Any exception, such as an interruption, ends the
                    // poller.
                    SwingUtilities.invokeAndWait(this::contestaMissatges);
                    Thread.sleep(50);
                } catch (Exception e) {
                    return;
                }
            }
        });
        // As a daemon, a poller still running cannot keep the JVM alive.
        t.setDaemon(true);
        t.start();
    }

    @After
    public void tanca() {
        // The poller stops at its next loop check, after at most one more scan.
        contesta = false;
    }

    /** Answers "yes/OK" to every message box shown and keeps its text. */
    private void contestaMissatges() {
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing()) {
                JOptionPane op = cerca(((JDialog) w).getContentPane(), JOptionPane.class, null);
                if (op != null) {
                    synchronized (missatges) {
                        missatges.add(String.valueOf(op.getMessage()));
                    }
                    // Changing the value closes a dialog made by JOptionPane's show methods.
                    // YES_OPTION equals OK_OPTION, so plain message boxes are acknowledged too.
                    op.setValue(JOptionPane.YES_OPTION);
                }
            }
        }
    }

    private String esperaMissatge(String text) throws InterruptedException {
        // Up to 1200 checks 50 ms apart, about a minute. Any recorded message containing the text
        // matches, including one shown earlier in the same test.
        for (int i = 0; i < 1200; i++) {
            synchronized (missatges) {
                for (String m : missatges) {
                    if (m.contains(text)) {
                        return m;
                    }
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no message \"" + text + "\" among " + missatges);
    }

    @SuppressWarnings("unchecked")
    private static <T> T cerca(Container c, Class<T> tipus, String nom) {
        for (Component k : c.getComponents()) {
            // A component is checked before its children, so the first match in component order
            // wins; a null name accepts any name.
            if (tipus.isInstance(k) && (nom == null || nom.equals(k.getName()))) {
                // The cast holds because isInstance was checked.
                return (T) k;
            }
            if (k instanceof Container) {
                T t = cerca((Container) k, tipus, nom);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    private static void fes(Runnable r) throws Exception {
        // Runs on the event thread and waits. An assertion failing inside r comes back wrapped in
        // an InvocationTargetException, so the test still fails.
        SwingUtilities.invokeAndWait(r);
    }

    private File dades(String nom) throws Exception {
        return new File(getClass().getResource("/datatools/" + nom).toURI());
    }

    private static ResourceBundle recursos(String nom) {
        // A fixed ca_ES locale means the expected texts come from the Catalan bundle, whatever the
        // machine's default locale is.
        return ResourceBundle.getBundle("Visual/resources/" + nom, new java.util.Locale("ca", "ES"));
    }

    /** Population rows of a CSV file (after the four header rows). */
    private static List<String> files(File f) throws Exception {
        List<String> l = Files.readAllLines(f.toPath(), StandardCharsets.ISO_8859_1);
        // Skips the four header rows; the result is a view over the full list.
        return l.subList(4, l.size());
    }

    private GeneraGrupTest[] generador(String font, File desti, boolean directori, String n, String grups) throws Exception {
        // A one-element array lets the lambda hand the dialog back, and it is filled before fes
        // returns.
        GeneraGrupTest[] g = new GeneraGrupTest[1];
        fes(() -> {
            g[0] = new GeneraGrupTest(frame);
            Container c = g[0].getContentPane();
            cerca(c, JTextField.class, "Font").setText(font);
            cerca(c, JTextField.class, "Desti").setText(desti.getPath());
            cerca(c, AbstractButton.class, "jCheckBox1").setSelected(directori);
            // jButton3 is pressed after the paths are filled in and before the combo box choices
            // are made.
            cerca(c, AbstractButton.class, "jButton3").doClick();
            cerca(c, JComboBox.class, "jComboBox1").setSelectedItem("classe");
            cerca(c, JComboBox.class, "jComboBox4").setSelectedItem("N Casos");
            cerca(c, JTextField.class, "jTextField3").setText(n);
            cerca(c, JTextField.class, "jTextField4").setText(grups);
        });
        return g;
    }

    @Test
    public void generaGrupsSimplesAmbClasseReetiquetada() throws Exception {
        File desti = new File(tmp.getRoot(), "grups");
        // Two cases per test file and two groups, from a single source file.
        GeneraGrupTest[] g = generador(dades("multi/a.csv").getPath(), desti, false, "2", "2");
        fes(() -> {
            Container c = g[0].getContentPane();
            // class value 1 becomes 0 (sa) and 0 becomes 1 (malalt)
            cerca(c, JComboBox.class, "jComboBox2").setSelectedItem(1);
            cerca(c, JComboBox.class, "jComboBox3").setSelectedItem(0);
            // jButton4 starts the generation, whose end is awaited through its completion message.
            cerca(c, AbstractButton.class, "jButton4").doClick();
        });
        esperaMissatge(recursos("GeneraGrupTest").getString("EndGeneration"));
        // The two groups are written to folders named 0 and 1.
        for (String grup : new String[] {"0", "1"}) {
            File d = new File(desti, grup);
            List<String> tots = new ArrayList<String>();
            for (String f : new String[] {"Train", "TestSans", "TestMalalts", "Romanent"}) {
                assertTrue(f, new File(d, f + ".csv").isFile());
                tots.addAll(files(new File(d, f + ".csv")));
            }
            assertEquals(2, files(new File(d, "TestSans.csv")).size());
            assertEquals(2, files(new File(d, "TestMalalts.csv")).size());
            for (String fila : files(new File(d, "TestSans.csv"))) {
                // odd codes had class 1, relabelled 0
                assertTrue(fila, fila.matches("p\\d[13579];\\d+;0"));
            }
            // Twelve rows across the four files, all distinct, so each case lands in exactly one
            // file of the group.
            assertEquals(12, tots.size());
            assertEquals(12, new java.util.HashSet<String>(tots).size());
        }
    }

    @Test
    public void generaGrupsMultiplesDinsDelsSets() throws Exception {
        File desti = new File(tmp.getRoot(), "multi");
        // With the directory box ticked, the source is the whole multi folder.
        GeneraGrupTest[] g = generador(dades("multi").getPath(), desti, true, "2", "2");
        fes(() -> cerca(g[0].getContentPane(), AbstractButton.class, "jButton4").doClick());
        esperaMissatge(recursos("GeneraGrupTest").getString("EndGeneration"));
        // Sorted because File.list gives no fixed order.
        assertEquals(Arrays.asList("Set0", "Set1"), Arrays.asList(sorted(desti.list())));
        for (String set : new String[] {"Set0", "Set1"}) {
            File d = new File(desti, set);
            assertEquals(Arrays.asList("TestMalalts.csv", "TestSans.csv", "pack0", "pack1"), Arrays.asList(sorted(d.list())));
            assertEquals(2, files(new File(d, "TestSans.csv")).size());
            for (String p : new String[] {"pack0", "pack1"}) {
                assertTrue(new File(d, p + "/Train.csv").isFile());
                assertTrue(new File(d, p + "/Romanent.csv").isFile());
            }
        }
    }

    /** Simple groups (one group, class 1 relabelled 0) from 5 rows of class 1 and 6 of class 0. */
    private File generaDesigual(String mode, String n) throws Exception {
        // Four header rows come first. The loop then adds p01 to p11, where odd i gets class 0 (6
        // rows) and even i gets class 1 (5 rows).
        StringBuilder csv = new StringBuilder("Codi;Edat;Classe\nid;edat;classe\n0;1;1\n1;1;1\n");
        for (int i = 1; i <= 11; i++) {
            // For example, i=1 gives p01;31;0 and i=2 gives p02;32;1.
            csv.append(String.format("p%02d;%d;%d\n", i, 30 + i, (i + 1) % 2));
        }
        File font = tmp.newFile("desigual.csv");
        Files.write(font.toPath(), csv.toString().getBytes(StandardCharsets.ISO_8859_1));
        File desti = new File(tmp.getRoot(), "desigual");
        // A single group is asked for, written to the folder named 0.
        GeneraGrupTest[] g = generador(font.getPath(), desti, false, n, "1");
        fes(() -> {
            Container c = g[0].getContentPane();
            cerca(c, JComboBox.class, "jComboBox4").setSelectedItem(mode);
            cerca(c, JComboBox.class, "jComboBox2").setSelectedItem(1);
            cerca(c, JComboBox.class, "jComboBox3").setSelectedItem(0);
            cerca(c, AbstractButton.class, "jButton4").doClick();
        });
        esperaMissatge(recursos("GeneraGrupTest").getString("EndGeneration"));
        return new File(desti, "0");
    }

    /** 2 sa and 2 malalts went to the tests: Train takes the 3 sa left and 3 of the 4 malalts. */
    private static void comprovaTrainEquilibrat(File grup) throws Exception {
        int sans = 0;
        int malalts = 0;
        for (String fila : files(new File(grup, "Train.csv"))) {
            // After relabelling, a row ending ";0" was class 1 in the source and a row ending ";1"
            // was class 0.
            if (fila.endsWith(";0")) {
                sans++;
            } else if (fila.endsWith(";1")) {
                malalts++;
            }
        }
        assertEquals(3, sans);
        assertEquals(3, malalts);
        // Of the 6 source rows of class 0, 2 go to the tests and 3 to Train, which leaves 1 for
        // Romanent.
        assertEquals(1, files(new File(grup, "Romanent.csv")).size());
    }

    @Test
    public void generaGrupsSimplesAmbUnSaMenysEquilibraElTrain() throws Exception {
        // N Casos with n = 2 sends two cases of each class to the tests.
        comprovaTrainEquilibrat(generaDesigual("N Casos", "2"));
    }

    @Test
    public void generaGrupsPercentatgeAmbUnSaMenysEquilibraElTrain() throws Exception {
        // 40% of the 5 sa/malalt pairs: 2 of each go to the tests
        comprovaTrainEquilibrat(generaDesigual("Percentatge", "40"));
    }

    @Test
    public void generaGrupsMultiplesTrainDelSegonFitxerComptaTotesLesFiles() throws Exception {
        File desti = new File(tmp.getRoot(), "multi");
        // One group built from both source files of the multi folder.
        GeneraGrupTest[] g = generador(dades("multi").getPath(), desti, true, "2", "1");
        fes(() -> cerca(g[0].getContentPane(), AbstractButton.class, "jButton4").doClick());
        esperaMissatge(recursos("GeneraGrupTest").getString("EndGeneration"));
        // b.csv without the 4 test rows keeps 4 rows of each class, all of them in Train
        assertEquals(8, files(new File(desti, "Set0/pack1/Train.csv")).size());
    }

    private static String[] sorted(String[] s) {
        // Sorts in place and returns the same array.
        Arrays.sort(s);
        return s;
    }

    @Test
    public void modificarDesaUnaCapcaleraCanviada() throws Exception {
        File desti = new File(tmp.getRoot(), "nou.csv");
        String font = dades("multi/a.csv").getPath();
        fes(() -> {
            Container c = new Modificar(frame).getContentPane();
            cerca(c, JTextField.class, "Font").setText(font);
            cerca(c, AbstractButton.class, "jButton3").doClick();
            cerca(c, JTextField.class, "Desti").setText(desti.getPath());
            JTable t = cerca(c, JTable.class, "jTable1");
            // Rows 0 to 3 of the table mirror the four header lines of the file.
            assertEquals("edat", t.getValueAt(1, 2));
            assertFalse(t.isCellEditable(1, 2)); // the cases keep their values under the id
            t.setValueAt("Edat d'aparició", 0, 2);
            t.setValueAt("0.5", 3, 2);
            cerca(c, AbstractButton.class, "jButton4").doClick();
        });
        esperaMissatge(recursos("Modificar").getString("Saved"));
        List<String> l = Files.readAllLines(desti.toPath(), StandardCharsets.ISO_8859_1);
        // The fourth header line is written back as decimals, so 1 becomes 1.0, while the cases
        // keep their values from the source.
        assertEquals(Arrays.asList("Codi;Edat d'aparició;Classe", "id;edat;classe", "0;1;1", "1.0;0.5;1.0"), l.subList(0, 4));
        assertEquals(files(dades("multi/a.csv")), l.subList(4, l.size()));
    }

    /** An empty line among the cases is skipped; the other cases are loaded and saved. */
    @Test
    public void modificarSaltaUnaLiniaBuida() throws Exception {
        File font = new File(tmp.getRoot(), "buida.csv");
        List<String> l = new ArrayList<String>(Files.readAllLines(dades("multi/a.csv").toPath(), StandardCharsets.ISO_8859_1));
        // Index 6 falls after the four header lines and the first two cases.
        l.add(6, "");
        Files.write(font.toPath(), l, StandardCharsets.ISO_8859_1);
        File desti = new File(tmp.getRoot(), "nou.csv");
        fes(() -> {
            Container c = new Modificar(frame).getContentPane();
            cerca(c, JTextField.class, "Font").setText(font.getPath());
            cerca(c, AbstractButton.class, "jButton3").doClick();
            cerca(c, JTextField.class, "Desti").setText(desti.getPath());
            cerca(c, AbstractButton.class, "jButton4").doClick();
        });
        esperaMissatge(recursos("Modificar").getString("Saved"));
        assertEquals(files(dades("multi/a.csv")), files(desti));
    }

    @Test
    public void modificarTipusNoEnterNoDesa() throws Exception {
        File desti = new File(tmp.getRoot(), "nou.csv");
        String font = dades("multi/a.csv").getPath();
        fes(() -> {
            Container c = new Modificar(frame).getContentPane();
            cerca(c, JTextField.class, "Font").setText(font);
            cerca(c, AbstractButton.class, "jButton3").doClick();
            cerca(c, JTextField.class, "Desti").setText(desti.getPath());
            // A type value that is not an integer must stop the save with a message that contains
            // it.
            cerca(c, JTable.class, "jTable1").setValueAt("numeric", 2, 2);
            cerca(c, AbstractButton.class, "jButton4").doClick();
        });
        esperaMissatge("numeric");
        assertFalse(desti.exists());
    }

    private Container transformador(String src, File dest, String capcaleres) throws Exception {
        Container[] c = new Container[1];
        fes(() -> {
            c[0] = new Transformar(frame).getContentPane();
            cerca(c[0], JTextField.class, "Font").setText(src);
            cerca(c[0], JTextField.class, "Desti").setText(dest.getPath());
            cerca(c[0], JTextField.class, "Capcaleres").setText(capcaleres);
        });
        // The click is queued rather than waited on, so transformador returns while the conversion
        // and its message boxes are still running; the tests wait on the messages instead.
        SwingUtilities.invokeLater(() -> cerca(c[0], AbstractButton.class, "jButton4").doClick());
        return c[0];
    }

    @Test
    public void transformarConverteixLaBaseDeDades() throws Exception {
        File bd = new File(tmp.getRoot(), "cancer.accdb");
        try (Database db = DatabaseBuilder.create(Database.FileFormat.V2010, bd)) {
            Table t = new TableBuilder("Tabla_principal")
                    .addColumn(new ColumnBuilder("codigo", DataType.TEXT))
                    .addColumn(new ColumnBuilder("Edat", DataType.LONG)).toTable(db);
            t.addRow("2", 51);
            t.addRow("1", 40);
        }
        File dest = new File(tmp.getRoot(), "cancer.csv");
        // An existing destination brings up the Overwrite question, which the poller answers yes.
        Files.write(dest.toPath(), "antic\n".getBytes(StandardCharsets.ISO_8859_1));
        transformador(bd.getPath(), dest, dades("xsl").getPath());
        esperaMissatge(recursos("Transformar").getString("Overwrite"));
        esperaMissatge(recursos("Transformar").getString("EndProces"));
        // The expected lines are the header rows and then the cases ordered by code, although code
        // 2 was inserted first.
        assertEquals(Arrays.asList("Codi;Edat", "codigo#0;Edat#1", "2;1", "1;1", "1;40", "2;51"),
                Files.readAllLines(dest.toPath(), StandardCharsets.ISO_8859_1));
    }

    @Test
    public void transformarSenseBaseDeDadesNoEscriu() throws Exception {
        File dest = new File(tmp.getRoot(), "cancer.csv");
        transformador(new File(tmp.getRoot(), "no_hi_es.accdb").getPath(), dest, dades("xsl").getPath());
        esperaMissatge(recursos("Transformar").getString("NoConnection"));
        // A failed connection leaves no destination file behind.
        assertFalse(dest.exists());
    }

    @Test
    public void transformarSenseBaseDeDadesGuardaElFitxerQueHiHavia() throws Exception {
        File dest = new File(tmp.getRoot(), "cancer.csv");
        Files.write(dest.toPath(), "antic\n".getBytes(StandardCharsets.ISO_8859_1));
        transformador(new File(tmp.getRoot(), "no_hi_es.accdb").getPath(), dest, dades("xsl").getPath());
        esperaMissatge(recursos("Transformar").getString("Overwrite"));
        esperaMissatge(recursos("Transformar").getString("NoConnection"));
        // The old content stays even though the Overwrite question was answered yes.
        assertEquals(Arrays.asList("antic"), Files.readAllLines(dest.toPath(), StandardCharsets.ISO_8859_1));
    }
}
