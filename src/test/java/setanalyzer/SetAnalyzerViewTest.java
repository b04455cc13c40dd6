/*
 * Launches the set analyser once for the whole class and waits for its window to show. Each test
 * writes a small folder of sets into a shared temporary folder, types its path, chooses simple or
 * pack sets and clicks Analitza. It then waits until the task service has no tasks left and reads
 * the rows of the result table. Roots that aren't set folders are expected to raise a message
 * dialog, which missatge reads and closes.
 */
package setanalyzer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.jdesktop.application.Application;
import org.jdesktop.application.TaskService;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The set analyser window (under Xvfb) on small folders of simple and of pack sets. */
public class SetAnalyzerViewTest {

    /**
     * One folder for the whole class, so each test writes under its own name: simples, packs or
     * altra.
     */
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Header line, a second line of field names and two rows, 0 and 1, that come before the cases.
     */
    private static final String CAP = "Id;A;B;Classe\nid;a;b;classe\n0;0;0;0\n1;1;1;1\n";
    private static SetAnalyzerView view;

    @BeforeClass
    public static void obre() throws Exception {
        Application.launch(SetAnalyzerApp.class, new String[0]);
        // Polls up to 200 times every 50 ms, about 10 seconds, reading the frame on the event
        // thread.
        for (int i = 0; i < 200 && view == null; i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> {
                SetAnalyzerApp app = SetAnalyzerApp.getApplication();
                if (app.getMainView().getFrame().isVisible()) {
                    view = (SetAnalyzerView) app.getMainView();
                }
            });
        }
        assertNotNull(view);
    }

    private static void escriu(File f, String text) throws IOException {
        // Creates parent folders such as pack0/ before writing.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
    }

    /** Set s1: train 1 complete, 1 with only id and class, 1 with one empty; test 2 complete, 1 with one empty. */
    private static File arrel(String nom, boolean packs) throws IOException {
        // The root returned is the parent of s1, so each analysis sees a single set, s1.
        File set = new File(tmp.getRoot(), nom + "/s1");
        escriu(new File(set, packs ? "pack0/Train.csv" : "Train.csv"), CAP + "1;x;y;S\n2;;;S\n3;x;;M\n");
        if (packs) {
            escriu(new File(set, "pack1/Train.csv"), "Id;A;Classe\nid;a;classe\n0;0;0\n1;1;1\n1;x;S\n2;;M\n");
        }
        escriu(new File(set, "TestSans.csv"), CAP + "4;x;y;S\n7;x;y;S\n");
        escriu(new File(set, "TestMalalts.csv"), CAP + "5;;y;M\n");
        return set.getParentFile();
    }

    private static void analitza(File arrel, boolean packs) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            view.carpeta.setText(arrel.getPath());
            (packs ? view.opcioPack : view.opcioSimple).setSelected(true);
            view.botoAnalitza.doClick();
        });
        TaskService servei = view.getContext().getTaskService();
        // Waits up to 400 × 50 ms, about 20 seconds, for the task list to empty.
        for (int i = 0; i < 400 && !servei.getTasks().isEmpty(); i++) {
            Thread.sleep(50);
        }
        // An empty invokeAndWait runs after any events the finished task queued, so the table is
        // up to date when it is read.
        SwingUtilities.invokeAndWait(() -> { });
    }

    /**
     * The cells of row f in column order.
     */
    private static List<Object> fila(int f) throws Exception {
        List<Object> fila = new ArrayList<Object>();
        TableModel m = view.taula.getModel();
        for (int c = 0; c < m.getColumnCount(); c++) {
            fila.add(m.getValueAt(f, c));
        }
        return fila;
    }

    @Test
    public void setsSimples() throws Exception {
        analitza(arrel("simples", false), false);
        assertEquals(1, view.taula.getModel().getRowCount());
        assertEquals(List.of("s1", 4, 3, 4, 3, 2, 0, 3, 1, 1, 1, 0, 1, 2, 0), fila(0));
    }

    @Test
    public void setsAmbPacks() throws Exception {
        analitza(arrel("packs", true), true);
        assertEquals(2, view.taula.getModel().getRowCount());
        // The order of the pack rows isn't fixed, so pack0's row is found by its second column.
        int p0 = "pack0".equals(view.taula.getModel().getValueAt(0, 1)) ? 0 : 1;
        assertEquals(List.of("s1", "pack0", 4, 3, 4, 3, 2, 0, 3, 1, 1, 1, 0, 1, 2, 0), fila(p0));
        // pack1 keeps fields id, a and classe: the test rows are checked against those alone
        assertEquals(List.of("s1", "pack1", 3, 2, 3, 3, 1, 0, 1, 1, 1, 1, 0, 1, 2, 1), fila(1 - p0));
    }

    /** A folder without set files (the engine's IOException) and a file as root (no folder): a message. */
    @Test
    public void carpetaQueNoEsDeSets() throws Exception {
        // newFolder creates altra/notes, and its parent altra is analysed: a folder whose only
        // entry, notes, has no Train.csv, which the message names.
        File altra = tmp.newFolder("altra", "notes").getParentFile();
        analitza(altra, false);
        assertTrue(missatge().contains("notes/Train.csv"));
        File fitxer = tmp.newFile("fitxer.txt");
        // A plain file as root: the message starts with its path, and the table ends with no rows.
        analitza(fitxer, true);
        assertTrue(missatge().startsWith(fitxer.getPath()));
        assertEquals(0, view.taula.getModel().getRowCount());
    }

    /** Text of the message dialog shown, which is then closed. */
    private static String missatge() throws Exception {
        // Polls up to 100 times every 50 ms. The first component of the dialog's content pane is
        // read as the JOptionPane before the dialog is disposed; "" is returned if no dialog
        // shows.
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isVisible()) {
                    Component c = ((JDialog) w).getContentPane().getComponent(0);
                    SwingUtilities.invokeAndWait(w::dispose);
                    return (String) ((JOptionPane) c).getMessage();
                }
            }
            Thread.sleep(50);
        }
        return "";
    }
}
