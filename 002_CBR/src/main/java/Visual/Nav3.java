/*
 * Shows a dialog for browsing experiment results stored as folders under a Resultats folder, whose
 * parent path comes from user preferences. The tree on the left is filled lazily: each selection
 * lists the selected folder's subfolders and adds any that are not yet children. Selecting an
 * expandable node at least two levels below the root loads its class labels, its FitConf.conf
 * properties and its Observacions.txt notes into the upper panel, and every selection redraws that
 * panel's graph image. Fixar copies the upper panel into a lower one that stays put while other
 * nodes are browsed, the expand button adds a tab to a separate ExpAmpliat window, and the delete
 * button removes a folder exactly two levels deep from disk and from the tree. All captions come
 * from the Nav3 resource bundle chosen by the language and country preferences.
 */
package Visual;

import Dalvotor.Dalvotor_2;

import Visual.ArbreResultats.CustomResultatNode;
import Visual.ArbreResultats.ModelNode;
import Visual.ArbreResultats.ModelNodeDiscret;
import Visual.ArbreResultats.ModelNodeNumeric;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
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
import javax.swing.JComboBox;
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
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreeSelectionModel;

/**
 * Builds its whole interface in the constructor; the labels ending in T form the panel that
 * follows the selection, and those ending in F form the pinned copy that only Fixar fills.
 */
public class Nav3 extends JDialog implements Serializable {

	private static final long serialVersionUID = 0L;
	/**
	 * top is the tree root, labelled Resultats and mapped to pare; selectedNode is the node chosen
	 * last, and all three buttons act on it.
	 */
	private DefaultMutableTreeNode top,selectedNode;
    private JTree tree;
    /**
     * Absolute folder of selectedNode as built by getPath, ending with a slash so that file names
     * can be appended directly.
     */
    private String selectedPath;
    private DefaultTreeModel modelo;
    private JScrollPane scroll,scrolltext,scrollfix;
    private JInternalFrame Internal;
    /**
     * Base folder of all results, built from the Directori preference plus /Resultats; every node
     * path is resolved against it.
     */
    private String pare;
    private JLabel TitolTemp,TitolFix,ImatTemp,ImatFix,position;
    private JLabel DirectoriT,TrainT,TestT,ClasseT,DiscretitzacioT,NormalitzacioT,VisualitzacioT,etiquetaClasseT;
    private JLabel DirectoriF,TrainF,TestF,ClasseF,DiscretitzacioF,NormalitzacioF,VisualitzacioF,etiquetaClasseF;
    private JComboBox etiquetesClasse;
    private JButton fixBut,obrirExp,borrarExp;
    private JTextPane Observacions,ObservacionsFix;
    private ExpAmpliat ampliat;
    
    /**
     * Read here for Directori, then reassigned in initNomenclatura to the ConfFitConf package node
     * for the language settings.
     */
    private Preferences _prefs;
    private String idioma1,pais;
    private Locale location;
    private ResourceBundle recursos;

    
    public Nav3(Frame parent) {
	super(parent);
	setMinimumSize(new Dimension(800, 613));
	setSize(800, 600);
	setResizable(false);
	_prefs = Preferences.userNodeForPackage(getClass());
	pare=_prefs.get("Directori", "")+"/Resultats";
	// The bundle must be loaded before the init calls that follow, because they read their
	// captions from recursos; initIF must run before inicialitzaTree, which puts the tree into the
	// internal frame.
	initNomenclatura();
	initIF();
	initText();
	initButons();
	initVarTemp();
	initVarFix();
	initVar();
	long tiempoInicio = System.currentTimeMillis();
	inicialitzaTree();
	System.out.println(tiempoInicio-System.currentTimeMillis());
	// The expansion window is created once and kept hidden; each expand action adds a tab to it
	// and then shows it.
	ampliat=new ExpAmpliat();
	ampliat.setVisible(false);
	ampliat.setSize(800, 600);
    }
    
