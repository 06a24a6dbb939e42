/*
 * Stand-in for the B4A runtime's modal dialogs: a modal call shows a real dialog and runs the main
 * thread's message queue itself until one of the dialog's buttons is clicked.
 */
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;

public class Msgbox {
	public static boolean isDismissing = false;
	private static AlertDialog modal;

	/** Closes the modal dialog being shown, as when its activity pauses. */
	public static void dismiss(boolean onlyDialogs) {
		if (modal != null)
			modal.dismiss();
	}

	/**
	 * Shows the dialog with its buttons ("" leaves a button out) and returns the clicked one:
	 * DialogInterface.BUTTON_POSITIVE (-1), BUTTON_NEGATIVE (-2) or BUTTON_NEUTRAL (-3, also the
	 * answer when the dialog closes without a click).
	 */
	public static int showModal(AlertDialog.Builder builder, String positive, String cancel, String negative) {
		final int[] answer = {0};
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				answer[0] = which;
			}
		};
		if (positive.length() > 0)
			builder.setPositiveButton(positive, listener);
		if (cancel.length() > 0)
			builder.setNeutralButton(cancel, listener);
		if (negative.length() > 0)
			builder.setNegativeButton(negative, listener);
		builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				if (answer[0] == 0)
					answer[0] = DialogInterface.BUTTON_NEUTRAL;
			}
		});
		AlertDialog previous = modal;
		modal = builder.create();
		modal.show();
		try {
			Method next = MessageQueue.class.getDeclaredMethod("next");
			next.setAccessible(true);
			MessageQueue queue = Looper.myQueue();
			while (answer[0] == 0) {
				Message m = (Message) next.invoke(queue);
				if (m == null)
					break;
				m.getTarget().dispatchMessage(m);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			modal = previous;
		}
		return answer[0];
	}
}
