/*
 * Loads a CSV data file into a population, shows its four header rows in an editable table, and
 * writes the edited headers to a destination file. CarregarCSV builds the table from the loaded
 * population, with a first column of row names and one column per attribute. Guardar reads the
 * table back cell by cell into the same population through modificaCapcalera and saves it with
 * GuardaPoblacio. The two Search buttons fill the source and destination fields through per-field
 * choosers. Guardar depends on a successful CarregarCSV: until one has run, p stays null and
 * saving only shows a warning.
 */
package Visual;

import CBR.Poblacio;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.prefs.Preferences;

import javax.swing.GroupLayout;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.application.Action;

/**
 * Diàleg que mostra les quatre files de capçalera (descripció, id, tipus i pes) d'un fitxer CSV
 * de dades, permet modificar-ne totes menys l'id (els casos hi guarden els seus valors) i el desa.
 */
public class Modificar extends javax.swing.JDialog {

    private static final long serialVersionUID = 0L;
    private Preferences _prefs;
    private String idioma1;
    private String pais;
    private Locale location;
    private ResourceBundle recursos;
    // One file chooser per field, so each keeps its own folder and choice.
    private final java.util.Map<JTextField, BuscaFitxer> selectors = new java.util.HashMap<JTextField, BuscaFitxer>();
    /**
     * The population loaded last; it is replaced only when a load succeeds, and Guardar both
     * changes it and writes it out.
     */
    private Poblacio p;

    /**
     * Constructor de la classe
     * @param parent Finestra pare
     */
    public Modificar(java.awt.Frame parent) {
        super(parent);
        // initNomenclatura must run before initComponents, which reads the labels from recursos.
        initNomenclatura();
        initComponents();
    }

    private void initNomenclatura() {
        // ConfFitConf.class only selects the package node, so this is the same node ConfiguraProg
        // writes the language and folders to.
        this._prefs = Preferences.userNodeForPackage(ConfFitConf.class);
        this.idioma1 = this._prefs.get("Idioma", "ca");
        this.pais = this._prefs.get("Pais", "ES");
        this.location = new Locale(this.idioma1, this.pais);
        // Bundle of this dialog's labels and messages in the chosen language; any getString below
        // throws MissingResourceException if its key is absent.
        this.recursos = ResourceBundle.getBundle("Visual/resources/Modificar", this.location);
    }

