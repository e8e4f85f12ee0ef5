/*
 * Draws the adapter's items as a vertical wheel with a band between two lines marking the middle
 * row, and turns it by touch. Drag deltas from the gesture detector, and fling deltas read frame
 * by frame from a Scroller, both go through doScroll. doScroll adds them to scrollingOffset and
 * moves currentItem through setCurrentItem each time a whole item height has passed. justify snaps
 * what is left to zero and tells scroll listeners the scroll is over, and onDraw places rows from
 * currentItem and scrollingOffset.
 */
package com.example.androidt.date;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮控件: shows the items of a WheelAdapter in a vertical wheel, the middle row being the
 * selected one. Dragging or flinging turns it; it always stops on a whole item.
 */
public class WheelView extends View {

	/**
	 * Sets the measured height in rows; onDraw draws one extra row past each edge so rows sliding
	 * in are painted while the offset is nonzero.
	 */
	private static final int VISIBLE_ITEMS = 5;

	private WheelAdapter adapter;
	/**
	 * Index of the middle row; setAdapter and setCurrentItem keep it within 0..count-1 whenever
	 * items exist.
	 */
	private int currentItem;
	private boolean cyclic;
	private String label;
	/** Pixel offset of the wheel from the current item, while dragging or flinging. */
	private int scrollingOffset;
	private boolean isScrolling;
	/**
	 * Last y read from the Scroller; each fling frame scrolls by the difference from the new y.
	 */
	private int lastScrollY;

	private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	private final GestureDetector gestureDetector;
	private final Scroller scroller;

