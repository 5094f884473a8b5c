/*
 * Checks the password reset screen, which is reached from the phone login screen. It requests a
 * code on the reset path for the typed phone, then PUTs phone, code and new password, and closes
 * on success. The second test shows the fields refused in the order phone, code, password, each
 * before any request. It also shows a 400 answer's error text as a toast while the screen stays
 * open.
 */
package com.app.login;

import android.widget.EditText;

import com.app.JobTest;
import com.app.ui.activity.login.UserForgetPwdActivity;
import com.app.ui.activity.login.UserLoginTelActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jinmei.jmjs.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Reset the password with an SMS code. */
public class ForgetPasswordTest extends JobTest {

    @Test
    public void resetThePasswordWithAnSmsCode() {
        // Both the code request and the reset are answered with a plain JSON string.
        backend.put("GET", "/users/13800000000/reset", "\"ok\"");
        backend.put("PUT", "/users/reset", "\"ok\"");
        UserLoginTelActivity login = Robolectric.buildActivity(UserLoginTelActivity.class).setup().get();
        login.findViewById(R.id.user_login_forget_click_id).performClick();
        UserForgetPwdActivity forget = startNext(login, UserForgetPwdActivity.class);

        type(forget, R.id.user_register_tel_txt_id, "13800000000");
        forget.findViewById(R.id.user_register_tel_code_id).performClick();
        awaitRequest("GET", "/users/13800000000/reset");
        await(() -> "发送成功，请注意查收！".equals(ShadowToast.getTextOfLatestToast()));
        type(forget, R.id.user_register_code_txt_id, "5678");
        type(forget, R.id.user_register_pwd_txt_id, "new-secret");
        // Nothing waits for a countdown; the reset is sent at once with the code typed in.
        forget.findViewById(R.id.user_register_click_id).performClick();

        awaitRequest("PUT", "/users/reset");
        JsonObject sent = new JsonParser().parse(backend.requests("PUT", "/users/reset").get(0).body).getAsJsonObject();
        assertEquals("13800000000", sent.get("mobile").getAsString());
        assertEquals("5678", sent.get("code").getAsString());
        assertEquals("new-secret", sent.get("password").getAsString());
        await(() -> "修改成功，去登陆吧！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(forget.isFinishing());
    }

    @Test
    public void emptyFieldsAreRefusedAndAWrongCodeIsShown() {
        UserForgetPwdActivity forget = Robolectric.buildActivity(UserForgetPwdActivity.class).setup().get();
        forget.findViewById(R.id.user_register_tel_code_id).performClick();
        // Read straight away: the empty phone is refused before any request is made.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.user_register_tel_txt_id, "13800000000");
        forget.findViewById(R.id.user_register_click_id).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.user_register_code_txt_id, "0000");
        forget.findViewById(R.id.user_register_click_id).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        // The answer's message is empty, so the toast awaited below shows the msg of its error
        // entry.
        backend.put("PUT", "/users/reset", 400, "{\"message\":\"\",\"error\":[{\"msg\":\"验证码已过期\"}]}");
        type(forget, R.id.user_register_pwd_txt_id, "new-secret");
        forget.findViewById(R.id.user_register_click_id).performClick();
        await(() -> "验证码已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(forget.isFinishing());
        // The code button was only tapped while the phone was empty, so no code request exists; a
        // reset with a code typed by hand still reaches the server.
        assertTrue("the refused tries sent nothing", backend.requests("GET", "/users/13800000000/reset").isEmpty());
        // Exactly one reset arrived: the three refused taps sent nothing.
        assertEquals(1, backend.requests("PUT", "/users/reset").size());
    }

    private static void type(UserForgetPwdActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
