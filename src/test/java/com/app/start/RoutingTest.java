/*
 * Checks how an ad type or message type is routed to the activity it opens, with the param as the
 * id extra. There are three entry points: the guide's ad banner, the message list and an opened
 * JPush notification. push sends the notification-opened broadcast with the given extra, lets the
 * app handle it and returns the one activity started on the application. The @Before hook logs out
 * first, so the vip routing starts from a plain user.
 */
package com.app.start;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.app.JobTest;
import com.app.ui.activity.guide.JmjsGuideActivity;
import com.app.ui.activity.jsf.JmjsJsfDetailBuyActivity;
import com.app.ui.activity.kc.JmjsKcDetailActivity;
import com.app.ui.activity.login.UserLoginMainActivity;
import com.app.ui.activity.order.OrderDetailActivity;
import com.app.ui.activity.user.UserMessageActivty;
import com.app.ui.activity.user.UserOpenVipActivity;
import com.app.ui.activity.user.UserROpenActivity;
import com.app.ui.activity.web.JmjsNlWebActivity;
import com.app.ui.view.banner.AppImageBanner;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.jinmei.jmjs.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tapped ad, a message or an opened push opens the screen of its type with its id. */
public class RoutingTest extends JobTest {

    /** The app keeps its preferences in a singleton that outlives a test: start logged out. */
    @Before
    public void loggedOut() {
        SharedPreferencesUtil.getInstance().loginOut();
    }

    @Test
    public void guideAdOpensItsCourseAndTheGuideGoesOn() {
        SharedPreferencesUtil.getInstance().setFirstPrivacy(true);
        backend.put("GET", "/ads/loading", "[{\"title\":\"新课\",\"banner\":\"a.png\",\"type\":2,\"param\":\"12\",\"play\":5}]");
        JmjsGuideActivity guide = Robolectric.buildActivity(JmjsGuideActivity.class).setup().get();
        AppImageBanner banner = guide.findViewById(R.id.guide_page_id);
        // The banner's pages are added only after the ad answer arrives, so the click waits until
        // the first child holds a page.
        await(() -> ((ViewGroup) banner.getChildAt(0)).getChildCount() > 0);
        ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
        // the guide goes on to login (started last), the course was opened first
        assertEquals(UserLoginMainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        Intent course = shadowOf(guide).getNextStartedActivity();
        assertEquals(JmjsKcDetailActivity.class.getName(), course.getComponent().getClassName());
        // The string param "12" reaches the course screen as the int extra 12.
        assertEquals(12, course.getIntExtra("id", 0));
    }

    @Test
    public void messageOpensItsGym() {
        // Message type 3 with param "5" must route to the gym detail with id 5.
        backend.put("GET", "/users/message", "[{\"content\":\"新店开业\",\"intime\":1700000000,\"type\":3,\"param\":\"5\"}]");
        UserMessageActivty messages = Robolectric.buildActivity(UserMessageActivty.class).setup().get();
        RecyclerView list = messages.findViewById(R.id.view_holder);
        // Position 1 is the first message row.
        await(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent gym = shadowOf(messages).getNextStartedActivity();
        assertEquals(JmjsJsfDetailBuyActivity.class.getName(), gym.getComponent().getClassName());
        assertEquals(5, gym.getIntExtra("id", 0));
    }

    @Test
    public void openedPushOpensItsScreenInANewTask() {
        // The param does not fit in 32 bits, so type 8 must pass it as a long extra. An int would
        // lose 900000000001.
        Intent order = push("{\"Type\":8,\"Param\":\"900000000001\"}");
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(900000000001L, order.getLongExtra("id", 0));
        assertTrue((order.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        Intent web = push("{\"Type\":1,\"Param\":\"http://news.example/1.html\"}");
        assertEquals(JmjsNlWebActivity.class.getName(), web.getComponent().getClassName());
        // For type 1 the param is passed on unchanged as a string under the same "id" key.
        assertEquals("http://news.example/1.html", web.getStringExtra("id"));

        // vip: the open screen for a plain user, the renewal screen for a vip
        assertEquals(UserOpenVipActivity.class.getName(), push("{\"Type\":14,\"Param\":\"\"}").getComponent().getClassName());
        // Type 14 reads the user type from the preferences when the push is opened, so changing it
        // between two pushes changes the screen.
        SharedPreferencesUtil.getInstance().setUserType(2);
        assertEquals(UserROpenActivity.class.getName(), push("{\"Type\":14,\"Param\":\"\"}").getComponent().getClassName());

        // an unknown type or unreadable extra opens the app
        assertEquals(JmjsGuideActivity.class.getName(), push("{\"Type\":99,\"Param\":\"1\"}").getComponent().getClassName());
        assertEquals(JmjsGuideActivity.class.getName(), push("not json").getComponent().getClassName());
    }

    /**
     * Sends the notification-opened broadcast limited to the app's own package and gives the
     * receiver pass(10) to act. It then requires exactly one started activity on the application
     * and returns it. None or a second one fails the asserts.
     */
    private static Intent push(String extra) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
                .setPackage(app.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, extra));
        pass(10);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertTrue("nothing opened for " + extra, next != null);
        assertNull(shadowOf(app).getNextStartedActivity());
        return next;
    }
}
