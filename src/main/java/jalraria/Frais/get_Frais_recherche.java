/*
 * Runs the server-side search and reuses get_Frais.remplir for the rows, leaving get_Frais's
 * totals unchanged.
 */
package jalraria.Frais;

import jalraria.DBConnection;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class get_Frais_recherche {

    /**
     * Appends to FXMLFraisController.ListeFrais the frais that match the searched text.
     */
    public static void call_me(String token, String texte) throws Exception {
        // URLEncoder uses form encoding, so "bus & car" is sent as bus+%26+car and cannot break
        // the query string.
        get_Frais.remplir(DBConnection.requete("GET", "Frais/recherche?q=" + URLEncoder.encode(texte, StandardCharsets.UTF_8),
                token, null).getJSONArray("frais"));
    }
}
