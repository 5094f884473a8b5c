/*
 * Drives registration under Robolectric against the local backend, in two steps on one screen.
 * Step one takes phone, code and password. The code is requested on the register path, and
 * submitting checks it with a GET that carries phone and code in its path, switching to step two
 * only on success. Step two needs a cropped face from the album and a nickname, then posts
 * everything as a form and goes back to the login choice. Empty fields are refused on the spot,
 * and a wrong code keeps step one showing.
 */
package com.app.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.app.JobTest;
import com.app.ui.activity.login.UserLoginMainActivity;
import com.app.ui.activity.login.UserRegisterTelActivity;
import com.jinmei.jmjs.R;
import com.yanzhenjie.album.AlbumFile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register by phone with an SMS code, then a face and a nickname. */
public class RegisterTest extends JobTest {

    @Test
    public void registerByPhoneWithAnSmsCode() throws Exception {
        backend.put("GET", "/users/13800000000/register", "\"ok\"");
        backend.put("GET", "/users/register/13800000000/1234", "\"ok\"");
        backend.put("POST", "/users/register", "{\"token\":\"r-1\"}");
        UserLoginMainActivity login = Robolectric.buildActivity(UserLoginMainActivity.class).setup().get();
        // The zc button opens the same login screen class again, and there the register button
        // leads to the phone registration screen.
        login.findViewById(R.id.user_login_zc_click_id).performClick();
        UserLoginMainActivity choice = startNext(login, UserLoginMainActivity.class);
        choice.findViewById(R.id.user_login_register_click_id).performClick();
        UserRegisterTelActivity register = startNext(choice, UserRegisterTelActivity.class);

        type(register, R.id.user_register_tel_txt_id, "13800000000");
        register.findViewById(R.id.user_register_tel_code_id).performClick();
        awaitRequest("GET", "/users/13800000000/register");
        await(() -> "发送成功，请注意查收！".equals(ShadowToast.getTextOfLatestToast()));
        type(register, R.id.user_register_code_txt_id, "1234");
        type(register, R.id.user_register_pwd_txt_id, "secret");
        // This submit sends the code check, answered "ok" above, and not the registration itself.
        register.findViewById(R.id.user_register_click_id).performClick();
        View step2 = register.findViewById(R.id.user_register_nick_root_id);
        await(() -> step2.getVisibility() == View.VISIBLE);
        // Step one's root hides as step two's shows.
        assertEquals(View.GONE, register.findViewById(R.id.user_register_tel_root_id).getVisibility());

        // a face is needed: picked in the album, then cropped
        register.findViewById(R.id.user_register_click_id).performClick();
        // The face is checked before the nickname.
        assertEquals("请选择头像", ShadowToast.getTextOfLatestToast());
        File face = File.createTempFile("face", ".jpg");
        // Three bytes give the temporary file some content to upload.
        Files.write(face.toPath(), new byte[]{1, 2, 3});
        AlbumFile picked = new AlbumFile();
        picked.setPath(face.getPath());
        // Calls the album callback directly with request 200 and the picked file, as the album
        // would.
        register.onAction(200, new ArrayList<>(Arrays.asList(picked)));
        ShadowActivity.IntentForResult crop = shadowOf(register).getNextStartedActivityForResult();
        // The pick starts cropping for a result, with request code 300.
        assertEquals(300, crop.requestCode);
        // The crop result hands back the same path under the output list key, and the screen takes
        // it as the face.
        shadowOf(register).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("AlbumCrop.KEY_OUTPUT_IMAGE_LIST", new ArrayList<>(Arrays.asList(face.getPath()))));
        register.findViewById(R.id.user_register_click_id).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        type(register, R.id.user_register_nick_txt_id, "小明");
        register.findViewById(R.id.user_register_click_id).performClick();

        awaitRequest("POST", "/users/register");
        // The registration arrives as a form, so its fields are read from the form map rather than
        // from a JSON body.
        Map<String, String> form = backend.requests("POST", "/users/register").get(0).form;
        assertEquals("13800000000", form.get("mobile"));
        assertEquals("1234", form.get("code"));
        assertEquals("secret", form.get("password"));
        assertEquals("小明", form.get("nick"));
        // The face part is recorded by the uploaded file's name.
        assertEquals(face.getName(), form.get("face"));
        await(() -> "注册成功,去登录吧".equals(ShadowToast.getTextOfLatestToast()));
        // Success reopens the login choice screen and closes the registration screen.
        startNext(register, UserLoginMainActivity.class);
        assertTrue(register.isFinishing());
    }

    @Test
    public void emptyFieldsAreRefusedAndAWrongCodeKeepsTheFirstStep() {
        UserRegisterTelActivity register = Robolectric.buildActivity(UserRegisterTelActivity.class).setup().get();
        // With every field empty, the code button refuses the phone first.
        register.findViewById(R.id.user_register_tel_code_id).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(register, R.id.user_register_tel_txt_id, "13800000000");
        register.findViewById(R.id.user_register_click_id).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(register, R.id.user_register_code_txt_id, "0000");
        register.findViewById(R.id.user_register_click_id).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        // Only this wrong code is answered, with a 400 whose message becomes the toast.
        backend.put("GET", "/users/register/13800000000/0000", 400, "{\"message\":\"验证码错误\",\"error\":[]}");
        type(register, R.id.user_register_pwd_txt_id, "secret");
        register.findViewById(R.id.user_register_click_id).performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A failed check leaves step one visible and step two hidden.
        assertEquals(View.VISIBLE, register.findViewById(R.id.user_register_tel_root_id).getVisibility());
        assertEquals(View.GONE, register.findViewById(R.id.user_register_nick_root_id).getVisibility());
        // No code request was ever sent, and the check ran once, for the final filled-in tap.
        assertTrue("the refused tries sent nothing", backend.requests("GET", "/users/13800000000/register").isEmpty());
        assertEquals(1, backend.requests("GET", "/users/register/13800000000/0000").size());
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
