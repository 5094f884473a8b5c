/*
 * Shows a vertical, one-item-per-screen list of short videos and plays them through a single
 * shared player view that moves into whichever item is snapped into place. The hosting activity's
 * intent supplies the starting list, page number and position. init wires the list and snap
 * helper, then initVideoData fills the adapter and initPlay builds the player. loadMoreData starts
 * playback once layout is done and, unless the intent type is 2, requests later pages while
 * scrolling. playVideo reports how long the previous item played before switching. Like, share,
 * follow and delete actions call the server, update the adapter's beans and post EventBus events,
 * which this fragment also receives for follow changes.
 */
package com.app.ui.fragment.litevideo;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.app.ThisAppApplication;
import com.app.bean.LocationBean;
import com.app.bean.litevedio.VideoBean;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.activity.jsf.JmjsJsfDetailBuyActivity;
import com.app.ui.activity.litevideo.buttomcomment.LiteVideoButtomPopu;
import com.app.ui.activity.map.JmjsMapToAddressActivity;
import com.app.ui.activity.user.UserCenterActivity;
import com.app.ui.adapter.litevideo.LiteVideoPlayListAdapter;
import com.app.ui.fragment.BaseFragment;
import com.app.ui.shared.LiteCustomSharedDialog;
import com.app.ui.view.TickView;
import com.app.ui.view.litePage.TikTokController;
import com.app.utils.AppConfig;
import com.app.utils.AppConstant;
import com.app.utils.ButtonClickUtils;
import com.app.utils.StringUtil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.bumptech.glide.Glide;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lxj.xpopup.XPopup;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

