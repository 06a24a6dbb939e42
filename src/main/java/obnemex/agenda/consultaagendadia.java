/*
 * Shows a day's agenda tasks as stacked cards, read from the SQLite database in starter._vsql, and
 * lets the user create, edit, select and delete tasks and add client visits under a task. Android
 * lifecycle callbacks forward to a BA object, which raises events by name to the static underscore
 * methods below; those reach the live views through mostCurrent. _globals must run before
 * _activity_create, which builds the action bar and then _carregagrid. _carregagrid builds the
 * card list and opens the two cursors that the task form reads. Overlay forms built by
 * _criaagenda, _vlabelcriavisita_click and _pega_horario sit on top of the list, and their save
 * handlers write agenda_tarefa and rebuild the list. Static fields such as _vregistro,
 * _voperacavisita and _panelagendaativo carry the selection and the edit mode between these
 * handlers.
 */
package obnemex.agenda;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import de.amberhome.SimpleActionBar.ActionBarWrapper;

import flm.b4a.scrollview2d.ScrollView2DWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

public class consultaagendadia extends Activity implements B4AActivity{
	/**
	 * The instance whose views the static handlers use. It is set in onCreate and onResume and
	 * cleared in onPause unless dontPause is set. WaitForLayout, afterFirstLayout and
	 * ResumeMessage compare against it, so work meant for an instance that is no longer current is
	 * dropped.
	 */
	public static consultaagendadia mostCurrent;
	/**
	 * Set once WaitForLayout has seen a non-zero layout width; onCreate resets it so the wait runs
	 * again for a new instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of this process has been raised; it is passed to that
	 * event as firstTime and also gates the one-time SHELL event.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide event dispatcher, created by the first onCreate and reused by later instances,
	 * so static state and the loaded handler table survive when the activity is recreated.
	 */
	public static BA processBA;
    /**
     * Per-instance BA tied to this layout. It stays null until afterFirstLayout, which is why
     * onResume checks it before posting a resume.
     */
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes it
     * so two copies do not stay alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps the activity marked as running and
     * keeps mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Cached answer to whether an activity_keypress handler exists; null until the first key press
     * asks processBA.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    /**
     * True while the task or visit form overlay is shown. _activity_keypress reads it to decide
     * whether Back closes the overlay or leaves the screen.
     */
    public static boolean _panelagendaativo = false;
/**
 * Id of the selected task, or of the visit being edited; -1 means none. New local rows get the
 * negated current time in milliseconds as id, so they are negative but far from -1. _carregagrid
 * resets it to -1 on each rebuild.
 */
public static long _vregistro = 0L;
/**
 * Day listed when no seller filter is set. It is kept as yyyy-MM-dd so it compares directly with
 * agenda_tarefa.data in the query.
 */
public static String _vdatahoje = "";
/**
 * Tag of the client row picked for editing, "visitId_sellerId"; _vlabelcriavisita_click splits
 * this instead of the sender's tag while _voperacavisita is "A".
 */
public static String _visitatag = "";
/**
 * Visit form mode: "A" edits the visit named in _visitatag, and "N" adds a new visit under
 * starter._vtarefaatual. It is empty after _globals until a visit or form button sets it.
 */
public static String _voperacavisita = "";
/**
 * Seller id, taken from the text before the first "-" of the chosen seller item;
 * _vbotaopesquisa_click filters this seller's clients.
 */
public static String _vvendedorselecionado = "";
public Common __c = null;
public ActionBarWrapper _acb = null;
public BitmapDrawable _homeicon = null;
public BitmapDrawable _novoicon = null;
public BitmapDrawable _alteraicon = null;
public BitmapDrawable _excluiicon = null;
/**
 * Main task cursor behind the card list. It stays open after _carregagrid so _criaagenda can find
 * the selected row and _vbotaosalva_click can read the row left current; _carregagrid closes it
 * before reopening.
 */
public SQL.CursorWrapper _vcursor = null;
/**
 * All subjects ordered by descricao. _criaagenda fills the subject spinner from it in row order,
 * so a spinner position equals a cursor row, and _spassunto_itemclick relies on that.
 */
public SQL.CursorWrapper _vcursorassunto = null;
/**
 * Scroll view holding the cards; it is hidden while a form overlay is up and created anew by each
 * _carregagrid.
 */
public ScrollView2DWrapper _sv = null;
public TypefaceWrapper _mytypeface = null;
/**
 * Full-screen dimmed holder for the task and visit forms; it is removed and re-initialized each
 * time a form opens.
 */
public PanelWrapper _panelagenda = null;
public SpinnerWrapper _spcliente = null;
public SpinnerWrapper _spvendedor = null;
public SpinnerWrapper _spassunto = null;
/**
 * The form's start and end labels hold the placeholders "DE" and "ATÉ" until a time is picked,
 * then "HH:mm"; _vbotaosalva_click checks for the placeholders.
 */
public LabelWrapper _vlabelde = null;
public LabelWrapper _vlabelate = null;
/**
 * Picker headers that read "ATE: HH:mm" and "DE: HH:mm" while the hour buttons are pressed;
 * _vbotaook_click copies their time part to the form labels.
 */
public LabelWrapper _vlabelhoraate = null;
public LabelWrapper _vlabelhorade = null;
public EditTextWrapper _vtextodata = null;
public EditTextWrapper _vtextoobs = null;
public EditTextWrapper _vtextodatarota = null;
/**
 * Dimmed full-screen holder of the time picker built by _pega_horario.
 */
public PanelWrapper _vpanelhorario = null;
public ButtonWrapper _vbotaopesquisa = null;
public dateutils _dateutils = null;
public main _main = null;
public utils _utils = null;
public agenda _agenda = null;
public utilscomunicacao _utilscomunicacao = null;
public starter _starter = null;
public utilsatualizaversao _utilsatualizaversao = null;
public consultadiretrizes _consultadiretrizes = null;
public consultapadroes _consultapadroes = null;
public dbutils _dbutils = null;
public digitacaoformulario _digitacaoformulario = null;
public finalizacaotarefa _finalizacaotarefa = null;
public locationservice _locationservice = null;
public menuvendedor _menuvendedor = null;
public utilsconfiguracao _utilsconfiguracao = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;

    /**
     * Runs before the layout has a size, so it only sets up the BA objects and the container;
     * views are built after WaitForLayout. The first instance in a process creates processBA and
     * loads its handler table, and a later instance finishes a previous one that is still alive.
     * The activity stays marked as paused until afterFirstLayout raises the resume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "obnemex.agenda", "obnemex.agenda.consultaagendadia");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (consultaagendadia).");
                p.finish();
            }
        }
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the shared reference to the old activity BA; afterFirstLayout sets the new one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        // Reset so this instance waits for its own layout.
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout wait is also handed to the starter helper; when the call returns true it is
        // posted here 5 ms later.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

    /**
     * Polls every 5 ms until the layout has a width, then pins the layout params to the measured
     * size and runs afterFirstLayout once. It returns without reposting when the wait has already
     * finished or no instance is current, which ends the polling.
     */
    static class WaitForLayout implements Runnable {
        public void run() {
            if (afterFirstLayout)
                return;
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

    /**
     * Creates the per-instance BA and raises, in order, the globals, activity_create and
     * activity_resume events. A stale instance returns at once. The check is repeated after
     * activity_create, so a resume is raised only for an instance that is still current.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "obnemex.agenda", "obnemex.agenda.consultaagendadia");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // View ids restart from 0 for this instance's views.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "obnemex.agenda.consultaagendadia", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals and then this activity's globals must exist before activity_create,
        // because _activity_create uses the wrappers that _globals creates.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (consultaagendadia) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        // Every later instance in this process gets firstTime false.
        isFirst = false;
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (consultaagendadia) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Asks the system to rebuild the options menu now that items may have been added. The
        // method is called by reflection, so older API levels skip it.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Collects menu items that onCreateOptionsMenu later turns into real entries; the list is
     * created on first use.
     */
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }

    /**
     * Enables the action bar home button only when an activity_actionbarhomeclick handler exists.
     * A hook returning true takes over the menu, and with no items the method returns false so no
     * menu is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                        getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        if (menuItems == null)
            return false;
        for (B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    if (bmi.addToBar) {
                        // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so the item appears in the bar
                        // when there is room.
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The event name is lowercased to match the lowercase handler names.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    /**
     * The home button raises activity_actionbarhomeclick. Other items take the default path,
     * because the entries added in onCreateOptionsMenu carry their own click listeners.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

    /**
     * Raises "<event>_click" with the item title as sender when a menu entry is tapped; returning
     * true marks the tap as handled.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        public boolean onMenuItemClick(MenuItem item) {
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Returns the class object; the same method on digitacaoformulario and finalizacaotarefa is
     * what this screen passes to StartActivity.
     */
    public static Class<?> getObject() {
        return consultaagendadia.class;
    }

