/*
 * Binds rank tiers as rows showing a name, a holder count, a logo and a score whose unit depends
 * on the mode set through setCurrent. Tiers the user holds show the normal logo and text color.
 * Tiers the user does not hold show the disabled logo and the sport_dj_not_go color.
 */
package com.app.ui.adapter.user;

import android.content.Context;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.bean.sports.SportsDjListBean;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

/**
 * 用户段位列表
 **/
public class UserDjAdapter extends SuperBaseAdapter<SportsDjListBean> {
    /**
     * Defaults to 0. A value of 0, or any value above 2, shows the raw score labelled 分钟, while 1
     * and 2 show the score divided by 1000 labelled 公里.
     */
    private int current;

    public void setCurrent(int current) {
        this.current = current;
    }

    public UserDjAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SportsDjListBean item, int position) {
        baseViewHolder.setText(R.id.dj_list_name_id, item.getName() + "等级");
        baseViewHolder.setText(R.id.dj_list_user_id, item.getUserCount() + "人在次等级");
        String face;
        // isHold picks both the logo and the score color, so the two always agree within a row.
        if (!item.isHold()) {
            face = item.getLogo_disable();
            baseViewHolder.setTextColor(R.id.dj_list_time_id, ThisAppApplication.getInstance().getResources().getColor(R.color.sport_dj_not_go));
        } else {
            baseViewHolder.setTextColor(R.id.dj_list_time_id, ThisAppApplication.getInstance().getResources().getColor(R.color.kc_detail_tab_txt_color));
            face = item.getLogo();
        }
        ThisAppApplication.downLoadImage(face, (ImageView) baseViewHolder.getView(R.id.dj_list_img_id));
        if (current == 0) {
            baseViewHolder.setText(R.id.dj_list_time_sm_id, "分钟");
            baseViewHolder.setText(R.id.dj_list_time_id, item.getScore() + "");
        } else if (current == 1) {
            // The score is divided by 1000 before display, so 5000 becomes 5.
            baseViewHolder.setText(R.id.dj_list_time_id, item.getScore() / 1000 + "");
            baseViewHolder.setText(R.id.dj_list_time_sm_id, "公里");
        } else if (current == 2) {
            baseViewHolder.setText(R.id.dj_list_time_sm_id, "公里");
            baseViewHolder.setText(R.id.dj_list_time_id, item.getScore() / 1000 + "");
        } else {
            baseViewHolder.setText(R.id.dj_list_time_id, item.getScore() + "");
            baseViewHolder.setText(R.id.dj_list_time_sm_id, "分钟");
        }
    }

    @Override
    protected int getItemViewLayoutId(int position, SportsDjListBean item) {
        return R.layout.user_dj_item_layout;
    }

}
