/*
 * Splits a labelled Poblacio into a balanced test pair, a training set and a remainder, and writes
 * repeated splits to disk. GeneraBasic counts both classes on the atribut column and draws n rows
 * of each class at random into TestSans and TestMalalts. It then fills Train from the unused rows
 * and leaves the rest in Romanent, with a boolean array fet marking each row once it has been
 * placed. generaGrups builds m fresh groups through the abstract GeneraTest methods and saves the
 * four populations of each group under Desti/i. comprovaGrup checks a finished group against the
 * rule that label 0 is malalt and a label above 0 is sa.
 */
package CBR.Grup;

import CBR.Normalitzar.Normalitzacio;
import CBR.Poblacio;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

public abstract class GrupTest {
    /**
     * Holds the index of the last group generaGrups wrote, so after m groups it is m-1 rather than
     * m.
     */
    protected int casos=0;
    public int getCasos(){
        return casos;
    }
    /**
     * Subclasses supply these. generaGrups calls GeneraTestA or GeneraTestB on a new GTA or GTB
     * and then reads the four population fields directly, so an implementation must leave its
     * result in them.
     */
    abstract void GeneraTestA( Poblacio taula, int n, String atribut);
    abstract void GeneraTestB(Poblacio taula, float n, String atribut);
    abstract void Genera(Poblacio taula, float n, String atribut);
    
    abstract void GeneraTestA(Poblacio taula, int n, String atribut, int SA, int MAL);
    abstract void GeneraTestB(Poblacio taula, float n, String atribut, int SA, int MAL);
    abstract void Genera(Poblacio taula, float n, String atribut, int SA, int MAL);
    