    /**
     * Key handling runs in this order: the hook, then activity_keypress if it exists, then the
     * default. Back on API 18 and later is posted to the handler and reported as handled at once,
     * and the delayed run may then finish the activity. Other keys run directly and fall through
     * to the default when not consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                boolean res = new HandleKeyDelayed().runDirectly(keyCode);
                if (res)
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs activity_keypress, where a null or true result consumes the key. When the handler
     * returns false for Back, the activity finishes itself; here that happens when
     * _activity_keypress finds no open form overlay.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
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

    /**
     * Mirrors onKeyDown for activity_keyup, without the special case for Back.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so getIntent returns it before the hook runs.
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }

    /**
     * Does nothing until the first layout has created _activity, and nothing for an instance that
     * is no longer current. Open message boxes are dismissed before activity_pause is raised with
     * whether the user closed the screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
            return;
        Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (consultaagendadia) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (consultaagendadia) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        // Clearing mostCurrent turns any pending ResumeMessage or layout wait from this instance
        // into a no-op.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // A paused instance that is not finishing is remembered, so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nothing is left to finish, so the remembered instance is forgotten.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    /**
     * The first resume is raised by afterFirstLayout. Later resumes, once activityBA exists, are
     * posted so activity_resume runs after this callback returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) {
            BA.handler.post(new ResumeMessage(mostCurrent));
        }
        processBA.runHook("onresume", this, null);
    }

    /**
     * Raises activity_resume only if the activity it was made for is still current, checked both
     * before and after marking processBA as running.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        public void run() {
            consultaagendadia mc = mostCurrent;
            if (mc == null || mc != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (consultaagendadia) Resume **");
            if (mc != mostCurrent)
                return;
            processBA.raiseEvent(mc._activity, "activity_resume", (Object[]) null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The runtime delivers the result to whatever started the intent, and then the hook runs.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }

    /**
     * Raises "globals", which runs _globals to create this instance's view wrappers and reset the
     * shared statics.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    /**
     * Raises activity_permissionresult once per permission; a grant result of 0 is
     * PackageManager.PERMISSION_GRANTED and is sent as true.
     */
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

/**
 * Runs the application's process globals through main, found by name. Any failure, including a
 * missing method, is rethrown as a RuntimeException.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
       }
/**
 * Handles action bar taps. switchObjectToInt gives the position of _action among the five action
 * ids of main, 0 for home through 4 for exclui; an id matching none of them runs no case. Edit and
 * delete act only when a task is selected (_vregistro not -1), and do nothing otherwise.
 */
public static String  _acb_itemclicked(int _action) throws Exception{
switch (BA.switchObjectToInt(_action,(Object)(main._id_action_home),(Object)(main._id_action_novo),(Object)(main._id_action_altera),(Object)(main._id_action_consulta),(Object)(main._id_action_exclui))) {
case 0: {
mostCurrent._activity.Finish();
 break; }
case 1: {
// A new task starts with nothing selected: the rebuilt list unchecks every card.
_carregagrid();
_criaagenda();
 break; }
// Edit reuses the new-task form; _criaagenda fills it from the selected row and locks the seller.
case 2: {
if (_vregistro!=-1) { 
_criaagenda();
 };
 break; }
// Shows or hides the selection checkbox on every card.
case 3: {
_selecionaagenda();
 break; }
case 4: {
// The delete and the insert of the same id into agenda_delete share one transaction; if a
// statement throws, EndTransaction runs without TransactionSuccessful and both are rolled back.
// After the rebuild nothing is selected.
if (_vregistro!=-1) { 
// Msgbox2 waits for the answer.
if (Common.Msgbox2(BA.ObjectToCharSequence("Deseja realmente excluir os itens selecionados ?"),BA.ObjectToCharSequence("Atenção"),"OK","Cancelar","",(Bitmap)(Common.Null),mostCurrent.activityBA)==Common.DialogResponse.POSITIVE) { 
starter._vsql.BeginTransaction();
starter._vsql.ExecNonQuery("DELETE FROM agenda_tarefa WHERE id="+BA.NumberToString(_vregistro));
starter._vsql.ExecNonQuery("INSERT INTO agenda_delete VALUES("+BA.NumberToString(_vregistro)+")");
starter._vsql.TransactionSuccessful();
starter._vsql.EndTransaction();
_carregagrid();
 };
 };
 break; }
}
;
return "";
}
/**
 * Sets a grey background and stores agenda._dateret as yyyy-MM-dd, converted from the device date
 * format. The action bar is built before the list, which is placed 70dip down, below the 60dip
 * bar.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.setColor(Colors.RGB((int) (230),(int) (230),(int) (230)));
_vdatahoje = utils._convertdate(mostCurrent.activityBA,DateTime.Date(agenda._dateret),DateTime.getDateFormat(),"yyyy-MM-dd");
_carregaactionbar();
_carregagrid();
return "";
}
/**
 * Returns whether Back was consumed. With a form overlay open, Back removes it and shows the list
 * again; with none open it returns false, and HandleKeyDelayed then finishes the activity. Other
 * keys are not consumed here.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
boolean _consumed = true;
if (_keycode==KeyEvent.KEYCODE_BACK) { 
if (_panelagendaativo) { 
mostCurrent._panelagenda.RemoveView();
mostCurrent._sv.setVisible(true);
_panelagendaativo = false;
// A visit edit closed with Back is dropped: the list is rebuilt with nothing selected.
if ((_voperacavisita).equals("A")) { 
_voperacavisita = "N";
_carregagrid();
 };
 }else {
_consumed = false;
 };
 }else {
_consumed = false;
 };
return _consumed;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Loads the four icons from assets and builds the action bar with event prefix ACB, so taps arrive
 * at _acb_itemclicked with the action id. Each action is 58dip wide, and the bar is 60dip high
 * across the full width.
 */
public static String  _carregaactionbar() throws Exception{
mostCurrent._homeicon.Initialize(Common.LoadBitmap(File.getDirAssets(),"Home_48.png").getObject());
mostCurrent._novoicon.Initialize(Common.LoadBitmap(File.getDirAssets(),"add-36.png").getObject());
mostCurrent._alteraicon.Initialize(Common.LoadBitmap(File.getDirAssets(),"Altera_48.png").getObject());
mostCurrent._excluiicon.Initialize(Common.LoadBitmap(File.getDirAssets(),"delete-36.png").getObject());
mostCurrent._acb.Initialize(mostCurrent.activityBA,"ACB");
mostCurrent._acb.setTitle(BA.ObjectToCharSequence(""));
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Consulta Agenda do dia"));
mostCurrent._acb.setActionWidth(Common.DipToCurrent((int) (58)));
mostCurrent._acb.AddHomeAction(main._id_action_home,mostCurrent._homeicon.getObject());
mostCurrent._acb.AddAction(main._id_action_novo,mostCurrent._novoicon.getObject());
mostCurrent._acb.AddAction(main._id_action_altera,mostCurrent._alteraicon.getObject());
mostCurrent._acb.AddAction(main._id_action_exclui,mostCurrent._excluiicon.getObject());
mostCurrent._acb.setBackground(utils._abcolor(mostCurrent.activityBA).getObject());
mostCurrent._activity.AddView(mostCurrent._acb.getObject(),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.DipToCurrent((int) (60)));
return "";
}
/**
 * Rebuilds the card list from scratch: it removes the old scroll view, clears the selection,
 * reopens the task and subject cursors, and lays out one white card per task row. Inside a card,
 * _y is the running vertical offset; between cards, _top is the next card's top in the scroll
 * panel. For example, a card with only a subject line ends with _y = 50 + 30 = 80dip, so it is
 * 140dip high and the next card starts at 145dip.
 */
public static String  _carregagrid() throws Exception{
int _top = 0;
int _y = 0;
PanelWrapper _vpanelitem = null;
LabelWrapper _label = null;
LabelWrapper _vlabelcriavisita = null;
LabelWrapper _vlabelstatus = null;
LabelWrapper _vlabelapagacliente = null;
LabelWrapper _vlabelformulario = null;
CompoundButtonWrapper.CheckBoxWrapper _check = null;
SQL.CursorWrapper _cursorfilha = null;
String _nome = "";
// Without this removal the new scroll view would stack on top of the old one.
if (mostCurrent._sv.IsInitialized()) { 
mostCurrent._sv.RemoveView();
 };
// The rebuilt cards are unchecked, so no task stays selected.
_vregistro = (long) (-1);
// Both cursors are opened together below, so an initialized task cursor implies an initialized
// subject cursor.
if (mostCurrent._vcursor.IsInitialized()) { 
mostCurrent._vcursor.Close();
mostCurrent._vcursorassunto.Close();
 };
mostCurrent._sv.Initialize(mostCurrent.activityBA,Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA),"SV");
// With no seller filter, the query lists the primary tasks of _vdatahoje, bound as a parameter, in
// no set order. With a filter, it lists that seller's primary tasks on every date, sorted by the
// third column, t.data. Columns read by index below: 0 descricao, 1 observacao, 2 data, 3 start, 4
// end, 5 status, 7 id.
if ((starter._vfiltrocliente).equals("")) { 
mostCurrent._vcursor = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._vsql.ExecQuery2("SELECT a.descricao,\tt.observacao, t.data, strftime('%H:%M',t.horario_inicial) as 'horario_inicial', strftime('%H:%M',t.horario_final) as 'horario_final', t.status, a.formulario, t.id, t.vendedor, t.clientes, t.assunto, t.coordenadas as coordenadas, ifnull((Select distinct 'S' from agenda_resposta_formulario ar where ar.tarefa = t.id),'N') formDigitado, f.formulario_vendedor, a.cliente, t.dataRota dataRota FROM agenda_tarefa t left join agenda_assunto a ON a.id=t.assunto left join agenda_formulario f ON f.id=a.formulario WHERE t.primaria='S' AND t.data=?",new String[]{_vdatahoje})));
 }else {
mostCurrent._vcursor = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._vsql.ExecQuery("SELECT a.descricao,\tt.observacao, t.data, strftime('%H:%M',t.horario_inicial) as 'horario_inicial', strftime('%H:%M',t.horario_final) as 'horario_final', t.status, a.formulario, t.id, t.vendedor, t.clientes, t.assunto, t.coordenadas as coordenadas, ifnull((Select distinct 'S' from agenda_resposta_formulario ar where ar.tarefa = t.id),'N') formDigitado, f.formulario_vendedor, a.cliente, t.dataRota dataRota FROM agenda_tarefa t left join agenda_assunto a ON a.id=t.assunto left join agenda_formulario f ON f.id=a.formulario WHERE t.primaria='S' AND t.vendedor="+starter._vfiltrocliente+" ORDER BY 3")));
 };
// Reopened on each rebuild so the task form offers the current subjects.
mostCurrent._vcursorassunto = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._vsql.ExecQuery("SELECT * FROM agenda_assunto ORDER BY descricao")));
final int limit2 = mostCurrent._vcursor.getRowCount()-1;
for (int _i2 = 0; _i2 <= limit2; _i2++) {
mostCurrent._vcursor.setPosition(_i2);
// A card's content starts 50dip down, below the two time chips at 10dip.
_y = Common.DipToCurrent((int) (50));
_vpanelitem = new PanelWrapper();
_vpanelitem.Initialize(mostCurrent.activityBA,"vPanel");
// The task id tags the card. Event prefix vPanel sends long clicks to _vpanel_longclick, which
// compares these tags and stores the id in _vregistro.
_vpanelitem.setTag((Object)(mostCurrent._vcursor.GetString2((int) (7))));
// start time
_label = utils._crialabel(mostCurrent.activityBA,new LabelWrapper(),"",main._dcolor,Colors.White,(int) (18),(TypefaceWrapper)(AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.DEFAULT)),mostCurrent._vcursor.GetString2((int) (3)),(int) (33));
_label.setBackground(utils._corner2(mostCurrent.activityBA,main._dcolor,Common.DipToCurrent((int) (10))).getObject());
_vpanelitem.AddView(_label.getObject(),Common.DipToCurrent((int) (10)),Common.DipToCurrent((int) (10)),Common.DipToCurrent((int) (65)),Common.DipToCurrent((int) (35)));
// The dash between the start and end time chips.
_vpanelitem.AddView(utils._crialabel(mostCurrent.activityBA,new LabelWrapper(),"",Colors.White,Colors.Black,(int) (24),(TypefaceWrapper)(AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.DEFAULT)),"-",Common.Gravity.CENTER_VERTICAL+Common.Gravity.LEFT).getObject(),Common.DipToCurrent((int) (77)),Common.DipToCurrent((int) (10)),Common.DipToCurrent((int) (5)),Common.DipToCurrent((int) (35)));
// end time
_label = utils._crialabel(mostCurrent.activityBA,new LabelWrapper(),"",main._dcolor,Colors.White,(int) (18),(TypefaceWrapper)(AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.DEFAULT)),mostCurrent._vcursor.GetString2((int) (4)),(int) (33));
_label.setBackground(utils._corner2(mostCurrent.activityBA,main._dcolor,Common.DipToCurrent((int) (10))).getObject());
_vpanelitem.AddView(_label.getObject(),Common.DipToCurrent((int) (84)),Common.DipToCurrent((int) (10)),Common.DipToCurrent((int) (65)),Common.DipToCurrent((int) (35)));
// Only tasks whose subject has cliente = 1 get the visit button. Its tag "id_seller_status" is
// split by _vlabelcriavisita_click, which refuses when the tag contains "Finalizado".
if (mostCurrent._vcursor.GetInt("cliente")==1) { 
_vlabelcriavisita = utils._crialabel(mostCurrent.activityBA,new LabelWrapper(),"vLabelCriaVisita",Colors.RGB((int) (41),(int) (127),(int) (186)),Colors.White,(int) (18),mostCurrent._mytypeface,BA.ObjectToString(Common.Chr((int) (62004))),Common.Gravity.CENTER);
_vlabelcriavisita.setTag((Object)(mostCurrent._vcursor.GetString("id")+"_"+mostCurrent._vcursor.GetString("vendedor")+"_"+mostCurrent._vcursor.GetString("status")));
_vlabelcriavisita.setBackground(utils._corner(mostCurrent.activityBA,Colors.RGB((int) (41),(int) (127),(int) (186))).getObject());
_vpanelitem.AddView(_vlabelcriavisita.getObject(),Common.DipToCurrent((int) (155)),Common.DipToCurrent((int) (10)),Common.DipToCurrent((int) (35)),Common.DipToCurrent((int) (35)));
 };
// "Pendente" tasks get one colour and all others another. _iif takes and returns strings, so each
// colour goes through NumberToString and back through Double.parseDouble to the same int.
_vlabelstatus = utils._crialabel(mostCurrent.activityBA,new LabelWrapper(),"vLabelStatus",(int)(Double.parseDouble(utils._iif(mostCurrent.activityBA,mostCurrent._vcursor.GetString2((int) (5)).equals("Pendente"),BA.NumberToString(Colors.RGB((int) (239),(int) (83),(int) (80))),BA.NumberToString(Colors.RGB((int) (53),(int) (151),(int) (118)))))),Colors.White,(int) (12),(TypefaceWrapper)(AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.DEFAULT)),mostCurrent._vcursor.GetString2((int) (5)),(int) (33));
_vlabelstatus.setBackground(utils._corner2(mostCurrent.activityBA,(int)(Double.parseDouble(utils._iif(mostCurrent.activityBA,mostCurrent._vcursor.GetString2((int) (5)).equals("Pendente"),BA.NumberToString(Colors.RGB((int) (239),(int) (83),(int) (80))),BA.NumberToString(Colors.RGB((int) (53),(int) (151),(int) (118)))))),Common.DipToCurrent((int) (10))).getObject());
// Tagged "id_status", which _vlabelstatus_click splits at the first underscore; the label sits
// 130dip from the right edge.
_vlabelstatus.setTag((Object)(mostCurrent._vcursor.GetString("id")+"_"+mostCurrent._vcursor.GetString("status")));
_vpanelitem.AddView(_vlabelstatus.getObject(),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (130))),Common.DipToCurrent((int) (10)),Common.DipToCurrent((int) (100)),Common.DipToCurrent((int) (35)));
// A seller filter lists several dates, so each card also shows its date as dd/MM/yyyy and pushes
// the rest down 30dip.
if ((starter._vfiltrocliente).equals("") == false) { 
_vpanelitem.AddView(utils._crialabel(mostCurrent.activityBA,new LabelWrapper(),"",Colors.White,Colors.Black,(int) (14),(TypefaceWrapper)(AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.DEFAULT_BOLD)),"Data: "+utils._convertdate(mostCurrent.activityBA,mostCurrent._vcursor.GetString2((int) (2)),"yyyy-MM-dd","dd/MM/yyyy"),Common.Gravity.CENTER_VERTICAL+Common.Gravity.LEFT).getObject(),Common.DipToCurrent((int) (10)),_y,(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (40))),Common.DipToCurrent((int) (30)));
_y = Common.DipToCurrent((int) (30))+_y;
 };
// The text size scales with starter._vfontsize.
_vpanelitem.AddView(utils._crialabel(mostCurrent.activityBA,new LabelWrapper(),"",Colors.White,Colors.Black,(int) (12*starter._vfontsize),(TypefaceWrapper)(AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.DEFAULT)),"Assunto: "+mostCurrent._vcursor.GetString2((int) (0)),Common.Gravity.CENTER_VERTICAL+Common.Gravity.LEFT).getObject(),Common.DipToCurrent((int) (10)),_y,(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (40))),Common.DipToCurrent((int) (30)));
_y = _y+Common.DipToCurrent((int) (30));
// hidden selection checkbox, toggled by vpanel_longclick / selecionaagenda
_check = new CompoundButtonWrapper.CheckBoxWrapper();
_check.Initialize(mostCurrent.activityBA,"");
_check.setChecked(false);
_check.setVisible(false);
_check.setEnabled(false);
_check.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
_vpanelitem.AddView(_check.getObject(),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (60))),(int) (_y-Common.DipToCurrent((int) (10))),Common.DipToCurrent((int) (50)),Common.DipToCurrent((int) (50)));
// The seller name is looked up per card; an empty seller id or a missing seller row adds no line
// and no offset.
if (mostCurrent._vcursor.GetString("vendedor")!= null && (mostCurrent._vcursor.GetString("vendedor")).equals("") == false) { 
_nome = starter._vsql.ExecQuerySingleResult("SELECT nome FROM vendedor  WHERE id="+mostCurrent._vcursor.GetString("vendedor"));
if (_nome!= null) { 
_vpanelitem.AddView(utils._crialabel(mostCurrent.activityBA,new LabelWrapper(),"",Colors.White,Colors.Black,(int) (12*starter._vfontsize),(TypefaceWrapper)(AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.DEFAULT)),"Vendedor: "+_nome,Common.Gravity.CENTER_VERTICAL+Common.Gravity.LEFT).getObject(),Common.DipToCurrent((int) (10)),_y,(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (40))),Common.DipToCurrent((int) (30)));
_y = Common.DipToCurrent((int) (35))+_y;
 };
 };
