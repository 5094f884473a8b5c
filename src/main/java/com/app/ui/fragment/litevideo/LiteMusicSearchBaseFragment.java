/*
 * Lists background-music tracks fetched in one request, previews a track through a lazily created
 * media player, and on a row tap downloads that track's file and hands it back to the host
 * activity. A tap stores its row in mDownPosition and then goes through the storage-permission
 * check; goDown reads that field once access is available. The download shows a progress dialog,
 * stops any preview and calls downMusicFinishCall, which sets result code 1 with the file path,
 * title and id and finishes the activity. The isStop flag lets a stopMedia call made while a track
 * is still preparing win over the later onPrepared callback.
 */
package com.app.ui.fragment.litevideo;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.app.bean.litevedio.music.MusicListItemBean;
import com.app.http.HttpResponeListener;
import com.app.permission.RuntimeRationale;
import com.app.ui.adapter.litevideo.LiteMusicBaseAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.ui.view.litePage.ManagedMediaPlayer;
import com.app.utils.AppConfig;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.maning.mndialoglibrary.MProgressBarDialog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class LiteMusicSearchBaseFragment extends
        RecyclerViewBaseRefreshFragment<MusicListItemBean> {
    /**
     * Created on first playMedia call and released and nulled in onDestroy; subclasses may reach
     * it directly.
     */
    protected ManagedMediaPlayer mManagedMediaPlayer;
    private int mUpPlayPosition = -1;
    private MProgressBarDialog mProgressBarDialog;
    /**
     * Row index of the last tapped item, written by onItemClick and read by goDown after the
     * permission check.
     */
    private int mDownPosition;
    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mSuperBaseAdapter = new LiteMusicBaseAdapter(getActivity());
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The whole list is requested once when the view is built; size=10000&page=1 asks for
        // every track in a single page.
        requestData();
    }

    @Override
    protected void emptyLayoutClick() {
        super.emptyLayoutClick();
        isVisableView(3);
        requestData();
    }

    @Override
    protected void requestData() {
        // The response is parsed as a list of MusicListItemBean and delivered through
        // HttpResponeListener with this fragment as its target; tagging with this ties the request
        // to the fragment.
        OkGo.<List<MusicListItemBean>>
                get("https://v2.api.sample-host.example:86/video/musics?size=10000&page=1")
                .tag(this)
                .execute(new HttpResponeListener(new TypeToken<List<MusicListItemBean>>() {
        },this));
    }
    /**
     * Set by stopMedia and cleared by playMedia, so a stop that lands between prepareAsync and
     * onPrepared keeps the track from starting.
     */
    private boolean isStop;
    protected void playMedia(String url){
        isStop = false;
        String url28 = AppConfig.fullUrl(url);
        if(mManagedMediaPlayer == null){
            mManagedMediaPlayer = new ManagedMediaPlayer();
        }
        // Any track already playing or preparing is stopped and reset before the new source is
        // set, so one player instance is reused for every preview.
        mManagedMediaPlayer.stop();
        mManagedMediaPlayer.reset();
        try {
            mManagedMediaPlayer.setDataSource(url28);
            // Preparation finishes asynchronously; playback only begins in onPrepared.
            mManagedMediaPlayer.prepareAsync();
            mManagedMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // stopMedia ran while this track was preparing, so it is stopped instead of
                    // started.
                    if(isStop){
                        stopMedia();
                        return ;
                    }
                    mManagedMediaPlayer.start();
                }
            });
        }catch (Exception e){

        }
    }
    protected void stopMedia(){
        isStop = true;
        if(mManagedMediaPlayer != null){
            mManagedMediaPlayer.stop();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels any download still running under the "dowm" tag so its callbacks do not run
        // after the fragment is gone.
        OkGo.getInstance().cancelTag("dowm");
        if(mManagedMediaPlayer!= null){
            // Nulling the field makes a later playMedia call build a fresh player instead of using
            // a released one.
            mManagedMediaPlayer.release();
            mManagedMediaPlayer = null;
        }
        super.onDestroy();
    }
    protected void DownMusicMp3(String url){
        showProgressDownDialog();
        final int downPosition = mDownPosition;
        String url2 = AppConfig.fullUrl(url);
        // Tagged "dowm" to match the cancel in onDestroy.
        OkGo.<File>get(url2).tag("dowm").execute(new FileCallback() {
            @Override
            public void onSuccess(File file, Call call, Response response) {
                dissMisDownDialog();
                // The preview is stopped before downMusicFinishCall finishes the activity.
                stopMedia();
                // The row is the one that was kept when this download started.
                MusicListItemBean bean = mSuperBaseAdapter.getAllData(downPosition);
                downMusicFinishCall(file.getAbsolutePath(),bean.getTitle(),bean.getId());
            }

            @Override
            public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                // progress is a fraction, so 0.375 shows as 37 and the label reads 下载：37%.
                mProgressBarDialog.showProgress((int) (progress * 100), "下载："+(int) (progress * 100) + "%", true);
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                dissMisDownDialog();
            }
        });
    }


    /**
     * 进度下载dialog提示
     */
    private void showProgressDownDialog() {
        // A new dialog is built for every download, replacing the previous reference that
        // dissMisDownDialog dismisses.
        mProgressBarDialog = new MProgressBarDialog.Builder(getActivity())
                .setStyle(1)
                .build();
    }
    protected void dissMisDownDialog() {
        if(mProgressBarDialog!= null){
            mProgressBarDialog.dismiss();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        mDownPosition = position;
        hasPermission(Permission.Group.STORAGE);
    }
    public void hasPermission(String[]... permssion) {
        // With storage already granted the download starts at once; otherwise goDown runs only
        // from the granted callback, and a denial leaves the screen as it is.
        if (AndPermission.hasPermissions(this, permssion)) {
            goDown();
        } else {
            AndPermission.with(this)
                    .runtime()
                    .permission(permssion)
                    .rationale(new RuntimeRationale())
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {

                        }
                    }).onGranted(new Action<List<String>>() {
                @Override
                public void onAction(List<String> data) {
                    goDown();
                }
            }).start();
        }
    }

    private void goDown() {
        // mDownPosition is read here, after any permission dialog, so it holds the row from the
        // latest tap.
        MusicListItemBean bean = mSuperBaseAdapter.getAllData(mDownPosition);
        DownMusicMp3(bean.getUrl());
    }

    protected void deleteFave(int pos){}

    public void stopListAnimation(){
        if(mUpPlayPosition == -1){

        }else{

        }
    }
    @Override
    public void onPause() {
        super.onPause();
        stopListAnimation();
    }
    /**
     * Result code 1 carries the file path, title and id; bgm_position is always 0.
     */
    protected void downMusicFinishCall(String path,String name,int id){
        Intent intent = new Intent();
        intent.putExtra("music_id", id);
        intent.putExtra("bgm_position", 0);
        intent.putExtra("bgm_path", path);
        intent.putExtra("bgm_name", name);
        getActivity().setResult(1, intent);
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A child activity that returns result code 1 with data has its path, name and id passed
        // on unchanged, with music_id defaulting to 0; any other result is left to the base class.
        if(resultCode == 1){
            if(data == null){
                return;
            }
            downMusicFinishCall(data.getStringExtra("bgm_path"),data.getStringExtra("bgm_name"),data.getIntExtra("music_id",0));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
