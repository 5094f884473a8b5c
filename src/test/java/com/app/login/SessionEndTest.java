/*
 * Drives the three ways a session ends, under Robolectric against the local backend. A 402 on the
 * main screen's user request clears the login and shows the answer's message. Only if someone was
 * logged in does it also open the login screen, with a logout extra and a forced-offline dialog.
 * Logging out and deleting the account both go through a confirmation dialog in the settings
 * screen. Deletion clears the login only after a successful answer.
 */
package com.app.login;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.app.JobTest;
import com.app.ui.activity.login.UserLoginMainActivity;
import com.app.ui.activity.main.JmjsMainActivity;
import com.app.ui.activity.user.JmjsSettingActivity;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.jinmei.jmjs.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The session ends on a 402 answer, by logging out, or by deleting the account. */
public class SessionEndTest extends JobTest {

    /** The app keeps its preferences in a singleton that outlives a test: start logged out. */
    @Before
    public void loggedOut() {
        SharedPreferencesUtil.getInstance().loginOut();
    }

    /**
     * The message that a 402 answer shows as its toast.
     */
    private static final String EXPIRED = "{\"message\":\"登录已过期\",\"error\":[]}";

    @Test
    public void answer402LogsOutAndOpensLogin() {
        logIn();
        backend.put("GET", "/users", 402, EXPIRED);
        JmjsMainActivity main = Robolectric.buildActivity(JmjsMainActivity.class).setup().get();
        // The main screen closes on the 402, whether or not anyone was logged in.
        await(main::isFinishing);
        assertFalse(SharedPreferencesUtil.getInstance().getIsLogin());
        // After the forced logout, the token reads back as an empty string.
        assertEquals("", SharedPreferencesUtil.getInstance().getToken());
        assertEquals("登录已过期", ShadowToast.getTextOfLatestToast());
        UserLoginMainActivity login = startNext(main, UserLoginMainActivity.class);
        // The extra defaults to 0 here, so reading 1 proves the screen was opened with it set.
        assertEquals(1, login.getIntent().getIntExtra("logout", 0));
        dialogWith("您的账号在另一地点登录,您已被迫下线");
    }

    @Test
    public void answer402WhenNotLoggedInOnlyClosesTheScreen() {
        backend.put("GET", "/users", 402, EXPIRED);
        JmjsMainActivity main = Robolectric.buildActivity(JmjsMainActivity.class).setup().get();
        await(main::isFinishing);
        // When nobody is logged in, the 402 closes the screen without opening login.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void logOutInTheSettingsOpensLogin() {
        logIn();
        JmjsSettingActivity settings = Robolectric.buildActivity(JmjsSettingActivity.class).setup().get();
        settings.findViewById(R.id.user_logout_click_id).performClick();
        confirm();
        assertFalse(SharedPreferencesUtil.getInstance().getIsLogin());
        // The stored user id reads back as 0 after logout.
        assertEquals(0, SharedPreferencesUtil.getInstance().getUserId());
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(UserLoginMainActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TASK leaves login as the only screen in the task, so back cannot return to
        // settings.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void deletingTheAccountLogsOutOnlyWhenTheServerAgrees() {
        logIn();
        backend.put("DELETE", "/users/destruction", 400, "{\"message\":\"有未完成的订单\",\"error\":[]}");
        JmjsSettingActivity settings = Robolectric.buildActivity(JmjsSettingActivity.class).setup().get();
        settings.findViewById(R.id.user_zx_click_id).performClick();
        confirm();
        awaitRequest("DELETE", "/users/destruction");
        // The settings screen's progressDialog field is read by reflection, so renaming that field
        // breaks this test.
        Dialog waiting = ReflectionHelpers.getField(settings, "progressDialog");
        // The dialog hiding marks the refused answer as handled; only then is the login flag
        // checked.
        await(() -> !waiting.isShowing());
        assertTrue(SharedPreferencesUtil.getInstance().getIsLogin());
        assertNull(shadowOf(settings).getNextStartedActivity());

        backend.put("DELETE", "/users/destruction", "\"ok\"");
        settings.findViewById(R.id.user_zx_click_id).performClick();
        confirm();
        // awaitRequest would already be met by the first DELETE, so waiting for a count of two
        // catches the second one.
        await(() -> backend.requests("DELETE", "/users/destruction").size() == 2);
        await(() -> !SharedPreferencesUtil.getInstance().getIsLogin());
        assertFalse(waiting.isShowing());
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(UserLoginMainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Taps "确定" in the confirmation the settings screen shows. */
    private static void confirm() {
        // dialogWith finds the dialog showing "确定", and the confirming button sits in its negative
        // slot.
        AlertDialog dialog = (AlertDialog) dialogWith("确定");
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // 10 ms lets work posted by the click run before the caller checks anything.
        pass(10);
    }
}
