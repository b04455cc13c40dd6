package Visual;

import Valvotia.graficJFree;

import Interprets.Interpret;
import Interprets.InterpretFactory;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;

/**
 * Panell que representa l'ampliació d'un experiment numeric.
 */
public class AmpliacioNumeric extends JPanel implements Ampliacio {

    /**
     * Versió de la serializació
     */
    private static final long serialVersionUID = 0L;

    /**
     * Model amb les dades que es mostraran al panell.
     */
    private ModelAmpliacioNumeric model;

        /**
         * Panell JIn amb el JFreeChart que representa els fits de tot el conjunt.
         */
        private JInternalFrame jin;

        /**
         * JPanel del Frame amb el grafic del FitFuncio.
         */
        private ChartPanel cp;

        /**
         * Boto que tanca l'experiment.
         */
        private JButton close;

        /**
         * Finestra que conte el panell amb el grafic d'un experiemnt teminat
         */
        private ExpAmpliat pare;

        /**
         * Posicional del Tab corresponent a l'experiment.
         */
        private int tab;

        /**
         * Ull de sistema operatiu per capturar les preferencies.
         */
        private Preferences _prefs;

        /**
         * Idioma en el que s'ha de mostrar l'aplicació.
         */
        private String idioma1;

        /**
         * Pais utilitzat (determina llibreria de caracteres a utilitzar).
         */
        private String pais;

        /**
         * Localitzador del recurs per a traduccions.
         */
        private Locale location;

        /**
         * Boto per generar la llibreria.
         */
        private JButton generarLlibreria;

        JLabel Imatge;

        /**
         * Etiqueta amb el títol del experiment.
        */
        JLabel Titol;

        /**
         * Posició de l'element seleccionat.
         */
        private int pos;

        /**
         * Ventana de diàleg per determinar l'acció a realitzar
         * sobre els parametres de la llibreria i el seu abast.
         */
        GenerarLlibreria gen;
        
        /**
         * Valor k del paràmetre Reuse, llegit del fitxer de configuració.
         */
        private Integer _k = null;

        /** Creates new form AmpliacioNumeric */
        public AmpliacioNumeric() {
            initNomenclatura();
            initComponents();
        }

        /**
         * Only records the language, country and locale. No resource bundle is loaded here, so the
         * texts in this view are fixed English strings.
         */
        private void initNomenclatura(){

            _prefs = Preferences.userNodeForPackage(ConfFitConf.class);
            idioma1 = _prefs.get("Idioma", "ca");
            pais = _prefs.get("Pais", "ES");
            location = new Locale(idioma1, pais);
            System.out.println("Idioma = " + idioma1 + " pais " + pais);
            System.out.println("path:Visual/resources/Ampliacio");
            System.out.println("location:" + location);
        }

