/*
 * Robolectric tests that drive the gym screens against a stubbed backend. Each test registers JSON
 * answers on backend by method and path, builds an activity with intent extras, clicks views, and
 * then checks texts, started activities, toasts and the bodies of recorded requests. openGym and
 * page are the shared entry: openGym loads gym 5 and waits for its title, and page switches the
 * pager tab and finds the list in the visible child fragment. Screens are chained with startNext,
 * so each later activity exists only after the click on the one before it. GYM is also reused by
 * SearchTest.
 */
package com.app.gym;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.JobTest;
import com.app.ui.activity.jsf.JmjsJsfBuyDetailActivity;
import com.app.ui.activity.jsf.JmjsJsfBuyKcDetailActivity;
import com.app.ui.activity.jsf.JmjsJsfDetailActivity;
import com.app.ui.activity.jsf.JmjsJsfDetailBuyActivity;
import com.app.ui.activity.jsf.JmjsJsfJlksDetailActivity;
import com.app.ui.activity.map.JmjsMapToAddressActivity;
import com.app.ui.activity.order.PayComfirmActivity;
import com.jinmei.jmjs.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A gym's detail, its cards and their purchase, its courses and coaches. */
public class GymTest extends JobTest {

    /**
     * Detail answer for gym 5. Its two packages become the two price rows, each showing the price
     * followed by the unit, such as "999" + "元/年". location.address feeds both the "地址：" label and
     * the map screen. It is package-visible so SearchTest can stub the same gym.
     */
    static final String GYM = "{\"name\":\"星光健身\",\"business\":\"9:00-22:00\",\"tel\":\"0571-123\",\"currentPeople\":3,"
            + "\"todayPeople\":20,\"price\":99,\"summary\":\"好\",\"location\":{\"address\":\"西湖路1号\",\"lat\":30.2,\"long\":120.1},"
            + "\"packages\":[{\"title\":\"月卡\",\"price\":\"199\",\"unit\":\"元/月\"},{\"title\":\"年卡\",\"price\":\"999\",\"unit\":\"元/年\"}],"
            + "\"banners\":[\"a.png\"],\"equipment\":\"跑步机\",\"facilities\":\"淋浴\",\"prompt\":\"带毛巾\"}";

    /** The gym screen as the home list opens it (extra id), with its detail loaded. */
    private JmjsJsfDetailBuyActivity openGym() {
        // The stub is registered before setup() because the activity may request /gyms/5 as soon
        // as it is created; the "id" extra 5 selects that path.
        backend.put("GET", "/gyms/5", GYM);
        JmjsJsfDetailBuyActivity gym = Robolectric.buildActivity(JmjsJsfDetailBuyActivity.class,
                new Intent().putExtra("id", 5)).setup().get();
        TextView name = gym.findViewById(R.id.jsf_detail_title_id);
        // A non-empty title is taken as the sign that the detail answer has been applied, so
        // callers can read the other detail views right after this returns.
        await(() -> name.getText().length() > 0);
        return gym;
    }

    /** Shows tab page of the gym screen and returns the list of that page's fragment. */
    private static RecyclerView page(JmjsJsfDetailBuyActivity gym, int page) {
        ((ViewPager) gym.findViewById(R.id.main_area_one_page_ids)).setCurrentItem(page);
        // The pause lets the pager attach and show the selected page's fragment before the
        // fragments are searched.
        pass(100);
        // The page fragments are children of the activity's first fragment, not of the activity
        // itself, so the search runs over that fragment's child manager.
        Fragment area = gym.getSupportFragmentManager().getFragments().get(0);
        for (Fragment f : area.getChildFragmentManager().getFragments()) {
            // The pager can keep neighbouring pages alive at the same time. The user-visible hint
            // picks the selected page, and the view_holder check skips pages that have no list.
            if (f.getUserVisibleHint() && f.getView() != null && f.getView().findViewById(R.id.view_holder) != null) {
                return f.getView().findViewById(R.id.view_holder);
            }
        }
        // Reached when no visible child fragment holds a list, so the test fails and the message
        // names the page index.
        throw new AssertionError("no list on page " + page);
    }

