/*
 * Robolectric tests for search. search() stubs the combined answer at /search/<key>, types the key
 * into the edit box, waits for that request and then for the pager's adapter. tab() selects a page
 * and gets its list from the fragment the adapter holds for that position. The pager puts a "全部"
 * tab in front of the five kinds in RESULTS, so tabs 1 to 5 follow RESULTS' order, and each kind
 * tab requests /search/<kind>/<key> by itself. The area test supplies a location fix by hand
 * through the fragment's listener.
 */
package com.app.gym;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.app.JobTest;
import com.app.ui.activity.jsf.JmjsJsfDetailActivity;
import com.app.ui.activity.search.JmjsSearchAreaActivity;
import com.app.ui.activity.search.JmjsSearchMainActivity;
import com.app.ui.fragment.search.JmjsSearchAreaFragment;
import com.jinmei.jmjs.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search over everything and by kind, and picking an area. */
public class SearchTest extends JobTest {

    /**
     * Five groups in a fixed order. Only gym and user have results, so the "全部" tab gets two
     * headed groups of one row each, and the empty groups add nothing.
     */
    static final String RESULTS = "[{\"name\":\"gym\",\"title\":\"健身房\",\"results\":[{\"id\":5,\"name\":\"星光健身\",\"address\":\"西湖路\"}]},"
            + "{\"name\":\"user\",\"title\":\"用户\",\"results\":[{\"id\":66,\"nick\":\"星光跑者\"}]},"
            + "{\"name\":\"groups\",\"title\":\"团\",\"results\":[]},{\"name\":\"activity\",\"title\":\"活动\",\"results\":[]},"
            + "{\"name\":\"selfies\",\"title\":\"视频\",\"results\":[]}]";

