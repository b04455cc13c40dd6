package setanalyzer;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

/**
 * The main class of the application.
 */
public class SetAnalyzerApp extends SingleFrameApplication {

    /**
     * At startup create and show the main frame of the application.
     */
    @Override protected void startup() {
        // The view receives this application instance.
        show(new SetAnalyzerView(this));
    }

    /**
     * Leaves the window as it is; no resources are injected.
     */
    @Override protected void configureWindow(java.awt.Window root) {
    }

    /**
     * A convenient static getter for the application instance.
     * @return the instance of SetAnalyzerApp
     */
    public static SetAnalyzerApp getApplication() {
        // Returns the single instance created by launch.
        return Application.getInstance(SetAnalyzerApp.class);
    }

    /**
     * Main method launching the application.
     */
    public static void main(String[] args) {
        // launch builds the application on the event dispatch thread, then calls startup.
        launch(SetAnalyzerApp.class, args);
    }
}
