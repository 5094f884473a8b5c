/*
 * Opens the main screen on its sport tab against a canned summary and checks the distance-left
 * messages for runs and rides and the intent that starts an outdoor run.
 */
package com.app.sports;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.app.JobTest;
import com.app.ui.activity.main.JmjsMainActivity;
import com.app.ui.activity.sport.SportsGoMainActivity;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.jinmei.jmjs.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SportPageTest extends JobTest {

    /** The sport tab of the main screen shows run and ride distances left to the next grade. */
    @Test
    public void sportTabShowsRunAndRideSummaries() {
        // Only the login flag is set here, unlike logIn, which also keeps a token and an id.
        SharedPreferencesUtil.getInstance().setIsLogin(true);
        // Distance left is next minus long, in km: for runs (10000 - 2500) / 1000 = 7.5, for rides
        // (5000 - 4000) / 1000 = 1.0.
        backend.put("GET", "/sports", "{\"runLong\":2500,\"runNext\":10000,\"grade_run\":3,"
                + "\"ridingLong\":4000,\"ridingNext\":5000,\"grade_riding\":0}");
        JmjsMainActivity main = Robolectric.buildActivity(JmjsMainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.mViewPager)).setCurrentItem(1);
        awaitRequest("GET", "/sports");
        // Seeing the request does not mean the answer is drawn, so this waits for the text to
        // fill.
        await(() -> ((TextView) main.findViewById(R.id.sport_sy_txt_id)).getText().length() > 0);
        assertEquals("亲，还差7.5公里就升级哦，加油！", ((TextView) main.findViewById(R.id.sport_sy_txt_id)).getText().toString());

        ((ViewPager) main.findViewById(R.id.main_sport_page_ids)).setCurrentItem(1);
        // The inner pager's page change needs a pass of app time before the ride text is read.
        pass(100);
        assertEquals("亲，还差1.0公里就升级哦，加油！",
                ((TextView) main.findViewById(R.id.sport_riding_sy_txt_id)).getText().toString());

        // the outdoor run (type 1) is the tab chosen at first
        main.findViewById(R.id.sport_run_clik_go_id).performClick();
        Intent go = shadowOf(main).getNextStartedActivity();
        assertEquals(SportsGoMainActivity.class.getName(), go.getComponent().getClassName());
        assertEquals(1, go.getIntExtra("type", -1));
        assertTrue(go.getBooleanExtra("ispb", false));
        assertFalse(go.hasExtra("pbj"));
    }
}