// Visits are the rows with primaria 'N' whose idPrimaria is this task's id; each one gets a row
// further down the card.
_cursorfilha = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._vsql.ExecQuery("Select a.descricao, t.observacao, t.data, t.status, a.formulario, t.id, t.vendedor, t.clientes, t.assunto,\tifnull((Select distinct 'S' from agenda_resposta_formulario ar where ar.tarefa = t.id),'N') formDigitado, t.coordenadas\tFROM agenda_tarefa t left join agenda_assunto a ON a.id=t.assunto WHERE t.primaria='N' AND t.idPrimaria= "+BA.NumberToString(mostCurrent._vcursor.GetLong("id")))));
_cursorfilha.setPosition((int) (0));
// A formulario_vendedor value from 1 to 5 picks the caption of a full-width form button, and any
// other value adds none. The button is red until formDigitado is "S" and green after; its tag
// "id_status" goes to _vlabelformulario_click. Each button adds 45dip.
if (mostCurrent._vcursor.GetInt("formulario_vendedor")==1) { 
_vlabelformulario = utils._crialabel(mostCurrent.activityBA,new LabelWrapper(),"vLabelFormulario",Colors.RGB((int) (53),(int) (151),(int) (118)),Colors.White,(int) (16),mostCurrent._mytypeface,BA.ObjectToString(Common.Chr((int) (61686)))+" Form. Gestão de Liderança",Common.Gravity.CENTER);
_vlabelformulario.setTag((Object)(mostCurrent._vcursor.GetString("id")+"_"+mostCurrent._vcursor.GetString2((int) (5))));
_vlabelformulario.setBackground(utils._corner2(mostCurrent.activityBA,(int)(Double.parseDouble(utils._iif(mostCurrent.activityBA,!(mostCurrent._vcursor.GetString("formDigitado")).equals("S"),BA.NumberToString(Colors.RGB((int) (239),(int) (83),(int) (80))),BA.NumberToString(Colors.RGB((int) (53),(int) (151),(int) (118)))))),Common.DipToCurrent((int) (10))).getObject());
_vpanelitem.AddView(_vlabelformulario.getObject(),Common.DipToCurrent((int) (10)),(int) (_y-Common.DipToCurrent((int) (3))),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (40))),Common.DipToCurrent((int) (35)));
_y = _y+Common.DipToCurrent((int) (45));
 }else if(mostCurrent._vcursor.GetInt("formulario_vendedor")==2) { 
_vlabelformulario = utils._crialabel(mostCurrent.activityBA,new LabelWrapper(),"vLabelFormulario",Colors.RGB((int) (53),(int) (151),(int) (118)),Colors.White,(int) (16),mostCurrent._mytypeface,BA.ObjectToString(Common.Chr((int) (61686)))+" Form. Padrões",Common.Gravity.CENTER);
_vlabelformulario.setTag((Object)(mostCurrent._vcursor.GetString("id")+"_"+mostCurrent._vcursor.GetString2((int) (5))));
_vlabelformulario.setBackground(utils._corner2(mostCurrent.activityBA,(int)(Double.parseDouble(utils._iif(mostCurrent.activityBA,!(mostCurrent._vcursor.GetString("formDigitado")).equals("S"),BA.NumberToString(Colors.RGB((int) (239),(int) (83),(int) (80))),BA.NumberToString(Colors.RGB((int) (53),(int) (151),(int) (118)))))),Common.DipToCurrent((int) (10))).getObject());
_vpanelitem.AddView(_vlabelformulario.getObject(),Common.DipToCurrent((int) (10)),(int) (_y-Common.DipToCurrent((int) (3))),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (40))),Common.DipToCurrent((int) (35)));
_y = _y+Common.DipToCurrent((int) (45));
 }else if(mostCurrent._vcursor.GetInt("formulario_vendedor")==3) { 
_vlabelformulario = utils._crialabel(mostCurrent.activityBA,new LabelWrapper(),"vLabelFormulario",Colors.RGB((int) (53),(int) (151),(int) (118)),Colors.White,(int) (16),mostCurrent._mytypeface,BA.ObjectToString(Common.Chr((int) (61686)))+" Gestão Desempenho - Reunião 01",Common.Gravity.CENTER);
_vlabelformulario.setTag((Object)(mostCurrent._vcursor.GetString("id")+"_"+mostCurrent._vcursor.GetString2((int) (5))));
_vlabelformulario.setBackground(utils._corner2(mostCurrent.activityBA,(int)(Double.parseDouble(utils._iif(mostCurrent.activityBA,!(mostCurrent._vcursor.GetString("formDigitado")).equals("S"),BA.NumberToString(Colors.RGB((int) (239),(int) (83),(int) (80))),BA.NumberToString(Colors.RGB((int) (53),(int) (151),(int) (118)))))),Common.DipToCurrent((int) (10))).getObject());
_vpanelitem.AddView(_vlabelformulario.getObject(),Common.DipToCurrent((int) (10)),(int) (_y-Common.DipToCurrent((int) (3))),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (40))),Common.DipToCurrent((int) (35)));
_y = _y+Common.DipToCurrent((int) (45));
 }else if(mostCurrent._vcursor.GetInt("formulario_vendedor")==4) { 
_vlabelformulario = utils._crialabel(mostCurrent.activityBA,new LabelWrapper(),"vLabelFormulario",Colors.RGB((int) (53),(int) (151),(int) (118)),Colors.White,(int) (16),mostCurrent._mytypeface,BA.ObjectToString(Common.Chr((int) (61686)))+" Gestão Desempenho - Reunião 02",Common.Gravity.CENTER);
_vlabelformulario.setTag((Object)(mostCurrent._vcursor.GetString("id")+"_"+mostCurrent._vcursor.GetString2((int) (5))));
_vlabelformulario.setBackground(utils._corner2(mostCurrent.activityBA,(int)(Double.parseDouble(utils._iif(mostCurrent.activityBA,!(mostCurrent._vcursor.GetString("formDigitado")).equals("S"),BA.NumberToString(Colors.RGB((int) (239),(int) (83),(int) (80))),BA.NumberToString(Colors.RGB((int) (53),(int) (151),(int) (118)))))),Common.DipToCurrent((int) (10))).getObject());
_vpanelitem.AddView(_vlabelformulario.getObject(),Common.DipToCurrent((int) (10)),(int) (_y-Common.DipToCurrent((int) (3))),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (40))),Common.DipToCurrent((int) (35)));
_y = _y+Common.DipToCurrent((int) (45));
 }else if(mostCurrent._vcursor.GetInt("formulario_vendedor")==5) { 
_vlabelformulario = utils._crialabel(mostCurrent.activityBA,new LabelWrapper(),"vLabelFormulario",Colors.RGB((int) (53),(int) (151),(int) (118)),Colors.White,(int) (16),mostCurrent._mytypeface,BA.ObjectToString(Common.Chr((int) (61686)))+" Questionário de Autoanálise",Common.Gravity.CENTER);
_vlabelformulario.setTag((Object)(mostCurrent._vcursor.GetString("id")+"_"+mostCurrent._vcursor.GetString2((int) (5))));
_vlabelformulario.setBackground(utils._corner2(mostCurrent.activityBA,(int)(Double.parseDouble(utils._iif(mostCurrent.activityBA,!(mostCurrent._vcursor.GetString("formDigitado")).equals("S"),BA.NumberToString(Colors.RGB((int) (239),(int) (83),(int) (80))),BA.NumberToString(Colors.RGB((int) (53),(int) (151),(int) (118)))))),Common.DipToCurrent((int) (10))).getObject());
_vpanelitem.AddView(_vlabelformulario.getObject(),Common.DipToCurrent((int) (10)),(int) (_y-Common.DipToCurrent((int) (3))),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (40))),Common.DipToCurrent((int) (35)));
_y = _y+Common.DipToCurrent((int) (45));
 };
// Each visit with a known client gets a grey name row, which can be long-clicked to edit or
// delete, and a small form icon at the right. A visit with no client or an unknown client id adds
// nothing.
if (_cursorfilha.getRowCount()>0) { 
final int limit381 = _cursorfilha.getRowCount()-1;
for (int _step2 = 0; _step2 <= limit381; _step2++) {
_cursorfilha.setPosition(_step2);
if (_cursorfilha.GetString("clientes")!= null && (_cursorfilha.GetString("clientes")).equals("") == false) { 
_nome = starter._vsql.ExecQuerySingleResult("SELECT nome FROM cliente  WHERE id="+_cursorfilha.GetString("clientes"));
if (_nome!= null) { 
_vlabelapagacliente = utils._crialabel(mostCurrent.activityBA,new LabelWrapper(),"vLabelApagaCliente",Colors.LightGray,Colors.Black,(int) (14),(TypefaceWrapper)(AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.DEFAULT)),"  "+_nome,Common.Gravity.CENTER_VERTICAL+Common.Gravity.LEFT);
// Tagged "visitId_seller", with the seller of the parent task; _vlabelapagacliente_longclick
// splits it.
_vlabelapagacliente.setTag((Object)(_cursorfilha.GetString("id")+"_"+mostCurrent._vcursor.GetString("vendedor")));
_vlabelapagacliente.setBackground(utils._corner(mostCurrent.activityBA,Colors.LightGray).getObject());
_vpanelitem.AddView(_vlabelapagacliente.getObject(),Common.DipToCurrent((int) (10)),_y,(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (40))),Common.DipToCurrent((int) (30)));
_vlabelformulario = utils._crialabel(mostCurrent.activityBA,new LabelWrapper(),"vLabelFormulario",Colors.RGB((int) (53),(int) (151),(int) (118)),Colors.White,(int) (12),mostCurrent._mytypeface,BA.ObjectToString(Common.Chr((int) (61686))),Common.Gravity.CENTER);
// The icon carries the visit id with the parent task's status, but its colour follows the visit's
// own formDigitado.
_vlabelformulario.setTag((Object)(_cursorfilha.GetString("id")+"_"+mostCurrent._vcursor.GetString2((int) (5))));
_vlabelformulario.setBackground(utils._corner(mostCurrent.activityBA,(int)(Double.parseDouble(utils._iif(mostCurrent.activityBA,!(_cursorfilha.GetString("formDigitado")).equals("S"),BA.NumberToString(Colors.RGB((int) (239),(int) (83),(int) (80))),BA.NumberToString(Colors.RGB((int) (53),(int) (151),(int) (118))))))).getObject());
_vpanelitem.AddView(_vlabelformulario.getObject(),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (65))),(int) (_y-Common.DipToCurrent((int) (3))),Common.DipToCurrent((int) (35)),Common.DipToCurrent((int) (35)));
_y = Common.DipToCurrent((int) (45))+_y;
 };
 };
 }
};
// Closed for each card; the next task opens its own child cursor.
_cursorfilha.Close();
_vpanelitem.AddView(utils._crialabel(mostCurrent.activityBA,new LabelWrapper(),"",Colors.White,Colors.Black,(int) (12),(TypefaceWrapper)(AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.DEFAULT)),"Observações: "+mostCurrent._vcursor.GetString2((int) (1)),Common.Gravity.CENTER_VERTICAL+Common.Gravity.LEFT).getObject(),Common.DipToCurrent((int) (10)),_y,(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (40))),Common.DipToCurrent((int) (30)));
_vpanelitem.setColor(Colors.White);
// The card is _y + 60dip high and inset 5dip; the extra height covers the observations line and
// padding.
mostCurrent._sv.getPanel().AddView(_vpanelitem.getObject(),Common.DipToCurrent((int) (5)),_top,(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (10))),(int) (_y+Common.DipToCurrent((int) (60))));
utils._drawborder2(mostCurrent.activityBA,(ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_vpanelitem.getObject()))),Colors.LightGray,(int) (3));
// The next card starts 5dip below this one: this card's height of _y + 60dip plus a 5dip gap.
_top = Common.DipToCurrent((int) (65))+(_top+_y);
 }
mostCurrent._sv.getPanel().setColor(Colors.RGB((int) (230),(int) (230),(int) (230)));
// Leaves 40dip of spare space under the last card.
mostCurrent._sv.getPanel().setHeight((int) (Common.DipToCurrent((int) (40))+_top));
// Placed below the action bar and filling the rest of the screen.
mostCurrent._activity.AddView(mostCurrent._sv.getObject(),(int) (0),Common.DipToCurrent((int) (70)),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (70))));
return "";
}
/**
 * Builds the task form overlay for both new and edited tasks; _vregistro decides which. It reads
 * _vcursorassunto and _vcursor, so _carregagrid must have run first. The title sits at 15%y and
 * the 380dip form below it, both inset by 4% of the width on each side.
 */
