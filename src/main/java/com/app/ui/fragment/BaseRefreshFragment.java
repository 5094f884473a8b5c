/*
 * Adds page-based paging to BaseFragment for list results and shows an empty-layout state instead
 * of the progress dialog during a refresh.
 */
package com.app.ui.fragment;

import java.util.List;

public abstract class BaseRefreshFragment<T> extends BaseFragment<List<T>> {
    protected int pageIndex = 1;
    protected int pageSize = 20;
    protected boolean isRefresh = true;
    /**
     * With the defaults, type 0 gives "?size=20&page=1" to start a query string; any other type
     * gives "&size=20&page=1" to append to one.
     */
    protected String getCurrentPage(int type) {
        if (type == 0) {
            return "?size="+pageSize+"&page="+pageIndex;
        } else {
            return  "&size="+pageSize+"&page="+pageIndex;
        }
    }

    @Override
    protected void requestData() {
        // Refresh shows empty-layout state 3 when there is an empty layout and never shows the
        // dialog; only non-refresh loads show the dialog.
        if(isRefresh){
            if (mEmptyLayout != null) {
                isVisableView(3);
            }
        }else {
            super.requestData();
        }
    }
}
