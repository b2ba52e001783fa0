/*
 * Immutable holder for one frais as text, filled by get_Frais.remplir and read back by
 * FXMLModifierController to prefill the edit dialog.
 */
package jalraria.Modele;

/**
 * One row of the frais table; the getter names are the PropertyValueFactory names.
 */
public class ModeleFrais {

    /**
     * All values are strings, montant included, because remplir converts them with String.valueOf;
     * editing means building a new row.
     */
    private final String IDFRAIS, DENOMINATION, Montant, DATE;

    public ModeleFrais(String IDFRAIS, String DENOMINATION, String Montant, String DATE) {
        this.IDFRAIS = IDFRAIS;
        this.DENOMINATION = DENOMINATION;
        this.Montant = Montant;
        this.DATE = DATE;
    }

    public String getIDFRAIS() {
        return IDFRAIS;
    }

    public String getDENOMINATION() {
        return DENOMINATION;
    }

    public String getMontant() {
        return Montant;
    }

    public String getDATE() {
        return DATE;
    }
}
