/*
 * Drives the Frais screen through the UI after an admin login: the list with its three totals,
 * search, add, edit, delete with confirmation, and export to an .xls workbook. Results are read
 * from the table's item count through lignes, from the labels, and from the static ListeFrais,
 * CurrentObjet and newStage of FXMLFraisController.
 */
package jalraria.Frais;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import jalraria.Banc;
import jalraria.LoginPackage.loginController;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.LocalDate;

import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.scene.control.DatePicker;
import javafx.scene.control.TableView;
import javafx.scene.control.TextInputControl;
import javafx.stage.Stage;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FraisTest extends Banc {

    @BeforeEach
    void ouvrirFrais() {
        connecter("admin@ecole.local", "admin123");
        // Waits for the home stage and then for the table, so no test looks up rows before the
        // Frais view exists.
        attendre(() -> loginController.accueilStage.isShowing());
        clickOn("Frais");
        attendre(() -> lookup("#fxTbleauFrais").tryQuery().isPresent());
    }

    private int lignes() {
        return lookup("#fxTbleauFrais").queryAs(TableView.class).getItems().size();
    }

    @Test
    void laListeMontreLesFraisEtLesTroisTotaux() {
        LocalDate auj = LocalDate.now();
        // On a Wednesday, two days back is Monday, so this is true; on a Monday it is the previous
        // Saturday, so it is false.
        boolean j2Semaine = !auj.minusDays(2).isBefore(auj.with(DayOfWeek.MONDAY));
        // Adds 2000 and 3000 to the 34500 base for the entries expected two and forty days back,
        // each only within the current year; early in January only the 2000 is added, giving
        // 36500.
        int annee = 34500 + (auj.minusDays(2).getYear() == auj.getYear() ? 2000 : 0) + (auj.minusDays(40).getYear() == auj.getYear() ? 3000 : 0);
        assertEquals(5, lignes());
        // #fxLabelSemaine must show 34500 on any day, while #fxLabelMois gains the 2000 only when
        // j2Semaine holds.
        assertEquals("34500  DA", texte("#fxLabelSemaine"));
        assertEquals((j2Semaine ? 36500 : 34500) + "  DA", texte("#fxLabelMois"));
        assertEquals(annee + "  DA", texte("#fxLabelTotal"));
    }

    @Test
    void laRechercheFiltreEtLeChampVideRechargeTout() {
        clickOn("#fxRechercher").write("loy");
        // The lower-case "loy" must still match Loyer, so the search ignores case.
        attendre(() -> lignes() == 1);
        assertEquals("Loyer", FXMLFraisController.ListeFrais.get(0).getDENOMINATION());
        eraseText(3);
        attendre(() -> lignes() == 5);
    }

    @Test
    void lAjoutCreeLeFraisEtMetLesTotauxAJour() {
        clickOn("Ajouter");
        saisir("#fxDenomination", "Cahiers");
        saisir("#fxMontant", "1000");
        DatePicker date = lookup(".date-picker").query();
        // Dated today, the 1000 raises the week figure from 34500 to 35500.
        interact(() -> date.setValue(LocalDate.now()));
        clickOn("Enregistrer");
        attendre(() -> lignes() == 6);
        assertEquals("35500  DA", texte("#fxLabelSemaine"));
    }

    @Test
    void laModificationPartDeLaLigneChoisie() {
        // The static selection is cleared so that one left by an earlier test cannot skip the
        // no-selection alert.
        FXMLFraisController.CurrentObjet = null;
        clickOn("Modifier");
        assertEquals("Veuillez Selectionner une ligne d'abord!!!", alerte());
        clickOn("Internet");
        clickOn("Modifier");
        // The form must open filled from the chosen row, with Internet's 3000.
        assertEquals("3000", lookup("#fxMontant").match(n -> n instanceof TextInputControl).queryTextInputControl().getText());
        saisir("#fxMontant", "3500");
        clickOn("Enregistrer");
        attendre(() -> FXMLFraisController.ListeFrais.stream().anyMatch(f -> f.getMontant().equals("3500")));

    }

    @Test
    void laSuppressionDemandeConfirmation() {
        FXMLFraisController.CurrentObjet = null;
        clickOn("Supprimer");
        assertEquals("Veuillez Selectionner une ligne d'abord!!!", alerte());
        clickOn("Peinture");
        clickOn("Supprimer");
        // Cancelling must only close the confirmation stage, leaving all five rows.
        clickOn("Annuler");
        attendre(() -> !FXMLFraisController.newStage.isShowing());
        assertEquals(5, lignes());
        clickOn("Peinture");
        clickOn("Supprimer");
        clickOn("Confirmer");
        attendre(() -> lignes() == 4);
        assertFalse(FXMLFraisController.ListeFrais.stream().anyMatch(f -> f.getDENOMINATION().equals("Peinture")));
    }

    @Test
    void lExportEcritLesLignesDansUnClasseurExcel() throws Exception {
        File fichier = Files.createTempFile("frais", ".xls").toFile();
        fichier.deleteOnExit();
        // A second copy of the view, in its own stage, lets the controller be the subclass below,
        // so the export lands in the temp file.
        FXMLLoader loader = new FXMLLoader(getClass().getResource("/jalraria/Frais/FXMLFrais.fxml"));
        // stands in for the file dialog alone
        loader.setControllerFactory(c -> new FXMLFraisController() {
            @Override
            public File save() {
                return fichier;
            }
        });
        Scene scene = new Scene(new javafx.scene.Group());
        interact(() -> {
            try {
                Stage stage = new Stage();
                scene.setRoot(loader.load());
                stage.setScene(scene);
                stage.show();
            } catch (Exception ex) {
                // Rethrown unchecked because the lambda given to interact cannot throw checked
                // exceptions.
                throw new IllegalStateException(ex);
            }
        });
        clickOn(from(scene.getRoot()).lookup("Exporter").queryButton());
        try (HSSFWorkbook classeur = new HSSFWorkbook(new FileInputStream(fichier))) {
            Sheet feuille = classeur.getSheet("Frais");
            // getLastRowNum counts from zero, so 5 means a header row plus five data rows.
            assertEquals(5, feuille.getLastRowNum());
            assertEquals("Dénomination", feuille.getRow(0).getCell(1).getStringCellValue());
            assertEquals("Loyer", feuille.getRow(1).getCell(1).getStringCellValue());
            assertEquals(30000, feuille.getRow(1).getCell(2).getNumericCellValue());
        }
    }
}
