/*
 * Stand-in for the iOS-style switch widget: a track and a circle that a tap moves from one side to
 * the other. Its state is the private field isChecked.
 */
package vn.luongvo.widget.iosswitchview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class SwitchView extends View {
	private boolean isChecked;
	private OnCheckedChangeListener listener;
	public int offColor = 0xFFD5D5D5;
	public int onColor = 0xFF47A532;
	public int circleColor = 0xFFFFFFFF;
	public int outlineOffColor = 0xFF000000;
	public int outlineOnColor = 0xFF000000;
	public int disableBorderColor = 0xFFCCCCCC;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public interface OnCheckedChangeListener {
		void onCheckedChanged(SwitchView view, boolean isChecked);
	}

	public SwitchView(Context context) {
		super(context);
		setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				isChecked = !isChecked;
				invalidate();
				if (listener != null)
					listener.onCheckedChanged(SwitchView.this, isChecked);
			}
		});
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.listener = listener;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean checked) {
		isChecked = checked;
		invalidate();
	}

	/** As a switch does, its height follows the width it is given (3:5), whatever height it is added with. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(width, width * 3 / 5);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight(), w = getWidth(), r = h / 2;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(isEnabled() ? (isChecked ? onColor : offColor) : disableBorderColor);
		canvas.drawRoundRect(new RectF(0, 0, w, h), r, r, paint);
		float cx = isChecked ? w - r : r;
		paint.setColor(circleColor);
		canvas.drawCircle(cx, r, r - 2, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(isChecked ? outlineOnColor : outlineOffColor);
		canvas.drawCircle(cx, r, r - 2, paint);
	}
}
