/*
 * Shows the questionnaire attached to the current task (`_starter._vtarefaatual`) as a scrolled
 * list, and saves the user's answers to the local database. The list is built from the joined form
 * tables and the stored rows of agenda_resposta_formulario. Each question gets a group header, a
 * text label, and a marker label or switch. Answers are held in three maps keyed by
 * "idFormulario-idItem": numeric answer, free text and question type. The marker click opens a
 * yes/no list, a text overlay or a skill/motivation overlay, and these update the maps.
 * `_salvar_dados` rewrites all of the task's answer rows from the maps; the skill/motivation
 * overlay and the summary overlay write to the database at once and rebuild the list. Creation
 * goes onCreate, then WaitForLayout, then afterFirstLayout, then `_globals` and
 * `_activity_create`, and the static handlers reach views only through `mostCurrent`.
 */
package obnemex.agenda;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import de.amberhome.SimpleActionBar.ActionBarWrapper;

import flm.b4a.scrollview2d.ScrollView2DWrapper;

import iostypeswitchviewwrapper.iostypeswitchviewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

import vn.luongvo.widget.iosswitchview.SwitchView;

/**
 * Almost all screen state sits in instance fields reached through the static `mostCurrent`, while
 * the flags and `_vr` are static. The static `_` methods therefore work only while an instance is
 * current.
 */
public class digitacaoformulario extends Activity  implements B4AActivity{
	/**
	 * Set in onCreate and onResume, and cleared in onPause unless `dontPause` is set.
	 * WaitForLayout and ResumeMessage compare against it to ignore instances that are no longer
	 * current.
	 */
	public static digitacaoformulario mostCurrent;
	/**
	 * Reset to false by every onCreate. WaitForLayout sets it once the layout has a non-zero
	 * width, which stops the polling.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first afterFirstLayout in the process raises activity_create. It is
	 * passed as `_firsttime`, so `_vr.Initialize("vr")` runs only on that first creation.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created in onCreate only while null, so later instances in the same process reuse it for
	 * raising events and running hooks.
	 */
	public static BA processBA;
    /**
     * Null until afterFirstLayout builds it. onResume uses that null to skip posting a
     * ResumeMessage while creation is still waiting for layout.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Created on the first addMenuItem. When it is still null, onCreateOptionsMenu returns false
     * and no items are shown.
     */
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference set in onPause when this instance is not finishing, and cleared in onDestroy.
     * A later onCreate in the same process finishes the instance it still points to.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause keeps `mostCurrent` and does not mark processBA as paused; it only logs
     * that the pause event fired.
     */
    public static boolean dontPause;
    /**
     * Cached results of subExists lookups; null means the lookup has not been done yet, so each
     * lookup runs once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
/**
 * Created in `_process_globals` and given the event prefix "vr" only on the first activity_create.
 * `ResumableSub_RecognizeVoice` calls its Listen and waits for its vr_result event.
 */
public static Phone.VoiceRecognition _vr = null;
public Common __c = null;
public ActionBarWrapper _acb = null;
public BitmapDrawable _homeicon = null;
public BitmapDrawable _salvaicon = null;
public BitmapDrawable _noteicon = null;
public ScrollView2DWrapper _sv = null;
/**
 * Holds one row per form item of the current task; `_vcursortarefa` holds that task's stored
 * answer rows. Both are reopened by every `_carregaperguntas`.
 */
public SQL.CursorWrapper _vcursor = null;
public SQL.CursorWrapper _vcursortarefa = null;
/**
 * Maps the question key "idFormulario-idItem" (for example "7-42") to the numeric answer, with -1
 * meaning unanswered. `_salvar_dados` writes one row per entry.
 */
public Map _vmapresp = null;
/**
 * Maps each question key to its free-text answer, "" by default. It is filled from resposta_txt
 * and by the text overlay's Salvar.
 */
public Map _vmapresptxt = null;
/**
 * Maps each question key to its "tipo" column. `ResumableSub_vLabelForm_Click` opens the text
 * overlay only when the value is "TXT".
 */
public Map _vmaptiporesp = null;
/**
 * Reused field: `_carregaperguntas` makes it the list content inside `_sv`, while `_panelresposta`
 * and `_panelresumo` detach that panel and reinitialize it as a full-screen overlay.
 */
public PanelWrapper _vpanel = null;
/**
 * Overlay for text answers. It is kept apart from `_vpanel`, so the question list stays attached
 * while it is shown.
 */
public PanelWrapper _vpanelresptxt = null;
/**
 * Multi-line input shared by the text-answer overlay and the summary overlay. The voice button
 * appends recognized text to it.
 */
public EditTextWrapper _vtextresumo = null;
public LabelWrapper _vlabeldados = null;
/**
 * Item id of the question opened in `_panelresposta`, that is, the part of its key after the first
 * "-". `_vbotaosalvaresposta_click` puts it into its SQL.
 */
public static String _vitemformularioselecionado = "";
public iostypeswitchviewWrapper _vswitchhab = null;
public iostypeswitchviewWrapper _vswitchmot = null;
/**
 * One button reinitialized by each overlay with a different event name. A click therefore reaches
 * the save or close handler of whichever overlay built it last.
 */
public ButtonWrapper _vbotaosalva = null;
public ButtonWrapper _vbotaovoz = null;
/**
 * Set true only by `_panelresposta` and cleared by the back key, which then removes `_vpanel` and
 * shows `_sv` again.
 */
public static boolean _panelrespostaativo = false;
/**
 * Style label in `_panelresposta` showing C1 to C4. `_verestilo_click` reads its text back to
 * choose the database row it displays.
 */
public LabelWrapper _vlabelestilo = null;
/**
 * Set by `_carregaperguntas` from formulario_vendedor == 1 and reassigned on every row, so the
 * last row decides. It selects `_panelresposta` in the marker click and hides the save action.
 */
public static boolean _formvendedor = false;
/**
 * Set true by a row whose formulario_vendedor is 2, and reset only by `_globals`. The note action
 * then opens consultapadroes.
 */
public static boolean _vformpadroes = false;
/**
 * Set true by a row whose formulario_vendedor is 3, and reset only by `_globals`. The note action
 * opens consultadiretrizes, and markers stay enabled on finished tasks.
 */
public static boolean _vformdiretrizes = false;
public dateutils _dateutils = null;
public obnemex.agenda.main _main = null;
public obnemex.agenda.utils _utils = null;
public obnemex.agenda.agenda _agenda = null;
public obnemex.agenda.utilscomunicacao _utilscomunicacao = null;
public obnemex.agenda.starter _starter = null;
public obnemex.agenda.utilsatualizaversao _utilsatualizaversao = null;
public obnemex.agenda.consultaagendadia _consultaagendadia = null;
public obnemex.agenda.consultadiretrizes _consultadiretrizes = null;
public obnemex.agenda.consultapadroes _consultapadroes = null;
public obnemex.agenda.dbutils _dbutils = null;
public obnemex.agenda.finalizacaotarefa _finalizacaotarefa = null;
public obnemex.agenda.locationservice _locationservice = null;
public obnemex.agenda.menuvendedor _menuvendedor = null;
public obnemex.agenda.utilsconfiguracao _utilsconfiguracao = null;
public obnemex.agenda.httputils2service _httputils2service = null;
public obnemex.agenda.xuiviewsutils _xuiviewsutils = null;

	/**
	 * The first creation in the process builds processBA. Later creations finish the instance kept
	 * in `previousOne`. The view setup waits for a measured layout through WaitForLayout.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		// processBA is static, so only the first activity in the process loads the handler subs
		// and sets the device scale.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "obnemex.agenda", "obnemex.agenda.digitacaoformulario");
			processBA.loadHtSubs(this.getClass());
			BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		else if (previousOne != null) {
			Activity previous = previousOne.get();
			if (previous != null && previous != this) {
				BA.LogInfo("Killing previous instance (digitacaoformulario).");
				previous.finish();
			}
		}
		// Marked paused until afterFirstLayout or a ResumeMessage unpauses it, so events are not
		// treated as running against a live activity in between.
		processBA.setActivityPaused(true);
		processBA.runHook("oncreate", this, null);
		// Clears the old activity reference until afterFirstLayout stores a weak reference to the
		// new activityBA.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so the WaitForLayout created below polls again for this instance.
		afterFirstLayout = false;
		WaitForLayout waitForLayout = new WaitForLayout();
		// The runnable is handed to the starter helper. This method posts it with a 5 ms delay
		// only when the helper returns true.
		if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false))
			BA.handler.postDelayed(waitForLayout, 5);
	}
	/**
	 * Re-posts itself every 5 ms until the root layout has a width. It then pins the layout params
	 * to the measured size and runs afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			// A second run after layout is done, or with no current instance, does nothing.
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			// keep polling until the layout has been measured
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

   // waits for the voice recognizer result and completes with the first recognized text, or "" when nothing was recognized.
       public static Common.ResumableSubWrapper _recognizevoice() throws Exception{
// Built with a null parent, because every step uses static members. resume runs the state machine
// up to its first wait.
ResumableSub_RecognizeVoice rsub = new ResumableSub_RecognizeVoice(null);
// Starts at state 0, which calls Listen and returns at the WaitFor. The returned wrapper lets a
// caller wait on its "complete" event.
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * State machine: 0 listens and waits, 5 stores the event values, 1 chooses 3 or 4, and 3 or 4
 * return the result. For example, success true with texts ["abc", "abd"] returns "abc", while
 * success false returns "".
 */
public static class ResumableSub_RecognizeVoice extends BA.ResumableSub {
public ResumableSub_RecognizeVoice(obnemex.agenda.digitacaoformulario parent) {
this.parent = parent;
}
obnemex.agenda.digitacaoformulario parent;
boolean _success = false;
List _texts = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
// The event prefix "vr" set in `_activity_create` is what makes the awaited event name
// "vr_result".
_vr.Listen(processBA);
Common.WaitFor("vr_result", processBA, this, null);
this.state = 5;
return;
case 5:
this.state = 1;
// result[0] is the success flag and result[1] the list of candidate texts, in the order of the
// vr_result parameters.
_success = (Boolean) result[0];
_texts = (List) result[1];
if (true) break;

case 1:
this.state = 4;
// Short-circuit evaluation means the list size is read only after a success, so a failed
// recognition never touches `_texts`.
if (_success && _texts.getSize()>0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// Only the first candidate is returned; any others are dropped.
Common.ReturnFromResumableSub(this, _texts.Get((int) (0)));
return;

case 4:
this.state = -1;
Common.ReturnFromResumableSub(this, "");
return;

}
}
}
}
/**
 * Empty body: the recognition result is consumed by the WaitFor in `ResumableSub_RecognizeVoice`,
 * not here.
 */
