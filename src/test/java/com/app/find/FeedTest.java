/*
 * Robolectric tests for the feed of dynamics. Each test stubs backend answers by method and path,
 * builds a screen, and waits for the stubbed data to be shown. It then clicks through the screen
 * and checks the rendered text, the requests sent and their bodies, and the toast or screen that
 * follows. The detail screen is opened with an id extra and reads GET /journals/{id}, plus its
 * comments and likes paths where those are stubbed. The send screen builds a journal from text, a
 * picked picture, an optional place and a privacy lock. It uploads files to /file/upload before it
 * posts /journals. The @Before method logs in before every test.
 */
package com.app.find;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.app.JobTest;
import com.app.ThisAppApplication;
import com.app.ui.activity.find.FindAddGzListActivity;
import com.app.ui.activity.find.FindDynamicDetailActivity;
import com.app.ui.activity.find.FindDynamicJyListActivity;
import com.app.ui.activity.find.FindDynamicSendActivity;
import com.app.ui.activity.user.UserCenterActivity;
import com.app.utils.AppConstant;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jinmei.jmjs.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tall screen, so that the comments under a dynamic's header are laid out. */
@Config(qualifiers = "w360dp-h1600dp")
public class FeedTest extends JobTest {

    /**
     * Dynamic 7 as the backend returns it, written by user 3. "likes" is 2, matching the two
     * entries of likeList, and the header is expected to read 2人点赞. hasLike and hasFollow are
     * false, so the like button's tag starts false and the follow button reads 关注. Some tests swap
     * parts of this string with String.replace before stubbing it.
     */
    private static final String DYNAMIC = "{\"user\":{\"id\":3,\"nick\":\"阿明\"},\"user_id\":3,\"content\":\"今天跑了5公里\","
            + "\"intime\":1500000000,\"pictures\":[\"a.png\"],\"likes\":2,\"collectionCount\":1,"
            + "\"likeList\":[{\"id\":4,\"nick\":\"小红\"},{\"id\":5,\"nick\":\"小刚\"}],\"at\":[],\"marvellousComments\":[],"
            + "\"hasLike\":false,\"hasFollow\":false,\"hasCollect\":false}";

    @Before
    public void loggedIn() {
        logIn();
    }

    /**
     * The detail screen shows the dynamic's header and its comments. A typed comment is posted,
     * and the new row takes its text and author from the POST answer, since the request itself
     * carries only the content.
     */
    @Test
    public void aDynamicsDetailShowsItsCommentsAndTakesANewOne() {
        backend.put("GET", "/journals/7", DYNAMIC);
        backend.put("GET", "/journals/7/comments", "[{\"id\":1,\"content\":\"加油\",\"user\":{\"id\":4,\"nick\":\"小红\"}}]");
        backend.put("POST", "/journals/7/comments", "{\"id\":2,\"content\":\"不错\",\"user\":{\"id\":9,\"nick\":\"我\"}}");
        FindDynamicDetailActivity detail = Robolectric.buildActivity(FindDynamicDetailActivity.class,
                new Intent().putExtra("id", 7)).setup().get();
        // The comments come from their own stubbed path, so the test waits for a comment to be
        // shown before it checks the header fields.
        await(() -> find(detail, "加油") != null);
        assertTrue(find(detail, "今天跑了5公里") != null && find(detail, "阿明") != null && find(detail, "2人点赞") != null);

        ((EditText) detail.findViewById(R.id.dynamic_comment_edit_id)).setText("不错");
        detail.findViewById(R.id.dynamic_comment_click_id).performClick();
        await(() -> find(detail, "不错") != null && find(detail, "我") != null);
        // Only the content key of the posted body is checked, and it must hold exactly the typed
        // text.
        assertTrue(backend.requests("POST", "/journals/7/comments").get(0).body.contains("\"content\":\"不错\""));
    }

