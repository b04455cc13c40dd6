/*
 * Shows a fixed-size dialog for browsing experiment result folders under the preferred directory's
 * Resultats folder: a folder tree on the left, and on the right the selected experiment's title,
 * grafica.png image, FitConf.conf properties and Observacions.txt text. Selecting a tree node runs
 * valueChanged2, which lazily adds subfolders to that node and, for nodes at least two levels
 * below the root, fills the upper panel through EditaLabel, MostraPropietats and CarregaText. The
 * fix button copies the upper panel into a lower panel that stays put while other nodes are
 * selected. The open button passes the experiment path to an ExpAmpliat window, and the delete
 * button asks Dalvotor_2 to delete the folder and then rebuilds the whole tree with initArbre. The
 * fields pare, nodeact, parenode and nivell carry state between these steps, so open and delete
 * act on whatever the last qualifying selection stored.
 */
package Visual;

import Dalvotor.Dalvotor_2;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.border.MatteBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

public class Nav3 extends JDialog implements Serializable{
    private static final long serialVersionUID = 0;
    /**
     * Root of the lazily built tree from provaTree; valueChanged2 fills it with the entries of
     * pare the first time a selection finds it without children.
     */
    private DefaultMutableTreeNode top;
    private JTree tree;
    /**
     * Name of the last selected experiment node (at least two levels below the root); read by
     * Esborrar and Ampliar.
     */
    private String nodeact;
    /**
     * Path of that node's parent relative to pare, without a leading slash, e.g. "A" or "A/B";
     * combined as pare/parenode/nodeact to reach the experiment folder.
     */
    private String parenode;
    /**
     * Extra path segment inserted after pare by EditaLabel and Ampliar when nivell is 3 or more.
     */
    private String avinode;
    /**
     * Further path segment inserted before avinode by EditaLabel and Ampliar when nivell is 4 or
     * more.
     */
    private String besavinode;
    private JScrollPane scroll;
    private JScrollPane scrolltext;
    private JScrollPane scrollfix;
    private JInternalFrame Internal;
    /**
     * Absolute base folder of the tree: the "Directori" preference plus "/Resultats"; the root
     * node maps to this path in obtenirDireccio.
     */
    private String pare;
    private JLabel TitolTemp;
    private JLabel TitolFix;
    private JLabel ImatTemp;
    private JLabel ImatFix;
    private JLabel position;
    private JLabel DirectoriT;
    private JLabel TrainT;
    private JLabel TestT;
    private JLabel ClasseT;
    private JLabel DiscretitzacioT;
    private JLabel NormalitzacioT;
    private JLabel VisualitzacioT;
    private JLabel DirectoriF;
    private JLabel TrainF;
    private JLabel TestF;
    private JLabel ClasseF;
    private JLabel DiscretitzacioF;
    private JLabel NormalitzacioF;
    private JLabel VisualitzacioF;
    private JButton fixBut;
    private JButton obrirExp;
    private JButton borrarExp;
    private JTextPane Observacions;
    private JTextPane ObservacionsFix;
    /**
     * Secondary window that receives a tab for each experiment opened with the open button; it is
     * created hidden and shown by that button's listener.
     */
    private ExpAmpliat ampliat;
    /**
     * Selects how EditaLabel and Ampliar build paths (below 3, exactly 3, 4 or more); as an int
     * field it starts at 0.
     */
    private int nivell;

    public Nav3(Frame parent) {
        super(parent);
        // The minimum height is 13 pixels larger than the size set on the next line.
        this.setMinimumSize(new Dimension(800, 613));
        this.setSize(800, 600);
        this.setResizable(false);
        // With no "Directori" preference the default is an empty string, so pare becomes
        // "/Resultats".
        _prefs = Preferences.userNodeForPackage(getClass());
        pare = _prefs.get("Directori", "") + "/Resultats";
        // recursos must be loaded before the init methods below read captions from it, and
        // Internal must exist before provaTree sets its content pane, so this order is required.
        initNomenclatura();
        initIF();
        initText();
        initButons();
        initVarTemp();
        initVarFix();
        initVar();
        long tiempoInicio = System.currentTimeMillis();
        // Only the root node is created here; folders are added later as nodes are selected.
        provaTree();
        // Prints the start time minus the end time in milliseconds.
        System.out.println(tiempoInicio - System.currentTimeMillis());
        ampliat = new ExpAmpliat();
        ampliat.setVisible(false);
        ampliat.setSize(800, 600);
    }