public static void  _vr_result(boolean _success,List _texts) throws Exception{
}
/**
 * Handles the action bar buttons added by `_carregaactionbar`. Home closes the activity, note
 * opens a related screen or the summary overlay, and save persists every answer. Ids that match
 * none of these fall to default and do nothing.
 */
public static String  _acb_itemclicked(int _item) throws Exception{
        // Case numbers follow the order of the ids: 0 is home, 1 is note, 2 is save.
        switch (BA.switchObjectToInt(_item,main._id_action_home,main._id_action_note,main._id_action_salva)) {
            case 0: 
				mostCurrent._activity.Finish();
              break;
            case 1: 
				// The padrões flag is tested first, so a form with both flags opens
				// consultapadroes.
				if (_vformpadroes) { 
				Common.StartActivity(processBA,(Object)(consultapadroes.getObject()));
				}else 
				if (_vformdiretrizes) { 
				Common.StartActivity(processBA,(Object)(consultadiretrizes.getObject()));
				}else {
				_panelresumo();
				};
              break;
            case 2: 
				_salvar_dados();
              break;
          default:
            break;
        } 
        
return "";
}
/**
 * `_carregaperguntas` must run before `_carregaactionbar`, because it sets `_formvendedor`,
 * `_vformpadroes` and `_vformdiretrizes`, which decide which actions the bar gets.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
		_carregaperguntas();
		_carregaactionbar();
        if (_firsttime){ 
        // `_vr` is static, so it stays initialized when the activity is recreated later in the
        // same process.
        _vr.Initialize("vr");
        };
return "";
}
/**
 * Back closes the skill/motivation overlay when `_panelrespostaativo` is set. The False result
 * then goes to `HandleKeyDelayed.runDirectly`.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
            if (_keycode == Common.KeyCodes.KEYCODE_BACK){ 
				// Only `_panelresposta` sets this flag, so back from the summary or text overlays
				// skips this branch.
				if (_panelrespostaativo) { 
					mostCurrent._vpanel.RemoveView();
					mostCurrent._sv.setVisible(Common.True);
					_panelrespostaativo = Common.False;
				};
            };
// returning False lets the OS handle the key
return Common.False;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Loads three icons from assets and builds the custom bar: home always, note only for flagged
 * forms, and save only while the task is open and the form is not the seller kind.
 */
public static String  _carregaactionbar() throws Exception{
mostCurrent._homeicon.Initialize((android.graphics.Bitmap)(Common.LoadBitmap(Common.File.getDirAssets(),"Home_48.png").getObject()));
mostCurrent._salvaicon.Initialize((android.graphics.Bitmap)(Common.LoadBitmap(Common.File.getDirAssets(),"salva_48.png").getObject()));
mostCurrent._noteicon.Initialize((android.graphics.Bitmap)(Common.LoadBitmap(Common.File.getDirAssets(),"note-36.png").getObject()));
mostCurrent._acb.Initialize(mostCurrent.activityBA,"ACB");
// The bar's own title is left empty, while the activity title is set to a fixed text.
mostCurrent._acb.setTitle(BA.ObjectToCharSequence(""));
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Consulta Agenda do dia"));
mostCurrent._acb.setActionWidth(Common.DipToCurrent((int) (58)));
mostCurrent._acb.AddHomeAction(mostCurrent._main._id_action_home,(android.graphics.drawable.Drawable)(mostCurrent._homeicon.getObject()));
// Any of the three form flags from `_carregaperguntas` adds the note action; with none of them the
// bar has no note button.
if (_formvendedor || _vformpadroes || _vformdiretrizes) { 
mostCurrent._acb.AddAction(mostCurrent._main._id_action_note,(android.graphics.drawable.Drawable)(mostCurrent._noteicon.getObject()));
};
// the save action is only offered for tasks that are not finished, and not on a seller-evaluation form
if (Common.Not(mostCurrent._starter._vstatustarefaatual.equalsIgnoreCase("Finalizado")) && Common.Not(_formvendedor)) { 
mostCurrent._acb.AddAction(mostCurrent._main._id_action_salva,(android.graphics.drawable.Drawable)(mostCurrent._salvaicon.getObject()));
};
mostCurrent._acb.setBackground((android.graphics.drawable.Drawable)(mostCurrent._utils._abcolor(mostCurrent.activityBA).getObject()));
// The action bar is 60dip tall. The scroll view in _carregaperguntas starts at 62dip, just below it.
mostCurrent._activity.AddView((View)(mostCurrent._acb.getObject()),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.DipToCurrent((int) (60)));
return "";
}
/**
 * Rebuilds the whole question list from the database and resets the three answer maps. Stored
 * answers are re-read, so edits kept only in the maps are replaced. For two questions in one group
 * at a scale of 1: header at -1, question 1 at 35, top 136 after its separator, question 2 at 136,
 * end top 237, panel height 437.
 */
public static String  _carregaperguntas() throws Exception{
iostypeswitchviewWrapper[] _vswitch = null;
int _ii = 0;
int _jj = 0;
String _vgrupo = "";
int _top = 0;
String _idpergunta = "";
LabelWrapper _lb = null;
LabelWrapper _label = null;
LabelWrapper _labelmarca = null;
LabelWrapper _vlabel = null;
int _topsplit = 0;
// On a rebuild, which the save handlers call, the old scroll view is detached first so the lists
// do not stack.
if (mostCurrent._sv.IsInitialized()) { 
mostCurrent._sv.RemoveView();
 };
mostCurrent._sv.Initialize(mostCurrent.activityBA,Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA),"SV");
// `_vcursor` is tested for both cursors; on the first run both wrappers are still fresh from
// `_globals`.
if (mostCurrent._vcursor.IsInitialized()) { 
mostCurrent._vcursor.Close();
mostCurrent._vcursortarefa.Close();
 };
// Joins form, item, group, subject and task for the current task id. "order by 4" sorts by Grupo,
// which keeps rows of a group together, so the header check below adds one header per group.
mostCurrent._vcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._starter._vsql.ExecQuery("select a.formulario as 'idFormulario', a.item as 'idItem', b.nome as 'Formulario', f.descricao as 'Grupo', e.descricao as 'Pergunta', b.formulario_vendedor, e.tipo as 'tipo' FROM agenda_formulario_item a, agenda_formulario b, agenda_assunto c, agenda_tarefa d, agenda_item e, agenda_grupo f where a.formulario=b.id and b.id=c.formulario and d.assunto=c.id and d.id="+mostCurrent._starter._vtarefaatual+" and a.item=e.id and f.id=e.grupo order by 4"));
// All stored answer rows of the task. The loops below scan them in full for every question row.
mostCurrent._vcursortarefa = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._starter._vsql.ExecQuery("select * FROM agenda_resposta_formulario WHERE tarefa="+mostCurrent._starter._vtarefaatual));
_top = (int) (0);
mostCurrent._vpanel.Initialize(mostCurrent.activityBA,"");
mostCurrent._vpanel.setColor(Common.Colors.White);
mostCurrent._vmapresp.Initialize();
mostCurrent._vmapresptxt.Initialize();
mostCurrent._vmaptiporesp.Initialize();
// One switch per item row, indexed by `_ii`. Every switch is created, though only SEL questions
// outside seller forms show theirs.
_vswitch = new iostypeswitchviewWrapper[mostCurrent._vcursor.getRowCount()];
{
int d1 = _vswitch.length;
for (int i1 = 0; i1 < d1; i1++) {
_vswitch[i1] = new iostypeswitchviewWrapper();
}
}
;
// "" forces a header before the first row, unless that row's Grupo is itself "".
_vgrupo = "";
{
final int step65 = 1;
final int limit65 = (int) (mostCurrent._vcursor.getRowCount()-1);
_ii = (int) (0) ;
for (;_ii <= limit65 ;_ii = _ii + step65 ) {
mostCurrent._vcursor.setPosition(_ii);
// a header label is added whenever the group changes
if ((_vgrupo.equals(mostCurrent._vcursor.GetString("Grupo"))==Common.False)) { 
_lb = new LabelWrapper();
// The header is 35dip tall and starts 1 pixel above `_top`, overlapping the separator above it.
mostCurrent._vpanel.AddView((View)(mostCurrent._utils._crialabel(mostCurrent.activityBA,_lb,"",Common.Colors.RGB((int) (41),(int) (127),(int) (186)),Common.Colors.White,16,(TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), Common.Typeface.DEFAULT),mostCurrent._vcursor.GetString("Grupo"),Common.Gravity.CENTER).getObject()),Common.DipToCurrent((int) (0)),(int) (_top-1),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.DipToCurrent((int) (35)));
_top = (int) (_top+Common.DipToCurrent((int) (35)));
_vgrupo = mostCurrent._vcursor.GetString("Grupo");
 };
// Key shared by the label, marker and switch tags and by the three maps, for example "7-42".
// `_salvar_dados` and `_panelresposta` split it at "-".
_idpergunta = mostCurrent._vcursor.GetString("idFormulario")+"-"+mostCurrent._vcursor.GetString("idItem");
_label = new LabelWrapper();
// Replaces the literal backslash-r-backslash-n characters stored in the text with a real line
// break.
_label = mostCurrent._utils._crialabel(mostCurrent.activityBA,_label,"",Common.Colors.White,mostCurrent._main._dcolor,12,(TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), Common.Typeface.DEFAULT),mostCurrent._vcursor.GetString("Pergunta").replace("\\r\\n","\n"),Common.Gravity.CENTER_VERTICAL+Common.Gravity.LEFT);
_label.setTag((Object)(_idpergunta));
// The question text is 100dip tall and leaves 100dip free on the right for the marker or switch.
mostCurrent._vpanel.AddView((View)(_label.getObject()),Common.DipToCurrent((int) (5)),_top,Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (100)),Common.DipToCurrent((int) (100)));
_labelmarca = new LabelWrapper();
// The event name "vLabelForm" sends clicks to `_vlabelform_click`. The marker starts as a hidden
// "?" and is shown later depending on the form and type.
_vlabel = mostCurrent._utils._crialabel(mostCurrent.activityBA,_labelmarca,"vLabelForm",Common.Colors.LightGray,Common.Colors.Black,16,(TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), Common.Typeface.DEFAULT),"?",Common.Gravity.CENTER);
_vlabel.setBackground((android.graphics.drawable.Drawable)(mostCurrent._utils._corner(mostCurrent.activityBA,Common.Colors.LightGray).getObject()));
_vlabel.setVisible(Common.False);
_vlabel.setTag((Object)(_idpergunta));
// The event name "Switch" sends changes to `_switch_switch_changed`; the tag lets that handler
// find the map entry.
_vswitch[_ii].Initialize(mostCurrent.activityBA,"Switch");
_vswitch[_ii].setVisible(Common.False);
_vswitch[_ii].setTag((Object)(_idpergunta));
// A TXT question shows a glyph marker straight away; every other type gets the switch colours
// instead.
if (mostCurrent._vcursor.GetString("tipo").equals("TXT")) { 
_vlabel.setTypeface(Common.Typeface.getFONTAWESOME());
_vlabel.setTextColor(Common.Colors.DarkGray);
_vlabel.setText(BA.ObjectToCharSequence(Common.Chr((int) (61462))));
_vlabel.setVisible(Common.True);
 }else {
_vswitch[_ii].setStateOffRightColor(0xffd5d5d5);
_vswitch[_ii].setStateOnLeftColor(0xff47a532);
_vswitch[_ii].setBigCircleInnerColor(0xffc0c0c0);
_vswitch[_ii].setDisableBorderColor(Common.Colors.LightGray);
_vswitch[_ii].setBigCircleOutlineOffColor(Common.Colors.Black);
_vswitch[_ii].setBigCircleOutlineOnColor(Common.Colors.Black);
 };
