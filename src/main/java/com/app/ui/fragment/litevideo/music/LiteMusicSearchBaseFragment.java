/*
 * Shared base for the music picker lists: it previews a row's audio in one reused player, toggles
 * a track's favourite status on the server, and downloads a track when its add control is clicked.
 * Row clicks go through updateListItem, which tracks the playing row in mUpPlayPosition and swaps
 * play icons, while stopMedia and the isStop flag keep a preview that is still preparing from
 * starting. A finished download, or a result code 1 coming back to onActivityResult, ends in
 * downMusicFinishCall, which hands the file path, name and id to the host activity as its result
 * and finishes it. Subclasses must assign mSuperBaseAdapter before calling super.initView, and the
 * casts here expect items to be MusicListItemBean.
 */
package com.app.ui.fragment.litevideo.music;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.bean.litevedio.music.MusicListItemBean;
import com.app.http.StringResponeListener;
import com.app.ui.activity.litevideo.music.LiteMusicSortItemMainActivity;
import com.app.ui.adapter.litevideo.muisic.LiteMusicBaseAdapter;
import com.app.ui.adapter.litevideo.muisic.LiteSearchMusicMainAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.ui.view.litePage.ManagedMediaPlayer;
import com.app.utils.AppConfig;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.request.BaseRequest;
import com.maning.mndialoglibrary.MProgressBarDialog;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public abstract class LiteMusicSearchBaseFragment<T> extends RecyclerViewBaseRefreshFragment<T> implements SuperBaseAdapter.OnRecyclerViewItemChildClickListener {
    /**
     * Adapter position of the last add click; DownMusicMp3 copies it when its download starts.
     */
    private int mDownPosition;
    private MProgressBarDialog mProgressBarDialog;
    /**
     * Created on the first preview by playMedia and reused for later ones; released and cleared in
     * onDestroy.
     */
    protected   ManagedMediaPlayer  mManagedMediaPlayer;
    /**
     * The child-click listener is attached only if the subclass has already assigned
     * mSuperBaseAdapter, which each subclass here does before calling super.initView.
     */
    @Override
    protected void initView() {
        super.initView();
        if(mSuperBaseAdapter!=null){
            mSuperBaseAdapter.setOnItemChildClickListener(this);
        }
    }
    /**
     * Set by stopMedia and cleared by playMedia; read in onPrepared so that a stop arriving while
     * the source is still preparing wins over the pending start.
     */
    private boolean isStop;

    /**
     * mp3播放资源
     *
     * @param url
     */
    protected void playMedia(String url ) {
        isStop=false;
        url = AppConfig.fullUrl(url);
        if(mManagedMediaPlayer==null) {
            mManagedMediaPlayer = new ManagedMediaPlayer();
        }
        // Stopping and resetting first lets the same player take a new source while an earlier
        // preview is still playing or preparing.
        mManagedMediaPlayer.stop();
        mManagedMediaPlayer.reset();
        try {
            mManagedMediaPlayer.setDataSource(url);
            mManagedMediaPlayer.prepareAsync();
            mManagedMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Preparation is asynchronous, so the user may have stopped the preview in the
                    // meantime.
                    if(isStop){
                        stopMedia();
                    }else{
                        mManagedMediaPlayer.start();
                    }
                }
            });
        } catch (Exception e) {
        }
    }
    /**
     * 停止播放
     */
    protected void stopMedia() {
        isStop=true;
        if(mManagedMediaPlayer!=null) {
            mManagedMediaPlayer.stop();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels downloads started by DownMusicMp3, which tag their requests with this fragment.
        OkGo.getInstance().cancelTag(this);
        if(mManagedMediaPlayer!=null) {
            mManagedMediaPlayer.release();
            mManagedMediaPlayer=null;
        }
        super.onDestroy();
    }

    /**
     * The item for the result is the one at mDownPosition when this download starts, which
     * onItemChildClick sets before calling here.
     */
    protected void DownMusicMp3(String url){
        showProgressDownDialog();
        // A final local is needed because the callback runs later, after further add clicks may
        // have changed mDownPosition.
        final int downPosition = mDownPosition;
        OkGo.<File>get(url).tag(this)
                .execute(new FileCallback() {
                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        dissMisDownDialog();
                        // Ends any preview before downMusicFinishCall finishes the activity.
                        stopMedia();
                        MusicListItemBean musicListItemBean= (MusicListItemBean) mSuperBaseAdapter.getAllData(downPosition);
                        downMusicFinishCall(file.getAbsolutePath(),musicListItemBean.getTitle(),musicListItemBean.getId());
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        dissMisDownDialog();
                        super.onError(call, response, e);
                    }

                    @Override
                    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        // progress is a fraction, so 0.375 becomes 37, used both as the bar value
                        // and in the label text.
                        mProgressBarDialog.showProgress((int) (progress * 100), "下载：" + ((int) ( progress * 100)) + "%", true);
                    }
                });
    }
    private void showProgressDownDialog(){
        // A new dialog is built for each download and replaces the field, so dissMisDownDialog
        // dismisses only the latest one.
        mProgressBarDialog = new MProgressBarDialog
                .Builder(getActivity())
                .setStyle(1)
                .build();
    }
    protected void dissMisDownDialog(){
        if(mProgressBarDialog!=null){
            mProgressBarDialog.dismiss();
        }
    }

    /**
     * Returns the chosen track to the host activity with result code 1 and fixed extra keys, then
     * finishes it; bgm_position is always 0 here.
     */
    protected void downMusicFinishCall(String path,String name,int id){
        Intent intent = new Intent();
        intent.putExtra("music_id", id);
        intent.putExtra("bgm_position", 0);
        intent.putExtra("bgm_path",path); //音乐路径
        intent.putExtra("bgm_name", name); //音乐名称
        getActivity().setResult(1, intent);
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1 carries a chosen track, as after the title click opens
        // LiteMusicSortItemMainActivity; its extras are passed on unchanged so this activity
        // finishes with the same track, and a missing music_id becomes 0.
        if (resultCode == 1) {
            //获取选择音乐消息
            if (data == null) return;
            downMusicFinishCall(data.getStringExtra("bgm_path"),data.getStringExtra("bgm_name"),data.getIntExtra("music_id",0));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {
        switch (view.getId()){
            case R.id.music_list_icon_click_fave:
                requestCollect(position);
                break;
            case R.id.music_list_icon_click_add:
                // Saved so DownMusicMp3 knows which item to report once the file arrives.
                mDownPosition=position;
                MusicListItemBean musicListItemBean= (MusicListItemBean) mSuperBaseAdapter.getAllData(position);
                DownMusicMp3(AppConfig.fullUrl(musicListItemBean.getUrl()));
                break;
            case R.id.search_music_lite_title_click_id:
                // The cast assumes the main adapter installed by LiteSearchMusicFragment. An id of
                // 0, as on the recommended section row that fragment builds, sends no id extra at
                // all.
                int isId= ((LiteSearchMusicMainAdapter)mSuperBaseAdapter).getAllData(position).getId();
                Intent in=new Intent();
                if(isId!=0) {
                    in.putExtra("id", isId);
                }
                in.putExtra("title", ((LiteSearchMusicMainAdapter)mSuperBaseAdapter).getAllData(position).getTitle());
                in.putExtra("type",1);
                in.setClass(getActivity(), LiteMusicSortItemMainActivity.class);
                startActivityForResult(in,1);
                // Stops the running preview before leaving for the other activity.
                stopListAnimation();
                break;

        }
    }

    /**
     * A plain row click toggles that row's audio preview.
     */
    @Override
    public void onItemClick(View view, int position) {
        updateListItem(position);
    }

    /**
     * Sends DELETE when the item is already collected and GET otherwise, to the same path; id 42
     * gives .../video/musics/42/collect. Only a 2xx response flips the local flag, redraws the row
     * and calls the deleteFave hook, which runs after both adding and removing.
     */
    private void requestCollect(int pos) {
        MusicListItemBean item = (MusicListItemBean) mSuperBaseAdapter.getAllData(pos);
        BaseRequest req;
        if (item.getCollected() == 1) {
            req = OkGo.<String>delete("https://v2.api.app.example:86/video" + String.format("/musics/%d/collect", item.getId()));
        } else {
            req = OkGo.<String>get("https://v2.api.app.example:86/video"  + String.format("/musics/%d/collect", item.getId()));
        }
        req.execute(new StringResponeListener() {
            @Override
            public void onSuccess(String body, Call call,Response response) {
                if(response.code()>=200 && response.code()<300) {
                    if (item.getCollected() == 1) {
                        item.setCollected(0);
                    } else {
                        item.setCollected(1);
                    }
                    mSuperBaseAdapter.notifyItemChanged(pos);
                    deleteFave(pos);
                }
            }
        });
    }

    /**
     * Hook run after every successful favourite toggle; empty here, and overridden by the
     * favourites list to drop the row.
     */
    protected void deleteFave(int pos){}


    /**
     * Adapter position of the row currently previewing, or -1 when none.
     */
    private int mUpPlayPosition=-1;
    /**
     * Toggles the preview of row pos. Example: with row 3 playing, clicking row 5 shows the pause
     * icon on 5, starts its audio, resets row 3's icon and animation if that row is on screen, and
     * stores 5; clicking 5 again stops playback and stores -1.
     */
    private void updateListItem(int pos){
        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(pos);
        if (viewHolder!= null && viewHolder instanceof BaseViewHolder) {
            LiteMusicBaseAdapter adapter= (LiteMusicBaseAdapter) mSuperBaseAdapter;
            BaseViewHolder itemHolder = (BaseViewHolder) viewHolder;
            // Rows without a play control are left alone, with no state change.
            if(itemHolder.getView(R.id.music_list_icon_click_play_id)==null){
                return;
            }
            if(pos==mUpPlayPosition){
                itemHolder.setBackgroundResource(R.id.music_list_icon_click_play_id,R.drawable.music_new_play_video);
                adapter.performAnim2(itemHolder.getView(R.id.music_list_icon_click_add),false);
                stopMedia();
                mUpPlayPosition=-1;
                adapter.setPlayPosition(-1);
                // pos becomes -1 so the final assignment records that nothing plays, and the
                // previous-row block below is skipped because mUpPlayPosition is already -1.
                pos=-1;
            }else{
                itemHolder.setBackgroundResource(R.id.music_list_icon_click_play_id,R.drawable.music_new_play_video_puse);
                adapter.performAnim2(itemHolder.getView(R.id.music_list_icon_click_add),true);
                playMedia(adapter.getAllData(pos).getUrl());
                adapter.setPlayPosition(pos-1);
            }
        }
        // The previous row is reset only if it still has a view holder; off-screen rows get no
        // change here.
        if(mUpPlayPosition>=0) {
            RecyclerView.ViewHolder upholder = mRecyclerView.findViewHolderForAdapterPosition(mUpPlayPosition);
            if (upholder!= null && upholder instanceof BaseViewHolder) {
                LiteMusicBaseAdapter adapter= (LiteMusicBaseAdapter) mSuperBaseAdapter;
                BaseViewHolder upitem = (BaseViewHolder) upholder;
                upitem.setBackgroundResource(R.id.music_list_icon_click_play_id,R.drawable.music_new_play_video);
                adapter.performAnim2(upitem.getView(R.id.music_list_icon_click_add),false);
            }
        }
        mUpPlayPosition=pos;
    }
    public void stopListAnimation(){
        // When the playing row is on screen, updateListItem takes its stop branch and sets
        // mUpPlayPosition to -1, so the block below does nothing.
        if(mUpPlayPosition!=-1){
            updateListItem(mUpPlayPosition);
        }
        // A row scrolled off screen has no holder, so updateListItem changed nothing: the preview
        // is stopped here and the row is marked as not playing for its next binding.
        if(mUpPlayPosition!=-1){
            stopMedia();
            mUpPlayPosition=-1;
            ((LiteMusicBaseAdapter) mSuperBaseAdapter).setPlayPosition(-1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing, for instance when another activity comes to the front, ends any preview and
        // resets the playing row.
        stopListAnimation();
    }
}
