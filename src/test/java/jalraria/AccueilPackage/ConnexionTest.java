/*
 * Drives the real login window against the test server through Banc and checks the login paths:
 * success, the three refusal statuses, an unreachable server, logout and return, section
 * permissions, and the parcourimage thread's refresh, wait after failure and stop on lost
 * connection. Each test starts on a fresh server and program, so data changed by one test does not
 * reach the next.
 */
package jalraria.AccueilPackage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import jalraria.Banc;
import jalraria.DBConnection;
import jalraria.JalraRia;
import jalraria.LoginPackage.connectionServer;
import jalraria.LoginPackage.loginController;

import javafx.scene.input.KeyCode;

import org.junit.jupiter.api.Test;

class ConnexionTest extends Banc {

    @Test
    void entreeConnecteLAdminEtOuvreLAccueil() {
        saisir("#userName", "admin@ecole.local");
        saisir("#userPassword", "admin123");
        // Pressing Enter in the password field must submit as the button does.
        clickOn("#userPassword").type(KeyCode.ENTER);
        attendre(() -> loginController.accueilStage.isShowing());
        // The home stage carries the title DG-SCHOOL, and the login stage is hidden rather than
        // left open behind it.
        assertEquals("DG-SCHOOL", loginController.accueilStage.getTitle());
        assertFalse(JalraRia.logStage.isShowing());
        assertEquals("Admin Ecole", texte("#fxUser"));
        // The admin sees both account-management icons.
        assertVisible("#fxUsers");
        assertVisible("#fxAddUser");
    }

    @Test
    void parcoursRafraichitLesNomsDImagesDuServeur() {
        connecter("admin@ecole.local", "admin123");
        attendre(() -> loginController.accueilStage.isShowing());
        // The image thread is already running once the home stage shows.
        assertTrue(loginController.parcourimage.isAlive());
        // Changing the server's data directly makes the new name appear only through a fresh
        // fetch.
        serveur.donnees.getJSONArray("images").put("nouvelle.png");
        // wakes the thread from its two-minute pause, as the loop allows
        loginController.parcourimage.interrupt();
        attendre(() -> Parcours.liste.contains("nouvelle.png"));
    }

    @Test
    void unEchecDeParcoursAttendAvantDeRedemander() throws Exception {
        connecter("admin@ecole.local", "admin123");
        attendre(() -> loginController.accueilStage.isShowing() && !Parcours.liste.isEmpty());
        String jeton = loginController.token;
        // A token the server rejects makes the next fetch fail.
        loginController.token = "perime";
        loginController.parcourimage.interrupt();
        // the list is cleared just before the refused fetch
        attendre(() -> Parcours.liste.isEmpty());
        // Restoring the good token one second after the failure and waiting six more shows no
        // refetch happens within about seven seconds of a failure.
        Thread.sleep(1000);
        loginController.token = jeton;
        Thread.sleep(6000);
        assertTrue(Parcours.liste.isEmpty());
    }

    @Test
    void laPerteDuServeurAlerteEtArreteParcours() {
        connecter("admin@ecole.local", "admin123");
        attendre(() -> loginController.accueilStage.isShowing());
        // Stopping the server makes the next fetch fail at the network level, unlike the refused
        // token above, and that failure both alerts and ends the thread.
        serveur.arreter();
        loginController.parcourimage.interrupt();
        assertEquals("Pas de connexion internet !!!", alerte());
        attendre(() -> !loginController.parcourimage.isAlive());
    }

    @Test
    void lesDroitsA0DesactiventLesSectionsEtCachentLesIconesAdmin() {
        // The secretary's account has some permission flags at 0: those sections' buttons are
        // disabled and the others stay usable.
        connecter("secretaire@ecole.local", "secret123");
        attendre(() -> loginController.accueilStage.isShowing());
        assertEquals("Secretaire Ecole", texte("#fxUser"));
        for (String bouton : new String[]{"#fxenseignant", "#fxCharge", "#fxStatistique"}) {
            assertTrue(lookup(bouton).query().isDisabled(), bouton);
        }
        for (String bouton : new String[]{"#fxEtudiant", "#fxFormation", "#fxInsecription"}) {
            assertFalse(lookup(bouton).query().isDisabled(), bouton);
        }
        // A non-admin sees neither account-management icon.
        assertFalse(lookup("#fxUsers").query().isVisible());
        assertFalse(lookup("#fxAddUser").query().isVisible());
    }

    @Test
    void lesRefusAffichentLeMessageDuStatut() {
        // All three refusals happen in the same login window; only the wrong-password message is
        // compared whole, the other two by prefix.
        connecter("admin@ecole.local", "mauvais");
        assertEquals("Email ou mot de pass invalide !", texte("#fxErrlabal"));
        connecter("bloque@ecole.local", "bloque123");
        assertTrue(texte("#fxErrlabal").startsWith("votre compte est bloqué !"));
        connecter("expire@ecole.local", "expire123");
        assertTrue(texte("#fxErrlabal").startsWith("votre session a été expiré !"));
        // No refusal may open the home stage.
        assertFalse(loginController.accueilStage.isShowing());
    }

    @Test
    void sansServeurLaConnexionAlerte() {
        String adresse = DBConnection.addresseServer;
        // Port 1 on localhost normally has no listener, so the connection is refused at once
        // rather than timing out.
        DBConnection.addresseServer = "localhost:1";
        connectionServer.connected = false;
        try {
            saisir("#userName", "admin@ecole.local");
            saisir("#userPassword", "admin123");
            clickOn("Se connecter");
            assertEquals("Pas de connexion internet !!!", alerte());
            assertFalse(loginController.accueilStage.isShowing());
        } finally {
            DBConnection.addresseServer = adresse;
        }
    }

    @Test
    void laDeconnexionRameneLaConnexionEtPermetDeRevenir() {
        connecter("admin@ecole.local", "admin123");
        attendre(() -> loginController.accueilStage.isShowing());
        // Clicked by its text, so the button label is part of what the test relies on.
        clickOn("Déconnexion");
        attendre(() -> JalraRia.logStage.isShowing() && !loginController.accueilStage.isShowing());
        // A second login in the same run must show the new user's name, not the admin's.
        connecter("secretaire@ecole.local", "secret123");
        attendre(() -> loginController.accueilStage.isShowing());
        assertEquals("Secretaire Ecole", texte("#fxUser"));
    }
}
