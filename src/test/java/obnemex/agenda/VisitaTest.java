/*
 * Covers visits, the agenda_tarefa rows with primaria N that belong to a task through idPrimaria.
 * A visit is added from a task's visit button with a client picked from a filterable list. A local
 * visit, which has a negative id, can be edited or deleted. Both are refused for finished tasks
 * and for sent visits. The tests also cover the seller's agenda opened from main, and the form and
 * status buttons that pass the task on through starter fields. The last test checks that the day
 * reloads after a form is saved. Views are found by tags built from ids joined with underscores.
 */
package obnemex.agenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class VisitaTest extends AppTest {
	/**
	 * New visits are saved with the day they are made, not the day shown, so the expected row uses
	 * today's date in the stored yyyy-MM-dd form. It is taken once, when the class loads.
	 */
	static final String TODAY = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());

	consultaagendadia openAgenda() {
		launch();
		insertTasks();
		// The last column of each client row is its seller, so a seller-10 task offers clients 101
		// and 102 but not 103. Task 5 is Finalizado. -7 is a local visit to client 101 under task
		// 5, and its dataCriacao and data must survive an edit.
		exec(
			"INSERT INTO cliente VALUES (102, 'PADARIA SAO JOSE', 10)",
			"INSERT INTO cliente VALUES (103, 'FARMACIA BOA SAUDE', 11)",
			"INSERT INTO vendedor VALUES (11, 'Ana Souza')",
			"INSERT INTO agenda_tarefa (id, assunto, observacao, vendedor, data, horario_inicial, horario_final, status, primaria, idPrimaria, dataRota) VALUES (5, 1, 'Fechada', 10, '2026-12-15', '16:00:00', '17:00:00', 'Finalizado', 'S', 5, '')",
			"INSERT INTO agenda_tarefa (id, assunto, observacao, vendedor, dataCriacao, data, clientes, primaria, idPrimaria) VALUES (-7, 1, 'Local', 10, '2026-12-01', '2026-12-02', '101', 'N', 5)",
			"INSERT INTO agenda_tarefa (id, assunto, observacao, vendedor, data, horario_inicial, horario_final, status, primaria, idPrimaria, dataRota) VALUES (9, 1, 'Da Ana', 11, '2026-12-15', '07:00:00', '07:30:00', 'Pendente', 'S', 9, '')");
		return openDay(2026, 12, 15);
	}

	static TextView visitButton(consultaagendadia a, String taskId) {
		// Visit buttons are tagged with task id, seller and more, joined by _. The _ after the
		// task id keeps "1" from matching a tag such as "10_10_", and only seller 10's tasks are
		// reachable here.
		return find(content(a), TextView.class).stream().filter(t -> String.valueOf(t.getTag()).startsWith(taskId + "_10_")).findFirst().get();
	}

	/** The client label of the local visit -7, as the list last drew it. */
	static TextView localVisit(consultaagendadia a) {
		// findFirst().get() throws once -7 is no longer drawn.
		return find(content(a), TextView.class).stream().filter(t -> "-7_10".equals(t.getTag())).findFirst().get();
	}

	static Spinner spinner(consultaagendadia a, int n) {
		return find(content(a), Spinner.class).get(n);
	}

	static List<String> items(Spinner s) {
		List<String> all = new java.util.ArrayList<>();
		// Items are read in adapter order and cast to String, since these spinners hold id-name
		// labels.
		for (int i = 0; i < s.getCount(); i++)
			all.add((String) s.getItemAtPosition(i));
		return all;
	}

	/** Posts, for the modal filter dialog, the typing of text and Filtrar. */
	static void filterNext(String text) {
		// Queued on the main looper before the click that opens the dialog. When it runs, it types
		// into the dialog's first EditText and presses the positive button.
		new Handler(Looper.getMainLooper()).post(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			find(d.getWindow().getDecorView(), EditText.class).get(0).setText(text);
			d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		});
	}

	static Button searchButton(consultaagendadia a) {
		// The search button is the only plain Button with no text; getClass() == Button.class
		// leaves out CheckBox and other Button subclasses.
		return find(content(a), Button.class).stream().filter(b -> b.getClass() == Button.class && b.getText().length() == 0).findFirst().get();
	}

	@Test
	public void aVisitIsAddedUnderItsTaskWithAFilteredClient() {
		consultaagendadia a = openAgenda();
		// Task 5 is Finalizado, so its visit button only shows a refusal.
		click(visitButton(a, "5"));
		assertEquals("Não é possível alterar tarefa já finalizada", dialogMessage());
		click(visitButton(a, "1"));
		assertTrue(texts(content(a)).contains("Adicionar visita"));
		// The seller and subject are taken from the clicked task and locked.
		assertEquals("10-Carlos Silva", spinner(a, 0).getSelectedItem());
		assertFalse(spinner(a, 0).isEnabled() || spinner(a, 2).isEnabled());
		assertEquals("1-Visita a clientes", spinner(a, 2).getSelectedItem());
		assertEquals(List.of("101-MERCADO CENTRAL", "102-PADARIA SAO JOSE"), items(spinner(a, 1)));
		// The filter ignores case: padaria keeps only 102-PADARIA SAO JOSE, and an empty filter
		// brings both clients back.
		filterNext("padaria");
		click(searchButton(a));
		assertEquals(List.of("102-PADARIA SAO JOSE"), items(spinner(a, 1)));
		filterNext("");
		click(searchButton(a));
		assertEquals(2, items(spinner(a, 1)).size());
		spinner(a, 1).setSelection(1);
		find(content(a), EditText.class).get(0).setText("Nova visita");
		click(withText(content(a), "Salvar"));
		// The visit is a new row with a negative id, idPrimaria 1 and primaria N. It has the
		// chosen client 102, seller 10, today's date and alterado S.
		assertEquals("1|N|102|10|" + TODAY + "|S", one("SELECT assunto||'|'||primaria||'|'||clientes||'|'||vendedor||'|'||data||'|'||alterado FROM agenda_tarefa WHERE idPrimaria = 1 AND id < 0"));
		// Visits are drawn under their task as the client name indented by two spaces.
		assertTrue(texts(content(a)).contains("  PADARIA SAO JOSE"));
	}

	@Test
	public void aLocalVisitIsEditedOrDeletedAndASentOneIsNot() {
		consultaagendadia a = openAgenda();
		// withText takes the first label with this text, which is a sent visit, so the long click
		// is refused; -7 is reached by its tag instead.
		longClick(withText(content(a), "  MERCADO CENTRAL"));
		assertEquals("Registro já enviado, impossível apagar/editar", dialogMessage());
		TextView local = localVisit(a);
		// In the long-click menu, positive opens the edit, and neutral, used below, asks to
		// delete.
		answerNextDialog(AlertDialog.BUTTON_POSITIVE);
		longClick(local);
		assertEquals("Local", find(content(a), EditText.class).get(0).getText().toString());
		assertEquals("101-MERCADO CENTRAL", spinner(a, 1).getSelectedItem());
		spinner(a, 1).setSelection(1);
		find(content(a), EditText.class).get(0).setText("Editada");
		click(withText(content(a), "Salvar"));
		// The edit changes only observacao and clientes; the creation date, visit date and task of
		// -7 stay as inserted.
		assertEquals("Editada|102|2026-12-01|2026-12-02|5", one("SELECT observacao||'|'||clientes||'|'||dataCriacao||'|'||data||'|'||idPrimaria FROM agenda_tarefa WHERE id = -7"));
		// a new visit after the edit is a new row under the clicked task
		click(visitButton(a, "1"));
		click(withText(content(a), "Salvar"));
		assertEquals("2", one("SELECT count(*) FROM agenda_tarefa WHERE primaria = 'N' AND idPrimaria = 1"));
		// -7 still reads Editada, so the save after the edit wrote a new row and left -7 alone.
		assertEquals("Editada", one("SELECT observacao FROM agenda_tarefa WHERE id = -7"));
		// Apagar, then Não keeps it; Apagar, then Sim deletes it
		local = localVisit(a);
		answerNextDialog(AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE);
		longClick(local);
		assertEquals("1", one("SELECT count(*) FROM agenda_tarefa WHERE id = -7"));
		answerNextDialog(AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_POSITIVE);
		longClick(local);
		assertEquals("0", one("SELECT count(*) FROM agenda_tarefa WHERE id = -7"));
		// The deleted local id is recorded in agenda_delete.
		assertEquals("-7", one("SELECT id FROM agenda_delete"));
		assertFalse(texts(content(a)).contains("  PADARIA SAO JOSE") && texts(content(a)).contains("Editada"));
	}

	@Test
	public void aVisitEditClosedWithBackLeavesNothingOpen() {
		consultaagendadia a = openAgenda();
		// Each round opens -7 for editing, leaves with back, then adds a visit from task 1 of
		// seller 10 or task 9 of seller 11, so the abandoned edit must not carry over.
		for (String task : new String[] {"1_10_", "9_11_"}) {
			answerNextDialog(AlertDialog.BUTTON_POSITIVE);
			longClick(localVisit(a));
			pressBack();
			click(find(content(a), TextView.class).stream().filter(t -> String.valueOf(t.getTag()).startsWith(task)).findFirst().get());
			// "1_10_".substring(2, 5) is "10_", which becomes the prefix "10-"; for "9_11_" the
			// prefix is "11-".
			assertTrue(String.valueOf(spinner(a, 0).getSelectedItem()).startsWith(task.substring(2, 5).replace("_", "-")));
			click(withText(content(a), "Salvar"));
		}
		// Ordered by seller, the two new visits join to 10,11, so each took its own task's seller;
		// -7 is left out by id.
		assertEquals("10,11", one("SELECT group_concat(vendedor) FROM (SELECT vendedor FROM agenda_tarefa WHERE id < 0 AND id <> -7 AND idPrimaria IN (1, 9) AND primaria = 'N' ORDER BY vendedor)"));
		assertEquals("Local|5", one("SELECT observacao||'|'||idPrimaria FROM agenda_tarefa WHERE id = -7"));
		// with no card checked, "exclui" deletes nothing and "novo" opens an empty form
		answerNextDialog(AlertDialog.BUTTON_POSITIVE);
		longClick(localVisit(a));
		pressBack();
		// The positive answer is queued in case exclui asks; the count below shows that nothing
		// was deleted.
		answerNextDialog(AlertDialog.BUTTON_POSITIVE);
		click(a.findViewById(main._id_action_exclui));
		assertEquals("1", one("SELECT count(*) FROM agenda_tarefa WHERE id = -7"));
		click(a.findViewById(main._id_action_novo));
		assertTrue(texts(content(a)).contains("Nova Agenda"));
		assertTrue(spinner(a, 1).isEnabled());
		assertEquals("", find(content(a), EditText.class).get(1).getText().toString());
	}

	@Test
	public void theSellersAgendaListsEveryDateInOrder() {
		// launch returns main here, and its seller spinner is read later.
		android.app.Activity main = launch();
		insertTasks();
		starter._vsql.ExecNonQuery("INSERT INTO vendedor VALUES (11, 'Ana Souza')");
		// Seller 11 and task 8 are added after main has started.
		starter._vsql.ExecNonQuery("INSERT INTO agenda_tarefa (id, assunto, observacao, vendedor, data, status, primaria, idPrimaria) VALUES (8, 1, 'Da Ana', 11, '2026-12-01', 'Pendente', 'S', 8)");
		// main reads the sellers again when it comes back
		click(withText(content(main), "Configuração"));
		follow(utilsconfiguracao.class);
		pressBack();
		// popFinished drops the closed configuration screen so main is current again.
		popFinished();
		Spinner sellers = find(content(main), Spinner.class).get(0);
		// The placeholder comes first, then sellers by name: Ana Souza before Carlos Silva, even
		// though 11 is greater than 10.
		assertEquals(List.of("0-Agenda do vendedor", "11-Ana Souza", "10-Carlos Silva"), items(sellers));
		// Choosing Carlos Silva opens his agenda and sets the client filter to his id.
		sellers.setSelection(2);
		settle();
		consultaagendadia a = follow(consultaagendadia.class);
		assertEquals("10", starter._vfiltrocliente);
		List<String> texts = texts(content(a));
		List<String> dates = texts.stream().filter(t -> t.startsWith("Data: ")).toList();
		// Seller 10's dates are listed in order, once per task, and seller 11's task 8 is left
		// out.
		assertEquals(List.of("Data: 15/12/2026", "Data: 15/12/2026", "Data: 16/12/2026"), dates);
		assertFalse(texts.contains("Observações: Da Ana"));
	}

	@Test
	public void theFormAndStatusButtonsOpenTheirScreensForTheTask() {
		consultaagendadia a = openAgenda();
		// The form button passes the task on through starter: its id and status, here 2 and
		// Finalizado.
		click(withText(content(a), "\uf0f6 Form. Gestão de Liderança"));
		assertEquals("2", starter._vtarefaatual);
		assertEquals("Finalizado", starter._vstatustarefaatual);
		follow(digitacaoformulario.class);
		pressBack();
		popFinished();
		// Form buttons are tagged with task id and status; 3_Pendente opens the form for task 3.
		TextView childForm = find(content(a), TextView.class).stream().filter(t -> "3_Pendente".equals(t.getTag())).findFirst().get();
		click(childForm);
		assertEquals("3", starter._vtarefaatual);
		follow(digitacaoformulario.class);
		pressBack();
		popFinished();
		// The status button of finished task 5 opens finalizacaotarefa instead.
		click(find(content(a), TextView.class).stream().filter(t -> "5_Finalizado".equals(t.getTag())).findFirst().get());
		assertEquals("5", starter._vtarefaatual);
		assertEquals("Finalização da Tarefa", follow(finalizacaotarefa.class).getTitle().toString());
	}

	@Test
	public void savingAFormReloadsTheAgendaWhenItIsBack() {
		launch();
		insertTasks();
		// Task 6 has subject 4, whose row refers to form 2, and form 2 has one item, so the day
		// shows a button for that form.
		exec(
			"INSERT INTO agenda_formulario VALUES (2, 'Padrões', 2)",
			"INSERT INTO agenda_assunto VALUES (4, 'Padrões da loja', 2, 0, '2')",
			"INSERT INTO agenda_grupo VALUES (1, 'Postura')",
			"INSERT INTO agenda_item VALUES (1, 'Uniforme?', 1, 'SEL')",
			"INSERT INTO agenda_formulario_item VALUES (2, 1)",
			"INSERT INTO agenda_tarefa (id, assunto, observacao, vendedor, data, horario_inicial, horario_final, status, primaria, idPrimaria, dataRota) VALUES (6, 4, 'Loja', 10, '2026-12-15', '11:00:00', '12:00:00', 'Pendente', 'S', 6, '')");
		consultaagendadia a = openDay(2026, 12, 15);
		TextView form = withText(content(a), "\uf0f6 Form. Padrões");
		// The button color is read from its GradientDrawable before the form is saved.
		assertEquals(0xFFEF5350, ((GradientDrawable) form.getBackground()).getColor().getDefaultColor());
		click(form);
		digitacaoformulario f = follow(digitacaoformulario.class);
		click(f.findViewById(main._id_action_salva));
		// Saving returns to the same agenda instance, which redraws its list, so the button is
		// looked up again and its color has changed.
		assertTrue(popFinished() == a);
		form = withText(content(a), "\uf0f6 Form. Padrões");
		assertEquals(0xFF359776, ((GradientDrawable) form.getBackground()).getColor().getDefaultColor());
	}
}
