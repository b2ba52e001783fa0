/*
 * Admin dialog that lists the users and edits their permissions, password and existence.
 * initialize creates a fresh static ListeUser, binds the name, email and role columns, and calls
 * Get_usersToAdmin.call_me with the admin's id; this class never adds rows itself, so the table
 * shows whatever that call places in ListeUser. Clicking a row stores it in the static currentUser
 * and ticks one checkbox for each of the six flags equal to 1. Deletion goes through a
 * confirmation dialog on the static addStage that reads currentUser. UpdateUser turns the
 * checkboxes into 0/1 flags, sends them with the password, and closes
 * FXMLAccueilController.stageUtilisateur.
 */
package jalraria.AccueilPackage;

import com.jfoenix.controls.JFXPasswordField;

import jalraria.DBConnection;
import jalraria.LoginPackage.loginController;
import jalraria.Modele.User;

import java.io.IOException;
import java.net.URL;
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
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;

public class FXMLuserController implements Initializable {

    @FXML
    private Label fxAdmin;
    
    @FXML
    private TableView<User> fxTableUser;
    
    /**
     * Static and replaced on every initialize; the table is bound to the current instance by
     * setItems in initData.
     */
    public static ObservableList<User> ListeUser ;
     
    @FXML
    private TableColumn<?, ?> fxNom;
    @FXML
    private TableColumn<?, ?> fxEmail;
    @FXML
    private TableColumn<?, ?> fxRole;
    @FXML
    private CheckBox SGestionDesFrais;
    @FXML
    private CheckBox fxGestionDesetudiant;
    @FXML
    private CheckBox fxGestionEnseignant;
    @FXML
    private CheckBox fxGestionFormation;
    @FXML
    private CheckBox fxStatique;
    @FXML
    private CheckBox fxInsecription;
    @FXML
    private JFXPasswordField fxPasswordConfirmation;
    @FXML
    private JFXPasswordField fxMotdePass;