public class LiteVideoPlayListFragment extends BaseFragment<List<VideoBean>> implements
        SwipeRefreshLayout.OnRefreshListener,
        SuperBaseAdapter.OnRecyclerViewItemChildClickListener,
        LiteVideoPlayListAdapter.likeCall {
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TikTokController mTikTokController;
    /**
     * Adapter index of the item that currently holds the player. The snap helper and deletion
     * update it, and several click actions, like and share read it instead of the clicked
     * position.
     */
    private int mCurrentPlayPosition;
    /**
     * Volatile because the Timer thread reads it. It is true while switching items or while the
     * fragment is paused, so timer ticks stop advancing mPlayTime.
     */
    private volatile boolean isPause = false;
    /**
     * One player instance for the whole list, re-parented into the playing item's video_view
     * frame.
     */
    private IjkVideoView mIjkVideoView;
    private LinearLayoutManager linearLayoutManager;
    private LiteVideoPlayListAdapter mLiteVideoPlayListAdapter;
    /**
     * Page number of the most recent feed request, starting at 1. A response while it equals 1
     * replaces the list instead of appending.
     */
    private int page;
    /**
     * Blocks a second page request while one is outstanding. Only a non-empty success or an error
     * clears it, so an empty page leaves it set and scrolling stops requesting more.
     */
    private boolean isLoadingMore = false;
    /**
     * Enables pull-to-refresh and scroll paging. It must be set before init runs to affect the
     * refresh layout.
     */
    private boolean isLoad = true;
    private LiteVideoButtomPopu mLiteVideoButtomPopu;
    /**
     * True while a follow request started from this fragment is in flight. onEventMainThread reads
     * it to skip an extra item refresh.
     */
    private boolean isClickGz;
    /**
     * Wall-clock millis of the latest timer tick taken while playing, written on the Timer thread.
     * A value of 0 means no tick has happened since the current item started.
     */
    private volatile long mPlayTime;
    private long mPlayStartTime;
    /**
     * Created on the first playVideo that finds its item view, and cancelled in onDestroy.
     */
    private Timer mTimer;

    public void setIsLoad(boolean isLoad) {
        this.isLoad = isLoad;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lite_video_include_recycler_refresh_layout_play;
    }

    @Override
    protected void initData() {

    }

    /**
     * Reads the "_data" list, "page" (default 1) and "pos" (default 0) from the activity intent.
     * It must run after init, because it uses the adapter and the list. It only scrolls to pos;
     * playback waits for the layout callback in loadMoreData, since no item view exists before
     * layout.
     */
    private void initVideoData() {
        ArrayList<VideoBean> data = (ArrayList<VideoBean>) getActivity().getIntent().getSerializableExtra("_data");
        page =getActivity().getIntent().getIntExtra("page", 1);

        mCurrentPlayPosition = getActivity().getIntent().getIntExtra("pos", 0);
        mLiteVideoPlayListAdapter.addData(data);
        mRecyclerView.scrollToPosition(mCurrentPlayPosition);
    }

    /**
     * Registers with EventBus, matched by the unregister in onDestroy, then builds the adapter,
     * list and refresh layout. The refresh layout is enabled only if isLoad was already true.
     */
    protected void init() {
        EventBus.getDefault().register(this);
        mLiteVideoPlayListAdapter = new LiteVideoPlayListAdapter(getActivity());
        mLiteVideoPlayListAdapter.setLikeCall(this);
        mRecyclerView = convertView.findViewById(R.id.view_holder);
        mSwipeRefreshLayout = convertView.findViewById(R.id.swipe_refresh_id);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setEnabled(isLoad);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Keeps up to three off-screen item views cached.
        mRecyclerView.setItemViewCacheSize(3);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mLiteVideoPlayListAdapter);
        // PagerSnapHelper makes each fling settle on exactly one item, and the override starts
        // playback as soon as the target is known.
        new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager,
                                              int velocityX, int velocityY) {
                int position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                // playVideo reads mCurrentPlayPosition as the previous item when reporting play
                // time, so the field is updated only after the call.
                if (mCurrentPlayPosition != position) {
                    playVideo(position);
                }
                mCurrentPlayPosition = position;
                return position;
            }
        }.attachToRecyclerView(mRecyclerView);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mLiteVideoPlayListAdapter.setOnItemChildClickListener(this);
    }

    /**
     * The order matters: init creates the adapter that initVideoData fills. initPlay must create
     * the player before the layout callback registered in loadMoreData calls playVideo.
     */
    @Override
    protected void initView() {
        init();
        initVideoData();
        isVisableView(View.VISIBLE);
        initPlay();
        loadMoreData();

    }

    private void loadMoreData() {
        // A one-shot layout listener that plays the starting position once item views exist, then
        // removes itself.
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        playVideo(mCurrentPlayPosition);
                        mRecyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
        // An intent type of 2 disables scroll paging, so only the list passed in is shown.
        if (getActivity().getIntent().getIntExtra("type", 0) != 2) {
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    int totalItemCount = linearLayoutManager.getItemCount();
                    // Fires when scrolling down with the last visible index within five of the
                    // end. For example, with 20 items and last visible index 15, 15 >= 20 - 5
                    // triggers a load. The page number is advanced before the request, and onError
                    // rolls it back.
                    if (lastVisibleItem >= totalItemCount - 5 && dy > 0) {
                        if (!isLoadingMore && isLoad) {
                            page++;
                            isLoadingMore = true;
                            loadMore();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes onSuccess clear the list, release the player and replay from
        // index 0.
        page = 1;
        loadMore();
    }

    /**
     * mRequestType, inherited from BaseFragment, selects the feed, and every variant asks for 20
     * items per page. Type 2 adds the application's city code. Type 3 formats the user id into the
     * path before the page number is appended.
     */
    private void loadMore() {
        String url = "https://v2.api.videoapp.example:86" + "/video";
        if (mRequestType.equals("0")) {
            url = url + "/dynamic/follow?size=" + 20 + "&page=" + page;
        } else if (mRequestType.equals("1")) {
            url = url + "/selfies?size=" + 20 + "&page=" + page;
        } else if (mRequestType.equals("2")) {
            url = url + "/selfies?city=" + ThisAppApplication.mCityCode + "&size=" + 20 + "&page=" + page;
        } else if (mRequestType.equals("3")) {
            url = url + String.format("/users/%d/selfies/likes?size=" + 20 + "&page=", SharedPreferencesUtil.getInstance().getUserId()) + page;
        } else if (mRequestType.equals("4")) {
            url = url + String.format("/selfies/collection?size=" + 20 + "&page=", SharedPreferencesUtil.getInstance().getUserId()) + page;
        }
        // The request is tagged with this fragment, and the listener receives the list type token
        // together with this fragment.
        OkGo.get(url)
                .tag(this)
                .execute(new HttpResponeListener<>(new TypeToken<List<VideoBean>>() {
                }, this));
    }

    /**
     * On page 1 the refresh spinner stops, the adapter is cleared and the player released before
     * the result is checked, so a failed or empty refresh leaves an empty list.
     */
    @Override
    public void onSuccess(List<VideoBean> data, Call call, Response response) {
        int code = response.code();
        if (page == 1) {
            mSwipeRefreshLayout.setRefreshing(false);
            mLiteVideoPlayListAdapter.clearAll();
            mIjkVideoView.release();
        }
        if (code == 200 && data != null && data.size() > 0) {
            // Copies the first returned item's id and comment count into the activity intent.
            setIntentData(data.get(0));
            isLoadingMore = false;
            mLiteVideoPlayListAdapter.addData(data);
            if (page == 1) playVideo(0);
        }
        super.onSuccess(data, call, response);
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        // Rolling page back means the next scroll retries the same page. Page 1 is never
        // decremented.
        isLoadingMore = false;
        mSwipeRefreshLayout.setRefreshing(false);
        if (page > 1) page--;
        super.onError(call, response, e);
    }

    /**
     * Keeps the activity intent's "id" and "commentCount" extras pointing at a given video. It
     * does nothing once the fragment is detached and getActivity() returns null.
     */
    private void setIntentData(VideoBean data) {
        if (getActivity() != null) {
            getActivity().getIntent().putExtra("id", data.getId());
            getActivity().getIntent().putExtra("commentCount", data.getCommentCount());
        }
    }

    /**
     * Sets a static player flag that permits playback on mobile data. It also enables looping and
     * attaches the controller whose thumb view playVideo fills with the cover image.
     */
    private void initPlay() {
        mIjkVideoView = new IjkVideoView(getActivity());
        IjkVideoView.IS_PLAY_ON_MOBILE_NETWORK = true;
        mIjkVideoView.setLooping(true);
        mTikTokController = new TikTokController(getActivity());
        mIjkVideoView.setVideoController(mTikTokController);
    }

    /**
     * Does nothing until the item at position has been laid out. Before switching, it reports the
     * previous item's play time. If the timer has ticked since the start, that is mPlayTime minus
     * mPlayStartTime: a start at 10000 and a last tick at 17500 give 7500. Otherwise it uses the
     * player's current position. The timer is checked before it is created, so the first call
     * reports nothing.
     */
    private void playVideo(int position) {
        View itemView = linearLayoutManager.findViewByPosition(position);
        if (itemView != null) {
            isPause = true;
            // The count check skips reporting when the previous index no longer exists in the
            // adapter.
            if (mTimer != null && mCurrentPlayPosition < mLiteVideoPlayListAdapter.getItemCount()) {
                if (mPlayTime > 0) {
                    long temp = mPlayTime - mPlayStartTime;
                    requestVideoPlayTime(mLiteVideoPlayListAdapter.getItem(mCurrentPlayPosition).getId(), temp);
                } else {
                    requestVideoPlayTime(mLiteVideoPlayListAdapter.getItem(mCurrentPlayPosition).getId(),
                            mIjkVideoView.getCurrentPosition());
                }
            }
            mPlayTime = 0;
            // mPlayTime is cleared so a stale tick from the previous item is never subtracted from
            // the new start time.
            if (mTimer == null) {
                mTimer = new Timer();
                startTime();
            }
            FrameLayout frameLayout = itemView.findViewById(R.id.video_view);
            // A View can have only one parent, so the player must leave its old frame before
            // addView. Otherwise Android throws an IllegalStateException.
            ViewParent parent = mIjkVideoView.getParent();
            if (parent instanceof FrameLayout) {
                ((FrameLayout) parent).removeView(mIjkVideoView);
            }
            mIjkVideoView.release();
            VideoBean bean = mLiteVideoPlayListAdapter.getItem(position);
            setIntentData(bean);
            // Loads the cover into the controller's thumb view, with a transparent placeholder
            // while loading.
            Glide.with(this).load(AppConfig.fullUrl(mLiteVideoPlayListAdapter.getItem(position).getFace()))
                    .placeholder(android.R.color.transparent)
                    .into(mTikTokController.getThumb());
            frameLayout.addView(mIjkVideoView);
            mIjkVideoView.setUrl(AppConfig.fullUrl(mLiteVideoPlayListAdapter.getItem(position).getVideo()));
            // The screen scale mode depends on whether the bean carries a cover size.
            if (bean.getFace_size() != null) {
                int h = bean.getFace_size().getHeight();
                int w = bean.getFace_size().getWidth();
                float scale = h / (float) w;
                if (scale > 1.35) {
                    mIjkVideoView.setScreenScale(0);
                } else {
                    mIjkVideoView.setScreenScale(0);
                }
            } else {
                mIjkVideoView.setScreenScale(5);
            }
            mIjkVideoView.start();
            // Recorded after start(), so the next report measures from this moment to the last
            // timer tick.
            mPlayStartTime=System.currentTimeMillis();

            isPause = false;
        }
    }

    private void startTime() {
        // Ticks immediately and then every 1000 ms on the Timer's own thread. Play time is
        // therefore measured to the last tick, at one-second granularity.
        mTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (!isPause) {
                    mPlayTime = System.currentTimeMillis();
                }
            }
        }, 0, 1000);
    }

    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {

        // Clicks are handled only when ButtonClickUtils.isFastClick() returns true.
        if (ButtonClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.play_item_user_name_id:
                    isClickGz = false;
                    break;
                // Sends the follow request and, if the item is on screen, runs the TickView
                // animation on the tapped button.
                case R.id.item_view_pager_add_id:
                    int pos = position;
                    addGzRequest(pos);
                    View itemView = linearLayoutManager.findViewByPosition(pos);
                    if (itemView != null) {
                        TickView tick = itemView.findViewById(R.id.item_view_pager_add_id);
                        if (tick != null)
                            tick.start();
                    }
                    break;
                // Toggles playback, fading the play icon in when pausing and out when resuming.
                case R.id.img_play:
                    if (mIjkVideoView != null) {
                        if (mIjkVideoView.isPlaying()) {
                            view.animate().alpha(1.0f).start();
                            mIjkVideoView.pause();
                        } else {
                            view.animate().alpha(0.0f).start();
                            mIjkVideoView.resume();
                        }
                    }
                    break;
                case R.id.item_view_pager_user_id:
                    isClickGz = false;
                    // Opening the poster's user center is skipped when the intent's "isuser" extra
                    // is true.
                    if (!getActivity().getIntent().getBooleanExtra("isuser", false)) {
                        Intent in = new Intent();
                        in.putExtra("id", mLiteVideoPlayListAdapter.getItem(position).getUser().getId());
                        startMyActivity(in, UserCenterActivity.class);
                    }
                    break;
                case R.id.play_item_shop_name_id:
                    Intent shop = new Intent();
                    // Uses the playing item, not the clicked position, to find the gym id.
                    shop.putExtra("id", mLiteVideoPlayListAdapter.getAllData().get(mCurrentPlayPosition).getGym().getId());
                    startMyActivity(shop, JmjsJsfDetailBuyActivity.class);
                    break;
                case R.id.play_like_click_comment_root_id:
                    showCommentDialog(mLiteVideoPlayListAdapter.getItem(position).getTitle()
                            , mLiteVideoPlayListAdapter.getItem(position).getUser().getNick());
                    break;
                case R.id.play_delete_click_id:
                    VideoBean delete = mLiteVideoPlayListAdapter.getItem(mCurrentPlayPosition);
                    alertDeleteUserVideo(delete.getId(), mCurrentPlayPosition);
                    break;
                case R.id.music_note_layout:
                    if (mLiteVideoPlayListAdapter.getItem(position).getMusic() != null) {
                        mLiteVideoPlayListAdapter.getItem(position).getMusic().getId();
                    }
                    break;
                // Opens the map only when the playing item has a location.
                case R.id.lite_play_map_root:
                    LocationBean lo = mLiteVideoPlayListAdapter.getAllData().get(mCurrentPlayPosition).getLocation();
                    if (lo != null) {
                        Intent intent = new Intent();
                        intent.putExtra("_location", lo);
                        startMyActivity(intent, JmjsMapToAddressActivity.class);
                    }
                    break;
                case R.id.play_like_click_shared_num_root_id:
                    VideoBean item = mLiteVideoPlayListAdapter.getItem(mCurrentPlayPosition);
                    // Opens the share dialog only when the playing item carries share data.
                    if (item != null&&item.getShare()!=null)
                        sharedShowDialog(item.getShare().getLogo(),
                                item.getShare().getDescription(),
                                item.getShare().getTitle(),
                                item.getShare().getLink(), item.getVideo()
                        );
                    break;
            }
        }
    }

    /**
     * The negative button carries the confirm label and runs the deletion. The positive button
     * carries the cancel label and only dismisses the dialog.
     */
    private void alertDeleteUserVideo(int id, int pos) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setMessage("确定删除此视频吗？");
        dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deleteUserVideo(id, pos);
            }
        });
        dialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }

    private void deleteUserVideo(int id, int pos) {

        // A 200 response releases the player and arms a one-shot layout listener, then removes the
        // bean. If the list becomes empty, the activity finishes. Otherwise the new current index
        // is chosen: deleting pos 4 of 5 leaves 4 items, so pos equals the count and playback
        // moves to 3. Deleting anything else plays the item that slid into pos. The listener fires
        // on the relayout after this callback sets mCurrentPlayPosition, so it plays the chosen
        // item.
        OkGo.delete("https://v2.api.videoapp.example:86" + "/video/selfies/" + id)
                .tag("del")
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        if (response.code() == 200) {
                            mIjkVideoView.release();
                            addOnGlobalLayoutListener();
                            mLiteVideoPlayListAdapter.getAllData().remove(pos);
                            mLiteVideoPlayListAdapter.notifyItemRemoved(pos);
                            if (mLiteVideoPlayListAdapter.getItemCount() == 0) {
                                //说明没数据了
                                getActivity().finish();
                                return;
                            }
                            if (pos == mLiteVideoPlayListAdapter.getItemCount()) {
                                mCurrentPlayPosition = pos - 1;
                            } else {
                                mCurrentPlayPosition = pos;
                            }
                        }
                        error(response);
                    }
                });
    }

    private void addOnGlobalLayoutListener() {
        // Same one-shot play-after-layout pattern as in loadMoreData, removed on its first call.
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        playVideo(mCurrentPlayPosition);
                        mRecyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
    }

    private void showCommentDialog(String title, String nickName) {
        // The comment popup is created once and reused. Its header shows the title, or "@" plus
        // the nickname when the title is empty.
        if (mLiteVideoButtomPopu == null)
            mLiteVideoButtomPopu = new LiteVideoButtomPopu(getActivity());

        String s;
        if (StringUtil.isEmptyString(title)) {
            s = '@' + nickName;
        } else {
            s = title;
        }
        mLiteVideoButtomPopu.setTitleSts(s);
        XPopup.get(getActivity())
                .asCustom(mLiteVideoButtomPopu)
                .hasShadowBg(false)
                .show();
    }

    /***
     *  @param sharedImaUrl   分享图片的url
     * @param sharedTitle   分享内容描述
     * @param sharedTiTleStr 分享标题
     * @param sharedLilkStr 分享链接
     * @param vurl 视频链接
     */
    public void sharedShowDialog(String sharedImaUrl, String sharedTitle, String sharedTiTleStr,
                                 String sharedLilkStr, String vurl
    ) {
        // The dialog receives the playing item's id and collect state. Its success callback
        // reports the share for whichever item is current when the share completes.
        LiteCustomSharedDialog dialog = new LiteCustomSharedDialog();
        dialog.setshareSuccessImpl(new LiteCustomSharedDialog.shareSuccessImpl() {
            @Override
            public void success() {
                requestShareSuccess(mLiteVideoPlayListAdapter.getItem(mCurrentPlayPosition).getId(), mCurrentPlayPosition);
            }
        });
        dialog.setId(mLiteVideoPlayListAdapter.getItem(mCurrentPlayPosition).getId(), mLiteVideoPlayListAdapter.getItem(mCurrentPlayPosition).getHasCollect());
        dialog.setVideoUrl(vurl);
        dialog.setmImagePath(AppConfig.fullUrl(sharedImaUrl));
        dialog.setUrl(sharedLilkStr);
        dialog.setTitle(sharedTiTleStr);
        // HTML is stripped from the description before it reaches the dialog.
        dialog.setContent(AppConfig.deleteStringHtml(sharedTitle));
        dialog.show(getChildFragmentManager(), "SHARED");
    }

    @Override
    public void like(boolean liked, final int pos) {
        addGz(mCurrentPlayPosition);

        if (liked)
            mLiteVideoPlayListAdapter.getItem(mCurrentPlayPosition).setLiked(1);
        else
            mLiteVideoPlayListAdapter.getItem(mCurrentPlayPosition).setLiked(0);
    }

    /**
     * Maps the stored liked flag to an action: 0 becomes 0 (add a like), and any other value
     * becomes 1 (remove it).
     */
    private void addGz(int pos) {
        int thod = 0;
        int like = mLiteVideoPlayListAdapter.getItem(pos).getLiked();
        if (like != 0) thod = 1;
        requestAddLike(mLiteVideoPlayListAdapter.getItem(pos).getId(), thod, pos);
    }

    private void requestAddLike(int id, final int action, final int pos) {
        BaseRequest request = null;
        // Action 0 sends GET to the like path, and any other action sends DELETE to the same path.
        if (action == 0) {
            request = OkGo.get("https://v2.api.videoapp.example:86" + "/video" +
                    String.format("/selfies/%d/like", id)).tag("andlike");
        } else
            request = OkGo.delete("https://v2.api.videoapp.example:86" + "/video" +
                    String.format("/selfies/%d/like", id)).tag("andlike");
        request.execute(new StringResponeListener() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                int code = response.code();
                // Responses outside 2xx are ignored and change no local state.
                if (code < 200 || code >= 300) return;
                // Posts the playing position and the item's liked flag, which like() has already
                // updated by the time this response arrives. The count then moves by one: 12 likes
                // becomes 13 when adding, or 11 when removing.
                EventBus.getDefault().post(new AppConstant().setType(AppConstant.EVENT_LITE_LIKE).setObj1(
                        mCurrentPlayPosition).setObj(mLiteVideoPlayListAdapter.getItem(pos).getLiked()));
                int likes = mLiteVideoPlayListAdapter.getItem(pos).getLikes();
                if (action != 0) {
                    likes--;

                } else {
                    likes++;
                }
                mLiteVideoPlayListAdapter.getItem(pos).setLikes(likes);
                mLiteVideoPlayListAdapter.notifyItemChanged(pos);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                error(response);
            }
        });
    }

    private void requestShareSuccess(int id, int pos) {
        OkGo.get("https://v2.api.videoapp.example:86" + "/video" +
                String.format("/selfies/%d/share", id))
                .tag("share")
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        int code = response.code();
                        if (code < 200 || code >= 300) return;
                        // A 2xx response raises the local share count by one, refreshes the row
                        // and posts the playing position as a shared event.
                        int share = mLiteVideoPlayListAdapter.getItem(pos).getShareCount();
                        mLiteVideoPlayListAdapter.getItem(pos).setShareCount((share + 1));
                        mLiteVideoPlayListAdapter.notifyItemChanged(pos);
                        EventBus.getDefault().post(new AppConstant().setType(AppConstant.EVENT_LITE_SHARED).setObj1(mCurrentPlayPosition));
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        error(response);
                    }
                });
    }

    /**
     * Both the video id and the play time go into the path through %d. The response body is
     * ignored.
     */
    private void requestVideoPlayTime(int id, long time) {
        OkGo.get("https://v2.api.videoapp.example:86" + "/video" +
                String.format("/selfies/%d/play/%d", id, time))
                .tag("time")
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String result, Call call, Response response) {

                    }
                });
    }

    private void addGzRequest(int pos) {
        // Set before the request and cleared on both success and error. The follow event below is
        // posted while it is still set, so this fragment's own handler can tell the change came
        // from here.
        isClickGz = true;
        OkGo.get("https://v2.api.videoapp.example:86" + "/users" +
                String.format("/%d/follow", mLiteVideoPlayListAdapter.getItem(pos).getUser().getId()))
                .tag("gz")
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        if (response.code() >= 200 && response.code() < 300) {
                            // A success marks every item by the same user as followed and posts
                            // the user id with the value 1.
                            changeFollow(pos, 1);
                            EventBus.getDefault().post(
                                    new AppConstant().setType(AppConstant.EVENT_LITE_FOLLOW).
                                            setObj1(mLiteVideoPlayListAdapter.getItem(pos).getUser().getId()).setObj(1));

                        } else
                            error(response);
                        isClickGz = false;
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        isClickGz = false;
                        error(response);
                    }
                });
    }

    /**
     * One user can appear several times in the list, so every item whose user id matches the item
     * at pos is updated. For example, if user 7 posted items 2 and 9, both get the new follow
     * value and both rows refresh.
     */
    private void changeFollow(int pos, int flow) {
        int userid = mLiteVideoPlayListAdapter.getItem(pos).getUser().getId();
        for (int i = 0; i < mLiteVideoPlayListAdapter.getItemCount(); i++) {
            if (userid == mLiteVideoPlayListAdapter.getItem(i).getUser().getId()) {
                mLiteVideoPlayListAdapter.getItem(i).getUser().setFollow(flow);
                mLiteVideoPlayListAdapter.notifyItemChanged(i);
            }
        }
    }

    /**
     *  更改关注
     */
    public void onEventMainThread(AppConstant appConstant) {
        // The event's obj carries the follow value, which is applied to the user of the playing
        // item rather than to the user id in obj1. The extra refresh is skipped while this
        // fragment's own follow request is in flight.
        if (appConstant.type == AppConstant.EVENT_LITE_FOLLOW) {
            //更改全部关注状态
            int type = (int) appConstant.getObj();
            changeFollow(mCurrentPlayPosition, type);
            if (!isClickGz) mLiteVideoPlayListAdapter.notifyItemChanged(mCurrentPlayPosition);
        } else if (appConstant.type == AppConstant.PAY_SUCCESS) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Setting isPause stops the timer from advancing mPlayTime while the fragment is in the
        // background.
        mIjkVideoView.pause();
        isPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        mIjkVideoView.resume();
        isPause = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus to match init, releases the player and cancels the timer's
        // background thread.
        EventBus.getDefault().unregister(this);
        mIjkVideoView.release();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
