/*
 * Drives the about screen of the JavaFX app. When FXMLLoader builds the view it injects the @FXML
 * nodes and calls initialize, which fills the text nodes with fixed company and contact wording.
 * Button handlers either open a web page in the system browser or swap the scene on the shared
 * stage held in static fields of loginController, replacing rootAccueil and sceneAccueil each
 * time. getColor copies a colour row from the database into loginController's static fields, and
 * setColor applies those values as background styles, so getColor has to run before setColor for
 * fresh values to show. A nested Runnable plays a one-time voice greeting on a background thread
 * and then waits on its own monitor until notified.
 */
package jalraria.AboutPackage;

import jalraria.AccueilPackage.FXMLAccueilController;
import jalraria.LoginPackage.loginController;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.time.format.DateTimeFormatter;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.chart.PieChart;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.media.Media;
import javafx.scene.media.MediaPlayer;
import javafx.scene.text.Text;

public class FXMLaProposController implements Initializable {

    /**
     * apropos writes into these six Text nodes, which are injected from matching fx:id values.
     */
    @FXML
    private Text fxText1;
    @FXML
    private Text fxText2;
    @FXML
    private Text fxText3;
    @FXML
    private Text fxTel;
    @FXML
    private Text fxEmail;
    @FXML
    private Text fxAdresse;
    /**
     * Restyled by setColor, together with the two HBox fields below, using the colour values held
     * in loginController.
     */
    @FXML
    private VBox fxBorderLeft;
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

    /**
     * getColor reads through con and keeps its statement and result in pst and rs, closing both
     * once the row has been read.
     */
    Connection con = null;
    PreparedStatement pst = null;
    ResultSet rs = null;
    @FXML
    private AnchorPane AnchorPane;
    @FXML
    private HBox fxBorderTop;
    @FXML
    private VBox fxBorderCenter;
    /**
     * Holds the Runnable started by initThread, so other code can reach setNotiffy or setStoped on
     * the same object the background thread waits on. It stays null until initThread runs, and
     * assistanteVocal calls setWait through it.
     */
    public FXMLaProposController.MyThread thread;

    @Override
    public void initialize(URL url, ResourceBundle rb) {

        // Runs after injection, so the text nodes used by apropos are already non-null here.
        // setColor is not called here and needs a separate call.
        apropos();

    }

    /**
     * Concatenates the static loginController.V1, H1 and H2 values straight into
     * -fx-background-color rules. Whatever those fields hold at call time is used, so each must be
     * a CSS colour string.
     */
    public void setColor() {

        fxBorderLeft.setStyle("-fx-background-color:" + loginController.V1);
        fxBorderCenterH1.setStyle("-fx-background-color:" + loginController.H1);
        fxBorderCenterH2.setStyle("-fx-background-color:" + loginController.H2);
    }

    /**
     * Fills the static texts only. All three strings use precomposed accented letters.
     */
    public void apropos() {

        fxText1.setText("InfoExemple est une entreprise sp\u00e9cialis\u00e9e dans le domaine de l'informatique et conception graphique. ");
        fxText2.setText("N\u00e9e de l'union entre deux ing\u00e9nieurs informaticiens toujours \u00e0 la recherche de nouveaux d\u00e9fis afin d'accompagner leurs clients  dans la digitalisation de leurs informations, gestion de leurs affaires et modernisation de leur image."
                + "  Nous avons pour but de participer \u00e0 am\u00e9liorer et faciliter la vie des professionnels et solutionner leurs probl\u00e8mes. ");
        fxText3.setText("Notre \u00e9quipe venue des quatre coins d\u2019Algerie veille et contribue chaque jour avec passion \u00e0 la r\u00e9alisation de cet objectif,   n\u2019h\u00e9sitez donc pas \u00e0 nous joindre afin d\u2019exprimer vos besoins laissant a notre \u00e9quipe la charge du reste.");

        // The \n\n pairs leave a blank line between the office number, the sales lines and the
        // manager lines.
        fxTel.setText("Tel Bureau :  +000 (0)00 00 00 00\n\n"
                + "Service Commercial:\nNum\u00e9ro 1:  \ud83d\udcde0500 00 00 01\n"
                + "Num\u00e9ro 2:  \ud83d\udcde0500 00 00 02\n"
                + "Num\u00e9ro 3:  \ud83d\udcde0500 00 00 03\n"
                + "Num\u00e9ro 4:  \ud83d\udcde0500 00 00 04\n"
                + "Num\u00e9ro 5:  \ud83d\udcde0500 00 00 05\n\n"
                + " G\u00e9rant :\n\ud83d\udcde A.Exemple 0500 00 00 06\n\ud83d\udcde B.Exemple: 0500 00 00 07");

        fxEmail.setText("\n Email: \u2709\ufe0fcommercial@infoexemple.example\nSite Web:\ud83c\udf10 www.infoexemple.example");

        fxAdresse.setText("Adresse : 1 rue Exemple, Ville Exemple, Alg\u00e9rie");

    }

