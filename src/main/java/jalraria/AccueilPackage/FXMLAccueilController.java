/*
 * Home-screen controller that switches the main window, loginController.accueilStage, between the
 * application's screens. Each navigation method loads an FXML file into
 * loginController.rootAccueil, wraps it in a new scene and shows it on that stage. Most of these
 * methods run only when DBConnection.testConnect() is true; the statistics screen is gated by the
 * user's stats flag instead. initialize reads the static loginController.user to disable the
 * module buttons the user lacks, to hide the admin icons and to show the user's name. The admin
 * dialogs reuse the static stageUtilisateur modally, with the home pane disabled while they are
 * open.
 */
package jalraria.AccueilPackage;

import com.jfoenix.controls.JFXButton;

import de.jensd.fx.glyphs.fontawesome.FontAwesomeIconView;

import jalraria.DBConnection;
import jalraria.JalraRia;
import jalraria.LoginPackage.loginController;

import java.io.IOException;
import java.net.URL;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

public class FXMLAccueilController implements Initializable {

    /**
     * These stages are static, so every instance of this controller shares one stage of each kind.
     */
    public static javafx.stage.Stage stageProgramme = new javafx.stage.Stage();
    public static javafx.stage.Stage stageCondidat = new javafx.stage.Stage();
    public static javafx.stage.Stage stageExpiration = new javafx.stage.Stage();
    public static javafx.stage.Stage stageAbonnement = new javafx.stage.Stage();
    public static javafx.stage.Stage stageStatistique = new javafx.stage.Stage();
    public static javafx.stage.Stage modificationUser = new javafx.stage.Stage();
    public static javafx.stage.Stage Reinitialisation = new javafx.stage.Stage();
    public javafx.scene.Scene sceneProgramme;
    public AnchorPane AnchorPane;
    @FXML
    public AnchorPane BackAccueil;
    public VBox fenetreStatic;
    /**
     * The login window opened by disconnect is built on this stage, and that method also stores it
     * in JalraRia.logStage.
     */
    private Stage stage = new Stage();
    public Parent rootProgramme, rootCondidat, rootAbonnement;
    private javafx.stage.Stage stage3 = new javafx.stage.Stage();
    private javafx.stage.Stage save;

    /**
     * The role must equal "admin" exactly, with case counting, so a role such as "Admin" hides
     * both the add-user and user-list icons.
     */
    private void testAdminOrNot() {
        if (loginController.user.getRole().equals("admin")) {
            fxAddUser.setVisible(true);
            fxUsers.setVisible(true);
        } else {
            fxAddUser.setVisible(false);
            fxUsers.setVisible(false);
        }
    }

