/*
 * Builds a small Access database with Jackcess in a temporary folder and converts it to an
 * experiment CSV through both Access2CSV and Main --traductor. It checks the result line by line
 * and through the experiment reader. executa invokes a main method by reflection with scripted
 * answers on standard input, returns what it printed and restores the real streams. The tests
 * cover a new destination, overwriting when both answers are yes, keeping the old file when the
 * second answer is no, and a missing database.
 */
package VelleTix.Access2csv;

import CBR.Models.Poblacio;
import VelleTix.CSV;
import io.github.spannm.jackcess.ColumnBuilder;
import io.github.spannm.jackcess.DataType;
import io.github.spannm.jackcess.Database;
import io.github.spannm.jackcess.DatabaseBuilder;
import io.github.spannm.jackcess.Table;
import io.github.spannm.jackcess.TableBuilder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Access database -> experiment CSV (Access2CSV and Main --traductor) through UCanAccess. */
public class AccessTraductorTest {

    private static final String HISTORIA = "Historia_de_la_enfermedad_neoplasica_de_mama";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Tabla_principal, one history table (two blocks) and a lookup table that is left out. */
    private File creaBaseDades() throws Exception {
        File f = new File(tmp.getRoot(), "cancer.accdb");
        // Closing the database in try-with-resources writes it to disk before the converter opens
        // the file.
        try (Database db = DatabaseBuilder.create(Database.FileFormat.V2010, f)) {
            Table principal = new TableBuilder("Tabla_principal")
                    .addColumn(new ColumnBuilder("codigo", DataType.TEXT))
                    .addColumn(new ColumnBuilder("Edat", DataType.LONG))
                    .addColumn(new ColumnBuilder("Alta", DataType.SHORT_DATE_TIME))
                    .addColumn(new ColumnBuilder("Fuma", DataType.BOOLEAN)).toTable(db);
            // Code 2 is inserted before code 1, yet the expected CSV lists code 1 first.
            principal.addRow("2", 51, LocalDateTime.of(2019, 11, 20, 0, 0), false);
            principal.addRow("1", 40, LocalDateTime.of(2020, 3, 5, 0, 0), true);
            Table historia = new TableBuilder(HISTORIA)
                    .addColumn(new ColumnBuilder("Codigo", DataType.TEXT))
                    .addColumn(new ColumnBuilder("Tumor", DataType.TEXT))
                    .addColumn(new ColumnBuilder("Data", DataType.SHORT_DATE_TIME))
                    .addColumn(new ColumnBuilder("Operada", DataType.BOOLEAN)).toTable(db);
            // Both history rows belong to code 1, so they fill its two history blocks while code
            // 2's blocks stay empty. The ';' inside the tumour text comes out as ',' so it cannot
            // split the row.
            historia.addRow("1", "Ductal; infiltrant", LocalDateTime.of(2018, 1, 2, 0, 0), true);
            historia.addRow("1", "Lobular", LocalDateTime.of(2019, 6, 7, 0, 0), false);
            // No Parentesco column appears in the expected header.
            Table parentesco = new TableBuilder("Parentesco")
                    .addColumn(new ColumnBuilder("Codigo", DataType.TEXT))
                    .addColumn(new ColumnBuilder("Nom", DataType.TEXT)).toTable(db);
            parentesco.addRow("1", "Mare");
        }
        return f;
    }

    private String capcaleres() throws Exception {
        // The converter is given the folder that holds the header files, not one file.
        return new File(getClass().getResource("/access/Tabla_principal.xsl").toURI()).getParent();
    }

