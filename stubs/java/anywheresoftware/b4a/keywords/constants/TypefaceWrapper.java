/*
 * Stand-in for the B4A runtime's typefaces. The icon fonts come from the app's assets:
 * B4X_FontAwesome.otf and MaterialIcons-Regular.ttf.
 */
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Typeface;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class TypefaceWrapper extends AbsObjectWrapper<Typeface> {
	public static final Typeface DEFAULT = Typeface.DEFAULT;
	public static final Typeface DEFAULT_BOLD = Typeface.DEFAULT_BOLD;
	public static final Typeface SANS_SERIF = Typeface.SANS_SERIF;

	public static Typeface LoadFromAssets(String fileName) {
		return Typeface.createFromAsset(BA.applicationContext.getAssets(), fileName);
	}

	public static Typeface getFONTAWESOME() {
		return LoadFromAssets("B4X_FontAwesome.otf");
	}

	public static Typeface getMATERIALICONS() {
		return LoadFromAssets("MaterialIcons-Regular.ttf");
	}
}
