package Visual;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.prefs.Preferences;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Finestra d'ampliació dels experiments: una pestanya per cada experiment ampliat
 * (AmpliacioDiscret o AmpliacioNumeric) i la pestanya 0 amb les gràfiques solapades.
 */
public class ExpAmpliat extends JFrame {

    private static final long serialVersionUID = 0L;

    /**
     * Pestanyes de la finestra. La 0 és la de gràfiques solapades.
     */
    private JTabbedPane pestanyes;

    /**
     * Panells d'ampliació oberts, cadascun sap el número de la seva pestanya.
     */
    private List<Ampliacio> ampliacions;

    private ResourceBundle recursos;

    public ExpAmpliat() {
        Preferences prefs = Preferences.userNodeForPackage(ConfFitConf.class);
        recursos = ResourceBundle.getBundle("Visual/resources/Ampliacio",
                new Locale(prefs.get("Idioma", "ca"), prefs.get("Pais", "ES")));
        setTitle(recursos.getString("titolAmpliat"));
        ampliacions = new LinkedList<Ampliacio>();
        pestanyes = new JTabbedPane();
        pestanyes.addTab(recursos.getString("solapades"), GrafSolapades.getGrafSolapades());
        getContentPane().add(pestanyes);
    }

    /**
     * Afegeix una pestanya amb l'ampliació d'un experiment discret.
     *
     * @param titol Títol de l'experiment.
     * @param model Model amb les dades de l'experiment.
     * @throws Exception No s'ha pogut construir el panell; la causa és l'error original.
     */
    public void AddTab(String titol, ModelAmpliacioDiscret model) throws Exception {
        AmpliacioDiscret panell;
        try {
            panell = new AmpliacioDiscret(titol, model, this, pestanyes.getTabCount());
        } catch (Exception e) {
            throw new Exception(e);
        }
        afegeix(titol, panell, panell);
    }

    /**
     * Afegeix una pestanya amb l'ampliació d'un experiment numèric.
     *
     * @param titol Títol de l'experiment.
     * @param model Model amb les dades de l'experiment.
     * @throws IOException No s'ha pogut construir el panell; la causa és l'error original.
     */
    public void AddTab(String titol, ModelAmpliacioNumeric model) throws IOException {
        AmpliacioNumeric panell;
        try {
            panell = new AmpliacioNumeric(titol, model, this, pestanyes.getTabCount());
        } catch (Exception e) {
            throw new IOException(e);
        }
        afegeix(titol, panell, panell);
    }

    private void afegeix(String titol, JPanel panell, Ampliacio ampliacio) {
        ampliacions.add(ampliacio);
        pestanyes.addTab(titol, panell);
        pestanyes.setSelectedIndex(ampliacio.getTab());
    }

    /**
     * Tanca la pestanya d'un experiment; les posteriors avancen una posició.
     *
     * @param ampliacio Panell a treure.
     */
    public void eliminar(Ampliacio ampliacio) {
        int n = ampliacio.getTab();
        pestanyes.removeTabAt(n);
        ampliacions.remove(ampliacio);
        for (Ampliacio a : ampliacions) {
            if (a.getTab() > n) {
                a.tabDown();
            }
        }
    }
}
