/*
 * Checks at startup that the login window is a transparent stage whose #BackLogin background is
 * one of eight fixed colours.
 */
package jalraria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javafx.stage.StageStyle;

import org.junit.jupiter.api.Test;

class DemarrageTest extends Banc {

    @Test
    void leDemarrageOuvreLaFenetreDeConnexionColoree() {
        assertTrue(JalraRia.logStage.isShowing());
        assertEquals(StageStyle.TRANSPARENT, JalraRia.logStage.getStyle());
        // Strips the property name so only the colour value is compared with the list.
        String fond = lookup("#BackLogin").query().getStyle().replace("-fx-background-color:", "");
        assertTrue(List.of("#f44336", "#424242", "#7e57c2", "#0d47a1", "#43a047", "#e53935", "#212121", "#26a69a").contains(fond), fond);
    }
}
