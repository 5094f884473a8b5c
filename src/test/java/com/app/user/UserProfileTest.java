/*
 * Drives the profile, follow, dynamics, detail-editing, settings and push-settings screens under
 * Robolectric against a stubbed backend. Each test registers canned responses with backend.put,
 * builds a screen, and waits with await until the view or request it expects appears. It then
 * checks shown text, toasts, recorded requests (with their query and body) and the activity
 * started next. The @Before method logs in first, PROFILE supplies the profile response for a
 * given id and nick, and title reads a screen's title bar.
 */
package com.app.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.app.JobTest;
import com.app.ui.activity.main.JmjsMainActivity;
import com.app.ui.activity.user.JmjsPushSettingActivity;
import com.app.ui.activity.user.JmjsSettingActivity;
import com.app.ui.activity.user.JmjsUserSettingActivity;
import com.app.ui.activity.user.UserCenterActivity;
import com.app.ui.activity.user.UserDtMainActivity;
import com.app.ui.activity.user.UserFsActivity;
import com.app.ui.view.buttombar.AlphaTabsIndicator;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.jinmei.jmjs.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Profile pages and settings. */
public class UserProfileTest extends JobTest {

    /**
     * Format template filled with the user id (%d) and nick (%s). fansCount 3 and selfie.works 2
     * give the "3粉丝 · " and "2作品" texts checked below, and hasFollow false gives the initial "关注"
     * button text.
     */
    static final String PROFILE = "{\"id\":%d,\"nick\":\"%s\",\"city\":\"南昌\",\"fansCount\":3,\"idolCount\":4,"
            + "\"hasFollow\":false,\"sportTime\":30,\"nextSportTime\":120,\"selfie\":{\"works\":2},"
            + "\"grade\":{\"sport\":1,\"wo\":2,\"run\":3,\"riding\":4}}";

    @Before
    public void loggedIn() {
        // Runs before each test, so every test starts with a logged-in user.
        logIn();
    }

    @Test
    public void myPageShowsMyProfileAndOpensMyCentre() {
        // The same profile is served under both paths, so whichever one the tab or the centre asks
        // for, id 5 and nick 小明 come back.
        backend.put("GET", "/users/me", String.format(PROFILE, 5, "小明"));
        backend.put("GET", "/users/5", String.format(PROFILE, 5, "小明"));
        JmjsMainActivity main = Robolectric.buildActivity(JmjsMainActivity.class).setup().get();
        ((AlphaTabsIndicator) main.findViewById(R.id.alphaIndicator)).getTabView(3).performClick();
        await(() -> find(main, "ID:5") != null);
        assertTrue(find(main, "小明") != null && find(main, "3粉丝 · ") != null && find(main, "2作品") != null);

        main.findViewById(R.id.user_main_click_id).performClick();
        // startNext takes the activity that main started next and checks that it is a
        // UserCenterActivity.
        UserCenterActivity centre = startNext(main, UserCenterActivity.class);
        await(() -> find(centre, "修改资料") != null);
        // The centre also loads the user's works; the test waits for that request before tapping
        // "修改资料".
        awaitRequest("GET", "/video/users/5/selfies");
        find(centre, "修改资料").performClick();
        startNext(centre, JmjsUserSettingActivity.class);
        centre.findViewById(R.id.user_fs_click_id).performClick();
        assertEquals("我的粉丝", title(startNext(centre, UserFsActivity.class)));
    }

