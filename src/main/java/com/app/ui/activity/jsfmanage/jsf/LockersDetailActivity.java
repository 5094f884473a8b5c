/*
 * Shows one occupied locker box and lets the user open or clear it. A base URL is built once from
 * intent extras u_id, s_id and id. A plain GET on it loads the details into onSuccess, and open
 * appends an action suffix to it. After a successful action, an event of type JSFGL_cwg_open is
 * posted, which the occupancy grid screen uses to reload, and then this screen finishes.
 */
package com.app.ui.activity.jsfmanage.jsf;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.bean.jsfgl.jsf.CwgDetailBean;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.utils.AppConfig;
import com.app.utils.AppConstant;
import com.app.utils.DebugUntil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import de.greenrobot.event.EventBus;

import okhttp3.Call;
import okhttp3.Response;

public class LockersDetailActivity extends BaseActivity<CwgDetailBean> {

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {

        // Example: u_id 3, s_id 2 and id 15 give a path ending in users/3/storages/2-15, and
        // missing extras become 0. url must be set before requestData runs.
        url = "https://v2.api.example:86/manage/users/" + getIntent().getIntExtra("u_id", 0) + "/storages/" + getIntent().getIntExtra("s_id", 0) + "-" + getIntent().getIntExtra("id", 0);
        requestData();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.jsfgl_jsf_cwg_detail_layout;
    }


    @Override
    protected String getTitleText() {
        return "储物柜使用详细";
    }

    String url;

    @Override
    protected void requestData() {

        OkGo.get(url).
                execute(new HttpResponeListener(new TypeToken<CwgDetailBean>() {
                }, this));
        super.requestData();
    }

    /**
     * 0   开柜  1 清除
     */
    private void open(int type) {
        shouCustomProgressDialog();
        // Type 0 appends "/open", and any other value appends "/clear".
        OkGo.get(url + (type == 0 ? "/open" : "/clear")).execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dissmisCustomProgressDialog();
                if (response.code() == 200) {
                    DebugUntil.createInstance().toastStr("操作成功");
                    // The event is posted before finish, so the grid screen refetches while this
                    // one closes.
                    EventBus.getDefault().post(new AppConstant().setType(AppConstant.JSFGL_cwg_open));
                    finish();
                } else {
                    error(response);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                error(response);
            }
        });
    }

    @Override
    public void onSuccess(CwgDetailBean t, Call call, Response respone) {
        if (respone.code() == 200 && t != null) {
            TextView ckhy_id_id = findView(R.id.ckhy_id_id);
            TextView nk_id = findView(R.id.nk_id);
            TextView tk_id = findView(R.id.tk_id);
            TextView tkts_id = findView(R.id.tkts_id);
            TextView zfje_id = findView(R.id.zfje_id);
            TextView zfjs_id = findView(R.id.zfjs_id);
            TextView mm_id = findView(R.id.mm_id);
            TextView cz_id = findView(R.id.cz_id);
            ckhy_id_id.setText("柜子ID：" + t.getBoxno());
            nk_id.setText("储物柜ID：" + t.getStorage_id());
            tk_id.setText("用户ID：" + t.getUser_id());
            // getUser() is dereferenced directly, so the detail response is expected to carry a
            // user object.
            tkts_id.setText("用户昵称：" + t.getUser().getNick());
            // Both intime and overdue are formatted through AppConfig.getLongTime with the same
            // minute-precision pattern.
            zfje_id.setText("开始时间：" + AppConfig.getLongTime(t.getIntime(), "yyyy-MM-dd HH:mm"));
            zfjs_id.setText("到期时间：" + AppConfig.getLongTime(t.getOverdue(), "yyyy-MM-dd HH:mm"));
            mm_id.setText("密码：" + t.getPassword());
            // A secular value of 0 shows "否" (no), and any other value shows "是" (yes).
            cz_id.setText("长租：" + (t.getSecular() == 0 ? "否" : "是"));

        }
        super.onSuccess(t, call, respone);
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.click_lx:
                open(0);
                break;
            case R.id.click_lx1:
                open(1);
                break;
        }
        // super.click runs for every id, including the two action buttons.
        super.click(v);
    }
}
