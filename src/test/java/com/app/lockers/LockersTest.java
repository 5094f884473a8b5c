/*
 * Robolectric tests for lockers. A scanned text is handed to AppCaptureActivity.onAnalyzeSuccess,
 * and its content picks the route: a storage parameter opens that locker grid, a business_scan
 * parameter calls the gym's scan endpoint and shows its message, and a bare code goes to the lock
 * service behind a wait dialog. From the grid, a free box opens the rent screen, which checks the
 * password and the time choice before sending the occupy request.
 */
package com.app.lockers;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.JobTest;
import com.app.ui.activity.lockers.LockersInfoListActivity;
import com.app.ui.activity.lockers.LockersPlayActivity;
import com.app.ui.activity.scan.AppCaptureActivity;
import com.app.ui.activity.user.JmjsUserLockerActivity;
import com.app.ui.activity.user.JmjsUserLockersDetailActivity;
import com.app.ui.view.gridpasswordview.GridPasswordView;
import com.jinmei.jmjs.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LockersTest extends JobTest {

    /**
     * Storage 9 with one row of two boxes: box 1 is held and box 2 is free. free 2 becomes
     * "2小时内免费", and box numbers are shown with two digits, such as "01" and "02".
     */
    private static final String LOCKERS = "{\"id\":9,\"gym_id\":3,\"name\":\"1号柜\",\"area\":\"A区\",\"free\":2,\"columns\":2,"
            + "\"boxs\":[[{\"no\":1,\"hold\":true},{\"no\":2,\"hold\":false}]],"
            + "\"prices\":[{\"id\":5,\"price\":3.0,\"remark\":\"一天\"}]}";

    @Test
    public void scanningALockerCodeOpensTheGymsLockersAndAFreeBoxCanBeRented() {
        backend.put("GET", "/gyms/storages/9", LOCKERS);
        AppCaptureActivity capture = Robolectric.buildActivity(AppCaptureActivity.class).setup().get();
        // The storage parameter 9 in the scanned text selects /gyms/storages/9.
        capture.onAnalyzeSuccess(null, "http://gym.example/s?storage=9");

        LockersInfoListActivity lockers = startNext(capture, LockersInfoListActivity.class);
        await(() -> viewWithText(lockers.getWindow().getDecorView(), "02") != null);
        // The title joins area and name with a space.
        assertEquals("A区 1号柜", ((TextView) lockers.findViewById(R.id.app_title_txt_id)).getText().toString());
        viewWithText(lockers.getWindow().getDecorView(), "01").performClick();  // held: nothing opens
        assertEquals(null, shadowOf(lockers).peekNextStartedActivity());
        viewWithText(lockers.getWindow().getDecorView(), "02").performClick();

        LockersPlayActivity play = startNext(lockers, LockersPlayActivity.class);
        assertEquals("2小时内免费", ((TextView) play.findViewById(R.id.lockers_select_time_id)).getText().toString());
        ((GridPasswordView) play.findViewById(R.id.gpv_length)).setPassword("123");
        play.findViewById(R.id.lockers_click_id).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        ((GridPasswordView) play.findViewById(R.id.gpv_length)).setPassword("123456");
        play.findViewById(R.id.lockers_click_id).performClick();
        awaitRequest("POST", "/gyms/storages/9/occupy");
        Backend.Received sent = backend.requests("POST", "/gyms/storages/9/occupy").get(0);
        // The body holds the box number as the zero-padded string "02" together with the password.
        assertTrue(sent.body, sent.body.contains("\"boxno\":\"02\"") && sent.body.contains("\"pwd\":\"123456\""));
    }

    @Test
    public void rentingWithoutAFreeTimeAsksForOne() {
        // No "free" extra and an empty price list, so there is neither free time nor a time to
        // pick, and the click only asks for one.
        Intent in = new Intent().putExtra("boxno", 4).putExtra("id", 9).putExtra("price", new ArrayList<>());
        LockersPlayActivity play = Robolectric.buildActivity(LockersPlayActivity.class, in).setup().get();
        ((GridPasswordView) play.findViewById(R.id.gpv_length)).setPassword("123456");
        play.findViewById(R.id.lockers_click_id).performClick();
        assertEquals("请选择时间！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scanningAGymCodeShowsTheGymsAnswer() {
        backend.put("GET", "/gyms/7/scan", "{\"message\":\"欢迎光临\"}");
        AppCaptureActivity capture = Robolectric.buildActivity(AppCaptureActivity.class).setup().get();
        // The business_scan parameter 7 selects /gyms/7/scan, and the answer's message is shown in
        // a dialog.
        capture.onAnalyzeSuccess(null, "http://gym.example/s?business_scan=7");
        dialogWith("欢迎光临");
    }

    @Test
    public void aLockCodeGoesToTheLockServiceAndItsFailureEndsTheWait() {
        AppCaptureActivity capture = Robolectric.buildActivity(AppCaptureActivity.class).setup().get();
        // A code without these parameters takes the lock path and is stored on the capture
        // screen's intent as "code".
        capture.onAnalyzeSuccess(null, "LOCK-0001");
        Dialog progress = dialogWith("正在请求服务器，请稍候...");
        assertTrue(progress.isShowing());
        // No lock service answers in the test, so the wait dialog closing is the failure path.
        await(() -> !progress.isShowing());
        assertEquals("LOCK-0001", capture.getIntent().getStringExtra("code"));
    }

    @Test
    public void myLockersListOpensALockersDetail() {
        backend.put("GET", "/users/storages", "[{\"storage_id\":9,\"boxno\":2,\"gym\":{\"name\":\"星光健身\"},\"storage\":{\"name\":\"1号柜\"}}]");
        JmjsUserLockerActivity mine = Robolectric.buildActivity(JmjsUserLockerActivity.class).setup().get();
        // The row around the gym name handles the click, so the text view's parent is clicked.
        await(() -> viewWithText(mine.getWindow().getDecorView(), "星光健身") != null);
        ((View) viewWithText(mine.getWindow().getDecorView(), "星光健身").getParent()).performClick();

        JmjsUserLockersDetailActivity detail = startNext(mine, JmjsUserLockersDetailActivity.class);
        // storage_id becomes the detail's "id" extra, and boxno 2 is shown as "箱号：02".
        assertEquals(9, detail.getIntent().getIntExtra("id", 0));
        assertTrue(viewWithText(detail.getWindow().getDecorView(), "箱号：02") != null);
    }
}
