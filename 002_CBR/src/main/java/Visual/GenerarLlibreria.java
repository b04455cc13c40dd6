/*
 * Copies an experiment's configuration file to a new file, changing only its Reuse line. mostrar
 * must run first: it loads the file's lines into linies and the original Reuse value into
 * reuseOriginal through Interpret, then opens the modal dialog. While the dialog is open,
 * actualitzarConfiguracio refreshes the preview from the parameter currently chosen in the
 * Ampliacio panel, and reuseLlibreria builds the new value. The save button calls desa, which
 * writes the stored lines with every Reuse line replaced by that value.
 */
package Visual;

import Interprets.Interpret;
import Interprets.InterpretFactory;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.prefs.Preferences;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Diàleg modal de generació de la llibreria: desa la configuració de l'experiment ampliat en un
 * fitxer nou, amb el paràmetre de reutilització triat al panell d'ampliació (lliscant o combo) o
 * amb el de l'experiment original.
 */
public class GenerarLlibreria extends JDialog {

    private static final long serialVersionUID = 0L;

    /**
     * Panell d'ampliació que dona el fitxer de configuració i el paràmetre triat.
     */
    private Ampliacio ampliacio;

    private ResourceBundle recursos;

    /**
     * Línies del fitxer de configuració, null si no s'ha carregat.
     */
    private List<String> linies;

    /**
     * Valor original del paràmetre Reuse.
     */
    private String reuseOriginal;

    private JLabel fitxer, paramTriat, reuseNou;
    private JRadioButton ambTriat, original;
    private JTextField desti;
    private JButton examinar, desar, cancelar;

    /**
     * @param ampliacio Panell de l'experiment.
     */
    public GenerarLlibreria(Ampliacio ampliacio) {
        // A null owner with modal set to true makes setVisible(true) in mostrar block until desa
        // or the cancel button hides the dialog.
        super((Frame) null, true);
        this.ampliacio = ampliacio;
        Preferences prefs = Preferences.userNodeForPackage(ConfFitConf.class);
        recursos = ResourceBundle.getBundle("Visual/resources/Ampliacio",
                new Locale(prefs.get("Idioma", "ca"), prefs.get("Pais", "ES")));
        initComponents();
    }

    private void initComponents() {
        setTitle(recursos.getString("generateLibrary"));
        // With a null layout, nothing places the components, so each one added below needs its own
        // setBounds inside the 700x270 window.
        setLayout(null);
        setResizable(false);
        setSize(700, 270);
        // Closing only hides the dialog, so the same instance can be shown again, and mostrar
        // reloads the file each time.
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);

        fitxer = new JLabel();
        fitxer.setBounds(15, 10, 670, 20);
        add(fitxer);
        paramTriat = new JLabel();
        paramTriat.setBounds(15, 35, 670, 20);
        add(paramTriat);

