/*
 * Mixed search-result list built on the music base adapter. Each item's type picks one of four
 * rows: a plain block, a nested two-column grid of music groups, a section title, or the normal
 * track row. setmMusicGroupBeans must be called before a type 2 row binds, because that row passes
 * the stored list to a new inner adapter. The base class's play-position tracking still applies,
 * indexed by position in this mixed list.
 */
package com.app.ui.adapter.litevideo.muisic;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.app.bean.litevedio.music.MusicGroupBean;
import com.app.bean.litevedio.music.MusicListItemBean;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;

import java.util.List;

public class LiteSearchMusicMainAdapter extends LiteMusicBaseAdapter {
    /**
     * Kept because the nested adapter and its grid layout manager need a context when a row binds.
     */
    private Context mContext;
    private List<MusicGroupBean> mMusicGroupBeans;

    public void setmMusicGroupBeans(List<MusicGroupBean> musicGroupBeans) {
        mMusicGroupBeans = musicGroupBeans;
    }

    public LiteSearchMusicMainAdapter(Context context) {
        super(context);
        this.mContext = context;

    }


    @Override
    protected int getItemViewLayoutId(int position, MusicListItemBean item) {

        // Type values 1, 2 and 3 select special layouts; any other value falls through to the base
        // track layout.
        if (item.getType() == 1) {
            return R.layout.lite_search_muisc_list_fg_layout;
        }
        if (item.getType() == 2) {
            return R.layout.lite_search_music_list_sort_main_layout;
        }
        if (item.getType() == 3) {
            return R.layout.lite_search_music_list_title_layout;
        }
        return super.getItemViewLayoutId(position, item);
    }

    @Override
    protected void convert(BaseViewHolder holder, MusicListItemBean item, int position) {
        if (item.getType() == 1) {
            // type 1 items need no binding
        } else if (item.getType() == 2) {
            // A new inner adapter and layout manager are built on every bind of this row, so the
            // grid is rebuilt each time it is rebound. It is filled from whatever list the setter
            // last stored.
            LiteSearchMusicSortItemAdapter sortItemAdapter = new LiteSearchMusicSortItemAdapter(mContext);
            RecyclerView recyclerView = ((RecyclerView) holder.getView(R.id.lite_search_music_list_main_recy_id));
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(sortItemAdapter);
            sortItemAdapter.addData(mMusicGroupBeans);
        } else if (item.getType() == 3) {
            // The fixed category title always hides the click target. Any other title shows it
            // only when the id is non-zero: id 0 is hidden, id 7 is shown. The listener is
            // attached in every case.
            if (item.getTitle().equals("歌单分类")) {
                holder.setVisible(R.id.search_music_lite_title_click_id, false);
            } else {
                if (item.getId() == 0) {
                    holder.setVisible(R.id.search_music_lite_title_click_id, false);
                } else {
                    holder.setVisible(R.id.search_music_lite_title_click_id, true);
                }
            }
            holder.setOnClickListener(R.id.search_music_lite_title_click_id, new OnItemChildClickListener());
            holder.setText(R.id.search_music_lite_title_id, item.getTitle());
        } else {
            super.convert(holder, item, position);
        }
    }
}
