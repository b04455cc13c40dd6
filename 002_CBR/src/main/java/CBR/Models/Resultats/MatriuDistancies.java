/*
 * Stores distances between test and train items under the key test id + "#" + train id, and keeps
 * one train list per test item sorted by ascending distance. Each write goes through setDistancia,
 * which registers new ids in first-seen order, stores the value and moves the train id to its
 * place in that test's sorted list. The nearest-n and threshold queries read only those sorted
 * lists.
 */
package CBR.Models.Resultats;

import CBR.Models.Individu;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

public class MatriuDistancies implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private Vector<String> test;
	private Vector<String> train;
	private Vector<Vector<String>> trainOrdenat;
	private Hashtable<String, Float> distancies;
	
	
	/**
	 * Both counts only set initial capacities; every collection starts empty and grows through
	 * setDistancia.
	 */
	public MatriuDistancies (int n_test, int n_train){
		test = new Vector<String>(n_test);
		train = new Vector<String> (n_train);
		trainOrdenat = new Vector<Vector<String>> (n_test);
		distancies = new Hashtable<String, Float>(n_test * n_train);
	}
	
	public int nTest (){
		return test.size();
	}
	
	public int nTrain (){
		return train.size();
	}
	
	public String[] getTest (){
		return test.toArray(new String [test.size()]);
	}
	
	public String[] getTrain (){
		return train.toArray(new String [train.size()]);
	}
	
	public Float getDistancia (String iTest, String iTrain){
		return distancies.get(iTest +"#"+ iTrain);
	}
	
	public Float getDistancia (Individu iTest, Individu iTrain){
		return distancies.get(iTest.toString() +"#"+ iTrain.toString());
	}
	
	/**
	 * Positions follow the order in which ids were first inserted, not distance order.
	 */
	public Float getDistancia (int nTest, int nTrain){
		return distancies.get(test.get(nTest) +"#"+ train.get(nTrain));
	}
	
	/**
	 * Returns the internal vector itself, so changes made through it bypass the ordering that
	 * setDistancia keeps.
	 */
	public Vector<Vector<String>> getTrainOrdenat (){
		return this.trainOrdenat;
	}
	
	public int getIndex (String s) {
		return this.train.indexOf(s);
	}
	
	public Vector<String> obteTrain(){
		return this.train;
	}
	
	public Vector<String> obteTest(){
		return this.test;
	}
	
	@Override
	public MatriuDistancies clone() {
		 
		// Copies by replaying every test/train pair through setDistancia, which rebuilds the
		// sorted lists in the copy.
		MatriuDistancies copia = new MatriuDistancies (nTest(), nTrain());
		
		// setDistancia ja insereix el train a la llista ordenada
		for (String iTest : this.getTest()) 
			for (String iTrain : this.getTrain()) {
				copia.setDistancia(iTest, iTrain, distancies.get(iTest +"#"+ iTrain));
			}
		
		return copia;
	}
	
	public void setDistancia (Individu iTest, Individu iTrain, Float distancia){
		this.setDistancia (
				new String(iTest.toString()), 
				new String(iTrain.toString()), 
				new Float(distancia.floatValue()));
	}
	
	public void setDistancia (String iTest, String iTrain, Float distancia){
		// Es guarda una còpia del valor de distància, no la referència rebuda
		Float valor = new Float(distancia.floatValue());
		
		// A new test id gets its sorted list appended at the same moment, which keeps trainOrdenat
		// aligned index by index with test.
		if (!this.test.contains(iTest))
		{
			this.test.add(iTest);
			this.trainOrdenat.add(new Vector<String>(this.train.capacity()));
		}
		if (!this.train.contains(iTrain))
			this.train.add(iTrain);
		distancies.put(iTest+"#"+iTrain, valor);
		insertaTrainOrdenat(iTest, iTrain, distancia);
	}
		
	private void insertaTrainOrdenat (String iTest, String iTrain, Float distancia)
	{
		// mètode per inserir de forma ordenada el nou train a la seva posició corresponent en el llistat de trainOrdenat
		Vector<String> v = trainOrdenat.get(test.indexOf(iTest));
		// Removing the id first lets a distance that is set again move the train id rather than
		// duplicate it.
		v.remove(iTrain);
		//Si el vector esta buit inserta
		
		if (v.isEmpty()) 
			v.add(iTrain);
		else{
			int i=0;
			// Stops at the first entry whose distance is not smaller, so ties go in front of equal
			// values; with list distances 0.2, 0.5, 0.5 a new 0.5 goes in at index 1.
			while (i<v.size() && (distancies.get(iTest+"#"+ v.get(i)) < distancia ) )	
				i++;
			
		    v.add (i, iTrain);
		}
	}
	
	public String toString (){
		// Semicolon separated: a header row with an empty first cell and then the train ids,
		// followed by one row per test id with its distances in train order.
		String res = new String("");
		int i;
		
		for (i=0; i<train.size() ; i++)
			res = res.concat(";"+train.get(i));
		res = res.concat("\n");
		
		for (i=0; i<test.size() ; i++)
		{
			res = res.concat(test.get(i));
			for (int j=0; j<train.size(); j++)
				res = res.concat(";"+distancies.get(test.get(i)+"#"+train.get(j)));
			res = res.concat("\n");
		}
		
		return res;
	}
	
	public void normalitza (){
		// Min and max start from the first stored pair, then each value x becomes (x - min) / (max
		// - min); distances 2, 5, 8 become 0, 0.5 and 1. The sorted lists stay valid when max
		// exceeds min, because this mapping keeps the order.
		Float max = getDistancia(0,0);
		Float min = getDistancia(0,0);
		
		//trobar el max i el min
		
		for (String test_elem : this.test )
			for (String train_elem : this.train ) {
				if (max < distancies.get(test_elem+"#"+train_elem))
					max = distancies.get(test_elem+"#"+train_elem);
				if (min > distancies.get(test_elem+"#"+train_elem))
					min = distancies.get(test_elem+"#"+train_elem);
			}
		
		for (String test_elem : this.test )
			for (String train_elem : this.train )
				distancies.put(test_elem+"#"+train_elem, 
						new Float((distancies.get(test_elem+"#"+train_elem).floatValue() - min.floatValue()) / (max.floatValue() - min.floatValue())));
	}
	
	public String [] getNPropers (Individu ind, int n)
	{
		return getNPropers (ind.toString(), n);
	}
	
	public String [] getNPropers (String ind, int n)
	{
		// An unknown id gives index -1, which Vector.get rejects with an exception.
		return getNPropers (test.indexOf(ind), n);
	}
	
	public String [] getNPropers (int ind, int n)
	{
		String [] propers;
		int length;
		
		// n is capped at the number of train ids; asking for 5 with 3 train ids returns all 3,
		// closest first.
		if (n > train.size())
			length = train.size();
		else
			length = n;
		
		propers = new String [length];
		
		for (int i=0; i<length; i++)
			propers[i] = new String (trainOrdenat.get(ind).get(i));
		
		
		return propers;
	}
	
	public String[][] getNPropers(int n)
	{
		String [][] propers = new String [test.size()][];
		
		for (int i=0; i<test.size(); i++)
			propers[i] = getNPropers (i, n);
		
		return propers;
	}
	
	public String [] getThresholdPropers (Individu ind, float t){
		return getThresholdPropers(ind.toString(), t);
	}
	
	public String [] getThresholdPropers (String ind, float t){
		return getThresholdPropers(test.indexOf(ind), t);
	}
	
	public String [] getThresholdPropers (int ind, float t)
	{
		String [] propers;
		
		if (1 >= train.size()) //amb un sol train no es filtra pel llindar
		{
			propers = new String[train.size()];
			propers = trainOrdenat.get(ind).toArray(propers);
		}
		else
		{ 
			Vector<String> aux = new Vector<String>();
			Vector<String> v = trainOrdenat.get(ind); 
			
			// Since the list is sorted, the loop stops at the first distance not below t;
			// distances 0.1, 0.3 and 0.6 with t = 0.5 return the first two ids.
			for (int i=0; i<v.size() && distancies.get(test.get(ind)+"#"+v.get(i)) < t; i++)
				aux.add (v.get(i));
			
			propers = new String[aux.size()];
			propers = aux.toArray(propers);
		}
		
		return propers;
	}
	
	public String [][] getThresholdPropers (float t)
	{
		String[][] propers = new String[test.size()][];
		
		for (int i=0; i<test.size(); i++)
			propers[i] = getThresholdPropers (i, t);
		
		return propers;
	}
	
	/**
	 * Uses standard Java serialization, so the id vectors, the sorted lists and the distance table
	 * are all written.
	 */
	public byte[] toByteArray() throws IOException{
		ByteArrayOutputStream bs = new ByteArrayOutputStream();
		ObjectOutputStream os =	new ObjectOutputStream(bs);
		os.writeObject(this);
		os.close();
		return bs.toByteArray();
	}
	
}
