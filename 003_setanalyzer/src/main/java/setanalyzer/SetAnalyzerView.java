/*
 * Builds a Swing Application Framework frame where the user picks a root folder, chooses simple or
 * pack analysis and runs it away from the event thread. analitza creates an AnalitzaTask that
 * builds a MotorSimple or a MotorPack over the folder and walks its sets, and for packs every pack
 * of each set. Each set or pack becomes one row through fila. succeeded passes the rows to
 * mostraFiles, which replaces the table model and resizes the columns. A TaskMonitor listener
 * copies the task's message and progress into the status bar.
 */
package setanalyzer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ActionMap;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.FrameView;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.application.SingleFrameApplication;
import org.jdesktop.application.Task;
import org.jdesktop.application.TaskMonitor;

/**
 * The application's main frame: the root folder of the sets, simple sets (MotorSimple) or sets
 * with packs (MotorPack), and a table with the figures the engine gives for every set (and pack).
 */
public class SetAnalyzerView extends FrameView {

    /** Figure columns, in the order the engines give them (resource keys columna.X). */
    private static final String[] COLUMNES = {"campsTrain", "subjectesTrain", "campsTest", "subjectesTest",
        "maxBuitsTrain", "minBuitsTrain", "buitsTrain", "complertsTrain", "idClasseTrain",
        "maxBuitsTest", "minBuitsTest", "buitsTest", "complertsTest", "idClasseTest"};

    /**
     * Read in the constructor before initComponents, because initComponents takes every label and
     * header text from it.
     */
    private ResourceMap recursos;
    /**
     * Its text is read when the analysis starts and is also the chooser's starting folder; it is
     * not checked here, so a bad path only shows up in AnalitzaTask.failed.
     */
    JTextField carpeta;
    JRadioButton opcioSimple;
    JRadioButton opcioPack;
    JButton botoTria;
    JButton botoAnalitza;
    JTable taula;
    private JLabel missatgeEstat;
    private JProgressBar barraProgres;

    /**
     * The order matters: resources first, then the components, then an empty table so the headers
     * show before any analysis.
     */
    public SetAnalyzerView(SingleFrameApplication app) {
        super(app);
        recursos = getResourceMap();
        initComponents();
        // Uses the simple layout with no pack column, which matches opcioSimple being selected at
        // start.
        mostraFiles(false, new ArrayList<Object[]>());
    }

