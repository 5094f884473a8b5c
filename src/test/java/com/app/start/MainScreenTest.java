/*
 * Covers the main activity's user tab, its update dialog and the hand-off of a downloaded package
 * to the installer, all against the JobTest backend. The user test marks the app logged in through
 * the preferences singleton and waits for the /users answer to be stored there. It then opens the
 * fourth tab and clicks through a table of menu views, matching each one to the activity class it
 * starts. The update tests stub the version endpoint. The last one also stubs the download and
 * reads the installer intent's content back through the content resolver.
 */
package com.app.start;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.JobTest;
import com.app.ui.activity.abort.HelpMainActivity;
import com.app.ui.activity.jsfmanage.JsfResMagnActivity;
import com.app.ui.activity.main.JmjsMainActivity;
import com.app.ui.activity.shop.ShopCartListActivity;
import com.app.ui.activity.user.JmjsSettingActivity;
import com.app.ui.activity.user.JmjsUserHealthyActivity;
import com.app.ui.activity.user.JmjsUserLockerActivity;
import com.app.ui.activity.user.JmjsUserSettingActivity;
import com.app.ui.activity.user.JmjsUserSharedActivity;
import com.app.ui.activity.user.UserActivityActivity;
import com.app.ui.activity.user.UserCenterActivity;
import com.app.ui.activity.user.UserCollectionActivity;
import com.app.ui.activity.user.UserDjActivity;
import com.app.ui.activity.user.UserEvaluationChartActivity;
import com.app.ui.activity.user.UserFsActivity;
import com.app.ui.activity.user.UserGroupActivty;
import com.app.ui.activity.user.UserGzActivity;
import com.app.ui.activity.user.UserJsfHistoryActivity;
import com.app.ui.activity.user.UserMessageActivty;
import com.app.ui.activity.user.UserMyJsfActivity;
import com.app.ui.activity.user.UserMyKcActivity;
import com.app.ui.activity.user.UserOpenVipActivity;
import com.app.ui.activity.user.UserQbActivity;
import com.app.ui.activity.user.UserROpenActivity;
import com.app.ui.activity.user.UserShopHistoryActivity;
import com.app.ui.activity.user.UserTgOpenActivity;
import com.app.ui.activity.user.UserWeekGoalsActivity;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.jinmei.jmjs.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's user page, its menu and the update check. */
public class MainScreenTest extends JobTest {

    /** The app keeps its preferences in a singleton that outlives a test: start logged out. */
    @Before
    public void loggedOut() {
        SharedPreferencesUtil.getInstance().loginOut();
    }

    /**
     * This is the stubbed /users answer. Its id 7, type 1 and mobile are later checked against
     * what the app stores in the preferences.
     */
    private static final String USER = "{\"id\":7,\"nick\":\"小明\",\"mobile\":\"13800000000\",\"type\":1,\"overdue\":1900000000,"
            + "\"video\":{\"allow_video_length\":30}}";

