/*
 * Fetches the account list from users and wraps each JSON entry in a User whose id is the
 * account's id, read with String.valueOf so numeric and text ids both work. Nothing is cleared
 * here, so a second call adds every account again.
 */
package jalraria.AccueilPackage;

import jalraria.DBConnection;
import jalraria.Modele.User;

import org.json.JSONArray;
import org.json.JSONObject;

public class Get_usersToAdmin {

    /**
     * Appends every account to FXMLuserController.ListeUser (admin token only).
     */
    public static void call_me(String token) throws Exception {
        JSONArray users = DBConnection.requete("GET", "users", token, null).getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject u = users.getJSONObject(i);
            FXMLuserController.ListeUser.add(new User(String.valueOf(u.get("id")), u));
        }
    }
}
