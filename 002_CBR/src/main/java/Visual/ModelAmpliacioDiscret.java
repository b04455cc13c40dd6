/*
 * Builds on demand and caches the ROC data of one label of a discrete result node: the
 * per-parameter binary confusions, the ROC points, their sort order and the parameter labels shown
 * with them. getConfusions fills the confusions from the node. carregaPunts, reached through
 * getPunts, getOrdre, getParametres or getArea, turns them into points and labels according to the
 * folder type and the Reuse setting of the node's configuration file. alliberaMemoria clears every
 * cache so the next getter reloads from the node, while getStdDev reads each set's
 * Classificacio.csv from disk.
 */
package Visual;

import CBR.Models.Resultats.ClassificacioParametres;
import CBR.Models.Resultats.ConfusioBinaria;
import CBR.Models.Resultats.ConfusioBinaritzada;
import CBR.Tools.areaCalc;

import VelleTix.CSV;

import Interprets.Interpret;
import Interprets.InterpretFactory;

import Dalvotor.FiltreInici;

import Visual.ArbreResultats.ModelNode;
import Visual.ArbreResultats.ModelNodeDiscret;

import java.io.File;
import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Aquesta classe conté la informació referent a un ModelNodeDiscret per a una
 * etiqueta.
 */
public class ModelAmpliacioDiscret {
    private float[][] punts;
    private ConfusioBinaria[] confusions;
    private int[] ordre;
    private List<String> parametres;
    private String etiqueta;
    private ModelNodeDiscret node;
    /**
     * Set once tau has been looked up, so a failed lookup is cached as null and not retried.
     */
    boolean tauCarregada;
    String tau;
    float[] tauPunt;
 
    public ModelAmpliacioDiscret(ModelNodeDiscret node, String etiqueta) {
        this.node = node;
        this.etiqueta = etiqueta;
        tauCarregada = false;
        punts = null;
        ordre = null;
        confusions = null;
        parametres = null;
        tauPunt = null;
    }

    public float[][] getPunts() {
        if(punts == null) {
            carregaPunts();
        }
        return punts;
    }

    public int[] getOrdre() {
        if(ordre == null) {
            carregaPunts();
        }
        return ordre;
    }

    public List<String> getParametres() {
        if(parametres == null) {
            carregaPunts();
        }
        return parametres;
    }
    
    public ConfusioBinaria[] getConfusions() {
        if(confusions == null) {
            carregaConfusions();
        }
        return confusions;
    }

    /**
     * Returns one minus areaCalc.calculaAreaRoc of the cached points, so a result of 0.2 gives
     * 0.8; if loading failed, punts is still null when passed.
     */
    public double getArea() {
        if(punts == null) {
            carregaPunts();
        }
        return 1 - areaCalc.calculaAreaRoc(punts);
    }

    /**
     * Only folder types T_MultipleExperiment and T_MAS_Multiple are handled; other types, or any
     * exception, return -1. The result is the population deviation of each set's area around the
     * overall area. For example, set areas 0.8 and 0.9 around 0.85 give
     * sqrt((0.0025 + 0.0025) / 2) = 0.05.
     */
    public double getStdDev() {
        boolean compleixTipus =
            node.getTipusCarpeta() == ModelNode.T_MultipleExperiment ||
            node.getTipusCarpeta() == ModelNode.T_MAS_Multiple;
        if(compleixTipus) {
            try {
                if(this.punts == null) {
                    carregaPunts();
                }
                double area = getArea();
                File dir = new File(node.getPath());
                FiltreInici filtre;
                if(node.getTipusCarpeta() == ModelNode.T_MultipleExperiment) {
                    // Set folders are matched by a name prefix whose first letter differs by
                    // folder type: "set" for multiple experiments and "Set" for MAS multiple.
                    filtre = new FiltreInici("set");
                }
                else {
                    filtre = new FiltreInici("Set");
                }
                File[] sets = dir.listFiles(filtre);
                double stdDev = 0.0;
                for(File set : sets) {
                    System.out.println(set.getAbsolutePath());
                    ClassificacioParametres classificacio =
                        CSV.llegirClassificacio(set.getAbsolutePath() +
                                                "/Classificacio.csv");
                    List<ConfusioBinaritzada> mats =
                        classificacio.getConfusionsBinaritzades();
                    ConfusioBinaritzada[] matsArray =
                        new ConfusioBinaritzada[mats.size()];
                    float[][] punts = ConfusioBinaria.obtenirPunts(
                        mats.toArray(matsArray), etiqueta);
                    // Each set's points are built for this label and sorted before their area is
                    // taken, in the same 1 - area form getArea uses.
                    stdDev += Math.pow(1 - areaCalc.calculaAreaRoc(
                                           ConfusioBinaria.ordenarPunts(punts)) - area, 2);
                }
                // Divides by the number of sets, giving the population deviation; a missing
                // directory makes listFiles return null, so the loop throws and the method returns
                // -1.
                stdDev = Math.sqrt(stdDev / sets.length);
                return stdDev;
            }
            catch(Exception e) {
                return -1;
            }
        }
        else {
            return -1;
        }
    }