    @Test
    public void userPageRefreshesTheUserAndEachMenuRowOpensItsScreen() {
        // The login flag is set before the activity is built, so the app fetches /users on start.
        SharedPreferencesUtil.getInstance().setIsLogin(true);
        backend.put("GET", "/users", USER);
        backend.put("GET", "/users/me", "{\"id\":7,\"nick\":\"小明\",\"fansCount\":3,\"idolCount\":2,\"sportTime\":90,"
                + "\"selfie\":{\"works\":4},\"grade\":{\"sport\":1,\"wo\":2,\"run\":3,\"riding\":4}}");
        JmjsMainActivity main = Robolectric.buildActivity(JmjsMainActivity.class).setup().get();
        // The stored id becomes 7 only once the /users answer has been handled, and the assertions
        // below rely on that.
        await(() -> SharedPreferencesUtil.getInstance().getUserId() == 7);
        assertEquals(1, SharedPreferencesUtil.getInstance().getUserType());
        assertEquals("13800000000", SharedPreferencesUtil.getInstance().getUserTel());

        ((ViewGroup) main.findViewById(R.id.alphaIndicator)).getChildAt(3).performClick();
        // Child 3 of the indicator selects page 3 of the pager, the user page.
        assertEquals(3, ((ViewPager) main.findViewById(R.id.mViewPager)).getCurrentItem());
        // Opening the user page fetches /users again, which makes the second request.
        await(() -> backend.requests("GET", "/users").size() == 2);
        TextView id = main.findViewById(R.id.user_id);
        await(() -> "ID:7".equals(id.getText().toString()));
        assertEquals("小明", ((TextView) main.findViewById(R.id.main_user_nick_id)).getText().toString());
        assertEquals("T1", ((TextView) main.findViewById(R.id.user_dj_txt1_id)).getText().toString());
        // Because the answer has a mobile number, the prompt for an unbound phone is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.user_main_not_banding_tel_id).getVisibility());

        // Each row pairs a clickable view id with the activity class its click must start. Two
        // different views both lead to UserOpenVipActivity.
        Object[][] rows = {
                {R.id.main_user_xx_root_id, UserMessageActivty.class}, {R.id.main_user_jsk_root_id, UserMyJsfActivity.class},
                {R.id.main_user_jsf_root_id, UserJsfHistoryActivity.class}, {R.id.main_user_kc_root_id, UserMyKcActivity.class},
                {R.id.main_user_hd_root_id, UserActivityActivity.class}, {R.id.main_user_ydt_root_id, UserGroupActivty.class},
                {R.id.main_user_sc_root_id, UserCollectionActivity.class}, {R.id.main_user_jf_root_id, UserQbActivity.class},
                {R.id.main_user_gmjl_root_id, UserShopHistoryActivity.class}, {R.id.main_user_gwc_root_id, ShopCartListActivity.class},
                {R.id.main_user_cwg_root_id, JmjsUserLockerActivity.class}, {R.id.main_user_jkcp_root_id, UserEvaluationChartActivity.class},
                {R.id.main_user_jksj_root_id, JmjsUserHealthyActivity.class}, {R.id.main_user_mb_root_id, UserWeekGoalsActivity.class},
                {R.id.main_user_vip_root_id, UserOpenVipActivity.class}, {R.id.main_user_viphy_root_id, UserROpenActivity.class},
                {R.id.main_user_tg_root_id, UserTgOpenActivity.class}, {R.id.main_user_yq_root_id, JmjsUserSharedActivity.class},
                {R.id.main_user_bz_root_id, HelpMainActivity.class}, {R.id.main_user_setting_click_id, JmjsSettingActivity.class},
                {R.id.main_user_nick_root_id, JmjsUserSettingActivity.class}, {R.id.user_vip_remark_id, UserOpenVipActivity.class},
                {R.id.user_dj_all_click_id, UserDjActivity.class}, {R.id.user_main_click_id, UserCenterActivity.class},
                {R.id.main_user_gz_root_id, UserGzActivity.class}, {R.id.main_user_fs_root_id, UserFsActivity.class}};
        for (Object[] row : rows) {
            main.findViewById((Integer) row[0]).performClick();
            // getNextStartedActivity removes the intent it returns, so each click is checked
            // against its own intent and not one left from the row before.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), next.getComponent().getClassName());
            // Only UserCenterActivity, UserGzActivity and UserFsActivity are checked for the int
            // extra id, which must be 7 from the stub.
            if (row[1] == UserCenterActivity.class || row[1] == UserGzActivity.class || row[1] == UserFsActivity.class) {
                assertEquals("the user's own id", 7, next.getIntExtra("id", 0));
            }
        }
        // gym certification: not applied yet (404) opens the application form
        main.findViewById(R.id.main_user_jskrz_root_id).performClick();
        awaitRequest("GET", "/users/gym/apply");
        // The form starts only after the request is answered. peek is used to wait because it
        // leaves the intent in place for the assert that follows.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(JsfResMagnActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void updateCheckOffersOnlyANewerVersion() {
        // The assert message treats 1.0.0 as the running version, so no dialog may appear for it.
        backend.put("GET", "/helps/version", "{\"version\":\"1.0.0\",\"remark\":\"当前版本\"}");
        Robolectric.buildActivity(JmjsMainActivity.class).setup();
        awaitRequest("GET", "/helps/version");
        // Waits half a second of wall-clock time after the request, so that a late dialog would
        // already be shown before the check.
        long answered = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > answered);
        // Each shown dialog's decor view is searched for the title that an offer of 1.0.0 would
        // carry.
        assertTrue("same version: no dialog", ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> viewWithText(d.getWindow().getDecorView(), "新版本：V1.0.0") != null));

        backend.put("GET", "/helps/version", "{\"version\":\"1.0.3\",\"remark\":\"修复问题\",\"link\":\"http://d.example/a.apk\"}");
        // A second activity is built against the new stub, so this relies on the main activity
        // asking for the version each time it is created.
        Robolectric.buildActivity(JmjsMainActivity.class).setup();
        AlertDialog dialog = (AlertDialog) dialogWith("新版本：V1.0.3");
        assertTrue(dialog.isShowing());
        assertEquals("新版本：V1.0.3", shadowOf(dialog).getTitle().toString());
        assertEquals("修复问题", shadowOf(dialog).getMessage().toString());
        // The positive button carries the label "取消". The next test starts the download through
        // the negative button.
        assertEquals("取消", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void aDownloadedUpdateIsHandedToTheInstallerThroughTheFileProvider() throws Exception {
        backend.put("GET", "/helps/version", "{\"version\":\"1.0.3\",\"remark\":\"修复问题\",\"link\":\"http://d.example/a.apk\"}");
        // The download is answered from this stub with a one-line text body.
        backend.put("GET", "/a.apk", "APK-1.0.3");
        Robolectric.buildActivity(JmjsMainActivity.class).setup();
        ((AlertDialog) dialogWith("新版本：V1.0.3")).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The install intent is started on the application, not on the activity, so it is read
        // from the application's shadow.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        await(() -> app.peekNextStartedActivity() != null);
        Intent install = app.getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The read grant lets the installer open the content URI handed out through the file
        // provider.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reading the data URI back through the content resolver shows the file was written and
        // can be reached. Its first line must equal the stubbed body.
        try (InputStream apk = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(install.getData())) {
            assertEquals("APK-1.0.3", new BufferedReader(new InputStreamReader(apk)).readLine());
        }
    }
}
