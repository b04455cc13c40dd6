/*
 * Singleton main frame of the family front end, with a read-only monospaced log, a hidden progress
 * bar in the status panel and menus bound by name to @Action methods. constructor creates the one
 * instance; when called without an app it also shows the frame so the frame stays usable beside
 * modal dialogs. The FamilyPropSaver and Risk2Pop dialogs are given this view and can reach the
 * log and the bar through its getters. showProperties asks for a merge function name, checks it
 * through FactoryMergeFunction, asks for that function's parameters and saves everything in
 * GlobalAppProperties.
 */
package frontend;

import CBR.Exceptions.FactoryException;

import family.mergeFunctions.FactoryMergeFunction;
import family.mergeFunctions.MergeFunction;

import java.awt.Dialog;
import java.awt.Font;

import javax.swing.ActionMap;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.jdesktop.application.Action;
import org.jdesktop.application.FrameView;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.application.SingleFrameApplication;

/**
 * FrontEndView:
 * La finestra principal de la front end de families. Mostra un registre (textArea) i una barra
 * de progres on els dialegs FamilyPropSaver i Risk2Pop informen de la feina feta, i els menus
 * que obren aquests dialegs i les propietats de la funcio de merge (GlobalAppProperties).
 */
public class FrontEndView extends FrameView {

    /**
     * Null until the first call to constructor; after that every call returns this same view.
     */
    private static FrontEndView instance = null;

    private JPanel mainPanel;
    private JScrollPane jScrollPane1;
    private JTextArea textArea;
    private JMenuBar menuBar;
    private JMenu fileMenu;
    private JMenuItem familyPropMenuItem;
    private JMenuItem risk2PopMenuItem;
    private JSeparator jSeparator1;
    private JMenuItem exitMenuItem;
    private JMenu optionsMenu;
    private JMenuItem propertiesMenuItem;
    private JPanel statusPanel;
    private JProgressBar progressBar;

    /**
     * Private, so a view can only be obtained through constructor.
     */
    private FrontEndView(SingleFrameApplication app) {
        super(app);

        initComponents();
    }

    /**
     * Retorna la vista de la front end, creant-la el primer cop. Amb app a null (els main
     * propis de FamilyPropSaver i Risk2Pop) fa servir l'aplicacio en curs i mostra la vista,
     * fora del bloqueig del dialeg modal, perque s'hi vegin el registre i el menu d'opcions.
     */
    public static FrontEndView constructor(SingleFrameApplication app) {
        // Once the instance exists the app argument is ignored, even when it is a different
        // application.
        if (instance == null) {
            if (app == null) {
                app = FrontEndApp.getApplication();
                instance = new FrontEndView(app);
                // Lets the frame take input while a modal dialog of the same application is open.
                instance.getFrame().setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
                // The frame is shown only in this branch; when an app is passed, the caller shows
                // the view.
                app.show(instance);
            } else {
                instance = new FrontEndView(app);
            }
        }
        return instance;
    }

    /**
     * Given to the dialogs through the view they receive, so they can report their work here.
     */
    public JProgressBar getProgressBar() {
        return progressBar;
    }

    public JTextArea getTextArea() {
        return textArea;
    }

    @Action
    public void showFamilyPropSaver() {
        FamilyPropSaver dialog = new FamilyPropSaver(getFrame(), false, this);
        // Fills the dialog's named components from FamilyPropSaver's own resource map after
        // construction.
        getContext().getResourceMap(FamilyPropSaver.class).injectComponents(dialog);
        mostra(dialog);
    }

    @Action
    public void showRisk2Pop() {
        Risk2Pop dialog = new Risk2Pop(getFrame(), false, this);
        // Same as for FamilyPropSaver, using Risk2Pop's resource map.
        getContext().getResourceMap(Risk2Pop.class).injectComponents(dialog);
        mostra(dialog);
    }

    private void mostra(JDialog dialog) {
        // Centres the dialog over the main frame before it is shown.
        dialog.setLocationRelativeTo(getFrame());
        dialog.setVisible(true);
    }

