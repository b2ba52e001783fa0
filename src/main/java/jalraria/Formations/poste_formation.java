package jalraria.Formations;

import jalraria.DBConnection;
import jalraria.Modele.ModeleSemaine;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class poste_formation {
    public static void main(String[] args){
   
    }
    
     /**
      * Posts one formation with its seances as JSON to /api/Formations, sending the token as a
      * Bearer header. It always returns null, and the server's reply only goes to standard output.
      * The list must hold at least one entry, because getString(0) below throws JSONException on
      * an empty array.
      */
     public static String call_Json(String token ,String titre , String description , String prix,
                                   String  niveau,String session, String dateD,String dateF,
                                     String  idEnseignant,ArrayList<ModeleSemaine> list ,int semain) throws Exception 
     {
    URL url = new URL("https://"+DBConnection.addresseServer+"/api/Formations");
    JSONObject seance = new JSONObject();
    
    JSONArray jsonarray = new JSONArray();
    
    for(int i=0; i<list.size();i++){
  System.err.print(" [list in post] : "+ list.get(i).getJour()+" / "+list.get(i).getDate() + "/ "+ "semain : "+list.get(i).getSemain()); 
   
    }
    for(int i=0; i<list.size();i++){
    
    // Every "-" becomes "/". The same swap is applied to dateD and dateF below.
    seance.put("date",list.get(i).getDate().replace("-", "/"));
    seance.put("heureDebut",list.get(i).getHeurDebut());
    seance.put("heureFin",list.get(i).getHeurFin());
    seance.put("jour",list.get(i).getJour());
     seance.put("numSemaine",list.get(i).getSemain());
    // The one seance object is overwritten on every pass. Each element still keeps its own values
    // because toString() takes a snapshot here, not a reference.
    jsonarray.put(seance.toString());
    }
    System.err.println("\n");
    System.err.println("JSON ARRAY :" +jsonarray.getString(0));
    
    JSONObject formation = new JSONObject();
    formation.put("titre",titre);
    formation.put("description",description);
    // A prix that is not an integer throws NumberFormatException here, before any connection is
    // opened.
    formation.put("prix",Integer.valueOf(prix));
    formation.put("niveau",niveau);
    formation.put("session",session);
    formation.put("date_debut",dateD.replace("-", "/"));
    formation.put("date_fin",dateF.replace("-", "/"));
    formation.put("Enseignant_id",idEnseignant);
     formation.put("nbr_semaine",semain);
     
    // re-parse the array of JSON strings so the seances become JSON objects
    String texteSeances ="{\"D\":[" +String.join(",", jsonarray.toList().toArray(new String[0])) +"]}";
    System.err.println(jsonarray.toString());
    JSONObject objetSeances = new JSONObject(texteSeances);

            // The array now holds JSONObjects instead of strings, so seances go out as nested
            // objects rather than quoted JSON text.
            jsonarray = objetSeances.getJSONArray("D");
    formation.put("seances",jsonarray);
    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
    //creer la connection
    connection.setConnectTimeout(10000);
    //set le temps d'exection pour la connection
    connection.setReadTimeout(5000);
    //set le temps d'exection pour la reponse du serveur
    connection.setRequestMethod("POST");
    //Request method Post
    connection.setDoOutput(true);
    //bearer
    connection.setRequestProperty("Authorization","Bearer "+token);
    connection.setRequestProperty("Content-Type", "application/json");
    
         // The body is sent as UTF-8 whatever the platform default.
         OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream(), StandardCharsets.UTF_8);
         System.err.println(formation.toString());
         out.write(formation.toString());
               
         out.flush();
         out.close();
  
    int res = connection.getResponseCode() ;
    System.out.println("status code :"+res);
    // For a status of 400 or more, getInputStream throws IOException, so an error body is never
    // printed.
    //ecrir get response
    BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
    String line = null;
    while( (line=br.readLine()) != null){
        System.out.println(line);
    }
    connection.disconnect();
  
    return null;
    }
}
