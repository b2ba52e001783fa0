/*
 * Replaces one frais's denomination, montant and date with a PUT to Frais/<id>; the JSON keys
 * match PostFrais and the answer is ignored.
 */
package jalraria.Frais;

import jalraria.DBConnection;

import org.json.JSONObject;

public class PostUpdateFrais {

    public static void call_me(String token, String id, String denomination, String montant, String date) throws Exception {
        DBConnection.requete("PUT", "Frais/" + id, token,
                new JSONObject().put("denomination", denomination).put("montant", montant).put("date", date));
    }
}
