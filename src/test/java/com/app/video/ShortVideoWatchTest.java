/*
 * Robolectric tests that drive the short-video screens against a scripted backend: the recommended
 * list, the full-screen player that pages through videos, likes, follows, deleting, comments and
 * the share panel. Each test scripts replies with backend.put, builds an activity, waits for the
 * requests it expects, then checks what the views show or which activity starts next. The helpers
 * below are shared: openPlayer builds the player, page and video find a laid-out page and its
 * player, and tap waits out the click guard. setUp makes user 9 the viewer and tearDown logs out
 * again, so a test that needs the owner sets another id itself. Two nested classes supply a host
 * activity for the short-video page and a gallery provider that records inserts.
 */
package com.app.video;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.JobTest;
import com.app.bean.comment.CommeneListBean;
import com.app.bean.comment.CommentListBean;
import com.app.bean.litevedio.VideoBean;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.litevideo.LiteLikeListActivity;
import com.app.ui.activity.litevideo.LiteVideoDetailActivity;
import com.app.ui.activity.order.PayComfirmActivity;
import com.app.ui.activity.user.UserCenterActivity;
import com.app.ui.adapter.find.FindDynamicDetailAdapter;
import com.app.ui.adapter.litevideo.comment.LiteVideoCommentAdapter;
import com.app.ui.fragment.litevideo.LiteVideMainFragment;
import com.app.ui.fragment.litevideo.LiteVideoPlayListFragment;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.tencent.qcloud.xiaoshipin.videorecord.TCVideoRecordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShortVideoWatchTest extends JobTest {

    /**
     * Two videos that the tests lean on: video 5 by author 7 (not yet followed) has 3 likes, 2
     * comments, 1 share and an absolute video address; video 6 by author 8 (followed) has 8 likes
     * and a relative video path, which the player is expected to prefix with the backend's image
     * host.
     */
    private static final String VIDEOS = "[{\"id\":5,\"title\":\"晨跑\",\"face\":\"v/5.jpg\",\"video\":\"http://vod.example:86/v/5.mp4\",\"likes\":3,\"liked\":0,"
            + "\"commentCount\":2,\"shareCount\":1,\"hasCollect\":0,\"user\":{\"id\":7,\"nick\":\"阿明\",\"follow\":0},"
            + "\"share\":{\"logo\":\"v/5.jpg\",\"title\":\"晨跑\",\"description\":\"一起跑\",\"link\":\"http://share.example/5\"}},"
            + "{\"id\":6,\"title\":\"深蹲\",\"face\":\"v/6.jpg\",\"video\":\"v/6.mp4\",\"likes\":8,\"liked\":1,"
            + "\"commentCount\":0,\"shareCount\":0,\"user\":{\"id\":8,\"nick\":\"小红\",\"follow\":1}}]";

    private static ArrayList<VideoBean> videos() {
        // Builds a new mutable list on each call, so a test can cut or change it without touching
        // another test, and so it can go into an Intent as an ArrayList extra.
        return new ArrayList<>(Arrays.asList(new Gson().fromJson(VIDEOS, VideoBean[].class)));
    }

    /** The player as a user's page (UserCenterFragment) opens it on its first video. */
    private static LiteVideoDetailActivity openPlayer(ArrayList<VideoBean> data) {
        // The extras put the player on position 0 of the given list with page 1 already loaded;
        // uid 7 is the author of the first video in VIDEOS.
        Intent in = new Intent().putExtra("type", 1).putExtra("pos", 0).putExtra("_data", data)
                .putExtra("page", 1).putExtra("isuser", true).putExtra("uid", 7);
        // setup() runs the activity through create, start and resume, so the play list gets laid
        // out before page() polls it.
        return Robolectric.buildActivity(LiteVideoDetailActivity.class, in).setup().get();
    }

    /** The page of the play list at this position, once laid out. */
    private static View page(Activity player, int position) {
        RecyclerView list = player.findViewById(R.id.view_holder);
        // findViewByPosition gives null until the row at that position is attached, so the lookup
        // is polled before it is returned.
        await(() -> list.getLayoutManager().findViewByPosition(position) != null);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The player on a page of the play list, or null where none plays. */
    private static IjkVideoView video(View page) {
        FrameLayout frame = page.findViewById(R.id.video_view);
        // The player view sits in the page's frame only while that page plays; an empty frame
        // means no player yet, which callers wait out.
        return frame.getChildCount() == 0 ? null : (IjkVideoView) frame.getChildAt(0);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps a view that ButtonClickUtils guards: it takes a tap only a second after the last. */
    private static void tap(View view) {
        // Moving the clock on by just over a second means two taps in a row within one test are
        // both taken rather than the second being dropped.
        pass(1001);
        view.performClick();
    }

    /**
     * The viewer is user 9. The music cover sends out notes for ever; with animations at once, app
     * time passes quickly.
     */
    @Before
    public void setUp() {
        // Every test runs as a logged-in viewer who is not the author of either video.
        SharedPreferencesUtil.getInstance().setUserId(9);
        // A scale of 0 makes each animator end at once, so the endless note animation does not
        // hold up the clock.
        ValueAnimator.setDurationScale(0f);
    }

    @After
    public void tearDown() {
        // Both settings are put back so the next test starts logged out and with normal animation
        // speed.
        SharedPreferencesUtil.getInstance().loginOut();
        ValueAnimator.setDurationScale(1f);
    }

    /**
     * The device's gallery (MediaStore) as the app's target SDK 28 has it, where a new entry names
     * its file (_data); Robolectric's own refuses that column.
     */
    public static class Gallery extends ContentProvider {
        /**
         * Each inserted row in the order it came; tests read the first one to check the file it
         * names.
         */
        final List<ContentValues> added = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            added.add(values);
            // The returned row id is the list size after the insert, so the first entry gets id 1
            // and the second id 2.
            return ContentUris.withAppendedId(uri, added.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Holds the short-video page as a page of the main screen would; nothing in the app shows it now. */
    public static class Host extends BaseActivity<String> {
        @Override
        protected void onActivityCreate(Bundle savedInstanceState) {
            // commitNow adds the fragment at once, so its first list request goes out while
            // setup() is still running.
            getSupportFragmentManager().beginTransaction().add(R.id.dynamic_detail_fg_id, new LiteVideMainFragment()).commitNow();
        }

        @Override
        protected int getActivitylayout() {
            return R.layout.include_toolbar_refresh_detail_layout;
        }

        @Override
        protected String getTitleText() {
            return "小视频";
        }
    }

    @Test
    public void theRecommendedTabOpensThePlayerWhichSwipesOnToTheNextVideo() {
        // The second entry answers only the page-2 query, with an empty list, which the swipe
        // below treats as the end of the videos.
        backend.put("GET", "/video/selfies", VIDEOS);
        backend.put("GET", "/video/selfies?size=20&page=2", "[]");
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        awaitRequest("GET", "/video/selfies");
        // The first page asks for 20 videos; the follow feed is never fetched while the
        // recommended tab shows.
        assertEquals("size=20&page=1", backend.requests("GET", "/video/selfies").get(0).query);
        assertTrue(backend.requests("GET", "/video/dynamic/follow").isEmpty());
        View root = host.getWindow().getDecorView();
        assertNotNull(viewWithText(root, "关注"));
        assertNotNull(viewWithText(root, "附近"));
        await(() -> viewWithText(root, "晨跑") != null);
        // The record control starts the video recorder screen.
        host.findViewById(R.id.lite_send_dynamic_click_id).performClick();
        assertEquals(TCVideoRecordActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // row() gives the list row that holds the title text, and the tap on it opens the player.
        tap(row(viewWithText(root, "晨跑")));
        LiteVideoDetailActivity player = startNext(host, LiteVideoDetailActivity.class);
        // The request type reaches the player as the String "1", not as an int.
        assertEquals("1", player.getIntent().getStringExtra("mRequestType"));
        View page = page(player, 0);
        assertEquals("晨跑", text(page, R.id.play_item_title_id));
        assertEquals("@阿明", text(page, R.id.play_item_user_name_id));
        // The first video's address is absolute and is passed to the player unchanged.
        assertEquals("http://vod.example:86/v/5.mp4", video(page).getUrl());
        assertTrue(video(page).isPlaying());

        // A swipe up plays the next video, reports how long the last one played and asks for the
        // next page (empty: no more videos).
        RecyclerView list = player.findViewById(R.id.view_holder);
        // A short scroll followed by a fast fling moves the pager one page on, as a swipe up
        // would.
        list.scrollBy(0, 200);
        list.fling(0, 8000);
        View next = page(player, 1);
        await(() -> video(next) != null);
        assertEquals("深蹲", text(next, R.id.play_item_title_id));
        // The second video's relative path comes back with the image host in front of it.
        assertEquals("http://img.backend.example:86/v/6.mp4", video(next).getUrl());
        assertTrue(video(next).isPlaying());
        // Only the path prefix is checked, since the rest of the play report path carries how long
        // video 5 played.
        await(() -> backend.requests().stream().anyMatch(r -> r.path.startsWith("/video/selfies/5/play/")));
        await(() -> backend.requests("GET", "/video/selfies").size() == 2);
        // The second list request asks for page 2, the page after the one passed in with the
        // intent.
        assertEquals("size=20&page=2", backend.requests("GET", "/video/selfies").get(1).query);
    }

    @Test
    public void aUsersLikedVideosListAndOpenInThePlayer() {
        backend.put("GET", "/video/users/7/selfies/likes", VIDEOS);
        LiteLikeListActivity likes = Robolectric.buildActivity(LiteLikeListActivity.class,
                new Intent().putExtra("id", 7)).setup().get();
        awaitRequest("GET", "/video/users/7/selfies/likes");
        // Liked videos are paged like the main list, 20 a page from page 1.
        assertEquals("size=20&page=1", backend.requests("GET", "/video/users/7/selfies/likes").get(0).query);
        RecyclerView list = likes.findViewById(R.id.view_holder);
        // One row comes before the videos in this adapter, so adapter position 2 holds the second
        // video.
        await(() -> list.findViewHolderForAdapterPosition(2) != null);
        View second = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("深蹲", text(second, R.id.lite_video_item_title_id));
        // The count under a liked video is its like count, 8 for video 6.
        assertEquals("8", text(second, R.id.lite_video_item_num_id));

        tap(second);
        LiteVideoDetailActivity player = startNext(likes, LiteVideoDetailActivity.class);
        // The player opens on position 1, the tapped video, not on the first.
        View page = page(player, 1);
        assertEquals("深蹲", text(page, R.id.play_item_title_id));
        tap(page.findViewById(R.id.item_view_pager_user_id));
        Intent author = shadowOf(player).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), author.getComponent().getClassName());
        // The author's page is opened with the author's id, 8, under the key "id".
        assertEquals(8, author.getIntExtra("id", 0));
    }

    @Test
    public void aFailedListShowsTheErrorAndATapOnItLoadsAgain() {
        // No reply is scripted for the likes path yet, so the first load fails and the error text
        // shows.
        LiteLikeListActivity likes = Robolectric.buildActivity(LiteLikeListActivity.class,
                new Intent().putExtra("id", 7)).setup().get();
        View root = likes.getWindow().getDecorView();
        await(() -> viewWithText(root, "网络异常，点击重新加载") != null);

        backend.put("GET", "/video/users/7/selfies/likes", VIDEOS);
        ((View) viewWithText(root, "网络异常，点击重新加载").getParent()).performClick();
        await(() -> viewWithText(root, "晨跑") != null);
        // Two requests in all: the failed load and the one the tap started.
        assertEquals(2, backend.requests("GET", "/video/users/7/selfies/likes").size());
    }

    @Test
    public void aLikeAndAnUnlikeInThePlayerChangeTheCount() {
        // A like is sent as a GET and an unlike as a DELETE on the same path.
        backend.put("GET", "/video/selfies/5/like", "{}");
        backend.put("DELETE", "/video/selfies/5/like", "{}");
        LiteVideoDetailActivity player = openPlayer(videos());
        View page = page(player, 0);
        assertEquals("3", text(page, R.id.play_like_click_txt_id));

        page.findViewById(R.id.play_like_click_img_id).performClick();
        awaitRequest("GET", "/video/selfies/5/like");
        // The page is looked up again in each check, since after the count changes the row may be
        // bound to another view.
        await(() -> text(page(player, 0), R.id.play_like_click_txt_id).equals("4"));

        page(player, 0).findViewById(R.id.play_like_click_img_id).performClick();
        awaitRequest("DELETE", "/video/selfies/5/like");
        await(() -> text(page(player, 0), R.id.play_like_click_txt_id).equals("3"));
    }

    @Test
    public void aRefusedLikeShowsTheMessageAndKeepsTheCount() {
        // A 400 reply with a message: the message is shown as a toast and the count stays at 3.
        backend.put("GET", "/video/selfies/5/like", 400, "{\"message\":\"已经点过赞了\",\"error\":[]}");
        LiteVideoDetailActivity player = openPlayer(videos());
        page(player, 0).findViewById(R.id.play_like_click_img_id).performClick();
        awaitRequest("GET", "/video/selfies/5/like");
        await(() -> "已经点过赞了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3", text(page(player, 0), R.id.play_like_click_txt_id));
    }

    @Test
    public void followingTheAuthorHidesTheFollowButton() {
        backend.put("GET", "/users/7/follow", "{}");
        LiteVideoDetailActivity player = openPlayer(videos());
        View tick = page(player, 0).findViewById(R.id.item_view_pager_add_id);
        assertEquals(View.VISIBLE, tick.getVisibility());

        tap(tick);
        awaitRequest("GET", "/users/7/follow");
        // The follow control turns INVISIBLE rather than GONE once the author is followed.
        await(() -> page(player, 0).findViewById(R.id.item_view_pager_add_id).getVisibility() == View.INVISIBLE);
    }

    @Test
    public void theOwnerDeletesHisOnlyVideoAndThePlayerCloses() {
        // The viewer becomes user 7, author of video 5, so the delete control shows on its page.
        SharedPreferencesUtil.getInstance().setUserId(7);
        backend.put("DELETE", "/video/selfies/5", "{}");
        // A list with only video 5, so deleting it leaves nothing to play and the player finishes.
        ArrayList<VideoBean> one = new ArrayList<>(videos().subList(0, 1));
        LiteVideoDetailActivity player = openPlayer(one);
        View delete = page(player, 0).findViewById(R.id.play_delete_click_id);
        assertEquals(View.VISIBLE, delete.getVisibility());

        tap(delete);
        AlertDialog dialog = (AlertDialog) dialogWith("确定删除此视频吗？");
        // In this confirm dialog the delete is on the negative button.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        awaitRequest("DELETE", "/video/selfies/5");
        await(player::isFinishing);
    }

    @Test
    public void aTurnedPlayerShowsOneVideoList() {
        Intent in = new Intent().putExtra("type", 1).putExtra("pos", 0).putExtra("_data", videos())
                .putExtra("page", 1).putExtra("isuser", true).putExtra("uid", 7);
        // The same extras as openPlayer, but the controller is kept so the activity can be
        // recreated.
        ActivityController<LiteVideoDetailActivity> controller = Robolectric.buildActivity(LiteVideoDetailActivity.class, in).setup();
        // Waiting for the video to play first means the recreate happens with the list fragment
        // already in place.
        await(() -> video(page(controller.get(), 0)) != null);
        controller.recreate();
        LiteVideoDetailActivity player = controller.get();
        await(() -> video(page(player, 0)) != null);
        // After a recreate, a count of play list fragments above 1 would mean the fragment was
        // added again over the restored one.
        int lists = 0;
        for (Fragment f : player.getSupportFragmentManager().getFragments()) {
            if (f instanceof LiteVideoPlayListFragment) {
                lists++;
            }
        }
        assertEquals(1, lists);
        // The play container must hold a single child as well, one list on screen.
        assertEquals(1, ((FrameLayout) player.findViewById(R.id.lite_video_play_fg_id)).getChildCount());
    }

    // Comment and share, from the player

    private static final String COMMENTS = "[{\"id\":1,\"content\":\"好棒\",\"intime\":1700000000,\"user\":{\"id\":12,\"nick\":\"Ann\"}}]";

    /** Opens the comment popup of the first video and waits for its list. */
    private static View openComments(LiteVideoDetailActivity player) {
        // The comments popup title "2评论" comes from commentCount 2 in VIDEOS, so it shows before
        // the comment list loads.
        tap(page(player, 0).findViewById(R.id.play_like_click_comment_root_id));
        View root = player.getWindow().getDecorView();
        await(() -> viewWithText(root, "2评论") != null);
        return root;
    }

    /** Sends text from the comment box (the showing dialog that holds the comment edit; it shows no text). */
    private static void send(String text) {
        // Only showing dialogs that hold the comment edit count, and reduce keeps the last of
        // them, the box shown most recently.
        Dialog box = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(R.id.comment_send_edit_id) != null).reduce((a, b) -> b).get();
        ((EditText) box.findViewById(R.id.comment_send_edit_id)).setText(text);
        box.findViewById(R.id.comment_send_click_id).performClick();
    }

    private static JsonObject body(Backend.Received request) {
        // Request bodies are JSON objects; this parses one so single fields can be checked.
        return new JsonParser().parse(request.body).getAsJsonObject();
    }

    @Test
    public void aCommentIsSentFromTheCommentListAndShowsInIt() {
        backend.put("GET", "/video/selfies/5/comments", COMMENTS);
        backend.put("POST", "/video/selfies/5/comments", "{\"id\":2,\"content\":\"加油\",\"intime\":1700000100,\"user\":{\"id\":9,\"nick\":\"我\"}}");
        LiteVideoDetailActivity player = openPlayer(videos());
        View root = openComments(player);
        await(() -> viewWithText(root, "好棒") != null);
        // Comments are paged with pageSize and pageIndex, unlike the size and page of the video
        // lists.
        assertEquals("pageSize=20&pageIndex=1", backend.requests("GET", "/video/selfies/5/comments").get(0).query);

        // A click on the popup's root opens the comment box; the short wait lets it show before
        // text is put in it.
        root.findViewById(R.id.comment_root_id).performClick();
        pass(100);
        send("加油");
        awaitRequest("POST", "/video/selfies/5/comments");
        JsonObject sent = body(backend.requests("POST", "/video/selfies/5/comments").get(0));
        assertEquals("加油", sent.get("content").getAsString());
        // The sent comment carries the video's title as well as its text.
        assertEquals("晨跑", sent.get("title").getAsString());
        await(() -> "评论成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The new comment from the POST reply is added to the open list.
        await(() -> viewWithText(root, "加油") != null);
    }

    @Test
    public void scrollingToTheEndOfTheCommentsLoadsTheNextPage() {
        StringBuilder page1 = new StringBuilder("[");
        // Exactly 20 comments, a full page, so reaching the end of the list asks for page 2.
        for (int i = 1; i <= 20; i++) {
            page1.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"content\":\"第").append(i)
                    .append("条\",\"intime\":1700000000,\"user\":{\"id\":12,\"nick\":\"Ann\"}}");
        }
        backend.put("GET", "/video/selfies/5/comments?pageSize=20&pageIndex=1", page1.append("]").toString());
        backend.put("GET", "/video/selfies/5/comments?pageSize=20&pageIndex=2",
                "[{\"id\":21,\"content\":\"第二页\",\"intime\":1700000000,\"user\":{\"id\":12,\"nick\":\"Ann\"}}]");
        LiteVideoDetailActivity player = openPlayer(videos());
        View root = openComments(player);
        SuperRecyclerView comments = findComments(root);
        // Waits until the first page is in the adapter before scrolling to its last item.
        await(() -> comments.getAdapter().getItemCount() > 20);
        comments.smoothScrollToPosition(comments.getAdapter().getItemCount() - 1);
        await(() -> backend.requests("GET", "/video/selfies/5/comments").size() == 2);
        // The second comment request asks for page 2.
        assertEquals("pageSize=20&pageIndex=2", backend.requests("GET", "/video/selfies/5/comments").get(1).query);
        // Scrolls again so the row appended from page 2 comes into view.
        comments.scrollToPosition(comments.getAdapter().getItemCount() - 1);
        await(() -> viewWithText(root, "第二页") != null);
    }

    /** The comment list of the comment popup. */
    private static SuperRecyclerView findComments(View view) {
        // Depth-first through the view tree: the first SuperRecyclerView met is returned, or null
        // if there is none.
        if (view instanceof SuperRecyclerView) {
            return (SuperRecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SuperRecyclerView found = findComments(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aReplyQuotesTheTappedCommentAndAnEmptyBoxSendsNothing() {
        backend.put("GET", "/video/selfies/5/comments", COMMENTS);
        backend.put("POST", "/video/selfies/5/comments", "{\"id\":3,\"content\":\"谢谢\",\"intime\":1700000200,\"user\":{\"id\":9,\"nick\":\"我\"}}");
        LiteVideoDetailActivity player = openPlayer(videos());
        View root = openComments(player);
        await(() -> viewWithText(root, "好棒") != null);

        // Tapping a comment row makes the next comment a reply that quotes it.
        row(viewWithText(root, "好棒")).performClick();
        pass(100);
        // An empty box sends nothing; the half-second wait gives time for a request that must not
        // come.
        send("");
        pass(500);
        assertTrue(backend.requests("POST", "/video/selfies/5/comments").isEmpty());
        send("谢谢");
        awaitRequest("POST", "/video/selfies/5/comments");
        // A reply wraps the quoted comment in an sp element, with the quoted author's id 12 and
        // nick in a user element, and then adds the reply text.
        assertEquals("<sp><user data-id='12'>Ann</user>好棒</sp>谢谢",
                body(backend.requests("POST", "/video/selfies/5/comments").get(0)).get("content").getAsString());
    }

    @Test
    public void aNewCommentShowsAtTheTopOfTheLiteCommentList() {
        // The adapter is tested on its own, in a bare activity, without the player or backend.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        LiteVideoCommentAdapter comments = new LiteVideoCommentAdapter(screen);
        list.setAdapter(comments);
        screen.setContentView(list);
        comments.addData(Arrays.asList(new Gson().fromJson(COMMENTS, CommentListBean[].class)));
        await(() -> row(list, "好棒") != null);
        comments.addOneData(new Gson().fromJson("{\"id\":2,\"content\":\"加油\",\"intime\":1700000100,\"user\":{\"id\":9,\"nick\":\"我\"}}", CommentListBean.class));
        // addOneData puts the new comment first, above the one already shown.
        await(() -> row(list, "加油") == list.getChildAt(0) && row(list, "好棒") == list.getChildAt(1));
    }

    @Test
    public void aNewCommentUnderTheMarvellousOnesHeadsAllComments() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        FindDynamicDetailAdapter comments = new FindDynamicDetailAdapter(screen);
        // With a count of 1 the first comment is the single marvellous one; the rows after it fall
        // under all comments.
        comments.setmCount(1);
        list.setAdapter(comments);
        screen.setContentView(list);
        String two = COMMENTS.replace("]", ",{\"id\":4,\"content\":\"不错\",\"intime\":1700000000,\"user\":{\"id\":12,\"nick\":\"Ann\"}}]");
        comments.addData(Arrays.asList(new Gson().fromJson(two, CommeneListBean[].class)));
        await(() -> row(list, "不错") != null);
        comments.addOneData(new Gson().fromJson("{\"id\":2,\"content\":\"加油\",\"intime\":1700000100,\"user\":{\"id\":9,\"nick\":\"我\"}}", CommeneListBean.class));
        // The new comment goes in at position 1, after the marvellous one, pushing 不错 to position
        // 2.
        await(() -> row(list, "不错") == list.getChildAt(2));
        List<String> headers = new ArrayList<>();
        for (String text : new String[]{"好棒", "加油", "不错"}) {
            View row = row(list, text);
            // A header's text is read only when its root is visible; a hidden header counts as "".
            headers.add(row.findViewById(R.id.dynamic_comment_item_num_root_id).getVisibility() != View.VISIBLE ? ""
                    : ((TextView) row.findViewById(R.id.dynamic_comment_item_num__id)).getText().toString());
        }
        // The marvellous one keeps its header, the new comment now heads all comments, and 不错
        // loses its header.
        assertEquals(Arrays.asList("精彩评论", "全部评论", ""), headers);
    }

    @Test
    public void noCommentsYetIsShown() {
        backend.put("GET", "/video/selfies/5/comments", "[]");
        View root = openComments(openPlayer(videos()));
        // An empty comment list shows 暂无评论.
        await(() -> viewWithText(root, "暂无评论") != null);
    }

    /** Opens the share panel of the first video. */
    private static Dialog openSharePanel(LiteVideoDetailActivity player) {
        tap(page(player, 0).findViewById(R.id.play_like_click_shared_num_root_id));
        // The share panel is the dialog that shows 保存本地 and holds the share button.
        Dialog panel = dialogWith("保存本地");
        assertNotNull(panel.findViewById(R.id.shared_wx_id));
        return panel;
    }

    @Test
    public void sharingGoesThroughTheShareServiceWhichRefusesIt() {
        LiteVideoDetailActivity player = openPlayer(videos());
        openSharePanel(player).findViewById(R.id.shared_wx_id).performClick();
        // The share service fails here, so the failure toast shows, no share request reaches the
        // backend and the share count stays at 1.
        await(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.requests("GET", "/video/selfies/5/share").isEmpty());
        assertEquals("1", text(page(player, 0), R.id.play_like_click_like_num_txt_id));
    }

    @Test
    public void theSharePanelCollectsAndUncollectsTheVideo() {
        backend.put("POST", "/video/selfies/5/collection", "{}");
        backend.put("DELETE", "/video/selfies/5/collection", "{}");
        Dialog panel = openSharePanel(openPlayer(videos()));
        View icon = panel.findViewById(R.id.shared_root_8_id);
        // getCreatedFromResId gives the drawable resource the background was built from: the
        // not-collected icon while hasCollect is 0.
        assertEquals(R.mipmap.lite_col_not, shadowOf(icon.getBackground()).getCreatedFromResId());

        panel.findViewById(R.id.shared_sc_id).performClick();
        // Collecting is a POST and uncollecting a DELETE on the same path, each switching the
        // icon.
        awaitRequest("POST", "/video/selfies/5/collection");
        await(() -> shadowOf(icon.getBackground()).getCreatedFromResId() == R.mipmap.lite_col);
        panel.findViewById(R.id.shared_sc_id).performClick();
        awaitRequest("DELETE", "/video/selfies/5/collection");
        await(() -> shadowOf(icon.getBackground()).getCreatedFromResId() == R.mipmap.lite_col_not);
    }

    @Test
    public void aFreePromotionIsPostedAndAPaidOneGoesToPayment() {
        // Price 0: after the confirm, the promotion is posted straight away.
        backend.put("GET", "/video/selfies/5/hots", "{\"description\":\"上热门一天\",\"price\":0}");
        backend.put("POST", "/video/selfies/5/hots", "{}");
        LiteVideoDetailActivity player = openPlayer(videos());
        Dialog panel = openSharePanel(player);
        panel.findViewById(R.id.shared_srm_id).performClick();
        awaitRequest("GET", "/video/selfies/5/hots");
        // The confirm dialog shows the description from the GET reply.
        viewWithText(dialogWith("上热门一天").getWindow().getDecorView(), "确定").performClick();
        awaitRequest("POST", "/video/selfies/5/hots");
        await(() -> "已上热门！".equals(ShadowToast.getTextOfLatestToast()));

        // A price above 0: the same confirm opens payment instead of posting.
        backend.put("GET", "/video/selfies/5/hots", "{\"description\":\"上热门三天\",\"price\":9.9}");
        panel.findViewById(R.id.shared_srm_id).performClick();
        viewWithText(dialogWith("上热门三天").getWindow().getDecorView(), "确定").performClick();
        Intent pay = shadowOf(player).getNextStartedActivity();
        assertEquals(PayComfirmActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(5, pay.getIntExtra("id", 0));
        // The payment screen gets the video id, a fixed type and the price from the reply.
        assertEquals(-1013, pay.getIntExtra("type", 0));
        assertEquals(9.9, pay.getDoubleExtra("price", 0), 0.001);
        // Only the free promotion was posted.
        assertEquals(1, backend.requests("POST", "/video/selfies/5/hots").size());
    }

    @Test
    public void theSharePanelDownloadsTheVideoIntoTheGallery() {
        File camera = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);
        // The camera folder is made first since the download saves into it.
        camera.mkdirs();
        // The recording provider is registered under the "media" authority, so the app's
        // MediaStore inserts reach it.
        Gallery gallery = Robolectric.setupContentProvider(Gallery.class, "media");
        backend.put("GET", "/v/5.mp4", "video-5");
        openSharePanel(openPlayer(videos())).findViewById(R.id.shared_down_id).performClick();
        awaitRequest("GET", "/v/5.mp4");
        await(() -> "下载完成！".equals(ShadowToast.getTextOfLatestToast()));
        File saved = new File(camera, "5.mp4");
        // The reply "video-5" is 7 bytes, so a length of 7 means the whole body was written.
        assertEquals(7, saved.length());
        // The gallery entry names the saved file by its absolute path in the _data column.
        assertEquals(saved.getAbsolutePath(), gallery.added.get(0).getAsString(MediaStore.Video.Media.DATA));
    }

    @Test
    public void theVideoIsSavedWhenTheSharePanelIsClosedBeforeTheDownloadEnds() {
        File camera = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);
        camera.mkdirs();
        Gallery gallery = Robolectric.setupContentProvider(Gallery.class, "media");
        backend.put("GET", "/v/5.mp4", "video-5");
        LiteVideoDetailActivity player = openPlayer(videos());
        openSharePanel(player).findViewById(R.id.shared_down_id).performClick();
        // The share panel lives in the player fragment's child fragment manager under the tag
        // "SHARED".
        FragmentManager panels = player.getSupportFragmentManager().findFragmentById(R.id.lite_video_play_fg_id).getChildFragmentManager();
        ((DialogFragment) panels.findFragmentByTag("SHARED")).dismiss();
        // Running pending transactions makes the dismissal take effect before the download is
        // waited on.
        panels.executePendingTransactions();
        awaitRequest("GET", "/v/5.mp4");
        await(() -> "下载完成！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(7, new File(camera, "5.mp4").length());
        // The file is still saved and put in the gallery exactly once after the panel has gone.
        assertEquals(1, gallery.added.size());
    }
}
