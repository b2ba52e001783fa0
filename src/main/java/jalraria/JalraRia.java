/*
 * Starts the JavaFX application and opens the login view in a borderless, see-through window whose
 * stage is kept in logStage so other code can hide or show it later.
 */
package jalraria;

import jalraria.LoginPackage.loginController;

import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.paint.Color;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

/**
 * The program's start: shows the login window, built as FXMLAccueilController.disconnect builds
 * it.
 */
public class JalraRia extends Application {

    public static Stage logStage;

    @Override
    public void start(Stage stage) throws Exception {
        // Set before the FXML load so the language is in place while the login view is built.
        loginController.langueUtiliser = "french";
        Parent root = FXMLLoader.load(getClass().getResource("/jalraria/LoginPackage/login.fxml"));
        Scene scene = new Scene(root);
        scene.setFill(Color.TRANSPARENT);
        logStage = stage;
        stage.setMinHeight(500);
        stage.setMinWidth(850);
        stage.setScene(scene);
        // initStyle must run before the stage is first shown, as JavaFX throws once it is visible;
        // with the transparent scene fill only the view's own painted areas show.
        stage.initStyle(StageStyle.TRANSPARENT);
        stage.show();
    }

    public static void main(String[] args) {
        // launch builds this Application and calls start on the JavaFX thread.
        launch(args);
    }
}
