/*
 * Drives the finance screens under Robolectric against stubbed backend responses, then checks what
 * each screen shows and the query string of its last GET. Some screens are reached by clicking a
 * tile on the manager home and picking up the started activity with startNext. Others are built
 * directly, with the Intent extras that their caller would pass. The private lastQuery reads the
 * requests that the backend recorded, so each check runs against whatever request the screen
 * issued most recently, including reloads after a search or filter.
 */
package com.app.manage;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.JobTest;
import com.app.ui.activity.jsfmanage.JsfMagnSuccessMainActivity;
import com.app.ui.activity.jsfmanage.finance.FinanceManagListActivity;
import com.app.ui.activity.jsfmanage.finance.FinancePrivateKcJlListActivity;
import com.app.ui.activity.jsfmanage.finance.FinanceYearCardListActivity;
import com.app.ui.activity.jsfmanage.jsf.JsfglJsfJsnkListActivity;
import com.jinmei.jmjs.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Account details, year card sales and private course sales. */
public class FinanceListsTest extends JobTest {

    /**
     * One sold year card with id 9, channel 1 and a nested user. Two tests share it, so both sale
     * lists receive the same single row.
     */
    private static final String SOLD = "[{\"id\":9,\"user_id\":21,\"title\":\"至尊年卡\",\"payment\":1999,\"intime\":1700000000,"
            + "\"operator_name\":\"王店长\",\"channel\":1,\"user\":{\"id\":21,\"nick\":\"阿强\"}}]";

    @Test
    public void accountDetailsShowTheBalanceAndSearch() {
        backend.put("GET", "/manage", "{\"stats\":{}}");
        // Status 200 with the list body, plus an extra "integral" value. The asserts below show
        // that this extra value feeds the three totals: balance, history and frozen.
        backend.put("GET", "/manage/account", 200, "[{\"amount\":1999,\"remark\":\"售卡\",\"intime\":1700000000,"
                + "\"user\":{\"id\":21,\"nick\":\"阿强\",\"mobile\":\"13800000001\"}}]",
                "integral", "{\"balance\":1200.5,\"history\":9000,\"frozen\":100}");
        JsfMagnSuccessMainActivity home = Robolectric.buildActivity(JsfMagnSuccessMainActivity.class).setup().get();
        home.findViewById(R.id.msg_zhmx_root_id).performClick();
        FinanceManagListActivity account = startNext(home, FinanceManagListActivity.class);
        await(() -> shows(account, "备注：售卡"));
        assertEquals("1200.5", text(account, R.id.price_1));
        // History 9000 is shown as "9000.0" but frozen 100 as "100", so the two totals are
        // formatted differently, and these expected strings depend on that.
        assertEquals("9000.0", text(account, R.id.price_2));
        assertEquals("100", text(account, R.id.price_3));
        // The first load sends only paging: page 1 with 20 rows.
        assertEquals("size=20&page=1", lastQuery("/manage/account"));

        ((EditText) account.findViewById(R.id.click_sarch_edit_id)).setText("1380");
        account.findViewById(R.id.click_sarch_id).performClick();
        // After a search, the query carries keyword=1380 and empty start and end bounds, followed
        // by the paging reset to page 1.
        await(() -> "keyword=1380&start=&end=&size=20&page=1".equals(lastQuery("/manage/account")));
    }

    @Test
    public void aFailedLoadOffersToReloadTheList() {
        // A 500 response with a message makes the list show its reload prompt instead of rows.
        backend.put("GET", "/manage/account", 500, "{\"message\":\"服务器忙\",\"error\":[]}");
        FinanceManagListActivity account = Robolectric.buildActivity(FinanceManagListActivity.class).setup().get();
        await(() -> shows(account, "网络异常，点击重新加载"));

        // The stub is replaced before the retry, so the click on the error layout receives the
        // successful body.
        backend.put("GET", "/manage/account", 200, "[{\"amount\":30,\"remark\":\"单次入场\",\"user\":{\"id\":21}}]", "integral", "{}");
        account.findViewById(R.id.error_layout).performClick();
        await(() -> shows(account, "备注：单次入场"));
    }

    @Test
    public void yearCardSalesShowTotalsAndFilterByChannel() {
        backend.put("GET", "/manage", "{\"stats\":{}}");
        // An extra "statis" value carries the sale totals. Payment 5000 appears below as "5000.0".
        backend.put("GET", "/manage/cards/solds", 200, SOLD, "statis", "{\"payment\":5000,\"online\":3000,\"offline\":2000}");
        JsfMagnSuccessMainActivity home = Robolectric.buildActivity(JsfMagnSuccessMainActivity.class).setup().get();
        home.findViewById(R.id.msg_nktj_root_id).performClick();
        FinanceYearCardListActivity sales = startNext(home, FinanceYearCardListActivity.class);
        await(() -> shows(sales, "年卡：至尊年卡"));
        // Channel 1 in SOLD is rendered with the online channel label.
        assertTrue(shows(sales, "渠道：线上") && shows(sales, "操作员：王店长"));
        assertEquals("5000.0", text(sales, R.id.price_1));
        // Without a card, the query still ends with an empty channel parameter.
        assertEquals("size=20&page=1&channel=", lastQuery("/manage/cards/solds"));

        sales.findViewById(R.id.xx_root_id).performClick();
        // Clicking xx_root_id reloads the list with channel=2.
        await(() -> "size=20&page=1&channel=2".equals(lastQuery("/manage/cards/solds")));
    }

