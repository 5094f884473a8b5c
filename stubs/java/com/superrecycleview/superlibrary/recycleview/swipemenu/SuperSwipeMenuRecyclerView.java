package com.superrecycleview.superlibrary.recycleview.swipemenu;

import android.content.Context;
import android.util.AttributeSet;

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

/**
 * Stand-in for SuperRecycleView's SuperSwipeMenuRecyclerView (not served): a SuperRecyclerView
 * whose rows' menu buttons (such as the cart row's delete button) are ordinary views of the row
 * layout, reached without a swipe.
 */
public class SuperSwipeMenuRecyclerView extends SuperRecyclerView {

    public SuperSwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SuperSwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** There is no swipe here, so the direction changes nothing. */
    public void setSwipeDirection(int direction) {
    }
}
