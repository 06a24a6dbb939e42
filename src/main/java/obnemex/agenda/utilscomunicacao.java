/*
 * Runs a screen that sends the device's pending agenda changes to a server and then replaces the
 * local tables with a fresh download. The lifecycle code keeps one live instance in mostCurrent
 * and builds its BA objects only after the first layout pass. It forwards Android callbacks as
 * events such as activity_create, activity_keypress and activity_pause to the static handlers
 * further down. Pressing the button runs _conecta_click, which starts the ResumableSub_Exporta
 * state machine. That machine posts changed rows as JSON, waits for _exportarassinatura to upload
 * signature images, downloads a zip and feeds its lines to _importa. All handlers share state
 * through mostCurrent, the static credential fields and the starter's SQL connection.
 */
package obnemex.agenda;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

public class utilscomunicacao extends Activity implements B4AActivity{
	/**
	 * The instance whose views and BA the static handlers use. It is set in onCreate and onResume,
	 * and cleared in onPause unless dontPause is set, so every static handler assumes an instance
	 * is in front.
	 */
	public static utilscomunicacao mostCurrent;
	/**
	 * Set once WaitForLayout has handed over to afterFirstLayout. onCreate resets it, so each new
	 * instance waits for its own layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of the process has been raised; that value is
	 * passed to the event and then cleared.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Holds a paused, unfinished instance weakly, so a later onCreate can finish it instead of
     * leaving two copies alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause still raises activity_pause but leaves the process unpaused and keeps
     * mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Caches the subExists answers on the first key event, so the lookup by name runs once per
     * instance; null means not yet checked.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    
@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first instance in the process builds processBA and sets the device scale. Later
		// instances reuse them and finish a still-alive earlier instance recorded in previousOne.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "obnemex.agenda", "obnemex.agenda.utilscomunicacao");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (utilscomunicacao).");
				p.finish();
			}
		}
        // Events stay paused until afterFirstLayout has created the activity BA and raised
        // activity_create.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        
		// Drops the shared reference to the previous activity BA while the new layout is not yet
		// measured.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is posted from here only when startFromActivity returns true; the same
        // WaitForLayout object is handed to that call.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the new layout has a nonzero width. It then pins the layout
	 * parameters to the measured width and height and calls afterFirstLayout exactly once, guarded
	 * by the static flag.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			// Stops polling if onPause has already cleared mostCurrent.
			if (mostCurrent == null)
				return;
            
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
        // A stale instance that is no longer current does nothing, so only the front instance
        // creates BA objects and raises events.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "obnemex.agenda", "obnemex.agenda.utilscomunicacao");
        
        // The shared process BA keeps only a weak reference to this activity BA, so it does not
        // hold a finished activity in memory.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the view id counter before any view of this instance is created.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "obnemex.agenda.utilscomunicacao", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run first, then _globals through the "globals" event. The wrappers that
        // activity_create initializes (action bar, button, labels) only exist after that event, so
        // it must come before activity_create.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (utilscomunicacao) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may finish the activity or start another one. If another instance became
		// current meanwhile, resume is not raised here.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (utilscomunicacao) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection, and only on SDK 11 and later, so the menu
        // is rebuilt with items added during activity_create. Failures are only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Collects items lazily; they become real menu entries only in onCreateOptionsMenu.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled by reflection only when an activity_actionbarhomeclick
            // handler exists; any failure is printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
            }
        catch (Exception e) {
            e.printStackTrace(); 
            }
		// A hook that returns true takes over menu creation entirely.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		// Returning false with no items means no menu is shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // On SDK 11 and later, items flagged addToBar get setShowAsAction(1) through
                    // reflection.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased with BA.cul and the listener appends "_click", so an
			// item named "Refresh" raises "refresh_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Item id 16908332 is routed to activity_actionbarhomeclick and reported as handled; every
    // other id goes to the platform.
    if (item.getItemId() == 16908332) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // The hook's result is ignored; the menu is always shown.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus event is raised only when a handler exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			// Uses the item title as the event sender and always reports the click as handled.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return utilscomunicacao.class;
	}
    /**
     * Carries the key code so Back can be handled in a posted message; runDirectly also serves the
     * synchronous path.
     */
    private class HandleKeyDelayed implements Runnable {
    	int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			// A null or true result from activity_keypress consumes the key. False with Back
			// finishes the activity; false with other keys falls through to the default handling.
			// _activity_keypress here returns True for Back while the action bar is visible, so
			// Back is swallowed then.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
            }
            return false;
		}
    	
    }
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
    		return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On SDK 18 and later, Back is answered as consumed at once and handled in a later
			// message, so the finish in runDirectly is what closes the activity.
			if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys run synchronously, so their result decides whether the default
				// onKeyDown runs.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
    	if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
    		return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// Same rule as key presses: null or true consumes the key-up, false passes it on.
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls return it rather than the one that
		// created the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Before afterFirstLayout there is no wrapper, and no activity_pause is raised.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event runs.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (utilscomunicacao) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (utilscomunicacao) Pause event (activity is not paused). **");
        if (utilscomunicacao.mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Only a real pause marks the process paused and clears mostCurrent. After that, static
        // handlers that read mostCurrent find null.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Remembered only when the activity is not finishing, so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clears previousOne no matter which instance is being destroyed.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
@Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is raised from a posted message, not inline, and only for an instance that
        	// already ran afterFirstLayout.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Checks, when the message runs, that the same activity is still current. If it paused again
     * or was replaced, the resume event is skipped.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (utilscomunicacao) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		// The result goes to processBA first; the hook receives only the two codes, not the data
		// intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

/**
 * Raises one activity_permissionresult per permission, passing true when the matching grant result
 * is 0. The two arrays are assumed to have the same length.
 */
public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		for (int i = 0;i < permissions.length;i++) {
			Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
			processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
		}
			
	}

/**
 * Looks up the class "<package>.main" by reflection and calls its initializeProcessGlobals. Any
 * failure is rethrown as a RuntimeException, which aborts afterFirstLayout.
 */
