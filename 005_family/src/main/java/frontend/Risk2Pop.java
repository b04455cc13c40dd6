/*
 * A dialog gathers a population CSV path, a directory of .ged family files and an output path,
 * plus three checkboxes choosing which attributes to write. The run button starts a background
 * task that loads the population and every family file, and reduces each family to a maximum risk,
 * an affectation index and a mutation index. The task then matches each subject to a family by the
 * number in the file name and stores the chosen values as subject attributes. Missing header
 * columns are appended before the population is saved to the output path. Progress and messages go
 * to the shared FrontEndView's progress bar and text area, and the three browse buttons only fill
 * the text fields that the run button reads.
 */
package frontend;

import CBR.Exceptions.FactoryException;
import CBR.Individu;
import CBR.Poblacio;

import family.Family;
import family.FamilyLoader;
import family.FamilyLoaderFactory;
import family.mergeFunctions.FactoryMergeFunction;
import family.mergeFunctions.MergeFunction;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.math.BigDecimal;

import javax.swing.ActionMap;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.filechooser.FileFilter;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

public class Risk2Pop extends JDialog {
    private JLabel dest;
    private JLabel fam_dir;
    private JCheckBox globalAffectation;
    private JCheckBox globalMutation;
    private JCheckBox inheritedRisk;
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton5;
    private JButton jButton6;
    private JTextField jTextDir;
    private JTextField jTextOutput;
    private JTextField jTextPop;
    private JLabel population;

    /**
     * Shared main view that receives the log lines and progress updates from the background task;
     * it is set by the constructor and only read inside that task.
     */
    FrontEndView fev;

