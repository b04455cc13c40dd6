package CBR.Normalitzar;

import CBR.Exceptions.FactoryException;

/**
 * Factoria que et retorna una normalització depenent de l'String que se li passi.
 */
public class NormalitzacioFactory {

    /**
     * Funció que dóna la classe que s'encarregarà de la normalització. Ho fa utilitzant reflexió.
     * @param tipus Tipus de normalització a utilitzar
     * @return Normalització que utilitzarà dins d'ella
     * @throws CBR.Exceptions.FactoryException
     */
    public Normalitzacio Factory(String tipus) throws FactoryException{
	Normalitzacio dist=null;
	try{
	      ClassLoader loader = ClassLoader.getSystemClassLoader();
	      // The name is looked up only inside CBR.Normalitzar, so tipus must be a bare class name
	      // such as "NormalitzacioMaxMin".
	      Class clazz = loader.loadClass("CBR.Normalitzar."+tipus);
	      // The class needs an accessible no-argument constructor. A loaded class that is not a
	      // Normalitzacio throws ClassCastException, which is not wrapped.
	      dist=(Normalitzacio)clazz.newInstance();    
	      return dist;
	}
	 	 
	catch(ClassNotFoundException cnfe){
	      throw new FactoryException("[ERROR]> La Classe CBR.Desconegut."+tipus+" no existeix.");	      
	}
	catch(InstantiationException ie){
	      throw new FactoryException("[ERROR]> No s'ha pogut instanciar la Classe CBR.Desconegut."+tipus+".");	      
	}
	catch(IllegalAccessException iae){
	      throw new FactoryException("[ERROR]> No es te acces a la Classe CBR.Desconegut."+tipus+".");	      
	}	
    }


}
