/*
 * Shows a two-column grid of journal posts: all posts, or only posts from followed users when
 * mRequestType is "1". It builds its own SuperRecyclerView setup instead of calling the base
 * initView. It registers with EventBus there and unregisters in onDestroy, so while it is alive it
 * receives delete events and drops the matching post from the grid. Tapping a post opens its
 * detail screen with its id and index.
 */
package com.app.ui.fragment.find;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.app.bean.dt.DynamicListBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.find.FindDynamicDetailActivity;
import com.app.ui.adapter.find.FindDynamicListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.utils.AppConstant;
import com.app.utils.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class JmjsFinDynamicListFragment extends RecyclerViewBaseRefreshFragment<DynamicListBean> implements SuperBaseAdapter.SpanSizeLookup {

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initData() {
        emptyLayoutClick();
    }

    @Override
    protected void initView() {
        mSuperBaseAdapter=new FindDynamicListAdapter(getActivity());
        mSuperBaseAdapter.setSpanSizeLookup(this);
        // super.initView() is not called, so all list setup happens here, including the loading
        // listener and the click listener.
        mRecyclerView= findView(R.id.view_holder);
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.app_img_loading_bg));
        // Two columns, and getSpanSize gives every item one span, so each post takes half a row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
        mRecyclerView.setAdapter(mSuperBaseAdapter);
        mRecyclerView.setRefreshEnabled(true);
        mRecyclerView.setLoadMoreEnabled(true);
        // This fragment receives both the pull-to-refresh and the load-more callbacks.
        mRecyclerView.setLoadingListener(this);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(0);
        mRecyclerView.setArrowImageView(R.mipmap.ic_pulltorefresh_arrow);
        mSuperBaseAdapter.setOnItemClickListener(this);
        // This registration must be matched by the unregister in onDestroy, or the bus keeps a
        // reference to the finished fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void emptyLayoutClick() {
        onRefresh();
        isVisableView(3);
    }

    @Override
    protected void requestData() {

        String url="https://v2.api.app.example:86/"+"journals";
        // Only the exact text "1" selects the followed feed; null, empty or any other value gives
        // the full journal list.
        if(!StringUtil.isEmptyString(mRequestType)&& mRequestType.equals("1")) {
            url+="/follow";
        }
         OkGo.<List<DynamicListBean>>get(url+getCurrentPage(0)).tag(this).execute(new HttpResponeListener(new TypeToken<List<DynamicListBean>>(){}, this));
    }

    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
        return 1;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent in=new Intent();
        in.putExtra("id",mSuperBaseAdapter.getAllData(position).getID());
        // The detail screen gets the click position minus one as "pos".
        in.putExtra("pos",position-1);
        startMyActivity(in,FindDynamicDetailActivity.class);
        super.onItemClick(view, position);
    }

    /**
     * EventBus calls this on the main thread for each posted AppConstant. Any other event type
     * leaves pos at -1 and changes nothing.
     */
    public void onEventMainThread(AppConstant event) {
        int pos=-1;
        if(event.type == AppConstant.DELETE_DYNAMIC){
            // DELETE_DYNAMIC carries the data index itself.
            pos=(int)event.getObj();
        }else  if(event.type == AppConstant.DELETE_DYNAMIC_ME){
            // DELETE_DYNAMIC_ME carries a post ID instead. The first row with that ID is removed,
            // and if no row matches, nothing is removed.
            int id=(int) event.getObj();
            for (int i = 0; i < mSuperBaseAdapter.getAllData().size(); i++) {
                if(mSuperBaseAdapter.getAllData().get(i).getID()==id){
                    pos=i;
                    break;
                }
            }
        }
        if(pos>=0){
            mSuperBaseAdapter.getAllData().remove(pos);
            // The entry is removed at data index pos, and the adapter is told about position pos +
            // 1; e.g. data index 2 is adapter row 3.
            mSuperBaseAdapter.notifyItemRemoved(pos+1);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before the base teardown, so no further events reach this fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
