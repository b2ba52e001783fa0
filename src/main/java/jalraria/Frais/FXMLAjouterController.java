package jalraria.Frais;

import jalraria.LoginPackage.loginController;

import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.fxml.FXML;
import javafx.scene.control.DatePicker;
import javafx.scene.control.TextField;

/**
 * Dialog that adds a frais. FXMLFraisController.FenetreAjouter shows it in newStage, which closes
 * once the server has it; a refused request is logged and the dialog stays open.
 */
public class FXMLAjouterController {

    @FXML
    protected TextField fxDenomination, fxMontant;
    @FXML
    protected DatePicker fxDate;

    @FXML
    private void valider() {
        try {
            enregistrer();
            FXMLFraisController.newStage.close();
        } catch (Exception ex) {
            Logger.getLogger(FXMLAjouterController.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    void enregistrer() throws Exception {
        PostFrais.call_me(loginController.token, fxDenomination.getText(), fxMontant.getText(), String.valueOf(fxDate.getValue()));
    }
}
