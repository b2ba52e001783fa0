/*
 * After an admin login, checks the lists and counters of the Inscriptions view and then the
 * Formations form, whose publishing must fail until the price is numeric and at least one session
 * is added. Lists are read through the static fields of FXMLInscriptionsController, and the
 * published formation is checked directly in serveur.donnees.
 */
package jalraria.Inscriptions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import jalraria.Banc;
import jalraria.LoginPackage.loginController;

import java.time.DayOfWeek;
import java.time.LocalDate;

import javafx.scene.control.DatePicker;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class InscriptionsFormationsTest extends Banc {

    @BeforeEach
    void connecterAdmin() {
        connecter("admin@ecole.local", "admin123");
        attendre(() -> loginController.accueilStage.isShowing());
    }

    @Test
    void chaqueInscriptionEstListeeAvecLesTermineesEtLesComptes() {
        clickOn("Inscriptions");
        attendre(() -> lookup("#fxTableInscriptions").tryQuery().isPresent());
        assertEquals(4, FXMLInscriptionsController.ListeInscription.size());
        // Of the four inscriptions, two must land in ListeInscriptionExpr, Yacine Haddad's first.
        assertEquals(2, FXMLInscriptionsController.ListeInscriptionExpr.size());
        assertEquals("Yacine Haddad", FXMLInscriptionsController.ListeInscriptionExpr.get(0).getEtudiant());
        LocalDate auj = LocalDate.now();
        assertEquals("1", texte("#fxJour"));
        // The week count reaches 2 only when the inscription two days back still lies in the
        // Monday-based week.
        assertEquals(auj.minusDays(2).isBefore(auj.with(DayOfWeek.MONDAY)) ? "1" : "2", texte("#fxSemaine"));
        // Starts at 1 for today and adds one each for the inscriptions two and a hundred days back
        // when they fall in the current year; early in the year only the two-day one adds, giving
        // 2.
        assertEquals(String.valueOf(1 + (auj.minusDays(2).getYear() == auj.getYear() ? 1 : 0)
                + (auj.minusDays(100).getYear() == auj.getYear() ? 1 : 0)), texte("#fxAnnee"));
        clickOn("Accueil");
        assertTrue(lookup("#fxUser").tryQuery().isPresent());
    }

    @Test
    void uneFormationPublieeAvecSesSeancesEstGardeeParLeServeur() {
        clickOn("Formations");
        saisir("#fxTitre", "Comptabilité");
        saisir("#fxDescription", "Bases de la comptabilite");
        saisir("#fxPrix", "douze");
        saisir("#fxNiveau", "Debutant");
        saisir("#fxSession", "Hiver");
        saisir("#fxEnseignant", "2");
        saisir("#fxSemaines", "4");
        clickOn("Publier la formation");
        assertTrue(texte("#fxMessage").startsWith("Formation non publiée"));
        saisir("#fxPrix", "12000");
        clickOn("Publier la formation");
        // Even with a numeric price, publishing with no session must fail, and the formations
        // array keeps its two entries.
        assertTrue(texte("#fxMessage").startsWith("Formation non publiée"));
        assertEquals(2, serveur.donnees.getJSONArray("formations").length());
        saisir("#fxJour", "Samedi");
        DatePicker date = lookup("#fxDateSeance").query();
        interact(() -> date.setValue(LocalDate.of(2027, 1, 9)));
        saisir("#fxHeureDebut", "09:00");
        saisir("#fxHeureFin", "11:00");
        saisir("#fxSemaine", "1");
        clickOn("Ajouter la séance");
        clickOn("Publier la formation");
        assertEquals("Formation publiée.", texte("#fxMessage"));
        // Index 2 is the formation just appended, and the price typed as text must be stored as
        // the integer 12000 with the session date written with slashes.
        JSONObject formation = serveur.donnees.getJSONArray("formations").getJSONObject(2);
        assertEquals("Comptabilité", formation.getString("titre"));
        assertEquals(12000, formation.getInt("prix"));
        JSONArray seances = formation.getJSONArray("seances");
        assertEquals(1, seances.length());
        assertEquals("2027/01/09", seances.getJSONObject(0).getString("date"));
        assertEquals("Samedi", seances.getJSONObject(0).getString("jour"));
        assertEquals("09:00", seances.getJSONObject(0).getString("heureDebut"));
        assertEquals("11:00", seances.getJSONObject(0).getString("heureFin"));
    }
}