public static void initializeProcessGlobals() {
    try {
        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
}

public anywheresoftware.b4a.keywords.Common __c = null;
public de.amberhome.SimpleActionBar.ActionBarWrapper _acb = null;
public anywheresoftware.b4a.objects.drawable.BitmapDrawable _homeicon = null;
public anywheresoftware.b4a.objects.ButtonWrapper _vbtconecta = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _vcursorcnx = null;
public anywheresoftware.b4a.objects.LabelWrapper _label_titulo = null;
public anywheresoftware.b4a.phone.Phone _vfonestatus = null;
public com.AB.ABZipUnzip.ABZipUnzip _ziparc = null;
/**
 * The credentials and base address are static. They are loaded from CONFIGURACOES in
 * activity_create, cleared by _globals, and read by both resumable subs and _importa.
 */
public static String _vusuariocodigo = "";
public static String _vusuariosenha = "";
/**
 * The endpoint names ("Android.ExportarDados.php", "ImportarDados.php", …) are appended to this
 * value with no separator.
 */
public static String _vendacesso = "";
public b4a.example.dateutils _dateutils = null;
public obnemex.agenda.main _main = null;
public obnemex.agenda.utils _utils = null;
public obnemex.agenda.agenda _agenda = null;
public obnemex.agenda.starter _starter = null;
public obnemex.agenda.utilsatualizaversao _utilsatualizaversao = null;
public obnemex.agenda.consultaagendadia _consultaagendadia = null;
public obnemex.agenda.consultadiretrizes _consultadiretrizes = null;
public obnemex.agenda.consultapadroes _consultapadroes = null;
public obnemex.agenda.dbutils _dbutils = null;
public obnemex.agenda.digitacaoformulario _digitacaoformulario = null;
public obnemex.agenda.finalizacaotarefa _finalizacaotarefa = null;
public obnemex.agenda.locationservice _locationservice = null;
public obnemex.agenda.menuvendedor _menuvendedor = null;
public obnemex.agenda.utilsconfiguracao _utilsconfiguracao = null;
public obnemex.agenda.httputils2service _httputils2service = null;
public obnemex.agenda.xuiviewsutils _xuiviewsutils = null;
/**
 * switchObjectToInt gives the position of _itemid among the listed values, 0 when it equals
 * _main._id_action_home. So only the home action finishes the activity; any other id matches no
 * case and is ignored.
 */
public static String  _acb_itemclicked(int _itemid) throws Exception{
switch (BA.switchObjectToInt(_itemid,mostCurrent._main._id_action_home)) {
case 0: {
mostCurrent._activity.Finish();
 break; }
}
;
return "";
}
/**
 * Builds the screen and loads the connection settings before anything is sent; it runs after
 * _globals has created fresh wrappers.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_carregaactionbar();
// the connectivity checks have no effect; the warning below is never shown
if (mostCurrent._vfonestatus.GetDataState().equals("CONNECTED")) { 
 };
if (mostCurrent._vfonestatus.GetSettings("wifi_on").equals(BA.NumberToString(1))) { 
 };
if (1 == 0) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Conexão de dados indisponivel"),BA.ObjectToCharSequence("Atenção"),processBA);
mostCurrent._activity.Finish();
 };
// Reads only the first row of CONFIGURACOES, so the table must hold at least one row.
mostCurrent._vcursorcnx = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._starter._vsql.ExecQuery("SELECT * FROM CONFIGURACOES")));
mostCurrent._vcursorcnx.setPosition((int) (0));
_vusuariocodigo = mostCurrent._vcursorcnx.GetString("CD_USUARIO");
_vusuariosenha = mostCurrent._vcursorcnx.GetString("DS_SENHA");
// An ID_AMBIENTE of "N" picks END_ACESSO as the base address; any other value picks END_AMBIENTE.
if (mostCurrent._vcursorcnx.GetString("ID_AMBIENTE").equals("N")) { 
_vendacesso = mostCurrent._vcursorcnx.GetString("END_ACESSO");
 }else {
_vendacesso = mostCurrent._vcursorcnx.GetString("END_AMBIENTE");
 };
mostCurrent._vcursorcnx.Close();
// Views are added in this order: action bar (index 0, from _carregaactionbar), button (index 1),
// title label (index 2). _conecta_click relies on this when it removes index 1.
mostCurrent._label_titulo.Initialize(mostCurrent.activityBA,"");
// The event prefix "Conecta" makes a click on this button raise _conecta_click.
mostCurrent._vbtconecta.Initialize(mostCurrent.activityBA,"Conecta");
mostCurrent._vbtconecta.setText(BA.ObjectToCharSequence("Conectar"));
mostCurrent._vbtconecta.setTextSize((float) (16));
mostCurrent._vbtconecta.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
// The button sits 1 dip from the left and 160 dip from the top, full width minus 2 dip, 60 dip
// tall. For example, a 720-pixel-wide screen at density 2 gives 716 × 120 pixels.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._vbtconecta.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (160)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
mostCurrent._label_titulo.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
mostCurrent._label_titulo.setTextSize((float) (18));
mostCurrent._label_titulo.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// The title label spans the full width at half the screen height, 30 dip tall. The export and
// import steps write their progress headings into it.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._label_titulo.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (50),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// The result is read by HandleKeyDelayed.runDirectly: True keeps the activity open, False lets
// Back finish it.
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
// Back closes the activity only while the action bar is hidden
if (mostCurrent._acb.getVisible()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Adds the Home_48.png asset as the home action under _main._id_action_home, the id that
 * _acb_itemclicked matches. The bar is placed at the top, 60 dip tall, as view index 0.
 */
public static String  _carregaactionbar() throws Exception{
mostCurrent._homeicon.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Home_48.png").getObject()));
mostCurrent._acb.Initialize(mostCurrent.activityBA,"ACB");
mostCurrent._acb.setTitle(BA.ObjectToCharSequence(""));
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Conexão de dados"));
mostCurrent._acb.setActionWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (58)));
mostCurrent._acb.AddHomeAction(mostCurrent._main._id_action_home,(android.graphics.drawable.Drawable)(mostCurrent._homeicon.getObject()));
// The background drawable comes from _utils._abcolor.
mostCurrent._acb.setBackground((android.graphics.drawable.Drawable)(mostCurrent._utils._abcolor(mostCurrent.activityBA).getObject()));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._acb.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
return "";
}
public static String  _conecta_click() throws Exception{
// If either credential is empty, the user is sent to the configuration screen, this screen closes,
// and nothing is exported.
if (_vusuariocodigo.length()<1 || _vusuariosenha.length()<1) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("É necessário efetuar a configuração antes de conectar."),BA.ObjectToCharSequence("Atenção"),processBA);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._utilsconfiguracao.getObject()));
mostCurrent._activity.Finish();
if (true) return "";
 };