public static String  _criaagenda() throws Exception{
LabelWrapper _vlabeltitulo = null;
PanelWrapper _vpanelform = null;
ButtonWrapper _vbotaosalva = null;
SQL.CursorWrapper _cursor = null;
int _top = 0;
LabelWrapper _vlabeldatarota = null;
_vlabeltitulo = new LabelWrapper();
_vbotaosalva = new ButtonWrapper();
_top = Common.DipToCurrent((int) (10));
// Set first so Back closes this overlay.
_panelagendaativo = true;
_vpanelform = new PanelWrapper();
_vpanelform.Initialize(mostCurrent.activityBA,"");
_vpanelform.setColor(Colors.White);
// Removes the previous overlay before the same wrapper is re-initialized.
if (mostCurrent._panelagenda.IsInitialized()) { 
mostCurrent._panelagenda.RemoveView();
 };
mostCurrent._panelagenda.Initialize(mostCurrent.activityBA,"");
// Half-transparent black dims the list behind the form.
mostCurrent._panelagenda.setColor(Colors.ARGB((int) (128),(int) (0),(int) (0),(int) (0)));
_vlabeltitulo.Initialize(mostCurrent.activityBA,"");
_vlabeltitulo.setColor(main._dcolor);
_vlabeltitulo.setText(BA.ObjectToCharSequence("Nova Agenda"));
_vlabeltitulo.setTextColor(Colors.White);
_vlabeltitulo.setGravity(Common.Gravity.CENTER);
mostCurrent._panelagenda.AddView(_vlabeltitulo.getObject(),Common.PerXToCurrent((float) (4),mostCurrent.activityBA),Common.PerYToCurrent((float) (15),mostCurrent.activityBA),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.PerXToCurrent((float) (8),mostCurrent.activityBA)),Common.DipToCurrent((int) (30)));
mostCurrent._panelagenda.AddView(_vpanelform.getObject(),Common.PerXToCurrent((float) (4),mostCurrent.activityBA),(int) ((Common.PerYToCurrent((float) (15),mostCurrent.activityBA)+Common.DipToCurrent((int) (30)))),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.PerXToCurrent((float) (8),mostCurrent.activityBA)),Common.DipToCurrent((int) (380)));
// DE and ATÉ share event prefix vLabelTime, so either one opens _pega_horario. Their placeholder
// texts mean "no time chosen" to _vbotaosalva_click; after OK in the picker they hold HH:mm.
mostCurrent._vlabelde.Initialize(mostCurrent.activityBA,"vLabelTime");
mostCurrent._vlabelde.setColor(main._dcolor);
mostCurrent._vlabelde.setTextColor(Colors.White);
mostCurrent._vlabelde.setTextSize((float) (18));
mostCurrent._vlabelde.setTypeface(TypefaceWrapper.DEFAULT);
mostCurrent._vlabelde.setText(BA.ObjectToCharSequence("DE"));
mostCurrent._vlabelde.setTag((Object)("DE"));
mostCurrent._vlabelde.setGravity((int) (33));
mostCurrent._vlabelde.setBackground(utils._corner(mostCurrent.activityBA,main._dcolor).getObject());
_vpanelform.AddView(mostCurrent._vlabelde.getObject(),Common.DipToCurrent((int) (10)),_top,Common.DipToCurrent((int) (65)),Common.DipToCurrent((int) (35)));
_vpanelform.AddView(utils._crialabel(mostCurrent.activityBA,new LabelWrapper(),"",Colors.White,Colors.Black,(int) (24),(TypefaceWrapper)(AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.DEFAULT)),"-",Common.Gravity.CENTER_VERTICAL+Common.Gravity.LEFT).getObject(),Common.DipToCurrent((int) (77)),_top,Common.DipToCurrent((int) (5)),Common.DipToCurrent((int) (35)));
mostCurrent._vlabelate.Initialize(mostCurrent.activityBA,"vLabelTime");
mostCurrent._vlabelate.setColor(main._dcolor);
mostCurrent._vlabelate.setTextColor(Colors.White);
mostCurrent._vlabelate.setTextSize((float) (18));
mostCurrent._vlabelate.setTypeface(TypefaceWrapper.DEFAULT);
mostCurrent._vlabelate.setText(BA.ObjectToCharSequence("ATÉ"));
mostCurrent._vlabelate.setTag((Object)("ATE"));
mostCurrent._vlabelate.setGravity((int) (33));
mostCurrent._vlabelate.setBackground(utils._corner(mostCurrent.activityBA,main._dcolor).getObject());
_vpanelform.AddView(mostCurrent._vlabelate.getObject(),Common.DipToCurrent((int) (84)),_top,Common.DipToCurrent((int) (65)),Common.DipToCurrent((int) (35)));
// Event prefix vData opens the calendar on click, and INPUT_TYPE_NONE keeps the keyboard away. The
// field starts at agenda._dateret as dd/MM/yyyy.
mostCurrent._vtextodata.Initialize(mostCurrent.activityBA,"vData");
mostCurrent._vtextodata.setTextSize((float) (14*starter._vfontsize));
mostCurrent._vtextodata.setInputType(EditTextWrapper.INPUT_TYPE_NONE);
Common.LogImpl("55963830",DateTime.Date(agenda._dateret),0);
mostCurrent._vtextodata.setText(BA.ObjectToCharSequence(utils._convertdate(mostCurrent.activityBA,DateTime.Date(agenda._dateret),DateTime.getDateFormat(),"dd/MM/yyyy")));
// Right-aligned using the form width given when it was added above.
_vpanelform.AddView(mostCurrent._vtextodata.getObject(),(int) (_vpanelform.getWidth()-Common.DipToCurrent((int) (120))),_top,Common.DipToCurrent((int) (110)),Common.DipToCurrent((int) (35)));
utils._drawborder2(mostCurrent.activityBA,(ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._vtextodata.getObject()))),main._dcolor,(int) (5));
_top = (int) (_top+Common.DipToCurrent((int) (40)));
_vpanelform.AddView(utils._crialabel(mostCurrent.activityBA,new LabelWrapper(),"",Colors.White,Colors.Black,(int) (12),(TypefaceWrapper)(AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.DEFAULT)),"Assunto",Common.Gravity.CENTER_VERTICAL+Common.Gravity.LEFT).getObject(),Common.DipToCurrent((int) (13)),_top,(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (40))),Common.DipToCurrent((int) (30)));
_top = (int) (_top+Common.DipToCurrent((int) (30)));
// Items are "first column-second column" of each subject row, in cursor order; event prefix
// spAssunto sends choices to _spassunto_itemclick.
mostCurrent._spassunto.Initialize(mostCurrent.activityBA,"spAssunto");
mostCurrent._spassunto.setTextSize((float) (12*starter._vfontsize));
if (mostCurrent._vcursorassunto.getRowCount()>0) { 
final int limit333 = mostCurrent._vcursorassunto.getRowCount()-1;
for (int _i7 = 0; _i7 <= limit333; _i7++) {
mostCurrent._vcursorassunto.setPosition(_i7);
mostCurrent._spassunto.Add(mostCurrent._vcursorassunto.GetString2((int) (0))+"-"+mostCurrent._vcursorassunto.GetString2((int) (1)));
 }
 };
_vpanelform.AddView(mostCurrent._spassunto.getObject(),Common.DipToCurrent((int) (10)),_top,(int) (_vpanelform.getWidth()-Common.DipToCurrent((int) (20))),Common.DipToCurrent((int) (35)));
utils._drawborder2(mostCurrent.activityBA,(ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._spassunto.getObject()))),main._dcolor,(int) (5));
_top = (int) (_top+Common.DipToCurrent((int) (40)));
_vpanelform.AddView(utils._crialabel(mostCurrent.activityBA,new LabelWrapper(),"",Colors.White,Colors.Black,(int) (12),(TypefaceWrapper)(AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.DEFAULT)),"Vendedor",Common.Gravity.CENTER_VERTICAL+Common.Gravity.LEFT).getObject(),Common.DipToCurrent((int) (13)),_top,Common.DipToCurrent((int) (80)),Common.DipToCurrent((int) (30)));
_top = (int) (_top+Common.DipToCurrent((int) (35)));
// Has no event prefix, so picking a seller here does not load clients. The first item is a
// placeholder, so saving with it stores seller id "0".
mostCurrent._spvendedor.Initialize(mostCurrent.activityBA,"");
mostCurrent._spvendedor.setTextSize((float) (12*starter._vfontsize));
_cursor = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._vsql.ExecQuery("SELECT * FROM vendedor ORDER BY nome")));
mostCurrent._spvendedor.Add("0-Selecione o Vendedor");
if (_cursor.getRowCount()>0) { 
final int limit347 = _cursor.getRowCount()-1;
for (int _i7 = 0; _i7 <= limit347; _i7++) {
_cursor.setPosition(_i7);
mostCurrent._spvendedor.Add(_cursor.GetString2((int) (0))+"-"+_cursor.GetString2((int) (1)));
 }
 };
_cursor.Close();
// When editing, the seller cannot be changed.
if (_vregistro!=-1) { 
mostCurrent._spvendedor.setEnabled(false);
 };
_vpanelform.AddView(mostCurrent._spvendedor.getObject(),Common.DipToCurrent((int) (10)),_top,(int) (_vpanelform.getWidth()-Common.DipToCurrent((int) (20))),Common.DipToCurrent((int) (35)));
utils._drawborder2(mostCurrent.activityBA,(ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._spvendedor.getObject()))),main._dcolor,(int) (5));
_top = (int) (_top+Common.DipToCurrent((int) (35)));
_vpanelform.AddView(utils._crialabel(mostCurrent.activityBA,new LabelWrapper(),"",Colors.White,Colors.Black,(int) (12),(TypefaceWrapper)(AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.DEFAULT)),"Observações",Common.Gravity.CENTER_VERTICAL+Common.Gravity.LEFT).getObject(),Common.DipToCurrent((int) (13)),_top,(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (40))),Common.DipToCurrent((int) (30)));
_top = (int) (_top+Common.DipToCurrent((int) (30)));
mostCurrent._vtextoobs.Initialize(mostCurrent.activityBA,"");
mostCurrent._vtextoobs.setTextSize((float) (12*starter._vfontsize));
// Observations can span several lines.
mostCurrent._vtextoobs.setSingleLine(false);
mostCurrent._vtextoobs.setWrap(false);
_vpanelform.AddView(mostCurrent._vtextoobs.getObject(),Common.DipToCurrent((int) (10)),_top,(int) (_vpanelform.getWidth()-Common.DipToCurrent((int) (20))),Common.DipToCurrent((int) (90)));
utils._drawborder2(mostCurrent.activityBA,(ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._vtextoobs.getObject()))),main._dcolor,(int) (5));
_vlabeldatarota = utils._crialabel(mostCurrent.activityBA,new LabelWrapper(),"",Colors.White,Colors.Black,(int) (12),(TypefaceWrapper)(AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.DEFAULT)),"Data da Rota",Common.Gravity.CENTER_VERTICAL+Common.Gravity.LEFT);
_vlabeldatarota.setVisible(false);
_vpanelform.AddView(_vlabeldatarota.getObject(),Common.DipToCurrent((int) (13)),Common.DipToCurrent((int) (315)),Common.DipToCurrent((int) (110)),Common.DipToCurrent((int) (20)));
// The route date field starts hidden and empty. _spassunto_itemclick shows or hides it by subject,
// and _vbotaosalva_click demands a value only while it is visible; event prefix vDataRota opens
// the calendar.
mostCurrent._vtextodatarota.Initialize(mostCurrent.activityBA,"vDataRota");
mostCurrent._vtextodatarota.setTextSize((float) (14*starter._vfontsize));
mostCurrent._vtextodatarota.setInputType(EditTextWrapper.INPUT_TYPE_NONE);
mostCurrent._vtextodatarota.setVisible(false);
mostCurrent._vtextodatarota.setText(BA.ObjectToCharSequence(""));
_vpanelform.AddView(mostCurrent._vtextodatarota.getObject(),Common.DipToCurrent((int) (10)),Common.DipToCurrent((int) (335)),Common.DipToCurrent((int) (110)),Common.DipToCurrent((int) (35)));
utils._drawborder2(mostCurrent.activityBA,(ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._vtextodatarota.getObject()))),main._dcolor,(int) (5));
// Event prefix vBotaoSalva sends taps to _vbotaosalva_click.
_vbotaosalva.Initialize(mostCurrent.activityBA,"vBotaoSalva");
_vbotaosalva.setColor(-12081870);
_vbotaosalva.setTextColor(Colors.White);
_vbotaosalva.setText(BA.ObjectToCharSequence("Salvar"));
_vpanelform.AddView(_vbotaosalva.getObject(),(int) (_vpanelform.getWidth()-Common.DipToCurrent((int) (110))),Common.DipToCurrent((int) (330)),Common.DipToCurrent((int) (100)),Common.DipToCurrent((int) (40)));
_vbotaosalva.BringToFront();
// The overlay goes above the list and the form above the overlay, and the list is hidden while the
// form is open.
mostCurrent._panelagenda.BringToFront();
mostCurrent._panelagenda.setEnabled(false);
_vpanelform.BringToFront();
mostCurrent._sv.setVisible(false);
// editing: fill the form from the selected record
if (_vregistro!=-1) { 
final int limit441 = mostCurrent._vcursor.getRowCount()-1;
for (int _i7 = 0; _i7 <= limit441; _i7++) {
mostCurrent._vcursor.setPosition(_i7);
// Rows are matched on column 7, the id. Each non-empty field replaces the new-task default, and
// spinners are matched on the "id-" prefix of their items.
if (mostCurrent._vcursor.GetLong2((int) (7)).longValue()==_vregistro) { 
if ((mostCurrent._vcursor.GetString("assunto")).equals("") == false) { 
mostCurrent._spassunto.setSelectedIndex(_procura_posicao_spinner(mostCurrent._spassunto,mostCurrent._vcursor.GetString("assunto")));
 };
if ((mostCurrent._vcursor.GetString("observacao")).equals("") == false) { 
mostCurrent._vtextoobs.setText(BA.ObjectToCharSequence(mostCurrent._vcursor.GetString("observacao")));
 };
if ((mostCurrent._vcursor.GetString("vendedor")).equals("") == false) { 
mostCurrent._spvendedor.setSelectedIndex(_procura_posicao_spinner(mostCurrent._spvendedor,mostCurrent._vcursor.GetString("vendedor")));
 };
if ((mostCurrent._vcursor.GetString("data")).equals("") == false) { 
mostCurrent._vtextodata.setText(BA.ObjectToCharSequence(utils._convertdate(mostCurrent.activityBA,mostCurrent._vcursor.GetString("data"),"yyyy-MM-dd","dd/MM/yyyy")));
 };
if ((mostCurrent._vcursor.GetString("dataRota")).equals("") == false) { 
mostCurrent._vtextodatarota.setText(BA.ObjectToCharSequence(utils._convertdate(mostCurrent.activityBA,mostCurrent._vcursor.GetString("dataRota"),"yyyy-MM-dd","dd/MM/yyyy")));
 };
if ((mostCurrent._vcursor.GetString("horario_inicial")).equals("") == false) { 
mostCurrent._vlabelde.setText(BA.ObjectToCharSequence(mostCurrent._vcursor.GetString("horario_inicial")));
 };
if ((mostCurrent._vcursor.GetString("horario_final")).equals("") == false) { 
mostCurrent._vlabelate.setText(BA.ObjectToCharSequence(mostCurrent._vcursor.GetString("horario_final")));
 };
// The cursor stays on this row: _vbotaosalva_click copies formDigitado and coordenadas from it.
break;
 };
 }
 };
