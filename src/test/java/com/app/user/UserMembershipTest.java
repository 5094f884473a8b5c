/*
 * Robolectric tests for the VIP, membership status and ambassador screens, run logged in with a
 * stored phone number. Each test sets the stored user type first: 0 for a user who is not a VIP, 1
 * for a VIP, 2 for an ambassador. The purchase flows go from the join or apply screen to
 * PayComfirmActivity and end without a completed payment. The tests check this through the toast
 * and the stored user type.
 */
package com.app.user;

import android.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.app.JobTest;
import com.app.ui.activity.order.PayComfirmActivity;
import com.app.ui.activity.user.UserCenterActivity;
import com.app.ui.activity.user.UserExtensionActivity;
import com.app.ui.activity.user.UserExtensionListActivity;
import com.app.ui.activity.user.UserJfHistoryActivity;
import com.app.ui.activity.user.UserKkbMainActivity;
import com.app.ui.activity.user.UserOpenVipActivity;
import com.app.ui.activity.user.UserROpenActivity;
import com.app.ui.activity.user.UserTgOpenActivity;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.jinmei.jmjs.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Membership and promotion: VIP, ambassador. */
public class UserMembershipTest extends JobTest {

    /**
     * A saved application with sex 1, photo paths already uploaded and payable 99, which the
     * payment screen later shows as ￥99.0.
     */
    static final String APPLY = "{\"name\":\"王五\",\"sex\":1,\"occup\":\"教练\",\"number\":\"11010519491231002X\","
            + "\"mobile\":\"13800000000\",\"card\":\"6222020000000000\",\"bank\":\"工商银行\",\"number_photo\":\"a.png\","
            + "\"card_photo\":\"b.png\",\"payable\":99}";

    @Before
    public void loggedIn() {
        logIn();
        // The VIP form must prefill this phone number and lock the field.
        SharedPreferencesUtil.getInstance().setUserTel("13800000000");
    }

    @Test
    public void openingVipShowsARefusalOrGoesToPaymentWhichStaysUnpaidSoTheUserIsNoVip() {
        SharedPreferencesUtil.getInstance().setUserType(0);
        backend.put("GET", "/ads/vip-join-banner", "[{\"title\":\"vip\",\"banner\":\"v.png\",\"type\":0}]");
        // Only payment/1 is stubbed here, matching the zfb box ticked below.
        backend.put("GET", "/users/vip/payment/1", "{\"id\":1,\"payment_info\":\"ali-order\"}");
        UserOpenVipActivity vip = Robolectric.buildActivity(UserOpenVipActivity.class).setup().get();
        EditText tel = vip.findViewById(R.id.vip_tel_edit_id);
        assertEquals("13800000000", tel.getText().toString());
        assertFalse(tel.isEnabled());
        awaitRequest("GET", "/ads/vip-join-banner");
        // The first join attempt gets a 400, and its message must appear as the toast. The next
        // put replaces this answer with a price of 198.
        backend.put("POST", "/users/vip", 400, "{\"message\":\"请先绑定手机号\",\"error\":[]}");
        vip.findViewById(R.id.vip_tel_bt_id).performClick();
        await(() -> "请先绑定手机号".equals(ShadowToast.getTextOfLatestToast()));
        backend.put("POST", "/users/vip", "{\"price\":198}");
        vip.findViewById(R.id.vip_tel_bt_id).performClick();
        await(() -> shadowOf(vip).peekNextStartedActivity() != null);

        // The price 198 must be shown with one decimal, as ￥198.0.
        PayComfirmActivity pay = startNext(vip, PayComfirmActivity.class);
        assertEquals("￥198.0", ((TextView) pay.findViewById(R.id.price_id)).getText().toString());
        ((CheckBox) pay.findViewById(R.id.order_detail_zfb_check_id)).setChecked(true);
        pay.findViewById(R.id.pay_cofirem_click_id).performClick();
        // Paying ends with the payment screen finishing on a failure toast. The stored type stays
        // 0 and the VIP screen stays open.
        await(pay::isFinishing);
        assertEquals("支付失败:网络连接错误", ShadowToast.getTextOfLatestToast());
        assertEquals(0, SharedPreferencesUtil.getInstance().getUserType());
        assertFalse(vip.isFinishing());
    }

    @Test
    public void vipMembersSeeTheirExpiryAndRenew() {
        SharedPreferencesUtil.getInstance().setUserType(1);
        SharedPreferencesUtil.getInstance().setUserNick("小明");
        // 4102444800 seconds is 2100-01-01 00:00 UTC; the check below stops before the last digit
        // of the day.
        SharedPreferencesUtil.getInstance().setUserOverdue(4102444800L);
        UserROpenActivity member = Robolectric.buildActivity(UserROpenActivity.class).setup().get();
        assertEquals("小明", ((TextView) member.findViewById(R.id.user_ropen_nick_id)).getText().toString());
        assertTrue(((TextView) member.findViewById(R.id.user_ropen_time_id)).getText().toString().startsWith("有效期：2100-01-0"));
        // The renew button sends a member back to the VIP join screen.
        member.findViewById(R.id.user_ropen_xf_id).performClick();
        startNext(member, UserOpenVipActivity.class);
    }

