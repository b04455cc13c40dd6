package Visual;

import CBR.Models.Resultats.ConfusioBinaria;

import Valvotia.graficJFree;
import Valvotia.graphics;

import Visual.ArbreResultats.ModelNode;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javax.swing.BoundedRangeModel;
import javax.swing.DefaultBoundedRangeModel;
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

/**
 * Panell que representa l'ampliació d'un experiment discretitzat.
 */
public class AmpliacioDiscret extends JPanel implements Ampliacio{

    /**
     * Versió de la serializació
     */
    private static final long serialVersionUID = 0L;
    
    /**
     * Slide amb les tau del conjunt.
     */
    private JSlider lliscant;
 
    /**
     * Model amb les dades que es mostraran al panell.
     */
    private ModelAmpliacioDiscret model;
    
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
     * Etiqueta amb l'àrea i la desviació estàndard.
     */
    private JLabel area;
    
    /** 
     * Llibreria de traduccions de cadenes de text.
     */
    private ResourceBundle recursos;
    
    /**
     * Botó per afegir la gràfica actual al panell de visualiació de gràfiques
     * solapades.
     */
    private JButton afegeix;
    
    /**
     * Botó per obrir el diàleg de generació de la llibreria.
     */
    private JButton generarLlibreria;
    
    JLabel Imatge;
    
    /**
     * Etiqueta amb el títol del experiment.
     */
    JLabel Titol;
    
    /**
     * Matriu de punts que determina el fit corresponent.
     */
    private float[][] punts;
    
    /**
     * Array que conte l'ordre corresponent per indicar Tau'
     * de forma ascendent
     */
    private int[] ordre;
    
    /**
     * Posició de l'element seleccionat.
     */
    private int pos;
    
    /**
     * Llistat desplegable amb les tau del conjunt.
     */
    private JComboBox<String> comboTau;
    
    /**
     * Ventana de diàleg per determinar l'acció a realitzar
     * sobre els parametres de la llibreria i el seu abast.
     */    
    GenerarLlibreria gen;
    
        /** Creates new form AmpliacioDiscret */
        public AmpliacioDiscret() {
            // Builds only the empty layout. The model, chart, slider and combo are set up only by
            // the other constructor.
            initNomenclatura();
            initComponents();
        }

        /**
         * Loads the translation bundle for the saved Idioma and Pais preferences, which default to
         * "ca" and "ES".
         */
        private void initNomenclatura(){
            
            Preferences _prefs = Preferences.userNodeForPackage(ConfFitConf.class);
            String idioma1 = _prefs.get("Idioma", "ca");
            String pais = _prefs.get("Pais", "ES");
            new Locale(idioma1, pais);
            System.out.println("Idioma = " + idioma1 + " pais " + pais);
            
            
            recursos = ResourceBundle.getBundle("Visual/resources/Ampliacio", 
                                                    new Locale(_prefs.get("Idioma", "ca"), _prefs.get("Pais", "ES")));
        }
        
