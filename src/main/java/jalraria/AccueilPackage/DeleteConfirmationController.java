/*
 * Confirmation dialog for deleting the user selected in the user-management table. delete sends
 * the logged-in user's id and FXMLuserController.currentUser's id to DeleteUser.call_me, then
 * hides the shared FXMLuserController.addStage. Enter confirms and Escape cancels. Without a
 * connection it shows an error alert and the dialog stays open.
 */
package jalraria.AccueilPackage;

import jalraria.DBConnection;
import jalraria.LoginPackage.loginController;

import java.net.URL;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Alert;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

public class DeleteConfirmationController implements Initializable {

    /**
     * Initializes the controller class.
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {
    }

    @FXML
    private void close() {
        System.out.println("close");
        // Hiding addStage ends the showAndWait in FXMLuserController.deleteUser, which then
        // reloads the table.
        FXMLuserController.addStage.hide();
        
    }

    

    @FXML
    private void delete() {
        if(DBConnection.testConnect()){
            try {
                DeleteUser.call_me(loginController.user.getId() , FXMLuserController.currentUser.getId());
                // Reached only when the call returns normally; on an exception the dialog stays
                // open.
                close();
                } catch (Exception ex) {
                    Logger.getLogger(DeleteConfirmationController.class.getName()).log(Level.SEVERE, null, ex);
                }
        }
        else{
                Alert alert= new Alert(Alert.AlertType.ERROR);
                alert.setTitle("Erreur");
                alert.setHeaderText("Erreur :   ");
                alert.setContentText("pas de connexion internet !!");
                alert.showAndWait();
            }
        
    }

    @FXML
    private void clavier(KeyEvent event) {
        if (event.getCode() == KeyCode.ENTER) {
            delete();
        }
        if (event.getCode() == KeyCode.ESCAPE) {
            close();
        }

    }

}
