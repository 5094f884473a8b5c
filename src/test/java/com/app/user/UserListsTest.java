/*
 * Robolectric tests for the user's list screens: follows, fans, groups, activities, collected
 * videos and messages, each run logged in. Each test stubs list endpoints and waits for row text
 * through find. It then taps rows or buttons and checks the request that was sent, or the activity
 * started and its extras. Row taps go through tapRow, which other test classes reuse, and screen
 * titles come from a helper in the profile tests.
 */
package com.app.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.app.JobTest;
import com.app.ui.activity.find.FindActivityDetailActivity;
import com.app.ui.activity.find.FindGroupDetailActivity;
import com.app.ui.activity.litevideo.LiteVideoDetailActivity;
import com.app.ui.activity.user.UserActivityActivity;
import com.app.ui.activity.user.UserCenterActivity;
import com.app.ui.activity.user.UserCollectionActivity;
import com.app.ui.activity.user.UserCreateGroupActivity;
import com.app.ui.activity.user.UserFsActivity;
import com.app.ui.activity.user.UserGroupActivty;
import com.app.ui.activity.user.UserGzActivity;
import com.app.ui.activity.user.UserJfHistoryActivity;
import com.app.ui.activity.user.UserMessageActivty;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My lists: follows, fans, groups, activities, collections, messages. */
public class UserListsTest extends JobTest {

    @Before
    public void loggedIn() {
        logIn();
    }

    @Test
    public void myFollowsUnfollowAndOpenAUserAndMyFansList() {
        backend.put("GET", "/users/5/idol", "[{\"id\":8,\"nick\":\"阿强\",\"hasFollow\":true}]");
        backend.put("DELETE", "/users/8/follow", "{}");
        backend.put("GET", "/users/5/fans", "[{\"id\":9,\"nick\":\"小红\",\"hasFollow\":false}]");
        // The id extra chooses whose lists load; 5 matches the stubbed idol and fans paths.
        UserGzActivity follows = Robolectric.buildActivity(UserGzActivity.class, new Intent().putExtra("id", 5)).setup().get();
        await(() -> find(follows, "已关注") != null);
        assertEquals("我的关注", UserProfileTest.title(follows));
        // Unfollowing sends DELETE for user 8. After that, the same button reads the plain follow
        // label.
        find(follows, "已关注").performClick();
        awaitRequest("DELETE", "/users/8/follow");
        await(() -> find(follows, "关注") != null);
        // A row tap opens the user center with the tapped user's id as the id extra.
        tapRow(follows, "阿强");
        assertEquals(8, startNext(follows, UserCenterActivity.class).getIntent().getIntExtra("id", 0));

        UserFsActivity fans = Robolectric.buildActivity(UserFsActivity.class, new Intent().putExtra("id", 5)).setup().get();
        await(() -> find(fans, "小红") != null);
        // The first fans request asks for page 1 with 20 rows. The activities test below relies on
        // the same page size for paging.
        assertEquals("size=20&page=1", backend.requests("GET", "/users/5/fans").get(0).query);
    }

    @Test
    public void aFailedListShowsTheErrorAndLoadsAgainOnATap() {
        // A 500 that carries a message must show that message as a toast and put the retry text
        // where the list would be.
        backend.put("GET", "/users/5/idol", 500, "{\"message\":\"服务器忙\",\"error\":[]}");
        UserGzActivity follows = Robolectric.buildActivity(UserGzActivity.class, new Intent().putExtra("id", 5)).setup().get();
        await(() -> find(follows, "网络异常，点击重新加载") != null);
        assertEquals("服务器忙", ShadowToast.getTextOfLatestToast());
        // Stubbing the same path again swaps in a good answer before the retry. The retry tap goes
        // to the text's parent view, not to the text itself.
        backend.put("GET", "/users/5/idol", "[{\"id\":8,\"nick\":\"阿强\",\"hasFollow\":true}]");
        ((View) find(follows, "网络异常，点击重新加载").getParent()).performClick();
        await(() -> find(follows, "阿强") != null);
    }

    @Test
    public void myGroupsListCreatedAndJoinedAndOpenOnlyExaminedOnes() {
        // examine is 1 on the created group and 0 on the joined one; only examined groups may be
        // opened.
        backend.put("GET", "/users/groups", "{\"create\":[{\"id\":3,\"name\":\"晨跑团\",\"tag\":\"跑步,早起\",\"examine\":1,"
                + "\"location\":{\"address\":\"八一广场\"}}],\"join\":[{\"id\":4,\"name\":\"夜骑团\",\"tag\":\"骑行\","
                + "\"examine\":0,\"location\":{\"address\":\"红谷滩\"}}]}");
        UserGroupActivty groups = Robolectric.buildActivity(UserGroupActivty.class).setup().get();
        await(() -> find(groups, "夜骑团") != null);
        assertTrue(find(groups, "我创建的团") != null && find(groups, "参加的团") != null);
        // The unexamined group only shows the wait-for-review toast and starts nothing. So the
        // next started activity is the approved group's detail, with id 3.
        tapRow(groups, "夜骑团");
        assertEquals("正在等待审核！", ShadowToast.getTextOfLatestToast());
        tapRow(groups, "晨跑团");
        assertEquals(3, startNext(groups, FindGroupDetailActivity.class).getIntent().getIntExtra("id", 0));
        // The title's right button opens the create-group screen.
        groups.findViewById(R.id.app_title_right_root).performClick();
        startNext(groups, UserCreateGroupActivity.class);
    }

