/*
 * Immutable snapshot of one account built from server JSON, used both for the logged-in session
 * and for each row of the admin account list. Its constructor never fails on missing fields, which
 * lets Send_HTTP_Post_Request build a refusal User from a JSON object holding only an email.
 */
package jalraria.Modele;

import org.json.JSONObject;

/**
 * A user of the program: after login its id is the session token, in the admin list the
 * account's id. The six flags are the section permissions (1 allowed, 0 refused).
 */
public class User {

    private final String id, name, email, role;
    /**
     * Flags are ints as sent by the server; optInt gives 0 when a key is absent, so a missing
     * permission counts as refused.
     */
    private final int formation, enseignant, etudiants, frais, insecription, stats;

    /**
     * Reads the account's fields from the server's JSON; a missing field is empty or 0.
     */
    public User(String id, JSONObject u) {
        // The id is taken from the caller, not from u, so the same constructor serves both the
        // token and the account-id cases.
        this.id = id;
        this.name = u.optString("name");
        this.email = u.optString("email");
        this.role = u.optString("role");
        this.formation = u.optInt("formation");
        this.enseignant = u.optInt("enseignant");
        this.etudiants = u.optInt("etudiants");
        this.frais = u.optInt("frais");
        this.insecription = u.optInt("insecription");
        this.stats = u.optInt("stats");
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getRole() {
        return role;
    }

    public int getFormation() {
        return formation;
    }

    public int getEnseignant() {
        return enseignant;
    }

    public int getEtudiants() {
        return etudiants;
    }

    public int getFrais() {
        return frais;
    }

    public int getInsecription() {
        return insecription;
    }

    public int getStats() {
        return stats;
    }
}
