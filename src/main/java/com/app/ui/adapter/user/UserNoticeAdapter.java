/*
 * Binds notice rows, with the shown views chosen by an int mode set through setType. Mode 2 shows
 * a follow label whose text depends on the poster's follow flag. Mode 4 shows a handled-state
 * label and the remark. Every other mode shows the sender's avatar, nick, a yyyy/MM/dd time and
 * the content, which AppConfig may split into fields first. setType should be called before
 * binding, because convert reads mType on every row.
 */
package com.app.ui.adapter.user;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.bean.notice.NoticeListBean;
import com.app.utils.AppConfig;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class UserNoticeAdapter extends SuperBaseAdapter<NoticeListBean> {
    /**
     * Read on each bind and not stored per row, so changing it only affects rows bound after the
     * change.
     */
    private int mType;

    public void setType(int mType) {
        this.mType = mType;
    }

    public UserNoticeAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, NoticeListBean item, int position) {
        // Holders are recycled, so each branch sets the label's visibility both ways; otherwise a
        // label shown for one mode would stay visible on reused rows.
        if (mType == 2) {
            TextView flow = holder.getView(R.id.user_notice_item_gz_id);
            flow.setVisibility(View.VISIBLE);
            // getUser() must be non-null here, and also in every mode other than 4 further down.
            if (item.getUser().getHasFollow() == 1) {
                flow.setText("已关注");
            } else {
                flow.setText("+ 关注");
            }
        } else {
            holder.getView(R.id.user_notice_item_gz_id).setVisibility(View.GONE);
        }
        if (mType == 4) {
            holder.getView(R.id.user_notice_item_type_id).setVisibility(View.VISIBLE);
            TextView txt = holder.getView(R.id.user_notice_item_type_id);
            // Handle 0 and 1 have their own text and colour; any other value, not only 2, falls
            // through to "已拒绝" in red.
            if (item.getHandle() == 0) {
                txt.setText("未处理");
                txt.setTextColor(ThisAppApplication.getInstance().getResources().getColor(R.color.list_time_color));
            } else if (item.getHandle() == 1) {
                txt.setText("已同意");
                txt.setTextColor(ThisAppApplication.getInstance().getResources().getColor(R.color.kc_detail_tab_txt_color));
            } else {
                txt.setText("已拒绝");
                txt.setTextColor(ThisAppApplication.getInstance().getResources().getColor(R.color.red));
            }
            // In mode 4 only the remark is written. The avatar, title and time views keep whatever
            // a recycled holder last showed.
            holder.setText(R.id.user_notice_item_content_id, item.getRemark());
        } else {
            holder.getView(R.id.user_notice_item_type_id).setVisibility(View.GONE);
            boolean is = AppConfig.IsgetCommentData(item.getContent());
            String con = item.getContent();
            // When the check fails, the raw content is shown as it is.
            if (is) {
                // The decoded text gives five fields, commas kept. Fields 0 and 4 are joined with
                // nothing between them.
                String[] sts = AppConfig.getNoticeFields(item.getContent());
                // Relies on getNoticeFields returning at least five entries; a shorter array
                // throws here.
                con = sts[0] + sts[4];
            }
            holder.setText(R.id.user_notice_item_content_id, con);
            ThisAppApplication.downLoadImage(item.getUser().getFace(), (ImageView) holder.getView(R.id.user_notice_item_img_id));
            holder.setText(R.id.user_notice_item_title_id, item.getUser().getNick());
            holder.setText(R.id.user_notice_item_time_id, AppConfig.getLongTime(item.getIntime(), "yyyy/MM/dd"));
            // Only this branch wires the follow label's click to the adapter's child-click
            // handling, although the label is only visible in mode 2.
            holder.setOnClickListener(R.id.user_notice_item_gz_id, new OnItemChildClickListener());
        }
    }

    @Override
    protected int getItemViewLayoutId(int position, NoticeListBean item) {
        return R.layout.user_notice_list_item_layout;
    }
}