    @Test
    public void ambassadorPageOpensItsParts() {
        SharedPreferencesUtil.getInstance().setUserType(2);
        SharedPreferencesUtil.getInstance().setUserOverdue(4102444800L);
        UserTgOpenActivity tg = Robolectric.buildActivity(UserTgOpenActivity.class).setup().get();
        assertEquals("续期推广大使", ((TextView) tg.findViewById(R.id.user_ropen_xf_id)).getText().toString());
        // Each of the four buttons must open its own screen, checked in the order they are tapped.
        tg.findViewById(R.id.user_tg_open_jf_item_click_id).performClick();
        startNext(tg, UserJfHistoryActivity.class);
        tg.findViewById(R.id.user_tg_open_kb_item_click_id).performClick();
        startNext(tg, UserKkbMainActivity.class);
        tg.findViewById(R.id.user_tg_open_my_item_click_id).performClick();
        startNext(tg, UserExtensionListActivity.class);
        tg.findViewById(R.id.user_ropen_xf_id).performClick();
        startNext(tg, UserExtensionActivity.class);
    }

    @Test
    public void anExistingApplicationIsResentThenPaidWhichStaysUnpaid() {
        backend.put("GET", "/users/ambassador/apply", APPLY);
        backend.put("PUT", "/users/ambassador/apply", "{}");
        // No pay box is ticked in this test, and the stubs expect payment/0 with a wx order,
        // ending in the WeChat-missing toast.
        backend.put("GET", "/users/ambassador/payment/0", "{\"id\":1,\"payment_info\":\"wx-order\"}");
        UserExtensionActivity apply = Robolectric.buildActivity(UserExtensionActivity.class).setup().get();
        // The saved application loads into the form after start; sex 1 must show as male.
        await(() -> "王五".equals(((EditText) apply.findViewById(R.id.extension_name_id)).getText().toString()));
        assertEquals("男", ((TextView) apply.findViewById(R.id.extension_select_gender_id)).getText().toString());
        // The pay button sends the application again with PUT, keeping the stored photo paths and
        // occupation, before it opens payment.
        apply.findViewById(R.id.user_extension_main_pay_id).performClick();
        awaitRequest("PUT", "/users/ambassador/apply");
        String body = backend.requests("PUT", "/users/ambassador/apply").get(0).body;
        assertTrue(body, body.contains("\"number_photo\":\"a.png\"") && body.contains("\"occup\":\"教练\""));
        await(() -> shadowOf(apply).peekNextStartedActivity() != null);

        PayComfirmActivity pay = startNext(apply, PayComfirmActivity.class);
        assertEquals("￥99.0", ((TextView) pay.findViewById(R.id.price_id)).getText().toString());
        pay.findViewById(R.id.pay_cofirem_click_id).performClick();
        await(pay::isFinishing);
        awaitRequest("GET", "/users/ambassador/payment/0");
        assertEquals("未安装微信或微信版本过低", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewApplicationChecksItsFields() {
        // No apply answer is stubbed, so the test waits until the isNotDta flag, read by
        // reflection, is true before it taps the title's right button.
        UserExtensionActivity apply = Robolectric.buildActivity(UserExtensionActivity.class).setup().get();
        awaitRequest("GET", "/users/ambassador/apply");
        await(() -> ReflectionHelpers.<Boolean>getField(apply, "isNotDta"));
        pass(400);
        // The checks run in order: name, then ID number, then ID front photo. Each failure shows a
        // toast and stops the submit.
        apply.findViewById(R.id.app_title_right_root).performClick();
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) apply.findViewById(R.id.extension_name_id)).setText("王五");
        // Gender is set by picking item 1 in the dialog found by its title.
        apply.findViewById(R.id.extension_select_gender_id).performClick();
        ((AlertDialog) dialogWith("选择图片")).getListView().performItemClick(null, 1, 1);
        ((EditText) apply.findViewById(R.id.extension_zy_id)).setText("教练");
        ((EditText) apply.findViewById(R.id.extension_sfz_id)).setText("110105194912310021");
        // This 18-character number ending in 1 must be refused, while the same digits ending in X
        // pass.
        apply.findViewById(R.id.app_title_right_root).performClick();
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        ((EditText) apply.findViewById(R.id.extension_sfz_id)).setText("11010519491231002X");
        ((EditText) apply.findViewById(R.id.extension_sjh_id)).setText("13800000000");
        ((EditText) apply.findViewById(R.id.extension_yhk_id)).setText("6222020000000000");
        ((EditText) apply.findViewById(R.id.extension_yhkkhh_id)).setText("工商银行");
        apply.findViewById(R.id.app_title_right_root).performClick();
        assertEquals("请选择身份证正面照片！", ShadowToast.getTextOfLatestToast());
        // Failed checks send nothing, so no POST to the apply path is recorded.
        assertTrue(backend.requests("POST", "/users/ambassador/apply").isEmpty());
    }

    @Test
    public void myPromotionsCountPeopleAndVipsAndOpenAUser() {
        // There are two referrals and one of them is a VIP, so the counters must read 2 and 1.
        backend.put("GET", "/users/recommend", "[{\"user_id\":8,\"nick\":\"阿强\",\"vip\":true,\"intime\":1500000000},"
                + "{\"user_id\":9,\"nick\":\"小红\",\"vip\":false,\"intime\":1500000000}]");
        UserExtensionListActivity list = Robolectric.buildActivity(UserExtensionListActivity.class).setup().get();
        await(() -> find(list, "小红") != null);
        assertEquals("2", ((TextView) list.findViewById(R.id.extension_pelpeo_id)).getText().toString());
        assertEquals("1", ((TextView) list.findViewById(R.id.extension_vip_num_id)).getText().toString());
        UserListsTest.tapRow(list, "阿强");
        // The row's user_id, 8, becomes the id extra of the user center.
        assertEquals(8, startNext(list, UserCenterActivity.class).getIntent().getIntExtra("id", 0));
    }

}
