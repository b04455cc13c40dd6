/*
 * End-to-end test that starts Main with no arguments, with its preferences redirected to a
 * temporary folder and saved values written there first. It waits for the main window, then checks
 * the language, the memory labels, the console window, the plugins menu and the settings panel.
 * fesPlugin compiles a small jar that writes a marker file, which shows that the plugin really
 * ran. busca finds components by name, including inside menu bars and menus, and buscaTipus finds
 * them by type.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.tools.ToolProvider;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The main window started as Main starts it (no arguments), with its preferences in a temporary
 * folder: English picked at the last run, console, memory bar, plugins menu (through stubs/javaw on
 * the PATH) and the program settings showing the saved data folder.
 */
public class FinestraPrincipalTest {

    /**
     * Static, so the one folder serves the whole class, including fesPlugin.
     */
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void finestraPrincipal() throws Exception {
        // Redirects the preferences to the temporary folder before any are read, so the test
        // neither reads nor changes the real user's settings.
        System.setProperty("java.util.prefs.userRoot", tmp.newFolder("prefs").getPath());
        File dades = tmp.newFolder("dades");
        File execucio = tmp.newFolder("exec");
        File plugin = new File(execucio, "Plugins/X");
        plugin.mkdirs();
        fesPlugin(plugin);

        // Writes the keys under "Visual" that the program reads at start: the data folder, the run
        // folder and the language picked last time.
        Preferences prefs = Preferences.userRoot().node("Visual");
        prefs.put("Directori", dades.getPath());
        prefs.put("Directori_Execucio", execucio.getPath());
        prefs.put("Idioma2", "en");
        prefs.put("Pais2", "US");
        // Flushed so the values are stored before Main starts.
        prefs.flush();

        // Main returns without waiting for the window, so the loop below polls up to 100 times at
        // 200 ms, about 20 s.
        Main.main(new String[0]);
        JFrame frame = null;
        for (int i = 0; i < 100 && frame == null; i++) {
            Thread.sleep(200);
            for (Window w : Window.getWindows()) {
                // The main window is the visible JFrame that contains a component named jButton1.
                if (w instanceof JFrame && w.isVisible() && busca(w, "jButton1") != null) {
                    frame = (JFrame) w;
                }
            }
        }
        assertNotNull("main window", frame);

        // The language picked last time is applied at this start.
        assertEquals("en", prefs.get("Idioma", ""));
        assertEquals("Configure experiment", ((AbstractButton) busca(frame, "jButton1")).getText());
        assertEquals("Program settings", ((AbstractButton) busca(frame, "jButton10")).getText());
        assertEquals("File", ((JMenu) busca(frame, "fileMenu")).getText());

        // The memory thread fills the labels and the bar.
        Thread.sleep(1500);
        // For example "Used: 128 MB".
        assertTrue(((JLabel) busca(frame, "MemoryValueCurrent")).getText().matches("Used: \\d+ MB"));
        assertTrue(((JProgressBar) busca(frame, "MemoryBar")).getMaximum() > 0);

        // File > Console shows the window that receives what the program prints.
        clica(busca(frame, "jMenuItem1"));
        // Printed after the console opens, so the text can only be there if the console captures
        // standard output.
        System.out.println("marca de la consola");
        Thread.sleep(500);
        Window consola = null;
        // The console is found by its window name; if none is found the next line fails with a
        // NullPointerException.
        for (Window w : Window.getWindows()) {
            if ("Consola".equals(w.getName())) {
                consola = w;
            }
        }
        assertTrue(consola.isVisible());
        JTextArea text = (JTextArea) buscaTipus(consola, JTextArea.class);
        assertTrue(text.getText().contains("marca de la consola"));

        // The plugins menu lists Plugins/X and starts X.jar.
        JMenu plugins = (JMenu) busca(frame, "pluginMenu");
        // The only plugin folder, X, is the first item in the menu.
        assertEquals("X", ((JMenuItem) plugins.getMenuComponent(0)).getText());
        clica(plugins.getMenuComponent(0));
        File marca = new File(plugin, "ran.txt");
        // Polls up to about 20 s for the marker that the plugin's main writes.
        for (int i = 0; i < 100 && !marca.exists(); i++) {
            Thread.sleep(200);
        }
        assertTrue("plugin started", marca.exists());

        // Program settings show the data folder kept in the preferences.
        clica(busca(frame, "jButton10"));
        // Clicking jButton10 shows the settings screen, which is looked up by name inside the
        // frame.
        Container pantalla = (Container) busca(frame, "jInternalFrame2");
        assertEquals(dades.getPath(), ((JTextField) busca(pantalla, "jTextField1")).getText());
    }

    /** A jar whose main writes ran.txt beside it. */
    private static void fesPlugin(File dir) throws Exception {
        // Needs a JDK, because the system compiler is null on a runtime without one; a return of 0
        // means it compiled, and X.class is written beside the source.
        File font = new File(tmp.newFolder("src"), "X.java");
        Files.write(font.toPath(), ("public class X { public static void main(String[] a) throws Exception {"
                + " java.io.File d = new java.io.File(X.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParentFile();"
                + " java.nio.file.Files.write(new java.io.File(d, \"ran.txt\").toPath(), \"ran\".getBytes()); } }").getBytes(StandardCharsets.UTF_8));
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, font.getPath()));
        Manifest m = new Manifest();
        m.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        m.getMainAttributes().put(Attributes.Name.MAIN_CLASS, "X");
        // The manifest's Main-Class lets the jar be started with java -jar.
        try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(dir, "X.jar")), m)) {
            jar.putNextEntry(new JarEntry("X.class"));
            jar.write(Files.readAllBytes(new File(font.getParentFile(), "X.class").toPath()));
        }
    }

    /**
     * Clicks on the event thread and waits until the click has been handled.
     */
    private static void clica(final Component c) throws Exception {
        SwingUtilities.invokeAndWait(() -> ((AbstractButton) c).doClick());
    }

    /**
     * Depth-first search where the first match wins: the component itself, then a frame's menu
     * bar, then the children.
     */
    static Component busca(Component c, String nom) {
        if (nom.equals(c.getName())) {
            return c;
        }
        if (c instanceof JFrame && ((JFrame) c).getJMenuBar() != null) {
            Component r = busca(((JFrame) c).getJMenuBar(), nom);
            if (r != null) {
                return r;
            }
        }
        // A JMenu keeps its items in its popup rather than as children, so getMenuComponents is
        // used to reach them.
        Component[] fills = c instanceof JMenu ? ((JMenu) c).getMenuComponents()
                : c instanceof Container ? ((Container) c).getComponents() : new Component[0];
        for (Component f : fills) {
            Component r = busca(f, nom);
            if (r != null) {
                return r;
            }
        }
        return null;
    }

    /**
     * The same depth-first search by type, without the menu handling, so items inside menus are
     * not found.
     */
    static Component buscaTipus(Component c, Class<?> tipus) {
        if (tipus.isInstance(c)) {
            return c;
        }
        if (c instanceof Container) {
            for (Component f : ((Container) c).getComponents()) {
                Component r = buscaTipus(f, tipus);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }
}
