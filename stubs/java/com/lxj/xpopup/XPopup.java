package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BottomPopupView;

/**
 * Stand-in for XPopup's entry point (com.lxj.xpopup, not served): picks the popup to show and
 * whether a shadow goes behind it, then shows it over the activity.
 */
public class XPopup {
    private BottomPopupView popupView;
    private boolean hasShadowBg = true;

    private XPopup() {
    }

    public static XPopup get(Context context) {
        return new XPopup();
    }

    public XPopup asCustom(BottomPopupView popupView) {
        this.popupView = popupView;
        return this;
    }

    public XPopup hasShadowBg(boolean hasShadowBg) {
        this.hasShadowBg = hasShadowBg;
        return this;
    }

    public void show() {
        popupView.show(hasShadowBg);
    }
}
