package com.app.ui.view.buttombar;

/**
 * 底部导航切换回调
 */
public interface OnTabChangedListner {
    void onTabSelected(int tabNum);
}