// Hiding the action bar changes _activity_keypress: from now on Back returns False and closes the
// activity.
mostCurrent._acb.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label_titulo.setText(BA.ObjectToCharSequence("[ Conectando Servidor ]"));
// Removes the button (view index 1) before the export starts, so it cannot start a second run.
mostCurrent._activity.RemoveViewAt((int) (1));
_exporta();
return "";
}
public static String  _deleterecords(anywheresoftware.b4a.sql.SQL _vsql,String _vtable,String _wherefilter) throws Exception{
// An empty filter deletes every row; otherwise the filter text is appended after WHERE as given.
// The table name is concatenated unquoted; all callers here pass literal names.
if (_wherefilter.equals("")) { 
_vsql.ExecNonQuery("DELETE FROM "+_vtable);
 }else {
_vsql.ExecNonQuery("DELETE FROM "+_vtable+" WHERE "+_wherefilter);
 };
return "";
}
/**
 * The state machine runs synchronously up to its first WaitFor and then returns. The rest
 * continues when the HTTP job raises jobdone.
 */
public static void  _exporta() throws Exception{
ResumableSub_Exporta rsub = new ResumableSub_Exporta(null);
rsub.resume(processBA, null);
}
/**
 * Export, signature upload, download and import run in one resumable sub. It is created with a
 * null parent, but expressions such as parent.mostCurrent still work because those members are
 * static, and Java resolves them without reading parent.
 */
public static class ResumableSub_Exporta extends BA.ResumableSub {
public ResumableSub_Exporta(obnemex.agenda.utilscomunicacao parent) {
this.parent = parent;
}
obnemex.agenda.utilscomunicacao parent;
/**
 * Kept as fields rather than locals so their values survive each suspension at a WaitFor.
 */
anywheresoftware.b4a.sql.SQL.CursorWrapper _vcursortarefa = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _vcursordelete = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _vcursorformulario = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _vcursordesenvolvimentoequipe = null;
anywheresoftware.b4a.objects.LabelWrapper _label_andamento = null;
anywheresoftware.b4a.objects.collections.List _vlistexportacaoupdate = null;
anywheresoftware.b4a.objects.collections.List _vlistexportacaoinsert = null;
anywheresoftware.b4a.objects.collections.List _vlistexportacaoform = null;
anywheresoftware.b4a.objects.collections.List _vlistexportacaodesequipe = null;
anywheresoftware.b4a.objects.collections.List _vlistexportacaodelete = null;
int _n = 0;
anywheresoftware.b4a.objects.collections.Map _mapagenda = null;
anywheresoftware.b4a.objects.collections.Map _mapformulario = null;
anywheresoftware.b4a.objects.collections.Map _mapdesequipe = null;
anywheresoftware.b4a.objects.collections.Map _mapdelete = null;
String _text = "";
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jsongenerator = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jsongeneratorform = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jsongeneratordesequipe = null;
obnemex.agenda.httpjob _j = null;
int _res = 0;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
byte[] _buffer = null;
/**
 * Start and end values for the four row loops, kept across resumes like the other fields.
 */
int step31;
int limit31;
int step61;
int limit61;
int step73;
int limit73;
int step85;
int limit85;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case does one step, sets the next state and breaks back into the switch. Returns after
    // a WaitFor suspend the sub, and state -1 ends it.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
_vcursortarefa = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_vcursordelete = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_vcursorformulario = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_vcursordesenvolvimentoequipe = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_label_andamento = new anywheresoftware.b4a.objects.LabelWrapper();
_vlistexportacaoupdate = new anywheresoftware.b4a.objects.collections.List();
_vlistexportacaoinsert = new anywheresoftware.b4a.objects.collections.List();
_vlistexportacaoform = new anywheresoftware.b4a.objects.collections.List();
_vlistexportacaodesequipe = new anywheresoftware.b4a.objects.collections.List();
_vlistexportacaodelete = new anywheresoftware.b4a.objects.collections.List();
_vlistexportacaoupdate.Initialize();
_vlistexportacaoinsert.Initialize();
_vlistexportacaoform.Initialize();
_vlistexportacaodesequipe.Initialize();
_vlistexportacaodelete.Initialize();
// This first agenda_tarefa cursor is closed unused further down and replaced by the query limited
// to changed rows.
_vcursortarefa = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(parent.mostCurrent._starter._vsql.ExecQuery("SELECT * FROM agenda_tarefa")));
_vcursordelete = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(parent.mostCurrent._starter._vsql.ExecQuery("SELECT * FROM agenda_delete")));
// Only form answers and team-development answers still flagged enviado='N' are collected.
_vcursorformulario = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(parent.mostCurrent._starter._vsql.ExecQuery("SELECT * FROM agenda_resposta_formulario WHERE enviado='N'")));
_vcursordesenvolvimentoequipe = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(parent.mostCurrent._starter._vsql.ExecQuery("SELECT * FROM agenda_resposta_desenvolvimento_equipe WHERE enviado='N'")));
parent.mostCurrent._label_titulo.setText(BA.ObjectToCharSequence("[ Gerando Exportação ]"));
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(parent.mostCurrent.activityBA,BA.ObjectToCharSequence("Gerando Exportação..."),anywheresoftware.b4a.keywords.Common.False);
_label_andamento.Initialize(parent.mostCurrent.activityBA,"");
_label_andamento.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
_label_andamento.setTextSize((float) (22));
_label_andamento.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
_label_andamento.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
parent.mostCurrent._activity.AddView((android.view.View)(_label_andamento.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (55),parent.mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),parent.mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),parent.mostCurrent.activityBA));
_label_andamento.setText(BA.ObjectToCharSequence("Agenda"));
_vcursortarefa.Close();
_vcursortarefa = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(parent.mostCurrent._starter._vsql.ExecQuery("SELECT * FROM agenda_tarefa WHERE alterado='S'")));
if (true) break;

