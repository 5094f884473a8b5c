/*
 * Runs the app's first screen under Robolectric against the stubbed backend inherited from
 * JobTest. One case keeps the privacy dialog up until its agree button is tapped, then checks the
 * ad request and the move to login. The other stubs one ad and checks the banner, the countdown
 * and its skip click. The @Before hook logs out first, so both cases expect the login screen next.
 */
package com.app.start;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.app.JobTest;
import com.app.ui.activity.guide.JmjsGuideActivity;
import com.app.ui.activity.login.UserLoginMainActivity;
import com.app.ui.view.banner.AppImageBanner;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.jinmei.jmjs.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The guide screen on first use and when nobody is logged in. */
public class GuideTest extends JobTest {

    /** The app keeps its preferences in a singleton that outlives a test: start logged out. */
    @Before
    public void loggedOut() {
        SharedPreferencesUtil.getInstance().loginOut();
    }

    @Test
    public void firstUseWaitsForThePrivacyAgreementThenGoesToLogin() {
        // Setting false marks the agreement as not yet accepted, which makes the guide show the
        // dialog under the "privacy" tag.
        SharedPreferencesUtil.getInstance().setFirstPrivacy(false);
        JmjsGuideActivity guide = Robolectric.buildActivity(JmjsGuideActivity.class).setup().get();
        await(() -> guide.getSupportFragmentManager().findFragmentByTag("privacy") != null);
        DialogFragment privacy = (DialogFragment) guide.getSupportFragmentManager().findFragmentByTag("privacy");
        assertTrue(privacy.getDialog().isShowing());
        // Even after pass(7000), nothing may have been requested or started while the dialog is
        // still open.
        pass(7000);
        assertTrue("no ads before agreeing", backend.requests("GET", "/ads/loading").isEmpty());
        assertNull(shadowOf(guide).peekNextStartedActivity());

        // The agree button must store the acceptance before the ad request is sent.
        privacy.getView().findViewById(R.id.app_privacy_ty_id).performClick();
        assertTrue(SharedPreferencesUtil.getInstance().getFirstPrivacy());
        awaitRequest("GET", "/ads/loading");
        // no ads (404): straight on, to login as nobody is logged in
        await(() -> shadowOf(guide).peekNextStartedActivity() != null);
        startNext(guide, UserLoginMainActivity.class);
    }

    @Test
    public void adShowsInTheBannerWithACountdownThatCanBeSkipped() {
        SharedPreferencesUtil.getInstance().setFirstPrivacy(true);
        backend.put("GET", "/ads/loading", "[{\"title\":\"开业\",\"banner\":\"a.png\",\"type\":0,\"param\":\"\",\"play\":5}]");
        JmjsGuideActivity guide = Robolectric.buildActivity(JmjsGuideActivity.class).setup().get();
        TextView countDown = guide.findViewById(R.id.guide_tg_click_id);
        await(() -> countDown.getVisibility() == View.VISIBLE);
        // The text depends on how much time has passed since the ad loaded, so any of 3, 4 or 5
        // left of the 5 in "play" is accepted.
        assertTrue(countDown.getText().toString(), countDown.getText().toString().matches("[345] 跳过"));
        AppImageBanner banner = guide.findViewById(R.id.guide_page_id);
        assertEquals("开业", banner.getItemPosition(0).getTitle());
        // While an ad is shown, the fallback image view stays hidden.
        assertEquals(View.GONE, guide.findViewById(R.id.guide_img_id).getVisibility());

        countDown.performClick();
        startNext(guide, UserLoginMainActivity.class);
        assertTrue(guide.isFinishing());
    }
}
