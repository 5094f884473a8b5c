/*
 * Shows a gym's lockers as swipeable pages and, when the user owes money, asks them to pay before
 * storing again. On create it hides the ad banner and links page changes to the title and the left
 * and right arrow views. The first load starts from getTitleText through emptyLayoutClick and
 * requestData. onSuccess builds the page list, installs LockersMyPagerAdapter, fetches ads for the
 * locker's gym, and opens a non-cancelable payment dialog when arrears are positive. The arrow
 * views move the pager one page at a time.
 */
package com.app.ui.activity.lockers;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.app.bean.ad.AppAdvertBean;
import com.app.bean.lockers.LockersBean;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.lockers.manger.LockersMyPagerAdapter;
import com.app.ui.activity.order.PayComfirmActivity;
import com.app.ui.view.banner.AppImageListBanner;
import com.app.utils.AppConfig;
import com.app.utils.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class LockersInfoListActivity extends BaseActivity<LockersBean> {

    /**
     * Stays null until the first successful response; the page listener reads it for titles and
     * page counts.
     */
    private LockersMyPagerAdapter mlockersMyPagerAdapter;
    private ViewPager mViewPager;
    private AppImageListBanner mAppImageBanner;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // The banner stays hidden unless initBanner gets at least one ad.
        findViewById(R.id.convenientBanner_root_id).setVisibility(View.GONE);
        mViewPager = (ViewPager) findView(R.id.viewpager_id);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Sets arrow visibility by position: the first page hides left and shows right
                // only if there is more than one page, the last page shows left and hides right,
                // and middle pages show both. Example with 3 pages: position 2 shows left and
                // hides right.
                setMyTitle(mlockersMyPagerAdapter.getTtitle(position));
                if (position == 0) {
                    findViewById(R.id.left_click_id).setVisibility(View.GONE);
                    if (mlockersMyPagerAdapter.getCount() > 1) {
                        findViewById(R.id.right_click_id).setVisibility(View.VISIBLE);
                    }
                } else if (position == mlockersMyPagerAdapter.getCount() - 1) {
                    findViewById(R.id.left_click_id).setVisibility(View.VISIBLE);
                    findViewById(R.id.right_click_id).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.left_click_id).setVisibility(View.VISIBLE);
                    findViewById(R.id.right_click_id).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.locker_info_list_layout;
    }

    @Override
    protected String getTitleText() {
        // Starts the data load whenever the title is requested and returns an empty title, because
        // onSuccess sets the real title from the response.
        emptyLayoutClick();
        return "";
    }

    @Override
    protected void emptyLayoutClick() {
        requestData();
    }

    @Override
    protected void requestData() {
        // Appends the "id" intent extra to the path and parses the reply into a LockersBean; this
        // activity is passed to the listener as its callback target.
        OkGo.<LockersBean>get("https://api.example:86"
                + "/gyms/storages/"
                + getIntent().getStringExtra("id"))
                .execute(new HttpResponeListener<LockersBean>(new TypeToken<LockersBean>() {
                }, this));
    }

    @Override
    public void onSuccess(LockersBean data, Call call, Response response) {
        if (data != null) {
            // Page 0 is a copy of only the requested locker's own fields, without its list of
            // other lockers; the other lockers follow in server order.
            List<LockersBean> ls = new ArrayList<>();
            LockersBean item = new LockersBean();
            item.setBoxs(data.getBoxs());
            item.setName(data.getName());
            item.setArea(data.getArea());
            item.setFree(data.getFree());
            item.setColumns(data.getColumns());
            item.setGym_id(data.getGym_id());
            item.setId(data.getId());
            item.setOver(data.getOver());
            item.setStartNum(data.getStartNum());
            item.setLattice(data.getLattice());
            item.setPrices(data.getPrices());
            ls.add(item);
            // A null or empty otherBoxs list leaves a single page, so no arrow is shown. Example:
            // two other lockers give 3 pages.
            if (data.getOtherBoxs() != null) {
                if (data.getOtherBoxs().size() > 0) {
                    ls.addAll(data.getOtherBoxs());
                }
            }
            // Shown here because onPageSelected does not fire for the initial page 0.
            if (ls.size() > 1) {
                findViewById(R.id.right_click_id).setVisibility(View.VISIBLE);
            }
            mlockersMyPagerAdapter = new LockersMyPagerAdapter(this, ls);
            mViewPager.setAdapter(mlockersMyPagerAdapter);
            // The title for page 0 is built from the area and name; pages swiped to later take
            // their titles from the adapter.
            setMyTitle(data.getArea() + " " + data.getName());
            initBanner(data.getGym_id());
            // The amount is formatted with AppConfig.formatDouble at 2 digits before it goes into
            // the dialog.
            if (data.getArrears() > 0) {
                showAlertPay(AppConfig.formatDouble(data.getArrears(), 2));
            }
        }
        // Runs for null data too, so the base class still handles the response.
        super.onSuccess(data, call, response);
    }

    private void initBanner(int id) {
        OkGo.get("https://api.example:86"
                + "/ads/storages-" + id)
                .tag("ad").execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // An empty body or an empty ad list keeps the banner hidden.
                if (!StringUtil.isEmptyString(s)) {
                    List<AppAdvertBean> ad = Convert.getListFromJSON(s, AppAdvertBean[].class);
                    if (ad.size() > 0) {
                        findViewById(R.id.convenientBanner_root_id).setVisibility(View.VISIBLE);
                        addHeader(ad);
                    }
                }
            }
        });
    }

    private void addHeader(List<AppAdvertBean> ad) {
        // The ad reply can arrive after the activity starts finishing; views are left alone then.
        if (!LockersInfoListActivity.this.isFinishing()) {
            mAppImageBanner = (AppImageListBanner) findViewById(R.id.convenientBanner_id);
            mAppImageBanner.setSource(ad);
            mAppImageBanner.startScroll();
        }
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.left_click_id:
                // ViewPager clamps out-of-range positions, so tapping past the first or last page
                // has no effect; super.click runs for every view.
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
                break;
            case R.id.right_click_id:
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                break;
        }
        super.click(v);
    }


    private void showAlertPay(final double price) {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        // Reset the private "mShowing" flag of the builder's superclass via reflection
        try {
            // Any reflection failure is only printed, and the dialog is still built and shown.
            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(dialog, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // price + "" uses Double's string form, for example 5.0 becomes "5.0".
        dialog.setMessage(String.format("上次储物超时了，需要支付%s才可再次存储！", price + ""));
        // The "pay" button opens PayComfirmActivity with type -1012 and the amount and keeps this
        // activity open.
        dialog.setNegativeButton("支付", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent in = new Intent();
                in.putExtra("type", -1012);
                in.putExtra("price", price);
                startMyActivity(in, PayComfirmActivity.class);
            }
        });
        // The "cancel" button closes the dialog and this activity, so a user with arrears cannot
        // reach the lockers.
        dialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        // Back presses cannot dismiss the dialog; if a cancel still happens, the listener also
        // finishes the activity.
        dialog.setCancelable(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.create().show();
    }
}