    private void initNomenclatura(){
	 _prefs = Preferences.userNodeForPackage(ConfFitConf.class);
       // With no stored preference the bundle is looked up for language "ca" and country "ES".
       idioma1 = _prefs.get("Idioma", "ca"); 
       pais = _prefs.get("Pais", "ES");
		location = new Locale(idioma1, pais);
		System.out.println("Idioma = "+idioma1+ " pais "+pais);
		recursos = ResourceBundle.getBundle("Visual/resources/Nav3",location);
    }
                        
    public void fixarPos(){
	// Puts the pinned image below the current one; it is called after each layout change so the
	// pinned graph keeps its place.
	ImatFix.setBounds(160, 340, 250, 250);
    }
    
    
    private void initVar(){
	TitolTemp = new JLabel();
	ImatTemp = new JLabel();
	ImatFix = new JLabel();
	TitolFix =new JLabel();
	position= new JLabel();
	add(TitolTemp);
	add(ImatTemp);
	add(TitolFix);
	add(ImatFix);
	add(position);
	TitolTemp.setVisible(true);
	ImatTemp.setVisible(true);
	// The pinned title stays hidden until Fixar is first used; the pinned image is visible but has
	// no icon until then.
	TitolFix.setVisible(false);
	ImatFix.setVisible(true);
	position.setVisible(true);
	TitolTemp.setFont(new Font("Tahoma",1,14));
	ImatTemp.setFont(new Font("Tahoma",1,14));
	TitolFix.setFont(new Font("Tahoma",1,14));
	ImatFix.setFont(new Font("Tahoma",1,14));
	position.setFont(new Font("Tahoma",1,14));
	TitolTemp.setText(recursos.getString("Exper"));
	TitolFix.setText("");
	TitolTemp.setBounds(160, 10, 500, 15);
	ImatTemp.setBounds(160,30,250,250);
	fixarPos();
	TitolFix.setBounds(160, 315, 500, 15);
	position.setBounds(600,400,300,250);
    }
                        
    private void inicialitzaTree(){
        top = new DefaultMutableTreeNode("Resultats");
        modelo=new DefaultTreeModel(top);
        tree = new JTree(modelo);
        // Single selection matches valueChanged2, which only reads the last selected node.
        tree.getSelectionModel().setSelectionMode(
                TreeSelectionModel.SINGLE_TREE_SELECTION);
        treeListener();
        tree.setBounds(0, 0, 130, 600);
        scroll = new JScrollPane(tree);
        Internal.setContentPane(scroll);
        scroll.setBounds(0, 0, 130, 600);
    }
    
    public String obtenirDireccio(DefaultMutableTreeNode DFTN)
    {
		if(DFTN.isRoot())
		{
		    return pare;
		}
		return obtenirDireccio((DefaultMutableTreeNode)DFTN.getParent())+"/"+DFTN.toString();
    }