case 1:
//if
this.state = 16;
// With no changed tasks, state 15 shows a toast and hides the dialog, but the run still goes on to
// forms, team answers and deletions.
if (_vcursortarefa.getRowCount()>0) { 
this.state = 3;
}else {
this.state = 15;
}if (true) break;

case 3:
//C
this.state = 4;
if (true) break;

case 4:
//for
this.state = 13;
// The loop limit is rowCount - 1. State 91 tests the limit, state 6 is the body, and state 92 adds
// 1. With 3 rows the limit is 2: the body runs for 0, 1 and 2, and at 3 control leaves through
// state 13.
step31 = 1;
limit31 = (int) (_vcursortarefa.getRowCount()-1);
_n = (int) (0) ;
this.state = 91;
if (true) break;

case 6:
//C
this.state = 7;
_vcursortarefa.setPosition(_n);
_mapagenda = new anywheresoftware.b4a.objects.collections.Map();
_mapagenda.Initialize();
_mapagenda.Put((Object)("id"),(Object)(_vcursortarefa.GetLong("id")));
_mapagenda.Put((Object)("idPrimario"),(Object)(_vcursortarefa.GetLong("idPrimaria")));
_mapagenda.Put((Object)("assunto"),(Object)(_vcursortarefa.GetString("assunto")));
_mapagenda.Put((Object)("observacao"),(Object)(_vcursortarefa.GetString("observacao")));
_mapagenda.Put((Object)("vendedor"),(Object)(_vcursortarefa.GetString("vendedor")));
_mapagenda.Put((Object)("dataCriacao"),(Object)(_vcursortarefa.GetString("dataCriacao")));
_mapagenda.Put((Object)("data"),(Object)(_vcursortarefa.GetString("data")));
_mapagenda.Put((Object)("horario_inicial"),(Object)(_vcursortarefa.GetString("horario_inicial")));
_mapagenda.Put((Object)("horario_final"),(Object)(_vcursortarefa.GetString("horario_final")));
_mapagenda.Put((Object)("status"),(Object)(_vcursortarefa.GetString("status")));
_mapagenda.Put((Object)("usuario"),(Object)(_vcursortarefa.GetString("usuario")));
// The supervisor value is the logged-in user code, not a column of the task row.
_mapagenda.Put((Object)("supervisor"),(Object)(parent.mostCurrent._vusuariocodigo));
_mapagenda.Put((Object)("clientes"),(Object)(_vcursortarefa.GetString("clientes")));
_mapagenda.Put((Object)("resumo"),(Object)(_vcursortarefa.GetString("resumo")));
_mapagenda.Put((Object)("dataRota"),(Object)(_vcursortarefa.GetString("dataRota")));
if (true) break;

case 7:
//if
this.state = 12;
// tasks created on the device carry a negative id
if (_vcursortarefa.GetString("id").startsWith("-")) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
//C
this.state = 12;
// An id whose text starts with "-", such as -5, lands in the insert list; an id such as 42 lands
// in the update list.
_vlistexportacaoinsert.Add(_mapagenda.getObject());
 if (true) break;

case 11:
//C
this.state = 12;
_vlistexportacaoupdate.Add(_mapagenda.getObject());
 if (true) break;

case 12:
//C
this.state = 92;
;
 if (true) break;

case 13:
//C
this.state = 16;
;
 if (true) break;

case 15:
//C
this.state = 16;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Nenhuma tarefa a ser enviada."),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 if (true) break;

case 16:
//if
this.state = 23;
if (_vcursorformulario.getRowCount()>0) { 
this.state = 18;
}if (true) break;

case 18:
//C
this.state = 19;
if (true) break;

case 19:
//for
this.state = 22;
// Same loop shape, through states 93, 21 and 94. The tarefa, item and resposta values are trimmed;
// resposta_txt is sent as stored.
step61 = 1;
limit61 = (int) (_vcursorformulario.getRowCount()-1);
_n = (int) (0) ;
this.state = 93;
if (true) break;

case 21:
//C
this.state = 94;
_vcursorformulario.setPosition(_n);
_mapformulario = new anywheresoftware.b4a.objects.collections.Map();
_mapformulario.Initialize();
_mapformulario.Put((Object)("tarefa"),(Object)(_vcursorformulario.GetString("tarefa").trim()));
_mapformulario.Put((Object)("item"),(Object)(_vcursorformulario.GetString("item").trim()));
_mapformulario.Put((Object)("resposta"),(Object)(_vcursorformulario.GetString("resposta").trim()));
_mapformulario.Put((Object)("resposta_txt"),(Object)(_vcursorformulario.GetString("resposta_txt")));
_vlistexportacaoform.Add(_mapformulario.getObject());
 if (true) break;

case 22:
//C
this.state = 23;
;
 if (true) break;

case 23:
//if
this.state = 30;
if (_vcursordesenvolvimentoequipe.getRowCount()>0) { 
this.state = 25;
}if (true) break;

case 25:
//C
this.state = 26;
if (true) break;

case 26:
//for
this.state = 29;
// Same loop shape, through states 95, 28 and 96. Only prazo is sent untrimmed.
step73 = 1;
limit73 = (int) (_vcursordesenvolvimentoequipe.getRowCount()-1);
_n = (int) (0) ;
this.state = 95;
if (true) break;

