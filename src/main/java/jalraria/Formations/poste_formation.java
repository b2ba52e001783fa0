package jalraria.Formations;

import jalraria.DBConnection;
import jalraria.Modele.ModeleSemaine;

import java.io.BufferedReader;
import java.io.InputStream;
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
     public static String call_Json(String token ,String titre , String describ , String prix,
                                   String  niveu,String session, String dateD,String dateF,
                                     String  idENs,ArrayList<ModeleSemaine> list ,int semain) throws Exception 
     {
    String cible = "https://"+DBConnection.addresseServer+"/api/Formations";
    URL url = new URL(cible);
    JSONObject params = new JSONObject();
    
    JSONArray jsonarray = new JSONArray();
    
    for(int i=0; i<list.size();i++){
  System.err.print(" [list in post] : "+ list.get(i).getJour()+" / "+list.get(i).getDate() + "/ "+ "semain : "+list.get(i).getSemain()); 
   
    }
    for(int i=0; i<list.size();i++){
    
    // Every "-" becomes "/". The same swap is applied to dateD and dateF below.
    params.put("date",list.get(i).getDate().replace("-", "/"));
    params.put("heureDebut",list.get(i).getHeurDebut());
    params.put("heureFin",list.get(i).getHeurFin());
    params.put("jour",list.get(i).getJour());
     params.put("numSemaine",list.get(i).getSemain());
    // The one params object is overwritten on every pass. Each element still keeps its own values
    // because toString() takes a snapshot here, not a reference.
    jsonarray.put(params.toString());
    }
    System.err.println("\n");
    System.err.println("JSON ARRAY :" +jsonarray.getString(0));
    
    JSONObject Myjson = new JSONObject();
    Myjson.put("titre",titre);
    Myjson.put("description",describ);
    // A prix that is not an integer throws NumberFormatException here, before any connection is
    // opened.
    Myjson.put("prix",Integer.valueOf(prix));
    Myjson.put("niveau",niveu);
    Myjson.put("session",session);
    Myjson.put("date_debut",dateD.replace("-", "/"));
    Myjson.put("date_fin",dateF.replace("-", "/"));
    Myjson.put("Enseignant_id",idENs);
     Myjson.put("nbr_semaine",semain);
     
    // re-parse the array of JSON strings so the seances become JSON objects
    String tabe ="{\"D\":[" +String.join(",", jsonarray.toList().toArray(new String[0])) +"]}";
    System.err.println(jsonarray.toString());
    JSONObject jsnobject = new JSONObject(tabe);

            // The array now holds JSONObjects instead of strings, so seances go out as nested
            // objects rather than quoted JSON text.
            jsonarray = jsnobject.getJSONArray("D");
    Myjson.put("seances",jsonarray);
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
         System.err.println(Myjson.toString());
         out.write(Myjson.toString());
               
         out.flush();
         out.close();
  
    int res = connection.getResponseCode() ;
    System.out.println("status code :"+res);
    // For a status of 400 or more, getInputStream throws IOException, so an error body is never
    // printed.
    InputStream is = connection.getInputStream();
    //ecrir get response
    BufferedReader br = new BufferedReader(new InputStreamReader(is));
    String line = null;
    while( (line=br.readLine()) != null){
        System.out.println(line);
    }
    connection.disconnect();
  
    return null;
    }
}
