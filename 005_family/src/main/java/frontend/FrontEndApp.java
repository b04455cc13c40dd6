package frontend;

import java.awt.Window;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

/**
 * FrontEndApp:
 * La classe que sera la front end app que manegara el tema d'invocacio ala finestra principal
 * Extendrem evidentment de SingleFrameApplication que contindra el main
 * tambe.
 *
 */
public class FrontEndApp extends SingleFrameApplication {

    /**
     * The main view is built with this application instance.
     */
    protected void startup() {
        show(FrontEndView.constructor(this));

    }

    /**
     * Empty override leaves the root window unchanged.
     */
    protected void configureWindow(Window root) {
    }

    public static FrontEndApp getApplication() {
        return Application.getInstance(FrontEndApp.class);
    }

    public static void main(String[] args) {

        // Only a call with no arguments starts the GUI; any argument just prints a message and
        // returns.
        if (args.length == 0) {
            launch(FrontEndApp.class, args);
        } else {
            System.out.println("[ERROR]> Console usage not implemented yet.");
        }
    }
}
