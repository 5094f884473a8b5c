/*
 * Shows lockers as numbered tiles backed by a caller-supplied list of CwgListBean. Each tile is
 * coloured by whether its box is held. Tapping a held tile opens LockersDetailActivity with the
 * box number, the holder's user id and the storage id. The context must be a BaseActivity, because
 * the click handler casts it to start that activity.
 */
package com.app.ui.adapter.jsfmanage.jsf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.bean.jsfgl.jsf.CwgListBean;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.jsfmanage.jsf.LockersDetailActivity;
import com.jinmei.jmjs.R;

import java.util.List;

public class JsfglLockersInfoListAdapter extends RecyclerView.Adapter<JsfglLockersInfoListAdapter.MyViewHolder> {

    private Context mContext ;

    /**
     * The list is kept by reference, not copied, so after the caller changes it the adapter must
     * be notified before RecyclerView redraws.
     */
    private List<CwgListBean> mData;

    public JsfglLockersInfoListAdapter(Context context ,List<CwgListBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv ;

        public MyViewHolder(View view) {
            super(view);
            // Each holder looks up its TextView once here, so binding never searches the view tree
            // again.
            tv = (TextView) view.findViewById(R.id.lockers_info_list_txt_id);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.lockers_info_list_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Occupied boxes are shown in red and open their detail page when tapped
        if (mData.get(position).isHold()) {
            holder.tv.setBackgroundColor(ThisAppApplication.getInstance().getResources().getColor(R.color.red));
        } else {
            holder.tv.setBackgroundColor(ThisAppApplication.getInstance().getResources().getColor(R.color.kc_detail_tab_txt_color));
        }
        // Shows the box number after a hash, so box 12 shows as #12.
        holder.tv.setText("#" + mData.get(position).getBoxno());
        holder.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up again at tap time using the captured position, so that
                // position must still be valid in mData when the tile is tapped. Taps on tiles
                // that are not held do nothing.
                if (mData.get(position).isHold()) {
                    Intent in = new Intent();
                    in.putExtra("id",mData.get(position).getBoxno());
                    // The nested user is read only for held boxes, so only held items need a
                    // non-null user.
                    in.putExtra("u_id",mData.get(position).getUser().getId());
                    in.putExtra("s_id",mData.get(position).getStorage_id());
                    ((BaseActivity)mContext).startMyActivity(in, LockersDetailActivity.class);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows mData directly, so a null list passed to the constructor fails here.
        return mData.size();
    }

}
