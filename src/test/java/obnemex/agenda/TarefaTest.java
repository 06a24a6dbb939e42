/*
 * Drives the consultaagendadia screen for 2026-12-15 through its task form, hour picker, card
 * selection and delete action. It checks both what the screen shows and the rows left in
 * agenda_tarefa and agenda_delete. Each test starts from openAgenda and finds views by text, tag,
 * type and position through the small finders below. Dialog answers are queued with
 * answerNextDialog or pickNextDate before the click that raises the dialog.
 */
package obnemex.agenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.List;

import org.junit.Test;

public class TarefaTest extends AppTest {

	/**
	 * The extra subject and the statements in more are written before openDay, so the day's list
	 * is built from them; the edit test passes its updates here for that reason.
	 */
	consultaagendadia openAgenda(String... more) {
		launch();
		insertTasks();
		// Subject 3 is the one with a route date: choosing it shows the route-date field, and 3 is
		// the assunto the first test expects.
		starter._vsql.ExecNonQuery("INSERT INTO agenda_assunto VALUES (3, 'Roteiro de visitas', NULL, 0, '1')");
		exec(more);
		return openDay(2026, 12, 15);
	}

	/** The n-th button (0: start row, 1: end row) with this text in the hour picker. */
	static Button hour(consultaagendadia a, String text, int n) {
		// The start and end rows show the same labels, so every matching button is gathered in
		// view order and n picks the row: hour(a, "09", 1) is the 09 of the end row. get(n) throws
		// when fewer buttons match.
		return find(content(a), Button.class).stream().filter(b -> b.getText().toString().equals(text)).toList().get(n);
	}

	/**
	 * Only hour buttons are clicked, so the times fall on the hour: pickHours(a, "14", "15") gives
	 * 14:00 to 15:00, just as "10" alone gives ATE: 10:00 in the first test.
	 */
	static void pickHours(consultaagendadia a, String from, String to) {
		click(withText(content(a), "DE"));
		click(hour(a, from, 0));
		click(hour(a, to, 1));
		click(withText(content(a), "OK"));
	}

	static Spinner spinner(consultaagendadia a, int n) {
		return find(content(a), Spinner.class).get(n);
	}

	static void choose(Spinner s, int position) {
		s.setSelection(position);
		// Spinner reports a selection through a posted callback, so the queue is settled before
		// the caller checks fields that the choice shows or hides.
		settle();
	}

	static View card(consultaagendadia a, String id) {
		// Cards carry their task id as a String tag; id.equals copes with untagged views, and
		// get() throws when no card has this id.
		return find(content(a), View.class).stream().filter(v -> id.equals(v.getTag())).findFirst().get();
	}

	static CheckBox check(View card) {
		return find(card, CheckBox.class).get(0);
	}

