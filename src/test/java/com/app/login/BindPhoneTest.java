/*
 * Drives the phone-binding screens under Robolectric against the local backend the base class
 * holds, with canned answers registered by method and path before each screen is built. The
 * third-party tests build a binding screen from an intent that carries the sign-in url and
 * account. The screen checks the typed phone, and the tests then read the JSON it posts and the
 * token it stores in the preferences singleton. The settings test marks the user logged in first,
 * so settings loads a user with a phone and leads to the change screen, whose send button counts
 * down. The last test closes the backend and checks that a failed phone check changes nothing.
 */
package com.app.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.JobTest;
import com.app.bean.user.UserOtherRequetBean;
import com.app.ui.activity.login.UserBindingClickActivity;
import com.app.ui.activity.login.UserBindingTelActivity;
import com.app.ui.activity.main.JmjsMainActivity;
import com.app.ui.activity.user.JmjsSettingActivity;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jinmei.jmjs.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Bind a phone to a third-party account, or bind/change the phone of the logged-in user. */
public class BindPhoneTest extends JobTest {

    /** The app keeps its preferences in a singleton that outlives a test: start logged out. */
    @Before
    public void loggedOut() {
        SharedPreferencesUtil.getInstance().loginOut();
    }

    @Test
    public void newPhoneIsBoundToTheThirdPartyAccountWithACode() {
        // Only the code request and the bind are answered here; the existence check awaited below
        // has no canned answer, and the test expects the code row to appear after it, as for a
        // phone not yet registered.
        backend.put("GET", "/users/13800000000/register", "\"ok\"");
        backend.put("POST", "/users/login/wechat", "{\"token\":\"b-1\"}");
        // The url extra decides the endpoint: "/login/wechat" is posted to as
        // "/users/login/wechat".
        UserBindingTelActivity bind = Robolectric.buildActivity(UserBindingTelActivity.class, thirdParty("/login/wechat")).setup().get();
        // Setting the phone text alone starts the existence check; no button is pressed.
        type(bind, R.id.user_login_tel_id, "13800000000");
        awaitRequest("GET", "/users/13800000000/exists");
        View codeRow = bind.findViewById(R.id.user_binding_main_code_root_id);
        await(() -> codeRow.getVisibility() == View.VISIBLE);
        // For a phone new to the binding, the code is requested on the register path answered
        // above.
        bind.findViewById(R.id.user_register_tel_code_id).performClick();
        await(() -> "发送成功，请注意查收！".equals(ShadowToast.getTextOfLatestToast()));
        type(bind, R.id.user_login_pwd_id, "secret");
        bind.findViewById(R.id.user_login_click_id).performClick();
        // Read without waiting: the missing code is refused on the spot, before any bind request.
        assertEquals("a new phone needs its code", "请输入验证码", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.user_register_code_txt_id, "1234");
        bind.findViewById(R.id.user_login_click_id).performClick();

        awaitRequest("POST", "/users/login/wechat");
        // openID and token come from the account in the intent, code from the typed field, and the
        // phone and password sit nested under user.
        JsonObject sent = new JsonParser().parse(backend.requests("POST", "/users/login/wechat").get(0).body).getAsJsonObject();
        assertEquals("open-1", sent.get("openID").getAsString());
        assertEquals("wx-token", sent.get("token").getAsString());
        assertEquals("1234", sent.get("code").getAsString());
        assertEquals("13800000000", sent.getAsJsonObject("user").get("mobile").getAsString());
        assertEquals("secret", sent.getAsJsonObject("user").get("password").getAsString());
        // The login flag is set only once the bind answer arrives, so it is polled; the token then
        // matches the answered "b-1".
        await(() -> SharedPreferencesUtil.getInstance().getIsLogin());
        assertEquals("b-1", SharedPreferencesUtil.getInstance().getToken());
        // startNext yields the screen the binding screen started next, typed as the main screen.
        startNext(bind, JmjsMainActivity.class);
    }

    @Test
    public void oneTapBindingLogsInWithTheThirdPartyAccount() {
        backend.put("POST", "/users/login/qq", "{\"token\":\"b-2\"}");
        // The same account intent as above, with the qq url; this screen binds without asking for
        // a phone.
        UserBindingClickActivity choice = Robolectric.buildActivity(UserBindingClickActivity.class, thirdParty("/login/qq")).setup().get();
        choice.findViewById(R.id.user_login_register_qq_click_id).performClick();
        awaitRequest("POST", "/users/login/qq");
        JsonObject sent = new JsonParser().parse(backend.requests("POST", "/users/login/qq").get(0).body).getAsJsonObject();
        assertEquals("open-1", sent.get("openID").getAsString());
        // A one-tap bind carries only the account, with no nested user object.
        assertFalse(sent.has("user"));
        await(() -> SharedPreferencesUtil.getInstance().getIsLogin());
        assertEquals("b-2", SharedPreferencesUtil.getInstance().getToken());
        startNext(choice, JmjsMainActivity.class);
        assertTrue(choice.isFinishing());
    }

