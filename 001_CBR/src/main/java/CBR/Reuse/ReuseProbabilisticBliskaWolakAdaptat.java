package CBR.Reuse;

import CBR.Individu;
import CBR.MatriuDistancies;
import CBR.Poblacio;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * <p>Interficie Reutilitzacio implementada mitjançant un metode probabilistic.</p>
 * <p>Descripcio:</p> Aproximacio Probabilística als sistemes CBR.
 */
public class ReuseProbabilisticBliskaWolakAdaptat extends ReuseProbabilistic {

	/**
	 * Gamma is the share of selected cases whose class is positive, e.g. 3 positive out of 4 gives
	 * 0.75. An empty selection gives 1.
	 */
	protected BigDecimal[] calculaGamma(Poblacio train, Poblacio test, Object[][] seleccio_individus, MatriuDistancies matriu_distancia_global, String classe){
		//Calculem la Gamma. L'apliquem sobre el test
		BigDecimal[] pre_gamma=new BigDecimal[test.cens()];
		for(int i=0;i<test.cens();i++){

			if(seleccio_individus[i].length==0){
				//Cas en el que no hi ha cap individu a la seleccio
				pre_gamma[i]=new BigDecimal(1);
			}else{

				int malalts=0;

				for(int j=0;j<seleccio_individus[i].length;j++){
					if (esPositiu((((Individu)seleccio_individus[i][j]).obteAtribut(classe)))){
						malalts++;
					}
				}
				BigDecimal tmp_malalts=new BigDecimal(malalts);
				BigDecimal tmp_seleccio=new BigDecimal(seleccio_individus[i].length);
				// Scale 16 with half-up rounding, so 1 out of 3 gives 0.3333333333333333.
				pre_gamma[i]=tmp_malalts.divide(tmp_seleccio, 16, BigDecimal.ROUND_HALF_UP);
			}
		}
		return pre_gamma;
	}

	/**
	 * Implementa la reutilització probabilística Bliska
	 * @exception IOException Error d'entrada sortida.
	 * @param train Poblacío d'entrenmanet
	 * @param test Poblacío de test
	 * @param matriu_distancia_global Matriu de distància entre les poblacions
	 * @param seleccio_individus Resultat encetat amb el que treballarem
	 * @param classe String que indica el nom de la classe
	 * @return Resultat de la reutilització
	 */
	public Object[][] calculaReuse(Poblacio train, Poblacio test, MatriuDistancies matriu_distancia_global, Object[][] seleccio_individus, String classe) throws IOException{
		//Calculem el nombre de columnes que generarem. Grau de precisio, definit pel pas.
		BigDecimal pas=new BigDecimal(parametres.split(",")[0]);
		//Variable per controlar el contador
		BigDecimal contador=new BigDecimal(parametres.split(",")[0]);
		// parametres holds "pas,tau": the first value is the step, the second is the threshold for
		// the last column.
		BigDecimal tau=new BigDecimal(parametres.split(",")[1]);

		//Numero de columnes es Pas fins a 1
		contador=new BigDecimal(parametres.split(",")[0]);
		// Width is ceil((1-pas)/pas)+5. For pas 0.25 that is 3+5=8 columns: Id, class, 0, 0.25,
		// 0.5, 0.75, 1 and tau.
		BigDecimal fi=new BigDecimal(1);
		//Creacio del Resultat
		Object[][] resultat=new Object[test.cens()+1][(int)Math.ceil(fi.subtract(contador).divide(pas, 16, BigDecimal.ROUND_CEILING).floatValue())+5];
		//Creacio Capçalera Resultat
		resultat[0][0]=new String("Id");
		resultat[0][1]=new String("Real Class");
		resultat[0][2]=new Integer(0);

		//Introduccio dels individus
		for (int i=0;i<test.cens();i++){
			resultat[i+1][0]=test.RetornaIndividu(i);
			resultat[i+1][1]=test.RetornaIndividu(i).obteAtribut(classe);
			resultat[i+1][2]=new Integer(0);
		}
		// gamma and pesos are inherited fields. pesos is filled only by the tau loop below.
		gamma=calculaGamma(train,test,seleccio_individus,matriu_distancia_global,classe);
		//El vector de Pesos.
		pesos=new BigDecimal[gamma.length];
		//Contador de columnes, comença a la 4ª
		int i=3;
		// The comparison is strict, so the column for 1 is never made here. It is written after
		// the loop.
		while (contador.compareTo(fi)==-1){
			//Creacio Capçalera Resultat per contador
			resultat[0][i]=new String(contador.toString());
			//Calcul dels resultats per cada una de les columnes >Gamma[j]
			for(int j=0;j<gamma.length;j++){
				// A gamma equal to the threshold marks 0.
				if (gamma[j].compareTo(contador)==1){
					resultat[j+1][i]=new Integer(1);
				}else{
					resultat[j+1][i]=new Integer(0);
				}
			}
			//Sumem el Pas
			contador=contador.add(pas);
			//Actualitzem el comptador
			i++;
		}

		// Every row is marked 1 in the column for 1, whatever its gamma.
		resultat[0][i]=new String(fi.toString());
		for(int j=0;j<gamma.length;j++){
			resultat[j+1][i]=new Integer(1);
		}
		// The weight is gamma when the row is marked positive and 1-gamma otherwise. For example,
		// gamma 0.2 with tau 0.5 gives mark 0 and weight 0.8.
		resultat[0][i+1]=new String(tau.toString());
		for(int j=0;j<gamma.length;j++){
			if (gamma[j].compareTo(tau)==1){
				resultat[j+1][i+1]=new Integer(1);
				pesos[j]=new BigDecimal(gamma[j].toString());
			}else{
				resultat[j+1][i+1]=new Integer(0);
				pesos[j]=new BigDecimal(1).subtract(gamma[j]);
			}
		}

		return resultat;
	}
}
