/*
 * STAND-IN for the school's REST server, which is not to be had here. HTTPS on localhost (key
 * store stubs/serveur.p12), state in memory seeded from stubs/donnees.json, every answer computed
 * from that state. Not the real server.
 *
 * Start: mvn -q test-compile exec:java@serveur -Dexec.args="8443 stubs/donnees.json"
 */
package serveur;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServeurEcole {

    public final JSONObject donnees;
    private final Map<String, JSONObject> sessions = new HashMap<>();
    private final HttpsServer serveur;

    public static void main(String[] args) throws Exception {
        demarrer(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "stubs/donnees.json");
        System.out.println("Serveur de l'ecole (stand-in) sur https://localhost:" + args[0]);
    }

    public static ServeurEcole demarrer(int port, String fichier) throws Exception {
        return new ServeurEcole(port, new JSONObject(Files.readString(Path.of(fichier))));
    }

    private ServeurEcole(int port, JSONObject donnees) throws Exception {
        this.donnees = donnees;
        for (String table : new String[]{"users", "frais", "inscriptions"}) {
            for (Object ligne : donnees.getJSONArray(table)) {
                for (String champ : new String[]{"date", "expiration", "date_debut", "date_fin"}) {
                    String valeur = ((JSONObject) ligne).optString(champ);
                    if (valeur.startsWith("J")) {
                        ((JSONObject) ligne).put(champ, LocalDate.now().plusDays(Integer.parseInt(valeur.substring(1))).toString());
                    }
                }
            }
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/serveur.p12")) {
            ks.load(in, "dgschool".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "dgschool".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        serveur = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
        serveur.setHttpsConfigurator(new HttpsConfigurator(ssl));
        serveur.createContext("/api/", this::traiter);
        serveur.start();
    }

    public void arreter() {
        serveur.stop(0);
    }

    private synchronized void traiter(HttpExchange ex) throws java.io.IOException {
        int statut = 200;
        JSONObject reponse;
        try {
            reponse = repondre(ex.getRequestMethod() + " " + ex.getRequestURI().getPath().substring(5), ex);
        } catch (Refus r) {
            statut = r.statut;
            reponse = new JSONObject().put("message", r.getMessage());
        } catch (RuntimeException r) {
            statut = 400;
            reponse = new JSONObject().put("message", String.valueOf(r.getMessage()));
        }
        byte[] corps = reponse.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(statut, corps.length);
        ex.getResponseBody().write(corps);
        ex.close();
    }

    private JSONObject repondre(String route, HttpExchange ex) throws java.io.IOException {
        JSONObject corps = ex.getRequestMethod().matches("POST|PUT")
                ? new JSONObject(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)) : null;
        if (route.equals("GET test")) {
            return new JSONObject().put("status", "ok");
        }
        if (route.equals("POST login")) {
            return login(corps);
        }
        if (route.equals("POST register")) {
            return new JSONObject().put("id", creerCompte(corps));
        }
        JSONObject session = sessions.get(String.valueOf(ex.getRequestHeaders().getFirst("Authorization")).replace("Bearer ", ""));
        if (session == null) {
            throw new Refus(401, "jeton invalide");
        }
        String[] p = route.split("/");
        if (route.startsWith("GET images")) {
            return new JSONObject().put("images", donnees.getJSONArray("images"));
        }
        if (route.startsWith("GET Frais/recherche")) {
            String q = URLDecoder.decode(ex.getRequestURI().getRawQuery().replace("q=", ""), StandardCharsets.UTF_8).toLowerCase();
            JSONArray trouves = new JSONArray();
            for (Object o : donnees.getJSONArray("frais")) {
                JSONObject f = (JSONObject) o;
                if ((f.getString("denomination") + " " + f.get("montant") + " " + f.getString("date")).toLowerCase().contains(q)) {
                    trouves.put(f);
                }
            }
            return new JSONObject().put("frais", trouves);
        }
        if (route.equals("GET Frais")) {
            return frais();
        }
        if (route.equals("POST Frais") || route.startsWith("PUT Frais/")) {
            JSONObject f = new JSONObject().put("denomination", corps.getString("denomination"))
                    .put("montant", Integer.parseInt(corps.get("montant").toString()))
                    .put("date", LocalDate.parse(corps.getString("date")).toString());
            return p.length > 1 ? ligne("frais", p[1]).put("denomination", f.get("denomination"))
                    .put("montant", f.get("montant")).put("date", f.get("date")) : nouvelleLigne("frais", f);
        }
        if (route.startsWith("DELETE Frais/")) {
            return supprimer("frais", p[1]);
        }
        if (route.equals("GET Inscriptions")) {
            return inscriptions();
        }
        if (route.equals("POST Formations")) {
            if (corps.getString("titre").isEmpty() || corps.getJSONArray("seances").isEmpty()) {
                throw new Refus(422, "titre et seances requis");
            }
            for (Object seance : corps.getJSONArray("seances")) {
                if (!(seance instanceof JSONObject)) {
                    throw new Refus(422, "seance attendue en objet JSON");
                }
            }
            return new JSONObject().put("id", nouvelleLigne("formations", corps).get("id"));
        }
        if (!session.getString("role").equals("admin")) {
            throw new Refus(403, "reserve a l'administrateur");
        }
        if (route.equals("GET users")) {
            JSONArray users = new JSONArray();
            for (Object u : donnees.getJSONArray("users")) {
                users.put(new JSONObject(u.toString()).put("password", ""));
            }
            return new JSONObject().put("users", users);
        }
        if (route.startsWith("PUT users/")) {
            JSONObject u = ligne("users", p[1]);
            for (String flag : new String[]{"formation", "enseignant", "etudiants", "frais", "insecription", "stats"}) {
                u.put(flag, corps.getInt(flag));
            }
            if (!corps.getString("password").isEmpty()) {
                u.put("password", corps.getString("password"));
            }
            return new JSONObject().put("status", "ok");
        }
        if (route.startsWith("DELETE users/")) {
            return supprimer("users", p[1]);
        }
        throw new Refus(404, "route inconnue : " + route);
    }

    private JSONObject login(JSONObject corps) {
        for (Object o : donnees.getJSONArray("users")) {
            JSONObject u = (JSONObject) o;
            if (u.getString("email").equals(corps.getString("email")) && u.getString("password").equals(corps.getString("password"))) {
                if (u.getBoolean("bloque")) {
                    return new JSONObject().put("status", "1");
                }
                if (!u.isNull("expiration") && LocalDate.parse(u.getString("expiration")).isBefore(LocalDate.now())) {
                    return new JSONObject().put("status", "0");
                }
                String token = UUID.randomUUID().toString();
                sessions.put(token, u);
                return new JSONObject().put("token", token).put("user", new JSONObject(u.toString()).put("password", ""));
            }
        }
        return new JSONObject().put("status", "3");
    }

    private int creerCompte(JSONObject corps) {
        for (String champ : new String[]{"name", "email", "password"}) {
            if (corps.getString(champ).isEmpty()) {
                throw new Refus(422, champ + " requis");
            }
        }
        if (!corps.getString("password").equals(corps.getString("password_confirmation"))) {
            throw new Refus(422, "mots de passe differents");
        }
        for (Object u : donnees.getJSONArray("users")) {
            if (((JSONObject) u).getString("email").equals(corps.getString("email"))) {
                throw new Refus(409, "email deja utilise");
            }
        }
        JSONObject u = nouvelleLigne("users", corps).put("role", "user").put("bloque", false).put("expiration", JSONObject.NULL);
        u.remove("password_confirmation");
        for (String flag : new String[]{"formation", "enseignant", "etudiants", "frais", "insecription", "stats"}) {
            u.put(flag, 0);
        }
        return u.getInt("id");
    }

    /**
     * Every frais, with the totals of those dated today, this week (from Monday) and this year.
     */
    private JSONObject frais() {
        LocalDate auj = LocalDate.now();
        int jour = 0, semaine = 0, annee = 0;
        for (Object o : donnees.getJSONArray("frais")) {
            JSONObject f = (JSONObject) o;
            LocalDate d = LocalDate.parse(f.getString("date"));
            int montant = f.getInt("montant");
            jour += d.equals(auj) ? montant : 0;
            semaine += !d.isAfter(auj) && !d.isBefore(auj.with(DayOfWeek.MONDAY)) ? montant : 0;
            annee += !d.isAfter(auj) && d.getYear() == auj.getYear() ? montant : 0;
        }
        return new JSONObject().put("frais", donnees.getJSONArray("frais")).put("total_jour", jour)
                .put("total_semaine", semaine).put("total_annee", annee);
    }

    /**
     * Every inscription with its formation and student, and the counts of those that began today,
     * this week and this year.
     */
    private JSONObject inscriptions() {
        LocalDate auj = LocalDate.now();
        int jour = 0, semaine = 0, annee = 0;
        JSONArray liste = new JSONArray();
        for (Object o : donnees.getJSONArray("inscriptions")) {
            JSONObject i = new JSONObject(o.toString());
            i.put("formation", ligne("formations", i.get("formation_id").toString()));
            i.put("etudiant", ligne("etudiants", i.get("etudiant_id").toString()));
            liste.put(i);
            LocalDate d = LocalDate.parse(i.getString("date_debut"));
            jour += d.equals(auj) ? 1 : 0;
            semaine += !d.isAfter(auj) && !d.isBefore(auj.with(DayOfWeek.MONDAY)) ? 1 : 0;
            annee += !d.isAfter(auj) && d.getYear() == auj.getYear() ? 1 : 0;
        }
        return new JSONObject().put("inscription", liste).put("nbr_inscription_jour", jour)
                .put("nbr_inscription_semaine", semaine).put("nbr_inscription_annee", annee);
    }

    private JSONObject nouvelleLigne(String table, JSONObject ligne) {
        int id = 0;
        for (Object o : donnees.getJSONArray(table)) {
            id = Math.max(id, ((JSONObject) o).getInt("id"));
        }
        donnees.getJSONArray(table).put(ligne.put("id", id + 1));
        return ligne;
    }

    private JSONObject ligne(String table, String id) {
        for (Object o : donnees.getJSONArray(table)) {
            if (String.valueOf(((JSONObject) o).get("id")).equals(id)) {
                return (JSONObject) o;
            }
        }
        throw new Refus(404, table + " " + id + " introuvable");
    }

    private JSONObject supprimer(String table, String id) {
        JSONArray lignes = donnees.getJSONArray(table);
        for (int i = 0; i < lignes.length(); i++) {
            if (String.valueOf(lignes.getJSONObject(i).get("id")).equals(id)) {
                lignes.remove(i);
                return new JSONObject().put("status", "ok");
            }
        }
        throw new Refus(404, table + " " + id + " introuvable");
    }

    private static class Refus extends RuntimeException {

        final int statut;

        Refus(int statut, String message) {
            super(message);
            this.statut = statut;
        }
    }
}