	/**
	 * Change listeners are told on every currentItem change, including those made by doScroll
	 * during a drag.
	 */
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 18sp converted to pixels for the current screen; item height and measured size follow
		// from it.
		setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
				getResources().getDisplayMetrics()));
		itemPaint.setColor(Color.GRAY);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		centerPaint.setColor(Color.BLACK);
		centerPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(Color.LTGRAY);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				if (isScrolling) {
					// A touch during a fling stops the Scroller, so the next flingStep finds no
					// motion, stops reposting and calls justify.
					scroller.forceFinished(true);
				}
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				startScrolling();
				// distanceY is the previous y minus the current y, so a downward drag gives a
				// positive delta, which doScroll turns into earlier items.
				doScroll((int) -distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// The wheel's position in pixels from item 0, e.g. item 3 with height 40 and
				// offset 10 gives 3*40-10 = 110.
				lastScrollY = currentItem * getItemHeight() - scrollingOffset;
				// Non-cyclic wheels can fling only from item 0 to the last item; cyclic ones get
				// nearly the whole int range each way.
				int max = cyclic ? 0x7FFFFFFF : (getCount() - 1) * getItemHeight();
				int min = cyclic ? -max : 0;
				// Velocity is halved to slow the fling and negated to match the Scroller's y,
				// which grows toward later items.
				scroller.fling(0, lastScrollY, 0, (int) -velocityY / 2, 0, 0, min, max);
				startScrolling();
				post(flingStep);
				return true;
			}
		});
		// With long press on, a finger held still before moving would stop the detector from
		// sending onScroll.
		gestureDetector.setIsLongpressEnabled(false);
	}

	public void setTextSize(int px) {
		itemPaint.setTextSize(px);
		centerPaint.setTextSize(px);
		requestLayout();
		invalidate();
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		scrollingOffset = 0;
		// Clamps without notifying listeners, e.g. item 11 with a new 10-item adapter becomes 9,
		// and an empty adapter gives 0.
		if (currentItem >= getCount()) {
			currentItem = Math.max(0, getCount() - 1);
		}
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	/** Text drawn after the selected item, e.g. "年". */
	public void setLabel(String label) {
		this.label = label;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = getCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			// Wraps both ways, e.g. -1 with 12 items gives ((-1 % 12) + 12) % 12 = 11.
			index = ((index % count) + count) % count;
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			// Zeroing the offset here is why doScroll saves the offset before it calls this
			// method.
			scrollingOffset = 0;
			// Iterates a copy so a listener may add listeners during its callback without breaking
			// the loop.
			for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private int getCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private int getItemHeight() {
		Paint.FontMetricsInt fm = centerPaint.getFontMetricsInt();
		// Twice the text's line height, leaving half a line of space above and below each row's
		// text.
		return (fm.descent - fm.ascent) * 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Starts from the width of "0000", so a short or empty adapter still gets a usable width.
		float textWidth = centerPaint.measureText("0000");
		for (int i = 0; i < getCount(); i++) {
			String item = adapter.getItem(i);
			if (item != null) {
				textWidth = Math.max(textWidth, centerPaint.measureText(item + (label == null ? "" : label)));
			}
		}
		// Half an item height is added as side space.
		int width = (int) textWidth + getPaddingLeft() + getPaddingRight() + getItemHeight() / 2;
		// Fits exactly VISIBLE_ITEMS rows plus padding.
		int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		int itemHeight = getItemHeight();
		int centerY = getHeight() / 2;
		int centerX = getWidth() / 2;
		// The two lines sit half an item above and below the centre, bounding the selected row.
		canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
		if (count == 0) {
			return;
		}
		Paint.FontMetricsInt fm = centerPaint.getFontMetricsInt();
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			// ascent is negative, so subtracting half of ascent+descent puts the glyphs' middle on
			// the row centre.
			int y = centerY + i * itemHeight + scrollingOffset - (fm.ascent + fm.descent) / 2;
			// The middle row counts as selected only while it is less than half an item off
			// centre.
			boolean selected = i == 0 && Math.abs(scrollingOffset) < itemHeight / 2;
			if (selected && label != null) {
				text = text + label;
			}
			canvas.drawText(text, centerX, y, selected ? centerPaint : itemPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return true;
		}
		int action = event.getAction();
		// Justifies only when the detector did not take the up event; a fling returns true and is
		// justified by flingStep when it ends.
		if (!gestureDetector.onTouchEvent(event)
				&& (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
			justify();
		}
		return true;
	}

	private void startScrolling() {
		if (!isScrolling) {
			isScrolling = true;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	/** Moves the wheel by delta pixels, stepping the current item each time a whole item passes. */
	private void doScroll(int delta) {
		int itemHeight = getItemHeight();
		int count = getCount();
		scrollingOffset += delta;
		// Integer division truncates toward zero: with height 40, an offset of 95 passes 2 items
		// and -95 passes -2.
		int steps = scrollingOffset / itemHeight;
		int pos = currentItem - steps;
		// The count check avoids a modulo by zero on an empty wheel.
		if (cyclic && count > 0) {
			pos = ((pos % count) + count) % count;
		} else if (pos < 0) {
			// At the top end the step count is cut to reach item 0 exactly, leaving the rest in
			// the offset for the half-item limit below.
			steps = currentItem;
			pos = 0;
		} else if (pos >= count) {
			steps = currentItem - count + 1;
			pos = count - 1;
		}
		// Saved because setCurrentItem resets scrollingOffset to 0.
		int offset = scrollingOffset;
		if (pos != currentItem) {
			setCurrentItem(pos);
		}
		// Keeps only the part not yet turned into items, e.g. 95 - 2*40 = 15.
		scrollingOffset = offset - steps * itemHeight;
		if (!cyclic) {
			// No pulling past the ends by more than half an item.
			if (currentItem == 0 && scrollingOffset > itemHeight / 2) {
				scrollingOffset = itemHeight / 2;
			} else if (currentItem == count - 1 && scrollingOffset < -itemHeight / 2) {
				scrollingOffset = -itemHeight / 2;
			}
		}
		invalidate();
	}

	/**
	 * Reposts itself every frame while the Scroller moves, then snaps with justify.
	 */
	private final Runnable flingStep = new Runnable() {
		@Override
		public void run() {
			if (scroller.computeScrollOffset()) {
				int y = scroller.getCurrY();
				int delta = lastScrollY - y;
				lastScrollY = y;
				if (delta != 0) {
					doScroll(delta);
				}
				post(this);
			} else {
				justify();
			}
		}
	};

	/** Snaps to the nearest whole item and ends the scroll. */
	private void justify() {
		int itemHeight = getItemHeight();
		if (scrollingOffset > itemHeight / 2) {
			// Past half an item the wheel finishes the move, e.g. height 40 and offset 25 scrolls
			// 15 more, which steps one item; smaller offsets are dropped below.
			doScroll(itemHeight - scrollingOffset);
		} else if (scrollingOffset < -itemHeight / 2) {
			doScroll(-itemHeight - scrollingOffset);
		}
		// Both snap branches leave the offset at 0, so it is reset here for the case where neither
		// ran.
		scrollingOffset = 0;
		invalidate();
		if (isScrolling) {
			isScrolling = false;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
		}
	}
}
