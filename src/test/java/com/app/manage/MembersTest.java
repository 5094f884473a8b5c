/*
 * Drives the manager's member screens under Robolectric against the stubbed backend: the member
 * list with its search and expiry filter, a member's detail with stop, photo clear and delay, the
 * change lists filtered by dates, today's orders and this week's income, and adding a card by
 * phone number. Tests either start from the manager home and follow each started screen with
 * startNext, or build one screen directly with the extras it reads. Checks read the query strings
 * and bodies the backend recorded, using lastQuery for the latest GET on a path. Reloads of an
 * unchanged answer are detected by object identity through firstCard.
 */
package com.app.manage;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.JobTest;
import com.app.bean.jsfgl.hygl.CkhyListBean;
import com.app.ui.activity.jsfmanage.JsfMagnSuccessMainActivity;
import com.app.ui.activity.jsfmanage.hygl.JsglDayDetailListMainActivity;
import com.app.ui.activity.jsfmanage.hygl.JsglDayOrderListMainActivity;
import com.app.ui.activity.jsfmanage.hygl.JsglHybdListMainActivity;
import com.app.ui.activity.jsfmanage.hygl.JsglHyglCkhyDetailActivity;
import com.app.ui.activity.jsfmanage.hygl.JsglHyglListMainActivity;
import com.app.ui.activity.jsfmanage.hygl.JsglYsActivity;
import com.app.ui.activity.jsfmanage.hygl.JsglYsLogListMainActivity;
import com.app.ui.activity.jsfmanage.jsf.JsnkAddEditAddActivity;
import com.app.utils.AppConfig;
import com.google.gson.Gson;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Members, their cards' holds and delays, member changes, today's orders and income, adding a card. */
public class MembersTest extends JobTest {

    /**
     * Card hold id 7 of user 21: the card id builds the stop path and the delay body, the user id
     * builds the photo clear path, and gender 1 is shown as male.
     */
    private static final String MEMBER = "{\"id\":7,\"user_id\":21,\"title\":\"至尊年卡\",\"photo\":\"face/21.png\",\"stop\":0,"
            + "\"used\":3,\"frequency\":100,\"overdue\":1893456000,\"intime\":1700000000,\"overdue_stats\":0,"
            + "\"user\":{\"id\":21,\"nick\":\"阿强\",\"mobile\":\"13800000001\",\"gender\":1}}";

    @Test
    public void membersAreListedSearchedAndFilteredByExpiry() {
        // The home screen needs its /manage answer before it can be built.
        backend.put("GET", "/manage", "{\"stats\":{}}");
        backend.put("GET", "/manage/cards/hold", "[" + MEMBER + "]");
        JsfMagnSuccessMainActivity home = Robolectric.buildActivity(JsfMagnSuccessMainActivity.class).setup().get();
        home.findViewById(R.id.msg_hy_root_id).performClick();
        JsglHyglListMainActivity list = startNext(home, JsglHyglListMainActivity.class);
        await(() -> shows(list, "昵称:阿强"));
        assertTrue(shows(list, "至尊年卡") && shows(list, "13800000001"));
        // The first load asks for page 1 of 20 with the expiry filter at 0.
        assertEquals("size=20&page=1&overdue=0", backend.requests("GET", "/manage/cards/hold").get(0).query);

        // The answer never changes, so only a new item object, not new content, shows that a
        // search reloaded the list.
        Object listed = firstCard(list);
        ((EditText) list.findViewById(R.id.click_sarch_edit_id)).setText("1380");
        list.findViewById(R.id.click_sarch_id).performClick();
        // A search puts keyword first, keeps page 1 and the expiry filter.
        await(() -> lastQuery("/manage/cards/hold").equals("keyword=1380&size=20&page=1&overdue=0"));
        await(() -> firstCard(list) != listed);
        Object searched = firstCard(list);
        ((Spinner) list.findViewById(R.id.spinner_simple)).setSelection(2);
        // Spinner position 2 sends overdue=2 and keeps the keyword.
        await(() -> lastQuery("/manage/cards/hold").equals("keyword=1380&size=20&page=1&overdue=2"));
        await(() -> firstCard(list) != searched);

        pass(100);
        // A tap on the member row opens the detail for that card.
        row(list, 1).performClick();
        JsglHyglCkhyDetailActivity detail = startNext(list, JsglHyglCkhyDetailActivity.class);
        assertEquals("13800000001", text(detail, R.id.ckhy_tel_id));
        // gender 1 from the member answer is shown as male.
        assertEquals("男", text(detail, R.id.ckhy_xb_id));
        // ckhy_nick_id shows the card title, not the nick.
        assertEquals("至尊年卡", text(detail, R.id.ckhy_nick_id));
    }

