package com.flyco.tablayout.listener;

/**
 * Stand-in for FlycoTabLayout's tab listener (the served 3.0.0 needs androidx): told when a tap
 * selects another tab, or taps the selected one again.
 */
public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
