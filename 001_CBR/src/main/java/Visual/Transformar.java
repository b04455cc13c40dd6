/*
 * Converts an Access database into a CSV experiment file from three paths that are typed in or
 * picked with per-field choosers: the source database, the destination file and the header folder.
 * Transforma checks the fields and the destination, opens the connection, and shows its
 * information in the text area. It then has the connection write every section into one ISO-8859-1
 * stream on the destination. Once the connection object exists, a finally block closes it on every
 * path, and each error reaches the user as a dialog.
 */
package Visual;

import VelleTix.Access2csv.ConexioODBC;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.prefs.Preferences;

import javax.swing.GroupLayout;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.application.Action;

/**
 * Diàleg que transforma una base de dades Access en un fitxer CSV d'experiments, com fa
 * Main --traductor: base de dades d'origen, fitxer CSV de destí i directori de capçaleres (.xsl).
 */
public class Transformar extends javax.swing.JDialog {

    private static final long serialVersionUID = 0L;
    // Els historials de cada base de dades, el mateix valor que fa servir Main --traductor.
    private static final int N_HISTORIALS = 2;
    private Preferences _prefs;
    private String idioma1;
    private String pais;
    private Locale location;
    private ResourceBundle recursos;
    // One file chooser per field, so each keeps its own folder and choice.
    private final java.util.Map<JTextField, BuscaFitxer> selectors = new java.util.HashMap<JTextField, BuscaFitxer>();

    /**
     * Constructor de la classe
     * @param parent Finestra pare
     */
    public Transformar(java.awt.Frame parent) {
        super(parent);
        // initNomenclatura must run before initComponents, which reads the labels from recursos.
        initNomenclatura();
        initComponents();
    }

    private void initNomenclatura() {
        // ConfFitConf.class only selects the package node, so the language read here is the one
        // ConfiguraProg's screens share.
        this._prefs = Preferences.userNodeForPackage(ConfFitConf.class);
        this.idioma1 = this._prefs.get("Idioma", "ca");
        this.pais = this._prefs.get("Pais", "ES");
        this.location = new Locale(this.idioma1, this.pais);
        this.recursos = ResourceBundle.getBundle("Visual/resources/Transformar", this.location);
    }

