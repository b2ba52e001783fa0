/*
 * Drives the modal that confirms deleting a fee row picked in FXMLFraisController. Its FXML
 * confirm handler sends the delete through DeleteFrais with the login token and the id of the
 * parent's static CurrentObjet. It then closes the parent's static newStage. That stage was opened
 * with showAndWait, so closing it hands control back to the parent, which clears the selection and
 * reloads its table.
 */
package jalraria.Frais;

import com.jfoenix.controls.JFXButton;

import jalraria.LoginPackage.loginController;
import jalraria.Modele.ModeleEnseignantsStatic;

import java.io.IOException;
import java.net.URL;
import java.sql.SQLException;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.stage.Stage;

public class FXMLConfermationSuppressionController implements Initializable {

    @FXML
    private Button btnClose;
    ModeleEnseignantsStatic CurrentEnseignantStatic = new ModeleEnseignantsStatic();
     @FXML
    private JFXButton connecter2;
    
    
    
      /**
       * Must run while FXMLFraisController.CurrentObjet is still set: the parent opens this dialog
       * only with a row selected and sets CurrentObjet back to null only after the dialog closes.
       */
      private void SupprimerFrais() {

        try {
            // If the delete call throws, the close is skipped and the dialog stays open. The
            // exception is logged and shown in an alert.
            DeleteFrais.call_me(loginController.token,FXMLFraisController.CurrentObjet.getIDFRAIS());
            // Closing newStage ends the parent's showAndWait in FenetreSupprimer, which then goes
            // on to reload the fee table.
            FXMLFraisController.newStage.close();
        } catch (Exception ex) {
            Logger.getLogger(FXMLConfermationSuppressionController.class.getName()).log(Level.SEVERE, null, ex);
            new Alert(Alert.AlertType.ERROR, "Suppression impossible : " + ex.getMessage()).showAndWait();
        }
          
    }
    
    /**
     * Unlike confirme, this closes the window holding btnClose even when the delete failed, so the
     * error alert is followed by the dialog closing.
     */
    void Valider() {
       SupprimerFrais();
        System.out.println("valideerr");
        Stage stage = (Stage) btnClose.getScene().getWindow();
        
            stage.close();
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
       


    }

    @FXML
    void quit() {
             Stage stage = (Stage) btnClose.getScene().getWindow();

        stage.close();
      
    }
    
    
    /**
     * Closes the dialog, then loads FXMLEnseignants.fxml into the main accueilStage; the maximized
     * false-then-true pair re-applies the maximized state after the scene swap.
     */
    private void actualiser() throws IOException {
 
        quit();

            loginController.rootAccueil = FXMLLoader.load(getClass().getResource("/jalraria/Enseignants/FXMLEnseignants.fxml"));
            loginController.sceneAccueil = new Scene(loginController.rootAccueil);
            loginController.accueilStage.setScene(loginController.sceneAccueil);
            loginController.accueilStage.show();
            
            loginController.accueilStage.setMaximized(false);
            loginController.accueilStage.setMaximized(true);
    }

    private void ConfermationSuppression() throws SQLException, IOException
    {
        Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
        alert.setTitle("Attention");
        alert.setHeaderText("Risque de Suppression des Données  !!!");
        alert.setContentText("Cette action va supprimer le Condidat N°{{ "+ CurrentEnseignantStatic+"}}");
         
        Optional<ButtonType> result = alert.showAndWait();
        if(result.get()== ButtonType.OK)
        {
            Valider();
            
            actualiser();
            
        }
    }
    
     /**
      * Nothing is closed here: on success SupprimerFrais closes newStage itself, and on failure
      * the dialog stays open after the alert.
      */
     @FXML
    private void confirme(ActionEvent event) {
       SupprimerFrais();
        
    }
    
}