    /**
     * Carrega els subdirectoris del node seleccionat com a fills
     * i actualitza la imatge, les propietats i les observacions.
     */
    private void valueChanged2(TreeSelectionEvent e){
      selectedNode = (DefaultMutableTreeNode)
                           tree.getLastSelectedPathComponent();
                           
      // Clearing the selection fires the listener with no node, and nothing is updated then.
      if (selectedNode == null) return;
      selectedPath = getPath(selectedNode);
      Object nodeInfo = selectedNode.getUserObject();
      File fitxerSeleccionat=new File(obtenirDireccio(selectedNode));
      // Children are reloaded on every selection, not only the first, so folders created since the
      // last visit appear; children whose folders have disappeared are kept.
      if(fitxerSeleccionat.isDirectory()){
		File[] files=fitxerSeleccionat.listFiles();
		// Only subfolders are listed, and folders whose names start with Conf, conf or bkp are
		// left out.
		for (File file:files) {
		    if(file.exists() && file.isDirectory()
		            && !file.getName().startsWith("Conf") 
		            && !file.getName().startsWith("conf")
		            && !file.getName().startsWith("bkp")){
		        // A child with the same name already exists when this node was selected before, so
		        // comparing against every current child keeps reselection from adding duplicates.
		        boolean repe=false;
		        //recorremos los hijos creados a ver si hay alguno
				for (int j=0;j<selectedNode.getChildCount();j++)
				{
				    if(file.getName().equals(selectedNode.getChildAt(j).toString()))
				    {
				    	repe=true;
				    	break;
				    }
				}
                DefaultMutableTreeNode nouNode;
				if(repe==false) {
				    try {
					    // The node class depends on depth: root children are plain folder nodes,
					    // their children start a model through ModelNode.creaArrel, and deeper
					    // nodes come from the parent's crearFill. The casts below rely on nodes
					    // from level 2 down being CustomResultatNode.
					    switch(selectedNode.getLevel()){
					    case 0:
					    	nouNode=new DefaultMutableTreeNode(file.getName());
					    	break;
					    case 1:
					    	
					        ModelNode model = ModelNode.creaArrel(file.getName(), file.getAbsolutePath());
						    nouNode = new CustomResultatNode(model, file.getName());
					    	break;
					    default:
					    	nouNode=((CustomResultatNode)selectedNode).crearFill(file.getName());
					    	break;
					    }
						selectedNode.add(nouNode);
				    } catch (Exception ex) {
				    	// If building the node fails, the error is logged and that folder gets no
				    	// child, so it is tried again on the next selection.
				    	Logger.getLogger(Nav3.class.getName()).log(Level.SEVERE, null, ex);
				    }
		        }
		    }
		}
	}else{//si no es un directori
	    System.out.println(nodeInfo+"Not directory");
	}
		

      DefaultMutableTreeNode dady=(DefaultMutableTreeNode)selectedNode.getParent();
      
  		boolean ampliable = false;
  		// Only nodes two or more levels below the root carry a model; shallower nodes are never
  		// expandable.
  		if(selectedNode.getLevel()>1)
  		{
  			ModelNode m = ((CustomResultatNode)selectedNode).getModel();
  			ampliable = m.esAmpliable();
  		}
      
      if(ampliable) {
	      try {
	    	    // Strips pare and the slash after it to get the parent's path relative to pare,
	    	    // e.g. pare+"/Exp1" gives "Exp1". This relies on an expandable node being at level
	    	    // 2 or deeper, so its parent is never the root, whose path would be too short for
	    	    // this substring.
	    	    String sDady = obtenirDireccio(dady).substring(pare.length()+1);
	    	    String sNode = selectedNode.toString();
				obrirExp.setEnabled(true);
				fixBut.setEnabled(true);
				carregaClasse();
				MostraPropietats(sDady,sNode);
				CarregaText(sDady,sNode);
			} catch (FileNotFoundException ex) {
			    // A missing or unreadable properties or notes file ends up here, after the buttons
			    // have already been enabled.
			    JOptionPane.showMessageDialog(null,"Error1:" + ex.getClass()+ ex.getMessage(),
			            ex.getClass().toString(), JOptionPane.ERROR_MESSAGE);
			    
			    Logger.getLogger(Nav3.class.getName()).log(Level.SEVERE, null, ex);
			} catch (IOException ex) {
			    JOptionPane.showMessageDialog(null,"Error2:" + ex.getClass()+ ex.getMessage(),
			            ex.getClass().toString(), JOptionPane.ERROR_MESSAGE);
			    Logger.getLogger(Nav3.class.getName()).log(Level.SEVERE, null, ex);
			}
      }
      else{
    	  // Non-expandable nodes clear the label list, so the graph file name is built without a
    	  // label.
    	  etiquetesClasse.removeAllItems();
    	  etiquetesClasse.setEnabled(false);
		  obrirExp.setEnabled(false);
		  fixBut.setEnabled(false);
      }
      // The graph is redrawn on every selection, whether the node is expandable or not.
      ActualitzarImatge();
      // Deletion is offered only for nodes exactly two levels below the root.
      borrarExp.setEnabled(selectedNode.getLevel()==2);
  }
    