// The overlay covers the whole activity.
mostCurrent._activity.AddView(mostCurrent._panelagenda.getObject(),(int) (Common.PerXToCurrent((float) (0),mostCurrent.activityBA)),(int) (Common.PerYToCurrent((float) (0),mostCurrent.activityBA)),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
// Runs the subject handler for the shown subject (the first one for a new task), so route-date
// visibility matches it before any user choice.
if (mostCurrent._spassunto.getSize()>0) { 
_spassunto_itemclick(mostCurrent._spassunto.getSelectedIndex(),mostCurrent._spassunto.getSelectedItem());
 };
return "";
}
/**
 * Runs for each new instance through the globals event. It creates fresh wrappers and resets the
 * shared statics, so a recreated screen starts with no selection, no overlay and no visit mode.
 * The icon font is loaded from assets for the glyph labels.
 */
public static String  _globals() throws Exception{
mostCurrent._acb = new ActionBarWrapper();
mostCurrent._homeicon = new BitmapDrawable();
mostCurrent._novoicon = new BitmapDrawable();
mostCurrent._alteraicon = new BitmapDrawable();
mostCurrent._excluiicon = new BitmapDrawable();
mostCurrent._vcursor = new SQL.CursorWrapper();
mostCurrent._vcursorassunto = new SQL.CursorWrapper();
mostCurrent._sv = new ScrollView2DWrapper();
mostCurrent._mytypeface = new TypefaceWrapper();
mostCurrent._mytypeface = (TypefaceWrapper)(AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.LoadFromAssets("B4X_FontAwesome.otf")));
mostCurrent._panelagenda = new PanelWrapper();
_panelagendaativo = false;
mostCurrent._spcliente = new SpinnerWrapper();
mostCurrent._spvendedor = new SpinnerWrapper();
mostCurrent._spassunto = new SpinnerWrapper();
mostCurrent._vlabelde = new LabelWrapper();
mostCurrent._vlabelate = new LabelWrapper();
mostCurrent._vlabelhoraate = new LabelWrapper();
mostCurrent._vlabelhorade = new LabelWrapper();
mostCurrent._vtextodata = new EditTextWrapper();
mostCurrent._vtextoobs = new EditTextWrapper();
mostCurrent._vtextodatarota = new EditTextWrapper();
_vregistro = (long) (-1);
_vdatahoje = "";
mostCurrent._vpanelhorario = new PanelWrapper();
_visitatag = "";
_voperacavisita = "";
mostCurrent._vbotaopesquisa = new ButtonWrapper();
_vvendedorselecionado = "";
return "";
}
/**
 * Builds the time picker: a dimmed overlay with a "DE" header and start-hour buttons, an "ATE"
 * header and end-hour buttons, then OK and Cancela. Each header starts with the form's current
 * time when the form label already holds one (text ending in "0"); otherwise the time part is
 * empty.
 */
public static String  _pega_horario() throws Exception{
PanelWrapper _panelh = null;
int _posx = 0;
int _posyi = 0;
String[] _start = null;
String[] _final = null;
LabelWrapper _vlabeltitulo = null;
ButtonWrapper _vbotaohora = null;
ButtonWrapper _vbotaook = null;
ButtonWrapper _vbotaocancela = null;
_panelh = new PanelWrapper();
// The first column sits at one ninth of the width minus 10dip.
_posx = (int) ((Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)9)-Common.DipToCurrent((int) (10)));
_posyi = Common.DipToCurrent((int) (70));
// Twelve buttons per group. The last one, "30", is the half-hour button and is drawn grey.
_start = new String[]{"07","08","09","10","11","12","13","14","15","16","17","30"};
_final = new String[]{"08","09","10","11","12","13","14","15","16","17","18","30"};
if (mostCurrent._vpanelhorario.IsInitialized()) { 
mostCurrent._vpanelhorario.RemoveView();
 };
mostCurrent._vpanelhorario.Initialize(mostCurrent.activityBA,"");
mostCurrent._vpanelhorario.setColor(Colors.ARGB((int) (150),(int) (0),(int) (0),(int) (0)));
mostCurrent._activity.AddView(mostCurrent._vpanelhorario.getObject(),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
_panelh.Initialize(mostCurrent.activityBA,"");
_panelh.setColor(Colors.White);
_vlabeltitulo = new LabelWrapper();
_vlabeltitulo.Initialize(mostCurrent.activityBA,"");
_vlabeltitulo.setColor(main._dcolor);
_vlabeltitulo.setTextColor(Colors.White);
_vlabeltitulo.setText(BA.ObjectToCharSequence("Selecione os horarios"));
_vlabeltitulo.setGravity(Common.Gravity.CENTER);
_panelh.AddView(_vlabeltitulo.getObject(),(int) (0),(int) (0),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (60))),Common.DipToCurrent((int) (30)));
mostCurrent._vlabelhorade.Initialize(mostCurrent.activityBA,"");
mostCurrent._vlabelhorade.setColor(Colors.White);
mostCurrent._vlabelhorade.setTextColor(main._dcolor);
// The "DE" placeholder does not end in "0", so an unset time shows "DE: ".
mostCurrent._vlabelhorade.setText(BA.ObjectToCharSequence("DE: "+utils._iif(mostCurrent.activityBA,mostCurrent._vlabelde.getText().endsWith("0"),mostCurrent._vlabelde.getText(),"")));
mostCurrent._vlabelhorade.setTextSize((float) (24));
mostCurrent._vlabelhorade.setGravity(Common.Gravity.CENTER);
mostCurrent._vlabelhorade.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
_panelh.AddView(mostCurrent._vlabelhorade.getObject(),(int) (0),Common.DipToCurrent((int) (35)),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (60))),Common.DipToCurrent((int) (30)));
// start-hour buttons, two rows; the last one ("30") sets the minutes
final int limit111 = _start.length-1;
for (int _i2 = 0; _i2 <= limit111; _i2++) {
_vbotaohora = new ButtonWrapper();
_vbotaohora.Initialize(mostCurrent.activityBA,"vBotaoHoraDE");
_vbotaohora.setTag((Object)(_start[_i2]));
_vbotaohora.setText(BA.ObjectToCharSequence(_start[_i2]));
_vbotaohora.setTextSize((float) (10*starter._vfontsize));
_vbotaohora.setTypeface(TypefaceWrapper.SANS_SERIF);
_vbotaohora.setColor(Colors.RGB((int) (41),(int) (127),(int) (186)));
_vbotaohora.setTextColor(Colors.White);
if (_i2==11) { 
_vbotaohora.setBackground(utils._corner(mostCurrent.activityBA,Colors.LightGray).getObject());
_vbotaohora.setTextColor(Colors.Black);
 }else {
_vbotaohora.setBackground(utils._corner(mostCurrent.activityBA,Colors.RGB((int) (41),(int) (127),(int) (186))).getObject());
 };
_panelh.AddView(_vbotaohora.getObject(),_posx,_posyi,Common.DipToCurrent((int) (37)),Common.DipToCurrent((int) (37)));
// After button i, the next x is (w/9)*(i+2) - 10dip. From i = 5 on, the formula restarts on the
// second row 120dip down, so each row holds six buttons. With w = 360dip the x values are 30, 70,
// 110 and so on up to 230dip.
_posx = (int) ((Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)9)*(_i2+2)-Common.DipToCurrent((int) (10)));
if (_i2>4) { 
_posx = (int) ((Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)9)*(_i2-5+1)-Common.DipToCurrent((int) (10)));
_posyi = Common.DipToCurrent((int) (120));
 };
 }
_posyi = Common.DipToCurrent((int) (165));
_posx = (int) ((Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)9)-Common.DipToCurrent((int) (10)));
mostCurrent._vlabelhoraate.Initialize(mostCurrent.activityBA,"");
mostCurrent._vlabelhoraate.setColor(Colors.White);
mostCurrent._vlabelhoraate.setTextColor(main._dcolor);
mostCurrent._vlabelhoraate.setText(BA.ObjectToCharSequence("ATE: "+utils._iif(mostCurrent.activityBA,mostCurrent._vlabelate.getText().endsWith("0"),mostCurrent._vlabelate.getText(),"")));
mostCurrent._vlabelhoraate.setTextSize((float) (24));
mostCurrent._vlabelhoraate.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
mostCurrent._vlabelhoraate.setGravity(Common.Gravity.CENTER);
_panelh.AddView(mostCurrent._vlabelhoraate.getObject(),(int) (0),_posyi,(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (60))),Common.DipToCurrent((int) (30)));
_posyi = Common.DipToCurrent((int) (205));
final int limit136 = _final.length-1;
// The same layout for end hours, on rows at 205dip and 260dip, with event prefix vBotaoHoraATE.
for (int _i2 = 0; _i2 <= limit136; _i2++) {
_vbotaohora = new ButtonWrapper();
_vbotaohora.Initialize(mostCurrent.activityBA,"vBotaoHoraATE");
_vbotaohora.setTag((Object)(_final[_i2]));
_vbotaohora.setText(BA.ObjectToCharSequence(_final[_i2]));
_vbotaohora.setTextSize((float) (10*starter._vfontsize));
_vbotaohora.setTypeface(TypefaceWrapper.SANS_SERIF);
_vbotaohora.setColor(main._dcolor);
_vbotaohora.setTextColor(Colors.White);
if (_i2==11) { 
_vbotaohora.setBackground(utils._corner(mostCurrent.activityBA,Colors.LightGray).getObject());
_vbotaohora.setTextColor(Colors.Black);
 }else {
_vbotaohora.setBackground(utils._corner(mostCurrent.activityBA,Colors.RGB((int) (41),(int) (127),(int) (186))).getObject());
 };
_panelh.AddView(_vbotaohora.getObject(),_posx,_posyi,Common.DipToCurrent((int) (37)),Common.DipToCurrent((int) (37)));
_posx = (int) ((Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)9)*(_i2+2)-Common.DipToCurrent((int) (10)));
if (_i2>4) { 
_posx = (int) ((Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)9)*(_i2-5+1)-Common.DipToCurrent((int) (10)));
_posyi = Common.DipToCurrent((int) (260));
 };
 }
_posyi = Common.DipToCurrent((int) (330));
// OK and Cancela share event prefix vBotaoOK; _vbotaook_click tells them apart by the tag "OK" or
// "CA".
_vbotaook = new ButtonWrapper();
_vbotaook.Initialize(mostCurrent.activityBA,"vBotaoOK");
_vbotaook.setTag((Object)("OK"));
_vbotaook.setText(BA.ObjectToCharSequence("OK"));
_vbotaook.setTextSize((float) (12*starter._vfontsize));
_vbotaook.setColor(-12081870);
_vbotaook.setTextColor(Colors.White);
_panelh.AddView(_vbotaook.getObject(),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (180))),_posyi,Common.DipToCurrent((int) (100)),Common.DipToCurrent((int) (40)));
_vbotaocancela = new ButtonWrapper();
_vbotaocancela.Initialize(mostCurrent.activityBA,"vBotaoOK");
_vbotaocancela.setTag((Object)("CA"));
_vbotaocancela.setText(BA.ObjectToCharSequence("Cancela"));
_vbotaocancela.setTextSize((float) (12*starter._vfontsize));
_vbotaocancela.setColor(Colors.RGB((int) (239),(int) (83),(int) (80)));
_vbotaocancela.setTextColor(Colors.White);
_panelh.AddView(_vbotaocancela.getObject(),Common.DipToCurrent((int) (20)),_posyi,Common.DipToCurrent((int) (100)),Common.DipToCurrent((int) (40)));
// The panel is 60dip taller than the button row's top, so 390dip, and starts at 15%y, 30dip in
// from each side.
mostCurrent._vpanelhorario.AddView(_panelh.getObject(),Common.DipToCurrent((int) (30)),(int) (Common.PerYToCurrent((float) (15),mostCurrent.activityBA)),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (60))),(int) (Common.DipToCurrent((int) (60))+_posyi));
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Returns the index of the first item whose id part equals _procurado, or -1 when none does. A "-"
 * is appended to both sides, so "12" matches "12-Ana" but not "123-Bob"; the first characters, as
 * many as "12-" has, are compared through _mid.
 */
