/*
 * Binds JsYearCardListBean rows for a card list. Each bind first wires a set of action views for
 * child clicks. It then colours the pair of toggle views from the release flag, loads the card
 * image, and fills the title, id, price, reward and stock-in time.
 */
package com.app.ui.adapter.jsfmanage.jsf;

import android.content.Context;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.bean.jsfgl.jsf.JsYearCardListBean;
import com.app.utils.AppConfig;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class JsfglJsfJsnkListAdapter extends SuperBaseAdapter<JsYearCardListBean> {

    public JsfglJsfJsnkListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemViewLayoutId(int position, JsYearCardListBean item) {
        return R.layout.jsfgl_jsf_jsnk_list_layout;
    }

    @Override
    protected void convert(BaseViewHolder holder, JsYearCardListBean item, int position) {
        // Every action view gets a fresh OnItemChildClickListener, so the actions differ only by
        // view id, and the screen handling the taps has to branch on that id.
        holder.setOnClickListener(R.id.pri_del_click_id, new SuperBaseAdapter.OnItemChildClickListener());
        holder.setOnClickListener(R.id.pri_xct_click_id, new SuperBaseAdapter.OnItemChildClickListener());
        holder.setOnClickListener(R.id.pri_bj_click_id, new SuperBaseAdapter.OnItemChildClickListener());
        holder.setOnClickListener(R.id.pri_xs_click_id, new SuperBaseAdapter.OnItemChildClickListener());
        holder.setOnClickListener(R.id.pri_xx_click_id, new SuperBaseAdapter.OnItemChildClickListener());
        holder.setOnClickListener(R.id.pri_sx_click_id, new SuperBaseAdapter.OnItemChildClickListener());

        holder.setOnClickListener(R.id.pri_tkjl_click_id, new SuperBaseAdapter.OnItemChildClickListener());
        holder.setOnClickListener(R.id.pri_ck_click_id, new SuperBaseAdapter.OnItemChildClickListener());
        holder.setOnClickListener(R.id.pri_jk_click_id, new SuperBaseAdapter.OnItemChildClickListener());
        holder.setOnClickListener(R.id.pri_tkpz_click_id, new SuperBaseAdapter.OnItemChildClickListener());
        holder.setOnClickListener(R.id.pri_xfpz_click_id, new SuperBaseAdapter.OnItemChildClickListener());
        holder.setOnClickListener(R.id.pri_jk_click_id, new SuperBaseAdapter.OnItemChildClickListener());
        holder.setOnClickListener(R.id.pri_dzjk_click_id, new SuperBaseAdapter.OnItemChildClickListener());

        // release works as a two-state flag. A value of 1 paints xx with kc_detail_tab_txt_color
        // and sx with list_click_color. Any other value, for example 0, swaps the two colours, so
        // the pair always shows opposite states. Both views are set in each branch because holders
        // are recycled and would otherwise keep the previous item's colours.
        if (item.getRelease() == 1) {
            holder.setTextColor(R.id.pri_xx_click_id, ThisAppApplication.getInstance().getResources().getColor(R.color.kc_detail_tab_txt_color));
            holder.setTextColor(R.id.pri_sx_click_id, ThisAppApplication.getInstance().getResources().getColor(R.color.list_click_color));
        } else {
            holder.setTextColor(R.id.pri_xx_click_id, ThisAppApplication.getInstance().getResources().getColor(R.color.list_click_color));
            holder.setTextColor(R.id.pri_sx_click_id, ThisAppApplication.getInstance().getResources().getColor(R.color.kc_detail_tab_txt_color));
        }
        // Loads the card's own face image, not a user's, with the general loader into id_face.
        ThisAppApplication.downLoadImage(item.getFace(),(ImageView) holder.getView(R.id.id_face));
        holder.setText(R.id.name,item.getTitle());
        holder.setText(R.id.id_id,"ID：" +  item.getId());
        holder.setText(R.id.id_price,"价格：" +  item.getPrice());
        holder.setText(R.id.id_jl,"奖励：" +  item.getCurrency());
        // Despite its id, id_num shows the stock-in time, formatted with the minute-precision
        // pattern, not a count.
        holder.setText(R.id.id_num,"入库时间：" +   AppConfig.getLongTime(item.getIntime(), "yyyy-MM-dd HH:mm"));
    }

}
