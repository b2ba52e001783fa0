/*
 * Builds every request to the REST server from one host:port setting and turns each answer into a
 * JSONObject; all HTTP classes go through requete, and testConnect reuses it against the test
 * path. The address is a public static field read on each call, so changing it, as the tests do,
 * redirects later requests at once.
 */
package jalraria;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.json.JSONObject;

/**
 * The school's REST server: its address and the requests that the HTTP classes send to it.
 */
public class DBConnection {

    /**
     * host:port of the server: the system property addresseServer, else the setting in
     * DBConnection.properties.
     */
    public static String addresseServer = System.getProperty("addresseServer", reglage());

    /**
     * Runs during class initialization even when the system property is set, because the default
     * argument is evaluated first; an IOException here becomes an IllegalStateException and the
     * class fails to initialize.
     */
    private static String reglage() {
        Properties p = new Properties();
        try (InputStream in = DBConnection.class.getResourceAsStream("DBConnection.properties")) {
            p.load(in);
        } catch (IOException ex) {
            throw new IllegalStateException(ex);
        }
        // Returns null when the file lacks the key.
        return p.getProperty("addresseServer");
    }

    /**
     * Whether the server answers.
     */
    public static boolean testConnect() {
        try {
            // Any failure, whether a refused status, a timeout or a bad JSON answer, gives false,
            // so one call can take about eight seconds when the server accepts but stays silent.
            requete("GET", "test", null, null);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Sends one request to https://addresseServer/api/chemin with the Bearer token and, when given,
     * the JSON body, and returns the JSON answer. An error status throws an IOException.
     */
    public static JSONObject requete(String methode, String chemin, String token, JSONObject corps) throws Exception {
        // chemin is appended unencoded, so callers encode query values themselves, as
        // get_Frais_recherche does.
        HttpURLConnection con = (HttpURLConnection) new URL("https://" + addresseServer + "/api/" + chemin).openConnection();
        // The connection must open within 3 s and each read waits at most 5 s; past that a
        // SocketTimeoutException reaches the caller.
        con.setConnectTimeout(3000);
        con.setReadTimeout(5000);
        con.setRequestMethod(methode);
        con.setRequestProperty("Authorization", "Bearer " + token);
        // The body is written before getInputStream because reading the answer sends the request;
        // setDoOutput must come before getOutputStream.
        if (corps != null) {
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = con.getOutputStream()) {
                out.write(corps.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = con.getInputStream()) {
            // The answer must be a JSON object; an array or empty body makes the constructor throw
            // JSONException.
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