    /** The search screen as the main screen opens it, after typing key. */
    private JmjsSearchMainActivity search(String key) {
        // The stub must exist before the key is typed, because typing is what issues the request
        // awaited below.
        backend.put("GET", "/search/" + key, RESULTS);
        JmjsSearchMainActivity search = Robolectric.buildActivity(JmjsSearchMainActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.search_edit_txt_id)).setText(key);
        awaitRequest("GET", "/search/" + key);
        // Until the results arrive, the pager can be missing or have no adapter, so both are
        // checked before returning.
        await(() -> search.findViewById(R.id.search_page_id) != null
                && ((ViewPager) search.findViewById(R.id.search_page_id)).getAdapter() != null);
        return search;
    }

    /** The list of the given tab, once shown. */
    private static RecyclerView tab(JmjsSearchMainActivity search, int page) {
        ViewPager pages = search.findViewById(R.id.search_page_id);
        pages.setCurrentItem(page);
        pass(100);
        // Asking the adapter for the item at the selected position returns that page's fragment.
        // The pause before it lets the page be created and laid out.
        Fragment shown = (Fragment) pages.getAdapter().instantiateItem(pages, page);
        return shown.getView().findViewById(R.id.view_holder);
    }

    /** The "全部" tab lists every kind under its heading; a gym opens its detail. */
    @Test
    public void searchAllListsGroupsAndOpensAGym() {
        backend.put("GET", "/gyms/5", GymTest.GYM);
        JmjsSearchMainActivity search = search("星光");
        ViewPager pages = search.findViewById(R.id.search_page_id);
        // Six pages: "全部" plus the five groups. Page 2's title equals the user group's title, so
        // page titles follow the titles in RESULTS, in order.
        assertEquals(6, pages.getAdapter().getCount());
        assertEquals("全部", pages.getAdapter().getPageTitle(0));
        assertEquals("用户", pages.getAdapter().getPageTitle(2));
        RecyclerView all = tab(search, 0);
        // The gym group's heading row appearing marks the list as filled.
        await(() -> row(all, "健身房") != null);
        assertEquals(1 + 4, all.getAdapter().getItemCount()); // 下拉头 + 两组各有标题和一行
        tapRow(all, "星光健身");

        // Opening a gym from search starts the same detail variant used in GymTest's early-tap
        // test, and it loads GYM from the /gyms/5 stub.
        JmjsJsfDetailActivity gym = startNext(search, JmjsJsfDetailActivity.class);
        TextView name = gym.findViewById(R.id.jsf_detail_title_id);
        await(() -> "星光健身".contentEquals(name.getText()));
    }

    /** Each kind's tab searches that kind with the key; gyms and users open, a new key reloads the shown tab. */
    @Test
    public void eachTabSearchesItsKind() {
        // One stub per kind for key "星光"; each kind tab requests only its own path.
        backend.put("GET", "/search/gym/星光", "[{\"id\":5,\"name\":\"星光健身\",\"price\":99}]");
        backend.put("GET", "/search/user/星光", "[{\"id\":66,\"nick\":\"星光跑者\"}]");
        backend.put("GET", "/search/groups/星光", "[{\"id\":9,\"name\":\"星光跑团\",\"tag\":\"跑步\",\"location\":{\"address\":\"西湖\"}}]");
        backend.put("GET", "/search/activity/星光", "[{\"id\":4,\"title\":\"星光夜跑\"}]");
        backend.put("GET", "/search/selfies/星光", "[{\"id\":8,\"title\":\"星光视频\"}]");
        JmjsSearchMainActivity search = search("星光");

        tapRow(tab(search, 1), "星光健身");
        assertEquals(5, startNext(search, JmjsJsfDetailActivity.class).getIntent().getIntExtra("id", 0));
        // The kind request also carries a query string that starts with size=.
        assertTrue(backend.requests("GET", "/search/gym/星光").get(0).query.startsWith("size="));
        tapRow(tab(search, 2), "星光跑者");
        // The user row starts an activity that carries the user's id 66.
        assertEquals(66, shadowOf(search).getNextStartedActivity().getIntExtra("id", 0));
        // Tabs 3 to 5 are only awaited, since their lists fill once each tab's own request is
        // answered.
        await(() -> row(tab(search, 3), "星光跑团") != null);
        await(() -> row(tab(search, 4), "星光夜跑") != null);
        await(() -> row(tab(search, 5), "星光视频") != null);

        // Only the selfies stub is added for the new key, because only the shown tab 5 is expected
        // to reload.
        backend.put("GET", "/search/selfies/月光", "[{\"id\":9,\"title\":\"月光视频\"}]");
        ((EditText) search.findViewById(R.id.search_edit_txt_id)).setText("月光");
        await(() -> row(tab(search, 5), "月光视频") != null);
    }

    /** A search that finds nothing shows the empty view on the "全部" tab. */
    @Test
    public void searchWithoutResultsShowsEmptyView() {
        // A single gym group with no results.
        backend.put("GET", "/search/无", "[{\"name\":\"gym\",\"title\":\"健身房\",\"results\":[]}]");
        JmjsSearchMainActivity search = Robolectric.buildActivity(JmjsSearchMainActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.search_edit_txt_id)).setText("无");
        await(() -> ((ViewPager) search.findViewById(R.id.search_page_id)).getAdapter() != null);
        RecyclerView all = tab(search, 0);
        // The list going GONE stands for the empty view here.
        await(() -> all.getVisibility() == View.GONE);
        assertEquals(1, all.getAdapter().getItemCount()); // 只有下拉头
    }

    /** Picking an area searches places only once a location fix came; before it the list keeps loading. */
    @Test
    public void areaPickingWaitsForALocation() {
        JmjsSearchAreaActivity area = Robolectric.buildActivity(JmjsSearchAreaActivity.class).setup().get();
        ((EditText) area.findViewById(R.id.area_select_edit_id)).setText("西湖");
        // Without a location fix the screen keeps showing the loading text, even 1.5 seconds after
        // the key is typed.
        pass(1500);
        assertTrue(shows(area, "加载中..."));
        // The fix uses provider "gps" with coordinates set by hand, so no real location service is
        // involved.
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(30.26);
        fix.setLongitude(120.13);
        ((JmjsSearchAreaFragment) area.getSupportFragmentManager().getFragments().get(0)).onLocationChanged(fix);
        await(() -> shows(area, "暂无数据"));   // the place search (a stand-in) found nothing
        // Once the place search has answered, the loading text is gone.
        assertFalse(shows(area, "加载中..."));
    }
}
