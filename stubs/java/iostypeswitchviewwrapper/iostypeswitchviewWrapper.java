/*
 * Stand-in for the wrapper of the iOS-style switch: a tap raises <event>_switch_changed(checked);
 * setChecked from code raises nothing.
 */
package iostypeswitchviewwrapper;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;
import vn.luongvo.widget.iosswitchview.SwitchView;

public class iostypeswitchviewWrapper extends ViewWrapper<SwitchView> {
	@Override
	protected void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
		if (!keepOldObject)
			setObject(new SwitchView(ba.context));
		getObject().setOnCheckedChangeListener(new SwitchView.OnCheckedChangeListener() {
			public void onCheckedChanged(SwitchView view, boolean isChecked) {
				ba.raiseEvent(view, eventName + "_switch_changed", isChecked);
			}
		});
		super.innerInitialize(ba, eventName, true);
	}

	public boolean isChecked() {
		return getObject().isChecked();
	}

	public void setChecked(boolean checked) {
		getObject().setChecked(checked);
	}

	public void setStateOffRightColor(int color) {
		getObject().offColor = color;
	}

	public void setStateOnLeftColor(int color) {
		getObject().onColor = color;
	}

	public void setBigCircleInnerColor(int color) {
		getObject().circleColor = color;
	}

	public void setDisableBorderColor(int color) {
		getObject().disableBorderColor = color;
	}

	public void setBigCircleOutlineOffColor(int color) {
		getObject().outlineOffColor = color;
	}

	public void setBigCircleOutlineOnColor(int color) {
		getObject().outlineOnColor = color;
	}
}