    /** Creates new form Risk2Pop */
    public Risk2Pop(Frame parent, boolean modal, FrontEndView f) {
        super(parent, modal);
        initComponents();
        // Runs after initComponents, so this fixed size replaces the size that pack() computed
        // there.
        setSize(480, 230);
        fev = f;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        fam_dir = new javax.swing.JLabel();
        population = new javax.swing.JLabel();
        dest = new javax.swing.JLabel();
        jTextOutput = new javax.swing.JTextField();
        jTextPop = new javax.swing.JTextField();
        jTextDir = new javax.swing.JTextField();
        jButton5 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        jButton6 = new javax.swing.JButton();
        globalAffectation = new javax.swing.JCheckBox();
        globalMutation = new javax.swing.JCheckBox();
        inheritedRisk = new javax.swing.JCheckBox();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setName("Form"); // NOI18N
        ResourceMap resourceMap = Application.getInstance(FrontEndApp.class).getContext().getResourceMap(Risk2Pop.class);

        fam_dir.setText(resourceMap.getString("fam_dir.text")); // NOI18N
        fam_dir.setName("fam_dir"); // NOI18N

        population.setText(resourceMap.getString("population.text")); // NOI18N
        population.setName("population"); // NOI18N

        dest.setText(resourceMap.getString("dest.text")); // NOI18N
        dest.setName("dest"); // NOI18N

        jTextOutput.setText(resourceMap.getString("jTextOutput.text")); // NOI18N
        jTextOutput.setName("jTextOutput"); // NOI18N

        jTextPop.setText(resourceMap.getString("jTextPop.text")); // NOI18N
        jTextPop.setName("jTextPop"); // NOI18N

        jTextDir.setText(resourceMap.getString("jTextDir.text")); // NOI18N
        jTextDir.setName("jTextDir"); // NOI18N

        // Binds each button to the @Action method of the same name in this class, so the strings
        // passed to actionMap.get must match those method names exactly.
        ActionMap actionMap = Application.getInstance(FrontEndApp.class).getContext().getActionMap(Risk2Pop.class, this);
        jButton5.setAction(actionMap.get("showSearchBoxOutput")); // NOI18N
        jButton5.setText(resourceMap.getString("jButton5.text")); // NOI18N
        jButton5.setName("jButton5"); // NOI18N

        jButton4.setAction(actionMap.get("showSearchBoxDir")); // NOI18N
        jButton4.setText(resourceMap.getString("jButton4.text")); // NOI18N
        jButton4.setName("jButton4"); // NOI18N

        jButton3.setAction(actionMap.get("showSearchBoxPop")); // NOI18N
        jButton3.setText(resourceMap.getString("jButton3.text")); // NOI18N
        jButton3.setName("jButton3"); // NOI18N

        jButton6.setAction(actionMap.get("addRisk2Population")); // NOI18N
        jButton6.setText(resourceMap.getString("jButton6.text")); // NOI18N
        jButton6.setName("jButton6"); // NOI18N

        globalAffectation.setLabel(resourceMap.getString("globalAffectation.label")); // NOI18N
        globalAffectation.setName("globalAffectation"); // NOI18N

        globalMutation.setLabel(resourceMap.getString("globalMutation.label")); // NOI18N
        globalMutation.setName("globalMutation"); // NOI18N

        inheritedRisk.setLabel(resourceMap.getString("inheritedRisk.label")); // NOI18N
        inheritedRisk.setName("inheritedRisk"); // NOI18N

        // Horizontally, the checkboxes form one row and the labels, text fields and buttons form
        // three columns; vertically, the population, family directory and output rows come first,
        // then the run button, with the checkbox row aligned to the bottom.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(globalAffectation)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(globalMutation)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(inheritedRisk)
                    .addContainerGap(166, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(fam_dir)
                            .addComponent(population)
                            .addComponent(dest))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(jTextOutput)
                            .addComponent(jTextPop)
                            .addComponent(jTextDir, GroupLayout.PREFERRED_SIZE, 263, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jButton5, GroupLayout.DEFAULT_SIZE, 99, Short.MAX_VALUE)
                            .addComponent(jButton4, GroupLayout.DEFAULT_SIZE, 99, Short.MAX_VALUE)
                            .addComponent(jButton3, GroupLayout.DEFAULT_SIZE, 99, Short.MAX_VALUE)
                            .addComponent(jButton6, GroupLayout.DEFAULT_SIZE, 99, Short.MAX_VALUE))
                        .addContainerGap()))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                    .addContainerGap(102, Short.MAX_VALUE)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(globalAffectation)
                        .addComponent(globalMutation)
                        .addComponent(inheritedRisk))
                    .addContainerGap())
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(population)
                            .addComponent(jTextPop, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButton3))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(fam_dir)
                            .addComponent(jTextDir, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButton4))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(dest)
                            .addComponent(jTextOutput, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButton5))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButton6)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        );

        pack();
    }

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                // Standalone launch with a view built from a null argument; the modal dialog owns
                // an unseen frame.
                Risk2Pop dialog = new Risk2Pop(new JFrame(), true, FrontEndView.constructor(null));
                dialog.addWindowListener(new WindowAdapter() {

                    @Override
                    public void windowClosing(WindowEvent e) {
                        // Closing the window in this standalone mode ends the whole JVM rather
                        // than just disposing the dialog.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    @Action
    public void showSearchBoxPop() throws IOException {
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setFileFilter(new FileFilter() {

            @Override
            public boolean accept(File pathname) {
                return true;
            }

            @Override
            public String getDescription() {
                return "All files (*.*)";
            }
        });
        // The second setFileFilter call replaces the first as the current filter, so the chooser
        // opens showing only directories and names ending in .csv in any letter case.
        fileChooser.setFileFilter(new FileFilter() {

            @Override
            public boolean accept(File pathname) {
                return pathname.isDirectory() || pathname.getName().toLowerCase().endsWith(".csv");
            }

            @Override
            public String getDescription() {
                return "Coma Separated Value (*.csv)";
            }
        });

        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fileChooser.setDialogTitle("Population CSV Search");

        // All three choosers share the single LastDirectory property, so browsing in one starts
        // the others where the last pick was made.
        if (GlobalAppProperties.getPropertie("LastDirectory") != null) {
            fileChooser.setCurrentDirectory(new File(GlobalAppProperties.getPropertie("LastDirectory")));
        }
        int returnedValue = fileChooser.showOpenDialog(this);

        if (returnedValue == JFileChooser.APPROVE_OPTION) {
            // The canonical path is written to the field; getCanonicalPath can throw IOException,
            // which this action declares.
            jTextPop.setText(fileChooser.getSelectedFile().getCanonicalPath());
            // Stores the parent of the chosen file, so the next chooser opens in the folder
            // holding it rather than at the file itself.
            GlobalAppProperties.putPropertie("LastDirectory", fileChooser.getSelectedFile().getParent());
        }
    }

    @Action
    public void showSearchBoxDir() throws IOException {
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setFileFilter(new FileFilter() {

            @Override
            public boolean accept(File pathname) {
                return true;
            }

            @Override
            public String getDescription() {
                return "All files (*.*)";
            }
        });
        // Only directories can be chosen here; the all-files filter adds no restriction.
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fileChooser.setDialogTitle("Families Directory Search");
        if (GlobalAppProperties.getPropertie("LastDirectory") != null) {
            fileChooser.setCurrentDirectory(new File(GlobalAppProperties.getPropertie("LastDirectory")));
        }
        int returnedValue = fileChooser.showOpenDialog(this);

        if (returnedValue == JFileChooser.APPROVE_OPTION) {
            jTextDir.setText(fileChooser.getSelectedFile().getCanonicalPath());
            // For a chosen directory the stored value is its parent, so the next chooser opens one
            // level above the family folder.
            GlobalAppProperties.putPropertie("LastDirectory", fileChooser.getSelectedFile().getParent());
        }
    }

    @Action
    public void showSearchBoxOutput() throws IOException {
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setFileFilter(new FileFilter() {

            @Override
            public boolean accept(File pathname) {
                return true;
            }

            @Override
            public String getDescription() {
                return "All files (*.*)";
            }
        });

        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fileChooser.setDialogTitle("Population CSV Search");

        if (GlobalAppProperties.getPropertie("LastDirectory") != null) {
            fileChooser.setCurrentDirectory(new File(GlobalAppProperties.getPropertie("LastDirectory")));
        }
        int returnedValue = fileChooser.showOpenDialog(this);

        if (returnedValue == JFileChooser.APPROVE_OPTION) {
            jTextOutput.setText(fileChooser.getSelectedFile().getCanonicalPath());
            GlobalAppProperties.putPropertie("LastDirectory", fileChooser.getSelectedFile().getParent());
        }
    }

    @Action
    public void addRisk2Population() {
        // The three text fields are read here on the event thread, and the task keeps those
        // strings; editing the fields later does not change a running job. Each click starts a
        // separate thread.
        Thread tr2p = new Thread(new ParalelRisk2Pop(jTextPop.getText(), jTextDir.getText(), jTextOutput.getText()));
        tr2p.start();
    }

    /**
     * Lists names ending with the given suffix, compared case-sensitively, so a file named 12.GED
     * is not matched by the .ged filter.
     */
    private class Filtre implements FilenameFilter{
        String fi;
        Filtre(String s){
            super();
            fi=s;
        }
        public boolean accept (File dir,String name){

            return (name.endsWith(fi));

        }
    }
    
    
    
    /**
     * Background job that does the whole merge; it works on the population file, family directory
     * and output path given at construction.
     */
    private class ParalelRisk2Pop implements Runnable {

        /**
         * file is the population CSV, path is the family directory and dest is the output file, in
         * the order the constructor receives them.
         */
        String file, path, dest;

        public ParalelRisk2Pop(String f, String p, String d) {
            super();
            file = f;
            path = p;
            dest = d;
        }

        public void run() {
            // The checkboxes are read once here, so changing them while it runs does not
            // affect the remaining steps.
            boolean doAffectation = globalAffectation.isSelected();
            boolean doMutation = globalMutation.isSelected();
            boolean doRisk = inheritedRisk.isSelected();
            // These lines only echo the chosen options to standard output; the log area does not
            // show them.
            if(doAffectation){
                System.out.println("### globalAffectation selected");
            }
            if(doMutation){
                System.out.println("### globalMutation selected");
            }
            if(doRisk){
                System.out.println("### inheritedRisk selected");
            }
            
            try {
                fev.getProgressBar().setVisible(true);

                // Load the population
                fev.getTextArea().append("--------------------------------\n");
                fev.getTextArea().append("- Loading population ...\n");
                Poblacio p = new Poblacio(file);

                // Load all Families in the directory path
                fev.getTextArea().append("- Loading family files ...\n");
                File dir = new File(path);
                FilenameFilter ged = new Filtre(".ged");
                // Lists only names ending in .ged; if path does not name a readable directory,
                // list returns null and the length access below fails into the generic catch.
                String[] files = dir.list(ged);
                FamilyLoaderFactory flf = new FamilyLoaderFactory();
                
                fev.getProgressBar().setMinimum(0);
                // One progress step per family file plus one per subject: with 3 files and 10
                // subjects the maximum is 13, families set values 0 to 2 and subjects 3 to 12.
                fev.getProgressBar().setMaximum((files.length + p.cens()));
                
                // These three arrays share indexes with files, so position i always describes the
                // family loaded from files[i].
                BigDecimal[] risk = new BigDecimal[files.length];
                Float[] affectation = new Float[files.length];
                Float[] mutation = new Float[files.length];
                // One merge function instance is made once and reused for every family's risk
                // computation.
                MergeFunction mf = FactoryMergeFunction.Factory();
                int i;
                for (i = 0; i < files.length; i++) {
                	// The loader is chosen from the full path of each file, and the same path is
                	// then passed to load.
                	FamilyLoader fl = flf.Factory(path + "/" + files[i]);
                    Family f = fl.load(path + "/" + files[i]);
                    f.setRoots();
                    BigDecimal[] tmp = f.getRisk(mf);
                    // Keeps the largest risk value; with tmp {0.2, 0.5, 0.3} max ends as 0.5. The
                    // code relies on getRisk returning at least one element, since it starts from
                    // tmp[0].
                    BigDecimal max=tmp[0];
                    for(BigDecimal bd : tmp){
                    	// compareTo returning -1 means max is smaller than bd, so bd becomes the
                    	// new maximum.
                    	if(max.compareTo(bd) == -1)
                    		max = bd;
                    }
                    risk[i] = max;
                    affectation[i] = f.getFamilyAfectationIndex();
                    mutation[i] = f.getFamilyMutationIndex();
                    fev.getProgressBar().setValue(i);
                }
                // Holds the family count so the subject loop continues the progress bar from where
                // the family loop stopped.
                int progress=i;

                // Update the subjects
                fev.getTextArea().append("- Updating Subjects ...\n");
                for (i = 0; i < p.cens(); i++) {
                    Individu ind = p.RetornaIndividu(i);
                    int j = 0;
                    boolean found = false;
                    // The subject's Familia#2 attribute must be an integer in text form; a
                    // non-numeric value throws NumberFormatException, which stops the whole run
                    // through the generic catch.
                    int fam = Integer.parseInt(ind.obteAtribut("Familia#2").toString());
                    // Linear search over the file names, stopping at the first match. Names
                    // containing "a" are cut at "a.ged", so 12a.ged gives 12; others are cut at
                    // ".ged", so 12.ged also gives 12. If both exist, whichever File.list returned
                    // first wins.
                    while(!found && j < risk.length){
                    	if(files[j].contains("a"))
                    		found = (fam == Integer.parseInt(files[j].split("a.ged")[0]));
                    	else
                    		found = (fam == Integer.parseInt(files[j].split(".ged")[0]));
                    	// j is advanced after every comparison, including the matching one, so it
                    	// ends one past the matching index.
                    	j++;
                    }
                    if(found){
                    	// Steps back to the index of the matched file, which also indexes risk,
                    	// affectation and mutation.
                    	j--;
                        // Subjects without a matching family file skip this block and keep their
                        // attributes unchanged; only the checked attributes are written.
                        if(doAffectation){
                            ind.insertaAtribut("globalAffectation", affectation[j]);}
                        if(doMutation){
                            ind.insertaAtribut("globalMutation", mutation[j]);}
                        if(doRisk){
                            // Risk is held as BigDecimal but stored as a float, like the other two
                            // indices.
                            ind.insertaAtribut("inheritedRisk", risk[j].floatValue());}
                    }
                    fev.getProgressBar().setValue(progress+i);
                }
                // After both loops, progress equals the family count plus the subject count, the
                // bar's maximum.
                progress+=i;
   
                //Update Population Header
            	fev.getTextArea().append("- Updating Population Info ...\n");
            	// The header table is read as rows of cells; addHeader below writes description,
            	// name, type and weight into rows 0 to 3 of a new column.
            	Object[][] cap = p.obteCapcaleres();
            	boolean ifnFound = false; 
                boolean gmiFound = false;
                boolean gaiFound = false;
            	
            	for(i = 0; i < cap.length; i++){
                	for(int j = 0; j < cap[i].length; j++){
                		// Each flag turns true if any cell in any row equals the description text,
                		// ignoring case, so a matching value in any header row counts as present.
                		ifnFound = ifnFound || cap[i][j].toString().equalsIgnoreCase("Inherited Family Risk");
                		gmiFound = gmiFound || cap[i][j].toString().equalsIgnoreCase("Global Mutation Index");
                		gaiFound = gaiFound || cap[i][j].toString().equalsIgnoreCase("Global Affectation Index");
                	}
                }
            	
            	// A column is appended only when its checkbox is selected and no matching
            	// description was found; the else branch logs the updating message in every other
            	// case, including when the option is not selected.
            	if(doRisk && !ifnFound){
            		fev.getTextArea().append(" = Inherited Family Risk does not exist -> creating\n");
            		// The name row gets inheritedRisk, the same key used by insertaAtribut above,
            		// with type 1 and weight 1.
            		cap = this.addHeader(cap, "Inherited Family Risk", "inheritedRisk", 1, 1f);
            	}
            	else {
            		fev.getTextArea().append(" = Inherited Family Risk exist -> updating\n");
            	}
            	
            	if(doMutation && !gmiFound){
            		fev.getTextArea().append(" = Global Mutation index does not exist -> creating\n");
            		cap = this.addHeader(cap, "Global Mutation Index", "globalMutation", 1, 1f);
            	}
            	else {
            		fev.getTextArea().append(" = Global Mutation index -> updating\n");
            	}
            	
            	if(doAffectation && !gaiFound){
            		fev.getTextArea().append(" = Global Affectation index does not exist -> creating\n");
            		cap = this.addHeader(cap, "Global Affectation Index", "globalAffectation", 1, 1f);
            	}
            	else {
            		fev.getTextArea().append(" = Global Affectation index -> updating\n");
            	}
            	
            	// Dumps the final header table to standard output, one row per line, only as a
            	// trace.
            	for(i = 0; i < cap.length; i++){
                	for(int j = 0; j < cap[i].length; j++){
                		System.out.print(cap[i][j]+" ");
                	}
                	System.out.println();
                }
            	
            	// The extended header is copied back into the population before saving, so the new
            	// attribute columns are in the header when GuardaPoblacio writes dest.
            	p.copiaCapcaleres(cap);
                // Store the result
                fev.getTextArea().append("- Store in process ...\n");
                p.GuardaPoblacio(dest);

                fev.getTextArea().append("# Success!\n");
                // The progress bar is hidden and reset only on this success path; after an
                // exception it stays visible with its last value.
                fev.getProgressBar().setVisible(false);
                fev.getProgressBar().setValue(0);
            } catch (FactoryException ex) {
                fev.getTextArea().append(ex.getMessage() + "\n");
            } catch (IOException ex) {
                fev.getTextArea().append(ex.getMessage() + "\n");
            } catch (Exception ex) {
                fev.getTextArea().append("[ERROR]> " + ex.getClass() + "\n");
                fev.getTextArea().append(ex.getMessage() + "\n");
                ex.printStackTrace();
            }
        }

        /**
         * Requires at least four rows and a non-empty row 0, since the new width comes from
         * header[0].length and rows 0 to 3 are written. Each row gets the width of row 0 plus one:
         * a 4 by 5 table becomes 4 by 6, with the new values at index 5.
         */
        public Object[][] addHeader(Object[][] header, String description, 
        			String name, Integer type, Float weight){/*Retorna una copia de la taula de capçaleres amb una columna nova al final.*/
        	Object[][] aux = null;
        	aux = new Object[header.length][header[0].length + 1];
        	for(int i = 0; i < header.length; i++){
        		for(int j = 0; j < header[i].length; j++){//Afegeixo les dades de header a aux
        			aux[i][j] = header[i][j];
        		}
        	}
        	// Index aux[0].length-1 is the appended last column, the one left empty by the copy
        	// loop.
        	aux[0][aux[0].length-1] = description;
        	aux[1][aux[0].length-1] = name;
        	aux[2][aux[0].length-1] = type;
        	aux[3][aux[0].length-1] = weight;
               	
        	return aux;
        }
    }
}
