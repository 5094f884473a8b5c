/*
 * Lists held membership cards as CkhyListBean rows. The list can be narrowed to one card by the
 * Intent's "id" extra, by a search keyword and by an overdue flag. The host calls search and
 * selectType, and each stores its value and refreshes. EventBus events for a card-type change or
 * an account deletion also refresh the list. Tapping a row opens JsglHyglCkhyDetailActivity with
 * that row's data. The EventBus registration in initView is paired with the unregister in
 * onDestroy.
 */
package com.app.ui.fragment.jsfmanage.hygl;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.app.bean.jsfgl.hygl.CkhyListBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.jsfmanage.hygl.JsglHyglCkhyDetailActivity;
import com.app.ui.adapter.jsfmanage.hygl.JsfglHyglChhyListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.utils.AppConstant;
import com.app.utils.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import de.greenrobot.event.EventBus;

import java.util.List;

public class JsfglHyglChhyListFragment extends RecyclerViewBaseRefreshFragment<CkhyListBean> {
    private String mKey;
    /**
     * Sent on every request as "&overdue=", and 0 until selectType is called.
     */
    private int overdue;

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);

        mSuperBaseAdapter = new JsfglHyglChhyListAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        emptyLayoutClick();
    }

    public void selectType(int overdue) {
        this.overdue = overdue;
        onRefresh();
    }

    public void search(String key) {
        mKey = key;
        onRefresh();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void emptyLayoutClick() {
        isVisableView(3);
        onRefresh();
    }

    @Override
    protected void requestData() {
        String url = "https://service.example:86/manage/cards/hold";

        // Read on each request; 0 or a missing extra means cards are not limited to one id.
        int id = getActivity().getIntent().getIntExtra("id", 0);
        if (id > 0) {
            // With a card id the keyword is optional, and the page part and overdue always follow,
            // e.g. id 5 and key "ab" give "?card_id=5&keyword=ab", then getCurrentPage(1), then
            // "&overdue=0".
            url += "?card_id=" + id + (!StringUtil.isEmptyString(mKey) ? "&keyword=" + Uri.encode(mKey) : "") + getCurrentPage(1) + "&overdue=" + overdue;
        } else {
            // Without a card id, a keyword opens the query string, so getCurrentPage(1) follows
            // it; with no keyword getCurrentPage(0) comes first and overdue is appended after it.
            url += (!StringUtil.isEmptyString(mKey) ? "?keyword=" + Uri.encode(mKey) + getCurrentPage(1) + "&overdue=" + overdue : getCurrentPage(0) + "&overdue=" + overdue);
        }

        OkGo.get(url).execute(new HttpResponeListener(new TypeToken<List<CkhyListBean>>() {
        }, this));
    }

    @Override
    public void onItemClick(View itemView, int position) {
        Intent in = new Intent();
        // putExtra takes the bean only through its Serializable or Parcelable overload, so
        // CkhyListBean must stay one of these.
        in.putExtra("_data", mSuperBaseAdapter.getAllData(position));
        startMyActivity(in, JsglHyglCkhyDetailActivity.class);
        super.onItemClick(itemView, position);
    }

    /**
     * EventBus calls this on the main thread; both handled event types just reload the list, and
     * any other type is ignored.
     */
    public void onEventMainThread(AppConstant appEvent) {
        if (appEvent.type == AppConstant.JSFGL_yhgL_tktype) {
            onRefresh();
        } else if (appEvent.type == AppConstant.JSFGL_DELETE_ACCOUNT_AIFACE) {
            onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