    /** Runs a start with the given answer on standard input and returns what it printed. */
    private String executa(String entrada, String classe, String... args) throws Exception {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream sortida = new ByteArrayOutputStream();
        try {
            // Each answer is one line, so "s\nn\n" gives the answer s followed by the answer n.
            System.setIn(new ByteArrayInputStream(entrada.getBytes(StandardCharsets.ISO_8859_1)));
            System.setOut(new PrintStream(sortida, true, "UTF-8"));
            // The cast to Object passes args as the one String[] parameter instead of spreading it
            // as varargs.
            Class.forName(classe).getMethod("main", String[].class).invoke(null, (Object) args);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        return sortida.toString("UTF-8");
    }

    private void comprovaCsv(File dest) throws Exception {
        List<String> linies = Files.readAllLines(dest.toPath(), StandardCharsets.ISO_8859_1);
        // Six lines: four header rows, then the two cases.
        assertEquals(6, linies.size());
        assertEquals("Codi;Edat;Data d'alta;Fuma;Codi;Tipus de tumor;Data del diagnostic;Operada;"
                + "Codi;Tipus de tumor;Data del diagnostic;Operada", linies.get(0));
        // Each column is named by its source column and its position from 0 to 11, so the repeated
        // history columns stay distinct.
        assertEquals("codigo#0;Edat#1;Alta#2;Fuma#3;Codigo#4;Tumor#5;Data#6;Operada#7;Codigo#8;Tumor#9;Data#10;Operada#11", linies.get(1));
        assertEquals("2;1;3;1;2;2;3;1;2;2;3;1", linies.get(2));
        assertEquals("1;1;1;1;1;1;1;1;1;1;1;1", linies.get(3));
        // Yes/No columns come out as 1/0
        assertEquals("1;40;2020-03-05 00:00:00.000000;1;1;Ductal, infiltrant;2018-01-02 00:00:00.000000;1;"
                + "1;Lobular;2019-06-07 00:00:00.000000;0", linies.get(4));
        // Code 2 has no history rows, so its eight history fields are empty.
        assertEquals("2;51;2019-11-20 00:00:00.000000;0;;;;;;;;", linies.get(5));

        // the experiment reader (what --fconf runs) takes the file as it is
        Poblacio p = CSV.llegirPoblacio(dest.getPath());
        assertEquals(12, p.numeroAtributs());
        assertEquals(2, p.cens());
        // The 3 at position 6 of the third header row comes back as the type of Data#6.
        assertEquals(3, p.getAtribut("Data#6").getTipus());
        // Individual 1 is code 2, whose age comes back as the integer 51. Individual 0 is code 1,
        // whose second history block holds Lobular.
        assertEquals(51, p.RetornaIndividu(1).obteAtribut("Edat#1"));
        assertEquals("Lobular", p.RetornaIndividu(0).obteAtribut("Tumor#9"));
    }

    @Test
    public void access2csvWritesTheExperimentCsv() throws Exception {
        File dest = new File(tmp.getRoot(), "cancer.csv");
        // A single answer is given when the destination is new; the overwrite tests give two.
        String log = executa("s\n", "VelleTix.Access2csv.Access2CSV",
                creaBaseDades().getPath(), dest.getPath(), capcaleres());
        assertTrue(log, log.contains(" > Database Product Name = "));
        assertFalse(log, log.contains("ERROR"));
        comprovaCsv(dest);
    }

    @Test
    public void access2csvOverwritesAnExistingFileWhenBothAnswersAreYes() throws Exception {
        File dest = new File(tmp.getRoot(), "cancer.csv");
        // The old content "vell" must be replaced completely.
        Files.write(dest.toPath(), "vell".getBytes(StandardCharsets.ISO_8859_1));
        String log = executa("s\ns\n", "VelleTix.Access2csv.Access2CSV",
                creaBaseDades().getPath(), dest.getPath(), capcaleres());
        assertFalse(log, log.contains("ERROR"));
        comprovaCsv(dest);
    }

    @Test
    public void mainTraductorWritesTheExperimentCsv() throws Exception {
        File dest = new File(tmp.getRoot(), "cancer.csv");
        String log = executa("s\n", "Main", "--traductor",
                creaBaseDades().getPath(), dest.getPath(), capcaleres());
        assertFalse(log, log.contains("ERROR"));
        comprovaCsv(dest);
    }

    @Test
    public void mainTraductorOverwritesAnExistingCsv() throws Exception {
        // newFile creates an empty file, so this case starts from an existing empty destination.
        File dest = tmp.newFile("cancer.csv");
        String log = executa("s\ns\n", "Main", "--traductor",
                creaBaseDades().getPath(), dest.getPath(), capcaleres());
        assertFalse(log, log.contains("ERROR"));
        comprovaCsv(dest);
    }

    @Test
    public void anExistingFileStaysWhenTheSecondAnswerIsNo() throws Exception {
        File dest = new File(tmp.getRoot(), "cancer.csv");
        File bd = creaBaseDades();
        for (String classe : new String[] {"VelleTix.Access2csv.Access2CSV", "Main"}) {
            Files.write(dest.toPath(), "vell".getBytes(StandardCharsets.ISO_8859_1));
            // Main takes --traductor before the same three paths. Both entry points must leave
            // "vell" in place after the answers s then n.
            if (classe.equals("Main")) executa("s\nn\n", classe, "--traductor", bd.getPath(), dest.getPath(), capcaleres());
            else executa("s\nn\n", classe, bd.getPath(), dest.getPath(), capcaleres());
            assertEquals(classe, List.of("vell"), Files.readAllLines(dest.toPath(), StandardCharsets.ISO_8859_1));
        }
    }

    @Test
    public void missingDatabaseGivesTheConnectionMessage() throws Exception {
        File dest = new File(tmp.getRoot(), "cancer.csv");
        // The database path does not exist, and only n is answered.
        String log = executa("n\n", "VelleTix.Access2csv.Access2CSV",
                new File(tmp.getRoot(), "no_hi_es.accdb").getPath(), dest.getPath(), capcaleres());
        assertTrue(log, log.contains(" # No s'ha pogut establir la connexion."));
        assertTrue(log, log.contains(" > No estem conectats a cap BBDD."));
        // The driver message must not appear, so the failure reported is the connection itself.
        assertFalse(log, log.contains(" # Error al carregar el driver"));
        assertFalse(dest.exists());
    }
}
