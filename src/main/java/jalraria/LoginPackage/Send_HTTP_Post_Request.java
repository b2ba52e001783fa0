/*
 * Posts the credentials to login and packs either outcome into a User, so callers branch on
 * getId() being "0".
 */
package jalraria.LoginPackage;

import jalraria.DBConnection;
import jalraria.Modele.User;

import org.json.JSONObject;

public class Send_HTTP_Post_Request {

    /**
     * Logs in. Accepted, the User's id is the session token; refused, its id is "0" and its email
     * holds the server's status ("0" expired, "1" blocked, "3" wrong email or password).
     */
    public static User call_me(String email, String password) throws Exception {
        JSONObject reponse = DBConnection.requete("POST", "login", null,
                new JSONObject().put("email", email).put("password", password));
        // A missing token means refusal; the status string goes into a one-key JSON object so User
        // stores it as the email and leaves the other fields empty or 0. Network errors and error
        // statuses throw from requete instead.
        if (!reponse.has("token")) {
            return new User("0", new JSONObject().put("email", reponse.getString("status")));
        }
        return new User(reponse.getString("token"), reponse.getJSONObject("user"));
    }

    public static boolean testConnection() {
        return DBConnection.testConnect();
    }
}
