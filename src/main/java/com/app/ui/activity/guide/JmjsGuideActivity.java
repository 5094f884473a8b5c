/*
 * Shows the launch splash: unless it is a duplicate task root, it first gates on the privacy
 * dialog, then loads advert images, asks for location permission and arms a 6-second fallback.
 * Non-empty adverts start a skip countdown whose length comes from the first advert. onFinish is
 * the single exit, reached from the countdown, the skip label, an advert tap, a request error or
 * the fallback. It cancels requests and the timer, then opens the main or login screen depending
 * on the stored login flag. The isNetWork flag, shared between the request callbacks and the
 * delayed fallback, decides whether the fallback still has to navigate.
 */
package com.app.ui.activity.guide;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.bean.abort.AbortDetailBean;
import com.app.bean.ad.AppAdvertBean;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.login.UserLoginMainActivity;
import com.app.ui.activity.main.JmjsMainActivity;
import com.app.ui.fragment.dialog.AppPrivacyFisrtDialog;
import com.app.ui.view.banner.AppImageBanner;
import com.app.ui.view.banner.widget.Banner.base.BaseBanner;
import com.app.utils.AppConfig;
import com.app.utils.StringUtil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

//app引导页
public class JmjsGuideActivity extends BaseActivity<List<AppAdvertBean>> implements GuideCountDownTimer.countDownTimerImpl, BaseBanner.OnItemClickL {

