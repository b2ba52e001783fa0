/*
 * Sends the new account's six fields as one JSON POST to register without a session token and
 * reads back the created id.
 */
package jalraria.LoginPackage;

import jalraria.DBConnection;

import org.json.JSONObject;

public class Post_RegisterHttp {

    /**
     * Creates an account and returns its id.
     */
    public static String call_me(String nom, String tel, String email, String adresse, String password,
            String confirmation) throws Exception {
        JSONObject compte = new JSONObject().put("name", nom).put("tel", tel).put("email", email)
                .put("adresse", adresse).put("password", password).put("password_confirmation", confirmation);
        // String.valueOf accepts a numeric or text id, so 7 becomes "7"; an answer without id
        // throws JSONException.
        return String.valueOf(DBConnection.requete("POST", "register", null, compte).get("id"));
    }
}
