/*
 * Callers run _initialize with the starting ticks, then _show; _show builds a DatePicker at
 * _dateselected, blocks on Msgbox.showModal and, only on OK, overwrites _dateselected with the
 * picked day.
 */
package obnemex.agenda;

import android.app.AlertDialog;
import android.widget.DatePicker;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.util.Calendar;

/**
 * A modal calendar: _show waits until OK or Cancelar is clicked and returns POSITIVE for OK, with the
 * day picked in _dateselected.
 */
public class datedialogs {
private BA ba;
public long _dateselected = 0L;
public String  _initialize(BA _ba,ActivityWrapper _activity,long _ticks) throws Exception{
ba = _ba;
_dateselected = _ticks;
return "";
}
public int  _show(String _title) throws Exception{
DatePicker _picker = new DatePicker(ba.currentActivity());
// DateTime.GetMonth counts from 1 and DatePicker from 0, so the month is shifted down by one.
_picker.updateDate(DateTime.GetYear(_dateselected),DateTime.GetMonth(_dateselected)-1,DateTime.GetDayOfMonth(_dateselected));
int _result = Msgbox.showModal(new AlertDialog.Builder(ba.currentActivity()).setTitle(_title).setView(_picker),"OK","","Cancelar");
if (_result==Common.DialogResponse.POSITIVE) { 
Calendar _c = Calendar.getInstance();
// clear zeroes the time fields, so the result is the picked day at midnight in the default time
// zone.
_c.clear();
_c.set(_picker.getYear(),_picker.getMonth(),_picker.getDayOfMonth());
_dateselected = _c.getTimeInMillis();
 };
return _result;
}
}
