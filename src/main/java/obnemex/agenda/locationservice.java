package obnemex.agenda;

/**
 * A module of the app that the screens here hold only as a field type.
 */
public class locationservice {
}
