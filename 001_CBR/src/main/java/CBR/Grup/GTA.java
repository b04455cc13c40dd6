/*
 * Splits a population into four populations by an integer class attribute and stores them in the
 * inherited fields TestSans, TestMalalts, Train and Romanent. GeneraTestA counts both classes and
 * exits the process if n exceeds either count. It then draws n records of each class at random
 * without replacement into the two test sets, and a boolean array marks records already placed.
 * When the class totals match, every leftover record goes to Train; otherwise Train gets equal
 * numbers of each class and the rest goes to Romanent. GeneraTestB turns a percentage of the
 * population size into n, and Genera hands the work to GeneraBasic.
 */
package CBR.Grup;

import CBR.Poblacio;

import java.util.Random;

/**********************************************

  Generador de Test TIPUS A

**********************************************/
public class GTA extends GrupTest {

        /**********************************************
	   Genera taules de test i Train a partir d'una taula
	   Bàsica (B)
	 **********************************************/
        public void GeneraTestA(Poblacio taula, int n, String atribut){
            System.out.println("Genera Test");
            // mida is the population size, and fet[i] becomes true once record i is placed in a
            // set, so no record is picked twice.
            int mida = taula.cens();
            boolean[] fet = new boolean[mida];
            int nmalalts=0;
            int nsans=0;
            int i;

            // Comptem els sans i els malalts
            for (i=0; i<mida; i++){
                fet[i]=false;

                // The value is read with toString and Integer.parseInt, so every record must hold
                // integer text; a null value or non-numeric text throws here. Value 0 is tallied
                // in nmalalts and any other value in nsans.
                if ( Integer.parseInt(taula.RetornaIndividu(i).obteAtribut(atribut).toString()) == 0)
                    nmalalts++;
                else
                nsans++;

            }

            // Both tallies must be at least n, otherwise the draw loop below could never fill its
            // quotas; the process exits with status -1 instead of throwing.
            if ((n>nsans)||(n>nmalalts)){
                System.out.println("n > que el nombre de malalts o sans");
                System.out.println("N = "+n+" nsans = "+nsans+" nmalalts = "+nmalalts);
                System.exit(-1);
            }

            // Ja sabem quins son /sans/ i quins /malalts/
            System.out.println("Comencem a generar");
            int teMal=0;
            int teSa=0;
            int pos;
            Random rnd = new Random();
            TestSans = new Poblacio();
            TestMalalts=new Poblacio();

            // Comencem a fer sortejos
            while ((teMal<n) || (teSa<n)) {
                // nextFloat is in [0,1), so pos falls in 0..mida-1. Picks of already placed
                // records are skipped and drawn again until both quotas are met.
                pos=(int)Math.floor(rnd.nextFloat()*mida);
                if (!fet[pos]) {
                    // Value 0 goes to TestSans and a value above 0 goes to TestMalalts, each only
                    // while its quota of n is unfilled. Setting fet keeps the record out of every
                    // later draw and fill.
                    if ((Integer.parseInt(taula.RetornaIndividu(pos).obteAtribut(atribut).toString()) == 0) && (teSa<n)){
                        TestSans.AfegirIndividu(taula.RetornaIndividu(pos));
                        teSa++;
                        fet[pos]=true;
                    }
                    if ((Integer.parseInt(taula.RetornaIndividu(pos).obteAtribut(atribut).toString()) >0) && (teMal<n)) {
                        TestMalalts.AfegirIndividu(taula.RetornaIndividu(pos));
                        teMal++;
                        fet[pos]=true;
                    }
                }
            }
            System.out.println("S'han fet els tests");
            // Ara nomes tenim 2 test fets !!!
	    // Creem el train i el Romanent
	    // Romanent = Resta dels elements
            int mirem=0;
            int fs=0;
            int fm=0;
            // Recounts the unplaced records: fm counts value 0 and fs counts values above 0. These
            // remainders size the balanced Train below.
            for (i=0;i<mida;i++){
                if (fet[i]==false) {
                    mirem++;
                    if (Integer.parseInt(taula.RetornaIndividu(i).obteAtribut(atribut).toString()) == 0)
                        fm++;
                    if ((Integer.parseInt(taula.RetornaIndividu(i).obteAtribut(atribut).toString()) >0))
                        fs++;
                }
            }

            System.out.println("nMal = "+teMal+" nsans"+teSa+" FETES="+mirem+" FS="+fs+" FM="+fm);

            // TRAIN
            System.out.println("Train");
            int nTrain=0;
            int trSa =0;
            int trMal=0;
            int iTrain = 0;
            int iRom = 0;

            // Replegats els test
            if (nsans == nmalalts) {
                Train = new Poblacio();
                for (i=0;i<mida;i++) {
                    if (fet[i]==false)
                        Train.AfegirIndividu(taula.RetornaIndividu(i));
                    iTrain++;
                }
                System.out.println("Romanent");
                Romanent = new Poblacio();
            }
            else {
                System.out.println("Train desigual");
                // nTrain is twice the smaller remainder, so Train can hold the same number of each
                // class. For example, 100 records with 60 zeros and 40 others and n=10 leave fm=50
                // and fs=30, which gives nTrain=60.
                nTrain =fs;  // Mirem el num de sans
                if ((nTrain)>fm)  // Mirem si el num de sans es > que el num de malalts
                    nTrain =fm;// Ajustar correctament

                nTrain =2*(nTrain);
                Train = new Poblacio();
                System.out.println("mida"+ mida+ " n "+ n + "nTrain"+nTrain+" NSANS = "+nsans+" NMAL = "+nmalalts);
                // Ha de ser el mateix nombre de cada
                Romanent = new Poblacio();
                // D'aqui en surt un Romanent de malalts o de sans
                if (nsans<nmalalts) {// Hi ha mes malalts

                    // Treiem tots els sans
                    for (i=0;i<mida;i++) {
                        // Every unplaced record above 0 goes into Train first; in the example all
                        // 30 enter and trSa=30.
                        if ((fet[i]==false)&&(Integer.parseInt(taula.RetornaIndividu(i).obteAtribut(atribut).toString())>0)) {
                            Train.AfegirIndividu(taula.RetornaIndividu(i));
                            iTrain++;
                            fet[i]=true;
                            trSa++;
                        }
                    }


                    // Random draws then add unplaced zero-valued records until trMal reaches
                    // nTrain/2, here 30, which makes Train 60 records. Draws that land on other
                    // records add nothing.
                    while (trSa+trMal<nTrain){
                        pos=(int)Math.floor(rnd.nextFloat()*mida);
                        if (fet[pos]==false)
                            if (Integer.parseInt(taula.RetornaIndividu(pos).obteAtribut(atribut).toString())==0 && trMal<(nTrain/2)) {

                                Train.AfegirIndividu(taula.RetornaIndividu(pos));
                                iTrain++;
                                trMal++;
                                fet[pos]=true;
                            }
                    }
                }
                // Mirror case: all unplaced zero-valued records go in first, then random draws add
                // records above 0 until trSa reaches nTrain/2.
                if (nsans>nmalalts) {// Hi ha mes sans
                    // Treiem tots els malalts
                    for (i=0;i<mida;i++) {
                        if ((fet[i]==false)&&(Integer.parseInt(taula.RetornaIndividu(i).obteAtribut(atribut).toString())==0)) {
                            Train.AfegirIndividu(taula.RetornaIndividu(i));
                            iTrain++;
                            fet[i]=true;
                            trMal++;
                        }

                    }
                    while (trSa+trMal<nTrain){
                        pos=(int)Math.floor(rnd.nextFloat()*mida);
                        if ((fet[pos]==false))
                            if (Integer.parseInt(taula.RetornaIndividu(pos).obteAtribut(atribut).toString()) >0 && trSa<(nTrain/2)) {
                                Train.AfegirIndividu(taula.RetornaIndividu(pos));
                                iTrain++;
                                trSa++;
                                fet[pos]=true;
                            }
                    }
                }
                System.out.println("Mida Train"+iTrain);
                System.out.println("Romanent Desigualei");
                // Whatever is still unplaced becomes Romanent, which is the 20 remaining
                // zero-valued records in the example.
                for(i=0;i<mida;i++){
                    if (fet[i]==false) {
                        Romanent.AfegirIndividu(taula.RetornaIndividu(i));
                        iRom++;
                    }
                }
            } // Fi RomanentDesigual i TrainDesigual

            // Headers are copied only after all four sets are filled; in the equal-totals case
            // Romanent gets headers but no records.
            Romanent.copiaCapcaleres(taula.obteCapcaleres());
            TestSans.copiaCapcaleres(taula.obteCapcaleres());
            TestMalalts.copiaCapcaleres(taula.obteCapcaleres());
            Train.copiaCapcaleres(taula.obteCapcaleres());

            System.gc();
        }

