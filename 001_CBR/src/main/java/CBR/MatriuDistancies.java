package CBR;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.PrintStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Aquesta és la classe que implementa la matriu de distàncies la finalitat
 * de la qual és poder guardar distàncies entre dos parells d'arrays de Strings.
 * 
 * 
 */
public class MatriuDistancies implements Serializable{

	/// ATRIBUTS 
	
	/** Número de versió de la Matriu de Distàncies (valor definit per: 1) */
	private static final long serialVersionUID = 1L;
	
	/** Classes que poden aparèixer en un fitxer BIN de la Matriu de Distàncies. */
	private static final List<String> CLASSES_BIN = Arrays.asList(
			MatriuDistancies.class.getName(),
			"java.util.Vector",
			"java.util.Hashtable",
			"java.lang.Float",
			"java.lang.Number",
			"java.lang.String",
			"[Ljava.lang.Object;");
	
	/** Vectors que contenen noms d'el individu que identifiquin el test i el train. */
	private Vector<String> test, train;
	/** Els train d'un element test en particular ordenats d'acord amb la seva distància. */
	private Vector<Vector<String>> trainOrdenat; 
	/** Les distàncies relatives entre els train i els test definides per una String composta pel test i el train. */
	private Hashtable<String, Float> distancies;
	
	/// MÈTODE CONSTRUCTORS I DE CARREGAR FITXERS
	
	/**
	 * Mètode constructor de la Matriu de Distàncies.
	 * @param n_test Nombre de test amb el que es vol inicialitzar la classe.
	 * @param n_train Nombre de train amb el que es vol inicialitzar la classe.
	 */
	public MatriuDistancies(int n_test, int n_train) {
		// These values are only initial capacities, and every collection starts empty.
		test 		   = new Vector<String>(n_test);	
		train		   = new Vector<String>(n_train);
		trainOrdenat    = new Vector<Vector<String>>(n_test);
		distancies     = new Hashtable<String, Float>(n_test * n_train);
	}
	
	/**
	 * Carrega la MatriuDistancies en el path que se li especifiqui.
	 * @param path Referencia des d'on es vol carrega la MatriuDistancies.
	 * @return La MatriuDistancies generada.
	 */
	public static MatriuDistancies carregaCSV(String path) throws IOException{
		Matriu m;
		
		File file = new File(path);
		if (file.isDirectory())
			throw new IOException("[ERROR]> File "+ path+ ": is a directory.");
		if (!file.exists())
			throw new IOException("[ERROR]> File "+ path+ ": does not exist.");
		
		m            = new Matriu(path);
		// Column 0 holds the test ids and row 0 holds the train ids. Cell (0,0) is skipped by
		// starting both loops at 1.
		Object[] iTest = m.retornaColumna(0);
		Object[] iTrain = m.retornaFila(0);
		MatriuDistancies md = new MatriuDistancies(iTest.length-1, iTrain.length-1);
		
		for(int i=1; i<iTest.length; i++){
			for(int j=1; j<iTrain.length; j++){				
				// With a header ";r1;r2" and a row "t1;0,5;1", this stores t1/r1 = 0.5 and t1/r2 =
				// 1.0. A non-numeric cell throws NumberFormatException.
				md.setDistancia(iTest[i].toString(), iTrain[j].toString(), new Float(m.obte(i, j).toString()));
			}
		}
		
		return md;
	}

	/**
	 * Carrega la MatriuDistancies en el path que se li especifiqui.
	 * @param path Referencia des d'on es vol carrega la MatriuDistancies.
	 * @return La MatriuDistancies generada.
	 */
	public static MatriuDistancies carregaBIN(String path) throws IOException{
		
		File file = new File(path);
		if (file.isDirectory())
			throw new IOException("[ERROR]> File "+ path+ ": is a directory.");
		if (!file.exists())
			throw new IOException("[ERROR]> File "+ path+ ": does not exist.");
		
		FileInputStream fis = new FileInputStream(path);
		try {
			ObjectInputStream  in = new ObjectInputStream(fis) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					// Each class descriptor is checked against CLASSES_BIN before it is resolved.
					if (!CLASSES_BIN.contains(desc.getName()))
						throw new InvalidClassException(desc.getName(), "Classe no esperada en la Matriu de Distancies");
					return super.resolveClass(desc);
				}
			};
			
