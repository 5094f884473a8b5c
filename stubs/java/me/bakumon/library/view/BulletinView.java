package me.bakumon.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ViewAnimator;

import me.bakumon.library.R;
import me.bakumon.library.adapter.BulletinAdapter;

/**
 * Stand-in for BulletinView (not served): shows its adapter's items one at a time, switching to the
 * next every bulletinInterval ms (3000 unless set) with the bulletinEnterAnim / bulletinLeaveAnim
 * animations (R.anim.bulletin_item_enter / bulletin_item_leave unless set), while attached to a
 * window. A single item stays.
 */
public class BulletinView extends ViewAnimator {
    private final int mInterval;
    private final Runnable mSwitch = new Runnable() {
        @Override
        public void run() {
            showNext();
            postDelayed(this, mInterval);
        }
    };

    public BulletinView(Context context) {
        this(context, null);
    }

    public BulletinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BulletinView);
        mInterval = a.getInt(R.styleable.BulletinView_bulletinInterval, 3000);
        setInAnimation(context, a.getResourceId(R.styleable.BulletinView_bulletinEnterAnim, R.anim.bulletin_item_enter));
        setOutAnimation(context, a.getResourceId(R.styleable.BulletinView_bulletinLeaveAnim, R.anim.bulletin_item_leave));
        a.recycle();
    }

    public void setAdapter(BulletinAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++)
            addView(adapter.getView(i));
        restart();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mSwitch);
        super.onDetachedFromWindow();
    }

    private void restart() {
        removeCallbacks(mSwitch);
        if (getChildCount() > 1)
            postDelayed(mSwitch, mInterval);
    }
}
