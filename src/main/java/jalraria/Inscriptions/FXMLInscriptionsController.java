/*
 * Prepares the inscriptions screen when its FXML loads: binds both tables' columns, empties the
 * two shared static lists, asks Get_insecription to load data with the session token, then shows
 * the lists and the three counters left in its static fields. The lists are static, so each
 * opening reuses the same objects and starts them from empty.
 */
package jalraria.Inscriptions;

import jalraria.LoginPackage.loginController;
import jalraria.Modele.ModeleInscriptions;

import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;

/**
 * Inscriptions screen: every inscription, those that have ended, and the counts of the day, the
 * week and the year.
 */
public class FXMLInscriptionsController implements Initializable {

    /**
     * Created once, so the same list objects back the tables across every opening of this screen.
     */
    public static ObservableList<ModeleInscriptions> ListeInscription = FXCollections.observableArrayList();
    public static ObservableList<ModeleInscriptions> ListeInscriptionExpr = FXCollections.observableArrayList();

    @FXML
    private TableView<ModeleInscriptions> fxTableInscriptions, fxTableExpirees;
    @FXML
    private Label fxJour, fxSemaine, fxAnnee;

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // Column fx:ids must name ModeleInscriptions getters, for example dateFin for
        // getDateFin().
        for (TableView<ModeleInscriptions> table : java.util.List.of(fxTableInscriptions, fxTableExpirees)) {
            for (TableColumn<ModeleInscriptions, ?> colonne : table.getColumns()) {
                colonne.setCellValueFactory(new PropertyValueFactory<>(colonne.getId()));
            }
        }
        // Cleared before the fetch, so rows left from an earlier opening are dropped.
        ListeInscription.clear();
        ListeInscriptionExpr.clear();
        try {
            Get_insecription.call_me(loginController.token);
        } catch (Exception ex) {
            // A failed fetch is only logged; the screen still opens with whatever the lists hold
            // and the counters' current values.
            Logger.getLogger(FXMLInscriptionsController.class.getName()).log(Level.SEVERE, null, ex);
        }
        fxTableInscriptions.setItems(ListeInscription);
        fxTableExpirees.setItems(ListeInscriptionExpr);
        // Counters are read after the call, so they reflect this fetch when it succeeded.
        fxJour.setText(String.valueOf(Get_insecription.nbjour));
        fxSemaine.setText(String.valueOf(Get_insecription.nbsemain));
        fxAnnee.setText(String.valueOf(Get_insecription.nbannee));
    }

    @FXML
    private void FenetreAccueil() throws IOException {
        // Same return path as the formations screen: reloads the home FXML and puts it on the
        // shared home stage.
        loginController.rootAccueil = FXMLLoader.load(getClass().getResource("/jalraria/AccueilPackage/FXMLAccueil.fxml"));
        loginController.sceneAccueil = new Scene(loginController.rootAccueil);
        loginController.accueilStage.setScene(loginController.sceneAccueil);
    }
}
