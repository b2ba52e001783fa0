/*
 * Removes one account by id through DBConnection.requete; a refusal or network failure throws.
 */
package jalraria.AccueilPackage;

import jalraria.DBConnection;

public class DeleteUser {

    public static void call_me(String token, String id) throws Exception {
        DBConnection.requete("DELETE", "users/" + id, token, null);
    }
}
