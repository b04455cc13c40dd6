/*
 * Builds a local distance by loading class tipus from package CBR.Distancies.Locals with the
 * system class loader, creating it through its no-argument constructor and attaching the
 * unknown-value handler made from tipus_desconegut.
 */
package CBR.Distancies.Locals;

import CBR.Desconegut.DesconegutsFactory;
import CBR.Exceptions.FactoryException;

public class DistanciaLocalFactory {

	public DistanciaLocal Factory(String tipus, String tipus_desconegut) throws FactoryException
	{
		DistanciaLocal dist = null;
		DesconegutsFactory df = new DesconegutsFactory();
		try{
			ClassLoader c = ClassLoader.getSystemClassLoader();	
			// tipus must be a simple class name such as DistanciaLocalEuclidiana; each reflection
			// failure below is rethrown as a FactoryException naming the class.
			Class cl = c.loadClass("CBR.Distancies.Locals."+tipus);
			dist = (DistanciaLocal) cl.newInstance();
			dist.posaDesconegut(df.Factory(tipus_desconegut));
			return dist;
	
		}	
		catch (ClassNotFoundException cnfe)
		{
			throw new FactoryException("[ERROR]> Class CBR.Distancies.Locals."+ tipus +" does not exists.");
		}
		catch(InstantiationException ie)
		{
			throw new FactoryException("[ERROR]> Unable to instance class CBR.Distancies.Locals."+ tipus +".");
		}
		catch(IllegalAccessException iae)
		{
			throw new FactoryException("[ERROR]> Unable to acces to class CBR.Distancies.Locals."+ tipus +".");
		}
	}
}//DistanciaLocalFactory
