package CBR.Reuse;

import CBR.Individu;
import CBR.MatriuDistancies;
import CBR.Poblacio;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * <p>Interficie Reutilitzacio implementada mitjançant un metode probabilistic
 * ponderat per la distancia.</p>
 * <p>Descripcio:</p> Aproximacio Probabilística als sistemes CBR.
 */
public class ReuseProbabilisticPous extends ReuseProbabilistic {
    /**
     * Each selected case weighs 1-distance. Gamma is the positive weight over the total weight.
     * For example, a positive case at 0.2 and a negative case at 0.6 give 0.8/1.2 =
     * 0.6666666666666667.
     */
    public BigDecimal[] calculaGamma(Poblacio train, Poblacio test, Object[][] seleccio_individus, MatriuDistancies matriu_distancia_global, String classe){
		//Calculem la Gamma. L'apliquem sobre el test
		BigDecimal[] pre_gamma=new BigDecimal[test.cens()];
		for(int i=0;i<test.cens();i++){

			// An empty selection gives gamma 1.
			if(seleccio_individus[i].length==0){
				//Cas en el que no hi ha cap individu a la seleccio
				pre_gamma[i]=new BigDecimal(1);
			}else{

				BigDecimal pi=new BigDecimal(0);
				BigDecimal pj=new BigDecimal(0);

				//1. Calculem el pi, que és la sumatoria de (1-d) per cada individu seleccionat;
				//pj només suma els individus positius
				for(int j=0;j<seleccio_individus[i].length;j++){
					// A distance above 1 gives a negative weight, so distances are expected in
					// [0,1].
					Float distancia=matriu_distancia_global.getDistancia(test.RetornaIndividu(i), (Individu)seleccio_individus[i][j]);
					pi=pi.add(new BigDecimal(new Double(1-distancia.floatValue()).doubleValue()));
					Object o=(((Individu)seleccio_individus[i][j]).obteAtribut(classe));
					if (esPositiu(o)){
						pj=pj.add(new BigDecimal(new Double(1-distancia.floatValue()).doubleValue()));
					}
				}

				//Controlem que pi no sigui 0
				if(pi.floatValue()!=0){
					//Calcul de la gamma
					pre_gamma[i]=pj.divide(pi, 16, BigDecimal.ROUND_HALF_UP);
				}else{
					// When the weights sum to zero, for example when every distance is 1, gamma is
					// 1 and the division is skipped.
					pre_gamma[i]=new BigDecimal(1);
				}
			}
		}
		return pre_gamma;
	}

    /**
	 * Implementa la reutilització probabilística Pous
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
		BigDecimal tau=new BigDecimal(parametres.split(",")[1]);
		BigDecimal fi=new BigDecimal(1);

		//Creacio del Resultat
		// Control feble de precisio
		Object[][] res;
		try {
		  // The argument 4 is the rounding mode HALF_UP, and the scale follows 1-pas. The result
		  // is ceiled. For pas 0.25: 0.75/0.25 = 3, plus 5 gives 8.
		  res=new Object[test.cens()+1][(int)Math.ceil(fi.subtract(pas).divide(pas,4).doubleValue())+5];
		}
		catch (java.lang.ArithmeticException E) {
			/* Control de problemes de precisió */
			System.out.println("WARNING: Lost of Precision");
			// If the BigDecimal division throws, the width is recomputed with double arithmetic.
			double dFi=fi.doubleValue();
			double dPas=pas.doubleValue();
			double Resultat=(dFi-dPas)/dPas;
			res=new Object[test.cens()+1][(int)Math.ceil(Resultat)+5];
			System.out.println("Double = "+Resultat);
			System.out.println("Int = "+(int)Math.round(Resultat));

		}
		//Creacio Capçalera Resultat
		res[0][0]=new String("Id");
		res[0][1]=new String("Real Class");
		// Here the column for 0 marks every row 1.
		res[0][2]=new String("0");

		//Introduccio dels individus
		for (int i=0;i<test.cens();i++){
			res[i+1][0]=test.RetornaIndividu(i);
			res[i+1][1]=test.RetornaIndividu(i).obteAtribut(classe);
			res[i+1][2]=new Integer(1);
		}

		gamma=calculaGamma(train,test,seleccio_individus,matriu_distancia_global,classe);
		//El vector de Pesos.
		pesos=new BigDecimal[gamma.length];

		//Contador de columnes, comença a la 4ª
		int i=3;
		// The comparison is strict, so the column for 1 is written after the loop.
		while (contador.compareTo(fi)==-1){
			//Creacio Capçalera Resultat per contador
			res[0][i]=new String(contador.toString());
			//Calcul dels resultats per cada una de les columnes >Gamma[j]
			for(int j=0;j<gamma.length;j++){
				if (gamma[j].compareTo(contador)==1){
					res[j+1][i]=new Integer(1);
				}else{
					res[j+1][i]=new Integer(0);
				}
			}
			//Sumem el Pas
			contador=contador.add(pas);
			//Actualitzem el comptador
			i++;
		}

		res[0][i]=new String(fi.toString());
		for(int j=0;j<gamma.length;j++){
			// Only a gamma strictly above 1 is marked here, so a gamma of exactly 1 marks 0.
			if (gamma[j].compareTo(fi)==1){
				res[j+1][i]=new Integer(1);
			}else{
				res[j+1][i]=new Integer(0);
			}
		}

		// The weight is gamma when the row is marked positive and 1-gamma otherwise.
		res[0][i+1]=new String(tau.toString());
		for(int j=0;j<gamma.length;j++){
			if (gamma[j].compareTo(tau)==1){
				res[j+1][i+1]=new Integer(1);
				pesos[j]=new BigDecimal(gamma[j].toString());

			}else{
				res[j+1][i+1]=new Integer(0);
				pesos[j]=new BigDecimal(1).subtract(gamma[j]);
			}
    	}
		return res;
	}

	/**
	 * Returns the index of the first individual whose text form matches i, ignoring case. k has no
	 * upper bound.
	 */
	@Deprecated
	private int cercaIndividu(Poblacio pob, Individu i){
		int k=0;
		while (!pob.RetornaIndividu(k).toString().equalsIgnoreCase(i.toString())){
			k++;
		}
		return k;
	}
}
