package CBR.Plugin;

import CBR.Interprets.Interpret;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Estructura del plugin combinat.
 */
public class PluginCombinat extends PostPlugin{
    /**
     * Funció del plugin combinat, crida a un plugin de kneighbors i després a un de tau.
     * @param Inte Interpret 
     * @throws java.io.UnsupportedEncodingException
     * @throws java.io.IOException
     */
    public void TGrafic(Interpret Inte)throws UnsupportedEncodingException, IOException {
	PostPlugin pk = new PostPluginNK();
	PostPlugin pt = new PostPluginTau();
	System.out.println("you!");
	// The K plugin runs first and the Tau plugin second, both on the same Interpret. An exception
	// in the first one skips the second.
	pk.TGrafic(Inte);
	System.out.println("YEEEAH!");
	pt.TGrafic(Inte);

    }   

}
