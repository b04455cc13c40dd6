/*
 * Builds the main window of a Swing Application Framework program: a left column of buttons beside
 * a borderless embedded internal frame, plus a memory gauge, a plugin menu and a status bar. Each
 * button is bound by name to an @Action method that swaps in the content pane of a dialog created
 * on first use. The constructor fixes the order of work: language preferences become a resource
 * bundle before the widgets read their texts from it. The widgets exist before the plugin menu is
 * filled and before a background thread starts refreshing memory figures each second, and a
 * missing working directory prompts the configuration dialog last. Language choices are saved to
 * preferences and only take effect at the next start, when the constructor copies them into the
 * keys the bundle lookup reads.
 */
package Visual;

import CBR.Tools.Tools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.prefs.Preferences;

import javax.swing.ActionMap;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.FrameView;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.application.SingleFrameApplication;
import org.jdesktop.application.TaskMonitor;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * The application's main frame.
 */
public class CancView extends FrameView {

    private executeCBR prova;
    /**
     * Console window created hidden by initConsola and toggled by the Console action, so that
     * action needs initConsola to have run first.
     */
    private Consola con;
    private String idioma1;
    private String pais;
    private Locale location;
    /**
     * Bundle for the locale built from the Idioma and Pais preferences; its texts are applied over
     * the resource map texts in initComponents, so they decide what the user sees.
     */
    private ResourceBundle recursos;
    /**
     * Methods reassign this to the preferences node of package Visual; ConfFitConf and CancView
     * share that package, so the language keys and the directory keys live in one node.
     */
    private Preferences _prefs;
    private JButton GarbageButton;
    private JProgressBar MemoryBar;
    private JLabel MemoryLabel;
    private JLabel MemoryValueCurrent;
    private JLabel MemoryValueMax;
    private JButton jButton1;
    private JButton jButton10;
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton5;
    private JButton jButton6;
    private JButton jButton7;
    private JInternalFrame jInternalFrame1;
    private JInternalFrame jInternalFrame2;
    private JMenu jMenu1;
    private JMenuItem jMenuItem1;
    private JMenuItem jMenuItem2;
    private JMenuItem jMenuItem3;
    private JSeparator jSeparator1;
    private JPanel mainPanel;
    private JMenuBar menuBar;
    private JMenu pluginMenu;
    private JProgressBar progressBar;
    private JLabel statusAnimationLabel;
    private JLabel statusMessageLabel;
    private JPanel statusPanel;

    /**
     * Bound to GarbageButton; System.gc is only a request to the JVM, and the memory thread shows
     * any drop in used memory on its next one-second tick.
     */
    @Action
    public void callGarbageCollector() {
        System.gc();
    }

