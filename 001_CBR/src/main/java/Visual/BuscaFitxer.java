package Visual;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Map;
import java.util.prefs.Preferences;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

/**
 * Non-modal file chooser of the program's screens. The callers show it, then read nomFitxer when
 * it is deactivated: choosing a file (or a folder, once activaDirectoris is called) stores its
 * path there and hides the dialog.
 */
public class BuscaFitxer extends JDialog {

    private static final long serialVersionUID = 0L;

    /** Path of the last file or folder chosen; empty until one is chosen. */
    public String nomFitxer = "";

    private final JFileChooser selector;

    public BuscaFitxer(Frame parent) {
        super(parent, false);
        // Starts in the data folder of the program settings, the prefix the callers cut off.
        String directori = Preferences.userNodeForPackage(BuscaFitxer.class).get("Directori", "");
        selector = new JFileChooser(directori.isEmpty() ? null : new File(directori));
        selector.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (JFileChooser.APPROVE_SELECTION.equals(e.getActionCommand())) {
                    nomFitxer = selector.getSelectedFile().getAbsolutePath();
                }
                setVisible(false);
            }
        });
        getContentPane().add(selector, BorderLayout.CENTER);
        pack();
    }

    /** Folders can be chosen as well as files. */
    public void activaDirectoris() {
        selector.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
    }

    /** Only files can be chosen. */
    public void desactivaDirectoris() {
        selector.setFileSelectionMode(JFileChooser.FILES_ONLY);
    }

    /**
     * Shows the chooser of a screen's field: one per field, kept in selectors, so that each keeps
     * its own folder and choice. The path chosen goes into the field.
     */
    static void obrePerCamp(Map<JTextField, BuscaFitxer> selectors, final Frame parent, final JTextField camp, boolean directoris) {
        BuscaFitxer BF = selectors.get(camp);
        if (BF == null) {
            final BuscaFitxer nou = new BuscaFitxer(parent);
            nou.addWindowListener(new WindowAdapter() {
                @Override
                public void windowDeactivated(WindowEvent e) {
                    if (!nou.nomFitxer.equals("")) {
                        camp.setText(nou.nomFitxer);
                    }
                }
            });
            selectors.put(camp, nou);
            BF = nou;
        }
        if (directoris) {
            BF.activaDirectoris();
        } else {
            BF.desactivaDirectoris();
        }
        BF.nomFitxer = "";
        BF.setSize(650, 450);
        BF.setLocationRelativeTo(parent);
        BF.setVisible(true);
    }
}
