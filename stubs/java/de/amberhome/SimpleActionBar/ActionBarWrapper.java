/*
 * Stand-in for the simple action bar library: a bar with a home action at the left, a title and
 * actions at the right; tapping an action raises <event>_itemclicked(id). Each action view has the
 * action's id as its view id.
 */
package de.amberhome.SimpleActionBar;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class ActionBarWrapper extends ViewWrapper<LinearLayout> {
	private TextView title;
	private int actionWidth;

	@Override
	protected void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
		LinearLayout bar = new LinearLayout(ba.context);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		title = new TextView(ba.context);
		title.setGravity(Gravity.CENTER_VERTICAL);
		title.setTextColor(0xFFFFFFFF);
		title.setTextSize(18);
		bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		setObject(bar);
		actionWidth = (int) (48 * ba.context.getResources().getDisplayMetrics().density);
		super.innerInitialize(ba, eventName, true);
	}

	public void setTitle(CharSequence text) {
		title.setText(text);
	}

	public void setActionWidth(int width) {
		actionWidth = width;
	}

	private void add(final int id, Drawable icon, int index) {
		ImageView v = new ImageView(ba.context);
		v.setId(id);
		v.setImageDrawable(icon);
		v.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		v.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				ba.raiseEvent(view, eventName + "_itemclicked", id);
			}
		});
		getObject().addView(v, index, new LinearLayout.LayoutParams(actionWidth, LinearLayout.LayoutParams.MATCH_PARENT));
	}

	public void AddHomeAction(int id, Drawable icon) {
		add(id, icon, 0);
	}

	public void AddAction(int id, Drawable icon) {
		add(id, icon, getObject().getChildCount());
	}
}
