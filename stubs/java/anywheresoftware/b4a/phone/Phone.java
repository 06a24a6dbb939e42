/*
 * Stand-in for the phone library: the data connection state, a system setting, and voice
 * recognition through the recognizer activity.
 */
package anywheresoftware.b4a.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.telephony.TelephonyManager;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class Phone {
	/** DISCONNECTED, CONNECTING, CONNECTED or SUSPENDED. */
	public String GetDataState() {
		TelephonyManager tm = (TelephonyManager) BA.applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
		switch (tm.getDataState()) {
			case TelephonyManager.DATA_CONNECTED:
				return "CONNECTED";
			case TelephonyManager.DATA_CONNECTING:
				return "CONNECTING";
			case TelephonyManager.DATA_SUSPENDED:
				return "SUSPENDED";
			default:
				return "DISCONNECTED";
		}
	}

	/** The named system setting, or "" when it is not set. */
	public String GetSettings(String setting) {
		String value = Settings.Global.getString(BA.applicationContext.getContentResolver(), setting);
		return value == null ? "" : value;
	}

	public static class VoiceRecognition {
		private String eventName;

		public void Initialize(String eventName) {
			this.eventName = eventName.toLowerCase(BA.cul);
		}

		/** Asks the recognizer; its answer raises <event>_result(success, texts). */
		public void Listen(final BA ba) {
			Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			ba.startActivityForResult(new BA.IOnActivityResult() {
				public void ResultArrived(int resultCode, Intent data) {
					List texts = new List();
					texts.Initialize();
					ArrayList<String> results = data == null ? null
							: data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
					boolean success = resultCode == Activity.RESULT_OK && results != null;
					if (success)
						texts.getObject().addAll(results);
					ba.raiseEvent2(VoiceRecognition.this, true, eventName + "_result", false, success, texts);
				}
			}, intent);
		}
	}
}
