package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for XPopup's BottomPopupView (com.lxj.xpopup, not served): a view that shows the
 * subclass's layout at the bottom of the activity window, over a shade that closes it when
 * tapped. The layout is inflated on the first show; onCreate runs on every show.
 */
public class BottomPopupView extends FrameLayout {
    private FrameLayout shade;
    private boolean inflated;

    public BottomPopupView(Context context) {
        super(context);
    }

    /** The subclass's layout. */
    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    /** Highest height in pixels, 0 for no limit. */
    protected int getMaxHeight() {
        return 0;
    }

    public void show(boolean hasShadowBg) {
        if (isShow()) {
            return;
        }
        if (!inflated) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            setClickable(true);
            inflated = true;
        }
        shade = new FrameLayout(getContext());
        shade.setBackgroundColor(hasShadowBg ? 0x7f000000 : 0);
        shade.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        shade.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        ViewGroup decor = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        decor.addView(shade, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        onCreate();
    }

    public boolean isShow() {
        return shade != null;
    }

    public void dismiss() {
        if (shade != null) {
            shade.removeView(this);
            ((ViewGroup) shade.getParent()).removeView(shade);
            shade = null;
        }
    }

    /** Closes the popup (no animation here). */
    public void doDismissAnimation() {
        dismiss();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxHeight = getMaxHeight();
        if (maxHeight > 0) {
            int size = MeasureSpec.getSize(heightMeasureSpec);
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || size > maxHeight) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