    /**
     * Options > Properties: tria la funcio de merge (una classe de family.mergeFunctions) i
     * despres els seus getNParam() parametres, i els desa com a MergeFunction i
     * MergeFunction_Param<k>.
     */
    @Action
    public void showProperties() {
        ResourceMap resourceMap = getResourceMap();
        String titol = resourceMap.getString("properties.title");

        // Only LinearMerge is offered, but the box is editable so any name can be typed; the
        // factory decides whether it is valid.
        JComboBox funcio = new JComboBox(new String[]{"LinearMerge"});
        funcio.setEditable(true);
        // Preselects the saved name; because the box is editable, a saved name that is not in the
        // list still shows.
        if (GlobalAppProperties.getPropertie("MergeFunction") != null) {
            funcio.setSelectedItem(GlobalAppProperties.getPropertie("MergeFunction"));
        }
        // Cancel or closing the dialog returns here with nothing saved.
        if (JOptionPane.showConfirmDialog(getFrame(), new Object[]{resourceMap.getString("mergeFunction.text"), funcio},
                titol, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
            return;
        }
        // Reads the editor text rather than the selected item, so text typed but not yet committed
        // is still used, trimmed.
        String nom = funcio.getEditor().getItem().toString().trim();

        MergeFunction mf;
        try {
            // An unknown name is written to the log and shown in a dialog, and nothing is saved.
            mf = FactoryMergeFunction.Factory(nom);
        } catch (FactoryException ex) {
            textArea.append(ex.getMessage() + "\n");
            JOptionPane.showMessageDialog(getFrame(), ex.getMessage(), titol, JOptionPane.ERROR_MESSAGE);
            return;
        }

        // un camp per cada parametre, amb el valor desat si n'hi havia
        JTextField[] parametres = new JTextField[mf.getNParam()];
        // One message followed by a label and field pair for each parameter: with two parameters
        // the array is [message, label0, field0, label1, field1].
        Object[] camps = new Object[2 * parametres.length + 1];
        camps[0] = resourceMap.getString("mergeParams.text", nom);
        for (int k = 0; k < parametres.length; k++) {
            // Saved values are stored under MergeFunction_Param0, MergeFunction_Param1 and so on,
            // and are prefilled here.
            String valor = GlobalAppProperties.getPropertie("MergeFunction_Param" + k);
            parametres[k] = new JTextField(valor == null ? "" : valor, 12);
            camps[2 * k + 1] = resourceMap.getString("mergeParam.text", k);
            camps[2 * k + 2] = parametres[k];
        }
        // With no parameters the second dialog is skipped and only the name is saved; cancelling
        // here saves nothing, not even the name.
        if (parametres.length > 0 && JOptionPane.showConfirmDialog(getFrame(), camps, titol,
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
            return;
        }

        // Values are saved as trimmed text with no number check. Saved parameters with an index at
        // or above getNParam() are left as they were.
        GlobalAppProperties.putPropertie("MergeFunction", nom);
        for (int k = 0; k < parametres.length; k++) {
            GlobalAppProperties.putPropertie("MergeFunction_Param" + k, parametres[k].getText().trim());
        }
        textArea.append(resourceMap.getString("propertiesSaved.text", nom) + "\n");
    }

    /**
     * Component names are set so the framework's resource injection can find them by name.
     */
    private void initComponents() {

        mainPanel = new JPanel();
        jScrollPane1 = new JScrollPane();
        textArea = new JTextArea();
        menuBar = new JMenuBar();
        fileMenu = new JMenu();
        familyPropMenuItem = new JMenuItem();
        risk2PopMenuItem = new JMenuItem();
        jSeparator1 = new JSeparator();
        exitMenuItem = new JMenuItem();
        optionsMenu = new JMenu();
        propertiesMenuItem = new JMenuItem();
        statusPanel = new JPanel();
        progressBar = new JProgressBar();

        mainPanel.setName("mainPanel"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // The log is read-only and monospaced so aligned lines stay aligned.
        textArea.setEditable(false);
        textArea.setColumns(60);
        textArea.setRows(18);
        textArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        textArea.setName("textArea"); // NOI18N
        jScrollPane1.setViewportView(textArea);

        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        // The scroll pane fills the panel both ways with container gaps around it, starting at 560
        // by 320.
        mainPanelLayout.setHorizontalGroup(
                mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 560, Short.MAX_VALUE)
                .addContainerGap())
        );
        mainPanelLayout.setVerticalGroup(
                mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 320, Short.MAX_VALUE)
                .addContainerGap())
        );

        menuBar.setName("menuBar"); // NOI18N

        ResourceMap resourceMap = getResourceMap();
        fileMenu.setText(resourceMap.getString("fileMenu.text")); // NOI18N
        fileMenu.setName("fileMenu"); // NOI18N

        // Besides this view's actions, the map also gives the application's "quit" action to the
        // exit item.
        ActionMap actionMap = getContext().getActionMap(FrontEndView.class, this);
        familyPropMenuItem.setAction(actionMap.get("showFamilyPropSaver")); // NOI18N
        familyPropMenuItem.setName("familyPropMenuItem"); // NOI18N
        fileMenu.add(familyPropMenuItem);

        risk2PopMenuItem.setAction(actionMap.get("showRisk2Pop")); // NOI18N
        risk2PopMenuItem.setName("risk2PopMenuItem"); // NOI18N
        fileMenu.add(risk2PopMenuItem);

        jSeparator1.setName("jSeparator1"); // NOI18N
        fileMenu.add(jSeparator1);

        exitMenuItem.setAction(actionMap.get("quit")); // NOI18N
        exitMenuItem.setName("exitMenuItem"); // NOI18N
        fileMenu.add(exitMenuItem);

        menuBar.add(fileMenu);

        optionsMenu.setText(resourceMap.getString("optionsMenu.text")); // NOI18N
        optionsMenu.setName("optionsMenu"); // NOI18N

        propertiesMenuItem.setAction(actionMap.get("showProperties")); // NOI18N
        propertiesMenuItem.setName("propertiesMenuItem"); // NOI18N
        optionsMenu.add(propertiesMenuItem);

        menuBar.add(optionsMenu);

        statusPanel.setName("statusPanel"); // NOI18N

        progressBar.setName("progressBar"); // NOI18N
        // Hidden until needed.
        progressBar.setVisible(false);

        GroupLayout statusPanelLayout = new GroupLayout(statusPanel);
        statusPanel.setLayout(statusPanelLayout);
        // The flexible leading gap pushes the bar against the right edge.
        statusPanelLayout.setHorizontalGroup(
                statusPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, statusPanelLayout.createSequentialGroup()
                .addContainerGap(396, Short.MAX_VALUE)
                .addComponent(progressBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        statusPanelLayout.setVerticalGroup(
                statusPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(statusPanelLayout.createSequentialGroup()
                .addGap(3, 3, 3)
                .addComponent(progressBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(3, 3, 3))
        );

        setComponent(mainPanel);
        setMenuBar(menuBar);
        setStatusBar(statusPanel);
    }
}
