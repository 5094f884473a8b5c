/*
 * Lists music entries by title in lite_video_music_list_item_layout. It also keeps the index of
 * the playing row, which callers set and read back through setPlayPosition and getPlayPositon.
 */
package com.app.ui.adapter.litevideo;

import android.content.Context;

import com.app.bean.litevedio.music.MusicListItemBean;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class LiteMusicBaseAdapter extends SuperBaseAdapter<MusicListItemBean> {

    /**
     * -1 means no row is playing. It is the initial value and the one that setPlayPosition accepts
     * without refreshing anything.
     */
    private int playPositon=-1;

    public void setPlayPosition(int position){
        this.playPositon=position;
        // Only the newly set row is refreshed, and -1 is skipped because it is not an adapter
        // position.
        if(playPositon!=-1) {
            notifyItemChanged(playPositon);
        }
    }
    public int getPlayPositon(){
        return playPositon;
    }
    public LiteMusicBaseAdapter(Context context) {
        super(context);
    }


    @Override
    protected int getItemViewLayoutId(int position, MusicListItemBean item) {
        return R.layout.lite_video_music_list_item_layout;
    }

    @Override
    protected void convert(BaseViewHolder holder, MusicListItemBean item, int position) {
       holder.setText(R.id.music_list_title_id,item.getTitle());
    }


}
