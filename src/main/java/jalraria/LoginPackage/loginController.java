/*
 * Drives the login window: it checks that the server is reachable, posts the credentials, and
 * either opens the home screen or shows the server's refusal under the form. Reachability runs
 * through a thread chain, myConnection starting connectionServer which starts JavaTestConnection,
 * and each link passes its result through a static flag read after a fixed sleep. A successful
 * login leaves the returned User and its id, kept as token, in static fields, hides the login
 * stage and starts a Parcours thread if none is running. It also opens the password-recovery and
 * registration windows, keeping the registration Stage static so that form's controllers can close
 * it.
 */
package jalraria.LoginPackage;

import jalraria.AccueilPackage.Parcours;
import jalraria.JalraRia;
import jalraria.Modele.User;

import java.io.IOException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Label;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.stage.Stage;

public class loginController implements Initializable {

    /**
     * Home window, created once with the class; each successful login gives it a fresh scene and
     * shows it maximized.
     */
    public static Stage accueilStage = new Stage();
    public static Stage createStage;
    public static Stage adminStage = new Stage();
    public static String assistante = "";
    public static String langueUtiliser = "";
    public static Parent rootAccueil;
    public static Scene sceneAccueil;
    public static AnchorPane anchor2;
    @FXML
    private VBox BackLogin;
    @FXML
    public AnchorPane anchorPane;
    @FXML
    private TextField userName;

    @FXML
    private PasswordField userPassword;
    public static String TypeUser;
    public static String CurrentIdUser;
    String MacAddress = "";
    /**
     * Two-digit uppercase hex; Formatter widens a negative byte by 256, so (byte) -1 prints as FF
     * and 10 prints as 0A.
     */
    static String format = "%02X";
    static String addressMAC = "";
    public static String V1, H1, H2;
    public static int compteur = 0, compteurVocal1 = 0;

    public boolean reader = false;
    public static boolean EtatCodeBarre = false;
    public static int compteurListner = 0;
    public static User user = null;
    public static String token;

