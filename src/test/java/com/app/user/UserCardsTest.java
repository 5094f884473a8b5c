/*
 * Tests the logged-in user's screens for cards, courses, gym history, orders, levels and weekly
 * goals, each against stubbed answers from the JobTest backend. Most tests find views by their
 * text with the inherited find, tap rows through UserListsTest.tapRow, and check either the next
 * started activity or the requests sent. Card renewal and stopping go through a dialog fragment.
 * dialogView and the recursive dialog search at the bottom locate it, including after the activity
 * is recreated or stopped. CARD is the card JSON that several tests share.
 */
package com.app.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.JobTest;
import com.app.bean.user.UserMyJsfListBean;
import com.app.bean.user.UserCenterInfoBean;
import com.app.http.Convert;
import com.app.ui.activity.jsf.JmjsJsfBuyDetailActivity;
import com.app.ui.activity.jsf.JmjsJsfBuyKcDetailActivity;
import com.app.ui.activity.jsf.JmjsJsfDetailBuyActivity;
import com.app.ui.activity.kc.JmjsKcDetailActivity;
import com.app.ui.activity.order.PayComfirmActivity;
import com.app.ui.activity.user.UserDjActivity;
import com.app.ui.activity.user.UserJsfHistoryActivity;
import com.app.ui.activity.user.UserMyJsfActivity;
import com.app.ui.activity.user.UserMyKcActivity;
import com.app.ui.activity.user.UserShopHistoryActivity;
import com.app.ui.activity.user.UserWeekGoalsActivity;
import com.app.ui.fragment.user.UserJsfTimeToDialogFragment;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.jinmei.jmjs.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My gym cards, courses, history and levels. */
public class UserCardsTest extends JobTest {

    /**
     * Card 1 of card 3 at gym 7, with one renewal of 30 days at 99. Gym 7 and card 3 make up the
     * buy path, and renew id 2 goes into the request body.
     */
    static final String CARD = "{\"id\":1,\"card_id\":3,\"business_id\":7,\"title\":\"年卡\",\"business_name\":\"星光健身\","
            + "\"used\":4,\"overdue\":1500000000,\"status\":1,\"renew\":[{\"id\":2,\"card_id\":3,\"day\":30,\"price\":99}]}";

    @Before
    public void loggedIn() {
        // Each test starts logged in through the inherited logIn.
        logIn();
    }

