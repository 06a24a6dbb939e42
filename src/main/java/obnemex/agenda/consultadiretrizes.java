/*
 * An Android activity that only sets its title when created; getObject hands its class to screen
 * starts.
 */
package obnemex.agenda;

import android.app.Activity;
import android.os.Bundle;

/**
 * The guidelines screen. Its own work is not among these files: it opens with its title.
 */
public class consultadiretrizes extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("Consulta Diretrizes");
	}

	public static Class<?> getObject() {
		return consultadiretrizes.class;
	}
}
