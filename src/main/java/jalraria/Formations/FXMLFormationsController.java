/*
 * Collects a formation's fields and a list of seances on one screen and hands them to
 * poste_formation.call_Json with the session token held in loginController. Seances accumulate in
 * the table's own item list through ajouterSeance; publier passes a copy of that list and empties
 * the table only after the call returns. FenetreAccueil swaps the shared home stage back to the
 * home view.
 */
package jalraria.Formations;

import jalraria.LoginPackage.loginController;
import jalraria.Modele.ModeleSemaine;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.Scene;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;

/**
 * Formations screen: the user fills a formation and its seances, and publishes them through
 * poste_formation.call_Json.
 */
public class FXMLFormationsController implements Initializable {

    @FXML
    private TextField fxTitre, fxDescription, fxPrix, fxNiveau, fxSession, fxEnseignant, fxSemaines;
    @FXML
    private TextField fxJour, fxHeureDebut, fxHeureFin, fxSemaine;
    @FXML
    private DatePicker fxDateDebut, fxDateFin, fxDateSeance;
    @FXML
    private TableView<ModeleSemaine> fxTableSeances;
    @FXML
    private Label fxMessage;

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // Each column is bound by its fx:id, which must name a ModeleSemaine getter: a column with
        // id heurDebut shows getHeurDebut(), so renaming either one empties that column.
        for (TableColumn<ModeleSemaine, ?> colonne : fxTableSeances.getColumns()) {
            colonne.setCellValueFactory(new PropertyValueFactory<>(colonne.getId()));
        }
    }

    @FXML
    private void ajouterSeance() {
        try {
            // An unset DatePicker gives null, which String.valueOf turns into the text "null"; the
            // week is parsed before the row is built, so on a bad number no row is added.
            fxTableSeances.getItems().add(new ModeleSemaine(fxJour.getText(), String.valueOf(fxDateSeance.getValue()),
                    fxHeureDebut.getText(), fxHeureFin.getText(), Integer.parseInt(fxSemaine.getText())));
        } catch (NumberFormatException ex) {
            fxMessage.setText("Semaine invalide !");
        }
    }

    /**
     * A bad prix or number of weeks, an empty seance list or a refusal of the server leaves the
     * form as it is.
     */
    @FXML
    private void publier() {
        try {
            // All arguments are evaluated before call_Json runs, so a non-numeric week count
            // throws NumberFormatException with no request sent; the table is copied so the later
            // clear() cannot change the list handed over.
            poste_formation.call_Json(loginController.token, fxTitre.getText(), fxDescription.getText(), fxPrix.getText(),
                    fxNiveau.getText(), fxSession.getText(), String.valueOf(fxDateDebut.getValue()), String.valueOf(fxDateFin.getValue()),
                    fxEnseignant.getText(), new ArrayList<>(fxTableSeances.getItems()), Integer.parseInt(fxSemaines.getText()));
            // Reached only when call_Json returned normally; the text fields are not cleared.
            fxTableSeances.getItems().clear();
            fxMessage.setText("Formation publiée.");
        } catch (Exception ex) {
            // Every failure, parse or server, lands here, and the seances stay in the table so the
            // user can correct and publish again.
            Logger.getLogger(FXMLFormationsController.class.getName()).log(Level.SEVERE, null, ex);
            fxMessage.setText("Formation non publiée : vérifiez le prix, le nombre de semaines et les séances.");
        }
    }

    @FXML
    private void FenetreAccueil() throws IOException {
        // The home view is reloaded from its FXML each time, which builds a new controller; root
        // and scene are stored in loginController's shared fields before the stage shows them.
        loginController.rootAccueil = FXMLLoader.load(getClass().getResource("/jalraria/AccueilPackage/FXMLAccueil.fxml"));
        loginController.sceneAccueil = new Scene(loginController.rootAccueil);
        loginController.accueilStage.setScene(loginController.sceneAccueil);
    }
}
