/*
 * Collects a new user's details and permission checkboxes, registers the account, then assigns the
 * permissions to it. signUP first hides both warning labels and checks that every field is filled
 * and the two passwords match. Only then does it call the registration service. The id that
 * service returns goes, with the shared login token, to the permission update, and the dialog's
 * stage closes afterwards.
 */
package jalraria.AccueilPackage;

import com.jfoenix.controls.JFXPasswordField;
import com.jfoenix.controls.JFXTextField;

import jalraria.LoginPackage.Post_RegisterHttp;
import jalraria.LoginPackage.loginController;

import java.net.URL;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;

public class FXMLAjouterController implements Initializable {
    
    @Override
    public void initialize(URL url, ResourceBundle rb) {
         
    }    
/**
 * Field names must equal the fx:id values in the FXML, or these fields stay null.
 */
@FXML
    private Label isEmpty;

    @FXML
    private JFXTextField fullName;

    @FXML
    private JFXTextField userName;

    @FXML
    private JFXTextField gmail;

    @FXML
    private JFXTextField fullTel;

    @FXML
    private JFXPasswordField tPassword;

    @FXML
    private JFXPasswordField rtPassword;

    @FXML
    private Label match;

    @FXML
    private CheckBox SGestionDesFrais;

    @FXML
    private CheckBox fxGestionDesétudiant;

    @FXML
    private CheckBox fxGestionEnseignant;

    @FXML
    private CheckBox fxGestionFormation;

    @FXML
    private CheckBox fxStatique;

    @FXML
    private CheckBox fxVentes;
    
    /**
     * Creates the account (the form has no address: the user name goes in its place), gives it
     * the ticked permissions, then closes the dialog.
     */
    @FXML
    private void signUP(ActionEvent event) {
        // Both warnings are reset on every click, so only the current attempt's problem shows.
        isEmpty.setVisible(false);
        match.setVisible(false);
        // isEmpty tests zero length only, so a field holding just spaces passes.
        if (fullName.getText().isEmpty() || userName.getText().isEmpty() || gmail.getText().isEmpty()
                || fullTel.getText().isEmpty() || tPassword.getText().isEmpty() || rtPassword.getText().isEmpty()) {
            isEmpty.setVisible(true);
        } else if (!tPassword.getText().equals(rtPassword.getText())) {
            match.setVisible(true);
        } else {
            try {
                // Registration must come first because its returned id identifies the account to
                // update.
                String id = Post_RegisterHttp.call_me(fullName.getText(), fullTel.getText(), gmail.getText(), userName.getText(), tPassword.getText(), rtPassword.getText());
                // The six flags go in this order, which differs from the field order: étudiant,
                // frais, enseignant, formation, statique, ventes.
                PostUpdateUser.call_me(loginController.token, id, "", coche(fxGestionDesétudiant), coche(SGestionDesFrais),
                        coche(fxGestionEnseignant), coche(fxGestionFormation), coche(fxStatique), coche(fxVentes));
                FXMLAccueilController.stageUtilisateur.close();
            } catch (Exception ex) {
                Logger.getLogger(FXMLAjouterController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Maps a checkbox to the service's flag, ticked giving 1 and unticked 0.
     */
    private static int coche(CheckBox box) {
        return box.isSelected() ? 1 : 0;
    }


    
}
