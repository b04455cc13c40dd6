/*
 * Builds the modal "About" box of the main window. The constructor lays out the labels once
 * through initComponents and makes the close button the root pane's default, so Enter closes the
 * box. That button's action is the @Action method closeAboutBox, which the framework looks up by
 * name, and disposing the dialog is all it does. The title and every label text come from the
 * resource map of this class, so changing them means editing resources rather than code.
 */
package Visual;

import java.awt.Font;

import javax.swing.ActionMap;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * Quadre "Quant a" de la finestra principal: nom, versió i descripció del programa, llegits dels
 * recursos de l'aplicació (CancApp.properties) i dels d'aquesta classe.
 */
public class CancAboutBox extends javax.swing.JDialog {

    private static final long serialVersionUID = 0L;

    public CancAboutBox(java.awt.Frame parent) {
        super(parent);
        initComponents();
        // Runs after initComponents, because closeButton is only created there; Enter then fires
        // the same action as clicking the button.
        getRootPane().setDefaultButton(closeButton);
    }

    /**
     * Bound by name: the string "closeAboutBox" in initComponents must match this method name, or
     * the button gets no action.
     */
    @Action
    public void closeAboutBox() {
        // Same effect as the window's close button, which is set to DISPOSE_ON_CLOSE below.
        dispose();
    }

    private void initComponents() {

        closeButton = new JButton();
        JLabel appTitleLabel = new JLabel();
        JLabel versionLabel = new JLabel();
        JLabel appVersionLabel = new JLabel();
        JLabel appDescLabel = new JLabel();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // Supplies the title and every label text read below; the empty Object[0] means no format
        // arguments are substituted into the strings.
        ResourceMap resourceMap = Application.getInstance().getContext().getResourceMap(CancAboutBox.class);
        setTitle(resourceMap.getString("title", new Object[0])); // NOI18N
        // Modal, so the caller that shows the box is blocked until it is closed.
        setModal(true);
        setName("aboutBox"); // NOI18N
        setResizable(false);

        ActionMap actionMap = Application.getInstance().getContext().getActionMap(CancAboutBox.class, this);
        // The action is set first because setAction also replaces the button's text, icon and
        // enabled state with the action's own.
        closeButton.setAction(actionMap.get("closeAboutBox")); // NOI18N
        closeButton.setName("closeButton"); // NOI18N

        // Bold and 4 points larger than the default label font; for example, 12 becomes 16.
        appTitleLabel.setFont(appTitleLabel.getFont().deriveFont(appTitleLabel.getFont().getStyle() | Font.BOLD, appTitleLabel.getFont().getSize() + 4));
        appTitleLabel.setText(resourceMap.getString("Application.title", new Object[0])); // NOI18N
        appTitleLabel.setName("appTitleLabel"); // NOI18N

        versionLabel.setFont(versionLabel.getFont().deriveFont(versionLabel.getFont().getStyle() | Font.BOLD));
        versionLabel.setText(resourceMap.getString("versionLabel.text", new Object[0])); // NOI18N
        versionLabel.setName("versionLabel"); // NOI18N

        appVersionLabel.setText(resourceMap.getString("Application.version", new Object[0])); // NOI18N
        appVersionLabel.setName("appVersionLabel"); // NOI18N

        appDescLabel.setText(resourceMap.getString("appDescLabel.text", new Object[0])); // NOI18N
        appDescLabel.setName("appDescLabel"); // NOI18N

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, the title, the description and the version row share the left edge, and
        // the close button sits at the right; the description starts 320 pixels wide and stretches
        // with the dialog.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(GroupLayout.Alignment.LEADING, layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(appTitleLabel).addComponent(appDescLabel, GroupLayout.DEFAULT_SIZE, 320, Short.MAX_VALUE).addGroup(layout.createSequentialGroup().addComponent(versionLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(appVersionLabel))).addComponent(closeButton)).addContainerGap()));
        // Vertically: title, description, then the version pair on one baseline, then a gap of at
        // least 19 pixels that grows to push the close button to the bottom.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(appTitleLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(appDescLabel).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(versionLabel).addComponent(appVersionLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 19, Short.MAX_VALUE).addComponent(closeButton).addContainerGap()));

        // Sizes the dialog to the layout's preferred size, which setResizable(false) above keeps
        // fixed.
        pack();
    }

    private JButton closeButton;
}
