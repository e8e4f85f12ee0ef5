/*
 * Binding with setViewPager registers this view as the pager's page-change listener and as a
 * data-set observer on the pager's adapter. Page selections and data changes then update
 * currentPage and redraw. Page events are also passed on to the one listener given to
 * setOnPageChangeListener. setCurrentItem throws until a pager is bound.
 */
package com.example.androidt.customer;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewPager, one per page, the current page's dot filled. It follows the
 * pager through its page changes and its adapter's data changes.
 */
public class CirclePageIndicator extends View implements PageIndicator {
	private ViewPager viewPager;
	/**
	 * The adapter the observer is registered on, kept so it can be unregistered there when the
	 * pager's adapter changes.
	 */
	private PagerAdapter observedAdapter;
	private ViewPager.OnPageChangeListener listener;
	private int currentPage;
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * 3 dp in pixels; dots sit 3 radii apart centre to centre, which leaves one radius of space
	 * between them.
	 */
	private final float radius;
	private final DataSetObserver dataSetObserver = new DataSetObserver() {

		@Override
		public void onChanged() {
			notifyDataSetChanged();
		}
	};

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		radius = 3 * density;
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(Color.parseColor("#FF6F00"));
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(density);
		strokePaint.setColor(Color.parseColor("#888888"));
	}

	@Override
	public void setViewPager(ViewPager view) {
		// Binding the same pager again still picks up a new adapter and redraws.
		if (viewPager == view) {
			observeAdapter();
			invalidate();
			return;
		}
		if (viewPager != null) {
			viewPager.removeOnPageChangeListener(this);
		}
		viewPager = view;
		if (viewPager == null) {
			return;
		}
		viewPager.addOnPageChangeListener(this);
		// Starts from the pager's page rather than 0, so binding after the pager has moved shows
		// the right dot.
		currentPage = viewPager.getCurrentItem();
		observeAdapter();
		invalidate();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	/** Follows the adapter the pager has now; the pager may have been given another one. */
	private void observeAdapter() {
		PagerAdapter adapter = viewPager.getAdapter();
		if (adapter == observedAdapter) {
			return;
		}
		if (observedAdapter != null) {
			observedAdapter.unregisterDataSetObserver(dataSetObserver);
		}
		observedAdapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataSetObserver);
		}
	}

	@Override
	public void setCurrentItem(int item) {
		if (viewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		viewPager.setCurrentItem(item);
		currentPage = item;
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void notifyDataSetChanged() {
		// Re-reads the pager's page, since a data change may leave the pager on another page.
		if (viewPager != null) {
			currentPage = viewPager.getCurrentItem();
		}
		invalidate();
	}

	private int getPageCount() {
		if (viewPager == null || viewPager.getAdapter() == null) {
			return 0;
		}
		return viewPager.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Diameter plus vertical padding plus one pixel, so that truncating the float does not cut
		// the dots. For example, density 2 gives radius 6 and, without padding, a wanted height of
		// 13.
		int wanted = (int) (radius * 2 + getPaddingTop() + getPaddingBottom() + 1);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(wanted, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getPageCount();
		if (count == 0) {
			return;
		}
		float gap = radius * 3;
		float totalWidth = count * radius * 2 + (count - 1) * radius;
		// Centres the row. For example, 5 pages, radius 6 and width 300 give totalWidth 5*12 + 4*6
		// = 84 and a first centre at (300 - 84) / 2 + 6 = 114, then 132, 150, 168 and 186.
		float left = (getWidth() - totalWidth) / 2 + radius;
		float cy = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			float cx = left + i * gap;
			// A currentPage outside 0..count-1 leaves every dot hollow.
			if (i == currentPage) {
				canvas.drawCircle(cx, cy, radius, fillPaint);
			} else {
				canvas.drawCircle(cx, cy, radius, strokePaint);
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		invalidate();
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
