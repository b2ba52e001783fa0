/*
 * Runs the fees screen. Its table is bound to the static ListeFrais, which is cleared before
 * get_Frais.call_me (full load) or get_Frais_recherche.call_me (search) runs, and is then set as
 * the table's items; after each full load, three total labels are read from get_Frais's static
 * fields. A clicked row is kept in the static CurrentObjet, which the edit and delete dialogs
 * need. Each dialog runs modally in the static newStage, and when showAndWait returns the
 * selection is cleared and the table reloaded. The rows on show can be saved as an .xls workbook,
 * and the other handlers swap the main accueilStage to other screens.
 */
package jalraria.Frais;

import com.jfoenix.controls.JFXProgressBar;
import com.jfoenix.controls.JFXTextField;

import jalraria.LoginPackage.loginController;
import jalraria.Modele.ModeleFrais;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.FileChooser;
import javafx.stage.Stage;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public class FXMLFraisController implements Initializable {

    @FXML
    private TextField fxRechercher;
     /**
      * Static and package-visible, so other classes in the package can reach it; initialize
      * replaces it with a new list each time this screen loads, and the table shows whatever it
      * holds.
      */
     static ObservableList<ModeleFrais> ListeFrais;
    @FXML
    private TableView<ModeleFrais> fxTbleauFrais;
    @FXML
    private TableColumn<ModeleFrais, String> fxIdFrais;
    @FXML
    private TableColumn<ModeleFrais, String> fxDenomination;
    @FXML
    private TableColumn<ModeleFrais, String> fxMontant;
    @FXML
    private TableColumn<ModeleFrais, String> fxDate;

    /**
     * Shared by the add, edit and delete dialogs and by FXMLConfermationSuppressionController,
     * which closes it after a successful delete; FenetreAjouter replaces it with a new Stage,
     * while the edit and delete handlers reuse whichever stage it holds.
     */
    public static Stage newStage = new Stage();
    public static Stage stagesuppression = new Stage();
   
    private Stage save;
    @FXML
    public AnchorPane AnchorPane;
    @FXML
    private HBox fxBorderTop;
    @FXML
    private VBox fxBorderCenter;

    @FXML
    private JFXTextField fxRechercher1;
    @FXML
    private Label fxLabelSemaine;
    @FXML
    private Label fxPourcentageSemaine;
    @FXML
    private JFXProgressBar fxBarreSemaine;
    @FXML
    private Label fxLabelMois;
    @FXML
    private Label fxPourcentageMois;
    @FXML
    private JFXProgressBar fxBarreMois;
    @FXML
    private Label fxLabelTotal;
    @FXML
    private Label fxPourcentageTotal;
    @FXML
    private JFXProgressBar fxBarreTotal;

   

    /**
     * A new ListeFrais is made before the first load because that load clears it and sets it as
     * the table's items; initTable binds the columns first.
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        ListeFrais = FXCollections.observableArrayList();
        initTable();
        initialisationData();
    }

    /**
     * uploadTableFrais handles its own fetch errors, and a SQLException is only logged here, so
     * the screen still opens when loading fails.
     */
    public void initialisationData() {
        try {
            uploadTableFrais();
        } catch (SQLException ex) {
            Logger.getLogger(FXMLFraisController.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * PropertyValueFactory finds each value by name: "IDFRAIS" is read through an
     * IDFRAISProperty() method if ModeleFrais has one, otherwise through getIDFRAIS(); "Montant"
     * likewise falls back to getMontant(), the same getters ExportDonnee calls.
     */
    private void initTable() {
        fxIdFrais.setCellValueFactory(new PropertyValueFactory<>("IDFRAIS"));
        fxDenomination.setCellValueFactory(new PropertyValueFactory<>("DENOMINATION"));
        fxMontant.setCellValueFactory(new PropertyValueFactory<>("Montant"));
        fxDate.setCellValueFactory(new PropertyValueFactory<>("DATE"));

    }

     /**
      * Null means no row is selected; FenetreModifier and FenetreSupprimer refuse to open while it
      * is null and set it back to null once their dialog closes, so each edit or delete needs a
      * fresh click.
      */
     static  ModeleFrais CurrentObjet =null;

    @FXML
    private void selectLigne() {
        // getSelectedItem returns null when no row is selected, so this can also clear
        // CurrentObjet.
        CurrentObjet = fxTbleauFrais.getSelectionModel().getSelectedItem();
    }
    
    

    private void uploadTableFrais() throws SQLException {
        try {
            // Cleared first so a reload does not duplicate rows. If the fetch throws, an alert says
            // so, the table stays empty, and the labels below are still set from get_Frais's
            // static fields.
            ListeFrais.clear();
           get_Frais.call_me(loginController.token);

           
        } catch (Exception ex) {
            Logger.getLogger(FXMLFraisController.class.getName()).log(Level.SEVERE, null, ex);
            new Alert(Alert.AlertType.ERROR, "Chargement des frais impossible : " + ex.getMessage()).showAndWait();
        }

       
  
        fxTbleauFrais.setItems(ListeFrais);

        
       // As the code sets them: the week label shows get_Frais.nbjour, the month label nbsemain
       // and the total label nbannee, each followed by two spaces and DA.
       fxLabelSemaine.setText(String.valueOf(get_Frais.nbjour) +"  DA");
      
       fxLabelMois.setText(String.valueOf(get_Frais.nbsemain) +"  DA");
        
       fxLabelTotal.setText(String.valueOf(get_Frais.nbannee) +"  DA");
        
      
    
    }

    /**
     * An empty or missing search field brings back the full list through uploadTableFrais; any
     * other text clears the list and runs the server search. For example, typing a word and then
     * erasing it all restores every row.
     */
    @FXML
    public void Recherche() throws SQLException {
        
        
        if (fxRechercher == null || fxRechercher.getText().equals(""))
        {
            uploadTableFrais();
        }
        else{
           ListeFrais.clear();
            RechercheDonnee();
        }
    }


  

    /**
     * Relies on Recherche having cleared ListeFrais first. A failure here is only logged, without
     * the alert uploadTableFrais shows, and the table keeps the list as it stands.
     */
    public void RechercheDonnee() throws SQLException {
        try {
            get_Frais_recherche.call_me(loginController.token,fxRechercher.getText());
            fxTbleauFrais.setItems(ListeFrais);
        } catch (Exception ex) {
            Logger.getLogger(FXMLFraisController.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

/**
 * Opens at the user's home folder with a filter that matches every file; returns null when the
 * dialog is cancelled, which ExportDonnee treats as nothing to write.
 */
public File save() {
    
        FileChooser fileChooser = new FileChooser();
        fileChooser.setInitialDirectory(new File(System.getProperty("user.home")));
        fileChooser.getExtensionFilters().addAll(
                new FileChooser.ExtensionFilter("Excel Files", "*"));
        return fileChooser.showSaveDialog(save);

    }
    
    
/**
 * Writes the table's rows to the chosen file as an Excel workbook; a cancelled dialog writes
 * nothing.
 */
public void ExportDonnee() throws FileNotFoundException, IOException{
        File fichier = save();
        if (fichier == null) {
            return;
        }
        // Both the workbook and the stream are closed when the block ends, even on an exception;
        // the FileOutputStream creates or truncates the file before any row is built.
        try (HSSFWorkbook classeur = new HSSFWorkbook(); FileOutputStream sortie = new FileOutputStream(fichier)) {
            Sheet feuille = classeur.createSheet("Frais");
            String[] titres = {"ID", "Dénomination", "Montant", "Date"};
            Row entete = feuille.createRow(0);
            for (int c = 0; c < titres.length; c++) {
                entete.createCell(c).setCellValue(titres[c]);
            }
            for (ModeleFrais frais : fxTbleauFrais.getItems()) {
                // getLastRowNum() is 0 after the header, so the first fee goes to row 1, the next
                // to row 2, and so on, following getItems(), so after a search only the matching
                // rows are written.
                Row ligne = feuille.createRow(feuille.getLastRowNum() + 1);
                ligne.createCell(0).setCellValue(frais.getIDFRAIS());
                ligne.createCell(1).setCellValue(frais.getDENOMINATION());
                // Montant is stored as a numeric cell, not text; a string Double.parseDouble
                // cannot read, such as "12,5", throws NumberFormatException out of the method
                // before the workbook is written.
                ligne.createCell(2).setCellValue(Double.parseDouble(frais.getMontant()));
                ligne.createCell(3).setCellValue(frais.getDATE());
            }
            classeur.write(sortie);
        }
}

    
    /**
     * Dims and disables the main pane while the modal add dialog is open; showAndWait blocks until
     * it closes, then the table reloads and the pane is restored. The new Stage put in newStage
     * here is the one later edit and delete dialogs reuse.
     */
    @FXML
    public void FenetreAjouter() throws IOException {
        AnchorPane.setOpacity(0.4);
        AnchorPane.setDisable(true);

        Parent newRoot = FXMLLoader.load(getClass().getResource("/jalraria/Frais/FXMLAjouter.fxml"));
        Scene newScene = new Scene(newRoot);
        newStage = new Stage();
        newStage.setTitle("Ajout Frais");
        newStage.setScene(newScene);
        newStage.showAndWait();

        try {
            uploadTableFrais();
        } catch (SQLException ex) {
            Logger.getLogger(FXMLFraisController.class.getName()).log(Level.SEVERE, null, ex);
        }

        AnchorPane.setOpacity(1);
        AnchorPane.setDisable(false);
    }

    @FXML
    public void FenetreModifier() throws IOException {
          if(CurrentObjet==null){
            Alert alert = new Alert(Alert.AlertType.ERROR);
        alert.setTitle("Erreur");
        alert.setHeaderText("Erreur :   ");
         alert.setContentText("Veuillez Selectionner une ligne d'abord!!!");
        alert.showAndWait();
            }
          else{

        // The FXML is loaded before the pane is dimmed, so an IOException from the load leaves the
        // screen as it was.
        Parent newRoot = FXMLLoader.load(getClass().getResource("/jalraria/Frais/FXMLModifier.fxml"));

        AnchorPane.setOpacity(0.4);
        AnchorPane.setDisable(true);

        Scene newScene = new Scene(newRoot);
        newStage.setTitle("MODIFIER Frais");
        newStage.setScene(newScene);
        newStage.showAndWait();

        CurrentObjet = null;

        try {
            uploadTableFrais();
        } catch (SQLException ex) {
            Logger.getLogger(FXMLFraisController.class.getName()).log(Level.SEVERE, null, ex);
        }

        
        AnchorPane.setOpacity(1);
        AnchorPane.setDisable(false);
        }
    }

        /**
         * Disables the main pane without dimming it while the confirmation runs in newStage. On
         * return the selection is cleared and the table reloads whether or not the delete went
         * through, so a failed delete still shows the row.
         */
        @FXML
    public void FenetreSupprimer() throws IOException {
            if(CurrentObjet==null){
            Alert alert = new Alert(Alert.AlertType.ERROR);
        alert.setTitle("Erreur");
        alert.setHeaderText("Erreur :   ");
         alert.setContentText("Veuillez Selectionner une ligne d'abord!!!");
        alert.showAndWait();
            }
        
            else{
    
    	Parent root2 = FXMLLoader.load(getClass().getResource("/jalraria/Frais/FXMLConfermationSuppression.fxml"));
            
               Scene scene1 = new Scene(root2);

            newStage.setScene(scene1);
            AnchorPane.setDisable(true);
             newStage.showAndWait();
        
         CurrentObjet = null;
        try {
            uploadTableFrais();
        } catch (SQLException ex) {
            Logger.getLogger(FXMLFraisController.class.getName()).log(Level.SEVERE, null, ex);
        }
        AnchorPane.setDisable(false);
            }
        
    }
 
    //Navigation 
    @FXML
    public void FenetreAccueil() throws ParseException, IOException {
        // Each navigation handler loads a fresh FXML root into the shared loginController fields
        // and shows it in accueilStage; toggling maximized off and then on re-applies the
        // maximized state after the scene change.
        loginController.rootAccueil = FXMLLoader.load(getClass().getResource("/jalraria/AccueilPackage/FXMLAccueil.fxml"));
        loginController.sceneAccueil = new Scene(loginController.rootAccueil);
        loginController.accueilStage.setScene(loginController.sceneAccueil);
        loginController.accueilStage.show();
        loginController.accueilStage.setMaximized(false);
        loginController.accueilStage.setMaximized(true);
    }

    @FXML
    public void FenetreEnseignant() throws IOException {

        loginController.rootAccueil = FXMLLoader.load(getClass().getResource("/jalraria/Enseignants/FXMLEnseignants.fxml"));
        loginController.sceneAccueil = new Scene(loginController.rootAccueil);
        loginController.accueilStage.setScene(loginController.sceneAccueil);
        loginController.accueilStage.show();

      
        loginController.accueilStage.setMaximized(false);
        loginController.accueilStage.setMaximized(true);
    }

    @FXML
    public void FenetreEtudiant() throws IOException {
        loginController.rootAccueil = FXMLLoader.load(getClass().getResource("/jalraria/Etudiants/FXMLEtudiants1.fxml"));
        loginController.sceneAccueil = new Scene(loginController.rootAccueil);
        loginController.accueilStage.setScene(loginController.sceneAccueil);
        loginController.accueilStage.show();

       

        loginController.accueilStage.setMaximized(false);
        loginController.accueilStage.setMaximized(true);
    }

    

    @FXML
    public void FenetreFormation() throws IOException {
        loginController.rootAccueil = FXMLLoader.load(getClass().getResource("/jalraria/Formations/FXMLFormations.fxml"));
        loginController.sceneAccueil = new Scene(loginController.rootAccueil);
        loginController.accueilStage.setScene(loginController.sceneAccueil);
        loginController.accueilStage.show();

        loginController.accueilStage.setMaximized(false);
        loginController.accueilStage.setMaximized(true);
    }

    @FXML
    public void FenetreFrais() throws IOException {

        // Reloading this same screen builds a new controller, whose initialize replaces the static
        // ListeFrais and fetches the fees again.
        loginController.rootAccueil = FXMLLoader.load(getClass().getResource("/jalraria/Frais/FXMLFrais.fxml"));
        loginController.sceneAccueil = new Scene(loginController.rootAccueil);
        loginController.accueilStage.setScene(loginController.sceneAccueil);
        loginController.accueilStage.show();

      
        loginController.accueilStage.setMaximized(false);
        loginController.accueilStage.setMaximized(true);
    }

    @FXML
    public void FenetreInscription() throws IOException {

        loginController.rootAccueil = FXMLLoader.load(getClass().getResource("/jalraria/Inscriptions/FXMLInscriptions.fxml"));
        loginController.sceneAccueil = new Scene(loginController.rootAccueil);
        loginController.accueilStage.setScene(loginController.sceneAccueil);
        loginController.accueilStage.show();

        loginController.accueilStage.setMaximized(false);
        loginController.accueilStage.setMaximized(true);
    }

    @FXML
    public void FenetreStatistiques() throws IOException {
        loginController.rootAccueil = FXMLLoader.load(getClass().getResource("/jalraria/Statistiques/FXMLStatistique.fxml"));
        loginController.sceneAccueil = new Scene(loginController.rootAccueil);
        loginController.accueilStage.setScene(loginController.sceneAccueil);
        loginController.accueilStage.show();

       
        loginController.accueilStage.setMaximized(false);
        loginController.accueilStage.setMaximized(true);
    }

    @FXML
    public void FenetreEmploisDuTemps() throws IOException {
        loginController.rootAccueil = FXMLLoader.load(getClass().getResource("/jalraria/Emplois/FXMLEmplois.fxml"));
        loginController.sceneAccueil = new Scene(loginController.rootAccueil);
        loginController.accueilStage.setScene(loginController.sceneAccueil);
        loginController.accueilStage.show();

        loginController.accueilStage.setMaximized(false);
        loginController.accueilStage.setMaximized(true);
    }

    @FXML
    public void FenetrePaiement() throws ParseException, IOException {
        // Any value of langueUtiliser other than "french" loads FXMLPaiementARB.fxml instead.
        if (loginController.langueUtiliser.equals("french")) {
            loginController.rootAccueil = FXMLLoader.load(getClass().getResource("/jalraria/PaiementPackage/FXMLPaiement.fxml"));

        } else {

            loginController.rootAccueil = FXMLLoader.load(getClass().getResource("/jalraria/PaiementPackage/FXMLPaiementARB.fxml"));
        }
        loginController.sceneAccueil = new Scene(loginController.rootAccueil);
        loginController.accueilStage.setScene(loginController.sceneAccueil);
        loginController.accueilStage.show();

       

        loginController.accueilStage.setMaximized(false);
        loginController.accueilStage.setMaximized(true);
    }

    @FXML
    private void accueilClick(ActionEvent event) throws IOException {
        // Same steps as FenetreAccueil, in the form that takes the button's ActionEvent.
        loginController.rootAccueil = FXMLLoader.load(getClass().getResource("/jalraria/AccueilPackage/FXMLAccueil.fxml"));
        loginController.sceneAccueil = new Scene(loginController.rootAccueil);
        loginController.accueilStage.setScene(loginController.sceneAccueil);
        loginController.accueilStage.show();
        loginController.accueilStage.setMaximized(false);
        loginController.accueilStage.setMaximized(true);
    }
}
