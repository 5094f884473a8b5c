/*
 * Supplies a shared base for screens: onCreate maps query parameters of a launching URI into
 * intent extras, inflates the subclass layout, wires an optional empty/error layout, runs the
 * subclass setup and then fills the title bar after a short delay. Network callbacks from
 * HttpListener funnel into error(), which dismisses the loading dialog and reacts to HTTP status
 * codes by toasting server messages, logging out or closing the screen. Helper requests for user
 * info, points, favourites, follows, comments, version checks and payments report back through
 * empty protected hooks that subclasses override. Payments run in two steps: getPayInfo fetches a
 * payment string for a mode, then doWXPay or doAlipay hands it to the payment SDK, whose outcome
 * closes the screen or opens an order detail page.
 */
package com.app.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.app.bean.ErrorBean;
import com.app.bean.ErrorMsg;
import com.app.bean.ad.AppAdvertBean;
import com.app.bean.comment.CommeneListBean;
import com.app.bean.comment.CommentRequest;
import com.app.bean.energy.EnergyPayBean;
import com.app.bean.shop.order.PayInfoBean;
import com.app.bean.update.AppUpdateBean;
import com.app.bean.user.UserInfoBean;
import com.app.bean.user.UserIntegralInfoBean;
import com.app.http.Convert;
import com.app.http.HttpListener;
import com.app.http.StringResponeListener;
import com.app.permission.RuntimeRationale;
import com.app.ui.activity.login.UserLoginMainActivity;
import com.app.ui.activity.order.OrderDetailActivity;
import com.app.ui.shared.CustomSharedDialog;
import com.app.ui.view.EmptyLayout;
import com.app.utils.ActivityStartAndFinshAnimation;
import com.app.utils.AppConfig;
import com.app.utils.AppConstant;
import com.app.utils.AppUpdateUtils;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.tsy.sdk.pay.alipay.Alipay;
import com.tsy.sdk.pay.weixin.WXPay;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * T is the parsed response type delivered to the HttpListener callbacks, so a subclass that uses
 * itself as the listener receives its own type there. Subclasses must supply a layout id, a setup
 * method and a title text.
 */
public abstract class BaseActivity<T>  extends FragmentActivity implements HttpListener<T> {



    /**
     * Layout resource to inflate; returning 0 skips setContentView, and the empty layout, success
     * view and title bar lookups then find nothing. It is called twice in onCreate, so it should
     * return the same value each time.
     */
    protected abstract int getActivitylayout();

    /**
     * Called from onCreate after the layout is set and the empty layout click listener is wired,
     * so views can be looked up here; the title text is filled in later.
     */
    protected abstract void onActivityCreate(Bundle savedInstanceState);

    /**
     * Looked up by the fixed id error_layout; stays null when the layout has no such view, and
     * isVisableView and initEmptyLayout then do nothing.
     */
    protected EmptyLayout mEmptyLayout;//异常显示控件

    /**
     * Looked up by the fixed id view_holder; isVisableView shows it only for type 0 and hides it
     * for types 1 to 3.
     */
    protected View mSuccessView;//成功之后显示的view 请求成功之后显示

    /**
     * 数据加载对话框
     */
    protected Dialog progressDialog;

    /**
     * 为true时关闭页面不执行退出动画
     */
    protected boolean isFinish;

    /**
     * 是否导航启动
     */
    protected boolean isNavigationClick;

    /**
     * 是否欢迎页进入
     */
    protected boolean isWelCome;

    /**
     * 支付等待框
     **/
    private ProgressDialog mPayProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the id and type extras taken from a launching URI are
        // already in the intent before anything else in this method reads it.
        getSchameData();
        super.onCreate(savedInstanceState);
        if (getActivitylayout() != 0) {
            setContentView(getActivitylayout());
        }
        mEmptyLayout = (EmptyLayout) findViewById(R.id.error_layout);
        mSuccessView = findViewById(R.id.view_holder);
        //添加默认的异常处理
        initEmptyLayout();
        // Subclass setup runs after mEmptyLayout and mSuccessView are found, so it can use them
        // directly.
        onActivityCreate(savedInstanceState);