// Defaults: answer -1, text "" and the row's type. A repeated key keeps the values of its last
// row.
mostCurrent._vmapresp.Put((Object)(_idpergunta),(Object)(-1));
mostCurrent._vmaptiporesp.Put((Object)(_idpergunta),(Object)(mostCurrent._vcursor.GetString("tipo")));
mostCurrent._vmapresptxt.Put((Object)(_idpergunta),(Object)(""));
// Seller form: a stored answer 0, 2, 1 or 3 paints the marker C1 red, C2 yellow, C3 green or C4
// blue. This is the same mapping `_vlabelformestilo` uses for the overlay's style label.
if (mostCurrent._vcursor.GetInt("formulario_vendedor")==1) { 
_formvendedor = Common.True;
if (mostCurrent._vcursortarefa.getRowCount()>0) { 
{
final int step104 = 1;
final int limit104 = (int) (mostCurrent._vcursortarefa.getRowCount()-1);
_jj = (int) (0) ;
for (;_jj <= limit104 ;_jj = _jj + step104 ) {
mostCurrent._vcursortarefa.setPosition(_jj);
// idItem is read as a string and parsed as a double, so a non-numeric idItem throws
// NumberFormatException.
if (mostCurrent._vcursortarefa.GetInt("item")==(double)(Double.parseDouble(mostCurrent._vcursor.GetString("idItem")))) { 
if (mostCurrent._vcursortarefa.GetInt("resposta")==0) { 
_vlabel.setColor(Common.Colors.RGB((int) (242),(int) (0),(int) (0)));
_vlabel.setTextColor(Common.Colors.White);
_vlabel.setText(BA.ObjectToCharSequence("C1"));
_vlabel.setBackground((android.graphics.drawable.Drawable)(mostCurrent._utils._corner(mostCurrent.activityBA,Common.Colors.RGB((int) (242),(int) (0),(int) (0))).getObject()));
 }else if(mostCurrent._vcursortarefa.GetInt("resposta")==2) { 
_vlabel.setColor(Common.Colors.RGB((int) (215),(int) (215),(int) (0)));
_vlabel.setTextColor(Common.Colors.White);
_vlabel.setText(BA.ObjectToCharSequence("C2"));
_vlabel.setBackground((android.graphics.drawable.Drawable)(mostCurrent._utils._corner(mostCurrent.activityBA,Common.Colors.RGB((int) (215),(int) (215),(int) (0))).getObject()));
 }else if(mostCurrent._vcursortarefa.GetInt("resposta")==1) { 
_vlabel.setColor(Common.Colors.RGB((int) (0),(int) (151),(int) (68)));
_vlabel.setTextColor(Common.Colors.White);
_vlabel.setText(BA.ObjectToCharSequence("C3"));
_vlabel.setBackground((android.graphics.drawable.Drawable)(mostCurrent._utils._corner(mostCurrent.activityBA,Common.Colors.RGB((int) (0),(int) (151),(int) (68))).getObject()));
 }else if(mostCurrent._vcursortarefa.GetInt("resposta")==3) { 
_vlabel.setColor(Common.Colors.RGB((int) (0),(int) (90),(int) (157)));
_vlabel.setTextColor(Common.Colors.White);
_vlabel.setText(BA.ObjectToCharSequence("C4"));
_vlabel.setBackground((android.graphics.drawable.Drawable)(mostCurrent._utils._corner(mostCurrent.activityBA,Common.Colors.RGB((int) (0),(int) (90),(int) (157))).getObject()));
 };
_vlabel.setTypeface(Common.Typeface.DEFAULT_BOLD);
// The stored value replaces the -1 default, so a later `_salvar_dados` writes it back unchanged.
mostCurrent._vmapresp.Put((Object)(_idpergunta),(Object)(mostCurrent._vcursortarefa.GetInt("resposta")));
 };
 }
};
 };
// In seller forms the marker is shown and the switch hidden, whatever the question type.
_vlabel.setVisible(Common.True);
_vswitch[_ii].setVisible(Common.False);
 }else {
// Other forms: SEL answers set the marker and switch, and other types restore their text and
// glyph.
_formvendedor = Common.False;
if (mostCurrent._vcursortarefa.getRowCount()>0) { 
{
final int step140 = 1;
final int limit140 = (int) (mostCurrent._vcursortarefa.getRowCount()-1);
_jj = (int) (0) ;
for (;_jj <= limit140 ;_jj = _jj + step140 ) {
mostCurrent._vcursortarefa.setPosition(_jj);
// The type is tested inside the answer loop. For SEL, 0 shows SIM with the switch off, 1 shows NÃO
// with it on, and 2 shows N/A. This matches `_switch_switch_changed`, which stores 1 for a checked
// switch.
if (mostCurrent._vcursor.GetString("tipo").equals("SEL")) { 
if (mostCurrent._vcursortarefa.GetInt("item")==(double)(Double.parseDouble(mostCurrent._vcursor.GetString("idItem")))) { 
if (mostCurrent._vcursortarefa.GetInt("resposta")==0) { 
_vlabel.setColor(Common.Colors.RGB((int) (69),(int) (167),(int) (76)));
_vlabel.setTextColor(Common.Colors.White);
_vlabel.setText(BA.ObjectToCharSequence("SIM"));
_vswitch[_ii].setChecked(Common.False);
 }else if(mostCurrent._vcursortarefa.GetInt("resposta")==1) { 
_vlabel.setColor(Common.Colors.Red);
_vlabel.setTextColor(Common.Colors.White);
_vlabel.setText(BA.ObjectToCharSequence("N\u00c3O"));
_vswitch[_ii].setChecked(Common.True);
 }else if(mostCurrent._vcursortarefa.GetInt("resposta")==2) { 
_vlabel.setColor(mostCurrent._main._dcolor);
_vlabel.setTextColor(Common.Colors.White);
_vlabel.setText(BA.ObjectToCharSequence("N/A"));
 };
_vlabel.setTypeface(Common.Typeface.DEFAULT_BOLD);
mostCurrent._vmapresp.Put((Object)(_idpergunta),(Object)(mostCurrent._vcursortarefa.GetInt("resposta")));
 };
 }else if(mostCurrent._vcursortarefa.GetInt("item")==(double)(Double.parseDouble(mostCurrent._vcursor.GetString("idItem")))) { 
_vlabel.setTypeface(Common.Typeface.getFONTAWESOME());
mostCurrent._vmapresptxt.Put((Object)(_idpergunta),(Object)(mostCurrent._vcursortarefa.GetString("resposta_txt")));
if (mostCurrent._vcursortarefa.GetInt("resposta")==0) { 
_vlabel.setColor(Common.Colors.RGB((int) (0),(int) (151),(int) (68)));
_vlabel.setTextColor(Common.Colors.White);
_vlabel.setText(BA.ObjectToCharSequence(Common.Chr((int) (61788))));
 }else if(mostCurrent._vcursortarefa.GetInt("resposta")==1) { 
_vlabel.setTextColor(Common.Colors.DarkGray);
_vlabel.setText(BA.ObjectToCharSequence(Common.Chr((int) (61462))));
 }else if(mostCurrent._vcursortarefa.GetInt("resposta")==2) { 
_vlabel.setTextColor(Common.Colors.DarkGray);
_vlabel.setText(BA.ObjectToCharSequence(Common.Chr((int) (61462))));
 };
mostCurrent._vmapresp.Put((Object)(_idpergunta),(Object)(mostCurrent._vcursortarefa.GetInt("resposta")));
 };
 }
};
 };
// SEL questions end with the switch visible and the marker hidden, so the marker colours set above
// stay hidden.
if (mostCurrent._vcursor.GetString("tipo").equals("SEL")) { 
_vlabel.setVisible(Common.False);
_vswitch[_ii].setVisible(Common.True);
 }else {
_vlabel.setVisible(Common.True);
_vswitch[_ii].setVisible(Common.False);
 };
 };
// The status comparison ignores case; on a finished task the marker is disabled.
if (mostCurrent._starter._vstatustarefaatual.equalsIgnoreCase("Finalizado")) { 
_vlabel.setEnabled(Common.False);
 };
// A value of 3 re-enables the marker even on a finished task.
if (mostCurrent._vcursor.GetInt("formulario_vendedor")==2) { 
_vformpadroes = Common.True;
 }else if(mostCurrent._vcursor.GetInt("formulario_vendedor")==3) { 
_vformdiretrizes = Common.True;
_vlabel.setEnabled(Common.True);
 };
// Marker and switch share the same spot, 60dip from the right edge and 20dip below the question
// top.
mostCurrent._vpanel.AddView((View)(_vlabel.getObject()),Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (60)),(int) (Common.DipToCurrent((int) (20))+_top),Common.DipToCurrent((int) (50)),Common.DipToCurrent((int) (50)));
mostCurrent._vpanel.AddView((View)(_vswitch[_ii].getObject()),Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (60)),(int) (Common.DipToCurrent((int) (20))+_top),Common.DipToCurrent((int) (50)),Common.DipToCurrent((int) (1)));
// Each question takes 100dip plus a 1dip separator line.
_top = (int) (_top+Common.DipToCurrent((int) (100)));
_topsplit = _top;
// thin separator line between questions
_lb = new LabelWrapper();
mostCurrent._vpanel.AddView((View)(mostCurrent._utils._crialabel(mostCurrent.activityBA,_lb,"",mostCurrent._main._dcolor,Common.Colors.Black,14,(TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), Common.Typeface.DEFAULT),"",Common.Gravity.CENTER_VERTICAL+Common.Gravity.LEFT).getObject()),Common.DipToCurrent((int) (0)),_topsplit,Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.DipToCurrent((int) (1)));
_top = (int) (_top+Common.DipToCurrent((int) (1)));
 }
};
// The content panel is added at screen size; the next two lines stretch it to the built height.
mostCurrent._sv.getPanel().AddView((View)(mostCurrent._vpanel.getObject()),Common.DipToCurrent((int) (0)),(int) (0),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
// 200dip of extra space below the last question lets it scroll clear of the bottom edge.
mostCurrent._vpanel.setHeight((int) (_top+Common.DipToCurrent((int) (200))));
mostCurrent._sv.getPanel().setHeight((int) (_top+Common.DipToCurrent((int) (200))));
// Placed 62dip from the top, under the 60dip action bar, and shortened by the same 62dip.
mostCurrent._activity.AddView((View)(mostCurrent._sv.getObject()),(int) (0),Common.DipToCurrent((int) (62)),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (62))));
return "";
}
/**
 * Raised as "globals" by afterFirstLayout before activity_create on every creation. It gives the
 * new instance fresh wrappers and resets the static flags, so values from an earlier instance do
 * not carry over.
 */