case 28:
//C
this.state = 96;
_vcursordesenvolvimentoequipe.setPosition(_n);
_mapdesequipe = new anywheresoftware.b4a.objects.collections.Map();
_mapdesequipe.Initialize();
_mapdesequipe.Put((Object)("tarefa"),(Object)(_vcursordesenvolvimentoequipe.GetString("tarefa").trim()));
_mapdesequipe.Put((Object)("feedback"),(Object)(_vcursordesenvolvimentoequipe.GetString("feedback").trim()));
_mapdesequipe.Put((Object)("acao"),(Object)(_vcursordesenvolvimentoequipe.GetString("acao").trim()));
_mapdesequipe.Put((Object)("prazo"),(Object)(_vcursordesenvolvimentoequipe.GetString("prazo")));
_vlistexportacaodesequipe.Add(_mapdesequipe.getObject());
 if (true) break;

case 29:
//C
this.state = 30;
;
 if (true) break;

case 30:
//if
this.state = 37;
if (_vcursordelete.getRowCount()>0) { 
this.state = 32;
}if (true) break;

case 32:
//C
this.state = 33;
if (true) break;

case 33:
//for
this.state = 36;
// Same loop shape, through states 97, 35 and 98. Each deletion carries only the id.
step85 = 1;
limit85 = (int) (_vcursordelete.getRowCount()-1);
_n = (int) (0) ;
this.state = 97;
if (true) break;

case 35:
//C
this.state = 98;
_vcursordelete.setPosition(_n);
_mapdelete = new anywheresoftware.b4a.objects.collections.Map();
_mapdelete.Initialize();
_mapdelete.Put((Object)("id"),(Object)(_vcursordelete.GetString("id")));
_vlistexportacaodelete.Add(_mapdelete.getObject());
 if (true) break;

case 36:
//C
this.state = 37;
;
 if (true) break;

case 37:
//C
this.state = 38;
// All four cursors are closed before any network work starts.
_vcursortarefa.Close();
_vcursordelete.Close();
_vcursorformulario.Close();
_vcursordesenvolvimentoequipe.Close();
_text = "";
// The form body starts with the URL-encoded user, password and app version. Each nonempty list is
// then appended as "&name=" plus its URL-encoded JSON array, so one new task yields
// "usuario=…&senha=…&versao=…&insert=…".
_text = "usuario="+java.net.URLEncoder.encode(parent.mostCurrent._vusuariocodigo,"UTF-8");
_text = _text+"&senha="+java.net.URLEncoder.encode(parent.mostCurrent._vusuariosenha,"UTF-8");
_text = _text+"&versao="+java.net.URLEncoder.encode(parent.mostCurrent._main._vappversao,"UTF-8");
if (true) break;

case 38:
//if
this.state = 68;
// If all five lists are empty, state 67 removes the label and hides the dialog. Both branches
// reach state 68, so the post and the later download run even when nothing is sent.
if (_vlistexportacaoupdate.getSize()>0 || _vlistexportacaoinsert.getSize()>0 || _vlistexportacaoform.getSize()>0 || _vlistexportacaodelete.getSize()>0 || _vlistexportacaodesequipe.getSize()>0) { 
this.state = 40;
}else {
this.state = 67;
}if (true) break;

case 40:
//C
this.state = 41;
if (true) break;

case 41:
//if
this.state = 44;
if (_vlistexportacaoinsert.getSize()>0) { 
this.state = 43;
}if (true) break;

case 43:
//C
this.state = 44;
_jsongenerator = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
// Initialize2 takes a list, so each part is a JSON array holding one object per map.
_jsongenerator.Initialize2(_vlistexportacaoinsert);
_text = _text+"&insert="+java.net.URLEncoder.encode(_jsongenerator.ToString(),"UTF-8");
 if (true) break;

case 44:
//if
this.state = 47;
if (_vlistexportacaoupdate.getSize()>0) { 
this.state = 46;
}if (true) break;

case 46:
//C
this.state = 47;
_jsongenerator = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_jsongenerator.Initialize2(_vlistexportacaoupdate);
_text = _text+"&update="+java.net.URLEncoder.encode(_jsongenerator.ToString(),"UTF-8");
 if (true) break;

case 47:
//if
this.state = 50;
if (_vlistexportacaodelete.getSize()>0) { 
this.state = 49;
}if (true) break;

case 49:
//C
this.state = 50;
_jsongenerator = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_jsongenerator.Initialize2(_vlistexportacaodelete);
_text = _text+"&delete="+java.net.URLEncoder.encode(_jsongenerator.ToString(),"UTF-8");
 if (true) break;

case 50:
//if
this.state = 53;
if (_vlistexportacaoform.getSize()>0) { 
this.state = 52;
}if (true) break;

case 52:
//C
this.state = 53;
_jsongeneratorform = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_jsongeneratorform.Initialize2(_vlistexportacaoform);
_text = _text+"&formulario="+java.net.URLEncoder.encode(_jsongeneratorform.ToString(),"UTF-8");
 if (true) break;

case 53:
//if
this.state = 56;
if (_vlistexportacaodesequipe.getSize()>0) { 
this.state = 55;
}if (true) break;

case 55:
//C
this.state = 56;
_jsongeneratordesequipe = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_jsongeneratordesequipe.Initialize2(_vlistexportacaodesequipe);
_text = _text+"&desequipe="+java.net.URLEncoder.encode(_jsongeneratordesequipe.ToString(),"UTF-8");
 if (true) break;

case 56:
//if
this.state = 65;
// The dated copy of the request is kept only when getExternalWritable reports true.
if (anywheresoftware.b4a.keywords.Common.File.getExternalWritable()) { 
this.state = 58;
}if (true) break;

case 58:
//C
this.state = 59;
if (true) break;

case 59:
//if
this.state = 64;
// The ARQUIVOS_ENVIADOS folder is created in the internal directory on first use.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"ARQUIVOS_ENVIADOS")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 61;
}if (true) break;

case 61:
//C
this.state = 64;
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"ARQUIVOS_ENVIADOS");
 if (true) break;

case 64:
//C
this.state = 65;
// keeps a copy of the sent request, named after the current date and time, in the app's own
// storage: the request holds the password
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/ARQUIVOS_ENVIADOS",DateTime.Date(DateTime.getNow()).replace("/","-")+"-"+DateTime.Time(DateTime.getNow()).replace(":","-")+".TXT",parent.mostCurrent._vendacesso+"Android.ExportarDados?"+_text);
 if (true) break;

