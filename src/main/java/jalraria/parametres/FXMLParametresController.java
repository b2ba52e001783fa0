/*
 * Drives a settings screen where the user picks the interface language, the voice-assistant mode
 * and one of six colour themes, and from which other screens are opened on the shared stage. Every
 * choice is written into static fields of loginController, which later screens read, so the
 * settings exist only in that shared state; setColor paints this screen's panes from the three
 * theme colours. A language change is confirmed in a dialog, then this screen is reloaded from its
 * French or Arabic FXML, because the language is fixed by which file is loaded. Each Fenetre
 * method replaces the shared root and scene and shows them on accueilStage, and a nested Runnable
 * plays a one-time welcome recording and then blocks on its own monitor.
 */
package jalraria.parametres;

import com.jfoenix.controls.JFXComboBox;

import jalraria.AccueilPackage.FXMLAccueilController;
import jalraria.LoginPackage.loginController;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.time.format.DateTimeFormatter;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.Scene;
import javafx.scene.chart.PieChart;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.media.Media;
import javafx.scene.media.MediaPlayer;

public class FXMLParametresController implements Initializable {

    /**
     * Filled and preselected in initialize from loginController.langueUtiliser; ChangerLangue
     * reads its value.
     */
    @FXML
    private JFXComboBox<String> fxLangue;
    /**
     * Filled and preselected in initialize from loginController.assistante; changerassistantVocal
     * maps its value back to that field.
     */
    @FXML
    private JFXComboBox<String> fxAssistant;
    @FXML
    private VBox fxBorderLeft;
    /**
     * With fxBorderLeft and fxBorderCenterH2, one of the three panes setColor paints: V1 goes to
     * the left box, H1 and H2 to the two centre bars.
     */
    @FXML
    private HBox fxBorderCenterH1;
    @FXML
    private HBox fxBorderCenterH2;

    private ObservableList<PieChart.Data> ListeArticles;
    private ObservableList<PieChart.Data> ListeClients;

    private final DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private final DateTimeFormatter formatterJOUR = DateTimeFormatter.ofPattern("dd");
    private final DateTimeFormatter formatterMOIS = DateTimeFormatter.ofPattern("MM");
    private final DateTimeFormatter formatterANS = DateTimeFormatter.ofPattern("yyyy");

    Connection con = null;
    PreparedStatement pst = null;
    ResultSet rs = null;

    /**
     * Initializes the controller class.
     *
     * @param url
     * @param rb
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // The catch only matters for ConnectionDB, the one call here that declares SQLException.
        try {
            setColor();
            // loginController.langueUtiliser must be non-null or equals throws; any value other
            // than "french" preselects the Arabic label.
            if (loginController.langueUtiliser.equals("french")) {
                fxLangue.getItems().addAll("Français", "العربية");
                fxLangue.setValue("Français");
            } else {
                // Both branches add the same two items in the same order, so only the preselected
                // value differs.
                fxLangue.getItems().addAll("Français", "العربية");
                fxLangue.setValue("العربية");
            }
            // "french" and "arabe" preselect a voice, anything else, including the empty string
            // changerassistantVocal stores, preselects "Désactiver". These labels must match the
            // literals compared in changerassistantVocal character for character, or a selection
            // falls through to the disabled case.
            if (loginController.assistante.equals("french")) {
                fxAssistant.getItems().addAll("Assistant vocal Françai", "المساعدة الصوت عربي", "Désactiver");
                fxAssistant.setValue("Assistant vocal Françai");
            } else if (loginController.assistante.equals("arabe")) {
                fxAssistant.getItems().addAll("Assistant vocal Françai", "المساعدة الصوت عربي", "Désactiver");
                fxAssistant.setValue("المساعدة الصوت عربي");
            } else {
                fxAssistant.getItems().addAll("Assistant vocal Françai", "المساعدة الصوت عربي", "Désactiver");
                fxAssistant.setValue("Désactiver");
            }
            ConnectionDB();
        } catch (SQLException ex) {
            Logger.getLogger(FXMLParametresController.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Concatenates each shared colour into an inline style, e.g. V1 "#0d47a1" gives
     * "-fx-background-color:#0d47a1"; setStyle replaces the pane's whole inline style, so earlier
     * theme colours do not linger. Called from initialize and after every theme change.
     */
    public void setColor() {
        fxBorderLeft.setStyle("-fx-background-color:" + loginController.V1);
        fxBorderCenterH1.setStyle("-fx-background-color:" + loginController.H1);
        fxBorderCenterH2.setStyle("-fx-background-color:" + loginController.H2);

    }