public static String  _globals() throws Exception{
mostCurrent._acb = new ActionBarWrapper();
mostCurrent._homeicon = new BitmapDrawable();
mostCurrent._salvaicon = new BitmapDrawable();
mostCurrent._noteicon = new BitmapDrawable();
mostCurrent._sv = new ScrollView2DWrapper();
mostCurrent._vcursor = new SQL.CursorWrapper();
mostCurrent._vcursortarefa = new SQL.CursorWrapper();
mostCurrent._vmapresp = new Map();
mostCurrent._vmapresptxt = new Map();
mostCurrent._vmaptiporesp = new Map();
_formvendedor = false;
mostCurrent._vpanel = new PanelWrapper();
mostCurrent._vpanelresptxt = new PanelWrapper();
mostCurrent._vtextresumo = new EditTextWrapper();
mostCurrent._vlabeldados = new LabelWrapper();
_vitemformularioselecionado = "";
mostCurrent._vswitchhab = new iostypeswitchviewWrapper();
mostCurrent._vswitchmot = new iostypeswitchviewWrapper();
mostCurrent._vbotaosalva = new ButtonWrapper();
mostCurrent._vbotaovoz = new ButtonWrapper();
_panelrespostaativo = Common.False;
mostCurrent._vlabelestilo = new LabelWrapper();
_vformpadroes = false;
_vformdiretrizes = false;
return "";
}
/**
 * Opens the skill/motivation overlay for one seller-form question. It shows the item description,
 * two switches, a style label and Salvar, hides the list, and loads the stored answer into the
 * switches. In dip, the form rows sit at 25, 85, 135, 195 and 250, and the form panel is 280 + 20
 * = 300 tall.
 */
public static String  _panelresposta(String _idpergunta) throws Exception{
int _top = 0;
CSBuilder _printer = null;
LabelWrapper _l = null;
PanelWrapper _panelform = null;
SQL.CursorWrapper _vc = null;
SQL.CursorWrapper _vitem = null;
_top = Common.DipToCurrent((int) (15));
_panelrespostaativo = Common.True;
// the question id is the part after "formulario-"
mostCurrent._vitemformularioselecionado = _idpergunta.substring((int) (_idpergunta.indexOf("-")+1));
// The item id taken from the key, for example "42" from "7-42", is concatenated into the query.
_vitem = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._starter._vsql.ExecQuery("select * FROM agenda_item WHERE id = "+mostCurrent._vitemformularioselecionado));
// Reading the description below needs at least one agenda_item row with that id.
_vitem.setPosition((int) (0));
_panelform = new PanelWrapper();
_panelform.Initialize(mostCurrent.activityBA,"");
_panelform.setColor(Common.Colors.White);
// `_vpanel` is still the list content inside `_sv` here. Removing it detaches the list, which the
// save handler rebuilds through `_carregaperguntas`.
if (mostCurrent._vpanel.IsInitialized()) { 
mostCurrent._vpanel.RemoveView();
 };
mostCurrent._vpanel.Initialize(mostCurrent.activityBA,"");
mostCurrent._vpanel.setColor(Common.Colors.ARGB((int) (128),(int) (0),(int) (0),(int) (0)));
mostCurrent._vlabeldados.Initialize(mostCurrent.activityBA,"");
mostCurrent._vlabeldados.setColor(mostCurrent._main._dcolor);
mostCurrent._vlabeldados.setText(BA.ObjectToCharSequence("Resposta: "+_vitem.GetString("descricao")));
_vitem.Close();
mostCurrent._vlabeldados.setTextColor(Common.Colors.White);
mostCurrent._vlabeldados.setGravity(Common.Gravity.CENTER);
mostCurrent._vpanel.AddView((View)(mostCurrent._vlabeldados.getObject()),Common.PerXToCurrent((float) (4),mostCurrent.activityBA),(int) (Common.PerYToCurrent((float) (3),mostCurrent.activityBA)+Common.DipToCurrent((int) (100))),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.PerXToCurrent((float) (8),mostCurrent.activityBA)),Common.DipToCurrent((int) (40)));
_top = (int) (_top+Common.DipToCurrent((int) (10)));
_printer = new CSBuilder();
_printer.Initialize().Color(Common.Colors.Black).Bold().Size((int) (18)).Append(BA.ObjectToCharSequence("HABILIDADE: ")).Pop().Typeface(Common.Typeface.DEFAULT).Append(BA.ObjectToCharSequence("EXPERI\u00caNCIA, TREINAMENTO, COMPREENS\u00c3O CLARA CARGO FUN\u00c7\u00c3O, CONHECIMENTO")).PopAll();
_l = new LabelWrapper();
_l = mostCurrent._utils._crialabel(mostCurrent.activityBA,_l,"",Common.Colors.White,Common.Colors.Black,12,(TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), Common.Typeface.DEFAULT),BA.ObjectToString(_printer),Common.Gravity.CENTER_VERTICAL+Common.Gravity.LEFT);
_l.setText(BA.ObjectToCharSequence(_printer.getObject()));
_panelform.AddView((View)(_l.getObject()),Common.DipToCurrent((int) (13)),_top,Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (50)),Common.DipToCurrent((int) (50)));
_top = (int) (_top+Common.DipToCurrent((int) (60)));
_l = new LabelWrapper();
_panelform.AddView((View)(mostCurrent._utils._crialabel(mostCurrent.activityBA,_l,"",Common.Colors.White,Common.Colors.Black,12,(TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), Common.Typeface.DEFAULT),"N\u00e3o",Common.Gravity.CENTER_VERTICAL+Common.Gravity.LEFT).getObject()),Common.PerXToCurrent((float) (55),mostCurrent.activityBA),_top,Common.DipToCurrent((int) (50)),Common.DipToCurrent((int) (30)));
_l = new LabelWrapper();
_panelform.AddView((View)(mostCurrent._utils._crialabel(mostCurrent.activityBA,_l,"",Common.Colors.White,Common.Colors.Black,12,(TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), Common.Typeface.DEFAULT),"Sim",Common.Gravity.CENTER_VERTICAL+Common.Gravity.LEFT).getObject()),Common.PerXToCurrent((float) (80),mostCurrent.activityBA),_top,Common.DipToCurrent((int) (50)),Common.DipToCurrent((int) (30)));
mostCurrent._vswitchhab.Initialize(mostCurrent.activityBA,"vHabilidade");
mostCurrent._vswitchhab.setStateOffRightColor(0xffd5d5d5);
mostCurrent._vswitchhab.setStateOnLeftColor(0xff47a532);
mostCurrent._vswitchhab.setBigCircleInnerColor(0xffc0c0c0);
mostCurrent._vswitchhab.setDisableBorderColor(Common.Colors.LightGray);
mostCurrent._vswitchhab.setBigCircleOutlineOffColor(Common.Colors.Black);
mostCurrent._vswitchhab.setBigCircleOutlineOnColor(Common.Colors.Black);
_panelform.AddView((View)(mostCurrent._vswitchhab.getObject()),Common.PerXToCurrent((float) (64),mostCurrent.activityBA),(int) (_top+Common.DipToCurrent((int) (5))),Common.DipToCurrent((int) (50)),Common.DipToCurrent((int) (40)));
_top = (int) (_top+Common.DipToCurrent((int) (50)));
_printer = new CSBuilder();
_printer.Initialize().Color(Common.Colors.Black).Bold().Size((int) (18)).Append(BA.ObjectToCharSequence("MOTIVA\u00c7\u00c3O: ")).Pop().Typeface(Common.Typeface.DEFAULT).Append(BA.ObjectToCharSequence("CONST\u00c2NCIA, ENTUSIASMO, ATITUDE, INTERESSE - FAZ PORQUE EST\u00c1 A FIM")).PopAll();
_l = new LabelWrapper();
_l = mostCurrent._utils._crialabel(mostCurrent.activityBA,_l,"",Common.Colors.White,Common.Colors.Black,12,(TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), Common.Typeface.DEFAULT),BA.ObjectToString(_printer),Common.Gravity.CENTER_VERTICAL+Common.Gravity.LEFT);
_l.setText(BA.ObjectToCharSequence(_printer.getObject()));
_panelform.AddView((View)(_l.getObject()),Common.DipToCurrent((int) (13)),_top,Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (50)),Common.DipToCurrent((int) (50)));
_top = (int) (_top+Common.DipToCurrent((int) (60)));
_l = new LabelWrapper();
_panelform.AddView((View)(mostCurrent._utils._crialabel(mostCurrent.activityBA,_l,"",Common.Colors.White,Common.Colors.Black,12,(TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), Common.Typeface.DEFAULT),"N\u00e3o",Common.Gravity.CENTER_VERTICAL+Common.Gravity.LEFT).getObject()),Common.PerXToCurrent((float) (55),mostCurrent.activityBA),_top,Common.DipToCurrent((int) (50)),Common.DipToCurrent((int) (30)));
_l = new LabelWrapper();
_panelform.AddView((View)(mostCurrent._utils._crialabel(mostCurrent.activityBA,_l,"",Common.Colors.White,Common.Colors.Black,12,(TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), Common.Typeface.DEFAULT),"Sim",Common.Gravity.CENTER_VERTICAL+Common.Gravity.LEFT).getObject()),Common.PerXToCurrent((float) (80),mostCurrent.activityBA),_top,Common.DipToCurrent((int) (50)),Common.DipToCurrent((int) (30)));
mostCurrent._vswitchmot.Initialize(mostCurrent.activityBA,"vMotivacao");
mostCurrent._vswitchmot.setStateOffRightColor(0xffd5d5d5);
mostCurrent._vswitchmot.setStateOnLeftColor(0xff47a532);
mostCurrent._vswitchmot.setBigCircleInnerColor(0xffc0c0c0);
mostCurrent._vswitchmot.setDisableBorderColor(Common.Colors.LightGray);
mostCurrent._vswitchmot.setBigCircleOutlineOffColor(Common.Colors.Black);
mostCurrent._vswitchmot.setBigCircleOutlineOnColor(Common.Colors.Black);
_panelform.AddView((View)(mostCurrent._vswitchmot.getObject()),Common.PerXToCurrent((float) (64),mostCurrent.activityBA),(int) (_top+Common.DipToCurrent((int) (5))),Common.DipToCurrent((int) (50)),Common.DipToCurrent((int) (40)));
_top = (int) (_top+Common.DipToCurrent((int) (55)));
if (mostCurrent._vlabelestilo.IsInitialized()) { 
mostCurrent._vlabelestilo.RemoveView();
 };