    @FXML
    public void Facebook() throws URISyntaxException, IOException {
        // Each of these handlers hands a fixed address to the platform's default browser. A
        // malformed literal throws URISyntaxException, a browser launch failure throws
        // IOException, and Desktop.getDesktop throws UnsupportedOperationException where the
        // desktop API is not available.
        Desktop.getDesktop().browse(new URI("https://www.facebook.com/InfoExemple"));

    }
    
    @FXML
    public void Insta() throws URISyntaxException, IOException{
        Desktop.getDesktop().browse(new URI("https://www.instagram.com/infoexemple/"));
    }
    @FXML
    public void Linked() throws URISyntaxException, IOException{
    Desktop.getDesktop().browse(new URI("https://www.linkedin.com/in/profil-exemple/"));
    }
    @FXML
    public void Behance() throws URISyntaxException, IOException{
    Desktop.getDesktop().browse(new URI("https://www.behance.net/profilexemple"));
    }
    @FXML
    public void Web() throws URISyntaxException, IOException{
    Desktop.getDesktop().browse(new URI("https://www.infoexemple.example"));

    }
    
    @FXML
    public void Tweeter() throws URISyntaxException, IOException {
        Desktop.getDesktop().browse(new URI("https://twitter.com/ProfilExemple"));

    }

    /**
     * Only the first row whose choice column equals the string 'true' is used. Columns 2 to 4 map
     * to V1, H1 and H2, while column 1 is read but ignored. With no matching row the static fields
     * keep their previous values. con must hold an open connection before this is called.
     */
    public void getColor() throws SQLException {

        String sql = "SELECT IdCouleur ,V1,H1,H2 FROM `color` where choice='true'";
        pst = con.prepareStatement(sql);
        rs = pst.executeQuery();
        if (rs.next()) {

            loginController.V1 = rs.getString(2);
            loginController.H1 = rs.getString(3);
            loginController.H2 = rs.getString(4);
        }
        pst.close();
        rs.close();
    }

    @FXML
    public void FenetreAccueil() throws ParseException, IOException {

        // Each Fenetre handler follows the same steps: load an FXML layout, wrap it in a new
        // Scene, store both in loginController's static fields and put the scene on the shared
        // accueilStage. The previous screen's scene is dropped along with this controller.
        loginController.rootAccueil = FXMLLoader.load(this.getClass().getResource("/jalraria/AccueilPackage/FXMLAccueil.fxml"));
        loginController.sceneAccueil = new Scene(loginController.rootAccueil);
        loginController.accueilStage.setScene(loginController.sceneAccueil);
        loginController.accueilStage.show();
        // Setting false first makes the following setMaximized(true) a real change of the
        // maximized property rather than a no-op when the stage was already maximized, so the
        // stage is maximized again for the new scene.
        loginController.accueilStage.setMaximized(false);
        loginController.accueilStage.setMaximized(true);

    }

