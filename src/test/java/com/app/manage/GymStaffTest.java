/*
 * Covers the manager's gym info and staff screens: editing gym info, listing, viewing, editing,
 * creating and deleting staff accounts, role permissions and the operation log. ACCOUNT is one
 * account record shared by the list, detail and edit checks. Its id 3 sets the /manage/masters/3
 * paths that those screens call. Each check stubs the backend, drives the screen by clicks or
 * Intent extras, and then reads the recorded request bodies and queries or the latest toast.
 */
package com.app.manage;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.JobTest;
import com.app.ui.activity.jsfmanage.JsfMagnSuccessMainActivity;
import com.app.ui.activity.jsfmanage.dpgl.JsfglOpreaLogListActivity;
import com.app.ui.activity.jsfmanage.dpgl.JsglAccountChangeAvtivity;
import com.app.ui.activity.jsfmanage.dpgl.JsglAccountDetailActivity;
import com.app.ui.activity.jsfmanage.dpgl.JsglAccountListMainActivity;
import com.app.ui.activity.jsfmanage.dpgl.JsglPermissionActivity;
import com.app.ui.activity.jsfmanage.jsf.JsfglJsfInfoActivity;
import com.app.ui.view.MultiLineChooseLayout;
import com.jinmei.jmjs.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Gym info, staff accounts, permissions, operation log. */
public class GymStaffTest extends JobTest {

    /**
     * Account id 3, login user "boss", role_id 2, user_id 0. The nested role remark is shown as
     * the position, and u holds the face picture.
     */
    private static final String ACCOUNT = "{\"id\":3,\"user\":\"boss\",\"name\":\"王店长\",\"role_id\":2,\"user_id\":0,"
            + "\"login_count\":4,\"last_login_ip\":\"1.2.3.4\",\"lock\":0,\"intime\":1700000000,"
            + "\"role\":{\"remark\":\"店长\"},\"u\":{\"face\":\"f.png\"}}";

    @Test
    public void gymInfoShowsTheGymAndSavesItWithANewPicture() throws Exception {
        backend.put("GET", "/manage", "{\"stats\":{}}");
        // The summary is HTML, while the other fields are plain. exper_day 3 and business are
        // later expected unchanged in the saved body.
        backend.put("GET", "/manage/gym", "{\"name\":\"星光健身\",\"tel\":\"021-555\",\"business\":\"9:00-22:00\","
                + "\"price\":99,\"experience\":1,\"exper_day\":3,\"location_address\":\"长江路1号\",\"summary\":\"<b>大</b>\"}");
        backend.put("POST", "/file/upload", "{\"paths\":[\"up/banner.png\"]}");
        backend.put("POST", "/manage/gym", "{}");
        JsfMagnSuccessMainActivity home = Robolectric.buildActivity(JsfMagnSuccessMainActivity.class).setup().get();
        home.findViewById(R.id.msg_jbxx_root_id).performClick();
        JsfglJsfInfoActivity info = startNext(home, JsfglJsfInfoActivity.class);
        EditText name = info.findViewById(R.id.name);
        await(() -> "星光健身".contentEquals(name.getText()));
        assertEquals("长江路1号", ((TextView) info.findViewById(R.id.area)).getText().toString());

        name.setText("星光健身旗舰店");
        info.findViewById(R.id.img).performClick();
        // The banner goes through album pick and then crop. Only the cropped path is uploaded, and
        // its returned path becomes "banner".
        info.onAction(1001, picture("picked.png"));
        Intent cropped = new Intent().putStringArrayListExtra("AlbumCrop.KEY_OUTPUT_IMAGE_LIST",
                new ArrayList<>(Collections.singletonList(picture("picked.png").get(0).getPath())));
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK, cropped);
        info.findViewById(R.id.click1).performClick();