mostCurrent._vlabelestilo.Initialize(mostCurrent.activityBA,"");
// The event name "verEstilo" sends clicks on the style label to `_verestilo_click`.
mostCurrent._vlabelestilo = mostCurrent._utils._crialabel(mostCurrent.activityBA,mostCurrent._vlabelestilo,"verEstilo",Common.Colors.LightGray,Common.Colors.Black,16,(TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), Common.Typeface.DEFAULT),"?",Common.Gravity.CENTER);
mostCurrent._vlabelestilo.setBackground((android.graphics.drawable.Drawable)(mostCurrent._utils._corner(mostCurrent.activityBA,Common.Colors.LightGray).getObject()));
_panelform.AddView((View)(mostCurrent._vlabelestilo.getObject()),Common.DipToCurrent((int) (10)),_top,Common.DipToCurrent((int) (40)),Common.DipToCurrent((int) (40)));
// Named "vBotaoSalvaResposta", so the click reaches `_vbotaosalvaresposta_click`.
mostCurrent._vbotaosalva.Initialize(mostCurrent.activityBA,"vBotaoSalvaResposta");
mostCurrent._vbotaosalva.setColor(0xff47a532);
mostCurrent._vbotaosalva.setTextColor(Common.Colors.White);
mostCurrent._vbotaosalva.setText(BA.ObjectToCharSequence("Salvar"));
_panelform.AddView((View)(mostCurrent._vbotaosalva.getObject()),(int) (Common.PerXToCurrent((float) (89),mostCurrent.activityBA)-Common.DipToCurrent((int) (100))),_top,Common.DipToCurrent((int) (100)),Common.DipToCurrent((int) (40)));
_top = (int) (_top+Common.DipToCurrent((int) (30)));
mostCurrent._vbotaosalva.BringToFront();
// The form sits 4% in from each side and 140dip plus 3% of the height from the top, 40dip below
// where the header label starts.
mostCurrent._vpanel.AddView((View)(_panelform.getObject()),Common.PerXToCurrent((float) (4),mostCurrent.activityBA),(int) (Common.PerYToCurrent((float) (3),mostCurrent.activityBA)+Common.DipToCurrent((int) (140))),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.PerXToCurrent((float) (8),mostCurrent.activityBA)),_top+Common.DipToCurrent((int) (20)));
mostCurrent._vpanel.BringToFront();
mostCurrent._vpanel.setEnabled(Common.False);
_panelform.BringToFront();
// The list stays hidden until the save handler or the back key shows `_sv` again.
mostCurrent._sv.setVisible(Common.False);
_vc = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._starter._vsql.ExecQuery("select * FROM agenda_resposta_formulario WHERE tarefa="+mostCurrent._starter._vtarefaatual+" AND item = "+mostCurrent._vitemformularioselecionado));
_vc.setPosition((int) (0));
// With no stored row, both switches keep their state from Initialize.
if (_vc.getRowCount()>0) { 
// the stored answer encodes habilidade as 1 and motivacao as 2
switch (BA.switchObjectToInt(_vc.GetInt("resposta"),(int) (0),(int) (1),(int) (2),(int) (3))) {
// Stored 0 to 3 are decoded back into the two switches; for example, 3 turns both on.
case 0: {
mostCurrent._vswitchhab.setChecked(Common.False);
mostCurrent._vswitchmot.setChecked(Common.False);
 break; }
case 1: {
mostCurrent._vswitchhab.setChecked(Common.True);
mostCurrent._vswitchmot.setChecked(Common.False);
 break; }
case 2: {
mostCurrent._vswitchhab.setChecked(Common.False);
mostCurrent._vswitchmot.setChecked(Common.True);
 break; }
case 3: {
mostCurrent._vswitchhab.setChecked(Common.True);
mostCurrent._vswitchmot.setChecked(Common.True);
 break; }
}
;
 };
_vc.Close();
// Paints the style label from the switch states just loaded. A stored 3, for example, shows C4
// before any switch is touched.
_vhabilidade_switch_changed(mostCurrent._vswitchhab.isChecked());
mostCurrent._activity.AddView((View)(mostCurrent._vpanel.getObject()),Common.PerXToCurrent((float) (0),mostCurrent.activityBA),Common.PerYToCurrent((float) (0),mostCurrent.activityBA),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
return "";
}
/**
 * Opens the text-answer overlay for the clicked marker label, whose tag is the question key. The
 * overlay has a multi-line input, voice and Salvar for open tasks, and only Fechar once the status
 * is "Finalizado".
 */
public static String  _panelrespostatxt(LabelWrapper _lb) throws Exception{
PanelWrapper _panelform = null;
int _top = 0;
_panelform = new PanelWrapper();
_panelform.Initialize(mostCurrent.activityBA,"");
_panelform.setColor(Common.Colors.White);
// The previous text overlay is detached before this one is rebuilt, so repeated clicks do not
// stack overlays.
if (mostCurrent._vpanelresptxt.IsInitialized()) { 
mostCurrent._vpanelresptxt.RemoveView();
 };
mostCurrent._vpanelresptxt.Initialize(mostCurrent.activityBA,"");
mostCurrent._vpanelresptxt.setColor(Common.Colors.ARGB((int) (128),(int) (0),(int) (0),(int) (0)));
mostCurrent._vlabeldados.Initialize(mostCurrent.activityBA,"");
mostCurrent._vlabeldados.setColor(mostCurrent._main._dcolor);
mostCurrent._vlabeldados.setText(BA.ObjectToCharSequence("Resposta"));
mostCurrent._vlabeldados.setTextColor(Common.Colors.White);
mostCurrent._vlabeldados.setGravity(Common.Gravity.CENTER);
mostCurrent._vpanelresptxt.AddView((View)(mostCurrent._vlabeldados.getObject()),Common.PerXToCurrent((float) (4),mostCurrent.activityBA),(int) (Common.PerYToCurrent((float) (3),mostCurrent.activityBA)+Common.DipToCurrent((int) (100))),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.PerXToCurrent((float) (8),mostCurrent.activityBA)),Common.DipToCurrent((int) (40)));
_top = (int) (0);
_top = (int) (_top+Common.DipToCurrent((int) (10)));
mostCurrent._vtextresumo.Initialize(mostCurrent.activityBA,"");
// The 16-point text size is scaled by the user's font factor held in `_starter`.
mostCurrent._vtextresumo.setTextSize((float) (16*mostCurrent._starter._vfontsize));
mostCurrent._vtextresumo.setSingleLine(Common.False);
_panelform.AddView((View)(mostCurrent._vtextresumo.getObject()),Common.PerXToCurrent((float) (3),mostCurrent.activityBA),_top,Common.PerXToCurrent((float) (86),mostCurrent.activityBA),Common.DipToCurrent((int) (300)));
mostCurrent._utils._drawborder2(mostCurrent.activityBA,(ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._vtextresumo.getObject()))),mostCurrent._main._dcolor,(int) (5));
_top = (int) (_top+Common.DipToCurrent((int) (320)));
// finished tasks only get a close button
if (Common.Not(mostCurrent._starter._vstatustarefaatual.equalsIgnoreCase("Finalizado"))) { 
_top = (int) (_top+Common.DipToCurrent((int) (10)));
mostCurrent._vbotaovoz.Initialize(mostCurrent.activityBA,"vBotaoVoz");
mostCurrent._vbotaovoz.setColor(Common.Colors.RGB((int) (41),(int) (127),(int) (186)));
mostCurrent._vbotaovoz.setTextColor(Common.Colors.White);
mostCurrent._vbotaovoz.setTypeface(Common.Typeface.getMATERIALICONS());
mostCurrent._vbotaovoz.setText(BA.ObjectToCharSequence(Common.Chr((int) (59592))));
_panelform.AddView((View)(mostCurrent._vbotaovoz.getObject()),Common.PerXToCurrent((float) (3),mostCurrent.activityBA),_top,Common.DipToCurrent((int) (100)),Common.DipToCurrent((int) (40)));
mostCurrent._vbotaosalva.Initialize(mostCurrent.activityBA,"vBotaoSalvaRespostaTXT");
// The marker label view travels in the button tag, so `_vbotaosalvarespostatxt_click` can repaint
// it and use its key.
mostCurrent._vbotaosalva.setTag((Object)(_lb.getObject()));
mostCurrent._vbotaosalva.setColor(0xff47a532);
mostCurrent._vbotaosalva.setTextColor(Common.Colors.White);
mostCurrent._vbotaosalva.setText(BA.ObjectToCharSequence("Salvar"));
_panelform.AddView((View)(mostCurrent._vbotaosalva.getObject()),(int) (Common.PerXToCurrent((float) (89),mostCurrent.activityBA)-Common.DipToCurrent((int) (100))),_top,Common.DipToCurrent((int) (100)),Common.DipToCurrent((int) (40)));
 }else {
mostCurrent._vbotaosalva.Initialize(mostCurrent.activityBA,"vBotaoCancelarRespostaTXT");
// The close button also carries the label, but its handler only removes the overlay.
mostCurrent._vbotaosalva.setTag((Object)(_lb.getObject()));
mostCurrent._vbotaosalva.setColor(0xff47a532);
mostCurrent._vbotaosalva.setTextColor(Common.Colors.White);
mostCurrent._vbotaosalva.setText(BA.ObjectToCharSequence("Fechar"));
_panelform.AddView((View)(mostCurrent._vbotaosalva.getObject()),(int) (Common.PerXToCurrent((float) (89),mostCurrent.activityBA)-Common.DipToCurrent((int) (100))),_top,Common.DipToCurrent((int) (100)),Common.DipToCurrent((int) (40)));
 };
