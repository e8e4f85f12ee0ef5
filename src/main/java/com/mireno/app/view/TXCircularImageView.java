/*
 * Clips drawing to a circle path that is rebuilt whenever the view's size changes.
 */
package com.mireno.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Round ImageView for avatars: its background and image are drawn clipped to the largest circle
 * that fits the view.
 */
public class TXCircularImageView extends ImageView {
	private final Path clipPath = new Path();

	public TXCircularImageView(Context context) {
		super(context);
	}

	public TXCircularImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TXCircularImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		clipPath.reset();
		// The circle is centred, with a radius of half the shorter side: a 100×60 view gets radius
		// 30 at (50, 30).
		clipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
	}

	@Override
	public void draw(Canvas canvas) {
		// Clipping in draw rather than onDraw also covers the background, and restoring the saved
		// count keeps the clip from reaching later drawing on the canvas.
		int save = canvas.save();
		canvas.clipPath(clipPath);
		super.draw(canvas);
		canvas.restoreToCount(save);
	}
}