    @Test
    public void loggedInUserChangesTheirPhoneFromTheSettings() {
        // Marked logged in before the settings screen is built, so that screen loads the user and
        // its phone.
        SharedPreferencesUtil.getInstance().setIsLogin(true);
        // A user who already has a mobile makes the settings row read as a phone change, and it
        // makes the next screen show the original-phone field.
        backend.put("GET", "/users", "{\"id\":7,\"mobile\":\"13800000000\",\"video\":{}}");
        backend.put("GET", "/users/13900000000/register", "\"ok\"");
        backend.put("PUT", "/users/mobile", "\"ok\"");
        JmjsSettingActivity settings = Robolectric.buildActivity(JmjsSettingActivity.class).setup().get();
        TextView phoneRow = settings.findViewById(R.id.setting_click_bdsj_txt_id);
        await(() -> "修改手机号".equals(phoneRow.getText().toString()));
        settings.findViewById(R.id.setting_click_bdsj_id).performClick();
        // Fully qualified because the login package's UserBindingTelActivity is the one imported;
        // this is the user package's screen of the same name.
        com.app.ui.activity.user.UserBindingTelActivity change = startNext(settings, com.app.ui.activity.user.UserBindingTelActivity.class);
        assertEquals(View.VISIBLE, change.findViewById(R.id.binding_before_tel_root_id).getVisibility());

        Button sendCode = change.findViewById(R.id.binding_sendcode_id);
        // A seven-digit number is refused on the spot; the toast is read without waiting.
        type(change, R.id.binding_tel_id, "1390000");
        sendCode.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(change, R.id.binding_tel_id, "13900000000");
        sendCode.performClick();
        // The code for the new number is requested on the register path, as in the third-party
        // bind.
        awaitRequest("GET", "/users/13900000000/register");
        // While the countdown runs, the button is disabled and its label carries the seconds left
        // in brackets.
        await(() -> !sendCode.isEnabled());
        assertTrue(sendCode.getText().toString(), sendCode.getText().toString().matches("获取验证码\\(\\d+秒\\)"));
        // Moving time on by 61 000 ms passes the countdown's end, which re-enables the button and
        // restores its plain label.
        pass(61000);
        assertTrue(sendCode.isEnabled());
        assertEquals("获取验证码", sendCode.getText().toString());

        type(change, R.id.binding_code_id, "4321");
        change.findViewById(R.id.binding_confirm_id).performClick();
        // With a code typed but no original phone, confirming is refused at once.
        assertEquals("请输入原手机号", ShadowToast.getTextOfLatestToast());
        type(change, R.id.binding_before_tel_id, "13800000000");
        change.findViewById(R.id.binding_confirm_id).performClick();
        awaitRequest("PUT", "/users/mobile");
        // mobile is the new number, mobile_o the original one typed in, and code the one typed
        // after the countdown.
        JsonObject sent = new JsonParser().parse(backend.requests("PUT", "/users/mobile").get(0).body).getAsJsonObject();
        assertEquals("13900000000", sent.get("mobile").getAsString());
        assertEquals("13800000000", sent.get("mobile_o").getAsString());
        assertEquals("4321", sent.get("code").getAsString());
        await(() -> "修改成功！".equals(ShadowToast.getTextOfLatestToast()));
        // After the success toast, the stored phone switches to the new number and the change
        // screen closes.
        assertEquals("13900000000", SharedPreferencesUtil.getInstance().getUserTel());
        assertTrue(change.isFinishing());
    }

    @Test
    public void phoneCheckWithoutAConnectionLeavesTheScreenAsItWas() {
        UserBindingTelActivity bind = Robolectric.buildActivity(UserBindingTelActivity.class, thirdParty("/login/wechat")).setup().get();
        // The backend's port is closed but still the proxy, so the check's connection fails.
        int port = backend.port();
        backend.stop();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        answered(() -> type(bind, R.id.user_login_tel_id, "13800000000"));
        assertEquals(View.GONE, bind.findViewById(R.id.user_binding_main_code_root_id).getVisibility());
        assertFalse(bind.isFinishing());
    }

    /** The intent UserLoginMainActivity builds when a third-party account has no phone yet. */
    private static Intent thirdParty(String url) {
        // Stands for a third-party account that signed in without a phone; the bind requests are
        // checked for its openID and token, while no test asserts the expiry of 7200.
        UserOtherRequetBean account = new UserOtherRequetBean();
        account.setOpenID("open-1");
        account.setToken("wx-token");
        account.setExpires(7200);
        // The screens read the sign-in path from "url" and the account from "_data".
        return new Intent().putExtra("url", url).putExtra("_data", account);
    }

    /**
     * setText fires the field's text watchers, and that is how typing a phone starts the binding
     * screen's check.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
