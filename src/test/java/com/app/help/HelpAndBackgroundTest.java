/*
 * Robolectric tests for help articles, the web page screen and the routing of opened push
 * notifications, plus viewOfType, a depth-first search for a view of a given class. Push routing
 * is tested by broadcasting the notification-opened action to the app's own package and reading
 * the next activity started on the application.
 */
package com.app.help;

import android.content.Intent;
import android.webkit.WebView;

import com.app.JobTest;
import com.app.ui.activity.abort.AbortDetailActivity;
import com.app.ui.activity.abort.HelpMainActivity;
import com.app.ui.activity.guide.JmjsGuideActivity;
import com.app.ui.activity.kc.JmjsKcDetailActivity;
import com.app.ui.activity.web.JmjsNlWebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HelpAndBackgroundTest extends JobTest {

    @Test
    public void helpListOpensAnArticle() {
        backend.put("GET", "/helps", "[{\"key\":\"service\",\"title\":\"用户协议\"},{\"key\":\"privacy\",\"title\":\"隐私政策\"}]");
        backend.put("GET", "/helps/privacy", "{\"title\":\"隐私政策\",\"content\":\"<p>我们保护您的隐私</p>\"}");
        HelpMainActivity help = Robolectric.buildActivity(HelpMainActivity.class).setup().get();
        // The click goes to the title's parent, since the row and not the text view handles
        // clicks.
        await(() -> viewWithText(help.getWindow().getDecorView(), "隐私政策") != null);
        ((android.view.View) viewWithText(help.getWindow().getDecorView(), "隐私政策").getParent()).performClick();

        AbortDetailActivity article = startNext(help, AbortDetailActivity.class);
        // The help entry's key is passed as the "type" extra, and the article then requests
        // /helps/<key>.
        assertEquals("privacy", article.getIntent().getStringExtra("type"));
        awaitRequest("GET", "/helps/privacy");
        await(() -> "隐私政策".equals(article.getIntent().getStringExtra("title")));
    }

    @Test
    public void webPageLoadsTheAddressItWasGiven() {
        Intent in = new Intent().putExtra("id", "http://www.example.com/notice").putExtra("title", "公告");
        // The "id" extra holds the address to load here, not a number.
        JmjsNlWebActivity web = Robolectric.buildActivity(JmjsNlWebActivity.class, in).setup().get();
        WebView view = viewOfType(web.getWindow().getDecorView(), WebView.class);
        assertEquals("http://www.example.com/notice", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void openedPushRoutesToItsScreenAndABadOneToTheStart() {
        // The category and package limit delivery to the app's receiver. EXTRA_EXTRA carries the
        // JSON whose Type picks the screen and whose Param is the id.
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory("com.jinmei.jmjs")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"Type\":2,\"Param\":\"12\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        pass(10);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Type 2 routes to the course detail, and Param "12" is parsed into the int id 12.
        assertEquals(JmjsKcDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(12, opened.getIntExtra("id", 0));
        // The screen is started from outside any activity, so it carries FLAG_ACTIVITY_NEW_TASK.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // A payload that is not JSON falls back to the guide screen.
        RuntimeEnvironment.getApplication().sendBroadcast(push.putExtra(JPushInterface.EXTRA_EXTRA, "not json"));
        pass(10);
        opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(JmjsGuideActivity.class.getName(), opened.getComponent().getClassName());
    }

    /**
     * Pre-order depth-first search: returns the view itself if it matches, otherwise the first
     * match among its children in index order, or null when none matches.
     */
    static <V> V viewOfType(android.view.View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                V found = viewOfType(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