    public void ConnectionDB() throws SQLException {

    }

    /**
     * Maps the label to the stored code ("Français" gives "french", any other label gives "arabe")
     * and returns when it already equals loginController.langueUtiliser, so value changes made in
     * code raise no dialog.
     */
    @FXML
    public void ChangerLangue() throws SQLException, IOException {
        // the combo's onAction also fires when initialize or the cancel below set its value
        String langue = fxLangue.getValue().equals("Français") ? "french" : "arabe";
        if (langue.equals(loginController.langueUtiliser)) {
            return;
        }
        Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
        alert.setTitle("Attention");
        alert.setHeaderText("Changement de langue!");
        alert.setContentText("Vous voullez Changer la langue?");
        Optional<ButtonType> result = alert.showAndWait();
        // The code is stored before FenetreParametres runs, because that method picks the FXML
        // variant from it; loading builds a new controller whose initialize then preselects the
        // new language.
        if (result.get() == ButtonType.OK) {
            loginController.langueUtiliser = langue;
            FenetreParametres();
        } else {
            // Annulation : on remet la langue précédemment sélectionnée
            if (fxLangue.getValue().equals("Français")) {
                // With only two labels, flipping the current one restores the previous choice.
                // Example: stored "french", user picks Arabic, cancels; the value becomes
                // "Français", which maps back to "french", so the handler fired by this set
                // returns at the early check and no second dialog appears.
                fxLangue.setValue("العربية");
            } else if (fxLangue.getValue().equals("العربية")) {
                fxLangue.setValue("Français");
            }
        }
    }

    /**
     * Applies at once, with no confirmation: the French label stores "french", the Arabic label
     * stores "arabe", anything else stores "", which matches neither test in assistanteVocal, so
     * no recording plays.
     */
    @FXML
    public void changerassistantVocal() throws SQLException, IOException {
        if (fxAssistant.getValue().equals("Assistant vocal Françai")) {
            loginController.assistante = "french";
        } else if (fxAssistant.getValue().equals("المساعدة الصوت عربي")) {
            loginController.assistante = "arabe";
        } else {
            loginController.assistante = "";
        }
    }

    /**
     * Keeps the theme's three colours for every screen and shows them here.
     */
    private void theme(String v1, String h1, String h2) {
        // The statics are written before setColor because it reads them; screens loaded afterwards
        // read the same fields, so the theme carries over to them.
        loginController.V1 = v1;
        loginController.H1 = h1;
        loginController.H2 = h2;
        setColor();
    }

    /**
     * Theme1, Theme3, Theme5 and Theme6 apply their colours only when the dialog returns OK and
     * leave everything unchanged otherwise, while Theme2 and Theme4 apply at once. Each passes a
     * dark shade for the left box, a mid shade and a light shade, e.g. "#0d47a1", "#1976d2",
     * "#bbdefb" here.
     */
    @FXML
    public void Theme1() throws SQLException, ParseException, IOException {
        Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
        alert.setTitle("Attention");
        alert.setHeaderText("Changement de Thème!");
        alert.setContentText("Vous voullez changer le Thème des couleur ?");
        Optional<ButtonType> result = alert.showAndWait();
        if (result.get() == ButtonType.OK) {
            theme("#0d47a1", "#1976d2", "#bbdefb");

        }
    }

