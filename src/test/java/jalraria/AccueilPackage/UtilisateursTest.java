/*
 * Exercises the admin account screens against the test server: listing with permission checkboxes,
 * updating flags and password, deleting with confirmation, and adding an account with form checks.
 * Every test first logs in as the admin through connecterAdmin, and results are checked both in
 * the table and in the server's own data through compte.
 */
package jalraria.AccueilPackage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import jalraria.Banc;
import jalraria.LoginPackage.loginController;

import javafx.scene.control.CheckBox;
import javafx.scene.control.TableView;
import javafx.scene.input.KeyCode;

import org.json.JSONObject;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class UtilisateursTest extends Banc {

    @BeforeEach
    void connecterAdmin() {
        connecter("admin@ecole.local", "admin123");
        attendre(() -> loginController.accueilStage.isShowing());
    }

    /**
     * Waits until the window shows, since the click returns before it appears.
     */
    private void ouvrirListe() {
        clickOn("#fxUsers");
        attendre(() -> FXMLAccueilController.stageUtilisateur.isShowing());
    }

    /**
     * Counts the table's items, not visible rows, so scrolling has no effect.
     */
    private int lignes() {
        return lookup("#fxTableUser").queryAs(TableView.class).getItems().size();
    }

    /**
     * Searches the server's live users array by email; null means the account is gone.
     */
    private JSONObject compte(String email) {
        for (Object u : serveur.donnees.getJSONArray("users")) {
            if (((JSONObject) u).getString("email").equals(email)) {
                return (JSONObject) u;
            }
        }
        return null;
    }

    @Test
    void laListeMontreLesDroitsEtLaMiseAJourLesEnvoie() {
        ouvrirListe();
        // The test data holds four accounts.
        assertEquals(4, lignes());
        clickOn("Secretaire Ecole");
        // The secretary starts with frais at 0 and etudiants at 1, matching these checkboxes.
        assertFalse(lookup("#SGestionDesFrais").queryAs(CheckBox.class).isSelected());
        assertTrue(lookup("#fxGestionDesetudiant").queryAs(CheckBox.class).isSelected());
        clickOn("#SGestionDesFrais");
        saisir("#fxMotdePass", "nouveau1");
        saisir("#fxPasswordConfirmation", "nouveau1");
        // A successful update closes the list window; the server then holds the toggled flag and
        // the new password.
        clickOn("Mettre à jour");
        attendre(() -> !FXMLAccueilController.stageUtilisateur.isShowing());
        assertEquals(1, compte("secretaire@ecole.local").getInt("frais"));
        assertEquals("nouveau1", compte("secretaire@ecole.local").getString("password"));
        // Reopening reads the accounts again, so the checked box proves the change came back from
        // the server.
        ouvrirListe();
        clickOn("Secretaire Ecole");
        assertTrue(lookup("#SGestionDesFrais").queryAs(CheckBox.class).isSelected());
        interact(() -> FXMLAccueilController.stageUtilisateur.close());
    }

    @Test
    void laSuppressionDemandeConfirmation() {
        // Cleared so a selection left in this static field by another test cannot satisfy
        // Supprimer.
        FXMLuserController.currentUser = null;
        ouvrirListe();
        clickOn("Supprimer");
        // With nothing selected, Supprimer only alerts.
        assertEquals(" Sélectionner un utilisateur d'abord SVP !!", alerte());
        clickOn("Compte Bloque");
        clickOn("Supprimer");
        attendre(() -> FXMLuserController.addStage.isShowing());
        // Escape closes the confirmation without deleting, so four rows remain.
        type(KeyCode.ESCAPE);
        attendre(() -> !FXMLuserController.addStage.isShowing());
        assertEquals(4, lignes());
        clickOn("Supprimer");
        attendre(() -> FXMLuserController.addStage.isShowing());
        // Enter confirms; the table drops to three rows and the account leaves the server's data.
        type(KeyCode.ENTER);
        attendre(() -> lignes() == 3);
        assertEquals(null, compte("bloque@ecole.local"));
        interact(() -> FXMLAccueilController.stageUtilisateur.close());
    }

    @Test
    void lAjoutVerifieLeFormulaireEtDonneLesDroitsCoches() {
        clickOn("#fxAddUser");
        attendre(() -> FXMLAccueilController.stageUtilisateur.isShowing());
        // An empty form shows the isEmpty marker.
        clickOn("Ajouter");
        assertTrue(lookup("#isEmpty").query().isVisible());
        saisir("#fullName", "Karim Prof");
        saisir("#userName", "karim");
        saisir("#gmail", "karim@ecole.local");
        saisir("#fullTel", "0555111222");
        saisir("#tPassword", "karim123");
        saisir("#rtPassword", "karim124");
        // Mismatched passwords swap the isEmpty marker for the match marker.
        clickOn("Ajouter");
        assertTrue(lookup("#match").query().isVisible());
        assertFalse(lookup("#isEmpty").query().isVisible());
        saisir("#rtPassword", "karim123");
        // Only two permission checkboxes are ticked; the assertions show they map to formation and
        // insecription, and the unticked frais stays 0.
        clickOn("#fxGestionFormation");
        clickOn("#fxVentes");
        clickOn("Ajouter");
        attendre(() -> !FXMLAccueilController.stageUtilisateur.isShowing());
        JSONObject karim = compte("karim@ecole.local");
        // The user-name field is stored as the account's adresse.
        assertEquals("karim", karim.getString("adresse"));
        assertEquals(1, karim.getInt("formation"));
        assertEquals(1, karim.getInt("insecription"));
        assertEquals(0, karim.getInt("frais"));
    }
}