    private void initComponents() {
        this.jLabel1 = new javax.swing.JLabel();
        this.jLabel2 = new javax.swing.JLabel();
        this.jLabel3 = new javax.swing.JLabel();
        this.jTextField1 = new javax.swing.JTextField();
        this.jTextField2 = new javax.swing.JTextField();
        this.jButton1 = new javax.swing.JButton();
        this.jButton2 = new javax.swing.JButton();
        this.jButton3 = new javax.swing.JButton();
        this.jButton4 = new javax.swing.JButton();
        this.jScrollPane1 = new javax.swing.JScrollPane();
        this.jTable1 = new javax.swing.JTable();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setName("Form"); // NOI18N

        this.jLabel1.setFont(this.jLabel1.getFont().deriveFont(java.awt.Font.BOLD, 14f));
        this.jLabel1.setText(this.recursos.getString("jLabel1.text"));
        this.jLabel1.setName("jLabel1"); // NOI18N
        this.jLabel2.setText(this.recursos.getString("jLabel2.text"));
        this.jLabel2.setName("jLabel2"); // NOI18N
        this.jLabel3.setText(this.recursos.getString("jLabel3.text"));
        this.jLabel3.setName("jLabel3"); // NOI18N
        this.jTextField1.setName("Font"); // NOI18N
        this.jTextField2.setName("Desti"); // NOI18N

        // Actions are looked up by method name, so BuscarCSV, BuscarDesti, CarregarCSV and Guardar
        // must keep these exact names; each setText after a setAction replaces the text the action
        // brings.
        javax.swing.ActionMap actionMap = org.jdesktop.application.Application.getInstance(CancApp.class).getContext().getActionMap(Modificar.class, this);
        this.jButton1.setAction(actionMap.get("BuscarCSV")); // NOI18N
        this.jButton1.setText(this.recursos.getString("Buscar.text"));
        this.jButton1.setName("Buscar1"); // NOI18N
        this.jButton2.setAction(actionMap.get("BuscarDesti")); // NOI18N
        this.jButton2.setText(this.recursos.getString("Buscar.text"));
        this.jButton2.setName("Buscar2"); // NOI18N
        this.jButton3.setAction(actionMap.get("CarregarCSV")); // NOI18N
        this.jButton3.setText(this.recursos.getString("jButton3.text"));
        this.jButton3.setName("jButton3"); // NOI18N
        this.jButton4.setAction(actionMap.get("Guardar")); // NOI18N
        this.jButton4.setText(this.recursos.getString("jButton4.text"));
        this.jButton4.setName("jButton4"); // NOI18N

        // With auto-resize off, a file with many attributes keeps every column at its own width
        // and the scroll pane scrolls sideways.
        this.jTable1.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        this.jTable1.setName("jTable1"); // NOI18N
        this.jScrollPane1.setViewportView(this.jTable1);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Labels, fields and Search buttons form three columns; the fields start at 300 pixels and
        // the table at 550, and both stretch with the dialog.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.jLabel1)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(this.jLabel2)
                            .addComponent(this.jLabel3))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(this.jTextField1, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                            .addComponent(this.jTextField2, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(this.jButton1)
                            .addComponent(this.jButton2)))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.jButton3)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.jButton4))
                    .addComponent(this.jScrollPane1, GroupLayout.DEFAULT_SIZE, 550, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.jLabel1)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(this.jLabel2)
                    .addComponent(this.jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.jButton1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(this.jLabel3)
                    .addComponent(this.jTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.jButton2))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(this.jButton3)
                    .addComponent(this.jButton4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.jScrollPane1, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                .addContainerGap())
        );
        pack();
    }

    @Action
    public void BuscarCSV() {
        // false means only files can be picked; the chosen path lands in jTextField1 when the
        // chooser is deactivated.
        BuscaFitxer.obrePerCamp(this.selectors, (java.awt.Frame) getParent(), this.jTextField1, false);
    }

    @Action
    public void BuscarDesti() {
        // The same for the destination field, which has its own chooser kept under its own key in
        // selectors.
        BuscaFitxer.obrePerCamp(this.selectors, (java.awt.Frame) getParent(), this.jTextField2, false);
    }

    /**
     * Carrega el CSV i mostra les seves quatre files de capçalera a la taula, una columna per
     * atribut. El destí pren per defecte el mateix fitxer.
     */
    @Action
    public void CarregarCSV() {
        String font = this.jTextField1.getText().trim();
        // Only a blank path is refused here; any other problem with the path is left to
        // CarregaPoblacio, whose exception is reported below.
        if (font.equals("")) {
            JOptionPane.showMessageDialog(getContentPane(), this.recursos.getString("Empty"), this.recursos.getString("Warning"), JOptionPane.WARNING_MESSAGE);
            return;
        }
        try {
            // Loading into a new object and assigning it only on success keeps the previous
            // population and table when this load fails.
            Poblacio nova = new Poblacio();
            nova.CarregaPoblacio(font);
            this.p = nova;
        } catch (Exception e) {
            e.printStackTrace();
            // The message can be null; String.valueOf turns that into "null" so the dialog still
            // opens.
            JOptionPane.showMessageDialog(getContentPane(), String.valueOf(e.getMessage()), e.getClass().toString(), JOptionPane.WARNING_MESSAGE);
            return;
        }
        // cap is indexed [header row][attribute]; its first four rows fill the table.
        Object[][] cap = this.p.obteCapcaleres();
        int n = this.p.numeroAtributs();
        // Column 0 holds the row names and columns 1..n the attributes, numbered from 1; with n =
        // 3 the headers are "", "1", "2", "3".
        Object[] columnes = new Object[n + 1];
        columnes[0] = "";
        for (int i = 0; i < n; i++) {
            columnes[i + 1] = String.valueOf(i + 1);
        }
        String[] files = {this.recursos.getString("Descripcio"), this.recursos.getString("Id"),
            this.recursos.getString("Tipus"), this.recursos.getString("Pes")};
        Object[][] dades = new Object[4][n + 1];
        for (int f = 0; f < 4; f++) {
            dades[f][0] = files[f];
            for (int i = 0; i < n; i++) {
                // Every cell is stored as text, so Guardar always parses type and weight back from
                // strings.
                dades[f][i + 1] = cap[f][i].toString();
            }
        }
        // A new model replaces the old table outright, dropping any edits not yet saved.
        this.jTable1.setModel(new DefaultTableModel(dades, columnes) {
            private static final long serialVersionUID = 0L;

            @Override
            public boolean isCellEditable(int row, int column) {
                // Both here and in Guardar, Poblacio's constants serve as table row numbers, so
                // DESCRIPCIO, ID, TIPUS and PES must equal 0 to 3 in the order of files above.
                return column > 0 && row != Poblacio.ID;
            }
        });
        // Only an empty destination is filled, so one chosen earlier survives later loads; when it
        // is filled, saving writes over the source after the overwrite prompt.
        if (this.jTextField2.getText().trim().equals("")) {
            this.jTextField2.setText(font);
        }
    }

    /**
     * Passa els valors de la taula a la població amb modificaCapcalera (el tipus com a enter i
     * el pes com a real) i la desa al destí.
     */
    @Action
    public void Guardar() {
        String desti = this.jTextField2.getText().trim();
        // Nothing loaded yet, or no destination: warn and stop before the population is touched.
        if (this.p == null || desti.equals("")) {
            JOptionPane.showMessageDialog(getContentPane(), this.recursos.getString("Empty"), this.recursos.getString("Warning"), JOptionPane.WARNING_MESSAGE);
            return;
        }
        if (this.jTable1.isEditing()) {
            // Commits the cell being typed in; without this, getValueAt would still return the
            // value from before that edit.
            this.jTable1.getCellEditor().stopCellEditing();
        }
        try {
            // Attribute i is read from table column i + 1, because column 0 holds the row names.
            for (int i = 0; i < this.p.numeroAtributs(); i++) {
                this.p.modificaCapcalera(Poblacio.DESCRIPCIO, i, this.jTable1.getValueAt(Poblacio.DESCRIPCIO, i + 1).toString().trim());
                this.p.modificaCapcalera(Poblacio.ID, i, this.jTable1.getValueAt(Poblacio.ID, i + 1).toString().trim());
                // Type must parse as an integer and weight as a float, e.g. "2" and "0.5"; text
                // such as "abc" throws NumberFormatException, caught below, and the attributes
                // before it have already been changed in p.
                this.p.modificaCapcalera(Poblacio.TIPUS, i, Integer.valueOf(this.jTable1.getValueAt(Poblacio.TIPUS, i + 1).toString().trim()));
                this.p.modificaCapcalera(Poblacio.PES, i, Float.valueOf(this.jTable1.getValueAt(Poblacio.PES, i + 1).toString().trim()));
            }
            File f = new File(desti);
            // These checks run after the table has been copied into p, so a refusal here keeps the
            // edits in p for the next save.
            if (f.isDirectory()) {
                throw new java.io.IOException("[ERROR]> Fitxer " + desti + ": es un directori.");
            }
            if (f.exists()) {
                int resposta = JOptionPane.showConfirmDialog(getContentPane(), this.recursos.getString("Overwrite"), this.recursos.getString("Warning"), JOptionPane.YES_NO_OPTION);
                if (resposta != JOptionPane.YES_OPTION) {
                    return;
                }
            }
            // Opening the stream creates or truncates the file; the finally closes it even when
            // GuardaPoblacio throws.
            FileOutputStream fos = new FileOutputStream(f);
            try {
                this.p.GuardaPoblacio(fos);
            } finally {
                fos.close();
            }
            // Success message, titled with the dialog's own heading text.
            JOptionPane.showMessageDialog(getContentPane(), this.recursos.getString("Saved") + " " + desti, this.recursos.getString("jLabel1.text"), JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception e) {
            // Any failure, whether parsing, the directory check or writing, ends here: a stack
            // trace on the console and the message in a dialog titled with the exception class.
            e.printStackTrace();
            JOptionPane.showMessageDialog(getContentPane(), String.valueOf(e.getMessage()), e.getClass().toString(), JOptionPane.WARNING_MESSAGE);
        }
    }

    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable jTable1;
    private javax.swing.JTextField jTextField1;
    private javax.swing.JTextField jTextField2;
}
