package jalraria.AccueilPackage;

import jalraria.LoginPackage.loginController;

import java.io.File;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Background thread that refreshes the shared list of image names while
 * loginController.myConnection() reports a connection.
 */
public class Parcours extends Thread {

  

    // Refreshes the image names every two minutes while the connection holds
    @Override
    public void run() {

        // The loop ends as soon as myConnection() returns false. The list is cleared before each
        // refetch so stale names do not remain. A failed fetch waits like a good one. An
        // interrupted sleep is logged and the loop goes on.
        while (loginController.myConnection()){
            if (loginController.myConnection()) {
                try {
                    System.err.println(" * Hello THREAD : ");

                    liste.clear();
                    getImageName.call_me(loginController.token);
                } catch (Exception ex) {
                    Logger.getLogger(Parcours.class.getName()).log(Level.SEVERE, null, ex);
                }

                try {
                    Thread.sleep(1000 * 120);
                } catch (InterruptedException ex) {
                    Logger.getLogger(Parcours.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

           else{
            try {
                Thread.sleep(1000*10);
            } catch (InterruptedException ex) {
                Logger.getLogger(Parcours.class.getName()).log(Level.SEVERE, null, ex);
            }
            }
        }

       
        
       
    }

    static ArrayList<String> liste = new ArrayList<>();

    /**
     * The relative path resolves against the working directory, and only regular files are added.
     * Names are appended without clearing, so callers must clear the list first to avoid
     * duplicates.
     */
    public static void getFileName() {
        File dir = new File("Fichier/Images/");
        File[] files = dir.listFiles();
        // the folder may not exist
        if (files == null) {
            return;
        }
        for (File item : files) {
            if (item.isFile()) {
                liste.add(item.getName());

            }
        }
    }
}