    private void initNomenclatura() {
        // Reads the language and country preferences (defaults "ca" and "ES") to pick the locale
        // for the Nav3 resource bundle used by every caption in the dialog.
        _prefs = Preferences.userNodeForPackage(Visual.ConfFitConf.class);
        idioma1 = _prefs.get("Idioma", "ca");
        pais = _prefs.get("Pais", "ES");
        location = new Locale(idioma1, pais);
        System.out.println("Idioma = " + idioma1 + " pais " + pais);
        recursos = ResourceBundle.getBundle("Visual/resources/Nav3", location);
    }

    /**
     * Puts the pinned image label back at its place below the upper panel; called after steps that
     * move labels.
     */
    public void fixarPos() {
        ImatFix.setBounds(160, 320, 250, 250);
    }

    /**
     * Creates the title and image labels for the upper panel (selected experiment) and the lower
     * panel (pinned experiment); the lower title stays hidden until Fixar shows it.
     */
    public void initVar() {
        //indiquem el tamany i l'estil del font i els afegim al JInternalFrame
        TitolTemp = new JLabel();
        ImatTemp = new JLabel();
        ImatFix = new JLabel();
        TitolFix = new JLabel();
        position = new JLabel();
        add(TitolTemp);
        add(ImatTemp);
        add(TitolFix);
        add(ImatFix);
        add(position);
        TitolTemp.setVisible(true);
        ImatTemp.setVisible(true);
        TitolFix.setVisible(false);
        ImatFix.setVisible(true);
        position.setVisible(true);
        // The style value 1 is Font.BOLD.
        TitolTemp.setFont(new Font("Tahoma", 1, 14));
        ImatTemp.setFont(new Font("Tahoma", 1, 14));
        TitolFix.setFont(new Font("Tahoma", 1, 14));
        ImatFix.setFont(new Font("Tahoma", 1, 14));
        position.setFont(new Font("Tahoma", 1, 14));
        TitolTemp.setText(recursos.getString("Exper"));
        TitolFix.setText("");
        TitolTemp.setBounds(160, 10, 500, 15);
        ImatTemp.setBounds(160, 30, 250, 250);
        ImatFix.setBounds(160, 320, 250, 250);
        TitolFix.setBounds(160, 300, 500, 15);
        // The position label is added and placed here but is given no text in this class.
        position.setBounds(600, 400, 300, 250);
    }

    /**
     * Builds the initial tree holding only the "Resultats" root, wires selection to valueChanged2
     * and makes the scroll pane the content of the internal frame from initIF.
     */
    public void provaTree() {
        top = new DefaultMutableTreeNode("Resultats");
        tree = new JTree(top);
        treeListener();
        tree.setBounds(0, 0, 130, 600);
        scroll = new JScrollPane(tree);
        //el content pane de la V cortina s'assignar a la nostre V
        Internal.setContentPane(scroll);
        scroll.setBounds(0,0, 130,600);
    }

