/* Stand-in for the B4A runtime's bitmap wrapper (what LoadBitmap returns). */
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;

public class CanvasWrapper {
	/**
	 * No members here, unlike B4A's Bitmap with its Initialize, Width and Height.
	 */
	public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
	}
}
