/*
 * Checks the form entry screen reached from a task card of the day agenda: how groups, questions
 * and stored answers show, how SEL questions take a switch or a list and TXT questions an inline
 * text panel, dictation, saving into agenda_resposta_formulario, and the read-only rules of
 * finished tasks. openForm seeds forms and tasks, walks main, calendar and agenda, and keeps the
 * agenda screen in a field so that reopen can go back to it after a form closes. Saved rows are
 * read back straight from the database with answers.
 */
package obnemex.agenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import vn.luongvo.widget.iosswitchview.SwitchView;

public class FormularioTest extends AppTest {
	/**
	 * Texts the screen shows for an unanswered and an answered text question and for the dictation
	 * button; tests find views by them.
	 */
	static final String UNANSWERED = "\uf016", ANSWERED = "\uf15c", MIC = "\ue8c8";
	static final String AUTO = "Questionário de Autoanálise", GESTAO = "Form. Gestão de Liderança",
			PADROES = "Form. Padrões", DIRETRIZES = "Gestão Desempenho - Reunião 01";

	/**
	 * Set by openForm and used by reopen and the colour checks, so openForm must run first.
	 */
	consultaagendadia agenda;

	/**
	 * Four tasks on 2026-12-15, each with a form: 1 Autoanálise (3 SEL and 1 TXT question in two groups),
	 * 2 the seller evaluation, 3 Padrões and 4 Diretrizes, both finished. Then main → the day → the form.
	 */
	digitacaoformulario openForm(String form, String... sql) {
		Activity main = launch();
		// Each task reaches one form through its subject's third column: task 1 form 5, task 2
		// form 1, task 3 form 2, task 4 form 3. agenda_formulario_item picks the questions, e.g.
		// form 1 asks items 1 and 3 only.
		String[] base = {
			"INSERT INTO agenda_formulario VALUES (1, 'Gestão', 1), (2, 'Padrões', 2), (3, 'Diretrizes', 3), (5, 'Auto', 5)",
			"INSERT INTO agenda_assunto VALUES (1, 'Avaliação', 1, 0, '2'), (2, 'Padrões', 2, 0, '2'), (3, 'Diretrizes', 3, 0, '2'), (5, 'Auto', 5, 0, '2')",
			"INSERT INTO agenda_grupo VALUES (1, 'Postura'), (2, 'Negociação')",
			"INSERT INTO agenda_item VALUES (1, 'Apresentação', 1, 'SEL'), (2, 'Pontualidade', 1, 'SEL'), (3, 'Argumentação', 2, 'SEL'), (4, 'Comentários', 2, 'TXT')",
			"INSERT INTO agenda_formulario_item VALUES (1, 1), (1, 3), (2, 1), (2, 4), (3, 4), (5, 1), (5, 2), (5, 3), (5, 4)",
			"INSERT INTO agenda_tarefa (id, assunto, data, status, primaria, idPrimaria, resumo) VALUES (1, 5, '2026-12-15', 'Pendente', 'S', 1, NULL),"
					+ " (2, 1, '2026-12-15', 'Pendente', 'S', 2, 'Rota do centro'), (3, 2, '2026-12-15', 'Finalizado', 'S', 3, NULL), (4, 3, '2026-12-15', 'Finalizado', 'S', 4, NULL)",
		};
		exec(base);
		// The extra statements run after the base rows, so they can refer to its tasks and items.
		exec(sql);
		pickNextDate(2026, 12, 15);
		click(withText(content(main), "Agenda do dia"));
		agenda = follow(consultaagendadia.class);
		return reopen(form);
	}

	digitacaoformulario reopen(String form) {
		// The button text on the card is a fixed prefix, a space and the form's label.
		click(withText(content(agenda), "\uf0f6 " + form));
		return follow(digitacaoformulario.class);
	}

	/** The answer mark (label or switch) of a question: the clickable view tagged "formulario-item". */
	static <T extends View> T mark(Activity f, String tag, Class<T> type) {
		// Tags read form-item, e.g. 5-3 is item 3 of form 5; both label and switch may carry the
		// tag, so the class and the click listener pick the one wanted.
		for (T v : find(content(f), type))
			if (tag.equals(v.getTag()) && v.hasOnClickListeners())
				return v;
		throw new AssertionError("no mark " + tag);
	}

