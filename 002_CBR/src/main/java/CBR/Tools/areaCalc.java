package CBR.Tools;

/**
 * Classe que realitza el calcul del aréa que cobreix
 * la corba formada pels punts passats com a paràmetre.
 */
public class areaCalc{

	/**
	 * Calcula l'area de la corba que es forma
	 * dibuixant sobre un latis XY(2D) els punts.
	 * S'usa la funció calcula Area dos punts
	 * per a cada parella de punts consecutius conseguint un àrea
	 * total.
	 *
	 * @param punts Es tracta d'una matriu on cadascuna de les files representa les coordenades d'un punt.
	 * @return L'area calculada, o -1 si els punts no son valids.
	 */
	public static double calculaArea(float[][] punts){
		int i;
		double area=-1;
		// Fewer than 2 points, or a first point that is not 2D, prints a message and returns -1.
		// Only the first point's length is checked.
		if (punts.length<2){
			System.out.println("There must be at least 2 points");
		}
		else{
			if (punts[0].length!=2){
				System.out.println("Points must have 2 dimensions");
			}
			else{
				area=0;
				
				// Sums the trapezoids between consecutive points in the order given.
				for (i=0;i<punts.length-1;i++){
					float[] p1=punts[i];
					float[] p2=punts[i+1];
					area+=CalculaAreaPunts(p1,p2);
				}
			
			}
		}
		return area;
	}

	/**
	 * Same as calculaArea, but closes the curve at (1,1) and prints the running area.
	 */
	public static double calculaAreaRoc(float[][] punts){
		int i;
		double area=-1;
		if (punts.length<2){
			System.out.println("There must be at least 2 points");
		}
		else{
			if (punts[0].length!=2){
				System.out.println("Points must have 2 dimensions");
			}
			else{
				area=0;
				for (i=0;i<punts.length-1;i++){
					float[] p1=punts[i];
					float[] p2=punts[i+1];
					area+=CalculaAreaPunts(p1,p2);
					System.out.println("area "+area);	
				}
				// si l'ultim punt no es el (1,1), s'hi afegeix el tram fins a ell
				if (!(punts[i][0]==1 && punts[i][1]==1)){
					float[] p= new float[2];
					p[0]=1;
					p[1]=1;
					area+=CalculaAreaPunts(punts[i],p);
					System.out.println("area "+area);	
				}
			}
		}
		return area;
	}

	protected static double CalculaAreaPunts(float[] p1, float[] p2){
		float xinf,xsup,yinf,ysup;
		
		if (p1[0]<p2[0]){
			xinf=p1[0];
			xsup=p2[0];
		}
		else{
			xinf=p2[0];
			xsup=p1[0];
		}
		if(p1[1]<p2[1]){
			yinf=p1[1];
			ysup=p2[1];
		}
		else{
			yinf=p2[1];
			ysup=p1[1];
		}
		// triangle + rectangle equals dx·(y1+y2)/2, the trapezoid under the segment. For (0,0.5)
		// to (0.5,1) that is 0.125 + 0.25 = 0.375. Sorting x and y separately keeps y1+y2, so
		// point order does not change the result.
		double triangle=((xsup-xinf)*(ysup-yinf))/2,rectangle=(xsup-xinf)*yinf;
		
		System.out.println("Xinf"+xinf+" xsup"+xsup+" yinf "+yinf+" ysup"+ysup+" triangle "+triangle+" rectangle "+rectangle+ " Total "+(triangle+rectangle));
		return triangle+rectangle;
	}
	
}
