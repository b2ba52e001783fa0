/*
 * Fetches the inscription records from the server's /api/Inscriptions path with a bearer token and
 * spreads the JSON reply into shared static state. call_me sends a GET, reads the whole body,
 * stores three counts in this class's static fields and appends one ModeleInscriptions per array
 * entry to FXMLInscriptionsController.ListeInscription. It adds a separate second instance to
 * ListeInscriptionExpr when the entry's end date is before today. Results are read from those
 * statics, since call_me returns null; main runs one fetch and prints the stack trace of any
 * failure.
 */
package jalraria.Inscriptions;

import jalraria.DBConnection;
import jalraria.Modele.ModeleInscriptions;
import jalraria.Modele.User;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDate;

import org.json.JSONArray;
import org.json.JSONObject;

public class Get_insecription {

    /**
     * Set from the reply's nbr_inscription_jour, _semaine and _annee keys; a call that fails
     * before reaching them leaves the previous values in place.
     */
    public static int nbjour, nbsemain, nbannee;
    public static User user;

    public static void main(String[] args) {
        try {
            Get_insecription.call_me("<API_TOKEN>");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static User call_me(String token) throws Exception {
        String url = "https://" + DBConnection.addresseServer + "/api/Inscriptions";
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        // optional default is GET
        con.setRequestMethod("GET");
        //add request header
        con.setRequestProperty("Authorization", "Bearer " + token);
        // For an error status, getInputStream below throws IOException, so the call ends before
        // any shared state changes.
        int responseCode = con.getResponseCode();
        System.out.println("\nSending 'GET' request to URL : " + url);
        System.out.println("Response Code : " + responseCode);
        BufferedReader in = new BufferedReader(
                new InputStreamReader(con.getInputStream()));
        String inputLine;
        StringBuffer response = new StringBuffer();

        while ((inputLine = in.readLine()) != null) {
            response.append(inputLine);
        }
        in.close();
        //print result
        JSONObject myResponse = new JSONObject(response.toString());
        System.out.println("result after Reading JSON Response" + myResponse);
        // Read before the counts, so a reply lacking this array throws JSONException with all
        // three counts untouched.
        JSONArray inscriptions = myResponse.getJSONArray("inscription");
        nbjour = myResponse.getInt("nbr_inscription_jour");
        nbsemain = myResponse.getInt("nbr_inscription_semaine");
        nbannee = myResponse.getInt("nbr_inscription_annee");
        // Entries are appended to whatever the lists already hold; nothing here clears them, so a
        // repeated call adds each entry again.
        for (int i = 0; i < inscriptions.length(); i++) {

            FXMLInscriptionsController.ListeInscription.add(new ModeleInscriptions(String.valueOf(inscriptions.getJSONObject(i).getInt("id")),
                    String.valueOf(inscriptions.getJSONObject(i).getInt("formation_id")), inscriptions.getJSONObject(i).getJSONObject("formation").getString("titre"),
                    String.valueOf(inscriptions.getJSONObject(i).getInt("etudiant_id")), inscriptions.getJSONObject(i).getJSONObject("etudiant").getString("nom"),
                    inscriptions.getJSONObject(i).getString("date_debut"), inscriptions.getJSONObject(i).getString("date_fin"), inscriptions.getJSONObject(i).getString("number_sceance")));
            // date_fin must be ISO yyyy-MM-dd text or LocalDate.parse throws, after this entry has
            // already joined the main list; an end date of today is not before today, so it stays
            // out of the expired list.
            if(LocalDate.parse(inscriptions.getJSONObject(i).getString("date_fin")).isBefore(LocalDate.now())) {
            	  FXMLInscriptionsController.ListeInscriptionExpr.add(new ModeleInscriptions(String.valueOf(inscriptions.getJSONObject(i).getInt("id")),
			                    String.valueOf(inscriptions.getJSONObject(i).getInt("formation_id")), inscriptions.getJSONObject(i).getJSONObject("formation").getString("titre"),
			                    String.valueOf(inscriptions.getJSONObject(i).getInt("etudiant_id")), inscriptions.getJSONObject(i).getJSONObject("etudiant").getString("nom"),
			                    inscriptions.getJSONObject(i).getString("date_debut"), inscriptions.getJSONObject(i).getString("date_fin"), inscriptions.getJSONObject(i).getString("number_sceance")));	
            }
            

        }

        return null;
    }
}
