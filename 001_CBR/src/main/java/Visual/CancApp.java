package Visual;

import java.awt.Window;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

/**
 * The main class of the application.
 */
public class CancApp extends SingleFrameApplication {

    private CancView vista;

    /**
     * At startup create and show the main frame of the application.
     */
    @Override
    protected void startup() {
        // The view receives the application so it can reach its resources and actions.
        vista = new CancView(this);
        show(vista);
    }

    /**
     * No additional configuration is applied to the windows.
     */
    @Override
    protected void configureWindow(Window root) {
    }

    /**
     * A convenient static getter for the application instance.
     *
     * @return the instance of CancApp
     */
    public static CancApp getApplication() {
        // Returns the single instance that launch created.
        return Application.getInstance(CancApp.class);
    }

    /**
     * Main method launching the application.
     */
    public static void main(String[] args) {
        // Creates the application on the Swing event thread and then calls startup.
        launch(CancApp.class, args);
    }
}
