/*
 * _process_globals zeroes _dateret once per process; main sets it before opening
 * consultaagendadia.
 */
package obnemex.agenda;

/**
 * Holds the day whose agenda consultaagendadia lists.
 */
public class agenda {
/**
 * Ticks of the day to list.
 */
public static long _dateret = 0L;
public static String  _process_globals() throws Exception{
_dateret = 0L;
return "";
}
}
