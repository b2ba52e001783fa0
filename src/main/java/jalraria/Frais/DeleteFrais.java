/*
 * Deletes one frais by id with a DELETE to Frais/<id>; failures throw from DBConnection.requete.
 */
package jalraria.Frais;

import jalraria.DBConnection;

public class DeleteFrais {

    public static void call_me(String token, String id) throws Exception {
        DBConnection.requete("DELETE", "Frais/" + id, token, null);
    }
}