        /**
         * Creadora de la vista
         * @param Title Nom del fitxer que conté el conjunt d'entrenament.
         * @param model Model amb les dades a representar i la configuració de l'experiment.
         * @param dad Pare
         * @param pestanya número de pestanya que li correspon.
         * @throws Exception 
         */
        public AmpliacioDiscret(String Title,ModelAmpliacioDiscret model, ExpAmpliat dad, int pestanya) throws Exception {
        
            this.model = model;
            // Must run before the button texts below, because they read from recursos.
            initNomenclatura();
            
            
            tab = pestanya;
            pare = dad;
                        
            initComponents();
        
            //Crea Titol
            Titol = new JLabel();
            Titol.setFont(new Font("Tahoma", 1, 14));
            Titol.setText(Title);
            Titol.setVisible(true);
            Titol.setBounds(10, 10, 400, 15);
            
            //etiqueta de performance
            area = new JLabel();
            area.setBounds(35, 475, 350, 20);
            area.setVisible(true);
            area.setFont(new Font("Tahoma", 1, 11));
            add(area);
            
            //Boto "Afegir Experiment"
            afegeix = new JButton();
            afegeix.setText(recursos.getString("addGraf"));
            afegeix.setBounds(425, 200, 150, 60);
            afegeix.setVisible(true);
            
            generarLlibreria = new JButton();
            generarLlibreria.setText(recursos.getString("generateLibrary"));
            generarLlibreria.setBounds(585, 300, 150, 60);
            generarLlibreria.setVisible(true); 
            
            //Boto "Tancar"
            close = new JButton();
            close.setText("Close");
            close.setBounds(585, 200, 150, 60);
            close.setVisible(true);
            add(close);
            
            //Listener button Close
            close.addActionListener(new ActionListener() {
                // TancaExperiment declares Throwable, so everything is caught here and shown as a
                // dialog instead of escaping into the event thread.
                public void actionPerformed(ActionEvent arg0){
                try {
                    TancaExperiment();
                } catch (Throwable ex) {
                    JOptionPane.showMessageDialog(null, "Error AD1:" + ex.getClass() + ex.getMessage(), ex.getClass().toString(), JOptionPane.ERROR_MESSAGE);
                }
                }
            } );
            
            //Listener button Afegir
            afegeix.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent arg0){
                try {
                    AfegirGraf();
                } catch (Exception ex) {
                    JOptionPane.showMessageDialog(null, "Error AD2:"+ex.getClass()+ex.getMessage(), ex.getClass().toString(), JOptionPane.ERROR_MESSAGE);
                    Logger.getLogger(AmpliacioDiscret.class.getName()).log(Level.SEVERE, null, ex);
                }
                }
            } );
            
            //Listener button Generar Llibreria
            generarLlibreria.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent arg0){
                try {
                    GenerarLlibreria();
                } catch (Exception ex) {
                    JOptionPane.showMessageDialog(null, "Error AD3:" + ex.getClass() + ex.getMessage(), ex.getClass().toString(), JOptionPane.ERROR_MESSAGE);
                    Logger.getLogger(AmpliacioDiscret.class.getName()).log(Level.SEVERE, null, ex);
                }
                }
            } );
            
            add(afegeix);
            add(generarLlibreria);
            add(Titol);
            
            // creando un nuevo slider 
            BoundedRangeModel bRangeModel = new DefaultBoundedRangeModel();
            // The slider works on bRangeModel, whose range is set only after the combo has been
            // filled below.
            lliscant = new JSlider(bRangeModel);
            lliscant.setMinorTickSpacing(1);
            // Ticks every 1 with snapping keep the slider on whole positions, one per combo item.
            lliscant.setSnapToTicks(true);

        lliscant.setVisible(true);
         
        add(lliscant);
        
        lliscant.setBounds(25, 435, 400, 20);
        
        //JComboBox per mostrar el parametre de Tau que s'esta mostrant
        comboTau=new JComboBox<String>();
        comboTau.setVisible(true);
        
        add(comboTau);
        comboTau.setBounds(440, 435, 50, 20);
        
        //Listener final de moviment slider.
        lliscant.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent arg0) {
                try {
                    // stateChanged fires on every move, including the setValue calls made from
                    // tauCambiat.
                    lliscantMogut();
                } catch (IOException ex) {
                    JOptionPane.showMessageDialog(null, "Error AD4:" + ex.getClass() + ex.getMessage(), ex.getClass().toString(), JOptionPane.ERROR_MESSAGE);
                    Logger.getLogger(AmpliacioDiscret.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });
        
        //Listener canvi valor combo.
        comboTau.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent arg0) {
                try {
                    tauCambiat();
                } catch (IOException ex) {                    
                    JOptionPane.showMessageDialog(new AmpliacioDiscret(), (ex.getCause() != null ? ex.getCause() : ex).toString(), ex.getClass().toString(), JOptionPane.WARNING_MESSAGE);
                }
            }
        });
                
        //ventana modal que selecciona si guardar fitxer de configuracio o generar 1 optim
        gen = new GenerarLlibreria(this);
        gen.setVisible(false);
    
        
        //Grafica
        jin = new JInternalFrame("Grafica", true);

        //Grafica de Confusio.
        JInternalFrame jinConf = new JInternalFrame("MatConf", true);
                
        // Stays 0 for this first plot. Later redraws go through dibuixaTau2 instead.
        float param_tau=0;

        punts = model.getPunts();
        ordre = model.getOrdre();
        
        boolean compleixTipus = (model.getNode().getTipusCarpeta() == ModelNode.T_MultipleExperiment || model.getNode().getTipusCarpeta() == ModelNode.T_MAS_Multiple);
        
        //Area + std dev, nomes si el tipus de carpeta ho permet.
        if(compleixTipus)
        area.setText("Area = "+model.getArea()+"  StdDev = "+model.getStdDev());
        else
        area.setText("Area = "+model.getArea());
        
        //Inicialment mostrem la grafica de fit amb la tau escollida.
        graphics g = new graficJFree();
        // The first chart marks only the chosen tau. cp is kept in a field so that dibuixaTau2 can
        // remove it later.
        cp = g.plotWithTau_CP(punts,model.getPuntTauEscollida(),model.getGrafica(),param_tau);
        jin.getContentPane().add(cp);

        jin.setVisible(true);
        jin.setBounds(25,25,400,400);
        jin.setResizable(false);
        jin.setBorder(null);


        // A null result skips the confusion panel entirely. Otherwise each matrix gets its own
        // tab, named C0, C1 and so on.
        ConfusioBinaria[] mats = model.getConfusions();
        
        if (mats != null){
            //Mostra panell amb matriu de confusió.
            jinConf.setVisible(true);
            jinConf.setBounds(425, 25, 330, 100);
            jinConf.setResizable(false);
            jinConf.setBorder(null);
            add(jinConf);

            //tabbed pane del panell.
            JTabbedPane Pestanyes = new JTabbedPane();
            jinConf.add(Pestanyes);

            //Crem les pestanyes i assignem les matrius.
            for (int i = 0; i < mats.length; i++) {
                 Pestanyes.addTab("C"+i,new VistaMatriuConfusio(mats[i],model.getEtiqueta()));
            }

            //treiem el nordpane
            ((BasicInternalFrameUI)jinConf.getUI()).setNorthPane(null);
        }



            
        
        //treiem el nordpane
        ((BasicInternalFrameUI)(jin.getUI())).setNorthPane(null);
            


            // Items are added only after cp, jin and gen exist. Adding and selecting items fires
            // the combo listener, which may redraw through dibuixaTau2 and update gen. Every item
            // must parse as a float there.
            for (String s : model.getParametres()) {
                comboTau.addItem(s);
            }
        
            //Inicialment seleccionem la tau escollida.
            comboTau.setSelectedItem(model.getTauEscollida());

            //preparem el slider.
            bRangeModel.setMinimum(0);
            // One slider step per combo item keeps the slider value and the combo index in step.
            // With five taus, the range is 0 to 4.
            bRangeModel.setMaximum(comboTau.getItemCount()-1);
            bRangeModel.setExtent(0); //Important que sigui 0 perque sino el model no permet selecionar el maxim del recorregut.
            bRangeModel.setValue(comboTau.getSelectedIndex());

            add(jin);

        
        }         

        @Override
        public String getFitConf(){

            // Reads the configuration file name from the model's node on every call.
            return model.getNode().getFitxerConfiguracio();

        }

    
        /**
         * @return Tau triat per l'usuari.
         */
        @Override
        public String getParamReuse(){

            return (String) comboTau.getSelectedItem();

        }
        
        /**
         * @return Número de tab actual.
         */
        @Override
        public int getTab(){

            // tab is only a stored position. Nothing here checks it against the parent's tabbed
            // pane.
            return tab;

        }

        /**
         * incrementa el numero de tab.
         */
        @Override
        public void tabUp(){

            tab++;

        }

            /**
         * decrementa el numero de tab.
         */
        @Override
        public void tabDown(){

            tab--;

        }

        /**
         * estableix el numero de tab.
         * @param n 
         */
        @Override
        public void setTab(int n){

            tab = n;

        }

        /**
         * afegeix esta serie al panell de valvotia solapades
         */
        private void AfegirGraf(){
            // Adds the whole punts matrix under the title text, not just the tau currently shown.
            GrafSolapades ep = GrafSolapades.getGrafSolapades();
            ep.afegirSerie(this.punts,this.Titol.getText());
        }
    
        /**
         * Mostra el diàleg de generació de la llibreria.
         */
        private void GenerarLlibreria(){
            // When mostrar returns false, the user gets the translated configuration-file error.
            if (!gen.mostrar()){
                JOptionPane.showMessageDialog(this, recursos.getString("errorConfigurationFileMessage"), recursos.getString("errorConfigurationFileTitle"), JOptionPane.ERROR_MESSAGE);
            }
        }

        /**
         * Actualitza la gràfica que conte el fit.
         */
        protected void lliscantMogut() throws IOException{
            // pos must be set before redrawing because dibuixaTau2 reads it. If tauCambiat has
            // already moved the combo to this index, the check skips a second redraw, so the two
            // listeners do not keep calling each other.
            pos = lliscant.getValue();
                    if (comboTau.getSelectedIndex() != pos ){
                        comboTau.setSelectedIndex(pos);
                        dibuixaTau2();
                        gen.actualitzarConfiguracio();
                    }
            
        }
        
        /**
         * Actualitza la gràfica que conte el fit.
         */
        protected void tauCambiat() throws IOException{
                    //Si el canvi no ve del lliscant, el sincronitzem
                    //i redibuixem la gràfica.
                pos = comboTau.getSelectedIndex();
                    // Mirrors lliscantMogut. setValue fires lliscantMogut, but the combo already
                    // holds pos at that point, so only one redraw runs.
                    if (lliscant.getValue() != pos){
                        lliscant.setValue(pos);
                        dibuixaTau2();
                        gen.actualitzarConfiguracio();
                    }
        }
        
        /**
         * Dibuxa varies tau2.
         */
        protected void dibuixaTau2(){
            // The old chart panel must be removed first, or the new one would be added alongside
            // it.
            jin.getContentPane().remove(cp);

            // ordre maps the combo index to the row of punts for that tau, so the second curve
            // follows the ascending order shown in the combo.
            float[] t2 = punts[ordre[pos]];

            graphics g = new graficJFree();
            // The selected item must parse as a float. The chosen tau's curve is drawn together
            // with the newly selected one.
            cp = g.plotWith2Tau_CP(punts, model.getPuntTauEscollida(), Float.parseFloat((String) comboTau.getSelectedItem()), t2, model.getTauEscollida());
            jin.getContentPane().add(cp);
            jin.getContentPane().revalidate();
            jin.getContentPane().repaint();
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
