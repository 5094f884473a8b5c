/*
 * Vertical layout that setDropDownMenu builds in code. A row of equal-width tab texts sits above a
 * frame that stacks the content view, a dim mask, and a popup container holding one popup per tab.
 * mCurrentTab is the only open-state field. Tab clicks switch between openMenu and closeMenu, and
 * a click on the mask closes the menu. setDropDownMenu must run before any other call, because the
 * mask and the popup container exist only after it.
 */
package com.app.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉筛选菜单：上面一排标签，点击标签在内容上方展开对应的选项 view，再点或点遮罩收起
 */
public class DropDownMenu extends LinearLayout {

    /**
     * Tabs are kept in the order of tabTexts, so a tab's index also selects its popup in
     * mPopupViews.
     */
    private List<TextView> mTabs = new ArrayList<>();
    private List<View> mPopupViews;
    private FrameLayout mPopupContainer;
    private View mMask;
    /**
     * -1 means the menu is closed; any other value is the index of the open tab.
     */
    private int mCurrentTab = -1;

    public DropDownMenu(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Tabs and popups are matched by index, so popupViews needs at least as many entries as
     * tabTexts. Each call adds another tab bar and content frame, so this runs once per menu.
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        mPopupViews = popupViews;
        LinearLayout tabBar = new LinearLayout(getContext());
        tabBar.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < tabTexts.size(); i++) {
            // Copied into a final local so that each click listener keeps its own tab index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabTexts.get(i));
            tab.setTextSize(14);
            tab.setTextColor(Color.parseColor("#333333"));
            tab.setGravity(Gravity.CENTER);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            tab.setPadding(0, padding, 0, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the open tab again closes the menu; tapping a different tab switches
                    // to that one.
                    if (mCurrentTab == position) {
                        closeMenu();
                    } else {
                        openMenu(position);
                    }
                }
            });
            // Width 0 with weight 1 splits the bar equally; for example, three tabs get a third
            // each.
            tabBar.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            mTabs.add(tab);
        }
        addView(tabBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout container = new FrameLayout(getContext());
        container.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mMask = new View(getContext());
        // The mask is added after the content and before the popup container. It therefore dims
        // the content, while the popup is drawn above it undimmed.
        mMask.setBackgroundColor(Color.parseColor("#88000000"));
        mMask.setVisibility(GONE);
        mMask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        container.addView(mMask, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mPopupContainer = new FrameLayout(getContext());
        mPopupContainer.setBackgroundColor(Color.WHITE);
        mPopupContainer.setVisibility(GONE);
        // Every popup starts hidden; openMenu shows only the one for the chosen tab.
        for (View popup : popupViews) {
            popup.setVisibility(GONE);
            mPopupContainer.addView(popup, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        container.addView(mPopupContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 gives the frame all the height left under the tab bar.
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    private void openMenu(int position) {
        // Closing first hides the previous popup and resets its tab color before the new one is
        // shown.
        closeMenu();
        mCurrentTab = position;
        mTabs.get(position).setTextColor(Color.parseColor("#FF7A2F"));
        mPopupViews.get(position).setVisibility(VISIBLE);
        mPopupContainer.setVisibility(VISIBLE);
        mMask.setVisibility(VISIBLE);
    }

    /**
     * 改当前展开的标签文字
     */
    public void setTabText(String text) {
        // Does nothing while the menu is closed, so to relabel the tab of a chosen option, call
        // this before closeMenu.
        if (mCurrentTab != -1) {
            mTabs.get(mCurrentTab).setText(text);
        }
    }

    public void closeMenu() {
        if (mCurrentTab != -1) {
            mTabs.get(mCurrentTab).setTextColor(Color.parseColor("#333333"));
            mPopupViews.get(mCurrentTab).setVisibility(GONE);
            mCurrentTab = -1;
        }
        // The container and mask are hidden even when no tab is open, so calling this while
        // already closed changes nothing.
        mPopupContainer.setVisibility(GONE);
        mMask.setVisibility(GONE);
    }
}
