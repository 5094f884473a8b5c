package com.app.sports;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.app.JobTest;
import com.app.ui.activity.sport.SportHistoryMainActivity;
import com.app.ui.activity.sport.SportsDetailActivigty;
import com.jinmei.jmjs.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SportHistoryTest extends JobTest {

    /** One period of the stats: its totals and its runs (newest period first, as the lists come). */
    private static String period(long date, int mileage, int id, String title, int treadmill) {
        // Consume is mileage / 15 in integer division, so 3000 gives 200 and 1500 gives 100; the
        // single run shares the period's date as its intime.
        return "{\"date\":" + date + ",\"mileage\":" + mileage + ",\"count\":1,\"time\":900,\"maxPace\":300,\"consume\":"
                + mileage / 15 + ",\"history\":[{\"id\":" + id + ",\"title\":\"" + title + "\",\"intime\":" + date
                + ",\"time\":900,\"pace\":300,\"consume\":" + mileage / 15 + ",\"treadmill\":" + treadmill + "}]}";
    }

    /**
     * Two periods a day apart (86400 seconds): the newer outdoor run comes first and the older
     * treadmill run second. The same list stands for day, week and month.
     */
    private static final String DAYS = "[" + period(1700086400L, 3000, 11, "晨跑", 0) + ","
            + period(1700000000L, 1500, 10, "跑步机", 1) + "]";
    /**
     * The overall totals are 4500 m over 2 runs, with a longest run of 3000 m and a best pace of
     * 330, which the all-time page shows as 4.5, 2, 3.0 and 5.5.
     */
    static final String STATS = "{\"mileage\":4500,\"count\":2,\"time\":1800,\"maxPace\":330,\"consume\":300,"
            + "\"maxMileage\":3000,\"maxTime\":900,\"day\":" + DAYS + ",\"week\":" + DAYS + ",\"month\":" + DAYS
            + ",\"history\":[{\"id\":11,\"title\":\"晨跑\",\"intime\":1700086400,\"time\":900,\"pace\":300,\"consume\":200}]}";

    /** The row showing text, scrolled into view below the chart. */
    protected static View row(RecyclerView list, String text) {
        // Scrolling to the last position brings the run rows among the list's attached children,
        // the only ones searched; the short pass gives the scroll its layout.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        pass(10);
        // Static methods are hidden, not overridden, so calls in this class reach this version
        // while JobTest's own tapRow still uses the base one.
        return JobTest.row(list, text);
    }

    private static View tab(SportHistoryMainActivity history, int page) {
        ViewPager pages = history.findViewById(R.id.sport_histort_vpage_id);
        pages.setCurrentItem(page);
        pass(100);
        // The cast takes the page's item to be a Fragment; after the short pass its view is the
        // laid-out page that the asserts read.
        return ((Fragment) pages.getAdapter().instantiateItem(pages, page)).getView();
    }

    private static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    /** The run history shows the newest day's totals and runs, the overall totals, and opens a run. */
    @Test
    public void runHistoryShowsPeriodsAndTotalsAndOpensARun() {
        backend.put("GET", "/sports/run/stats", STATS);
        SportHistoryMainActivity history = Robolectric.buildActivity(SportHistoryMainActivity.class,
                new Intent().putExtra("type", 0)).setup().get();
        awaitRequest("GET", "/sports/run/stats");
        await(() -> ((ViewPager) history.findViewById(R.id.sport_histort_vpage_id)).getAdapter() != null);

        View day = tab(history, 0);
        // The newest period comes first: 3000 m shows as 3.0 km, 900 s as 00:15:00, and a pace of
        // 300 as 5.0.
        assertEquals("3.0", text(day, R.id.sports_history_all_gl_txt_id));
        assertEquals("00:15:00", text(day, R.id.sports_history_time_txt_id));
        assertEquals("5.0", text(day, R.id.sports_history_sd_txt_id));
        RecyclerView days = day.findViewById(R.id.view_holder);
        await(() -> row(days, "晨跑") != null);
        assertEquals(null, row(days, "跑步机"));
        row(days, "晨跑").performClick();
        Intent open = shadowOf(history).getNextStartedActivity();
        assertEquals(SportsDetailActivigty.class.getName(), open.getComponent().getClassName());
        assertEquals(11, open.getIntExtra("id", 0));
        // An outdoor run (treadmill 0) in the run history opens its detail with type 1.
        assertEquals(1, open.getIntExtra("type", 0));

        View all = tab(history, 3);
        assertEquals("4.5", text(all, R.id.sports_history_all_gl_txt_id));
        assertEquals("2", text(all, R.id.sports_history_count_txt_id));
        assertEquals("3.0", text(all, R.id.all_ql_id));
        assertEquals("5.5", text(all, R.id.all_ps_id));
    }

    /** Tapping a bar of the chart shows that day's totals and runs; a treadmill run opens as one. */
    @Test
    public void aTappedBarShowsItsDay() {
        backend.put("GET", "/sports/run/stats", STATS);
        SportHistoryMainActivity history = Robolectric.buildActivity(SportHistoryMainActivity.class,
                new Intent().putExtra("type", 0)).setup().get();
        await(() -> ((ViewPager) history.findViewById(R.id.sport_histort_vpage_id)).getAdapter() != null);
        View day = tab(history, 0);
        View chart = day.findViewById(R.id.sport_history_item_top_tb_id);
        // The list comes newest first, yet the left bar is the older 1500 m period, which the 1.5
        // below confirms.
        float x = chart.getWidth() * 0.14f;   // the first (older) of two bars, at half width
        float y = chart.getHeight() / 2f;
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals("1.5", text(day, R.id.sports_history_all_gl_txt_id));
        RecyclerView days = day.findViewById(R.id.view_holder);
        await(() -> row(days, "跑步机") != null);
        row(days, "跑步机").performClick();
        Intent open = shadowOf(history).getNextStartedActivity();
        assertEquals(10, open.getIntExtra("id", 0));
        // A treadmill run opens with type -1 rather than 1.
        assertEquals(-1, open.getIntExtra("type", 0));
    }

    /** The ride history asks for the riding stats, and its runs open as rides. */
    @Test
    public void rideHistoryAsksForRidingStats() {
        backend.put("GET", "/sports/riding/stats", STATS);
        SportHistoryMainActivity history = Robolectric.buildActivity(SportHistoryMainActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        awaitRequest("GET", "/sports/riding/stats");
        await(() -> ((ViewPager) history.findViewById(R.id.sport_histort_vpage_id)).getAdapter() != null);
        RecyclerView days = tab(history, 0).findViewById(R.id.view_holder);
        await(() -> row(days, "晨跑") != null);
        row(days, "晨跑").performClick();
        // Type 1 on the history screen gives rides, whose runs open their detail with type 2.
        assertEquals(2, shadowOf(history).getNextStartedActivity().getIntExtra("type", 0));
    }
}