    @Test
    public void myCardsRenewThroughTheTimeDialogToAnUnpaidPayment() {
        backend.put("GET", "/users/cards", "[" + CARD + "]");
        backend.put("POST", "/gyms/7/cards/3/buy", "{\"id\":1,\"payment_info\":\"wx-order\"}");
        UserMyJsfActivity cards = Robolectric.buildActivity(UserMyJsfActivity.class).setup().get();
        await(() -> find(cards, "年卡") != null);
        assertTrue(find(cards, "正常") != null && find(cards, "使用次数：4") != null && find(cards, "星光健身") != null);
        find(cards, "续卡").performClick();
        View dialog = dialogView(cards);
        // Renewal options are labelled from day and price, so 30 and 99 read as "30天/99.0元", with
        // the price printed as a float.
        await(() -> viewWithText(dialog, "30天/99.0元") != null);
        ((View) viewWithText(dialog, "30天/99.0元").getParent()).performClick();

        // Picking the option's row, the label's parent, starts the payment screen for that
        // renewal.
        PayComfirmActivity pay = startNext(cards, PayComfirmActivity.class);
        // The renewal must reach the payment screen with the type extra -1008.
        assertEquals(-1008, pay.getIntent().getIntExtra("type", 0));
        pay.findViewById(R.id.pay_cofirem_click_id).performClick();
        // Confirming sends the buy request and then finishes the payment screen.
        await(pay::isFinishing);
        String body = backend.requests("POST", "/gyms/7/cards/3/buy").get(0).body;
        // The body must choose payment type 0 and name renew id 2 from CARD.
        assertTrue(body, body.contains("\"payment_type\":0") && body.contains("\"renew_id\":2"));
        // This toast is the expected end of the payment step here, so the test stops at it.
        assertEquals("未安装微信或微信版本过低", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRenewDialogSurvivesRotationWithItsTimes() {
        backend.put("GET", "/users/cards", "[" + CARD + "]");
        ActivityController<UserMyJsfActivity> screen = Robolectric.buildActivity(UserMyJsfActivity.class).setup();
        await(() -> find(screen.get(), "年卡") != null);
        find(screen.get(), "续卡").performClick();
        await(() -> viewWithText(dialogView(screen.get()), "30天/99.0元") != null);

        // recreate destroys and rebuilds the activity as a rotation does. The restored dialog
        // fragment must still list the renewal times.
        UserMyJsfActivity cards = screen.recreate().get();
        View dialog = dialogView(cards);
        await(() -> viewWithText(dialog, "30天/99.0元") != null);
        ((View) viewWithText(dialog, "30天/99.0元").getParent()).performClick();
        // Gym id 7 must survive the recreation and reach the payment screen as "gid".
        assertEquals(7, startNext(cards, PayComfirmActivity.class).getIntent().getIntExtra("gid", 0));
    }

    @Test
    public void aRenewDialogWhoseCountDownEndsInTheBackgroundCloses() {
        ActivityController<UserMyJsfActivity> screen = Robolectric.buildActivity(UserMyJsfActivity.class).setup();
        // The dialog is built directly with a countdown of 1000 rather than through the card list,
        // so no backend stub is needed.
        UserJsfTimeToDialogFragment.create(screen.get().getSupportFragmentManager())
                .setLayoutRes(R.layout.user_jsf_time_to_dialog_fragment_layout).setCutDownTime(1000)
                .show(Convert.fromJson(CARD, UserMyJsfListBean.class));
        dialogView(screen.get());
        // State is saved before the stop, as when the app goes to the background. The dialog must
        // still go away once its countdown ends after that.
        screen.pause().saveInstanceState(new Bundle()).stop();
        await(() -> dialog(screen.get().getSupportFragmentManager()) == null);
    }

    @Test
    public void aCardStopsFreeThroughTheStopDialog() {
        backend.put("GET", "/users/cards", "[" + CARD + "]");
        backend.put("GET", "/gyms/7/cards/3", "{\"id\":3,\"title\":\"年卡\",\"price\":999,\"content\":\"说明\",\"hold\":{\"status\":1,"
                + "\"stop_free\":0,\"stop\":[{\"id\":6,\"card_id\":3,\"day\":7,\"price\":0}]}}");
        // An empty answer to the stop call is enough for the app to report success.
        backend.put("GET", "/users/cards/3/stop/6", "");
        UserMyJsfActivity cards = Robolectric.buildActivity(UserMyJsfActivity.class).setup().get();
        await(() -> find(cards, "年卡") != null);
        UserListsTest.tapRow(cards, "年卡");
        JmjsJsfBuyDetailActivity card = startNext(cards, JmjsJsfBuyDetailActivity.class);
        // The card list opens the card screen with type 1, the same extra the rotation test below
        // passes by hand.
        assertEquals(1, card.getIntent().getIntExtra("type", 0));
        await(() -> find(card, "停卡") != null);
        find(card, "停卡").performClick();
        View dialog = dialogView(card);
        await(() -> viewWithText(dialog, "7天/0.0元") != null);
        ((View) viewWithText(dialog, "7天/0.0元").getParent()).performClick();
        awaitRequest("GET", "/users/cards/3/stop/6");
        await(() -> "暂停成功!".equals(ShadowToast.getTextOfLatestToast()));
        // After a stop the card is fetched again, so at least two card requests are made.
        await(() -> backend.requests("GET", "/gyms/7/cards/3").size() >= 2);
    }

    @Test
    public void theStopDialogSurvivesRotationWithItsTimes() {
        backend.put("GET", "/gyms/7/cards/3", "{\"id\":3,\"title\":\"年卡\",\"price\":999,\"content\":\"说明\",\"hold\":{\"status\":1,"
                + "\"stop_free\":0,\"stop\":[{\"id\":6,\"card_id\":3,\"day\":7,\"price\":0}]}}");
        backend.put("GET", "/users/cards/3/stop/6", "");
        // Built straight from the extras the card list would pass: gid 7, id 3 and type 1.
        ActivityController<JmjsJsfBuyDetailActivity> screen = Robolectric.buildActivity(JmjsJsfBuyDetailActivity.class,
                new Intent().putExtra("gid", 7).putExtra("id", 3).putExtra("type", 1)).setup();
        await(() -> find(screen.get(), "停卡") != null);
        find(screen.get(), "停卡").performClick();
        await(() -> viewWithText(dialogView(screen.get()), "7天/0.0元") != null);

        JmjsJsfBuyDetailActivity card = screen.recreate().get();
        View dialog = dialogView(card);
        await(() -> viewWithText(dialog, "7天/0.0元") != null);
        ((View) viewWithText(dialog, "7天/0.0元").getParent()).performClick();
        awaitRequest("GET", "/users/cards/3/stop/6");
    }

    @Test
    public void noCardsShowsTheWayToTheGyms() {
        backend.put("GET", "/users/cards", "[]");
        UserMyJsfActivity cards = Robolectric.buildActivity(UserMyJsfActivity.class).setup().get();
        // An empty list shows the not_buy_k_id view. isShown is true only when its parents are
        // visible too.
        await(() -> cards.findViewById(R.id.not_buy_k_id).isShown());
        cards.findViewById(R.id.not_buy_k_id).performClick();
        // Its click finishes the screen rather than starting another one.
        assertTrue(cards.isFinishing());
    }

    @Test
    public void myCoursesOnlineAndOfflineOpenTheirDetails() {
        backend.put("GET", "/users/courses", "[{\"id\":41,\"title\":\"燃脂操\",\"duration\":600,\"count\":2,\"overdue\":1500000000}]");
        backend.put("GET", "/users/courses/personal", "[{\"id\":42,\"title\":\"私教课\",\"period\":10,\"overdue\":1500000000}]");
        UserMyKcActivity courses = Robolectric.buildActivity(UserMyKcActivity.class).setup().get();
        // The course count of 2 is shown in the completed-training line.
        await(() -> find(courses, "燃脂操") != null && find(courses, "您已完成2次训练") != null);
        UserListsTest.tapRow(courses, "燃脂操");
        assertEquals(41, startNext(courses, JmjsKcDetailActivity.class).getIntent().getIntExtra("id", 0));
        ((ViewPager) courses.findViewById(R.id.main_mykc_one_page_ids)).setCurrentItem(1);
        await(() -> find(courses, "私教课") != null && find(courses, "节数：10") != null);
        UserListsTest.tapRow(courses, "私教课");
        Intent next = shadowOf(courses).getNextStartedActivity();
        // Personal courses open JmjsJsfBuyKcDetailActivity, not the course detail used for page 0.
        assertEquals(JmjsJsfBuyKcDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(42, next.getIntExtra("id", 0));
    }

    @Test
    public void gymHistoryCountsVisitsAndOpensAGym() {
        // gym_count 6 from /users feeds the total shown with the history.
        backend.put("GET", "/users", "{\"id\":5,\"gym_count\":6,\"mobile\":\"\"}");
        backend.put("GET", "/users/exercise", "[{\"id\":7,\"remark\":\"星光健身\",\"amount\":90,\"intime\":1500000000}]");
        UserJsfHistoryActivity history = Robolectric.buildActivity(UserJsfHistoryActivity.class).setup().get();
        await(() -> find(history, "星光健身") != null && find(history, "健身总次数：6") != null);
        UserListsTest.tapRow(history, "星光健身");
        Intent next = shadowOf(history).getNextStartedActivity();
        assertEquals(JmjsJsfDetailBuyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7, next.getIntExtra("id", 0));
    }

    @Test
    public void emptyGymHistorySaysSo() {
        backend.put("GET", "/users/exercise", "[]");
        UserJsfHistoryActivity history = Robolectric.buildActivity(UserJsfHistoryActivity.class).setup().get();
        // An empty exercise list shows a placeholder text instead of rows.
        await(() -> find(history, "暂无健身记录") != null);
    }

    @Test
    public void shopHistoryListsOrdersByStatusAndSignsForOne() {
        // An order with status 2 shows as "待签收" with a sign button.
        backend.put("GET", "/orders", "[{\"id\":101,\"status\":2,\"total\":1,\"payable\":59,"
                + "\"items\":[{\"title\":\"跳绳\",\"price\":59,\"quantity\":1}]}]");
        backend.put("GET", "/orders/101/sign", "{}");
        UserShopHistoryActivity shop = Robolectric.buildActivity(UserShopHistoryActivity.class).setup().get();
        await(() -> find(shop, "待签收") != null && find(shop, "跳绳") != null);
        assertEquals("size=20&page=1", backend.requests("GET", "/orders").get(0).query);
        find(shop, "立即签收").performClick();
        ((AlertDialog) dialogWith("是否进行签收！")).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Confirming the dialog through its negative button sends the sign request.
        awaitRequest("GET", "/orders/101/sign");
        await(() -> "签收成功!".equals(ShadowToast.getTextOfLatestToast()));
        // After signing, the order leaves the list shown.
        await(() -> find(shop, "跳绳") == null);
        // The list is then reloaded with s=3 appended to the same paging query.
        await(() -> backend.requests("GET", "/orders").stream().anyMatch(r -> "size=20&page=1&s=3".equals(r.query)));
    }

    @Test
    public void levelsShowMyFitnessLevelAndItsSteps() {
        backend.put("GET", "/users", "{\"id\":5,\"face\":\"f.png\",\"mobile\":\"\"}");
        backend.put("GET", "/sports/0/grades", "[{\"name\":\"F1\",\"score\":60,\"userCount\":12,\"hold\":true}]");
        SharedPreferencesUtil.getInstance().setUserNick("小明");
        // The profile is built from UserProfileTest's template with id 5 and handed over in the
        // "_data" extra.
        UserCenterInfoBean me = Convert.fromJson(String.format(UserProfileTest.PROFILE, 5, "小明"), UserCenterInfoBean.class);
        UserDjActivity levels = Robolectric.buildActivity(UserDjActivity.class,
                new Intent().putExtra("type", 0).putExtra("_data", me)).setup().get();
        await(() -> find(levels, "F1等级") != null && find(levels, "12人在次等级") != null);
        // Besides the held level, the next level and a zero minute count must be shown.
        assertTrue(find(levels, "健身F2等级") != null && find(levels, "0分钟") != null);
        await(() -> find(levels, "小明") != null);
    }

    @Test
    public void weeklyGoalsShowTheSavedOnesAndSaveNewOnes() {
        // The goals are saved before the screen is built because it reads them on creation.
        SharedPreferencesUtil.getInstance().setUserSportDay(3);
        SharedPreferencesUtil.getInstance().setUserSportTime(45);
        UserWeekGoalsActivity goals = Robolectric.buildActivity(UserWeekGoalsActivity.class).setup().get();
        assertEquals("3天", ((TextView) goals.findViewById(R.id.weekgoale_ts_id)).getText().toString());
        assertEquals("45分钟", ((TextView) goals.findViewById(R.id.weekgoale_sc_id)).getText().toString());
        ((SeekBar) goals.findViewById(R.id.user_sport_day_id)).setProgress(5);
        assertEquals("5天", ((TextView) goals.findViewById(R.id.weekgoale_ts_id)).getText().toString());
        goals.findViewById(R.id.user_sport_save_id_id).performClick();
        assertTrue(goals.isFinishing());
        assertEquals(5, SharedPreferencesUtil.getInstance().getUserSportDay());
        // The time goal was not touched, so it is saved unchanged at 45.
        assertEquals(45, SharedPreferencesUtil.getInstance().getUserSportTime());
    }

    /** The content view of the dialog fragment shown on activity, once it is there. */
    static View dialogView(android.support.v4.app.FragmentActivity activity) {
        await(() -> dialog(activity.getSupportFragmentManager()) != null);
        return dialog(activity.getSupportFragmentManager()).getDialog().getWindow().getDecorView();
    }

    /**
     * Searches depth first: each fragment is either the dialog or has its child manager searched.
     * The first match wins, and null means none is attached.
     */
    private static DialogFragment dialog(android.support.v4.app.FragmentManager manager) {
        for (android.support.v4.app.Fragment f : manager.getFragments()) {
            DialogFragment found = f instanceof DialogFragment ? (DialogFragment) f : dialog(f.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

}
