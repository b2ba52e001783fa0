/*
 * Reads the images array from the server and adds each name as a string to the shared
 * Parcours.liste; existing entries stay, so repeated calls append duplicates unless the list is
 * emptied first.
 */
package jalraria.AccueilPackage;

import jalraria.DBConnection;

import org.json.JSONArray;

public class getImageName {

    /**
     * Appends the server's image names to Parcours.liste.
     */
    public static void call_me(String token) throws Exception {
        JSONArray images = DBConnection.requete("GET", "images", token, null).getJSONArray("images");
        for (int i = 0; i < images.length(); i++) {
            Parcours.liste.add(images.getString(i));
        }
    }
}
