/*
 * Turns a percentage into a row count, using the first listed source file, and hands the whole
 * split to a new MultiTestCasos, which writes all the output.
 */
package CBR.Grup;

import CBR.Exceptions.FileFormatException;
import CBR.Poblacio;

import java.io.File;
import java.io.IOException;

public class MultiTestPercentatge extends MultiTest{
    protected Poblacio TestSans;
    protected Poblacio TestMalalts;

    public MultiTestPercentatge() {
        casos=0;
        TestSans=new Poblacio();
        TestMalalts=new Poblacio();
    }

    @Override
    public void GeneraTest(int n, String source, String destination, String classe) throws IOException, FileFormatException {
        String[] s= new File(source).list();
        Poblacio p=new Poblacio(source+"/"+s[0]);
        // Integer arithmetic already truncates here: 250 rows with n = 10 gives 2500/100 = 25 rows
        // per test class.
        int percentatge=(int) Math.floor(p.cens()*n/100);
        
        new MultiTestCasos().GeneraTest(percentatge, source, destination, classe);
        
    }

    @Override
    public void GeneraTestMultiples(int nSets, int nPerc, String source, String destination, String classe) throws IOException, FileFormatException {
        casos=0;
        for(int i=0; i<nSets;i++){
           File f= new File(destination+"/Set"+i);
           f.mkdirs();
           this.TestSans= null;
           this.TestMalalts=null;
           // nPerc is passed on as the percentage for each set, and casos ends at nSets-1.
           GeneraTest(nPerc,source,destination+"/Set"+i,classe);
           casos=i;
        }
    }
}