    /**
     * Applies its green triple without a confirmation dialog.
     */
    @FXML
    public void Theme2() throws SQLException, ParseException, IOException {
        theme("#1b5e20", "#388e3c", "#c8e6c9");
    }

    @FXML
    public void Theme3() throws SQLException, ParseException, IOException {
        Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
        alert.setTitle("Attention");
        alert.setHeaderText("Changement de Thème!");
        alert.setContentText("Vous voullez changer le Thème des couleur ?");
        Optional<ButtonType> result = alert.showAndWait();
        if (result.get() == ButtonType.OK) {
            theme("#b71c1c", "#d32f2f", "#ffcdd2");

        }
    }

    @FXML
    public void Theme4() throws SQLException, ParseException, IOException {
        // Applies its purple triple without a confirmation dialog.
        theme("#4a148c", "#7b1fa2", "#e1bee7");
    }

    @FXML
    public void Theme5() throws SQLException, ParseException, IOException {
        Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
        alert.setTitle("Attention");
        alert.setHeaderText("Changement de Thème!");
        alert.setContentText("Vous voullez changer le Thème des couleur ?");
        Optional<ButtonType> result = alert.showAndWait();
        if (result.get() == ButtonType.OK) {
            theme("#e65100", "#f57c00", "#ffe0b2");
        }
    }

    @FXML
    public void Theme6() throws SQLException, ParseException, IOException {
        Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
        alert.setTitle("Attention");
        alert.setHeaderText("Changement de Thème!");
        alert.setContentText("Vous voullez changer le Thème des couleur ?");
        Optional<ButtonType> result = alert.showAndWait();
        if (result.get() == ButtonType.OK) {
            theme("#212121", "#424242", "#e0e0e0");

        }
    }

    public void getColor() throws SQLException {

    }

    /**
     * Picks the French or Arabic home FXML from loginController.langueUtiliser, stores root and
     * scene in the shared fields, then shows them on the shared stage.
     */
    public void FenetreAccueil() throws ParseException, IOException {
        if (loginController.langueUtiliser.equals("french")) {
            loginController.rootAccueil = FXMLLoader.load(getClass().getResource("/jalraria/AccueilPackage/FXMLAccueil.fxml"));
        } else {
            loginController.rootAccueil = FXMLLoader.load(getClass().getResource("/jalraria/AccueilPackage/FXMLAccueilARB.fxml"));
        }
        loginController.sceneAccueil = new Scene(loginController.rootAccueil);
        loginController.accueilStage.setScene(loginController.sceneAccueil);
        loginController.accueilStage.show();
        // Setting false first makes the following true a real change of the maximized property, so
        // the stage is maximized again with the new scene even if it already was.
        loginController.accueilStage.setMaximized(false);
        loginController.accueilStage.setMaximized(true);
    }

    /**
     * Reloads this screen, which gives a fresh controller and fresh combo items; ChangerLangue
     * relies on this after storing a new language, and it also sets the stage title.
     */
    public void FenetreParametres() throws IOException {
        if (loginController.langueUtiliser.equals("french")) {
            loginController.rootAccueil = FXMLLoader.load(getClass().getResource("/jalraria/parametres/FXMLParametres.fxml"));
        } else {
            loginController.rootAccueil = FXMLLoader.load(getClass().getResource("/jalraria/parametres/FXMLParametresARB.fxml"));
        }
        loginController.sceneAccueil = new Scene(loginController.rootAccueil);
        loginController.accueilStage.setTitle("GarbeDex");
        loginController.accueilStage.setScene(loginController.sceneAccueil);
        loginController.accueilStage.show();
        loginController.accueilStage.setMaximized(false);
        loginController.accueilStage.setMaximized(true);
    }

