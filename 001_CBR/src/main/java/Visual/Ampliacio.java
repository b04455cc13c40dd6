/*
 * Builds a panel that shows one experiment's curve of confusion-matrix points, an area figure, one
 * tab per stored confusion matrix, and a slider plus combo box for choosing a tau value. The
 * constructor loads the matrices from one of three subfolders of the experiment directory, or
 * generates them from Classificacio.csv and saves them, then plots the points and lists the matrix
 * files in a fixed order. The slider and the combo box are kept in step, and the combo's selected
 * index (ConsConf) picks which matrix file dibuixaTau2 reloads to redraw the chart. The close
 * button hands the panel back to its owning ExpAmpliat, and the add button passes its points to
 * the shared GrafSolapades.
 */
package Visual;

import Resultats.MatConf;

import Tools.areaCalc;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import org.jfree.chart.ChartPanel;

public class Ampliacio extends JPanel {

    private static final long serialVersionUID = 0L;
    private JSlider lliscant;
    private MatConf mat;
    private JInternalFrame jin;
    private ChartPanel cp;
    private File mC;
    private String[] nC;
    private int valor;
    private JButton close;
    private ExpAmpliat pare;
    private int tab;
    private Preferences _prefs;
    private String idioma1;
    private String pais;
    private Locale location;
    private ResourceBundle recursos;
    private JLabel area;
    private String Directori;
    private File FConfiguracio;
    private JInternalFrame MarcGrafica;
    private JButton afegeix;
    JLabel Imatge;
    JLabel Titol;
    private float[][] punts;
    private JTabbedPane valvotia;
    private JComboBox comboTau;
    private int nConf;
    private int ConsConf;

    /**
     * Builds only the localized resources and the empty layout; no chart, controls or data are
     * created, so the tau and drawing methods cannot be used on an instance made this way.
     */
    public Ampliacio() {
        initNomenclatura();
        initComponents();
    }

    /**
     * Reads language and country from the preferences node of the ConfFitConf package, defaulting
     * to "ca" and "ES", and loads the Visual/resources/Ampliacio bundle for that locale. It must
     * run before any recursos.getString call, such as the button labels below.
     */
    private void initNomenclatura() {
        _prefs = Preferences.userNodeForPackage(ConfFitConf.class);
        idioma1 = _prefs.get("Idioma", "ca");
        pais = _prefs.get("Pais", "ES");
        //Obtenim idioma locale

        location = new Locale(idioma1, pais);
        System.out.println("Idioma = " + idioma1 + " pais " + pais);
        // Get the bundle based on the Locale
        recursos = ResourceBundle.getBundle("Visual/resources/Ampliacio", location);


    }