    public float getVersio() {
        return node.getVersio();
    }

    public String getGrafica() {
        return node.getGrafica(etiqueta);
    }

    public ModelNode getNode() {
        return node;
    }

    public String getEtiqueta() {
        return etiqueta;
    }

    /**
     * Reads the Reuse parameter from the node's configuration through an Interpret; any exception
     * stores null.
     */
    public String getTauEscollida() {
        if(!tauCarregada) {
            try {
                Interpret interp =
                    InterpretFactory.factory(node.getFitxerConfiguracio());
                tau = interp.retornaParamReuse();
            }
            catch(Exception ex) {
                tau = null;
            }
        }
        tauCarregada = true;
        return tau;
    }

    /**
     * Takes tau from the last confusion, which carregaPunts also treats as the chosen-tau point;
     * at least one confusion is needed.
     */
    public float[] getPuntTauEscollida() {
        if(tauPunt == null) {
            getConfusions();
            tauPunt =
                confusions[confusions.length - 1].obtenirTau();
        }
        return tauPunt;
    }

    public void alliberaMemoria() {
        punts = null;
        ordre = null;
        parametres = null;
        confusions = null;
        tauPunt = null;
    }
    
    /**
     * Keeps the node's order, so confusions[i] is this label's binary confusion from the i-th
     * binarized confusion.
     */
    private void carregaConfusions() {
        ConfusioBinaritzada[] confs = node.getConfusions();
        confusions = new ConfusioBinaria[confs.length];
        for(int i = 0; i < confs.length; i++) {
            confusions[i] = confs[i].getConfusio(etiqueta);
        }
    }