    public void FenetreApropos() throws IOException {
        if (loginController.langueUtiliser.equals("french")) {
            loginController.rootAccueil = FXMLLoader.load(getClass().getResource("/jalraria/AboutPackage/FXMLaPropos.fxml"));

        } else {
            loginController.rootAccueil = FXMLLoader.load(getClass().getResource("/jalraria/AboutPackage/FXMLaProposARB.fxml"));
        }
        loginController.sceneAccueil = new Scene(loginController.rootAccueil);
        loginController.accueilStage.setTitle("GarbeDex");
        loginController.accueilStage.setScene(loginController.sceneAccueil);
        loginController.accueilStage.show();
        loginController.accueilStage.setMaximized(false);
        loginController.accueilStage.setMaximized(true);
    }

    /**
     * Like the five Fenetre methods after it, loads one FXML whatever the language, unlike the
     * home, settings, about and payment screens, which pick a French or Arabic file.
     */
    public void FenetreEnseignant() throws IOException {

        loginController.rootAccueil = FXMLLoader.load(getClass().getResource("/jalraria/Enseignants/FXMLEnseignants.fxml"));

        loginController.sceneAccueil = new Scene(loginController.rootAccueil);
        loginController.accueilStage.setScene(loginController.sceneAccueil);
        loginController.accueilStage.show();
        loginController.accueilStage.setMaximized(false);
        loginController.accueilStage.setMaximized(true);
    }

    public void FenetreEtudiant() throws IOException {

        loginController.rootAccueil = FXMLLoader.load(getClass().getResource("/jalraria/Etudiants/FXMLEtudiants1.fxml"));

        loginController.sceneAccueil = new Scene(loginController.rootAccueil);
        loginController.accueilStage.setScene(loginController.sceneAccueil);
        loginController.accueilStage.show();
        loginController.accueilStage.setMaximized(false);
        loginController.accueilStage.setMaximized(true);
    }

    public void FenetreFormation() throws IOException {

        loginController.rootAccueil = FXMLLoader.load(getClass().getResource("/jalraria/Formations/FXMLFormations.fxml"));

        loginController.sceneAccueil = new Scene(loginController.rootAccueil);
        loginController.accueilStage.setScene(loginController.sceneAccueil);
        loginController.accueilStage.show();
        loginController.accueilStage.setMaximized(false);
        loginController.accueilStage.setMaximized(true);
    }

    public void FenetreFrais() throws IOException {

        loginController.rootAccueil = FXMLLoader.load(getClass().getResource("/jalraria/Frais/FXMLFrais.fxml"));

        loginController.sceneAccueil = new Scene(loginController.rootAccueil);
        loginController.accueilStage.setScene(loginController.sceneAccueil);
        loginController.accueilStage.show();
        loginController.accueilStage.setMaximized(false);
        loginController.accueilStage.setMaximized(true);
    }

    @FXML
    public void FenetreInscription() throws IOException {

        loginController.rootAccueil = FXMLLoader.load(getClass().getResource("/jalraria/Inscriptions/FXMLInscriptions.fxml"));

        loginController.sceneAccueil = new Scene(loginController.rootAccueil);
        loginController.accueilStage.setScene(loginController.sceneAccueil);
        loginController.accueilStage.show();
        loginController.accueilStage.setMaximized(false);
        loginController.accueilStage.setMaximized(true);
    }

    public void FenetreStatistiques() throws IOException {

        loginController.rootAccueil = FXMLLoader.load(getClass().getResource("/jalraria/Statistiques/FXMLStatistique.fxml"));

        loginController.sceneAccueil = new Scene(loginController.rootAccueil);
        loginController.accueilStage.setScene(loginController.sceneAccueil);
        loginController.accueilStage.show();
        loginController.accueilStage.setMaximized(false);
        loginController.accueilStage.setMaximized(true);
    }

    public void FenetreEmploisDuTemps() throws IOException {

        loginController.rootAccueil = FXMLLoader.load(getClass().getResource("/jalraria/Emplois/FXMLEmplois.fxml"));

        loginController.sceneAccueil = new Scene(loginController.rootAccueil);
        loginController.accueilStage.setScene(loginController.sceneAccueil);
        loginController.accueilStage.show();
        loginController.accueilStage.setMaximized(false);
        loginController.accueilStage.setMaximized(true);
    }

