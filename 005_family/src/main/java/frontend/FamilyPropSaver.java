package frontend;

import CBR.Exceptions.FactoryException;

import family.Family;
import family.FamilyLoader;
import family.FamilyLoaderFactory;
import family.mergeFunctions.FactoryMergeFunction;
import family.mergeFunctions.MergeFunction;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

import org.jdesktop.application.Action;

/*
 *
 *
 *
 * S'encarrega d'una utilitat a part, que s'encarregará de calcular
 * les diferents propietats de cada arbre geneologic.
 *
 * Primerament demana que selecciones la carpeta on estan els arbres
 *  geneologics a analisar i el path on guardar les
 * propietats de cada arbre.
 * Volca les dades a una llista separada per punt i coma.
 *
 * Cada arbre geneologic es a la carpeta pot estar en format GEDCOM o CSV de
 * SegEco.
 *
 * Les propietats que es volquen son: el Risk mínim i màxim, l'Index de
 * Penetració Global, l'Index d'Afectació i l'Index de Mutació de cada arbre.
 *
 *
 */


public class FamilyPropSaver extends javax.swing.JDialog {

    private JLabel dest;
    private JLabel fam_dir;
    private JButton jButton4;
    private JButton jButton5;
    private JButton jButton6;
    private JTextField jTextDir;
    private JTextField jTextOutput;
    FrontEndView fev;
    private SearchBox searchBoxDir;
    private SearchBox searchBoxOutput;

    /** Creates new form  */
    public FamilyPropSaver(java.awt.Frame parent, boolean modal, FrontEndView f) {
        super(parent, modal);

        initComponents();

        // Must follow initComponents, whose pack() would otherwise decide the size.
        setSize(480, 230);

        fev = f;
    }

