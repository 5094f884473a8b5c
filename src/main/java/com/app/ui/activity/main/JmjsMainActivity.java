/*
 * Runs the app's main screen: a four-page pager driven by a bottom tab indicator, plus one click
 * handler that sends many shortcut views to their activities. On creation it starts the
 * short-video component, registers for EventBus events and asks for location, storage and camera
 * permissions; a granted result starts location and a version check. The user-info result is saved
 * to shared preferences, and the user page is refreshed when the last tab is showing. Tab changes
 * record the position that this refresh reads, and an EventBus event can jump back to the first
 * tab.
 */
package com.app.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.app.ThisAppApplication;
import com.app.bean.jsfgl.JsfApplyType;
import com.app.bean.update.AppUpdateBean;
import com.app.bean.user.UserInfoBean;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.permission.RuntimeRationale;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.abort.HelpMainActivity;
import com.app.ui.activity.find.FindDynamicSendActivity;
import com.app.ui.activity.jsfmanage.JsfMagnSuccessMainActivity;
import com.app.ui.activity.jsfmanage.JsfResMagnActivity;
import com.app.ui.activity.jsfmanage.JsfWaitMainActivity;
import com.app.ui.activity.scan.AppCaptureActivity;
import com.app.ui.activity.search.JmjsSearchMainActivity;
import com.app.ui.activity.shop.ShopCartListActivity;
import com.app.ui.activity.user.JmjsSettingActivity;
import com.app.ui.activity.user.JmjsUserHealthyActivity;
import com.app.ui.activity.user.JmjsUserLockerActivity;
import com.app.ui.activity.user.JmjsUserSettingActivity;
import com.app.ui.activity.user.JmjsUserSharedActivity;
import com.app.ui.activity.user.UserActivityActivity;
import com.app.ui.activity.user.UserBindingTelActivity;
import com.app.ui.activity.user.UserCenterActivity;
import com.app.ui.activity.user.UserCollectionActivity;
import com.app.ui.activity.user.UserDjActivity;
import com.app.ui.activity.user.UserEvaluationChartActivity;
import com.app.ui.activity.user.UserFsActivity;
import com.app.ui.activity.user.UserGroupActivty;
import com.app.ui.activity.user.UserGzActivity;
import com.app.ui.activity.user.UserJsfHistoryActivity;
import com.app.ui.activity.user.UserMessageActivty;
import com.app.ui.activity.user.UserMyJsfActivity;
import com.app.ui.activity.user.UserMyKcActivity;
import com.app.ui.activity.user.UserOpenVipActivity;
import com.app.ui.activity.user.UserQbActivity;
import com.app.ui.activity.user.UserROpenActivity;
import com.app.ui.activity.user.UserShopHistoryActivity;
import com.app.ui.activity.user.UserTgOpenActivity;
import com.app.ui.activity.user.UserWeekGoalsActivity;
import com.app.ui.fragment.NewsFragmentStatePagerAdapter;
import com.app.ui.fragment.kc.KeGroupMainFragment;
import com.app.ui.fragment.main.JmjsMainFragmentOne;
import com.app.ui.fragment.main.JmjsMainSportFragment;
import com.app.ui.fragment.main.JmjsMainUserFragment;
import com.app.ui.services.service.DaemonService;
import com.app.ui.view.NoScrollViewPager;
import com.app.ui.view.buttombar.AlphaTabsIndicator;
import com.app.ui.view.buttombar.OnTabChangedListner;
import com.app.utils.AppConstant;
import com.app.utils.AppUpdateUtils;
import com.app.utils.DebugUntil;
import com.app.utils.ExitApplication;
import com.app.utils.StringUtil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.tencent.qcloud.xiaoshipin.TCApplication;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The String type argument matches the onSuccess(String, ...) override below; the activity also
 * listens for bottom-tab changes through OnTabChangedListner.
 */
public class JmjsMainActivity extends BaseActivity<String> implements OnTabChangedListner {

