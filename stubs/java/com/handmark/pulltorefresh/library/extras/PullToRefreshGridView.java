/*
 * Stand-in for PullToRefreshGridView (com.handmark.pulltorefresh.library.extras, not served in
 * that package): PullToRefreshBase around a real GridView, which takes the layout's attributes
 * (numColumns, spacing…).
 */
package com.handmark.pulltorefresh.library.extras;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        GridView grid = new GridView(context, attrs);
        grid.setId(View.generateViewId());
        return grid;
    }
}
