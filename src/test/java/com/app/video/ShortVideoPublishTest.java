/*
 * Drives the short-video music picker, its search, favourites, category lists and music library,
 * plus the send screen and the recorder's publish screen, under Robolectric against a stubbed
 * backend. setUp makes animators finish at once and registers a test gallery content provider
 * whose recorded inserts the publish test reads; the @After method restores animator timing. tap,
 * pick and assertPicked share the steps of tapping a guarded button, previewing and adding a
 * track, and checking the result a picker returns. openSendScreen writes a fake recording and
 * cover and opens the send screen with them.
 */
package com.app.video;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.JobTest;
import com.app.ui.activity.litevideo.LiteMusicActivity;
import com.app.ui.activity.litevideo.LitePublisherSendActivity;
import com.app.ui.activity.litevideo.VideoPlayActivity;
import com.app.ui.activity.litevideo.music.LiteMusicSortItemMainActivity;
import com.app.ui.activity.litevideo.music.LiteSearchMusicMainActivity;
import com.app.ui.view.litePage.ManagedMediaPlayer;
import com.jinmei.jmjs.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.tencent.qcloud.xiaoshipin.videopublish.LitepublisherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShortVideoPublishTest extends JobTest {

    /**
     * Two recommended tracks and one category (id 20, "跑步歌单") holding one track.
     */
    private static final String MUSICS = "{\"recomm\":[{\"id\":3,\"title\":\"晨光\",\"singer\":\"阿杰\",\"url\":\"m/3.mp3\"},"
            + "{\"id\":5,\"title\":\"夜跑\",\"singer\":\"小林\",\"url\":\"m/5.mp3\"}],"
            + "\"list\":[{\"id\":20,\"name\":\"跑步歌单\",\"musics\":[{\"id\":4,\"title\":\"快走\",\"singer\":\"B\",\"url\":\"m/4.mp3\"}]}]}";

    /**
     * The two recommended tracks as a bare array, served for search, favourites and the category
     * list.
     */
    private static final String TRACKS = "[{\"id\":3,\"title\":\"晨光\",\"singer\":\"阿杰\",\"url\":\"m/3.mp3\"},"
            + "{\"id\":5,\"title\":\"夜跑\",\"singer\":\"小林\",\"url\":\"m/5.mp3\"}]";

    private ShortVideoWatchTest.Gallery gallery;

    /** Animations end at once (app time passes quickly past the list animations); the gallery is the device's. */
    @Before
    public void setUp() {
        ValueAnimator.setDurationScale(0f);
        // "media" is the MediaStore authority, so the app's media inserts land in this provider
        // and are kept in gallery.added.
        gallery = Robolectric.setupContentProvider(ShortVideoWatchTest.Gallery.class, "media");
    }

    @After
    public void animationsAsBefore() {
        // Restores normal animator speed for later tests.
        ValueAnimator.setDurationScale(1f);
    }

    /** Taps a view that ButtonClickUtils guards: it takes a tap only a second after the last. */
    private static void tap(View view) {
        // 1001 ms is just past the one-second guard, so the tap is not ignored.
        pass(1001);
        view.performClick();
    }

    /** Waits for the row with this title, previews it with a tap, and takes it with its add button. */
    private static void pick(Activity screen, String title) {
        View root = screen.getWindow().getDecorView();
        await(() -> viewWithText(root, title) != null);
        View row = row(viewWithText(root, title));
        row.performClick();
        // The row is looked up again after the preview pause rather than reused, so the add button
        // comes from whichever view shows the title at that point.
        pass(300);
        row(viewWithText(root, title)).findViewById(R.id.music_list_icon_click_add).performClick();
    }

    /** The picked track as the screen hands it back: result code 1 with id, name and the downloaded file. */
    private static void assertPicked(Activity screen, int id, String name) {
        await(screen::isFinishing);
        ShadowActivity shadow = shadowOf(screen);
        // The screen finishes with result code 1, and its result carries the track id, the name
        // and a path to a downloaded file that exists.
        assertEquals(1, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals(id, result.getIntExtra("music_id", 0));
        assertEquals(name, result.getStringExtra("bgm_name"));
        assertTrue(new File(result.getStringExtra("bgm_path")).exists());
    }

    @Test
    public void aTrackIsPreviewedAndPickedFromDiscover() {
        backend.put("GET", "/video/musics", MUSICS);
        // The track download is stubbed with a short body so that the file at bgm_path exists.
        backend.put("GET", "/m/5.mp3", "ID3-track-5");
        LiteSearchMusicMainActivity music = Robolectric.buildActivity(LiteSearchMusicMainActivity.class).setup().get();
        awaitRequest("GET", "/video/musics");
        View root = music.getWindow().getDecorView();
        await(() -> viewWithText(root, "跑步歌单") != null);
        assertNotNull(viewWithText(root, "推荐"));

        pick(music, "夜跑");
        awaitRequest("GET", "/m/5.mp3");
        assertPicked(music, 5, "夜跑");
    }

    @Test
    public void aSearchListsTheTracksFound() {
        backend.put("GET", "/video/musics", MUSICS);
        backend.put("GET", "/video/musics/search", TRACKS);
        LiteSearchMusicMainActivity music = Robolectric.buildActivity(LiteSearchMusicMainActivity.class).setup().get();
        EditText search = music.findViewById(R.id.search_edit_id);
        search.requestFocus();
        search.setText("跑");
        TextView go = music.findViewById(R.id.search_click_id);
        assertEquals("搜索", go.getText().toString());
        go.performClick();
        awaitRequest("GET", "/video/musics/search");
        // "跑" is sent percent-encoded as UTF-8 (%E8%B7%91), with 20 rows on page 1.
        assertEquals("q=%E8%B7%91&size=20&page=1", backend.requests("GET", "/video/musics/search").get(0).query);
        View pane = music.findViewById(R.id.lite_music_search_edit_fg_id);
        await(() -> viewWithText(pane, "夜跑") != null);
        // While results are shown, the tab area of the picker is hidden.
        assertEquals(View.GONE, music.findViewById(R.id.lite_music_search_tab_root_id).getVisibility());
    }

    @Test
    public void aFavouriteIsRemovedFromMyFavourites() {
        backend.put("GET", "/video/musics", MUSICS);
        backend.put("GET", "/video/musics/collect", TRACKS);
        backend.put("DELETE", "/video/musics/3/collect", "{}");
        LiteSearchMusicMainActivity music = Robolectric.buildActivity(LiteSearchMusicMainActivity.class).setup().get();
        View root = music.getWindow().getDecorView();
        // Opens the favourites tab, which loads its list from /video/musics/collect.
        viewWithText(root, "我的收藏").performClick();
        awaitRequest("GET", "/video/musics/collect");
        await(() -> viewWithText(root, "晨光") != null);

        // The favourite icon on 晨光 (id 3) sends a DELETE for that id; the row then disappears and
        // the other track stays.
        row(viewWithText(root, "晨光")).findViewById(R.id.music_list_icon_click_fave).performClick();
        awaitRequest("DELETE", "/video/musics/3/collect");
        await(() -> viewWithText(root, "晨光") == null);
        assertNotNull(viewWithText(root, "夜跑"));
    }

    @Test
    public void aListOfTheCategoryOpensAndItsTrackGoesBackToTheCaller() {
        backend.put("GET", "/video/musics", MUSICS);
        backend.put("GET", "/video/musics/20/list", TRACKS);
        backend.put("GET", "/m/3.mp3", "ID3-track-3");
        LiteSearchMusicMainActivity music = Robolectric.buildActivity(LiteSearchMusicMainActivity.class).setup().get();
        View root = music.getWindow().getDecorView();
        await(() -> viewWithText(root, "跑步歌单") != null);
        row(viewWithText(root, "跑步歌单")).findViewById(R.id.search_music_lite_title_click_id).performClick();

        // The category title tap starts the category screen with the category's title in its
        // intent; the test then builds that screen from the same intent.
        Intent open = shadowOf(music).getNextStartedActivity();
        assertEquals(LiteMusicSortItemMainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("跑步歌单", open.getStringExtra("title"));
        LiteMusicSortItemMainActivity list = Robolectric.buildActivity(LiteMusicSortItemMainActivity.class, open).setup().get();
        awaitRequest("GET", "/video/musics/20/list");
        assertEquals("size=20&page=1", backend.requests("GET", "/video/musics/20/list").get(0).query);
        pick(list, "晨光");
        assertPicked(list, 3, "晨光");

        ShadowActivity shadow = shadowOf(list);
        // Passing the category screen's result back to the picker makes the picker finish with the
        // same track, handing it on to its own caller.
        shadowOf(music).receiveResult(open, shadow.getResultCode(), shadow.getResultIntent());
        assertPicked(music, 3, "晨光");
    }

    @Test
    public void leavingTheCategoryStopsAPreviewWhoseRowIsScrolledAway() {
        // Thirty tracks make the list longer than the screen, so row 曲1 can be scrolled out of
        // view.
        StringBuilder tracks = new StringBuilder("[");
        for (int i = 1; i <= 30; i++) {
            tracks.append(i > 1 ? "," : "").append(String.format("{\"id\":%d,\"title\":\"曲%d\",\"url\":\"m/%d.mp3\"}", i, i, i));
        }
        backend.put("GET", "/video/musics/20/list", tracks + "]");
        // Every media source reports 60000 ms, so the shadow player can prepare and start the
        // preview.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ActivityController<LiteMusicSortItemMainActivity> screen = Robolectric.buildActivity(LiteMusicSortItemMainActivity.class,
                new Intent().putExtra("id", 20).putExtra("type", 1)).setup();
        View root = screen.get().getWindow().getDecorView();
        await(() -> viewWithText(root, "曲1") != null);
        row(viewWithText(root, "曲1")).performClick();
        // The preview player is read by reflection from the screen's search fragment.
        ManagedMediaPlayer player = ReflectionHelpers.getField(
                ReflectionHelpers.getField(screen.get(), "mLiteSearchMusicSearchFragment"), "mManagedMediaPlayer");
        await(() -> player.getState() == ManagedMediaPlayer.Status.STARTED);
        RecyclerView list = (RecyclerView) row(viewWithText(root, "曲1")).getParent();
        // Scrolls toward the end until row 曲1 is no longer shown.
        list.scrollToPosition(30);
        await(() -> viewWithText(root, "曲1") == null);
        // Pausing the screen stops the preview even though the row that started it is no longer on
        // screen.
        screen.pause();
        assertEquals(ManagedMediaPlayer.Status.STOPPED, player.getState());
    }

    @Test
    public void theMusicLibraryDownloadsTheTappedTrack() {
        backend.put("GET", "/video/musics", TRACKS);
        backend.put("GET", "/m/3.mp3", "ID3-track-3");
        LiteMusicActivity music = Robolectric.buildActivity(LiteMusicActivity.class).setup().get();
        awaitRequest("GET", "/video/musics");
        // The library asks for up to 10000 tracks on page 1, which is the whole list in one page.
        assertEquals("size=10000&page=1", backend.requests("GET", "/video/musics").get(0).query);
        View root = music.getWindow().getDecorView();
        await(() -> viewWithText(root, "晨光") != null);
        // In the library, tapping a row downloads and returns the track directly; there is no
        // separate add button.
        row(viewWithText(root, "晨光")).performClick();
        awaitRequest("GET", "/m/3.mp3");
        assertPicked(music, 3, "晨光");
    }

    /**
     * The send screen as the recorder opens it: the recorded file, its cover, its size and the
     * music; the device has its camera folder (DCIM).
     */
    private LitePublisherSendActivity openSendScreen() throws IOException {
        // The DCIM folder must exist because publishing copies the recording into it.
        new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM).mkdirs();
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File video = new File(dir, "rec.mp4");
        File cover = new File(dir, "rec.jpg");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write("video".getBytes());
        }
        try (FileOutputStream out = new FileOutputStream(cover)) {
            out.write("cover".getBytes());
        }
        // The intent carries the recording, its cover, a 720×1280 size and music id 5.
        Intent in = new Intent().putExtra("path", video.getPath()).putExtra("coverpath", cover.getPath())
                .putExtra("width", 720).putExtra("height", 1280).putExtra("music_id", 5);
        return Robolectric.buildActivity(LitePublisherSendActivity.class, in).setup().get();
    }

    @Test
    public void publishingGetsASignatureAndTheUploadServiceRefusesIt() throws IOException {
        // examine 1 makes the send_detail_zfb_check_id view visible; with examine 0 it stays GONE.
        backend.put("GET", "/users/gym/apply", "{\"examine\":1}");
        backend.put("GET", "/video/selfies/signed", "{\"signed\":\"sig-1\"}");
        LitePublisherSendActivity send = openSendScreen();
        awaitRequest("GET", "/users/gym/apply");
        await(() -> send.findViewById(R.id.send_detail_zfb_check_id).getVisibility() == View.VISIBLE);
        ((EditText) send.findViewById(R.id.publish_edittext_id)).setText("今天跑了五公里");

        tap(send.findViewById(R.id.publish_send_id));
        File copy = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/rec.mp4");
        assertTrue(copy.exists());
        // The copy in DCIM is registered in the gallery with its absolute path in the DATA column.
        assertEquals(copy.getAbsolutePath(), gallery.added.get(0).getAsString(MediaStore.Video.Media.DATA));
        awaitRequest("GET", "/video/selfies/signed");
        await(() -> "视频上传服务不可用".equals(ShadowToast.getTextOfLatestToast()));
        // After the signature the upload service fails with a toast, so no publish POST is sent
        // and the screen stays open.
        assertTrue(backend.requests("POST", "/video/selfies/publish").isEmpty());
        assertTrue(!send.isFinishing());
    }

    @Test
    public void withoutNetworkOrSignatureNothingIsUploaded() throws IOException {
        backend.put("GET", "/users/gym/apply", "{\"examine\":0}");
        LitePublisherSendActivity send = openSendScreen();
        assertEquals(View.GONE, send.findViewById(R.id.send_detail_zfb_check_id).getVisibility());
        ConnectivityManager network = (ConnectivityManager) send.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network, sending stops at the no-network toast without requesting a
        // signature.
        shadowOf(network).setActiveNetworkInfo(null);
        tap(send.findViewById(R.id.publish_send_id));
        assertEquals(send.getString(R.string.tc_video_publisher_activity_no_network_connection), ShadowToast.getTextOfLatestToast());

        shadowOf(network).setActiveNetworkInfo(online);
        tap(send.findViewById(R.id.publish_send_id));
        // No response is registered for the signature here, and the screen shows the failure
        // toast; the count of 1 shows that the offline tap requested nothing.
        awaitRequest("GET", "/video/selfies/signed");
        await(() -> "获取签名失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, backend.requests("GET", "/video/selfies/signed").size());
        assertTrue(backend.requests("POST", "/video/selfies/publish").isEmpty());
    }

    @Test
    public void thePublishScreenOfTheRecorderPlaysTheRecordingFromItsCover() throws IOException {
        // The recording is used as both video and cover path, and no file is written for it.
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "rec.mp4");
        Intent in = new Intent().putExtra("path", video.getPath()).putExtra("coverpath", video.getPath());
        LitepublisherActivity publish = Robolectric.buildActivity(LitepublisherActivity.class, in).setup().get();
        publish.findViewById(R.id.publish_img_id).performClick();
        VideoPlayActivity play = startNext(publish, VideoPlayActivity.class);
        // The player is the first child of the play screen's content view and holds the
        // recording's path as its URL.
        StandardGSYVideoPlayer player = (StandardGSYVideoPlayer) ((ViewGroup) play.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(video.getPath(), player.getUrl());
        player.getBackButton().performClick();
        assertTrue(play.isFinishing());

        // The back button finishes the publish screen.
        publish.findViewById(R.id.back).performClick();
        assertTrue(publish.isFinishing());
    }
}