    private NoScrollViewPager mViewPager;
    private AlphaTabsIndicator mAlphaTabsIndicator;
    /**
     * Page order is fixed by onActivityCreate: 0 home, 1 sport, 2 course group, 3 user; the casts
     * in callUserInfo and onEventMainThread depend on this order.
     */
    private ArrayList<Fragment> mListFragment;
    private NewsFragmentStatePagerAdapter mViewPagerAdapter;
    /**
     * Last tab index passed to onTabSelected; it starts at 0 and decides whether callUserInfo
     * refreshes the user page.
     */
    private int mSelectPosition;
    private int mUserType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both steps run before super.onCreate, so the short-video component is set up before the
        // base class builds the layout.
        initRecordInstance();
        TCApplication.onCreate(getApplication());
        // Paired with the unregister in onDestroy; without it, onEventMainThread would never
        // receive AppConstant events.
        EventBus.getDefault().register(this);
        isNavigationClick = true;
        // Requests three permission groups in one call; the outcome is handled by
        // permissionIsGranted below.
        hasPermission(Permission.Group.LOCATION, Permission.Group.STORAGE, Permission.Group.CAMERA);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void permissionIsGranted(String request, boolean isGranted) {
        // Only a grant acts here: it starts location on the application singleton and runs the
        // version check with both flags true. A denial does nothing.
        if (isGranted) {
            ThisAppApplication.getInstance().startLocation();
            updateVersion(true, true);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mViewPager = (NoScrollViewPager) findView(R.id.mViewPager);
        // Turns off paging by swipe, so pages change only through the tab indicator or
        // performClick.
        mViewPager.setNoScroll(true);
        mAlphaTabsIndicator = (AlphaTabsIndicator) findView(R.id.alphaIndicator);
        mListFragment = new ArrayList<>();
        JmjsMainFragmentOne one = new JmjsMainFragmentOne();
        JmjsMainSportFragment sport = new JmjsMainSportFragment();
        KeGroupMainFragment kc = new KeGroupMainFragment();
        JmjsMainUserFragment user = new JmjsMainUserFragment();
        mListFragment.add(one);
        mListFragment.add(sport);
        mListFragment.add(kc);
        mListFragment.add(user);
        mViewPagerAdapter = new NewsFragmentStatePagerAdapter(getSupportFragmentManager(), mListFragment);
        mViewPager.setAdapter(mViewPagerAdapter);
        // A limit of 4 with only 4 pages keeps every fragment alive, so the user fragment at index
        // 3 still exists when callUserInfo casts and calls it.
        mViewPager.setOffscreenPageLimit(4);
        // The adapter must be set on the pager before it is handed to the indicator, which builds
        // its tabs from that pager.
        mAlphaTabsIndicator.setViewPager(mViewPager);
        mAlphaTabsIndicator.setOnTabChangedListner(this);
        // Requests the user's info at startup; the UserInfoBean result is handled in callUserInfo.
        getUserInfo();
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            // Each case opens a screen or starts an action. Cases that break fall through to
            // super.click(v) at the end; the tagged cases below return early instead when their
            // tag is missing.
            case R.id.click_shop_cart_list_id:
                startMyActivity(ShopCartListActivity.class);
                break;
            case R.id.main_fx_click_id:
                // The camera screen opens only after the runtime camera permission is granted; see
                // startCamra.
                startCamra();
                break;
            case R.id.main_send_dynamic_click_id:
                startMyActivity(FindDynamicSendActivity.class);
                break;
            case R.id.main_serach_click_id:
                startMyActivity(JmjsSearchMainActivity.class);
                break;
            case R.id.main_serach_sport_click_id:
                startMyActivity(JmjsSearchMainActivity.class);
                break;
            case R.id.main_shop_fx_click_id:
                // This button runs the version check with its second flag false, whereas the
                // startup check after a permission grant passes true.
                updateVersion(true, false);
                break;
            case R.id.main_shop_serach_click_id:
                startMyActivity(JmjsSearchMainActivity.class);
                break;
            case R.id.main_user_bz_root_id:// 帮助中心
                startMyActivity(HelpMainActivity.class);
                break;
            case R.id.main_user_cwg_root_id:// 储物柜
                startMyActivity(JmjsUserLockerActivity.class);
                break;
            case R.id.main_user_dt_root_id:// 动态
                Intent mIntent = new Intent();
                mIntent.putExtra("id", SharedPreferencesUtil.getInstance().getUserId());
                startMyActivity(mIntent, UserCenterActivity.class);
                break;
            case R.id.main_user_fs_root_id:// 粉丝
                Intent mFsIntent = new Intent();
                mFsIntent.putExtra("id", SharedPreferencesUtil.getInstance().getUserId());
                startMyActivity(mFsIntent, UserFsActivity.class);
                break;
            case R.id.main_user_gmjl_root_id:// 购买记录
                startMyActivity(UserShopHistoryActivity.class);
                break;
            case R.id.main_user_gwc_root_id:// 购物车
                startMyActivity(ShopCartListActivity.class);
                break;
            case R.id.main_user_gz_root_id:// 关注
                Intent mGzIntent = new Intent();
                mGzIntent.putExtra("id", SharedPreferencesUtil.getInstance().getUserId());
                startMyActivity(mGzIntent, UserGzActivity.class);
                break;
            case R.id.main_user_hd_root_id:// 活动
                startMyActivity(UserActivityActivity.class);
                break;
            case R.id.main_user_jf_root_id:// 钱包
                startMyActivity(UserQbActivity.class);
                break;
            case R.id.main_user_jkcp_root_id:// 健康测评
                startMyActivity(UserEvaluationChartActivity.class);
                break;
            case R.id.main_user_jksj_root_id:// 健康数据
                startMyActivity(JmjsUserHealthyActivity.class);
                break;
            case R.id.main_user_jsf_root_id:
                startMyActivity(UserJsfHistoryActivity.class);
                break;
            case R.id.main_user_jsk_root_id:
                startMyActivity(UserMyJsfActivity.class);
                break;
            case R.id.main_user_jskrz_root_id:// 健身房认证
                getAdmition();
                break;
            case R.id.main_user_kc_root_id:// 课程
                startMyActivity(UserMyKcActivity.class);
                break;
            case R.id.main_user_mb_root_id:// 目标
                startMyActivity(UserWeekGoalsActivity.class);
                break;
            case R.id.main_user_nick_root_id:// 个人详情
                startMyActivity(JmjsUserSettingActivity.class);
                break;
            case R.id.main_user_sc_root_id:// 收藏
                startMyActivity(UserCollectionActivity.class);
                break;
            case R.id.main_user_setting_click_id:// 设置
                startMyActivity(JmjsSettingActivity.class);
                break;
            case R.id.main_user_tg_root_id:// 推广
                startMyActivity(UserTgOpenActivity.class);
                break;
            case R.id.main_user_vip_root_id:
                startMyActivity(UserOpenVipActivity.class);
                break;
            case R.id.main_user_viphy_root_id:
                // The choice rests on the type cached in preferences by callUserInfo: 0 opens the
                // VIP purchase screen, and any other value opens UserROpenActivity.
                int mType = SharedPreferencesUtil.getInstance().getUserType();
                if (mType == 0) {// 没有vip
                    startMyActivity(UserOpenVipActivity.class);
                } else {// 有vip
                    startMyActivity(UserROpenActivity.class);
                }
                break;
            case R.id.main_user_xx_root_id:// 消息
                startMyActivity(UserMessageActivty.class);
                break;
            case R.id.main_user_ydt_root_id:
                startMyActivity(UserGroupActivty.class);
                break;
            case R.id.main_user_yq_root_id:// 邀请好友
                startMyActivity(JmjsUserSharedActivity.class);
                break;
            case R.id.user_dj_all_click_id://全部等级
                // The four level cases share one pattern: the view's tag goes to UserDjActivity as
                // "_data" with a fixed "type" (9, 0, 1 or 2). The tag must be Serializable, or the
                // cast throws ClassCastException.
                if (v.getTag() != null) {
                    Intent d9Intent = new Intent();
                    d9Intent.putExtra("type", 9);
                    d9Intent.putExtra("_data", (Serializable) v.getTag());
                    startMyActivity(d9Intent, UserDjActivity.class);// 等级
                    break;
                }
                // With no tag, return skips both the launch and super.click(v).
                return;
            case R.id.user_js_all_click_id://健身
                if (v.getTag() != null) {
                    Intent d0Intent = new Intent();
                    d0Intent.putExtra("type", 0);
                    d0Intent.putExtra("_data", (Serializable) v.getTag());
                    startMyActivity(d0Intent, UserDjActivity.class);// 等级
                    break;
                }
                return;
            case R.id.user_main_click_id://个人资料
                Intent mINfoIntent = new Intent();
                mINfoIntent.putExtra("id", SharedPreferencesUtil.getInstance().getUserId());
                startMyActivity(mINfoIntent, UserCenterActivity.class);
                break;
            case R.id.user_main_not_banding_tel_id: //绑定
                startMyActivity(UserBindingTelActivity.class);
                break;
            case R.id.user_pb_all_click_id://陪伴
                if (v.getTag() != null) {
                    Intent d1Intent = new Intent();
                    d1Intent.putExtra("type", 1);
                    d1Intent.putExtra("_data", (Serializable) v.getTag());
                    startMyActivity(d1Intent, UserDjActivity.class);// 等级
                    break;
                }
                return;
            case R.id.user_qx_all_click_id://器械
                if (v.getTag() != null) {
                    Intent d2Intent = new Intent();
                    d2Intent.putExtra("type", 2);
                    d2Intent.putExtra("_data", (Serializable) v.getTag());
                    startMyActivity(d2Intent, UserDjActivity.class);// 等级
                    break;
                }
                return;
            case R.id.user_vip_remark_id:// 开通vip
                startMyActivity(UserOpenVipActivity.class);
                break;
        }
        // Only reached after a break, so the base class sees every handled id except tagged views
        // whose tag is null.
        super.click(v);
    }