public static int  _procura_posicao_spinner(SpinnerWrapper _spnome,String _procurado) throws Exception{
String _sprocurado = "";
_sprocurado = _procurado+"-";
final int limit5 = _spnome.getSize()-1;
for (int _i = 0; _i <= limit5; _i++) {
if (utils._mid(mostCurrent.activityBA,_spnome.GetItem(_i)+"-",(int) (0),_sprocurado.length()).equals(_sprocurado)) { 
return _i;
 };
 }
return -1;
}
/**
 * Flips the visibility of every card's checkbox at once. Checked states are left as they were, so
 * _vregistro keeps its value.
 */
public static String  _selecionaagenda() throws Exception{
PanelWrapper _panel = null;
ConcreteViewWrapper _labelcheck = null;
final BA.IterableList group1 = mostCurrent._sv.getPanel();
final int groupLen1 = group1.getSize();
for (int index1 = 0; index1 < groupLen1; index1++){
_panel = (PanelWrapper)(AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(group1.Get(index1))));
final BA.IterableList group3 = _panel.GetAllViewsRecursive();
final int groupLen3 = group3.getSize();
for (int index3 = 0; index3 < groupLen3; index3++){
_labelcheck = (ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(group3.Get(index3))));
if (_labelcheck.getObjectOrNull() instanceof CheckBox) { 
_labelcheck.setVisible(BA.ObjectToBoolean(utils._iif(mostCurrent.activityBA,_labelcheck.getVisible(),BA.ObjectToString(false),BA.ObjectToString(true))));
 };
 }
 }
return "";
}
/**
 * Moves the subject cursor to the chosen spinner position, which works because the spinner was
 * filled in cursor order. dataRota "1" shows the route date field, "2" hides it, and any other
 * value leaves it as it is.
 */
public static String  _spassunto_itemclick(int _position,Object _value) throws Exception{
if (mostCurrent._vcursorassunto.getRowCount()>0) { 
mostCurrent._vcursorassunto.setPosition(_position);
if ((mostCurrent._vcursorassunto.GetString("dataRota")).equals("1")) { 
mostCurrent._vtextodatarota.setVisible(true);
 }else if((mostCurrent._vcursorassunto.GetString("dataRota")).equals("2")) { 
mostCurrent._vtextodatarota.setVisible(false);
 };
 };
return "";
}
/**
 * Takes the seller id before the first "-", so "0-Selecione o Vendedor" gives "0". It then refills
 * the client spinner with that seller's clients ordered by name, each item being "first
 * column-second column".
 */
public static String  _spvendedor_itemclick(int _position,Object _value) throws Exception{
SQL.CursorWrapper _cursor = null;
_vvendedorselecionado = BA.ObjectToString(_value);
_vvendedorselecionado = _vvendedorselecionado.substring(0,_vvendedorselecionado.indexOf("-"));
mostCurrent._spcliente.Clear();
_cursor = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._vsql.ExecQuery2("SELECT * FROM cliente WHERE vendedor=? ORDER BY nome",new String[]{_vvendedorselecionado})));
if (_cursor.getRowCount()>0) { 
final int limit4 = _cursor.getRowCount()-1;
for (int _i2 = 0; _i2 <= limit4; _i2++) {
_cursor.setPosition(_i2);
mostCurrent._spcliente.Add(_cursor.GetString2((int) (0))+"-"+_cursor.GetString2((int) (1)));
 }
 };
return "";
}
/**
 * Removes the form overlay if one exists and shows the list again.
 */
public static String  _vbotaocancela_click() throws Exception{
if (mostCurrent._panelagenda.IsInitialized()) { 
mostCurrent._panelagenda.RemoveView();
 };
mostCurrent._sv.setVisible(true);
return "";
}
/**
 * An hour button sets "ATE: HH:00". The "30" button keeps the text minus its last three characters
 * and adds ":30", so "ATE: 14:00" keeps "ATE: 14" and becomes "ATE: 14:30"; pressing it again
 * gives the same text. With no hour chosen yet ("ATE: ") it does nothing. The sender is read as a
 * TextView, which a Button is.
 */
public static String  _vbotaohoraate_click() throws Exception{
LabelWrapper _vbotaohora = null;
_vbotaohora = (LabelWrapper)(AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(Common.Sender(mostCurrent.activityBA))));
if ((_vbotaohora.getTag()).equals((Object)("30")) == false) { 
mostCurrent._vlabelhoraate.setText(BA.ObjectToCharSequence("ATE: "+BA.ObjectToString(_vbotaohora.getTag())+":00"));
 }else {
if ((mostCurrent._vlabelhoraate.getText()).equals("ATE: ") == false) { 
mostCurrent._vlabelhoraate.setText(BA.ObjectToCharSequence(utils._mid(mostCurrent.activityBA,mostCurrent._vlabelhoraate.getText(),(int) (0),(int) (mostCurrent._vlabelhoraate.getText().length()-3))+":"+BA.ObjectToString(_vbotaohora.getTag())));
 };
 };
return "";
}
/**
 * Works like the end-time handler for the start header, so "DE: 09:00" becomes "DE: 09:30".
 */
public static String  _vbotaohorade_click() throws Exception{
LabelWrapper _vbotaohora = null;
_vbotaohora = (LabelWrapper)(AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(Common.Sender(mostCurrent.activityBA))));
if ((_vbotaohora.getTag()).equals((Object)("30")) == false) { 
mostCurrent._vlabelhorade.setText(BA.ObjectToCharSequence("DE: "+BA.ObjectToString(_vbotaohora.getTag())+":00"));
 }else {
if ((mostCurrent._vlabelhorade.getText()).equals("DE: ") == false) { 
mostCurrent._vlabelhorade.setText(BA.ObjectToCharSequence(utils._mid(mostCurrent.activityBA,mostCurrent._vlabelhorade.getText(),(int) (0),(int) (mostCurrent._vlabelhorade.getText().length()-3))+":"+BA.ObjectToString(_vbotaohora.getTag())));
 };
 };
return "";
}
/**
 * OK checks that both headers hold a time (text ending in "0") and that the start is not after the
 * end. It compares the last five characters as numbers with ":" turned into ".", so "09:30" is 9.3
 * and "14:00" is 14.0, and equal times pass. A failed check shows a message and keeps the picker
 * open. On success the times go to the form labels; Cancela only closes the picker.
 */
public static String  _vbotaook_click() throws Exception{
ButtonWrapper _vbotaook = null;
_vbotaook = (ButtonWrapper)(AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), (Button)(Common.Sender(mostCurrent.activityBA))));
if ((_vbotaook.getTag()).equals((Object)("OK"))) { 
if (!(mostCurrent._vlabelhorade.getText().startsWith("DE") && mostCurrent._vlabelhorade.getText().endsWith("0"))) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("Selecione o horario inicial..."),BA.ObjectToCharSequence("Atenção"),processBA);
return "";
 };
if (!(mostCurrent._vlabelhoraate.getText().startsWith("ATE") && mostCurrent._vlabelhoraate.getText().endsWith("0"))) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("Selecione o horario final..."),BA.ObjectToCharSequence("Atenção"),processBA);
return "";
 };
if (Double.parseDouble(utils._right(mostCurrent.activityBA,mostCurrent._vlabelhorade.getText().replace(":","."),(long) (5)))>Double.parseDouble(utils._right(mostCurrent.activityBA,mostCurrent._vlabelhoraate.getText().replace(":","."),(long) (5)))) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("Horario inicial final que o menor!"),BA.ObjectToCharSequence("Atenção"),processBA);
return "";
 };
// The last five characters of "DE: 09:30" are "09:30", the HH:mm form the save code expects.
mostCurrent._vlabelde.setText(BA.ObjectToCharSequence(utils._right(mostCurrent.activityBA,mostCurrent._vlabelhorade.getText(),(long) (5))));
mostCurrent._vlabelate.setText(BA.ObjectToCharSequence(utils._right(mostCurrent.activityBA,mostCurrent._vlabelhoraate.getText(),(long) (5))));
 };
mostCurrent._vpanelhorario.RemoveView();
return "";
}
/**
 * Opens a modal text dialog. On "Filtrar", the client spinner is refilled with the current
 * seller's clients whose first or second column contains the uppercased input. contains is
 * case-sensitive, and an empty input matches every client. Cancelling leaves the list unchanged.
 */
public static String  _vbotaopesquisa_click() throws Exception{
InputDialog _dialog = null;
IME _ime = null;
String _filtro = "";
SQL.CursorWrapper _cursor = null;
_dialog = new InputDialog();
_ime = new IME();
_dialog.setInputType(InputType.TYPE_CLASS_TEXT);
// InputDialog.Show waits for the user. The positive button is "Filtrar".
_dialog.Show("Digite parte do nome ou código","Filtrar Cliente","Filtrar","Cancelar","",mostCurrent.activityBA,(Bitmap)(Common.Null));
_ime.Initialize("");
_ime.HideKeyboard(mostCurrent.activityBA);
if (_dialog.getResponse()==Common.DialogResponse.POSITIVE) { 
_filtro = _dialog.getInput().toUpperCase();
mostCurrent._spcliente.Clear();
_cursor = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._vsql.ExecQuery2("SELECT * FROM cliente WHERE vendedor=? ORDER BY nome",new String[]{_vvendedorselecionado})));
if (_cursor.getRowCount()>0) { 
final int limit24 = _cursor.getRowCount()-1;
for (int _i2 = 0; _i2 <= limit24; _i2++) {
_cursor.setPosition(_i2);
if (_cursor.GetString2((int) (0)).contains(_filtro) || _cursor.GetString2((int) (1)).contains(_filtro)) { 
mostCurrent._spcliente.Add(_cursor.GetString2((int) (0))+"-"+_cursor.GetString2((int) (1)));
 };
 }
 };
 };
return "";
}
/**
 * Saves the task form as all 20 columns of agenda_tarefa in table order. INSERT OR REPLACE inserts
 * a new row, or on edit overwrites the row with the same id. A visible but blank route date stops
 * the save, for new and edited tasks alike.
 */
public static String  _vbotaosalva_click() throws Exception{
String[] _insert = null;
_insert = new String[(int) (20)];
// Slots not set below stay as empty strings.
Arrays.fill(_insert,"");
if (_vregistro==-1) { 
// The date and time checks run only for new tasks.
if ((mostCurrent._vtextodata.getText()).equals("")) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("Selecione a data"),BA.ObjectToCharSequence("Atenção"),processBA);
return "";
 };
if ((mostCurrent._vlabelde.getText()).equals("DE") || (mostCurrent._vlabelate.getText()).equals("ATÉ")) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("Selecione o horario"),BA.ObjectToCharSequence("Atenção"),processBA);
return "";
 };
// new local records get a negative id until they are sent
_insert[(int) (0)] = BA.NumberToString(DateTime.getNow()*-1L);
_insert[(int) (14)] = "N";
 }else {
// An edit keeps its id, and the two copied values come from _vcursor's current row.
_insert[(int) (0)] = BA.NumberToString(_vregistro);
_insert[(int) (14)] = mostCurrent._vcursor.GetString("formDigitado");
_insert[(int) (15)] = mostCurrent._vcursor.GetString("coordenadas");
 };
if (mostCurrent._vtextodatarota.getVisible() && (mostCurrent._vtextodatarota.getText().trim()).equals("")) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("Selecione a data da rota"),BA.ObjectToCharSequence("Atenção"),processBA);
 }else {
if (mostCurrent._spassunto.getSelectedIndex()!=-1) { 
// Ids are the text before the first "-" of the spinner item; with no selection the id is stored
// empty.
_insert[(int) (1)] = mostCurrent._spassunto.getSelectedItem().substring((int) (0),mostCurrent._spassunto.getSelectedItem().indexOf("-"));
 }else {
_insert[(int) (1)] = "";
 };
_insert[(int) (2)] = mostCurrent._vtextoobs.getText();
if (mostCurrent._spvendedor.getSelectedIndex()!=-1) { 
_insert[(int) (3)] = mostCurrent._spvendedor.getSelectedItem().substring((int) (0),mostCurrent._spvendedor.getSelectedItem().indexOf("-"));
 }else {
_insert[(int) (3)] = "";
 };
// Slot 4 is today's date and slot 5 the form date, both as yyyy-MM-dd.
_insert[(int) (4)] = utils._convertdate(mostCurrent.activityBA,DateTime.Date(DateTime.getNow()),DateTime.getDateFormat(),"yyyy-MM-dd");
_insert[(int) (5)] = utils._convertdate(mostCurrent.activityBA,mostCurrent._vtextodata.getText(),"dd/MM/yyyy","yyyy-MM-dd");
// The labels hold HH:mm, so seconds are appended: "08:30" becomes "08:30:00".
_insert[(int) (6)] = mostCurrent._vlabelde.getText()+":00";
_insert[(int) (7)] = mostCurrent._vlabelate.getText()+":00";
// Every save, new or edit, stores status "Pendente" and the current user code in two slots.
_insert[(int) (8)] = "Pendente";
_insert[(int) (9)] = main._vusuariocodigo;
_insert[(int) (10)] = main._vusuariocodigo;
_insert[(int) (11)] = "";
_insert[(int) (12)] = "";
_insert[(int) (13)] = "S";
_insert[(int) (16)] = "S";
// Slot 17 repeats the row id.
_insert[(int) (17)] = _insert[(int) (0)];
_insert[(int) (18)] = "";
_insert[(int) (19)] = utils._convertdate(mostCurrent.activityBA,mostCurrent._vtextodatarota.getText(),"dd/MM/yyyy","yyyy-MM-dd");
// The row is written in one transaction. The overlay is then closed and the list rebuilt, which
// clears the selection.
starter._vsql.BeginTransaction();
starter._vsql.ExecNonQuery2("INSERT OR REPLACE INTO agenda_tarefa VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",Common.ArrayToList(_insert));
starter._vsql.TransactionSuccessful();
starter._vsql.EndTransaction();
mostCurrent._panelagenda.RemoveView();
_panelagendaativo = false;
mostCurrent._sv.setVisible(true);
_carregagrid();
 };
