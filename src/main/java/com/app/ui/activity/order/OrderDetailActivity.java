/*
 * Shows one order fetched by the long "id" extra. The response fills in the address, goods, item
 * count, time, payment method, express number and totals. Unpaid orders (status 0) reveal a bottom
 * bar whose buttons either cancel the order with a DELETE request or start payment again. Payment
 * reuses the payment type remembered in a view tag.
 */
package com.app.ui.activity.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.bean.shop.order.OrderDetailBean;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.adapter.order.OrderSelectShopAdapter;
import com.app.utils.AppConfig;
import com.app.utils.AppConstant;
import com.app.utils.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;

import de.greenrobot.event.EventBus;

import okhttp3.Call;
import okhttp3.Response;

public class OrderDetailActivity extends BaseActivity<OrderDetailBean> {
    private RecyclerView mRecyclerView;
    private OrderSelectShopAdapter mOrderSelectShopAdapter;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mRecyclerView = (RecyclerView) findView(R.id.order_detail_zg_img_id);
        initSelectShop();
        // The adapter must exist before requestData, since onSuccess adds the order's goods to it.
        requestData();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.order_detail_layout;
    }

    @Override
    protected String getTitleText() {
        return "订单详细";
    }

    @Override
    protected void requestData() {
        // A missing "id" extra falls back to 0, which is placed in the URL as is.
        GetRequest get = OkGo.get("https://api.shop.example:86/orders/" + getIntent().getLongExtra("id", 0));
        get.tag(this);
        get.execute(new HttpResponeListener<OrderDetailBean>(new TypeToken<OrderDetailBean>() {
        }, this));
        super.requestData();
    }

    private void initSelectShop() {
        mOrderSelectShopAdapter = new OrderSelectShopAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(mOrderSelectShopAdapter);
    }

    @Override
    public void onSuccess(OrderDetailBean detail, Call call, Response response) {
        // A null detail skips all view updates but still reaches super.onSuccess.
        if (detail != null) {
            TextView shname = (TextView) findView(R.id.order_detail_sh_title_id);
            TextView tel = (TextView) findView(R.id.order_detail_sh_tel_id);
            TextView area = (TextView) findView(R.id.order_detail_sh_area_id);

            TextView bh = (TextView) findView(R.id.order_number_id);
            TextView time = (TextView) findView(R.id.order_xdtime_id);
            TextView type = (TextView) findView(R.id.order_zftype_id);
            TextView dh = (TextView) findView(R.id.order_kdth_id);
            TextView zg = (TextView) findView(R.id.order_detail_zg_num_id);
            TextView je = (TextView) findView(R.id.order_detail_zg_jg_id);
            TextView sj = (TextView) findView(R.id.order_detail_zg_sjjg_id);
            shname.setText("收货人：" + detail.getAddress().getContacts());
            tel.setText("电话：" + detail.getAddress().getTel());
            area.setText("收货地址：" + detail.getAddress().getAddress());
            mOrderSelectShopAdapter.addData(detail.getCommodities());
            // Status 0 marks an unpaid order; only then is the cancel/pay bar shown.
            if (detail.getStatus() == 0)//待付款
            {
                findViewById(R.id.order_detail_buttom_root_id).setVisibility(View.VISIBLE);
            }
            // The number shown is the intent's id, not a field of the response.
            bh.setText("订单编号：" + getIntent().getLongExtra("id", 0));
            time.setText("下单时间：" + AppConfig.getLongTime(detail.getIntime(), "yyyy-MM-dd HH:mm"));
            // Payment type 0 is shown as WeChat, and any other value as Alipay.
            type.setText("支付方式：" + (detail.getPayment_type() == 0 ? "微信" : "支付宝"));
            if (!StringUtil.isEmptyString(detail.getExpress())) {
                dh.setVisibility(View.VISIBLE);
                dh.setText("快递单号：" + detail.getExpress());
            }
            // The item count is the sum of quantities across commodities; for example, quantities
            // 2 and 3 give "共5件".
            int all = 0;
            for (int i = 0; i < detail.getCommodities().size(); i++) {
                all += detail.getCommodities().get(i).getQuantity();
            }
            zg.setText("共" + all + "件");
            je.setText("￥" + detail.getTotal_amount());
            sj.setText("￥" + detail.getPayable());
            // Kept for the pay button, which reads it back in click; before a response the tag is
            // null and payment type 0 is used.
            type.setTag(detail.getPayment_type());
        }
        super.onSuccess(detail, call, response);
    }

    private void cencalOrder() {
        // Tagged "del" rather than with the activity. A 200 reply posts DELETE_ORDER on EventBus
        // and closes this screen; other codes and failures go to error.
        DeleteRequest req = OkGo.delete("https://api.shop.example:86/orders/" + getIntent().getLongExtra("id", 0));
        req.tag("del");
        req.execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dissmisCustomProgressDialog();
                if (response.code() == 200) {
                    EventBus.getDefault().post(new AppConstant().setType(AppConstant.DELETE_ORDER));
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
    public void click(View v) {
        switch (v.getId()) {
            case R.id.order_detail_cencal_click_id:
                cencalOrder();
                break;
            case R.id.order_detail_click_id:
                TextView type = (TextView) findView(R.id.order_zftype_id);
                int tg = 0;
                if (type.getTag() != null) {
                    tg = (int) type.getTag();
                }
                // Calls the base's getPayInfo with this order's id and the stored payment type, as
                // the confirm screen does after creating an order.
                getPayInfo(getIntent().getLongExtra("id", 0), tg, 0);
                break;
        }
        super.click(v);
    }
}
