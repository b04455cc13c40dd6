package CBR.Grup;

import CBR.Poblacio;

import java.util.Random;

/**********************************************

  Generador de Test TIPUS B

  ==============================================
  PROPORCIONS IGUALS DE Sans/Malalts
  ==============================================
**********************************************/
public class GTB extends GrupTest {

        /**********************************************
	   Genera taules de test i Train a partir d'una taula
	   Bàsica (B)
	 **********************************************/
        public void GeneraTestA(Poblacio taula, int n, String atribut){
            // The int n widens to float and is handled by the three-argument Genera, which treats
            // it as a percentage.
            Genera(taula, n,atribut);
            System.gc();
        }

	public void GeneraTestB(Poblacio taula, float n, String atribut) {
            Genera(taula, n,atribut);
            System.gc();
	}

	public void Genera(Poblacio taula, float n, String atribut) {
            int n2;
            n2 = (int)Math.floor(taula.cens()*n/100);
             GeneraBasic(taula, n2,atribut);
            System.gc();
	}


/*****************************************************
    SORTEIG SENSE REPOSICIÓ
******************************************************/
public void GeneraTestA(Poblacio taula, int n, String atribut, int SA, int MAL){
 // Test sizes come from the balanced part. With nsans 60 and nmalalts 40, nrom is 20 and ntrain is
 // 80. With n 10, tsans = tmal = 80*10/200 = 4, using integer division.
 System.out.println("Genera Test");
 int mida = taula.cens();
 boolean[] fet = new boolean[taula.cens()];
 int nmalalts=0;
 int nsans=0;
 int mida2=0;
 int temal=0;
 int tesans=0;
 int i;
 // Comptem els sans i els malalts
 for (i=0; i<mida; i++){
   if (taula.RetornaIndividu(i).obteAtribut(atribut) == null)
       {
        fet[i] = true;
        System.out.println("NOT NULL");
      }
    else {
       if (Integer.parseInt(taula.RetornaIndividu(i).obteAtribut(atribut).toString()) == MAL)
        nmalalts++;
        else if (Integer.parseInt(taula.RetornaIndividu(i).obteAtribut(atribut).toString()) == SA)
        nsans++;
     mida2++;
     fet[i]=false;
        System.out.println("NULL");
    }
  }

 // Diferencia entre sans i malalts
 int nrom = Math.abs(nsans-nmalalts);
 int ntrain = nsans+nmalalts - nrom;
 // Calculem el tamany del test
 int tsans = ntrain * n / 200;
 int tmal = ntrain * n / 200;
 ntrain=ntrain-tsans-tmal;

 int pos;
 Random rnd = new Random();
 TestSans = new Poblacio();
 TestMalalts=new Poblacio();
 // Headers are set before filling, so the test sets carry taula's headers from the start.
 TestSans.copiaCapcaleres(taula.obteCapcaleres());
 TestMalalts.copiaCapcaleres(taula.obteCapcaleres());

 // Comencem a fer sortejos
 while ((temal<tmal) || (tesans<tsans)) {
      pos=(int)Math.floor(rnd.nextFloat()*mida);
      if (!fet[pos])
      {
        if ((Integer.parseInt(taula.RetornaIndividu(pos).obteAtribut(atribut).toString()) == SA) && (tesans<tsans))
        {
         TestSans.AfegirIndividu(taula.RetornaIndividu(pos));
         tesans++;
         fet[pos]=true;
        }
        if ((Integer.parseInt(taula.RetornaIndividu(pos).obteAtribut(atribut).toString()) == MAL) && (temal<tmal))
        {
         TestMalalts.AfegirIndividu(taula.RetornaIndividu(pos));
         temal++;
         fet[pos]=true;
        }
      }
 }

 // Ara nomes tenim 2 test fets !!!
 // Creem el train i el Romanent
 // Romanent = Resta dels elements
 int mirem=0;
 int fs=0;
 int fm=0;
 for (i=0;i<mida;i++){
  if (fet[i]==false)
  {
   mirem++;
   if ((Integer.parseInt(taula.RetornaIndividu(i).obteAtribut(atribut).toString()) == MAL))
     fm++;
   if ((Integer.parseInt(taula.RetornaIndividu(i).obteAtribut(atribut).toString()) == SA))
     fs++;
  }
 }

 // Number of records for Train
 ntrain=2*(Math.min(fs,fm));

 int iTrain=0;
 int iRoma=0;
 int trSa=0;
 int trMal=0;
 // Creem els Train i els Romanents
 Train = new Poblacio();
 Train.copiaCapcaleres(taula.obteCapcaleres());
 Romanent = new Poblacio();
 Romanent.copiaCapcaleres(taula.obteCapcaleres());
 if (nsans<=nmalalts) {// Hi ha tants o mes malalts

    // Treiem tots els sans
    for (i=0;i<mida;i++) {
     if (fet[i]==false)
      if (Integer.parseInt(taula.RetornaIndividu(i).obteAtribut(atribut).toString()) == SA)
      {
        Train.AfegirIndividu(taula.RetornaIndividu(i));
        iTrain++;
        fet[i]=true;
        trSa++;
      }
    }

    while ((trSa+trMal)<ntrain){
     pos=(int)Math.floor(rnd.nextFloat()*mida);
     // Each unmarked draw is consumed: a MAL row goes to Train and any other row goes to Romanent,
     // so rows are never drawn twice.
     if (fet[pos]==false)
      if ((Integer.parseInt(taula.RetornaIndividu(pos).obteAtribut(atribut).toString())==MAL)) {
       Train.AfegirIndividu(taula.RetornaIndividu(pos));
       iTrain++;
       trMal++;
       fet[pos]=true;
      } else {
       Romanent.AfegirIndividu(taula.RetornaIndividu(pos));
       iRoma++;
       fet[pos] = true;
      }
    }
 }
 if (nsans>nmalalts) {// Hi ha mes sans
  // Treiem tots els malalts
  for (i=0;i<mida;i++) {
   if ((fet[i]==false) && (Integer.parseInt(taula.RetornaIndividu(i).obteAtribut(atribut).toString())==MAL)) {
    Train.AfegirIndividu(taula.RetornaIndividu(i));
    iTrain++;
    fet[i]=true;
    trMal++;
   }
  }

  while ((trSa+trMal)<ntrain){
    pos=(int)Math.floor(rnd.nextFloat()*mida);
    if (fet[pos]==false)
    {
     // Mirror of the branch above. A SA row goes to Train and any other unmarked row goes to
     // Romanent.
     if (Integer.parseInt(taula.RetornaIndividu(pos).obteAtribut(atribut).toString())==SA) {
      Train.AfegirIndividu(taula.RetornaIndividu(pos));
      iTrain++;
      trSa++;
      fet[pos]=true;
     } else {
      Romanent.AfegirIndividu(taula.RetornaIndividu(pos));
      iRoma++;
      fet[pos] = true;
     }
    }
  }
 }
 // Rows never drawn are appended to Romanent last, after those moved there during the random fill.
 for(i=0; i<mida; i++) {
  if (fet[i]==false) {
  Romanent.AfegirIndividu(taula.RetornaIndividu(i));
  }
 }
 System.gc();
}


public void GeneraTestB(Poblacio taula, float n, String atribut, int SA, int MAL) {
   // SA and MAL are passed on to the five-argument Genera.
   Genera(taula, n,atribut, SA, MAL);
   System.gc();
}


public void Genera(Poblacio taula, float n, String atribut, int SA, int MAL) {
 int n2;
 // n is already the percentage that GeneraTestA takes.
 n2 = (int)n;
 GeneraTestA(taula, n2,atribut, SA, MAL);
 System.gc();
}

}