    public CancView(SingleFrameApplication app) {
        super(app);

        _prefs = Preferences.userNodeForPackage(ConfFitConf.class);

        // Promotes the pending choice saved by setCatalan or setEnglish (Idioma2, Pais2) into the
        // active keys read by initNomenclatura; with nothing saved the defaults give Catalan for
        // Spain, ca and ES.
        _prefs.put("Idioma", _prefs.get("Idioma2", "ca"));
        _prefs.put("Pais", _prefs.get("Pais2", "ES"));

        // Must run before initComponents, which reads button and menu texts from recursos; in the
        // other order recursos would still be null there.
        initNomenclatura();

        getFrame().setTitle("eXiT*CBR");

        initComponents();
        initComponentLocals();
        // initPlugins fills pluginMenu, so it must follow initComponents, which creates that menu.
        initPlugins();
        initConsola();

        // Periodically refreshes the memory usage labels and bar
        Thread t = new Thread() {

            // Dividing twice turns bytes into megabytes: 268435456 bytes / 1024 / 1024 gives 256.
            private static final float kb = 1024.0f;
            // kb = 2 ^ 10.  

            public void run() {

                // Total heap in whole megabytes from the previous tick; starting at 0 makes the
                // first reading count as a change.
                long old = 0;

                while (true) {
                    // Get the Java runtime  
                    Runtime r = Runtime.getRuntime();
                    long free = r.freeMemory();
                    long total = r.totalMemory();

                    long currentMemFree = free;
                    long currentMemTotal = total;
                    // Used memory is the allocated heap minus its free part, e.g. 256 MB total
                    // with 96 MB free shows Used: 160 MB.
                    long inUse = currentMemTotal - currentMemFree;

                    MemoryValueCurrent.setText("Used: " + (int) (inUse / kb / kb) + " MB");

                    // The Total label turns red on a tick where the whole-megabyte total differs
                    // from the previous tick's, e.g. 256 then 300, and black again on the next
                    // tick if it stays at 300.
                    if (old != (int) (currentMemTotal / kb / kb)) {
                        old = (int) (currentMemTotal / kb / kb);
                        MemoryValueMax.setForeground(Color.RED);
                    } else {
                        MemoryValueMax.setForeground(Color.BLACK);
                    }
                    MemoryValueMax.setText("Total: " + (int) (currentMemTotal / kb / kb) + " MB");

                    // The bar works in bytes: its maximum is the allocated heap and its value the
                    // used part, so the fill shows the used fraction.
                    MemoryBar.setMaximum((int) currentMemTotal);
                    MemoryBar.setValue((int) (currentMemTotal - currentMemFree));

                    try {
                        // One refresh per second; the loop has no exit, so the thread runs for the
                        // life of the process.
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        // An interrupted sleep is reported in a dialog and the loop carries on
                        // with the next reading.
                        JOptionPane.showMessageDialog(null, "MemProcError:" + e.getClass() + e.getMessage(), e.getClass().toString(), JOptionPane.ERROR_MESSAGE);
                    }
                }
            }
        };
        // Started only after initComponents, since run touches MemoryValueCurrent, MemoryValueMax
        // and MemoryBar from its first pass.
        t.start();

        ((BasicInternalFrameUI) jInternalFrame2.getUI()).setNorthPane(null);
        // With the title pane removed above, no border and no resizing, the internal frame sits as
        // a fixed area of the main panel rather than a movable window.
        jInternalFrame2.setBorder(null);

        jInternalFrame2.setResizable(false);

        // status bar initialization - message timeout, idle icon and busy animation, etc
        ResourceMap resourceMap = getResourceMap();
        // Milliseconds a status message stays before the one-shot messageTimer clears it; each new
        // message restarts the countdown.
        int messageTimeout = resourceMap.getInteger("StatusBar.messageTimeout");
        messageTimer = new Timer(messageTimeout, new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                statusMessageLabel.setText("");
            }
        });
        messageTimer.setRepeats(false);
        int busyAnimationRate = resourceMap.getInteger("StatusBar.busyAnimationRate");
        // Reads one icon per slot of busyIcons, keys StatusBar.busyIcons[0] to [14], so the array
        // length sets how many keys are looked up.
        for (int i = 0; i < busyIcons.length; i++) {
            busyIcons[i] = resourceMap.getIcon("StatusBar.busyIcons[" + i + "]");
        }
        busyIconTimer = new Timer(busyAnimationRate, new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Steps through the icons cyclically: from index 14 the modulo wraps back to 0.
                busyIconIndex = (busyIconIndex + 1) % busyIcons.length;
                statusAnimationLabel.setIcon(busyIcons[busyIconIndex]);
            }
        });
        idleIcon = resourceMap.getIcon("StatusBar.idleIcon");
        statusAnimationLabel.setIcon(idleIcon);
        progressBar.setVisible(false);

        // connecting action tasks to status bar via TaskMonitor
        TaskMonitor taskMonitor = new TaskMonitor(getApplication().getContext());
        // Follows the foreground task of the application context: started shows the busy animation
        // and an indeterminate bar, done resets both, message shows text that the timer later
        // clears, and progress switches the bar to a fixed value.
        taskMonitor.addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                String propertyName = evt.getPropertyName();
                if ("started".equals(propertyName)) {
                    // Only a timer that is not already running is reset to the first icon, so
                    // repeated started events don't restart the animation.
                    if (!busyIconTimer.isRunning()) {
                        statusAnimationLabel.setIcon(busyIcons[0]);
                        busyIconIndex = 0;
                        busyIconTimer.start();
                    }
                    progressBar.setVisible(true);
                    progressBar.setIndeterminate(true);
                } else if ("done".equals(propertyName)) {
                    busyIconTimer.stop();
                    statusAnimationLabel.setIcon(idleIcon);
                    progressBar.setVisible(false);
                    progressBar.setValue(0);
                } else if ("message".equals(propertyName)) {
                    String text = (String) (evt.getNewValue());
                    // A null message clears the label instead of showing the word null.
                    statusMessageLabel.setText((text == null) ? "" : text);
                    messageTimer.restart();
                } else if ("progress".equals(propertyName)) {
                    // The bar keeps the JProgressBar default range of 0 to 100, so the task's
                    // percentage maps onto it directly.
                    int value = (Integer) (evt.getNewValue());
                    progressBar.setVisible(true);
                    progressBar.setIndeterminate(false);
                    progressBar.setValue(value);
                }
            }
        });

        // Runs last, once the frame and its widgets exist, because it may open the configuration
        // dialog over them.
        initLocalConfig();

        System.out.println("ei");
    }

    /**
     * Reads Idioma and Pais (ca and ES when absent), builds the locale and loads
     * Visual/resources/CancView for it; for en and US the lookup tries CancView_en_US, then
     * CancView_en, and so on through the usual ResourceBundle fallback.
     */
    private void initNomenclatura() {
        _prefs = Preferences.userNodeForPackage(ConfFitConf.class);

        idioma1 = _prefs.get("Idioma", "ca");
        pais = _prefs.get("Pais", "ES");
        location = new Locale(idioma1, pais);
        System.out.println("Idioma = " + idioma1 + " pais " + pais);
        recursos = ResourceBundle.getBundle("Visual/resources/CancView", location);
    }

    /**
     * Creates the console window once, hidden and 800 by 200; the Console action only toggles its
     * visibility.
     */
    void initConsola() {
        con = new Consola();
        con.setVisible(false);
        con.setSize(800, 200);
    }

    /**
     * Builds the about dialog on first use, centred on the main frame, and reuses that instance
     * afterwards; show hands its display to the application framework.
     */
    @Action
    public void showAboutBox() {
        if (aboutBox == null) {
            JFrame mainFrame = CancApp.getApplication().getMainFrame();
            aboutBox = new CancAboutBox(mainFrame);
            aboutBox.setLocationRelativeTo(mainFrame);
        }
        CancApp.getApplication().show(aboutBox);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every widget is created before any is configured, so the layout groups below can refer
        // to all of them.
        mainPanel = new JPanel();
        jButton1 = new JButton();
        jButton3 = new JButton();
        jButton4 = new JButton();
        jButton5 = new JButton();
        jButton6 = new JButton();
        jButton7 = new JButton();
        jButton10 = new JButton();
        jInternalFrame2 = new JInternalFrame();
        MemoryBar = new JProgressBar();
        GarbageButton = new JButton();
        jSeparator1 = new JSeparator();
        MemoryLabel = new JLabel();
        MemoryValueCurrent = new JLabel();
        MemoryValueMax = new JLabel();
        menuBar = new JMenuBar();
        JMenu fileMenu = new JMenu();
        jMenuItem1 = new JMenuItem();
        JMenuItem exitMenuItem = new JMenuItem();
        pluginMenu = new JMenu();
        jMenu1 = new JMenu();
        jMenuItem2 = new JMenuItem();
        jMenuItem3 = new JMenuItem();
        JMenu helpMenu = new JMenu();
        JMenuItem aboutMenuItem = new JMenuItem();
        statusPanel = new JPanel();
        JSeparator statusPanelSeparator = new JSeparator();
        statusMessageLabel = new JLabel();
        statusAnimationLabel = new JLabel();
        progressBar = new JProgressBar();
        jInternalFrame1 = new JInternalFrame();

        mainPanel.setMaximumSize(new Dimension(300, 400));
        mainPanel.setName("mainPanel"); // NOI18N
        mainPanel.setPreferredSize(new Dimension(300, 400));
        mainPanel.setRequestFocusEnabled(false);
        // Forwards mouse movement to mainPanelMouseMoved, whose body is empty.
        mainPanel.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseMoved(MouseEvent evt) {
                mainPanelMouseMoved(evt);
            }
        });

        // Each key of this action map is the name of an @Action method of this view or of the
        // application, such as quit; setAction gives the component that method's behaviour.
        ActionMap actionMap = Application.getInstance(CancApp.class).getContext().getActionMap(CancView.class, this);
        jButton1.setAction(actionMap.get("open_PFC")); // NOI18N
        ResourceMap resourceMap = Application.getInstance(CancApp.class).getContext().getResourceMap(CancView.class);
        // The resource map text is at once replaced by the one from recursos, so the chosen
        // language wins; the same pattern repeats for the other buttons, jMenuItem1 and the file
        // menu.
        jButton1.setText(resourceMap.getString("jButton1.text", new Object[0])); // NOI18N
        jButton1.setText(recursos.getString("jButton1.text"));
        jButton1.setName("jButton1"); // NOI18N

        jButton3.setAction(actionMap.get("Transformar")); // NOI18N
        jButton3.setLabel(resourceMap.getString("Transformar.label", new Object[0])); // NOI18N
        jButton3.setLabel(recursos.getString("Transformar.label"));
        jButton3.setName("Transformar"); // NOI18N

        jButton4.setAction(actionMap.get("GenerarTests")); // NOI18N
        jButton4.setText(resourceMap.getString("jButton4.text", new Object[0])); // NOI18N
        jButton4.setText(recursos.getString("jButton4.text"));
        jButton4.setName("jButton4"); // NOI18N

        jButton5.setAction(actionMap.get("exeaCBR")); // NOI18N
        // No resource map text here: the label comes only from recursos.
        jButton5.setText(recursos.getString("exeaCBR.Action.text"));
        jButton5.setName("jButton5"); // NOI18N

        jButton6.setAction(actionMap.get("Navegar")); // NOI18N
        jButton6.setName("jButton6"); // NOI18N
        jButton6.setText(recursos.getString("Navegar.Action.text"));

        jButton7.setAction(actionMap.get("creaMod")); // NOI18N
        jButton7.setText(resourceMap.getString("jButton7.text", new Object[0])); // NOI18N
        jButton7.setText(recursos.getString("jButton7.text"));
        jButton7.setName("jButton7"); // NOI18N

        jButton10.setAction(actionMap.get("ConfProg")); // NOI18N
        jButton10.setText(resourceMap.getString("jButton10.text", new Object[0])); // NOI18N
        jButton10.setText(recursos.getString("jButton10.text"));
        jButton10.setName("jButton10"); // NOI18N

        jInternalFrame2.setName("jInternalFrame2"); // NOI18N
        jInternalFrame2.setVisible(true);
        // Absolute layout for the embedded frame; the action methods later replace its whole
        // content pane.
        jInternalFrame2.getContentPane().setLayout(new AbsoluteLayout());

        MemoryBar.setName("MemoryBar"); // NOI18N

        GarbageButton.setAction(actionMap.get("callGarbageCollector")); // NOI18N
        GarbageButton.setName("GarbageButton"); // NOI18N

        jSeparator1.setName("jSeparator1"); // NOI18N

        MemoryLabel.setText(resourceMap.getString("MemoryLabel.text", new Object[0])); // NOI18N
        MemoryLabel.setName("MemoryLabel"); // NOI18N

        MemoryValueCurrent.setText(resourceMap.getString("MemoryValueCurrent.text", new Object[0])); // NOI18N
        MemoryValueCurrent.setName("MemoryValueCurrent"); // NOI18N

        MemoryValueMax.setText(resourceMap.getString("MemoryValueMax.text", new Object[0])); // NOI18N
        MemoryValueMax.setName("MemoryValueMax"); // NOI18N

        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        // Horizontally, the buttons and memory widgets share one left column, and jInternalFrame2
        // takes the remaining width beside it and grows with the window.
        mainPanelLayout.setHorizontalGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(mainPanelLayout.createSequentialGroup().addContainerGap().addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(jButton3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jButton4, 0, 0, Short.MAX_VALUE).addComponent(jButton5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jButton7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jButton6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jButton10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jButton1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jSeparator1).addComponent(MemoryLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false).addComponent(GarbageButton, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(MemoryValueMax, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(MemoryValueCurrent, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(MemoryBar, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 126, Short.MAX_VALUE))).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jInternalFrame2, GroupLayout.DEFAULT_SIZE, 728, Short.MAX_VALUE)));
        // Vertically, the buttons stack as jButton1, jButton3, jButton4, jButton10, jButton6,
        // jButton7, jButton5 with fixed heights, then the separator and memory widgets, while
        // jInternalFrame2 spans the full height beside them.
        mainPanelLayout.setVerticalGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, mainPanelLayout.createSequentialGroup().addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(GroupLayout.Alignment.LEADING, mainPanelLayout.createSequentialGroup().addContainerGap().addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jButton3, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jButton4, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jButton10, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jButton6, GroupLayout.PREFERRED_SIZE, 47, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jButton7, GroupLayout.PREFERRED_SIZE, 47, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jButton5, GroupLayout.PREFERRED_SIZE, 47, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE).addGap(1, 1, 1).addComponent(MemoryLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(MemoryBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(MemoryValueCurrent).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(MemoryValueMax).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(GarbageButton, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)).addComponent(jInternalFrame2, GroupLayout.DEFAULT_SIZE, 777, Short.MAX_VALUE)).addContainerGap()));

        jButton3.getAccessibleContext().setAccessibleName(resourceMap.getString("jButton3.AccessibleContext.accessibleName", new Object[0])); // NOI18N

        menuBar.setName("menuBar"); // NOI18N

        fileMenu.setText(resourceMap.getString("fileMenu.text", new Object[0])); // NOI18N
        fileMenu.setText(recursos.getString("fileMenu.text"));
        fileMenu.setName("fileMenu"); // NOI18N

        jMenuItem1.setAction(actionMap.get("Console")); // NOI18N
        jMenuItem1.setText(resourceMap.getString("jMenuItem1.text", new Object[0])); // NOI18N
        jMenuItem1.setText(recursos.getString("jMenuItem1.text"));
        jMenuItem1.setName("jMenuItem1"); // NOI18N
        fileMenu.add(jMenuItem1);

        exitMenuItem.setAction(actionMap.get("quit")); // NOI18N
        exitMenuItem.setName("exitMenuItem"); // NOI18N
        fileMenu.add(exitMenuItem);

        menuBar.add(fileMenu);

        // Left without items here; initPlugins adds them after this method returns.
        pluginMenu.setText(resourceMap.getString("pluginMenu.text", new Object[0])); // NOI18N
        pluginMenu.setName("pluginMenu"); // NOI18N
        menuBar.add(pluginMenu);

        jMenu1.setText(resourceMap.getString("jMenu1.text", new Object[0])); // NOI18N
        jMenu1.setName("jMenu1"); // NOI18N

        // The language items only save a preference; neither changes the texts on screen.
        jMenuItem2.setAction(actionMap.get("setCatalan")); // NOI18N
        jMenuItem2.setText(resourceMap.getString("jMenuItem2.text", new Object[0])); // NOI18N
        jMenuItem2.setName("jMenuItem2"); // NOI18N
        jMenu1.add(jMenuItem2);

        jMenuItem3.setAction(actionMap.get("setEnglish")); // NOI18N
        jMenuItem3.setText(resourceMap.getString("jMenuItem3.text", new Object[0])); // NOI18N
        jMenuItem3.setName("jMenuItem3"); // NOI18N
        jMenu1.add(jMenuItem3);

        menuBar.add(jMenu1);

        helpMenu.setText(resourceMap.getString("helpMenu.text", new Object[0])); // NOI18N
        helpMenu.setName("helpMenu"); // NOI18N

        aboutMenuItem.setAction(actionMap.get("showAboutBox")); // NOI18N
        aboutMenuItem.setName("aboutMenuItem"); // NOI18N
        helpMenu.add(aboutMenuItem);

        menuBar.add(helpMenu);

        statusPanel.setName("statusPanel"); // NOI18N

        statusPanelSeparator.setName("statusPanelSeparator"); // NOI18N

        statusMessageLabel.setName("statusMessageLabel"); // NOI18N

        statusAnimationLabel.setHorizontalAlignment(SwingConstants.LEFT);
        statusAnimationLabel.setName("statusAnimationLabel"); // NOI18N

        progressBar.setName("progressBar"); // NOI18N

        GroupLayout statusPanelLayout = new GroupLayout(statusPanel);
        statusPanel.setLayout(statusPanelLayout);
        statusPanelLayout.setHorizontalGroup(statusPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(statusPanelSeparator, GroupLayout.DEFAULT_SIZE, 913, Short.MAX_VALUE).addGroup(statusPanelLayout.createSequentialGroup().addContainerGap().addComponent(statusMessageLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 743, Short.MAX_VALUE).addComponent(progressBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(statusAnimationLabel).addContainerGap()));
        statusPanelLayout.setVerticalGroup(statusPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(statusPanelLayout.createSequentialGroup().addComponent(statusPanelSeparator, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(statusPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(statusMessageLabel).addComponent(statusAnimationLabel).addComponent(progressBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(3, 3, 3)));

        jInternalFrame1.setName("jInternalFrame1"); // NOI18N
        jInternalFrame1.setVisible(true);

        GroupLayout jInternalFrame1Layout = new GroupLayout(jInternalFrame1.getContentPane());
        jInternalFrame1.getContentPane().setLayout(jInternalFrame1Layout);
        jInternalFrame1Layout.setHorizontalGroup(jInternalFrame1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 0, Short.MAX_VALUE));
        jInternalFrame1Layout.setVerticalGroup(jInternalFrame1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 0, Short.MAX_VALUE));

        // Hands the three parts to FrameView, which places them in the main frame as content, menu
        // bar and status bar.
        setComponent(mainPanel);
        setMenuBar(menuBar);
        setStatusBar(statusPanel);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * When the Directori preference is missing or empty, warns the user and opens the program
     * configuration dialog so a path can be set; otherwise does nothing.
     */
    private void initLocalConfig() {
        _prefs = Preferences.userNodeForPackage(this.getClass());

        if (_prefs.get("Directori", "").equalsIgnoreCase("")) {
            System.out.println("null!");
            JOptionPane.showMessageDialog(null, "La ruta està buida", "Alerta", JOptionPane.INFORMATION_MESSAGE);

            // CP is shared with the ConfProg action: whichever runs first creates it, and ConfProg
            // sets the 800 by 600 size only when it is the creator.
            if (CP == null) {
                JFrame mainFrame = getFrame();
                CP = new ConfiguraProg(mainFrame);
                CP.requestFocus();
            }
            // A null argument centres the dialog on the screen rather than on the main frame.
            CP.setLocationRelativeTo(null);
            CP.setVisible(true);
        }
    }

    /**
     * Builds one menu item per entry of the Plugins folder under Directori_Execucio; a missing
     * folder gives a single placeholder item, while an empty folder leaves the menu empty.
     */
    private void initPlugins() {
        _prefs = Preferences.userNodeForPackage(this.getClass());

        System.out.println("Directori  = " + _prefs.get("Directori_Execucio", ""));

        // With Directori_Execucio unset, the empty default makes this path /Plugins.
        File pluginDir = new File(_prefs.get("Directori_Execucio", "") + "/Plugins");

        if (pluginDir.exists()) {

            // Every entry counts, jar or not, in the order File.list returns them, which that
            // method leaves unspecified.
            String[] plugins = pluginDir.list();
            JMenuItem[] items = new JMenuItem[plugins.length];

            for (int i = 0; i < plugins.length; i++) {
                // An entry Grafics.jar gives the item Grafics; replace removes every .jar
                // occurrence in the name, not just a trailing one.
                items[i] = new JMenuItem(plugins[i].replace(".jar", ""));
                pluginMenu.add(items[i]);

                // A menu item's action command defaults to its text, so the stripped name is what
                // reaches llencaPlugin.
                items[i].addActionListener(new ActionListener() {

                    public void actionPerformed(ActionEvent ev) {
                        try {
                            llencaPlugin(ev.getActionCommand());
                        } catch (IOException ex) {
                            // A failed launch is only printed; the menu stays usable.
                            System.out.println("No s'ha pugut executar el plugin");
                        }
                    }
                });
            }
        } else {
            JMenuItem item = new JMenuItem("No hi ha plugins disponibles");
            pluginMenu.add(item);
        }
    }

    /**
     * Starts a plugin as its own JVM process without waiting for it; the name Grafics resolves to
     * Plugins/Grafics/Grafics.jar under Directori_Execucio, so each plugin lives in a folder named
     * like its jar.
     */
    private void llencaPlugin(String pluginName) throws IOException {
        _prefs = Preferences.userNodeForPackage(this.getClass());
        String ruta = _prefs.get("Directori_Execucio", "");
        String program = (ruta + "/Plugins/" + pluginName + "/" + pluginName + ".jar");
        //substitucio de les barres '\' *unix-like*
        program = Tools.posaBarraUnix(program);

        System.out.println("intentant executar = /Plugins/" + pluginName + "/" + pluginName + ".jar");
        //ejecución mediante un ejecutor de tareas externas_ !!!
        Runtime ejecutor = Runtime.getRuntime();
        // The array form of exec passes the path as a single argument with no shell, so spaces in
        // it stay intact; javaw must be on the system path, and a failure to start raises
        // IOException to the caller.
        ejecutor.exec(new String[]{"javaw", "-jar", program});

        System.out.println("S'ha executat = /Plugins/" + pluginName + "/" + pluginName + ".jar");
    }

    private void mainPanelMouseMoved(MouseEvent evt) {
    }

    private void initComponentLocals() {
    }

    /**
     * Clears Navigate, creates the ConfFitConf dialog on first use and installs its content pane
     * in the embedded frame; the dialog is kept, so its fields keep their values when the user
     * switches back.
     */
    @Action
    public void open_PFC() {

        Navigate = null;

        if (PFC == null) {
            JFrame mainFrame = CancApp.getApplication().getMainFrame();
            PFC = new ConfFitConf(mainFrame);
        }
        jInternalFrame2.setContentPane(PFC.getContentPane());
        jInternalFrame2.setVisible(true);
    }

    /**
     * Installs the BuscaFitxer dialog itself, not its content pane, as the embedded frame's
     * content, then sizes it to 650 by 450.
     */
    @Action
    public void ObreBuscaFitxer() {

        Navigate = null;

        if (BF == null) {
            JFrame mainFrame = CancApp.getApplication().getMainFrame();
            BF = new BuscaFitxer(mainFrame);
        }
        jInternalFrame2.setContentPane(BF);
        BF.setSize(650, 450);
    }

    /**
     * Same create-once-and-swap pattern as open_PFC for the Transformar dialog; repainting the
     * main frame makes the swap show at once.
     */
    @Action
    public void Transformar() {
        Navigate = null;

        if (Trans == null) {
            JFrame mainFrame = CancApp.getApplication().getMainFrame();
            Trans = new Transformar(mainFrame);
        }

        jInternalFrame2.setContentPane(Trans.getContentPane());
        jInternalFrame2.setVisible(true);

        getFrame().repaint();
    }

    /**
     * Same pattern for the GeneraGrupTest dialog, created once and reused.
     */
    @Action
    public void GenerarTests() {
        Navigate = null;

        if (GeneraGT == null) {
            JFrame mainFrame = CancApp.getApplication().getMainFrame();
            GeneraGT = new GeneraGrupTest(mainFrame);
        }
        jInternalFrame2.setContentPane(GeneraGT.getContentPane());
        jInternalFrame2.setVisible(true);

        getFrame().repaint();

    }

    /**
     * Resizes the embedded frame to 800 by 800 before swapping in the executeCBR panel, created on
     * first use.
     */
    @Action
    public void exeaCBR() {
        Navigate = null;

        jInternalFrame2.setSize(800, 800);
        if (execCBR == null) {
            JFrame mainFrame = CancApp.getApplication().getMainFrame();
            execCBR = new executeCBR(mainFrame);
        }
        jInternalFrame2.setContentPane(execCBR.getContentPane());
        jInternalFrame2.setVisible(true);
        getFrame().repaint();
    }

    /**
     * Unlike the other panels, builds a new Nav3 on every call and keeps it in Navigate, so
     * browsing always starts afresh; the frame is hidden during the swap and shown again
     * afterwards.
     */
    @Action
    public void Navegar() {
        jInternalFrame2.setVisible(false);

        JFrame mainFrame = CancApp.getApplication().getMainFrame();
        Navigate = new Nav3(mainFrame);

        jInternalFrame2.setContentPane(Navigate.getContentPane());
        jInternalFrame2.setVisible(true);

        System.out.println("Obrint navegador");

        getFrame().repaint();
    }

    /**
     * Same create-once-and-swap pattern for the Modificar dialog.
     */
    @Action
    public void creaMod() {
        Navigate = null;

        if (Modifica == null) {
            JFrame mainFrame = CancApp.getApplication().getMainFrame();
            Modifica = new Modificar(mainFrame);
        }
        jInternalFrame2.setContentPane(Modifica.getContentPane());
        jInternalFrame2.setVisible(true);
        getFrame().repaint();
    }

    /**
     * Shows the program configuration panel, sharing the CP instance with initLocalConfig.
     */
    @Action
    public void ConfProg() {
        Navigate = null;

        if (CP == null) {
            JFrame mainFrame = CancApp.getApplication().getMainFrame();
            CP = new ConfiguraProg(mainFrame);
            CP.setSize(800, 600);
        }
        jInternalFrame2.setContentPane(CP.getContentPane());
        jInternalFrame2.setVisible(true);
        getFrame().repaint();
    }

    /**
     * Toggles the console window made by initConsola.
     */
    @Action
    public void Console() {
        con.setVisible(!con.isVisible());
    }

    /**
     * Saves Catalan for Spain as the pending language; the constructor promotes it at the next
     * start, which the dialog tells the user.
     */
    @Action
    public void setCatalan() {
        _prefs = Preferences.userNodeForPackage(ConfFitConf.class);
        _prefs.put("Idioma2", "ca");
        _prefs.put("Pais2", "ES");
        JOptionPane.showMessageDialog(null, "Per actualitzar la llengua és necessari reiniciar l'aplicació", "alerta", JOptionPane.WARNING_MESSAGE);

    }

    /**
     * Same as setCatalan for English, en and US, with the notice in English.
     */
    @Action
    public void setEnglish() {
        _prefs = Preferences.userNodeForPackage(ConfFitConf.class);
        _prefs.put("Idioma2", "en");
        _prefs.put("Pais2", "US");
        JOptionPane.showMessageDialog(null, "To update the language you should restart the aplication ", "Warning", JOptionPane.WARNING_MESSAGE);
    }

    /**
     * One-shot timer that clears the status message; being final, it must be assigned in the
     * constructor.
     */
    private final Timer messageTimer;
    private final Timer busyIconTimer;
    private final Icon idleIcon;
    /**
     * Fifteen animation frames; the length decides how many icon keys are read and where
     * busyIconIndex wraps.
     */
    private final Icon[] busyIcons = new Icon[15];
    private int busyIconIndex = 0;
    /**
     * Panel dialogs created on first use and kept for the life of the view; apart from BF, only
     * their content panes are shown, inside jInternalFrame2.
     */
    private JDialog PFC;
    private JDialog Trans;
    private JDialog BF;
    private JDialog GeneraGT;
    private JDialog execCBR;
    /**
     * Holds the navigator only while it is the panel on show: Navegar sets it, and the other panel
     * actions clear it.
     */
    private JDialog Navigate;
    private JDialog Modifica;
    private JDialog CP;
    private JDialog aboutBox;
}
