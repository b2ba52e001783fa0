package jalraria.AccueilPackage;

import com.jfoenix.controls.JFXPasswordField;
import com.jfoenix.controls.JFXTextField;

import java.net.URL;
import java.util.ResourceBundle;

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
    
    @FXML
    private void signUP(ActionEvent event) {
        
    }


    
}
