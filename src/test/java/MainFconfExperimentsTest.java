/*
 * Runs whole experiments through Main --fconf on small data sets and checks the files each
 * experiment family writes under Resultats/prova. The conf helper copies a resource data folder
 * into the test's temporary root and writes a configuration whose Directori is that root. Every
 * test calls it first, because it sets root, which runDir and the tests that edit the copied data
 * rely on. runDir then locates the single timestamped run folder, and rows and zipEntries read its
 * CSV outputs and its backup archive. One test calls the interpreter's steps by hand instead of
 * Main, so it can inspect the models that come back.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import Belrovo.Experiments.Experiment;
import CBR.CBR_2;
import Interprets.Interpret;
import Interprets.InterpretFactory;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * `Main --fconf FILE` on tiny data, one version-3 configuration per experiment family; the
 * configurations point (Directori) at a copy of src/test/resources/experiments.
 */
public class MainFconfExperimentsTest {

    /**
     * Each test gets a fresh folder, so a Resultats tree from one test never reaches another
     * test's one-folder check in runDir.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Null until conf runs.
     */
    private File root;

    /** Copies the data folder NAME into the temporary root and writes a version-3 configuration (EXTRA lines override). */
    private File conf(String nom, String metode, String reuse, String... extra) throws Exception {
        root = tmp.getRoot();
        // Files.walk lists a folder before its contents, so each directory is created before any
        // file inside it is copied.
        Path src = new File(getClass().getResource("/experiments/" + nom).toURI()).toPath();
        try (Stream<Path> s = Files.walk(src)) {
            for (Path p : (Iterable<Path>) s::iterator) {
                // Each path is rebuilt under root/NOM from its path relative to the source. For
                // the source folder itself the relative path is empty, so d is root/NOM.
                Path d = root.toPath().resolve(nom).resolve(src.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(d);
                else Files.copy(p, d, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // These are the defaults shared by every test, and the EXTRA lines are appended after
        // them. A key can therefore appear twice, as Versio_FitConf does in the first test, where
        // 4 comes last.
        List<String> l = new ArrayList<>(List.of("Directori = " + root.getPath(), "Nom = prova",
                "Classe = CLASSE", "Discretitzacio = null", "Normalitzacio = NormalitzacioMaxMin",
                "Seleccio_Atributs = null", "Retrieve_Desconeguts = DesconegutsProva",
                "Retrieve_Distancia_Local_Numerics = DistanciaLocalEuclidiana",
                "Retrieve_Distancia_Local_Discrets = DistanciaLocalBooleana",
                "Retrieve_Distancia_Global = DistanciaGlobalMitjana", "Retrieve_Seleccio = SeleccioNK;10",
                "Reuse = " + reuse, "Revise = null", "Retain = null", "Mesures = null", "Visualitzacio = null",
                "Metode = " + metode, "Post-proces = NotSupportedYet", "Generacio_Model = TT", "Versio_FitConf = 3"));
        Collections.addAll(l, extra);
        File f = tmp.newFile("exp.conf");
        // Written in ISO-8859-1, the same charset rows uses to read the outputs back.
        Files.write(f.toPath(), l, StandardCharsets.ISO_8859_1);
        return f;
    }

    /** The single run folder Resultats/prova/METODE-TT-yyyyMMdd-HHmmss. */
    private File runDir(String metode) {
        // listFiles gives null when Resultats/prova does not exist, which assertNotNull reports
        // plainly. Exactly one entry is expected because the root is fresh for each test.
        File[] d = new File(root, "Resultats/prova").listFiles();
        assertNotNull(d);
        assertEquals(1, d.length);
        // The folder name is the method, the Generacio_Model value TT, then 8 and 6 digits
        // separated by a dash.
        assertTrue(d[0].getName(), d[0].getName().matches(metode + "-TT-\\d{8}-\\d{6}"));
        return d[0];
    }

    private static List<String> rows(File f) throws IOException {
        return Files.readAllLines(f.toPath(), StandardCharsets.ISO_8859_1);
    }

    private static List<String> zipEntries(File f) throws IOException {
        List<String> l = new ArrayList<>();
        try (ZipFile z = new ZipFile(f)) {
            z.stream().forEach(e -> l.add(e.getName()));
        }
        // Sorting the entries lets tests compare them with fixed lists, whatever order the archive
        // stores them in.
        Collections.sort(l);
        return l;
    }

    @Test
    public void singleExperimentClassifiesEveryTestCase() throws Exception {
        // Version 4, as the configuration editor writes it.
        File c = conf("single", "Single_Experiment", "ReuseMajoriaK;3",
                "Train = single/train.csv", "Test = single/test.csv", "Versio_FitConf = 4",
                "Positiu = 1", "Negatiu = 0", "Retrieve_Distancia_Local_Text = DistanciaLocalBooleana",
                "Retrieve_Distancia_Local_Data = DistanciaDataStandard",
                "Retrieve_Distancia_Local_Sequencies = DistanciaLocalSequenciesMarcCompta");
        Main.main(new String[]{"--fconf", c.getPath()});
        File run = runDir("Single_Experiment");
        List<String> r = rows(new File(run, "Classificacio.csv"));
        // The loop below treats the last column as the predicted class and compares it with Real
        // Class.
        assertEquals("Id;Real Class;(-)0;1;2;3;4;5;6;7;8;9;10;(+)11;3", r.get(0));
        // test.csv: ids 100-103, classes 0,1,1,1; k=3 gets them all right on this data
        assertEquals(List.of("100;0", "101;1", "102;1", "103;1"),
                r.subList(1, r.size()).stream().map(s -> s.substring(0, s.indexOf(';', 4))).toList());
        for (String s : r.subList(1, r.size())) {
            // The -1 limit keeps trailing empty fields, so the last element is the final column
            // even when that column is empty.
            String[] v = s.split(";", -1);
            assertEquals(s, v[1], v[v.length - 1]);
        }
        assertTrue(new File(run, "DistanciesGlobal.csv").isFile());
        // The train and test files used are backed up under train/ and test/ inside bkp/dades.zip.
        assertEquals(List.of("test/test.csv", "train/train.csv"), zipEntries(new File(run, "bkp/dades.zip")));
    }

    @Test
    public void probabilisticReuseRunsTheProbabilisticExperiment() throws Exception {
        // Version 3 turns Single_Experiment with a probabilistic reuse into its probabilistic twin.
        File c = conf("single", "Single_Experiment", "ReuseProbabilisticPous;0.1,0.5",
                "Train = single/train.csv", "Test = single/test.csv");
        Main.main(new String[]{"--fconf", c.getPath()});
        // The folder name that runDir's pattern accepts is what shows the probabilistic experiment
        // ran.
        File run = runDir("Single_Experiment_Probabilistic");
        List<String> r = rows(new File(run, "Classificacio.csv"));
        assertEquals("Id;Real Class;0;0.1;0.2;0.3;0.4;0.5;0.6;0.7;0.8;0.9;1;0.5", r.get(0));
        // Five lines are the header plus the four test cases.
        assertEquals(5, r.size());
        assertEquals(10, new File(run, "ExpK").list().length);
        assertEquals(10, new File(run, "ExpT").list().length);
        // ExpK/Classificacio_3.csv carries the same header as the main classification file.
        assertEquals(r.get(0), rows(new File(run, "ExpK/Classificacio_3.csv")).get(0));
    }

    @Test
    public void multipleExperimentRunsEverySetAndKeepsItsData() throws Exception {
        File c = conf("multi", "Multiple_Experiment", "ReuseMajoriaK;3", "Dades = multi");
        Main.main(new String[]{"--fconf", c.getPath()});
        File run = runDir("Multiple_Experiment");
        // Each data set gets its own lower-case output folder, holding a header and four
        // classified rows.
        for (String set : new String[]{"set0", "set1"}) {
            List<String> r = rows(new File(run, set + "/Classificacio.csv"));
            assertEquals(5, r.size());
            // Test0.csv holds class 0, Test1.csv class 1: two of each
            assertEquals(2, r.stream().filter(s -> s.split(";")[1].equals("0")).count());
            assertEquals(5, rows(new File(run, set + "/Confianca.csv")).size());
        }
        List<String> z = zipEntries(new File(run, "bkp/dades.zip"));
        // Eight data files are backed up in total, and the names show they keep their Set folders
        // and file names.
        assertEquals(8, z.size());
        assertTrue(z.toString(), z.containsAll(List.of("Set0/Train.csv", "Set1/Romanent.csv", "Set1/Test0.csv")));
    }

    @Test
    public void multipleExperimentSkipsAPlainFileBesideTheSets() throws Exception {
        File c = conf("multi", "Multiple_Experiment", "ReuseMajoriaK;3", "Dades = multi");
        // A plain text file sits beside the Set folders. The counts below stay at two sets and
        // eight archive entries, so the file is neither run as a set nor backed up.
        Files.write(root.toPath().resolve("multi/Notes.txt"), List.of("sets de prova"));
        Main.main(new String[]{"--fconf", c.getPath()});
        File run = runDir("Multiple_Experiment");
        for (String set : new String[]{"set0", "set1"})
            assertEquals(5, rows(new File(run, set + "/Classificacio.csv")).size());
        assertEquals(8, zipEntries(new File(run, "bkp/dades.zip")).size());
    }

    @Test
    public void numericExperimentGivesModelsAndPredictions() throws Exception {
        // Called as Main and the run screen do, to see the models generacioModel hands back.
        File c = conf("num", "Multiple_Experiment_Numeric", "ReuseNumericMitjana;", "Dades = num");
        Interpret inte = InterpretFactory.factory(c.getPath());
        Experiment exp = inte.getExperiment();
        // The steps run in order: seccioDades, then preproces, then generacioModel, which writes
        // the run folder and returns one model per set.
        exp.seccioDades();
        exp.preproces();
        CBR_2[] cbrs = exp.generacioModel();
        assertEquals(2, cbrs.length);
        assertNotNull(cbrs[0]);
        assertNotNull(cbrs[1]);
        File run = runDir("Multiple_Experiment_Numeric");
        // After the run, obtenirDirectoriDades gives the run folder itself rather than the
        // configured Directori.
        assertEquals(run.getPath(), new File(inte.obtenirDirectoriDades()).getPath());
        List<String> r = rows(new File(run, "set0/Classificacio.csv"));
        // A numeric run writes a single Predit column; four lines are the header plus three cases.
        assertEquals("Id;Real Class;Predit", r.get(0));
        assertEquals(4, r.size());
        // subList(1, 4) skips the header and covers the three cases. The confidence in the second
        // field must lie in (0, 1].
        for (String s : rows(new File(run, "set0/Confianca.csv")).subList(1, 4)) {
            double conf = Double.parseDouble(s.split(";")[1]);
            assertTrue(s, conf > 0 && conf <= 1);
        }
        assertEquals(2, rows(new File(run, "set1/aggregatedPrediction.csv")).size());
    }

    @Test
    public void similarityWeightedNumericReuseWithOneNeighbourPredictsItsValue() throws Exception {
        // The later SeleccioNK;1 line limits retrieval to one neighbour, so the weighted mean
        // reduces to that neighbour's class, printed as a double such as 16.0.
        File c = conf("num", "Multiple_Experiment_Numeric", "ReuseNumericPonderatSimilitut;", "Dades = num",
                "Retrieve_Seleccio = SeleccioNK;1");
        Main.main(new String[]{"--fconf", c.getPath()});
        // the nearest train cases of 320-322 are 280, 281 and 284 (classes 16, 35, 20)
        assertEquals(List.of("Id;Real Class;Predit", "320;19;16.0", "321;30;35.0", "322;19;20.0"),
                rows(new File(runDir("Multiple_Experiment_Numeric"), "set0/Classificacio.csv")));
    }

    @Test
    public void probabilisticReuseTakesATrainCaseWithoutClass() throws Exception {
        File c = conf("single", "Single_Experiment", "ReuseProbabilisticPous;0.1,0.5",
                "Train = single/train.csv", "Test = single/test.csv");
        Path train = root.toPath().resolve("single/train.csv");
        List<String> t = new ArrayList<>(rows(train.toFile()));
        // Line index 5 of the copied train file is cut just after its last ';', which leaves the
        // final field (the class) empty.
        t.set(5, t.get(5).substring(0, t.get(5).lastIndexOf(';') + 1));
        Files.write(train, t, StandardCharsets.ISO_8859_1);
        Main.main(new String[]{"--fconf", c.getPath()});
        // A header plus four rows shows the run still completes with that case in the training
        // data.
        assertEquals(5, rows(new File(runDir("Single_Experiment_Probabilistic"), "Classificacio.csv")).size());
    }

    @Test
    public void normalitzacioPabloComesFromTheFactory() throws Exception {
        File c = conf("single", "Single_Experiment", "ReuseMajoriaK;3",
                "Train = single/train.csv", "Test = single/test.csv", "Normalitzacio = NormalitzacioPablo");
        // Normalitzacio is given twice, and the extra NormalitzacioPablo line comes after the
        // default.
        Main.main(new String[]{"--fconf", c.getPath()});
        assertEquals(5, rows(new File(runDir("Single_Experiment"), "Classificacio.csv")).size());
    }

    @Test
    public void masExperimentWithoutItsWeightsFileWeighsEveryAgentOne() throws Exception {
        // cap.txt is named in MAS_Weights but never created.
        File c = conf("mas", "MAS_Single_Experiment", "ReuseProbabilisticPous;0.1,0.5", "Dades = mas",
                "MAS_Pas = 0.1", "MAS_Weights = CalcPesosFromFile;" + new File(tmp.getRoot(), "cap.txt").getPath());
        Main.main(new String[]{"--fconf", c.getPath()});
        File run = runDir("MAS_Single_Experiment");
        List<String> p = rows(new File(run, "Pesos.csv"));
        // Pesos.csv rows are Agent;weight, and the first two agents must get the same weight.
        assertEquals(p.get(0).split(";")[1], p.get(1).split(";")[1]);
        assertEquals(5, rows(new File(run, "Classificacio.csv")).size());
    }

    @Test
    public void masExperimentCombinesItsAgents() throws Exception {
        File pesos = tmp.newFile("pesos.txt");
        // Three weights, one per line, for the three packs.
        Files.write(pesos.toPath(), List.of("0.5", "0.3", "0.2"));
        File c = conf("mas", "MAS_Single_Experiment", "ReuseProbabilisticPous;0.1,0.5", "Dades = mas",
                "MAS_Pas = 0.1", "MAS_Weights = CalcPesosFromFile;" + pesos.getPath());
        // a third pack, pack0's cases under other ids
        Files.createDirectory(root.toPath().resolve("mas/pack2"));
        List<String> p2 = new ArrayList<>();
        // The pattern turns a leading 5 before two digits and ';' into 6, so "512;" becomes
        // "612;". pack2 thus repeats pack0's cases under ids that do not clash, and header lines
        // are left unchanged.
        for (String s : rows(new File(root, "mas/pack0/Train.csv"))) p2.add(s.replaceFirst("^5(\\d\\d;)", "6$1"));
        Files.write(root.toPath().resolve("mas/pack2/Train.csv"), p2, StandardCharsets.ISO_8859_1);
        Main.main(new String[]{"--fconf", c.getPath()});
        File run = runDir("MAS_Single_Experiment");
        // Each weight is written with sixteen decimals, in agent order.
        assertEquals(List.of("Agent0;0.5000000000000000", "Agent1;0.3000000000000000", "Agent2;0.2000000000000000"),
                rows(new File(run, "Pesos.csv")));
        // agent i works on pack i, the one that takes line i of the weights
        for (int i = 0; i < 3; i++)
            assertEquals(rows(new File(root, "mas/pack" + i + "/Train.csv")).get(4).split(";")[0],
                    rows(new File(run, "Agent" + i + "/DistanciesGlobal.csv")).get(0).split(";")[1]);
        List<String> r = rows(new File(run, "Classificacio.csv"));
        // The combined classification has its own header, Identificador;Real followed by eleven
        // columns.
        assertEquals("Identificador;Real;0;0.1;0.2;0.3;0.4;0.5;0.6;0.7;0.8;0.9;1", r.get(0));
        assertEquals(5, r.size());
        assertEquals(5, rows(new File(run, "Agent1/Classificacio.csv")).size());
        // Classificacio_Agents.csv also has a header plus one line per test case.
        assertEquals(5, rows(new File(run, "Classificacio_Agents.csv")).size());
    }
}
