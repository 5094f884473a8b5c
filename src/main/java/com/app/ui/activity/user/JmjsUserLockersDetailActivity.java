/*
 * Locker detail page that reads the box number and the locker id from the launching intent's
 * extras and writes them into two text views. A missing extra shows as 0.
 */
package com.app.ui.activity.user;

import android.os.Bundle;
import android.widget.TextView;

import com.app.ui.activity.BaseActivity;
import com.jinmei.jmjs.R;

/**
 * 我的储物柜详情：显示列表传来的柜子 id 和箱号（箱号两位显示，和存物时一样）
 */
public class JmjsUserLockersDetailActivity extends BaseActivity<String> {

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // Box numbers below 10 get a leading zero, so 7 shows as 07 and 12 stays 12. A missing
        // extra falls back to 0 and shows as 00.
        int box = getIntent().getIntExtra("boxno", 0);
        ((TextView) findView(R.id.user_lockers_detail_box_id)).setText("箱号：" + (box >= 10 ? "" + box : "0" + box));
        ((TextView) findView(R.id.user_lockers_detail_no_id)).setText("柜子编号：" + getIntent().getIntExtra("id", 0));
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.user_lockers_detail_layout;
    }

    @Override
    protected String getTitleText() {
        return "储物柜详情";
    }
}