_top = (int) (_top+Common.DipToCurrent((int) (30)));
mostCurrent._vbotaosalva.BringToFront();
mostCurrent._vpanelresptxt.AddView((View)(_panelform.getObject()),Common.PerXToCurrent((float) (4),mostCurrent.activityBA),(int) (Common.PerYToCurrent((float) (3),mostCurrent.activityBA)+Common.DipToCurrent((int) (140))),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.PerXToCurrent((float) (8),mostCurrent.activityBA)),_top+Common.DipToCurrent((int) (20)));
mostCurrent._vpanelresptxt.BringToFront();
mostCurrent._vpanelresptxt.setEnabled(Common.False);
_panelform.BringToFront();
// The text is restored from _vmapresptxt: the stored answer, or the text that this panel's Salvar
// kept since the form was opened.
mostCurrent._vtextresumo.setText(BA.ObjectToCharSequence(mostCurrent._vmapresptxt.GetDefault(_lb.getTag(),(Object)(""))));
// Added last and covering the whole screen, over the list, which stays visible beneath the
// translucent backdrop.
mostCurrent._activity.AddView((View)(mostCurrent._vpanelresptxt.getObject()),Common.PerXToCurrent((float) (0),mostCurrent.activityBA),Common.PerYToCurrent((float) (0),mostCurrent.activityBA),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
return "";
}
/**
 * Opens the task summary overlay, with input, voice button and Salvar, pre-filled from
 * agenda_tarefa.resumo. It does not set `_panelrespostaativo`.
 */
public static String  _panelresumo() throws Exception{
int _top = 0;
PanelWrapper _panelform = null;
SQL.CursorWrapper _v = null;
_top = (int) (0);
_panelform = new PanelWrapper();
_panelform.Initialize(mostCurrent.activityBA,"");
_panelform.setColor(Common.Colors.White);
// Like `_panelresposta`, this detaches the list content panel; `_vbotaosalvaresumo_click` rebuilds
// it.
if (mostCurrent._vpanel.IsInitialized()) { 
mostCurrent._vpanel.RemoveView();
 };
mostCurrent._vpanel.Initialize(mostCurrent.activityBA,"");
mostCurrent._vpanel.setColor(Common.Colors.ARGB((int) (128),(int) (0),(int) (0),(int) (0)));
mostCurrent._vlabeldados.Initialize(mostCurrent.activityBA,"");
mostCurrent._vlabeldados.setColor(mostCurrent._main._dcolor);
mostCurrent._vlabeldados.setText(BA.ObjectToCharSequence("Resumo das atividades"));
mostCurrent._vlabeldados.setTextColor(Common.Colors.White);
mostCurrent._vlabeldados.setGravity(Common.Gravity.CENTER);
mostCurrent._vpanel.AddView((View)(mostCurrent._vlabeldados.getObject()),Common.PerXToCurrent((float) (4),mostCurrent.activityBA),(int) (Common.PerYToCurrent((float) (3),mostCurrent.activityBA)+Common.DipToCurrent((int) (100))),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.PerXToCurrent((float) (8),mostCurrent.activityBA)),Common.DipToCurrent((int) (40)));
_top = (int) (_top+Common.DipToCurrent((int) (10)));
mostCurrent._vtextresumo.Initialize(mostCurrent.activityBA,"");
mostCurrent._vtextresumo.setTextSize((float) (16*mostCurrent._starter._vfontsize));
mostCurrent._vtextresumo.setSingleLine(Common.False);
// Cleared first, so a task with no row shows an empty input rather than text from an earlier
// overlay.
mostCurrent._vtextresumo.setText(BA.ObjectToCharSequence(""));
_panelform.AddView((View)(mostCurrent._vtextresumo.getObject()),Common.PerXToCurrent((float) (3),mostCurrent.activityBA),_top,Common.PerXToCurrent((float) (86),mostCurrent.activityBA),Common.DipToCurrent((int) (300)));
mostCurrent._utils._drawborder2(mostCurrent.activityBA,(ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._vtextresumo.getObject()))),mostCurrent._main._dcolor,(int) (5));
_top = (int) (_top+Common.DipToCurrent((int) (320)));
_top = (int) (_top+Common.DipToCurrent((int) (10)));
mostCurrent._vbotaovoz.Initialize(mostCurrent.activityBA,"vBotaoVoz");
mostCurrent._vbotaovoz.setColor(Common.Colors.RGB((int) (41),(int) (127),(int) (186)));
mostCurrent._vbotaovoz.setTextColor(Common.Colors.White);
mostCurrent._vbotaovoz.setTypeface(Common.Typeface.getMATERIALICONS());
mostCurrent._vbotaovoz.setText(BA.ObjectToCharSequence(Common.Chr((int) (59592))));
_panelform.AddView((View)(mostCurrent._vbotaovoz.getObject()),Common.PerXToCurrent((float) (3),mostCurrent.activityBA),_top,Common.DipToCurrent((int) (100)),Common.DipToCurrent((int) (40)));
mostCurrent._vbotaosalva.Initialize(mostCurrent.activityBA,"vBotaoSalvaResumo");
mostCurrent._vbotaosalva.setColor(0xff47a532);
mostCurrent._vbotaosalva.setTextColor(Common.Colors.White);
mostCurrent._vbotaosalva.setText(BA.ObjectToCharSequence("Salvar"));
_panelform.AddView((View)(mostCurrent._vbotaosalva.getObject()),(int) (Common.PerXToCurrent((float) (89),mostCurrent.activityBA)-Common.DipToCurrent((int) (100))),_top,Common.DipToCurrent((int) (100)),Common.DipToCurrent((int) (40)));
_top = (int) (_top+Common.DipToCurrent((int) (30)));
mostCurrent._vbotaosalva.BringToFront();
mostCurrent._vpanel.AddView((View)(_panelform.getObject()),Common.PerXToCurrent((float) (4),mostCurrent.activityBA),(int) (Common.PerYToCurrent((float) (3),mostCurrent.activityBA)+Common.DipToCurrent((int) (140))),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.PerXToCurrent((float) (8),mostCurrent.activityBA)),_top+Common.DipToCurrent((int) (20)));
mostCurrent._vpanel.BringToFront();
mostCurrent._vpanel.setEnabled(Common.False);
_panelform.BringToFront();
// IFNULL turns a null summary into "", so the input never receives a null.
_v = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._starter._vsql.ExecQuery("select IFNULL(resumo,'') FROM agenda_tarefa WHERE id = "+mostCurrent._starter._vtarefaatual));
_v.setPosition((int) (0));
if (_v.getRowCount()>0) { 
mostCurrent._vtextresumo.setText(BA.ObjectToCharSequence(_v.GetString2((int) (0))));
 };
_v.Close();
mostCurrent._activity.AddView((View)(mostCurrent._vpanel.getObject()),Common.PerXToCurrent((float) (0),mostCurrent.activityBA),Common.PerYToCurrent((float) (0),mostCurrent.activityBA),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
return "";
}
/**
 * Runs once per process and creates the voice recognizer kept in the static `_vr`.
 */
public static String  _process_globals() throws Exception{
_vr = new Phone.VoiceRecognition();
return "";
}
/**
 * In one transaction, deletes every answer row of the task and inserts one row per `_vmapresp`
 * entry, with enviado 'N', then marks the form typed. It then asks consultaagendadia to reload and
 * closes the activity. Unanswered questions are stored with -1.
 */
public static String  _salvar_dados() throws Exception{
int _ii = 0;
String[] _valuetostring = null;
mostCurrent._starter._vsql.BeginTransaction();
// Deleting first makes the insert loop a full replacement, so no row from an earlier save is left
// behind.
mostCurrent._starter._vsql.ExecNonQuery("DELETE FROM agenda_resposta_formulario WHERE tarefa = "+mostCurrent._starter._vtarefaatual);
{
final int step341 = 1;
final int limit341 = (int) (mostCurrent._vmapresp.getSize()-1);
_ii = (int) (0) ;
for (;_ii <= limit341 ;_ii = _ii + step341 ) {
_valuetostring = new String[(int) (0)];
Arrays.fill(_valuetostring,"");
// Splits the key at "-": "7-42" gives ["7", "42"], and index 1 is the item id stored in the row.
_valuetostring = Common.Regex.Split("-",BA.ObjectToString(mostCurrent._vmapresp.GetKeyAt(_ii)));
// For key "7-42" with answer 1 and no text, this inserts (task, "42", "1", "", "N"). The text
// falls back to "" when `_vmapresptxt` has no such key.
mostCurrent._starter._vsql.ExecNonQuery2("INSERT INTO agenda_resposta_formulario (tarefa , item, resposta, resposta_txt, enviado) VALUES (?,?,?,?,?)",Common.ArrayToList(new String[]{mostCurrent._starter._vtarefaatual,_valuetostring[(int) (1)],BA.ObjectToString(mostCurrent._vmapresp.GetValueAt(_ii)),BA.ObjectToString(mostCurrent._vmapresptxt.GetDefault(mostCurrent._vmapresp.GetKeyAt(_ii),(Object)(""))),"N"}));
 }
};
// With no questions the map is empty, and formDigitado is left unchanged.
if (mostCurrent._vmapresp.getSize()>0) { 
mostCurrent._starter._vsql.ExecNonQuery("UPDATE agenda_tarefa SET formDigitado = 'S' WHERE id = "+mostCurrent._starter._vtarefaatual);
 };
mostCurrent._starter._vsql.TransactionSuccessful();
mostCurrent._starter._vsql.EndTransaction();
// Queues CarregaGrid on consultaagendadia so its grid shows the saved state.
Common.CallSubDelayed(processBA,(Object)(consultaagendadia.getObject()),"CarregaGrid");
mostCurrent._activity.Finish();
return "";
}
/**
 * Ignores `_checked` and re-reads every switch under the list panel, so one change refreshes all
 * shown switches at once.
 */
public static String  _switch_switch_changed(boolean _checked) throws Exception{
ConcreteViewWrapper _v = null;
BA.IterableList _vlist = null;
int _i = 0;
Reflection _t = null;
_v = new ConcreteViewWrapper();
// The list includes nested views, so every marker, label and switch under the content panel is
// visited.
_vlist = mostCurrent._sv.getPanel().GetAllViewsRecursive();
{
final int step271 = 1;
final int limit271 = (int) (_vlist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit271 ;_i = _i + step271 ) {
// Every shown switch under the list panel is re-read on any change. As a result, all SEL questions
// get 0 or 1 in _vmapresp, including ones still at -1; the hidden switches of TXT questions are not.
_v.setObject((View)(_vlist.Get(_i)));
if (_v.getObjectOrNull() instanceof SwitchView && _v.getVisible()) { 
// read the switch state through its private field
_t = new Reflection();
_t.Target = (Object)(_v.getObject());
if ((_t.GetField("isChecked").equals((Object)(Common.True)))) { 
// Checked means NÃO and stores 1, unchecked stores 0. This is the same coding `_carregaperguntas`
// uses for SEL answers.
mostCurrent._vmapresp.Put(_v.getTag(),(Object)(1));
 }else {
mostCurrent._vmapresp.Put(_v.getTag(),(Object)(0));
 };
 };
 }
};
return "";
}
/**
 * Removes the text overlay and leaves the maps and the marker untouched.
 */