    /**
     * Same French or Arabic choice as FenetreAccueil, applied to the payment screen.
     */
    public void FenetrePaiement() throws ParseException, IOException {

        if (loginController.langueUtiliser.equals("french")) {
            loginController.rootAccueil = FXMLLoader.load(getClass().getResource("/jalraria/PaiementPackage/FXMLPaiement.fxml"));
        } else {
            loginController.rootAccueil = FXMLLoader.load(getClass().getResource("/jalraria/PaiementPackage/FXMLPaiementARB.fxml"));

        }

        loginController.sceneAccueil = new Scene(loginController.rootAccueil);
        loginController.accueilStage.setScene(loginController.sceneAccueil);
        loginController.accueilStage.show();
        loginController.accueilStage.setMaximized(false);
        loginController.accueilStage.setMaximized(true);
    }

    /**
     * Assigned in initThread; the runnable itself reaches its own instance through this field when
     * it calls thread.setWait().
     */
    public MyThread thread;

    /**
     * The field is assigned before the thread starts, so assistanteVocal finds it set when it
     * calls thread.setWait().
     */
    public void initThread() {
        thread = new MyThread();
        new Thread(thread).start();
    }

    /**
     * An inner, non-static class, so it can read the outer controller's thread field.
     */
    public class MyThread implements Runnable {

        private boolean isStopped = false;
        private int i = 0;

        public synchronized void setStoped(boolean b) {

            isStopped = b;
        }

        /**
         * wait needs the monitor held, hence synchronized; the calling thread blocks until
         * setNotiffy is called on the same instance, or it is interrupted.
         */
        public synchronized void setWait() throws InterruptedException {
            wait();
        }

        /**
         * Wakes every thread blocked in setWait on this instance.
         */
        public synchronized void setNotiffy() {
            notifyAll();
        }

        /**
         * Plays only while loginController.compteurVocal1 is below 1 and increments it first, so
         * from 0 the recording plays once and later calls do nothing. When started by initThread,
         * thread is this same object, so setWait re-enters the monitor already held here; wait
         * releases it, which lets setNotiffy get in.
         */
        public synchronized void assistanteVocal() throws InterruptedException {
            if (loginController.assistante.equals("french") && loginController.compteurVocal1 < 1) {
                loginController.compteurVocal1++;
                // Media takes a URI string, hence File to URI to String; the start sound and the
                // French welcome are started back to back, and play does not block, so they can
                // overlap.
                Media mediaBip = new Media(new File("C:\\DGSoft\\assistante\\Start.wav").toURI().toString());    //Désigne l'endroit où se trouve le média
                MediaPlayer mediaplayerBip = new MediaPlayer(mediaBip);
                mediaplayerBip.play();
                Media media = new Media(new File("C:\\DGSoft\\assistante\\Accueil.mp3").toURI().toString());    //Désigne l'endroit où se trouve le média
                MediaPlayer mediaplayer = new MediaPlayer(media);
                mediaplayer.play();
                thread.setWait();

            } else if (loginController.assistante.equals("arabe") && loginController.compteurVocal1 < 1) {
                loginController.compteurVocal1++;
                Media mediaBip = new Media(new File("C:\\DGSoft\\assistante\\Start.wav").toURI().toString());    //Désigne l'endroit où se trouve le média
                MediaPlayer mediaplayerBip = new MediaPlayer(mediaBip);
                mediaplayerBip.play();
                // Same sequence as the French branch, with the Arabic welcome recording.
                Media media = new Media(new File("C:\\DGSoft\\assistante\\AccueilARB.mp3").toURI().toString());    //Désigne l'endroit où se trouve le média
                MediaPlayer mediaplayer = new MediaPlayer(media);
                mediaplayer.play();
                thread.setWait();

            }
        }

        @Override
        public void run() {
            // An interrupt while blocked in setWait is logged and ends the thread.
            try {
                assistanteVocal();
            } catch (InterruptedException ex) {
                Logger.getLogger(FXMLAccueilController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

}
