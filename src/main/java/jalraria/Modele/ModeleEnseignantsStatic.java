package jalraria.Modele;

/**
 * The teacher that FXMLConfermationSuppressionController names in its message; no member of it is
 * read.
 */
public class ModeleEnseignantsStatic {
}
