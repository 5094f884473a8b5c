/*
 * Subclasses must hand the outer sliding layout the view that currently scrolls.
 */
package com.app.ui.fragment;

import android.view.View;

/**
 * 放在详情页滑动布局里的 fragment, 给外层提供当前页可滑动的 view
 */
public abstract class ActivityBaseFragment<T> extends BaseFragment<T> {

    public abstract View getScrollableView();
}