    private void initComponents() {
        // Binds the buttons to the @Action methods by name, so "triaCarpeta" and "analitza" must
        // stay equal to the method names.
        ActionMap accions = getContext().getActionMap(SetAnalyzerView.class, this);

        JPanel opcions = new JPanel(new FlowLayout(FlowLayout.LEFT));
        opcions.add(new JLabel(recursos.getString("carpetaLabel.text")));
        carpeta = new JTextField(30);
        opcions.add(carpeta);
        botoTria = new JButton(accions.get("triaCarpeta"));
        opcions.add(botoTria);
        opcioSimple = new JRadioButton(recursos.getString("opcioSimple.text"), true);
        opcioPack = new JRadioButton(recursos.getString("opcioPack.text"));
        ButtonGroup grup = new ButtonGroup();
        grup.add(opcioSimple);
        grup.add(opcioPack);
        opcions.add(opcioSimple);
        opcions.add(opcioPack);
        // analitza blocks at ACTION scope, so the framework disables this button while a task runs
        // and a second analysis cannot overlap the first.
        botoAnalitza = new JButton(accions.get("analitza"));
        opcions.add(botoAnalitza);

        taula = new JTable();
        taula.setPreferredScrollableViewportSize(new Dimension(1250, 300));
        // Reordering is off so the columns on screen stay in the same order as the row arrays
        // built by fila.
        taula.getTableHeader().setReorderingAllowed(false);

        JPanel mainPanel = new JPanel(new BorderLayout());
        mainPanel.add(opcions, BorderLayout.NORTH);
        mainPanel.add(new JScrollPane(taula), BorderLayout.CENTER);
        setComponent(mainPanel);

        JPanel statusPanel = new JPanel(new BorderLayout());
        missatgeEstat = new JLabel(" ");
        barraProgres = new JProgressBar();
        barraProgres.setVisible(false);
        statusPanel.add(missatgeEstat, BorderLayout.CENTER);
        statusPanel.add(barraProgres, BorderLayout.EAST);
        setStatusBar(statusPanel);

        // The status bar follows the analysis task: its messages and its progress over the sets.
        TaskMonitor taskMonitor = new TaskMonitor(getApplication().getContext());
        // "started" resets the bar to 0 and shows it, "done" hides it, "message" goes to the label
        // and "progress" is a percentage from 0 to 100, which matches the bar's default range.
        taskMonitor.addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                String propertyName = evt.getPropertyName();
                if ("started".equals(propertyName)) {
                    barraProgres.setValue(0);
                    barraProgres.setVisible(true);
                } else if ("done".equals(propertyName)) {
                    barraProgres.setVisible(false);
                } else if ("message".equals(propertyName)) {
                    String text = (String) (evt.getNewValue());
                    // A null message becomes a single space, not an empty string, so the label
                    // keeps its height and the status bar does not shrink.
                    missatgeEstat.setText((text == null) ? " " : text);
                } else if ("progress".equals(propertyName)) {
                    barraProgres.setValue((Integer) (evt.getNewValue()));
                }
            }
        });
    }

    /**
     * Chooses the root folder, the one holding a folder per set.
     */
    @Action
    public void triaCarpeta() {
        // Opens at the folder typed in the field; an empty field opens the chooser's default
        // directory.
        JFileChooser selector = new JFileChooser(carpeta.getText());
        selector.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        if (selector.showOpenDialog(getFrame()) == JFileChooser.APPROVE_OPTION) {
            carpeta.setText(selector.getSelectedFile().getAbsolutePath());
        }
    }

    /**
     * Runs the engine the options choose over the root folder, out of the event thread.
     */
    @Action(block = Task.BlockingScope.ACTION)
    public Task analitza() {
        // The folder text and the pack choice are read here on the event thread and kept in the
        // task, so later edits affect neither the running analysis nor the layout of its rows.
        return new AnalitzaTask(getApplication(), carpeta.getText(), opcioPack.isSelected());
    }

    /**
     * Puts the rows in the table: the set (and pack) name, then the figures of COLUMNES.
     */
    private void mostraFiles(boolean packs, List<Object[]> files) {
        // Headers are the set name, then the pack name only for packs, then the 14 figure columns;
        // each row from fila must have the same length, which is 15 for simple and 16 for packs.
        List<String> capcaleres = new ArrayList<String>();
        capcaleres.add(recursos.getString("columna.set"));
        if (packs) {
            capcaleres.add(recursos.getString("columna.pack"));
        }
        for (String c : COLUMNES) {
            capcaleres.add(recursos.getString("columna." + c));
        }
        // The number of leading name columns: with packs, columns 0 and 1 are String and the rest
        // Integer, so the default renderer right-aligns the figures.
        final int noms = packs ? 2 : 1;
        // A new model is built on every call, so the old rows and headers are replaced completely;
        // cells are read-only.
        DefaultTableModel model = new DefaultTableModel(capcaleres.toArray(), 0) {

            @Override
            public boolean isCellEditable(int fila, int columna) {
                return false;
            }

            @Override
            public Class<?> getColumnClass(int columna) {
                return columna < noms ? String.class : Integer.class;
            }
        };
        for (Object[] fila : files) {
            model.addRow(fila);
        }
        taula.setModel(model);
        // Each column as wide as its header
        for (int c = 0; c < taula.getColumnCount(); c++) {
            TableColumn columna = taula.getColumnModel().getColumn(c);
            // Measures each header as the header renderer draws it (row -1) and adds an 8 px
            // margin; a header 60 px wide gives a column of 68.
            columna.setPreferredWidth(taula.getTableHeader().getDefaultRenderer().getTableCellRendererComponent(
                    taula, columna.getHeaderValue(), false, false, -1, c).getPreferredSize().width + 8);
        }
    }

    /**
     * Copies the names first, then the four counts, then every value of buitsTrain and then every
     * value of buitsTest. The two arrays must hold five values each so that 4 + 5 + 5 fills the 14
     * COLUMNES; with more values the loop runs past the end of the array.
     */
    private static Object[] fila(Object[] noms, int campsTrain, int subjectesTrain, int campsTest,
            int subjectesTest, int[] buitsTrain, int[] buitsTest) {
        Object[] fila = new Object[noms.length + COLUMNES.length];
        System.arraycopy(noms, 0, fila, 0, noms.length);
        int i = noms.length;
        fila[i++] = campsTrain;
        fila[i++] = subjectesTrain;
        fila[i++] = campsTest;
        fila[i++] = subjectesTest;
        for (int b : buitsTrain) {
            fila[i++] = b;
        }
        for (int b : buitsTest) {
            fila[i++] = b;
        }
        return fila;
    }

    /**
     * doInBackground runs off the event thread and only builds rows; succeeded and failed run on
     * the event thread and are the only places that touch the table.
     */
    private class AnalitzaTask extends Task<List<Object[]>, Void> {

        private final String directori;
        private final boolean packs;

        AnalitzaTask(Application app, String directori, boolean packs) {
            super(app);
            this.directori = directori;
            this.packs = packs;
        }

        @Override
        protected List<Object[]> doInBackground() throws IOException {
            List<Object[]> files = new ArrayList<Object[]>();
            if (packs) {
                MotorPack motor = new MotorPack(directori);
                // Sets form the outer loop and packs the inner one, so rows come grouped by set
                // and progress advances once per set, not per pack.
                for (int s = 0; s < motor.llistaSets.length; s++) {
                    setMessage(recursos.getString("analitza.missatge", motor.llistaSets[s]));
                    for (int p = 0; p < motor.llistaPacks.length; p++) {
                        files.add(fila(new Object[]{motor.llistaSets[s], motor.llistaPacks[p]},
                                motor.getTrainNFields(s, p), motor.getTrainLenght(s, p),
                                motor.getTestNFields(s, p), motor.getTestLenght(s, p),
                                motor.maxEmptyFieldsTrain(s, p), motor.maxEmptyFieldsTest(s, p)));
                    }
                    // setProgress turns s + 1 out of the set count into a percentage: the second
                    // of four sets gives 50.
                    setProgress(s + 1, 0, motor.llistaSets.length);
                }
            } else {
                // The simple engine gives one row per set, with only the set name in front.
                MotorSimple motor = new MotorSimple(directori);
                for (int s = 0; s < motor.llistaSets.length; s++) {
                    setMessage(recursos.getString("analitza.missatge", motor.llistaSets[s]));
                    files.add(fila(new Object[]{motor.llistaSets[s]},
                            motor.getTrainNFields(s), motor.getTrainLenght(s),
                            motor.getTestNFields(s), motor.getTestLenght(s),
                            motor.maxEmptyFieldsTrain(s), motor.maxEmptyFieldsTest(s)));
                    setProgress(s + 1, 0, motor.llistaSets.length);
                }
            }
            return files;
        }

        @Override
        protected void succeeded(List<Object[]> files) {
            // Uses the packs flag the task kept, so the headers match the rows it built.
            mostraFiles(packs, files);
            // The count is the number of rows, so for packs it is sets times packs, not the number
            // of sets.
            setMessage(recursos.getString("analitza.fet", files.size()));
        }

        /**
         * The engines fail on a folder that is not a set folder of the chosen kind (a missing
         * file, or no folder at all): the table is emptied and the user told.
         */
        @Override
        protected void failed(Throwable causa) {
            // Empties the table but keeps the layout of the chosen kind.
            mostraFiles(packs, new ArrayList<Object[]>());
            // Clears the last per-set message left by doInBackground.
            setMessage(" ");
            String missatge = recursos.getString(packs ? "error.pack" : "error.simple", directori);
            // Only an IOException adds its own text; any other failure shows only the folder
            // message.
            if (causa instanceof IOException) {
                missatge += "\n" + causa.getMessage();
            }
            JOptionPane.showMessageDialog(getFrame(), missatge, recursos.getString("error.title"),
                    JOptionPane.ERROR_MESSAGE);
        }
    }
}
