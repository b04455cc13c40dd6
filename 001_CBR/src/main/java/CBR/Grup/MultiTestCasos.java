/*
 * Builds a balanced test pair once from the first file in a source directory, then cuts a balanced
 * training set from every other file after removing those test rows. The first file goes through a
 * GTA split into pack0. The test populations it produces are kept in the fields, extended with
 * each later file, and written once at the destination root. GeneraTestMultiples repeats the whole
 * run into Set0 through Set(nSets-1).
 */
package CBR.Grup;

import CBR.Exceptions.FileFormatException;
import CBR.Poblacio;

import java.io.File;
import java.io.IOException;

public class MultiTestCasos extends MultiTest {
    protected Poblacio TestSans;
    protected Poblacio TestMalalts;

    public MultiTestCasos() {
        casos=0;
        TestSans=new Poblacio();
        TestMalalts=new Poblacio();
    }

    @Override
    public void GeneraTest(int n, String source, String destination, String classe) throws IOException, FileFormatException {
        File F = new File(source);
        File FF = new File (destination);
        FF.mkdir();
        // If source is not an existing directory, only the destination directory is created.
        if (F.exists() && F.isDirectory()){
            // File.list gives no fixed order, so which file becomes s[0], and therefore supplies
            // the test rows and pack0, depends on the file system.
            String[] s=F.list();
            Poblacio p= new Poblacio(source+"/"+s[0]);
            GrupTest GT=new GTA();
            GT.GeneraTestA(p, n, classe);
            File f2=new File(destination+"/pack0/");
            f2.mkdir();
            GT.Romanent.GuardaPoblacio(destination+"/pack0/Romanent.csv");
            // The fields now share the test objects from GT, so the later extensions change those
            // same objects.
            TestMalalts=  GT.TestMalalts;
            TestSans = GT.TestSans;
            f2.mkdir();
            GT.Train.GuardaPoblacio(destination+"/pack0/Train.csv");
            for (int i=1; i<s.length;i++){
                int nmals=0;
                int nsans=0;
                Poblacio pobaux= new Poblacio(source+"/"+s[i]);
                int k=0;
                // Treu de la poblacio els individus que ja son als tests
                while (k<pobaux.cens()){
                    boolean b=true;
                    if (TestSans.conte(pobaux.RetornaIndividu(k))){
                        pobaux.eliminarPos(k);
                        b=false;
                    }
                    if(b && TestMalalts.conte(pobaux.RetornaIndividu(k))){
                        pobaux.eliminarPos(k);
                        b=false;
                    }
                    // k advances only when row k is kept, so after a removal the same index is
                    // checked again.
                    if(b)
                        k++;
                }
                
                // Here label 0 counts as sa and label 1 counts as mal.
                for(int j=0; j<pobaux.cens(); j++)
                    if (pobaux.RetornaIndividu(j).obteAtribut(classe)!=null)
                      if (Integer.parseInt(pobaux.RetornaIndividu(j).obteAtribut(classe).toString())==0)
                           nsans++;
                       else if (Integer.parseInt(pobaux.RetornaIndividu(j).obteAtribut(classe).toString())==1)
                           nmals++;
                
                // Example: 30 rows labelled 0 and 50 labelled 1 give ntrain = 60. Thirty of each
                // label are drawn, and the other 20 rows labelled 1 stay in pobaux.
                int ntrain = 2*Math.min(nsans,nmals);
                int aux=0;
                int auxM=0;
                int auxS=0;
                Poblacio poblaco= new Poblacio();
                while (aux<ntrain){
                    int ale;
                    // Each accepted row is removed from pobaux, so pobaux ends up as this file's
                    // Romanent. Rows with a label other than 0 or 1 are drawn past and left in
                    // place.
                    ale=(int)Math.floor(Math.random()*pobaux.cens());
                    // A row without a class stays for Romanent.
                    if (pobaux.RetornaIndividu(ale).obteAtribut(classe)==null)
                        continue;
                    if(Integer.parseInt(pobaux.RetornaIndividu(ale).obteAtribut(classe).toString())==0){
                        if(auxS<(ntrain/2)){
                            poblaco.AfegirIndividu(pobaux.RetornaIndividu(ale));
                            auxS=auxS+1;
                            aux=aux+1;
                            pobaux.eliminarPos(ale);
                        }
                    }else if(Integer.parseInt(pobaux.RetornaIndividu(ale).obteAtribut(classe).toString())==1){
                        if(auxM<(ntrain/2)){
                            poblaco.AfegirIndividu(pobaux.RetornaIndividu(ale));
                            auxM=auxM+1;
                            aux=aux+1;
                            pobaux.eliminarPos(ale);
                        }
                    }
                }
                File Faux=new File(destination+"/pack"+i);
                Faux.mkdir();
                // poblaco starts empty, so its headers come from a fresh load of file i.
                poblaco.copiaCapcaleres((new Poblacio(source+"/"+s[i])).obteCapcaleres());
                poblaco.GuardaPoblacio(destination+"/pack"+i+"/Train.csv");
                pobaux.GuardaPoblacio(destination+"/pack"+i+"/Romanent.csv");
                // Each pass gives both test populations a fresh load of file i through
                // ampliarAtributsPoblacio. They are saved only once, after the last file.
                TestSans.ampliarAtributsPoblacio(new Poblacio(source+"/"+s[i]));
                TestMalalts.ampliarAtributsPoblacio(new Poblacio(source+"/"+s[i]));
            }
            TestSans.GuardaPoblacio(destination+"/TestSans.csv");
            TestMalalts.GuardaPoblacio(destination+"/TestMalalts.csv");
        }
    }

    @Override
    public void GeneraTestMultiples(int nSets, int nCasos, String source, String destination, String classe) throws IOException, FileFormatException {
        // casos ends as the last set index, nSets-1.
        casos=0;
        for(int i=0; i<nSets;i++){
           File f= new File(destination+"/Set"+i);
           f.mkdirs();
           // When source is a directory, GeneraTest assigns both fields again from its GTA split.
           this.TestSans= null;
           this.TestMalalts=null;
           GeneraTest(nCasos,source,destination+"/Set"+i,classe);
           casos=i;
        }
    
    }
}