    @Test
    public void myActivitiesListCreatedThenJoinedAndOpenOne() {
        // Created and joined activities come from two endpoints. Statuses 3 and 0 must show the
        // ended and signing-up labels, and both section headers must appear.
        backend.put("GET", "/users/activities/create", "[{\"id\":11,\"title\":\"周末徒步\",\"status\":3,\"time\":{\"start\":1500000000,\"end\":1500003600}}]");
        backend.put("GET", "/users/activities", "[{\"id\":12,\"title\":\"夜跑\",\"status\":0,\"time\":{\"start\":1500000000,\"end\":1500003600}}]");
        UserActivityActivity activities = Robolectric.buildActivity(UserActivityActivity.class).setup().get();
        await(() -> find(activities, "夜跑") != null);
        assertTrue(find(activities, "我创建的活动") != null && find(activities, "我参加的活动") != null
                && find(activities, "正在报名") != null && find(activities, "活动已结束") != null);
        tapRow(activities, "夜跑");
        assertEquals(12, startNext(activities, FindActivityDetailActivity.class).getIntent().getIntExtra("id", 0));
    }

    @Test
    public void noActivitiesSaysThereIsNoData() {
        // With both lists empty, the screen must show the no-data text.
        backend.put("GET", "/users/activities/create", "[]");
        backend.put("GET", "/users/activities", "[]");
        UserActivityActivity activities = Robolectric.buildActivity(UserActivityActivity.class).setup().get();
        await(() -> find(activities, "暂无数据") != null);
    }

    @Test
    public void myJoinedActivitiesShowTheNextPageOnAScrollDown() {
        // Builds exactly 20 joined activities, a full page at size 20, so reaching the end should
        // ask for page 2.
        StringBuilder page1 = new StringBuilder("[");
        for (int i = 1; i <= 20; i++) {
            page1.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"title\":\"夜跑").append(i)
                    .append("\",\"status\":0,\"time\":{\"start\":1500000000,\"end\":1500003600}}");
        }
        backend.put("GET", "/users/activities/create", "[]");
        backend.put("GET", "/users/activities", page1.append("]").toString());
        // The page-2 stub is keyed with its query. The requests() count below uses the bare path,
        // so it counts both pages.
        backend.put("GET", "/users/activities?size=20&page=2", "[{\"id\":21,\"title\":\"晨跑\",\"status\":0,"
                + "\"time\":{\"start\":1500000000,\"end\":1500003600}}]");
        UserActivityActivity activities = Robolectric.buildActivity(UserActivityActivity.class).setup().get();
        await(() -> find(activities, "夜跑1") != null);
        SuperRecyclerView list = activities.findViewById(R.id.view_holder);
        // The smooth scroll to the last row starts the load. The plain scroll after the second
        // request brings the added row into view so find can reach it.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        await(() -> backend.requests("GET", "/users/activities").size() == 2);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await(() -> find(activities, "晨跑") != null);
    }

    @Test
    public void myCollectedVideosListAndOpenOne() {
        backend.put("GET", "/video/selfies/collection", "[{\"id\":21,\"title\":\"深蹲教学\",\"likes\":6,\"user\":{\"id\":8}}]");
        UserCollectionActivity collection = Robolectric.buildActivity(UserCollectionActivity.class).setup().get();
        await(() -> find(collection, "深蹲教学") != null);
        assertEquals("我的收藏", UserProfileTest.title(collection));
        tapRow(collection, "深蹲教学");
        Intent next = shadowOf(collection).getNextStartedActivity();
        assertEquals(LiteVideoDetailActivity.class.getName(), next.getComponent().getClassName());
        // The video detail screen receives the string 4 as mRequestType and the row index, 0, as
        // pos.
        assertEquals("4", next.getStringExtra("mRequestType"));
        assertEquals(0, next.getIntExtra("pos", -1));
    }

    @Test
    public void myMessagesOpenTheirScreenAndNoticesFollowBack() {
        // A message of type 12 must open the points history screen when tapped.
        backend.put("GET", "/users/message", "[{\"content\":\"积分到账\",\"intime\":1500000000,\"type\":12,\"param\":\"\"}]");
        backend.put("GET", "/users/notices/comment", "[]");
        backend.put("GET", "/users/notices/follow", "[{\"id\":1,\"content\":\"关注了你\",\"intime\":1500000000,"
                + "\"user\":{\"id\":9,\"nick\":\"小红\",\"hasFollow\":0}}]");
        // Following back is a GET on /users/9/follow, unlike the DELETE used to unfollow.
        backend.put("GET", "/users/9/follow", "{}");
        UserMessageActivty messages = Robolectric.buildActivity(UserMessageActivty.class).setup().get();
        await(() -> find(messages, "积分到账") != null);
        tapRow(messages, "积分到账");
        startNext(messages, UserJfHistoryActivity.class);

        ((ViewPager) messages.findViewById(R.id.user_message_page_id)).setCurrentItem(1);
        // Moving the ViewPager to item 1 loads the comment notices; their empty answer shows the
        // no-data text.
        awaitRequest("GET", "/users/notices/comment");
        await(() -> find(messages, "暂无数据") != null);
        // The follow tab loads follow notices. hasFollow 0 gives the add-follow button, which
        // changes to followed once the request is made.
        find(messages, "关注").performClick();
        await(() -> find(messages, "+ 关注") != null);
        find(messages, "+ 关注").performClick();
        awaitRequest("GET", "/users/9/follow");
        await(() -> find(messages, "已关注") != null);
    }

    /** Taps the list row that shows text. */
    static void tapRow(Activity activity, String text) {
        // The click goes to the row that row returns for the found text. So the list's item
        // handling runs, not a handler on the text view.
        row(find(activity, text)).performClick();
    }
}