    /**
     * 获取健身房认证状况
     */
    private void getAdmition() {
        // Shows the progress dialog before the request; the success callback dismisses it.
        shouCustomProgressDialog();
        OkGo.get("https://v2.api.app.example:86/users/gym/apply")
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        JmjsMainActivity.this.dissmisCustomProgressDialog();
                        // A 200 reply with a non-empty body is parsed into JsfApplyType. Examine 0
                        // opens the waiting screen, 1 opens the success screen and -1 toasts the
                        // server's message; any other value, an empty body or a null parse does
                        // nothing.
                        if (response.code() == 200) {
                            if (!StringUtil.isEmptyString(s)) {
                                JsfApplyType apply = Convert.fromJson(s, JsfApplyType.class);
                                if (apply != null) {
                                    if (apply.getExamine() == 0) {// 审核中
                                        JmjsMainActivity.this.startMyActivity(JsfWaitMainActivity.class);
                                    } else if (apply.getExamine() == 1) {// 审核成功
                                        JmjsMainActivity.this.startMyActivity(JsfMagnSuccessMainActivity.class);
                                    } else if (apply.getExamine() == -1) {// 审核不成功
                                        DebugUntil.createInstance().toastStr(apply.getExamine_message());
                                    }
                                }
                            }
                        } else {
                            // Non-200 replies on the success path go to the base class's error
                            // handling.
                            JmjsMainActivity.this.error(response);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // error(response) runs first for every failure, including a null response;
                        // only a non-null 404 then opens the application screen
                        // JsfResMagnActivity.
                        JmjsMainActivity.this.error(response);
                        // 404 表示尚未申请认证
                        if (response != null && response.code() == 404) {
                            JmjsMainActivity.this.startMyActivity(JsfResMagnActivity.class);
                        }
                    }
                });
    }

    private void startCamra() {
        // Asks for the camera group at runtime, with RuntimeRationale supplying the explanation
        // step.
        AndPermission.with(this).runtime().permission(Permission.Group.CAMERA)
                .rationale(new RuntimeRationale())
                .onDenied(new Action<List<String>>() {
                    // A denial does nothing, so the user stays on the main screen.
                    @Override
                    public void onAction(List<String> permissions) {
                    }
                })
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // A grant opens the scan/capture screen.
                        JmjsMainActivity.this.startMyActivity(AppCaptureActivity.class);
                    }
                }).start();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.activity_main;
    }

    @Override
    protected String getTitleText() {
        // A null title is returned to the base class, which builds the title from this value.
        return null;
    }

    private void test() {
        OkGo.get("http://tt.jxnews.com.cn/News/34/Collection")
                .tag(this)
                .execute(new HttpResponeListener<String>(new TypeToken<String>() {
                }, this));

        String temp = "{\"AppName\":\"江西头条\",\"Description\":\"汇聚本地最新资讯\",\"ShareLink\":\"http://a.app.qq.com/o/simple.jsp?pkgname=com.jxnews.jxtt\",\"Logo\":\"/upload/logo/jxtt.jpg\",\"Link\":\"http://203.0.113.1/upload/apk/jxtt_1.2.0.apk\",\"Version\":\"1.1.8\",\"Remark\":\"全新版本上线\"}";
        AppUpdateUtils updata = new AppUpdateUtils();
        updata.showUpdateRemark(Convert.fromJson(temp, AppUpdateBean.class), false, this);
    }

    @Override
    public void onSuccess(String data, Call call, Response response) {
        super.onSuccess(data, call, response);
    }

    @Override
    public void onTabSelected(int position) {
        // Stores the position before any refresh, since callUserInfo reads mSelectPosition when
        // deciding whether to refresh the user page.
        mSelectPosition = position;
        // Every tab switch clears the sport-in-progress flag, whichever tab is chosen.
        SharedPreferencesUtil.getInstance().setSportGoStatus(false);// 重置运动状态
        // Refreshes user info whenever tab position 3 is selected; callUserInfo reads the same
        // position.
        if (position == 3) {// 刷新个人状况
            getUserInfo();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so Back always goes through ExitApplication.exit.
        ExitApplication.exit(this);// 退出程序
    }

    @Override
    protected void callUserInfo(UserInfoBean infoBean) {
        // A null bean changes nothing. A non-null bean must have non-null video and mobile values,
        // or the getVideo/getMobile chains below throw NullPointerException.
        if (infoBean != null) {
            mUserType = infoBean.getType();// 设置用户级别
            SharedPreferencesUtil.getInstance().setUserId(infoBean.getId());// 保存用户id
            SharedPreferencesUtil.getInstance().setUserLiteVideo(infoBean.getVideo().getAllow_video_length());// 设置用户允许的视频长度
            SharedPreferencesUtil.getInstance().setUserOverdue(infoBean.getOverdue());// 设置用户vip是否过期
            SharedPreferencesUtil.getInstance().setUserType(infoBean.getType());// 设置用户vip类型
            // Only an 11-character mobile string is kept: an 11-character value is stored as is,
            // while a 10-character or empty one is stored as "".
            SharedPreferencesUtil.getInstance().setUserTel(infoBean.getMobile().length() == 11 ? infoBean.getMobile() : "");// 保存用户电话号码，非11位则置空
            // The refresh happens only when tab 3 is current; the cast holds because index 3 is
            // always the JmjsMainUserFragment added in onActivityCreate.
            if (mSelectPosition == 3) {// 刷新个人页的绑定状态
                ((JmjsMainUserFragment) mListFragment.get(mSelectPosition)).changeBanding();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in onCreate so EventBus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        // Clears both the static flag on DaemonService and the stored sport status, so the next
        // launch does not start out in sport-in-progress state.
        DaemonService.isSportGoNow = false;
        SharedPreferencesUtil.getInstance().setSportGoStatus(false);// 重置运动状态
        super.onDestroy();
    }

    /**
     *EventBus 的响应函数，用于处理某些事件。
     */
    public void onEventMainThread(AppConstant event) {
        // With de.greenrobot EventBus, a method named onEventMainThread gets posted AppConstant
        // events on the main thread; only JMJS_USER_SELECT is handled, and other types are
        // ignored.
        if (event.type == AppConstant.JMJS_USER_SELECT) {
            // The guard drops events that arrive before onActivityCreate has built the fragment
            // list.
            if (mListFragment != null && mListFragment.size() > 0) {
                // Clicking the first tab view switches the pager through the indicator; the home
                // fragment then has selectPosition called on it directly.
                mAlphaTabsIndicator.getTabView(0).performClick();
                JmjsMainFragmentOne one = (JmjsMainFragmentOne) mListFragment.get(0);
                one.selectPosition();
            }
        }
    }

    /**
     * 	通过反射调用 TCApplication 的 onCreate 方法
     */
    private void initRecordInstance() {
        try {
            // The class is loaded by its full name and created through its public no-argument
            // constructor.
            Class mClass = Class.forName("com.tencent.qcloud.xiaoshipin.TCApplication");// 加载指定的类
            Object mRecordObj = mClass.newInstance();// 获取对象
            Method[] mRecord = mClass.getMethods();// 获取所有public访问权限的方法
            // Every public method named onCreate, inherited ones included, is invoked with the
            // Application as its single argument.
            for (Method method : mRecord) {
                if ("onCreate".equals(method.getName())) {// 通过比较方法的名字来调用方法
                    method.invoke(mRecordObj, getApplication());
                }
            }
        } catch (ClassNotFoundException e) {
            // Each of the four checked reflection failures is only printed, so onCreate goes on to
            // the direct TCApplication.onCreate call either way.
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}
