/*
 * After an admin login, checks the À propos texts, the language, voice-assistant and theme choices
 * under Paramètres, and that other menu entries open their own views. Choices that need
 * confirmation open a dialog, which repondre waits for and answers with the given button. Results
 * are read from loginController's static fields and from node styles.
 */
package jalraria.parametres;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import jalraria.Banc;
import jalraria.LoginPackage.loginController;

import javafx.geometry.NodeOrientation;
import javafx.scene.Scene;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DialogPane;
import javafx.scene.control.Label;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.testfx.util.WaitForAsyncUtils;

class ParametresTest extends Banc {

    @BeforeEach
    void connecterAdmin() {
        connecter("admin@ecole.local", "admin123");
        attendre(() -> loginController.accueilStage.isShowing());
    }

    private void repondre(ButtonType bouton) {
        // Waits until the button sits in a scene, not only until the pane exists, so the click
        // cannot target a button that is not yet shown.
        attendre(() -> lookup(".dialog-pane").tryQuery().map(d -> ((DialogPane) d).lookupButton(bouton).getScene() != null).orElse(false));
        clickOn(((DialogPane) lookup(".dialog-pane").query()).lookupButton(bouton));
    }

    private boolean dialogueOuvert() {
        return lookup(".dialog-pane").tryQuery().isPresent();
    }

    @SuppressWarnings("unchecked")
    private ComboBox<String> combo(String id) {
        return lookup(id).queryAs(ComboBox.class);
    }

    @Test
    void aProposMontreLesTextesDeLEntreprise() {
        clickOn("À propos");
        assertTrue(texte("#fxText1").startsWith("InfoExemple est une entreprise"));
        assertEquals("Adresse : 1 rue Exemple, Ville Exemple, Algérie", texte("#fxAdresse"));
    }

    @Test
    void laLangueChangeSurOkEtRevientSurAnnuler() {
        clickOn("Paramètres");
        assertFalse(dialogueOuvert());
        // asyncFx does not wait for setValue to finish, so the test can go on and answer the
        // dialog it opens.
        WaitForAsyncUtils.asyncFx(() -> combo("#fxLangue").setValue("العربية"));
        repondre(ButtonType.CANCEL);
        // Cancel must restore Français in the combo and leave langueUtiliser at french.
        assertEquals("Français", combo("#fxLangue").getValue());
        assertFalse(dialogueOuvert());
        assertEquals("french", loginController.langueUtiliser);
        WaitForAsyncUtils.asyncFx(() -> combo("#fxLangue").setValue("العربية"));
        repondre(ButtonType.OK);
        assertEquals("arabe", loginController.langueUtiliser);
        assertFalse(dialogueOuvert());
        // Accepting Arabic turns the home scene right-to-left, and it must stay so after opening a
        // section by its Arabic label.
        assertEquals(NodeOrientation.RIGHT_TO_LEFT, loginController.accueilStage.getScene().getRoot().getNodeOrientation());
        assertEquals("العربية", combo("#fxLangue").getValue());
        clickOn("حول");
        assertEquals(NodeOrientation.RIGHT_TO_LEFT, loginController.accueilStage.getScene().getRoot().getNodeOrientation());
    }

    @Test
    void lAssistantVocalEtLesThemesSontRetenus() {
        clickOn("Paramètres");
        // No dialog follows here, so interact is enough; Désactiver must clear assistante to an
        // empty string.
        interact(() -> combo("#fxAssistant").setValue("Assistant vocal Françai"));
        assertEquals("french", loginController.assistante);
        interact(() -> combo("#fxAssistant").setValue("Désactiver"));
        assertEquals("", loginController.assistante);
        // Theme 2 applies at once, while going back to Theme 1 asks first: Cancel keeps V1 at the
        // theme 2 colour, and OK changes V1 and the central header's style.
        clickOn("Thème 2");
        assertEquals("#1b5e20", loginController.V1);
        assertEquals("-fx-background-color:#1b5e20", lookup("#fxBorderLeft").query().getStyle());
        clickOn("Thème 1");
        repondre(ButtonType.CANCEL);
        assertEquals("#1b5e20", loginController.V1);
        clickOn("Thème 1");
        repondre(ButtonType.OK);
        assertEquals("#0d47a1", loginController.V1);
        assertEquals("-fx-background-color:#bbdefb", lookup("#fxBorderCenterH2").query().getStyle());
    }

    @Test
    void chaqueSectionSansCodeOuvreSaVue() {
        Scene accueil = loginController.accueilStage.getScene();
        // Each section must open a view whose first child is a label with its name; the home scene
        // is restored after each so the next menu entry can be clicked.
        for (String section : new String[]{"Enseignants", "Etudiants", "Statistiques", "Emplois du temps"}) {
            clickOn(section);
            assertEquals(section, ((Label) loginController.accueilStage.getScene().getRoot().getChildrenUnmodifiable().get(0)).getText());
            interact(() -> loginController.accueilStage.setScene(accueil));
        }
        clickOn("Paramètres");
        clickOn("Paiement");
        assertEquals("Paiement", ((Label) loginController.accueilStage.getScene().getRoot().getChildrenUnmodifiable().get(0)).getText());
    }
}
