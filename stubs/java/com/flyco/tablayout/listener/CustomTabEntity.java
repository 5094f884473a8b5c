package com.flyco.tablayout.listener;

/**
 * Stand-in for FlycoTabLayout's tab description (the served 3.0.0 needs androidx; see
 * CommonTabLayout): a title and the icons for the selected and unselected tab (0 for none).
 */
public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