    @Test
    public void anotherUsersCentreFollowsAndUnfollows() {
        backend.put("GET", "/users/8", String.format(PROFILE, 8, "阿强"));
        // Following is a GET and unfollowing a DELETE on the same path.
        backend.put("GET", "/users/8/follow", "{}");
        backend.put("DELETE", "/users/8/follow", "{}");
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class,
                new Intent().putExtra("id", 8)).setup().get();
        await(() -> find(centre, "阿强") != null);
        TextView follow = centre.findViewById(R.id.user_changezl_id);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        await(() -> "已关注".equals(follow.getText().toString()));
        follow.performClick();
        awaitRequest("DELETE", "/users/8/follow");
        await(() -> "关注".equals(follow.getText().toString()));
        // Two taps yield a single GET, so the second tap sent the DELETE rather than following
        // again.
        assertEquals(1, backend.requests("GET", "/users/8/follow").size());
    }

    @Test
    public void myDynamicsListShowsMyJournals() {
        // commentCount 2 is rendered as "2人评论", which the test waits for as the sign that the list
        // is filled.
        backend.put("GET", "/users/5/journals", "[{\"id\":1,\"user_id\":5,\"content\":\"晨跑打卡\",\"commentCount\":2}]");
        UserDtMainActivity dt = Robolectric.buildActivity(UserDtMainActivity.class,
                new Intent().putExtra("id", 5).putExtra("name", "小明")).setup().get();
        await(() -> find(dt, "2人评论") != null);
        assertEquals("我的动态", title(dt));
        // The first page is requested as 20 rows on page 1.
        assertEquals("size=20&page=1", backend.requests("GET", "/users/5/journals").get(0).query);
    }

    @Test
    public void aSharedRunWhoseTextHoldsACommaShowsItsWholeTextInMyDynamics() {
        // The content puts a comma in the text before the blockquote markup of a shared run, and
        // the test checks that "晨跑,好开心" is shown whole rather than cut at the comma.
        backend.put("GET", "/users/5/journals", "[{\"id\":1,\"user_id\":5,\"content\":\"晨跑,好开心<blockquote><p>完成户外跑步"
                + "5.0公里</p><a href=\\\"/sports/12\\\"><img src=\\\"map/12.png\\\" /></a></blockquote>\",\"commentCount\":2}]");
        UserDtMainActivity dt = Robolectric.buildActivity(UserDtMainActivity.class,
                new Intent().putExtra("id", 5).putExtra("name", "小明")).setup().get();
        await(() -> find(dt, "2人评论") != null);
        assertNotNull(find(dt, "晨跑,好开心"));
    }

    @Test
    public void editingMyDetailsSavesTheNickAndRefusesAnEmptyOne() {
        backend.put("GET", "/users", "{\"id\":5,\"nick\":\"小明\",\"mobile\":\"\"}");
        backend.put("PUT", "/users", "{}");
        JmjsUserSettingActivity edit = Robolectric.buildActivity(JmjsUserSettingActivity.class).setup().get();
        EditText nick = edit.findViewById(R.id.user_setting_nick_id);
        await(() -> "小明".equals(nick.getText().toString()));
        // A single space counts as an empty nick, so the save is refused with a toast and nothing
        // is sent.
        nick.setText(" ");
        edit.findViewById(R.id.user_setting_save_click_id).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        nick.setText("大明");
        edit.findViewById(R.id.user_setting_save_click_id).performClick();
        // The screen finishes only after a successful save, and the PUT body and the locally
        // stored nick both carry the new value.
        await(edit::isFinishing);
        assertTrue(backend.requests("PUT", "/users").get(0).body.contains("\"nick\":\"大明\""));
        assertEquals("大明", SharedPreferencesUtil.getInstance().getUserNick());
    }

    @Test
    public void settingsClearTheCacheAndOpenPushSettings() throws Exception {
        backend.put("GET", "/users", "{\"id\":5,\"nick\":\"小明\",\"mobile\":\"\"}");
        backend.put("GET", "/users/notice/config", "{\"at\":1,\"like\":0,\"follow\":1,\"message\":0}");
        backend.put("PUT", "/users/notice/config", "{}");
        // Writes 2048 bytes into the app's external files directory so that the cache size shown
        // is not zero.
        File cached = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "cached.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        JmjsSettingActivity settings = Robolectric.buildActivity(JmjsSettingActivity.class).setup().get();
        TextView size = settings.findViewById(R.id.setting_click_del_txt_id);
        // 2048 bytes is 2.0 KB; the pattern accepts 2.00KB to 2.09KB, and the actual text is the
        // failure message.
        assertTrue(size.getText().toString(), size.getText().toString().matches("2\\.0\\dKB"));
        await(() -> find(settings, "绑定手机号") != null);
        settings.findViewById(R.id.setting_click_del_id).performClick();
        ((AlertDialog) dialogWith("确定需要删除吗?")).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        await(() -> "0B".equals(size.getText().toString()));
        assertFalse(cached.exists());

        settings.findViewById(R.id.setting_click_xxts_id).performClick();
        JmjsPushSettingActivity push = startNext(settings, JmjsPushSettingActivity.class);
        Switch at = push.findViewById(R.id.setting_click_pl_push_id);
        Switch follow = push.findViewById(R.id.setting_click_fs_push_id);
        // The loaded config has at=1 and follow=1, so these two switches come up checked.
        await(() -> at.isChecked() && follow.isChecked());
        ((Switch) push.findViewById(R.id.setting_click_jy_push_id)).setChecked(true);
        // The PUT sent for the toggled switch carries like:1 while keeping follow:1 from the
        // loaded config; message:0 leaves the last switch off.
        await(() -> backend.requests("PUT", "/users/notice/config").stream()
                .anyMatch(r -> r.body.contains("\"like\":1") && r.body.contains("\"follow\":1")));
        assertFalse(((Switch) push.findViewById(R.id.setting_click_xx_push_id)).isChecked());
    }

    @Test
    public void pushSettingsAreSentOnlyWhenTheUserTogglesOne() {
        backend.put("GET", "/users/notice/config", "{\"at\":1,\"like\":0,\"follow\":1,\"message\":1}");
        backend.put("PUT", "/users/notice/config", "{}");
        answered(() -> {
            JmjsPushSettingActivity push = Robolectric.buildActivity(JmjsPushSettingActivity.class).setup().get();
            Switch at = push.findViewById(R.id.setting_click_pl_push_id);
            Switch message = push.findViewById(R.id.setting_click_xx_push_id);
            await(() -> at.isChecked() && message.isChecked());
            ((Switch) push.findViewById(R.id.setting_click_jy_push_id)).setChecked(true);
        });
        List<Backend.Received> sent = backend.requests("PUT", "/users/notice/config");
        // Only one PUT is sent, so filling the switches from the loaded config sends nothing and
        // only the user's toggle does.
        assertEquals(1, sent.size());
        // That single body carries all four values: the three loaded as 1, plus like now turned to
        // 1.
        assertTrue(sent.get(0).body, sent.get(0).body.contains("\"at\":1") && sent.get(0).body.contains("\"like\":1")
                && sent.get(0).body.contains("\"follow\":1") && sent.get(0).body.contains("\"message\":1"));
    }

    /**
     * Lets 400 ms of app time pass before reading the title text.
     */
    static String title(Activity activity) {
        pass(400);
        return ((TextView) activity.findViewById(R.id.app_title_txt_id)).getText().toString();
    }
}
