/*
 * Stand-in for the B4A runtime's service helper. The starter service is created by the runtime,
 * in this process, before the first activity lays out.
 */
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Method;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
	public static class StarterHelper {
		private static boolean started;

		/**
		 * Creates the app's "starter" service once, then returns true: the activity goes on with
		 * its layout wait.
		 */
		public static boolean startFromActivity(Activity activity, BA ba, Runnable waitForLayout, boolean isService) {
			if (started)
				return true;
			started = true;
			try {
				// The object is built and onCreate is called directly, not started through
				// startService as in B4A.
				Service starter = (Service) Class.forName(activity.getPackageName() + ".starter").newInstance();
				Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
				attach.setAccessible(true);
				attach.invoke(starter, activity.getApplicationContext());
				starter.onCreate();
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
			return true;
		}
	}
}