    private void initComponents() {

        fam_dir = new JLabel();
        dest = new JLabel();
        jTextOutput = new JTextField();
        jTextDir = new JTextField();
        jButton5 = new JButton();
        jButton4 = new JButton();
        jButton6 = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setName("Form"); // NOI18N

        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(frontend.FrontEndApp.class).getContext().getResourceMap(FamilyPropSaver.class);
        fam_dir.setText(resourceMap.getString("fam_dir.text", new Object[0])); // NOI18N
        fam_dir.setName("fam_dir"); // NOI18N

        dest.setText(resourceMap.getString("dest.text", new Object[0])); // NOI18N
        dest.setName("dest"); // NOI18N

        jTextOutput.setText(resourceMap.getString("jTextOutput.text", new Object[0])); // NOI18N
        jTextOutput.setName("jTextOutput"); // NOI18N

        jTextDir.setText(resourceMap.getString("jTextDir.text", new Object[0])); // NOI18N
        jTextDir.setName("jTextDir"); // NOI18N

        javax.swing.ActionMap actionMap = org.jdesktop.application.Application.getInstance(frontend.FrontEndApp.class).getContext().getActionMap(FamilyPropSaver.class, this);
        jButton5.setAction(actionMap.get("showSearchBoxOutput")); // NOI18N
        jButton5.setText(resourceMap.getString("jButton5.text", new Object[0])); // NOI18N
        jButton5.setName("jButton5"); // NOI18N

        jButton4.setAction(actionMap.get("showSearchBoxDir")); // NOI18N
        jButton4.setText(resourceMap.getString("jButton4.text", new Object[0])); // NOI18N
        jButton4.setName("jButton4"); // NOI18N

        jButton6.setAction(actionMap.get("saveProperies")); // NOI18N
        jButton6.setText(resourceMap.getString("jButton6.text", new Object[0])); // NOI18N
        jButton6.setName("jButton6"); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(fam_dir)
                .addComponent(dest))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                .addComponent(jTextOutput)
                .addComponent(jTextDir, javax.swing.GroupLayout.PREFERRED_SIZE, 263, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jButton5, javax.swing.GroupLayout.DEFAULT_SIZE, 99, Short.MAX_VALUE)
                .addComponent(jButton4, javax.swing.GroupLayout.DEFAULT_SIZE, 99, Short.MAX_VALUE)
                .addComponent(jButton6, javax.swing.GroupLayout.DEFAULT_SIZE, 99, Short.MAX_VALUE))
                .addGap(10, 10, 10))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(fam_dir)
                .addComponent(jTextDir, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(jButton4))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(dest)
                .addComponent(jTextOutput, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(jButton5))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButton6)
                .addContainerGap(49, Short.MAX_VALUE))
        );

        pack();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                FamilyPropSaver dialog = new FamilyPropSaver(new javax.swing.JFrame(), true, FrontEndView.constructor(null));
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {

                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // Closing the standalone dialog ends the whole JVM.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    @Action
    public void showSearchBoxDir() throws IOException {

        // creem un file chooser
        JFileChooser fileChooser = new JFileChooser();

        fileChooser.setFileFilter(new FileFilter() {

            public boolean accept(File pathname) {
                return pathname.isDirectory();
            }

            public String getDescription() {
                return "Directories";
            }
        });

        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

        fileChooser.setDialogTitle("Directory Search");

        // si tenim la última ruta la afegim
        if (GlobalAppProperties.getPropertie("LastDirectory") != null) {
            fileChooser.setCurrentDirectory(new File(GlobalAppProperties.getPropertie("LastDirectory")));
        }

        int returnedValue = fileChooser.showOpenDialog(this);
        if (returnedValue == JFileChooser.APPROVE_OPTION) {

            // obtenim el path al directori
            jTextDir.setText(fileChooser.getSelectedFile().getCanonicalPath());
            // desem la informació al nostre fitxer.
            GlobalAppProperties.putPropertie("LastDirectory", fileChooser.getSelectedFile().getCanonicalPath());
        }
    }

    @Action
    public void showSearchBoxOutput() throws IOException {

        // creem un file chooser
        JFileChooser fileChooser = new JFileChooser();

        fileChooser.setFileFilter(new FileFilter() {

            public boolean accept(File pathname) {
                return true;
            }

            public String getDescription() {
                return "All Files (*.*)";
            }
        });

        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

        fileChooser.setDialogTitle("Directory Search");

        // si tenim la última ruta la afegim
        if (GlobalAppProperties.getPropertie("LastDirectory") != null) {
            fileChooser.setCurrentDirectory(new File(GlobalAppProperties.getPropertie("LastDirectory")));
        }

        int returnedValue = fileChooser.showOpenDialog(this);
        if (returnedValue == JFileChooser.APPROVE_OPTION) {

            // obtenim el path al fitxer
            jTextOutput.setText(fileChooser.getSelectedFile().getCanonicalPath());
            // desem el directori contenidor al nostre fitxer.
            GlobalAppProperties.putPropertie("LastDirectory", fileChooser.getSelectedFile().getParent());
        }
    }

    @Action
    public void saveProperies() {
        //fer-ho en un altre Thread per q no es penjoti

        String file = jTextOutput.getText();
        // Case-sensitive, so "out" becomes "out.csv" but "out.CSV" becomes "out.CSV.csv".
        if (!file.endsWith(".csv")) {
            file = file + ".csv";
        }

        // Runs on its own thread so the dialog stays responsive while the families load.
        ThreadSavePropertiesCSV tr2pcsv = new ThreadSavePropertiesCSV(jTextDir.getText(), file);

        tr2pcsv.start();
    }

    private class Filtre implements FilenameFilter {

        Vector<String> fi = new Vector<String>(2);

        Filtre() {
        }

        public void addFilter(String s) {
            fi.add(s);
        }

        /**
         * Accepts a name ending with any added suffix, case-sensitive; with no suffixes nothing
         * passes.
         */
        public boolean accept(File dir, String name) {
            boolean pass = false;
            for (String s : fi) {
                pass = pass || name.endsWith(s);
            }
            return pass;
        }
    }

    private class ThreadSavePropertiesCSV extends Thread {

        String path;
        String dest;

        public ThreadSavePropertiesCSV(String p, String d) {
            this.path = p;
            this.dest = d;
            if (!dest.endsWith(".csv")) {
                dest = dest + ".csv";
            }

        }

        @Override
        public void run() {

            try {

                fev.getProgressBar().setVisible(true);

                // iniciem el fileoutput
                fev.getTextArea().append("--------------------------------\n");

                // comprobem si la sortida ja existeix
                File file_out = new File(dest);
                // The output is never overwritten, so a second run needs a new file name.
                if (file_out.isDirectory()) {
                    // no podem permetre sobreescriure directoris
                    throw new IOException("File " + dest + " is a directory.");
                }
                if (file_out.exists()) {
                    // no podem permetre sobreescriure fitxers
                    throw new IOException("File " + dest + " already exists.");
                }

                fev.getTextArea().append("- Listing Directori...   ");
                // recuperarm el directori
                File dir = new File(this.path);
                // creem un file filter per pasar un FilenameFilter al listador del directori
                Filtre passing_files = new Filtre();
                passing_files.addFilter(".ged");
                passing_files.addFilter(".csv");
                // list returns null when the path is not a readable directory; files.length then
                // fails and the generic catch reports it.
                String[] files = dir.list(passing_files);
                fev.getTextArea().append("[DONE]\n");

                // creem una FamilyLoaderFactory i carregarem un family loader per cada un
                FamilyLoaderFactory flf = new FamilyLoaderFactory();

                // indiquem en el progress bar el número de passos que farem
                fev.getProgressBar().setMinimum(0);
                // Two steps per file: the first loop sets values 0..n-1, the write loop sets n..2n
                // for n+1 rows. With 3 files the maximum is 6.
                fev.getProgressBar().setMaximum(files.length * 2);

                // Row 0 holds the headers and file i goes to row i+1, with 6 columns each.
                Object row[][] = new Object[files.length + 1][6];

                // posem els títols de les columnes
                row[0][0] = new String("File");
                row[0][1] = new String("Min");
                row[0][2] = new String("Max");
                row[0][3] = new String("Global Penetration Index");
                row[0][4] = new String("Family Afectation Index");
                row[0][5] = new String("Family Mutation Index");

                // recuperem la forma configurada de fer merge de l'index de afectació amb
                //  el de penetració que ens es familiar
                MergeFunction mf = FactoryMergeFunction.Factory();

                // per cada fitxer generarm un familyLoader apropiat
                // i obtindrem les seves propietats
                int i;
                // The merge function is loaded once before this loop, so a configuration error
                // stops the run before any file is read and every file shares one instance.
                for (i = 0; i < files.length; i++) {

                    FamilyLoader fl = flf.Factory(this.path + "/" + files[i]);

                    Family f = fl.load(this.path + "/" + files[i]);
                    // inicialitzem les arrels de la familia
                    f.setRoots();

                    // creem un array amb els riscs seleccionats
                    BigDecimal[] tmp = f.getRisk(mf);

                    // seleccionem el mínim i el màxim
                    BigDecimal max = tmp[0];
                    // Seeding with the first element means a family with no risks throws here and
                    // ends in the generic catch.
                    BigDecimal min = tmp[0];
                    for (BigDecimal bd : tmp) {
                        // BigDecimal.compareTo returns only -1, 0 or 1, and it ignores scale, so
                        // 2.0 and 2.00 count as equal and the first one is kept.
                        if (max.compareTo(bd) == -1) {
                            max = bd;
                        }
                        if (min.compareTo(bd) == 1) {
                            min = bd;
                        }
                    }

                    row[i + 1][0] = new String(files[i]);
                    // BigDecimal.toString can use exponent form, e.g. 0.0000001 prints as 1E-7.
                    row[i + 1][1] = new String(min.toString());
                    row[i + 1][2] = new String(max.toString());
                    row[i + 1][3] = new String(f.getGlobalPenetrationIndex().toString());
                    row[i + 1][4] = new String(f.getFamilyAfectationIndex().toString());
                    row[i + 1][5] = new String(f.getFamilyMutationIndex().toString());

                    // Set after file i is done, so with 0-based i the value lags one file behind.
                    fev.getProgressBar().setValue(i);
                }

                int progress = i;

                fev.getTextArea().append("- Saving file...           ");

                // desem el fitxer
                PrintStream exit = new PrintStream(new FileOutputStream(file_out), false, "ISO-8859-1");

                // Fields are joined with ';' and no quoting, so a ';' inside a file name shifts
                // the columns. The stream is ISO-8859-1, which writes unmappable characters as
                // '?'.
                for (i = 0; i < row.length; i++) {
                    // imprimirem tots els camps de la fila
                    for (int j = 0; j < row[i].length; j++) {
                        // imprimpim el valor del camp
                        if (j == 0) {
                            exit.print(row[i][j]);
                        } else {
                            exit.print(";" + row[i][j]);
                        }
                    }
                    // fem un salt de linea
                    exit.println();

                    // actualitzem l'altura de la barra
                    fev.getProgressBar().setValue(i + progress);
                }// imprimim tot el fitxer

                // Autoflush is off, so the content only reaches disk through close.
                exit.close();

                // una vegada ensamblat el fitxer reiniciem la barra i avisem que tot ha sortit be!
                fev.getProgressBar().setValue(0);
                fev.getTextArea().append("[DONE]\n");
            } catch (FactoryException ex) {

                // Messages from load already carry "[ERROR]>", so none is added here.
                fev.getTextArea().append(ex.getMessage() + "\n");
                ex.printStackTrace();
                return;

            } catch (IOException ex) {

                fev.getTextArea().append(ex.getMessage() + "\n");
                ex.printStackTrace();
                return;

            } catch (Exception ex) {

                fev.getTextArea().append("[ERROR]> " + ex.getMessage() + "\n");
                fev.getTextArea().append(ex.getClass().toString());
                ex.printStackTrace();
                return;

            } finally {

                // Runs on every exit, including the early returns in the catch blocks.
                fev.getProgressBar().setVisible(false);
            }

        }
    }
}
