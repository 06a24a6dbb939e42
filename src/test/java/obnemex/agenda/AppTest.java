/*
 * Base for the app's Robolectric tests: launches main, mirrors the Android back stack in a list of
 * activity controllers, drives the main looper after each interaction, and offers view lookups,
 * answers for modal dialogs and SQL helpers over starter._vsql. A test starts with launch, goes
 * forward with follow when the app starts an activity, and back with popFinished once one
 * finishes; the stack list is the state these three keep in step with the activities. Dialog
 * answers are posted before the click that opens the modal dialog, because that click only returns
 * once the dialog is answered.
 */
package obnemex.agenda;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

/**
 * Starts the app as a launcher does and keeps the activity stack as Android would: an activity
 * that starts another pauses, one that finishes is destroyed and the one below resumes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * Controllers from bottom to top; the last one is the activity on screen. Only launch, follow
	 * and popFinished change it.
	 */
	private final ArrayList<ActivityController<? extends Activity>> stack = new ArrayList<>();

	/** The app's statics outlive a test inside one sandbox: a new test starts a new process. */
	@Before
	public void newProcess() throws Exception {
		// Only non-final statics with the names in the switch are reset; any other static in these
		// classes keeps its value into the next test unless a case is added for it.
		for (Class<?> c : new Class<?>[] {main.class, starter.class, consultaagendadia.class, digitacaoformulario.class,
				utilscomunicacao.class, utilsconfiguracao.class, ServiceHelper.StarterHelper.class}) {
			for (Field f : c.getDeclaredFields()) {
				if (!Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers()))
					continue;
				f.setAccessible(true);
				switch (f.getName()) {
					case "processBA": case "mostCurrent": case "previousOne": f.set(null, null); break;
					case "isFirst": f.set(null, true); break;
					case "processGlobalsRun": case "started": case "afterFirstLayout": f.set(null, false); break;
					default:
				}
			}
		}
		// BA holds a static list named waiting; clearing it keeps entries left by one test out of
		// the next.
		Field waiting = BA.class.getDeclaredField("waiting");
		waiting.setAccessible(true);
		((List<?>) waiting.get(null)).clear();
	}

	/** Runs the main looper, clock included, until the screens have laid out. */
	protected static void settle() {
		// Five steps of 20 ms advance the clock by 100 ms in all, running every message due in
		// that span, so posted work and short delays finish before the test looks.
		for (int i = 0; i < 5; i++)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	protected Activity launch() {
		Intent i = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), main.class);
		// setup takes the activity through create, start, resume and visible, so it is fully shown
		// before the test touches it.
		stack.add(Robolectric.buildActivity(main.class, i).setup());
		settle();
		return top();
	}

	protected Activity top() {
		return stack.get(stack.size() - 1).get();
	}

	/** Opens the activity that the app last started, over the current one. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T follow(Class<T> expected) {
		// getNextStartedActivity consumes the intent, so each start can be followed once; the
		// checks fail if nothing was started or another class was.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		org.junit.Assert.assertNotNull("no activity started", next);
		org.junit.Assert.assertEquals(expected.getName(), next.getComponent().getClassName());
		// The covered activity is paused and stopped before the new one is created, in the order
		// Android uses.
		stack.get(stack.size() - 1).pause().stop();
		stack.add(Robolectric.buildActivity(expected, next).setup());
		settle();
		return (T) top();
	}

	/** Destroys finished activities on top of the stack and resumes the one below. */
	protected Activity popFinished() {
		settle();
		boolean popped = false;
		// Several finished activities may be stacked; all are destroyed before the one below is
		// restarted and resumed, and with nothing finished the stack is left alone.
		while (!stack.isEmpty() && top().isFinishing()) {
			stack.remove(stack.size() - 1).pause().stop().destroy();
			popped = true;
		}
		if (popped && !stack.isEmpty())
			stack.get(stack.size() - 1).restart().resume();
		settle();
		// Null means the stack emptied, e.g. when main itself finished.
		return stack.isEmpty() ? null : top();
	}

	protected void pressBack() {
		// Back goes to the top activity as a down and up pair, as a key press produces it; an
		// activity that finishes on it still needs popFinished to leave the stack.
		top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		settle();
	}

	protected static void click(View v) {
		v.performClick();
		settle();
	}

	protected static void longClick(View v) {
		v.performLongClick();
		settle();
	}

	/**
	 * Posts a click on the next dialog's button, for a modal call to take while it waits; further
	 * buttons answer the dialogs that follow, one each.
	 */
	protected static void answerNextDialog(final int... buttons) {
		// The click runs on a later looper turn, inside the modal wait; for two buttons the first
		// dialog takes buttons[0], and a new post then answers the next dialog with buttons[1].
		new Handler(Looper.getMainLooper()).post(() -> {
			ShadowAlertDialog.getLatestAlertDialog().getButton(buttons[0]).performClick();
			if (buttons.length > 1)
				answerNextDialog(java.util.Arrays.copyOfRange(buttons, 1, buttons.length));
		});
	}

	/** Posts, for the modal calendar, the picking of a day and OK. */
	protected static void pickNextDate(final int year, final int month, final int day) {
		new Handler(Looper.getMainLooper()).post(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			// DatePicker months start at zero, so the one-based month is lowered by one: 12
			// becomes 11.
			find(d.getWindow().getDecorView(), DatePicker.class).get(0).updateDate(year, month - 1, day);
			d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		});
	}

	protected static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	protected static String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** The views of a class below root, depth first, visible or not. */
	protected static <T extends View> List<T> find(View root, Class<T> type) {
		ArrayList<T> found = new ArrayList<>();
		// The root itself counts, and a child's subtree comes before its later siblings, so index
		// 0 is the first match in layout order.
		if (type.isInstance(root))
			found.add(type.cast(root));
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				found.addAll(find(((ViewGroup) root).getChildAt(i), type));
		return found;
	}

	/** The text view below root whose text is exactly text. */
	protected static TextView withText(View root, String text) {
		for (TextView t : find(root, TextView.class))
			if (t.getText().toString().equals(text))
				return t;
		// The message lists the shown texts to help spot a typo or a view that never appeared.
		throw new AssertionError("no view with text: " + text + " in " + texts(root));
	}

	/** The texts of the shown text views below root, in order. */
	protected static List<String> texts(View root) {
		ArrayList<String> all = new ArrayList<>();
		for (TextView t : find(root, TextView.class))
			if (t.isShown())
				all.add(t.getText().toString());
		return all;
	}

	protected static View content(Activity a) {
		return a.findViewById(android.R.id.content);
	}

	/** Subjects, a seller with clients, two tasks on 2026-12-15 (one with a visit and a form) and one on the 16th. */
	protected static void insertTasks() {
		// Columns follow each table's declared order, except agenda_tarefa, whose inserts name
		// theirs. Task 3 has no times and only a client, and points at task 1 through idPrimaria;
		// task 4 lies on another day.
		exec(
			"INSERT INTO agenda_formulario VALUES (1, 'Gestão', 1)",
			"INSERT INTO agenda_assunto VALUES (1, 'Visita a clientes', NULL, 1, '2')",
			"INSERT INTO agenda_assunto VALUES (2, 'Acompanhamento', 1, 0, '2')",
			"INSERT INTO vendedor VALUES (10, 'Carlos Silva')",
			"INSERT INTO cliente VALUES (101, 'MERCADO CENTRAL', 10)",
			"INSERT INTO agenda_tarefa (id, assunto, observacao, vendedor, data, horario_inicial, horario_final, status, primaria, idPrimaria, dataRota) VALUES (1, 1, 'Levar catálogo', 10, '2026-12-15', '08:00:00', '10:00:00', 'Pendente', 'S', 1, '')",
			"INSERT INTO agenda_tarefa (id, assunto, observacao, vendedor, data, horario_inicial, horario_final, status, primaria, idPrimaria, dataRota) VALUES (2, 2, 'Reunião', 10, '2026-12-15', '14:00:00', '15:30:00', 'Finalizado', 'S', 2, '')",
			"INSERT INTO agenda_tarefa (id, assunto, observacao, vendedor, data, clientes, primaria, idPrimaria) VALUES (3, 1, '', 10, '2026-12-15', '101', 'N', 1)",
			"INSERT INTO agenda_tarefa (id, assunto, observacao, vendedor, data, horario_inicial, horario_final, status, primaria, idPrimaria, dataRota) VALUES (4, 1, 'Outro dia', 10, '2026-12-16', '09:00:00', '09:30:00', 'Pendente', 'S', 4, '')");
	}

	protected static void exec(String... sql) {
		for (String s : sql)
			starter._vsql.ExecNonQuery(s);
	}

	protected static String one(String sql) {
		return starter._vsql.ExecQuerySingleResult(sql);
	}

	/** main → calendar → the agenda of the picked day. */
	protected consultaagendadia openDay(int year, int month, int day) {
		Activity main = launch();
		// The date answer is posted first, because the click opens the modal calendar and returns
		// only after it is answered.
		pickNextDate(year, month, day);
		click(withText(content(main), "Agenda do dia"));
		return follow(consultaagendadia.class);
	}

}
