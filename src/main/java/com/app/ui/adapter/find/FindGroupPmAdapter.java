/*
 * Shows a ranking of users by total distance. Each row shows the user's avatar, nickname, distance
 * in kilometres and rank number. Each row's progress bar is scaled against the first item in
 * mData, so the bars compare fairly only when the list arrives sorted with the largest total
 * first; nothing here sorts it.
 */
package com.app.ui.adapter.find;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.app.ThisAppApplication;
import com.app.bean.groups.GroupRankingListBean;
import com.app.utils.AppConfig;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

/**
 * @describe 圈子-健身榜单
 */
public class FindGroupPmAdapter extends SuperBaseAdapter<GroupRankingListBean> {


    public FindGroupPmAdapter(Context context) {
        super(context);

    }

    @Override
    protected void convert(BaseViewHolder holder, GroupRankingListBean data, int pos) {
        ThisAppApplication.downLoadImageUserFace(data.getUser().getFace(), (ImageView) holder.getView(R.id.dzk_detail_img_item_id));
        holder.setText(R.id.group_near_item_txt_id, data.getUser().getNick());
        holder.setText(R.id.group_near_item_size_id, data.getTotal_long() + "公里");
        ProgressBar speedprogressbar = (ProgressBar) holder.getView(R.id.group_near_item_progress_id);
        // The first item's total becomes the bar maximum, so row 0 shows a full bar and every
        // other row shows its share of that leader.
        double max = AppConfig.formatDouble(mData.get(0).getTotal_long());
        double pro = AppConfig.formatDouble(data.getTotal_long());
        // Both values are multiplied by 100 to keep two decimals in the integer ProgressBar, e.g.
        // 12.34 km becomes 1234.
        speedprogressbar.setMax((int) (max * 100));     //设置最大值
        speedprogressbar.setProgress((int) (pro * 100)); //设置当前进度值
        // Rank is position plus one, so the top row reads 1.
        holder.setText(R.id.group_near_item_txt_pm_id, (pos + 1) + "");
        holder.setOnClickListener(R.id.dzk_detail_img_item_id, new SuperBaseAdapter<GroupRankingListBean>.OnItemChildClickListener() {
        });
    }


    @Override
    protected int getItemViewLayoutId(int viewType, GroupRankingListBean data) {
        return R.layout.find_group_near_detail_item_layout;
    }

}