    /**
     * Blocks the calling thread for two seconds, then reads the flag set by connectionServer,
     * which itself waits one second for the test. The alert is shown on the FX thread, so the
     * Parcours thread may call this too.
     */
    public static boolean myConnection() {

        // connected is static and starts false, so the check below fails until one
        // connectionServer run has finished.
        new connectionServer().start();
        try {
            Thread.sleep(2000);
        } catch (InterruptedException ex) {
            Logger.getLogger(loginController.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (!connectionServer.connected) {
            Platform.runLater(() -> {
            Alert alert = new Alert(Alert.AlertType.ERROR);
            alert.setTitle("Erreur");
            alert.setHeaderText("Erreur :   ");
            alert.setContentText("Pas de connexion internet !!!");
            alert.showAndWait();
            });

            // Returns at once; the alert is only queued and appears later on the FX thread.
            return false;
        }
        return true;
    }

    @FXML
    private void logIn() throws ParseException, UnknownHostException, SocketException, SQLException, InterruptedException {
        // logIn is an FXML handler, so the wait inside myConnection holds the FX application
        // thread until it ends.
        if (myConnection()) {
            // A failed request or a null user throws inside this try; the error is logged and
            // shown under the form.
            try {
                user = Send_HTTP_Post_Request.call_me(userName.getText(), userPassword.getText());
                // Reports the token left from any earlier login, since token is reassigned only on
                // the next line.
                System.err.println("\n mytoken present : " + (token != null) + "\n");
                token = user.getId();
                System.err.println(" the Token present : " + (token != null));
                // An id longer than five characters counts as a session token: a 40-character id
                // opens the home screen, while a one-character id falls through to the status
                // switch below.
                if (token != null && token.length() > 5) {
                    newStage();

                } else {

                    // a short id carries the server's status code in the email field
                    switch (user.getEmail()) {

                        case "0":
                            fxErrlabal.setText("votre session a été expiré !\n merci de contacter l'administartion ExampleSoft");
                            break;
                        case "1":

                            fxErrlabal.setText("votre compte est bloqué ! \n merci de contacter l'administartion ExampleSoft  !!");

                            break;
                        case "3":
                            fxErrlabal.setText("Email ou mot de pass invalide !");
                            break;
                        // Other codes leave fxErrlabal as it was; the id is read again and opens
                        // the home screen only under the same length rule as above.
                        default:

                            token = user.getId();
                            System.err.println(" the Token present : " + (token != null));
                            if (token != null) {
                                if (token.length() > 5) {
                                    newStage();
                                }
                            }
                            break;

                    }

                }

            } catch (Exception ex) {
                Logger.getLogger(loginController.class.getName()).log(Level.SEVERE, null, ex);
                // A null exception message is concatenated as the text null.
                fxErrlabal.setText("Connexion impossible : " + ex.getMessage());
            }
        }

    }

    /**
     * Formats each interface's hardware address and returns true at the first one whose trimmed
     * text equals MacBDD. Interfaces without a hardware address are skipped, and any exception is
     * printed and yields false.
     */
    private static boolean getPhysicalAddress(String MacBDD) throws Exception {
        try {
            Set<String> macs = new LinkedHashSet<String>();

            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();

            System.out.println(" nis = " + nis.toString());
            while (nis.hasMoreElements()) {
                NetworkInterface ni = nis.nextElement();
                byte[] mac = ni.getHardwareAddress();
                if (mac != null) {
                    StringBuilder str = new StringBuilder();
                    for (int i = 0; i < mac.length; i++) {

                        str.append(String.format("%s" + format, (i == 0) ? "" : ":", mac[i]));
                        str.append(String.format(format + "%s", mac[i], (i < mac.length - 1) ? ":" : ""));

                    }
                    addressMAC = str.toString();
                    System.out.println(addressMAC);
                    macs.add(str.toString());
                    // addressMAC is static and keeps the last string formatted, so after a false
                    // result it holds the final interface's address.
                    if (addressMAC.trim().equals(MacBDD)) {
                        return true;
                    }
                }
            }
            return false;

        } catch (Exception ex) {
            System.err.println("Exception:: " + ex.getMessage());
            ex.printStackTrace();
            return false;
        }
    }
    /**
     * Shared recovery window; each ForgetPassword call replaces its scene.
     */
    public static Stage stageLogin = new Stage();

    public void ForgetPassword() throws IOException {
        Parent root = FXMLLoader.load(getClass().getResource("/jalraria/LoginPackage/FXMLPerteMotdePasse.fxml"));
        Scene scene = new Scene(root);
        scene.setFill(Color.TRANSPARENT);
        stageLogin.setScene(scene);

        // Blocks this handler until the window closes; calling it while the stage is already
        // showing throws IllegalStateException.
        stageLogin.showAndWait();

    }

    /**
     * A tmp of 1 reports wrong credentials; every other value, zero included, reports empty
     * fields. Either alert is modal.
     */
    private void errorPassword(int tmp) {
        if (tmp == 1) {
            Alert alert = new Alert(Alert.AlertType.ERROR);
            alert.setTitle("Erreur");
            alert.setHeaderText("Erreur :   ");
            alert.setContentText("Le mot de passe ou l'utilisateur sont incorrect!!!");
            alert.showAndWait();
        } else {
            Alert alert = new Alert(Alert.AlertType.ERROR);
            alert.setTitle("Erreur");
            alert.setHeaderText("Erreur :   ");
            alert.setContentText("Il faut de remplir tous les champs!!!");
            alert.showAndWait();

        }
    }

    /**
     * Created with the class but not started until the first successful login reaches newStage.
     */
    public static Parcours parcourimage = new Parcours();
    /**
     * Registration window. insecription replaces it on each call, and the registration controllers
     * close it through this static field. It shares its name with the newStage method.
     */
    public static Stage newStage;

    /**
     * Clears the password before leaving, loads the home screen, then hides the login stage rather
     * than closing it. Starting a thread that is already running throws, so parcourimage is
     * started only when it is not alive, as a new thread once the last one has ended.
     * IOExceptions are logged at Level.SEVERE.
     */
    public void newStage() throws ParseException, SQLException {
        try {
            userPassword.clear();
            System.out.println("/////////////////// 2 ///////////");
            // Loading happens before the login stage is hidden, so a missing or broken FXML throws
            // here and leaves the login window visible with its password field already cleared.
            rootAccueil = FXMLLoader.load(this.getClass().getResource("/jalraria/AccueilPackage/FXMLAccueil.fxml"));
            sceneAccueil = new Scene(rootAccueil);
            accueilStage.setMaximized(true);
            accueilStage.setTitle("DG-SCHOOL");
            JalraRia.logStage.hide();

            accueilStage.setScene(sceneAccueil);
            if (!(parcourimage.isAlive())) {
                parcourimage = new Parcours();
                parcourimage.start();
            }
            accueilStage.show();

        } catch (IOException ex) {
            Logger.getLogger(loginController.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    @FXML
    private Label fxErrlabal;

    @FXML
    private void close() {
        JalraRia.logStage.close();
    }

    @FXML
    void Clavier(KeyEvent event) throws ParseException, SQLException, IOException, SocketException, UnknownHostException {
        if (event.getCode() == KeyCode.ENTER) {
            try {
                logIn();
            } catch (InterruptedException ex) {
                Logger.getLogger(loginController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

    }

    public void getRandomColorForBackgroundLogin() throws InterruptedException {
        ArrayList my_list = new ArrayList();
        my_list.add("#f44336");
        my_list.add("#424242");
        my_list.add("#7e57c2");
        my_list.add("#0d47a1");
        my_list.add("#43a047");
        my_list.add("#e53935");
        my_list.add("#212121");
        my_list.add("#26a69a");
        // Math.random lies in [0, 1), so the index spans 0 to 7: a draw of 0.99 gives 7.92,
        // truncated to 7, the last colour.
        int index = (int) (Math.random() * my_list.size());
        BackLogin.setStyle("-fx-background-color:" + my_list.get(index));
    }

    @FXML
    public void changeReader() {
        reader = true;
    }

    /**
     * Colours the login background once, each time this FXML is loaded.
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        try {
            getRandomColorForBackgroundLogin();
        } catch (InterruptedException ex) {
            Logger.getLogger(loginController.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Opens the registration form and blocks until it closes; a load failure is logged and no
     * window appears.
     */
    @FXML
    private void insecription() {
        try {
            Parent newRoot =  FXMLLoader.load(getClass().getResource("/jalraria/LoginPackage/FXMLInsecription.fxml"));
            Scene newScene = new Scene(newRoot);
             // Now, Create a new Stage (Window)
             newStage = new Stage();
             newStage.setTitle("  Insecription  ");
             // Set the new Scene
             newStage.setScene(newScene);
             newStage.showAndWait();
             } catch (IOException ex) {
            Logger.getLogger(loginController.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

}
