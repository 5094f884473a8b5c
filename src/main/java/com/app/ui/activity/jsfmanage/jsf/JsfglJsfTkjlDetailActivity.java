/*
 * Shows a read-only card-stop record passed in the "_data" Intent extra. It loads the member's
 * photo and fills six text views: id, card title, stop or activate state, stop days, amount paid
 * and time. Nothing is fetched from the network for this record.
 */
package com.app.ui.activity.jsfmanage.jsf;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.bean.jsfgl.jsf.CardStopLogListBean;
import com.app.ui.activity.BaseActivity;
import com.app.utils.AppConfig;
import com.jinmei.jmjs.R;

/**
 *停卡记录详情
 */
public class JsfglJsfTkjlDetailActivity extends BaseActivity<String> {
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        ImageView face = (ImageView) findView(R.id.ckhy_detail_user_face_id);

        // The record must come in as a Serializable CardStopLogListBean under "_data"; its user
        // and card objects are read straight away.
        CardStopLogListBean data = (CardStopLogListBean) getIntent().getSerializableExtra("_data");
        ThisAppApplication.downLoadImage(data.getUser().getFace(), face);

        TextView txt1 = (TextView) findView(R.id.ckhy_id_id);
        TextView txt2 = (TextView) findView(R.id.nk_id);
        TextView txt3 = (TextView) findView(R.id.tk_id);
        TextView txt4 = (TextView) findView(R.id.tkts_id);
        TextView txt5 = (TextView) findView(R.id.zfje_id);
        TextView txt6 = (TextView) findView(R.id.gmsj_id);

        txt1.setText("ID：" + data.getId());
        txt2.setText("年卡：" + data.getCard().getTitle());
        // The state is shown as stopped only when is_stop equals 1, and any other value is shown
        // as activated.
        if(data.getIs_stop() == 1){
            txt3.setText("停卡/激活：停卡");
        }else{
            txt3.setText("停卡/激活：激活");
        }
        txt4.setText("停卡天数：" + data.getStop_day());
        txt5.setText("支付金额：" + data.getSpend());
        // The intime value is formatted with AppConfig.getLongTime using the pattern
        // year-month-day hour:minute.
        txt6.setText("购买时间：" + AppConfig.getLongTime(data.getIntime(), "yyyy-MM-dd HH:mm"));

    }

    @Override
    protected int getActivitylayout() {
        return R.layout.jsfgl_jsf_tkjl_detail_layout;
    }

    @Override
    protected String getTitleText() {
        return "停机记录详细";
    }
}