    private String getPath(DefaultMutableTreeNode node)
    {
	    String path="";
	    while(node!=top){
		    path=node.toString()+"/"+path;
		    node=(DefaultMutableTreeNode)node.getParent();
	    }
	    return pare+"/"+path;
    }
    
    private void initButons(){
	fixBut = new JButton();
	obrirExp = new JButton();
	borrarExp=new JButton();
	etiquetesClasse=new JComboBox();
	fixBut.setText(recursos.getString("Fixar"));
	obrirExp.setText(recursos.getString("Amply"));
	borrarExp.setText(recursos.getString("Esborrar"));
	fixBut.setBounds(700,190,80,30);
	obrirExp.setBounds(700,230,80,30);
	borrarExp.setBounds(700,270,80,30);
	etiquetesClasse.setBounds(570,160,80,20);
	fixBut.setVisible(true);
	add(fixBut);
	obrirExp.setVisible(true);
	add(obrirExp);
	borrarExp.setVisible(true);
	add(borrarExp);
	etiquetesClasse.setVisible(true);
	etiquetesClasse.setEnabled(false);
	add(etiquetesClasse);
	
	borrarExp.setEnabled(false);
	obrirExp.setEnabled(false);
	
	fixBut.addActionListener(new ActionListener(){
	    @Override
		public void actionPerformed(ActionEvent arg0) {
		Fixar();	
	    }
	});
      	obrirExp.addActionListener(new ActionListener(){
	    @Override
		public void actionPerformed(ActionEvent arg0) {
	     // The window is shown whenever Ampliar throws no IOException, including when it returned
	     // without adding a tab.
	     try {
				Ampliar();
				ampliat.setVisible(true);
			} catch (IOException ex) {
			    JOptionPane.showMessageDialog(null,"Error3:" + ex.getClass()+ex.getMessage(),
			            ex.getClass().toString(), JOptionPane.ERROR_MESSAGE);
			    Logger.getLogger(Nav3.class.getName()).log(Level.SEVERE, null, ex);
			}
      
	    }
	});
	borrarExp.addActionListener(new ActionListener(){
	    @Override
		public void actionPerformed(ActionEvent arg0) {
		  Esborrar();	
	    }
	});
	etiquetesClasse.addItemListener(new ItemListener(){
	    @Override
		public void itemStateChanged(ItemEvent e) {
		// Only SELECTED events redraw the graph, so the DESELECTED event for the previous label
		// does not trigger a second redraw.
		if(e.getStateChange()==ItemEvent.SELECTED)
		ActualitzarImatge();
	    }
	});
    }
    
    private void initText()
    {
    Observacions=new JTextPane();
    scrolltext = new JScrollPane(Observacions);
	add(scrolltext);
    scrolltext.setBounds(425, 185, 250, 120);
    scrolltext.setVisible(true);
    Observacions.setVisible(true);
    }
    
    private void treeListener(){
	tree.addTreeSelectionListener(new TreeSelectionListener(){
	    @Override
		public void valueChanged(TreeSelectionEvent e) {
		valueChanged2(e);	
	    }
	});
    }
    
    private void initIF(){
        // The frame's north pane is removed below, which hides its title bar so only the tree is
        // visible.
        Internal=new JInternalFrame();
        ((BasicInternalFrameUI)Internal.getUI()).setNorthPane(null);
        Internal.setBorder(new MatteBorder(null));
        add(Internal);
        Internal.setBounds(0, 0, 130, 580);
        Internal.setResizable(false);
        Internal.setVisible(true);
    }
    