    /**
     * Loads the confusions first because the points, including the chosen-tau point used for
     * probabilistic reuse, come from them. Any exception clears points, order and parameters but
     * keeps the confusions.
     */
    private void carregaPunts() {
        if(confusions == null) {
            carregaConfusions();
        }
        try {
            int tipus = node.getTipusCarpeta();
            float[][] aux = ConfusioBinaria.obtenirPunts(confusions);
            String fitConf = node.getFitxerConfiguracio();
            parametres = new LinkedList<String>();
            Interpret interp = InterpretFactory.factory(fitConf);
            boolean puntsJustos =
                tipus == ModelNode.T_MAS_Multiple ||
                tipus == ModelNode.T_MAS_Set ||
                tipus == ModelNode.T_MAS_Single
            ;
            // MAS folders use every point as it is and label them from 0 to 1 inclusive in steps
            // of MAS_Pas. BigDecimal keeps the steps exact, so a step of 0.25 gives the labels 0,
            // 0.25, 0.50, 0.75 and 1.00.
            if(puntsJustos) {
                punts = aux;
                BigDecimal inici = new BigDecimal(0);
                BigDecimal pas = new BigDecimal(interp.retornaParametre("MAS_Pas"));
                BigDecimal fi = new BigDecimal(1);
                int i = 0;
                for(BigDecimal f = inici; f.compareTo(fi) <= 0; f = f.add(pas)) {
                    parametres.add(f.toString());
                    i++;
                }
            }
            else {
                // Reuse holds the method name before ";" and its comma-separated arguments after
                // it.
                String[] reuse = interp.retornaParametre("Reuse").split(";");
                String[] params = reuse[1].split(",");
                // The chosen tau is placed among the 0-to-1 grid labels. If it falls between grid
                // values, its label goes before the first larger value and the last point of aux
                // moves to that place. With step 0.25 and tau 0.3 the labels are 0, 0.25, 0.3,
                // 0.50, 0.75, 1.00 and punts starts aux[0], aux[1], aux[last], aux[2]. If tau
                // equals a grid value or exceeds 1, the last point of aux is dropped.
                if(reuse[0].startsWith("ReuseProbabilistic")) {
                    BigDecimal inici = new BigDecimal(0);
                    BigDecimal pas = new BigDecimal(params[0]);
                    BigDecimal fi = new BigDecimal(1);
                    BigDecimal escollit = new BigDecimal(getTauEscollida());
                    boolean escollitTrobat = false;
                    boolean escollitAfegit = false;
                    int indexEscollit = 0;
                    int i = 0;
                    for(BigDecimal f = inici; f.compareTo(fi) <= 0; f = f.add(pas)) {
                        if(!escollitTrobat) {
                            if(f.compareTo(escollit) == 0) {
                                escollitTrobat = true;
                            }
                            else if(f.compareTo(escollit) > 0) {
                                parametres.add(escollit.toString());
                                indexEscollit = i;
                                i++;
                                escollitTrobat = true;
                                escollitAfegit = true;
                            }
                        }
                        parametres.add(f.toString());
                        i++;
                    }
                    if(escollitAfegit) {
                        punts = new float[aux.length][];
                        System.arraycopy(aux, 0, punts, 0, indexEscollit);
                        punts[indexEscollit] = aux[aux.length-1];
                        System.arraycopy(
                            aux, indexEscollit, punts, indexEscollit + 1,
                            aux.length-1 - indexEscollit
                        );
                    }
                    else {
                        punts = new float[aux.length - 1][];
                        System.arraycopy(aux, 0, punts, 0, punts.length);
                    }
                }
                else {
                    punts = aux;
                    // Labels run from 0 to the larger of K and 10, plus one, in steps of 1, so K =
                    // 5 gives the twelve labels 0 to 11.
                    if(reuse[0].startsWith("ReuseMajoriaK")) {
                        BigDecimal inici = new BigDecimal(0);
                        BigDecimal pas = new BigDecimal(1);
                        Integer parametreK = Integer.parseInt(params[0]);
                        BigDecimal fi = new BigDecimal((parametreK > 10 ? parametreK : 10) + 1);
                        int i = 0;
                        for(BigDecimal f = inici; f.compareTo(fi) <= 0; f = f.add(pas)) {
                            parametres.add(f.toString());
                            i++;
                        }
                    }
                    else if(reuse[0].startsWith("ReuseMulticlass")) {
                        // no parameters are listed for multiclass reuse
                    }
                    else {
                        // The step is 100 divided by the number of points, rounded, in hundredths,
                        // and i advances by two. Ten points therefore give the five labels 0.0,
                        // 0.1, 0.2, 0.3 and 0.4.
                        BigDecimal inici = new BigDecimal(0);
                        BigDecimal pas = new BigDecimal(Math.round(1/(float)punts.length * 100));
                        BigDecimal t = inici;
                        for(int i = 0; i < punts.length; i++, i++) {
                            float f = t.divide(new BigDecimal(100.0)).floatValue();
                            parametres.add(String.valueOf(f));
                            t = t.add(pas);
                        }
                    }
                }
            }
            // ordre gets one slot per point and is passed with the points to ordenarPunts, whose
            // result replaces punts.
            ordre = new int[punts.length];
            punts = ConfusioBinaria.ordenarPunts(punts, ordre);
        }
        catch(Exception ex) {
            punts = null;
            ordre = null;
            parametres = null;
            // Logged under the AmpliacioDiscret class name; the getters then return null and try
            // loading again on their next call.
            Logger.getLogger(AmpliacioDiscret.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
