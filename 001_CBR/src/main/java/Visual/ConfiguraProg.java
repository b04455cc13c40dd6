/*
 * Lets the user set the program's data folder and run folder, and stores both as preferences. The
 * constructor first reads the locale preferences and the label bundle, then builds the widgets,
 * then fills the two fields from the stored values, so the dialog opens showing what was last
 * saved. Each of the two Search buttons opens a folder-only chooser that writes into its own
 * field. The Save action trims both fields, writes them back and flushes the node to the backing
 * store.
 */
package Visual;

import java.io.File;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.ActionMap;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;

/**
 * Configuració del programa: el directori de dades (preferència "Directori", l'arrel on es
 * busquen els fitxers i es desen els Resultats) i el directori d'execució (preferència
 * "Directori_Execucio", la carpeta de CBRCancer.jar i de Plugins/). Es guarden al node de
 * preferències del paquet Visual, el mateix que llegeixen les altres pantalles.
 */
public class ConfiguraProg extends javax.swing.JDialog {

    private static final long serialVersionUID = 0L;

    /**
     * Node of the Visual package; Modificar and Transformar reach this same node through
     * ConfFitConf.class, which lives in the same package.
     */
    private Preferences _prefs;
    private Locale location;
    private ResourceBundle recursos;

    public ConfiguraProg(java.awt.Frame parent) {
        super(parent);
        // Must come first: initComponents reads every label from recursos, and carrega reads from
        // _prefs.
        initNomenclatura();
        initComponents();
        // Last, because it writes into the text fields that initComponents creates.
        carrega();
    }

    /** Llegeix les etiquetes en la llengua activa (Idioma i Pais). */
    private void initNomenclatura() {
        _prefs = Preferences.userNodeForPackage(ConfiguraProg.class);
        // With nothing stored, the locale is ca_ES; if no bundle exists for that locale, getBundle
        // falls back to the base bundle, or throws MissingResourceException if there is none.
        location = new Locale(_prefs.get("Idioma", "ca"), _prefs.get("Pais", "ES"));
        recursos = ResourceBundle.getBundle("Visual/resources/ConfiguraProg", location);
    }

    /** Omple els camps amb els valors desats. */
    private void carrega() {
        // An unset preference shows as an empty field.
        jTextField1.setText(_prefs.get("Directori", ""));
        jTextField2.setText(_prefs.get("Directori_Execucio", ""));
    }

    /** Desa els dos directoris a les preferències. */
    @Action
    public void desa() {
        // Trimmed, so a path typed with trailing spaces is stored without them; an empty field
        // stores an empty string rather than removing the key.
        _prefs.put("Directori", jTextField1.getText().trim());
        _prefs.put("Directori_Execucio", jTextField2.getText().trim());
        try {
            // Forces the values out to the backing store now; on failure the stack trace is
            // printed and the dialog carries on, with the values still held in the node for this
            // run.
            _prefs.flush();
        } catch (BackingStoreException e) {
            e.printStackTrace();
        }
        // Mostrat com a finestra (primer inici) es tanca; dins la finestra principal no és visible.
        if (isVisible()) {
            setVisible(false);
        }
    }

    @Action
    public void cercaDirectori() {
        tria(jTextField1);
    }

    @Action
    public void cercaExecucio() {
        tria(jTextField2);
    }

    private void tria(JTextField camp) {
        // An empty field passes null, which opens the chooser in the user's default folder;
        // otherwise it starts at the path in the field.
        JFileChooser selector = new JFileChooser(camp.getText().isEmpty() ? null : new File(camp.getText()));
        selector.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        // showOpenDialog blocks until the user answers; cancelling leaves the field unchanged.
        if (selector.showOpenDialog(getContentPane()) == JFileChooser.APPROVE_OPTION) {
            camp.setText(selector.getSelectedFile().getAbsolutePath());
        }
    }

    private void initComponents() {

        jLabel1 = new JLabel();
        jTextField1 = new JTextField();
        jButton1 = new JButton();
        jLabel2 = new JLabel();
        jTextField2 = new JTextField();
        jButton2 = new JButton();
        jButton3 = new JButton();

        // Closing the window only hides it, so the typed values remain the next time the same
        // dialog is shown.
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        setTitle(recursos.getString("title"));
        setName("ConfiguraProg"); // NOI18N

        // Actions are found by method name, so cercaDirectori, cercaExecucio and desa must keep
        // these names; each setText after a setAction replaces the text the action brings.
        ActionMap actionMap = Application.getInstance().getContext().getActionMap(ConfiguraProg.class, this);

        jLabel1.setText(recursos.getString("jLabel1.text"));
        jLabel1.setName("jLabel1"); // NOI18N
        jTextField1.setName("jTextField1"); // NOI18N
        jButton1.setAction(actionMap.get("cercaDirectori")); // NOI18N
        jButton1.setText(recursos.getString("cerca.text"));
        jButton1.setName("jButton1"); // NOI18N

        jLabel2.setText(recursos.getString("jLabel2.text"));
        jLabel2.setName("jLabel2"); // NOI18N
        jTextField2.setName("jTextField2"); // NOI18N
        jButton2.setAction(actionMap.get("cercaExecucio")); // NOI18N
        jButton2.setText(recursos.getString("cerca.text"));
        jButton2.setName("jButton2"); // NOI18N

        jButton3.setAction(actionMap.get("desa")); // NOI18N
        jButton3.setText(recursos.getString("desa.text"));
        jButton3.setName("jButton3"); // NOI18N

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Each field starts 420 pixels wide and stretches with the dialog, with its Search button
        // beside it; the Save button sits alone underneath.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel1).addGroup(layout.createSequentialGroup().addComponent(jTextField1, GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jButton1)).addComponent(jLabel2).addGroup(layout.createSequentialGroup().addComponent(jTextField2, GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jButton2)).addComponent(jButton3)).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(jLabel1).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jButton1)).addGap(18, 18, 18).addComponent(jLabel2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jButton2)).addGap(18, 18, 18).addComponent(jButton3).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        pack();
    }

    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JTextField jTextField1;
    private JTextField jTextField2;
}
