package Visual;

import CBR.Models.Resultats.ConfusioBinaria;

import java.awt.GridLayout;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Panell que mostra una matriu de confusió binària: files classe real, columnes classe predita,
 * positiu = l'etiqueta indicada.
 */
public class VistaMatriuConfusio extends JPanel {

    private static final long serialVersionUID = 0L;

    /**
     * @param mat Matriu de confusió a mostrar.
     * @param etiqueta Etiqueta de la classe positiva.
     */
    public VistaMatriuConfusio(ConfusioBinaria mat, String etiqueta) {
        Preferences prefs = Preferences.userNodeForPackage(ConfFitConf.class);
        ResourceBundle recursos = ResourceBundle.getBundle("Visual/resources/Ampliacio",
                new Locale(prefs.get("Idioma", "ca"), prefs.get("Pais", "ES")));
        setLayout(new GridLayout(3, 3));
        String real = recursos.getString("matReal");
        String predit = recursos.getString("matPredit");
        afegeix("pos=" + etiqueta);
        afegeix(predit + " +");
        afegeix(predit + " -");
        afegeix(real + " +");
        afegeix("TP " + mat.getTruePositive());
        afegeix("FN " + mat.getFalseNegative());
        afegeix(real + " -");
        afegeix("FP " + mat.getFalsePositive());
        afegeix("TN " + mat.getTrueNegative());
    }

    private void afegeix(String text) {
        JLabel l = new JLabel(text, SwingConstants.CENTER);
        l.setBorder(BorderFactory.createEtchedBorder());
        add(l);
    }
}
