package CBR.Weights;

import CBR.MultiAgent.Coordinador;
import CBR.Weights.Genetic.PoblacioCromosomes;

public class CalcPesosGenetic extends CalcPesos {
	
	private Coordinador coord;
	PoblacioCromosomes poblacioGenetica;
	/**
	 * Constructor de la classe CalcPesosGenetic 
	 */
	public CalcPesosGenetic() {	super();}
	
	/**
	 * Constructor de la classe CalcPesosGenetic 
	 * @param c coordinador
	 */
	public CalcPesosGenetic(Coordinador c) { coord=c;	}
	
	@Override
	public void setCoordinador(Coordinador c){ coord=c; }
	/**
	 * Crea el pesos assignats a cada agent-classificador
	 * @param iteracions
	 */
	@Override
	public void calculaPesos(int iteracions){
		int i=0;
		
		poblacioGenetica= new PoblacioCromosomes(50, coord);
		// At least one generation always runs; the loop stops after iteracions generations or when
		// millora reports no progress. pesos holds the best chromosome of the latest generation.
		do{
			poblacioGenetica.procrea();
			poblacioGenetica.puntua();
			poblacioGenetica.seleccioNatuaral();
			pesos = poblacioGenetica.getTrust();
			 i++;
		 }while(poblacioGenetica.millora() && i<iteracions);

		System.out.println("Genetic algorism itarations = "+i);
	 }
	
	@Override
	public float getError(){
		// Only valid after calculaPesos, since poblacioGenetica is created there.
		System.out.println("ERROR = A "+poblacioGenetica.getMillorCromosoma().getFitness());
		return poblacioGenetica.getMillorCromosoma().getFitness();
	}
}
