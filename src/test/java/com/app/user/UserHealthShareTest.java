/*
 * Robolectric tests for the health evaluation, face photo and invite screens, each run logged in.
 * Each test stubs backend answers by method and path, builds the activity, waits on view state or
 * on recorded requests, then checks toasts, view text and the bodies the screen sent. The face
 * tests skip the real picker: they call onAction with code 1001, then deliver a crop result
 * through the shadow activity.
 */
package com.app.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.JobTest;
import com.app.ui.activity.user.JmjsUserAiFaceActivity;
import com.app.ui.activity.user.JmjsUserSharedActivity;
import com.app.ui.activity.user.UserEvaluationChartActivity;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.jinmei.jmjs.R;
import com.yanzhenjie.album.AlbumFile;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Health and face, invite friends with a QR code. */
public class UserHealthShareTest extends JobTest {

    @Before
    public void loggedIn() {
        logIn();
    }

    @Test
    public void evaluationShowsTheLatestOneAndSendsANewOne() {
        // Of the two stubbed records, the screen must show the first one, with weight 70 and bmi
        // 22.9.
        backend.put("GET", "/healthy", "[{\"age\":30,\"gender\":1,\"height\":175,\"weight\":70,\"bmi\":22.9},"
                + "{\"age\":30,\"gender\":1,\"height\":175,\"weight\":74,\"bmi\":24.2}]");
        backend.put("POST", "/healthy", "{}");
        UserEvaluationChartActivity chart = Robolectric.buildActivity(UserEvaluationChartActivity.class).setup().get();
        EditText age = chart.findViewById(R.id.healthy_nl_id);
        EditText weight = chart.findViewById(R.id.healthy_tz_id);
        // The form fills after an async load, so the test waits for the weight before it reads
        // gender and bmi; gender 1 must read as male.
        await(() -> "70".equals(weight.getText().toString()));
        assertEquals("男", ((TextView) chart.findViewById(R.id.healthy_xb_id)).getText().toString());
        assertEquals("22.9", ((TextView) chart.findViewById(R.id.healthy_bmi_id)).getText().toString());

        // An empty age must only raise a toast. The get(0) check below needs the first recorded
        // POST to be the one with age 31.
        age.setText("");
        chart.findViewById(R.id.app_title_right_root).performClick();
        assertEquals("请输入年龄！", ShadowToast.getTextOfLatestToast());
        age.setText("31");
        weight.setText("72");
        chart.findViewById(R.id.app_title_right_root).performClick();
        awaitRequest("POST", "/healthy");
        String body = backend.requests("POST", "/healthy").get(0).body;
        // Height 175 is kept from the loaded record and bmi is worked out again: 72 / 1.75² = 72 /
        // 3.0625 ≈ 23.51, sent as 23.5. Weight 70 gives the stubbed 22.9 the same way.
        assertTrue(body, body.contains("\"age\":31") && body.contains("\"weight\":72") && body.contains("\"height\":175")
                && body.contains("\"gender\":1") && body.contains("\"bmi\":23.5"));
        // Saving is expected to reload the list, so the GET count reaches two.
        await(() -> backend.requests("GET", "/healthy").size() >= 2);
    }

