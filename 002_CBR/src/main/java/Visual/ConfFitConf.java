/*
 * Swing dialog that builds a case-based-reasoning run configuration and writes it as a text file
 * of "key = value" lines, or reads an existing one back into the form. On construction it lists
 * every entry of the program jar, keeps the names under fixed package prefixes minus per-combo
 * exclusions, and fills one combo per configurable step from them. Selection handlers keep the
 * method, reuse, selection and weight combos consistent: changing one can reselect another, which
 * fires that combo's own handler, and the inicialitzant flag silences part of this chain while the
 * combos are being filled. File buttons open BuscaFitxer finders whose deactivation listeners copy
 * the chosen path into a text field; GuardarFit writes the form and loadOldCFC reads a file back
 * through InterpretFactory.
 */
package Visual;

import CBR.Tools.Tools;

import Interprets.Interpret;
import Interprets.InterpretFactory;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.prefs.Preferences;

import javax.swing.ActionMap;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * Modal-capable dialog whose only fully working constructor is the JFrame one: it is the only path
 * that reads the jar and fills the combos, so the other two leave every combo empty.
 */
public class ConfFitConf extends javax.swing.JDialog {
    private static final long serialVersionUID = 0;
    /**
     * User preferences node for this package; read for the language, the execution directory used
     * to find the jar, and the data directory "Directori" that is stripped from picked paths and
     * written as the first line of the saved file.
     */
    private Preferences _prefs;
    /**
     * Finder for the output file, created on the first Buscar call and reused afterwards, so a
     * later click reopens the same window with its previous state.
     */
    private BuscaFitxer BFtr;
    /**
     * Finder shared by both branches of Buscar1; each call switches it between file mode and
     * directory mode before showing it.
     */
    private BuscaFitxer BF1;
    /**
     * Finder used by Buscar2 to append test files.
     */
    private BuscaFitxer BF2;
    private String idioma1;
    private String pais;
    /**
     * Bundle chosen by initNomenclatura from the stored language and country; initComponents reads
     * most visible texts from it after the ResourceMap, so its values are the ones shown.
     */
    private ResourceBundle recursos;
    private Locale location;
    /**
     * Finder used by searchFCF to pick an existing configuration file to load.
     */
    private BuscaFitxer BFC;
    /**
     * Finder used by BuscarWeight to pick the weights file when the weight method is
     * calcPesosFromFile.
     */
    private BuscaFitxer BF3;
    /**
     * Current deactivation listener per finder, kept so posaListener can remove the previous one
     * before adding a new one; without it every button click would stack another listener on the
     * same window.
     */
    private Map<BuscaFitxer, WindowListener> listenersCercadors = new HashMap<BuscaFitxer, WindowListener>();
    /**
     * Every entry name of the program jar with ".class" removed, filled once by carregaClasses;
     * all carrega* methods filter this list, so it must be loaded before any of them runs.
     */
    private List<String> classes;
    /**
     * Each valors* list holds the names placed in the matching combo; they are built once during
     * construction and combo items are added in list order, so the first name becomes the initial
     * selection.
     */
    private List<String> valorsDesconeguts;
    private List<String> valorsDiscretitzacio;
    private List<String> valorsDistanciaData;
    private List<String> valorsDistanciaDiscret;
    private List<String> valorsDistanciaG;
    private List<String> valorsDistanciaNum;
    private List<String> valorsDistanciaSequencia;
    private List<String> valorsDistanciaText;
    private List<String> valorsMas;
    private List<String> valorsMetode;
    private List<String> valorsNormalitza;
    private List<String> valorsReuse;
    private List<String> valorsSeleccio;
    /**
     * True while the constructor fills the combos; the ReuseParam listener,
     * cSeleccioActionPerformed and the reuse-correction part of Metode do nothing while it is set,
     * because partially filled combos would otherwise be read or reselected.
     */
    private boolean inicialitzant;

    /**
     * Leaves the dialog without components, bundle or preferences; every widget field stays null,
     * so no action method can be called on an instance made this way.
     */
    public ConfFitConf() {}

    /**
     * Loads the bundle and builds the widgets but never reads the jar, so all generated combos
     * stay empty; Metode guards on cMetode having items, which is why it does not fail here.
     */
    public ConfFitConf(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initNomenclatura();
        initComponents();
    }

