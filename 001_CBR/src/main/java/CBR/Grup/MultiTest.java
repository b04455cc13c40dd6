/*
 * Base for multi-file test generation whose two operations do nothing here; MultiTestCasos and
 * MultiTestPercentatge override both and record the last set index in casos.
 */
package CBR.Grup;

import CBR.Exceptions.FileFormatException;

import java.io.IOException;

public class MultiTest{
    protected int casos;
    public MultiTest(){
    
    }
    public int getCasos(){
    
        return casos;
    }
    public void GeneraTest(int n, String source, String destination,String classe) throws IOException, FileFormatException{
    
    }
    public void GeneraTestMultiples(int nSets, int nCasos, String source, String destination,String classe)throws IOException, FileFormatException{
    
    }
}
