/*
 * Drives the phone login screen and the login choice screen under Robolectric against the local
 * backend. A successful login posts phone and password and stores the answered token in the
 * preferences singleton. It then closes both login screens and opens the main screen, whose first
 * user request carries the token in its Authorization header. Empty fields are refused on the
 * spot, and a 400 answer's message is shown with nothing stored. Both third-party buttons only
 * show a waiting dialog that closes again without any request.
 */
package com.app.login;

import android.app.Dialog;
import android.widget.EditText;

import com.app.JobTest;
import com.app.ui.activity.login.UserLoginMainActivity;
import com.app.ui.activity.login.UserLoginTelActivity;
import com.app.ui.activity.main.JmjsMainActivity;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jinmei.jmjs.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in by phone and password; third-party sign-in. */
public class LoginTest extends JobTest {

    /** The app keeps its preferences in a singleton that outlives a test: start logged out. */
    @Before
    public void loggedOut() {
        SharedPreferencesUtil.getInstance().loginOut();
    }

    @Test
    public void thePasswordGoesToTheServerEncrypted() {
        // No answer is registered for the login; this test only needs the request to arrive.
        UserLoginTelActivity tel = Robolectric.buildActivity(UserLoginTelActivity.class).setup().get();
        ((EditText) tel.findViewById(R.id.user_login_tel_id)).setText("13800000000");
        ((EditText) tel.findViewById(R.id.user_login_pwd_id)).setText("secret");
        tel.findViewById(R.id.user_login_click_id).performClick();

        awaitRequest("POST", "/users/login");
        // Only the secure flag the backend records for the received login is checked; the body and
        // the answer are not.
        assertTrue(backend.requests("POST", "/users/login").get(0).secure);
    }

    @Test
    public void phoneAndPasswordLogInAndOpenTheMainScreen() {
        backend.put("POST", "/users/login", "{\"token\":\"t-1\"}");
        UserLoginMainActivity login = Robolectric.buildActivity(UserLoginMainActivity.class).setup().get();
        login.findViewById(R.id.user_login_tel_click_id).performClick();
        // The tel button on the choice screen opens the phone login screen.
        UserLoginTelActivity tel = startNext(login, UserLoginTelActivity.class);
        ((EditText) tel.findViewById(R.id.user_login_tel_id)).setText("13800000000");
        ((EditText) tel.findViewById(R.id.user_login_pwd_id)).setText("secret");
        tel.findViewById(R.id.user_login_click_id).performClick();

        awaitRequest("POST", "/users/login");
        JsonObject sent = new JsonParser().parse(backend.requests("POST", "/users/login").get(0).body).getAsJsonObject();
        assertEquals("13800000000", sent.get("mobile").getAsString());
        assertEquals("secret", sent.get("password").getAsString());
        // The flag is set only once the answer arrives, so it is polled before the token is read.
        await(() -> SharedPreferencesUtil.getInstance().getIsLogin());
        assertEquals("t-1", SharedPreferencesUtil.getInstance().getToken());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(tel.isFinishing());
        // Finishing the phone screen also closes the choice screen that opened it.
        assertTrue("the login choice closes too", login.isFinishing());
        startNext(tel, JmjsMainActivity.class);
        awaitRequest("GET", "/users");
        // The header is "Token " followed by the stored token, which gives "Token t-1" here.
        assertEquals("Token t-1", backend.requests("GET", "/users").get(0).header("Authorization"));
    }

    @Test
    public void emptyFieldsAreRefusedAndAWrongPasswordIsShown() {
        UserLoginTelActivity tel = Robolectric.buildActivity(UserLoginTelActivity.class).setup().get();
        // With both fields empty, the phone is checked first, and the toast is read at once.
        tel.findViewById(R.id.user_login_click_id).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) tel.findViewById(R.id.user_login_tel_id)).setText("13800000000");
        tel.findViewById(R.id.user_login_click_id).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        // A 400 whose message is not empty shows that message as the toast.
        backend.put("POST", "/users/login", 400, "{\"message\":\"密码错误\",\"error\":[]}");
        ((EditText) tel.findViewById(R.id.user_login_pwd_id)).setText("wrong");
        tel.findViewById(R.id.user_login_click_id).performClick();
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SharedPreferencesUtil.getInstance().getIsLogin());
        assertFalse(tel.isFinishing());
        assertNull(shadowOf(tel).getNextStartedActivity());
        // One POST in all: only the third, filled-in attempt reached the server.
        assertEquals("the refused tries sent nothing", 1, backend.requests("POST", "/users/login").size());
    }

    @Test
    public void thirdPartySignInNeverSucceeds() {
        UserLoginMainActivity login = Robolectric.buildActivity(UserLoginMainActivity.class).setup().get();
        // The same steps run for the wx button and then the qq button, each taking the latest
        // dialog afresh.
        for (int button : new int[]{R.id.user_login_wx_click_id, R.id.user_login_qq_click_id}) {
            login.findViewById(button).performClick();
            Dialog waiting = ShadowDialog.getLatestDialog();
            // viewWithText finds the waiting text somewhere in the dialog's view tree.
            assertTrue(waiting.isShowing() && viewWithText(waiting.getWindow().getDecorView(), "正在调用第三方登录，请稍候...") != null);
            // Within 100 ms the waiting dialog is taken down again.
            pass(100);
            assertFalse("the wait ends with the refusal", waiting.isShowing());
        }
        // Neither button reaches the third-party bind endpoints that the binding tests use.
        assertTrue(backend.requests("POST", "/users/login/wechat").isEmpty());
        assertTrue(backend.requests("POST", "/users/login/qq").isEmpty());
        assertFalse(SharedPreferencesUtil.getInstance().getIsLogin());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
