/*
 * Runs the sync screen against AgendaServer, started for each test from a data file on a free
 * loopback port, and checks what the app sends, what it imports and what it keeps when the server
 * refuses or fails. Each test saves a configuration through the settings screen, clicks Conectar,
 * then drives the main looper with await until the sync screen finishes, since the HTTP replies
 * arrive asynchronously. The state the steps share is the app's database, read with one and
 * written with exec, and the files the sync writes.
 */
package obnemex.agenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowToast;

import server.AgendaServer;

/** Configuration, then Comunicação → Conectar against the server replacement on a loopback port. */
public class SyncTest extends AppTest {
	private AgendaServer server;
	private String url;

	@Before
	public void startServer() {
		// Port 0 lets the system pick a free port, which port() then reports.
		server = AgendaServer.start(0, Paths.get("stubs/server/dados.txt"));
		url = "http://127.0.0.1:" + server.port() + "/";
		// External storage reads as mounted for the code that checks its state.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** A loopback address with nothing listening. */
	private static String noServer() throws Exception {
		// The socket closes before the address is used, so connections to that port are refused.
		try (ServerSocket s = new ServerSocket(0)) {
			return "http://127.0.0.1:" + s.getLocalPort() + "/";
		}
	}

	/** Types user, password, ID_AMBIENTE, END_ACESSO, END_AMBIENTE and saves. */
	private void type(Activity conf, String... values) {
		List<EditText> fields = find(content(conf), EditText.class);
		// Fields are filled in screen order; with four values END_AMBIENTE keeps what it had.
		for (int i = 0; i < values.length; i++)
			fields.get(i).setText(values[i]);
		click(withText(content(conf), "Salvar"));
		// Salvar finishes the settings screen; popFinished returns to the one below.
		popFinished();
	}

	private void configure(String... values) {
		click(withText(content(top()), "Configuração"));
		type(follow(utilsconfiguracao.class), values);
	}

	private Activity connect() {
		click(withText(content(top()), "Comunicação"));
		Activity com = follow(utilscomunicacao.class);
		click(withText(content(com), "Conectar"));
		return com;
	}

	/** Runs the main looper one message at a time, waiting for the HTTP jobs, until done (5 s at most). */
	private static void await(BooleanSupplier done) {
		ShadowPausedLooper l = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
		// An idle queue is polled for 10 ms to take messages posted from other threads; otherwise
		// one task runs, so a test can stop between two HTTP steps. A timeout ends the loop
		// without failing, and callers assert afterwards.
		for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean() && System.currentTimeMillis() < end;)
			if (l.isIdle())
				l.poll(10);
			else
				l.runOneTask();
	}

	private void sync() {
		Activity com = connect();
		await(com::isFinishing);
		// The sync screen closes itself when done, whether it succeeded or not.
		assertTrue("sync screen still open", com.isFinishing());
		popFinished();
	}

	private consultaagendadia agendaOf(int year, int month, int day) {
		pickNextDate(year, month, day);
		click(withText(content(top()), "Agenda do dia"));
		return follow(consultaagendadia.class);
	}

	@Test
	public void anUnconfiguredUserIsSentToTheSettingsThatTheSyncThenUses() throws Exception {
		launch();
		Activity com = connect();
		// Without a configuration the screen shows this message, finishes and starts the settings
		// screen, which the test then follows.
		assertEquals("É necessário efetuar a configuração antes de conectar.", dialogMessage());
		assertTrue(com.isFinishing());
		// ID_AMBIENTE other than "N": the sync goes to END_AMBIENTE, not END_ACESSO
		String dead = noServer();
		// END_ACESSO points at a closed port, so the sync only succeeds if it uses END_AMBIENTE.
		type(follow(utilsconfiguracao.class), "sup1", "123", "H", dead, url);
		assertEquals("sup1|123|H|" + dead + "|" + url,
				one("SELECT CD_USUARIO||'|'||DS_SENHA||'|'||ID_AMBIENTE||'|'||END_ACESSO||'|'||END_AMBIENTE FROM CONFIGURACOES"));
		sync();
		// The user's name comes back from the server into CONFIGURACOES.
		assertEquals("Supervisor Um", one("SELECT NM_USUARIO FROM CONFIGURACOES"));
	}

