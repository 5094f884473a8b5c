/*
 * Shows one course's detail screen. requestData fetches the course by the "id" intent extra, and
 * onSuccess fills the header views, banner, favourite state and share tag, then builds the list
 * below it. Type 0 courses list their actions grouped under tag header rows by sort, and other
 * types list chapters; both lists are cut to the free trial part when the user has not joined and
 * the price is positive. The loaded bean is stored as the tag of the start button, and click,
 * goPlay and the join request read it back to choose between paying, joining and playing. A
 * PAY_SUCCESS event reloads the whole page so join state and prices refresh.
 */
package com.app.ui.activity.kc;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.bean.ad.AppAdvertBean;
import com.app.bean.kc.KcActionListBean;
import com.app.bean.kc.KeDetailBean;
import com.app.bean.shared.ShareBean;
import com.app.bean.user.UserInfoBean;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.dzk.JmjsDzkDetailActivity;
import com.app.ui.activity.order.PayComfirmActivity;
import com.app.ui.activity.user.UserOpenVipActivity;
import com.app.ui.adapter.dzk.JmjsDzkDetailGroupJsAdater;
import com.app.ui.adapter.dzk.JmjsDzkDetailRecommdAdater;
import com.app.ui.view.DownloadProgressButton;
import com.app.ui.view.FlowImgLayout;
import com.app.ui.view.banner.AppImageListBanner;
import com.app.ui.view.banner.widget.Banner.base.BaseBanner;
import com.app.ui.view.webview.MyAppWebView;
import com.app.utils.AppConfig;
import com.app.utils.AppConstant;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okserver.download.DownloadInfo;
import com.lzy.okserver.download.DownloadManager;
import com.lzy.okserver.download.DownloadService;
import com.lzy.okserver.listener.DownloadListener;
import com.lzy.okserver.task.ExecutorWithListener;
import com.maple.msdialog.AlertDialog;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class JmjsKcDetailActivity extends BaseActivity<KeDetailBean> implements SuperBaseAdapter.OnItemClickListener, BaseBanner.OnItemClickL, ExecutorWithListener.OnAllTaskEndListener, DownloadProgressButton.OnDownLoadClickListener {
    private MyAppWebView mMyAppWebView;
    private TextView mXg;
    private TextView mTitle;
    private TextView mPrice;
    private AppCompatRatingBar mProgressBar;
    private TextView mKll;
    private TextView mSj;
    private TextView mNd;
    private SuperRecyclerView mSuperRecyclerView;
    private SuperBaseAdapter mJmjsDzkDetailRecommdAdater;
    private AppImageListBanner mAppImageListBanner;
    private TextView mOpenVip;
    /**
     * Trial entry count from the server. sort counts it in tag groups and setData counts it in
     * chapters.
     */
    private int mFree;
    /**
     * Set to true in onSuccess when the effective price is positive; the start button then opens
     * the payment screen instead of joining directly.
     */
    private boolean isBuy;
    /**
     * Join flag from the server. A value of 1 unlocks the full list and lets the start button play
     * at once.
     */
    private int mIsJion;
    private DownloadManager downloadManager;
    /**
     * Effective price for this user: the VIP price when the stored user type is above 0, otherwise
     * the normal price.
     */
    private double mPriceTxt;
    private ArrayList<KcActionListBean> mActionData;
    private KeDetailBean mData;

    /**
     * Registers with EventBus before anything else so a PAY_SUCCESS posted while this screen is
     * open reaches onEventMainThread; onDestroy unregisters it. The views are looked up before
     * requestData because the response handler writes straight into them.
     */
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        setRightIcon(R.mipmap.icon_timeline_share, findViewById(R.id.app_title_right_id));
        mAppImageListBanner = (AppImageListBanner) findView(R.id.convenientBanner_id);
        mMyAppWebView = (MyAppWebView) findView(R.id.ke_detail_webview_id);
        mXg = (TextView) findView(R.id.kc_item_num_id);
        mTitle = (TextView) findView(R.id.ke_detail_title_id);
        mPrice = (TextView) findView(R.id.kc_item_price_id);
        mKll = (TextView) findView(R.id.kc_detail_rz_id);
        mSj = (TextView) findView(R.id.kc_detail_time_id);
        mNd = (TextView) findView(R.id.kc_detail_nd_id);
        mOpenVip = (TextView) findView(R.id.kc_detail_open_vip_id);
        mProgressBar = (AppCompatRatingBar) findView(R.id.kc_item_rating_bar_id);
        mSuperRecyclerView = (SuperRecyclerView) findView(R.id.kc_detail_recommed_recy_id);
        mSuperRecyclerView.setRefreshEnabled(false);
        mSuperRecyclerView.setLoadMoreEnabled(false);
        // Vertical scrolling is turned off for the list itself, so the page around it does the
        // scrolling and the list lays out all its rows.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(JmjsKcDetailActivity.this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mSuperRecyclerView.setLayoutManager(linearLayoutManager);
        mSuperRecyclerView.setNestedScrollingEnabled(true);
        requestData();
    }

    /**
     * Builds a new adapter on every call, so a reload after payment replaces the old rows instead
     * of appending to them. onItemClick checks which of the two adapter classes is installed to
     * know how to read a row.
     */
    private void addGroupJsAdapter(int type) {
        if (type == 0) {
            mJmjsDzkDetailRecommdAdater = new JmjsDzkDetailRecommdAdater(JmjsKcDetailActivity.this);
        } else {
            mJmjsDzkDetailRecommdAdater = new JmjsDzkDetailGroupJsAdater(JmjsKcDetailActivity.this);
        }
        mSuperRecyclerView.setAdapter(mJmjsDzkDetailRecommdAdater);
        mJmjsDzkDetailRecommdAdater.setOnItemClickListener(this);
    }


    /**
     * Needs addGroupJsAdapter to have run first, and reads mIsJion, mPriceTxt and mFree, which
     * onSuccess sets just before calling it. Null actions or chapters leave the list empty.
     */
    private void setData(KeDetailBean bean) {
        if (bean.getType() == 0) {
            //课程
            if (bean.getActions() != null) {
                List<KcActionListBean> lsData = sort(bean);
                mJmjsDzkDetailRecommdAdater.addData(lsData);
            }
        } else {
            //系列
            if (bean.getChapters() != null) {
                // The full chapter list is shown when the user has joined, the course is free, the
                // trial covers every chapter, or there are no chapters.
                if (mIsJion == 1 || mPriceTxt <= 0 || mFree >= bean.getChapters().size() || (bean.getChapters().size() == 0)) {
                    mJmjsDzkDetailRecommdAdater.addData(bean.getChapters());
                } else {
                    // This branch is only reached when mFree is below the chapter count, so it
                    // takes the first mFree chapters; with 5 chapters and mFree 2, subList(0, 2)
                    // shows chapters one and two.
                    int free = mFree > bean.getChapters().size() ? bean.getChapters().size() - 1 : mFree;
                    List<KcActionListBean.ActionBean> ls = bean.getChapters().subList(0, free);
                    mJmjsDzkDetailRecommdAdater.addData(ls);
                }
                TextView txt = (TextView) findView(R.id.kc_detail_num_txt_id);
                // The count shows the total number of chapters, even when only the trial part is
                // listed.
                txt.setText(String.format("共%s节", bean.getChapters().size()));
                findViewById(R.id.kc_detail_num_txt_root_id).setVisibility(View.VISIBLE);
            }
        }
    }

    //后台返回的action,只属于一个group,多个action属于多个group，如果相同tag需要分组
    public List<KcActionListBean> sort(KeDetailBean bean) {
        // Groups actions by tag in first-seen order using a LinkedHashMap, then flattens each
        // group as a header row (fgTag 1, same tag) followed by its actions. Example: actions
        // tagged A, B, A become header A, a1, a3, header B, b2.
        List<KcActionListBean> ls = new ArrayList<KcActionListBean>();
        Map<String, ArrayList<KcActionListBean>> tm = new LinkedHashMap<String, ArrayList<KcActionListBean>>();
        for (int i = 0; i < bean.getActions().size(); i++) {
            KcActionListBean s = bean.getActions().get(i);
            if (tm.containsKey(s.getTag())) {
                ArrayList<KcActionListBean> l11 = tm.get(s.getTag());
                l11.add(s);
            } else {
                ArrayList<KcActionListBean> tem = new ArrayList<KcActionListBean>();
                tem.add(s);
                tm.put(s.getTag(), tem);
            }
        }
//转list集合
        for (Object obj : tm.keySet()) {
            List<KcActionListBean> obj2 = tm.get(obj);
            KcActionListBean item = new KcActionListBean();
            item.setFgTag(1);
            item.setTag(obj2.get(0).getTag());
            ls.add(item);
            ls.addAll(obj2);

        }
        if (ls.size() > 0) {
            // The first header is dropped when its tag is empty, so the first group's actions show
            // without a heading.
            if (StringUtil.isEmptyString(ls.get(0).getTag())) {
                ls.remove(0);
            }
// 根据是否买判断试听的指定个数
            if (mIsJion == 1 || mPriceTxt <= 0 || mFree >= bean.getActions().size() || (bean.getActions().size() == 0)) {
                return ls;
            }

            // A zero trial count for a paid, unjoined course returns null rather than a list.
            if (mFree == 0)
                return null;
            int temp = 0;
            int sum = 0;
            // Counts headers in sum and rows in temp, stopping at the header that opens group
            // mFree + 1. With the rows above and mFree 1: header A makes sum 1, temp reaches 3
            // after a3, header B makes sum 2 and breaks, leaving header A, a1, a3.
            for (int i = 0; i < ls.size(); i++) {
                int tag = ls.get(i).getFgTag();
                if (tag == 1) {
                    sum++;
                }
                if (sum > mFree) {
                    if (tag == 1)
                        break;
                } else {
                    temp++;
                }
            }
            if (temp >= ls.size())
                temp = ls.size();
            ls = ls.subList(0, temp);
        }

        return ls;
    }

    /**
     * The price comes from the "vip" extra that onSuccess writes onto the intent; before the
     * course loads it defaults to 0 and the message is empty. Only the right button acts, opening
     * the VIP screen.
     */
    private void buyVipDialog() {
        double vip = getIntent().getDoubleExtra("vip", 0);
        new AlertDialog(JmjsKcDetailActivity.this).setTitle("是否开通VIP").setMessage((vip > 0 ? AppConfig.formatStringZero("" + vip) + "元/年" : "")).setLeftButton("取消", null).setRightButton("去开通", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startMyActivity(UserOpenVipActivity.class);
            }
        }).show();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.jmjs_ke_detail_layout;
    }

    @Override
    protected String getTitleText() {
        return "课程详细";
    }

    /**
     * A null or empty list leaves the avatar row untouched. Otherwise a local icon URI is inserted
     * at index 0, ahead of the users' face URLs.
     */
    private void addGzList(List<UserInfoBean> data) {
        if (data == null || data.size() == 0) {
        } else {
            FlowImgLayout flowView = (FlowImgLayout) findView(R.id.dynamic_detail_head_jy_tx_id);
            List<String> face = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                face.add(data.get(i).getFace());
            }
            face.add(0, "drawable://" + R.mipmap.dynamic_jy_icon);
            flowView.setFlag(true);
            flowView.setSpWidth(ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_24));
            flowView.setUrls(face);
        }
    }

    /**
     * Header rows (fgTag 1) in the grouped action list do nothing when tapped.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (mJmjsDzkDetailRecommdAdater instanceof JmjsDzkDetailRecommdAdater) {
            if (((JmjsDzkDetailRecommdAdater) mJmjsDzkDetailRecommdAdater).getAllData(position).getFgTag() == 1) {
                return;
            }
        }
        Intent in = new Intent();
        // Action rows open the action detail by action id. Chapter rows open the chapter screen
        // with this course id as "gid", plus the chapter id and banner.
        if (mJmjsDzkDetailRecommdAdater instanceof JmjsDzkDetailRecommdAdater) {
            in.putExtra("id", ((JmjsDzkDetailRecommdAdater) mJmjsDzkDetailRecommdAdater).getAllData(position).getAction().getId());
            startMyActivity(in, JmjsDzkDetailActivity.class);
        } else {
            in.putExtra("gid", getIntent().getIntExtra("id", 0));
            in.putExtra("id", ((JmjsDzkDetailGroupJsAdater) mJmjsDzkDetailRecommdAdater).getAllData(position).getId());
            in.putExtra("banner", ((JmjsDzkDetailGroupJsAdater) mJmjsDzkDetailRecommdAdater).getAllData(position).getBanner());
            startMyActivity(in, JmjsKcDetailJsMainActivity.class);
        }
    }

    private void showBuy() {
        android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(JmjsKcDetailActivity.this);
        dialog.setMessage("购买课程加入训练！");
        dialog.setNegativeButton("购买", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                findViewById(R.id.kc_detail_xx_click_id).performClick();
            }
        });
        dialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.create().show();
    }

    /**
     * Cases that return skip the super.click(v) call at the end; cases that break still reach it.
     */
    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.app_title_right_root: {
                // The share tag is set in onSuccess. Before the course loads it is null, so the
                // tap calls updateVersion(false, false) and returns.
                if (v.getTag() == null) {
                    updateVersion(false, false);
                    return;
                } else {
                    ShareBean sh = (ShareBean) v.getTag();
                    sharedShowDialog(sh.getLogo(), sh.getDescription(), sh.getTitle(), sh.getLink());
                }
                break;
            }
            case R.id.kc_detail_fave_click_id: {
                // The Boolean tag is written by callCollection and stays null until the course
                // loads, so earlier taps are ignored.
                if (v.getTag() == null) {
                    return;
                }
                // The tag holds the current collected state, and it is passed unchanged as the
                // second argument of addOrDeleteFave.
                boolean isFave = (boolean) v.getTag();
                if (isFave) {
                    addOrDeleteFave("https://v2.api.courses.example:86/courses/" + getIntent().getIntExtra("id", 0), true);
                } else {
                    addOrDeleteFave("https://v2.api.courses.example:86/courses/" + getIntent().getIntExtra("id", 0), false);
                }

                break;
            }
            case R.id.kc_detail_open_vip_click_id: {
                // Any stored user type above 0 counts as VIP here; those users get a toast and no
                // dialog.
                int type = SharedPreferencesUtil.getInstance().getUserType();
                if (type > 0) {
                    DebugUntil.createInstance().toastStr("您已经是VIP，不需要再付费了。");
                    return;
                }
                buyVipDialog();
                break;
            }
            case R.id.kc_detail_open_vip_id: {
                startMyActivity(UserOpenVipActivity.class);
                break;
            }
            case R.id.kc_detail_xx_click_id: {
                // The tag is null before the course loads; the emptiness checks are then skipped,
                // and the joined branch below does nothing. These checks make sure goPlay, called
                // directly or after joining, finds at least one chapter for a series.
                if (v.getTag() != null) {
                    KeDetailBean data = (KeDetailBean) v.getTag();
                    if (data.getType() == 0) {
                        List<KcActionListBean> ac = data.getActions();
                        if (ac == null || ac.size() == 0) {
                            DebugUntil.createInstance().toastStr("暂无课程！");
                            return;
                        }
                    }
                    if (data.getType() == 1) {
                        List<KcActionListBean.ActionBean> ac = data.getChapters();
                        if (ac == null || ac.size() == 0) {
                            DebugUntil.createInstance().toastStr("暂无课程！");
                            return;
                        }
                    }
                }
                if (mIsJion == 1) {
                    if (v.getTag() != null) {
                        goPlay();
                    }
                    return;
                } else {
                    // A paid course opens the payment screen with type 2, the course id and the
                    // effective price, and a later PAY_SUCCESS event reloads the page. A free
                    // course is joined on the server and plays when the request returns 200.
                    if (isBuy) {
                        Intent in = new Intent();
                        in.putExtra("type", 2);
                        in.putExtra("id", getIntent().getIntExtra("id", 0));
                        in.putExtra("price", mPriceTxt);
                        startMyActivity(in, PayComfirmActivity.class);
                    } else {
                        addKcToUser();
                    }
                }
                break;
            }

            default:
                break;
        }
        super.click(v);
    }

    /**
     * Reads the bean back from the start button tag. Type 0 plays the course video with its action
     * list. Other types first fetch the first chapter's detail and then play it, so the chapter
     * list must not be empty, which click checks.
     */
    private void goPlay() {
        View v = (View) findView(R.id.kc_detail_xx_click_id);
        KeDetailBean data = (KeDetailBean) v.getTag();
        if (data == null) {
            return;
        }
        if (data.getType() == 0) {
            List<KcActionListBean> ac = data.getActions();
            goVideoActivity(data.getVideo(), ac);
        } else {
            getCharterData(data.getChapters().get(0).getId());
        }
    }

    /**
     * A null or empty video URL shows a toast and opens nothing. The cast is needed because the
     * intent extra takes an ArrayList; any other List implementation would throw
     * ClassCastException here.
     */
    private void goVideoActivity(String video, List<KcActionListBean> ac) {
        if (StringUtil.isEmptyString(video)) {
            DebugUntil.createInstance().toastStr("没有可用视频数据！");
            return;
        }
        Intent in = new Intent();
        in.putExtra("video", video);
        in.putExtra("id", getIntent().getIntExtra("id", 0));
        in.putExtra("_data", (ArrayList<KcActionListBean>) ac);
        startMyActivity(in, JmjsKcVideoActivity.class);
    }

    /**
     * Parses the chapter response as a KeDetailBean and plays its video and actions. A null parse
     * result opens nothing.
     */
    private void getCharterData(int id) {
        OkGo.get("https://v2.api.courses.example:86/courses/chapter/" + id).tag(this).execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                KeDetailBean data = Convert.fromJson(s, KeDetailBean.class);
                if (data != null) {
                    goVideoActivity(data.getVideo(), data.getActions());
                }
            }
        });

    }

    private void goToVideo(ArrayList<KcActionListBean> ar) {
        Intent in = new Intent();
        in.putExtra("_data", ar);
        in.putExtra("id", getIntent().getIntExtra("id", 0));
        startMyActivity(in, JmjsKcVideoActivity.class);
    }

    /**
     * Posts to the course's join endpoint. On a 200 reply goPlay re-reads the start button tag to
     * begin playback, and failures go to the base error(response) before the listener's default
     * handling.
     */
    private void addKcToUser() {
        PostRequest request = OkGo.post("https://v2.api.courses.example:86/courses/" + getIntent().getIntExtra("id", 0) + "/join").tag("add");
        request.execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (response.code() == 200) {
                    goPlay();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                error(response);
                super.onError(call, response, e);
            }
        });
    }

    @Override
    protected void requestData() {
        // The listener gets this activity as its callback, so the parsed bean arrives in onSuccess
        // below.
        GetRequest request = OkGo.get("https://v2.api.courses.example:86/courses/" + getIntent().getIntExtra("id", 0)).tag(this);
        request.execute(new HttpResponeListener<KeDetailBean>(new TypeToken<KeDetailBean>() {
        }, this));
        super.requestData();
    }

    @Override
    public void onSuccess(KeDetailBean bean, Call call, Response response) {
        if (bean != null) {

            int type = SharedPreferencesUtil.getInstance().getUserType();
            //设置开通vip显示
            if (type == 0) {
                findViewById(R.id.kc_detail_open_vip_click_id).setVisibility(View.VISIBLE);
            }
            // Stored on the intent because buyVipDialog reads the VIP price back from the "vip"
            // extra.
            getIntent().putExtra("vip", bean.getVIP());
            getIntent().putExtra("vipPrice", bean.getVipPrice());
            mIsJion = bean.getIsJoin();
            mTitle.setText(bean.getTitle());
            mPrice.setText("￥" + bean.getPrice());
            mKll.setText("约" + bean.getConsume() + "千卡");
            mSj.setText(AppConfig.formatTimeFm(bean.getTime()));
            mNd.setText("K" + bean.getDifficulty());
            mOpenVip.setText(String.format(bean.getVipPrice() == 0 ? "￥%s/开通VIP免费" : "￥%s/(VIP价格)", AppConfig.formatStringZero("" + bean.getVipPrice())));
// 类型
            if (SharedPreferencesUtil.getInstance().getUserType() > 0) {
                mPriceTxt = bean.getVipPrice();
            } else {
                mPriceTxt = bean.getPrice();
            }
            if (mPriceTxt > 0) {
                isBuy = true;
            }
            mFree = bean.getFree();
            // hasCollection 1 means already collected, so callCollection gets the inverse as its
            // isDelete flag.
            callCollection(bean.getHasCollection() != 1);
            mMyAppWebView.loadTextToHtml(AppConfig.webViewImgAuto(AppConfig.getStringToImg(bean.getContent())));
//处理分享
            findViewById(R.id.app_title_right_root).setTag(bean.getShare());
            mProgressBar.setRating(bean.getStar());
            // The whole bean becomes the start button tag, which click and goPlay read back.
            findViewById(R.id.kc_detail_xx_click_id).setTag(bean);
            mXg.setText(bean.getStar() + "   " + bean.getPeople() + "人学过");
            initBanner(bean.getBanner());
            addGzList(bean.getCompletes());
            addGroupJsAdapter(bean.getType());
            setData(bean);
            mData = bean;
        }
        super.onSuccess(bean, call, response);
    }

    private void initBanner(List<String> ls) {
        List<AppAdvertBean> ad = new ArrayList<AppAdvertBean>();
        for (int i = 0; i < ls.size(); i++) {
            AppAdvertBean bean = new AppAdvertBean();
            bean.setBanner(ls.get(i));
            ad.add(bean);
        }
        mAppImageListBanner.setOnItemClickL(this);
        mAppImageListBanner.setSource(ad);
        mAppImageListBanner.startScroll();

    }

    @Override
    public void callCollection(boolean isDelete) {
        if (isDelete) {
            findViewById(R.id.kc_detail_fave_img_id).setBackgroundResource(R.mipmap.icon_collect_no);
        } else {
            findViewById(R.id.kc_detail_fave_img_id).setBackgroundResource(R.mipmap.icon_collect_yes);
        }
        findViewById(R.id.kc_detail_fave_click_id).setTag(!isDelete);
    }

    /**
     * Under EventBus's onEventMainThread naming this runs on the main thread. Reloading refreshes
     * mIsJion and the prices and rebuilds the list adapter.
     */
    public void onEventMainThread(AppConstant event) {
        if (event.type == AppConstant.PAY_SUCCESS) {
            requestData();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        removeDownListener();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void finish() {
        removeDownListener();
        super.finish();
    }

    /**
     * Called from both finish and onDestroy. Setting the field to null makes the second call do
     * nothing.
     */
    private void removeDownListener() {
        if (downloadManager != null) {
            downloadManager.getThreadPool().getExecutor().removeOnAllTaskEndListener(this);
            downloadManager.removeAllTask();
            downloadManager = null;
        }
    }

    @Override
    public void onItemClick(int position) {
        // A banner tap opens the image viewer at the tapped position over all banner images.
        goPickImage(mAppImageListBanner.getSource(), position);
    }

    private void initDownManager() {
        downloadManager = DownloadService.getDownloadManager();
        downloadManager.getThreadPool().getExecutor().addOnAllTaskEndListener(this);
        downloadManager.getThreadPool().setCorePoolSize(0);
        downloadManager.setTargetFolder(AppConstant.VIDEO_SAVEPATH);
        downloadManager.removeAllTask();
    }

    //下载视频
    private void downVideo(ArrayList<KcActionListBean> bean) {
        if (bean == null || bean.size() == 0) {
            return;
        }
        mActionData = bean;
        int mAlltotal = 0;
        for (int i = 0; i < mActionData.size(); i++) {
            if (!StringUtil.isEmptyString(mActionData.get(i).getAction().getVideo())) {
                GetRequest request = OkGo.get(AppConfig.fullUrl(bean.get(i).getAction().getVideo()));
                downloadManager.addTask(AppConfig.fullUrl(bean.get(i).getAction().getVideo()),
                        bean.get(i).getAction(), request, new downListenerCall());
                mAlltotal += mActionData.get(i).getVideo_size();
            }
        }
    }

    @Override
    public void onAllTaskEnd() {
        if (downloadManager != null) {
            List<DownloadInfo> down = downloadManager.getAllTask();
            View v = (View) findView(R.id.kc_detail_xx_click_id);
            ArrayList<KcActionListBean> ls = (ArrayList<KcActionListBean>) v.getTag();
            for (KcActionListBean ac : ls) {
                String url = AppConfig.fullUrl(ac.getAction().getVideo());
                for (DownloadInfo d : down) {
                    if (d.getState() == DownloadManager.FINISH) {
                        String temp = d.getUrl();
                        if (url.equals(temp)) {
                            ac.getAction().setPath(StringUtil.isEmptyString(d.getTargetPath()) ? "" : d.getTargetPath());
                        }
                    }
                }
            }
            goToVideo(ls);
        }
    }

    @Override
    public void clickDownload() {

    }

    @Override
    public void clickPause() {

    }

    @Override
    public void clickResume() {

    }

    @Override
    public void clickFinish() {
        onAllTaskEnd();
    }

    public class downListenerCall extends DownloadListener {

        @Override
        public void onProgress(DownloadInfo downloadInfo) {
            if (downloadInfo.getProgress() != 0) {
                float down = downloadInfo.getProgress();
                for (int i = 0; i < downloadManager.getAllTask().size(); i++) {
                    down += downloadManager.getAllTask().get(i).getDownloadLength();
                }
            }
        }

        @Override
        public void onFinish(DownloadInfo downloadInfo) {

        }

        @Override
        public void onError(DownloadInfo downloadInfo, String errorMsg, Exception e) {

        }
    }
}