return "";
}
/**
 * Saves the visit form into ten named columns. A new visit gets a negated-time id. An edit first
 * copies the stored row, so creation date, visit date and idPrimaria keep their stored values.
 * Subject, observations, seller and client are taken from the form in both cases.
 */
public static String  _vbotaosalvavisita_click() throws Exception{
SQL.CursorWrapper _cursor = null;
String[] _insert = null;
_insert = new String[(int) (10)];
Arrays.fill(_insert,"");
if (_vregistro==-1) { 
_insert[(int) (0)] = BA.NumberToString(DateTime.getNow()*-1L);
 }else {
// The selected columns line up with the first nine insert columns, so column i fills slot i.
_cursor = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._vsql.ExecQuery("SELECT id ,assunto, observacao, vendedor, dataCriacao, data, clientes, primaria, idPrimaria FROM agenda_tarefa WHERE id = "+BA.NumberToString(_vregistro))));
if (_cursor.getRowCount()>0) { 
_cursor.setPosition((int) (0));
final int limit6 = _cursor.getColumnCount()-1;
for (int _i9 = 0; _i9 <= limit6; _i9++) {
// observacao, the dates, clientes and primaria are copied as text; every other column is read as a
// number.
if ((_cursor.GetColumnName(_i9)).equals("observacao") == false && (_cursor.GetColumnName(_i9)).equals("dataCriacao") == false && (_cursor.GetColumnName(_i9)).equals("data") == false && (_cursor.GetColumnName(_i9)).equals("clientes") == false && (_cursor.GetColumnName(_i9)).equals("primaria") == false) { 
_insert[_i9] = BA.NumberToString(_cursor.GetLong2(_i9));
 }else {
_insert[_i9] = _cursor.GetString2(_i9);
 };
 }
 };
// Slot 0 is set again from _vregistro.
_insert[(int) (0)] = BA.NumberToString(_vregistro);
 };
if (mostCurrent._spassunto.getSelectedIndex()!=-1) { 
_insert[(int) (1)] = mostCurrent._spassunto.getSelectedItem().substring((int) (0),mostCurrent._spassunto.getSelectedItem().indexOf("-"));
 }else {
_insert[(int) (1)] = "";
 };
_insert[(int) (2)] = mostCurrent._vtextoobs.getText();
if (mostCurrent._spvendedor.getSelectedIndex()!=-1) { 
_insert[(int) (3)] = mostCurrent._spvendedor.getSelectedItem().substring((int) (0),mostCurrent._spvendedor.getSelectedItem().indexOf("-"));
 }else {
_insert[(int) (3)] = "";
 };
// Only a new visit is dated today, for both its creation date and its visit date.
if (_vregistro==-1) { 
_insert[(int) (4)] = utils._convertdate(mostCurrent.activityBA,DateTime.Date(DateTime.getNow()),DateTime.getDateFormat(),"yyyy-MM-dd");
_insert[(int) (5)] = utils._convertdate(mostCurrent.activityBA,DateTime.Date(DateTime.getNow()),DateTime.getDateFormat(),"yyyy-MM-dd");
 };
if (mostCurrent._spcliente.getSelectedIndex()!=-1) { 
_insert[(int) (6)] = mostCurrent._spcliente.getSelectedItem().substring((int) (0),mostCurrent._spcliente.getSelectedItem().indexOf("-"));
 }else {
_insert[(int) (6)] = "";
 };
// primaria "N" marks a visit. A new one (mode "N") points idPrimaria at starter._vtarefaatual, the
// task whose visit button opened the form.
_insert[(int) (7)] = "N";
if ((_voperacavisita).equals("N")) { 
_insert[(int) (8)] = starter._vtarefaatual;
 };
// The alterado flag is set to "S" on every visit save.
_insert[(int) (9)] = "S";
starter._vsql.BeginTransaction();
starter._vsql.ExecNonQuery2("INSERT OR REPLACE INTO agenda_tarefa (id ,assunto, observacao, vendedor, dataCriacao, data, clientes, primaria, idPrimaria,alterado) VALUES (?,?,?,?,?,?,?,?,?,?)",Common.ArrayToList(_insert));
starter._vsql.TransactionSuccessful();
starter._vsql.EndTransaction();
// An edit ends with its save, so the next visit button opens a new visit.
_voperacavisita = "N";
mostCurrent._panelagenda.RemoveView();
_panelagendaativo = false;
mostCurrent._sv.setVisible(true);
_carregagrid();
return "";
}
public static String  _vdata_click() throws Exception{
_vdatas("D");
return "";
}
public static String  _vdatarota_click() throws Exception{
_vdatas("R");
return "";
}
/**
 * Opens the calendar at the task date field, or at the current time when that field is empty; the
 * route date calendar also starts from the task date. A positive answer writes the task date for
 * "D" and the route date for any other type.
 */
public static String  _vdatas(String _tipo) throws Exception{
datedialogs _vdate = null;
long _vr = 0L;
_vdate = new datedialogs();
if ((mostCurrent._vtextodata.getText()).equals("")) { 
_vdate._initialize(mostCurrent.activityBA,mostCurrent._activity,DateTime.getNow());
 }else {
_vdate._initialize(mostCurrent.activityBA,mostCurrent._activity,DateTime.DateParse(utils._convertdate(mostCurrent.activityBA,mostCurrent._vtextodata.getText(),"dd/MM/yyyy",DateTime.getDateFormat())));
 };
_vr = _vdate._show("Calendario");
// The result is d/M/yyyy without zero padding; for example, day 5, month 3 gives "5/3/" plus the
// year.
if (_vr==Common.DialogResponse.POSITIVE) { 
if ((_tipo).equals("D")) { 
mostCurrent._vtextodata.setText(BA.ObjectToCharSequence(BA.NumberToString(DateTime.GetDayOfMonth(_vdate._dateselected))+"/"+BA.NumberToString(DateTime.GetMonth(_vdate._dateselected))+"/"+BA.NumberToString(DateTime.GetYear(_vdate._dateselected))));
 }else {
mostCurrent._vtextodatarota.setText(BA.ObjectToCharSequence(BA.NumberToString(DateTime.GetDayOfMonth(_vdate._dateselected))+"/"+BA.NumberToString(DateTime.GetMonth(_vdate._dateselected))+"/"+BA.NumberToString(DateTime.GetYear(_vdate._dateselected))));
 };
 };
return "";
}
/**
 * Handles a long click on a visit's client row, whose tag is "visitId_seller". Splitting "-17_5"
 * on "_" gives "-17", a negative and so still local id, which may be edited or deleted. A positive
 * id means the row was already sent, and it is refused.
 */
public static String  _vlabelapagacliente_longclick() throws Exception{
LabelWrapper _label = null;
String[] _tag = null;
int _op = 0;
_tag = new String[0];
Arrays.fill(_tag,"");
_label = (LabelWrapper)(AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(Common.Sender(mostCurrent.activityBA))));
_tag = Regex.Split("_",BA.ObjectToString(_label.getTag()));
// only records not yet sent (negative id) can be changed
if (_tag[(int) (0)].startsWith("-")==false) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("Registro já enviado, impossível apagar/editar"),BA.ObjectToCharSequence("Atenção"),processBA);
 }else {
// Msgbox2 returns POSITIVE for "Editar", CANCEL for "Apagar" and NEGATIVE for "Cancelar".
_op = Common.Msgbox2(BA.ObjectToCharSequence("Deseja editar ou apagar o cliente?"),BA.ObjectToCharSequence("Atenção"),"Editar","Apagar","Cancelar",(Bitmap)(Common.Null),mostCurrent.activityBA);
if (_op!=Common.DialogResponse.NEGATIVE) { 
if (_op==Common.DialogResponse.POSITIVE) { 
_voperacavisita = "A";
_visitatag = BA.ObjectToString(_label.getTag());
// Parsed through a double; millisecond ids fit exactly.
_vregistro = (long) (Double.parseDouble(_tag[(int) (0)]));
// The sender is still this client row, whose tag holds no status, so the "Finalizado" check there
// does not block the edit.
_vlabelcriavisita_click();
 }else if(_op==Common.DialogResponse.CANCEL) { 
// "Sim" is the positive button and "Não" the negative one.
if (Common.Msgbox2(BA.ObjectToCharSequence("Deseja apagar o cliente?"),BA.ObjectToCharSequence("Atenção"),"Sim","","Não",(Bitmap)(Common.Null),mostCurrent.activityBA)==Common.DialogResponse.POSITIVE) { 
// The delete and the agenda_delete record share one transaction, and the list is then rebuilt.
starter._vsql.BeginTransaction();
starter._vsql.ExecNonQuery("DELETE FROM agenda_tarefa WHERE id = "+_tag[(int) (0)]);
starter._vsql.ExecNonQuery("INSERT INTO agenda_delete VALUES("+_tag[(int) (0)]+")");
starter._vsql.TransactionSuccessful();
starter._vsql.EndTransaction();
_carregagrid();
 };
 };
 };
 };
return "";
}
/**
 * Builds the visit form. A new visit comes from a card's visit button (tag "taskId_seller_status")
 * and records that task as parent. An edit comes from _vlabelapagacliente_longclick in mode "A"
 * and uses _visitatag. Seller and subject are preselected and locked, while the client can be
 * picked or searched.
 */
public static String  _vlabelcriavisita_click() throws Exception{
LabelWrapper _sender = null;
LabelWrapper _vlabeltitulo = null;
SQL.CursorWrapper _cursor = null;
ButtonWrapper _vbotaosalvavisita = null;
String[] _tag = null;
PanelWrapper _vpanelform = null;
SQL.CursorWrapper _cursoredit = null;
_sender = (LabelWrapper)(AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(Common.Sender(mostCurrent.activityBA))));
// A finalized task accepts no visits.
if (BA.ObjectToString(_sender.getTag()).contains("Finalizado")) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("Não é possível alterar tarefa já finalizada"),BA.ObjectToCharSequence("Atenção"),processBA);
 }else {
_vlabeltitulo = new LabelWrapper();
_vbotaosalvavisita = new ButtonWrapper();
_tag = new String[0];
Arrays.fill(_tag,"");
if ((_voperacavisita).equals("A")) { 
_tag = Regex.Split("_",_visitatag);
 }else {
_tag = Regex.Split("_",BA.ObjectToString(_sender.getTag()));
// For a new visit, the parent id is left for _vbotaosalvavisita_click and any selected card is
// dropped.
starter._vtarefaatual = _tag[(int) (0)];
_voperacavisita = "N";
_vregistro = (long) (-1);
 };
// The seller from the tag is used to preselect the seller spinner.
starter._vvendedoratual = _tag[(int) (1)];
_panelagendaativo = true;
_vpanelform = new PanelWrapper();
_vpanelform.Initialize(mostCurrent.activityBA,"");
_vpanelform.setColor(Colors.White);
if (mostCurrent._panelagenda.IsInitialized()) { 
mostCurrent._panelagenda.RemoveView();
 };
mostCurrent._panelagenda.Initialize(mostCurrent.activityBA,"");
mostCurrent._panelagenda.setColor(Colors.ARGB((int) (128),(int) (0),(int) (0),(int) (0)));
_vlabeltitulo.Initialize(mostCurrent.activityBA,"");
_vlabeltitulo.setColor(main._dcolor);
_vlabeltitulo.setText(BA.ObjectToCharSequence("Adicionar visita"));
_vlabeltitulo.setTextColor(Colors.White);
_vlabeltitulo.setGravity(Common.Gravity.CENTER);
// The title sits at 10%y and the 400dip form below it.
mostCurrent._panelagenda.AddView(_vlabeltitulo.getObject(),Common.PerXToCurrent((float) (4),mostCurrent.activityBA),Common.PerYToCurrent((float) (10),mostCurrent.activityBA),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.PerXToCurrent((float) (8),mostCurrent.activityBA)),Common.DipToCurrent((int) (30)));
if ((starter._vtipoaparelho).equals("T")) { 
mostCurrent._panelagenda.AddView(_vpanelform.getObject(),Common.PerXToCurrent((float) (4),mostCurrent.activityBA),(int) (Common.PerYToCurrent((float) (10),mostCurrent.activityBA)+Common.DipToCurrent((int) (30))),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.PerXToCurrent((float) (8),mostCurrent.activityBA)),Common.DipToCurrent((int) (400)));
 }else {
mostCurrent._panelagenda.AddView(_vpanelform.getObject(),Common.PerXToCurrent((float) (4),mostCurrent.activityBA),(int) (Common.PerYToCurrent((float) (10),mostCurrent.activityBA)+Common.DipToCurrent((int) (30))),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.PerXToCurrent((float) (8),mostCurrent.activityBA)),Common.DipToCurrent((int) (400)));
 };
