/*
 * Stand-in for the B4A core runtime class that the compiled screens are written against: it relays
 * Android callbacks as named events to the static "_sub" methods of a module, keeps the sender of
 * the event being handled, the paused state of the activity, the subs waiting with Wait For, and
 * the callbacks of activities started for a result. Written from how the app's files call it.
 */
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class BA {
	public static Context applicationContext;
	public static final Handler handler = new Handler(Looper.getMainLooper());
	public static final Locale cul = Locale.US;
	/** Subs suspended in Wait For: {event, sender filter, resumable sub, BA}. */
	private static final ArrayList<Object[]> waiting = new ArrayList<Object[]>();
	private static int lastRequestCode = 0;

	public final Context context;
	public final Activity activity;
	public final BALayout vg;
	public final SharedProcessBA sharedProcessBA;

	/** State shared by a module's process BA and its activity BAs. */
	public static class SharedProcessBA {
		public WeakReference<BA> activityBA;
		boolean paused;
		Object sender;
		Exception lastException;
		final HashMap<String, Method> subs = new HashMap<String, Method>();
		final ArrayList<Runnable> onResume = new ArrayList<Runnable>();
		final HashMap<Integer, IOnActivityResult> results = new HashMap<Integer, IOnActivityResult>();
	}

	public interface IterableList {
		int getSize();
		Object Get(int index);
	}

	public interface IOnActivityResult {
		void ResultArrived(int resultCode, Intent intent);
	}

	/** A sub compiled as a state machine; it suspends at each Wait For and resumes here. */
	public abstract static class ResumableSub {
		public int state;
		public int catchState;
		public boolean completed;

		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	public BA(Context context, BALayout vg, BA processBA, String notUsed, String className) {
		if (context != null)
			applicationContext = context.getApplicationContext();
		this.context = context;
		this.activity = context instanceof Activity ? (Activity) context : null;
		this.vg = vg;
		this.sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
	}

	public void loadHtSubs(Class<?> cls) {
		for (Method m : cls.getDeclaredMethods()) {
			if (m.getName().startsWith("_") && Modifier.isStatic(m.getModifiers()))
				sharedProcessBA.subs.put(m.getName().substring(1).toLowerCase(cul), m);
		}
	}

	public boolean subExists(String sub) {
		return sharedProcessBA.subs.containsKey(sub.toLowerCase(cul));
	}

	/** The activity that shows this module's views, or null while it has none. */
	public Activity currentActivity() {
		if (activity != null)
			return activity;
		BA a = sharedProcessBA.activityBA == null ? null : sharedProcessBA.activityBA.get();
		return a == null ? null : a.activity;
	}

	public void setActivityPaused(boolean value) {
		sharedProcessBA.paused = value;
		if (!value) {
			ArrayList<Runnable> pending = new ArrayList<Runnable>(sharedProcessBA.onResume);
			sharedProcessBA.onResume.clear();
			for (Runnable r : pending)
				r.run();
		}
	}

	/** Runs r now, or when this module's activity resumes if it is paused. */
	public void runWhenResumed(Runnable r) {
		if (sharedProcessBA.paused)
			sharedProcessBA.onResume.add(r);
		else
			r.run();
	}

	public boolean runHook(String hook, Object target, Object[] args) {
		return false;
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent(sender, event, params);
			}
		});
	}

	public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
			final boolean throwErrorIfMissing, final Object[] params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent2(sender, true, event, throwErrorIfMissing, params);
			}
		});
	}

	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing,
			Object... params) {
		event = event.toLowerCase(cul);
		if (resumeWaiting(sharedProcessBA, event, sender, params))
			return null;
		if (sharedProcessBA.paused && !allowDuringPause) {
			LogInfo("ignoring event: " + event);
			return null;
		}
		Method m = sharedProcessBA.subs.get(event);
		if (m == null) {
			if (throwErrorIfMissing)
				throw new RuntimeException("Sub " + event + " was not found.");
			return null;
		}
		Object previous = sharedProcessBA.sender;
		sharedProcessBA.sender = sender;
		try {
			return m.invoke(null, params == null ? new Object[0] : params);
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} finally {
			sharedProcessBA.sender = previous;
		}
	}

	public Object getSender() {
		return sharedProcessBA.sender;
	}

	public static void addWaiting(String event, Object senderFilter, ResumableSub rs, BA ba) {
		waiting.add(new Object[] {event.toLowerCase(cul), senderFilter, rs, ba});
	}

	/**
	 * Resumes the sub waiting for this event: one with this sender as its filter, or with no filter
	 * in the module whose BA raised it. Returns false when none waits.
	 */
	public static boolean resumeWaiting(SharedProcessBA raiser, String event, Object sender, Object[] params) {
		for (Iterator<Object[]> it = waiting.iterator(); it.hasNext();) {
			Object[] w = it.next();
			BA ba = (BA) w[3];
			if (!w[0].equals(event))
				continue;
			if (w[1] == null ? ba.sharedProcessBA == raiser : w[1] == sender) {
				it.remove();
				try {
					((ResumableSub) w[2]).resume(ba, params);
				} catch (RuntimeException e) {
					throw e;
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
				return true;
			}
		}
		return false;
	}

	public void startActivityForResult(IOnActivityResult callback, Intent intent) {
		int code = ++lastRequestCode;
		sharedProcessBA.results.put(code, callback);
		currentActivity().startActivityForResult(intent, code);
	}

	/**
	 * The callback runs from the queue, after the activity has resumed, so the event reaches a
	 * current activity.
	 */
	public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
		final IOnActivityResult callback = sharedProcessBA.results.remove(requestCode);
		if (callback == null)
			return;
		handler.post(new Runnable() {
			public void run() {
				callback.ResultArrived(resultCode, data);
			}
		});
	}

	public void setLastException(Exception e) {
		sharedProcessBA.lastException = e;
	}

	public Exception getLastException() {
		return sharedProcessBA.lastException;
	}

	public static void LogInfo(String message) {
		Log.i("B4A", message);
	}

	public static CharSequence ObjectToCharSequence(Object o) {
		return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
	}

	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}

	public static boolean ObjectToBoolean(Object o) {
		if (o instanceof Boolean)
			return (Boolean) o;
		String s = String.valueOf(o);
		if (s.equals("true"))
			return true;
		if (s.equals("false"))
			return false;
		throw new RuntimeException("Cannot parse: " + s + " as boolean");
	}

	public static long ObjectToLongNumber(Object o) {
		if (o instanceof Number)
			return ((Number) o).longValue();
		String s = String.valueOf(o);
		try {
			return Long.parseLong(s);
		} catch (NumberFormatException e) {
			return (long) Double.parseDouble(s);
		}
	}

	public static String NumberToString(int value) {
		return String.valueOf(value);
	}

	public static String NumberToString(long value) {
		return String.valueOf(value);
	}

	public static String NumberToString(float value) {
		return NumberToString((double) value);
	}

	public static String NumberToString(double value) {
		if (value == Math.rint(value) && Math.abs(value) < 1e15)
			return String.valueOf((long) value);
		return String.valueOf(value);
	}

	/** The index of the first value equal to o (numbers compared by value), or -1. */
	public static int switchObjectToInt(Object o, Object... values) {
		for (int i = 0; i < values.length; i++) {
			if (o instanceof Number && values[i] instanceof Number) {
				if (((Number) o).doubleValue() == ((Number) values[i]).doubleValue())
					return i;
			} else if (o != null && o.equals(values[i])) {
				return i;
			}
		}
		return -1;
	}

}
