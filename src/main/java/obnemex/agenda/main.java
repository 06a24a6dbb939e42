/*
 * The launcher activity runs on the B4A runtime. onCreate makes the process BA once and shows an
 * empty BALayout; WaitForLayout waits until the layout has a size, then afterFirstLayout builds
 * the activity BA, runs the process and activity globals and raises activity_create and
 * activity_resume. Those event subs build four controls, fill the seller spinner from
 * starter._vsql and start other screens, passing the chosen day or seller through agenda._dateret
 * and starter._vfiltrocliente. onPause and onResume keep mostCurrent pointing at the visible
 * instance, so late callbacks meant for older instances are dropped.
 */
package obnemex.agenda;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

/**
 * The launcher: opens the agenda of a day picked in the calendar, the agenda of a seller, the sync
 * screen and the configuration screen. It has no menu and no key handler, so only the lifecycle
 * relays of the other screens are here.
 */
public class main extends Activity {
	/**
	 * The instance now shown, null while paused; the static event subs reach their views through
	 * it.
	 */
	public static main mostCurrent;
	/**
	 * Set once WaitForLayout has run afterFirstLayout; onCreate resets it so that every new
	 * instance waits again.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of this process, which receives it as _firsttime.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals, so starter and this activity can both call it and it still
     * runs once.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Shared by all instances and created by the first onCreate of the process; event subs are
	 * looked up on it.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Created only once per process, so module state and the loaded subs survive recreation of
		// the activity, for example on rotation.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "obnemex.agenda", "obnemex.agenda.main");
			processBA.loadHtSubs(this.getClass());
	        BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
        // Stays paused until afterFirstLayout or ResumeMessage clears it.
        processBA.setActivityPaused(true);
		// The previous instance's activity BA is dropped here and replaced in afterFirstLayout.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is posted directly only when startFromActivity returns true; the helper also receives
        // wl.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}

	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			// A width of 0 means layout has not happened yet, so it checks again 5 ms later.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// The measured size is written into the layout params, so later layouts keep it.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}

	private void afterFirstLayout() {
        // An instance that is no longer current, such as one paused before layout, gets no events.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "obnemex.agenda", "obnemex.agenda.main");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        // Process globals come before the globals and activity_create, which use starter._vsql and
        // the view wrappers that these steps create.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If the activity was paused while activity_create ran, mostCurrent no longer matches and
		// resume is not raised.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
	}

    public static Class<?> getObject() {
		return main.class;
	}

    @Override
	public void onPause() {
		super.onPause();
        // _activity is null until afterFirstLayout, so a pause before that has nothing to report.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Closes any modal dialog still open, such as the datedialogs calendar, before the pause
		// is recorded.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.setActivityPaused(true);
        // Clearing mostCurrent makes pending ResumeMessage and WaitForLayout runs return without
        // effect.
        mostCurrent = null;
	}

    @Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted rather than raised here, so it runs after onResume
        	// returns and only if this instance is still current by then.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
	}

    private static class ResumeMessage implements Runnable {
    	/**
    	 * Held weakly so that a queued message does not keep a finished activity alive.
    	 */
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }

	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public static void initializeProcessGlobals() {
    // Runs every module's process globals once per process.
    if (processGlobalsRun == false) {
        // The flag is set before the calls, so a module that fails is not retried; its exception
        // is rethrown unchecked.
        processGlobalsRun = true;
        try {
            main._process_globals();
            starter._process_globals();
            agenda._process_globals();
            consultaagendadia._process_globals();
            digitacaoformulario._process_globals();
            utilscomunicacao._process_globals();
            utilsconfiguracao._process_globals();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
public anywheresoftware.b4a.keywords.Common __c = null;
public static int _id_action_home = 0;
public static int _id_action_novo = 0;
public static int _id_action_altera = 0;
public static int _id_action_consulta = 0;
public static int _id_action_exclui = 0;
public static int _id_action_note = 0;
public static int _id_action_salva = 0;
/**
 * The app color that utils._abcolor paints the action bar with.
 */
public static int _dcolor = 0;
/**
 * Code of the configured user, read again from CONFIGURACOES on each resume.
 */
public static String _vusuariocodigo = "";
public static String _vappversao = "";
public anywheresoftware.b4a.objects.ButtonWrapper _vbotaoagenda = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spvendedor = null;
public anywheresoftware.b4a.objects.ButtonWrapper _vbotaocomunicacao = null;
public anywheresoftware.b4a.objects.ButtonWrapper _vbotaoconfiguracao = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.constants.Colors.RGB((int) (230),(int) (230),(int) (230)));
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Agenda"));
mostCurrent._vbotaoagenda.Initialize(mostCurrent.activityBA,"vBotaoAgenda");
mostCurrent._vbotaoagenda.setText(BA.ObjectToCharSequence("Agenda do dia"));
// Each control spans the width less 10dip on each side: on a 360dip-wide screen it is 340dip wide
// at left 10dip. Tops are 20, 90, 150 and 220dip.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._vbotaoagenda.getObject()),Common.DipToCurrent((int) (10)),Common.DipToCurrent((int) (20)),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20))),Common.DipToCurrent((int) (60)));
mostCurrent._spvendedor.Initialize(mostCurrent.activityBA,"spVendedor");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._spvendedor.getObject()),Common.DipToCurrent((int) (10)),Common.DipToCurrent((int) (90)),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20))),Common.DipToCurrent((int) (50)));
mostCurrent._vbotaocomunicacao.Initialize(mostCurrent.activityBA,"vBotaoComunicacao");
mostCurrent._vbotaocomunicacao.setText(BA.ObjectToCharSequence("Comunicação"));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._vbotaocomunicacao.getObject()),Common.DipToCurrent((int) (10)),Common.DipToCurrent((int) (150)),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20))),Common.DipToCurrent((int) (60)));
mostCurrent._vbotaoconfiguracao.Initialize(mostCurrent.activityBA,"vBotaoConfiguracao");
mostCurrent._vbotaoconfiguracao.setText(BA.ObjectToCharSequence("Configuração"));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._vbotaoconfiguracao.getObject()),Common.DipToCurrent((int) (10)),Common.DipToCurrent((int) (220)),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20))),Common.DipToCurrent((int) (60)));
return "";
}
/**
 * The user and the sellers may change in the configuration and sync screens, so both are read again
 * whenever this screen comes back.
 */
