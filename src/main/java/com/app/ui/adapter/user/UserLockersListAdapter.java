/*
 * Binds each locker the user holds: gym name, cabinet name after 柜号: and box number after 箱号:. One
 * layout serves every row.
 */
package com.app.ui.adapter.user;

import android.content.Context;

import com.app.bean.lockers.LockersUserListBean;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public class UserLockersListAdapter extends SuperBaseAdapter<LockersUserListBean> {

    public UserLockersListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, LockersUserListBean item, int position) {
        // getGym and getStorage are dereferenced directly, so each item must carry both or binding
        // throws.
        holder.setText(R.id.user_lockers_title_id, item.getGym().getName());
        holder.setText(R.id.user_lockers_gh_id, "柜号:" + item.getStorage().getName());
        holder.setText(R.id.user_lockers_xh_id, "箱号:" + item.getBoxno());
    }

    @Override
    protected int getItemViewLayoutId(int position, LockersUserListBean item) {
        return R.layout.user_lockers_item_layout;
    }
}