	static String answers(int task) {
		// Rows are joined in item order; a SEL row with empty text gives 1=0:, a text answer
		// 4=0:Atendeu bem, and a NULL text no colon, as in 1=2. No rows give NULL.
		return starter._vsql.ExecQuerySingleResult("SELECT group_concat(item || '=' || resposta || ifnull(':' || resposta_txt, ''), ' ') FROM "
				+ "(SELECT * FROM agenda_resposta_formulario WHERE tarefa = " + task + " ORDER BY item)");
	}

	static EditText textBox(Activity f) {
		return find(content(f), EditText.class).get(0);
	}

	static void chooseFromList(int index) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// A negative index cancels the list instead of choosing.
		if (index < 0)
			d.cancel();
		else
			shadowOf(d).clickOnItem(index);
		settle();
	}

	static void answerVoice(Activity f, int result, String... texts) {
		// The screen asked for speech recognition for a result; the reply carries the given texts
		// as its results under the chosen result code.
		Intent asked = shadowOf(f).getNextStartedActivityForResult().intent;
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
		Intent data = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(List.of(texts)));
		shadowOf(f).receiveResult(asked, result, data);
		settle();
	}

	@Test
	public void questionsShowUnderTheirGroupsWithTheStoredAnswers() {
		digitacaoformulario f = openForm(AUTO, "INSERT INTO agenda_resposta_formulario VALUES (1, 1, 1, NULL, 'N'), (1, 2, 2, NULL, 'N'),"
				+ " (1, 3, 0, NULL, 'N'), (1, 4, 0, 'Atendeu bem', 'N')");
		assertEquals(List.of("Negociação", "Argumentação", "Comentários", ANSWERED, "Postura", "Apresentação", "Pontualidade"),
				texts(content(f)).stream().filter(t -> !t.isEmpty()).toList());
		// A stored 1 shows as a checked switch and 0 as an unchecked one.
		assertTrue(mark(f, "5-1", SwitchView.class).isChecked());
		assertFalse(mark(f, "5-3", SwitchView.class).isChecked());
		// the switch, added 1dip tall, shows at a switch's size: its height follows its width
		SwitchView shown = mark(f, "5-1", SwitchView.class);
		assertTrue(shown.getWidth() > 0 && shown.getHeight() >= shown.getWidth() / 2);
		// the SEL labels stay behind the switches with the stored answer
		assertEquals("NÃO", mark(f, "5-1", TextView.class).getText().toString());
		assertEquals("N/A", mark(f, "5-2", TextView.class).getText().toString());
		assertEquals("SIM", mark(f, "5-3", TextView.class).getText().toString());
		assertFalse(mark(f, "5-3", TextView.class).isShown());
		// This form offers no note action.
		assertNull(f.findViewById(main._id_action_note));
	}

	@Test
	public void aSelQuestionTakesTheSwitchOrTheList() {
		digitacaoformulario f = openForm(AUTO);
		click(mark(f, "5-3", SwitchView.class));
		click(mark(f, "5-2", TextView.class));
		assertEquals(List.of("SIM", "NÃO"), List.of(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()).stream().map(Object::toString).toList());
		// Index 1 of SIM, NÃO is NÃO, saved as 1 for item 2.
		chooseFromList(1);
		click(mark(f, "5-1", TextView.class));
		// Cancelling leaves item 1's label at ?, yet the save still writes the 0 that the switch
		// click gave it.
		chooseFromList(-1);
		assertEquals("NÃO", mark(f, "5-2", TextView.class).getText().toString());
		assertEquals("?", mark(f, "5-1", TextView.class).getText().toString());
		click(f.findViewById(main._id_action_salva));
		// a switch sets every SEL question, and leaves the unanswered text question at -1
		assertEquals("1=0: 2=1: 3=1: 4=-1:", answers(1));
	}

	@Test
	public void aTextQuestionKeepsItsAnswer() {
		digitacaoformulario f = openForm(AUTO);
		TextView label = withText(content(f), UNANSWERED);
		// The label opens an inline panel with a text box, the dictation button and Salvar; Salvar
		// closes it and changes the label to the answered mark.
		click(label);
		assertTrue(texts(content(f)).containsAll(List.of("Resposta", MIC, "Salvar")));
		textBox(f).setText("Bom atendimento");
		click(withText(content(f), "Salvar"));
		assertEquals(ANSWERED, label.getText().toString());
		assertFalse(texts(content(f)).contains("Resposta"));
		click(label);
		assertEquals("Bom atendimento", textBox(f).getText().toString());
		textBox(f).setText("");
		click(withText(content(f), "Salvar"));
		assertEquals(UNANSWERED, label.getText().toString());
		click(f.findViewById(main._id_action_salva));
		// After the text was emptied, item 4 is saved as 1 with empty text, and the untouched SEL
		// items as -1.
		assertEquals("1=-1: 2=-1: 3=-1: 4=1:", answers(1));
	}

	@Test
	public void theSellerEvaluationStoresAtOnceAndShowsTheStyle() {
		// The SQL literal holds backslash-r backslash-n as plain characters; the style dialog is
		// expected to show them as one line break.
		digitacaoformulario f = openForm(GESTAO, "INSERT INTO agenda_resposta_formulario VALUES (2, 1, 2, NULL, 'N')",
				"INSERT INTO agenda_resultado_desenvolvimento_equipe VALUES (2, 'Boa capacidade,\\r\\nmas insegura', 'Apoiar')");
		assertEquals(List.of("Negociação", "Argumentação", "?", "Postura", "Apresentação", "C2"),
				texts(content(f)).stream().filter(t -> !t.isEmpty()).toList());
		// This form has no save action: each answer is written when its panel's Salvar is clicked,
		// which also sets formDigitado on the task.
		assertNull(f.findViewById(main._id_action_salva));
		click(mark(f, "1-3", TextView.class));
		assertTrue(texts(content(f)).contains("Resposta: Argumentação"));
		assertTrue(texts(content(f)).contains("C1"));
		// The two switches act as bits of the stored value, the first worth 1 and the second 2:
		// none is C1, the second alone C2 (2), the first alone C3 (1) and both C4 (3), as the
		// saves 3=1 and then 1=3 show.
		List<SwitchView> sw = find(content(f), SwitchView.class);
		click(sw.get(0));
		assertTrue(texts(content(f)).contains("C3"));
		click(withText(content(f), "Salvar"));
		assertEquals("1=2 3=1", answers(2));
		assertEquals("S", starter._vsql.ExecQuerySingleResult("SELECT formDigitado FROM agenda_tarefa WHERE id = 2"));
		assertEquals("C3", mark(f, "1-3", TextView.class).getText().toString());
		click(mark(f, "1-1", TextView.class));
		sw = find(content(f), SwitchView.class);
		assertFalse(sw.get(0).isChecked());
		assertTrue(sw.get(1).isChecked());
		click(sw.get(0));
		click(withText(content(f), "C4"));
		click(withText(content(f), "Salvar"));
		assertEquals("1=3 3=1", answers(2));
		assertEquals("C4", mark(f, "1-1", TextView.class).getText().toString());
		// the style of C3 is the result row 2
		click(mark(f, "1-3", TextView.class));
		click(withText(content(f), "C3"));
		// Two dialogs open, the row's description and then the one titled Estilo de Liderança with
		// the action text, so the description is next to last.
		List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
		assertEquals("Boa capacidade,\nmas insegura", shadowOf((AlertDialog) shown.get(shown.size() - 2)).getMessage().toString());
		assertEquals("Estilo de Liderança", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals("Apoiar", dialogMessage());
	}

	@Test
	public void theSummaryLoadsAndSavesTheTaskSummary() {
		digitacaoformulario f = openForm(GESTAO);
		// On this form the note action edits the task's resumo in a panel that hides the questions
		// until Salvar.
		click(f.findViewById(main._id_action_note));
		assertTrue(texts(content(f)).contains("Resumo das atividades"));
		assertEquals("Rota do centro", textBox(f).getText().toString());
		textBox(f).setText("Rota do centro e do bairro");
		click(withText(content(f), "Salvar"));
		assertEquals("Rota do centro e do bairro", starter._vsql.ExecQuerySingleResult("SELECT resumo FROM agenda_tarefa WHERE id = 2"));
		assertFalse(texts(content(f)).contains("Resumo das atividades"));
		assertTrue(texts(content(f)).containsAll(List.of("Argumentação", "Apresentação")));
	}

	@Test
	public void dictationAppendsTheFirstRecognizedText() {
		digitacaoformulario f = openForm(AUTO);
		click(withText(content(f), UNANSWERED));
		textBox(f).setText("Cliente");
		// Each dictation appends its first result after a space; an empty result list and a
		// cancelled reply change nothing, so only satisfeito and com o prazo are added.
		click(withText(content(f), MIC));
		answerVoice(f, Activity.RESULT_OK, "satisfeito", "satisfeita");
		click(withText(content(f), MIC));
		answerVoice(f, Activity.RESULT_OK);
		click(withText(content(f), MIC));
		answerVoice(f, Activity.RESULT_CANCELED);
		click(withText(content(f), MIC));
		answerVoice(f, Activity.RESULT_OK, "com o prazo");
		assertEquals("Cliente satisfeito com o prazo", textBox(f).getText().toString());
	}

	@Test
	public void saveReplacesTheAnswersAndTheAgendaTurnsTheFormGreen() {
		digitacaoformulario f = openForm(AUTO, "INSERT INTO agenda_resposta_formulario VALUES (3, 1, 0, NULL, 'N')");
		// The stored answer belongs to task 3, so task 1's form button is still red before this
		// save.
		assertEquals(0xFFEF5350, color(withText(content(agenda), "\uf0f6 " + AUTO)));
		click(withText(content(f), UNANSWERED));
		textBox(f).setText("Atendeu bem");
		click(withText(content(f), "Salvar"));
		click(mark(f, "5-1", SwitchView.class));
		click(f.findViewById(main._id_action_salva));
		assertTrue(f.isFinishing());
		// The switch set item 1 to 1 and the other SEL items to 0; the text item is saved as 0
		// with its text.
		assertEquals("1=1: 2=0: 3=0: 4=0:Atendeu bem", answers(1));
		assertEquals("S", starter._vsql.ExecQuerySingleResult("SELECT formDigitado FROM agenda_tarefa WHERE id = 1"));
		// The form finished after the save; the same agenda instance comes back on top and shows
		// the form button in the second colour.
		assertEquals(agenda, popFinished());
		assertEquals(0xFF359776, color(withText(content(agenda), "\uf0f6 " + AUTO)));
		f = reopen(AUTO);
		assertEquals(ANSWERED, mark(f, "5-4", TextView.class).getText().toString());
		assertTrue(mark(f, "5-1", SwitchView.class).isChecked());
		// The second save replaces task 1's rows instead of adding to them, and leaves task 3's
		// row as it was.
		click(mark(f, "5-2", SwitchView.class));
		click(f.findViewById(main._id_action_salva));
		assertEquals("1=1: 2=1: 3=0: 4=0:Atendeu bem", answers(1));
		assertEquals("1=0", answers(3));
	}

	@Test
	public void theNoteOpensPadroesOrDiretrizesAndBackCloses() {
		digitacaoformulario f = openForm(DIRETRIZES);
		// Only the started intent is checked and not followed, so Back goes to the form, which
		// finishes.
		click(f.findViewById(main._id_action_note));
		assertEquals(consultadiretrizes.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		pressBack();
		assertTrue(f.isFinishing());
		popFinished();
		f = reopen(PADROES);
		click(f.findViewById(main._id_action_note));
		// A Padrões form opens consultapadroes instead.
		assertEquals("Consulta Padrões", follow(consultapadroes.class).getTitle().toString());
	}

	@Test
	public void aFinishedTaskIsReadOnlyButOnDiretrizes() {
		digitacaoformulario f = openForm(PADROES, "INSERT INTO agenda_resposta_formulario VALUES (4, 4, 0, 'Cumpriu as metas', 'N')");
		assertNull(f.findViewById(main._id_action_salva));
		// On a finished Padrões task the answer label is disabled and there is no save action.
		assertFalse(withText(content(f), UNANSWERED).isEnabled());
		pressBack();
		popFinished();
		f = reopen(DIRETRIZES);
		assertNull(f.findViewById(main._id_action_salva));
		TextView label = withText(content(f), ANSWERED);
		// A finished Diretrizes task keeps the label enabled so the answer can be read, but the
		// panel has no dictation and closes with Fechar.
		assertTrue(label.isEnabled());
		click(label);
		assertEquals("Cumpriu as metas", textBox(f).getText().toString());
		assertFalse(texts(content(f)).contains(MIC));
		click(withText(content(f), "Fechar"));
		assertFalse(texts(content(f)).contains("Fechar"));
	}

	static int color(TextView v) {
		// Form buttons are backed by a GradientDrawable; its default colour is the fill, compared
		// as ARGB.
		return ((GradientDrawable) v.getBackground()).getColor().getDefaultColor();
	}
}