    /**
     * Loads the confirmation view into the shared Reinitialisation stage and blocks until that
     * stage is closed; a load failure is only logged.
     */
    private void ParametresUsine() throws IOException, SQLException {
        try {
            Parent root = FXMLLoader.load(getClass().getResource("/jalraria/AccueilPackage/FXMLConfermationSuppression.fxml"));
            javafx.scene.Scene scene = new javafx.scene.Scene(root);
            Reinitialisation.setScene(scene);
            Reinitialisation.showAndWait();
        } catch (IOException ex) {
            Logger.getLogger(FXMLAccueilController.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * The value of loginController.langueUtiliser must be exactly "french" to pick the French
     * view; any other value loads the ARB variant.
     */
    public void FenetreAccueil() throws ParseException, IOException {
        if (loginController.langueUtiliser.equals("french")) {
            loginController.rootAccueil = FXMLLoader.load(getClass().getResource("/jalraria/AccueilPackage/FXMLAccueil.fxml"));
        } else {
            loginController.rootAccueil = FXMLLoader.load(getClass().getResource("/jalraria/AccueilPackage/FXMLAccueilARB.fxml"));
        }
        loginController.sceneAccueil = new javafx.scene.Scene(loginController.rootAccueil);
        loginController.accueilStage.setScene(loginController.sceneAccueil);
        loginController.accueilStage.show();
        // Setting maximized to false and then true makes the stage maximize again with the new
        // scene; setting true alone would not change a property that is already true.
        loginController.accueilStage.setMaximized(false);
        loginController.accueilStage.setMaximized(true);
    }

    /**
     * Same language choice as FenetreAccueil, and it also sets the window title.
     */
    public void FenetreParametres() throws IOException {

        if (loginController.langueUtiliser.equals("french")) {
            loginController.rootAccueil = FXMLLoader.load(getClass().getResource("/jalraria/parametres/FXMLParametres.fxml"));
        } else {
            loginController.rootAccueil = FXMLLoader.load(getClass().getResource("/jalraria/parametres/FXMLParametresARB.fxml"));
        }
        loginController.sceneAccueil = new javafx.scene.Scene(loginController.rootAccueil);
        loginController.accueilStage.setTitle("DGSchool");
        loginController.accueilStage.setScene(loginController.sceneAccueil);
        loginController.accueilStage.show();
        loginController.accueilStage.setMaximized(false);
        loginController.accueilStage.setMaximized(true);
    }

    @FXML
    public void FenetreApropos() throws IOException {
        if (loginController.langueUtiliser.equals("french")) {
            loginController.rootAccueil = FXMLLoader.load(getClass().getResource("/jalraria/AboutPackage/FXMLaPropos.fxml"));
        } else {
            loginController.rootAccueil = FXMLLoader.load(getClass().getResource("/jalraria/AboutPackage/FXMLaProposARB.fxml"));
        }
        loginController.sceneAccueil = new javafx.scene.Scene(loginController.rootAccueil);
        loginController.accueilStage.setTitle("DGSchool");
        loginController.accueilStage.setScene(loginController.sceneAccueil);
        loginController.accueilStage.show();
        loginController.accueilStage.setMaximized(false);
        loginController.accueilStage.setMaximized(true);

    }

    @FXML
    public void FenetreEnseignant() throws IOException {
        // With no connection nothing happens, the current screen stays and no alert is shown; the
        // same holds for the other screens gated this way below.
        if (DBConnection.testConnect()) {
            loginController.rootAccueil = FXMLLoader.load(getClass().getResource("/jalraria/Enseignants/FXMLEnseignants.fxml"));
            loginController.sceneAccueil = new javafx.scene.Scene(loginController.rootAccueil);
            loginController.accueilStage.setScene(loginController.sceneAccueil);
            loginController.accueilStage.show();
            loginController.accueilStage.setMaximized(false);
            loginController.accueilStage.setMaximized(true);
        }
    }

    @FXML
    public void FenetreEtudiant() throws IOException {
        if (DBConnection.testConnect()) {
            loginController.rootAccueil = FXMLLoader.load(getClass().getResource("/jalraria/Etudiants/FXMLEtudiants1.fxml"));
            loginController.sceneAccueil = new javafx.scene.Scene(loginController.rootAccueil);
            loginController.accueilStage.setScene(loginController.sceneAccueil);
            loginController.accueilStage.show();
            loginController.accueilStage.setMaximized(false);
            loginController.accueilStage.setMaximized(true);
        }
    }

    @FXML
    public void FenetreFormation() throws IOException {
        if (DBConnection.testConnect()) {
            loginController.rootAccueil = FXMLLoader.load(getClass().getResource("/jalraria/Formations/FXMLFormations.fxml"));
            loginController.sceneAccueil = new javafx.scene.Scene(loginController.rootAccueil);
            loginController.accueilStage.setScene(loginController.sceneAccueil);
            loginController.accueilStage.show();
            loginController.accueilStage.setMaximized(false);
            loginController.accueilStage.setMaximized(true);
        }
    }

    @FXML
    public void FenetreFrais() throws IOException {
        if (DBConnection.testConnect()) {
            loginController.rootAccueil = FXMLLoader.load(getClass().getResource("/jalraria/Frais/FXMLFrais.fxml"));
            loginController.sceneAccueil = new javafx.scene.Scene(loginController.rootAccueil);
            loginController.accueilStage.setScene(loginController.sceneAccueil);
            loginController.accueilStage.show();
            loginController.accueilStage.setMaximized(false);
            loginController.accueilStage.setMaximized(true);
        }
    }

    @FXML
    public void FenetreInscription() throws IOException {
        if (DBConnection.testConnect()) {
            loginController.rootAccueil = FXMLLoader.load(getClass().getResource("/jalraria/Inscriptions/FXMLInscriptions.fxml"));
            loginController.sceneAccueil = new javafx.scene.Scene(loginController.rootAccueil);
            loginController.accueilStage.setScene(loginController.sceneAccueil);
            loginController.accueilStage.show();
            loginController.accueilStage.setMaximized(false);
            loginController.accueilStage.setMaximized(true);
        }
    }

    @FXML
    public void FenetreStatistiques() throws IOException {
        // Opens only when the stats flag is exactly 1; here the connection is not tested before
        // loading.
        if (loginController.user.getStats() == 1) {
            loginController.rootAccueil = FXMLLoader.load(getClass().getResource("/jalraria/Statistiques/FXMLStatistique.fxml"));
            loginController.sceneAccueil = new javafx.scene.Scene(loginController.rootAccueil);
            loginController.accueilStage.setScene(loginController.sceneAccueil);
            loginController.accueilStage.show();
            loginController.accueilStage.setMaximized(false);
            loginController.accueilStage.setMaximized(true);
        }

    }

    @FXML
    public void FenetreEmploisDuTemps() throws IOException {
        if (DBConnection.testConnect()) {
            loginController.rootAccueil = FXMLLoader.load(getClass().getResource("/jalraria/Emplois/FXMLEmplois.fxml"));
            loginController.sceneAccueil = new javafx.scene.Scene(loginController.rootAccueil);
            loginController.accueilStage.setScene(loginController.sceneAccueil);
            loginController.accueilStage.show();
            loginController.accueilStage.setMaximized(false);
            loginController.accueilStage.setMaximized(true);
        }
    }

    public void ImportDonneeAbonnement() {

    }

    public void ImportDonneeProgramme() {
    }

    public void ImportDonneeJour() {
    }

    public void ImportDonneeExercice() {
    }

    private void alertDate() throws ParseException, SQLException, IOException {

    }

    /**
     * Disables each module button whose permission flag on the logged-in user is 0 and never
     * enables one, so it relies on every load of this FXML starting with enabled buttons.
     */
    public void usertest() {
        if (loginController.user.getFormation() == 0) {
            fxFormation.setDisable(true);
        }
        if (loginController.user.getEnseignant() == 0) {
            fxenseignant.setDisable(true);
        }
        if (loginController.user.getEtudiants() == 0) {
            fxEtudiant.setDisable(true);
        }
        if (loginController.user.getFrais() == 0) {
            fxCharge.setDisable(true);
        }
        if (loginController.user.getInsecription() == 0) {
            fxInsecription.setDisable(true);
        }
        if (loginController.user.getStats() == 0) {
            fxStatistique.setDisable(true);
        }

    }

    /**
     * Order matters only in that all three steps read loginController.user, which must be set
     * before this view loads. A failure in getUser is logged instead of stopping the load.
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        usertest();
        testAdminOrNot();
        try {
            getUser();
        } catch (Exception ex) {
            Logger.getLogger(FXMLAccueilController.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    @FXML
    private Label fxUser;
    @FXML
    private FontAwesomeIconView fxAddUser, fxUsers;
    @FXML
    private JFXButton fxEtudiant, fxenseignant, fxCharge, fxFormation, fxInsecription, fxStatistique;

    /**
     * Shows the logged-in user's name in the header label.
     */
    public void getUser() throws Exception {
        fxUser.setText(loginController.user.getName());
    }

    /**
     * After join returns, System.exit(0) ends the whole JVM, closing every open stage.
     */
    @FXML
    private void close(ActionEvent event) {
        try {
            new Parcours().join();
        } catch (InterruptedException ex) {
            Logger.getLogger(FXMLAccueilController.class.getName()).log(Level.SEVERE, null, ex);
        }
        System.exit(0);
    }

    /**
     * Builds the login scene with a transparent fill and a minimum size of 850 by 500, then hides
     * the home stage. If the FXML fails to load, the stack trace is printed and the home stage
     * stays visible, since hide is reached only after a successful load.
     */
    @FXML
    private void disconnect(ActionEvent event) {
        System.err.println("ejjeje");
        try {
            Parent root = FXMLLoader.load(getClass().getResource("/jalraria/LoginPackage/login.fxml"));
            javafx.scene.Scene scene = new javafx.scene.Scene(root);
            scene.setFill(Color.TRANSPARENT);
            JalraRia.logStage = stage;
            stage.setMinHeight(500);
            stage.setMinWidth(850);
            stage.setScene(scene);
            // initStyle runs before the first show; JavaFX only accepts a style change on a stage
            // that has not been shown yet.
            stage.initStyle(StageStyle.TRANSPARENT);
            loginController.accueilStage.hide();
            stage.show();
        } catch (IOException ex) {
            ex.printStackTrace();
            return;
        }
    }
    /**
     * Package-private and static, so FXMLuserController.UpdateUser can close it; addUser and
     * updateUser both put their scenes on this one stage.
     */
    static javafx.stage.Stage stageUtilisateur = new javafx.stage.Stage();

    /**
     * Opens the add-user form in the shared dialog stage. The home screen is disabled until
     * showAndWait returns, when the dialog closes.
     */
    @FXML
    private void addUser() {
        if (DBConnection.testConnect()) {
            try {
                loginController.rootAccueil = FXMLLoader.load(getClass().getResource("/jalraria/AccueilPackage/FXMLAjouter.fxml"));
            } catch (IOException ex) {
                Logger.getLogger(FXMLAccueilController.class.getName()).log(Level.SEVERE, null, ex);
                // Returning here avoids wrapping whatever root was left in rootAccueil by an
                // earlier load.
                return;
            }
            loginController.sceneAccueil = new Scene(loginController.rootAccueil);
            stageUtilisateur.setResizable(false);
            stageUtilisateur.setScene(loginController.sceneAccueil);
            // The home pane stays disabled while the modal dialog is open and is enabled again
            // once showAndWait returns.
            BackAccueil.setDisable(true);
            stageUtilisateur.showAndWait();
            BackAccueil.setDisable(false);
        }
    }

    /**
     * Same modal pattern as addUser, but with the user-management view; the home pane is enabled
     * again after that view closes its stage.
     */
    @FXML
    private void updateUser(ActionEvent event) {
        if (DBConnection.testConnect()) {
            try {
                loginController.rootAccueil = FXMLLoader.load(getClass().getResource("/jalraria/AccueilPackage/FXMLuser.fxml"));
            } catch (IOException ex) {
                Logger.getLogger(FXMLAccueilController.class.getName()).log(Level.SEVERE, null, ex);
                return;
            }
            loginController.sceneAccueil = new Scene(loginController.rootAccueil);
            stageUtilisateur.setResizable(false);
            stageUtilisateur.setScene(loginController.sceneAccueil);
            BackAccueil.setDisable(true);
            stageUtilisateur.showAndWait();
            BackAccueil.setDisable(false);
        }
    }

}
