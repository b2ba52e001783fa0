/*
 * Handles the registration form. valider first requires all six fields to be filled and the two
 * passwords to match. Only then does it send them through Post_RegisterHttp.call_me and close the
 * window held in loginController.newStage. Enter maps to valider and Escape to cancel.
 */
package jalraria.LoginPackage;

import com.jfoenix.controls.JFXPasswordField;
import com.jfoenix.controls.JFXTextField;

import java.net.URL;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Label;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

public class FXMLInsecriptionController implements Initializable {

    @FXML
    private JFXTextField fxNom;
    @FXML
    private JFXTextField fxTel;
    @FXML
    private JFXTextField fxAddresse;
    @FXML
    private JFXTextField fxEmail;
    @FXML
    private JFXPasswordField fxMotPasse;
    @FXML
    private JFXPasswordField fxConfirmed;
    @FXML
    private Label fxLabelValidate;

    @Override
    public void initialize(URL url, ResourceBundle rb) {
    }

    @FXML
    private void valider() {
        // Each check uses equals(""), so only a truly empty field triggers the message; a field
        // holding spaces counts as filled.
        if (fxEmail.getText().equals("") || fxAddresse.getText().equals("") || fxTel.getText().equals("")
                || fxNom.getText().equals("") || fxMotPasse.getText().equals("") || fxConfirmed.getText().equals("")) {
            fxLabelValidate.setText("veuillez remplire tout les champs SVP !!!");
            fxLabelValidate.setVisible(true);
        } else {
            // The comparison is exact and case-sensitive; the confirmation is still passed to
            // call_me along with the password.
            if (fxMotPasse.getText().equals(fxConfirmed.getText())) {
                try {
                    Post_RegisterHttp.call_me(fxNom.getText(), fxTel.getText(), fxEmail.getText(), fxAddresse.getText(), fxMotPasse.getText(), fxConfirmed.getText());
                    // Reached only when call_me returns normally; a thrown exception skips the
                    // close, is logged, and leaves the form open with the label unchanged.
                    loginController.newStage.close();
                } catch (Exception ex) {
                    Logger.getLogger(FXMLInsecriptionController.class.getName()).log(Level.SEVERE, null, ex);
                }
            } else {
                fxLabelValidate.setText("Mot de  passe invalide !!!");
                fxLabelValidate.setVisible(true);
            }
        }
    }

    @FXML
    private void cancel() {
        // Closes the stage opened by loginController.insecription, which lets that method's
        // showAndWait return.
        loginController.newStage.close();
    }

    @FXML
    private void clavier(KeyEvent event) {
        if (event.getCode() == KeyCode.ENTER) {
            valider();
        }
        if (event.getCode() == KeyCode.ESCAPE) {
            cancel();
        }
    }

}