    /**
     * These are the outputs of one split: the test rows of each class, the training rows and the
     * unused rows. GeneraBasic replaces these objects rather than clearing them.
     */
    protected Poblacio TestSans;
    protected Poblacio TestMalalts;
    protected Poblacio Train;
    protected Poblacio Romanent;
    public GrupTest(){
        TestSans=new Poblacio();
        TestMalalts=new Poblacio();
        Train=new Poblacio();
        Romanent=new Poblacio();
        casos=0;
       
    }
    /**
     * Builds m groups in turn, each drawn independently from the same taula. Mode 'a' calls
     * GeneraTestA with n, and 'b' calls GeneraTestB with n widened to float. Any other mode leaves
     * the group with the empty populations from the constructor, and those are still written.
     */
    public Vector<GrupTest> generaGrups (Poblacio taula, int n, int m, char mode, String Desti,String atribut) throws FileNotFoundException, IOException{
        Vector<GrupTest> vectorGrups= new Vector<GrupTest>();
        casos=0;
        for(int i=0; i< m; i++){
           
            GrupTest GT=new GTA();
           if (mode=='a'){
              GT.GeneraTestA(taula, n, atribut);
           }
           else if (mode=='b'){
              GT.GeneraTestB(taula, n, atribut);
           }
            vectorGrups.add(GT);
            // mkdir creates only the last directory level and does nothing when the directory
            // exists, so the parent of Desti must already exist. Each group is written to Desti/i
            // as four CSV files.
            File directorio = new File(Desti);
            directorio.mkdir();
            directorio = new File(Desti + "//" + i);    
            directorio.mkdir();
            System.out.println("Grabem Romanent");
            GT.Romanent.GuardaPoblacio(Desti + "//" + i + "//Romanent.csv");
            System.out.println("Romanent Gravat");
            GT.TestMalalts.GuardaPoblacio(Desti + "//" + i + "//TestMalalts.csv");
            GT.TestSans.GuardaPoblacio(Desti + "//" + i + "//TestSans.csv");
            GT.Train.GuardaPoblacio(Desti + "//" + i + "//Train.csv");
            casos=i;
            System.out.println("CASOS ================================================"+casos);
        }
        System.gc();
        return vectorGrups;
    }
    /**
     * Follows the same flow with explicit class labels SA and MAL. Mode 'a' uses GTA and every
     * other mode uses GTB, both through GeneraTestA. casos is not reset to 0 here before the loop.
     */
    public Vector<GrupTest> generaGrups (Poblacio taula, int n, int m, char mode, String Desti,String atribut,int SA,int MAL) throws FileNotFoundException, IOException{
        Vector<GrupTest> vectorGrups= new Vector<GrupTest>();
        for(int i=0; i< m; i++){
           GrupTest GT;
           if (mode=='a'){
               GT=new GTA();
              GT.GeneraTestA(taula, n, atribut, SA,MAL);
           }else{
              GT=new GTB();
              GT.GeneraTestA(taula, n, atribut, SA,MAL);
           }
            vectorGrups.add(GT);
            File directorio = new File(Desti);
            directorio.mkdir();
            directorio = new File(Desti + "//" + i);    
            directorio.mkdir();
            System.out.println("Grabem Romanent");
            System.out.println(Desti);
            GT.Romanent.GuardaPoblacio(Desti + "//" + i + "//Romanent.csv");
            System.out.println("Romanent Gravat");
            GT.TestMalalts.GuardaPoblacio(Desti + "//" + i + "//TestMalalts.csv");
            GT.TestSans.GuardaPoblacio(Desti + "//" + i + "//TestSans.csv");
            GT.Train.GuardaPoblacio(Desti + "//" + i + "//Train.csv");
            casos=i;
            System.out.println("CASOS ================================================"+casos);
        }
        System.gc();
        return vectorGrups;
    }
    /**
     * Every row must hold a non-null Integer in atribut, because each value is cast and unboxed.
     * In the totals, value 0 counts as malalt and any other value as sa. The process exits with
     * status -1 when n exceeds either total.
     */
    protected void GeneraBasic(Poblacio taula,float n, String atribut){
        System.out.println("Genera Test");
        Romanent.copiaCapcaleres(taula.obteCapcaleres());
        TestSans.copiaCapcaleres(taula.obteCapcaleres());
        TestMalalts.copiaCapcaleres(taula.obteCapcaleres());
        Train.copiaCapcaleres(taula.obteCapcaleres());
        int mida = taula.cens();
        // fet[k] turns true once row k is placed in a test or in Train; the rows still false at
        // the end are what Train or Romanent receives.
        boolean[] fet= new boolean[mida];
        int nmalalts=0,nsans=0,i;
        for(int k=0; k<mida; k++){
            fet[k]=false;
            if (((Integer)taula.RetornaIndividu(k).obteAtribut(atribut))==0)
                nmalalts++;
            else
                nsans++;                      
        }
        if(n>nsans || n>nmalalts){
            System.out.println("n > que el nombre de malalts o sans");
            System.out.println("N = "+n+" nsans = "+nsans+" nmalalts = "+nmalalts);
            System.exit(-1);
        }
        System.out.println("Comencem a generar");
        int teMal=0;
        int teSa=0;                        
        Random rnd = new Random();
        TestSans= new Poblacio();
        TestMalalts=new Poblacio();
        System.out.println("Tests");
        // Uses rejection sampling: random indices are retried until one hits an unplaced row of a
        // class still short of n, so the loop ends only when both tests are full. Because the
        // count is compared with the float n, n = 2.5 gives each test 3 rows (0, 1 and 2 are all
        // below 2.5).
        while (teMal<n||teSa<n){
            // nextFloat lies in [0, 1), so scaling by mida and flooring gives an index from 0 to
            // mida-1.
            int pos=(int) Math.floor(rnd.nextFloat() * mida);
            if(!fet[pos]){
                if (((Integer)taula.RetornaIndividu(pos).obteAtribut(atribut))>0){
                    if (teSa<n){
                        TestSans.AfegirIndividu(taula.RetornaIndividu(pos));
                        teSa++;
                        fet[pos]=true;
                    }
                }
                if (((Integer)taula.RetornaIndividu(pos).obteAtribut(atribut))==0){
                    if(teMal<n){
                        TestMalalts.AfegirIndividu(taula.RetornaIndividu(pos));
                        teMal++;
                        fet[pos]=true;
                    }
                }
            } 
        }
        System.out.println("S'han fet els tests");
        // Counts the unplaced rows per class: fs for labels above 0 and fm for label 0. Rows with
        // a negative label count only in mirem.
        int mirem=0;
        int fs=0;
        int fm=0;
        for (i=0; i<mida; i++){
            if (!fet[i]){
                mirem++;
                if (((Integer)taula.RetornaIndividu(i).obteAtribut(atribut))==0)
                    fm++;
                if (((Integer)taula.RetornaIndividu(i).obteAtribut(atribut))>0)
                    fs++;
            }    
        }
        System.out.println("nMal = "+ teMal+ " nsans" + teSa + " FETES="+mirem+ " FS="+fs+" FM="+fm);
       
        System.out.println("Train");
        int nTrain=0,trSa=0,trMal=0,iTrain=0,iRom=0;
        
        // On es fa la diferencia entre el train desigual i el no desigual
        if (nsans==nmalalts){
            // When the totals match, both classes have lost n rows to the tests, so with labels of
            // 0 or above the unplaced rows are already balanced. All of them go to Train, and
            // Romanent stays empty.
            Train= new Poblacio();
            for(i=0; i<mida; i++){
                if(!fet[i]){
                    Train.AfegirIndividu(taula.RetornaIndividu(i));
                    }
                iTrain++;
            }
            System.out.println("Romanent");
            Romanent=new Poblacio();
        }
        else{
            System.out.println("Train desigual");
            // nTrain is twice the smaller remaining class. Example: fs = 40 and fm = 100 give
            // nTrain = 80. The branch below then puts all 40 remaining sans in Train, adds 40
            // random malalts, and leaves the other 60 malalts for Romanent.
            if(fs>fm)
                nTrain=fm;
            else
                nTrain=fs;
            nTrain=nTrain*2;
            
            Train= new Poblacio();            
            System.out.println("mida" + mida + " n " + n + "nTrain" + nTrain + " NSANS = " + nsans + " NMAL = " + nmalalts);
            Romanent= new Poblacio();
            // The smaller class is taken whole by a scan first, then the larger class is sampled
            // at random until it reaches nTrain/2.
            if (nsans<nmalalts){
                for(i=0; i<mida; i++){
                    if(!fet[i]){
                        if (((Integer)taula.RetornaIndividu(i).obteAtribut(atribut))>0){
                            Train.AfegirIndividu(taula.RetornaIndividu(i));
                            iTrain++;
                            fet[i]=true;
                            trSa++;
                        }
                    }
                }
                while (trSa+trMal<nTrain){
                int pos=(int) Math.floor(rnd.nextFloat() * mida);
                    if(!fet[pos]){
                        if (((Integer)taula.RetornaIndividu(pos).obteAtribut(atribut))==0){
                            if(trMal<nTrain/2){
                                Train.AfegirIndividu(taula.RetornaIndividu(pos));
                                iTrain++;
                                trMal++;
                                fet[pos]=true;
                            }
                        }
                    }
                }
            }
            // This mirrors the branch above, taking every remaining malalt and sampling sans up to
            // nTrain/2.
            if (nsans>nmalalts){
                for(i=0; i<mida; i++){
                    if(!fet[i]){
                        if (((Integer)taula.RetornaIndividu(i).obteAtribut(atribut))==0){
                            Train.AfegirIndividu(taula.RetornaIndividu(i));
                            iTrain++;
                            fet[i]=true;
                            trMal++;
                        }
                    }
                }
                while (trSa+trMal<nTrain){
                int pos=(int) Math.floor(rnd.nextFloat() * mida);
                    if(!fet[pos]){
                        if (((Integer)taula.RetornaIndividu(pos).obteAtribut(atribut))>0){
                            if(trSa<nTrain/2){
                                Train.AfegirIndividu(taula.RetornaIndividu(pos));
                                iTrain++;
                                trSa++;
                                fet[pos]=true;
                            }
                        }
                    }
                }
            }
            System.out.println("Mida Train"+iTrain);
            System.out.println("Romanent Desigualei");
            // Everything still unplaced forms Romanent: the surplus of the larger class, plus any
            // rows with a negative label.
            for(i=0; i<mida; i++){
                if(!fet[i]){
                    Romanent.AfegirIndividu(taula.RetornaIndividu(i));
                    iRom++;
                }
            }
        }
        // The headers are copied again because the test, Train and Romanent objects were all
        // replaced after the copy at the top of the method.
        Romanent.copiaCapcaleres(taula.obteCapcaleres());
        TestSans.copiaCapcaleres(taula.obteCapcaleres());
        TestMalalts.copiaCapcaleres(taula.obteCapcaleres());
        Train.copiaCapcaleres(taula.obteCapcaleres());
        System.gc();
    }
    /**
     * Variant with explicit labels, where a row equal to SA is sa and a row equal to MAL is
     * malalt. Rows whose atribut is null are pre-marked in fet, so they are never drawn and never
     * reach Train or Romanent. It uses the same exit when n exceeds either count.
     */
    protected void GeneraBasic(Poblacio taula,float n, String atribut, int SA, int MAL){
        System.out.println("Genera Test");
       
        int mida = taula.cens();
        boolean[] fet= new boolean[taula.cens()];
        int nmalalts=0,nsans=0,i,mida2=0;
        
        for(int k=0; k<mida; k++){
            if (((Integer)taula.RetornaIndividu(k).obteAtribut(atribut))==null){
                fet[k]=true;
                
            } else {
                // Only rows equal to SA are counted as sa, matching the rows that are drawn as
                // sans; other non-null values count as neither class.
                if (((Integer)taula.RetornaIndividu(k).obteAtribut(atribut))==MAL)
                    nmalalts++;
                else if (((Integer)taula.RetornaIndividu(k).obteAtribut(atribut))==SA)
                    nsans++;          
                mida2++;
                fet[k]=false;
            }            
        }
        
        if(n>nsans || n>nmalalts){
            System.out.println("n > que el nombre de malalts o sans");
            System.out.println("N = "+n+" nsans = "+nsans+" nmalalts = "+nmalalts);
            System.exit(-1);
        }
        System.out.println("Comencem a generar");
        int teMal=0;
        int teSa=0;                        
        Random rnd = new Random();
        TestSans= new Poblacio();
        TestMalalts=new Poblacio();
        System.out.println("Tests");
        // Uses the same rejection loop as above, but a row matches only by equality with SA or
        // MAL, so rows with other values are never drawn into a test.
        while (teMal<n||teSa<n){
            int pos=(int) Math.floor(rnd.nextFloat() * mida);
            if(!fet[pos]){
                if (((Integer)taula.RetornaIndividu(pos).obteAtribut(atribut))==SA){
                    if (teSa<n){
                        TestSans.AfegirIndividu(taula.RetornaIndividu(pos));
                        teSa++;
                        fet[pos]=true;
                    }
                }
                if (((Integer)taula.RetornaIndividu(pos).obteAtribut(atribut))==MAL){
                    if(teMal<n){
                        TestMalalts.AfegirIndividu(taula.RetornaIndividu(pos));
                        teMal++;
                        fet[pos]=true;
                    }
                }
            } 
        }
        System.out.println("S'han fet els tests");
        int mirem=0;
        int fs=0;
        int fm=0;
        for (i=0; i<mida; i++){
            if (!fet[i]){
                mirem++;
                if (((Integer)taula.RetornaIndividu(i).obteAtribut(atribut))==MAL)
                    fm++;
                if (((Integer)taula.RetornaIndividu(i).obteAtribut(atribut))==SA)
                    fs++;
            }    
        }
        System.out.println("nMal = "+ teMal+ " nsans" + teSa + " FETES="+mirem+ " FS="+fs+" FM="+fm);
       
        System.out.println("Train");
        int nTrain=0,trSa=0,trMal=0,iTrain=0,iRom=0;
        
        // On es fa la diferencia entre el train desigual i el no desigual
        if (nsans==nmalalts){
            Train= new Poblacio();
            for(i=0; i<mida; i++){
                if(!fet[i]){
                    Train.AfegirIndividu(taula.RetornaIndividu(i));
                    }
                iTrain++;
            }
            System.out.println("Romanent");
            Romanent=new Poblacio();
        }
        else{
            System.out.println("Train desigual");
            // Uses the same nTrain rule, with fs and fm counting only the unplaced rows equal to
            // SA or MAL.
            if(fs>fm)
                nTrain=fm;
            else
                nTrain=fs;
            nTrain=nTrain*2;
            
            Train= new Poblacio();            
            System.out.println("mida" + mida + " n " + n + "nTrain" + nTrain + " NSANS = " + nsans + " NMAL = " + nmalalts);
            Romanent= new Poblacio();
            if (nsans<nmalalts){
                for(i=0; i<mida; i++){
                    if(!fet[i]){
                        if (((Integer)taula.RetornaIndividu(i).obteAtribut(atribut))==SA){
                            Train.AfegirIndividu(taula.RetornaIndividu(i));
                            iTrain++;
                            fet[i]=true;
                            trSa++;
                        }
                    }
                }
                while (trSa+trMal<nTrain){
                int pos=(int) Math.floor(rnd.nextFloat() * mida);
                    if(!fet[pos]){
                        if (((Integer)taula.RetornaIndividu(pos).obteAtribut(atribut))==MAL){
                            if(trMal<nTrain/2){
                                Train.AfegirIndividu(taula.RetornaIndividu(pos));
                                iTrain++;
                                trMal++;
                                fet[pos]=true;
                            }
                        }
                    }
                }
            }
            if (nsans>nmalalts){
                for(i=0; i<mida; i++){
                    if(!fet[i]){
                        if (((Integer)taula.RetornaIndividu(i).obteAtribut(atribut))==MAL){
                            Train.AfegirIndividu(taula.RetornaIndividu(i));
                            iTrain++;
                            fet[i]=true;
                            trMal++;
                        }
                    }
                }
                while (trSa+trMal<nTrain){
                int pos=(int) Math.floor(rnd.nextFloat() * mida);
                    if(!fet[pos]){
                        if (((Integer)taula.RetornaIndividu(pos).obteAtribut(atribut))==SA){
                            if(trSa<nTrain/2){
                                Train.AfegirIndividu(taula.RetornaIndividu(pos));
                                iTrain++;
                                trSa++;
                                fet[pos]=true;
                            }
                        }
                    }
                }
            }
            System.out.println("Mida Train"+iTrain);
            System.out.println("Romanent Desigualei");
            // In the unequal case, rows whose value is neither SA nor MAL are never drawn, so they
            // end up here in Romanent.
            for(i=0; i<mida; i++){
                if(!fet[i]){
                    Romanent.AfegirIndividu(taula.RetornaIndividu(i));
                    iRom++;
                }
            }
        }
        Romanent.copiaCapcaleres(taula.obteCapcaleres());
        TestSans.copiaCapcaleres(taula.obteCapcaleres());
        TestMalalts.copiaCapcaleres(taula.obteCapcaleres());
        Train.copiaCapcaleres(taula.obteCapcaleres());
        System.gc();
    }
    /**
     * These getters return the fields themselves, so changes made through a returned Poblacio
     * affect this group.
     */
    public Poblacio obteTestSans(){
        return TestSans;
    }
    public Poblacio obteTestMalalts(){
        return TestMalalts;
    }
    public Poblacio obteTrain(){
        return Train;
    }
    public Poblacio obteRomanent(){
        return Romanent;
    }
    
