/*
 * An activity whose onCreate only sets its title; getObject gives the class that
 * Common.StartActivity takes.
 */
package obnemex.agenda;

import android.app.Activity;
import android.os.Bundle;

/**
 * The task completion screen. Its own work is not among these files: it opens with its title.
 */
public class finalizacaotarefa extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("Finalização da Tarefa");
	}

	public static Class<?> getObject() {
		return finalizacaotarefa.class;
	}
}
