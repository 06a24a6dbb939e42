/*
 * Stand-in for the B4A runtime's keywords (the members of Common that the app calls): sizes,
 * dialogs, toasts, starting activities, Wait For and the calls that resume through the main looper.
 */
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.ObjectWrapper;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static float Density = 1;
	public static final Colors Colors = new Colors();
	public static final TypefaceWrapper Typeface = new TypefaceWrapper();
	public static final File File = new File();
	public static final Regex Regex = new Regex();
	private static ProgressDialog progressDialog;

	public static class Gravity {
		public static final int LEFT = android.view.Gravity.LEFT;
		public static final int CENTER = android.view.Gravity.CENTER;
		public static final int CENTER_VERTICAL = android.view.Gravity.CENTER_VERTICAL;
		public static final int CENTER_HORIZONTAL = android.view.Gravity.CENTER_HORIZONTAL;
	}

	public static class KeyCodes {
		public static final int KEYCODE_BACK = android.view.KeyEvent.KEYCODE_BACK;
	}

	public static class DialogResponse {
		public static final int POSITIVE = DialogInterface.BUTTON_POSITIVE;
		public static final int NEGATIVE = DialogInterface.BUTTON_NEGATIVE;
		public static final int CANCEL = DialogInterface.BUTTON_NEUTRAL;
	}

	public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
	}

	public static int DipToCurrent(int length) {
		return (int) (Density * length);
	}

	public static int PerXToCurrent(float percentage, BA ba) {
		return (int) (ba.vg.getWidth() * percentage / 100);
	}

	public static int PerYToCurrent(float percentage, BA ba) {
		return (int) (ba.vg.getHeight() * percentage / 100);
	}

	public static char Chr(int code) {
		return (char) code;
	}

	public static boolean Not(boolean value) {
		return !value;
	}

	public static void LogImpl(String id, String message, int color) {
		Log.i("B4A", message);
	}

	public static Object Sender(BA ba) {
		return ba.getSender();
	}

	public static B4AException LastException(BA ba) {
		B4AException e = new B4AException();
		e.setObject(ba.getLastException());
		return e;
	}

	public static List ArrayToList(Object[] array) {
		List l = new List();
		l.setObject(new ArrayList<Object>(Arrays.asList(array)));
		return l;
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
		InputStream in = File.OpenInput(dir, fileName);
		try {
			CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			if (bitmap == null)
				throw new java.io.IOException("Error loading bitmap: " + fileName);
			b.setObject(bitmap);
			return b;
		} finally {
			in.close();
		}
	}

	private static Activity activityOf(BA ba) {
		Activity a = ba.currentActivity();
		if (a == null)
			throw new RuntimeException("No activity to show the dialog on.");
		return a;
	}

	/** A modal message box: returns the clicked button, as Msgbox.showModal. */
	public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel,
			String negative, Bitmap icon, BA ba) {
		// The icon argument is ignored in this stub, while B4A's Msgbox2 draws the bitmap near the
		// title (Null shows none).
		AlertDialog.Builder b = new AlertDialog.Builder(activityOf(ba)).setTitle(title).setMessage(message)
				.setCancelable(true);
		return Msgbox.showModal(b, positive, cancel, negative);
	}

	/** Shows a message with an OK button and returns at once; OK raises msgbox_result. */
	public static Object MsgboxAsync(CharSequence message, CharSequence title, final BA ba) {
		AlertDialog d = new AlertDialog.Builder(activityOf(ba)).setTitle(title).setMessage(message)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						ba.raiseEvent(dialog, "msgbox_result", which);
					}
				}).create();
		d.show();
		return d;
	}

	/**
	 * Shows the items and returns at once; the chosen index, or DialogResponse.CANCEL when the list
	 * closes without a choice, comes back as the inputlist_result event.
	 */
	public static Object InputListAsync(List items, CharSequence title, int checkedItem, final BA ba,
			boolean cancelable) {
		CharSequence[] texts = new CharSequence[items.getSize()];
		for (int i = 0; i < texts.length; i++)
			texts[i] = String.valueOf(items.Get(i));
		final int[] chosen = {DialogResponse.CANCEL};
		// checkedItem is ignored here, so the items show with none marked; B4A's InputListAsync
		// marks the item at that index (-1 for none).
		AlertDialog d = new AlertDialog.Builder(activityOf(ba)).setTitle(title).setCancelable(cancelable)
				.setItems(texts, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						chosen[0] = which;
					}
				}).create();
		d.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				ba.raiseEvent(dialog, "inputlist_result", chosen[0]);
			}
		});
		d.show();
		return d;
	}

	public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
		ProgressDialogHide();
		progressDialog = new ProgressDialog(activityOf(ba));
		progressDialog.setMessage(text);
		progressDialog.setCancelable(cancelable);
		progressDialog.show();
	}

	public static void ProgressDialogHide() {
		if (progressDialog != null)
			progressDialog.dismiss();
		progressDialog = null;
	}

	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	/** Starts the activity given by its class (or an Intent), from the module's activity when it has one. */
	public static void StartActivity(BA ba, Object activity) {
		Activity current = ba.currentActivity();
		Context context = current != null && !current.isFinishing() ? current : BA.applicationContext;
		// Only a Class or an Intent works here, as a String fails the cast, while B4A's
		// StartActivity also takes the module's name as a string.
		Intent i = activity instanceof Intent ? (Intent) activity : new Intent(context, (Class<?>) activity);
		if (!(context instanceof Activity))
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}

	/**
	 * Calls the sub of another module from the message queue; when that module's activity is paused,
	 * the call waits until it resumes.
	 */
	public static void CallSubDelayed(BA ba, final Object component, final String sub) {
		BA.handler.post(new Runnable() {
			public void run() {
				try {
					final BA target = (BA) ((Class<?>) component).getField("processBA").get(null);
					// A module whose processBA is still null, because it never started, makes this
					// stub drop the call; B4A's CallSubDelayed starts that activity or service
					// first.
					if (target == null)
						return;
					target.runWhenResumed(new Runnable() {
						public void run() {
							target.raiseEvent2(null, true, sub, true);
						}
					});
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException(e);
				}
			}
		});
	}

	/** Suspends the resumable sub until the event is raised (by senderFilter, when not null). */
	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
		if (senderFilter instanceof ObjectWrapper)
			senderFilter = ((ObjectWrapper<?>) senderFilter).getObject();
		BA.addWaiting(event, senderFilter, rs, ba);
	}

	/** Completes the resumable sub; the sub waiting for it resumes from the message queue. */
	public static void ReturnFromResumableSub(final BA.ResumableSub rs, final Object value) {
		rs.completed = true;
		BA.handler.post(new Runnable() {
			public void run() {
				BA.resumeWaiting(null, "complete", rs, new Object[] {value});
			}
		});
	}
}
