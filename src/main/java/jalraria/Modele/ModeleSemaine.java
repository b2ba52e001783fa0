/*
 * Immutable seance row built by ajouterSeance and shown in the seances table, whose columns are
 * bound by getter name.
 */
package jalraria.Modele;

/**
 * One seance of a formation: its day, date, hours and week number.
 */
public class ModeleSemaine {

    private final String jour, date, heurDebut, heurFin;
    /**
     * The week is already parsed to int, so the table shows it as a number and a bad value never
     * reaches a row.
     */
    private final int semain;

    public ModeleSemaine(String jour, String date, String heurDebut, String heurFin, int semain) {
        this.jour = jour;
        this.date = date;
        this.heurDebut = heurDebut;
        this.heurFin = heurFin;
        this.semain = semain;
    }

    public String getJour() {
        return jour;
    }

    public String getDate() {
        return date;
    }

    public String getHeurDebut() {
        return heurDebut;
    }

    public String getHeurFin() {
        return heurFin;
    }

    public int getSemain() {
        return semain;
    }
}
