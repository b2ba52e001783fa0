/*
 * Loads all frais and the day, week and year totals in one GET; remplir turns each JSON entry into
 * a ModeleFrais row and is shared with get_Frais_recherche.
 */
package jalraria.Frais;

import jalraria.DBConnection;
import jalraria.Modele.ModeleFrais;

import org.json.JSONArray;
import org.json.JSONObject;

public class get_Frais {

    /**
     * Totals of the frais of the day, the week and the year.
     */
    public static int nbjour, nbsemain, nbannee;

    /**
     * Appends every frais to FXMLFraisController.ListeFrais and reads the three totals.
     */
    public static void call_me(String token) throws Exception {
        JSONObject reponse = DBConnection.requete("GET", "Frais", token, null);
        // Totals are stored before the rows, so a missing total key throws and leaves the list
        // untouched, while totals already read stay changed.
        nbjour = reponse.getInt("total_jour");
        nbsemain = reponse.getInt("total_semaine");
        nbannee = reponse.getInt("total_annee");
        remplir(reponse.getJSONArray("frais"));
    }

    /**
     * Appends without clearing; id and montant go through String.valueOf so a number such as 12
     * becomes "12", while denomination and date must be present or getString throws.
     */
    static void remplir(JSONArray frais) {
        for (int i = 0; i < frais.length(); i++) {
            JSONObject f = frais.getJSONObject(i);
            FXMLFraisController.ListeFrais.add(new ModeleFrais(String.valueOf(f.get("id")), f.getString("denomination"),
                    String.valueOf(f.get("montant")), f.getString("date")));
        }
    }
}