    /**
     * Checks the test sizes match, that every TestSans row is at least 1 and every TestMalalts row
     * is exactly 0, and that Train has as many rows above 0 as rows equal to 0. It returns false
     * at the first failing check, and every label it reads must be a non-null Integer.
     */
    public boolean comprovaGrup(String atribut){
        System.out.println("Cens1"+TestSans.cens()+" Cens2 "+ TestMalalts.cens());
        if(TestSans.cens()!=TestMalalts.cens())
            return false;
        System.out.println("Llargada de Test Correcte");
        for (int i=0; i<TestSans.cens(); i++){
            if(((Integer)TestSans.RetornaIndividu(i).obteAtribut(atribut))<1){
                return false;
            }
        }
        System.out.println("Contingut testsa Correcte");
        for (int i=0; i<TestMalalts.cens(); i++){
            if(((Integer)TestMalalts.RetornaIndividu(i).obteAtribut(atribut))!=0){
                return false;
            }
        }
         System.out.println("Contingut testmal Correcte");
        int ntrainS=0;
        int ntrainM=0;
        for (int i=0; i<Train.cens(); i++){
            if(((Integer)Train.RetornaIndividu(i).obteAtribut(atribut))>0){
                ntrainS++;
            }
            if(((Integer)Train.RetornaIndividu(i).obteAtribut(atribut))==0){
                ntrainM++;
            }
        }
        System.out.println("Sans = "+ntrainS+"malalts = "+ntrainM);
        if(ntrainM!=ntrainS){
            return false;
        }
        System.out.println("Contingut trainCorrecte");
        return true;
        
    }
}
