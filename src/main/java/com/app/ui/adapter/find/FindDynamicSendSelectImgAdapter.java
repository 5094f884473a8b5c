/*
 * Holds the images picked for a new dynamic in a grid of tiles, each a third of the screen wide.
 * One position, mPosition, shows the select icon in place of an image, and setPosition moves it
 * and redraws every tile. addItem appends an empty AlbumFile and deleteItem removes one; each
 * notifies the position one above the data index.
 */
package com.app.ui.adapter.find;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.utils.AppConfig;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.yanzhenjie.album.AlbumFile;

public class FindDynamicSendSelectImgAdapter extends SuperBaseAdapter<AlbumFile> {
    /**
     * Starts at 0, so the first tile shows the select icon until setPosition is called.
     */
    private int mPosition = 0;

    public FindDynamicSendSelectImgAdapter(Context context) {
        super(context);

    }

    public void setPosition(int pos) {
        mPosition = pos;
        notifyDataSetChanged();
    }

    public int getmPosition() {
        return mPosition;
    }

    @Override
    protected int getItemViewLayoutId(int position, AlbumFile item) {
        return R.layout.find_dynamic_send_select_item_img_layout;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AlbumFile item, int position) {
        // The tile width is (screen width - 3 × space_8) / 3, the same split as the other
        // three-across grids here.
        AppConfig.setViewLayoutViewHeight(baseViewHolder.getView(R.id.dynamic_send_select_item_img_root_id), 70, 70,
                (AppConfig.getScreenWidth() - ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_8) * 3) / 3);
        ImageView img = (ImageView) baseViewHolder.getView(R.id.dynamic_send_select_item_img_id);
        ImageView select = (ImageView) baseViewHolder.getView(R.id.dynamic_send_select_item_txt_id);
        if (mPosition == position) {
            img.setVisibility(View.GONE);
            select.setVisibility(View.VISIBLE);
        } else {
            select.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);
            ThisAppApplication.displayResource("file://" + item.getPath(), img);
        }

    }

    public void deleteItem(int pos) {
        mData.remove(pos);
        notifyItemRemoved(pos + 1);
    }

    public void addItem() {

        mData.add(mData.size(), new AlbumFile());
        notifyItemInserted(mData.size());
    }
}
