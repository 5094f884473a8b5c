/*
 * Binds home-page zone items in two layouts chosen by tagTab: 1 gives a heading row with only a
 * title, and any other value gives a course card. getItemViewLayoutId and convert use the same
 * test, so each branch finds the views of its own layout.
 */
package com.app.ui.adapter.area;

import android.content.Context;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.bean.jsf.JmjsCkbkItemBean;
import com.app.utils.AppConfig;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

//首页专区item
public class JmjsMainAreaItemAdapter extends SuperBaseAdapter<JmjsCkbkItemBean> {

    public JmjsMainAreaItemAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, JmjsCkbkItemBean item, int position) {
        if (item.getTagTab() == 1) {//推荐
            holder.setText(R.id.kc_recommenc_txt_id, item.getTitle());
        } else {//课程
            ImageView img = (ImageView) holder.getView(R.id.jmjs_main_area_img_id);
            ThisAppApplication.downLoadImage(item.getFace(), img);
            holder.setText(R.id.jmjs_main_area_title_id, item.getTitle());
            holder.setText(R.id.jmjs_main_area_sm_id, item.getExplain());
            // Prices are turned into strings and passed through AppConfig.formatStringZero before
            // display.
            holder.setText(R.id.jmjs_main_area_ts_id, "天数：" + item.getOverdue());
            holder.setText(R.id.jmjs_main_area_sy_id, "收益：" + item.getCurrency());
            holder.setText(R.id.jmjs_main_area_num_id, "购买数量：" + item.getSold());
            holder.setText(R.id.jmjs_main_area_price_id, "价格：￥" + AppConfig.formatStringZero(item.getPrice() + ""));
            //划线
            TextView mark = (TextView) holder.getView(R.id.jmjs_main_area_market_id);
            mark.setText("￥" + AppConfig.formatStringZero(item.getMarket() + ""));
            // setFlags replaces all paint flags with anti-alias plus strike-through; only course
            // rows use this view, so the strike stays on when rows are recycled.
            mark.getPaint().setAntiAlias(true);//抗锯齿
            mark.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线并加清晰
            // Only course cards get a clickable buy view; heading rows have none.
            holder.setOnClickListener(R.id.jmjs_main_area_gm_id, new SuperBaseAdapter.OnItemChildClickListener());
        }
    }

    @Override
    protected int getItemViewLayoutId(int position, JmjsCkbkItemBean item) {
        return item.getTagTab() == 1 ? R.layout.jmjs_main_kc_recommend_txt_layout : R.layout.jmjs_main_area_item_layout;
    }
}
