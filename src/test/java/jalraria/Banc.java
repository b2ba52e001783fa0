/*
 * Gives every UI test one start-up path: a JavaFX toolkit kept alive across tests, then per test a
 * new server on a free port, DBConnection pointed at it, old windows closed and JalraRia.start run
 * on a new Stage. The helpers wrap TestFX lookups so fields are set and alerts read on the JavaFX
 * thread, and attendre turns a never-met condition into a test failure after 15 seconds.
 */
package jalraria;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.DialogPane;
import javafx.scene.control.Labeled;
import javafx.scene.control.TextInputControl;
import javafx.stage.Stage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.testfx.api.FxRobot;
import org.testfx.api.FxToolkit;
import org.testfx.util.WaitForAsyncUtils;

import serveur.ServeurEcole;

/**
 * Shared test harness: the JavaFX toolkit (Monocle, headless), then before each test a fresh stub
 * server on a free port and the program's own start.
 */
public abstract class Banc extends FxRobot {

    /**
     * Static so subclasses reach the current test's server data; replaced before each test.
     */
    protected static ServeurEcole serveur;

    @BeforeAll
    protected static void demarrerToolkit() throws Exception {
        FxToolkit.registerPrimaryStage();
        // Without this, closing the last window between tests would end the JavaFX platform and
        // later tests could not open stages.
        Platform.setImplicitExit(false);
    }

    @BeforeEach
    protected void lancerProgramme() throws Exception {
        // Binding port 0 lets the system pick a free port, which is read and then released for the
        // server to bind.
        try (ServerSocket libre = new ServerSocket(0)) {
            DBConnection.addresseServer = "localhost:" + libre.getLocalPort();
        }
        // The port is read back from the address just set, so localhost:50123 splits to 50123.
        serveur = ServeurEcole.demarrer(Integer.parseInt(DBConnection.addresseServer.split(":")[1]), "stubs/donnees.json");
        // Windows of the previous test are closed before the program starts again.
        FxToolkit.cleanupStages();
        // start must run on the JavaFX thread; interact runs it there and its checked exception is
        // rethrown unchecked so setup fails.
        interact(() -> {
            try {
                new JalraRia().start(new Stage());
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        });
    }

    @AfterEach
    protected void arreterServeur() {
        serveur.arreter();
    }

    protected void attendre(BooleanSupplier condition) {
        try {
            // Polls the condition until it is true or 15 s pass; the timeout becomes an
            // AssertionError so the test fails with a clear message.
            WaitForAsyncUtils.waitFor(15, TimeUnit.SECONDS, condition::getAsBoolean);
        } catch (Exception ex) {
            throw new AssertionError("condition jamais remplie", ex);
        }
    }

    /** Fills a text field in the showing windows. */
    protected void saisir(String selecteur, String texte) {
        // Only text inputs match, so a selector shared with a non-text node still finds the field;
        // setText runs on the JavaFX thread through interact.
        TextInputControl champ = lookup(selecteur).match(n -> n instanceof TextInputControl).query();
        interact(() -> champ.setText(texte));
    }

    protected String texte(String selecteur) {
        Node n = lookup(selecteur).query();
        // Handles Labeled controls and Text nodes; any other node type throws ClassCastException.
        return n instanceof Labeled ? ((Labeled) n).getText() : ((javafx.scene.text.Text) n).getText();
    }

    /** Logs in from the login window, as a user would, and waits for the request to end. */
    protected void connecter(String email, String motDePasse) {
        saisir("#userName", email);
        saisir("#userPassword", motDePasse);
        clickOn("Se connecter");
        WaitForAsyncUtils.waitForFxEvents();
    }

    /** The text of the alert that is showing, which is then closed with its OK button. */
    protected String alerte() {
        // Waits for a dialog pane, then flushes events so its content text is set before reading.
        attendre(() -> lookup(".dialog-pane").tryQuery().isPresent());
        WaitForAsyncUtils.waitForFxEvents();
        String message = ((DialogPane) lookup(".dialog-pane").query()).getContentText();
        // Clicked by its label, so the dialog must offer an OK button.
        clickOn("OK");
        return message;
    }

    protected void assertVisible(String selecteur) {
        // The selector doubles as the failure message.
        assertTrue(lookup(selecteur).query().isVisible(), selecteur);
    }
}
