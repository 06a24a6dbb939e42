/* Stand-in for the input dialog library: a modal dialog with one text field. */
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.text.InputType;
import android.widget.EditText;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;

public class InputDialog {
	private int inputType = InputType.TYPE_CLASS_TEXT;
	private int response;
	private String input = "";

	public void setInputType(int type) {
		inputType = type;
	}

	/** Waits for a button; returns -1 (positive), -2 (negative) or -3 (cancel). */
	public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
		EditText field = new EditText(ba.currentActivity());
		field.setInputType(inputType);
		field.setText(input);
		// The icon argument is ignored here, while the library's dialog shows it next to the
		// title.
		AlertDialog.Builder b = new AlertDialog.Builder(ba.currentActivity()).setTitle(title).setMessage(message)
				.setView(field);
		response = Msgbox.showModal(b, positive, cancel, negative);
		input = field.getText().toString();
		return response;
	}

	public int getResponse() {
		return response;
	}

	public String getInput() {
		return input;
	}
}
