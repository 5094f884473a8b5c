/*
 * Shows the VIP status card: a background scaled to screen width, the user's avatar over its lower
 * edge, the stored nickname and the stored expiry date. The activity stays registered on EventBus
 * for its lifetime, and a PAY_SUCCESS event calls getUserInfo. callUserInfo stores the overdue
 * value from the bean it receives and rewrites the expiry line through setTime. The two click
 * targets open the VIP explanation page or UserOpenVipActivity.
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

public class UserROpenActivity extends BaseActivity<String> {
    private ImageView mImgBg;
    private ImageView mUFace;
    
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        
        mImgBg = (ImageView) findView(R.id.vip_ropen_img_bg_id);
        mUFace = (ImageView) findView(R.id.vip_ropen_uface_id);
        
        // scale the 800x673 background to the screen width
        float wa = AppConfig.getScreenWidth() / 800f;
        // Example: on a 1080 px wide screen, wa = 1.35 and ha = 673 × 1.35 = 908.55, so the image
        // becomes 1080 × 908 px. The avatar's top margin below reuses ha so it sits space_30 above
        // the image's bottom edge. It is centred by subtracting half of space_49 from half the
        // screen width.
        float ha = 673 * wa;
        mImgBg.getLayoutParams().width = AppConfig.getScreenWidth();
        mImgBg.getLayoutParams().height = (int) ha;
        
        ((RelativeLayout.LayoutParams) mUFace.getLayoutParams()).topMargin = (int) (ha - getResources().getDimensionPixelOffset(R.dimen.space_30));
        ((RelativeLayout.LayoutParams) mUFace.getLayoutParams()).leftMargin = AppConfig.getScreenWidth() / 2 - getResources().getDimensionPixelOffset(R.dimen.space_49) / 2;
        
        TextView txt = (TextView) findView(R.id.user_ropen_nick_id);
        setTime();
        txt.setText(SharedPreferencesUtil.getInstance().getUserNick());
        ThisAppApplication.downLoadImage(SharedPreferencesUtil.getInstance().getUserFace(),
                (ImageView) findView(R.id.vip_ropen_uface_id));
    }
    
    private void setTime() {
        TextView overdue = (TextView) findView(R.id.user_ropen_time_id);
        // Formats the stored overdue value as yyyy-MM-dd through AppConfig.getLongTime.
        // callUserInfo calls this again after saving a new value.
        overdue.setText("有效期：" + AppConfig.getLongTime(SharedPreferencesUtil.getInstance().getUserOverdue(), "yyyy-MM-dd"));
    }
    
    @Override
    protected int getActivitylayout() {
        return R.layout.user_vip_ropen_layout;
    }
    
    @Override
    protected String getTitleText() {
        return null;
    }
    
    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.user_ropen_sm_id:
                Intent in = new Intent();
                in.putExtra("type", "vip");
                in.putExtra("title", "VIP权限说明");
                startMyActivity(in, AbortDetailActivity.class);
                break;
            case R.id.user_ropen_xf_id:
                startMyActivity(UserOpenVipActivity.class);
                break;
            default:
                break;
        }
        // super.click runs after the switch for every id, including the two handled here.
        super.click(v);
    }
    
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    
    public void onEventMainThread(AppConstant event) {
        if (event.type == AppConstant.PAY_SUCCESS) {
            getUserInfo();
        }
    }
    
    @Override
    protected void callUserInfo(UserInfoBean infoBean) {
        // The value is saved before setTime because setTime reads it back from SharedPreferences,
        // not from the bean.
        SharedPreferencesUtil.getInstance().setUserOverdue(infoBean.getOverdue());
        setTime();
        super.callUserInfo(infoBean);
    }
}
