/*
 * Builds the order-confirmation screen for two entry paths chosen by the "type" extra: a list of
 * cart entries (0) or a single product bought directly (1). On create it loads the user's
 * addresses. The default address comes back to this activity through EventBus and is stored in the
 * intent as "address_id". It also fills the goods strip and totals from the intent and loads the
 * points balance. The points checkbox computes a deduction kept in a view tag, and confirmOrder
 * combines the address, that tag and the payment type into the order request. With "isjf" set to 1
 * the screen becomes a points exchange: the payment block is hidden, a dialog confirms, and
 * success just closes the screen.
 */
package com.app.ui.activity.order;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.app.bean.shop.ShopAddressListBean;
import com.app.bean.shop.ShopBuyRequest;
import com.app.bean.shop.ShopCartListBean;
import com.app.bean.shop.ShopListItemBean;
import com.app.bean.shop.ShopPayCartsRequest;
import com.app.bean.shop.detail.ShopDetailBean;
import com.app.bean.shop.order.OrderBuyInfoBean;
import com.app.bean.user.UserIntegralInfoBean;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.adapter.order.OrderSelectShopAdapter;
import com.app.utils.AppConfig;
import com.app.utils.AppConstant;
import com.app.utils.DebugUntil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class OrderConfirmPayActivity extends BaseActivity<OrderBuyInfoBean> implements CompoundButton.OnCheckedChangeListener {
    private CheckBox mWeixin;
    private CheckBox mZfb;
    private RecyclerView mRecyclerView;
    private OrderSelectShopAdapter mOrderSelectShopAdapter;
    private TextView mAllNum;
    private TextView mAllPirce;
    private TextView mAllPirce1;
    private TextView mAllSjPirce;
    private int mType;//0是多个购物车过来的，1是直接支付的
    private int mPlayType;//0 微信 1 支付宝
    private TextView mShName;
    private TextView mShTel;
    private TextView mShArea;
    /**
     * Goods total before any points deduction; onCheckedChanged derives the displayed totals from
     * it, so unticking points restores the full amount.
     */
    private double mPayPrice;
    private CheckBox mSelectJf;
    /**
     * Null until callUserIntegralInfo runs; ticking points before then falls into the clearing
     * branch, so the box stays ticked with no deduction.
     */
    private UserIntegralInfoBean mUserIntegralInfoBean;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mWeixin = (CheckBox) findView(R.id.order_detail_wechat_check_id);
        mZfb = (CheckBox) findView(R.id.order_detail_zfb_check_id);
        mRecyclerView = (RecyclerView) findView(R.id.order_detail_zg_img_id);
        mAllNum = (TextView) findView(R.id.order_detail_zg_num_id);
        mAllPirce = (TextView) findView(R.id.order_detail_zg_jg_id);
        mAllPirce1 = (TextView) findView(R.id.order_detail_all_price_id);
        mAllSjPirce = (TextView) findView(R.id.order_detail_zg_sjjg_id);
        mShName = (TextView) findView(R.id.order_detail_sh_title_id);
        mShTel = (TextView) findView(R.id.order_detail_sh_tel_id);
        mShArea = (TextView) findView(R.id.order_detail_sh_area_id);
        mSelectJf = (CheckBox) findView(R.id.shop_order_detail_jf_check_id);
        mWeixin.setOnCheckedChangeListener(this);
        mZfb.setOnCheckedChangeListener(this);
        mSelectJf.setOnCheckedChangeListener(this);
        getAddress();
        initSelectShop();
        // mType must be read before initCartsToThis, which branches on it; the adapter from
        // initSelectShop must also exist by then.
        mType = getIntent().getIntExtra("type", 0);
        initCartsToThis();
        // getAddress's response posts a CHANGE_ADDRESS event that onEventMainThread must receive;
        // the request is asynchronous, so registering here still precedes its callback.
        EventBus.getDefault().register(this);
        getUserIntegralInfo();
        // Exchange mode only relabels and hides views here; setAllPrice, reqestDataDetail,
        // onSuccess and click check the same extra for the rest of the behaviour.
        if (getIntent().getIntExtra("isjf", 0) == 1) {
            findViewById(R.id.pay_root_id).setVisibility(View.GONE);
            TextView txt = (TextView) findView(R.id.sj_zf_txt_id);
            Button pay = (Button) findView(R.id.order_detail_click_id);
            txt.setText("应付积分");
            pay.setText("立即兑换");

        }
    }

    private void initSelectShop() {
        mOrderSelectShopAdapter = new OrderSelectShopAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(mOrderSelectShopAdapter);
    }

    private void initCartsToThis() {
        if (mType == 0)//购物车过来
        {
            // The cart path expects "_data" to be a serializable List of ShopCartListBean; each
            // entry supplies its commodity for display here and its cart ID later in confirmOrder.
            List<ShopCartListBean> data = (List<ShopCartListBean>) getIntent().getSerializableExtra("_data");
            List<ShopListItemBean> ls = new ArrayList<>();
            int i;
            for (i = 0; i < data.size(); i++) {
                ls.add(data.get(i).getCommoditity());
            }
            mOrderSelectShopAdapter.addData(ls);
            int js = 0;
            double price = 0;
            // Sums unit price × quantity. For example, one entry at 10.0 × 2 and one at 5.0 × 1
            // give "共3件" and a total of 25.0.
            for (i = 0; i < data.size(); i++) {
                js += data.get(i).getQuantity();
                price += data.get(i).getCommoditity().getPrice() * data.get(i).getQuantity();
            }
            mPayPrice = price;
            setAllPrice(price);
            mAllNum.setText("共" + js + "件");
        } else if (mType == 1)//直接结算
        {
            ShopDetailBean data = (ShopDetailBean) getIntent().getSerializableExtra("_data");
            // The direct path takes price and count from extras, with the count defaulting to 1:
            // price 12.5 with number 2 gives 25.0. Here "_data" is a ShopDetailBean, and only its
            // face and price are copied into a one-item display bean.
            mPayPrice = getIntent().getDoubleExtra("price", 0) * getIntent().getIntExtra("number", 1);
            setAllPrice(mPayPrice);
            mAllNum.setText("共" + getIntent().getIntExtra("number", 1) + "件");
            List<ShopListItemBean> ls = new ArrayList<>();
            ShopListItemBean bean = new ShopListItemBean();
            bean.setFace(data.getFace());
            bean.setPrice(data.getPrice());
            ls.add(bean);
            mOrderSelectShopAdapter.addData(ls);
        }
    }

    /**
     * Writes the amount to the three total views; in exchange mode two of them show it as points,
     * while mAllPirce keeps the ￥ form.
     */
    private void setAllPrice(double price) {
        if (getIntent().getIntExtra("isjf", 0) != 1) {
            mAllSjPirce.setText("￥" + AppConfig.formatDouble(price));
            mAllPirce.setText("￥" + AppConfig.formatDouble(price));
            mAllPirce1.setText("￥" + AppConfig.formatDouble(price));
        } else {

            mAllSjPirce.setText(AppConfig.formatDouble(price) + " 积分");
            mAllPirce.setText("￥" + AppConfig.formatDouble(price));
            mAllPirce1.setText(AppConfig.formatDouble(price) + " 积分");
        }
    }

    private void reqestDataCarts(ShopPayCartsRequest carts) {
        // Cart orders post the ShopPayCartsRequest as JSON. The reply is parsed as
        // OrderBuyInfoBean and handed to this activity's onSuccess; the tag ties the request to
        // this activity in OkGo.
        PostRequest request = OkGo.post("https://api.shop.example:86/orders");
        request.tag(this);
        request.upJson(Convert.toJson(carts));
        request.execute(new HttpResponeListener<OrderBuyInfoBean>(new TypeToken<OrderBuyInfoBean>() {
        }, this));
    }

    private void reqestDataDetail(ShopBuyRequest carts) {
        // Direct purchases go to orders/buy; in exchange mode the same body goes to gift/exchange
        // instead.
        int isDh = getIntent().getIntExtra("isjf", 0);
        String url = "https://api.shop.example:86/orders/buy";
        if (isDh == 1) {
            url = "https://api.shop.example:86/gift/exchange";
        }
        PostRequest request = OkGo.post(url);
        request.tag(this);
        request.upJson(Convert.toJson(carts));
        request.execute(new HttpResponeListener<OrderBuyInfoBean>(new TypeToken<OrderBuyInfoBean>() {
        }, this));
    }

    @Override
    public void onSuccess(OrderBuyInfoBean result, Call call, Response response) {
        // Base handling runs first, and only HTTP 200 continues. After a purchase, the new order's
        // id and the chosen payment type go to getPayInfo to start payment.
        super.onSuccess(result, call, response);
        if (response.code() == 200) {
            if (getIntent().getIntExtra("isjf", 0) == 1)
            {
                DebugUntil.createInstance().toastStr("兑换成功~！");
                finish();
            }
            else
            {
                getPayInfo(result.getId(), mPlayType, 0);
            }
        }
    }

    @Override
    protected void callUserIntegralInfo(UserIntegralInfoBean info) {
        mUserIntegralInfoBean = info;
        TextView allJf = (TextView) findView(R.id.shop_order_detail_jf_id);
        allJf.setText(mUserIntegralInfoBean.getBalance() + "");

    }

    @Override
    protected int getActivitylayout() {
        return R.layout.shop_order_detail_layout;
    }

    @Override
    protected String getTitleText() {
        return "订单确认";
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.order_detail_address_click_id:
                startMyActivity(OrderAddressActivity.class);
                break;
            case R.id.order_detail_click_id:
                if (getIntent().getIntExtra("isjf", 0) == 1)//确认兑换
                {
                    confirmIsJfDialog();
                }
                else
                {
                    confirmOrder();
                }
                break;
        }
        super.click(v);
    }

    private void confirmOrder() {
        // "address_id" is written into the intent by onEventMainThread; 0 means no address has
        // been chosen yet.
        int address_id = getIntent().getIntExtra("address_id", 0);
        if (address_id == 0) {
            DebugUntil.createInstance().toastStr("请选择收货地址！");
        } else {
            int dk = 0;
            // The tag holds the points set by onCheckedChanged, or is null when points are not
            // used, which gives 0.
            if (findViewById(R.id.shop_order_detail_syjf_id).getTag() != null) {
                dk = (int) findViewById(R.id.shop_order_detail_syjf_id).getTag();
            }
            if (mType == 0)//购物车
            {
                List<ShopCartListBean> data = (List<ShopCartListBean>) getIntent().getSerializableExtra("_data");
                List<Integer> ls = new ArrayList<>();
                // The cart request carries cart entry IDs, not commodity IDs.
                for (int i = 0; i < data.size(); i++) {
                    ls.add(data.get(i).getID());
                }
                ShopPayCartsRequest cart = new ShopPayCartsRequest();
                cart.setAddress_id(address_id);
                cart.setCarts(ls);
                cart.setPayment_type(mPlayType);
                cart.setIntegral(dk);
                reqestDataCarts(cart);
            } else if (mType == 1)//直接支付
            {
                ShopBuyRequest buy = new ShopBuyRequest();
                ShopDetailBean data = (ShopDetailBean) getIntent().getSerializableExtra("_data");
                buy.setCommodityID(data.getId());
                buy.setPayment_type(mPlayType);
                buy.setQuantity(getIntent().getIntExtra("number", 1));
                buy.setAddress_id(address_id);
                // "stockid" arrives as a string extra and is parsed to an int.
                buy.setStockID(Integer.valueOf(getIntent().getStringExtra("stockid")));
                buy.setIntegral(0);
                buy.setIntegral(dk);
                reqestDataDetail(buy);//下单
            }
        }
    }

    private void confirmIsJfDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认兑换吗？");

        // The button labelled 确定 is the negative button and places the order; the positive button,
        // labelled 取消, only dismisses the dialog.
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                confirmOrder();
            }
        });

        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Points checkbox branch; every other checkbox routed here is one of the two payment
        // choices.
        if (buttonView.getId() == R.id.shop_order_detail_jf_check_id) {
            TextView dkjf = (TextView) findView(R.id.shop_order_detail_syjf_id);
            if (mUserIntegralInfoBean != null && isChecked) {
                if (mUserIntegralInfoBean.getBalance() == 0)//没有可用积分
                {
                    buttonView.setChecked(false);
                    DebugUntil.createInstance().toastStr("没有可用积分！");
                } else {
                    dkjf.setVisibility(View.VISIBLE);
                    // Points needed to cover the whole total = total / scale. For example, a total
                    // of 50.0 with scale 0.1 needs 500 points.
                    int tmepdo = (int) (AppConfig.formatDouble(mPayPrice) / mUserIntegralInfoBean.getIntegralScale());//需要抵扣的积分
                    // Continuing the example, a balance of 200 is below 500, so the deduction is
                    // 200 × 0.1 = 20 yuan (cast to int). The shown total becomes 30.0 and the tag
                    // records 200. Otherwise the tag records 500 and the total shows 0.
                    if (tmepdo > mUserIntegralInfoBean.getBalance())//需要的抵扣积分大于用户拥有的
                    {
                        int dk = (int) (mUserIntegralInfoBean.getBalance() * mUserIntegralInfoBean.getIntegralScale());
                        dkjf.setText("使用：" + mUserIntegralInfoBean.getBalance() + "积分,抵扣：" + dk + "元");
                        setAllPrice(mPayPrice - dk);
                        dkjf.setTag((int) mUserIntegralInfoBean.getBalance());
                    } else {
                        dkjf.setText("使用：" + tmepdo + "积分,抵扣：" + (AppConfig.formatDouble(mPayPrice)) + "元");
                        setAllPrice(0);
                        dkjf.setTag(tmepdo);
                    }
                }
            } else {
                // Unticking, or ticking before the points info has loaded, clears the tag so
                // confirmOrder sends 0, and restores the full total.
                dkjf.setTag(null);
                dkjf.setVisibility(View.GONE);
                setAllPrice(mPayPrice);
            }
        } else {
            // Ticking one payment box unticks the other. Unticking does nothing, so mPlayType
            // keeps its last value (0 at start).
            if (isChecked) {
                if (buttonView.getId() == R.id.order_detail_wechat_check_id) {
                    mPlayType = 0;
                    mZfb.setChecked(!isChecked);
                } else {
                    mPlayType = 1;
                    mWeixin.setChecked(!isChecked);
                }
            }
        }
    }

    /**
     * Handles CHANGE_ADDRESS events, such as the one getAddress posts for the default address. It
     * shows the address and stores its ID in the intent for confirmOrder.
     */
    public void onEventMainThread(AppConstant event) {
        if (event.type == AppConstant.CHANGE_ADDRESS) {//选中收货地址
            ShopAddressListBean bean = (ShopAddressListBean) event.getObj();
            mShName.setText("收货人：" + bean.getContacts());
            mShTel.setText("电话：" + bean.getTel());
            mShArea.setText("收货地址：" + bean.getAddress());
            findViewById(R.id.order_detail_sh_ts_id).setVisibility(View.GONE);
            findViewById(R.id.order_detail_sh_root_id).setVisibility(View.VISIBLE);
            getIntent().putExtra("address_id", bean.getID());
        }
    }

    private void getAddress() {
        GetRequest hr = OkGo.get("https://api.shop.example:86/mall/address");
        hr.tag(this);
        hr.execute(new StringResponeListener() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                // Only the first address with getDefaultX() == 1 is posted; a non-empty list with
                // no default leaves the address section as laid out.
                List<ShopAddressListBean> ls = Convert.getListFromJSON(json, ShopAddressListBean[].class);
                if (ls != null && ls.size() > 0) {
                    for (int i = 0; i < ls.size(); i++) {
                        if (ls.get(i).getDefaultX() == 1) {
                            EventBus.getDefault().post(new AppConstant().setType(AppConstant.CHANGE_ADDRESS).setObj(ls.get(i)));
                            return;
                        }
                    }
                } else {
                    // An empty or unparsed list shows the no-address hint instead of the address
                    // block.
                    findViewById(R.id.order_detail_sh_ts_id).setVisibility(View.VISIBLE);
                    findViewById(R.id.order_detail_sh_root_id).setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    public void finish() {
        EventBus.getDefault().unregister(this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