	@Test
	public void importReplacesTheTablesWithTheServersAgendaOfTheUser() {
		launch();
		// A seller that exists only on the device must be gone after the import.
		exec("INSERT INTO vendedor VALUES (99, 'Só no aparelho')");
		configure("sup1", "123", "N", url);
		sync();
		assertEquals("10,11,12", one("SELECT group_concat(id) FROM vendedor"));
		// sup2's task 4 stays on the server
		assertEquals("1:S:N,2:S:N,3:S:N", one("SELECT group_concat(id||':'||primaria||':'||alterado) FROM agenda_tarefa"));
		assertTrue(Long.parseLong(one("SELECT ULTIMA_DATA FROM CONFIGURACOES")) > 0);
		assertEquals("S", one("SELECT group_concat(DISTINCT enviado) FROM agenda_resposta_formulario"));
		// the agenda lists the imported task and opens it for editing
		Activity agenda = agendaOf(2026, 12, 7);
		List<String> texts = texts(content(agenda));
		assertTrue(texts.toString(), texts.containsAll(List.of("Assunto: Acompanhamento de vendedor",
				"Observações: Acompanhar rota do centro", "Vendedor: Carlos Silva", "08:00", "10:00")));
		// The card of task 1 is the view tagged 1; a long click selects it for the altera action.
		longClick(find(content(agenda), View.class).stream().filter(v -> "1".equals(v.getTag())).findFirst().get());
		click(agenda.findViewById(main._id_action_altera));
		assertTrue(find(content(agenda), EditText.class).stream().anyMatch(e -> e.getText().toString().equals("Acompanhar rota do centro")));
	}

	@Test
	public void theSecondSyncSendsWhatChangedAndGetsItBackUnderServerIds() throws Exception {
		launch();
		configure("sup1", "123", "N", url);
		sync();
		// changes made after the first sync, as the screens write them
		exec("INSERT OR REPLACE INTO agenda_tarefa VALUES (-1765000000000,'3','Nova tarefa','10','2026-12-01','2026-12-15','08:00:00','09:00:00','Pendente','sup1','sup1','','','S','N','','S',-1765000000000,'','')",
				"INSERT OR REPLACE INTO agenda_tarefa (id, assunto, observacao, vendedor, dataCriacao, data, clientes, primaria, idPrimaria, alterado) VALUES (-1765000000001,'1','Visita','10','2026-12-01','2026-12-15','101','N',-1765000000000,'S')",
				"UPDATE agenda_tarefa SET observacao = 'Rota alterada', alterado = 'S' WHERE id = 1",
				"INSERT INTO agenda_resposta_formulario VALUES (1, 1, 3, '', 'N')",
				"INSERT INTO agenda_resposta_desenvolvimento_equipe VALUES (1, 'Ouvir mais', 'Treinar', '2026-12-31', 'N')",
				"DELETE FROM agenda_tarefa WHERE id = 3", "INSERT INTO agenda_delete VALUES (3)");
		sync();
		// the copies of the request, which hold the password, stay out of the shared storage
		for (java.nio.file.Path f : (Iterable<java.nio.file.Path>) Files.walk(Environment.getExternalStorageDirectory().toPath()).filter(Files::isRegularFile)::iterator)
			assertFalse(f.toString(), new String(Files.readAllBytes(f), "UTF-8").contains("senha="));
		// One copy of the sent request is kept in the app's private files: the server address
		// followed by a URL query.
		File[] sent = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ARQUIVOS_ENVIADOS").listFiles();
		assertEquals(1, sent.length);
		String copy = new String(Files.readAllBytes(sent[0].toPath()), "UTF-8");
		assertTrue(copy, copy.startsWith(url));
		Map<String, String> p = new HashMap<>();
		// Each pair is split at its first = and its value URL-decoded.
		for (String kv : copy.substring(copy.indexOf('?') + 1).split("&"))
			p.put(kv.substring(0, kv.indexOf('=')), java.net.URLDecoder.decode(kv.substring(kv.indexOf('=') + 1), "UTF-8"));
		assertEquals("sup1|123|1.0", p.get("usuario") + "|" + p.get("senha") + "|" + p.get("versao"));
		// new tasks (negative ids) as insert, the edited one as update; task 2 was not changed
		assertTrue(p.get("insert"), p.get("insert").contains("\"id\":-1765000000000,") && p.get("insert").contains("\"id\":-1765000000001,"));
		assertTrue(p.get("update"), p.get("update").startsWith("[{\"id\":1,") && p.get("update").contains("Rota alterada")
				&& !p.get("update").contains("-1765") && !p.get("update").contains("Conversa"));
		// Deletions go as a list of ids; agenda_delete is then emptied.
		assertEquals("[{\"id\":\"3\"}]", p.get("delete"));
		assertEquals("[{\"tarefa\":\"1\",\"item\":\"1\",\"resposta\":\"3\",\"resposta_txt\":\"\"}]", p.get("formulario"));
		assertEquals("[{\"tarefa\":\"1\",\"feedback\":\"Ouvir mais\",\"acao\":\"Treinar\",\"prazo\":\"2026-12-31\"}]", p.get("desequipe"));
		assertEquals("0", one("SELECT count(*) FROM agenda_delete"));
		// The new tasks come back under server ids 5 and 6, and the secondary row's idPrimaria
		// follows its primary to 6.
		assertEquals("1:Rota alterada:S:1,2:Conversa de desenvolvimento:S:2,5:Visita:N:6,6:Nova tarefa:S:6",
				one("SELECT group_concat(id||':'||observacao||':'||primaria||':'||idPrimaria) FROM (SELECT * FROM agenda_tarefa ORDER BY id)"));
		assertEquals("1:Ouvir mais:S", one("SELECT tarefa||':'||feedback||':'||enviado FROM agenda_resposta_desenvolvimento_equipe WHERE tarefa = 1"));
		assertEquals("1:1:3:S", one("SELECT tarefa||':'||item||':'||resposta||':'||enviado FROM agenda_resposta_formulario WHERE tarefa = 1"));
		List<String> day = texts(content(agendaOf(2026, 12, 15)));
		assertTrue(day.toString(), day.containsAll(List.of("Observações: Nova tarefa", "  MERCADO CENTRAL")));
	}

