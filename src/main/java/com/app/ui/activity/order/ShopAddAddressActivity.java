/*
 * Form for adding a shipping address, or editing one when the "type" extra is 1. Edit mode fills
 * the fields from the ShopAddressListBean in "_data" and keeps its ID. The city picker writes
 * "province city district" into the select label, and saving splits that label back into three
 * fields. Saving sends a PUT in edit mode and a POST otherwise. On an HTTP 200 response it posts
 * ADD_ADDRESS on EventBus and finishes.
 */
package com.app.ui.activity.order;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.bean.shop.ShopAddressListBean;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.utils.AppConfig;
import com.app.utils.AppConstant;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lljjcoder.city_20170724.CityPickerView;
import com.lljjcoder.city_20170724.bean.CityBean;
import com.lljjcoder.city_20170724.bean.DistrictBean;
import com.lljjcoder.city_20170724.bean.ProvinceBean;
import com.lzy.okgo.OkGo;

import de.greenrobot.event.EventBus;

import okhttp3.Call;
import okhttp3.Response;

public class ShopAddAddressActivity extends BaseActivity<String> {


    private EditText name, tel, xx;

    private TextView select;

    /**
     * 1 means edit mode; any other value, including the default 0, means a new address.
     */
    private int mType;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        ((TextView) findView(R.id.app_title_right_id)).setText("保存");
        name = findView(R.id.add_address_name_id);
        tel = findView(R.id.add_address_tel_id);
        xx = findView(R.id.add_address_xx_id);
        select = findView(R.id.order_add_address_city_id);
        mType = getIntent().getIntExtra("type", 0);
        if (mType == 1) {
            ShopAddressListBean data = (ShopAddressListBean) getIntent().getSerializableExtra("_data");
            name.setText(data.getContacts());
            tel.setText(data.getTel());
            // Saved addresses have the form "province city county detail", so the detail is taken
            // as everything after the third space, keeping any spaces inside it.
            String[] ad = data.getAddress().split(" ", 4);
            xx.setText(ad[ad.length - 1]);
            // The region label is rebuilt in the same space-separated form that click splits when
            // saving.
            select.setText(data.getProvince() + " " + data.getCity() + " " + data.getCounty());
            // The ID is sent back on save so the PUT names the edited record; in add mode it stays
            // 0.
            mEditId = data.getID();
        }
    }


    @Override
    protected int getActivitylayout() {
        return R.layout.shop_order_add_address_layout;
    }

    @Override
    protected String getTitleText() {
        return "新增收货地址";
    }

    @Override
    public void click(View v) {
        // super.click(v) runs after the switch for every click, including a successful save, but
        // not when validation returns early.
        switch (v.getId()) {
            case R.id.app_title_right_root:
                ShopAddressListBean bean = new ShopAddressListBean();
                String na = name.getText().toString();
                String tl = tel.getText().toString();
                String sl = select.getText().toString();
                String detail = xx.getText().toString();
                // Fields are checked in this order, and the first empty one shows a toast and ends
                // the save with no request sent.
                if (StringUtil.isEmptyString(na)) {
                    DebugUntil.createInstance().toastStr("请输入收件人姓名！");
                    return;
                }
                if (StringUtil.isEmptyString(tl)) {
                    DebugUntil.createInstance().toastStr("请输入手机号！");
                    return;
                }
                if (StringUtil.isEmptyString(sl)) {
                    DebugUntil.createInstance().toastStr("请选择收货地址！");
                    return;
                }
                if (StringUtil.isEmptyString(detail)) {
                    DebugUntil.createInstance().toastStr("请输入详细收货地址");
                    return;
                }
                bean.setID(mEditId);
                bean.setContacts(na);
                bean.setTel(tl);
                // This relies on the label holding at least three space-separated parts, as the
                // picker and edit prefill produce; "A B C" gives province A, city B and county C.
                String[] sp = sl.split(" ");
                bean.setProvince(sp[0]);
                bean.setCity(sp[1]);
                bean.setCounty(sp[2]);
                // This builds the same region-then-detail form that the edit prefill parses, so "A
                // B C" plus " Room 5 " is stored as "A B C Room 5".
                bean.setAddress(sl + " " + detail.trim());

                requestData(bean);
                break;
            case R.id.order_add_address_city_id:
                // Hides the soft keyboard before the picker popup opens.
                AppConfig.HideKeyboard(v);
                initCity();
                break;
        }
        super.click(v);
    }

    private int mEditId;

    private void requestData(ShopAddressListBean req) {
        // Both branches send the same JSON body to the same endpoint; only the HTTP method
        // differs. The request is tagged with this activity, and the listener is given this
        // activity so the result reaches onSuccess.
        if (mType == 1) {
            OkGo.put("https://v2.api.example:86/mall/address")
                    .tag(this)
                    .upJson(Convert.toJson(req))
                    .execute(new HttpResponeListener(new TypeToken<String>() {
                    }, this));
        } else
            OkGo.post("https://v2.api.example:86/mall/address")
                    .tag(this)
                    .upJson(Convert.toJson(req))
                    .execute(new HttpResponeListener(new TypeToken<String>() {
                    }, this));
        super.requestData();
    }

    @Override
    public void onSuccess(String paramT, Call paramCall, Response paramResponse) {
        super.onSuccess(paramT, paramCall, paramResponse);
        // Only status 200 counts as success; for any other code the screen stays open with its
        // input.
        if (paramResponse.code() == 200) {
            EventBus.getDefault().post(new AppConstant().setType(AppConstant.ADD_ADDRESS));
            DebugUntil.createInstance().toastStr("添加成功！");
            finish();
        }
    }

    /**
     * Builds a three-level picker that starts on a fixed province, city and district, with only
     * the province wheel cyclic. The listener is attached after show(). A selection overwrites the
     * label with space-joined names in the format click splits, and cancelling leaves the label
     * unchanged.
     */
    private void initCity() {
        CityPickerView cityPicker = new CityPickerView.Builder(this)
                .textSize(getResources().getDimensionPixelSize(R.dimen.text_size_7))
                .title("地址选择")
                .backgroundPop(0xa0000000)
                .titleBackgroundColor("#56505C")
                .titleTextColor("#ffffff")
                .backgroundPop(0xa0000000)
                .confirTextColor("#ffffff")
                .cancelTextColor("#ffffff")
                .province("北京市")
                .city("北京")
                .district("东城区")
                .textColor(Color.parseColor("#2B2B2B"))
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)
                .onlyShowProvinceAndCity(false)
                .build();

        cityPicker.show();
        //监听方法，获取选择结果
        cityPicker.setOnCityItemClickListener(new CityPickerView.OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                //返回结果
                select.setText(province.getName() + " " + city.getName() + " " + district.getName());
            }

            @Override
            public void onCancel() {

            }
        });
    }

}
