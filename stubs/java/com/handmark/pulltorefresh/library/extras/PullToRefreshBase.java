/*
 * Stand-in for the pull-to-refresh widgets the app imports from
 * com.handmark.pulltorefresh.library.extras (not served in that package): a vertical container
 * with a label row above and below a real list or grid. The refresh listener is called when the
 * user drags the list down past its top or up past its end (as the mode allows), and when the
 * list is scrolled to its last row while pulling from the end is allowed. While refreshing, the
 * label row shows the refreshing label until onRefreshComplete.
 */
package com.handmark.pulltorefresh.library.extras;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * The library's MANUAL_REFRESH_ONLY mode is not in this enum.
     */
    public enum Mode {
        /**
         * Pull down at the top only (the default).
         */
        PULL_FROM_START,
        PULL_FROM_END,
        BOTH,
        DISABLED;

        boolean fromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean fromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * The texts of one or both label rows.
     */
    public interface ILoadingLayout {
        /**
         * Only three of the library's label setters are here; its last-updated label, loading
         * drawable and typeface setters are not.
         */
        void setPullLabel(CharSequence label);

        void setRefreshingLabel(CharSequence label);

        void setReleaseLabel(CharSequence label);
    }

    /**
     * A label row: hidden until a pull starts, then showing the pull, release or refreshing label.
     */
    private static class LoadingLayout extends TextView implements ILoadingLayout {
        CharSequence pullLabel = "下拉刷新";
        CharSequence releaseLabel = "放开刷新";
        CharSequence refreshingLabel = "正在刷新...";

        /**
         * A plain centred text row that appears at full size; the library's row slides out with
         * the drag and shows an arrow or spinner beside its labels.
         */
        LoadingLayout(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            setPadding(0, pad, 0, pad);
            setVisibility(GONE);
        }

        @Override
        public void setPullLabel(CharSequence label) {
            pullLabel = label;
        }

        @Override
        public void setRefreshingLabel(CharSequence label) {
            refreshingLabel = label;
        }

        @Override
        public void setReleaseLabel(CharSequence label) {
            releaseLabel = label;
        }

        void show(CharSequence label) {
            setText(label);
            setVisibility(VISIBLE);
        }
    }

    private final T mRefreshableView;

    private final LoadingLayout mHeader;

    private final LoadingLayout mFooter;

    private Mode mMode = Mode.PULL_FROM_START;

    private OnRefreshListener2<T> mListener;

    private boolean mRefreshing;

    /**
     * The end was reached by scrolling and has not been left since, so it doesn't fire again.
     */
    private boolean mEndSeen;

    private final int mTouchSlop;

    private final int mReleaseDistance;

    private float mDownY;

    /**
     * The label row being pulled out by a drag, or null.
     */
    private LoadingLayout mPulling;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Release comes after a fixed 60 dp of drag; the library instead switches to its release
        // label once the drag passes the row's own height.
        mReleaseDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
        mHeader = new LoadingLayout(context);
        mFooter = new LoadingLayout(context);
        mFooter.pullLabel = "上拉加载";
        mFooter.releaseLabel = "放开加载";
        mFooter.refreshingLabel = "正在加载...";
        mRefreshableView = createRefreshableView(context, attrs);
        // It was made from this view's attributes; only this view may be hidden.
        mRefreshableView.setVisibility(VISIBLE);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (mRefreshableView instanceof AbsListView) {
            ((AbsListView) mRefreshableView).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int first, int visible, int total) {
                    // Reaching the last row by scrolling starts a pull-up refresh here, which the
                    // library's lists do not do: they only report that row to a separate last-item
                    // listener.
                    boolean atEnd = total > visible && first + visible >= total;
                    if (atEnd && !mEndSeen && mMode.fromEnd() && !mRefreshing) {
                        startRefresh(false);
                    }
                    mEndSeen = atEnd;
                }
            });
        }
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    /**
     * Only the two-method listener is taken; the library also has an overload for its one-method
     * OnRefreshListener.
     */
    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener = listener;
    }

    public ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence label) {
                if (includeStart) {
                    mHeader.setPullLabel(label);
                }
                if (includeEnd) {
                    mFooter.setPullLabel(label);
                }
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                if (includeStart) {
                    mHeader.setRefreshingLabel(label);
                }
                if (includeEnd) {
                    mFooter.setRefreshingLabel(label);
                }
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                if (includeStart) {
                    mHeader.setReleaseLabel(label);
                }
                if (includeEnd) {
                    mFooter.setReleaseLabel(label);
                }
            }
        };
    }

    public void onRefreshComplete() {
        mRefreshing = false;
        mHeader.setVisibility(GONE);
        mFooter.setVisibility(GONE);
    }

    /**
     * Shows the refreshing label and calls the listener once the current layout pass is over.
     */
    private void startRefresh(final boolean fromStart) {
        mRefreshing = true;
        LoadingLayout row = fromStart ? mHeader : mFooter;
        row.show(row.refreshingLabel);
        post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                if (fromStart) {
                    mListener.onPullDownToRefresh(PullToRefreshBase.this);
                } else {
                    mListener.onPullUpToRefresh(PullToRefreshBase.this);
                }
            }
        });
    }

    private boolean isAtTop() {
        AbsListView list = (AbsListView) mRefreshableView;
        View first = list.getChildAt(0);
        return list.getCount() == 0
                || (list.getFirstVisiblePosition() == 0 && first != null && first.getTop() >= list.getPaddingTop());
    }

    private boolean isAtEnd() {
        AbsListView list = (AbsListView) mRefreshableView;
        if (list.getCount() == 0) {
            return true;
        }
        View last = list.getChildAt(list.getChildCount() - 1);
        return list.getLastVisiblePosition() == list.getCount() - 1 && last != null
                && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mRefreshing || mMode == Mode.DISABLED || !(mRefreshableView instanceof AbsListView)) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mPulling = null;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mDownY;
                if (dy > mTouchSlop && mMode.fromStart() && isAtTop()) {
                    mPulling = mHeader;
                } else if (dy < -mTouchSlop && mMode.fromEnd() && isAtEnd()) {
                    mPulling = mFooter;
                }
                break;
            default:
                break;
        }
        return mPulling != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mPulling == null) {
            return super.onTouchEvent(event);
        }
        boolean released = Math.abs(event.getY() - mDownY) > mReleaseDistance;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mPulling.show(released ? mPulling.releaseLabel : mPulling.pullLabel);
                return true;
            case MotionEvent.ACTION_UP:
                LoadingLayout row = mPulling;
                mPulling = null;
                if (released) {
                    startRefresh(row == mHeader);
                } else {
                    row.setVisibility(GONE);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mPulling.setVisibility(GONE);
                mPulling = null;
                return true;
            default:
                return true;
        }
    }
}
