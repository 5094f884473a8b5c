/*
 * Search and playlist results: with a keyword it queries the search endpoint, and with none it
 * lists the playlist whose id came in the starting intent. Opened with type 1, as the title click
 * in the base class does, it loads at once in initView; otherwise nothing loads until
 * searchKeyWorld receives a non-empty keyword.
 */
package com.app.ui.fragment.litevideo.music;

import android.support.v7.widget.LinearLayoutManager;

import com.app.bean.litevedio.music.MusicListItemBean;
import com.app.http.HttpResponeListener;
import com.app.ui.adapter.litevideo.muisic.LiteSearchMusicFaveAdapter;
import com.app.utils.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class LiteSearchMusicSearchFragment extends LiteMusicSearchBaseFragment<MusicListItemBean> {

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initView() {
        mSuperBaseAdapter=new LiteSearchMusicFaveAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        int type=getActivity().getIntent().getIntExtra("type",0);
        if(type==1){
            emptyLayoutClick();
        }
    }

    @Override
    protected void initData() {
    }
    @Override
    protected void emptyLayoutClick() {
        requestData();
        isVisableView(3);
    }

    @Override
    protected void requestData() {
        String temp="/musics/search?q="+encodeKey(mKey)+getCurrentPage(1);
        if(StringUtil.isEmptyString(mKey)){
            int id=getActivity().getIntent().getIntExtra("id",0);
            // Without a keyword the intent id is used; id 7 gives /musics/7/list, and a missing id
            // gives /musics/0/list.
            temp=String.format("/musics/%d/list",id)+getCurrentPage(0);
        }
        OkGo.<List<MusicListItemBean> >get("https://v2.api.app.example:86/video" + temp)
                .tag("list")
                .execute(new HttpResponeListener(new TypeToken<List<MusicListItemBean>>() {},this));
    }

    // 关键字作为查询参数需要编码
    private static String encodeKey(String key){
        if(key==null){
            return null;
        }
        try {
            // URLEncoder turns spaces into + and escapes other reserved characters; Java always
            // supports UTF-8, so the raw-key fallback is not expected to run.
            return URLEncoder.encode(key,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            return key;
        }
    }

    private String mKey;
    public void searchKeyWorld(String st){
        // Empty input is ignored; a new keyword restarts from page 1 with isRefresh set before
        // requesting.
        if(!StringUtil.isEmptyString(st)){
            mKey=st;
            pageIndex=1;
            isRefresh=true;
            emptyLayoutClick();
        }
    }
    public void clearData(){
        mSuperBaseAdapter.clearAll();
        mSuperBaseAdapter.notifyDataSetChanged();
    }
}