	/** The agenda of 2026-12-07 → long click the card → altera → the observations → Salvar → back to main. */
	private void editObservation(String id, String text) {
		consultaagendadia a = agendaOf(2026, 12, 7);
		longClick(TarefaTest.card(a, id));
		click(a.findViewById(main._id_action_altera));
		// Index 1 among the edit texts of the task form is the observations field.
		find(content(a), EditText.class).get(1).setText(text);
		click(withText(content(a), "Salvar"));
		pressBack();
		popFinished();
	}

	@Test
	public void textsWithAmpersandPlusAndAccentsComeBackAsTyped() {
		launch();
		configure("sup1", "123", "N", url);
		sync();
		consultaagendadia a = agendaOf(2026, 12, 7);
		click(a.findViewById(main._id_action_novo));
		// A new task through TarefaTest's helpers, with an observation holding characters that URL
		// encoding must escape.
		TarefaTest.pickHours(a, "14", "15");
		TarefaTest.choose(TarefaTest.spinner(a, 1), 1);
		find(content(a), EditText.class).get(1).setText("Rota do litoral norte + bônus");
		click(withText(content(a), "Salvar"));
		pressBack();
		popFinished();
		editObservation("1", "Roteiro: preço & prazo");
		sync();
		String query = "SELECT group_concat(observacao, '|') FROM (SELECT * FROM agenda_tarefa WHERE data = '2026-12-07' AND id > 0 ORDER BY id)";
		// Both texts come back exactly: an unescaped & would split a query value and a + would
		// read as a space.
		assertEquals("Roteiro: preço & prazo|Rota do litoral norte + bônus", one(query));
		editObservation("1", "Preço: 10% + frete & taxa=0");
		sync();
		assertEquals("Preço: 10% + frete & taxa=0|Rota do litoral norte + bônus", one(query));
	}

	@Test
	public void anUnsentTeamDevelopmentAnswerAloneIsSentBeforeTheImport() {
		launch();
		exec("INSERT INTO agenda_resposta_desenvolvimento_equipe VALUES (2, 'Ouvir mais', 'Treinar', '2026-12-31', 'N')");
		configure("sup1", "123", "N", url);
		sync();
		// A pending team answer alone is still sent and marked S, and the import keeps it.
		assertEquals("2:Ouvir mais:S", one("SELECT group_concat(tarefa||':'||feedback||':'||enviado) FROM agenda_resposta_desenvolvimento_equipe"));
	}