    private AppImageBanner mAppImageBanner;
    private TextView mCountDown;
    private GuideCountDownTimer mGuideCountDownTimer;
    private ImageView mImgBg;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // When another activity already sits below this one in its task, the guide closes at once
        // and never loads or navigates, so a relaunch resumes the existing screens.
        if (!isTaskRoot()) {
            finish();//判断当前activity是不是所在任务栈的根
        } else {
            mAppImageBanner = (AppImageBanner) findView(R.id.guide_page_id);
            mCountDown = (TextView) findView(R.id.guide_tg_click_id);
            mImgBg = (ImageView) findView(R.id.guide_img_id);
            mAppImageBanner.setOnItemClickL(this);
            SharedPreferencesUtil.getInstance().setSportGoStatus(false);//起始时不是出门打卡状态
            String privacy="<p><br /><span style=\"font-size:15px\">感谢您信任并使用本应用！</span></p> <p><span style=\"font-size:15px\">本应用非常重视您的隐私和个人信息保护。</span></p> <p><span style=\"font-size:15px\">使用前，请认真阅读<a href=\"jmjsapp://jmjs/helps?type=service\" style=\"text-decoration:none !important\"><span style=\"color:#3498db\">《用户协议》</span></a>和<a href=\"jmjsapp://jmjs/helps?type=privacy\" style=\"text-decoration:none !important\"><span style=\"color:#3498db\">《隐私政策》</span></a>，您同意并接受全部条款后方可开始使用本应用。</span></p> <p><span style=\"font-size:15px\">我们将尽全力保护您的个人信息和合法权益！</span></p>";

            //第一次使用APP弹窗显示隐私政策
            showPrivacyDialog(privacy);
        }
    }

    @Override
    protected void permissionIsGranted(String types, boolean isGranted) {
        if (isGranted) {
            // Location starts only after the user grants it; on denial, only the base class
            // reacts.
            ThisAppApplication.getInstance().startLocation();
        }
        super.permissionIsGranted(types, isGranted);
    }

    /**
     * Safety net for a slow or silent network. If after 6000 ms no callback has set isNetWork, it
     * leaves the splash itself. An empty advert list leaves isNetWork false, so this timer still
     * moves on in that case.
     */
    private void notWorkToMain() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing() && !isNetWork) {
                    onFinish();
                }
            }
        }, 6000);
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.guide_main_layout;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void requestData() {
        OkGo.<List<AppAdvertBean>>get("https://api.gym-app.example:86/ads/loading").tag(this).execute(new HttpResponeListener<List<AppAdvertBean>>(new TypeToken<List<AppAdvertBean>>() {
        }, this));
    }

    /**
     * Set to true by a non-empty advert response or by any request error. It stays false
     * otherwise, so the 6-second fallback can tell whether it must navigate.
     */
    private boolean isNetWork;

    @Override
    public void onSuccess(List<AppAdvertBean> data, Call call, Response response) {
        super.onSuccess(data, call, response);
        if (data != null && data.size() > 0) {
            isNetWork = true;
            mCountDown.setVisibility(View.VISIBLE);//显示倒计时
            // Countdown length is the first advert's play value in seconds. For example, 5 gives
            // 5000 ms ticking each 1000 ms. Later adverts only feed the banner.
            mGuideCountDownTimer = new GuideCountDownTimer(data.get(0).getPlay() * 1000, 1000);
            mGuideCountDownTimer.setCountDownTimerImpl(this);
            mGuideCountDownTimer.start();
            mAppImageBanner.setSource(data);
            // With a single image, auto-scroll and touch are turned off and the period is made
            // very long, so the banner stays still.
            if (data.size() == 1) {//只有一个图片不需要自动轮播
                mAppImageBanner.setAutoScrollEnable(false);
                mAppImageBanner.setEnableTouch(false);
                mAppImageBanner.setPeriod(100000);
            } else {
                mAppImageBanner.setPeriod(3);//设置轮播间隔
            }
            mAppImageBanner.startScroll();
            // The placeholder background is hidden only once real adverts exist; with no adverts
            // it stays until navigation.
            mImgBg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        // Marking the network as answered stops the delayed fallback from calling onFinish a
        // second time after this immediate exit.
        isNetWork = true;
        onFinish();
        super.onError(call, response, e);
    }

    @Override
    public void onItemClick(int position) {
        AppAdvertBean mBean = mAppImageBanner.getItemPosition(position);
        // The advert's target screen is started first; onFinish then still opens main or login and
        // closes the splash.
        AppConfig.startTypeActivity(mBean.getType(), mBean.getParam(), this, false);
        onFinish();
    }

    @Override
    public void click(View view) {
        if (view.getId() == R.id.guide_tg_click_id) {
            // The skip label asks the timer to finish early, ending the countdown at once.
            mGuideCountDownTimer.onFinish();
        }
        super.click(view);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The extra 15 ms absorbs ticks that arrive slightly early. For example, 2990 ms left
        // gives 3005/1000 = 3, shown as "3 跳过" rather than 2.
        mCountDown.setText(((millisUntilFinished + 15) / 1000) + " 跳过");
    }

    @Override
    public void onFinish() {
        // Cancels any advert or privacy request tagged with this activity, so late callbacks
        // cannot start another exit.
        OkGo.getInstance().cancelTag(this);
        if (mGuideCountDownTimer != null) {
            mGuideCountDownTimer.cancel();
        }
        // Guard against double navigation: several paths can reach here, but only the first one
        // while the activity is not finishing opens the next screen.
        if (!isFinishing()) {
            //判断是不是登录
            if (SharedPreferencesUtil.getInstance().getIsLogin()) {
                startMyActivity(JmjsMainActivity.class);
            } else {
                startMyActivity(UserLoginMainActivity.class);
            }
            finish();
        }
    }

    private void showPrivacyDialog(String data) {
        // When the stored privacy flag is false, the dialog must be closed through its callback
        // before adverts, the fallback timer and permissions start; otherwise they start right
        // away.
        if (!SharedPreferencesUtil.getInstance().getFirstPrivacy()) {
            if (StringUtil.isEmptyString(data)) {
                // An empty text fetches the privacy content from the server, which re-enters this
                // method with the parsed content.
                getPriacyDialogInfo();
            } else {
                AppPrivacyFisrtDialog mPrivacyDialog = new AppPrivacyFisrtDialog();
                mPrivacyDialog.setcallFinish(new AppPrivacyFisrtDialog.callFinish() {
                    @Override
                    public void call() {
                        requestData();
                        notWorkToMain();
                        hasPermission(Permission.Group.LOCATION);
                    }
                });
                mPrivacyDialog.setContent(data);
                mPrivacyDialog.show(getSupportFragmentManager(), "privacy");
            }
        } else {
            requestData();
            notWorkToMain();
            hasPermission(Permission.Group.LOCATION);
        }

    }

    private void getPriacyDialogInfo() {
        OkGo.get("https://api.gym-app.example:86/helps/privacy").tag(this).execute(new StringResponeListener() {
            @Override
            public void onSuccess(String data, Call call, Response response) {
                // An empty response body does nothing here, so no dialog appears and no later step
                // starts.
                if (!StringUtil.isEmptyString(data)) {
                    AbortDetailBean abortDetailBean = Convert.fromJson(data, AbortDetailBean.class);
                    showPrivacyDialog(abortDetailBean.getContent());
                }
            }
        });
    }

}
