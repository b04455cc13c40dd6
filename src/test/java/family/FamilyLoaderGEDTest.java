package family;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** GEDCOM family files as the family summary and Risk2Pop read them. */
public class FamilyLoaderGEDTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A note with a blank line in it: GEDCOM writes that line as a bare "2 CONT". */
    @Test
    public void notaAmbUnaLiniaEnBlanc() throws Exception {
        File ged = tmp.newFile("15.ged");
        Files.write(ged.toPath(), ("0 HEAD\n0 @I1@ INDI\n1 SEX F\n1 _INFO primera\n2 CONT\n2 CONT tercera\n"
                + "1 _GENSTAT #F\n0 @I2@ INDI\n1 SEX M\n1 _GENSTAT -N\n0 TRLR\n").getBytes(StandardCharsets.ISO_8859_1));

        Family f = new FamilyLoaderFactory().Factory(ged.getPath()).load(ged.getPath());

        assertEquals(0.5f, f.getFamilyMutationIndex(), 0f);
    }
}