	@Test
	public void newTasksAreSavedOnTheirDays() {
		consultaagendadia a = openAgenda();
		// a selected card does not turn "novo" into an edit
		longClick(card(a, "1"));
		click(a.findViewById(main._id_action_novo));
		assertTrue(texts(content(a)).contains("Nova Agenda"));
		click(withText(content(a), "Salvar"));
		assertEquals("Selecione o horario", dialogMessage());
		click(withText(content(a), "DE"));
		// Hour and minute are clicked separately: 08 then 30 in the start row makes 08:30, while
		// the end row gets only 10 and reads 10:00.
		click(hour(a, "08", 0));
		click(hour(a, "30", 0));
		click(hour(a, "10", 1));
		assertTrue(texts(content(a)).containsAll(List.of("DE: 08:30", "ATE: 10:00")));
		click(withText(content(a), "OK"));
		click(withText(content(a), "08:30"));
		assertTrue(texts(content(a)).containsAll(List.of("DE: 08:30", "ATE: 10:00")));
		click(withText(content(a), "OK"));
		// subjects by description: Acompanhamento, Roteiro de visitas (dataRota 1), Visita a clientes
		choose(spinner(a, 0), 1);
		// EditText 2 is the route-date field, shown only for subject 3, and saving without a date
		// in it is refused.
		EditText rota = find(content(a), EditText.class).get(2);
		assertTrue(rota.isShown());
		click(withText(content(a), "Salvar"));
		assertEquals("Selecione a data da rota", dialogMessage());
		// The date is queued before the click on the field that opens the date picker.
		pickNextDate(2026, 12, 18);
		click(rota);
		choose(spinner(a, 1), 1);
		find(content(a), EditText.class).get(1).setText("Primeira");
		click(withText(content(a), "Salvar"));
		// A new task gets a negative id and its own id as idPrimaria, which is how the query finds
		// it. The expected row has the opened day as data, times with seconds, and the route date
		// picked above.
		assertEquals("3|Primeira|10|2026-12-15|08:30:00|10:00:00|Pendente|S|S|N|2026-12-18",
				one("SELECT assunto||'|'||observacao||'|'||vendedor||'|'||data||'|'||horario_inicial||'|'||horario_final||'|'||status||'|'||primaria||'|'||alterado||'|'||formDigitado||'|'||dataRota FROM agenda_tarefa WHERE observacao='Primeira' AND id < 0 AND idPrimaria = id"));
		assertTrue(texts(content(a)).contains("Observações: Primeira"));

		click(a.findViewById(main._id_action_novo));
		pickHours(a, "14", "15");
		choose(spinner(a, 0), 2);
		assertFalse(find(content(a), EditText.class).get(2).isShown());
		// EditText 0 is the task date, so picking the 16th saves the task on that day and leaves
		// it off the 15th's list.
		pickNextDate(2026, 12, 16);
		click(find(content(a), EditText.class).get(0));
		find(content(a), EditText.class).get(1).setText("Segunda");
		click(withText(content(a), "Salvar"));
		assertEquals("2026-12-16", one("SELECT data FROM agenda_tarefa WHERE observacao='Segunda'"));
		assertFalse(texts(content(a)).contains("Observações: Segunda"));
	}

	@Test
	public void theHourPickerChecksItsTimes() {
		consultaagendadia a = openAgenda();
		click(a.findViewById(main._id_action_novo));
		click(withText(content(a), "DE"));
		// A minute with no hour leaves the start empty, and OK is refused first for the start,
		// then for the end.
		click(hour(a, "30", 0));
		assertTrue(texts(content(a)).contains("DE: "));
		click(withText(content(a), "OK"));
		assertEquals("Selecione o horario inicial...", dialogMessage());
		click(hour(a, "09", 0));
		click(withText(content(a), "OK"));
		assertEquals("Selecione o horario final...", dialogMessage());
		// A start of 17 after an end of 09 is rejected, and the picker stays open.
		click(hour(a, "17", 0));
		click(hour(a, "09", 1));
		click(withText(content(a), "OK"));
		assertEquals("Horario inicial final que o menor!", dialogMessage());
		assertTrue(texts(content(a)).contains("Selecione os horarios"));
		// Cancela closes the picker, and the buttons go back to their bare DE and ATÉ labels.
		click(withText(content(a), "Cancela"));
		assertFalse(texts(content(a)).contains("Selecione os horarios"));
		assertTrue(texts(content(a)).containsAll(List.of("DE", "ATÉ")));
	}

