/*
 * Static table-of-contents tab of the course detail: it inflates kc_detail_ml_layout and exposes
 * its root as the scrollable view, with empty setup hooks.
 */
package com.app.ui.fragment.kc;

import android.view.View;

import com.app.ui.fragment.ActivityBaseFragment;
import com.jinmei.jmjs.R;

public class KcDetailMlFragment extends ActivityBaseFragment<String> {
    @Override
    public View getScrollableView() {
        // The root view of the layout serves as the scrollable view for this tab.
        return findView(R.id.kc_detail_ml_root_id);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.kc_detail_ml_layout;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

}