    private void initVarTemp(){

	DirectoriT=new JLabel();
	TrainT=new JLabel();
	TestT=new JLabel();
	ClasseT=new JLabel();
	DiscretitzacioT=new JLabel();
	VisualitzacioT=new JLabel();
	NormalitzacioT=new JLabel();
	// reuse is declared at the end of the class; it shows the Reuse property in the current panel,
	// and reuseF is its pinned copy.
	reuse= new JLabel();
	etiquetaClasseT= new JLabel();
	add(DirectoriT);
	add(TrainT);
	add(TestT);
	add(ClasseT);
	add(DiscretitzacioT);
	add(VisualitzacioT);
	add(NormalitzacioT);
	add(reuse);
	add(etiquetaClasseT);
	//Posicions y tamany dels components
	DirectoriT.setBounds(425, 35, 350, 15);
	TrainT.setBounds(425, 50, 350, 15);
	TestT.setBounds(425, 65, 350, 15);
	ClasseT.setBounds(425, 80, 350, 15);
	DiscretitzacioT.setBounds(425,95,350,15);
	VisualitzacioT.setBounds(425,125,350,15);
	NormalitzacioT.setBounds(425,110,350,15);
	reuse.setBounds(425,140,350,15);
	etiquetaClasseT.setBounds(425,160,100,15);
	
	//Nomenclatura
	posaTitols();
	etiquetaClasseT.setText(recursos.getString("EtiquetaClasse"));
	
	//fer visibles els components
	DirectoriT.setVisible(true);
	TrainT.setVisible(true);
	TestT.setVisible(true);
	ClasseT.setVisible(true);
	DiscretitzacioT.setVisible(true);
	VisualitzacioT.setVisible(true);
	NormalitzacioT.setVisible(true);
	reuse.setVisible(true);
	etiquetaClasseT.setVisible(true);
    }
    
    private void initVarFix(){
	// Mirrors the current panel's labels and notes further down, hidden until Fixar shows them.
	DirectoriF=new JLabel();
	TrainF=new JLabel();
	TestF=new JLabel();
	ClasseF=new JLabel();
	DiscretitzacioF=new JLabel();
	VisualitzacioF=new JLabel();
	NormalitzacioF=new JLabel();
	reuseF= new JLabel();
	etiquetaClasseF = new JLabel();
	add(DirectoriF);
	add(TrainF);
	add(TestF);
	add(ClasseF);
	add(DiscretitzacioF);
	add(VisualitzacioF);
	add(NormalitzacioF);
	add(reuseF);
	add(etiquetaClasseF);
	//Posicions y tamanys
	DirectoriF.setBounds(425, 340, 350, 15);
	TrainF.setBounds(425, 355, 350, 15);
	TestF.setBounds(425, 370, 350, 15);
	ClasseF.setBounds(425, 385, 350, 15);
	DiscretitzacioF.setBounds(425, 400, 350, 15);
	VisualitzacioF.setBounds(425, 430, 350, 15);
	NormalitzacioF.setBounds(425, 415, 350, 15);
	reuseF.setBounds(425, 445, 350, 15);
	etiquetaClasseF.setBounds(425, 460, 350, 15);
	//no visible
	DirectoriF.setVisible(false);
	TrainF.setVisible(false);
	TestF.setVisible(false);
	ClasseF.setVisible(false);
	DiscretitzacioF.setVisible(false);
	VisualitzacioF.setVisible(false);
	NormalitzacioF.setVisible(false);
	reuseF.setVisible(false);
	etiquetaClasseF.setVisible(false);
	ObservacionsFix=new JTextPane();
	scrollfix = new JScrollPane(ObservacionsFix);
	scrollfix.setVisible(false);
	add(scrollfix);
	scrollfix.setBounds(425, 480, 250, 120);
	
    }
    
 
	private void carregaClasse(){
		// Starts empty and disabled; only a tipusClasse of 0, which Ampliar treats as discrete,
		// fills the list.
		etiquetesClasse.removeAllItems();
		etiquetesClasse.setEnabled(false);
  		if(selectedNode.getLevel()>1)
  		{
  			CustomResultatNode node=(CustomResultatNode)selectedNode;
            ModelNode model = node.getModel();
            if(model.getTipusClasse() == 0){
            	// Models before version 4.0 get the single entry "1" but the list stays disabled,
            	// so ActualitzarImatge ignores it while Ampliar still passes "1" as the label.
            	if(model.getVersio()<4.0f)
            		// si l'arbre es version <4.0 no te etiqueta
            		// i li posem un "1" com a valor de model global
            		etiquetesClasse.addItem("1");
            	else{
                    etiquetesClasse.setEnabled(true);
            		String[] etiquetes = ((ModelNodeDiscret)model).getEtiquetes().toArray(new String[0]);
            		for(String s : etiquetes)
            			etiquetesClasse.addItem(s);
            	}
            	// Selects the first label so that a label is set before the graph is drawn or
            	// expanded.
            	etiquetesClasse.setSelectedIndex(0);
            }
                
  		}
	}

