/*
 * Robolectric tests of the goods page's video: the page loads goods 1 from the scripted backend,
 * shows a play control only when the goods have a video, and that control opens a
 * full-screen-capable player screen whose back handling is checked.
 */
package com.app.video;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.app.JobTest;
import com.app.ui.activity.pay.VideoPayActivity;
import com.app.ui.activity.shop.ShopDetailActivity;
import com.jinmei.jmjs.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoPayTest extends JobTest {

    private static String goods(String video) {
        // The video value is inserted as raw JSON, so callers pass it already quoted.
        return "{\"id\":1,\"title\":\"瑜伽垫\",\"price\":99,\"sold\":3,\"content\":\"<p>加厚</p>\",\"video\":" + video
                + ",\"specis\":[],\"banners\":[\"mall/1.jpg\"],\"comments\":[]}";
    }

    private ShopDetailActivity openGoods() {
        ShopDetailActivity shop = Robolectric.buildActivity(ShopDetailActivity.class, new Intent().putExtra("id", 1)).setup().get();
        // Waiting for the goods request and then the title means the page has bound the goods
        // before a test looks at the play control.
        awaitRequest("GET", "/mall/commodities/1");
        await(() -> viewWithText(shop.getWindow().getDecorView(), "瑜伽垫") != null);
        return shop;
    }

    @Test
    public void theGoodsVideoPlaysAndBackLeavesFullScreenBeforeClosing() {
        backend.put("GET", "/mall/commodities/1", goods("\"mall/1.mp4\""));
        ShopDetailActivity shop = openGoods();
        View play = shop.findViewById(R.id.pay_video_id);
        assertEquals(View.VISIBLE, play.getVisibility());
        play.performClick();

        VideoPayActivity video = startNext(shop, VideoPayActivity.class);
        StandardGSYVideoPlayer player = video.findViewById(R.id.pay_video_id);
        // The relative video path comes back with the image host in front.
        assertEquals("http://img.backend.example:86/mall/1.mp4", player.getUrl());
        player.getFullscreenButton().performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.getRequestedOrientation());
        // Back from full screen returns to portrait and does not close the screen.
        video.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, video.getRequestedOrientation());
        assertFalse(video.isFinishing());
        player.getBackButton().performClick();
        // The player's own back button closes the screen.
        assertTrue(video.isFinishing());
    }

    @Test
    public void goodsWithoutAVideoOfferNone() {
        backend.put("GET", "/mall/commodities/1", goods("\"\""));
        ShopDetailActivity shop = openGoods();
        View play = shop.findViewById(R.id.pay_video_id);
        // An empty video string hides the play control, and a click on it starts nothing.
        assertEquals(View.GONE, play.getVisibility());
        play.performClick();
        assertNull(shadowOf(shop).getNextStartedActivity());
    }
}