public static String  _vbotaocancelarrespostatxt_click() throws Exception{
mostCurrent._vpanelresptxt.RemoveView();
return "";
}
/**
 * Encodes the two switches as habilidade 1 plus motivação 2: only habilidade gives 1, only
 * motivação gives 2, both give 3. The value is written to the database at once rather than through
 * the maps.
 */
public static String  _vbotaosalvaresposta_click() throws Exception{
int _resposta = 0;
// habilidade counts 1 and motivacao counts 2
if (mostCurrent._vswitchhab.isChecked()) { 
_resposta = (int) (1);
}else {
_resposta = (int) (0);
};
if (mostCurrent._vswitchmot.isChecked()) { 
_resposta = (int) (_resposta+2);
}else {
_resposta = (int) (_resposta+0);
};
// Replaces just this task and item row and marks the form typed, all in one transaction.
mostCurrent._starter._vsql.BeginTransaction();
mostCurrent._starter._vsql.ExecNonQuery("DELETE FROM agenda_resposta_formulario WHERE tarefa = "+mostCurrent._starter._vtarefaatual+" AND item="+mostCurrent._vitemformularioselecionado);
mostCurrent._starter._vsql.ExecNonQuery("INSERT INTO agenda_resposta_formulario (tarefa , item, resposta, enviado) VALUES ("+mostCurrent._starter._vtarefaatual+","+mostCurrent._vitemformularioselecionado+","+BA.NumberToString(_resposta)+", 'N')");
mostCurrent._starter._vsql.ExecNonQuery("UPDATE agenda_tarefa SET formDigitado = 'S' WHERE id = "+mostCurrent._starter._vtarefaatual);
mostCurrent._starter._vsql.TransactionSuccessful();
mostCurrent._starter._vsql.EndTransaction();
mostCurrent._vpanel.RemoveView();
mostCurrent._sv.setVisible(Common.True);
// The rebuild re-reads stored answers, so the marker shows the new C value. SEL and TXT answers
// kept only in the maps are replaced by their stored values.
_carregaperguntas();
return "";
}
/**
 * Applies the text overlay's input to the map entry of the label carried in the sender's tag.
 * Nothing is written to the database until `_salvar_dados`.
 */
public static String  _vbotaosalvarespostatxt_click() throws Exception{
ButtonWrapper _bt = null;
LabelWrapper _lb = null;
_bt = new ButtonWrapper();
// The sender is the Salvar button built by `_panelrespostatxt`; its tag is the marker label's
// view.
_bt.setObject((Button)(Common.Sender(mostCurrent.activityBA)));
_lb = new LabelWrapper();
_lb.setObject((TextView)(_bt.getTag()));
// Non-empty text stores answer 0 with the green glyph; empty text stores 1 with the grey glyph.
// `_carregaperguntas` shows the same glyphs for those stored values.
if (mostCurrent._vtextresumo.getText().equals("")==Common.False) { 
mostCurrent._vmapresp.Put(_lb.getTag(),(Object)(0));
_lb.setColor(Common.Colors.RGB((int) (0),(int) (151),(int) (68)));
_lb.setTextColor(Common.Colors.White);
_lb.setText(BA.ObjectToCharSequence(Common.Chr((int) (61788))));
_lb.setTypeface(Common.Typeface.getFONTAWESOME());
 }else {
mostCurrent._vmapresp.Put(_lb.getTag(),(Object)(1));
_lb.setTextColor(Common.Colors.DarkGray);
_lb.setText(BA.ObjectToCharSequence(Common.Chr((int) (61462))));
_lb.setTypeface(Common.Typeface.getFONTAWESOME());
 };
// Stored even when empty, so reopening the overlay shows exactly what was saved.
mostCurrent._vmapresptxt.Put(_lb.getTag(),(Object)(mostCurrent._vtextresumo.getText()));
mostCurrent._vpanelresptxt.RemoveView();
return "";
}
/**
 * Saves the summary text straight into agenda_tarefa, then closes the overlay and rebuilds the
 * list.
 */
public static String  _vbotaosalvaresumo_click() throws Exception{
mostCurrent._starter._vsql.BeginTransaction();
// The text goes in as a bound parameter, so quotes in it do not change the statement.
mostCurrent._starter._vsql.ExecNonQuery2("UPDATE agenda_tarefa SET resumo = ? WHERE id = "+mostCurrent._starter._vtarefaatual,Common.ArrayToList(new String[]{mostCurrent._vtextresumo.getText()}));
mostCurrent._starter._vsql.TransactionSuccessful();
mostCurrent._starter._vsql.EndTransaction();
mostCurrent._vpanel.RemoveView();
mostCurrent._sv.setVisible(Common.True);
// The rebuild reloads the answer maps from the database, replacing any edits not yet saved through
// `_salvar_dados`.
_carregaperguntas();
return "";
}
/**
 * Starts the voice state machine and returns at once; the input is updated later, when recognition
 * completes.
 */
public static void  _vbotaovoz_click() throws Exception{
ResumableSub_vBotaoVoz_Click rsub = new ResumableSub_vBotaoVoz_Click(null);
rsub.resume(processBA, null);
}
/**
 * Waits on the "complete" event of `_recognizevoice`, then appends a non-empty result. With input
 * "abc" and result "def" the input becomes "abc def"; an empty result leaves it unchanged.
 */
public static class ResumableSub_vBotaoVoz_Click extends BA.ResumableSub {
public ResumableSub_vBotaoVoz_Click(obnemex.agenda.digitacaoformulario parent) {
this.parent = parent;
}
obnemex.agenda.digitacaoformulario parent;
String _result = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;

case 0:
this.state = 1;
// `_recognizevoice` returns the wrapper this WaitFor listens on; state 5 then reads its string
// from result[0].
Common.WaitFor("complete", processBA, this, _recognizevoice());
this.state = 5;
return;
case 5:
this.state = 1;
_result = (String) result[0];
if (true) break;

case 1:
this.state = 4;
// "" is what `_recognizevoice` returns when nothing was recognized, so nothing is appended.
if ((_result).equals("") == false) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// append the recognized text to what was already typed
mostCurrent._vtextresumo.setText(BA.ObjectToCharSequence(mostCurrent._vtextresumo.getText()+" "+_result));
 if (true) break;

case 4:
this.state = -1;
if (true) break;

}
}
}
}
/**
 * Empty body: the value arrives through the WaitFor in `ResumableSub_vBotaoVoz_Click`.
 */
public static void  _complete(String _result) throws Exception{
}
/**
 * Turns the style label's text into a lookup value and shows two message boxes from the matching
 * row of agenda_resultado_desenvolvimento_equipe.
 */
public static String  _verestilo_click() throws Exception{
int _vf = 0;
SQL.CursorWrapper _vc = null;
_vf = (int) (-1);
// `_vf` follows the C number, not the switch sum. For example, a stored 1 shows C3, which looks up
// resposta = 2.
if (mostCurrent._vlabelestilo.getText().equals("C1")) { 
_vf = (int) (0);
 }else if(mostCurrent._vlabelestilo.getText().equals("C2")) { 
_vf = (int) (1);
 }else if(mostCurrent._vlabelestilo.getText().equals("C3")) { 
_vf = (int) (2);
 }else if(mostCurrent._vlabelestilo.getText().equals("C4")) { 
_vf = (int) (3);
 };
// The initial "?" and any other text keep -1, and no query runs.
if (_vf!=-1) { 
_vc = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._starter._vsql.ExecQuery("select * FROM agenda_resultado_desenvolvimento_equipe WHERE resposta="+BA.NumberToString(_vf)));
if (_vc.getRowCount()>0) { 
_vc.setPosition((int) (0));
// In both texts a literal backslash-n is removed and a literal backslash-r becomes a line break.
Common.MsgboxAsync(BA.ObjectToCharSequence(_vc.GetString("capacidade").replace("\\n","").replace("\\r","\n")),BA.ObjectToCharSequence("Capacidade"),processBA);
Common.MsgboxAsync(BA.ObjectToCharSequence(_vc.GetString("estilo_lideranca").replace("\\n","").replace("\\r","\n")),BA.ObjectToCharSequence("Estilo de Lideran\u00e7a"),processBA);
 };
_vc.Close();
 };
return "";
}
/**
 * Ignores `_checked` and reads both switches, which is what lets `_vmotivacao_switch_changed`
 * reuse it.
 */
public static String  _vhabilidade_switch_changed(boolean _checked) throws Exception{
int _p = 0;
_p = 0;
// The four branches compute habilidade + 2 × motivação, the same value
// `_vbotaosalvaresposta_click` stores.
if (mostCurrent._vswitchhab.isChecked()==Common.True && mostCurrent._vswitchmot.isChecked()==Common.True) { 
_p = (int) (3);
 }else if(mostCurrent._vswitchhab.isChecked()==Common.True && mostCurrent._vswitchmot.isChecked()==Common.False) { 
_p = (int) (1);
 }else if(mostCurrent._vswitchhab.isChecked()==Common.False && mostCurrent._vswitchmot.isChecked()==Common.True) { 
_p = (int) (2);
 }else if(mostCurrent._vswitchhab.isChecked()==Common.False && mostCurrent._vswitchmot.isChecked()==Common.False) { 
_p = (int) (0);
 };
_vlabelformestilo(_p);
return "";
}
/**
 * Starts the marker-click state machine; a yes/no choice is applied only after the list dialog
 * returns.
 */
public static void  _vlabelform_click() throws Exception{
ResumableSub_vLabelForm_Click rsub = new ResumableSub_vLabelForm_Click(null);
rsub.resume(processBA, null);
}
/**
 * The Sender is captured first, before the wait. Seller forms open `_panelresposta`, TXT questions
 * open `_panelrespostatxt`, and all others get a SIM/NÃO list whose index becomes the answer.
 */
