/*
 * A combined chart that, once its view is scaled horizontally beyond 1, stops its parent from
 * taking over horizontal drags. Every touch is still passed to the chart's own handling.
 */
package com.app.ui.fragment.sports;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.app.utils.common.LogUtils;
import com.github.mikephil.charting.charts.CombinedChart;

public class  CustormBarChart extends CombinedChart {
    public CustormBarChart(Context context) {
        super(context);
    }

    public CustormBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustormBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    /**
     * Where the last ACTION_DOWN landed; move events measure their horizontal distance from this
     * point.
     */
    PointF downPoint = new PointF();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downPoint.x = event.getX();
                downPoint.y = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                LogUtils.i("getScrollX ",getScrollX()+"");
                // keep horizontal drags inside the zoomed chart
                if (getScaleX()>1 && Math.abs(event.getX()-downPoint.x)>5){
                    // Example: with scaleX 1.3, a down at x=100 and a move to x=106 differ by 6,
                    // which is over the 5 px threshold, so the parent stops intercepting for the
                    // rest of the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;

            case MotionEvent.ACTION_UP:

                break;
        }

        return super.onTouchEvent(event);
    }

}
