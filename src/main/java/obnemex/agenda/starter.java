/*
 * The service's onCreate builds the process BA once, runs every module's process globals through
 * main, then raises service_create, which opens agenda.db in the internal folder. Only when that
 * file did not exist beforehand does _criatabelas build the tables and the single CONFIGURACOES
 * row in one transaction. The screens reach the database through the static _vsql.
 */
package obnemex.agenda;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.sql.SQL;

/**
 * The service that the runtime starts before any activity. It opens the app's database, creating
 * the schema on the first start, and holds the process globals that the screens share.
 */
public class starter extends Service {
	public static starter mostCurrent;
	public static BA processBA;
	public static SQL _vsql = null;
	/**
	 * Seller id whose agenda is listed; "" lists the agenda of one day.
	 */
	public static String _vfiltrocliente = "";
	public static double _vfontsize = 0;
	public static String _vtarefaatual = "";
	public static String _vvendedoratual = "";
	public static String _vstatustarefaatual = "";
	/**
	 * "T" on a tablet; any other value on a phone.
	 */
	public static String _vtipoaparelho = "";

	@Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "obnemex.agenda", "obnemex.agenda.starter");
			processBA.loadHtSubs(this.getClass());
		}
		BA.LogInfo("*** Service (starter) Create ***");
		// Process globals must run first because they create _vsql, which _service_create then
		// initializes.
		main.initializeProcessGlobals();
		processBA.raiseEvent(null, "service_create");
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public static Class<?> getObject() {
		return starter.class;
	}

public static String  _process_globals() throws Exception{
_vsql = new SQL();
_vfiltrocliente = "";
_vfontsize = 1;
_vtarefaatual = "";
_vvendedoratual = "";
_vstatustarefaatual = "";
_vtipoaparelho = "";
return "";
}
public static String  _service_create() throws Exception{
boolean _novo = false;
// Existence is checked before Initialize, which creates the file when its last argument is true,
// so that a new file can be told apart from an existing one.
_novo = Common.File.Exists(Common.File.getDirInternal(),"agenda.db")==Common.False;
_vsql.Initialize(Common.File.getDirInternal(),"agenda.db",Common.True);
// An existing file is opened as it is; its tables are never altered here.
if (_novo) { 
_criatabelas();
 };
return "";
}
/**
 * The schema: the tables and columns that the app's SQL uses. agenda_tarefa keeps the column order
 * that _vbotaosalva_click fills.
 */
public static String  _criatabelas() throws Exception{
// The tables and the seeded row are committed together by TransactionSuccessful and
// EndTransaction.
_vsql.BeginTransaction();
_vsql.ExecNonQuery("CREATE TABLE agenda_tarefa (id INTEGER PRIMARY KEY, assunto INTEGER, observacao TEXT, vendedor INTEGER, dataCriacao TEXT, data TEXT, horario_inicial TEXT, horario_final TEXT, status TEXT, usuario TEXT, supervisor TEXT, clientes TEXT, resumo TEXT, primaria TEXT, formDigitado TEXT, coordenadas TEXT, alterado TEXT, idPrimaria INTEGER, reservado TEXT, dataRota TEXT)");
_vsql.ExecNonQuery("CREATE TABLE agenda_assunto (id INTEGER PRIMARY KEY, descricao TEXT, formulario INTEGER, cliente INTEGER, dataRota TEXT)");
_vsql.ExecNonQuery("CREATE TABLE agenda_formulario (id INTEGER PRIMARY KEY, nome TEXT, formulario_vendedor INTEGER)");
_vsql.ExecNonQuery("CREATE TABLE agenda_formulario_item (formulario INTEGER, item INTEGER)");
_vsql.ExecNonQuery("CREATE TABLE agenda_grupo (id INTEGER PRIMARY KEY, descricao TEXT)");
_vsql.ExecNonQuery("CREATE TABLE agenda_item (id INTEGER PRIMARY KEY, descricao TEXT, grupo INTEGER, tipo TEXT)");
_vsql.ExecNonQuery("CREATE TABLE agenda_resposta_formulario (tarefa INTEGER, item INTEGER, resposta INTEGER, resposta_txt TEXT, enviado TEXT)");
_vsql.ExecNonQuery("CREATE TABLE agenda_resposta_desenvolvimento_equipe (tarefa INTEGER, feedback TEXT, acao TEXT, prazo TEXT, enviado TEXT)");
_vsql.ExecNonQuery("CREATE TABLE agenda_resultado_desenvolvimento_equipe (resposta INTEGER, capacidade TEXT, estilo_lideranca TEXT)");
_vsql.ExecNonQuery("CREATE TABLE agenda_delete (id INTEGER)");
_vsql.ExecNonQuery("CREATE TABLE cliente (id INTEGER PRIMARY KEY, nome TEXT, vendedor INTEGER)");
_vsql.ExecNonQuery("CREATE TABLE vendedor (id INTEGER PRIMARY KEY, nome TEXT)");
_vsql.ExecNonQuery("CREATE TABLE usuario (codigo TEXT, nome TEXT)");
_vsql.ExecNonQuery("CREATE TABLE CONFIGURACOES (CD_USUARIO TEXT, DS_SENHA TEXT, ID_AMBIENTE TEXT, END_ACESSO TEXT, END_AMBIENTE TEXT, NM_USUARIO TEXT, ULTIMA_DATA INTEGER)");
// Seeds the one row, with empty text and ULTIMA_DATA 0, that main and utilsconfiguracao read
// without a WHERE.
_vsql.ExecNonQuery("INSERT INTO CONFIGURACOES VALUES ('', '', 'N', '', '', '', 0)");
_vsql.TransactionSuccessful();
_vsql.EndTransaction();
return "";
}
}