        // setTitle only posts a delayed task, so title views added or changed in onActivityCreate
        // are still picked up.
        setTitle();
    }

    /**
     * 获取scheme数据
     */
    private void getSchameData(){
        // Copies the id and type query parameters of the launching URI into intent extras. For a
        // URI ending in ?id=12&type=abc, id becomes the int extra 12 and type the String extra
        // "abc"; a non-numeric id is dropped, and a missing or empty parameter adds nothing. Any
        // exception is swallowed so URI parsing never stops onCreate.
        try {
            Uri uri = getIntent().getData();
            if(uri != null){
                String id = uri.getQueryParameter("id");
                String type = uri.getQueryParameter("type");

                if(!StringUtil.isEmptyString(id)){
                    if(AppConfig.isInteger(id)){
                        getIntent().putExtra("id", Integer.valueOf(id));
                    }
                }

                if(!StringUtil.isEmptyString(type)){
                    if(AppConfig.isInteger(type)){
                        // The type extra's class depends on the text, so readers must expect
                        // either an Integer or a String under the same key.
                        getIntent().putExtra("type", Integer.valueOf(type));
                    }else {
                        getIntent().putExtra("type", type);
                    }
                }
            }
        }catch (Exception e){
        }
    }

    /**
     * Hides the navigation bar and lets content extend under the status bar and cutout area, only
     * on devices AppConfig reports as all-screen and on API 26 or later; otherwise nothing
     * changes.
     */
    public void setNavigationVisable(Window window) {

        if (window!= null
                && AppConfig.isAllScreenDevice(this)
                && Build.VERSION.SDK_INT>=26){
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN //视图能延伸到刘海屏部分
                    |View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

            window.getDecorView().setSystemUiVisibility(flags);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(0);
            // Re-applies the same flags whenever the system UI visibility changes, so a navigation
            // bar brought back by a swipe is hidden again; each call replaces the listener rather
            // than adding another.
            window.getDecorView().setOnSystemUiVisibilityChangeListener(
                    new View.OnSystemUiVisibilityChangeListener() {
                        @Override
                        public void onSystemUiVisibilityChange(int showHideNav) {
                            setNavigationVisable(getWindow());
                        }
                    });
        }
    }

    /**
     * FOR 适全面屏
     **/
    protected void setPIDiaplayMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            getWindow().setAttributes(lp);
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }

    /**
     * 检查并申请权限
     */
    public void hasPermission(String[]... permssion) {
        // Takes one or more permission groups as arrays. When all are already held,
        // permissionIsGranted(null, true) is called at once; otherwise AndPermission asks at
        // runtime, showing RuntimeRationale when a rationale is due, and the result arrives later
        // through the same hook.
        if (AndPermission.hasPermissions(this, permssion)) {
            permissionIsGranted(null, true);
        } else {
            AndPermission.with(this)
                    .runtime()
                    .permission(permssion)
                    .rationale(new RuntimeRationale())
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            // Denied permissions are turned into readable names, joined one per
                            // line into the rationale string resource, and passed as the message
                            // with isSuccess false.
                            List<String> permissionNames = Permission.transformText(BaseActivity.this, data);
                            String message = getString(R.string.message_permission_rationale, TextUtils.join("\n", permissionNames));
                            permissionIsGranted(message, false);
                        }
                    })
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            permissionIsGranted(null, true);
                        }
                    })
                    .start();

        }
    }

    /**
     * Hook for the outcome of hasPermission: message is null on success and holds the
     * denied-permission text on failure. Does nothing unless overridden.
     */
    protected void permissionIsGranted(String message, boolean isSuccess) {

    }

    private void initStatuBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (AppConfig.getNavigationBarHeight(this) > 0) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                if (isNavigationClick) {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                }
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                );

                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
        }
    }


    /**
     * Base behaviour only shows the loading dialog; an override that starts a request should keep
     * this call or show the dialog itself, because error() dismisses it when the reply arrives.
     */
    protected void requestData() {
        //默认加入菊花
        shouCustomProgressDialog();
    }

    /**
     * 注入所有控件
     */
    protected <V> V findView(int resId) {
        // Unchecked cast to whatever type the caller assigns to; a wrong type fails with
        // ClassCastException at the call site, and a missing id gives null.
        return (V) findViewById(resId);
    }

    /**
     * 标题设置
     */
    protected void setMyTitle(String text) {
        // Requires the layout to contain app_title_txt_id. A title set here within the first 350
        // ms after onCreate is overwritten by the delayed task in setTitle with getTitleText().
        TextView txt = (TextView) findViewById(R.id.app_title_txt_id);
        txt.setText(text);
    }

    /**
     * Text put into the title bar by setTitle after its delay.
     */
    protected abstract String getTitleText();

    protected void setTitle() {
        // Delays 350 ms on a Handler bound to the thread running onCreate, so the title bar is
        // filled after subclass setup. Nothing happens when the layout has no app_title_back_root;
        // otherwise the back root and, if present, the right root become visible and the title
        // view gets getTitleText().
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                View v = findViewById(R.id.app_title_back_root);
                if (v != null) {
                    findViewById(R.id.app_title_back_root).setVisibility(View.VISIBLE);
                    TextView txt = (TextView) findViewById(R.id.app_title_txt_id);
                    if (txt != null) {
                        txt.setText(getTitleText());
                    }
                    if (findViewById(R.id.app_title_right_root) != null) {
                        findViewById(R.id.app_title_right_root).setVisibility(View.VISIBLE);
                    }
                }
            }
        }, 350);
    }

    /**
     * Sets res as the view's background, not as an image source, and makes the view visible.
     */
    public void setRightIcon(int res, View v) {
        v.setBackgroundResource(res);
        v.setVisibility(View.VISIBLE);
    }

    /**
     * 显示自定义菊花 loading
     */
    public void shouCustomProgressDialog() {
        // The dialog is created once and reused by both overloads; it is cancelable with the back
        // key and has a transparent window background so only the layout's own content shows.
        if (progressDialog == null) {
            progressDialog = new Dialog(this, R.style.progress_dialog);
            progressDialog.setContentView(R.layout.request_dialog);
            progressDialog.setCancelable(true);
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Skips show() while the activity is finishing, so no dialog is attached to a closing
        // screen.
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    public void shouCustomProgressDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = new Dialog(this, R.style.progress_dialog);
            progressDialog.setContentView(R.layout.request_dialog);
            progressDialog.setCancelable(true);
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        }
        // This overload does nothing while the dialog is already showing, so its message is only
        // set when a new show starts.
        if (!progressDialog.isShowing()) {
            // An empty msg leaves the message view as it was; once made visible, it keeps its last
            // text until another non-empty msg replaces it.
            if (!StringUtil.isEmptyString(msg)) {
                final TextView msgTxt = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
                msgTxt.setVisibility(View.VISIBLE);
                msgTxt.setText(msg);
            }
            if (!isFinishing()) {
                progressDialog.show();
            }
        }
    }

    /**
     * 关闭自定义菊花 loading
     */
    public void dissmisCustomProgressDialog() {
        // Does nothing when no dialog was created or it is not showing, so error() can call it
        // after any request.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }


    /**
     * 展示空布局 , 定义数据的展示显示
     **/
    protected void isVisableView(int type) {
        // Maps type to an empty layout state: 0 sets error type 4 and shows mSuccessView; 1, 2 and
        // 3 set error types 5, 1 and 2 and hide it. Any other type, or a missing mEmptyLayout,
        // changes nothing.
        if (mEmptyLayout != null) {
            if (type == 0) {
                mEmptyLayout.setErrorType(4);
                mSuccessView.setVisibility(View.VISIBLE);
            } else if (type == 1) {
                mEmptyLayout.setErrorType(5);
                mSuccessView.setVisibility(View.GONE);
            } else if (type == 2) {
                mEmptyLayout.setErrorType(1);
                mSuccessView.setVisibility(View.GONE);
            } else if (type == 3) {
                mEmptyLayout.setErrorType(2);
                mSuccessView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Hook run when the empty layout is clicked; does nothing unless a subclass overrides it.
     */
    protected void emptyLayoutClick() {

    }

    /**
     * 添加异常处理
     **/
    private void initEmptyLayout() {
        // The listener calls through emptyLayoutClick each time, so subclasses override the hook
        // rather than setting their own listener.
        if (mEmptyLayout != null) {
            mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    emptyLayoutClick();
                }
            });
        }
    }

    /**
     * activity 跳转带参数
     */
    public void startMyActivity(Intent in, Class<?> c) {
        // setClass makes c the target while keeping the extras the caller put in the intent; the
        // custom enter animation runs right after startActivity.
        in.setClass(this, c);
        startActivity(in);
        ActivityStartAndFinshAnimation.ActivityStartAnimation(this);
    }

    /**
     * activity 跳转带参数  下面往上
     */
    public void startMyActivityDownUp(Intent in, Class<?> c) {
        in.setClass(this, c);
        startActivity(in);
        ActivityStartAndFinshAnimation.ActivityStartDownUp(this);
    }


    /**
     * activity 跳转带重 RESULT
     */
    public void startMyActivityResult(Intent in, Class<?> c) {
        in.setClass(this, c);
        // Uses request code 101, while startMyResuletActivity uses 0, so a subclass's
        // onActivityResult must check the code that matches the launcher it used.
        startActivityForResult(in, 101);
        ActivityStartAndFinshAnimation.ActivityStartAnimation(this);
    }

    /**
     * activity 跳转不带参数
     */
    public void startMyActivity(Class<?> c) {
        Intent in = new Intent();
        in.setClass(this, c);
        startActivity(in);
        ActivityStartAndFinshAnimation.ActivityStartAnimation(this);
    }

    /**
     * activity 跳转不带参数
     */
    public void startMyActivity(Intent in) {
        // The intent must already name its target; no class is set here.
        startActivity(in);
        ActivityStartAndFinshAnimation.ActivityStartAnimation(this);
    }

    /**
     * activity 跳转不带参数
     */
    public void startMyResuletActivity(Intent in) {
        startActivityForResult(in, 0);
        ActivityStartAndFinshAnimation.ActivityStartAnimation(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 点击事件
     */
    public void click(View v) {
        // Only the title bar's back root closes the screen; subclasses that handle other ids
        // should override and call super.
        if (v.getId() == R.id.app_title_back_root) {
            this.finish();
        }
    }

    @Override
    public void finish() {
        // The finish animation runs after super.finish() unless isFinish was set, which lets
        // callers close a screen without it.
        super.finish();
        if (!isFinish) {
            ActivityStartAndFinshAnimation.ActivityFinish(this);
        }
    }

    /**
     * Base handling routes every success through error(), which always dismisses the loading
     * dialog and acts only on the status codes it knows, so a subclass override that skips super
     * must dismiss the dialog itself.
     */
    @Override
    public void onSuccess(T t, Call call, Response response) {
        error(response);
    }
    /**
     * The cache, parse and after callbacks do nothing here; subclasses override the ones they use.
     */
    @Override
    public void onCacheSuccess(T t, Call call) {
    }
    @Override
    public void onCacheError(Call call, Exception e) {
    }
    @Override
    public void parseError(Call call, Exception e) {
    }
    @Override
    public void onAfter(T t, Exception e) {
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        // Failures go through the same status handling; a null response only dismisses the loading
        // dialog.
        error(response);
    }

    /**
     * 异常解析
     */
    public void error(Response response) {
        // Dismisses the loading dialog first so every path, including unknown codes and parse
        // failures, ends with it closed.
        dissmisCustomProgressDialog();
        if (response != null) {
            try {
                // Status codes not matched below, including 200, do nothing beyond closing the
                // dialog; any exception while parsing a body is ignored by the catch.
                int code = response.code();
                String temp = response.bodyString;
                // For 402 with a non-empty body, the login screen opens with logout=1 when the
                // user was marked logged in; the stored login is then cleared, this screen
                // finishes and the server message is toasted. An empty body skips all of it.
                if (code == 402) {
                    //token过期
                    if (!StringUtil.isEmptyString(temp)) {
                        ErrorBean bean = Convert.fromJson(temp, ErrorBean.class);
                        if (SharedPreferencesUtil.getInstance().getIsLogin()) {
                            Intent in = new Intent();
                            in.putExtra("logout", 1);
                            startMyActivity(in, UserLoginMainActivity.class);
                        }
                        SharedPreferencesUtil.getInstance().loginOut();
                        finish();
                        DebugUntil.createInstance().toastStr(bean.getMessage());
                    }
                } else if (code == 505 || code == 500) {
                    //505 -> 其它类型异常值
                    //500 服务器错误
                    ErrorBean bean = Convert.fromJson(temp, ErrorBean.class);
                    // Codes 505 and 500 toast the server message only when the body parses to a
                    // bean.
                    if (bean != null) {
                        DebugUntil.createInstance().toastStr(bean.getMessage());
                    }
                } else if (code == 400) {
                    // For 400 the top-level message wins; when it is empty, the msg of the first
                    // entry in the error list is shown, and nothing is shown if that list is null
                    // or empty.
                    ErrorBean bean = Convert.fromJson(temp, ErrorBean.class);
                    if (bean != null) {
                        if (!StringUtil.isEmptyString(bean.getMessage())) {
                            DebugUntil.createInstance().toastStr(bean.getMessage());
                        } else {
                            if (bean.getError() != null && bean.getError().size() > 0) {
                                DebugUntil.createInstance().toastStr(((ErrorMsg) bean.getError().get(0)).getMsg());
                            }
                        }
                    }
                } else if (code == 404) {
                    ErrorBean bean = Convert.fromJson(temp, ErrorBean.class);
                    // 404 is not toasted; the parsed body, possibly null, goes to callNotData for
                    // a subclass to handle.
                    callNotData(bean);
                }else if(code == 403){
                    // 403 toasts the message when the body parses and always closes this screen.
                    ErrorBean bean = Convert.fromJson(temp, ErrorBean.class);
                    if(bean != null) {
                        DebugUntil.createInstance().toastStr(bean.getMessage());
                    }
                    finish();
                }
            } catch (Exception e) {

            }
        }
    }


    /**
     * Hook for a 404 reply from error(); data is the parsed body or null.
     */
    protected void callNotData(ErrorBean data) {

    }


    /**
     * 检测是否更新信息
     */
    public void updateVersion(final boolean isToast, final boolean isUpdate) {
        // isUpdate chooses how the version reply is used: true passes it to AppUpdateUtils to show
        // update notes, with isToast forwarded; false reuses its logo, description, name and share
        // link to open the share dialog. An empty body does nothing, and failures reach error()
        // only when isToast is true, so silent checks stay silent.
        OkGo.get("https://api.sports-app.example:86/helps/version")
                .tag("version")
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (!StringUtil.isEmptyString(s)) {
                            AppUpdateBean bean = Convert.fromJson(s, AppUpdateBean.class);
                            if (isUpdate) {
                                //版本更新
                                AppUpdateUtils update = new AppUpdateUtils();
                                update.showUpdateRemark(bean, isToast, BaseActivity.this);
                            } else {
                                sharedShowDialog(bean.getLogo(), bean.getDescription(), bean.getAppName(), bean.getShareLink());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        if (isToast) {
                            error(response);
                        }
                    }
                });
    }

    /**
     * 显示分享
     */
    public void sharedShowDialog(String face, String content, String title, String url) {
        // The image path goes through AppConfig.ImageUrl and HTML is stripped from the content
        // before the dialog is shown under the fragment tag SHARED.
        CustomSharedDialog dialog = new CustomSharedDialog();
        dialog.setmImagePath(AppConfig.ImageUrl(face));
        dialog.setUrl(url);
        dialog.setTitle(title);
        dialog.setContent(AppConfig.deleteStringHtml(content));
        dialog.show(getSupportFragmentManager(), "SHARED");
    }

    /**
     * 显示分享
     */
    public void sharedShowDialog(String face) {
        // Image-only share: face is used unchanged as the image path and share type 2 is set, with
        // no title, text or link.
        CustomSharedDialog dialog = new CustomSharedDialog();
        dialog.setmImagePath(face);
        dialog.setShareType(2);
        dialog.show(getSupportFragmentManager(), "SHARED");
    }

    /**
     * 显示键盘
     */
    protected void showInputMethod() {
        // toggleSoftInput switches the keyboard's current state, so if it is already shown this
        // call hides it.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        // Tagged with this activity, so the request can be cancelled through OkGo by that tag. A
        // reply that parses to null never reaches callUserInfo; failures go through error().
        OkGo.get("https://api.sports-app.example:86/users")
                .tag(this)
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        UserInfoBean info = Convert.fromJson(s, UserInfoBean.class);
                        if (info != null) {
                            callUserInfo(info);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        error(response);
                    }
                });
    }

    /**
     * Receives the parsed user info; empty by default.
     */
    protected void callUserInfo(UserInfoBean infoBean) {
    }

    /**
     * 收藏添加移除
     */
    public void addOrDeleteFave(String path, final boolean isDelete) {
        // Removing sends DELETE and adding sends POST to path plus /collection; only a successful
        // reply reaches callCollection, with the same isDelete flag so the subclass knows which
        // action finished.
        if (isDelete) {
            OkGo.delete(path + "/collection")
                    .tag("delete")
                    .execute(new StringResponeListener() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            callCollection(isDelete);
                        }
                    });
        } else {
            OkGo.post(path + "/collection")
                    .tag("add")
                    .execute(new StringResponeListener() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            callCollection(isDelete);
                        }
                    });
        }
    }

    /**
     * Hook for a finished favourite change; isDelete tells whether it was a removal.
     */
    public void callCollection(boolean isDelete) {

    }

    /**
     * 关注添加移除
     */
    public void addOrDeleteGz(String path, final boolean isDele) {
        // Unlike favourites, adding a follow uses GET on path plus /follow while removing uses
        // DELETE; only success reaches callGz with the same flag.
        if (isDele) {
            OkGo.delete(path + "/follow")
                    .tag("gz_delete")
                    .execute(new StringResponeListener() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            callGz(isDele);
                        }
                    });
        } else {
            OkGo.get(path + "/follow")
                    .tag("gz_add")
                    .execute(new StringResponeListener() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            callGz(isDele);
                        }
                    });
        }
    }

    /**
     * Hook for a finished follow change; isDele tells whether it was a removal.
     */
    public void callGz(boolean isDele) {

    }

    /**
     * 获取积分信息
     */
    public void getUserIntegralInfo() {
        // Only a reply that parses to a non-null bean reaches callUserIntegralInfo; this listener
        // overrides no error callback.
        OkGo.get("https://api.sports-app.example:86/users/integral")
                .tag("integral")
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        UserIntegralInfoBean integralInfoBean = Convert.fromJson(s, UserIntegralInfoBean.class);
                        if (integralInfoBean != null) {
                            callUserIntegralInfo(integralInfoBean);
                        }
                    }
                });
    }

    protected void callUserIntegralInfo(UserIntegralInfoBean info) {

    }

    /***
     * 获取支付信息
     * @param id 选择订单号 或者入会id
     * @param payType 选择支付方式
     * @param modleType 支付模式 商品入会 还是 支援
     */
    protected void getPayInfo(final long id, final int payType, final int modleType, String ...optional) {
        // The pay wait dialog opens before the request and is dismissed on any failure; on success
        // it stays open until the payment SDK reports back.
        showPayDialog();
        BaseRequest request = null;
        // modleType selects the endpoint and body; depending on the mode, id is an order,
        // activity, course, card, storage or video id, or an amount, and optional carries extra
        // path or body values by position.
        if (modleType == 0) {
            request = (BaseRequest) OkGo.get("https://api.sports-app.example:86/orders/" + id + "/" + payType + "/payment");
        } else if (modleType == 1) {
            request = (BaseRequest) OkGo.post("https://api.sports-app.example:86/activities/" + id + "/join")
                    .upJson("{\"payment_mode\":" + payType + "}");
        } else if (modleType == 2) {
            request = (BaseRequest) OkGo.post("https://api.sports-app.example:86/courses/" + id + "/join")
                    .upJson("{\"payment_mode\":" + payType + "}");
        } else if (modleType == 3) {
            request = (BaseRequest) OkGo.get("https://api.sports-app.example:86/users/ambassador/payment/" + payType);
        } else if (modleType == -1) {
            //vip入会
            request = (BaseRequest) OkGo.get("https://api.sports-app.example:86/users/vip/payment/" + payType);
        } else if (modleType == -3) {
            //能量充值
            String path = "https://api.sports-app.example:86/users/energy/recharge";
            EnergyPayBean bean = new EnergyPayBean();
            // In mode -3, id carries the recharge amount and is cast to int for the body.
            bean.setAmount((int) id);
            bean.setPayment_type(payType);
            request = (BaseRequest) OkGo.post(path).upJson(Convert.toJson(bean));
        } else if (modleType == -4) {//解锁体验课程
            // Modes -4, -1008, -1009, -1010, -1011, -1012 and -1013 read optional[0], so callers
            // must pass at least one extra value for them.
            request = (BaseRequest) OkGo.get("https://api.sports-app.example:86/gyms/" + optional[0] + "/unlock/" + payType);
        } else if (modleType == -1008) {//购买会员卡
            String path =  "https://api.sports-app.example:86/gyms/" + optional[0] + "/cards"
                    + "/" + id + "/buy";
            // For a card purchase, optional[2] is sent as renew_id only when three or more extras
            // are given, and optional[1] is not read. With payType 1, id 5 and extras
            // {"9","x","3"}, the POST goes to gyms/9/cards/5/buy with
            // {"payment_type":1,"renew_id":3}.
            if(optional.length > 2){
                request = (BaseRequest) OkGo.post(path)
                        .upJson("{\"payment_type\":" + payType + ",\"renew_id\":" + optional[2] + "}");
            }else {
                request = (BaseRequest) OkGo.post(path)
                        .upJson("{\"payment_type\":" + payType + "}");
            }
        }else if(modleType == -1009){//购买课程
            String path =  "https://api.sports-app.example:86/gyms/" + optional[0] + "/courses"
                    + "/" + id + "/buy";
            // For a course purchase, optional[1] is added as coach_id when given, written unquoted
            // like the other numbers in the body.
            if(optional.length > 1){
                request = (BaseRequest) OkGo.post(path)
                        .upJson("{\"payment_type\":" + payType + ",\"coach_id\":" + optional[1] + "}");
            }else {
                request = (BaseRequest) OkGo.post(path)
                        .upJson("{\"payment_type\":" + payType + "}");
            }
        }else if(modleType == -1010){//会员卡暂停
            String path = "https://api.sports-app.example:86/users/cards/" + id + "/stop/" + optional[0];
            request = (BaseRequest) OkGo.get(path + "?payment_type=" + payType);
        }else if(modleType == -1011){//储物柜租用
            String path = "https://api.sports-app.example:86/gyms/storages/" + id;
            // The storage body needs three extras: boxno and time_id are written unquoted, pwd as
            // a JSON string.
            request = (BaseRequest) OkGo.post(path)
                    .upJson("{\"payment_type\":" + payType + ",\"boxno\":" + optional[0] +
                            ",\"time_id\":"+ optional[1] +",\"pwd\":\""+ optional[2] +"\"}");
        }else if(modleType == -1012){
            //账户充值
            request = (BaseRequest) OkGo.post("https://api.sports-app.example:86/users/wallets/recharge")
                    .upJson("{\"payment_type\":" + payType + ",\"amount\":"+Double.valueOf(optional[0])+"}");
        }else if(modleType == -1013){
            //视频上热门付费
            request = (BaseRequest) OkGo.post("https://api.sports-app.example:86/video/selfies/" + id + "/hots")
                    .upJson("{\"payment_type\":" + payType + ",\"amount\":"+Double.valueOf(optional[0])+"}");
        }
        // Modes -1012 and -1013 parse optional[0] with Double.valueOf, so "12" is sent as 12.0 and
        // non-numeric text throws before this point. The request is tagged pay and its reply is
        // handled below.
        request.tag("pay")
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Only status 200 with a non-empty body starts a payment; another status
                        // closes the wait dialog and goes through error().
                        if (response.code() == 200) {
                            if (!StringUtil.isEmptyString(s)) {
                                PayInfoBean info = Convert.fromJson(s, PayInfoBean.class);
                                long oid = info.getId();
                                // Every mode except 0 resets the order id to -1, so only order
                                // payments open the order detail afterwards; the others just close
                                // this screen.
                                if (modleType == 1 || modleType == 2 || modleType == 3 || modleType == -1
                                        || modleType == -3 || modleType == -4
                                        || modleType == -1008
                                        || modleType == -1009
                                        || modleType == -1010
                                        || modleType == -1011
                                        || modleType == -1012
                                        || modleType == -1013){
                                    oid = -1;
                                }
                                // payType 0 pays through WXPay and any other value through Alipay,
                                // with the server's payment_info string passed on unchanged.
                                if (payType == 0) {
                                    doWXPay(info.getPayment_info(), oid);
                                } else {
                                    doAlipay(info.getPayment_info(), oid);
                                }
                            }
                        } else {
                            dissmissPayDialog();
                            error(response);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        dissmissPayDialog();
                        error(response);
                    }
                });
    }

    /**
     * 支付宝
     */
    public void doAlipay(String info, final long pid) {
        // Each outcome except onDealing closes the wait dialog and calls goOrderDetail, so the
        // screen ends whether the payment succeeded, failed or was cancelled; onDealing only
        // toasts and leaves the dialog up.
        new Alipay(this, info, new Alipay.AlipayResultCallBack() {

            @Override
            public void onSuccess() {
                dissmissPayDialog();
                DebugUntil.createInstance().toastStr("支付成功");
                // paySuccess runs after goOrderDetail has already called finish(), so the event is
                // posted while the activity is closing.
                goOrderDetail(pid);
                paySuccess();
            }

            @Override
            public void onDealing() {
                DebugUntil.createInstance().toastStr("支付处理中...");
            }

            @Override
            public void onError(int error_code) {
                dissmissPayDialog();
                // Codes 1 to 3 get specific failure messages; any other code gets a general
                // payment error toast.
                switch (error_code) {
                    case 1:
                        DebugUntil.createInstance().toastStr("支付失败:支付结果解析错误");
                        break;
                    case 2:
                        DebugUntil.createInstance().toastStr("支付错误:支付码支付失败");
                        break;
                    case 3:
                        DebugUntil.createInstance().toastStr("支付失败:网络连接错误");
                        break;
                    default:
                        DebugUntil.createInstance().toastStr("支付错误");
                        break;
                }
                goOrderDetail(pid);
            }

            @Override
            public void onCancel() {
                dissmissPayDialog();
                DebugUntil.createInstance().toastStr("支付取消");
                goOrderDetail(pid);
            }
        }).doPay();
    }

    /**
     * A pid of -1 means there is no order page to open, so the screen just finishes. Any other pid
     * opens OrderDetailActivity with it as the long extra id and then finishes this screen.
     */
    private void goOrderDetail(long pid) {
        if (pid == -1) {
            finish();
        } else {
            Intent in = new Intent();
            in.putExtra("id", pid);
            startMyActivity(in, OrderDetailActivity.class);
            finish();
        }
    }

    /**
     * 支付成功
     **/
    protected void paySuccess() {
        // Broadcasts a PAY_SUCCESS event on the default EventBus for other registered screens;
        // subclasses may override to add to or replace this.
        EventBus.getDefault().post(new AppConstant().setType(AppConstant.PAY_SUCCESS));
    }

    private void showPayDialog() {
        // Created once and reused; the back key can cancel it but a touch outside cannot.
        if (mPayProgressDialog == null) {
            mPayProgressDialog = new ProgressDialog(this);
            mPayProgressDialog.setMessage("正在调取第三方支付，请稍候...");
            mPayProgressDialog.setCancelable(true);
            mPayProgressDialog.setCanceledOnTouchOutside(false);
        }
        mPayProgressDialog.show();
    }

    private void dissmissPayDialog() {
        if (mPayProgressDialog != null) {
            if (mPayProgressDialog.isShowing()) {
                mPayProgressDialog.dismiss();
            }
        }
    }

    /**
     * 微信
     */
    public void doWXPay(String info, final long pid) {
        String wx_appid = "YOUR_WX_APP_ID";
        // WXPay is initialised with the application context on every call before paying; info is
        // the payment string from getPayInfo.
        WXPay.init(getApplicationContext(), wx_appid);
        WXPay.getInstance().doPay(info, new WXPay.WXPayResultCallBack() {

            @Override
            public void onSuccess() {
                dissmissPayDialog();
                DebugUntil.createInstance().toastStr("支付成功");
                goOrderDetail(pid);
                paySuccess();
            }

            @Override
            public void onError(int error_code) {
                dissmissPayDialog();
                // Unlike the Alipay path, error codes other than 1 to 3 show no toast, but the
                // screen still moves on through goOrderDetail.
                switch (error_code) {
                    case 1:
                        DebugUntil.createInstance().toastStr("未安装微信或微信版本过低");
                        break;
                    case 2:
                        DebugUntil.createInstance().toastStr("参数错误");
                        break;
                    case 3:
                        DebugUntil.createInstance().toastStr("支付失败");
                        break;
                }
                goOrderDetail(pid);
            }

            @Override
            public void onCancel() {
                dissmissPayDialog();
                DebugUntil.createInstance().toastStr("支付取消");
                goOrderDetail(pid);
            }
        });
    }

    /**
     * 发送评论
     **/
    public void sendComment(String path, String c) {
        // The text is wrapped in CommentRequest and posted as JSON to path plus /comments;
        // whatever the reply parses to, even null, is handed to callCommentSuccess.
        CommentRequest request = new CommentRequest();
        request.setContent(c);
        OkGo.post(path + "/comments")
                .upJson(Convert.toJson(request))
                .tag("add_comment")
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        CommeneListBean ls = Convert.fromJson(s, CommeneListBean.class);
                        callCommentSuccess(ls);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        error(response);
                    }
                });
    }

    /**
     * Receives the parsed reply of sendComment; empty by default.
     */
    protected void callCommentSuccess(CommeneListBean bean) {

    }

    /**
     * 系统相册
     **/
    public void goPickImage(List<AppAdvertBean> ls, int position) {
        // Each banner is turned into a full URL and the gallery opens at position without check
        // boxes; a null list does nothing, and position is not range-checked here.
        if (ls != null) {
            ArrayList<String> mList = new ArrayList<>();
            for (int i = 0; i < ls.size(); i++) {
                mList.add(AppConfig.fullUrl(ls.get(i).getBanner()));
            }
            Album.gallery(this)
                    .checkedList(mList)
                    .checkable(false) // 设置是否显示图片勾选框。
                    .navigationAlpha(80)
                    .currentPosition(position)
                    .start();
        }
    }

    /**
     * 添加右按钮title
     **/
    protected void setRightTextAdd() {
        // Requires the layout to have app_title_right_id and app_title_right_root; sets a fixed
        // add label and shows the right root.
        TextView txt = (TextView) findView(R.id.app_title_right_id);
        txt.setText("新增");
        findViewById(R.id.app_title_right_root).setVisibility(View.VISIBLE);
    }

    /**
     * 添加右按钮title
     **/
    protected void setRightTextAdd(String text) {
        // Same as the overload above but with caller-supplied text.
        TextView txt = (TextView) findView(R.id.app_title_right_id);
        txt.setText(text);
        findViewById(R.id.app_title_right_root).setVisibility(View.VISIBLE);
    }
}
