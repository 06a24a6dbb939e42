/*
 * The activity lifecycle matches main: onCreate sets up one process BA and an empty layout,
 * WaitForLayout waits for a nonzero width, and afterFirstLayout runs the globals and raises
 * activity_create and activity_resume. activity_create reads the single CONFIGURACOES row and
 * builds a label and an edit field for each name in _vcolunas, with a Salvar button below them.
 * _vbotaosalva_click writes the trimmed texts back in the same order and finishes the screen. The
 * database is the static starter._vsql, reached through the _starter field.
 */
package obnemex.agenda;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

/**
 * The configuration screen: the user, password and server addresses that utilscomunicacao reads
 * from CONFIGURACOES. It has no menu and no key handler, so only the lifecycle relays of the other
 * screens are here.
 */
public class utilsconfiguracao extends Activity {
	public static utilsconfiguracao mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// One BA per process for this screen, kept across instances.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "obnemex.agenda", "obnemex.agenda.utilsconfiguracao");
			processBA.loadHtSubs(this.getClass());
	        BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
        processBA.setActivityPaused(true);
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
			// Polls every 5 ms until the layout has a width.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}

	private void afterFirstLayout() {
        // Only the current instance goes on to create its views and raise events.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "obnemex.agenda", "obnemex.agenda.utilsconfiguracao");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (utilsconfiguracao) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// A pause during activity_create clears mostCurrent, and resume is then not raised.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (utilsconfiguracao) Resume **");
        processBA.raiseEvent(null, "activity_resume");
	}

    public static Class<?> getObject() {
		return utilsconfiguracao.class;
	}

    @Override
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Dismisses an open modal dialog before the pause is recorded.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (utilsconfiguracao) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.setActivityPaused(true);
        // Pending ResumeMessage and WaitForLayout runs see null and stop.
        mostCurrent = null;
	}

    @Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Posted so that activity_resume runs after onResume returns, and only if this
        	// instance is still current.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
	}

    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (utilsconfiguracao) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }

	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public static void initializeProcessGlobals() {
    try {
        // Process globals live in main, found by a class name built from the application package;
        // if main or its method cannot be found, the error is rethrown unchecked.
        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * One field for each entry of _vcolunas, at the same index; created in activity_create.
 */
public anywheresoftware.b4a.objects.EditTextWrapper[] _vcampos = null;
public anywheresoftware.b4a.objects.ButtonWrapper _vbotaosalva = null;
/**
 * The CONFIGURACOES columns, one field each, in screen order. ID_AMBIENTE "N" makes the sync use
 * END_ACESSO; any other value uses END_AMBIENTE.
 */
public static String[] _vcolunas = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
anywheresoftware.b4a.objects.LabelWrapper _label = null;
int _top = 0;
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Configuração"));
_cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._starter._vsql.ExecQuery("SELECT * FROM CONFIGURACOES"));
// Assumes the row that starter seeds; with an empty table, reading from the cursor fails.
_cursor.setPosition((int) (0));
// Each column takes 70dip: a 20dip label at _top and a 45dip field 20dip below it. With five
// columns the tops are 10, 80, 150, 220 and 290dip, and the button sits at 360dip.
_top = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10));
// Sized to _vcolunas so that field i holds column i.
mostCurrent._vcampos = new anywheresoftware.b4a.objects.EditTextWrapper[_vcolunas.length];
for (int _i = 0; _i < _vcolunas.length; _i++) {
_label = new anywheresoftware.b4a.objects.LabelWrapper();
// The label text is the column name itself.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._utils._crialabel(mostCurrent.activityBA,_label,"",anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.Colors.Black,12,(anywheresoftware.b4a.keywords.constants.TypefaceWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT),_vcolunas[_i],anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL+anywheresoftware.b4a.keywords.Common.Gravity.LEFT).getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),_top,(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
mostCurrent._vcampos[_i] = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._vcampos[_i].Initialize(mostCurrent.activityBA,"");
mostCurrent._vcampos[_i].setSingleLine(anywheresoftware.b4a.keywords.Common.True);
// Fields are filled by column name, so their order follows _vcolunas, not the table.
mostCurrent._vcampos[_i].setText(BA.ObjectToCharSequence(_cursor.GetString(_vcolunas[_i])));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._vcampos[_i].getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),(int) (_top+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (45)));
_top = (int) (_top+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70)));
}
_cursor.Close();
mostCurrent._vbotaosalva.Initialize(mostCurrent.activityBA,"vBotaoSalva");
mostCurrent._vbotaosalva.setText(BA.ObjectToCharSequence("Salvar"));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._vbotaosalva.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),_top,(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
return "";
}
public static String  _globals() throws Exception{
mostCurrent._vbotaosalva = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
public static String  _process_globals() throws Exception{
// The order must match the ? placeholders of the UPDATE in _vbotaosalva_click.
_vcolunas = new String[]{"CD_USUARIO","DS_SENHA","ID_AMBIENTE","END_ACESSO","END_AMBIENTE"};
return "";
}
/**
 * Saves the fields into the one CONFIGURACOES row and closes the screen.
 */
public static String  _vbotaosalva_click() throws Exception{
String[] _valores = null;
_valores = new String[_vcolunas.length];
for (int _i = 0; _i < _vcolunas.length; _i++) {
// Spaces around each value are trimmed before saving.
_valores[_i] = mostCurrent._vcampos[_i].getText().trim();
}
// With no WHERE, every CONFIGURACOES row is set, and the table holds only the seeded row;
// ArrayToList keeps the _vcolunas order for the ? values.
mostCurrent._starter._vsql.ExecNonQuery2("UPDATE CONFIGURACOES SET CD_USUARIO = ?, DS_SENHA = ?, ID_AMBIENTE = ?, END_ACESSO = ?, END_AMBIENTE = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(_valores));
// Finishing goes back to the screen below; when that is main, its _activity_resume reads
// CD_USUARIO again.
mostCurrent._activity.Finish();
return "";
}
public obnemex.agenda.utils _utils = null;
public obnemex.agenda.starter _starter = null;
}