    public void FenetreParametres() throws IOException {

        // Only the exact value "french" selects the French layout; any other value, including
        // other casing, selects the ARB layout. A null langueUtiliser throws NullPointerException.
        if (loginController.langueUtiliser.equals("french")) {
            loginController.rootAccueil = FXMLLoader.load(this.getClass().getResource("/jalraria/parametres/FXMLParametres.fxml"));
        } else {
            loginController.rootAccueil = FXMLLoader.load(this.getClass().getResource("/jalraria/parametres/FXMLParametresARB.fxml"));
        }
        loginController.sceneAccueil = new Scene(loginController.rootAccueil);
        // Unlike the other scene switches, this one also resets the stage title.
        loginController.accueilStage.setTitle("GarbeDex");
        loginController.accueilStage.setScene(loginController.sceneAccueil);
        loginController.accueilStage.show();
        loginController.accueilStage.setMaximized(false);
        loginController.accueilStage.setMaximized(true);
    }

    @FXML
    public void FenetreEnseignant() throws IOException {

        loginController.rootAccueil = FXMLLoader.load(this.getClass().getResource("/jalraria/Enseignants/FXMLEnseignants.fxml"));
        loginController.sceneAccueil = new Scene(loginController.rootAccueil);
        loginController.accueilStage.setScene(loginController.sceneAccueil);
        loginController.accueilStage.show();
        loginController.accueilStage.setMaximized(false);
        loginController.accueilStage.setMaximized(true);

    }

    @FXML
    public void FenetreEtudiant() throws IOException {

        loginController.rootAccueil = FXMLLoader.load(this.getClass().getResource("/jalraria/Etudiants/FXMLEtudiants1.fxml"));
        loginController.sceneAccueil = new Scene(loginController.rootAccueil);
        loginController.accueilStage.setScene(loginController.sceneAccueil);
        loginController.accueilStage.show();
        loginController.accueilStage.setMaximized(false);
        loginController.accueilStage.setMaximized(true);
    }

    @FXML
    public void FenetreFormation() throws IOException {
        loginController.rootAccueil = FXMLLoader.load(this.getClass().getResource("/jalraria/Formations/FXMLFormations.fxml"));
        loginController.sceneAccueil = new Scene(loginController.rootAccueil);
        loginController.accueilStage.setScene(loginController.sceneAccueil);
        loginController.accueilStage.show();
        loginController.accueilStage.setMaximized(false);
        loginController.accueilStage.setMaximized(true);

    }

    @FXML
    public void FenetreFrais() throws IOException {
        loginController.rootAccueil = FXMLLoader.load(this.getClass().getResource("/jalraria/Frais/FXMLFrais.fxml"));
        loginController.sceneAccueil = new Scene(loginController.rootAccueil);
        loginController.accueilStage.setScene(loginController.sceneAccueil);
        loginController.accueilStage.show();
        loginController.accueilStage.setMaximized(false);
        loginController.accueilStage.setMaximized(true);

    }

    @FXML
    public void FenetreInscription() throws IOException {
        loginController.rootAccueil = FXMLLoader.load(this.getClass().getResource("/jalraria/Inscriptions/FXMLInscriptions.fxml"));
        loginController.sceneAccueil = new Scene(loginController.rootAccueil);
        loginController.accueilStage.setScene(loginController.sceneAccueil);
        loginController.accueilStage.show();
        loginController.accueilStage.setMaximized(false);
        loginController.accueilStage.setMaximized(true);

    }

    @FXML
    public void FenetreStatistiques() throws IOException {

        loginController.rootAccueil = FXMLLoader.load(this.getClass().getResource("/jalraria/Statistiques/FXMLStatistique.fxml"));
        loginController.sceneAccueil = new Scene(loginController.rootAccueil);
        loginController.accueilStage.setScene(loginController.sceneAccueil);
        loginController.accueilStage.show();
        loginController.accueilStage.setMaximized(false);
        loginController.accueilStage.setMaximized(true);

    }