    /** The gym detail tab shows name, address and the price list; the address opens the map there. */
    @Test
    public void gymDetailShowsPriceListAndOpensMap() {
        JmjsJsfDetailBuyActivity gym = openGym();
        // Four tabs; the tests below use index 1 for cards, 2 for coaches and 3 for courses.
        assertEquals(4, ((ViewPager) gym.findViewById(R.id.main_area_one_page_ids)).getAdapter().getCount());
        assertEquals("星光健身", ((TextView) gym.findViewById(R.id.jsf_detail_title_id)).getText().toString());
        assertEquals("地址：西湖路1号", ((TextView) gym.findViewById(R.id.jsf_detail_area_id)).getText().toString());
        LinearLayout prices = gym.findViewById(R.id.jsf_detail_recomment_root_id);
        assertEquals(2, prices.getChildCount());
        assertEquals("999元/年", ((TextView) prices.getChildAt(1).findViewById(R.id.jsf_price_item_price_txt_id)).getText().toString());

        // The address row is clickable only after the detail has loaded. Here it starts the map
        // screen, which receives the address from GYM.
        gym.findViewById(R.id.jsf_detail_area_root_id).performClick();
        JmjsMapToAddressActivity map = startNext(gym, JmjsMapToAddressActivity.class);
        assertEquals("西湖路1号", ((TextView) map.findViewById(R.id.map_to_address_txt_id)).getText().toString());
    }

    /** On the gym page as search opens it, the address tapped before the gym has loaded opens nothing. */
    @Test
    public void addressBeforeTheGymLoadsOpensNothing() {
        // No /gyms/5 stub is registered here and nothing is awaited, so the click comes while the
        // detail is absent.
        JmjsJsfDetailActivity gym = Robolectric.buildActivity(JmjsJsfDetailActivity.class,
                new Intent().putExtra("id", 5)).setup().get();
        gym.findViewById(R.id.jsf_detail_area_root_id).performClick();
        // A null next-started activity shows that the click started nothing.
        assertNull(shadowOf(gym).getNextStartedActivity());
    }

    /** Cards tab, a card's detail, buy: the app asks to pay for it, and the unpaid answer closes the pay screen. */
    @Test
    public void buyingAGymCardAsksForPaymentAndStaysUnpaid() {
        // The list holds the single card id 7. Tapping it opens the detail at /gyms/5/cards/7,
        // where overdue 30 becomes "天数：30".
        backend.put("GET", "/gyms/5/cards", "[{\"id\":7,\"type\":2,\"title\":\"月卡\",\"overdue\":30,\"price\":199,\"market\":299}]");
        backend.put("GET", "/gyms/5/cards/7", "{\"id\":7,\"title\":\"月卡\",\"overdue\":30,\"price\":199,\"market\":299,\"content\":\"c\"}");
        // The buy answer carries id 0 and a payment_info string. The test expects the pay flow to
        // end in the failure toast rather than a paid state.
        backend.put("POST", "/gyms/5/cards/7/buy", "{\"id\":0,\"payment_info\":\"info\"}");
        JmjsJsfDetailBuyActivity gym = openGym();
        tapRow(page(gym, 1), "月卡");

        JmjsJsfBuyDetailActivity card = startNext(gym, JmjsJsfBuyDetailActivity.class);
        TextView title = card.findViewById(R.id.but_title_id);
        await(() -> title.getText().length() > 0);
        assertEquals("月卡", title.getText().toString());
        assertEquals("天数：30", ((TextView) card.findViewById(R.id.buy_day_id)).getText().toString());
        // The content list is visible for a loaded card, unlike the missing-card test, where it
        // ends up GONE.
        assertEquals(View.VISIBLE, card.findViewById(R.id.view_holder).getVisibility());
        card.findViewById(R.id.buy_click_id).performClick();

        PayComfirmActivity pay = startNext(card, PayComfirmActivity.class);
        // The integer price 199 from the detail is shown with one decimal, as "￥199.0".
        assertEquals("￥199.0", ((TextView) pay.findViewById(R.id.price_id)).getText().toString());
        ((CheckBox) pay.findViewById(R.id.order_detail_zfb_check_id)).setChecked(true);
        pay.findViewById(R.id.pay_cofirem_click_id).performClick();
        awaitRequest("POST", "/gyms/5/cards/7/buy");
        assertEquals("{\"payment_type\":1,\"renew_id\":0}", backend.requests("POST", "/gyms/5/cards/7/buy").get(0).body);
        // The pay screen finishing is awaited first, so the toast read next is the one from the
        // failure path.
        await(pay::isFinishing);
        assertEquals("支付失败:网络连接错误", ShadowToast.getTextOfLatestToast());
    }

