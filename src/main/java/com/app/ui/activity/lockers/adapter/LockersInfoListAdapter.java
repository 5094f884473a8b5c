/*
 * Shows each locker box of one LockersBean as a two-digit numbered tile, red when the box is held,
 * and turns a tap on a free box into a move to LockersPlayActivity. The adapter is the click
 * listener for every tile. The bound item rides in each tile's tag, so onClick knows which box was
 * tapped.
 */
package com.app.ui.activity.lockers.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.bean.lockers.LockersBean;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.lockers.LockersPlayActivity;
import com.jinmei.jmjs.R;

import java.io.Serializable;
import java.util.List;

public class LockersInfoListAdapter extends RecyclerView.Adapter<LockersInfoListAdapter.MyViewHolder> implements View.OnClickListener {

    private Context mContext;
    /**
     * Boxes in display order; getItemCount reads its size and onBindViewHolder indexes it
     * directly.
     */
    private List<LockersBean.BoxsBean> mData;

    /**
     * Parent locker record whose id, prices, free value and gym id go along with whichever box is
     * chosen.
     */
    private LockersBean mLockersBean;

    public LockersInfoListAdapter(Context mContext, List<LockersBean.BoxsBean> mData, LockersBean mLockersBean) {
        this.mContext = mContext;
        this.mData = mData;
        this.mLockersBean = mLockersBean;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.lockers_info_list_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        LockersBean.BoxsBean _item = mData.get(position);
        // Pads single-digit numbers to two characters: box 7 shows "07", box 12 shows "12".
        if (_item.getNo() < 10) {
            holder.tv.setText("0" + _item.getNo());
        } else {
            holder.tv.setText("" + _item.getNo());
        }
        if (_item.isHold()) {
            holder.tv.setBackgroundColor(ThisAppApplication.getInstance().getResources().getColor(R.color.red));
        } else {
            holder.tv.setBackgroundColor(ThisAppApplication.getInstance().getResources().getColor(R.color.kc_detail_tab_txt_color));
        }
        // The tag is how the shared listener learns which box this tile stands for; onClick casts
        // it back to BoxsBean.
        holder.tv.setTag(_item);
        holder.tv.setOnClickListener(this);
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }


    @Override
    public void onClick(View v) {
        LockersBean.BoxsBean _bean = (LockersBean.BoxsBean) v.getTag();
        // Held boxes ignore taps; only a free box opens the next screen.
        if (!_bean.isHold()) {
            // mContext is cast to BaseActivity both to start the next screen and to finish the
            // current one, so the adapter works only when built with a BaseActivity.
            Intent _in = new Intent();
            _in.putExtra("boxno",_bean.getNo());
            _in.putExtra("id",mLockersBean.getId());
            // The cast throws at runtime unless the price list object implements Serializable.
            _in.putExtra("price", (Serializable)mLockersBean.getPrices());
            _in.putExtra("free",mLockersBean.getFree());
            _in.putExtra("gym_id",mLockersBean.getGym_id());
            ((BaseActivity) mContext).startMyActivity(_in, LockersPlayActivity.class);
            ((BaseActivity) mContext).finish();
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv;

        public MyViewHolder(View view) {
            super(view);
            // Looks up the single tile that onBindViewHolder labels and colours.
            tv = (TextView) view.findViewById(R.id.lockers_info_list_txt_id);
        }
    }


}
