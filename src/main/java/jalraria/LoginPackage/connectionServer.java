/*
 * Starts a JavaTestConnection thread, sleeps, then copies that thread's static flag into the
 * static connected field read by loginController.myConnection. A test still running when the sleep
 * ends leaves the flag as the last finished run set it, which is false if none has finished.
 */
package jalraria.LoginPackage;

import java.util.logging.Level;
import java.util.logging.Logger;

public class connectionServer extends Thread {

    public static boolean connected = false;

    @Override
    public void run() {

        new JavaTestConnection().start();
        try {
            // The test gets one second. A failed test sets connected back to false.
            Thread.sleep(1000);
            System.err.println("bybybyybybybyb");
            if (!JavaTestConnection.getTestConnect()) {
                System.err.println("hello " + JavaTestConnection.getTestConnect());
                connected = false;

            } else {
                connected = true;

            }
        } catch (InterruptedException ex) {
            // On interruption connected keeps whatever value it held before this run.
            Logger.getLogger(connectionServer.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

}
