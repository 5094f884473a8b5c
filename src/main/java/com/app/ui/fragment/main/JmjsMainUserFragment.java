/*
 * Fills the user center with face, nick, fan, follow and work counts, four grade levels and total
 * sport time, all from one GET of the current user. initData runs changeBanding, which shows or
 * hides the unbound-phone prompt from the stored phone number and then fetches. onSuccess passes a
 * non-null result to setUserInfo. setUserInfo also saves the nick and face to shared preferences
 * and tags four click areas with the bean.
 */
package com.app.ui.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.bean.user.UserCenterInfoBean;
import com.app.http.HttpResponeListener;
import com.app.ui.fragment.BaseFragment;
import com.app.utils.AppConfig;
import com.app.utils.StringUtil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 个人信息页面
 * */
public class JmjsMainUserFragment extends BaseFragment<UserCenterInfoBean>{

    private ImageView mFace;
    private TextView mNick;
    private TextView mFx;
    private TextView mGz;
    private TextView mDt;

    @Override
    protected int getLayoutId() {
        return R.layout.user_main_fragment_layoout;
    }

    @Override
    protected void initView() {
        mFace=(ImageView)findView(R.id.user_face_img_id);
        mNick=(TextView)findView(R.id.main_user_nick_id);
        mFx=(TextView)findView(R.id.main_user_fs_root_id);
        mGz=(TextView) findView(R.id.main_user_gz_root_id);
        mDt=(TextView) findView(R.id.main_user_dt_root_id);
        TextView txt=(TextView)findView(R.id.app_copyright_txt_id);
        txt.setText(String.format(getResources().getString(R.string.app_copyright), AppConfig.getCurrentYear()+""));
    }

    @Override
    protected void initData() {
       changeBanding();
    }

    @Override
    protected void initRecoveryData() {

    }

    /**
     * Requires info.getSelfie() and info.getGrade() to be non-null, since their fields are read
     * without checks.
     */
    public void setUserInfo(UserCenterInfoBean info){
        TextView id=(TextView)findView(R.id.user_id);
        id.setText("ID:"+info.getId());
        // Nick and face are stored so other screens can read them without making this request.
        SharedPreferencesUtil.getInstance().setUserNick(info.getNick());
        SharedPreferencesUtil.getInstance().setUserFace(info.getFace());
        ThisAppApplication.downLoadImageUserFace(info.getFace(),mFace);
        mNick.setText(info.getNick());
        // Each count is followed by a middle dot and an empty string, so 12 fans renders as "12粉丝
        // · ".
        mFx.setText(info.getFansCount()+"粉丝"+" \u00b7 "+"");
        mGz.setText(info.getIdolCount()+"关注"+" \u00b7 "+"");
        mDt.setText(info.getSelfie().getWorks()+"作品");
        //等级
        TextView txt1=(TextView)findView(R.id.user_dj_txt1_id);
        TextView txt2=(TextView)findView(R.id.user_dj_txt2_id);
        TextView txt3=(TextView)findView(R.id.user_dj_txt3_id);
        TextView txt4=(TextView)findView(R.id.user_dj_txt4_id);
        TextView alltime=(TextView)findView(R.id.main_user_time_id);

        // Each grade shows a one-letter prefix before its level, so a sport grade of 3 renders as
        // T3.
        txt1.setText("T"+info.getGrade().getSport());
        txt2.setText("F"+info.getGrade().getWo());
        txt3.setText("R"+info.getGrade().getRun());
        txt4.setText("C"+info.getGrade().getRiding());
        alltime.setText("总运动"+info.getSportTime()+"分钟");

        // The four views carry the whole bean as their tag, so a click handler can read it without
        // another request.
        convertView.findViewById(R.id.user_dj_all_click_id).setTag(info);
        convertView.findViewById(R.id.user_pb_all_click_id).setTag(info);
        convertView.findViewById(R.id.user_js_all_click_id).setTag(info);
        convertView.findViewById(R.id.user_qx_all_click_id).setTag(info);
    }

   private void getUserInfo(){
        OkGo.<UserCenterInfoBean>get("https://v2.api.example:86/users/me").
                tag(this).
                execute(new HttpResponeListener<>(new TypeToken<UserCenterInfoBean>(){},this));
    }

    @Override
    public void onSuccess(UserCenterInfoBean result, Call call, Response response) {
        if(result!=null){
            setUserInfo(result);
        }
        super.onSuccess(result, call, response);
    }

    public void changeBanding(){
        // A stored phone number hides the prompt, and an empty one shows it.
        if(!StringUtil.isEmptyString(SharedPreferencesUtil.getInstance().getUserTel())){
            convertView.findViewById(R.id.user_main_not_banding_tel_id).setVisibility(View.GONE);
        }else{
            convertView.findViewById(R.id.user_main_not_banding_tel_id).setVisibility(View.VISIBLE);
        }
       // The fetch runs in both branches, so calling changeBanding again refreshes the whole page.
       getUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