_vpanelform.AddView(utils._crialabel(mostCurrent.activityBA,new LabelWrapper(),"",Colors.White,Colors.Black,(int) (12),(TypefaceWrapper)(AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.DEFAULT)),"Vendedor",Common.Gravity.CENTER_VERTICAL+Common.Gravity.LEFT).getObject(),Common.DipToCurrent((int) (13)),Common.DipToCurrent((int) (10)),Common.DipToCurrent((int) (80)),Common.DipToCurrent((int) (30)));
// Event prefix spVendedor makes a seller change reload the client spinner.
mostCurrent._spvendedor.Initialize(mostCurrent.activityBA,"spVendedor");
mostCurrent._spvendedor.setTextSize((float) (12*starter._vfontsize));
_cursor = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._vsql.ExecQuery("SELECT * FROM vendedor ORDER BY nome")));
mostCurrent._spvendedor.Add("0-Selecione o Vendedor");
if (_cursor.getRowCount()>0) { 
final int limit176 = _cursor.getRowCount()-1;
for (int _i6 = 0; _i6 <= limit176; _i6++) {
_cursor.setPosition(_i6);
mostCurrent._spvendedor.Add(_cursor.GetString2((int) (0))+"-"+_cursor.GetString2((int) (1)));
 }
// Selects the seller whose item starts with "id-".
final int limit179 = mostCurrent._spvendedor.getSize()-1;
for (int _i6 = 0; _i6 <= limit179; _i6++) {
if (mostCurrent._spvendedor.GetItem(_i6).startsWith(starter._vvendedoratual+"-")) { 
mostCurrent._spvendedor.setSelectedIndex(_i6);
break;
 };
 }
 };
mostCurrent._spvendedor.setEnabled(false);
_vpanelform.AddView(mostCurrent._spvendedor.getObject(),Common.DipToCurrent((int) (10)),Common.DipToCurrent((int) (40)),(int) (_vpanelform.getWidth()-Common.DipToCurrent((int) (20))),Common.DipToCurrent((int) (35)));
utils._drawborder2(mostCurrent.activityBA,(ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._spvendedor.getObject()))),main._dcolor,(int) (5));
_vpanelform.AddView(utils._crialabel(mostCurrent.activityBA,new LabelWrapper(),"",Colors.White,Colors.Black,(int) (12),(TypefaceWrapper)(AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.DEFAULT)),"Cliente",Common.Gravity.CENTER_VERTICAL+Common.Gravity.LEFT).getObject(),Common.DipToCurrent((int) (13)),Common.DipToCurrent((int) (80)),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (40))),Common.DipToCurrent((int) (30)));
mostCurrent._spcliente.Initialize(mostCurrent.activityBA,"");
mostCurrent._spcliente.setTextSize((float) (12*starter._vfontsize));
_vpanelform.AddView(mostCurrent._spcliente.getObject(),Common.DipToCurrent((int) (10)),Common.DipToCurrent((int) (110)),(int) (_vpanelform.getWidth()-Common.DipToCurrent((int) (70))),Common.DipToCurrent((int) (35)));
utils._drawborder2(mostCurrent.activityBA,(ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._spcliente.getObject()))),main._dcolor,(int) (5));
// The search button sits right of the client spinner, with event prefix vBotaoPesquisa.
mostCurrent._vbotaopesquisa.Initialize(mostCurrent.activityBA,"vBotaoPesquisa");
mostCurrent._vbotaopesquisa.setColor(0);
mostCurrent._vbotaopesquisa.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(),"search_32.png").getObject());
_vpanelform.AddView(mostCurrent._vbotaopesquisa.getObject(),(int) (Common.DipToCurrent((int) (15))+(_vpanelform.getWidth()-Common.DipToCurrent((int) (70)))),Common.DipToCurrent((int) (115)),Common.DipToCurrent((int) (30)),Common.DipToCurrent((int) (30)));
mostCurrent._vbotaopesquisa.BringToFront();
// Called directly to load the clients now. The edit branch below picks a client from this list, so
// this call must come first.
if (mostCurrent._spvendedor.getSelectedIndex()!=-1) { 
_spvendedor_itemclick(mostCurrent._spvendedor.getSelectedIndex(),mostCurrent._spvendedor.GetItem(mostCurrent._spvendedor.getSelectedIndex()));
 };
_vpanelform.AddView(utils._crialabel(mostCurrent.activityBA,new LabelWrapper(),"",Colors.White,Colors.Black,(int) (12),(TypefaceWrapper)(AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.DEFAULT)),"Assunto",Common.Gravity.CENTER_VERTICAL+Common.Gravity.LEFT).getObject(),Common.DipToCurrent((int) (13)),Common.DipToCurrent((int) (145)),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (40))),Common.DipToCurrent((int) (30)));
// Has no event prefix, so the route-date handler never runs for this spinner.
mostCurrent._spassunto.Initialize(mostCurrent.activityBA,"");
mostCurrent._spassunto.setTextSize((float) (12*starter._vfontsize));
_cursor = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._vsql.ExecQuery("SELECT * FROM agenda_assunto ORDER BY descricao")));
if (_cursor.getRowCount()>0) { 
final int limit227 = _cursor.getRowCount()-1;
for (int _i6 = 0; _i6 <= limit227; _i6++) {
_cursor.setPosition(_i6);
mostCurrent._spassunto.Add(_cursor.GetString2((int) (0))+"-"+_cursor.GetString2((int) (1)));
 }
 };
// Preselects the subject of the row with id _tag[0]: the parent task for a new visit, the visit
// itself for an edit.
_cursor = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._vsql.ExecQuery("SELECT assunto FROM agenda_tarefa WHERE id="+_tag[(int) (0)])));
if (_cursor.getRowCount()>0) { 
final int limit234 = _cursor.getRowCount()-1;
for (int _i6 = 0; _i6 <= limit234; _i6++) {
_cursor.setPosition(_i6);
final int limit236 = mostCurrent._spassunto.getSize()-1;
for (int _i3 = 0; _i3 <= limit236; _i3++) {
if (mostCurrent._spassunto.GetItem(_i3).startsWith(_cursor.GetString2((int) (0))+"-")) { 
mostCurrent._spassunto.setSelectedIndex(_i3);
break;
 };
 }
 }
 };
mostCurrent._spassunto.setEnabled(false);
_vpanelform.AddView(mostCurrent._spassunto.getObject(),Common.DipToCurrent((int) (10)),Common.DipToCurrent((int) (175)),(int) (_vpanelform.getWidth()-Common.DipToCurrent((int) (20))),Common.DipToCurrent((int) (35)));
utils._drawborder2(mostCurrent.activityBA,(ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._spassunto.getObject()))),main._dcolor,(int) (5));
_vpanelform.AddView(utils._crialabel(mostCurrent.activityBA,new LabelWrapper(),"",Colors.White,Colors.Black,(int) (12),(TypefaceWrapper)(AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.DEFAULT)),"Observações",Common.Gravity.CENTER_VERTICAL+Common.Gravity.LEFT).getObject(),Common.DipToCurrent((int) (13)),Common.DipToCurrent((int) (210)),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (50))),Common.DipToCurrent((int) (30)));
mostCurrent._vtextoobs.Initialize(mostCurrent.activityBA,"");
mostCurrent._vtextoobs.setTextSize((float) (12*starter._vfontsize));
mostCurrent._vtextoobs.setSingleLine(false);
_vpanelform.AddView(mostCurrent._vtextoobs.getObject(),Common.DipToCurrent((int) (10)),Common.DipToCurrent((int) (240)),(int) (_vpanelform.getWidth()-Common.DipToCurrent((int) (20))),Common.DipToCurrent((int) (90)));
utils._drawborder2(mostCurrent.activityBA,(ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._vtextoobs.getObject()))),main._dcolor,(int) (5));
_vbotaosalvavisita.Initialize(mostCurrent.activityBA,"vBotaoSalvaVisita");
_vbotaosalvavisita.setColor(-12081870);
_vbotaosalvavisita.setTextColor(Colors.White);
_vbotaosalvavisita.setText(BA.ObjectToCharSequence("Salvar"));
// Event prefix vBotaoSalvaVisita sends taps to _vbotaosalvavisita_click.
_vpanelform.AddView(_vbotaosalvavisita.getObject(),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (140))),Common.DipToCurrent((int) (350)),Common.DipToCurrent((int) (100)),Common.DipToCurrent((int) (40)));
_vbotaosalvavisita.BringToFront();
mostCurrent._panelagenda.BringToFront();
mostCurrent._panelagenda.setEnabled(false);
_vpanelform.BringToFront();
mostCurrent._sv.setVisible(false);
// On edit, subject, observations, seller and client are filled from the stored visit; an empty
// field keeps what was set above.
if (_vregistro!=-1) { 
_cursoredit = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._vsql.ExecQuery("SELECT assunto, observacao, vendedor, clientes FROM agenda_tarefa WHERE id="+BA.NumberToString(_vregistro))));
final int limit263 = _cursoredit.getRowCount()-1;
for (int _i34 = 0; _i34 <= limit263; _i34++) {
_cursoredit.setPosition(_i34);
if ((_cursoredit.GetString("assunto")).equals("") == false) { 
mostCurrent._spassunto.setSelectedIndex(_procura_posicao_spinner(mostCurrent._spassunto,_cursoredit.GetString("assunto")));
 };
if ((_cursoredit.GetString("observacao")).equals("") == false) { 
mostCurrent._vtextoobs.setText(BA.ObjectToCharSequence(_cursoredit.GetString("observacao")));
 };
if ((_cursoredit.GetString("vendedor")).equals("") == false) { 
mostCurrent._spvendedor.setSelectedIndex(_procura_posicao_spinner(mostCurrent._spvendedor,_cursoredit.GetString("vendedor")));
 };
if ((_cursoredit.GetString("clientes")).equals("") == false) { 
mostCurrent._spcliente.setSelectedIndex(_procura_posicao_spinner(mostCurrent._spcliente,_cursoredit.GetString("clientes")));
 };
 }
 };
mostCurrent._activity.AddView(mostCurrent._panelagenda.getObject(),(int) (Common.PerXToCurrent((float) (0),mostCurrent.activityBA)),(int) (Common.PerYToCurrent((float) (0),mostCurrent.activityBA)),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
 };
return "";
}
/**
 * Opens the form entry activity for the task or visit in the tag "id_status", leaving the id and
 * status in starter fields; "-17_Pendente" gives id "-17" and status "Pendente". The visit mode is
 * reset to "N" first.
 */
public static String  _vlabelformulario_click() throws Exception{
LabelWrapper _label = null;
String _tag = "";
_label = (LabelWrapper)(AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(Common.Sender(mostCurrent.activityBA))));
_voperacavisita = "N";
_tag = BA.ObjectToString(_label.getTag());
starter._vstatustarefaatual = _tag.substring(_tag.indexOf("_")+1);
starter._vtarefaatual = _tag.substring((int) (0),_tag.indexOf("_"));
Common.StartActivity(processBA,(Object)(digitacaoformulario.getObject()));
return "";
}
/**
 * Splits "id_status" the same way, then opens the task finishing activity.
 */
public static String  _vlabelstatus_click() throws Exception{
LabelWrapper _label = null;
String _tag = "";
_label = (LabelWrapper)(AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(Common.Sender(mostCurrent.activityBA))));
_tag = BA.ObjectToString(_label.getTag());
starter._vstatustarefaatual = _tag.substring(_tag.indexOf("_")+1);
starter._vtarefaatual = _tag.substring((int) (0),_tag.indexOf("_"));
Common.StartActivity(processBA,(Object)(finalizacaotarefa.getObject()));
return "";
}
/**
 * Both time labels open the same picker.
 */
public static String  _vlabeltime_click() throws Exception{
_pega_horario();
return "";
}
/**
 * A long click on a card selects it. Its checkbox is toggled to shown and checked, and every other
 * card's checkbox is hidden and unchecked, so at most one task is selected. Checking stores the
 * card's id in _vregistro and unchecking resets it to -1, so a second long click on the same card
 * clears the selection.
 */
public static String  _vpanel_longclick() throws Exception{
PanelWrapper _panel = null;
PanelWrapper _pa = null;
ConcreteViewWrapper _cp = null;
CompoundButtonWrapper.CheckBoxWrapper _checkbox = null;
_panel = (PanelWrapper)(AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(Common.Sender(mostCurrent.activityBA))));
final BA.IterableList group5 = mostCurrent._sv.getPanel();
final int groupLen5 = group5.getSize();
for (int index5 = 0; index5 < groupLen5; index5++){
_pa = (PanelWrapper)(AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(group5.Get(index5))));
final BA.IterableList group7 = _pa.GetAllViewsRecursive();
final int groupLen7 = group7.getSize();
for (int index7 = 0; index7 < groupLen7; index7++){
_cp = (ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(group7.Get(index7))));
if (_cp.getObjectOrNull() instanceof CheckBox) { 
_checkbox = (CompoundButtonWrapper.CheckBoxWrapper)(AbsObjectWrapper.ConvertToWrapper(new CompoundButtonWrapper.CheckBoxWrapper(), (CheckBox)(_cp.getObject())));
// toggle the checkbox of the long-clicked item and clear all the others
if (_panel.getTag().equals(_pa.getTag())) { 
_checkbox.setVisible(BA.ObjectToBoolean(utils._iif(mostCurrent.activityBA,_checkbox.getVisible(),BA.ObjectToString(false),BA.ObjectToString(true))));
_checkbox.setChecked(BA.ObjectToBoolean(utils._iif(mostCurrent.activityBA,_checkbox.getChecked(),BA.ObjectToString(false),BA.ObjectToString(true))));
if (_checkbox.getChecked()) { 
// The tag is the id text from column 7, read as a long.
_vregistro = BA.ObjectToLongNumber(_panel.getTag());
 }else {
_vregistro = (long) (-1);
 };
 }else {
_checkbox.setVisible(false);
_checkbox.setChecked(false);
 };
// Keeps the checkbox above the card's other views.
_checkbox.BringToFront();
 };
 }
 }
return "";
}
}
