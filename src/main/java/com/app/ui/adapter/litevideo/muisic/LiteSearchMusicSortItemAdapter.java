/*
 * Grid adapter for music categories. convert loads each group's cover and name into the item
 * layout. The adapter registers itself as its own item click listener. A click starts the
 * category's music list for a result, passing the group's id, its name as the title, and type 1.
 */
package com.app.ui.adapter.litevideo.muisic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.bean.litevedio.music.MusicGroupBean;
import com.app.ui.activity.litevideo.music.LiteMusicSortItemMainActivity;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

/**
 * 音乐库主页"歌单分类"宫格：封面和名称。点一个分类打开该分类的音乐列表，
 * 选中的音乐以 result 1 回到所在的选择音乐页
 */
public class LiteSearchMusicSortItemAdapter extends SuperBaseAdapter<MusicGroupBean> implements SuperBaseAdapter.OnItemClickListener {

    public LiteSearchMusicSortItemAdapter(Context context) {
        super(context);
        // Because the adapter registers itself here, every instance handles its own clicks with no
        // setup by the caller.
        setOnItemClickListener(this);
    }

    @Override
    protected int getItemViewLayoutId(int position, MusicGroupBean item) {
        return R.layout.lite_search_music_sort_item_layout;
    }

    @Override
    protected void convert(BaseViewHolder holder, MusicGroupBean item, int position) {
        ThisAppApplication.downLoadImage(item.getFace(), (ImageView) holder.getView(R.id.music_sort_item_img_id));
        holder.setText(R.id.music_sort_item_name_id, item.getName());
    }

    /**
     * 放在普通 RecyclerView 里，position 就是数据下标
     */
    @Override
    public void onItemClick(View view, int position) {
        MusicGroupBean item = getItem(position);
        Intent in = new Intent(mContext, LiteMusicSortItemMainActivity.class);
        in.putExtra("id", item.getId());
        in.putExtra("title", item.getName());
        in.putExtra("type", 1);
        ((Activity) mContext).startActivityForResult(in, 1);
    }
}