    /** Creates new form ConfFitConf */
    public ConfFitConf(javax.swing.JFrame parent) {
        // Order matters below: initNomenclatura must precede initComponents because the widgets
        // take their texts from recursos, and carregaClasses must precede the other carrega* calls
        // because they only filter the class list.
        super(parent);
        try {
            // initialitza les variables d'idioma
            initNomenclatura();

            // obtenim preferencies
            _prefs = Preferences.userNodeForPackage(this.getClass());
            // Prints the canonical working directory; getCanonicalPath may throw IOException,
            // which ends up in the same catch as a jar that cannot be read.
            File fa = new File("./");
            System.out.println(fa.getCanonicalPath());

            // Set before any combo is filled, because adding the first item to an empty JComboBox
            // selects it and fires its action, which would run Metode and the selection listener
            // on half-loaded state.
            inicialitzant = true;
            initComponents();
            // carreguem els mètodes
            carregaClasses();
            // Filling cMetode in the next call selects its first item and thereby runs the bound
            // Metode action, which sets the train/test and positive/negative controls for that
            // first method.
            carregaDiscretitzacio();
            carregaNormalitzacio();
            carregaMetode();
            carregaDesconeguts();
            carregaDistanciaNum();
            carregaDistanciaDiscret();
            carregaDistanciaText();
            carregaDistanciaData();
            carregaDistanciaSequencia();
            carregaDistanciaG();
            carregaSeleccio();
            // cReuseActionPerformed has no inicialitzant check, so the first reuse name added here
            // already runs it; it may select SeleccioNK in cSeleccio and reselect the method in
            // cMetode to match.
            carregaReuse();
            // Weights are loaded last; filling cMas fires activaMAS, which decides from the first
            // weight name whether tMasDir and jButton7 are enabled.
            carregaPesos();

            // A single space; campsCorrectes trims the text, so GuardarFit still refuses to save
            // until a real path is chosen.
            TGuarda.setText(" ");
            // Keeps the selection parameter in step with the reuse parameter while the user types,
            // for the two reuse families that force SeleccioNK; all three document events funnel
            // into met().
            ReuseParam.getDocument().addDocumentListener(new DocumentListener() {
                public void changedUpdate(DocumentEvent e) {
                    met();
                }

                public void removeUpdate(DocumentEvent e) {
                    met();
                }

                public void insertUpdate(DocumentEvent e) {
                    met();
                }

                public void met() {
                    // Ignores document changes made while the constructor is still filling the
                    // form.
                    if (inicialitzant) {
                        return;
                    }
                    String reuse = cReuse.getSelectedItem().toString();
                    // For reuse names starting with ReuseMajoriaK the selection parameter is a
                    // plain copy, e.g. typing "5" sets seleccioPar to "5".
                    if (reuse.startsWith("ReuseMajoriaK")) {
                        seleccioPar.setText(ReuseParam.getText());
                    } else if (reuse.startsWith("ReuseProbabilisticMulticlassK")) {
                        // Limit -1 keeps trailing empty parts: "0.5,7" gives ["0.5","7"] and
                        // seleccioPar "7"; "0.5," gives ["0.5",""] and an empty value; "7" or
                        // "1,2,3" give lengths 1 or 3 and also an empty value.
                        String[] params = ReuseParam.getText().split(",", -1);
                        seleccioPar.setText(params.length == 2 ? params[1] : "");
                    }
                }
            });
            // Cleared only after every combo is filled and the listener is attached; if an
            // IOException jumps to the catch, the flag stays true and the guarded handlers remain
            // inert for the life of the dialog.
            inicialitzant = false;

            System.out.println("THis " + getLocale().getCountry());
            System.out.println("label " + jLabel26.getLocale().getCountry());

        } catch (IOException ex) {
            // The dialog is still returned after this message, with whatever combos were filled
            // before the failure.
            JOptionPane.showMessageDialog(null, "Error:" + ex.getClass() + ex.getMessage(), ex.getClass().toString(), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Fills cMas with the weight-calculation names under CBR/Weights/; the excluded names include
     * the base and factory names and the Genetic/ subpackage entries.
     */
    private void carregaPesos() throws IOException {
        // Disabled before filling so the state depends only on activaMAS, which runs when the
        // first weight name is added and re-enables these controls only for calcPesosFromFile.
        tMasDir.setText("");
        tMasDir.setEnabled(false);
        jButton7.setEnabled(false);
        Set<String> exclusions = new HashSet<String>();
        exclusions.add("CalcPesos");
        exclusions.add("CalcPesosFactory");
        exclusions.add("CalcPesosSingle_Experiment");
        exclusions.add("CalcPesosSingle_ExperimentBackPropagation");
        exclusions.add("CalcPesosSingle_ExperimentBackPropagation2");
        exclusions.add("CalcPesosSingle_ExperimentBackPropagation3");
        exclusions.add("CalcPesosSingle_ExperimentBackPropagation4");
        exclusions.add("CalcPesosSingle_ExperimentMaxMin");
        // Subpackage entries keep their path after the prefix, so the directory entry
        // "CBR/Weights/Genetic/" becomes "Genetic/" and has to be excluded by that exact string.
        exclusions.add("Genetic/");
        exclusions.add("Genetic/Cromosoma");
        exclusions.add("Genetic/PoblacioCromosomes");
        // The "Genetic/Cromosoma" and "Genetic/PoblacioCromosomes" exclusions above only match if
        // the jar stores those classes under that subpath; anything else in Genetic/ would still
        // be listed.
        valorsMas = carregaValorsPossibles("CBR/Weights/", exclusions);
        carregaComboBox(cMas, valorsMas);
    }

    /**
     * Fills cDesconeguts with the names under CBR/Desconegut/ except the base and factory names.
     */
    private void carregaDesconeguts() throws IOException {
        Set<String> exclusions = new HashSet<String>();
        exclusions.add("Desconeguts");
        exclusions.add("DesconegutsFactory");
        valorsDesconeguts = carregaValorsPossibles("CBR/Desconegut/", exclusions);
        carregaComboBox(cDesconeguts, valorsDesconeguts);
    }

    /**
     * Fills cDiscretitzacio from CBR/Discretitzar/ and appends the literal "null" option, which is
     * then selected as the default.
     */
    private void carregaDiscretitzacio() throws IOException {
        Set<String> exclusions = new HashSet<String>();
        exclusions.add("Discretitzar");
        exclusions.add("DiscretitzarFactory");
        valorsDiscretitzacio = carregaValorsPossibles("CBR/Discretitzar/", exclusions);
        // Added after the jar names, so "null" is the last item; GuardarFit writes "Discretitzacio
        // = null" without the parameter when it is chosen.
        valorsDiscretitzacio.add("null");
        carregaComboBox(cDiscretitzacio, valorsDiscretitzacio);
        // Selecting "null" explicitly overrides the first jar name that addItem selected.
        cDiscretitzacio.setSelectedItem("null");
    }

    /**
     * Local distances for numeric attributes: all five local-distance combos read the same package
     * CBR/Distancies/Locals/ and differ only in their exclusion sets; this one drops the boolean
     * and Hamming distances, the data distance and the four DistanciaLocalSequencies* classes.
     */
    private void carregaDistanciaNum() throws IOException {
        Set<String> exclusions = new HashSet<String>();
        exclusions.add("DistanciaLocal");
        exclusions.add("DistanciaDataStandard");
        exclusions.add("DistanciaLocalHamming");
        exclusions.add("DistanciaLocalFactory");
        exclusions.add("DistanciaLocalNCM");
        exclusions.add("DistanciaLocalBooleana");
        exclusions.add("DistanciaLocalSequenciesDIST4MADCAPPablo");
        exclusions.add("DistanciaLocalSequenciesLaneAndBrodley");
        exclusions.add("DistanciaLocalSequenciesMarcCompta");
        exclusions.add("DistanciaLocalSequenciesUCIMarcCompta");
        // The exclusion names are compared after the prefix is removed, e.g.
        // "CBR/Distancies/Locals/DistanciaLocalHamming" becomes "DistanciaLocalHamming" and is
        // dropped.
        valorsDistanciaNum = carregaValorsPossibles("CBR/Distancies/Locals/", exclusions);
        carregaComboBox(cDistanciaNum, valorsDistanciaNum);
    }

    /**
     * Local distances for discrete attributes; compared with carregaDistanciaNum it also drops
     * DistanciaLocalNCM2 and keeps DistanciaLocalBooleana.
     */
    private void carregaDistanciaDiscret() throws IOException {
        Set<String> exclusions = new HashSet<String>();
        exclusions.add("DistanciaLocal");
        exclusions.add("DistanciaDataStandard");
        exclusions.add("DistanciaLocalHamming");
        exclusions.add("DistanciaLocalFactory");
        exclusions.add("DistanciaLocalNCM");
        exclusions.add("DistanciaLocalNCM2");
        exclusions.add("DistanciaLocalSequenciesDIST4MADCAPPablo");
        exclusions.add("DistanciaLocalSequenciesLaneAndBrodley");
        exclusions.add("DistanciaLocalSequenciesMarcCompta");
        exclusions.add("DistanciaLocalSequenciesUCIMarcCompta");
        valorsDistanciaDiscret = carregaValorsPossibles("CBR/Distancies/Locals/", exclusions);
        carregaComboBox(cDistanciaDiscret, valorsDistanciaDiscret);
    }

    /**
     * Local distances for text attributes; it drops the Euclidean and both NCM distances and keeps
     * the Hamming and boolean ones.
     */
    private void carregaDistanciaText() throws IOException {
        Set<String> exclusions = new HashSet<String>();
        exclusions.add("DistanciaLocal");
        exclusions.add("DistanciaDataStandard");
        exclusions.add("DistanciaLocalEuclidiana");
        exclusions.add("DistanciaLocalFactory");
        exclusions.add("DistanciaLocalNCM");
        exclusions.add("DistanciaLocalNCM2");
        exclusions.add("DistanciaLocalSequenciesDIST4MADCAPPablo");
        exclusions.add("DistanciaLocalSequenciesLaneAndBrodley");
        exclusions.add("DistanciaLocalSequenciesMarcCompta");
        exclusions.add("DistanciaLocalSequenciesUCIMarcCompta");
        valorsDistanciaText = carregaValorsPossibles("CBR/Distancies/Locals/", exclusions);
        carregaComboBox(cDistanciaText, valorsDistanciaText);
    }

    /**
     * Local distances for date attributes; it drops the Euclidean, Hamming, boolean and NCM
     * distances and the sequence classes but keeps DistanciaDataStandard, which the other
     * local-distance combos exclude.
     */
    private void carregaDistanciaData() throws IOException {
        Set<String> exclusions = new HashSet<String>();
        exclusions.add("DistanciaLocal");
        exclusions.add("DistanciaLocalEuclidiana");
        exclusions.add("DistanciaLocalFactory");
        exclusions.add("DistanciaLocalHamming");
        exclusions.add("DistanciaLocalNCM");
        exclusions.add("DistanciaLocalNCM2");
        exclusions.add("DistanciaLocal");
        exclusions.add("DistanciaLocalBooleana");
        exclusions.add("DistanciaLocalSequenciesDIST4MADCAPPablo");
        exclusions.add("DistanciaLocalSequenciesLaneAndBrodley");
        exclusions.add("DistanciaLocalSequenciesMarcCompta");
        exclusions.add("DistanciaLocalSequenciesUCIMarcCompta");
        valorsDistanciaData = carregaValorsPossibles("CBR/Distancies/Locals/", exclusions);
        carregaComboBox(cDistanciaData, valorsDistanciaData);
    }

    /**
     * Local distances for sequence attributes; this is the only local-distance combo that keeps
     * the DistanciaLocalSequencies* classes.
     */
    private void carregaDistanciaSequencia() throws IOException {
        Set<String> exclusions = new HashSet<String>();
        exclusions.add("DistanciaLocal");
        exclusions.add("DistanciaLocalEuclidiana");
        exclusions.add("DistanciaLocalFactory");
        exclusions.add("DistanciaDataStandard");
        exclusions.add("DistanciaLocalHamming");
        exclusions.add("DistanciaLocalBooleana");
        exclusions.add("DistanciaLocalNCM");
        exclusions.add("DistanciaLocalNCM2");
        exclusions.add("DistanciaLocal");
        valorsDistanciaSequencia = carregaValorsPossibles("CBR/Distancies/Locals/", exclusions);
        carregaComboBox(cDistanciaSequencia, valorsDistanciaSequencia);
    }

    /**
     * Fills cDistanciaG from CBR/Distancies/Globals/ except the base and factory names.
     */
    private void carregaDistanciaG() throws IOException {
        Set<String> exclusions = new HashSet<String>();
        exclusions.add("DistanciaGlobal");
        exclusions.add("DistanciaGlobalFactory");
        valorsDistanciaG = carregaValorsPossibles("CBR/Distancies/Globals/", exclusions);
        carregaComboBox(cDistanciaG, valorsDistanciaG);
    }

    /**
     * Fills cMetode from Belrovo/Experiments/; the names loaded here are the ones the metodeEs*
     * helpers and the Single_Experiment/MAS prefix checks compare against.
     */
    private void carregaMetode() throws IOException {
        Set<String> exclusions = new HashSet<String>();
        exclusions.add("Experiment");
        exclusions.add("ExperimentBasic");
        exclusions.add("ExperimentFactory");
        valorsMetode = carregaValorsPossibles("Belrovo/Experiments/", exclusions);
        carregaComboBox(cMetode, valorsMetode);
    }

    /**
     * Fills cNormalitza from CBR/Normalitzar/ except the base and factory names.
     */
    private void carregaNormalitzacio() throws IOException {
        Set<String> exclusions = new HashSet<String>();
        exclusions.add("Normalitzacio");
        exclusions.add("NormalitzacioFactory");
        valorsNormalitza = carregaValorsPossibles("CBR/Normalitzar/", exclusions);
        carregaComboBox(cNormalitza, valorsNormalitza);
    }

    /**
     * Fills cReuse from CBR/Reuse/; the exclusions are exact names, so suffixed variants such as
     * ReuseProbabilisticMulticlassKPous stay in the list and are matched later by startsWith.
     */
    private void carregaReuse() throws IOException {
        Set<String> exclusions = new HashSet<String>();
        exclusions.add("Reuse");
        exclusions.add("ReuseFactory");
        exclusions.add("ReuseProbabilistic");
        exclusions.add("ReuseProbabilisticMulticlassK");
        valorsReuse = carregaValorsPossibles("CBR/Reuse/", exclusions);
        carregaComboBox(cReuse, valorsReuse);
    }

    /**
     * Fills cSeleccio from CBR/Seleccio/ except the base and factory names.
     */
    private void carregaSeleccio() throws IOException {
        Set<String> exclusions = new HashSet<String>();
        exclusions.add("Seleccio");
        exclusions.add("SeleccioFactory");
        valorsSeleccio = carregaValorsPossibles("CBR/Seleccio/", exclusions);
        // carregaComboBox starts with removeAllItems, so the item added here is removed again by
        // the next line and the combo ends up holding only the jar names.
        cSeleccio.addItem("null");
        carregaComboBox(cSeleccio, valorsSeleccio);
    }

    /**
     * Carrega els noms de les entrades del jar del programa (sense ".class") a la llista de classes
     */
    private void carregaClasses() throws IOException {
        // Reads the jar named by executeCBR.getPathJarPrograma for the stored "Directori_Execucio"
        // preference (empty string when unset); IOException from opening it propagates to the
        // constructor.
        String valor;
        classes = new ArrayList<String>();
        JarFile dir = new JarFile(executeCBR.getPathJarPrograma(this._prefs.get("Directori_Execucio", "")));
        Enumeration<JarEntry> en = dir.entries();
        while (en.hasMoreElements()) {
            // Entry names use "/" separators and include directory entries, e.g. "CBR/Reuse/" and
            // "CBR/Reuse/ReuseCopia.class".
            valor = en.nextElement().toString();
            // Removes ".class" wherever it occurs, so "CBR/Reuse/ReuseCopia.class" becomes
            // "CBR/Reuse/ReuseCopia"; resources and directories are kept unchanged.
            valor = valor.replaceAll("\\.class", "");
            classes.add(valor);
        }
        // Closed only after the loop; an exception while iterating skips this call.
        dir.close();
    }

    /**
     * Carrega els valors de les classes java i les retorna en un List de Strings
     * @param paquet paquet on es busquen les classes
     * @param exclusions noms de classes que no s'han d'incloure
     * @return noms de les classes del paquet que no estan excloses
     */
    private List<String> carregaValorsPossibles(String paquet, Set<String> exclusions) throws IOException {
        // Scans the whole class list for each call, so the result keeps jar order and may contain
        // names from nested packages with their subpath.
        List<String> llista = new ArrayList<String>();
        for (String valor : classes) {
            // Keeps only entries under the package, e.g. "CBR/Seleccio/SeleccioNK" for
            // "CBR/Seleccio/".
            if (valor.startsWith(paquet)) {
                // replaceAll treats the package as a regex; the prefixes used here contain only
                // letters and "/", so this removes the prefix literally, e.g.
                // "CBR/Seleccio/SeleccioNK" becomes "SeleccioNK".
                valor = valor.replaceAll(paquet, "");
                // The empty check drops the package's own directory entry, which becomes "" once
                // the prefix is removed; duplicates in the jar would be listed twice.
                if (!exclusions.contains(valor) && !valor.equals("")) {
                    llista.add(valor);
                }
            }
        }
        return llista;
    }

    /**
     * Carrega els items d'una llista d'strings a un combo box
     * @param combo combo a omplir
     * @param llista valors a afegir
     */
    private void carregaComboBox(javax.swing.JComboBox combo, List<String> llista) {
        // Clears the combo first, so it ends with exactly the given list; with an empty list it
        // stays empty and getSelectedItem returns null.
        combo.removeAllItems();
        for (String s : llista) {
            combo.addItem(s);
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Every widget is created first and configured afterwards, because the layout code further
        // down refers to all of them at once.
        buttonGroup1 = new javax.swing.ButtonGroup();
        jMenu1 = new javax.swing.JMenu();
        jMenuItem1 = new javax.swing.JMenuItem();
        jLabel5 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        jScrollPane3 = new javax.swing.JScrollPane();
        TClasse = new javax.swing.JTextPane();
        TSeleccioAtri = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        jLabel22 = new javax.swing.JLabel();
        jLabel23 = new javax.swing.JLabel();
        jLabel24 = new javax.swing.JLabel();
        jLabel25 = new javax.swing.JLabel();
        TVisualitzacio = new javax.swing.JTextField();
        TMesures = new javax.swing.JTextField();
        TGuarda = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();
        cDiscretitzacio = new javax.swing.JComboBox<String>();
        cNormalitza = new javax.swing.JComboBox<String>();
        cMetode = new javax.swing.JComboBox<String>();
        discretParam = new javax.swing.JTextField();
        TNom = new javax.swing.JTextField();
        TTrain = new javax.swing.JTextField();
        TTest = new javax.swing.JTextField();
        TGeneracio = new javax.swing.JTextField();
        jButton2 = new javax.swing.JButton();
        jLabel26 = new javax.swing.JLabel();
        jButton3 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();
        jButton5 = new javax.swing.JButton();
        TLoad = new javax.swing.JTextField();
        jButton6 = new javax.swing.JButton();
        jLabel27 = new javax.swing.JLabel();
        jLabel28 = new javax.swing.JLabel();
        jLabel29 = new javax.swing.JLabel();
        cMas = new javax.swing.JComboBox<String>();
        tMasDir = new javax.swing.JTextField();
        jButton7 = new javax.swing.JButton();
        labelPositiu = new javax.swing.JLabel();
        TPositiu = new javax.swing.JTextField();
        TNegatiu = new javax.swing.JTextField();
        labelNegatiu = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jPanel1 = new javax.swing.JPanel();
        jLabel15 = new javax.swing.JLabel();
        cDistanciaNum = new javax.swing.JComboBox<String>();
        jLabel16 = new javax.swing.JLabel();
        cDistanciaDiscret = new javax.swing.JComboBox<String>();
        jLabel30 = new javax.swing.JLabel();
        cDistanciaText = new javax.swing.JComboBox<String>();
        jLabel31 = new javax.swing.JLabel();
        cDistanciaData = new javax.swing.JComboBox<String>();
        jLabel32 = new javax.swing.JLabel();
        cDistanciaSequencia = new javax.swing.JComboBox<String>();
        cDistanciaG = new javax.swing.JComboBox<String>();
        cSeleccio = new javax.swing.JComboBox<String>();
        seleccioPar = new javax.swing.JTextField();
        jLabel17 = new javax.swing.JLabel();
        jLabel18 = new javax.swing.JLabel();
        cReuse = new javax.swing.JComboBox<String>();
        ReuseParam = new javax.swing.JTextField();
        TRevise = new javax.swing.JTextField();
        jLabel19 = new javax.swing.JLabel();
        TRetain = new javax.swing.JTextField();
        jLabel21 = new javax.swing.JLabel();
        jLabel20 = new javax.swing.JLabel();
        cDesconeguts = new javax.swing.JComboBox<String>();
        jLabel13 = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        jLabel33 = new javax.swing.JLabel();
        cCollaboration = new javax.swing.JComboBox<String>();

        // ResourceMap from the application framework for this class; its strings are set first and
        // most are immediately replaced by the recursos bundle.
        ResourceMap resourceMap = Application.getInstance(CancApp.class).getContext().getResourceMap(ConfFitConf.class);
        jMenu1.setText(resourceMap.getString("jMenu1.text")); // NOI18N

        jMenuItem1.setText(resourceMap.getString("jMenuItem1.text")); // NOI18N

        // Closing the window disposes the dialog; the standalone main adds its own listener that
        // exits the process.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jLabel5.setFont(resourceMap.getFont("jLabel5.font")); // NOI18N
        jLabel5.setText(recursos.getString("jLabel5.text"));

        jLabel2.setText(recursos.getString("jLabel2.text"));

        jLabel2.setText(recursos.getString("jLabel2.text"));

        jLabel1.setText(recursos.getString("jLabel1.text"));

        jLabel1.setText(recursos.getString("jLabel1.text"));

        // Each text below is set twice, ResourceMap first and recursos second, so the bundle value
        // is the one that remains; a missing bundle key throws MissingResourceException and aborts
        // construction.
        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N

        jLabel3.setText(recursos.getString("jLabel3.text"));

        jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N

        jLabel4.setText(recursos.getString("jLabel4.text"));

        jLabel9.setText(resourceMap.getString("jLabel9.text")); // NOI18N

        jLabel9.setText(recursos.getString("jLabel9.text"));

        jLabel8.setText(resourceMap.getString("jLabel8.text")); // NOI18N

        jLabel8.setText(recursos.getString("jLabel8.text"));

        jLabel10.setText(resourceMap.getString("jLabel10.text")); // NOI18N

        jLabel10.setText(recursos.getString("jLabel10.text"));

        // TClasse is a text pane inside a scroll pane laid out 22 pixels high, so it shows a
        // single line.
        jScrollPane3.setViewportView(TClasse);

        TSeleccioAtri.setText(resourceMap.getString("TSeleccioAtri.text")); // NOI18N

        TSeleccioAtri.setText(recursos.getString("TSeleccioAtri.text"));

        jLabel6.setFont(resourceMap.getFont("jLabel6.font")); // NOI18N
        jLabel6.setText(resourceMap.getString("jLabel6.text")); // NOI18N

        jLabel6.setText(recursos.getString("jLabel6.text"));

        jLabel11.setFont(resourceMap.getFont("jLabel11.font")); // NOI18N
        jLabel11.setText(resourceMap.getString("jLabel11.text")); // NOI18N

        jLabel11.setText(recursos.getString("jLabel11.text"));

        jLabel22.setFont(resourceMap.getFont("jLabel22.font")); // NOI18N
        jLabel22.setText(resourceMap.getString("jLabel22.text")); // NOI18N

        jLabel22.setText(recursos.getString("jLabel22.text"));

        jLabel23.setText(resourceMap.getString("jLabel23.text")); // NOI18N

        jLabel23.setText(recursos.getString("jLabel23.text"));

        jLabel24.setText(resourceMap.getString("jLabel24.text")); // NOI18N

        jLabel24.setText(recursos.getString("jLabel24.text"));

        jLabel25.setText(resourceMap.getString("jLabel25.text")); // NOI18N

        jLabel25.setText(recursos.getString("jLabel25.text"));

        // TVisualitzacio, TMesures, TRevise and TRetain are read-only; their bundle texts are
        // written unchanged to the saved file.
        TVisualitzacio.setEditable(false);
        TVisualitzacio.setText(resourceMap.getString("TVisualitzacio.text")); // NOI18N

        TVisualitzacio.setText(recursos.getString("TVisualitzacio.text"));

        TMesures.setEditable(false);
        TMesures.setText(resourceMap.getString("TMesures.text")); // NOI18N

        TMesures.setText(recursos.getString("TMesures.text"));

        TGuarda.setText(resourceMap.getString("TGuarda.text")); // NOI18N

        TGuarda.setText(recursos.getString("TGuarda.text"));

        jLabel7.setText(resourceMap.getString("jLabel7.text")); // NOI18N

        jLabel7.setText(recursos.getString("jLabel7.text"));

        // Binds components to the @Action methods of this instance by method name, so renaming
        // GuardarFit, Metode, Buscar, Buscar1, Buscar2, loadOldCFC, searchFCF, activaMAS or
        // BuscarWeight silently unbinds its control.
        ActionMap actionMap = Application.getInstance(CancApp.class).getContext().getActionMap(ConfFitConf.class, this);
        jButton1.setAction(actionMap.get("GuardarFit")); // NOI18N
        jButton1.setText(recursos.getString("buton.save"));

        // Binding an Action to the combo means Metode runs on every selection change, including
        // programmatic setSelectedItem calls from the reuse handler and loadOldCFC.
        cMetode.setAction(actionMap.get("Metode")); // NOI18N
        cMetode.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));

        discretParam.setText(resourceMap.getString("discretParam.text")); // NOI18N

        discretParam.setText(recursos.getString("discretParam.text"));

        TNom.setText(resourceMap.getString("TNom.text")); // NOI18N

        TNom.setText(recursos.getString("TNom.text"));

        TTrain.setText(resourceMap.getString("TTrain.text")); // NOI18N

        TTrain.setText(recursos.getString("TTrain.text"));

        TTest.setText(resourceMap.getString("TTest.text")); // NOI18N

        TTest.setText(recursos.getString("TTest.text"));

        TGeneracio.setText(resourceMap.getString("TGeneracio.text")); // NOI18N

        TGeneracio.setText(recursos.getString("TGeneracio.text"));

        jButton2.setAction(actionMap.get("Buscar")); // NOI18N
        jButton2.setText(recursos.getString("buton.search"));

        jLabel26.setFont(resourceMap.getFont("jLabel26.font")); // NOI18N
        jLabel26.setText(recursos.getString("jLabel26.text")); // NOI18N

        jButton3.setAction(actionMap.get("Buscar1")); // NOI18N
        jButton3.setText(resourceMap.getString("jButton3.text")); // NOI18N

        jButton3.setText(recursos.getString("jButton3.text"));

        jButton4.setAction(actionMap.get("Buscar2")); // NOI18N
        jButton4.setText(resourceMap.getString("jButton4.text")); // NOI18N

        jButton4.setText(recursos.getString("jButton4.text"));

        // jButton5 runs loadOldCFC on the path currently in TLoad.
        jButton5.setAction(actionMap.get("loadOldCFC")); // NOI18N
        jButton5.setText(recursos.getString("jButton5.text")); // NOI18N

        TLoad.setText(resourceMap.getString("TLoad.text")); // NOI18N

        // jButton6 opens the finder that fills TLoad; it reuses the "jButton4.text" bundle key for
        // its label.
        jButton6.setAction(actionMap.get("searchFCF")); // NOI18N
        jButton6.setText(recursos.getString("jButton4.text"));

        jLabel27.setFont(resourceMap.getFont("jLabel27.font")); // NOI18N
        jLabel27.setText(resourceMap.getString("jLabel27.text")); // NOI18N

        jLabel27.setText(recursos.getString("jLabel27.text"));

        jLabel28.setText(resourceMap.getString("jLabel28.text")); // NOI18N

        jLabel28.setText(recursos.getString("jLabel28.text"));

        jLabel29.setText(resourceMap.getString("jLabel29.text")); // NOI18N

        jLabel29.setText(recursos.getString("jLabel29.text"));

        // cMas runs activaMAS whenever its selection changes, including when carregaPesos adds the
        // first item.
        cMas.setAction(actionMap.get("activaMAS")); // NOI18N

        tMasDir.setText(resourceMap.getString("tMasDir.text")); // NOI18N

        // jButton7 runs BuscarWeight, which only opens a finder for calcPesosFromFile.
        jButton7.setAction(actionMap.get("BuscarWeight")); // NOI18N
        jButton7.setText(resourceMap.getString("jButton7.text")); // NOI18N

        // labelPositiu, labelNegatiu, TPositiu and TNegatiu are shown or enabled by Metode only
        // for methods that metodeEsBinari accepts.
        labelPositiu.setText(resourceMap.getString("labelPositiu.text")); // NOI18N

        labelPositiu.setText(recursos.getString("labelPositiu.text"));

        TPositiu.setText(resourceMap.getString("TPositiu.text")); // NOI18N

        TNegatiu.setText(resourceMap.getString("TNegatiu.text")); // NOI18N

        labelNegatiu.setText(resourceMap.getString("labelNegatiu.text")); // NOI18N

        labelNegatiu.setText(recursos.getString("labelNegatiu.text"));

        jLabel15.setText(resourceMap.getString("jLabel15.text")); // NOI18N

        jLabel15.setText(recursos.getString("jLabel15.text"));

        jLabel16.setText(resourceMap.getString("jLabel16.text")); // NOI18N

        jLabel16.setText(recursos.getString("jLabel16.text"));

        jLabel30.setText(resourceMap.getString("jLabel30.text")); // NOI18N

        jLabel30.setText(recursos.getString("jLabel30.text"));

        jLabel31.setText(resourceMap.getString("jLabel31.text")); // NOI18N

        jLabel31.setText(recursos.getString("jLabel31.text"));

        jLabel32.setText(resourceMap.getString("jLabel32.text")); // NOI18N

        jLabel32.setText(recursos.getString("jLabel32.text"));

        cSeleccio.setLightWeightPopupEnabled(false);
        // A plain listener rather than an Action; together with the cReuse listener below it forms
        // the selection/reuse coupling.
        cSeleccio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cSeleccioActionPerformed(evt);
            }
        });