	@Test
	public void aLongClickSelectsOneCardAndEditKeepsTheTaskValues() {
		// Task 1 gets coordinates that the edit must keep, and task 2 gets the route-date subject
		// with a date. With the answer row whose first column is 1, the save leaves task 1 with
		// formDigitado S while task 2 stays N.
		consultaagendadia a = openAgenda("UPDATE agenda_tarefa SET coordenadas = '-23.5,-46.6' WHERE id = 1",
				"UPDATE agenda_tarefa SET assunto = 3, dataRota = '2026-12-20' WHERE id = 2",
				"INSERT INTO agenda_resposta_formulario VALUES (1, 5, 0, '', 'N')");
		longClick(card(a, "1"));
		assertTrue(check(card(a, "1")).isShown() && check(card(a, "1")).isChecked());
		// Selection is single: long-clicking card 2 hides and unchecks card 1's box.
		longClick(card(a, "2"));
		assertFalse(check(card(a, "1")).isShown() || check(card(a, "1")).isChecked());
		assertTrue(check(card(a, "2")).isChecked());
		longClick(card(a, "1"));
		click(a.findViewById(main._id_action_altera));
		assertEquals("Levar catálogo", find(content(a), EditText.class).get(1).getText().toString());
		// Spinner 1 is locked while editing and is enabled again for a new task.
		assertFalse(spinner(a, 1).isEnabled());
		assertFalse(find(content(a), EditText.class).get(2).isShown());
		assertTrue(texts(content(a)).containsAll(List.of("08:00", "10:00", "15/12/2026", "1-Visita a clientes", "10-Carlos Silva")));
		find(content(a), EditText.class).get(1).setText("Levar catálogo novo");
		click(withText(content(a), "Salvar"));
		// Only observacao was changed; the coordinates, start time and subject come back as
		// stored.
		assertEquals("Levar catálogo novo|S|-23.5,-46.6|08:00:00|1",
				one("SELECT observacao||'|'||formDigitado||'|'||coordenadas||'|'||horario_inicial||'|'||assunto FROM agenda_tarefa WHERE id = 1"));
		assertEquals("N", one("SELECT ifnull(formDigitado,'N') FROM agenda_tarefa WHERE id = 2"));
		// the rebuilt list has no selection: "novo" opens an empty form
		click(a.findViewById(main._id_action_novo));
		assertEquals("", find(content(a), EditText.class).get(1).getText().toString());
		assertTrue(spinner(a, 1).isEnabled());
		// the route date shows for a task whose subject has one
		pressBack();
		longClick(card(a, "2"));
		click(a.findViewById(main._id_action_altera));
		EditText rota = find(content(a), EditText.class).get(2);
		assertTrue(rota.isShown());
		// The stored 2026-12-20 is shown as 20/12/2026.
		assertEquals("20/12/2026", rota.getText().toString());
	}

	@Test
	public void deleteAsksAndRecordsTheSelectedTask() {
		consultaagendadia a = openAgenda();
		// With no card selected, exclui raises no dialog, so the latest dialog stays the one held
		// here.
		android.app.Dialog calendar = latestDialog();
		click(a.findViewById(main._id_action_exclui));
		assertEquals(calendar, latestDialog());
		longClick(card(a, "2"));
		// The neutral answer keeps the task, and the count of primary tasks that day stays at 2.
		answerNextDialog(AlertDialog.BUTTON_NEUTRAL);
		click(a.findViewById(main._id_action_exclui));
		assertEquals("2", one("SELECT count(*) FROM agenda_tarefa WHERE primaria = 'S' AND data = '2026-12-15'"));
		// The positive answer deletes task 2, records its id in agenda_delete and redraws the list
		// without it.
		answerNextDialog(AlertDialog.BUTTON_POSITIVE);
		click(a.findViewById(main._id_action_exclui));
		assertNull(one("SELECT id FROM agenda_tarefa WHERE id = 2"));
		assertEquals("2", one("SELECT id FROM agenda_delete"));
		assertFalse(texts(content(a)).contains("Observações: Reunião"));
		// the deleted task is no longer selected: edit and delete (OK posted, were it to ask) do nothing
		click(a.findViewById(main._id_action_altera));
		assertFalse(texts(content(a)).contains("Nova Agenda"));
		answerNextDialog(AlertDialog.BUTTON_POSITIVE);
		click(a.findViewById(main._id_action_exclui));
		assertEquals("1", one("SELECT count(*) FROM agenda_delete"));
	}

	@Test
	public void backClosesTheFormThenTheScreen() {
		consultaagendadia a = openAgenda();
		click(a.findViewById(main._id_action_novo));
		// The first back closes only the form; the second finishes the screen.
		pressBack();
		assertFalse(texts(content(a)).contains("Nova Agenda"));
		assertTrue(texts(content(a)).contains("Observações: Reunião"));
		assertFalse(a.isFinishing());
		pressBack();
		assertTrue(a.isFinishing());
	}
}