public static String  _activity_resume() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
// CONFIGURACOES holds the single row that starter seeds, so this reads that row's user code.
_vusuariocodigo = starter._vsql.ExecQuerySingleResult("SELECT CD_USUARIO FROM CONFIGURACOES");
// Cleared first so that repeated resumes do not add the sellers twice.
mostCurrent._spvendedor.Clear();
// The placeholder sits at index 0 with id 0; choosing it opens nothing.
mostCurrent._spvendedor.Add("0-Agenda do vendedor");
_cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), starter._vsql.ExecQuery("SELECT * FROM vendedor ORDER BY nome"));
for (int _i = 0; _i <= _cursor.getRowCount()-1; _i++) {
_cursor.setPosition(_i);
// Items read id-name, for example 12-Name; _spvendedor_itemclick cuts the id back out before the
// first "-".
mostCurrent._spvendedor.Add(_cursor.GetString2((int) (0))+"-"+_cursor.GetString2((int) (1)));
}
_cursor.Close();
return "";
}
/**
 * Raised through the globals event for each new instance, before activity_create, which
 * initializes these wrappers.
 */
public static String  _globals() throws Exception{
mostCurrent._vbotaoagenda = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._spvendedor = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._vbotaocomunicacao = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._vbotaoconfiguracao = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
public static String  _process_globals() throws Exception{
_id_action_home = (int) (1);
_id_action_novo = (int) (2);
_id_action_altera = (int) (3);
_id_action_consulta = (int) (4);
_id_action_exclui = (int) (5);
_id_action_note = (int) (6);
_id_action_salva = (int) (7);
_dcolor = anywheresoftware.b4a.keywords.constants.Colors.RGB((int) (33),(int) (71),(int) (123));
_vusuariocodigo = "";
_vappversao = "1.0";
return "";
}
/**
 * Lists every task of the chosen seller across dates; the placeholder opens nothing.
 */
public static String  _spvendedor_itemclick(int _position,Object _value) throws Exception{
if (_position>0) { 
// For 12-Name this stores 12, replacing any earlier filter; agenda._dateret is left as it was.
starter._vfiltrocliente = BA.ObjectToString(_value).substring((int) (0),BA.ObjectToString(_value).indexOf("-"));
// Going back to the placeholder shows it again on return and lets the same seller be picked a
// second time.
mostCurrent._spvendedor.setSelectedIndex((int) (0));
Common.StartActivity(processBA,(Object)(consultaagendadia.getObject()));
 };
return "";
}
/**
 * Opens the agenda of the day picked in the calendar, for every seller.
 */
public static String  _vbotaoagenda_click() throws Exception{
datedialogs _vdate = null;
_vdate = new datedialogs();
// The calendar opens on today; _show blocks until OK or Cancelar is clicked.
_vdate._initialize(mostCurrent.activityBA,mostCurrent._activity,DateTime.getNow());
if (_vdate._show("Agenda do dia")==Common.DialogResponse.POSITIVE) { 
// The day and an empty filter are set before StartActivity because consultaagendadia reads them;
// Cancelar changes neither and opens nothing.
agenda._dateret = _vdate._dateselected;
starter._vfiltrocliente = "";
Common.StartActivity(processBA,(Object)(consultaagendadia.getObject()));
 };
return "";
}
public static String  _vbotaocomunicacao_click() throws Exception{
// On return, _activity_resume reads the sellers and the user again.
Common.StartActivity(processBA,(Object)(utilscomunicacao.getObject()));
return "";
}
public static String  _vbotaoconfiguracao_click() throws Exception{
Common.StartActivity(processBA,(Object)(utilsconfiguracao.getObject()));
return "";
}
}
