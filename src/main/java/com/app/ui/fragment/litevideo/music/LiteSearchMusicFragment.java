/*
 * Main music page: loads the whole catalogue from the musics endpoint in one response and flattens
 * it into one typed list for LiteSearchMusicMainAdapter. Recommended tracks, the group grid and
 * each playlist become sections separated by rows of type 1, with type 3 rows carrying a section
 * title and id, and the group beans passed to the adapter separately behind a single type 2 row.
 * isFirst is set after a successful build and cleared on a failed or unparsable response, which
 * lets initRequest reload only then.
 */
package com.app.ui.fragment.litevideo.music;

import android.support.v7.widget.LinearLayoutManager;

import com.app.bean.litevedio.music.LiteMusicBean;
import com.app.bean.litevedio.music.MusicGroupBean;
import com.app.bean.litevedio.music.MusicListBean;
import com.app.bean.litevedio.music.MusicListItemBean;
import com.app.http.Convert;
import com.app.http.StringResponeListener;
import com.app.ui.adapter.litevideo.muisic.LiteSearchMusicMainAdapter;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class LiteSearchMusicFragment extends LiteMusicSearchBaseFragment<MusicListItemBean> {
    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }
    @Override
    protected void initView() {
        mSuperBaseAdapter=new LiteSearchMusicMainAdapter(getActivity());
        super.initView();
        //是否可以上拉加载
        mRecyclerView.setLoadMoreEnabled(false);
        LinearLayoutManager  LayoutManager= new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(LayoutManager);
    }

    @Override
    protected void initData() {
        onRefresh();
    }

    @Override
    protected void emptyLayoutClick() {
        requestData();
        isVisableView(3);
    }

    @Override
    public void initRequest() {
        // Reloads only when the last attempt did not produce a list.
        if(!isFirst){
            emptyLayoutClick();
        }
    }

    @Override
    protected void requestData() {
        OkGo.<String>get("https://v2.api.app.example:86/video/musics")
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        // A null parse result leaves the current rows in place and clears isFirst.
                        LiteMusicBean  musicBean= Convert.fromJson(body,LiteMusicBean.class);
                        if(musicBean!=null){
                            isVisableView(0);
                            initResponeData(musicBean);
                        }else{
                            isVisableView(1);
                            isFirst=false;
                        }
                        // Ends the pull-to-refresh indicator on both outcomes.
                        mRecyclerView.completeRefresh();
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        isVisableView(2);
                        isFirst=false;
                        mRecyclerView.completeRefresh();
                    }
                });
    }
    /**
     * 初始化数据
     * @param data
     */
    private void initResponeData(LiteMusicBean  data){
        // Example: 2 recommended tracks, some groups and one playlist of 4 tracks give 12 rows:
        // heading 推荐 with id 0, the 2 tracks, a type 1 row, heading and type 2 row for groups
        // (both id -1), another type 1 row, the playlist heading with its id, then the 4 tracks.
        if(data!=null){
            // Old rows are cleared so a refresh replaces the list instead of appending to it.
            mSuperBaseAdapter.clearAll();
            isFirst=true;
            List<MusicListItemBean> ls=new ArrayList<>();
            List<MusicListItemBean> rec=data.getRecomm();
            List<MusicGroupBean> groupBeans=data.getGroups();
            List<MusicListBean>  listdata=data.getList();
            if(rec!=null && rec.size()>0){
                MusicListItemBean   temp1=new MusicListItemBean();
                temp1.setType(3);
                temp1.setTitle("推荐");
                temp1.setId(0);
                ls.add(temp1);
                for(int i=0;i<rec.size();i++){
                    ls.add(rec.get(i));
                }
            }
            // This separator is added even when there are no recommended tracks.
            MusicListItemBean  fg1=new MusicListItemBean();
            fg1.setType(1);
            ls.add(fg1);

            if(groupBeans!=null && groupBeans.size()>0){
                MusicListItemBean   temp1=new MusicListItemBean();
                temp1.setType(3);
                temp1.setTitle("歌单分类");
                temp1.setId(-1);

                MusicListItemBean   temp2=new MusicListItemBean();
                temp2.setType(2);
                temp2.setTitle("歌单分类");
                temp2.setId(-1);

                ls.add(temp1);
                ls.add(temp2);
                ((LiteSearchMusicMainAdapter)mSuperBaseAdapter).setmMusicGroupBeans(groupBeans);
            }
            if(listdata!=null && listdata.size()>0){
                for(int i=0;i<listdata.size();i++){
                    MusicListItemBean  fg=new MusicListItemBean();
                    fg.setType(1);
                    ls.add(fg);
                    MusicListItemBean   temp1=new MusicListItemBean();
                    temp1.setType(3);
                    temp1.setTitle(listdata.get(i).getName());
                    temp1.setId(listdata.get(i).getId());
                    ls.add(temp1);
                    // Playlist tracks are added as delivered, with no extra rows between them.
                    ls.addAll(listdata.get(i).getMusics());
                }
            }
            mSuperBaseAdapter.addData(ls);
        }
    }
    @Override
    public void onRefresh() {
        emptyLayoutClick();
    }
}
