/*
 * Lets the user pick one of two payment check boxes and confirm a payment. Checking a box sets
 * mPayType to 0 or 1. The confirm button then calls getPayInfo with arguments chosen by the "type"
 * intent extra (mType) and with other extras that only some types read.
 */
package com.app.ui.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.app.ui.activity.BaseActivity;
import com.jinmei.jmjs.R;

public class PayComfirmActivity extends BaseActivity<String> implements CompoundButton.OnCheckedChangeListener {

    /**
     * Starts at 0, the value the first box sets, so confirming without touching either box sends
     * 0.
     */
    private int mPayType;

    CheckBox mWeixin, mZfb;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // mType decides in click which extras are read and which getPayInfo overload is called; a
        // missing extra gives 0.
        mType = getIntent().getIntExtra("type", 0);
        mWeixin = findView(R.id.order_detail_wechat_check_id);
        mZfb = findView(R.id.order_detail_zfb_check_id);
        mWeixin.setOnCheckedChangeListener(this);
        mZfb.setOnCheckedChangeListener(this);
        TextView price = findView(R.id.price_id);
        // The price is a double joined to the currency sign, so 12 shows as "￥12.0" and 12.5 as
        // "￥12.5".
        price.setText("￥" + getIntent().getDoubleExtra("price", 0));
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.pay_confirm_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "支付方式";
    }

    private int mType;

    @Override
    public void click(View v) {
        // Type 0 reads "id" as a long, while -1 and unmatched types read it as an int. Type -3
        // sends the price cast to int in the id slot, so 9.99 becomes 9. Type -4 sends 0L with the
        // "code" string.
        if (v.getId() == R.id.pay_cofirem_click_id) {
            if (mType == 0)
                getPayInfo(getIntent().getLongExtra("id", 0), mPayType, mType);
            else if (mType == -1)
                getPayInfo(getIntent().getIntExtra("id", 0), mPayType, mType);
            else if (mType == -3)
                getPayInfo((int) getIntent().getDoubleExtra("price", 0), mPayType, mType);
            else if (mType == -4)
                getPayInfo(0L, mPayType, mType, getIntent().getStringExtra("code"));
            else if (mType == -1008 || mType == -1009) {
                // Int extras become strings by concatenation, so an absent "gid", "coach_id" or
                // "type_id" is sent as "0".
                getPayInfo(getIntent().getIntExtra("id", 0), mPayType, mType, getIntent().getIntExtra("gid", 0) + "",
                        getIntent().getIntExtra("coach_id", 0) + "", getIntent().getIntExtra("type_id", 0) + "");
            } else if (mType == -1010) {
                getPayInfo(getIntent().getIntExtra("id", 0), mPayType, mType, getIntent().getIntExtra("gid", 0) + "");
            } else if (mType == -1011) {
                getPayInfo(getIntent().getIntExtra("id", 0), mPayType, mType, getIntent().getIntExtra("boxno", 0) + ""
                        , getIntent().getIntExtra("time_id", 0) + "", getIntent().getStringExtra("pwd") + "");
            } else if (mType == -1012) {
                getPayInfo(getIntent().getIntExtra("id", 0), mPayType, mType, getIntent().getDoubleExtra("price", 0) + "");
            } else if (mType == -1013) {
                getPayInfo(getIntent().getIntExtra("id", 0), mPayType, mType, getIntent().getDoubleExtra("price", 0) + "");
            } else
                getPayInfo(getIntent().getIntExtra("id", 0), mPayType, mType);
        } else
            super.click(v);

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecks are ignored. Checking one box clears the other, and that nested call arrives
        // with isChecked false and does nothing. Unchecking the selected box by hand leaves
        // mPayType at its last value.
        if (isChecked)
            if (buttonView.getId() == R.id.order_detail_wechat_check_id) {
                mPayType = 0;
                mZfb.setChecked(false);
            } else {
                mPayType = 1;
                mWeixin.setChecked(false);
            }
    }


}