	@Test
	public void aFinishedTasksSignatureIsSentAndThenDeleted() throws Exception {
		launch();
		configure("sup1", "123", "N", url);
		sync();
		File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "assinaturas");
		dir.mkdirs();
		Files.write(new File(dir, "2.png").toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
		Files.write(new File(dir, "3.png").toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
		// task 2 finished and changed; task 3 has a signature but is pending; task 1 finished with none
		exec("UPDATE agenda_tarefa SET alterado = 'S' WHERE id = 2",
				"UPDATE agenda_tarefa SET alterado = 'S', status = 'Finalizado' WHERE id = 1",
				"UPDATE agenda_tarefa SET alterado = 'S' WHERE id = 3");
		sync();
		// Only task 2, finished and changed with a signature file, uploads it and loses the file;
		// task 3's file stays as it is pending, and task 1, having none, raises no error toast.
		assertFalse(new File(dir, "2.png").exists());
		assertTrue(new File(dir, "3.png").exists());
		assertFalse(ShadowToast.showedToast("Erro ao Enviar Assinatura"));
	}

	@Test
	public void aRefusedUserOrAnUnreachableServerKeepsTheLocalChanges() throws Exception {
		launch();
		exec("INSERT INTO agenda_tarefa (id, observacao, primaria, idPrimaria, alterado) VALUES (-1, 'Local', 'S', -1, 'S')",
				"INSERT INTO agenda_delete VALUES (7)");
		// A refused login on the live server and a port with nothing listening must both end in
		// the error toast with every local change kept.
		for (String[] conf : new String[][] {{"sup1", "456", "N", url}, {"sup1", "123", "N", noServer()}}) {
			configure(conf);
			ShadowToast.reset();
			sync();
			assertEquals("Erro ao enviar os dados....", ShadowToast.getTextOfLatestToast());
			assertEquals("-1:S", one("SELECT group_concat(id||':'||alterado) FROM agenda_tarefa"));
			assertEquals("7", one("SELECT group_concat(id) FROM agenda_delete"));
			assertEquals("", one("SELECT NM_USUARIO FROM CONFIGURACOES"));
		}
	}

	@Test
	public void aFailedDownloadAfterTheExportKeepsTheTables() throws Exception {
		launch();
		exec("INSERT INTO vendedor VALUES (99, 'Só no aparelho')", "INSERT INTO agenda_delete VALUES (7)");
		configure("sup1", "123", "N", url);
		click(withText(content(top()), "Comunicação"));
		Activity com = follow(utilscomunicacao.class);
		// the server takes the export, then goes away before the download: no settle after the
		// click, so the main looper runs only as far as the export
		withText(content(com), "Conectar").performClick();
		// The export is known to be taken once agenda_delete empties; stopping the server then
		// makes the download fail.
		await(() -> "0".equals(one("SELECT count(*) FROM agenda_delete")));
		server.stop();
		await(com::isFinishing);
		assertTrue(com.isFinishing());
		assertEquals("Erro ao receber os dados....", ShadowToast.getTextOfLatestToast());
		// The failed download leaves the tables as they were, the device-only seller included.
		assertEquals("99", one("SELECT group_concat(id) FROM vendedor"));
		// an import whose statement fails (the server holds seller 10 twice) is rolled back whole
		popFinished();
		java.nio.file.Path twice = Files.createTempFile("dados", ".txt");
		// A copy of the data file with seller 10 listed twice makes one import statement fail.
		Files.write(twice, (new String(Files.readAllBytes(Paths.get("stubs/server/dados.txt")), "UTF-8") + "vendedor|id=10|nome=Outro\n").getBytes("UTF-8"));
		server = AgendaServer.start(0, twice);
		configure("sup1", "123", "N", "http://127.0.0.1:" + server.port() + "/");
		sync();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Erro Import"));
		assertEquals("99", one("SELECT group_concat(id) FROM vendedor"));
		// The rolled-back import leaves no task from the server.
		assertEquals("0", one("SELECT count(*) FROM agenda_tarefa"));
	}
}