case 65:
//C
this.state = 68;
;
 if (true) break;

case 67:
//C
this.state = 68;
_label_andamento.RemoveView();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 if (true) break;

case 68:
//C
this.state = 69;
;
// The job is created with an empty name and this class as target, so its jobdone event reaches the
// WaitFor below.
_j = new obnemex.agenda.httpjob();
_j._initialize(processBA,"",obnemex.agenda.utilscomunicacao.getObject());
anywheresoftware.b4a.keywords.Common.LogImpl("53539111",parent.mostCurrent._vendacesso+"Android.ExportarDados.php",0);
// chamada.txt is overwritten on every run with the full request line.
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"chamada.txt",parent.mostCurrent._vendacesso+"Android.ExportarDados.php?"+_text);
_j._poststring(parent.mostCurrent._vendacesso+"Android.ExportarDados.php",_text);
// WaitFor registers this sub for jobdone from _j. State 99 then stores the job, which arrives as
// result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _j);
this.state = 99;
return;
case 99:
//C
this.state = 69;
_j = (obnemex.agenda.httpjob) result[0];
;
if (true) break;

case 69:
//if
this.state = 90;
// A failed post goes to state 89: it logs LastException, releases the job, shows a toast and
// finishes, with no local table changed.
if (_j._success==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 71;
}else {
this.state = 89;
}if (true) break;

case 71:
//C
this.state = 72;
// Only after the server accepted the post are the pending deletions cleared, in their own
// transaction.
parent.mostCurrent._starter._vsql.BeginTransaction();
parent.mostCurrent._starter._vsql.ExecNonQuery("DELETE FROM agenda_delete");
parent.mostCurrent._starter._vsql.TransactionSuccessful();
parent.mostCurrent._starter._vsql.EndTransaction();
_j._release();
// Suspends until _exportarassinatura has gone through every signature; its final value 0 arrives
// as result[0] in state 100.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, obnemex.agenda.utilscomunicacao._exportarassinatura());
this.state = 100;
return;
case 100:
//C
this.state = 72;
_res = (Integer) result[0];
;
// The same job object is re-initialized for the download, which sends usuario and senha as
// parameters.
_j._initialize(processBA,"",obnemex.agenda.utilscomunicacao.getObject());
anywheresoftware.b4a.keywords.Common.LogImpl("53539128",parent.mostCurrent._vendacesso+"ImportarDados.php?"+"usuario="+parent.mostCurrent._vusuariocodigo,0);
_j._download2(parent.mostCurrent._vendacesso+"ImportarDados.php",new String[]{"usuario",parent.mostCurrent._vusuariocodigo,"senha",parent.mostCurrent._vusuariosenha});
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _j);
this.state = 101;
return;
case 101:
//C
this.state = 72;
_j = (obnemex.agenda.httpjob) result[0];
;
if (true) break;

case 72:
//if
this.state = 87;
// A failed download goes to state 86: release, toast and finish, with no import.
if (_j._success==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 74;
}else {
this.state = 86;
}if (true) break;

case 74:
//C
this.state = 75;
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// The response is saved to carga.zip in the internal cache; with append set to False, any earlier
// archive is replaced.
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"carga.zip",anywheresoftware.b4a.keywords.Common.False);
_buffer = new byte[_j._getinputstream().BytesAvailable()];
_j._getinputstream().ReadBytes(_buffer,(int) (0),_buffer.length);
_out.WriteBytes(_buffer,(int) (0),_j._getinputstream().BytesAvailable());
_out.Close();
 if (true) break;

case 75:
//if
this.state = 84;
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"carga.zip")) { 
this.state = 77;
}if (true) break;

case 77:
//C
this.state = 78;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(parent.mostCurrent.activityBA,BA.ObjectToCharSequence("Processando informações..."),anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 78:
//if
this.state = 83;
// A user file left over from an earlier run is deleted first, so ReadList cannot read old data if
// the new archive lacks it.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache()+"/unZiped",parent.mostCurrent._vusuariocodigo+".txt")) { 
this.state = 80;
}if (true) break;

case 80:
//C
this.state = 83;
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache()+"/unZiped",parent.mostCurrent._vusuariocodigo+".txt");
 if (true) break;

case 83:
//C
this.state = 84;
parent.mostCurrent._ziparc.ABUnzip(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache()+"/carga.zip",anywheresoftware.b4a.keywords.Common.File.getDirInternalCache()+"/unZiped");
// ReadList turns each line of "<user>.txt" into one list item for _importa; the file is then
// copied to the external root.
_importa(anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache()+"/unZiped",parent.mostCurrent._vusuariocodigo+".txt"));
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache()+"/unZiped",parent.mostCurrent._vusuariocodigo+".txt",anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),parent.mostCurrent._vusuariocodigo+".txt");
 if (true) break;

case 84:
//C
this.state = 87;
;
// Every successful path ends here: the job is released and the activity finishes.
_j._release();
parent.mostCurrent._activity.Finish();
 if (true) break;

case 86:
//C
this.state = 87;
_j._release();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao receber os dados...."),anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._activity.Finish();
 if (true) break;

case 87:
//C
this.state = 90;
;
 if (true) break;

case 89:
//C
this.state = 90;
anywheresoftware.b4a.keywords.Common.LogImpl("53539153",anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA).getMessage(),0);
_j._release();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao enviar os dados...."),anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._activity.Finish();
 if (true) break;

case 90:
//C
this.state = -1;
;
if (true) break;

case 91:
//for
this.state = 13;
if ((step31 > 0 && _n <= limit31) || (step31 < 0 && _n >= limit31)) this.state = 6;
if (true) break;

case 92:
//C
this.state = 91;
_n = ((int)(0 + _n + step31)) ;
if (true) break;

case 93:
//for
this.state = 22;
if ((step61 > 0 && _n <= limit61) || (step61 < 0 && _n >= limit61)) this.state = 21;
if (true) break;

case 94:
//C
this.state = 93;
_n = ((int)(0 + _n + step61)) ;
if (true) break;

