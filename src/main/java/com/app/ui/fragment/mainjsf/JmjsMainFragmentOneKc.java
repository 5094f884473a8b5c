/*
 * Lists courses in one of two modes chosen by mType. With mType 0 it pages through the courses of
 * group getmRequestType(). Otherwise it searches under mRequestType with mSearchKey, and it sends
 * nothing while the key is empty. onSuccess requests an advert through getItemAdvert on a refresh
 * before passing the items to the base handling. A tap opens the course detail screen with the
 * row's ID.
 */
package com.app.ui.fragment.mainjsf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.app.bean.kc.CourseListBean;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.kc.JmjsKcDetailActivity;
import com.app.ui.adapter.jsf.JmjsMainKcAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.ui.view.UniversalItemDecoration;
import com.app.utils.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 课程列表 Fragment
 * */
public class JmjsMainFragmentOneKc extends RecyclerViewBaseRefreshFragment<CourseListBean> {

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initView() {
        mSuperBaseAdapter = new JmjsMainKcAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration de = new ColorDecoration();
                de.decorationColor = getResources().getColor(R.color.white);
                de.bottom = getResources().getDimensionPixelOffset(R.dimen.space_d_5);
                return de;
            }
        });
    }

    @Override
    protected void emptyLayoutClick() {
        onRefresh();
        isVisableView(0);
        super.emptyLayoutClick();
    }

    @Override
    protected void initData() {
        emptyLayoutClick();
    }

    @Override
    protected void requestData() {
        // Group mode passes 1 to getCurrentPage and search mode passes 0; the group URL already
        // carries a ?groupID= query before the page suffix.
        if(mType==0){
            OkGo.get("https://v2.api.service.example:86/courses?groupID="+ getmRequestType()+ getCurrentPage(1)).tag(this)//
                    .execute(new HttpResponeListener<List<CourseListBean>>(new TypeToken<List<CourseListBean>>() {
                    }, this));
        }
        else{
            String url = "https://v2.api.service.example:86/search/"+mRequestType;
            // An empty or missing key sends no request at all, so no success or error callback
            // follows.
            if(!StringUtil.isEmptyString(mSearchKey)){
                // Uri.encode percent-encodes the key so it stays a single path segment even when
                // it holds spaces, slashes or non-ASCII text; for example, "a b" becomes a%20b.
                url+="/"+Uri.encode(mSearchKey);
                OkGo.get(url+ getCurrentPage(0)).tag(this)//
                        .execute(new HttpResponeListener<List<CourseListBean>>(new TypeToken<List<CourseListBean>>() {
                        }, this));
            }
        }

    }

    @Override
    public void onSuccess(final List<CourseListBean> items,Call call, Response response) {
        // The advert is requested only on a refresh and before super.onSuccess runs, so load-more
        // pages do not request it again.
        if(isRefresh){
            getItemAdvert();
        }
        super.onSuccess(items,call,response);
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent in=new Intent();
        in.putExtra("id",mSuperBaseAdapter.getAllData(position).getID());
        startMyActivity(in,JmjsKcDetailActivity.class);
    }
}