    /**
     * Recreating the activity, as a rotation does, must fetch the dynamic again. The GET count
     * reaching 2 shows that the new instance loads the dynamic itself and shows it again.
     */
    @Test
    public void aDynamicsDetailIsShownAgainAfterARotation() {
        backend.put("GET", "/journals/7", DYNAMIC);
        ActivityController<FindDynamicDetailActivity> screen = Robolectric.buildActivity(FindDynamicDetailActivity.class,
                new Intent().putExtra("id", 7)).setup();
        await(() -> find(screen.get(), "阿明") != null);
        screen.recreate();
        await(() -> backend.requests("GET", "/journals/7").size() == 2 && find(screen.get(), "今天跑了5公里") != null);
    }

    /**
     * A comment may begin with a quote wrapped in <sp>…</sp>, in which a <user data-id='…'> tag
     * names the quoted author. Here the listed comment is written by user 6, quotes user 4, and
     * adds its own text after the block.
     */
    @Test
    public void aReplyToAReplyQuotesTheWholeQuotedComment() {
        backend.put("GET", "/journals/7", DYNAMIC);
        backend.put("GET", "/journals/7/comments", "[{\"id\":1,\"content\":\"<sp><user data-id='4'>小红</user>好,加油</sp>谢谢\","
                + "\"user\":{\"id\":6,\"nick\":\"小刚\"}}]");
        backend.put("POST", "/journals/7/comments", "{\"id\":2,\"content\":\"不错\",\"user\":{\"id\":9,\"nick\":\"我\"}}");
        FindDynamicDetailActivity detail = Robolectric.buildActivity(FindDynamicDetailActivity.class,
                new Intent().putExtra("id", 7)).setup().get();
        await(() -> find(detail, "谢谢") != null);
        // The quote is rendered as name, colon, then the quoted text, so the comma inside the
        // quoted text must survive rendering.
        assertTrue(find(detail, "小红:好,加油") != null);

        // Tapping the comment's row makes it the comment being replied to before the reply is
        // typed and sent.
        row(find(detail, "谢谢")).performClick();
        ((EditText) detail.findViewById(R.id.dynamic_comment_edit_id)).setText("不错");
        detail.findViewById(R.id.dynamic_comment_click_id).performClick();
        awaitRequest("POST", "/journals/7/comments");
        // The reply's content is the tapped comment's <sp> block, verbatim with its user tag and
        // comma, followed by the newly typed text. The tapped comment's own trailing text after
        // the block is not carried over.
        assertEquals("<sp><user data-id='4'>小红</user>好,加油</sp>不错", new JsonParser()
                .parse(backend.requests("POST", "/journals/7/comments").get(0).body).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void theQuotedNameInAReplyOpensTheQuotedUser() {
        backend.put("GET", "/journals/7", DYNAMIC);
        backend.put("GET", "/journals/7/comments", "[{\"id\":1,\"content\":\"<sp><user data-id='4'>小红</user>加油</sp>谢谢\","
                + "\"user\":{\"id\":6,\"nick\":\"小刚\"}}]");
        FindDynamicDetailActivity detail = Robolectric.buildActivity(FindDynamicDetailActivity.class,
                new Intent().putExtra("id", 7)).setup().get();
        await(() -> find(detail, "小红:加油") != null);
        TextView quoted = (TextView) find(detail, "小红:加油");
        ((Spanned) quoted.getText()).getSpans(0, 3, ClickableSpan.class)[0].onClick(quoted);
        assertEquals(4, startNext(detail, UserCenterActivity.class).getIntent().getIntExtra("id", 0));
    }

    @Test
    public void aSharedRunWhoseTextHoldsACommaShowsItsWholeTextAndRun() {
        // The content now holds text containing a comma, followed by a shared run as a blockquote
        // with a paragraph and a link to /sports/12 around a map image. Each triple backslash puts
        // \" into the Java string, so the JSON stays valid and the parsed content carries plain
        // quotes.
        backend.put("GET", "/journals/7", DYNAMIC.replace("今天跑了5公里", "晨跑,好开心<blockquote><p>完成户外跑步5.0公里</p>"
                + "<a href=\\\"/sports/12\\\"><img src=\\\"map/12.png\\\" /></a></blockquote>"));
        FindDynamicDetailActivity detail = Robolectric.buildActivity(FindDynamicDetailActivity.class,
                new Intent().putExtra("id", 7)).setup().get();
        await(() -> find(detail, "阿明") != null);
        // The text before the block and the run's paragraph must each be shown whole; the comma in
        // the text must not split them.
        assertTrue(find(detail, "晨跑,好开心") != null && find(detail, "完成户外跑步5.0公里") != null);
        detail.findViewById(R.id.dynamic_detail_head_imgmap_root_id).performClick();
        // Tapping the map opens a screen whose id extra comes from the link path, so /sports/12
        // gives 12.
        assertEquals(12, shadowOf(detail).getNextStartedActivity().getIntExtra("id", 0));
    }

    @Test
    public void aDynamicIsLikedItsAuthorFollowedAndItsLikersOpen() {
        backend.put("GET", "/journals/7", DYNAMIC);
        backend.put("POST", "/journals/7/likes", "");
        backend.put("GET", "/users/3/follow", "");
        backend.put("GET", "/journals/7/likes", "[{\"id\":4,\"nick\":\"小红\"},{\"id\":5,\"nick\":\"小刚\"}]");
        FindDynamicDetailActivity detail = Robolectric.buildActivity(FindDynamicDetailActivity.class,
                new Intent().putExtra("id", 7)).setup().get();
        await(() -> find(detail, "2人点赞") != null);
        View like = detail.findViewById(R.id.dynamic_detail_head_jy_click_id);
        // The tag mirrors hasLike, which is false in the stub, and it must turn true once the like
        // is posted.
        assertEquals(false, like.getTag());
        like.performClick();
        awaitRequest("POST", "/journals/7/likes");
        await(() -> backend.requests("GET", "/journals/7").size() == 2);  // the likers are asked again
        assertEquals(true, like.getTag());

        // Following uses the author's user_id 3 in a GET request, and the button text then changes
        // from 关注 to 已关注.
        TextView follow = detail.findViewById(R.id.dynamic_detail_head_gz_id);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        awaitRequest("GET", "/users/3/follow");
        await(() -> "已关注".contentEquals(follow.getText()));

        // The likers row opens the likers list, which is filled from the stubbed GET
        // /journals/7/likes and titled 点赞.
        detail.findViewById(R.id.dynamic_detail_head_jy_root_id).performClick();
        FindDynamicJyListActivity likers = startNext(detail, FindDynamicJyListActivity.class);
        pass(400);
        await(() -> find(likers, "小刚") != null);
        assertEquals("点赞", ((TextView) likers.findViewById(R.id.app_title_txt_id)).getText().toString());
    }

    /**
     * A location is reported to the application before the nearby screen opens. The screen sends
     * it as a query parameter with longitude first, so latitude 30.5 and longitude 114.3 become
     * location=114.3,30.5.
     */
    @Test
    public void peopleNearbyAreListedToFollow() {
        backend.put("GET", "/journals/nearby", "[{\"id\":4,\"nick\":\"小红\",\"location\":[114.31,30.51],"
                + "\"summary\":\"爱跑步\",\"journal\":true,\"gender\":1,\"hasFollow\":0}]");
        AMapLocation here = new AMapLocation("gps");
        here.setLatitude(30.5);
        here.setLongitude(114.3);
        ThisAppApplication.getInstance().startLocation();
        ThisAppApplication.getInstance().onLocationChanged(here);  // as the location device reports
        try {
            FindAddGzListActivity nearby = Robolectric.buildActivity(FindAddGzListActivity.class).setup().get();
            await(() -> find(nearby, "小红") != null);
            assertTrue(backend.requests("GET", "/journals/nearby").get(0).query.contains("location=114.3,30.5"));
            // The stubbed person is 0.01 degree away in both latitude and longitude, which is
            // roughly 1.47 km at this latitude. The row is expected to show 1.5公里 followed by two
            // spaces.
            assertTrue(find(nearby, "爱跑步") != null && find(nearby, "1.5公里  ") != null);
            // Tapping the avatar inside that person's row opens the user centre with the person's
            // id, 4.
            row(find(nearby, "小红")).findViewById(R.id.dynamic_detail_head_img_id).performClick();
            assertEquals(4, startNext(nearby, UserCenterActivity.class).getIntent().getIntExtra("id", 0));
        } finally {
            // mapLocation is a static field of the application class. It is cleared in finally,
            // even when an assertion fails, so this location does not carry over into later tests.
            ThisAppApplication.mapLocation = null;
        }
    }

    /**
     * An empty comment is refused with a toast before any request is made, so nothing is posted.
     * When the server answers 400, its message is shown as a toast and the typed text stays in the
     * box to be edited and sent again.
     */
    @Test
    public void aCommentIsRefusedWhenEmptyOrWhenTheServerSaysNo() {
        backend.put("GET", "/journals/7", DYNAMIC);
        backend.put("POST", "/journals/7/comments", 400, "{\"message\":\"评论含有敏感词\",\"error\":[]}");
        FindDynamicDetailActivity detail = Robolectric.buildActivity(FindDynamicDetailActivity.class,
                new Intent().putExtra("id", 7)).setup().get();
        await(() -> find(detail, "阿明") != null);
        detail.findViewById(R.id.dynamic_comment_click_id).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("POST", "/journals/7/comments").isEmpty());
        EditText comment = detail.findViewById(R.id.dynamic_comment_edit_id);
        comment.setText("xx");
        detail.findViewById(R.id.dynamic_comment_click_id).performClick();
        await(() -> "评论含有敏感词".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("xx", comment.getText().toString());
    }

    /**
     * The picked picture is uploaded first, and the path from the upload answer becomes the
     * journal's pictures array. The chosen place ends up in location.address, and one tap on the
     * lock sets prive to 1.
     */
    @Test
    public void aNewDynamicUploadsItsPictureAndPostsTheJournal() throws Exception {
        backend.put("POST", "/file/upload", "{\"paths\":[\"up/1.jpg\"]}");
        backend.put("POST", "/journals", "");
        FindDynamicSendActivity send = Robolectric.buildActivity(FindDynamicSendActivity.class).setup().get();
        send.onAction(1001, picture("run.jpg"));  // the album's answer to a pick

        ((EditText) send.findViewById(R.id.add_dynamic_txt_id)).setText("晨跑");
        // The place arrives as an EventBus event holding a PoiItem. Its fourth constructor
        // argument is what is checked below as location.address.
        EventBus.getDefault().post(new AppConstant().setType(10069)
                .setObj(new PoiItem("p1", new LatLonPoint(30.5, 114.3), "东湖", "东湖路1号")));
        send.findViewById(R.id.add_dynamic_lock_root_id).performClick();
        send.findViewById(R.id.app_title_right_root).performClick();
        awaitRequest("POST", "/journals");
        // The multipart form's file field carries the picked file's name.
        assertEquals("run.jpg", backend.requests("POST", "/file/upload").get(0).form.get("file"));
        JsonObject sent = new JsonParser().parse(backend.requests("POST", "/journals").get(0).body).getAsJsonObject();
        assertEquals("晨跑", sent.get("content").getAsString());
        assertEquals("[\"up/1.jpg\"]", sent.get("pictures").toString());
        assertEquals("东湖路1号", sent.getAsJsonObject("location").get("address").getAsString());
        assertEquals(1, sent.get("prive").getAsInt());
        // The screen finishes itself once the post succeeds, and the latest toast confirms the
        // post.
        await(send::isFinishing);
        assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A shared run, opened with type 1 and a run id and text, uploads a map file from
     * FILE_SAVEPATH together with the picked picture. After a first upload fails with 500, sending
     * again must upload the map and the picture once each.
     */
    @Test
    public void aSharedRunSentAgainAfterAFailedUploadUploadsItsMapOnce() throws Exception {
        new File(AppConstant.FILE_SAVEPATH).mkdirs();
        // Three bytes are enough, because only the file's presence and its part in the upload are
        // tested.
        Files.write(new File(AppConstant.FILE_SAVEPATH, "sharemap.jpg").toPath(), new byte[]{1, 2, 3});
        backend.put("POST", "/file/upload", 500, "{\"message\":\"上传失败\"}");
        Intent in = new Intent().putExtra("type", 1).putExtra("id", 12).putExtra("txt", "完成户外跑步3.0公里");
        FindDynamicSendActivity send = Robolectric.buildActivity(FindDynamicSendActivity.class, in).setup().get();
        send.onAction(1001, picture("run.jpg"));
        ((EditText) send.findViewById(R.id.add_dynamic_txt_id)).setText("打卡");
        send.findViewById(R.id.app_title_right_root).performClick();
        await(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));

        // The upload path is stubbed again, now answering with two paths, for the second attempt.
        backend.put("POST", "/file/upload", "{\"paths\":[\"up/map.jpg\",\"up/1.jpg\"]}");
        backend.put("POST", "/journals", "");
        pass(1000);
        send.findViewById(R.id.app_title_right_root).performClick();
        awaitRequest("POST", "/journals");
        String files = backend.requests("POST", "/file/upload").get(1).body;
        // Counting occurrences of filename=" in the second upload's multipart body counts its file
        // parts. A body with two such markers splits into three pieces, which gives 2, while a map
        // added twice would give 3.
        assertEquals("the map and the picture, once each", 2, files.split("filename=\"").length - 1);
    }

    /**
     * Text is checked before the picture, and each check has its own toast. No request of any kind
     * is made.
     */
    @Test
    public void aDynamicNeedsTextAndAPicture() {
        FindDynamicSendActivity send = Robolectric.buildActivity(FindDynamicSendActivity.class).setup().get();
        send.findViewById(R.id.app_title_right_root).performClick();
        assertEquals("请填写动态内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) send.findViewById(R.id.add_dynamic_txt_id)).setText("晨跑");
        send.findViewById(R.id.app_title_right_root).performClick();
        assertEquals("请选择图片！", ShadowToast.getTextOfLatestToast());
        pass(1000);
        assertTrue(backend.requests().isEmpty());
    }

    /**
     * Type -1 takes the picture for the quoted run from the first banner of GET /ads/loading, and
     * the screen stores it as the intent's url extra. The content is built as the typed text
     * followed by <blockquote><p>txt</p><a href="/sports/{id}"><img src="banner"
     * /></a></blockquote>. With id 12 and banner ad/run.png, that gives the string asserted below.
     */
    @Test
    public void aTreadmillRunSharedFromItsDetailQuotesTheRun() throws Exception {
        backend.put("GET", "/ads/loading", "[{\"banner\":\"ad/run.png\"}]");
        backend.put("POST", "/file/upload", "{\"paths\":[\"up/1.jpg\"]}");
        backend.put("POST", "/journals", "");
        Intent in = new Intent().putExtra("type", -1).putExtra("id", 12).putExtra("txt", "完成跑步机跑步3.0公里");
        FindDynamicSendActivity send = Robolectric.buildActivity(FindDynamicSendActivity.class, in).setup().get();
        awaitRequest("GET", "/ads/loading");
        await(() -> send.getIntent().getStringExtra("url") != null);
        send.onAction(1001, picture("run.jpg"));
        ((EditText) send.findViewById(R.id.add_dynamic_txt_id)).setText("打卡");
        send.findViewById(R.id.app_title_right_root).performClick();
        awaitRequest("POST", "/journals");
        JsonObject sent = new JsonParser().parse(backend.requests("POST", "/journals").get(0).body).getAsJsonObject();
        assertEquals("打卡<blockquote><p>完成跑步机跑步3.0公里</p><a href=\"/sports/12\"><img src=\"ad/run.png\" /></a></blockquote>",
                sent.get("content").getAsString());
    }

    /**
     * With an empty advert list the screen must still come up, and the url extra stays unset.
     */
    @Test
    public void aRunSharedWhenThereIsNoAdvertStillOpensItsSendScreen() {
        backend.put("GET", "/ads/loading", "[]");
        Intent in = new Intent().putExtra("type", -1).putExtra("id", 12).putExtra("txt", "完成跑步机跑步3.0公里");
        FindDynamicSendActivity[] send = new FindDynamicSendActivity[1];
        answered(() -> send[0] = Robolectric.buildActivity(FindDynamicSendActivity.class, in).setup().get());
        assertNull(send[0].getIntent().getStringExtra("url"));
    }
}
