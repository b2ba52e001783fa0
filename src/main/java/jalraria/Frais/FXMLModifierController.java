/*
 * Reuses the add dialog's fields and flow from FXMLAjouterController, but fills them from
 * FXMLFraisController.CurrentObjet on load and saves with a PUT instead of a create. CurrentObjet
 * must be set before this dialog is loaded.
 */
package jalraria.Frais;

import jalraria.LoginPackage.loginController;

import java.net.URL;
import java.time.LocalDate;
import java.util.ResourceBundle;

import javafx.fxml.Initializable;

/**
 * Dialog that changes the frais selected in the table (FXMLFraisController.CurrentObjet), shown
 * filled in.
 */
public class FXMLModifierController extends FXMLAjouterController implements Initializable {

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        fxDenomination.setText(FXMLFraisController.CurrentObjet.getDENOMINATION());
        fxMontant.setText(FXMLFraisController.CurrentObjet.getMontant());
        // The stored date must be ISO text such as yyyy-MM-dd; anything else, or null, makes
        // LocalDate.parse throw and the dialog fails to load.
        fxDate.setValue(LocalDate.parse(FXMLFraisController.CurrentObjet.getDATE()));
    }

    @Override
    void enregistrer() throws Exception {
        // The id is read from CurrentObjet at save time, so it must still point at the edited row.
        PostUpdateFrais.call_me(loginController.token, FXMLFraisController.CurrentObjet.getIDFRAIS(), fxDenomination.getText(),
                fxMontant.getText(), String.valueOf(fxDate.getValue()));
    }
}