        /**
         * Creadora de la vista si es Numéric.
         * @param Title Nom del fitxer que conté el conjunt d'entrenament.
         * @param model Model amb les dades a representar i la configuració de l'experiment.
         * @param dad Pare
         * @param pestanya número de pestanya que li correspon.
         * @throws Exception
         */
        public AmpliacioNumeric(String Title, ModelAmpliacioNumeric model, ExpAmpliat dad, int pestanya) throws Exception {

            this.model = model;
            initNomenclatura();

            // tab starts at the index given by the parent. Afterwards only tabUp, tabDown and
            // setTab change it.
            tab = pestanya;
            pare = dad;

            initComponents();

            //Crea Titol
            Titol = new JLabel();
            Titol.setFont(new Font("Tahoma", 1, 14));
            Titol.setText(Title);
            Titol.setVisible(true);
            Titol.setBounds(10, 10, 400, 15);

            //Boto "Generate Library"
            generarLlibreria = new JButton();
            generarLlibreria.setText("Generate Library");
            generarLlibreria.setBounds(585, 300, 150, 60);
            generarLlibreria.setVisible(true);

            //Boto "Tancar"
            close = new JButton();
            close.setText("close");
            close.setBounds(585, 200, 150, 60);
            close.setVisible(true);
            add(close);

            //Listener button Close
            close.addActionListener(new ActionListener() {

                // TancaExperiment declares Throwable, so everything is caught here and shown as an
                // error dialog.
                public void actionPerformed(ActionEvent arg0) {
                    try {
                        TancaExperiment();
                    } catch (Throwable ex) {
                        JOptionPane.showMessageDialog(null, "Error AN1:" + ex.getClass() + ex.getMessage(), ex.getClass().toString(), JOptionPane.ERROR_MESSAGE);
                    }
                }
            });

            //Listener button Generar Llibreria
            generarLlibreria.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent arg0) {
                    try {
                        GenerarLlibreria();
                    } catch (Exception ex) {
                        JOptionPane.showMessageDialog(null, "Error AN2:" + ex.getClass() + ex.getMessage(), ex.getClass().toString(), JOptionPane.ERROR_MESSAGE);
                        Logger.getLogger(AmpliacioNumeric.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            });

            add(generarLlibreria);
            add(Titol);

            //ventana modal que selecciona si guardar fitxer de configuracio o generar 1 optim
            gen = new GenerarLlibreria(this);
            gen.setVisible(false);


            //Grafica
            jin = new JInternalFrame("Grafica", true);

             graficJFree grafic = new graficJFree();
             // Built from the model's classifications as a relative-error bar chart. Numeric
             // experiments have no tau slider or combo, so this chart is never redrawn.
             JFreeChart chart = grafic.plotRelErrBarChart(model.getClassificacions(), "Relative error means", "set", "rel. err");
             cp = new ChartPanel(chart);
             jin.getContentPane().add(cp);

             jin.setVisible(true);
             jin.setBounds(25, 25, 400, 400);
             jin.setResizable(false);
             jin.setBorder(null);

            //treiem el nordpane
            ((BasicInternalFrameUI)(jin.getUI())).setNorthPane(null);

            add(jin);

        }

        @Override
        public String getFitConf() {

            // Reads the configuration file name from the model's node on every call.
            return model.getNode().getFitxerConfiguracio();
        }


        /**
         * @return Valor k del paràmetre Reuse, o cadena buida si no es pot llegir.
         */
        @Override
        public String getParamReuse() {
            
            // The k value is read once and then cached. The Reuse parameter is split on ';' and
            // its second field is parsed as an int, so "a;3" gives 3.
            if (_k == null) {
                try {
                    Interpret in = InterpretFactory.factory(getFitConf());
                    String[] reuse = in.retornaParametre("Reuse").split(";");
                    _k = Integer.parseInt(reuse[1]);
                } catch (Exception e) {
                    // Any failure, such as a missing second field or non-numeric text, returns an
                    // empty string. It leaves _k null, so the next call tries again.
                    return "";
                }
            }
            
            return (_k.toString());
        }

        /**
         * @return Número de tab actual.
         */
        @Override
        public int getTab() {

            // tab is only a stored position. Nothing here checks it against the parent's tabbed
            // pane.
            return tab;

        }

        /**
         * incrementa el numero de tab.
         */
        @Override
        public void tabUp() {

            tab++;
        }

        /**
         * decrementa el numero de tab.
         */
        @Override
        public void tabDown() {

            tab--;
        }

        /**
         * estableix el numero de tab.
         * @param n
         */
        @Override
        public void setTab(int n) {

            tab = n;
        }

        /**
         * Mostra el diàleg de generació de la llibreria.
         */
        private void GenerarLlibreria() {
            // False means the configuration file could not be loaded. This message is fixed text,
            // not translated.
            if (!gen.mostrar()) {
                JOptionPane.showMessageDialog(this, "Configuration file couldn't be loaded from results directory", "Configuration File error", JOptionPane.ERROR_MESSAGE);
            }
        }
        /**
         * Accio que es produeix per tancar l'experiment corresponent.
         */
        private void TancaExperiment() throws Throwable {
            System.out.println("Elimina Tab1");
            // The parent removes this panel's tab. The cast only narrows this panel to the
            // interface.
            pare.eliminar((Ampliacio) this);
        }

        /** This method is called from within the constructor to
         * initialize the form.
         */
        @SuppressWarnings("unchecked")
        // <editor-fold defaultstate="collapsed" desc="Generated Code">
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
        }// </editor-fold>

}