public static class ResumableSub_vLabelForm_Click extends BA.ResumableSub {
public ResumableSub_vLabelForm_Click(obnemex.agenda.digitacaoformulario parent) {
this.parent = parent;
}
obnemex.agenda.digitacaoformulario parent;
LabelWrapper _l = null;
List _vlista = null;
int _index = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;

case 0:
this.state = 1;
_l = new LabelWrapper();
_vlista = new List();
// The clicked view is the marker label whose tag is the question key.
_l.setObject((TextView)(Common.Sender(mostCurrent.activityBA)));
_vlista.Initialize();
if (true) break;

case 1:
this.state = 24;
// Tested before the type, so seller-form questions never reach the text overlay or the list.
if (_formvendedor) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 24;
_panelresposta(BA.ObjectToString(_l.getTag()));
 if (true) break;

case 5:
this.state = 6;
if (true) break;

case 6:
this.state = 23;
// `_vmaptiporesp` holds every key built by `_carregaperguntas`, so this lookup finds the row's
// type.
if (mostCurrent._vmaptiporesp.Get(_l.getTag()).equals((Object)("TXT"))) { 
this.state = 8;
}else {
this.state = 10;
}if (true) break;

case 8:
this.state = 23;
_panelrespostatxt(_l);
 if (true) break;

case 10:
this.state = 11;
_vlista.AddAll(Common.ArrayToList(new String[]{"SIM","N\u00c3O"}));
// No item is preselected (-1). The dialog's index comes back through the "inputlist_result" wait.
Common.InputListAsync(_vlista,BA.ObjectToCharSequence("Seleccione"),(int) (-1),processBA,Common.False);
Common.WaitFor("inputlist_result", processBA, this, null);
this.state = 25;
return;
case 25:
this.state = 11;
_index = (Integer) result[0];
if (true) break;

case 11:
this.state = 22;
// Cancel leaves the label and the map untouched.
if (_index!=Common.DialogResponse.CANCEL) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
if (true) break;

case 14:
this.state = 21;
// Index 0 is SIM in green and 1 is NÃO in red; the list has only these two entries.
switch (BA.switchObjectToInt(_index,(int) (0),(int) (1),(int) (2))) {
case 0: {
this.state = 16;
if (true) break;
}
case 1: {
this.state = 18;
if (true) break;
}
case 2: {
this.state = 20;
if (true) break;
}
}
if (true) break;

case 16:
this.state = 21;
_l.setColor(Common.Colors.RGB((int) (69),(int) (167),(int) (76)));
_l.setTextColor(Common.Colors.White);
 if (true) break;

case 18:
this.state = 21;
_l.setColor(Common.Colors.Red);
_l.setTextColor(Common.Colors.White);
 if (true) break;

case 20:
this.state = 21;
_l.setColor(mostCurrent._main._dcolor);
_l.setTextColor(Common.Colors.White);
 if (true) break;

case 21:
this.state = 22;
_l.setTypeface(Common.Typeface.DEFAULT_BOLD);
// The label text becomes the chosen entry, SIM or NÃO.
_l.setText(BA.ObjectToCharSequence(_vlista.Get(_index)));
// Stores the index itself, 0 for SIM and 1 for NÃO, the same coding a switch gets in
// `_switch_switch_changed`.
mostCurrent._vmapresp.Put(_l.getTag(),(Object)(_index));
 if (true) break;

case 22:
this.state = 23;
 if (true) break;

case 23:
this.state = 24;
 if (true) break;

case 24:
this.state = -1;
if (true) break;
}
}
}
}
/**
 * Empty body: the chosen index arrives through the WaitFor in `ResumableSub_vLabelForm_Click`.
 */
public static void  _inputlist_result(int _index) throws Exception{
}
/**
 * Paints the style label for a value 0 to 3: 0 is C1 red, 1 is C3 green, 2 is C2 yellow and 3 is
 * C4 blue. Any other value leaves it as it is.
 */
public static String  _vlabelformestilo(int _p) throws Exception{
if (_p==0) { 
mostCurrent._vlabelestilo.setColor(Common.Colors.RGB((int) (242),(int) (0),(int) (0)));
mostCurrent._vlabelestilo.setTextColor(Common.Colors.White);
mostCurrent._vlabelestilo.setText(BA.ObjectToCharSequence("C1"));
mostCurrent._vlabelestilo.setBackground((android.graphics.drawable.Drawable)(mostCurrent._utils._corner(mostCurrent.activityBA,Common.Colors.RGB((int) (242),(int) (0),(int) (0))).getObject()));
 }else if(_p==1) { 
mostCurrent._vlabelestilo.setColor(Common.Colors.RGB((int) (0),(int) (151),(int) (68)));
mostCurrent._vlabelestilo.setTextColor(Common.Colors.White);
mostCurrent._vlabelestilo.setText(BA.ObjectToCharSequence("C3"));
mostCurrent._vlabelestilo.setBackground((android.graphics.drawable.Drawable)(mostCurrent._utils._corner(mostCurrent.activityBA,Common.Colors.RGB((int) (0),(int) (151),(int) (68))).getObject()));
 }else if(_p==2) { 
mostCurrent._vlabelestilo.setColor(Common.Colors.RGB((int) (215),(int) (215),(int) (0)));
mostCurrent._vlabelestilo.setTextColor(Common.Colors.White);
mostCurrent._vlabelestilo.setText(BA.ObjectToCharSequence("C2"));
mostCurrent._vlabelestilo.setBackground((android.graphics.drawable.Drawable)(mostCurrent._utils._corner(mostCurrent.activityBA,Common.Colors.RGB((int) (215),(int) (215),(int) (0))).getObject()));
 }else if(_p==3) { 
mostCurrent._vlabelestilo.setColor(Common.Colors.RGB((int) (0),(int) (90),(int) (157)));
mostCurrent._vlabelestilo.setTextColor(Common.Colors.White);
mostCurrent._vlabelestilo.setText(BA.ObjectToCharSequence("C4"));
mostCurrent._vlabelestilo.setBackground((android.graphics.drawable.Drawable)(mostCurrent._utils._corner(mostCurrent.activityBA,Common.Colors.RGB((int) (0),(int) (90),(int) (157))).getObject()));
 };
return "";
}
/**
 * Delegates to the habilidade handler, which reads both switches anyway.
 */
public static String  _vmotivacao_switch_changed(boolean _checked) throws Exception{
_vhabilidade_switch_changed(_checked);
return "";
}

/**
 * Runs once the layout is measured. It builds activityBA and `_activity`, then raises globals,
 * activity_create and activity_resume in that order, and finally asks for the options menu to be
 * rebuilt.
 */
private void afterFirstLayout() {
    if (this != mostCurrent)
		return;
    activityBA = new BA(this, layout, processBA, "obnemex.agenda", "obnemex.agenda.digitacaoformulario");
    processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
    // Restarts view id numbering for the views this instance creates.
    ViewWrapper.lastId = 0;
    _activity = new ActivityWrapper(activityBA, "activity");
    Msgbox.isDismissing = false;
		// Extra SHELL and CREATE events are raised only when the runtime check reports shell mode.
		if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);			
			processBA.raiseEvent2(null, true, "CREATE", true, "obnemex.agenda.digitacaoformulario", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals come before the activity globals, and both before activity_create,
        // because `_activity_create` uses `_vr` and the wrappers that `_globals` creates.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (digitacaoformulario) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Checked again because activity_create runs handler code; if another instance became
		// current, this one raises no resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (digitacaoformulario) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists from API 11 on and is called by reflection; a failure is
        // only printed.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	
	/**
	 * Collects menu items so onCreateOptionsMenu can add them later.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Enables the system home button when a home-click handler exists, lets a hook take over, and
	 * otherwise adds each collected item with its icon and click event.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar methods are called by reflection, so a failure is only printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
        // A hook that returns true replaces the default menu building.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			// On API 11 and up, items flagged addToBar are passed 1 for setShowAsAction.
			if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            // Event names are lower-cased, so a click raises, for example, "save_click" for an
            // item named "Save".
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 /**
  * The system home button raises activity_actionbarhomeclick; other items go to the default
  * handling.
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
/**
 * Always returns true so the menu is shown, after the hook has had a chance to change it.
 */
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 /**
  * Only forwards the lifecycle call to the registered hooks.
  */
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
    /**
     * The event is raised only when a handler for it exists.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Binds one event name to a menu item and raises `<name>_click`, with the item title as
	 * sender.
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
     * The class object that other screens pass to StartActivity or CallSubDelayed to reach this
     * activity.
     */
    public static Class<?> getObject() {
		return digitacaoformulario.class;
	}
	
	/**
	 * With an activity_keypress handler, back on API 18 and up is handled on a later message loop
	 * turn. Other keys are handled at once and fall back to the default when not consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		// Without a keypress handler every key goes to the default handling.
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK && 
					Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hke = new HandleKeyDelayed();
				hke.kc = keyCode;
				BA.handler.post(hke);
				return true;
			}
			else {
				// The handler's result decides whether the key is consumed here or passed on to
				// the default.
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Raises activity_keypress and turns its result into a consumed or passed-on key, finishing
	 * the activity itself on an unconsumed back.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result consumes the key.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				// `_activity_keypress` always returns False, so every back press reaches this
				// finish, including one that has just closed the overlay.
				finish();
				return true;
			}
            return false;
		}
		
	}
    /**
     * Same pattern as onKeyDown but without the delay, raising activity_keyup when a handler for
     * it exists.
     */
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	/**
	 * setIntent makes later getIntent calls return the new intent rather than the starting one.
	 */
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Skips instances that have not finished creation or are no longer current. It dismisses
     * message boxes and raises activity_pause with the finishing flag, then, unless `dontPause`,
     * marks the process paused and clears `mostCurrent`.
     */
    @Override 
	public void onPause() {
        super.onPause();
        // `_activity` is null until afterFirstLayout, so a pause during the layout wait raises
        // nothing.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        // The pause event is raised in both cases; only the log text and the state change below
        // differ.
        if (!dontPause)
            BA.LogInfo("** Activity (digitacaoformulario) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (digitacaoformulario) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance paused without finishing is remembered so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	/**
	 * Dropping the reference keeps a destroyed instance from being finished again.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    /**
     * Makes this instance current again. activity_resume is raised later through a ResumeMessage,
     * once `activityBA` exists.
     */
    @Override 
	public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     /**
      * Raises activity_resume on a later turn of the message loop, holding the activity only
      * weakly.
      */
     private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			digitacaoformulario mc = mostCurrent;
			// Dropped when no instance is current or a different one became current before it ran.
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (digitacaoformulario) Resume **");
		    // Checked again after unpausing, so the event goes only to the instance still current.
		    if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	/**
	 * Forwards the activity result to processBA first, then to any hooks with the request and
	 * result codes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raises "globals", which runs `_globals` for this instance.
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }

/**
 * Raises activity_permissionresult once for each permission. A grant is reported when its code is
 * 0, Android's PERMISSION_GRANTED.
 */
@Override
public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
    for (int i = 0;i < permissions.length;i++) {
        Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
    }
        
}

    /**
     * Calls the main class's initializeProcessGlobals by reflection, found through the package
     * name. Any failure is rethrown as a RuntimeException, which stops creation.
     */
    public static void initializeProcessGlobals() {
    try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
}
