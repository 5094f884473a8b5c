/*
 * Favourite-track adapter that reuses the base music row as is: same layout and binding through
 * super.convert, so any change to the base row shows up here too.
 */
package com.app.ui.adapter.litevideo.muisic;

import android.content.Context;

import com.app.bean.litevedio.music.MusicListItemBean;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;

public class LiteSearchMusicFaveAdapter extends LiteMusicBaseAdapter {


    public LiteSearchMusicFaveAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemViewLayoutId(int position, MusicListItemBean item) {
        return R.layout.lite_music_list_item_layout;
    }

    @Override
    protected void convert(BaseViewHolder holder, MusicListItemBean item, int position) {
        super.convert(holder, item, position);
    }


}