	private void ActualitzarImatge(){
    TitolTemp.setText(recursos.getString("Exper")+selectedNode.toString());

    
    // With the list enabled, the selected label becomes part of the file name: label X gives
    // selectedPath+"graficaX.png"; otherwise the file is grafica.png in the node's folder.
    String nGrafica = etiquetesClasse.isEnabled()?etiquetesClasse.getSelectedItem().toString():"";
    String graficaPath=selectedPath+"grafica"+nGrafica+".png";
    File f=new File(graficaPath);
    if(f.exists())
    {
    	ImageIcon imatge=new ImageIcon(graficaPath);
    	ImatTemp.setIcon(new ImageIcon(imatge.getImage().getScaledInstance(250,250,250)));
        ImatTemp.setBounds(240,240,240,240);    	
    }
    else {
    	// Without an image file the previous graph is cleared, so no graph from an earlier node
    	// remains.
    	ImatTemp.setIcon(null);
        ImatTemp.setText("");
    
    }
    // The final position is set after the icon, so the current image is placed at 160,30 with size
    // 250 by 250.
    ImatTemp.setBounds(160,30,250,250);
    TitolFix.setBounds(160, 315, 500, 15);
    fixarPos();
    }
	
	
	private void Fixar(){
	// Pins the current experiment: title, image, property labels, class label and notes go into
	// the lower panel, which keeps them until Fixar is used again.
	TitolFix.setText(TitolTemp.getText());
	// The Icon object is shared, but ActualitzarImatge replaces the icon rather than changing it,
	// so the pinned image stays the same after later selections.
	ImatFix.setIcon(ImatTemp.getIcon());
	TitolFix.setBounds(160,315,500,15);
	TitolFix.setVisible(true);
	CopiarLabels();
	CopiarScroll();
	fixarPos();
    }
	
	private void CopiarLabels(){
	DirectoriF.setVisible(true);
	TrainF.setVisible(true);
	TestF.setVisible(true);
	ClasseF.setVisible(true);
	DiscretitzacioF.setVisible(true);
	VisualitzacioF.setVisible(true);
	NormalitzacioF.setVisible(true);
	reuseF.setVisible(true);
	etiquetaClasseF.setVisible(true);
	reuseF.setText(reuse.getText());
	DirectoriF.setText(DirectoriT.getText());
	TrainF.setText(TrainT.getText());
	TestF.setText(TestT.getText());
	ClasseF.setText(ClasseT.getText());
	DiscretitzacioF.setText(DiscretitzacioT.getText());
	VisualitzacioF.setText(VisualitzacioT.getText());
	NormalitzacioF.setText(NormalitzacioT.getText());
	Object etiqueta = etiquetesClasse.getSelectedItem();
	// The prefix is fixed text, not taken from the bundle; with no selected label, only the prefix
	// is shown.
	etiquetaClasseF.setText("Etiqueta classe:"+(etiqueta != null ? etiqueta.toString() : ""));
    }
	
