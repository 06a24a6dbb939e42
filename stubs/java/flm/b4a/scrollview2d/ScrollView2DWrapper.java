/*
 * Stand-in for the two-way scroll view library: a scroll view over an inner panel of the given
 * size. The app's panels are as wide as the screen, so it scrolls vertically.
 */
package flm.b4a.scrollview2d;

import android.widget.FrameLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

public class ScrollView2DWrapper extends ViewWrapper<ScrollView> {
	private final PanelWrapper panel = new PanelWrapper();

	public void Initialize(BA ba, int width, int height, String eventName) {
		ScrollView sv = new ScrollView(ba.context);
		BALayout inner = new BALayout(ba.context);
		// Scrolls only vertically: a panel wider than the view is clipped, while ScrollView2D also
		// scrolls sideways.
		sv.addView(inner, new FrameLayout.LayoutParams(width, height));
		panel.setObject(inner);
		setObject(sv);
		innerInitialize(ba, eventName.toLowerCase(BA.cul), true);
	}

	public PanelWrapper getPanel() {
		return panel;
	}
}
