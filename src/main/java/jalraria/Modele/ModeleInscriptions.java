/*
 * Immutable row of eight text values backing both inscription tables; ids and the seance count are
 * kept as strings, so any arithmetic needs parsing first.
 */
package jalraria.Modele;

/**
 * One inscription of a student to a formation, as Get_insecription reads it.
 */
public class ModeleInscriptions {

    /**
     * Field names double as column fx:ids through PropertyValueFactory: property formationId
     * resolves to getFormationId().
     */
    private final String id, formationId, formation, etudiantId, etudiant, dateDebut, dateFin, nombreSeance;

    public ModeleInscriptions(String id, String formationId, String formation, String etudiantId,
            String etudiant, String dateDebut, String dateFin, String nombreSeance) {
        this.id = id;
        this.formationId = formationId;
        this.formation = formation;
        this.etudiantId = etudiantId;
        this.etudiant = etudiant;
        this.dateDebut = dateDebut;
        this.dateFin = dateFin;
        this.nombreSeance = nombreSeance;
    }

    public String getId() {
        return id;
    }

    public String getFormationId() {
        return formationId;
    }

    public String getFormation() {
        return formation;
    }

    public String getEtudiantId() {
        return etudiantId;
    }

    public String getEtudiant() {
        return etudiant;
    }

    public String getDateDebut() {
        return dateDebut;
    }

    public String getDateFin() {
        return dateFin;
    }

    public String getNombreSeance() {
        return nombreSeance;
    }
}