        seleccioPar.setText(resourceMap.getString("seleccioPar.text")); // NOI18N

        seleccioPar.setText(recursos.getString("seleccioPar.text"));

        jLabel17.setText(resourceMap.getString("jLabel17.text")); // NOI18N

        jLabel17.setText(recursos.getString("jLabel17.text"));

        jLabel18.setText(resourceMap.getString("jLabel18.text")); // NOI18N

        jLabel18.setText(recursos.getString("jLabel18.text"));

        cReuse.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        cReuse.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cReuseActionPerformed(evt);
            }
        });

        ReuseParam.setText(resourceMap.getString("ReuseParam.text")); // NOI18N

        ReuseParam.setText(recursos.getString("ReuseParam.text"));

        TRevise.setEditable(false);
        TRevise.setText(resourceMap.getString("TRevise.text")); // NOI18N

        TRevise.setText(recursos.getString("TRevise.text"));

        jLabel19.setText(resourceMap.getString("jLabel19.text")); // NOI18N

        jLabel19.setText(recursos.getString("jLabel19.text"));

        TRetain.setEditable(false);
        TRetain.setText(resourceMap.getString("TRetain.text")); // NOI18N

        TRetain.setText(recursos.getString("TRetain.text"));

        jLabel21.setText(resourceMap.getString("jLabel21.text")); // NOI18N

        jLabel21.setText(recursos.getString("jLabel21.text"));

        jLabel20.setText(resourceMap.getString("jLabel20.text")); // NOI18N

        jLabel20.setText(recursos.getString("jLabel20.text"));

        jLabel13.setText(resourceMap.getString("jLabel13.text")); // NOI18N

        jLabel13.setText(recursos.getString("jLabel13.text"));

        jLabel14.setText(resourceMap.getString("jLabel14.text")); // NOI18N

        jLabel14.setText(recursos.getString("jLabel14.text"));

        jLabel12.setText(resourceMap.getString("jLabel12.text")); // NOI18N

        jLabel12.setText(recursos.getString("jLabel12.text"));

        // Inner panel holding the retrieve, reuse, revise and retain rows; most combos are fixed
        // at 255 pixels wide, and the selection and reuse combos are 193 with a 56-pixel parameter
        // field beside them.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(16, 16, 16)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel12, GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel18, GroupLayout.PREFERRED_SIZE, 88, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(jLabel20, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jLabel19, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jLabel21, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addGap(80, 80, 80)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(TRetain, GroupLayout.PREFERRED_SIZE, 255, GroupLayout.PREFERRED_SIZE)
                                .addComponent(TRevise, GroupLayout.PREFERRED_SIZE, 255, GroupLayout.PREFERRED_SIZE)))
                        .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
                            .addGap(22, 22, 22)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(jPanel1Layout.createSequentialGroup()
                                    .addComponent(jLabel30)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(cDistanciaText, GroupLayout.PREFERRED_SIZE, 255, GroupLayout.PREFERRED_SIZE))
                                .addGroup(jPanel1Layout.createSequentialGroup()
                                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel15)
                                        .addComponent(jLabel16, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE))
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(cDistanciaDiscret, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 255, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(cDistanciaNum, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 255, GroupLayout.PREFERRED_SIZE)))))
                        .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
                            .addGap(10, 10, 10)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(jPanel1Layout.createSequentialGroup()
                                    .addComponent(jLabel17)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(cDistanciaG, GroupLayout.PREFERRED_SIZE, 255, GroupLayout.PREFERRED_SIZE))
                                .addGroup(jPanel1Layout.createSequentialGroup()
                                    .addComponent(jLabel14, GroupLayout.PREFERRED_SIZE, 347, GroupLayout.PREFERRED_SIZE)
                                    .addGap(0, 0, Short.MAX_VALUE))
                                .addGroup(jPanel1Layout.createSequentialGroup()
                                    .addComponent(jLabel13, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(cDesconeguts, GroupLayout.PREFERRED_SIZE, 255, GroupLayout.PREFERRED_SIZE))))
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(cReuse, GroupLayout.PREFERRED_SIZE, 193, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(ReuseParam, GroupLayout.PREFERRED_SIZE, 56, GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(cSeleccio, GroupLayout.PREFERRED_SIZE, 193, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(seleccioPar, GroupLayout.PREFERRED_SIZE, 56, GroupLayout.PREFERRED_SIZE)))
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                .addComponent(jLabel32, GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(cDistanciaSequencia, GroupLayout.PREFERRED_SIZE, 255, GroupLayout.PREFERRED_SIZE))
                            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                .addComponent(jLabel31)
                                .addGap(68, 68, 68)
                                .addComponent(cDistanciaData, GroupLayout.PREFERRED_SIZE, 255, GroupLayout.PREFERRED_SIZE)))))
                .addContainerGap(11, Short.MAX_VALUE))
        );
        // Vertical order of the inner panel: unknown-value handling, the five local distances,
        // global distance, selection, reuse, revise and retain.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addComponent(jLabel12)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel13)
                    .addComponent(cDesconeguts, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel14)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel15)
                    .addComponent(cDistanciaNum, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel16)
                    .addComponent(cDistanciaDiscret, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cDistanciaText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel30))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cDistanciaData, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel31))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cDistanciaSequencia, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel32))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel17)
                    .addComponent(cDistanciaG, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel18)
                    .addComponent(cSeleccio, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(seleccioPar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel19)
                    .addComponent(cReuse, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(ReuseParam, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel20)
                    .addComponent(TRevise, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(TRetain, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel21))
                .addGap(0, 0, 0))
        );
        // The inner panel sits in a scroll pane that the outer layout fixes at 417 by 259 pixels,
        // so the lower rows scroll.
        jScrollPane1.setViewportView(jPanel1);

        jLabel33.setText(resourceMap.getString("jLabel33.text")); // NOI18N

        jLabel33.setText(recursos.getString("jLabel33.text"));

        // Only one collaboration choice exists; the combo stays disabled except for MAS methods,
        // where Metode enables it.
        cCollaboration.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "CollaborationFunctionalBinary" }));
        cCollaboration.setEnabled(false);

        // Outer layout: general fields, data files, class and positive/negative values on the
        // left, the scrolling retrieve panel and the weight controls on the right, and the load
        // and save rows at the bottom.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 118, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(TGuarda, GroupLayout.PREFERRED_SIZE, 465, GroupLayout.PREFERRED_SIZE)
                            .addGap(2, 2, 2)
                            .addComponent(jButton2, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(jButton1)
                            .addGap(175, 175, 175))
                        .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                            .addComponent(TLoad, GroupLayout.PREFERRED_SIZE, 398, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(jButton6, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                            .addComponent(jButton5, GroupLayout.PREFERRED_SIZE, 241, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 336, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel22, GroupLayout.PREFERRED_SIZE, 336, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel25, GroupLayout.PREFERRED_SIZE, 336, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel23, GroupLayout.PREFERRED_SIZE, 336, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel24, GroupLayout.PREFERRED_SIZE, 336, GroupLayout.PREFERRED_SIZE)
                                .addGroup(layout.createSequentialGroup()
                                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel10)
                                        .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(labelPositiu)
                                        .addComponent(labelNegatiu, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE))
                                    .addGap(18, 18, 18)
                                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                        .addComponent(TNegatiu)
                                        .addGroup(layout.createSequentialGroup()
                                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                .addComponent(TTest)
                                                .addComponent(TTrain, GroupLayout.PREFERRED_SIZE, 149, GroupLayout.PREFERRED_SIZE))
                                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                .addComponent(jButton3)
                                                .addComponent(jButton4)))
                                        .addComponent(TMesures)
                                        .addComponent(TVisualitzacio)
                                        .addComponent(cMetode, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(TNom)
                                        .addComponent(jScrollPane3)
                                        .addComponent(cNormalitza, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(TSeleccioAtri)
                                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                            .addComponent(cDiscretitzacio, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
                                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                            .addComponent(discretParam))
                                        .addComponent(TPositiu))))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                    .addGap(134, 134, 134)
                                    .addComponent(TGeneracio, GroupLayout.PREFERRED_SIZE, 256, GroupLayout.PREFERRED_SIZE)
                                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addGroup(layout.createSequentialGroup()
                                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel11, GroupLayout.PREFERRED_SIZE, 169, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel27, GroupLayout.PREFERRED_SIZE, 169, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 417, GroupLayout.PREFERRED_SIZE)
                                        .addGroup(layout.createSequentialGroup()
                                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(jLabel28)
                                                .addComponent(jLabel29)
                                                .addComponent(jLabel33))
                                            .addGap(23, 23, 23)
                                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                                    .addComponent(tMasDir)
                                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                    .addComponent(jButton7))
                                                .addComponent(cMas, 0, 252, Short.MAX_VALUE)
                                                .addComponent(cCollaboration, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                                    .addGap(0, 0, Short.MAX_VALUE))))
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(jLabel26)
                            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))))
        );
        // Vertical order of the outer layout; the save row (jLabel7, TGuarda, jButton2, jButton1)
        // is the last one.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(11, 11, 11)
                .addComponent(jLabel26)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel22)
                    .addComponent(jLabel11)
                    .addComponent(TGeneracio, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(6, 6, 6)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel23)
                            .addComponent(TMesures, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel24)
                            .addComponent(TVisualitzacio, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel25)
                            .addComponent(cMetode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel5)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addGap(14, 14, 14)
                                .addComponent(jLabel1))
                            .addGroup(layout.createSequentialGroup()
                                .addGap(10, 10, 10)
                                .addComponent(TNom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel2)
                                .addComponent(TTrain, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jButton3))
                            .addGroup(layout.createSequentialGroup()
                                .addGap(34, 34, 34)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(jLabel3)
                                    .addComponent(jButton4, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(TTest, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel4)
                            .addComponent(jScrollPane3, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(TPositiu, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(labelPositiu))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(TNegatiu, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(labelNegatiu)))
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 259, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel6)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel8)
                            .addComponent(cDiscretitzacio, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(discretParam, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel9)
                            .addComponent(cNormalitza, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel10)
                            .addComponent(TSeleccioAtri, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(27, 27, 27)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jButton6)
                            .addComponent(TLoad, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButton5))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel7)
                            .addComponent(TGuarda, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButton2)
                            .addComponent(jButton1)))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel27)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel28)
                            .addComponent(cMas, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jButton7)
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(tMasDir, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel29)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(cCollaboration, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel33)))))
        );
        // Sizes the dialog to the preferred sizes computed by the two group layouts.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Keeps selection and method consistent with the chosen reuse; it runs on user changes and on
     * every programmatic setSelectedItem of cReuse, including during construction.
     */
    private void cReuseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cReuseActionPerformed
        String reuse = cReuse.getSelectedItem().toString();
        // Both families choose their K from the reuse parameter, so selection is forced to
        // SeleccioNK and its parameter is locked.
        if (reuse.startsWith("ReuseMajoriaK") || reuse.startsWith("ReuseProbabilisticMulticlassK")) {
            // seleccionem la selecció NK
            cSeleccio.setSelectedItem("SeleccioNK");
            // desactivem el paràmetre de selecció
            seleccioPar.setEditable(false);
            // actualitzem el paràmetre amb el mateix valor de reus
            if (reuse.startsWith("ReuseMajoriaK")) {
                // Same mirroring as the ReuseParam document listener, needed here because
                // switching reuse does not change the document.
                seleccioPar.setText(ReuseParam.getText());
            } else if (reuse.startsWith("ReuseProbabilisticMulticlassK")) {
                // For "0.5,7" the selection parameter becomes "7"; any input that does not split
                // into exactly two parts clears it.
                String[] params = ReuseParam.getText().split(",", -1);
                seleccioPar.setText(params.length == 2 ? params[1] : "");
            }
        } else {
            // activem el paràmetre de selecció
            seleccioPar.setEditable(true);
        }

        // A multiclass reuse with a method that is neither multiclass nor MAS moves the method to
        // its multiclass counterpart, e.g. Single_Experiment_Probabilistic to Single_Experiment;
        // the reselection fires Metode in turn.
        if (reuseEsMulticlasse() && !metodeEsMulticlasse() && !metodeEsMAS()) {
            String metode = cMetode.getSelectedItem().toString();
            if (metode.equals("Single_Experiment_Probabilistic")) {
                cMetode.setSelectedItem("Single_Experiment");
            } else if (metode.equals("Multiple_Experiment_Probabilistic") || metode.equals("Multiple_Experiment_Numeric")) {
                cMetode.setSelectedItem("Multiple_Experiment");
            }
        }

        // A binary reuse with a non-binary method moves Single_Experiment to
        // Single_Experiment_Probabilistic and every other method to
        // Multiple_Experiment_Probabilistic.
        if (reuseEsBinari() && !metodeEsBinari()) {
            String metode = cMetode.getSelectedItem().toString();
            if (metode.equals("Single_Experiment")) {
                cMetode.setSelectedItem("Single_Experiment_Probabilistic");
            } else {
                cMetode.setSelectedItem("Multiple_Experiment_Probabilistic");
            }
        }

        // A numeric reuse forces Multiple_Experiment_Numeric whatever method was chosen.
        if (reuseEsNumeric() && !metodeEsNumeric()) {
            cMetode.setSelectedItem("Multiple_Experiment_Numeric");
        }
    }//GEN-LAST:event_cReuseActionPerformed

    /**
     * Undoes the forced NK selection: picking another selection while reuse is ReuseMajoriaK*
     * switches reuse to ReuseProbabilisticPous.
     */
    private void cSeleccioActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cSeleccioActionPerformed
        // Skipped while inicialitzant, because filling cSeleccio fires this handler before cReuse
        // has items.
        if (!inicialitzant) {
            String seleccio = cSeleccio.getSelectedItem().toString();
            String reuse = cReuse.getSelectedItem().toString();
            // The NK check stops the loop with cReuseActionPerformed: that handler selects
            // SeleccioNK, which returns here with nothing to do; choosing another selection with
            // ReuseProbabilisticPous then runs the reuse handler, which makes the parameter
            // editable and, for Single_Experiment, moves the method to
            // Single_Experiment_Probabilistic.
            if (!seleccio.equals("SeleccioNK") && reuse.startsWith("ReuseMajoriaK")) {
                // reactivem el paràmetre de selecció
                seleccioPar.setEditable(true);
                // posem reus a Pous
                cReuse.setSelectedItem("ReuseProbabilisticPous");
            }
        }
    }//GEN-LAST:event_cSeleccioActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Uses the constructor that reads the program jar, so the combos list its classes.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // A fresh, never-shown JFrame serves as parent so the full constructor runs and
                // the combos are filled from the jar.
                ConfFitConf dialog = new ConfFitConf(new javax.swing.JFrame());
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // Closing the dialog ends the whole process when run standalone.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    /**
     * Validates the form, asks before overwriting, and writes one "key = value" line per setting
     * in ISO-8859-1; every failure ends in a message dialog, never an exception to the caller.
     */
    @Action
    public void GuardarFit() throws FileNotFoundException, UnsupportedEncodingException {
        // campsCorrectes returns "" when nothing is missing, or a message naming the missing
        // field.
        String compatibilitat = campsCorrectes();
        if (compatibilitat.equals("")) {
            // toString of a component describes the widget rather than its text, so this test does
            // not depend on what is typed in TGuarda.
            if (!TGuarda.toString().equals(" ")) {
                //Guarda les dades del formulari en un fitxer de configuració
                try {
                    // The finders append each file with a trailing comma; one trailing comma is
                    // cut, e.g. "a.arff,b.arff," becomes "a.arff,b.arff", and the field is updated
                    // so the form shows what is saved.
                    if (TTrain.getText().endsWith(",")) {
                        String text = TTrain.getText();
                        text = text.substring(0, text.length() - 1);
                        TTrain.setText(text);
                    }
                    if (TTest.getText().endsWith(",")) {
                        String text = TTest.getText();
                        text = text.substring(0, text.length() - 1);
                        TTest.setText(text);
                    }
                    // The path is taken as typed, relative paths resolving against the working
                    // directory.
                    File fitxer = new File(TGuarda.getText());
                    // 0 equals JOptionPane.OK_OPTION, so when the file does not exist no dialog is
                    // shown and writing goes ahead.
                    int ex = 0;
                    PrintStream sortida;
                    String info;


                    String comprovacio = campsCorrectes();

                    if (comprovacio.equals("")) {
                        if (fitxer.exists()) {
                            // Cancel or closing the dialog gives a value other than OK_OPTION, and
                            // nothing is written.
                            ex = JOptionPane.showConfirmDialog(this, "El fitxer ja existeix. El voleu sobreescriure?", "El fitxer ja existeix", JOptionPane.OK_CANCEL_OPTION);
                        }
                        if (ex == JOptionPane.OK_OPTION) {
                            _prefs = Preferences.userNodeForPackage(this.getClass());
                            // Opening the stream truncates an existing file; the ISO-8859-1
                            // charset must match what the reader of these files expects.
                            sortida = new PrintStream(new FileOutputStream(fitxer), false, "ISO-8859-1");
                            // First line is the stored data directory after Tools.posaBarraUnix,
                            // the same prefix the finders strip from picked paths, so Train, Test
                            // and Dades are relative to it.
                            info = "Directori = " + Tools.posaBarraUnix(_prefs.get("Directori", ""));
                            sortida.println(info);
                            info = "Nom = " + TNom.getText() + "";
                            sortida.println(info);
                            // Methods starting with Single_Experiment save separate Train and Test
                            // lists; every other method saves TTrain as the single Dades value,
                            // matching the two branches of loadOldCFC.
                            if (cMetode.getSelectedItem().toString().startsWith("Single_Experiment")) {
                                info = "Train = " + Tools.posaBarraUnix(TTrain.getText() + "");
                                sortida.println(info);
                                info = "Test = " + Tools.posaBarraUnix(TTest.getText() + "");
                                sortida.println(info);
                            } else {
                                info = "Dades = " + Tools.posaBarraUnix(TTrain.getText() + "");
                                sortida.println(info);
                            }
                            info = "Classe = " + TClasse.getText() + "";
                            sortida.println(info);

                            // posem la informació sobre classe positiva i negativa
                            if (TPositiu.isEnabled()) {
                                // TPositiu is enabled by Metode only for binary methods, so the
                                // Positiu and Negatiu lines appear only then.
                                info = "Positiu = " + TPositiu.getText();
                                sortida.println(info);
                                info = "Negatiu = " + TNegatiu.getText();
                                sortida.println(info);
                            }

                            // The "null" option writes no parameter; any other discretizer is
                            // saved as "Name;param", e.g. "DiscretitzarX;5", which loadOldCFC
                            // splits at the first ';'.
                            if (cDiscretitzacio.getSelectedItem().toString().equalsIgnoreCase("null")) {
                                info = "Discretitzacio = null";
                                sortida.println(info);
                            } else {
                                info = "Discretitzacio = " + cDiscretitzacio.getSelectedItem() + ";" + discretParam.getText() + "";
                                sortida.println(info);
                            }
                            info = "Normalitzacio = " + cNormalitza.getSelectedItem() + "";
                            sortida.println(info);
                            info = "Seleccio_Atributs = " + TSeleccioAtri.getText() + "";
                            sortida.println(info);
                            info = "Retrieve_Desconeguts = " + cDesconeguts.getSelectedItem() + "";
                            sortida.println(info);
                            info = "Retrieve_Distancia_Local_Numerics = " + cDistanciaNum.getSelectedItem() + "";
                            sortida.println(info);
                            info = "Retrieve_Distancia_Local_Discrets = " + cDistanciaDiscret.getSelectedItem() + "";
                            sortida.println(info);
                            info = "Retrieve_Distancia_Local_Text = " + cDistanciaText.getSelectedItem() + "";
                            sortida.println(info);
                            info = "Retrieve_Distancia_Local_Data = " + cDistanciaData.getSelectedItem() + "";
                            sortida.println(info);
                            info = "Retrieve_Distancia_Local_Sequencies = " + cDistanciaSequencia.getSelectedItem() + "";
                            sortida.println(info);
                            info = "Retrieve_Distancia_Global = " + cDistanciaG.getSelectedItem() + "";
                            sortida.println(info);
                            // Selection and reuse are saved as "Name;param"; an empty parameter
                            // still leaves the ';', e.g. "SeleccioNK;".
                            info = "Retrieve_Seleccio = " + cSeleccio.getSelectedItem() + ";" + seleccioPar.getText() + "";
                            sortida.println(info);
                            info = "Reuse = " + cReuse.getSelectedItem() + ";" + ReuseParam.getText() + "";
                            sortida.println(info);
                            info = "Revise = " + TRevise.getText() + "";
                            sortida.println(info);
                            info = "Retain = " + TRetain.getText() + "";
                            sortida.println(info);
                            info = "Mesures = " + TMesures.getText() + "";
                            sortida.println(info);
                            info = "Visualitzacio = " + TVisualitzacio.getText() + "";
                            sortida.println(info);
                            info = "Metode = " + cMetode.getSelectedItem() + "";
                            sortida.println(info);
                            // Fixed value; the form has no control for post-processing.
                            info = "Post-proces = NotSupportedYet";
                            sortida.println(info);
                            info = "Generacio_Model = " + TGeneracio.getText();
                            sortida.println(info);

                            // camps del fit per la versió multiagent
                            if (cMas.isEnabled()) {
                                // cMas is enabled only for MAS methods, so MAS_Weights is written
                                // only then; with calcPesosFromFile it gets ";path" appended
                                // because tMasDir is enabled.
                                info = "MAS_Weights = " + cMas.getSelectedItem().toString();
                                if (tMasDir.isEnabled()) {
                                    info = info + ";" + Tools.posaBarraUnix(tMasDir.getText());
                                }
                                sortida.println(info);
                            }
                            if (cMas.isEnabled()) {
                                // A fixed step of 0.1 is written whenever MAS_Weights is.
                                sortida.println("MAS_Pas = " + 0.1);
                            }

                            // Written as 4; loadOldCFC tolerates version 3 files that lack the
                            // text, date and sequence distances.
                            info = "Versio_FitConf = 4";
                            sortida.println(info);
                            sortida.close();
                            // The stream is closed before the confirmation, so the file is
                            // complete when the user sees it.
                            JOptionPane.showMessageDialog(this, recursos.getString("fileCreated1"), recursos.getString("fileCreated2"), JOptionPane.INFORMATION_MESSAGE);
                        }

                    } else {
                        // Shown only if the second validation fails; the same campsCorrectes
                        // result is checked before and after trimming the commas.
                        JOptionPane.showMessageDialog(this, comprovacio);
                    }
                } catch (Exception e) {
                    // Any exception while writing, including a missing bundle key for the
                    // confirmation, ends here; a stream opened before the failure is not closed on
                    // this path.
                    JOptionPane.showMessageDialog(null, e.getLocalizedMessage(), e.getClass().toString(), JOptionPane.WARNING_MESSAGE);
                }
            } else {
                JOptionPane.showMessageDialog(this, "Configuration File Directory is Empty", "Empty field", JOptionPane.INFORMATION_MESSAGE);
            }
        } else {
            // The missing-field message from campsCorrectes, e.g. when TGuarda holds only the
            // initial space.
            JOptionPane.showMessageDialog(this, compatibilitat, "Empty field", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Declaració de variables">
    // Variables declaration - do not modify//GEN-BEGIN:variables
    JTextField ReuseParam;
    JTextPane TClasse;

    JTextField TGeneracio;
    /**
     * Output path; filled by the Buscar finder and read by GuardarFit and campsCorrectes.
     */
    JTextField TGuarda;
    JTextField TLoad;
    JTextField TMesures;
    JTextField TNegatiu;
    JTextField TNom;
    JTextField TPositiu;
    JTextField TRetain;
    JTextField TRevise;
    JTextField TSeleccioAtri;
    /**
     * Comma-separated test files relative to the data directory, appended by Buscar2 and enabled
     * only for Single_Experiment methods.
     */
    JTextField TTest;
    /**
     * Comma-separated train files for Single_Experiment methods, or one data directory for any
     * other method.
     */
    JTextField TTrain;
    JTextField TVisualitzacio;
    ButtonGroup buttonGroup1;
    JComboBox cCollaboration;
    JComboBox cDesconeguts;
    JComboBox cDiscretitzacio;
    JComboBox cDistanciaData;
    JComboBox cDistanciaDiscret;
    JComboBox cDistanciaG;
    JComboBox cDistanciaNum;
    JComboBox cDistanciaSequencia;
    JComboBox cDistanciaText;
    /**
     * Weight-calculation choice, enabled only while a MAS method is selected; its enabled state
     * decides whether GuardarFit writes MAS_Weights.
     */
    JComboBox cMas;
    JComboBox cMetode;
    JComboBox cNormalitza;
    JComboBox cReuse;
    JComboBox cSeleccio;
    JTextField discretParam;
    JButton jButton1;
    JButton jButton2;
    JButton jButton3;
    JButton jButton4;
    JButton jButton5;
    JButton jButton6;
    JButton jButton7;
    JLabel jLabel1;
    JLabel jLabel10;
    JLabel jLabel11;
    JLabel jLabel12;
    JLabel jLabel13;
    JLabel jLabel14;
    JLabel jLabel15;
    JLabel jLabel16;
    JLabel jLabel17;
    JLabel jLabel18;
    JLabel jLabel19;
    JLabel jLabel2;
    JLabel jLabel20;
    JLabel jLabel21;
    JLabel jLabel22;
    JLabel jLabel23;
    JLabel jLabel24;
    JLabel jLabel25;
    JLabel jLabel26;
    JLabel jLabel27;
    JLabel jLabel28;
    JLabel jLabel29;
    JLabel jLabel3;
    JLabel jLabel30;
    JLabel jLabel31;
    JLabel jLabel32;
    JLabel jLabel33;
    JLabel jLabel4;
    JLabel jLabel5;
    JLabel jLabel6;
    JLabel jLabel7;
    JLabel jLabel8;
    JLabel jLabel9;
    JMenu jMenu1;
    JMenuItem jMenuItem1;
    JPanel jPanel1;
    JScrollPane jScrollPane1;
    JScrollPane jScrollPane3;
    JLabel labelNegatiu;
    JLabel labelPositiu;
    /**
     * Selection parameter; locked and mirrored from ReuseParam while reuse forces SeleccioNK.
     */
    JTextField seleccioPar;
    /**
     * Weights file path, enabled only for calcPesosFromFile; an enabled, empty field blocks saving
     * for MAS methods with CalcPesosFromFile.
     */
    JTextField tMasDir;
    // End of variables declaration//GEN-END:variables
    // </editor-fold>

    @Action
    public void Metode() {
        // Desactiva el combo multiagent si el mètode no és MAS, i l'activa si ho és

        if (cMetode.getItemCount() > 0) {
            // Disabled first and re-enabled below only for names starting with MAS, so switching
            // away from a MAS method also drops MAS_Weights from the saved file.
            cMas.setEnabled(false);
            // The item count check above matters: this action also fires while cMetode is empty or
            // being filled.
            String metode = cMetode.getSelectedItem().toString(); // mètode de la interfície

            // averiguem si el mètode és binari
            boolean b = metodeEsBinari();
            // activem o desactivem els controls referents a classe positiva i negativa
            TPositiu.setEnabled(b);
            // Labels are hidden and fields disabled rather than cleared, so old positive/negative
            // values stay in the fields but are not saved.
            labelPositiu.setVisible(b);
            TNegatiu.setEnabled(b);
            labelNegatiu.setVisible(b);

            // Single_Experiment methods show the test row and label the first row as a train file;
            // every other method relabels it as a directory and disables the test controls.
            if (metode.startsWith("Single_Experiment")) {
                jLabel2.setText(recursos.getString("fitTrain"));
                jLabel3.setVisible(true);
                TTest.setEnabled(true);
                jButton4.setEnabled(true);
            } else {
                jLabel2.setText(recursos.getString("setDirectory"));
                jLabel3.setVisible(false);
                TTest.setEnabled(false);
                jButton4.setEnabled(false);
                if (metode.startsWith("MAS")) {
                    cMas.setEnabled(true);
                }
            }

            // Reuse correction runs only after construction; during filling, cReuse may still be
            // empty.
            if (!inicialitzant) {

                // metodeEsBinari is also true for MAS names, so MAS is excluded here and handled
                // by the multiclass branch instead.
                if (metodeEsBinari() && !metodeEsMAS() && !reuseEsBinari()) // si és binaria
                {
                    // E.g. choosing Single_Experiment_Probabilistic while reuse is ReuseMajoriaK
                    // switches reuse to ReuseProbabilisticPous; that reselection runs
                    // cReuseActionPerformed, which finds the pair consistent and only unlocks the
                    // selection parameter.
                    cReuse.setSelectedItem("ReuseProbabilisticPous");
                } else if ((metodeEsMulticlasse() || metodeEsMAS()) && !reuseEsMulticlasse()) // si és multiclasse
                {
                    // A multiclass or MAS method with a non-multiclass reuse gets ReuseMajoriaK,
                    // whose handler then forces SeleccioNK and mirrors ReuseParam.
                    cReuse.setSelectedItem("ReuseMajoriaK");
                } else if (metodeEsNumeric() && !reuseEsNumeric()) // si és numèric
                {
                    // Reached only when neither earlier branch applies, e.g.
                    // Multiple_Experiment_Numeric with ReuseMajoriaK.
                    cReuse.setSelectedItem("ReuseNumericMitjana");
                }
            }

            // These three controls follow the MAS prefix directly, overriding what activaMAS last
            // set for tMasDir and jButton7.
            if (metode.startsWith("MAS")) {
                tMasDir.setEnabled(true);
                cCollaboration.setEnabled(true);
                jButton7.setEnabled(true);
            } else {
                tMasDir.setEnabled(false);
                cCollaboration.setEnabled(false);
                jButton7.setEnabled(false);
            }
        }
    }

    /**
     * Installs l as the only listener this dialog keeps on bf, removing the one from the previous
     * call.
     */
    private void posaListener(BuscaFitxer bf, WindowListener l) {
        // put returns the listener previously stored for this finder, or null on the first call.
        WindowListener anterior = listenersCercadors.put(bf, l);
        if (anterior != null) {
            bf.removeWindowListener(anterior);
        }
        // Added after the show call in each action, so the listener only sees events from that
        // moment on.
        bf.addWindowListener(l);
    }

    @Action
    public void Buscar() {
        // The finder is created once with the application main frame as owner and reused on later
        // clicks.
        if (BFtr == null) {
            javax.swing.JFrame mainFrame = CancApp.getApplication().getMainFrame();
            BFtr = new BuscaFitxer(mainFrame);
        }
        // The finder is shown before its size is set, so the 650 by 450 size applies after it
        // appears.
        CancApp.getApplication().show(BFtr);
        BFtr.setSize(650, 450);
        // Only windowDeactivated does work; it fires whenever the finder loses focus, which
        // includes closing it.
        posaListener(BFtr, new java.awt.event.WindowListener() {

            public void windowOpened(WindowEvent arg0) {
            }

            public void windowClosing(WindowEvent arg0) {
            }

            public void windowClosed(WindowEvent arg0) {
            }

            public void windowIconified(WindowEvent arg0) {
            }

            public void windowDeiconified(WindowEvent arg0) {
            }

            public void windowActivated(WindowEvent arg0) {
            }

            public void windowDeactivated(WindowEvent arg0) {
                // quan es tanca el cercador, recollim el fitxer de guardat
                if (BFtr != null) {
                    // Copies the finder's nomFitxer as the output path, replacing the initial
                    // single space.
                    TGuarda.setText(BFtr.nomFitxer);
                }
            }
        });

    }

    @Action
    public void Buscar1() {
        // Methods whose name starts with Single_Experiment take the file-list path. Every other
        // method picks one directory and replaces TTrain.
        if (cMetode.getSelectedItem().toString().startsWith("Single_Experiment")) {

            if (BF1 == null) {
                javax.swing.JFrame mainFrame = CancApp.getApplication().getMainFrame();
                BF1 = new BuscaFitxer(mainFrame);
            }
            CancApp.getApplication().show(BF1);
            BF1.setSize(650, 450);
            // File mode: the user picks individual train files rather than a directory.
            BF1.desactivaDirectoris();

            posaListener(BF1, new java.awt.event.WindowListener() {

                public void windowOpened(WindowEvent arg0) {
                }

                public void windowClosing(WindowEvent arg0) {
                }

                public void windowClosed(WindowEvent arg0) {
                }

                public void windowIconified(WindowEvent arg0) {
                }

                public void windowDeiconified(WindowEvent arg0) {
                }

                public void windowActivated(WindowEvent arg0) {
                }

                public void windowDeactivated(WindowEvent arg0) {
                    // quan es tanca el cercador, afegim el fitxer de train
                    if (BF1 != null) {
                        // Strips the data directory so the list is relative; with Directori
                        // "/data/" and a pick of "/data/iris/t1.arff" the text "iris/t1.arff," is
                        // appended.
                        String text = BF1.nomFitxer;
                        text = text.replace(_prefs.get("Directori", ""), "");
                        // Skips a file whose relative path already occurs in the list, so repeated
                        // deactivation of the finder does not append it again.
                        if (!TTrain.getText().contains(text)) {
                            text = TTrain.getText() + text + ",";
                            TTrain.setText(text);
                        }
                    }
                }
            });
        } else {
            if (BF1 == null) {
                javax.swing.JFrame mainFrame = CancApp.getApplication().getMainFrame();
                BF1 = new BuscaFitxer(mainFrame);
            }
            CancApp.getApplication().show(BF1);
            BF1.setSize(650, 450);
            // Directory mode for methods that take one data directory instead of file lists.
            BF1.activaDirectoris();
            posaListener(BF1, new java.awt.event.WindowListener() {

                public void windowOpened(WindowEvent arg0) {
                }

                public void windowClosing(WindowEvent arg0) {
                }

                public void windowClosed(WindowEvent arg0) {
                }

                public void windowIconified(WindowEvent arg0) {
                }

                public void windowDeiconified(WindowEvent arg0) {
                }

                public void windowActivated(WindowEvent arg0) {
                }

                public void windowDeactivated(WindowEvent arg0) {
                    // quan es tanca el cercador, recollim el directori de dades
                    if (BF1 != null) {
                        // Replaces rather than appends, since only one data directory is used.
                        TTrain.setText(BF1.nomFitxer.replace(_prefs.get("Directori", ""), ""));
                    }
                }
            });
        }
    }

    @Action
    public void Buscar2() {
        // Only methods whose name starts with Single_Experiment have a test list. For any other
        // method this action does nothing.
        if (cMetode.getSelectedItem().toString().startsWith("Single_Experiment")) {
            // Same lazy creation as BF1, but file mode is not set, so BF2 keeps whatever mode it
            // last had.
            if (BF2 == null) {
                javax.swing.JFrame mainFrame = CancApp.getApplication().getMainFrame();
                BF2 = new BuscaFitxer(mainFrame);
            }
            CancApp.getApplication().show(BF2);
            BF2.setSize(650, 450);
            posaListener(BF2, new java.awt.event.WindowListener() {

                public void windowOpened(WindowEvent arg0) {
                }

                public void windowClosing(WindowEvent arg0) {
                }

                public void windowClosed(WindowEvent arg0) {
                }

                public void windowIconified(WindowEvent arg0) {
                }

                public void windowDeiconified(WindowEvent arg0) {
                }

                public void windowActivated(WindowEvent arg0) {
                }

                public void windowDeactivated(WindowEvent arg0) {
                    // quan es tanca el cercador, afegim el fitxer de test
                    if (BF2 != null) {
                        // Relative to the data directory and comma-terminated like the train list;
                        // GuardarFit cuts the final comma.
                        String text = BF2.nomFitxer;
                        text = text.replace(_prefs.get("Directori", ""), "");
                        if (!TTest.getText().contains(text)) {
                            text = TTest.getText() + text + ",";
                            TTest.setText(text);
                        }
                    }
                }
            });

        } else if (cMetode.getSelectedItem().toString().equalsIgnoreCase("Multiple_Experiment")) {
        }
    }

    /**
     * Called before initComponents by the two building constructors; it also sets _prefs, so the
     * bundle lookup works even before the JFrame constructor reads its preferences.
     */
    private void initNomenclatura() {
        _prefs = Preferences.userNodeForPackage(ConfFitConf.class);
        // Defaults to Catalan and Spain when no language or country is stored.
        idioma1 = _prefs.get("Idioma", "ca");
        pais = _prefs.get("Pais", "ES");
        //initialitza les variables d'idioma
        location = new Locale(idioma1, pais);
        System.out.println("Idioma = " + idioma1 + " pais " + pais);
        // Bundle base name with "/" separators; a missing bundle throws MissingResourceException,
        // which the constructors do not catch.
        recursos = java.util.ResourceBundle.getBundle("Visual/resources/ConfFitConf", location);
    }
    // ABRIR FITXER EXISTENT

    @Action
    public void searchFCF() {
        // Picks an existing configuration file; the path goes to TLoad and is only read when the
        // user presses jButton5.
        if (BFC == null) {
            javax.swing.JFrame mainFrame = CancApp.getApplication().getMainFrame();
            BFC = new BuscaFitxer(mainFrame);
        }
        CancApp.getApplication().show(BFC);

        BFC.setSize(650, 450);
        posaListener(BFC, new java.awt.event.WindowListener() {

            public void windowOpened(WindowEvent arg0) {
            }

            public void windowClosing(WindowEvent arg0) {
            }

            public void windowClosed(WindowEvent arg0) {
            }

            public void windowIconified(WindowEvent arg0) {
            }

            public void windowDeiconified(WindowEvent arg0) {
            }

            public void windowActivated(WindowEvent arg0) {
            }

            public void windowDeactivated(WindowEvent arg0) {
                if (BFC != null) {
                    // Replaces TLoad with the finder's current nomFitxer each time the finder
                    // loses focus.
                    TLoad.setText(BFC.nomFitxer);
                }
            }
        });
    }

    @Action
    public void loadOldCFC() {

        // Fields are filled in file order, with the method set last; any exception stops loading
        // midway and leaves the fields set so far.
        try {
            // InterpretFactory chooses the reader for the path in TLoad; retornaParametre returns
            // the value for a key of the file written by GuardarFit.
            Interpret i = InterpretFactory.factory(TLoad.getText());
            TClasse.setText(i.retornaParametre("Classe"));
            TNom.setText(i.retornaParametre("Nom"));
            // Saved as "Name;param", like Retrieve_Seleccio and Reuse below.
            String disc = i.retornaParametre("Discretitzacio");
            // Splits "DiscretitzarX;5" into parameter "5" and name "DiscretitzarX"; "null" has no
            // ';' and selects the null option directly.
            if (disc.contains(";")) {
                discretParam.setText(disc.substring(disc.indexOf(';') + 1));
                disc = disc.substring(0, disc.indexOf(';'));
            }
            // setSelectedItem on a non-editable combo only changes the selection when the name is
            // one of its items, so unknown names leave the previous choice in place.
            cDiscretitzacio.setSelectedItem(disc);
            cNormalitza.setSelectedItem(i.retornaParametre("Normalitzacio"));
            TSeleccioAtri.setText(i.retornaParametre("Seleccio_Atributs"));
            cSeleccio.setSelectedItem(i.retornaParametre("Retrieve_Seleccio"));
            TGeneracio.setText(i.retornaParametre("Generacio_Model"));
            cDesconeguts.setSelectedItem(i.retornaParametre("Retrieve_Desconeguts"));
            cDistanciaG.setSelectedItem(i.retornaParametre("Retrieve_Distancia_Global"));
            cDistanciaNum.setSelectedItem(i.retornaParametre("Retrieve_Distancia_Local_Numerics"));
            cDistanciaDiscret.setSelectedItem(i.retornaParametre("Retrieve_Distancia_Local_Discrets"));
            // Version 3 files have no text, date or sequence distances.
            if (i.retornaParametre("Retrieve_Distancia_Local_Text") != null) {
                cDistanciaText.setSelectedItem(i.retornaParametre("Retrieve_Distancia_Local_Text"));
                cDistanciaData.setSelectedItem(i.retornaParametre("Retrieve_Distancia_Local_Data"));
                cDistanciaSequencia.setSelectedItem(i.retornaParametre("Retrieve_Distancia_Local_Sequencies"));
            }
            String metode = i.retornaParametre("Metode");
            // Same prefix rule as GuardarFit: Single_Experiment methods have Train and Test keys,
            // every other method has Dades.
            if (metode.startsWith("Single_Experiment")) {

                TTrain.setText(i.retornaParametre("Train"));
                TTest.setText(i.retornaParametre("Test"));
            } else {
                TTrain.setText(i.retornaParametre("Dades"));
            }

            // Loaded for MAS names and names ending in Probabilistic; enabling the fields is left
            // to Metode when the method is selected at the end.
            if (metode.startsWith("MAS") || metode.endsWith("Probabilistic")) {
                TPositiu.setText(i.retornaParametre("Positiu"));
                TNegatiu.setText(i.retornaParametre("Negatiu"));
            }

            // MAS_Weights is written only for MAS methods, so any exception in this block is
            // swallowed and loading continues with the other settings.
            try {
                String Mas = i.retornaParametre("MAS_Weights");
                // "calcPesosFromFile;w.txt" sets tMasDir to "w.txt" and selects
                // "calcPesosFromFile"; the next line then tries the whole string, which matches an
                // item only when there is no ';'.
                if (Mas.contains(";")) {
                    tMasDir.setText(Mas.substring(Mas.indexOf(';') + 1, Mas.length()));
                    cMas.setSelectedItem(Mas.substring(0, Mas.indexOf(';')));
                }

                cMas.setSelectedItem(Mas);
            } catch (Exception e) {
            }


            String select = i.retornaParametre("Retrieve_Seleccio");
            System.out.println(select);
            // "SeleccioNK;5" gives seleccioPar "5" and selection "SeleccioNK".
            if (select.contains(";")) {
                seleccioPar.setText(select.substring(select.indexOf(';') + 1, select.length()));
                select = select.substring(0, select.indexOf(';'));
            }

            System.out.println(select);
            cSeleccio.setSelectedItem(select);

            String reus = i.retornaParametre("Reuse");
            // "ReuseMajoriaK;3" puts "3" into ReuseParam; with the constructor finished, the
            // document listener may already mirror it into seleccioPar.
            if (reus.contains(";")) {
                String reusaux = reus.substring(0, reus.indexOf(';'));
                String parReus = reus.substring(reus.indexOf(';') + 1, reus.length());
                ReuseParam.setText(parReus);
                reus = reusaux;
            }
            // Selecting reuse runs cReuseActionPerformed, which may reselect the method; the final
            // setSelectedItem of the saved method below overrides that.
            cReuse.setSelectedItem(reus);

            TRevise.setText(i.retornaParametre("Revise"));
            TRetain.setText(i.retornaParametre("Retain"));

            // Set last so Metode sees the loaded reuse; if the two are inconsistent Metode
            // replaces the reuse, so the form can differ from the file for such pairs.
            cMetode.setSelectedItem(metode);

        } catch (Exception ex) {
            // Reports the exception class and message, e.g. when a key used without a null check
            // is missing from the file.
            JOptionPane.showMessageDialog(this, ex.getClass().toString() + ":" + ex.getMessage(), "Error", JOptionPane.WARNING_MESSAGE);
        }
    }

    @Action
    public void BuscarWeight() {
        // Case-insensitive, matching activaMAS; for any other weight method the button does
        // nothing.
        if (cMas.getSelectedItem().toString().equalsIgnoreCase("calcPesosFromFile")) {

            if (BF3 == null) {
                javax.swing.JFrame mainFrame = CancApp.getApplication().getMainFrame();
                BF3 = new BuscaFitxer(mainFrame);
            }
            CancApp.getApplication().show(BF3);
            BF3.setSize(650, 450);
            // File mode, since a single weights file is expected.
            BF3.desactivaDirectoris();

            posaListener(BF3, new java.awt.event.WindowListener() {

                public void windowOpened(WindowEvent arg0) {
                }

                public void windowClosing(WindowEvent arg0) {
                }

                public void windowClosed(WindowEvent arg0) {
                }

                public void windowIconified(WindowEvent arg0) {
                }

                public void windowDeiconified(WindowEvent arg0) {
                }

                public void windowActivated(WindowEvent arg0) {
                }

                public void windowDeactivated(WindowEvent arg0) {
                    // quan es tanca el cercador, recollim el fitxer de pesos
                    if (BF3 != null) {
                        String text = BF3.nomFitxer;
                        // Stored as picked, without removing the data directory as the train and
                        // test finders do.
                        tMasDir.setText(text);
                    }
                }
            });


        }
    }

    @Action
    public void activaMAS() {
        // Runs on every cMas selection change; the catch absorbs the failure when cMas is empty or
        // cleared and getSelectedItem returns null.
        try {
            // Only calcPesosFromFile needs a path, so only it enables the path field and its
            // finder button.
            if (cMas.getSelectedItem().toString().equalsIgnoreCase("calcPesosFromFile")) {
                tMasDir.setEnabled(true);
                jButton7.setEnabled(true);
            } else {
                tMasDir.setEnabled(false);
                jButton7.setEnabled(false);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the first missing-field message, or "" when the form can be saved; GuardarFit shows
     * the returned text as is.
     */
    private String campsCorrectes() {
        // Trimming makes the initial single-space value count as empty.
        if (TGuarda.getText().trim().equals("")) {
            return "Falta especificar el fitxer de guardat";
        } else if (metodeEsMAS() && cMas.getSelectedItem().toString().equals("CalcPesosFromFile")
                && tMasDir.getText().trim().equals("")) {
            // Only for MAS methods whose weight item equals "CalcPesosFromFile" exactly, case
            // included, and whose path is blank.
            return "Falta especificar el fitxer de pesos";
        }
        return ""; // no falta res
    }

    /**
     * indica si el mètode seleccionat és binari
     */
    private boolean metodeEsBinari() {
        // Defined by exclusion: every method except Multiple_Experiment, Single_Experiment and
        // Multiple_Experiment_Numeric counts as binary, so MAS_Single_Experiment and any new name
        // are binary too.
        String metode = cMetode.getSelectedItem().toString();
        return !(metode.equals("Multiple_Experiment") || metode.equals("Single_Experiment") || metode.equals("Multiple_Experiment_Numeric"));
    }

    /**
     * indica si el mètode seleccionat és multiclasse
     */
    private boolean metodeEsMulticlasse() {
        String metode = cMetode.getSelectedItem().toString();
        // True for Multiple_Experiment, Single_Experiment and any name not listed, e.g. a new
        // method name counts as multiclass here.
        return !(metode.equals("Multiple_Experiment_Probabilistic") || metode.equals("Single_Experiment_Probabilistic") || metode.equals("MAS_Multiple_Experiment") || metode.equals("MAS_Single_Experiment") || metode.equals("Multiple_Experiment_Numeric"));
    }

    /**
     * indica si el mètode seleccionat és numèric
     */
    private boolean metodeEsNumeric() {
        String metode = cMetode.getSelectedItem().toString();
        // True for Multiple_Experiment_Numeric and any unlisted name, so a new method name would
        // also pass this check.
        return !(metode.equals("Multiple_Experiment_Probabilistic") || metode.equals("Single_Experiment_Probabilistic") || metode.equals("MAS_Multiple_Experiment") || metode.equals("MAS_Single_Experiment") || metode.equals("Multiple_Experiment") || metode.equals("Single_Experiment"));
    }

    /**
     * indica si el mètode seleccionat és MAS
     */
    private boolean metodeEsMAS() {
        String metode = cMetode.getSelectedItem().toString();
        // Any name outside the five listed non-MAS methods counts as MAS, e.g.
        // MAS_Single_Experiment; callers use this to exempt MAS methods from the binary and
        // multiclass corrections.
        return !(metode.equals("Multiple_Experiment") || metode.equals("Single_Experiment") || metode.equals("Multiple_Experiment_Probabilistic") || metode.equals("Single_Experiment_Probabilistic") || metode.equals("Multiple_Experiment_Numeric"));
    }

    /**
     * Comprova si el tipus de reutilització seleccionada és binaria
     */
    private boolean reuseEsBinari() {
        String reuse = cReuse.getSelectedItem().toString();
        // Every reuse outside the listed majority, multiclass and numeric names counts as binary,
        // e.g. ReuseProbabilisticPous.
        return !(reuse.equals("ReuseCopia") || reuse.equals("ReuseMajoriaK") || reuse.equals("ReuseMajoriaKRandom") || reuse.equals("ReuseMajoriaKPablo") || reuse.equals("ReuseProbabilisticMulticlassKPous") || reuse.equals("ReuseProbabilisticMulticlassKBliskaWolakAdaptat") || reuse.equals("ReuseNumericMitjana") || reuse.equals("ReuseNumericPonderatProximitat") || reuse.equals("ReuseNumericPonderatSimilitut"));
    }

    /**
     * Comprova si el tipus de reutilització seleccionada és multiclasse
     */
    private boolean reuseEsMulticlasse() {
        String reuse = cReuse.getSelectedItem().toString();
        // Every reuse except the two binary probabilistic and three numeric names counts as
        // multiclass, including ReuseCopia and the ReuseMajoriaK* variants.
        return !(reuse.equals("ReuseProbabilisticPous") || reuse.equals("ReuseProbabilisticBliskaWolakAdaptat") || reuse.equals("ReuseNumericMitjana") || reuse.equals("ReuseNumericPonderatProximitat") || reuse.equals("ReuseNumericPonderatSimilitut"));
    }

    /**
     * Comprova si el tipus de reutilització seleccionada és numèrica
     */
    private boolean reuseEsNumeric() {
        String reuse = cReuse.getSelectedItem().toString();
        // Only names outside the listed probabilistic, copy and majority reuses count as numeric,
        // e.g. ReuseNumericMitjana; an unlisted reuse name passes all three reuse checks at once.
        return !(reuse.equals("ReuseProbabilisticPous") || reuse.equals("ReuseProbabilisticBliskaWolakAdaptat") || reuse.equals("ReuseCopia") || reuse.equals("ReuseMajoriaK") || reuse.equals("ReuseMajoriaKRandom") || reuse.equals("ReuseMajoriaKPablo") || reuse.equals("ReuseProbabilisticMulticlassKPous") || reuse.equals("ReuseProbabilisticMulticlassKBliskaWolakAdaptat"));
    }
}
