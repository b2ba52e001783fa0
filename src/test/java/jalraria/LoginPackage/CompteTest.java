/*
 * Exercises the account screens reached from the login window: the sign-up checks, closing sign-up
 * with Escape, and the forgotten-password window. Each step waits on a static stage of
 * loginController. The sign-up test proves the account works by logging in with it and reading the
 * name on the home screen.
 */
package jalraria.LoginPackage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import jalraria.Banc;

import javafx.scene.control.Label;
import javafx.scene.input.KeyCode;

import org.junit.jupiter.api.Test;

class CompteTest extends Banc {

    @Test
    void lInscriptionVerifieLeFormulaireCreeLeCompteQuiSeConnecte() {
        clickOn("Créer un compte");
        clickOn("Valider");
        // An empty form is refused first, then a mismatched confirmation, and only the third
        // attempt closes newStage.
        assertEquals("veuillez remplire tout les champs SVP !!!", texte("#fxLabelValidate"));
        saisir("#fxNom", "Nadia Test");
        saisir("#fxTel", "0555000000");
        saisir("#fxAddresse", "Tizi Ouzou");
        saisir("#fxEmail", "nadia@ecole.local");
        saisir("#fxMotPasse", "nadia123");
        saisir("#fxConfirmed", "autre");
        clickOn("Valider");
        assertEquals("Mot de  passe invalide !!!", texte("#fxLabelValidate"));
        saisir("#fxConfirmed", "nadia123");
        clickOn("Valider");
        attendre(() -> !loginController.newStage.isShowing());
        connecter("nadia@ecole.local", "nadia123");
        attendre(() -> loginController.accueilStage.isShowing());
        assertEquals("Nadia Test", texte("#fxUser"));
    }

    @Test
    void echapAnnuleLInscription() {
        clickOn("Créer un compte");
        clickOn("#fxNom").type(KeyCode.ESCAPE);
        attendre(() -> !loginController.newStage.isShowing());
        // Escape must close the form without creating anything, so users still holds four entries.
        assertEquals(4, serveur.donnees.getJSONArray("users").length());
    }

    @Test
    void motDePasseOublieOuvreSaFenetre() {
        clickOn("Mot de passe oublié ?");
        attendre(() -> loginController.stageLogin.isShowing());
        assertTrue(from(loginController.stageLogin.getScene().getRoot())
                .lookup((Label l) -> l.getText().contains("contacter l'administration")).tryQuery().isPresent());
        // Closed through interact because stage calls must run on the FX thread.
        interact(() -> loginController.stageLogin.close());
        assertFalse(loginController.stageLogin.isShowing());
    }
}