    /**
     * Both actions ask for confirmation first and need only {} from the server.
     */
    @Test
    public void aMembersCardIsStoppedAndItsFacePhotoCleared() {
        backend.put("GET", "/manage/cards/hold/7/stop", "{}");
        backend.put("GET", "/manage/cards/hold/21/photo/clear", "{}");
        JsglHyglCkhyDetailActivity detail = detailOf(MEMBER);
        // click2 toggles the card's stop state through GET .../7/stop.
        detail.findViewById(R.id.click2).performClick();
        confirm("确定操作卡的状态吗？");
        awaitRequest("GET", "/manage/cards/hold/7/stop");
        // After stopping, the same button offers to restore the card.
        await(() -> "恢复".equals(text(detail, R.id.click2)));

        detail.findViewById(R.id.ckhy_detail_user_code_id).performClick();
        confirm("确定删除此人脸照片吗？");
        awaitRequest("GET", "/manage/cards/hold/21/photo/clear");
        await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Once the face photo is cleared its control is disabled, so it cannot be cleared twice.
        assertFalse(detail.findViewById(R.id.ckhy_detail_user_code_id).isEnabled());
    }

    /**
     * The delay form posts the days and remark; the log screen then lists that delay.
     */
    @Test
    public void aCardIsDelayedAndTheDelayIsInItsLog() {
        backend.put("POST", "/manage/cards/hold/delayed", "{}");
        backend.put("GET", "/manage/cards/hold/7/delayed", "[{\"id\":1,\"delayed\":30,\"remark\":\"病假\",\"intime\":1700000000}]");
        JsglHyglCkhyDetailActivity detail = detailOf(MEMBER);
        detail.findViewById(R.id.click1).performClick();
        JsglYsActivity delay = startNext(detail, JsglYsActivity.class);
        ((EditText) delay.findViewById(R.id.name)).setText("30");
        ((EditText) delay.findViewById(R.id.price)).setText("病假");
        delay.findViewById(R.id.click1).performClick();
        awaitRequest("POST", "/manage/cards/hold/delayed");
        // The exact body sends the card id 7 as id and the days as a number, 30, not a string.
        assertEquals("{\"id\":7,\"day\":30,\"remark\":\"病假\"}", backend.requests("POST", "/manage/cards/hold/delayed").get(0).body);
        await(delay::isFinishing);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());

