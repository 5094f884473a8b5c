/*
 * Binds purchasable training course items with a two-layout split on tagTab. A value of 1 gives a
 * title-only heading. Any other value gives a course card with banner, description, tag, earnings,
 * sold count, session count, validity in days and prices. The price line puts the price and the
 * market price in one SpannableString and strikes through only the market part.
 */
package com.app.ui.adapter.area;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.bean.jsf.JmjsJsfKcItemBean;
import com.app.utils.AppConfig;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

//主页 //助练课程-购买助练课程
public class JmjsMainJsfBuyAdapter extends SuperBaseAdapter<JmjsJsfKcItemBean> {

    public JmjsMainJsfBuyAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, JmjsJsfKcItemBean item, int position) {
        if (item.getTagTab() == 1) {//推荐
            holder.setText(R.id.kc_recommenc_txt_id, item.getTitle());
        } else {//课程
            ImageView img = (ImageView) holder.getView(R.id.jmjs_main_area_img_id);
            // The banner value is passed through AppConfig.ImageUrl before download.
            ThisAppApplication.downLoadImage(AppConfig.ImageUrl(item.getBanner()), img);
            holder.setText(R.id.jmjs_main_area_title_id, item.getTitle());
            holder.setText(R.id.jmjs_main_area_sm_id, item.getDescribe());
            holder.setText(R.id.jmjs_main_area_type_id, item.getTag());
            holder.setText(R.id.jmjs_main_area_sy_id, "收益：" + item.getCurrency());
            // The ts view holds the sold count and the num view holds the session count.
            holder.setText(R.id.jmjs_main_area_ts_id, "购买数量：" + item.getSold());
            holder.setText(R.id.jmjs_main_area_num_id, "节数：" + item.getPeriod());

            holder.setText(R.id.jmjs_main_area_time_id, "有效期：" + item.getOverdue() + "天");

            String price = "价格：￥" + AppConfig.formatStringZero(item.getPrice() + "");
            String price1 = AppConfig.formatStringZero(item.getMarket() + "");
            SpannableString spanableInfo = new SpannableString(price + " " + price1);
            StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
            // The span starts after the price text and the single space. For example, with price
            // "价格：￥99" (6 chars) and market "199" (3 chars), the strike covers indices 7 to 10,
            // which is just the market digits.
            spanableInfo.setSpan(strikethroughSpan, (price.length() + 1), (price.length() + 1 + price1.length()), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.jmjs_main_area_price_id, spanableInfo);
            //划线
            TextView mark = (TextView) holder.getView(R.id.jmjs_main_area_market_id);
            // The market price is also shown struck through in its own view.
            mark.setText("￥" + AppConfig.formatStringZero(item.getMarket() + ""));
            mark.getPaint().setAntiAlias(true);//抗锯齿
            mark.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线并加清晰
        }
    }

    @Override
    protected int getItemViewLayoutId(int position, JmjsJsfKcItemBean item) {
        return item.getTagTab() == 1 ? R.layout.jmjs_main_kc_recommend_txt_layout : R.layout.jmjs_main_jsf_buy_item_layout;
    }
}
