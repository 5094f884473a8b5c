/*
 * Drives the group-activity screens against the test backend with user 5 logged in. The tests
 * cover the detail screen's display, joining free and paid activities, closed activities that
 * refuse a join, a join the server refuses, and creating a new activity field by field. Each test
 * fills the backend's answers by method and path before the screen starts, then taps views and
 * checks toasts, started screens and the requests the backend recorded. The activity helper builds
 * one detail JSON in which only status and price vary, and json parses a recorded request body.
 */
package com.app.find;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.app.JobTest;
import com.app.bean.LocationBean;
import com.app.ui.activity.find.FindActivityDetailActivity;
import com.app.ui.activity.find.FindDynamicJyListActivity;
import com.app.ui.activity.find.FindGroupDetailActivity;
import com.app.ui.activity.map.JmjsMapToAddressActivity;
import com.app.ui.activity.order.PayComfirmActivity;
import com.app.ui.activity.user.CreateActivityActivity;
import com.app.ui.activity.user.CreateGroupTagActivity;
import com.app.ui.activity.user.UserActivityActivity;
import com.app.ui.activity.user.UserGroupActivty;
import com.app.utils.AppConstant;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jinmei.jmjs.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ActivitiesTest extends JobTest {

    /**
     * Detail of activity 8 as the server sends it. In these tests, status 0, 1 and 2 are refused
     * while 3 is joinable, and price 0 shows as free while 30 leads to payment. The start and end
     * times are 7200 s, two hours, apart.
     */
    private static String activity(int status, double price) {
        return "{\"id\":8,\"title\":\"周末骑行\",\"face\":\"a.png\",\"location\":{\"address\":\"东湖路1号\",\"lat\":30.5,\"long\":114.3},"
                + "\"join_people\":20,\"status\":" + status + ",\"price\":" + price + ",\"time\":{\"start\":1500000000,\"end\":1500007200},"
                + "\"group\":{\"id\":5,\"name\":\"夜跑团\"},\"sign_people\":6,\"introduce\":\"骑行30公里\",\"prompt\":\"带水\","
                + "\"hasJoin\":false,\"share\":{\"title\":\"周末骑行\",\"link\":\"http://share.example/a/8\"}}";
    }

    /**
     * JUnit runs JobTest's startBackend before this, so the login is stored afresh in each test's
     * preferences.
     */
    @Before
    public void loggedIn() {
        logIn();
    }

    /**
     * Builds the detail screen for id 8 from the given JSON and returns only once the title text
     * is shown, that is, once the detail answer has been applied.
     */
    private FindActivityDetailActivity openActivity(String json) {
        backend.put("GET", "/activities/8", json);
        FindActivityDetailActivity detail = Robolectric.buildActivity(FindActivityDetailActivity.class,
                new Intent().putExtra("id", 8)).setup().get();
        await(() -> find(detail, "周末骑行") != null);
        return detail;
    }

    /**
     * Both join routes are filled: the POST is the sign-up, and the GET is the list of people that
     * the number row's screen loads.
     */
    @Test
    public void aFreeActivityShowsItsDetailAndIsJoined() {
        backend.put("POST", "/activities/8/join", "{}");
        backend.put("GET", "/activities/8/join", "[{\"id\":4,\"nick\":\"小红\"}]");
        FindActivityDetailActivity detail = openActivity(activity(3, 0));
        assertTrue(find(detail, "20人已参加 | 6人已签到") != null && find(detail, "免费") != null
                && find(detail, "地址：东湖路1号") != null && find(detail, "所属团：夜跑团") != null
                && find(detail, "骑行30公里") != null && find(detail, "带水") != null);

        TextView join = detail.findViewById(R.id.find_activity_detail_bm_click_id);
        // After a successful join, the test checks that the button shows the joined text, is
        // disabled, and that a success toast appeared.
        join.performClick();
        awaitRequest("POST", "/activities/8/join");
        await(() -> "已报名".contentEquals(join.getText()));
        assertFalse(join.isEnabled());
        assertEquals("报名成功！", ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.group_near_detail_number_root_id).performClick();
        FindDynamicJyListActivity people = startNext(detail, FindDynamicJyListActivity.class);
        await(() -> find(people, "小红") != null);
        // Lets 400 ms of app time pass on the people screen before its title is read.
        pass(400);
        assertEquals("参与人数", ((TextView) people.findViewById(R.id.app_title_txt_id)).getText().toString());
        detail.findViewById(R.id.group_near_detail_sst_root_id).performClick();
        // The group row opens the group screen with group id 5, taken from the detail JSON.
        assertEquals(5, startNext(detail, FindGroupDetailActivity.class).getIntent().getIntExtra("id", 0));
        detail.findViewById(R.id.group_near_detail_address_root_id).performClick();
        // The address row hands the activity's location to the map screen as a LocationBean under
        // the _location extra.
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals(JmjsMapToAddressActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("东湖路1号", ((LocationBean) map.getSerializableExtra("_location")).getAddress());
    }

    /**
     * Statuses 0, 1 and 2 each give their own toast, in the order of said. After 500 ms of app
     * time, so that a late request would still be seen, no join request may have reached the
     * backend.
     */
    @Test
    public void aClosedActivityIsNotJoined() {
        String[] said = {"活动已结束", "活动已开始", "活动报名已结束"};
        for (int status = 0; status < 3; status++) {
            FindActivityDetailActivity detail = openActivity(activity(status, 0));
            detail.findViewById(R.id.find_activity_detail_bm_click_id).performClick();
            assertEquals(said[status], ShadowToast.getTextOfLatestToast());
        }
        pass(500);
        assertTrue(backend.requests("POST", "/activities/8/join").isEmpty());
    }

    /**
     * The same three statuses at price 30 are refused before payment, so no screen is started from
     * any of the three detail screens.
     */
    @Test
    public void aClosedPaidActivityIsNotPaidFor() {
        String[] said = {"活动已结束", "活动已开始", "活动报名已结束"};
        for (int status = 0; status < 3; status++) {
            FindActivityDetailActivity detail = openActivity(activity(status, 30));
            detail.findViewById(R.id.find_activity_detail_bm_click_id).performClick();
            assertEquals(said[status], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(detail).getNextStartedActivity());
        }
    }

    /**
     * The backend answers the join with 400 and a message body; the screen shows that message as a
     * toast, keeps the button enabled for another try, and keeps its content view visible.
     */
    @Test
    public void aJoinTheServerRefusesShowsItsMessage() {
        backend.put("POST", "/activities/8/join", 400, "{\"message\":\"名额已满\",\"error\":[]}");
        FindActivityDetailActivity detail = openActivity(activity(3, 0));
        TextView join = detail.findViewById(R.id.find_activity_detail_bm_click_id);
        join.performClick();
        await(() -> "名额已满".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(join.isEnabled());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.view_holder).getVisibility());
    }

    /**
     * At a price of 30 the tap opens the payment screen directly, with type 1 and the price shown.
     * The join POST recorded first is the payment screen's, with payment_mode 1 after the
     * order_detail_zfb_check_id box is checked. The screen then finishes with the failure toast,
     * leaving the order unpaid.
     */
    @Test
    public void aPaidActivityGoesToPaymentWhichStaysUnpaid() {
        backend.put("POST", "/activities/8/join", "{\"id\":99,\"payment_info\":\"order=99\"}");
        FindActivityDetailActivity detail = openActivity(activity(3, 30));
        assertTrue(find(detail, "价格：￥30.0") != null);
        detail.findViewById(R.id.find_activity_detail_bm_click_id).performClick();
        PayComfirmActivity pay = startNext(detail, PayComfirmActivity.class);
        assertEquals(1, pay.getIntent().getIntExtra("type", 0));
        assertTrue(find(pay, "￥30.0") != null);
        ((CheckBox) pay.findViewById(R.id.order_detail_zfb_check_id)).setChecked(true);
        pay.findViewById(R.id.pay_cofirem_click_id).performClick();
        awaitRequest("POST", "/activities/8/join");
        assertEquals(1, json(backend.requests("POST", "/activities/8/join").get(0).body).get("payment_mode").getAsInt());
        await(pay::isFinishing);
        assertEquals("支付失败:网络连接错误", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Backend answers are filled for the tag list, the user's groups (one created group with id
     * 5), the picture upload (one returned path) and an empty create answer.
     */
    @Test
    public void aNewActivityTakesItsTypeTimesPlaceGroupAndPictureAndIsSent() throws Exception {
        backend.put("GET", "/groups/tags", "[{\"name\":\"骑行\"},{\"name\":\"跑步\"}]");
        backend.put("GET", "/users/groups", "{\"create\":[{\"id\":5,\"name\":\"夜跑团\",\"tag\":\"跑步\",\"examine\":1,"
                + "\"location\":{\"address\":\"东湖路1号\"}}],\"join\":[]}");
        backend.put("POST", "/file/upload", "{\"paths\":[\"up/a.jpg\"]}");
        backend.put("POST", "/users/activities/create", "");
        UserActivityActivity mine = Robolectric.buildActivity(UserActivityActivity.class).setup().get();
        // The title bar's right button on the user's activity list opens the create screen.
        mine.findViewById(R.id.app_title_right_root).performClick();
        CreateActivityActivity create = startNext(mine, CreateActivityActivity.class);

        create.findViewById(R.id.create_activity_lx_click_id).performClick();
        CreateGroupTagActivity tags = startNext(create, CreateGroupTagActivity.class);
        await(() -> find(tags, "骑行") != null);
        // Tapping a tag on the tag screen puts that tag's text on the create screen at once.
        find(tags, "骑行").performClick();
        assertEquals("骑行", ((TextView) create.findViewById(R.id.create_activity_lx_id)).getText().toString());

        create.findViewById(R.id.create_activity_sst_click_id).performClick();
        UserGroupActivty groups = startNext(create, UserGroupActivty.class);
        await(() -> find(groups, "夜跑团") != null);
        // row climbs from the name text up to its list row, because the row handles the tap; the
        // group screen then finishes and the create screen shows the group name.
        row(find(groups, "夜跑团")).performClick();
        assertTrue(groups.isFinishing());
        assertEquals("夜跑团", ((TextView) create.findViewById(R.id.create_activity_sst_id)).getText().toString());

        create.findViewById(R.id.create_activity_start_time_click_id).performClick();
        // Each date dialog is confirmed with its default value; the start text then has the form
        // yyyy-MM-dd HH:mm, checked by the pattern below.
        viewWithText(dialogWith("确定").getWindow().getDecorView(), "确定").performClick();
        create.findViewById(R.id.create_activity_end_time_click_id).performClick();
        viewWithText(dialogWith("确定").getWindow().getDecorView(), "确定").performClick();
        String start = ((TextView) create.findViewById(R.id.create_activity_start_time_id)).getText().toString();
        assertTrue(start, start.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        // An AppConstant event of type 10069 carrying a PoiItem sets the place on the create
        // screen; the location address sent later comes from this item.
        EventBus.getDefault().post(new AppConstant().setType(10069)
                .setObj(new PoiItem("p1", new LatLonPoint(30.5, 114.3), "东湖", "东湖路1号")));
        ((EditText) create.findViewById(R.id.create_activity_rs_id)).setText("30");
        ((EditText) create.findViewById(R.id.create_activity_name_id)).setText("周末骑行");
        ((EditText) create.findViewById(R.id.create_activity_ramark_id)).setText("骑行30公里");
        ((EditText) create.findViewById(R.id.create_activity_ts_id)).setText("带水");
        create.onAction(1001, picture("ride.jpg"));  // the album's answer to a pick

        // The submit first uploads the picture under its file name, then posts the activity with
        // the returned path up/a.jpg as face, group id 5, 30 people and the typed texts.
        create.findViewById(R.id.app_title_right_root).performClick();
        awaitRequest("POST", "/users/activities/create");
        assertEquals("ride.jpg", backend.requests("POST", "/file/upload").get(0).form.get("file"));
        JsonObject sent = json(backend.requests("POST", "/users/activities/create").get(0).body);
        assertEquals("骑行", sent.get("tags").getAsString());
        assertEquals("周末骑行", sent.get("title").getAsString());
        assertEquals("骑行30公里", sent.get("introduce").getAsString());
        assertEquals("带水", sent.get("prompt").getAsString());
        assertEquals(30, sent.get("sign_people").getAsInt());
        assertEquals(5, sent.get("group_id").getAsInt());
        assertEquals("up/a.jpg", sent.get("face").getAsString());
        assertEquals("东湖路1号", sent.getAsJsonObject("location").get("address").getAsString());
        // The start time is only checked to be positive, because the dialog's default comes from
        // the clock.
        assertTrue(sent.getAsJsonObject("time").get("start").getAsLong() > 0);
        await(create::isFinishing);
        assertEquals("创建成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewActivityNeedsEveryField() {
        CreateActivityActivity create = Robolectric.buildActivity(CreateActivityActivity.class).setup().get();
        View submit = create.findViewById(R.id.app_title_right_root);
        // Each step holds the expected toast, a label and the value to fill. Submit is tapped with
        // every field empty, then the fields are filled one per round, so each tap reports the
        // first field still missing, in this order.
        String[][] steps = {
                {"请选择类型！", "lx", "骑行"}, {"请选择开始时间！", "start", "2019-12-01 08:00"},
                {"请选择结束时间！", "end", "2019-12-01 10:00"}, {"请选择活动地点！", "area", ""},
                {"请选择所属团！", "sst", "夜跑团"}, {"请输入人数！", "rs", "30"}, {"请输入活动名称！", "name", "周末骑行"},
                {"请输入活动说明！", "sm", "骑行30公里"}, {"请输入温馨提示！", "ts", "带水"}, {"请选择活动图片！", "", ""}};
        // fields lines up with steps. Index 3 is 0 because the place has no text view and is set
        // by the 10069 event instead; the tenth step, the picture, has no entry, so only its toast
        // is checked.
        int[] fields = {R.id.create_activity_lx_id, R.id.create_activity_start_time_id, R.id.create_activity_end_time_id, 0,
                R.id.create_activity_sst_id, R.id.create_activity_rs_id, R.id.create_activity_name_id,
                R.id.create_activity_ramark_id, R.id.create_activity_ts_id};
        for (int i = 0; i < steps.length; i++) {
            submit.performClick();
            assertEquals(steps[i][0], ShadowToast.getTextOfLatestToast());
            if (i == 3) {
                EventBus.getDefault().post(new AppConstant().setType(10069)
                        .setObj(new PoiItem("p1", new LatLonPoint(30.5, 114.3), "东湖", "东湖路1号")));
            } else if (i < fields.length) {
                ((TextView) create.findViewById(fields[i])).setText(steps[i][2]);
            }
        }
        pass(500);
        // After all ten refusals and 500 ms of app time, no request of any kind may have reached
        // the backend.
        assertTrue(backend.requests().isEmpty());
    }

    /**
     * Confirming the start dialog without changes picks a time on the current day, checked against
     * today's date formatted as yyyy-MM-dd.
     */
    @Test
    public void aNewActivityCanStartToday() {
        CreateActivityActivity create = Robolectric.buildActivity(CreateActivityActivity.class).setup().get();
        create.findViewById(R.id.create_activity_start_time_click_id).performClick();
        viewWithText(dialogWith("确定").getWindow().getDecorView(), "确定").performClick();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        String start = ((TextView) create.findViewById(R.id.create_activity_start_time_id)).getText().toString();
        assertTrue(start, start.startsWith(today));
    }

    /**
     * Parses a recorded request body into a JSON object; a body that is not a JSON object makes
     * getAsJsonObject throw.
     */
    static JsonObject json(String body) {
        return new JsonParser().parse(body).getAsJsonObject();
    }
}