    /** A held card offers "停卡"; its free stop goes through the time dialog to the stop request. */
    @Test
    public void heldCardStopsThroughTheTimeDialog() {
        // The hold block has status 1 and one stop option: id 3 on card 70, 7 days, price 10.
        // card_id and the option id build the stop path /users/cards/70/stop/3, which is stubbed
        // with an empty body.
        backend.put("GET", "/gyms/5/cards/7", "{\"id\":7,\"title\":\"月卡\",\"price\":199,\"stop_free\":2,"
                + "\"hold\":{\"status\":1,\"stop_free\":1,\"stop_num\":0,\"stop\":[{\"id\":3,\"card_id\":70,\"day\":7,\"price\":10}]}}");
        backend.put("GET", "/users/cards/70/stop/3", "");
        JmjsJsfBuyDetailActivity card = Robolectric.buildActivity(JmjsJsfBuyDetailActivity.class,
                new Intent().putExtra("gid", 5).putExtra("id", 7)).setup().get();
        Button stop = card.findViewById(R.id.buy_click_id);
        // Once the hold is applied, the action button reads "停卡" instead of offering a purchase.
        await(() -> "停卡".contentEquals(stop.getText()));
        stop.performClick();
        AlertDialog free = (AlertDialog) dialogWith("确认停卡");
        // On the "确认停卡" dialog, the negative button is the one that leads to the time dialog. The
        // pause after the click lets that second dialog appear.
        free.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        pass(100);

        // On this free-stop path the row label joins the day count with a price of 0.0 rather than
        // the option's price of 10.
        RecyclerView times = dialogWith("7天/0.0元").findViewById(R.id.view_holder);
        tapRow(times, "7天/0.0元");
        awaitRequest("GET", "/users/cards/70/stop/3");
        // The success toast follows only once the stop request has been answered.
        await(() -> "暂停成功!".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A card that is gone shows the error view; a refused purchase shows the backend's message. */
    @Test
    public void missingCardShowsErrorAndRefusedPurchaseIsToasted() {
        // No stub exists for card 8, and the test expects that failed load to show the reload
        // message with the content list hidden.
        JmjsJsfBuyDetailActivity card = Robolectric.buildActivity(JmjsJsfBuyDetailActivity.class,
                new Intent().putExtra("gid", 5).putExtra("id", 8)).setup().get();
        awaitRequest("GET", "/gyms/5/cards/8");
        await(() -> shows(card, "网络异常，点击重新加载"));
        await(() -> card.findViewById(R.id.view_holder).getVisibility() == View.GONE);

        // A 400 answer with a message field; the pay screen shows that message as a toast.
        backend.put("POST", "/gyms/5/cards/8/buy", 400, "{\"message\":\"该卡已下架\",\"error\":[]}");
        // The pay screen is built directly from extras: gid 5 and id 8 form the path
        // /gyms/5/cards/8/buy, and price 99.0 is the amount. The same extras are used in the next
        // test.
        PayComfirmActivity pay = Robolectric.buildActivity(PayComfirmActivity.class, new Intent().putExtra("gid", 5)
                .putExtra("id", 8).putExtra("price", 99.0).putExtra("type", -1008)).setup().get();
        pay.findViewById(R.id.pay_cofirem_click_id).performClick();
        await(() -> "该卡已下架".equals(ShadowToast.getTextOfLatestToast()));
        // With no box checked, payment_type is 0 and renew_id stays 0.
        assertEquals("{\"payment_type\":0,\"renew_id\":0}", backend.requests("POST", "/gyms/5/cards/8/buy").get(0).body);
    }

    /** A purchase the backend accepts without pay details takes the wait dialog away again. */
    @Test
    public void purchaseAcceptedWithoutPayDetailsClosesTheWaitDialog() {
        // 202 with an empty body: the backend accepts the purchase but returns no payment details.
        backend.put("POST", "/gyms/5/cards/8/buy", 202, "");
        PayComfirmActivity pay = Robolectric.buildActivity(PayComfirmActivity.class, new Intent().putExtra("gid", 5)
                .putExtra("id", 8).putExtra("price", 99.0).putExtra("type", -1008)).setup().get();
        // The click runs inside answered so that the reply has been handled before the latest
        // dialog is checked.
        answered(() -> pay.findViewById(R.id.pay_cofirem_click_id).performClick());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Courses tab, a course with coaches: buying needs a coach, then pays with that coach; a coach opens. */
    @Test
    public void buyingAPrivateCourseNeedsACoach() {
        // Courses arrive grouped: each group has a name and items. Item 9 becomes the row tapped
        // on tab 3.
        backend.put("GET", "/gyms/5/courses/v2", "[{\"name\":\"私教\",\"items\":[{\"id\":9,\"title\":\"减脂课\",\"price\":300}]}]");
        // The course lists one coach, id 21, and period 10 becomes "节数：10".
        backend.put("GET", "/gyms/5/courses/9", "{\"title\":\"减脂课\",\"period\":10,\"price\":300,\"market\":400,"
                + "\"coachs\":[{\"id\":21,\"name\":\"王教练\"}]}");
        backend.put("POST", "/gyms/5/courses/9/buy", "{\"id\":0,\"payment_info\":\"info\"}");
        JmjsJsfDetailBuyActivity gym = openGym();
        tapRow(page(gym, 3), "减脂课");

        JmjsJsfBuyKcDetailActivity course = startNext(gym, JmjsJsfBuyKcDetailActivity.class);
        TextView title = course.findViewById(R.id.buy_kc_title_id);
        await(() -> title.getText().length() > 0);
        assertEquals("节数：10", ((TextView) course.findViewById(R.id.buy_kc_js_id)).getText().toString());
        course.findViewById(R.id.buy_kc_click_id).performClick();
        // Buying before a coach is chosen only toasts a request to choose one.
        assertEquals("请选择教练！", ShadowToast.getTextOfLatestToast());

        RecyclerView coaches = course.findViewById(R.id.buy_kc_jl_id);
        // Tapping the coach row selects that coach, so the next buy click goes on to payment.
        tapRow(coaches, "王教练");
        course.findViewById(R.id.buy_kc_click_id).performClick();
        PayComfirmActivity pay = startNext(course, PayComfirmActivity.class);
        pay.findViewById(R.id.pay_cofirem_click_id).performClick();
        awaitRequest("POST", "/gyms/5/courses/9/buy");
        // For courses the body carries the chosen coach's id in place of renew_id.
        assertEquals("{\"payment_type\":0,\"coach_id\":21}", backend.requests("POST", "/gyms/5/courses/9/buy").get(0).body);

        // A separate click target inside the coach row opens the coach page. It passes the coach
        // id and the gym id that the course screen holds.
        row(coaches, "王教练").findViewById(R.id.buy_jl_item_click_id).performClick();
        Intent coach = shadowOf(course).getNextStartedActivity();
        assertEquals(21, coach.getIntExtra("id", 0));
        assertEquals(5, coach.getIntExtra("gid", 0));
    }

    /** Coaches tab lists the gym's coaches; one opens with its detail. */
    @Test
    public void coachSpaceOpensACoach() {
        backend.put("GET", "/gyms/5/coachs", "[{\"id\":21,\"name\":\"王教练\",\"teaching\":120,\"level\":\"高级\"}]");
        // Coach 21's detail comes from /gyms/5/coachs/21: teaching 120 gives "销课节数：120" and level
        // gives "级别：高级".
        backend.put("GET", "/gyms/5/coachs/21", "{\"user_id\":66,\"name\":\"王教练\",\"teaching\":120,\"level\":\"高级\",\"star\":4}");
        JmjsJsfDetailBuyActivity gym = openGym();
        tapRow(page(gym, 2), "王教练");

        JmjsJsfJlksDetailActivity coach = startNext(gym, JmjsJsfJlksDetailActivity.class);
        TextView level = coach.findViewById(R.id.jmjs_main_jlkj_jb_id);
        await(() -> level.getText().length() > 0);
        assertEquals("级别：高级", level.getText().toString());
        // isShown also requires the label's ancestors to be visible, so the level section as a
        // whole must be shown.
        assertTrue(level.isShown());
        assertEquals("销课节数：120", ((TextView) coach.findViewById(R.id.jmjs_main_jlkj_num_id)).getText().toString());
    }
}