    @FXML
    public void FenetreEmploisDuTemps() throws IOException {

        loginController.rootAccueil = FXMLLoader.load(this.getClass().getResource("/jalraria/Emplois/FXMLEmplois.fxml"));
        loginController.sceneAccueil = new Scene(loginController.rootAccueil);
        loginController.accueilStage.setScene(loginController.sceneAccueil);
        loginController.accueilStage.show();
        loginController.accueilStage.setMaximized(false);
        loginController.accueilStage.setMaximized(true);

    }

    public void initThread() {
        // Each call creates a fresh Runnable and overwrites the field, so only the latest one can
        // be notified through it; the Thread object itself is not kept.
        thread = new FXMLaProposController.MyThread();
        new Thread(thread).start();

    }

    @FXML
    private void acceilBoutn() {
    }

    /**
     * Inner class so it can reach the outer controller's thread field. All its synchronized
     * methods lock the MyThread instance, which is the monitor that wait and notifyAll use.
     */
    public class MyThread implements Runnable {

        private boolean isStopped = false;
        private int i = 0;

        public synchronized void setStoped(boolean b) {
            isStopped = b;
        }

        public synchronized void setWait() throws InterruptedException {
            // wait requires holding this object's monitor, which the synchronized modifier
            // provides. It releases the monitor while waiting, so setNotiffy can enter and wake
            // it.
            wait();
        }

        public synchronized void setNotiffy() {
            // Wakes every thread waiting on this instance, which is how a parked greeting thread
            // is released to finish run.
            notifyAll();
        }

        // Plays the voice greeting once per session, then parks the thread until notified
        public synchronized void assistanteVocal() throws InterruptedException {

            // The shared counter gates playback: at 0 the branch runs and bumps it to 1, so any
            // later call, from this or another instance, skips both branches and returns at once.
            // Values other than "french" or "arabe" also skip playback, and a null assistante
            // throws NullPointerException.
            if (loginController.assistante.equals("french") && loginController.compteurVocal1 < 1) {

                loginController.compteurVocal1++;
                Media mediaBip = new Media(new File("C:\\DGSoft\\assistante\\Start.wav").toURI().toString());
                MediaPlayer mediaplayerBip = new MediaPlayer(mediaBip);
                // play returns without waiting for the clip to finish, so the start sound and the
                // greeting begin almost together rather than one after the other.
                mediaplayerBip.play();

                Media media = new Media(new File("C:\\DGSoft\\assistante\\Accueil.mp3").toURI().toString());
                MediaPlayer mediaplayer = new MediaPlayer(media);
                mediaplayer.play();
                // Goes through the outer field rather than this. When this Runnable was started by
                // initThread, the field points to the same object, so the reentrant lock is
                // already held and the thread parks until setNotiffy is called.
                FXMLaProposController.this.thread.setWait();

            } else if (loginController.assistante.equals("arabe") && loginController.compteurVocal1 < 1) {
                loginController.compteurVocal1++;

                Media mediaBip = new Media(new File("C:\\DGSoft\\assistante\\Start.wav").toURI().toString());
                MediaPlayer mediaplayerBip = new MediaPlayer(mediaBip);
                mediaplayerBip.play();

                Media media = new Media(new File("C:\\DGSoft\\assistante\\AccueilARB.mp3").toURI().toString());
                MediaPlayer mediaplayer = new MediaPlayer(media);
                mediaplayer.play();
                FXMLaProposController.this.thread.setWait();
            }
        }

        @Override
        public void run() {
            try {
                assistanteVocal();

            } catch (InterruptedException ex) {
                // If the thread is interrupted while parked, the exception is logged under
                // FXMLAccueilController's logger name and run returns, ending the thread.
                Logger.getLogger(FXMLAccueilController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
}
