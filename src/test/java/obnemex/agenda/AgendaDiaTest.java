package obnemex.agenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import java.util.List;

import org.junit.Test;

public class AgendaDiaTest extends AppTest {
	/** Subjects, a seller with clients, two tasks on 2026-12-15 (one with a visit and a form) and one on the 16th. */
	static void insertTasks() {
		String[] sql = {
			"INSERT INTO agenda_formulario VALUES (1, 'Gestão', 1)",
			"INSERT INTO agenda_assunto VALUES (1, 'Visita a clientes', NULL, 1, '2')",
			"INSERT INTO agenda_assunto VALUES (2, 'Acompanhamento', 1, 0, '2')",
			"INSERT INTO vendedor VALUES (10, 'Carlos Silva')",
			"INSERT INTO cliente VALUES (101, 'MERCADO CENTRAL', 10)",
			"INSERT INTO agenda_tarefa (id, assunto, observacao, vendedor, data, horario_inicial, horario_final, status, primaria, idPrimaria, dataRota) VALUES (1, 1, 'Levar catálogo', 10, '2026-12-15', '08:00:00', '10:00:00', 'Pendente', 'S', 1, '')",
			"INSERT INTO agenda_tarefa (id, assunto, observacao, vendedor, data, horario_inicial, horario_final, status, primaria, idPrimaria, dataRota) VALUES (2, 2, 'Reunião', 10, '2026-12-15', '14:00:00', '15:30:00', 'Finalizado', 'S', 2, '')",
			"INSERT INTO agenda_tarefa (id, assunto, observacao, vendedor, data, clientes, primaria, idPrimaria) VALUES (3, 1, '', 10, '2026-12-15', '101', 'N', 1)",
			"INSERT INTO agenda_tarefa (id, assunto, observacao, vendedor, data, horario_inicial, horario_final, status, primaria, idPrimaria, dataRota) VALUES (4, 1, 'Outro dia', 10, '2026-12-16', '09:00:00', '09:30:00', 'Pendente', 'S', 4, '')",
		};
		for (String s : sql)
			starter._vsql.ExecNonQuery(s);
	}

	/** main → calendar → the agenda of the picked day. */
	protected consultaagendadia openDay(int year, int month, int day) {
		Activity main = launch();
		pickNextDate(year, month, day);
		click(withText(content(main), "Agenda do dia"));
		return follow(consultaagendadia.class);
	}

	@Test
	public void listsTheCardsOfThePickedDay() {
		launch();
		insertTasks();
		consultaagendadia agenda = openDay(2026, 12, 15);
		List<String> texts = texts(content(agenda));
		assertEquals(1, count(texts, "Assunto: Visita a clientes"));
		assertEquals(1, count(texts, "Assunto: Acompanhamento"));
		assertTrue(texts.containsAll(List.of("08:00", "10:00", "14:00", "15:30", "Pendente", "Finalizado",
				"Vendedor: Carlos Silva", "  MERCADO CENTRAL", "Observações: Levar catálogo", "Observações: Reunião")));
		assertTrue(texts.contains("\uf0f6 Form. Gestão de Liderança"));
		assertFalse(texts.contains("Observações: Outro dia"));
		// the form of task 2 has no answer yet: red
		assertEquals(0xFFEF5350, ((GradientDrawable) withText(content(agenda), "\uf0f6 Form. Gestão de Liderança").getBackground()).getColor().getDefaultColor());
		// Home closes the screen
		click(agenda.findViewById(main._id_action_home));
		assertTrue(agenda.isFinishing());
	}

	@Test
	public void anEmptyDayListsNothing() {
		launch();
		insertTasks();
		consultaagendadia agenda = openDay(2026, 12, 20);
		assertFalse(texts(content(agenda)).stream().anyMatch(t -> t.startsWith("Assunto")));
		View bar = agenda.findViewById(main._id_action_novo);
		assertTrue(bar.isShown());
	}

	static int count(List<String> texts, String text) {
		return (int) texts.stream().filter(text::equals).count();
	}
}
