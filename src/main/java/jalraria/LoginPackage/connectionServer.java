package jalraria.LoginPackage;

import java.util.logging.Level;
import java.util.logging.Logger;

public class connectionServer extends Thread {

    public static boolean connected = false;

    @Override
    public void run() {

        new JavaTestConnection().start();
        try {
            // The test gets one second. A slower answer leaves connected false. This class only
            // ever sets connected to true.
            Thread.sleep(1000);
            System.err.println("bybybyybybybyb");
            if (!JavaTestConnection.getTestConnect()) {
                System.err.println("hello " + JavaTestConnection.getTestConnect());

            } else {
                connected = true;

            }
        } catch (InterruptedException ex) {
            Logger.getLogger(connectionServer.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

}