    /**
     * Initializes the controller class.
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        ListeUser= FXCollections.observableArrayList();
        initTable();
        initData();
    }   

    public void initTable() {
        fxNom.setCellValueFactory(new PropertyValueFactory("name"));
        fxEmail.setCellValueFactory(new PropertyValueFactory("email"));
        fxRole.setCellValueFactory(new PropertyValueFactory("role"));
    }

    public void initData() {

        fxAdmin.setText(loginController.user.getName());
        // Emptied before each fetch so that a reload, such as the one after a deletion, does not
        // duplicate rows.
        ListeUser.clear();
        try {
            // A failed fetch is only logged; the table is still bound, possibly to an empty list.
            Get_usersToAdmin.call_me(loginController.user.getId());
        } catch (Exception ex) {
            Logger.getLogger(FXMLuserController.class.getName()).log(Level.SEVERE, null, ex);
        }
        fxTableUser.setItems(ListeUser);
    }
    /**
     * Shared with DeleteConfirmationController, whose close hides this stage.
     */
    public static Stage addStage = new Stage();
    @FXML
    private void deleteUser(ActionEvent event) {
        // A missing selection and a failed connection test each show an alert and open nothing.
        if(currentUser != null){
            if(DBConnection.testConnect()){
                try{
                   
                    Parent rootAccueil   = FXMLLoader.load(getClass().getResource("/jalraria/AccueilPackage/DeleteConfirmation.fxml"));
                    Scene sceneAccueil = new Scene(rootAccueil);
                    addStage.setResizable(false);
                    addStage.setTitle(" DG-ShowRoom ");
                    addStage.setScene(sceneAccueil);
                    // Blocks until the confirmation dialog hides addStage; the table is then
                    // reloaded whether the user was deleted or the dialog was cancelled.
                    addStage.showAndWait();
                    initData();
                }
                catch(IOException ex){
                    Logger.getLogger(FXMLuserController.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            else{
                 Alert alert= new Alert(Alert.AlertType.ERROR);
                alert.setTitle("Erreur");
                alert.setHeaderText("Erreur :   ");
                alert.setContentText("cette opération s'effectura avec un compte ADMIN \n [ vous êtes Utilisateur ]!!");
                alert.showAndWait();
            }
        }
        else{
            Alert alert= new Alert(Alert.AlertType.ERROR);
            alert.setTitle("Erreur");
            alert.setHeaderText("Erreur :   ");
            alert.setContentText(" Sélectionner un utilisateur d'abord SVP !!");
            alert.showAndWait();
        }
        
    }
    /**
     * Clears all six permission boxes so that flags from a previous selection do not remain on
     * screen.
     */
    void reset(){
        fxGestionFormation.setSelected(false);
        fxGestionEnseignant.setSelected(false);
        fxGestionDesetudiant.setSelected(false);
        fxInsecription.setSelected(false);
        SGestionDesFrais.setSelected(false);
        fxStatique.setSelected(false);
    }
    /**
     * Static, so it survives a reload of this view and is read by
     * DeleteConfirmationController.delete; initialize does not reset it.
     */
    public static User currentUser = null;
   
    @FXML
    private void selectedUser(MouseEvent event) {
       reset();
       // For example, a user with formation 1, stats 1 and every other flag 0 ends with only the
       // formation and statistics boxes ticked; any flag value other than 1 leaves its box
       // cleared.
       currentUser = fxTableUser.getSelectionModel().getSelectedItem();
       // clicking an empty area of the table leaves nothing selected
       if(currentUser == null){
           return;
       }
       if(currentUser.getFormation()==1){
           fxGestionFormation.setSelected(true);
       }
       if(currentUser.getEnseignant()==1){
           fxGestionEnseignant.setSelected(true);
       }
       if(currentUser.getEtudiants()==1){
          fxGestionDesetudiant.setSelected(true);
       }
       if(currentUser.getFrais()==1){
          SGestionDesFrais.setSelected(true);
       }
       if(currentUser.getInsecription()==1){
           fxInsecription.setSelected(true);
       }
       if(currentUser.getStats()==1){
           fxStatique.setSelected(true);
       }
    }

    @FXML
    private void UpdateUser(ActionEvent event) {
        // Each flag becomes 1 when its box is ticked and 0 otherwise, before any check on the
        // selection.
        int etudiants,frais,formation,statistique,enseignant,insecription;
        if(fxGestionDesetudiant.isSelected()){
            etudiants =1;
        }
        else{
            etudiants=0;
        }
        if(fxGestionFormation.isSelected()){
            formation =1;
        }
        else{
            formation=0;
        }
        if(SGestionDesFrais.isSelected()){
            frais =1;
        }
        else{
            frais=0;
        }
        if(fxGestionEnseignant.isSelected()){
            enseignant =1;
        }
        else{
            enseignant=0;
        }
        if(fxInsecription.isSelected()){
            insecription =1;
        }
        else{
            insecription=0;
        }
        if(fxStatique.isSelected()){
            statistique =1;
        }
        else{
            statistique=0;
        }
        if(currentUser == null){
            new Alert(Alert.AlertType.ERROR, " Sélectionner un utilisateur d'abord SVP !!").showAndWait();
        }
        else if(fxPasswordConfirmation.getText().equals(fxMotdePass.getText())){
            try{
                // After the token, id and password, the flags go in the order etudiants, frais,
                // enseignant, formation, statistique, insecription, which differs from the order
                // they are declared in.
                PostUpdateUser.call_me(loginController.token, currentUser.getId(), fxMotdePass.getText(),etudiants, frais, enseignant, formation, statistique,insecription);
                // Closing this stage ends showAndWait in FXMLAccueilController.updateUser, which
                // enables the home pane again; on an exception the stage stays open.
                FXMLAccueilController.stageUtilisateur.close();
            }
            catch(Exception ex){
                Logger.getLogger(FXMLAjouterController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        else{
            Alert alert= new Alert(Alert.AlertType.ERROR);
            alert.setTitle("Erreur");
            alert.setHeaderText("Erreur :   Mot de passe ");
            alert.setContentText("les mot passe ne sont pas similaire");
            alert.showAndWait();
        }   
    }
    
}
