/*
 * Opens the agenda of one day through main and the modal calendar, after seeding rows with
 * AppTest.insertTasks, and checks the cards that the agenda screen builds from the database, the
 * colour of a form button and the action bar buttons. Each test launches a fresh app, so the
 * seeded rows and the app's statics start from nothing.
 */
package obnemex.agenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import java.util.List;

import org.junit.Test;

public class AgendaDiaTest extends AppTest {
	@Test
	public void listsTheCardsOfThePickedDay() {
		launch();
		insertTasks();
		// Task 3 is a secondary row of task 1 (idPrimaria 1, primaria N), so its subject must not
		// add a second card; the count of 1 checks that, while the client it carries still shows
		// among the texts.
		consultaagendadia agenda = openDay(2026, 12, 15);
		List<String> texts = texts(content(agenda));
		assertEquals(1, count(texts, "Assunto: Visita a clientes"));
		assertEquals(1, count(texts, "Assunto: Acompanhamento"));
		assertTrue(texts.containsAll(List.of("08:00", "10:00", "14:00", "15:30", "Pendente", "Finalizado",
				"Vendedor: Carlos Silva", "  MERCADO CENTRAL", "Observações: Levar catálogo", "Observações: Reunião")));
		assertTrue(texts.contains("\uf0f6 Form. Gestão de Liderança"));
		assertFalse(texts.contains("Observações: Outro dia"));
		// the cards are laid out on the screen, inside the scroll view
		assertTrue(withText(content(agenda), "Observações: Levar catálogo").getGlobalVisibleRect(new android.graphics.Rect()));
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
		// No seeded task falls on this day, so no card text (each card shows an Assunto line) may
		// appear, and the Novo action must still be offered.
		assertFalse(texts(content(agenda)).stream().anyMatch(t -> t.startsWith("Assunto")));
		View novo = agenda.findViewById(main._id_action_novo);
		assertTrue(novo.isShown());
	}

	static int count(List<String> texts, String text) {
		return (int) texts.stream().filter(text::equals).count();
	}
}
