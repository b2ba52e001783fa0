/*
 * Builds one JSON object holding the password and the six permission flags and sends it as a PUT
 * to users/<id>; DBConnection.requete throws on an error status.
 */
package jalraria.AccueilPackage;

import jalraria.DBConnection;

import org.json.JSONObject;

public class PostUpdateUser {

    /**
     * Sets an account's permission flags, and its password when one is given.
     */
    public static void call_me(String token, String id, String password, int etudiants, int frais,
            int enseignant, int formation, int stats, int insecription) throws Exception {
        // An empty password is still sent under its key, while a null password makes
        // JSONObject.put drop the key, so the server then gets only the flags.
        JSONObject flags = new JSONObject().put("password", password).put("etudiants", etudiants)
                .put("frais", frais).put("enseignant", enseignant).put("formation", formation)
                .put("stats", stats).put("insecription", insecription);
        DBConnection.requete("PUT", "users/" + id, token, flags);
    }
}
