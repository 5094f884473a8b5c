/*
 * Favourites list: fetches the user's collected tracks from the collect endpoint into the shared
 * music list, marks each one collected, and drops a row once its favourite is removed. Because
 * every row starts collected, a successful favourite click in the base class sends DELETE and then
 * reaches deleteFave.
 */
package com.app.ui.fragment.litevideo.music;

import android.support.v7.widget.LinearLayoutManager;

import com.app.bean.litevedio.music.MusicListItemBean;
import com.app.http.HttpResponeListener;
import com.app.ui.adapter.litevideo.muisic.LiteSearchMusicFaveAdapter;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class LiteSearchMusicFaveFragment extends LiteMusicSearchBaseFragment<MusicListItemBean> {
    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initView() {
        mSuperBaseAdapter=new LiteSearchMusicFaveAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void initData() {
        emptyLayoutClick();
    }

    @Override
    protected void emptyLayoutClick() {
        requestData();
        isVisableView(3);
    }

    @Override
    protected void requestData() {
        OkGo.<List<MusicListItemBean>>get("https://v2.api.app.example:86/video/musics/collect")
                .execute(new HttpResponeListener(new TypeToken<List<MusicListItemBean>>() {}, this) );
    }

    @Override
    public void onSuccess(List<MusicListItemBean>  data, Call call, Response response) {
        isFirst=true;
        if(data!=null){
            // The endpoint returns only collected tracks, so each flag is set to 1 here and
            // requestCollect will remove rather than add.
            for(int i=0;i<data.size();i++){
                data.get(i).setCollected(1);
            }
        }
        super.onSuccess(data, call, response);
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        isFirst=false;
        super.onError(call, response, e);
    }

    /**
     * The data index is one less than the adapter position given by the click, so position 3
     * removes list entry 2 and animates row 3 away; an empty adapter switches the view state.
     */
    @Override
    protected void deleteFave(int pos) {
        ((LiteSearchMusicFaveAdapter)mSuperBaseAdapter).getAllData().remove(pos - 1);
        mSuperBaseAdapter.notifyItemRemoved(pos);
        if(mSuperBaseAdapter.getItemCount()==0){
            isVisableView(1);
        }
        super.deleteFave(pos);
    }
}