    @Test
    public void faceIsPickedCroppedAndUploaded() throws Exception {
        backend.put("GET", "/users", "{\"id\":5,\"photo\":\"\",\"mobile\":\"\"}");
        // The upload returns a single stored path, and the screen must send that path as photo to
        // /users/photo.
        backend.put("POST", "/file/upload", "{\"paths\":[\"face/5.jpg\"]}");
        backend.put("POST", "/users/photo", "");
        JmjsUserAiFaceActivity face = Robolectric.buildActivity(JmjsUserAiFaceActivity.class).setup().get();
        View upload = face.findViewById(R.id.user_ai_click_id);
        await(upload::isShown);
        // Tapping upload before any image is picked only shows the choose-a-photo toast.
        upload.performClick();
        assertEquals("请选择照片", ShadowToast.getTextOfLatestToast());

        File picked = File.createTempFile("face", ".jpg");
        picked.deleteOnExit();
        face.findViewById(R.id.user_ai_face_click_id).performClick();
        AlbumFile file = new AlbumFile();
        file.setPath(picked.getPath());
        // Code 1001 hands the album pick to the activity, which then starts a crop. The crop
        // result is faked below, with the output list under the crop key.
        face.onAction(1001, new ArrayList<>(Collections.singletonList(file)));
        Intent cropped = new Intent().putStringArrayListExtra("AlbumCrop.KEY_OUTPUT_IMAGE_LIST",
                new ArrayList<>(Collections.singletonList(picked.getPath())));
        // receiveResult is given the intent the activity actually started, so the cropped path
        // goes back to the request that is waiting for it.
        shadowOf(face).receiveResult(shadowOf(face).getNextStartedActivity(), Activity.RESULT_OK, cropped);
        upload.performClick();
        awaitRequest("POST", "/users/photo");
        assertEquals("{\"photo\":\"face/5.jpg\"}", backend.requests("POST", "/users/photo").get(0).body);
        // The multipart field named file carries the temp file's own name.
        assertEquals(picked.getName(), backend.requests("POST", "/file/upload").get(0).form.get("file"));
        await(() -> "上传成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(upload.isShown());
    }

    @Test
    public void anUploadAnsweredWithoutAPathClosesTheWaitAndSaysSo() throws Exception {
        backend.put("GET", "/users", "{\"id\":5,\"photo\":\"\",\"mobile\":\"\"}");
        backend.put("POST", "/file/upload", "{\"paths\":[]}");
        JmjsUserAiFaceActivity face = Robolectric.buildActivity(JmjsUserAiFaceActivity.class).setup().get();
        View upload = face.findViewById(R.id.user_ai_click_id);
        await(upload::isShown);
        ArrayList<AlbumFile> picked = picture("face.jpg");
        face.findViewById(R.id.user_ai_face_click_id).performClick();
        face.onAction(1001, picked);
        Intent cropped = new Intent().putStringArrayListExtra("AlbumCrop.KEY_OUTPUT_IMAGE_LIST",
                new ArrayList<>(Collections.singletonList(picked.get(0).getPath())));
        shadowOf(face).receiveResult(shadowOf(face).getNextStartedActivity(), Activity.RESULT_OK, cropped);
        upload.performClick();
        // The wait dialog, found by its message, must be open at this point so that its dismissal
        // after the failure can be checked.
        Dialog wait = dialogWith("正在提交，请稍候...");
        await(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(wait.isShowing());
        // The button stays visible and no photo update is sent, because the upload returned no
        // path to send.
        assertTrue(upload.isShown());
        assertTrue(backend.requests("POST", "/users/photo").isEmpty());
    }

    @Test
    public void inviteShowsMyQrCodeAndSharesIt() {
        SharedPreferencesUtil.getInstance().setUserNick("小明");
        backend.put("GET", "/users/share/gb", "{\"share_gb\":\"s.png\"}");
        backend.put("GET", "/helps/qrcode", "{\"content\":\"邀请说明\"}");
        JmjsUserSharedActivity invite = Robolectric.buildActivity(JmjsUserSharedActivity.class).setup().get();
        assertEquals("我是 小明", ((TextView) invite.findViewById(R.id.user_nick_id)).getText().toString());
        ImageView code = invite.findViewById(R.id.ewm_id);
        // The QR image and the share background request both finish after start, so the test waits
        // for each of them and for the holder view.
        await(() -> code.getDrawable() != null);
        awaitRequest("GET", "/users/share/gb");
        await(() -> invite.findViewById(R.id.view_holder).getVisibility() == View.VISIBLE);

        // The share dialog is looked up by its SHARED tag only after the second pass, and its
        // buttons are reached through getDialog.
        pass(400);
        invite.findViewById(R.id.app_title_right_root).performClick();
        pass(1100);
        DialogFragment share = (DialogFragment) invite.getSupportFragmentManager().findFragmentByTag("SHARED");
        assertNotNull(share);
        // The wx button must end with the failure toast and the fragment closing, which shows as
        // removing or no longer added.
        share.getDialog().findViewById(R.id.shared_wx_id).performClick();
        await(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(share.isRemoving() || !share.isAdded());
    }
}