    //DFTN=DefaultMutableTreeNode
    public String obtenirDireccio(DefaultMutableTreeNode DFTN) {
        if (((DefaultMutableTreeNode) DFTN).isRoot()) {
            return pare;
        }
        return obtenirDireccio((DefaultMutableTreeNode) DFTN.getParent()) + "/" + DFTN.toString();
    }
    /**
     * Node from the latest selection event; Ampliar uses it when nivell is below 3.
     */
    private DefaultMutableTreeNode selectedNode;
    /**
     * Handles a tree selection: adds the node's subfolders as children, then, for experiment
     * nodes, enables the buttons and loads the upper panel.
     */
    public void valueChanged2(TreeSelectionEvent e) {
        //Refresca les carpetes de la direcció a expandir
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
        DefaultMutableTreeNode rootFile = null;
        // A selection event can leave nothing selected, for example when the selection is cleared;
        // nothing is done then.
        if (node == null) {
            return;
        }
        Object nodeInfo = node.getUserObject();
        // Every node here is built from a String, so this branch runs on every selection and adds
        // each entry of pare, files included, under the field top while top has no children yet.
        if (nodeInfo instanceof String && top.getChildCount() == 0) {
            System.out.println("NodeInfo" + nodeInfo);
            // If pare is not a readable directory, listFiles returns null and the loop adds
            // nothing.
            File[] roots = new File(pare).listFiles();
            for (int i = 0; roots != null && i < roots.length; i++) {
                rootFile = new DefaultMutableTreeNode(roots[i].getName());
                top.add(rootFile);
            }
        }
        // Only folders get children; selecting a node that maps to a plain file just prints a
        // message.
        if (new File(obtenirDireccio(node)).isDirectory()) {
            File[] files = new File(obtenirDireccio(node)).listFiles();
            for (File file : files) {
                // Folders whose names start with "Conf" or "bkp" are not shown in the tree.
                if (file.isDirectory() && file.exists() && !file.getName().startsWith("Conf") && !file.getName().startsWith("bkp")) {
                    rootFile = new DefaultMutableTreeNode(file.getName());
                    //Comprovem que no sigui repetida
                    boolean repe = false;
                    // Compares against the node's existing children by name so that reselecting a
                    // node does not add the same folder twice; e.g. selecting A twice keeps one
                    // child per subfolder.
                    for (int j = 0; j < node.getChildCount(); j++) {
                        if (rootFile.toString().equals(node.getChildAt(j).toString())) {
                            repe = true;
                        }
                    }
                    if (!repe) {
                        // Children are added to the node directly rather than through a tree model
                        // method.
                        node.add(rootFile);
                    }
                }
            }
        } else {
            System.out.println(nodeInfo + "Not directory");
        }
        //refresquem els seleccionats
        selectedNode = node;
        // For the root, dady is null, but the isRoot check below short-circuits before dady is
        // used.
        DefaultMutableTreeNode dady = (DefaultMutableTreeNode) node.getParent();
        //evitem que agafi el node arrel
        if (!node.isRoot() && !dady.isRoot()) {
            try {
                borrarExp.setEnabled(true);
                obrirExp.setEnabled(true);
                fixarPos();
                // Paths are built as pare/P/K, with P the parent's path below pare, so this is the
                // same path obtenirDireccio returns at any depth.
                nodeact = node.toString();
                // Strips pare and the following slash from the parent's absolute path; e.g. pare
                // "/d/Resultats" and parent "/d/Resultats/A/B" give "A/B".
                parenode = obtenirDireccio(dady).substring(pare.length() + 1);
                EditaLabel(parenode, nodeact);
                MostraPropietats(parenode, nodeact);
                CarregaText(parenode, nodeact);
                fixarPos();
            } catch (FileNotFoundException ex) {
                JOptionPane.showMessageDialog(null, "Error:" + ex.getClass() + ex.getMessage(), ex.getClass().toString(), 0);
                Logger.getLogger(Nav3.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IOException ex) {
                JOptionPane.showMessageDialog(null, "Error:" + ex.getClass() + ex.getMessage(), ex.getClass().toString(), 0);
                Logger.getLogger(Nav3.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Creates the fix, open and delete buttons on the right; open and delete start disabled until
     * valueChanged2 handles an experiment node, while fix is enabled from the start.
     */
    public void initButons() {
        fixBut = new JButton();
        obrirExp = new JButton();
        borrarExp = new JButton();
        fixBut.setText(recursos.getString("Fixar"));
        obrirExp.setText(recursos.getString("Amply"));
        borrarExp.setText(recursos.getString("Esborrar"));
        fixBut.setBounds(700, 160, 80, 30);
        obrirExp.setBounds(700, 200, 80, 30);
        borrarExp.setBounds(700, 240, 80, 30);
        fixBut.setVisible(true);
        this.add(fixBut);
        obrirExp.setVisible(true);
        this.add(obrirExp);
        borrarExp.setVisible(true);
        this.add(borrarExp);
        borrarExp.setEnabled(false);
        obrirExp.setEnabled(false);
        //creeem els escoltadors que tindran els botons
        fixBut.addActionListener(new ActionListener() {

            // Copies the upper panel into the lower one; before any experiment is selected this
            // copies the bare captions.
            public void actionPerformed(ActionEvent evt) {
                Fixar();
                ImatFix.setBounds(160,320,250,250);
            }
        });
        obrirExp.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                try {
                    // Ampliar adds a tab to the ExpAmpliat window, which is then made visible.
                    Ampliar();
                    ampliat.setVisible(true);
                } catch (IOException ex) {
                    JOptionPane.showMessageDialog(null, "Error:" + ex.getClass() + ex.getMessage(), ex.getClass().toString(), 0);
                    Logger.getLogger(Nav3.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });

        borrarExp.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                Esborrar();
            }
        });
    }

    /**
     * Observations text of the selected experiment, placed below the upper property labels and
     * filled by CarregaText.
     */
    public void initText() {
        //Variables per les observacions de la dreta
        Observacions = new JTextPane();
        scrolltext = new JScrollPane(Observacions);
        add(scrolltext);
        scrolltext.setBounds(425, 160, 250, 120);
        scrolltext.setVisible(true);
        Observacions.setVisible(true);
    }

    /**
     * Rebuilds the whole tree eagerly: entries of pare, their entries, the "set" and "Agent"
     * folders inside those, "set" folders inside each Agent folder, and ExpK, ExpT and ExpD
     * markers at both levels.
     */
    private void initArbre() {
        File orig = new File(pare);
        //creem l'estructura de carpetes
        DefaultMutableTreeNode top = new DefaultMutableTreeNode("Resultats");
        DefaultTreeModel modelo = new DefaultTreeModel(top);
        tree = new JTree(modelo);
        // Unlike the tree from provaTree, this one allows only one selected node at a time.
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        treeListener();
        //omplim els fills(root)
        String[] ficheros = orig.list();
        File ExpK = null;
        File ExpT = null;
        File ExpD = null;
        // Each insertNodeInto below uses index 0, so every new child goes in front of the earlier
        // ones; listing entries a, b, c shows them as c, b, a.
        int llargada = ficheros.length;
        DefaultMutableTreeNode fills[] = new DefaultMutableTreeNode[llargada];
        DefaultMutableTreeNode besnet = null;
        DefaultMutableTreeNode rebesnet = null;
        for (int i = 0; i < llargada; i++) {
            fills[i] = new DefaultMutableTreeNode(ficheros[i]);
            modelo.insertNodeInto(fills[i], top, 0);
            //omplim els "net"
            File orig2 = new File(pare + "/" + ficheros[i]);
            String[] ficheros2 = orig2.list();
            // Entries that are plain files have no listing; an empty array keeps them as leaf
            // nodes.
            if (ficheros2 == null) {
                ficheros2 = new String[0];
            }
            DefaultMutableTreeNode nets[] = new DefaultMutableTreeNode[ficheros2.length];
            for (int j = 0; j < ficheros2.length; j++) {
                nets[j] = new DefaultMutableTreeNode(ficheros2[j]);
                modelo.insertNodeInto(nets[j], fills[i], 0);
                //omplim els "besnet" i experiments ExpX
                File orig3 = new File(pare + "/" + ficheros[i] + "/" + ficheros2[j]);
                // Filtre keeps names starting with the given prefix, so "set" and "Agent" entries
                // are collected separately.
                String[] ficheros3 = orig3.list(new Filtre("set"));
                String[] ficherosAgente = orig3.list(new Filtre("Agent"));
                // The ExpK, ExpT, ExpD and besnet arguments are passed by value; reassigning them
                // inside the method does not change these local variables.
                experimentsDirectori(ficheros3, j, modelo, ExpK, ExpT, nets, orig3, besnet, ExpD);
                // The returned array matches ficherosAgente index by index, which is why nets2[n]
                // pairs with ficherosAgente[n] below; it is null when orig3 has no listing.
                DefaultMutableTreeNode[] nets2 = experimentsDirectori(ficherosAgente, j, modelo, ExpK, ExpT, nets, orig3, besnet, ExpD);
                DefaultMutableTreeNode[] netSet;
                if (nets2 != null) { //Mirem tots els Sets dintre els agents que hi pugui haver
                    for (int n = 0; n < nets2.length; n++) {
                        File orig4 = new File(pare + "/" + ficheros[i] + "/" + ficheros2[j] + "/" + ficherosAgente[n]);
                        String[] setsEnAgentes = orig4.list(new Filtre("set"));
                        if (setsEnAgentes != null) {
                            netSet = new DefaultMutableTreeNode[setsEnAgentes.length];
                            for (int z = 0; z < setsEnAgentes.length; z++) {
                                netSet[z] = new DefaultMutableTreeNode(setsEnAgentes[z]);
                                modelo.insertNodeInto(netSet[z], nets2[n], 0);
                            }
                        }
                    }
                }
                // Inserted after the set and Agent nodes and each at index 0, these markers end up
                // first: ExpT, ExpK, ExpD, then the Agent nodes, then the set nodes.
                Experiment_param(orig3, "ExpD", besnet, nets[j], modelo);
                Experiment_param(orig3, "ExpK", besnet, nets[j], modelo);
                Experiment_param(orig3, "ExpT", besnet, nets[j], modelo);
            }
        }
        tree.setBounds(0, 0, 130, 600);
        scroll = new JScrollPane(tree);
        //el content pane de la V cortina s'assignar a la nostre V
        Internal.setContentPane(scroll);
        scroll.setBounds(0,0, 130,600);
    }

    /**
     * Adds a child named exp_par under net when a file or folder of that name exists inside
     * origen; the besnet parameter is only a local variable here.
     */
    private void Experiment_param(File origen, String exp_par, DefaultMutableTreeNode besnet, DefaultMutableTreeNode net, DefaultTreeModel modelo){
        File exp = new File(origen + "/"+exp_par);
        if (exp.exists()) {
            besnet = new DefaultMutableTreeNode(exp_par);
            modelo.insertNodeInto(besnet, net, 0);
        }
    }

    /**
     * Sends each selection change of the current tree to valueChanged2; it must run after tree is
     * created, and each new tree from provaTree or initArbre gets its own listener.
     */
    private void treeListener() {
        tree.addTreeSelectionListener(new TreeSelectionListener() {

            public void valueChanged(TreeSelectionEvent e) {
                valueChanged2(e);
            }
        });
    }
    
    /**
     * Accepts entry names that start with the given prefix; the test is case-sensitive and ignores
     * the parent directory.
     */
    private static class Filtre implements FilenameFilter{

        String Inici;
        Filtre(String inici){
            this.Inici=inici;
        }
        public boolean accept(File dir, String name) {
            return name.startsWith(Inici);
        }
    }
    /**
     * Adds a node for each name in ficheros under nets[j] and gives it ExpD, ExpT and ExpK
     * children for those that exist in that folder (shown in that order because each is inserted
     * at index 0); returns the new nodes in the order of ficheros, or null when ficheros is null.
     */
    private DefaultMutableTreeNode[] experimentsDirectori(String[] ficheros, int j, DefaultTreeModel modelo, File ExpK, File ExpT, DefaultMutableTreeNode nets[], File orig, DefaultMutableTreeNode besnet, File ExpD){
        DefaultMutableTreeNode besnets[] = null;
        if (ficheros != null) {
            besnets = new DefaultMutableTreeNode[ficheros.length];
            for (int k = 0; k < ficheros.length; k++) {
                besnets[k] = new DefaultMutableTreeNode(ficheros[k]);
                modelo.insertNodeInto(besnets[k], nets[j], 0);
                ExpK = new File(orig + "/" + ficheros[k] + "/ExpK");
                if (ExpK.exists()) {
                    besnet = new DefaultMutableTreeNode("ExpK");
                    modelo.insertNodeInto(besnet, besnets[k], 0);
                }
                ExpT = new File(orig + "/" + ficheros[k] + "/ExpT");
                if (ExpT.exists()) {
                    besnet = new DefaultMutableTreeNode("ExpT");
                    modelo.insertNodeInto(besnet, besnets[k], 0);
                }
                ExpD = new File(orig + "/" + ficheros[k] + "/ExpD");
                if (ExpD.exists()) {
                    besnet = new DefaultMutableTreeNode("ExpD");
                    modelo.insertNodeInto(besnet, besnets[k], 0);
                }
            }

    }
    return besnets;
    }

    /**
     * The internal frame hosts the tree's scroll pane on the left side of the dialog.
     */
    private void initIF() {
        //Creem la finestra que te el arbre i li especifiquem la mida
        //i la fiquem en el content pane del nostre JDialog
        Internal = new JInternalFrame();
        // Eliminem la part de la NorthPane, per a que no es vegi el nom de la V cortina-
        ((BasicInternalFrameUI) Internal.getUI()).setNorthPane(null);
        //eliminem el marc
        Internal.setBorder(new MatteBorder(null));
        add(Internal);
        Internal.setBounds(0,0,130,580);
        Internal.setResizable(false);
        Internal.setVisible(true);
    }
    /**
     * Shows the "Reuse" property of the selected experiment; reuseF is its copy in the pinned
     * panel.
     */
    private JLabel reuse;
    private JLabel reuseF;
    /**
     * Creates the property labels of the upper panel in a column at x=425, 15 pixels apart from
     * y=35, with Normalitzacio at 110 above Visualitzacio at 125, and then sets their bare
     * captions.
     */
    private void initVarTemp() {
        DirectoriT = new JLabel();
        TrainT = new JLabel();
        TestT = new JLabel();
        ClasseT = new JLabel();
        DiscretitzacioT = new JLabel();
        VisualitzacioT = new JLabel();
        NormalitzacioT = new JLabel();
        reuse =new JLabel();
        add(DirectoriT);
        add(TrainT);
        add(TestT);
        add(ClasseT);
        add(DiscretitzacioT);
        add(VisualitzacioT);
        add(NormalitzacioT);
        add(reuse);
        //afegim margins
        DirectoriT.setBounds(425,35,350,15);
        TrainT.setBounds(425,50,350,15);
        TestT.setBounds(425,65,350,15);
        ClasseT.setBounds(425,80,350,15);
        DiscretitzacioT.setBounds(425,95,350,15);

        VisualitzacioT.setBounds(425,125,350,15);
        NormalitzacioT.setBounds(425,110,350,15);
        reuse.setBounds(425,140,350,15);
        posaTitols();
        DirectoriT.setVisible(true);
        TrainT.setVisible(true);
        TestT.setVisible(true);
        ClasseT.setVisible(true);
        DiscretitzacioT.setVisible(true);
        VisualitzacioT.setVisible(true);
        NormalitzacioT.setVisible(true);
        reuse.setVisible(true);
    }
    /**
     * Creates the pinned copies of the property labels 300 pixels lower than their upper
     * counterparts, and the pinned observations pane at 460 (upper pane at 160); all stay hidden
     * until Fixar.
     */
    private void initVarFix(){
        DirectoriF= new JLabel();
        TrainF= new JLabel();
        TestF= new JLabel();
        ClasseF= new JLabel();
        DiscretitzacioF= new JLabel();
        VisualitzacioF= new JLabel();
        NormalitzacioF= new JLabel();
        reuseF= new JLabel();
        add (DirectoriF);
        add (TrainF);
        add (TestF);
        add (ClasseF);
        add (DiscretitzacioF);
        add (VisualitzacioF);
        add (NormalitzacioF);
        add (reuseF);
        //afegim margins
        DirectoriF.setBounds(425,335,350,15);
        TrainF.setBounds(425,350,350,15);
        TestF.setBounds(425,365,350,15);
        ClasseF.setBounds(425,380,350,15);
        DiscretitzacioF.setBounds(425,395,350,15);
        VisualitzacioF.setBounds(425,425,350,15);
        NormalitzacioF.setBounds(425,410,350,15);
        reuseF.setBounds(425,440,350,15);
        DirectoriF.setVisible(false);
        TrainF.setVisible(false);
        TestF.setVisible(false);
        ClasseF.setVisible(false);
        DiscretitzacioF.setVisible(false);
        VisualitzacioF.setVisible(false);
        NormalitzacioF.setVisible(false);
        reuseF.setVisible(false);
        //afegim les observacions
        ObservacionsFix=new JTextPane();
        scrollfix= new JScrollPane(ObservacionsFix);
        scrollfix.setVisible(false);
        add(scrollfix);
        scrollfix.setBounds(425,460,250,120);

    }

    /**
     * Sets the upper title to the "Exper" caption plus the experiment name and loads its
     * grafica.png scaled to 250 by 250; nivell decides whether avinode, or besavinode and avinode,
     * are put between pare and P.
     */
    private void EditaLabel(String P, String K) {
        TitolTemp.setText(recursos.getString("Exper") + K);
        if(nivell < 3){
            File f = new File(pare + "/" + P + "/" + K + "/grafica.png");
            if (f.exists()) {
                ImageIcon imatge = new ImageIcon(pare + "/" + P + "/" + K + "/grafica.png");
                ImatTemp.setIcon(new ImageIcon(imatge.getImage().getScaledInstance(250, 250, 250)));
                ImatTemp.setBounds(240, 240, 240, 240);
            } else {
                // With no image, the previous experiment's image is cleared so it is not shown for
                // this one.
                ImatTemp.setIcon(null);
                ImatTemp.setText("");
            }
        }else{
            if(nivell<4){
                File f = new File(pare + "/" +this.avinode+"/" + P + "/" + K + "/grafica.png");
                if (f.exists()) {
                    ImageIcon imatge = new ImageIcon(pare + "/" +this.avinode+"/" + P + "/" + K + "/grafica.png");
                    ImatTemp.setIcon(new ImageIcon(imatge.getImage().getScaledInstance(250, 250, 250)));
                    ImatTemp.setBounds(240, 240, 240, 240);
                } else {
                    ImatTemp.setIcon(null);
                    ImatTemp.setText("");
                }
            }else{
                File f = new File(pare + "/" +this.besavinode+"/" + this.avinode+"/" + P + "/" + K + "/grafica.png");
                if (f.exists()) {
                    ImageIcon imatge = new ImageIcon(pare + "/" +this.besavinode+"/" + this.avinode+"/" + P + "/" + K + "/grafica.png");
                    ImatTemp.setIcon(new ImageIcon(imatge.getImage().getScaledInstance(250, 250, 250)));
                    ImatTemp.setBounds(240, 240, 240, 240);
                } else {
                    ImatTemp.setIcon(null);
                    ImatTemp.setText("");
                }
            }
        }

        // Whatever bounds a branch set, the image, pinned title and pinned image always end at
        // these positions.
        ImatTemp.setBounds(160,30,250,250);
        TitolFix.setBounds(160,300,500,15);
        ImatFix.setBounds(160,320,250,250);
        fixarPos();
    }

    //posa el temporal al fix
    public void Fixar() {
        TitolFix.setText(TitolTemp.getText());
        ImatFix.setIcon(ImatTemp.getIcon());
        ImatFix.setBounds(160,320,250,250);
        TitolFix.setBounds(160,300,500,15);
        TitolFix.setVisible(true);
        CopiarLabels();
        CopiarScroll();
        fixarPos();
    }
    /**
     * Shows the pinned property labels and copies the text of each upper label into its
     * counterpart.
     */
    public void CopiarLabels() {
        DirectoriF.setVisible(true);
        TrainF.setVisible(true);
        TestF.setVisible(true);
        ClasseF.setVisible(true);
        DiscretitzacioF.setVisible(true);
        VisualitzacioF.setVisible(true);
        NormalitzacioF.setVisible(true);
        reuseF.setVisible(true);
        reuseF.setText(reuse.getText());
        DirectoriF.setText(DirectoriT.getText());
        TrainF.setText(TrainT.getText());
        TestF.setText(TestT.getText());
        ClasseF.setText(ClasseT.getText());
        DiscretitzacioF.setText(DiscretitzacioT.getText());
        VisualitzacioF.setText(VisualitzacioT.getText());
        NormalitzacioF.setText(NormalitzacioT.getText());
    }
    /**
     * Shows the pinned observations pane and copies the current observations text into it.
     */
    public void CopiarScroll(){
        scrollfix.setVisible(true);
        ObservacionsFix.setVisible(true);
        ObservacionsFix.setText(Observacions.getText());
    }
    /** Puts each property label back to its caption alone. */
    private void posaTitols() {
        DirectoriT.setText(recursos.getString("Directori"));
        TrainT.setText(recursos.getString("TrainT"));
        TestT.setText(recursos.getString("TestT"));
        ClasseT.setText(recursos.getString("ClasseT"));
        DiscretitzacioT.setText(recursos.getString("Discret"));
        NormalitzacioT.setText(recursos.getString("Normal"));
        VisualitzacioT.setText(recursos.getString("Visual"));
        reuse.setText(recursos.getString("Reuse"));
    }

    //Mostra les propietats en el marc de la dreta
    public void MostraPropietats(String P, String K) throws FileNotFoundException, IOException {
        // Without FitConf.conf, the labels show only their captions.
        File f = new File(pare + "/" + P + "/" + K + "/FitConf.conf");
        posaTitols();
        if (f.exists()) {
            Properties parametres;
            parametres = new Properties();
            FileInputStream in_stream = new FileInputStream(f);
            try {
                parametres.load(in_stream);
            } finally {
                in_stream.close();
            }
            String para[] = {"Directori", "Train", "Test", "Classe", "Discretitzacio", "Normalitzacio", "Visualitzacio"};
            // Property names and resource keys differ for some labels, e.g. the Discretitzacio
            // property uses the "Discret" caption and Normalitzacio uses "Normal".
            if (parametres.getProperty("Directori") != null) {
                DirectoriT.setText(recursos.getString("Directori") + parametres.getProperty("Directori"));
            }
            if (parametres.getProperty("Train") != null) {
                TrainT.setText(recursos.getString("TrainT") + parametres.getProperty("Train"));
            }
            if (parametres.getProperty("Test") != null) {
                TestT.setText(recursos.getString("TestT") + parametres.getProperty("Test"));
            }
            if (parametres.getProperty("Classe") != null) {
                ClasseT.setText(recursos.getString("ClasseT") + parametres.getProperty("Classe"));
            }
            if (parametres.getProperty("Discretitzacio") != null) {
                DiscretitzacioT.setText(recursos.getString("Discret") + parametres.getProperty("Discretitzacio"));
            }
            if (parametres.getProperty("Normalitzacio") != null) {
                NormalitzacioT.setText(recursos.getString("Normal") + parametres.getProperty("Normalitzacio"));
            }
            if (parametres.getProperty("Visualitzacio") != null) {
                VisualitzacioT.setText(recursos.getString("Visual") + parametres.getProperty("Visualitzacio"));
            }
            if (parametres.getProperty("Reuse") != null) {
                reuse.setText(recursos.getString("Reuse") + parametres.getProperty("Reuse"));
            }
        }
    }

    /**
     * Shows Observacions.txt of the experiment, or the "noObserv" text when the file does not
     * exist.
     */
    public void CarregaText(String P, String K) throws FileNotFoundException, IOException {
        File f = new File(pare + "/" + P + "/" + K + "/Observacions.txt");
        String obs = recursos.getString("noObserv");
        if (f.exists()) {
            obs = "";
            FileInputStream fileIn;
            fileIn = new FileInputStream(f);
            // The file is read as ISO-8859-1.
            InputStreamReader inputReader = new InputStreamReader(fileIn, "ISO-8859-1");
            BufferedReader entrada = new BufferedReader(inputReader);
            try {
                String BR = entrada.readLine();
                while (BR != null) {
                    // Lines are joined with no separator, so "a" and "b" on two lines show as
                    // "ab".
                    obs += BR;
                    BR = entrada.readLine();
                }
            } finally {
                entrada.close();
            }
        }
        Observacions.setText(obs);
    }

    /**
     * Deletes the folder of the last selected experiment, pare/parenode/nodeact, after a yes/no
     * confirmation, and then rebuilds the tree.
     */
    public void Esborrar() {
        if (nodeact == null) {
        }

        // The selection path text, e.g. "[Resultats, A, B]", is added to the confirmation message.
        String f = tree.getSelectionPath().toString();
        File fi = new File(pare + "/" + parenode + "/" + nodeact);

        Dalvotor_2 u = new Dalvotor_2();

        //Demanem confirmacio
        if (fi.exists()) {
            if (JOptionPane.showConfirmDialog(this, recursos.getString("esborrarExperiment")+f, recursos.getString("Alerta"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                System.out.println("Esborrem:" + fi.toString());
                try {
                    // The canonical path is handed to Dalvotor_2's delete; if resolving it fails,
                    // the "noPath" warning is shown and the existence check below still runs.
                    u.delete(fi.getCanonicalPath());
                } catch (IOException ioe) {
                    JOptionPane.showMessageDialog(this, recursos.getString("noPath"), recursos.getString("Alerta"), JOptionPane.WARNING_MESSAGE);
                }
                //Comprovem que s'ha borrat
                if (fi.exists()) {
                    // If the folder is still there, a warning is shown and deletion is requested
                    // again when the JVM exits.
                    JOptionPane.showMessageDialog(this, recursos.getString("noBorrat"), recursos.getString("Alerta"), JOptionPane.WARNING_MESSAGE);
                    fi.deleteOnExit();
                }
               // The whole tree is rebuilt from disk with initArbre, so all branches are expanded
               // again as full listings rather than lazily.
               initArbre();
            } else {
                JOptionPane.showMessageDialog(this, recursos.getString("noBorrat2"), recursos.getString("Alerta"), JOptionPane.WARNING_MESSAGE);
            }
        } else {
            JOptionPane.showMessageDialog(this, recursos.getString("noBorrat3"), recursos.getString("Alerta"), JOptionPane.WARNING_MESSAGE);
        }
    }
    private Preferences _prefs;
    private String idioma1;
    private String pais;
    private Locale location;
    private ResourceBundle recursos;
    /**
     * Holds the path Ampliar was opening, so its error handler can check whether that path is a
     * folder and whether it is empty.
     */
    String error = "c:/";

    /**
     * Adds a tab for the selected experiment to the ExpAmpliat window, building its path by nivell
     * the same way EditaLabel does; any failure is reported as a dialog and is not passed on.
     */
    private void Ampliar() throws IOException {
        try {
            // Each branch sets error to the path it opens, so the handler checks that path.
            if (nivell < 3) {
                error = obtenirDireccio(selectedNode);
                ampliat.AddTab(selectedNode.toString(), obtenirDireccio(selectedNode));
            } else if (nivell < 4) {
                error = pare + "/" + this.avinode + "/" + this.parenode + "/" + nodeact;
                ampliat.AddTab(this.parenode + "/" + nodeact, pare + "/" + this.avinode + "/" + this.parenode + "/" + nodeact);
            } else {
                error = pare + "/"+this.besavinode+"/" + this.avinode + "/" + this.parenode + "/" + nodeact;
                ampliat.AddTab(this.avinode+"/"+this.parenode + "/" + nodeact, pare + "/"+this.besavinode+"/" + this.avinode + "/" + this.parenode + "/" + nodeact);
            }
        } catch (Exception e) {
            File f = new File(error);
            // The dialog depends on the path: "notDirectory" when it is not a folder, "Empty" when
            // the folder has no entries, and otherwise the exception's cause (or the exception
            // itself) with its stack trace printed.
            if (!f.isDirectory()) {
                JOptionPane.showMessageDialog(this, recursos.getString("notDirectory"), "Error", JOptionPane.WARNING_MESSAGE);
            } else {
                if (f.list().length == 0) {
                    JOptionPane.showMessageDialog(this, recursos.getString("Empty"), "Error", JOptionPane.WARNING_MESSAGE);
                } else {
                    System.out.println("e" + e);
                    System.out.println("this " + this);
                    e.printStackTrace();
                    JOptionPane.showMessageDialog(this, (e.getCause() != null ? e.getCause() : e).toString(), e.getClass().toString(), JOptionPane.WARNING_MESSAGE);
                }
            }
        }
    }
    /**
     * Sets nivell, which picks the path layout used by EditaLabel and Ampliar.
     */
    private void fixarNivell(int niv) {
        nivell = niv;
    }
}