    /**
     * Title labels the chart, Fitconf and Direct name the configuration file and the experiment
     * folder, dad is the owner notified on close, and pestanya is this panel's tab position in
     * that owner.
     */
    public Ampliacio(String Title, String Fitconf, String Grafica, String Direct, ExpAmpliat dad, int pestanya) throws IOException {

        initNomenclatura();
        /*Tab fa referencia a quina tab del jtab conté l'ampliacio*/

        tab = pestanya;
        pare = dad;
        initComponents();

        //el directori al que apunta
        this.Directori = Direct;
        // Index into nC of the matrix file that dibuixaTau2 draws; it starts at the first file.
        ConsConf = 0;

        //el títol del chartpanel
        Titol = new JLabel();
        Titol.setFont(new java.awt.Font("Tahoma", Font.BOLD, 14));
        Titol.setText(Title);
        Titol.setVisible(true);
        Titol.setBounds(10, 10, 400, 15);


        area = new javax.swing.JLabel();
        area.setBounds(35, 475, 350, 20);
        area.setVisible(true);
        area.setFont(new java.awt.Font("Tahoma", Font.BOLD, 11));
        add(area);

        // The add button copies the current curve, under this panel's title, into the shared
        // overlapping-curves chart.
        afegeix = new JButton();
        afegeix.setText(recursos.getString("addGraf"));
        afegeix.setBounds(425, 200, 150, 60);
        afegeix.setVisible(true);

        close = new JButton();
        close.setText(recursos.getString("close"));
        close.setBounds(585, 200, 150, 60);
        close.setVisible(true);
        add(close);

        // Any Throwable raised while closing is caught and shown in an error dialog instead of
        // reaching the event thread.
        close.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evento) {
                try {
                    TancaExperiment();
                } catch (Throwable ex) {

                    JOptionPane.showMessageDialog(null, "Error:" + ex.getClass() + ex.getMessage(), "" + ex.getClass(), JOptionPane.ERROR_MESSAGE);
                }
            }
        });


        //Aqui s'allotja el nou gràfic a la nova gràfica
        afegeix.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evento) {
                try {
                 AfegirGraf();
                } catch (Exception ex) {
                     JOptionPane.showMessageDialog(null, "Error:" + ex.getClass() + ex.getMessage(), "" + ex.getClass(), JOptionPane.ERROR_MESSAGE);
                    Logger.getLogger(Ampliacio.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });
        
        add(afegeix);
        add(Titol);

        // Slider positions 0..100 stand for tau values 0.00..1.00; both lliscantMogut and
        // tauCambiat convert between them by a factor of 100.
        lliscant = new JSlider(0, 100);
        lliscant.setVisible(true);
        add(lliscant);
        lliscant.setBounds(25, 435, 400, 20);

        comboTau = new JComboBox();
        comboTau.setVisible(true);
        add(comboTau);
        comboTau.setBounds(440, 435, 50, 20);


        // Moving the slider selects the nearest combo entry, and selecting it fires the combo's
        // action listener, so a slider move also ends up redrawing through tauCambiat.
        lliscant.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent evento) {
                try {
                    lliscantMogut();
                } catch (IOException ex) {
                    JOptionPane.showMessageDialog(null, "Error:" + ex.getClass() + ex.getMessage(), "" + ex.getClass(), JOptionPane.ERROR_MESSAGE);
                    Logger.getLogger(Ampliacio.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });
        comboTau.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evento) {
                try {
                    tauCambiat();
                } catch (IOException ex) {
                    JOptionPane.showMessageDialog(new Ampliacio(), (ex.getCause() != null ? ex.getCause() : ex).toString(),
                            ex.getClass().toString(), JOptionPane.WARNING_MESSAGE);
                }//fi catch
            }
        });



        FConfiguracio = new File(Fitconf);
        this.Directori = Direct;

        // The chart source is chosen in this order: Confusions if present, else ConfusiosK, else
        // ConfusionsMitjana, else the matrices are generated from Classificacio.csv.
        File carpConfusions = new File(Directori + "/Confusions");
        System.out.println(Directori + "/ConfusiosK");
        File carpConfusionsK = new File(Directori + "/ConfusiosK");
        File carpConfMitjana = new File(Directori + "/ConfusionsMitjana");

        jin = new JInternalFrame("Grafica", true);
        JInternalFrame jinConf = new JInternalFrame("MatConf", true); // creamos el jinternalframe de MatConf

        //SI NO HAY CARPETA DE CONFUSIONES SE CARGAN LAS ALTERNATIVAS O SE PROCESAN DE NUEVO
        if (!carpConfusions.exists()) {
            if (carpConfusionsK.exists()) {
                mat = new MatConf();
                mat.CarregaMatConf(Directori + "/ConfusiosK");
                punts = mat.obtenirPunts();
                // The points are sorted, the area under them is summed segment by segment and
                // closed up to (1,1), and the result is subtracted from 1. For example, points
                // (0,0) and (1,1) give a single segment of area 0.5 with no closing segment, so
                // the label reads "Area = 0.5".
                float areaTmp = 1 - areaCalc.calculaAreaRoc(MatConf.ordenarPunts(punts));

                area.setText("Area = " + areaTmp);

                cp = mat.retPlotejarambtau(punts, mat.obteTau(), Directori + "//grafica.png");
                jin.getContentPane().add(cp);
            } else if (carpConfMitjana.exists()) {
                mat = new MatConf();
                mat.CarregaMatConf(Directori + "/ConfusionsMitjana");
                punts = mat.obtenirPunts();
                float areaTmp = 1 - areaCalc.calculaAreaRoc(MatConf.ordenarPunts(punts));
                area.setText("Area = " + areaTmp);
                cp = mat.retPlotejarambtau(punts, mat.obteTau(), Directori + "//grafica.png");
                jin.getContentPane().add(cp);

            } else {
                // When no matrix folder exists, the matrices are computed from the classification
                // CSV and saved into Confusions, so the next opening of this experiment takes the
                // first branch instead of regenerating them.
                mat = new MatConf(Directori + "//Classificacio.csv");
                
                mat.GeneraConfusions();
                
                punts = mat.obtenirPunts();

                float areaTmp = 1 - areaCalc.calculaAreaRoc(MatConf.ordenarPunts(punts));
                area.setText("Area = " + areaTmp);

                mat.guardaConfusions(Directori + "/Confusions");

                cp = mat.retPlotejarambtau(punts, mat.obteTau(), Directori + "//grafica.png");
                jin.getContentPane().add(cp);
            }
        } else {
            mat = new MatConf();
            mat.CarregaMatConf(Directori + "/Confusions"); //carrega la matriu de confusio
            System.out.println("Estic Carregant" + Directori + "/Confusions");
            System.out.println("Estic Carregant" + Directori + "/Confusions");
            System.out.println("Estic Carregant" + Directori + "/Confusions");

            punts = mat.obtenirPunts();
            
            float areaTmp = 1 - areaCalc.calculaAreaRoc(MatConf.ordenarPunts(punts));
            
            area.setText("Area = " + areaTmp);

            cp = mat.retPlotejarambtau(punts, mat.obteTau(), Directori + "//grafica.png");

            jin.getContentPane().add(cp);
        }
        jin.setVisible(true);
        jin.setBounds(25, 25, 400, 400);
        jin.setResizable(false);
        jin.setBorder(null);
        /*ACABA AQUI EL TEMA DEL GRÁFICO*/
        
        String confu = "/Confusions";
        // mC and confu must name the same folder, because the tab paths and dibuixaTau2 both build
        // file paths from them.
        mC = new File(Directori + "/Confusions");

        if (new File(Directori + "/ConfusiosK").exists()) {
            mC = new File(Directori + "/ConfusiosK");
            confu = "/ConfusiosK";
        }
        // Here ConfusiosK wins over ConfusionsMitjana, and either wins over Confusions.
        else if (new File(Directori + "/ConfusionsMitjana").exists()) {
            mC = new File(Directori + "/ConfusionsMitjana");
            confu = "/ConfusionsMitjana";
            
        }
        //AIXO ES PER ORDENAR ELS FITXERS DE MENOR A MAJOR
        int j = 0;
        nC = null;
        if (mC.exists()) {
            // Names are ordered by length, 13 then 14 then 15 characters, so a single-digit suffix
            // precedes a two-digit one. nC is then trimmed to the names kept.
            String[] nCaux = mC.list();
            nC = new String[nCaux.length];
            // Names whose length is not 13, 14 or 15 are skipped entirely, so other files in the
            // folder never get a tab or a combo entry.
            for (int i = 0; i < nCaux.length; i++) {
                if (nCaux[i].length() == 13) {
                    nC[j] = nCaux[i];
                    j++;
                }
            }
            for (int i = 0; i < nCaux.length; i++) {
                if (nCaux[i].length() == 14) {
                    nC[j] = nCaux[i];
                    j++;
                }
            }
            for (int i = 0; i < nCaux.length; i++) {
                if (nCaux[i].length() == 15) {
                    nC[j] = nCaux[i];
                    j++;
                }
            }

            nC = Arrays.copyOf(nC, j);

            jinConf.setVisible(true);
            jinConf.setBounds(425, 25, 330, 100);
            jinConf.setResizable(false);
            jinConf.setBorder(null);
            add(jinConf);

            JTabbedPane Pestanyes = new JTabbedPane();
            jinConf.add(Pestanyes);

            for (int i = 0; i < nC.length; i++) {
                // Tabs are titled C0, C1 and so on in nC order, so tab Ci and combo index i both
                // refer to the file nC[i].
                Pestanyes.addTab("C" + i, new MatriuConfusio(Directori + confu + "/" + nC[i]));
            }

            ((BasicInternalFrameUI) jin.getUI()).setNorthPane(null);

        }
        
        ((BasicInternalFrameUI) jinConf.getUI()).setNorthPane(null);
       
        // Depends on nC having been filled inside the mC.exists() branch above.
        CarregaComboTau(nC.length);
        
        add(jin);

    }

    /**
     * Adds nc-1 tau values starting at 0, each step being 1/(nc-2) rounded to hundredths. For nc=6
     * the step is 25, giving 0.0, 0.25, 0.5, 0.75 and 1.0; for nc=5 the step rounds to 33, so the
     * values are 0.0, 0.33, 0.66 and 0.99.
     */
    protected void CarregaComboTau(int nc) {
        int pas = (Math.round(((float) 1 / (float) (nc - 2)) * 100f));
        int t = 0;
        for (int i = 0; i < nc - 1; i++) {
            float f = (float) (t) / 100;
            comboTau.addItem(f);
            t += pas;
        }

        nConf = nc - 1;
    }

    /**
     * The tab index is changed only through these setters; tabUp and tabDown shift it by one with
     * no bounds check.
     */
    public int getTab() {
        return tab;
    }

    public void tabUp() {
        tab++;
    }

    public void tabDown() {
        tab--;
    }

    public void setTab(int n) {
        tab = n;
    }

    private void AfegirGraf() {
       GrafSolapades ep = GrafSolapades.getGrafSolapades();
       ep.afegirSerie(punts,Titol.getText());
    }

    /**
     * Picks the smallest k ≥ 1 with k/itemCount ≥ slider/100 and selects entry k-1. With 5 entries
     * and the slider at 50: 0.2 and 0.4 are below 0.5 and 0.6 is not, so k=3 and index 2 (tau 0.5)
     * is selected. The slider at 0 gives index 0.
     */
    protected void lliscantMogut() throws IOException {

        float f = (float) lliscant.getValue() / 100;
        float i = (float) 1 / (float) comboTau.getItemCount();
        int k;
        for (k = 1; i * k < f; k++) {
        }

        System.out.println("Està a " + f + " " + k);
        comboTau.setSelectedIndex(k - 1);
        ConsConf = comboTau.getSelectedIndex();

    }

    /**
     * Snaps the slider to the chosen tau, for example 0.25 to position 25, records the index as
     * the matrix to show and redraws the chart.
     */
    protected void tauCambiat() throws IOException {
        float f = (Float) comboTau.getSelectedItem() * 100;

        int n = Math.round(f);
        lliscant.setValue(n);
        ConsConf = comboTau.getSelectedIndex();

        requestFocus();
        dibuixaTau2();

    }

    /**
     * Replaces the chart with one built from the single matrix file nC[ConsConf]. The original
     * points and the tau of the matrices loaded at construction are reused, and the slider value
     * is passed as the tau to mark.
     */
    protected void dibuixaTau2() throws IOException {
        requestFocus();
        mC.list();
        boolean trobat = false;
        MatConf mc2 = new MatConf();
        mc2.Carrega1MatConf(mC.getPath() + "/" + nC[ConsConf]);

        // The old chart is removed first; otherwise both panels would sit in the frame's content
        // pane at once.
        jin.getContentPane().remove(cp);

        cp = null;

        cp = mc2.retPlotejarambtau2(punts, mat.obteTau(), (float) lliscant.getValue() / 100, 0, "");


        jin.getContentPane().add(cp);
        // After components are removed and added, revalidate and repaint are needed for Swing to
        // lay out and show the new chart.
        jin.revalidate();
        jin.repaint();
        jin.getContentPane().requestFocus();

    }

    /**
     * Asks the owning ExpAmpliat to remove this panel; any exception it raises reaches the close
     * button's handler.
     */
    private void TancaExperiment() throws Throwable {
        System.out.println("Elimina Tab1");
        pare.eliminar(this);
    }

    /**
     * Sets a GroupLayout whose only content is gaps of 609 by 469 pixels, which fixes the panel's
     * preferred size.
     */
    private void initComponents() {
        setName("Form"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 609, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 469, Short.MAX_VALUE)
        );
    }
}