        ambTriat = new JRadioButton(recursos.getString("glAmbTriat"), true);
        ambTriat.setName("ambTriat");
        ambTriat.setBounds(15, 60, 670, 20);
        add(ambTriat);
        original = new JRadioButton(recursos.getString("glOriginal"));
        original.setName("original");
        original.setBounds(15, 85, 670, 20);
        add(original);
        // The group keeps the two options exclusive. Both share one listener, so the Reuse preview
        // changes whenever either option is picked.
        ButtonGroup grup = new ButtonGroup();
        grup.add(ambTriat);
        grup.add(original);
        ActionListener canvi = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                actualitzarConfiguracio();
            }
        };
        ambTriat.addActionListener(canvi);
        original.addActionListener(canvi);

        reuseNou = new JLabel();
        reuseNou.setBounds(15, 115, 670, 20);
        add(reuseNou);

        JLabel etiquetaDesti = new JLabel(recursos.getString("glDesti"));
        etiquetaDesti.setBounds(15, 145, 100, 20);
        add(etiquetaDesti);
        desti = new JTextField();
        desti.setName("desti");
        desti.setBounds(115, 145, 510, 22);
        add(desti);
        examinar = new JButton("...");
        examinar.setBounds(635, 145, 50, 22);
        add(examinar);
        examinar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                JFileChooser fc = new JFileChooser();
                // Opens the chooser on the current destination, so by default it starts at the
                // proposed Llibreria.conf.
                fc.setSelectedFile(new File(desti.getText()));
                if (fc.showSaveDialog(GenerarLlibreria.this) == JFileChooser.APPROVE_OPTION) {
                    desti.setText(fc.getSelectedFile().getPath());
                }
            }
        });

        desar = new JButton(recursos.getString("glDesar"));
        desar.setName("desar");
        desar.setBounds(440, 190, 115, 30);
        add(desar);
        desar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                desa();
            }
        });
        cancelar = new JButton(recursos.getString("glCancelar"));
        cancelar.setName("cancelar");
        cancelar.setBounds(565, 190, 120, 30);
        add(cancelar);
        cancelar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        });
    }

    /**
     * Carrega la configuració de l'experiment i mostra el diàleg (modal).
     *
     * @return false si no s'ha pogut carregar el fitxer de configuració.
     */
    public boolean mostrar() {
        String fitConf = ampliacio.getFitConf();
        try {
            Interpret in = InterpretFactory.factory(fitConf);
            reuseOriginal = in.retornaParametre("Reuse");
            linies = llegeix(fitConf);
        } catch (Exception e) {
            // A failed parse or read leaves linies null, so actualitzarConfiguracio does nothing
            // and the dialog is not shown.
            linies = null;
            return false;
        }
        fitxer.setText(recursos.getString("glConfiguracio") + fitConf);
        fitxer.setToolTipText(fitConf);
        // The default destination is Llibreria.conf in the configuration file's directory. If
        // fitConf has no parent, getParentFile is null and the result is the bare name, relative
        // to the working directory.
        desti.setText(new File(new File(fitConf).getParentFile(), "Llibreria.conf").getPath());
        actualitzarConfiguracio();
        // The cast requires the Ampliacio implementation to be a Swing component.
        setLocationRelativeTo(SwingUtilities.getWindowAncestor((Component) ampliacio));
        setVisible(true);
        return true;
    }

    /**
     * Posa al diàleg el paràmetre de reutilització triat ara al panell d'ampliació. No fa res si
     * la configuració encara no s'ha carregat.
     */
    public void actualitzarConfiguracio() {
        if (linies == null) {
            return;
        }
        paramTriat.setText(recursos.getString("glParamTriat") + ampliacio.getParamReuse());
        reuseNou.setText("Reuse=" + reuseLlibreria());
    }

    /**
     * El Reuse que es desarà: el de l'experiment amb el paràmetre triat al lloc del que llegeix
     * Interpret.retornaParamReuse (el segon si n'hi ha dos, si no el primer).
     */
    private String reuseLlibreria() {
        String param = ampliacio.getParamReuse();
        String[] reuse = reuseOriginal.split(";");
        // The original value is kept when the original option is selected, no parameter is chosen,
        // or the value does not split into exactly two parts on ';'. Because split drops trailing
        // empty strings, "A;" yields one part and is kept as it is.
        if (original.isSelected() || param == null || param.isEmpty() || reuse.length != 2) {
            return reuseOriginal;
        }
        String[] params = reuse[1].split(",");
        // With two comma-separated parameters, the second is replaced; otherwise the first is.
        // With param "z", "A;x,y" becomes "A;x,z", "A;x" becomes "A;z", and "A;x,y,w" becomes
        // "A;z,y,w".
        params[params.length == 2 ? 1 : 0] = param;
        StringBuilder sb = new StringBuilder(reuse[0]).append(';');
        for (int i = 0; i < params.length; i++) {
            sb.append(i > 0 ? "," : "").append(params[i]);
        }
        return sb.toString();
    }

    /**
     * Escriu la configuració al destí, amb la línia Reuse canviada.
     */
    private void desa() {
        File f = new File(desti.getText().trim());
        // An empty destination or an existing directory is rejected with a message, and the dialog
        // stays open so the path can be corrected.
        if (desti.getText().trim().isEmpty() || f.isDirectory()) {
            JOptionPane.showMessageDialog(this, recursos.getString("glDestiIncorrecte"),
                    recursos.getString("generateLibrary"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        String reuse = reuseLlibreria();
        try {
            // Uses the same encoding as llegeix, so characters outside ASCII are written back as
            // they were read.
            Writer w = new OutputStreamWriter(new FileOutputStream(f), "ISO-8859-1");
            try {
                for (String linia : linies) {
                    // Matches a Reuse key with optional surrounding whitespace followed by '=' or
                    // ':', so "ReuseX=1" is copied unchanged. Every matching line is replaced; all
                    // other lines, including comments, are copied verbatim.
                    if (linia.matches("\\s*Reuse\\s*[=:].*")) {
                        linia = "Reuse=" + reuse;
                    }
                    // Each line ends with the platform's separator, so line endings may differ
                    // from those of the source file.
                    w.write(linia + System.getProperty("line.separator"));
                }
            } finally {
                // The writer is closed even when a write fails. The IOException is then reported
                // below and the dialog stays visible.
                w.close();
            }
        } catch (IOException e) {
            JOptionPane.showMessageDialog(this, recursos.getString("glErrorDesar") + e.getMessage(),
                    recursos.getString("generateLibrary"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        System.out.println("Llibreria: " + f.getPath() + " Reuse=" + reuse);
        // The dialog is hidden before the confirmation appears, so the message is shown over the
        // experiment's window rather than this dialog.
        setVisible(false);
        JOptionPane.showMessageDialog(SwingUtilities.getWindowAncestor((Component) ampliacio),
                recursos.getString("glDesada") + f.getPath(), recursos.getString("generateLibrary"),
                JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Llegeix les línies del fitxer tal com les llegeix Properties (ISO-8859-1).
     */
    private static List<String> llegeix(String path) throws IOException {
        List<String> l = new LinkedList<String>();
        // Unlike the Interpret parse in mostrar, this keeps every line in order, comments
        // included, so desa can copy them unchanged.
        BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(path), "ISO-8859-1"));
        try {
            String linia;
            while ((linia = br.readLine()) != null) {
                l.add(linia);
            }
        } finally {
            br.close();
        }
        return l;
    }
}
