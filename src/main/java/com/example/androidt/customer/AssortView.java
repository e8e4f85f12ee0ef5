/*
 * Splits its height into 27 equal cells, one per entry, and draws each entry centred in its cell,
 * red while selected. A touch maps its y position to a cell and reports the entry only when the
 * finger enters a new cell. On lift or cancel it clears the selection and calls onTouchAssortUP.
 */
package com.example.androidt.customer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The A–Z side index of a grouped list: "#" and the letters stacked top to bottom. Touching or
 * sliding over a letter reports it; lifting the finger reports the end of the touch.
 */
public class AssortView extends View {

	public interface OnTouchAssortListener {
		void onTouchAssortListener(String letter);

		void onTouchAssortUP();
	}

	private static final String[] ASSORT = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
			"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * -1 means no entry is highlighted, so the first cell of a new touch always differs and is
	 * reported.
	 */
	private int selectIndex = -1;
	private OnTouchAssortListener onTouch;

	public AssortView(Context context) {
		this(context, null);
	}

	public AssortView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				getResources().getDisplayMetrics()));
	}

	public void setOnTouchAssortListener(OnTouchAssortListener onTouch) {
		this.onTouch = onTouch;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float itemHeight = (float) getHeight() / ASSORT.length;
		float x = getWidth() / 2f;
		for (int i = 0; i < ASSORT.length; i++) {
			paint.setColor(i == selectIndex ? Color.RED : Color.DKGRAY);
			// ascent is negative, so this puts the middle of the text at the middle of the cell.
			float y = itemHeight * i + (itemHeight - paint.ascent() - paint.descent()) / 2f;
			canvas.drawText(ASSORT[i], x, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int height = getHeight();
		// For example, with height 540 and y 110: 110 / 540 * 27 = 5.5, cut to 5, which is the
		// entry E; a y past the bottom is clamped to Z.
		int index = height <= 0 ? -1 : (int) (event.getY() / height * ASSORT.length);
		if (index >= ASSORT.length) {
			index = ASSORT.length - 1;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// A letter is reported once, when the finger reaches it.
			if (index >= 0 && index != selectIndex) {
				selectIndex = index;
				invalidate();
				if (onTouch != null) {
					onTouch.onTouchAssortListener(ASSORT[index]);
				}
			}
			// Consuming ACTION_DOWN keeps the following moves and the lift coming to this view.
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			selectIndex = -1;
			invalidate();
			if (onTouch != null) {
				onTouch.onTouchAssortUP();
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
