package Tools;

/**
 * Static helpers that sum trapezoids under a polyline given as rows of (x,y).
 */
public class areaCalc {
    
    /**
     * Calcula l'area generada per un conjunt de punts, sumant l'area sota cada segment entre punts consecutius.
     * Els punts s'han d'entrar en ordre i suposant una funcio a trossos y = f(x)
     * @param punts Array de punts (x,y) que defineixen la curva
     * @return Area generada, o -1 si els punts no son valids.
     */
    public static float calculaArea(float [][] punts){
        // -1 marks invalid input; a real result can be 0, so callers must test for -1 itself.
        float area=-1;
        // Every row is expected to hold x and y, but only the first row's length is checked.
        if(punts.length <2) System.out.println("There must be at least 2 points");
        else if (punts[0].length !=2) System.out.println("Points must have 2 dimensions");
        else{
            area=0;
            float [] p1= new float[2];
            float [] p2=new float [2];
             int i=0;
            // n points give n-1 segments, each adding one trapezoid; (0,0),(1,1) adds 0.5.
            for(i=0;i<punts.length-1;i++){
                p1=punts[i];
                p2=punts[i+1];
                area+=CalculaAreaPunts(p1, p2);
            }
        }
        return area;
    }
    
     /**
     * Calcula l'area generada per un conjunt de punts. Si l'ultim punt no es (1,1), es tanca la curva fins a (1,1).
     * Els punts s'han d'entrar en ordre
     * @param punts Array de punts (x,y) que defineixen la curva
     * @return Area generada, o -1 si els punts no son valids.
     */
    public static float calculaAreaRoc(float [][] punts){
        float area=-1;
        if(punts.length <2) System.out.println("There must be at least 2 points");
        else if (punts[0].length !=2) System.out.println("Points must have 2 dimensions");
        else{
            area=0;
            float [] p1= new float[2];
            float [] p2=new float [2];
            int i=0;
            // After the loop, i holds the index of the last point, which the closing step below
            // reads.
            for(i=0;i<punts.length-1;i++){
                p1=punts[i];
                p2=punts[i+1];
                area+=CalculaAreaPunts(p1, p2);
                System.out.println("area "+area);
            }
            //Es tanca el poligon
            if(punts[i][0] != 1 || punts[i][1]!=1){
                // (1,1) is the corner the curve is closed towards, keeping the area inside the
                // unit square.
                float p[]= new float [2];
                p[0]=1;
                p[1]=1;
                area+=CalculaAreaPunts(punts[i], p);
                 System.out.println("area "+area);
            }
            
           
        }
        return area;
    }
    
    
    
    /**
     * Area under one segment down to y=0, independent of point order, so segments never subtract.
     */
    protected static float CalculaAreaPunts(float [] p1, float [] p2){
        //Aquestes variables marquen el mínim i màxim de cada component, independent de l'ordre
        float Xinf,Xsup;
        float Yinf,Ysup;
        
        
        if(p1[0]<p2[0]){
            Xinf=p1[0];
            Xsup=p2[0];
        }
        else{
            Xinf=p2[0];
            Xsup=p1[0];
        }
        if(p1[1]<p2[1]){
            Yinf=p1[1];
            Ysup=p2[1];
        }
        else{
            Yinf=p2[1];
            Ysup=p1[1];
        }
        // Triangle plus rectangle equals width*(y1+y2)/2; (0,0.2),(0.5,0.6) gives 0.1+0.1 = 0.2.
        float triangle=((Xsup-Xinf)*(Ysup-Yinf))/2;
        float rectangle=(Xsup-Xinf)*Yinf;
        System.out.println("Xinf"+Xinf+" xsup"+Xsup+" yinf "+Yinf+" ysup"+Ysup+" triangle "+triangle+" rectangle "+rectangle+" Total "+ (triangle+rectangle));
        return triangle+rectangle;
    } 
}