    @Test
    public void aCardsOwnSalesAreSearchedWithinThatCard() {
        backend.put("GET", "/manage/cards", "[{\"id\":5,\"title\":\"至尊年卡\"}]");
        backend.put("GET", "/manage/cards/solds", 200, SOLD, "statis", "{}");
        JsfglJsfJsnkListActivity cards = Robolectric.buildActivity(JsfglJsfJsnkListActivity.class).setup().get();
        await(() -> shows(cards, "至尊年卡"));
        // The sales button inside the listed card row opens the sales screen for that card.
        row(cards, 1).findViewById(R.id.pri_xs_click_id).performClick();
        FinanceYearCardListActivity sales = startNext(cards, FinanceYearCardListActivity.class);
        // Opened from card id 5, every query is prefixed with card_id=5 and still ends with an
        // empty channel.
        await(() -> "card_id=5&size=20&page=1&channel=".equals(lastQuery("/manage/cards/solds")));
        ((EditText) sales.findViewById(R.id.click_sarch_edit_id)).setText("1380");
        sales.findViewById(R.id.click_sarch_id).performClick();
        // The search keeps card_id first and adds keyword, start and end ahead of the paging and
        // channel parameters.
        await(() -> "card_id=5&keyword=1380&start=&end=&size=20&page=1&channel=".equals(lastQuery("/manage/cards/solds")));
    }

    @Test
    public void privateCourseSalesShowTotalsAndFilterByCoach() {
        backend.put("GET", "/manage", "{\"stats\":{}}");
        // A single coach, id 4. The spinner below lists it after an "all" entry.
        backend.put("GET", "/manage/coachs", "[{\"id\":4,\"name\":\"李教练\"}]");
        backend.put("GET", "/manage/courses/solds", 200, "[{\"id\":15,\"title\":\"减脂私教\",\"payment\":3000,\"period\":12,"
                + "\"intime\":1700000000,\"overdue\":1893456000,\"user\":{\"id\":21,\"nick\":\"阿强\"},\"coach\":{\"name\":\"李教练\"}}]",
                "statis", "{\"payment\":3000,\"period\":12}");
        JsfMagnSuccessMainActivity home = Robolectric.buildActivity(JsfMagnSuccessMainActivity.class).setup().get();
        home.findViewById(R.id.msg_sjkctj_root_id).performClick();
        FinancePrivateKcJlListActivity sales = startNext(home, FinancePrivateKcJlListActivity.class);
        await(() -> shows(sales, "私教课：减脂私教"));
        assertTrue(shows(sales, "教练：李教练") && shows(sales, "节数：12"));
        assertEquals("3000.0", text(sales, R.id.price_1));

        Spinner coaches = sales.findViewById(R.id.spinner_simple);
        // The coach spinner fills asynchronously. It ends with 2 entries: the "all" item at 0 and
        // the coach at 1.
        await(() -> coaches.getAdapter() != null && coaches.getAdapter().getCount() == 2);
        assertEquals("全部", coaches.getAdapter().getItem(0));
        // Index 1 is coach id 4, which appears as coach_id=4 in the search query.
        coaches.setSelection(1);
        // pass(100) separates the spinner selection from the search click.
        pass(100);
        sales.findViewById(R.id.click_sarch_id).performClick();
        // This query has no channel parameter, and coach_id sits between the date bounds and the
        // paging.
        await(() -> "keyword=&start=&end=&coach_id=4&size=20&page=1".equals(lastQuery("/manage/courses/solds")));
    }

    @Test
    public void aCoursesOwnSalesAreSearchedWithinThatCourse() {
        backend.put("GET", "/manage/courses/solds", 200, "[]", "statis", "{}");
        // type -1 together with id 3 opens the sales of course 3. The extras are given directly
        // instead of coming from a course list.
        Intent caller = new Intent().putExtra("type", -1).putExtra("id", 3);
        FinancePrivateKcJlListActivity sales = Robolectric.buildActivity(FinancePrivateKcJlListActivity.class, caller).setup().get();
        // On the first load the query is course_id=3 plus paging only, with no keyword or date
        // bounds.
        await(() -> "course_id=3&size=20&page=1".equals(lastQuery("/manage/courses/solds")));
        ((EditText) sales.findViewById(R.id.click_sarch_edit_id)).setText("1380");
        sales.findViewById(R.id.click_sarch_id).performClick();
        await(() -> "course_id=3&keyword=1380&start=&end=&size=20&page=1".equals(lastQuery("/manage/courses/solds")));
    }

    /**
     * Returns the query of the newest recorded GET to the path, or "" when none was made yet. A
     * caller's await therefore keeps waiting instead of failing. String.valueOf turns a null query
     * into "null".
     */
    private String lastQuery(String path) {
        List<Backend.Received> got = backend.requests("GET", path);
        return got.isEmpty() ? "" : String.valueOf(got.get(got.size() - 1).query);
    }

    private static String text(Activity screen, int id) {
        // Reads the text of a TextView on the screen. The cast fails if the id belongs to another
        // kind of view.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
