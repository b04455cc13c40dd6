package Visual;

import Belrovo.Experiments.Experiment;
import Belrovo.Plugin.PluginFactory;
import Belrovo.Plugin.PostPlugin;
import Belrovo.PostTractament.PTFactory;
import Belrovo.PostTractament.PostTractament;

import Dalvotor.FiltreInici;

import Interprets.Interpret;
import Interprets.InterpretFactory;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/**
 * Pantalla d'execucio d'un experiment: l'usuari tria un fitxer de configuracio, hi pot escriure
 * observacions i l'executa. Fa el mateix que "Main --fconf" i a mes desa FitConf.conf i
 * Observacions.txt al directori de l'execucio, fa el post-tractament i passa els plugins.
 */
public class executeCBR extends JDialog {

    private static final long serialVersionUID = 0L;

    /** Nom del jar del programa dins del directori d'execucio. */
    private static final String JAR_PROGRAMA = "CBRCancer.jar";

    private Preferences _prefs;
    private ResourceBundle recursos;
    JTextField TFitxer;
    JTextArea TObservacions;
    JButton BBusca;
    JButton BExecuta;
    JLabel LEstat;
    JTable jTable1;
    DefaultTableModel modelo;
    private BuscaFitxer BF;

    public executeCBR(Frame parent) {
        super(parent, false);
        initLocalConfig();
        initComponents();
    }

    /**
     * Retorna el cami del jar del programa dins del directori d'execucio donat.
     */
    public static String getPathJarPrograma(String dirExecucio) {
        return dirExecucio + "/" + JAR_PROGRAMA;
    }

    private void initLocalConfig() {
        _prefs = Preferences.userNodeForPackage(executeCBR.class);
        Locale location = new Locale(_prefs.get("Idioma", "ca"), _prefs.get("Pais", "ES"));
        recursos = ResourceBundle.getBundle("Visual/resources/executeCBR", location);
    }

    private void initComponents() {
        setTitle(recursos.getString("title"));
        JPanel dalt = new JPanel(new BorderLayout(5, 5));
        dalt.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        JPanel fitxer = new JPanel(new BorderLayout(5, 5));
        fitxer.add(new JLabel(recursos.getString("LFitxer.text")), BorderLayout.WEST);
        TFitxer = new JTextField(40);
        fitxer.add(TFitxer, BorderLayout.CENTER);
        BBusca = new JButton(recursos.getString("BBusca.text"));
        fitxer.add(BBusca, BorderLayout.EAST);
        dalt.add(fitxer, BorderLayout.NORTH);

        TObservacions = new JTextArea(6, 40);
        JScrollPane obs = new JScrollPane(TObservacions);
        obs.setBorder(BorderFactory.createTitledBorder(recursos.getString("LObservacions.text")));
        dalt.add(obs, BorderLayout.CENTER);

        JPanel botons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        BExecuta = new JButton(recursos.getString("BExecuta.text"));
        botons.add(BExecuta);
        LEstat = new JLabel(" ");
        botons.add(LEstat);
        dalt.add(botons, BorderLayout.SOUTH);

        modelo = new DefaultTableModel();
        jTable1 = new JTable(modelo);
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, dalt, new JScrollPane(jTable1));
        getContentPane().add(split, BorderLayout.CENTER);

        BBusca.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                buscaFitxer();
            }
        });
        BExecuta.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                executa();
            }
        });
        pack();
    }

    /** Mostra el selector de fitxers; el cami triat passa al camp del fitxer de configuracio. */
    private void buscaFitxer() {
        if (BF == null) {
            BF = new BuscaFitxer((Frame) getOwner());
            BF.desactivaDirectoris();
            BF.addWindowListener(new WindowAdapter() {
                @Override
                public void windowDeactivated(WindowEvent e) {
                    if (BF.nomFitxer.length() > 0) {
                        TFitxer.setText(BF.nomFitxer);
                    }
                }
            });
        }
        BF.setVisible(true);
    }

    /** Executa l'experiment en un fil a part, perque la finestra segueixi responent. */
    private void executa() {
        final String fitxer = TFitxer.getText().trim();
        final String observacions = TObservacions.getText();
        BExecuta.setEnabled(false);
        LEstat.setText(recursos.getString("executant"));
        // La taula d'una execucio anterior no es barreja amb la nova.
        jTable1.setModel(new DefaultTableModel());
        new Thread(new Runnable() {
            public void run() {
                String missatge;
                try {
                    String dir = executaExperiment(fitxer, observacions);
                    missatge = recursos.getString("fet") + " " + dir;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    missatge = recursos.getString("error") + " " + ex.getMessage();
                }
                final String text = missatge;
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        LEstat.setText(text);
                        BExecuta.setEnabled(true);
                    }
                });
            }
        }).start();
    }

    /**
     * Executa l'experiment que descriu el fitxer de configuracio, tal com "Main --fconf", i en
     * desa la configuracio (FitConf.conf) i les observacions (Observacions.txt) al directori de
     * l'execucio, que el navegador de resultats llegeix; despres en fa el post-tractament i hi
     * passa els plugins.
     *
     * @return el directori de l'execucio.
     */
    String executaExperiment(String fitxer, String observacions) throws Exception {
        System.out.println("Fitxer de Configuracio: " + fitxer);
        final Interpret inte = InterpretFactory.factory(fitxer);
        Experiment exp = inte.getExperiment();
        // seccioDades comprova les dades i crea el directori de l'execucio.
        exp.seccioDades();
        String dir = inte.obtenirDirectoriDades();
        Files.copy(new File(fitxer).toPath(), new File(dir, "FitConf.conf").toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Nav3 llegeix les observacions en ISO-8859-1.
        Writer w = new OutputStreamWriter(new FileOutputStream(new File(dir, "Observacions.txt")), "ISO-8859-1");
        try {
            w.write(observacions);
        } finally {
            w.close();
        }
        exp.preproces();
        exp.generacioModel();

        String jar = getPathJarPrograma(_prefs.get("Directori_Execucio", ""));
        // Post-tractament: els que s'apliquen al metode de l'experiment (matrius de confusio,
        // grafiques i la taula de resultats de la finestra, per aixo al fil de Swing).
        final Exception[] error = new Exception[1];
        for (final PostTractament pt : new PTFactory().PostFactoryAll(jar)) {
            if (pt.llencable(inte)) {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        try {
                            pt.TractaGrafic(inte, modelo, jTable1);
                        } catch (Exception ex) {
                            error[0] = ex;
                        }
                    }
                });
                if (error[0] != null) {
                    throw error[0];
                }
            }
        }
        // Plugins: fan la mitjana dels sets de l'execucio, i s'apliquen quan el primer set te
        // les dades que fan servir (ExpK, ExpT o ExpD).
        String[] sets = new File(dir).list(new FiltreInici("set"));
        if (sets != null && sets.length > 0) {
            Arrays.sort(sets);
            for (PostPlugin pp : new PluginFactory().PluginFactAll(jar)) {
                if (pp.llancable(dir + "/" + sets[0])) {
                    pp.TGrafic(inte);
                }
            }
        }
        return dir;
    }
}