case 95:
//for
this.state = 29;
if ((step73 > 0 && _n <= limit73) || (step73 < 0 && _n >= limit73)) this.state = 28;
if (true) break;

case 96:
//C
this.state = 95;
_n = ((int)(0 + _n + step73)) ;
if (true) break;

case 97:
//for
this.state = 36;
if ((step85 > 0 && _n <= limit85) || (step85 < 0 && _n >= limit85)) this.state = 35;
if (true) break;

case 98:
//C
this.state = 97;
_n = ((int)(0 + _n + step85)) ;
if (true) break;
}
}
}
}
/**
 * Replaces the local agenda tables with the downloaded SQL lines and then updates the bookkeeping
 * columns. The list is what ReadList returned, one statement per item.
 */
public static String  _importa(anywheresoftware.b4a.objects.collections.List _listimportacao) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _label_andamento = null;
anywheresoftware.b4a.sql.SQL _vsql = null;
int _n = 0;
boolean _falhou = false;
_label_andamento = new anywheresoftware.b4a.objects.LabelWrapper();
_vsql = new anywheresoftware.b4a.sql.SQL();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_vsql = mostCurrent._starter._vsql;
mostCurrent._label_titulo.setText(BA.ObjectToCharSequence("[ Importando Tabela ]"));
_label_andamento.Initialize(mostCurrent.activityBA,"");
_label_andamento.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
_label_andamento.setTextSize((float) (22));
_label_andamento.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
_label_andamento.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_label_andamento.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._activity.AddView((android.view.View)(_label_andamento.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (55),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence(" Importando Tabela..."),anywheresoftware.b4a.keywords.Common.False);
// An empty list leaves every table untouched; only the configuracoes and primaria updates below
// still run.
if (_listimportacao.getSize()>0) { 
_vsql.BeginTransaction();
// The thirteen table wipes share the transaction with the statements that follow.
_deleterecords(_vsql,"agenda_assunto","");
_deleterecords(_vsql,"agenda_delete","");
_deleterecords(_vsql,"agenda_formulario","");
_deleterecords(_vsql,"agenda_formulario_item","");
_deleterecords(_vsql,"agenda_grupo","");
_deleterecords(_vsql,"agenda_item","");
_deleterecords(_vsql,"agenda_resposta_desenvolvimento_equipe","");
_deleterecords(_vsql,"agenda_resposta_formulario","");
_deleterecords(_vsql,"agenda_resultado_desenvolvimento_equipe","");
_deleterecords(_vsql,"agenda_tarefa","");
_deleterecords(_vsql,"cliente","");
_deleterecords(_vsql,"vendedor","");
_deleterecords(_vsql,"usuario","");
// each line of the downloaded file is an SQL statement
{
final int step23 = 1;
final int limit23 = (int) (_listimportacao.getSize()-1);
_n = (int) (0) ;
for (;_n <= limit23 ;_n = _n + step23 ) {
try {
_vsql.ExecNonQuery(BA.ObjectToString(_listimportacao.Get(_n)));
 } 
       catch (Exception e70) {
			processBA.setLastException(e70);
_falhou = true;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro Import:  "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.LogImpl("53670059","Error Import: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()+BA.ObjectToString(_listimportacao.Get(_n)),0);
 };
 }
};
// A failed statement rolls the whole import back, so the tables keep what they had.
if (_falhou == false) { 
_vsql.TransactionSuccessful();
 };
// EndTransaction without TransactionSuccessful discards everything since BeginTransaction.
_vsql.EndTransaction();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 };
_label_andamento.RemoveView();
// A second, separate transaction updates the bookkeeping columns, so it is committed even when the
// import above was rolled back.
mostCurrent._starter._vsql.BeginTransaction();
try {
// The user name is copied from USUARIO. A failure here is only logged, and the remaining updates
// still commit.
mostCurrent._starter._vsql.ExecNonQuery("UPDATE configuracoes SET NM_USUARIO = (SELECT NOME FROM USUARIO U)");
 } 
       catch (Exception e88) {
			processBA.setLastException(e88);
anywheresoftware.b4a.keywords.Common.LogImpl("53670076",anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
// ULTIMA_DATA receives the current time as a number from DateTime.getNow.
mostCurrent._starter._vsql.ExecNonQuery("UPDATE configuracoes SET ULTIMA_DATA = "+BA.NumberToString(DateTime.getNow()));
// A task is marked primaria 'S' when id equals idPrimaria; the next statement marks every other
// task 'N'.
mostCurrent._starter._vsql.ExecNonQuery("UPDATE agenda_tarefa SET primaria = 'S' WHERE id = idPrimaria");
mostCurrent._starter._vsql.ExecNonQuery("UPDATE agenda_tarefa SET primaria = 'N' WHERE id != idPrimaria");
mostCurrent._starter._vsql.TransactionSuccessful();
mostCurrent._starter._vsql.EndTransaction();
try {
// VACUUM runs after EndTransaction because SQLite does not allow it inside a transaction. A
// failure is only logged.
mostCurrent._starter._vsql.ExecNonQuery("VACUUM");
 } 
       catch (Exception e105) {
			processBA.setLastException(e105);
anywheresoftware.b4a.keywords.Common.LogImpl("53670088",anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Empty; the job results are taken by the WaitFor calls in the resumable subs, which resume with
 * the job as result[0].
 */
public static void  _jobdone(final obnemex.agenda.httpjob _j) throws Exception{
}
public static void  _complete(int _res) throws Exception{
}
/**
 * Starts the upload sub, which runs until its first WaitFor. It returns a wrapper that
 * ResumableSub_Exporta waits on for "complete".
 */
public static Common.ResumableSubWrapper  _exportarassinatura() throws Exception{
ResumableSub_ExportarAssinatura rsub = new ResumableSub_ExportarAssinatura(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Uploads one PNG per finalized, changed task that has a signature file, one request at a time.
 * Like the export sub, it is built with a null parent and reads only static members through it.
 */
public static class ResumableSub_ExportarAssinatura extends BA.ResumableSub {
public ResumableSub_ExportarAssinatura(obnemex.agenda.utilscomunicacao parent) {
this.parent = parent;
}
obnemex.agenda.utilscomunicacao parent;
anywheresoftware.b4a.sql.SQL.CursorWrapper _vcursortarefa = null;
int _n = 0;
String _tarefa = "";
obnemex.agenda.httpjob._multipartfiledata _mp = null;
obnemex.agenda.httpjob _j = null;
int step5;
int limit5;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        // When an exception occurs with a nonzero catchState, execution jumps to that state and
        // records LastException; with catchState 0 it is rethrown.
        try {

        switch (state) {
            case -1:
{
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;}
case 0:
//C
this.state = 1;
_vcursortarefa = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_vcursortarefa = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(parent.mostCurrent._starter._vsql.ExecQuery("SELECT * FROM agenda_tarefa WHERE alterado='S' and status = 'Finalizado'")));
if (true) break;

case 1:
//try
this.state = 28;
// States 3 through 26 run under catchState 27, so an error in any upload is logged and the sub
// still closes the cursor and returns.
this.catchState = 27;
this.state = 3;
if (true) break;

case 3:
//C
this.state = 4;
this.catchState = 27;
if (true) break;

case 4:
//if
this.state = 25;
if (_vcursortarefa.getRowCount()>0) { 
this.state = 6;
}if (true) break;

case 6:
//C
this.state = 7;
if (true) break;

case 7:
//for
this.state = 24;
step5 = 1;
// Loop over the cursor rows: state 29 tests the limit, state 9 is the body, and state 30 adds 1.
limit5 = (int) (_vcursortarefa.getRowCount()-1);
_n = (int) (0) ;
this.state = 29;
if (true) break;

case 29:
//for
this.state = 24;
if ((step5 > 0 && _n <= limit5) || (step5 < 0 && _n >= limit5)) this.state = 9;
if (true) break;

case 9:
//C
this.state = 10;
_vcursortarefa.setPosition(_n);
_tarefa = _vcursortarefa.GetString("id").trim();
 if (true) break;

case 10:
//if
this.state = 23;
// Tasks with no "<id>.png" in the assinaturas folder are skipped.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/assinaturas",_tarefa+".png")) { 
this.state = 12;
}if (true) break;

case 12:
//C
this.state = 13;
_mp = new obnemex.agenda.httpjob._multipartfiledata();
_mp.Initialize();
_mp.Dir = anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/assinaturas/";
_mp.FileName = _tarefa+".png";
_mp.KeyName = "file";
_mp.ContentType = "image/png";
anywheresoftware.b4a.keywords.Common.LogImpl("53604495",_tarefa,0);
_j = new obnemex.agenda.httpjob();
_j._initialize(processBA,"",obnemex.agenda.utilscomunicacao.getObject());
// User code and password travel in the query string, and the PNG is the only multipart part; no
// map of extra fields is passed.
_j._postmultipart(parent.mostCurrent._vendacesso+"Android.ExportarAssinaturas.php?vendedor="+parent.mostCurrent._vusuariocodigo+"&senha="+parent.mostCurrent._vusuariosenha,(anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(anywheresoftware.b4a.keywords.Common.Null))),anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_mp)}));
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(parent.mostCurrent.activityBA,BA.ObjectToCharSequence("Enviando assinaturas..."),anywheresoftware.b4a.keywords.Common.False);
// Suspends until this upload's jobdone; state 31 stores the returned job.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _j);
this.state = 31;
return;
case 31:
//C
this.state = 13;
_j = (obnemex.agenda.httpjob) result[0];
;
if (true) break;

case 13:
//if
this.state = 22;
// A failed upload skips to state 22: the job is released and the PNG stays for the next run, with
// no toast.
if (_j._success==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 15;
}if (true) break;

case 15:
//C
this.state = 16;
anywheresoftware.b4a.keywords.Common.LogImpl("53604502","Nome: "+_j._getstring(),0);
if (true) break;

case 16:
//if
this.state = 21;
// the server answers with the names of the files it received
if (_j._getstring().contains(_tarefa)) { 
this.state = 18;
}else {
this.state = 20;
}if (true) break;

case 18:
//C
this.state = 21;
// The PNG is deleted only when the response names this task; otherwise a toast is shown and the
// file is kept.
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/assinaturas/",_tarefa+".png");
 if (true) break;

case 20:
//C
this.state = 21;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao Enviar Assinatura"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 21:
//C
this.state = 22;
;
 if (true) break;

case 22:
//C
this.state = 23;
// Each upload's job is released before the next row is handled.
_j._release();
 if (true) break;

case 23:
//C
this.state = 30;
;
 if (true) break;

case 24:
//C
this.state = 25;
;
 if (true) break;

case 25:
//C
this.state = 28;
;
 if (true) break;

case 27:
//C
this.state = 28;
// Clears catchState so an error during the final cleanup is rethrown instead of looping back here.
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("53604514",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA)),0);
 if (true) break;

case 28:
//C
this.state = -1;
this.catchState = 0;
;
_vcursortarefa.Close();
// Closes the cursor and returns 0 to the waiting export sub on every path, including after a
// caught error.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,(Object)(0));
return;

case 30:
//C
this.state = 29;
_n = ((int)(0 + _n + step5)) ;
if (true) break;
}
        }
        catch (Exception e0) {
            if (catchState == 0)
                throw e0;
            else {
                state = catchState;
                processBA.setLastException(e0);
            }
        }
}
}
}
public static String  _globals() throws Exception{
// Raised from afterFirstLayout before activity_create. Each new instance gets fresh view, cursor,
// phone and zip wrappers, and the static credentials are emptied until activity_create reloads
// them.
mostCurrent._acb = new de.amberhome.SimpleActionBar.ActionBarWrapper();
mostCurrent._homeicon = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
mostCurrent._vbtconecta = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._vcursorcnx = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._label_titulo = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._vfonestatus = new anywheresoftware.b4a.phone.Phone();
mostCurrent._ziparc = new com.AB.ABZipUnzip.ABZipUnzip();
_vusuariocodigo = "";
_vusuariosenha = "";
_vendacesso = "";
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
