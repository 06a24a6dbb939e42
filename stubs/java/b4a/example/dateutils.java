/* Stand-in for the date utilities module: the app holds it only as a field type. */
package b4a.example;

/**
 * Has no members, unlike B4A's DateUtils module with its date and period functions.
 */
public class dateutils {
}