        // click4 on the detail opens the card's delay log.
        detail.findViewById(R.id.click4).performClick();
        JsglYsLogListMainActivity log = startNext(detail, JsglYsLogListMainActivity.class);
        await(() -> shows(log, "延时（天）：30"));
        assertTrue(shows(log, "说明：病假"));
    }

    /**
     * A 400 answer shows its message as a toast and leaves the form open for another try.
     */
    @Test
    public void aRefusedDelayShowsTheServersReasonAndStays() {
        backend.put("POST", "/manage/cards/hold/delayed", 400, "{\"message\":\"超过可延时天数\",\"error\":[]}");
        // The form is built directly with the card id 7 it needs for the body.
        JsglYsActivity delay = Robolectric.buildActivity(JsglYsActivity.class, new Intent().putExtra("id", 7)).setup().get();
        ((EditText) delay.findViewById(R.id.name)).setText("400");
        delay.findViewById(R.id.click1).performClick();
        await(() -> "超过可延时天数".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(delay.isFinishing());
    }

    /**
     * 99999999999 is larger than Integer.MAX_VALUE, 2147483647, so the test expects no POST and an
     * open form.
     */
    @Test
    public void aDelayTooLongForANumberIsNotSentAndTheScreenStays() {
        JsglYsActivity delay = Robolectric.buildActivity(JsglYsActivity.class, new Intent().putExtra("id", 7)).setup().get();
        ((EditText) delay.findViewById(R.id.name)).setText("99999999999");
        delay.findViewById(R.id.click1).performClick();
        assertTrue(backend.requests("POST", "/manage/cards/hold/delayed").isEmpty());
        assertFalse(delay.isFinishing());
    }

    /**
     * Sales, stops and renewals share one screen; the tab decides the path and its filter, and the
     * two dates join any of them.
     */
    @Test
    public void memberChangesListSalesStopsAndRenewalsBetweenDates() {
        // One change record answers both the sales and the stops path.
        String change = "[{\"id\":3,\"title\":\"月卡\",\"intime\":1700000000,\"overdue\":1893456000,"
                + "\"user\":{\"id\":21,\"nick\":\"阿强\",\"mobile\":\"13800000001\"},\"card\":{\"title\":\"至尊年卡\"}}]";
        backend.put("GET", "/manage/cards/solds", change);
        backend.put("GET", "/manage/cards/stops", change);
        JsglHybdListMainActivity changes = Robolectric.buildActivity(JsglHybdListMainActivity.class).setup().get();
        await(() -> shows(changes, "昵称：阿强"));
        assertTrue(shows(changes, "至尊年卡"));
        // The first tab lists sales with renewal=0 and empty dates.
        assertEquals("renewal=0&start=&end=", lastQuery("/manage/cards/solds"));

        // txt2 switches to stops, which filters by card_id instead of renewal.
        changes.findViewById(R.id.txt2).performClick();
        await(() -> "card_id=&start=&end=".equals(lastQuery("/manage/cards/stops")));
        // txt3 returns to the sales path with renewal=1 for renewals.
        changes.findViewById(R.id.txt3).performClick();
        await(() -> "renewal=1&start=&end=".equals(lastQuery("/manage/cards/solds")));

        changes.findViewById(R.id.click_sarch_time1_id).performClick();
        // DatePickerDialog months count from 0, so month 2 here is March.
        pickDate(2024, 2, 5);
        changes.findViewById(R.id.click_sarch_time2_id).performClick();
        pickDate(2024, 2, 9);
        changes.findViewById(R.id.search_id).performClick();
        // The dates go out month first with the month from 1: 5 March 2024 becomes 3/5/2024, and
        // the renewal tab stays.
        await(() -> "renewal=1&start=3/5/2024&end=3/9/2024".equals(lastQuery("/manage/cards/solds")));
    }

    @Test
    public void todaysOrdersAndThisWeeksIncomeOpenFromTheManagerHome() {
        backend.put("GET", "/manage", "{\"stats\":{}}");
        backend.put("GET", "/manage/cards/solds", "[{\"id\":9,\"user_id\":21,\"title\":\"至尊年卡\",\"payment\":1999,"
                + "\"intime\":1700000000,\"operator_name\":\"王店长\",\"channel\":1,\"user\":{\"id\":21,\"nick\":\"阿强\"}}]");
        backend.put("GET", "/manage/account", "[{\"amount\":1999,\"remark\":\"售卡\",\"intime\":1700000000,"
                + "\"user\":{\"id\":21,\"nick\":\"阿强\",\"mobile\":\"13800000001\"}}]");
        // Today's date is taken before opening so the expected query uses the same day as the
        // screen.
        String today = AppConfig.getNowTime("yyyy-MM-dd");
        JsfMagnSuccessMainActivity home = Robolectric.buildActivity(JsfMagnSuccessMainActivity.class).setup().get();
        // click4 on the home screen opens today's orders.
        home.findViewById(R.id.click4).performClick();
        JsglDayOrderListMainActivity orders = startNext(home, JsglDayOrderListMainActivity.class);
        await(() -> shows(orders, "年卡：至尊年卡"));
        assertTrue(shows(orders, "金额：1999.0") && shows(orders, "操作员：王店长"));
        // Both ends of today's order range are today, with page 1 of 20.
        assertEquals("start=" + today + "&end=" + today + "&size=20&page=1", lastQuery("/manage/cards/solds"));

        // click2 on the same home screen opens the income list.
        home.findViewById(R.id.click2).performClick();
        JsglDayDetailListMainActivity income = startNext(home, JsglDayDetailListMainActivity.class);
        await(() -> shows(income, "备注：售卡"));
        String weekStart = AppConfig.getLongTimeOther(AppConfig.getTimeOfWeekStart(), "yyyy-MM-dd");
        // The income range starts at the first day of this week and ends today.
        assertEquals("start=" + weekStart + "&end=" + today + "&size=20&page=1", lastQuery("/manage/account"));
        pass(400);
        // The income screen shows its weekly title in the title bar.
        assertEquals("本周收入明细", text(income, R.id.app_title_txt_id));
    }

    /**
     * An existing phone number hides the nick and gender fields; an unknown one shows them, and
     * both go into the create body.
     */
    @Test
    public void aCardIsAddedByPhoneNumberAskingNickAndGenderOnlyForNewPeople() {
        backend.put("GET", "/manage/cards/hold", "[]");
        // state 21 marks 13800000001 as a known person; state 0 marks 13900000009 as new.
        backend.put("GET", "/manage/users/13800000001/exists", "{\"state\":21}");
        backend.put("GET", "/manage/users/13900000009/exists", "{\"state\":0}");
        backend.put("POST", "/manage/cards/hold/create", "{}");
        // Extra id 5 is the card that later appears as card_id=5 on the create request.
        JsglHyglListMainActivity holders = Robolectric.buildActivity(JsglHyglListMainActivity.class,
                new Intent().putExtra("id", 5)).setup().get();
        holders.findViewById(R.id.app_title_right_root).performClick();
        JsnkAddEditAddActivity add = startNext(holders, JsnkAddEditAddActivity.class);
        // The field with id name holds the phone number.
        EditText mobile = add.findViewById(R.id.name);
        mobile.setText("13800000001");
        // Typing a full number sends the existence check without any button.
        awaitRequest("GET", "/manage/users/13800000001/exists");
        // A known person needs no nick or gender, so their row is hidden.
        await(() -> add.findViewById(R.id.nc_root_id).getVisibility() == View.GONE);

        mobile.setText("13900000009");
        await(() -> add.findViewById(R.id.nc_root_id).getVisibility() == View.VISIBLE);
        ((EditText) add.findViewById(R.id.nc)).setText("小美");
        // btnWoman sets gender 0, as the body below shows.
        add.findViewById(R.id.btnWoman).performClick();
        ((EditText) add.findViewById(R.id.price)).setText("365");
        ((EditText) add.findViewById(R.id.price1)).setText("1999");
        add.findViewById(R.id.click1).performClick();

        awaitRequest("POST", "/manage/cards/hold/create");
        assertEquals("card_id=5", backend.requests("POST", "/manage/cards/hold/create").get(0).query);
        // overdue comes from price as 365, activity_price from price1 as the double 1999.0, and
        // user_id is 0 for a new person.
        assertEquals("{\"overdue\":365,\"mobile\":\"13900000009\",\"activity_price\":1999.0,\"user_id\":0,\"gender\":0,\"nick\":\"小美\"}",
                backend.requests("POST", "/manage/cards/hold/create").get(0).body);
        await(add::isFinishing);
    }

    /**
     * Neither an empty number nor a seven-digit one may reach the server.
     */
    @Test
    public void aCardNeedsAnElevenDigitPhoneNumber() {
        JsnkAddEditAddActivity add = Robolectric.buildActivity(JsnkAddEditAddActivity.class,
                new Intent().putExtra("id", 5)).setup().get();
        add.findViewById(R.id.click1).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.name)).setText("1380000");
        add.findViewById(R.id.click1).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        pass(100);
        // backend.requests() with no filter lists every request, so it must stay empty.
        assertTrue(backend.requests().isEmpty());
    }

    /**
     * Opens the detail straight from a member parsed by Gson, passed under "_data" as the list
     * would pass it.
     */
    private static JsglHyglCkhyDetailActivity detailOf(String json) {
        Intent caller = new Intent().putExtra("_data", new Gson().fromJson(json, CkhyListBean.class));
        return Robolectric.buildActivity(JsglHyglCkhyDetailActivity.class, caller).setup().get();
    }

    /**
     * These confirmation dialogs go ahead on their negative button.
     */
    private static void confirm(String message) {
        ((AlertDialog) dialogWith(message)).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    /**
     * Finds the date picker by its OK button text, sets the date, confirms with the positive
     * button and passes briefly so the screen takes the date.
     */
    private static void pickDate(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) dialogWith("OK");
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pass(10);
    }

    /** The card the list shows first: a new object once an answer has been listed. */
    private static Object firstCard(Activity list) {
        // The list's adapter wraps a SuperBaseAdapter in its mAdapter field, read by reflection to
        // reach item 0.
        RecyclerView rows = list.findViewById(R.id.view_holder);
        return ((SuperBaseAdapter<?>) ReflectionHelpers.getField(rows.getAdapter(), "mAdapter")).getItem(0);
    }

    /**
     * Returns "" when no GET went to the path yet, so await conditions compare instead of failing
     * on an empty list.
     */
    private String lastQuery(String path) {
        java.util.List<backend.Backend.Received> got = backend.requests("GET", path);
        return got.isEmpty() ? "" : String.valueOf(got.get(got.size() - 1).query);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