	private void CopiarScroll(){
	scrollfix.setVisible(true);
	ObservacionsFix.setVisible(true);
	// The notes are copied as text at the moment of pinning; later edits in the current pane do
	// not reach the pinned copy.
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

	/**
	 * P is the parent's path below pare, so the file is looked up in the node's own folder at any
	 * depth. Every label is first reset to its caption, so a key missing from the file, or a
	 * missing file, leaves no value of the experiment shown before.
	 */
	private void MostraPropietats(String P,String K)throws FileNotFoundException,IOException {
	    // For example, P "Exp1" and K "A" read pare+"/Exp1/A/FitConf.conf".
	    File f=new File(pare+"/"+P+"/"+K+"/FitConf.conf");
	    posaTitols();
	    if(f.exists()){
	        Properties parametres=new Properties();
	        FileInputStream in_stream=new FileInputStream(f);
	        // The stream is closed even if loading fails; the IOException then reaches
	        // valueChanged2, which shows it in a dialog.
	        try {
	            parametres.load(in_stream);
	        } finally {
	            in_stream.close();
	        }
	        // Each value is appended directly after its localized caption; keys missing from the
	        // file keep the caption alone.
	        if(parametres.getProperty("Directori")!=null)
		 DirectoriT.setText(recursos.getString("Directori")+parametres.getProperty("Directori"));
	        if(parametres.getProperty("Train")!=null)
		 TrainT.setText(recursos.getString("TrainT")+parametres.getProperty("Train"));
	        if(parametres.getProperty("Test")!=null)
		 TestT.setText(recursos.getString("TestT")+parametres.getProperty("Test"));
	        if(parametres.getProperty("Classe")!=null)
		 ClasseT.setText(recursos.getString("ClasseT")+parametres.getProperty("Classe"));
	        if(parametres.getProperty("Discretitzacio")!=null)
		 DiscretitzacioT.setText(recursos.getString("Discret")+parametres.getProperty("Discretitzacio"));
	        if(parametres.getProperty("Normalitzacio")!=null)
		 NormalitzacioT.setText(recursos.getString("Normal")+parametres.getProperty("Normalitzacio"));
	        if(parametres.getProperty("Visualitzacio")!=null)
		 VisualitzacioT.setText(recursos.getString("Visual")+parametres.getProperty("Visualitzacio"));
	        if(parametres.getProperty("Reuse")!=null)
		 reuse.setText(recursos.getString("Reuse")+parametres.getProperty("Reuse"));
		 }
    }
	
/**
 * Lines are read as ISO-8859-1 and shown one per line. Without the file, the localized noObserv
 * text is shown.
 */
private void CarregaText(String P,String K) throws FileNotFoundException, IOException {
     File f=new File(pare+"/"+P+"/"+K+"/Observacions.txt");
     String obs=recursos.getString("noObserv");
     if(f.exists())
     {
	 // A file that exists but is empty shows an empty text, not noObserv.
	 obs="";
	 FileInputStream fileStream = new FileInputStream(f);
	 InputStreamReader reader = new InputStreamReader(fileStream,"ISO-8859-1");
	 BufferedReader entrada = new BufferedReader(reader);
	 try {
	 String BR=entrada.readLine();
	 while(BR!=null){
	    // Each line keeps a trailing newline, the last one included.
	    obs+=BR+"\n";
	    BR=entrada.readLine();
	 }
	 } finally {
	    entrada.close();
	 }
     }
     Observacions.setText(obs);
 }

private void Esborrar() {
  // The tree path text, in the form [Resultats, Exp1, A], is shown in the confirmation dialog.
  String f=tree.getSelectionPath().toString();
  // getPath ends with a slash, which File drops when it normalizes the path.
  File fi=new File(getPath(selectedNode));
  Dalvotor_2 u=new Dalvotor_2();
  if (fi.exists())
  {
	  // Only a return of 0, YES_OPTION, deletes; No or closing the dialog goes to the noBorrat2
	  // warning.
	  if(0==JOptionPane.showConfirmDialog(Nav3.this,recursos.getString("esborrarExperiment")+
          f,recursos.getString("Alerta"), JOptionPane.YES_NO_OPTION)) {
	    System.out.println("Esborrem:" + fi.toString());
	    try {
	      // getCanonicalPath can throw IOException, which is reported as noPath before the
	      // existence check.
	      u.delete(fi.getCanonicalPath());
	    } catch (IOException ioe) {
	      JOptionPane.showMessageDialog(Nav3.this,
	      recursos.getString("noPath"), recursos.getString("Alerta"), JOptionPane.WARNING_MESSAGE);
	    }
	    // Existence is checked on disk again after the delete call; a folder that is still there
	    // triggers a warning and is marked with deleteOnExit, which can only remove it at exit if
	    // it is empty by then.
	    fi = new File(getPath(selectedNode));
	    if (fi.exists()) {
	      JOptionPane.showMessageDialog(Nav3.this, recursos.getString("noBorrat"), recursos.getString("Alerta"),
	      JOptionPane.WARNING_MESSAGE);
	      fi.deleteOnExit();
	    }
	    // The node leaves the tree whether or not the folder is gone, and nodeStructureChanged on
	    // the parent makes the JTree redraw that subtree.
	    TreeNode parent = selectedNode.getParent();
	    selectedNode.removeFromParent();
	    modelo.nodeStructureChanged(parent);
	  } else {
	    JOptionPane.showMessageDialog(Nav3.this, recursos.getString("noBorrat2"), recursos.getString("Alerta"),
	                JOptionPane.WARNING_MESSAGE);
	  }
	} else {
	  JOptionPane.showMessageDialog(Nav3.this, recursos.getString("noBorrat3"), recursos.getString("Alerta"),
	            JOptionPane.WARNING_MESSAGE);
	}
}

private void Ampliar() throws IOException {
	// Reached from the expand button, which valueChanged2 enables only for expandable nodes at
	// level 2 or deeper, so the cast holds for those nodes.
	ModelNode model = ((CustomResultatNode)selectedNode).getModel();
	
	if(model.esAmpliable() == false)
		return;
	
    if(model.getTipusClasse() == 0) {
        ModelNodeDiscret modelDiscret = (ModelNodeDiscret)model;
    	
    	String title = model.getNom();
    	String etiqueta = etiquetesClasse.getSelectedItem().toString();
    	// From version 4.0 the tab title names the label, e.g. Exp[pos=X]; older models keep the
    	// bare name while still passing "1".
    	if(model.getVersio()>=4.0f) title += "[pos="+etiqueta+"]";
    	try {
			ModelAmpliacioDiscret mAmp = modelDiscret.creaModelAmpliacio(etiqueta);
	    	ampliat.AddTab(title,mAmp);
		} catch (Exception e) {
			// The warning shown depends on the experiment directory: notDirectory if it is not
			// a directory, Empty if it has no entries, and otherwise the cause of the exception.
			File f = new File(obtenirDireccio(selectedNode));
			if(f.isDirectory()==false)
				JOptionPane.showMessageDialog(Nav3.this, recursos.getString("notDirectory"), "Error",
						JOptionPane.WARNING_MESSAGE);
			else
			if(f.list().length==0)
				JOptionPane.showMessageDialog(Nav3.this, recursos.getString("Empty"), "Error",
						JOptionPane.WARNING_MESSAGE);
			else{
				System.out.println("e"+e);
				System.out.println("this "+this);
				e.printStackTrace();
    	        // Shows the wrapped cause when there is one, otherwise the exception itself.
    	        JOptionPane.showMessageDialog(Nav3.this, e.getCause() != null ? e.getCause().toString() : e.toString(),e.getClass().toString(), JOptionPane.WARNING_MESSAGE);
			}
		}
    }
    else
    {
        // Any type other than 0 is treated as numeric; it takes no label, and its IOException goes
        // to the button listener.
        ModelNodeNumeric modelNumeric = (ModelNodeNumeric)model;    	
		ModelAmpliacioNumeric mAmp = modelNumeric.creaModelAmpliacio();
    	ampliat.AddTab(modelNumeric.getNom(),mAmp);
    }
}

  /**
   * Declared apart from the other labels, but created in initVarTemp and initVarFix before any
   * use.
   */
  private JLabel reuse;
  private JLabel reuseF;

}