    private void initComponents() {
        this.jLabel1 = new javax.swing.JLabel();
        this.jLabel2 = new javax.swing.JLabel();
        this.jLabel3 = new javax.swing.JLabel();
        this.jLabel4 = new javax.swing.JLabel();
        this.jTextField1 = new javax.swing.JTextField();
        this.jTextField2 = new javax.swing.JTextField();
        this.jTextField3 = new javax.swing.JTextField();
        this.jButton1 = new javax.swing.JButton();
        this.jButton2 = new javax.swing.JButton();
        this.jButton3 = new javax.swing.JButton();
        this.jButton4 = new javax.swing.JButton();
        this.jScrollPane1 = new javax.swing.JScrollPane();
        this.jTextArea1 = new javax.swing.JTextArea();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setName("Form"); // NOI18N

        this.jLabel1.setFont(this.jLabel1.getFont().deriveFont(java.awt.Font.BOLD, 14f));
        this.jLabel1.setText(this.recursos.getString("jLabel1.text"));
        this.jLabel1.setName("jLabel1"); // NOI18N
        this.jLabel2.setText(this.recursos.getString("jLabel2.text"));
        this.jLabel2.setName("jLabel2"); // NOI18N
        this.jLabel3.setText(this.recursos.getString("jLabel3.text"));
        this.jLabel3.setName("jLabel3"); // NOI18N
        this.jLabel4.setText(this.recursos.getString("jLabel4.text"));
        this.jLabel4.setName("jLabel4"); // NOI18N
        this.jTextField1.setName("Font"); // NOI18N
        this.jTextField2.setName("Desti"); // NOI18N
        this.jTextField3.setName("Capcaleres"); // NOI18N

        // Actions are looked up by method name, so BuscarFont, BuscarDesti, BuscarCapcaleres and
        // Transforma must keep these names; each setText after a setAction replaces the action's
        // text.
        javax.swing.ActionMap actionMap = org.jdesktop.application.Application.getInstance(CancApp.class).getContext().getActionMap(Transformar.class, this);
        this.jButton1.setAction(actionMap.get("BuscarFont")); // NOI18N
        this.jButton1.setText(this.recursos.getString("Buscar.text"));
        this.jButton1.setName("Buscar1"); // NOI18N
        this.jButton2.setAction(actionMap.get("BuscarDesti")); // NOI18N
        this.jButton2.setText(this.recursos.getString("Buscar.text"));
        this.jButton2.setName("Buscar2"); // NOI18N
        this.jButton3.setAction(actionMap.get("BuscarCapcaleres")); // NOI18N
        this.jButton3.setText(this.recursos.getString("Buscar.text"));
        this.jButton3.setName("Buscar3"); // NOI18N
        this.jButton4.setAction(actionMap.get("Transforma")); // NOI18N
        this.jButton4.setText(this.recursos.getString("jButton4.text"));
        this.jButton4.setName("jButton4"); // NOI18N

        // Read-only output area that Transforma fills with the database information; line wrap
        // keeps long lines within its width of 40 columns.
        this.jTextArea1.setEditable(false);
        this.jTextArea1.setLineWrap(true);
        this.jTextArea1.setColumns(40);
        this.jTextArea1.setRows(10);
        this.jTextArea1.setName("jTextArea1"); // NOI18N
        this.jScrollPane1.setViewportView(this.jTextArea1);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Labels, fields and Search buttons form three columns; the fields start at 300 pixels and
        // the text area at 500, all stretching with the dialog.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.jLabel1)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(this.jLabel2)
                            .addComponent(this.jLabel3)
                            .addComponent(this.jLabel4))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(this.jTextField1, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                            .addComponent(this.jTextField2, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                            .addComponent(this.jTextField3, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(this.jButton1)
                            .addComponent(this.jButton2)
                            .addComponent(this.jButton3)))
                    .addComponent(this.jButton4)
                    .addComponent(this.jScrollPane1, GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE))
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
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(this.jLabel4)
                    .addComponent(this.jTextField3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.jButton3))
                .addGap(18, 18, 18)
                .addComponent(this.jButton4)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.jScrollPane1, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE)
                .addContainerGap())
        );
        pack();
    }

    @Action
    public void BuscarFont() {
        // false means only files can be picked; this field takes the database file.
        BuscaFitxer.obrePerCamp(this.selectors, (java.awt.Frame) getParent(), this.jTextField1, false);
    }

    @Action
    public void BuscarDesti() {
        // Also files only; an existing file is handled later by the overwrite prompt in
        // Transforma.
        BuscaFitxer.obrePerCamp(this.selectors, (java.awt.Frame) getParent(), this.jTextField2, false);
    }

    @Action
    public void BuscarCapcaleres() {
        // true lets folders be picked as well, since this field takes the header directory.
        BuscaFitxer.obrePerCamp(this.selectors, (java.awt.Frame) getParent(), this.jTextField3, true);
    }

    /**
     * Fa la conversió en el mateix ordre que Main --traductor: descripcions, ids, tipus, pesos i
     * dades, en ISO-8859-1.
     */
    @Action
    public void Transforma() {
        String src = this.jTextField1.getText().trim();
        String dest = this.jTextField2.getText().trim();
        String capcaleres = this.jTextField3.getText().trim();
        // All three paths are required; any blank field only triggers a warning.
        if (src.equals("") || dest.equals("") || capcaleres.equals("")) {
            JOptionPane.showMessageDialog(getContentPane(), this.recursos.getString("Empty"), this.recursos.getString("Warning"), JOptionPane.WARNING_MESSAGE);
            return;
        }
        // Declared outside the try so that the finally can close it.
        ConexioODBC cancer = null;
        try {
            File check = new File(dest);
            // The destination checks come before the database is opened, so a refused overwrite
            // leaves both untouched.
            if (check.isDirectory()) {
                throw new java.io.IOException("[ERROR]> El fitxer de sortida es un directori.");
            }
            if (check.exists()) {
                int resposta = JOptionPane.showConfirmDialog(getContentPane(), this.recursos.getString("Overwrite"), this.recursos.getString("Warning"), JOptionPane.YES_NO_OPTION);
                if (resposta != JOptionPane.YES_OPTION) {
                    return;
                }
            }
            cancer = new ConexioODBC(src);
            // A null from CreaConexion counts as a failed connection: a message and a return, with
            // the finally still calling CierraConexion.
            if (cancer.CreaConexion() == null) {
                JOptionPane.showMessageDialog(getContentPane(), this.recursos.getString("NoConnection") + " " + src, "Error", JOptionPane.WARNING_MESSAGE);
                return;
            }
            // Shown before writing starts, replacing whatever the area held from an earlier run.
            this.jTextArea1.setText(cancer.MostraInformacio());

            // The old file goes only now that the database is open.
            check.delete();
            // Autoflush is off, so output goes out as the buffer fills and on close; ISO-8859-1 is
            // a charset every Java platform must support.
            PrintStream salida = new PrintStream(new FileOutputStream(dest), false, "ISO-8859-1");
            try {
                // The five steps write in this order into one stream, so the file holds the
                // descriptions first and the data last.
                cancer.CreaMacroDescripcio(salida, capcaleres, N_HISTORIALS);
                cancer.CreaMacroID(salida, N_HISTORIALS);
                cancer.CreaMacroTipus(salida, N_HISTORIALS);
                cancer.CrearPesos(salida, dest);
                cancer.CreaMacroCSV(salida, N_HISTORIALS);
            } finally {
                // Closed even when a step throws, which flushes whatever had been written so far.
                salida.close();
            }

            JOptionPane.showMessageDialog(getContentPane(), this.recursos.getString("EndProces") + " " + dest, this.recursos.getString("jLabel1.text"), JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception e) {
            // Errors from any step, including the directory check above, are printed and shown in
            // a dialog titled with the exception class.
            e.printStackTrace();
            JOptionPane.showMessageDialog(getContentPane(), String.valueOf(e.getMessage()), e.getClass().toString(), JOptionPane.WARNING_MESSAGE);
        } finally {
            // cancer is non-null from its construction onward, so every later path, the
            // no-connection return included, closes it.
            if (cancer != null) {
                cancer.CierraConexion();
            }
        }
    }

    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextArea jTextArea1;
    private javax.swing.JTextField jTextField1;
    private javax.swing.JTextField jTextField2;
    private javax.swing.JTextField jTextField3;
}