	/**
	 * n is a percentage of the population turned into a per-class count, so 200 records at n=5
	 * give n2=10. The product is a float, and floor truncates it before the call.
	 */
	public void GeneraTestB(Poblacio taula, float n, String atribut) {
            int n2;
            n2 = (int)Math.floor(taula.cens()*n/100);
             GeneraTestA(taula, n2,atribut);
             System.gc();
	}



        /**********************************************
	   Genera taules de test i Train a partir d'una taula
	 **********************************************/
	public void Genera(Poblacio taula, float n, String atribut) {
            // The split itself is done by GeneraBasic; this method only adds a System.gc request
            // after it.
            GeneraBasic(taula, n,atribut);
            System.gc();
	}



        /**********************************************
	   Genera taules de test i Train a partir d'una taula
	   Bàsica (B)
	 **********************************************/
        public void GeneraTestA(Poblacio taula, int n, String atribut, int SA, int MAL){
            // Same split as above, with the classes given by the values SA and MAL. In the tally,
            // only the value SA counts as sans.
            System.out.println("Genera Test");
            int mida = taula.cens();
            boolean[] fet = new boolean[taula.cens()];
            int nmalalts=0;
            int nsans=0;
            int mida2=0;
            int i;

            // Comptem els sans i els malalts
            for (i=0; i<mida; i++) {
                // Records with no value for the attribute are marked as placed, so they never
                // enter a draw, Train or Romanent. mida2 counts the rest.
                if (taula.RetornaIndividu(i).obteAtribut(atribut) == null) {
                    fet[i] = true;
                }
                else {
                    // Records valued neither MAL nor SA are counted in neither class but stay
                    // unplaced. Test draws skip them, so they end in Train when the totals match
                    // and in Romanent otherwise.
                    if (Integer.parseInt(taula.RetornaIndividu(i).obteAtribut(atribut).toString()) == MAL)
                        nmalalts++;
                    else if (Integer.parseInt(taula.RetornaIndividu(i).obteAtribut(atribut).toString()) == SA)
                        nsans++;
                    mida2++;
                    fet[i] = false;
                }
            }

            // Each of the two classes needs at least n records, or the process exits with status
            // -1.
            if ((n>nsans)||(n>nmalalts)) {
                System.out.println("n > que el nombre de malalts o sans");
                System.out.println("N = "+n+" nsans = "+nsans+" nmalalts = "+nmalalts);
                System.exit(-1);
            }

            // Ja sabem quins son /sans/ i quins /malalts/
            System.out.println("Comencem a generar");
            int teMal=0;
            int teSa=0;
            int pos;
            Random rnd = new Random();
            TestSans = new Poblacio();
            TestMalalts=new Poblacio();

            // Comencem a fer sortejos
            while ((teMal<n) || (teSa<n)) {
                pos=(int)Math.floor(rnd.nextFloat()*mida);
                if (!fet[pos]) {
                    // Only exact matches with SA or MAL are drawn. Null records are already
                    // marked, so the parse here never sees a null value.
                    if ((Integer.parseInt(taula.RetornaIndividu(pos).obteAtribut(atribut).toString()) == SA) && (teSa<n)) {
                        TestSans.AfegirIndividu(taula.RetornaIndividu(pos));
                        teSa++;
                        fet[pos]=true;
                    }
                    if ((Integer.parseInt(taula.RetornaIndividu(pos).obteAtribut(atribut).toString()) == MAL) && (teMal<n)) {
                        TestMalalts.AfegirIndividu(taula.RetornaIndividu(pos));
                        teMal++;
                        fet[pos]=true;
                    }
                }
            }

            System.out.println("S'han fet els tests");
            // Ara nomes tenim 2 test fets !!!
	    // Creem el train i el Romanent
	    // Romanent = Resta dels elements
            int mirem=0;
            int fs=0;
            int fm=0;
            for (i=0; i<mida; i++) {
                if (!fet[i]) {
                    mirem++;
                    if (Integer.parseInt(taula.RetornaIndividu(i).obteAtribut(atribut).toString()) == MAL)
                        fm++;
                    if (Integer.parseInt(taula.RetornaIndividu(i).obteAtribut(atribut).toString()) == SA)
                        fs++;
                }
            }

            System.out.println("nMal = "+teMal+" nsans"+teSa+" FETES="+mirem+" FS="+fs+" FM="+fm);

            // TRAIN
            System.out.println("Train");
            int nTrain=0;
            int trSa =0;
            int trMal=0;
            int iTrain = 0;
            int iRom = 0;

            // Replegats els test
            if (nsans == nmalalts) {
                Train = new Poblacio();
                for (i=0; i<mida; i++) {
                    if (!fet[i])
                        Train.AfegirIndividu(taula.RetornaIndividu(i));
                    iTrain++;
                }
                System.out.println("Romanent");
                Romanent = new Poblacio();
            }
            else {
                System.out.println("Train desigual");
                // nTrain is again twice the smaller of the MAL and SA remainders, fm and fs.
                nTrain =fs;  // Mirem el num de sans
                if ((nTrain)>fm)  // Mirem si el num de sans es > que el num de malalts
                    nTrain =fm;// Ajustar correctament

                nTrain =2*(nTrain);
                Train = new Poblacio();
                System.out.println("mida"+ mida+ " n "+ n + "nTrain"+nTrain+" NSANS = "+nsans+" NMAL = "+nmalalts);
                // Ha de ser el mateix nombre de cada
                Romanent = new Poblacio();
                // D'aqui en surt un Romanent de malalts o de sans
                if (nsans<nmalalts) {// Hi ha mes malalts
                    // Treiem tots els sans
                    for (i=0; i<mida; i++) {
                        // This check casts the stored value to Integer instead of parsing its
                        // text, so the attribute must hold an Integer object or a
                        // ClassCastException is thrown.
                        if ((!fet[i])&&(((Integer)taula.RetornaIndividu(i).obteAtribut(atribut)).intValue() == SA)) {
                            Train.AfegirIndividu(taula.RetornaIndividu(i));
                            iTrain++;
                            fet[i]=true;
                            trSa++;
                        }
                    }

                    // Random draws add unplaced MAL records until trMal reaches nTrain/2; draws on
                    // other records add nothing.
                    while (trSa+trMal<nTrain) {
                        pos=(int)Math.floor(rnd.nextFloat()*mida);
                        if (!fet[pos])
                            if (Integer.parseInt(taula.RetornaIndividu(pos).obteAtribut(atribut).toString())==MAL && trMal<(nTrain/2)) {
                                Train.AfegirIndividu(taula.RetornaIndividu(pos));
                                iTrain++;
                                trMal++;
                                fet[pos]=true;
                            }
                    }
                }
                if (nsans>nmalalts) {// Hi ha mes sans
                    // Treiem tots els malalts
                    for (i=0; i<mida; i++) {
                        if ((!fet[i])&&(Integer.parseInt(taula.RetornaIndividu(i).obteAtribut(atribut).toString())==MAL)) {
                            Train.AfegirIndividu(taula.RetornaIndividu(i));
                            iTrain++;
                            fet[i]=true;
                            trMal++;
                        }
                    }

                    while (trSa+trMal<nTrain) {
                        pos=(int)Math.floor(rnd.nextFloat()*mida);
                        if (!fet[pos]) {
                            if ((Integer.parseInt(taula.RetornaIndividu(pos).obteAtribut(atribut).toString())==SA) && trSa<(nTrain/2)) {
                                Train.AfegirIndividu(taula.RetornaIndividu(pos));
                                iTrain++;
                                trSa++;
                                fet[pos]=true;
                            }
                            // Prints progress after every draw that lands on an unplaced record,
                            // whether or not it was added.
                            System.out.println("Itrain "+iTrain+" de "+nTrain+" TrSa"+trSa+"trmal"+trMal+" nmalalts-n"+(nmalalts-n)+" nsans-n"+(nsans-n)+" FM = "+fm+" FS "+fs);
                        }
                    }
                }
                System.out.println("Mida Train"+iTrain);
                System.out.println("Romanent Desigualei");
                for(i=0;i<mida;i++) {
                    if (!fet[i]) {
                        Romanent.AfegirIndividu(taula.RetornaIndividu(i));
                        iRom++;
                    }
                }
            } // Fi RomanentDesigual i TrainDesigual

            Romanent.copiaCapcaleres(taula.obteCapcaleres());
            TestSans.copiaCapcaleres(taula.obteCapcaleres());
            TestMalalts.copiaCapcaleres(taula.obteCapcaleres());
            Train.copiaCapcaleres(taula.obteCapcaleres());
            System.gc();
        }

        public void GeneraTestB(Poblacio taula, float n, String atribut, int SA, int MAL) {
            int n2;
            // Converts the percentage to a count in the same way as the three-argument
            // GeneraTestB, and passes SA and MAL through unchanged.
            n2 = (int)Math.floor(taula.cens()*n/100);
            GeneraTestA(taula, n2, atribut, SA, MAL);
            System.gc();
        }

        public void Genera(Poblacio taula, float n, String atribut, int SA, int MAL) {
            // Delegates to the five-argument GeneraBasic, which takes the class values SA and MAL.
            GeneraBasic(taula, n, atribut, SA, MAL);
            System.gc();
        }
}
