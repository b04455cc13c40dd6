package Visual;

import java.awt.BorderLayout;
import java.awt.Font;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Finestra que mostra la sortida del programa. En crear-se, System.out i System.err passen per
 * ella: el text segueix sortint pel corrent original i, a més, s'afegeix a l'àrea de text, tant si
 * la finestra és visible com si no.
 */
public class Consola extends JFrame {

    private static final long serialVersionUID = 0L;

    private final JTextArea text;

    public Consola() {
        super("Consola");
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        setName("Consola"); // NOI18N
        text = new JTextArea();
        text.setEditable(false);
        text.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        getContentPane().add(new JScrollPane(text), BorderLayout.CENTER);

        System.setOut(new PrintStream(new Sortida(System.out), true));
        System.setErr(new PrintStream(new Sortida(System.err), true));
    }

    /** Afegeix el text al final de l'àrea, des del fil de Swing. */
    private void afegeix(final String s) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                text.append(s);
                text.setCaretPosition(text.getDocument().getLength());
            }
        });
    }

    /**
     * Corrent que escriu al corrent original i guarda els bytes fins al final de línia o fins a un
     * flush; llavors els descodifica amb la codificació per defecte (la mateixa del PrintStream
     * que l'embolcalla) i els passa a l'àrea de text.
     */
    private class Sortida extends OutputStream {

        private final PrintStream original;
        private final ByteArrayOutputStream pendent = new ByteArrayOutputStream();

        Sortida(PrintStream original) {
            this.original = original;
        }

        @Override
        public synchronized void write(int b) throws IOException {
            original.write(b);
            pendent.write(b);
            if (b == '\n') {
                buida();
            }
        }

        @Override
        public synchronized void write(byte[] b, int off, int len) throws IOException {
            original.write(b, off, len);
            pendent.write(b, off, len);
            buida();
        }

        @Override
        public synchronized void flush() throws IOException {
            original.flush();
            buida();
        }

        private void buida() {
            if (pendent.size() > 0) {
                afegeix(pendent.toString());
                pendent.reset();
            }
        }
    }
}
