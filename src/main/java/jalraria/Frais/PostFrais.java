/*
 * Creates one frais with a POST to Frais carrying denomination, montant and date as JSON strings;
 * the server's answer is ignored.
 */
package jalraria.Frais;

import jalraria.DBConnection;

import org.json.JSONObject;

public class PostFrais {

    public static void call_me(String token, String denomination, String montant, String date) throws Exception {
        DBConnection.requete("POST", "Frais", token,
                new JSONObject().put("denomination", denomination).put("montant", montant).put("date", date));
    }
}