			// The root object in the stream must be a MatriuDistancies, or the cast throws
			// ClassCastException.
			return (MatriuDistancies) in.readObject();
			
		} catch (ClassNotFoundException ex){
			// Wrapping keeps the original stack trace while callers only have to handle
			// IOException.
			IOException ioe = new IOException("[ERROR]> Error al carregar la Matriu de Distancies:\n\t" + ex.getMessage());
			ioe.setStackTrace(ex.getStackTrace());
			throw ioe;
		} finally {
			fis.close();
		}
		
		
	}
	
	/**
	 * Carrega una MatriuDistancies a partir d'un fitxer XML.
	 * @param path Referencia des d'on es vol carregar la MatriuDistancies.
	 */
	@SuppressWarnings("unchecked")
	public static MatriuDistancies carregaXML(String path) throws IOException{
		try{
			File file = new File(path);
			if (file.isDirectory())
				throw new IOException("[ERROR]> File "+ path+ ": is a directory.");
			if (!file.exists())
				throw new IOException("[ERROR]> File "+ path+ ": does not exist.");
			
			
			SAXBuilder builder = new SAXBuilder(false);
			// No es resolen entitats externes
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// With external entities turned off, entity references in the document are not fetched
			// from other files or the network.
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Els elements del document s'obtenen del fitxer
			Document doc = builder.build(file);
			// Obtenim una referència de l'element arrel del document
			Element root = doc.getRootElement();
			
			// Obtenim el nombre de test i train
			int nTest = Integer.parseInt(root.getChild("test").getChild("size").getText());
			int nTrain = Integer.parseInt(root.getChild("train").getChild("size").getText());
			// Generem un nou objecte MatriuDistancies amb les mides dels test i els train
			MatriuDistancies md = new MatriuDistancies(nTest, nTrain);
			// Obtenim les llistes dels test i els train
			List<Element> pobTest = root.getChild("test").getChildren("id");
			List<Element> pobTrain = root.getChild("train").getChildren("id");
			int i;
			for(i=0; i<pobTest.size() -1; i++) {
				md.test.add(pobTest.get(i).getText());
				md.trainOrdenat.add(new Vector(nTrain));
			}
			for(i=0; i<pobTrain.size() - 1; i++)
				md.train.add(pobTrain.get(i).getText());
			
			// Obtenim tots els individus test amb les seves distàncies als train
			List<Element> iTest = root.getChildren("individu");
			for(i=0; i<iTest.size(); i++) {
				String ind_test = iTest.get(i).getChildText("id");		
				List<Element> iTrain = iTest.get(i).getChildren("individu");
				// guardaXML writes each train list in ascending distance order, so reading it
				// backwards makes every insertion land at the head of the sorted list. This also
				// puts equal distances back in their saved order.
				for(int j=iTrain.size()-1; j>=0; j--){
					String ind_train = iTrain.get(j).getChildText("id");
					Float distancia = Float.parseFloat(iTrain.get(j).getChildText("distancia"));
					md.setDistancia(ind_test, ind_train, distancia);
				}
			}
			
			return md;
			
		} catch (JDOMException jde){
			IOException ioe = new IOException("[ERROR]> Error en el format XML:\n\t" + jde.getMessage());
			ioe.setStackTrace(jde.getStackTrace());
			throw ioe;
		}
	}
	
	/// GETTERS, SETTERS, I ALTRES OPERADORS
		
	/**
	 * @return El nombre de test de la matriu de distàncies.
	 */
	public int nTest(){
		return test.size();
	}
	
	/**
	 * @return El nombre de train de la matriu de distàncies.
	 */
	public int nTrain(){
		return train.size();
	}
	
	/**
	 * @return Array de Strings amb tots els test generats.
	 */
	public String[] getTest(){
		return test.toArray(new String[test.size()]);
	}	
	
	/**
	 * @return Array de Strings amb tots els train generats.
	 */
	public String[] getTrain(){
		return train.toArray(new String[train.size()]);
	}
	
	/**
	 * @return La distància entre el test i el train especificats.
	 */
	public Float getDistancia(String iTest, String iTrain){
		// Returns null when this pair was never set.
		return distancies.get(iTest+"#"+iTrain);
	}
	
	/**
	 * @return La distància entre el test i el train especificats.
	 */
	public Float getDistancia(Individu iTest, Individu iTrain){
		return distancies.get(iTest.toString()+"#"+iTrain.toString());
	}
	
	/**
	 * @return La distància entre el test i el train especificats.
	 */
	public Float getDistancia(int nTest, int nTrain){
		return distancies.get(test.get(nTest) +"#"+ train.get(nTrain));
	}
	
	/**
	 * @return Una copia completa de la matriu de distàncies actual.
	 */
	@Override
	public MatriuDistancies clone(){
		// Every test/train pair must have a distance. A missing one yields null, and setDistancia
		// cannot unbox it.
		MatriuDistancies copia = new MatriuDistancies(this.nTest(), this.nTrain());
		
		for(String iTest : this.getTest()){
			for(String iTrain : this.getTrain()){
				// Going through setDistancia rebuilds trainOrdenat instead of sharing the lists
				// with the original.
				copia.setDistancia(iTest, iTrain, distancies.get(iTest+"#"+iTrain));
			}
		}
		
		return copia;
	}
	
	/**
	 * Insereix una nova distància entre un test i un train.
	 * @param iTest Individu representatiu del test de la distància introduïda.
	 * @param iTrain Individu representatiu del train de la distància introduïda.
	 * @param distancia Distància entre el train i el test definits anteriorment.
	 */
	public void setDistancia(Individu iTest, Individu iTrain, Float distancia){
		// The ids are the toString() of each Individu, so lookups by String must use the same
		// text.
		setDistancia(new String(iTest.toString()), new String(iTrain.toString()), new Float(distancia.floatValue()));
	}
	
	/**
	 * Insereix una nova distància entre un test i un train.
	 * @param iTest Identificador del test de la distància introduïda.
	 * @param iTrain Identificador del train de la distància introduïda.
	 * @param distancia Distància entre el train i el test definits anteriorment.
	 */
	public void setDistancia(String iTest, String iTrain, Float distancia){
		Float valor = new Float(distancia.floatValue());
		
		if(!test.contains(iTest)){
			// A new test gets its empty sorted list at the same position, which keeps trainOrdenat
			// aligned with test.
			test.add(new String(iTest));
			trainOrdenat.add(new Vector(train.capacity()));
		}
		
		if(!train.contains(iTrain))
			train.add(new String(iTrain));
		
		trainOrdenat.get(test.indexOf(iTest)).remove(iTrain);
		distancies.put(iTest +"#"+ iTrain, valor);
		this.insertaTrainOrdenat(iTest, iTrain, distancia);
	}
	
	/**
	 * Mètode utilitzat per a inserir un train a la llista ordenada del test corresponent,
	 * mantenint-la ordenada de forma creixent segons la distància.
	 * @param iTest Identificador del test de la distància introduïda.
	 * @param iTrain Identificador del train de la distància introduïda.
	 * @param distancia Distància entre el train i el test definits anteriorment.
	 */
	private void insertaTrainOrdenat(String iTest, String iTrain, Float distancia){
		int i = 0;
		Vector<String> v = trainOrdenat.get(test.indexOf(iTest));
		
		if(v.isEmpty()){
			v.add(iTrain);
		} else {
			// This is a linear scan up to the first entry whose distance is not smaller. An equal
			// distance is placed before the existing ones, so [r1:0.2, r2:0.5] plus r3:0.5 becomes
			// [r1, r3, r2].
			while(i<v.size() && (distancies.get(iTest+"#"+v.get(i)) < distancia))
				i++;
			v.add(i, iTrain);
		}	
	}
	
	/**
	 * Genera un fitxer CSV amb la matriu de distàncies completa.
	 * @param path Referencia on es vol accedir per a guardar la MatriuDistancies.
	 */
	public void guardaCSV(String path) throws IOException{
		PrintStream sortida;
		String directori;
		
		if(!path.endsWith(".csv")){
			directori = path + ".csv";
		} else
			directori = path;
		
		File file_out = new File(directori);
		if (file_out.isDirectory())
			throw new IOException("[ERROR]> File "+ directori + ": is a directory.");
		// Existing files are never overwritten, and the extension is added when missing.
		if (file_out.exists())
			throw new IOException("[ERROR]> File "+ directori + ": already exists.");
			
		
		
		try {
			sortida = new PrintStream(new FileOutputStream(file_out), false, "ISO-8859-1");
		}catch (UnsupportedEncodingException uee){
			// If ISO-8859-1 is not available, the platform default encoding is used.
			sortida = new PrintStream(new FileOutputStream(file_out));
		}
		
		int i,j;
		
		// IMPRIMIM TOTS ELS train, QUE REPRESENTEN LES COLUMNES DE LA MATRIU
		for(i=0; i< train.size();i++)
			sortida.print(";"+train.get(i));
		sortida.println();
		
		// IMPRIMIM INICIALITZEM LES FILES AMB EL train I IMPRIMIM LA RESTA DE DADES.
		for(i=0; i< test.size(); i++){
			sortida.print(test.get(i));
			for(j=0; j<train.size(); j++){
				// A pair with no distance is printed as "null".
				sortida.print(";"+distancies.get(test.get(i) +"#"+ train.get(j)));
			}
			sortida.println();
		}
		
		sortida.close();
	}
	
	/**
	 * Genera un fitxer XML amb la matriu de distàncies completa.
	 * @param path Referencia on es vol accedir per a guardar la MatriuDistancies.
	 */
	public void guardaXML(String path) throws IOException{
		String directori;
		
		if(!path.endsWith(".xml")){
			directori = path + ".xml";
		} else
			directori = path;
		
		File file_out = new File(directori);
		if (file_out.isDirectory())
			throw new IOException("[ERROR]> File "+ directori + ": is a directory.");
		if (file_out.exists())
			throw new IOException("[ERROR]> File "+ directori + ": already exists.");
		
		Element root = new Element("matriu_distancies"); 
		Element pobTest = new Element("test");
		pobTest.addContent(new Element("size").setText(new Integer(test.size()).toString()));
		for(Integer i=0; i<test.size(); i++)
			pobTest.addContent(new Element("id").setText(test.get(i)));
		root.addContent(pobTest);

		Element pobTrain = new Element("train");
		pobTrain.addContent(new Element("size").setText(new Integer(train.size()).toString()));
		for(Integer i=0; i<train.size(); i++)
			pobTrain.addContent(new Element("id").setText(train.get(i)));
		root.addContent(pobTrain);
		
		for(Integer i=0; i<test.size(); i++){
			Element ind_test = new Element("individu");
			ind_test.setAttribute("index", i.toString());
			ind_test.addContent(new Element("id").setText(test.get(i)));
			for(Integer j=0; j<trainOrdenat.get(i).size(); j++){
				Element ind_train = new Element("individu");
				// The index attribute is the position of the train in the train list, not its
				// position in the sorted list.
				ind_train.setAttribute("index", "" + train.indexOf(trainOrdenat.get(i).get(j)));
				ind_train.addContent(new Element("id").setText(trainOrdenat.get(i).get(j)));
				// Trains are written in ascending distance order, and carregaXML relies on this
				// when it reads them back in reverse.
				ind_train.addContent(new Element("distancia").setText(distancies.get(test.get(i)+"#"+trainOrdenat.get(i).get(j)).toString()));
				ind_test.addContent(ind_train);
			}
			root.addContent(ind_test);
		}
		
		// Generem un nou document XML amb totes les dades
		Document doc = new Document(root);
		// Generem un objecte de sortida XML amb format indentat
		XMLOutputter sortida = new XMLOutputter(Format.getPrettyFormat());
		// Generem un fitxer de sortida
		FileOutputStream file = new FileOutputStream(directori);
		// Sortida de les dades per fitxer
		sortida.output(doc, file);
		// Tanquem els recursos utilitzats
		file.flush();
		file.close();
	}
	
	/**
	 * Genera un fitxer BIN amb la matriu de distàncies completa.
	 * @param path Referencia on es vol accedir per a guardar la MatriuDistancies.
	 */
	public void guardaBIN(String path) throws IOException{
		String directori;
		
		if(!path.endsWith(".bin")){
			directori = path + ".bin";
		} else
			directori = path;
		
		File file_out = new File(directori);
		if (file_out.isDirectory())
			throw new IOException("[ERROR]> File "+ directori + ": is a directory.");
		if (file_out.exists())
			throw new IOException("[ERROR]> File "+ directori + ": already exists.");
		
		FileOutputStream fos = new FileOutputStream(directori);
		ObjectOutputStream out = new ObjectOutputStream(fos);
		// Files written here can only be read back by carregaBIN if all field types are in
		// CLASSES_BIN and serialVersionUID is unchanged.
		out.writeObject(this);
		out.close();
	}
	
	/**
	 * @return Una cadena de caracters que representa la matriu de distàncies completa.
	 */
	@Override
	public String toString(){
		String res = new String("");
		int i,j;
		
		// IMPRIMIM TOTS ELS train, QUE REPRESENTEN LES COLUMNES DE LA MATRIU
		for(i=0; i< train.size();i++)
			res = res.concat(";"+train.get(i));
		res = res.concat("\n");
		
		// IMPRIMIM INICIALITZEM LES FILES AMB EL train I IMPRIMIM LA RESTA DE DADES.
		for(i=0; i< test.size(); i++){
			res = res.concat(test.get(i));
			for(j=0; j<train.size(); j++){
				res = res.concat(";"+distancies.get(test.get(i) +"#"+ train.get(j)));
			}
			res = res.concat("\n");
		}
		return res;
	}
	
	/**
	 * Normalitza la matriu de distàncies donant-li valors entre 0 i 1.
	 */
	public void normalitza(){
		// Distance (0,0) must exist, and every pair must be present, or unboxing a null throws
		// NullPointerException.
		Float max = this.getDistancia(0,0);
		Float min = this.getDistancia(0,0);
		
		for(String test_elem : test){
			for(String train_elem : train){
				if (max<distancies.get(test_elem+"#"+train_elem)) max = distancies.get(test_elem+"#"+train_elem);
				if (min>distancies.get(test_elem+"#"+train_elem)) min = distancies.get(test_elem+"#"+train_elem);
			}
		}
		
		for(String test_elem : test)
			for(String train_elem : train){
				Float tmp = distancies.get(test_elem+"#"+train_elem);
				distancies.put(test_elem +"#"+ train_elem, 
				               new Float((tmp.floatValue()-min.floatValue())/(max.floatValue()-min.floatValue())));
			}
		
	}
	
	/**
	 * @param ind Individu del qual es volen obtenir els train més similars.
	 * @param n Nombre màxim de train que es volen obtenir.
	 * @return Els identificadors dels n train que tenen la distància més petita amb l'individu
	 * 			especificat.
	 */
	public String[] getNPropers(Individu ind, int n){
		return getNPropers(ind.toString(), n);
	}
	
	/**
	 * @param ind String representativa del individu el qual es vol obtenir els más propers.
	 * @param n Nombre màxim de train que es volen recuperar.
	 * @return Els identificadors dels 'n' train més semblants a l'individu especificat.
	 */
	public String[] getNPropers(String ind, int n){
			// An unknown id gives index -1, which makes trainOrdenat.get throw.
			return getNPropers(test.indexOf(ind), n);
	}
	
	/**
	 * @param ind index de el individu (en la matriu de distàncies) el qual es vol obtenir els más propers.
	 * @param n Nombre màxim de train que es volen recuperar.
	 * @return Els identificadors dels 'n' primers train més semblants a l'individu especificat.	
	 */
	public String[] getNPropers(int ind, int n){
		int length;
		// The result holds at most train.size() ids, and n must not be negative. The list for ind
		// must be as long as the result, so every pair of that test needs a distance.
		if (n>train.size()) length = train.size();
		else length=n;
		
		String[] propers = new String[length];
		
		for(int i=0; i<length; i++)
			propers[i] = new String(trainOrdenat.get(ind).get(i));
				
		return propers;
	}
	
	/**
	 * @param n Nombre màxim de train que es volen recuperar.
	 * @return Els identificadors de totes les llistes dels n primers train de cada test
	 */
	public String[][] getNPropers(int n) {
		
		String[][] propers = new String[test.size()][];
		
		for(int i=0; i<test.size(); i++)
			propers[i] = this.getNPropers(i,n);
		
		return propers;
	}
	
	/**
	 * @param ind Individu del qual es volen obtenir els más propers.
	 * @param t Distància màxima de el train que es vol obtenir.
	 * @return Tots els identificadors del train els quals la seva distància amb 'ind' 
	 * 	       són inferiors a 't'.
	 */
	public String[] getThresholdPropers(Individu ind, float t){
		return getThresholdPropers(ind.toString(), t);
	}
	
	/**
	 * @param ind Identificador de l'individu del qual es volen obtenir els más propers.
	 * @param t Distància màxima de el train que es vol obtenir.
	 * @return Tots els identificadors del train els quals la seva distància amb 'ind' 
	 * 	       són inferiors a 't'.
	 */
	public String[] getThresholdPropers(String ind, float t){
		return getThresholdPropers(test.indexOf(ind), t);
	}
	
	/**
	 * @param ind Index de el individu el qual es vol obtenir els train més propers.
	 * @param t Distància màxima de el train que es vol obtenir.
	 * @return Tots els identificadors del train els quals la seva distància amb 'ind' 
	 * 	       són inferiors a 't'.
	 */
	public String[] getThresholdPropers(int ind, float t){
		Vector<String> aux;
		String[] propers;
		
		if (1<train.size()){
			aux = new Vector<String>();
			Vector<String> v = trainOrdenat.get(ind);
			int i = 0;
			
			// Because the list is sorted, the scan stops at the first distance not below t, and
			// only distances strictly less than t are returned.
			while(i<v.size() && (distancies.get(test.get(ind) +"#"+ v.get(i)) < t)){
				aux.add(v.get(i));
				i++;
			}
			
			propers = new String[aux.size()];
			propers = aux.toArray(propers);
		} else {
			propers = new String[train.size()];
			propers = trainOrdenat.get(ind).toArray(propers);
		}
		
		return propers;
	}
	
	
	/**
	 * @param t Distància màxima de el train que es vol obtenir.
	 * @return Els identificadors de totes les llistes de els train que es troben dins el rang definit per 't' de cada test
	 */
	public String[][] getThresholdPropers(float t) {
		
		String[][] propers = new String[test.size()][];
		
		for(int i=0; i<test.size(); i++)
			propers[i] = this.getThresholdPropers(i,t);
		
		return propers;
	}
	
	/**
	 * Retorna la MatriuDistancies serialitzada en un array de bytes.
	 * @return L'array de bytes amb les dades de la MatriuDistancies.
	 * @throws IOException Si es produeix un error en la serialització.
	 */
	public byte[] toByteArray() throws IOException{
		ByteArrayOutputStream bs = new ByteArrayOutputStream();
		// This produces the same serialized form as guardaBIN, so the bytes can be read back under
		// the same class list.
		ObjectOutputStream os = new ObjectOutputStream( bs );
		os.writeObject( this );
		os.close();
		return bs.toByteArray();		
	}
	
}
