/*
 * Checks the start path: the launcher entry resolves to the guide screen, which asks for its ad
 * and then opens the main screen with four pages that ask for the gym list. Privacy agreement and
 * login are stored, and the backend's ad and gym answers are filled, before the guide is built.
 */
package com.app;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.app.ui.activity.guide.JmjsGuideActivity;
import com.app.ui.activity.main.JmjsMainActivity;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.jinmei.jmjs.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class AppStartTest extends JobTest {

    @Test
    public void launcherGoesOnToTheMainScreenWithItsFourPages() {
        SharedPreferencesUtil.getInstance().setFirstPrivacy(true);
        SharedPreferencesUtil.getInstance().setIsLogin(true);
        backend.put("GET", "/ads/loading", "[{\"title\":\"ad\",\"banner\":\"a.png\",\"type\":0,\"param\":\"\",\"play\":1}]");
        backend.put("GET", "/gyms", "[{\"id\":1,\"name\":\"星光健身\",\"price\":99}]");

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        assertEquals(JmjsGuideActivity.class.getName(), found.activityInfo.name);
        JmjsGuideActivity guide = Robolectric.buildActivity(JmjsGuideActivity.class, launcher).setup().get();
        awaitRequest("GET", "/ads/loading");
        // After the guide's skip view shows, pass(1500) lets 1.5 s of app time run; by then the
        // guide must have asked for the main screen, or startNext fails.
        await(() -> guide.findViewById(R.id.guide_tg_click_id).getVisibility() == View.VISIBLE);
        pass(1500);
        JmjsMainActivity main = startNext(guide, JmjsMainActivity.class);

        ViewPager pages = main.findViewById(R.id.mViewPager);
        assertEquals(4, pages.getAdapter().getCount());
        awaitRequest("GET", "/gyms");
    }
}
