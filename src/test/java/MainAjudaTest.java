/*
 * Captures standard output while Main runs with a flag it does not recognise, and checks that the
 * printed help lists the functions and the translator's usage line.
 */
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** Main with arguments it does not know prints the help. */
public class MainAjudaTest {

    @Test
    public void argumentDesconegutMostraAjuda() throws Exception {
        PrintStream abans = System.out;
        ByteArrayOutputStream sortida = new ByteArrayOutputStream();
        // The stream autoflushes and uses UTF-8 explicitly, so the bytes can be decoded below with
        // the same charset. The finally block puts the real stream back even if main throws.
        System.setOut(new PrintStream(sortida, true, "UTF-8"));
        try {
            Main.main(new String[]{"--bogus"});
        } finally {
            System.setOut(abans);
        }
        String text = sortida.toString("UTF-8");
        assertTrue(text, text.contains("Funcions:"));
        assertTrue(text, text.contains("Main --traductor SOURCEMDB DESTCSV CAPCALERES"));
    }
}
