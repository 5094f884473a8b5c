/*
 * Supplies one tab to the flyco tab layout through CustomTabEntity: the layout reads the title and
 * picks one of the two icon resource ids by selection state.
 */
package com.app.bean.tab;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 标签栏的一项：标题和选中、未选中时的图标（0 表示无图标）
 */
public class AppTabEntity implements CustomTabEntity {

    /**
     * The constructor is the only way these fields are set, so an item never changes after
     * creation.
     */
    private String title;
    /**
     * Drawable resource id shown while this tab is selected.
     */
    private int selectedIcon;
    private int unSelectedIcon;

    public AppTabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
