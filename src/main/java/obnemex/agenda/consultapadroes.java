/*
 * Like the guidelines screen, an activity that sets only its title in onCreate, with getObject
 * returning its class for StartActivity.
 */
package obnemex.agenda;

import android.app.Activity;
import android.os.Bundle;

/**
 * The standards screen. Its own work is not among these files: it opens with its title.
 */
public class consultapadroes extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("Consulta Padrões");
	}

	public static Class<?> getObject() {
		return consultapadroes.class;
	}
}
