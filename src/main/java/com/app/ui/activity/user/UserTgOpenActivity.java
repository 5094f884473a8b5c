/*
 * Shows a promotion ambassador status screen. It sizes a header image to the screen width and
 * places the avatar over the image's lower edge. It fills in the nickname and avatar from
 * SharedPreferencesUtil, and for user type 2 it also shows a renewal label and an expiry date.
 * Clicks open the explanation, renewal, points history and other user screens. The activity
 * registers with EventBus on create and unregisters in onDestroy. A PAY_SUCCESS event calls
 * getUserInfo, and callUserInfo stores a received overdue value and reruns setTime so the shown
 * expiry refreshes.
 */
package com.app.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.bean.user.UserInfoBean;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.abort.AbortDetailActivity;
import com.app.utils.AppConfig;
import com.app.utils.AppConstant;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.jinmei.jmjs.R;

import de.greenrobot.event.EventBus;

public class UserTgOpenActivity extends BaseActivity<String> {

    private ImageView mImgBg, mUFace;

    @Override
    protected int getActivitylayout() {
        return R.layout.user_tg_ropen_layout;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        //注册 EventBus
        EventBus.getDefault().register(this);
        mImgBg = (ImageView) findView(R.id.vip_ropen_img_bg_id);
        mUFace = (ImageView) findView(R.id.vip_ropen_uface_id);
        // The header is scaled from an 800 by 673 design: wa is pixels per design unit, so on a
        // 1080-pixel-wide screen wa is 1.35 and the height is 908 after truncation. The avatar's
        // top margin is then that height minus space_30 so it overlaps the image's bottom, and its
        // left margin centres an element space_49 wide.
        float wa = AppConfig.getScreenWidth() / 800.0F;
        float ha = wa * 673;
        mImgBg.getLayoutParams().width = AppConfig.getScreenWidth();
        mImgBg.getLayoutParams().height = (int) ha;
        ((RelativeLayout.LayoutParams) mUFace.getLayoutParams()).topMargin = (int) (ha - getResources().getDimensionPixelOffset(R.dimen.space_30));
        ((RelativeLayout.LayoutParams) mUFace.getLayoutParams()).leftMargin = AppConfig.getScreenWidth() / 2 - getResources().getDimensionPixelOffset(R.dimen.space_49) / 2;
        TextView txt = (TextView) findView(R.id.user_ropen_nick_id);
        // Runs here and again from callUserInfo, so it only overwrites two text views and can be
        // repeated.
        setTime();
        txt.setText(SharedPreferencesUtil.getInstance().getUserNick());
        ThisAppApplication.downLoadImage(SharedPreferencesUtil.getInstance().getUserFace(), (ImageView) findView(R.id.vip_ropen_uface_id));

    }

    //设置大使时间
    private void setTime() {
        // Only user type 2 gets the renewal label and an expiry formatted as yyyy-MM-dd; other
        // types keep the layout's own text.
        if (SharedPreferencesUtil.getInstance().getUserType() == 2) {
            TextView overdue = (TextView) findView(R.id.user_ropen_time_id);
            ((TextView) findView(R.id.user_ropen_xf_id)).setText("续期推广大使");
            overdue.setText("有效期：" + AppConfig.getLongTime(SharedPreferencesUtil.getInstance().getUserOverdue(), "yyyy-MM-dd"));
        }
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    public void click(View v) {
        // Each listed id opens its screen, and super.click still runs for every view, including
        // ids not listed.
        switch (v.getId()) {
            case R.id.user_ropen_sm_id://推广大使说明
                // The detail screen receives the key "ambassador" and a title through intent
                // extras.
                Intent in = new Intent();
                in.putExtra("type", "ambassador");
                in.putExtra("title", "推广大使权限说明");
                startMyActivity(in, AbortDetailActivity.class);
                break;
            case R.id.user_ropen_xf_id://续费推广大使
                startMyActivity(UserExtensionActivity.class);
                break;
            case R.id.user_tg_open_jf_item_click_id://积分历史
                startMyActivity(UserJfHistoryActivity.class);
                break;
            case R.id.user_tg_open_kb_item_click_id:
                startMyActivity(UserKkbMainActivity.class);
                break;
            case R.id.user_tg_open_my_item_click_id:
                startMyActivity(UserExtensionListActivity.class);
                break;
        }
        super.click(v);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register in onActivityCreate; without it EventBus would keep delivering
        // to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus delivers AppConstant events here on the main thread, so view updates down this path
     * are allowed; event types other than PAY_SUCCESS are ignored.
     */
    public void onEventMainThread(AppConstant event) {
        switch (event.type) {
            case AppConstant.PAY_SUCCESS:
                getUserInfo();
                break;
        }
    }

    @Override
    protected void callUserInfo(UserInfoBean infoBean) {
        // Must be saved before setTime, because setTime reads the expiry back from
        // SharedPreferencesUtil rather than from infoBean.
        SharedPreferencesUtil.getInstance().setUserOverdue(infoBean.getOverdue());
        setTime();
        super.callUserInfo(infoBean);
    }
}