        awaitRequest("POST", "/manage/gym");
        String sent = backend.requests("POST", "/manage/gym").get(0).body;
        // Only the name was edited, yet the body still carries the loaded business hours and
        // exper_day, so untouched fields are sent back as loaded.
        assertTrue(sent, sent.contains("\"name\":\"星光健身旗舰店\"") && sent.contains("\"banner\":\"up/banner.png\"")
                && sent.contains("\"exper_day\":3") && sent.contains("\"business\":\"9:00-22:00\""));
        await(() -> "编辑成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRefusedGymInfoShowsTheServersReason() {
        backend.put("GET", "/manage/gym", "{\"name\":\"星光健身\"}");
        // A 400 response with a message makes the server's message the toast.
        backend.put("POST", "/manage/gym", 400, "{\"message\":\"电话格式不对\",\"error\":[]}");
        JsfglJsfInfoActivity info = Robolectric.buildActivity(JsfglJsfInfoActivity.class).setup().get();
        awaitRequest("GET", "/manage/gym");
        // The save is clicked only after the loaded name appears. Clicking earlier would save
        // before the fields are filled.
        await(() -> "星光健身".contentEquals(((EditText) info.findViewById(R.id.name)).getText()));
        info.findViewById(R.id.click1).performClick();
        await(() -> "电话格式不对".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anAccountIsListedShownAndEdited() {
        backend.put("GET", "/manage/masters", "[" + ACCOUNT + "]");
        backend.put("GET", "/manage/masters/3", ACCOUNT);
        backend.put("POST", "/manage/masters/3", "{}");
        JsglAccountListMainActivity list = Robolectric.buildActivity(JsglAccountListMainActivity.class).setup().get();
        await(() -> shows(list, "姓名：王店长"));
        // The list's first load sends paging only: 20 rows, page 1.
        assertEquals("size=20&page=1", backend.requests("GET", "/manage/masters").get(0).query);

        row(list, 1).performClick();
        JsglAccountDetailActivity detail = startNext(list, JsglAccountDetailActivity.class);
        // The detail screen shows the row's data (user, role remark, login count) straight away,
        // without waiting for a request.
        assertTrue(shows(detail, "登入账号：boss") && shows(detail, "职位：店长") && shows(detail, "登入次数：4"));
        detail.findViewById(R.id.click1).performClick();
        JsglAccountChangeAvtivity edit = startNext(detail, JsglAccountChangeAvtivity.class);
        EditText name = edit.findViewById(R.id.edit3);
        await(() -> "王店长".contentEquals(name.getText()));
        name.setText("李店长");
        // The list stub is replaced before saving, so the list's reload after the edit receives
        // the renamed account, which the last line checks.
        backend.put("GET", "/manage/masters", "[" + ACCOUNT.replace("王店长", "李店长") + "]");
        edit.findViewById(R.id.click1).performClick();

        await(edit::isFinishing);
        String sent = backend.requests("POST", "/manage/masters/3").get(0).body;
        // The body keeps the loaded login user and role_id 2 next to the new name.
        assertTrue(sent, sent.contains("\"name\":\"李店长\"") && sent.contains("\"user\":\"boss\"") && sent.contains("\"role_id\":2"));
        await(edit::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        await(() -> shows(list, "姓名：李店长"));
    }

    @Test
    public void anAccountSavedWithoutANewPasswordKeepsItsPassword() {
        backend.put("GET", "/manage/masters/3", ACCOUNT);
        backend.put("POST", "/manage/masters/3", "{}");
        // type 1 with id 3 opens the edit form for account 3, which loads /manage/masters/3.
        Intent caller = new Intent().putExtra("type", 1).putExtra("id", 3);
        JsglAccountChangeAvtivity edit = Robolectric.buildActivity(JsglAccountChangeAvtivity.class, caller).setup().get();
        await(() -> "王店长".contentEquals(((EditText) edit.findViewById(R.id.edit3)).getText()));
        edit.findViewById(R.id.click1).performClick();

        await(edit::isFinishing);
        String sent = backend.requests("POST", "/manage/masters/3").get(0).body;
        // With the password field left empty, the body has no password key at all.
        assertTrue(sent, sent.contains("\"user\":\"boss\"") && !sent.contains("password"));
    }

    @Test
    public void aNewAccountIsCreatedFromTheList() {
        backend.put("POST", "/manage/masters/create", "{}");
        JsglAccountListMainActivity list = Robolectric.buildActivity(JsglAccountListMainActivity.class).setup().get();
        list.findViewById(R.id.app_title_right_root).performClick();
        // The title's right button opens the same edit screen in create mode.
        JsglAccountChangeAvtivity add = startNext(list, JsglAccountChangeAvtivity.class);
        ((EditText) add.findViewById(R.id.edit1)).setText("clerk1");
        ((EditText) add.findViewById(R.id.edit2)).setText("secret");
        ((EditText) add.findViewById(R.id.edit3)).setText("小张");
        add.findViewById(R.id.btnWoman).performClick();
        add.findViewById(R.id.click1).performClick();

        awaitRequest("POST", "/manage/masters/create");
        String sent = backend.requests("POST", "/manage/masters/create").get(0).body;
        assertTrue(sent, sent.contains("\"user\":\"clerk1\"") && sent.contains("\"password\":\"secret\"")
                && sent.contains("\"role_id\":3") && sent.contains("\"user_id\":0"));
        // Create mode never fetches an account; a request for id 0 would show that it tried.
        assertTrue(backend.requests("GET", "/manage/masters/0").isEmpty());
    }

    @Test
    public void anAccountIsDeletedAfterConfirming() {
        backend.put("DELETE", "/manage/masters/3", "{}");
        // The account is passed as the "data" extra, parsed by Gson from ACCOUNT. The detail
        // screen uses it directly, and its id 3 sets the DELETE path.
        Intent caller = new Intent().putExtra("data", new com.google.gson.Gson().fromJson(ACCOUNT,
                com.app.bean.jsfgl.dpgl.ZhGlListBean.class));
        JsglAccountDetailActivity detail = Robolectric.buildActivity(JsglAccountDetailActivity.class, caller).setup().get();
        detail.findViewById(R.id.click2).performClick();
        AlertDialog confirm = (AlertDialog) dialogWith("您确定要删除这条信息吗？");
        // The confirm label sits on the negative button, so the test presses BUTTON_NEGATIVE to
        // confirm.
        assertEquals("确定", confirm.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        awaitRequest("DELETE", "/manage/masters/3");
        await(detail::isFinishing);
    }

    @Test
    public void permissionsShowWhatARoleHoldsAndSaveTheChoice() {
        // Two modules, card with add and del and coach with add. holds names the granted pairs as
        // module-action, here only card-add.
        String power = "{\"items\":[{\"key\":\"card\",\"name\":\"年卡\",\"actions\":[{\"key\":\"add\",\"name\":\"新增\"},"
                + "{\"key\":\"del\",\"name\":\"删除\"}]},{\"key\":\"coach\",\"name\":\"教练\",\"actions\":[{\"key\":\"add\",\"name\":\"新增\"}]}],"
                + "\"holds\":[\"card-add\"]}";
        backend.put("GET", "/manage/masters/power", power);
        backend.put("POST", "/manage/masters/power", "{}");
        JsglPermissionActivity screen = Robolectric.buildActivity(JsglPermissionActivity.class).setup().get();
        awaitRequest("GET", "/manage/masters/power");
        // The screen first loads the clerk role.
        assertEquals("role=clerk", backend.requests("GET", "/manage/masters/power").get(0).query);
        LinearLayout modules = screen.findViewById(R.id.shop_permision_root_id);
        await(() -> modules.getChildCount() == 2);
        CheckBox card = modules.getChildAt(0).findViewById(R.id.checkbox_id);
        MultiLineChooseLayout cardActions = modules.getChildAt(0).findViewById(R.id.flowLayout1);
        assertEquals("年卡", card.getText().toString());
        // card-add maps to action index 0 of the card module, so only index 0 is selected.
        assertEquals(Collections.singletonList(0), cardActions.getAllItemSelectedIndex());

        ((CheckBox) modules.getChildAt(1).findViewById(R.id.checkbox_id)).setChecked(true);
        screen.findViewById(R.id.click1).performClick();
        awaitRequest("POST", "/manage/masters/power");
        assertEquals("{\"powers\":[\"card-add\",\"coach-add\"]}", backend.requests("POST", "/manage/masters/power").get(0).body);
        await(() -> "修改成功!".equals(ShadowToast.getTextOfLatestToast()));

        // Clicking dz reloads the permissions for role shopowner, which is the second GET.
        screen.findViewById(R.id.dz).performClick();
        await(() -> backend.requests("GET", "/manage/masters/power").size() == 2);
        assertEquals("role=shopowner", backend.requests("GET", "/manage/masters/power").get(1).query);
    }

    @Test
    public void theOperationLogListsWhoDidWhat() {
        // time is in milliseconds here, unlike the second-based intime used elsewhere. The nested
        // manager name is shown as the operating user.
        backend.put("GET", "/manage/masters/loggers", "[{\"message\":\"修改年卡\",\"module\":\"cards\",\"url\":\"/manage/cards/5\","
                + "\"time\":1700000000000,\"manager\":{\"name\":\"王店长\"}}]");
        JsfglOpreaLogListActivity log = Robolectric.buildActivity(JsfglOpreaLogListActivity.class).setup().get();
        await(() -> shows(log, "说明：修改年卡"));
        assertTrue(shows(log, "操作用户：王店长"));
    }
}
