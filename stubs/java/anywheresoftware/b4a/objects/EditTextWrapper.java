/* Stand-in for the B4A runtime's text field. */
package anywheresoftware.b4a.objects;

import android.text.InputType;
import android.widget.EditText;

import anywheresoftware.b4a.BA;

public class EditTextWrapper extends TextViewWrapper<EditText> {
	public static final int INPUT_TYPE_NONE = InputType.TYPE_NULL;

	@Override
	protected void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
		if (!keepOldObject)
			setObject(new EditText(ba.context));
		// Raises no <event>_textchanged or <event>_enterpressed here, unlike the B4A EditText.
		super.innerInitialize(ba, eventName, true);
	}

	public void setInputType(int type) {
		getObject().setInputType(type);
	}

	public void setWrap(boolean wrap) {
		getObject().setHorizontallyScrolling(!wrap);
	}
}
