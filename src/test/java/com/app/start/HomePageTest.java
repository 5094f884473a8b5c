/*
 * Exercises the home page's gym list and course tabs end to end. Each test stubs JSON answers on
 * the JobTest backend and builds the main activity. It waits for nested fragments with find and
 * for bound row text with rowText. It then checks both the rendered rows and the query strings the
 * app sent. A tapped row or banner is checked through the intent Robolectric records as the next
 * started activity, by its class and its "id" extra. openCourses is the shared path into the
 * course tab.
 */
package com.app.start;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.JobTest;
import com.app.ui.activity.dr.DrSortMainActivity;
import com.app.ui.activity.jsf.JmjsJsfDetailBuyActivity;
import com.app.ui.activity.kc.JmjsKcDetailActivity;
import com.app.ui.activity.main.JmjsMainActivity;
import com.app.ui.fragment.kc.KcItemGroupMainFragment;
import com.app.ui.fragment.kc.KeGroupMainFragment;
import com.app.ui.fragment.main.JmjsMainFragmentOne;
import com.app.ui.fragment.mainjsf.JmjsMainFragmentOneDr;
import com.app.ui.fragment.mainjsf.JmjsMainFragmentOneJsf;
import com.app.ui.fragment.mainjsf.JmjsMainFragmentOneRecommend;
import com.app.ui.view.DropDownMenu;
import com.app.ui.view.banner.AppImageBanner;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page, gyms and courses. */
public class HomePageTest extends JobTest {

    @Test
    public void gymListSortsByPriceAndOpensTheTappedGym() {
        backend.put("GET", "/gyms", "[{\"id\":3,\"name\":\"星光健身\",\"price\":99}]");
        JmjsMainActivity main = Robolectric.buildActivity(JmjsMainActivity.class).setup().get();
        // The gym list sits two fragment levels down: the home fragment is in the activity's
        // manager, and the gym fragment is in the home fragment's child manager.
        JmjsMainFragmentOneJsf gyms = find(find(main.getSupportFragmentManager(), JmjsMainFragmentOne.class)
                .getChildFragmentManager(), JmjsMainFragmentOneJsf.class);
        RecyclerView list = gyms.getView().findViewById(R.id.view_holder);
        // Position 1 holds the first gym, so position 0 is taken by a row that is not a gym.
        assertEquals("星光健身", rowText(list, 1, R.id.jmjs_main_jsf_item_name_id));
        assertEquals("￥99", rowText(list, 1, R.id.jmjs_main_jsf_item_price_id));
        // The first load asks for page 1 with 20 per page. The sorted reload must keep this query
        // and append the sort to it.
        assertEquals("size=20&page=1", backend.requests("GET", "/gyms").get(0).query);
        // The adapter is read from a private field, so the test can tell when its first item
        // object has been replaced.
        SuperBaseAdapter<?> rows = ReflectionHelpers.getField(gyms, "mSuperBaseAdapter");
        Object unsorted = rows.getItem(0);

        // price menu: the second tab of the drop-down, then "升序"
        DropDownMenu menu = gyms.getView().findViewById(R.id.dropDownMenu);
        // The menu's first child holds the tabs. The third child of its second child holds the
        // pop-up lists, and index 1 there is the price list that belongs to tab 1.
        ViewGroup tabs = (ViewGroup) menu.getChildAt(0);
        tabs.getChildAt(1).performClick();
        ViewGroup popups = (ViewGroup) ((ViewGroup) menu.getChildAt(1)).getChildAt(2);
        ListView prices = (ListView) popups.getChildAt(1);
        assertEquals(View.VISIBLE, prices.getVisibility());
        // Position 1 of the price list is the "升序" choice, and the tab must take that label.
        prices.performItemClick(null, 1, 1);
        assertEquals("升序", ((TextView) tabs.getChildAt(1)).getText().toString());
        // The choice must trigger a second /gyms request that carries the price parameter.
        await(() -> backend.requests("GET", "/gyms").size() == 2);
        assertTrue(backend.requests("GET", "/gyms").get(1).query.endsWith("&price=price"));
        // This compares by identity: the reload counts as done once the first item is a new
        // object, even if it holds equal data.
        await(() -> rows.getItem(0) != unsorted);

        await(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(JmjsJsfDetailBuyActivity.class.getName(), next.getComponent().getClassName());
        // The id 3 from the stub must reach the gym detail as the int extra "id".
        assertEquals(3, next.getIntExtra("id", 0));
    }

    @Test
    public void courseGroupsEachGetTheirPage() {
        // In these tests the group id decides the page kind: -2 gives the expert list, 0 the
        // recommended page, and any other id a course list queried by groupID.
        backend.put("GET", "/courses/groups", "[{\"id\":-2,\"name\":\"达人\"},{\"id\":0,\"name\":\"推荐\"},"
                + "{\"id\":5,\"name\":\"瑜伽\",\"groups\":[{\"id\":51,\"name\":\"初级\"}]},{\"id\":7,\"name\":\"跑步\"}]");
        // The second recommended group has no courses. The row count below checks that it adds no
        // rows.
        backend.put("GET", "/courses/recomm", "[{\"name\":\"热门\",\"courses\":[{\"id\":21,\"title\":\"燃脂\",\"price\":9.9}]},"
                + "{\"name\":\"空组\",\"courses\":[]}]");
        backend.put("GET", "/ads/course-banner-0", "[{\"title\":\"新课\",\"banner\":\"b.png\",\"type\":2,\"param\":\"22\"}]");
        KeGroupMainFragment courses = openCourses();
        ViewPager pages = courses.getView().findViewById(R.id.shop_sort_more_viewpager_id);
        await(() -> pages.getAdapter() != null);
        assertEquals(4, pages.getAdapter().getCount());
        assertEquals("推荐", pages.getAdapter().getPageTitle(1));
        // The expert page at position 0 is current as soon as the pager appears, so /doyens is
        // requested without switching to it.
        awaitRequest("GET", "/doyens");

        pages.setCurrentItem(1);
        JmjsMainFragmentOneRecommend recommend = find(courses.getChildFragmentManager(), JmjsMainFragmentOneRecommend.class);
        RecyclerView list = recommend.getView().findViewById(R.id.view_holder);
        awaitRequest("GET", "/ads/course-banner-0");
        // rows: refresh header, banner, group title, its course; the empty group is left out
        assertEquals("热门", rowText(list, 2, R.id.kc_recommenc_txt_id));
        assertEquals("燃脂", rowText(list, 3, R.id.kc_item_title_id));
        // There are four rows: header, banner, the "热门" title and its single course. A title for
        // the empty group would make it five.
        assertEquals(4, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent course = shadowOf(recommend.getActivity()).getNextStartedActivity();
        assertEquals(JmjsKcDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(21, course.getIntExtra("id", 0));
        // the banner's ad opens the screen of its type with its id
        AppImageBanner banner = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.convenientBanner_id);
        ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
        Intent ad = shadowOf(recommend.getActivity()).getNextStartedActivity();
        // Ad type 2 opens the course detail, and its string param "22" arrives as the int extra
        // 22.
        assertEquals(JmjsKcDetailActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals(22, ad.getIntExtra("id", 0));

        pages.setCurrentItem(2);
        KcItemGroupMainFragment yoga = find(courses.getChildFragmentManager(), KcItemGroupMainFragment.class);
        await(() -> !backend.requests("GET", "/courses").isEmpty());
        assertEquals("初级", ((ViewPager) yoga.getView().findViewById(R.id.shop_sort_more_viewpager_id)).getAdapter().getPageTitle(0));
        // The yoga group has a subgroup, so the course query uses the subgroup id 51 rather than
        // the group id 5.
        assertEquals("groupID=51&size=20&page=1", backend.requests("GET", "/courses").get(0).query);
        pages.setCurrentItem(3);
        await(() -> backend.requests("GET", "/courses").size() == 2);
        // The running group has no subgroups, so its own id 7 is sent as groupID.
        assertEquals("groupID=7&size=20&page=1", backend.requests("GET", "/courses").get(1).query);
    }

    @Test
    public void expertOpensTheirCourses() {
        // Only the expert group is stubbed, so the pager holds the expert list as its only page.
        backend.put("GET", "/courses/groups", "[{\"id\":-2,\"name\":\"达人\"}]");
        backend.put("GET", "/doyens", "[{\"id\":9,\"name\":\"王教练\",\"content\":\"十年教龄\",\"banner\":\"d.png\",\"course_count\":2}]");
        backend.put("GET", "/doyens/9/courses", "[{\"name\":\"入门\",\"courses\":[{\"id\":31,\"title\":\"拉伸\"}]}]");
        KeGroupMainFragment courses = openCourses();
        await(() -> !courses.getChildFragmentManager().getFragments().isEmpty());
        JmjsMainFragmentOneDr experts = find(courses.getChildFragmentManager(), JmjsMainFragmentOneDr.class);
        RecyclerView list = experts.getView().findViewById(R.id.view_holder);
        assertEquals("王教练", rowText(list, 1, R.id.kc_item_title_id));
        // The course_count of 2 is shown in the view that other lists use for the price.
        assertEquals("共2套", rowText(list, 1, R.id.kc_item_price_id));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        // The tapped expert's id 9 must reach the expert activity, and that activity then fetches
        // that expert's courses.
        DrSortMainActivity expert = startNext(experts.getActivity(), DrSortMainActivity.class);
        assertEquals(9, expert.getIntent().getIntExtra("id", 0));
        awaitRequest("GET", "/doyens/9/courses");
        RecyclerView expertCourses = expert.findViewById(R.id.view_holder);
        // rows: refresh header, banner, introduction, group title, course
        assertEquals("十年教龄", rowText(expertCourses, 2, R.id.kc_detail_js_main_top_txt_id));
        assertEquals("拉伸", rowText(expertCourses, 4, R.id.kc_item_title_id));
        // Tapping the course row opens course 31 from the stubbed group.
        expertCourses.findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent course = shadowOf(expert).getNextStartedActivity();
        assertEquals(JmjsKcDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(31, course.getIntExtra("id", 0));
    }

    /**
     * Builds the main activity and checks that the second tab in the home tab strip is "训练课程". It
     * taps that tab and waits for the groups request, then returns the course fragment from the
     * home fragment's child manager.
     */
    private KeGroupMainFragment openCourses() {
        JmjsMainActivity main = Robolectric.buildActivity(JmjsMainActivity.class).setup().get();
        JmjsMainFragmentOne home = find(main.getSupportFragmentManager(), JmjsMainFragmentOne.class);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.getView().findViewById(R.id.main_slidtab_id)).getChildAt(0);
        assertEquals("训练课程", ((TextView) tabs.getChildAt(1)).getText().toString());
        tabs.getChildAt(1).performClick();
        awaitRequest("GET", "/courses/groups");
        return find(home.getChildFragmentManager(), KeGroupMainFragment.class);
    }

    /**
     * Waits until the row's holder is bound and the view with the given id has non-empty text,
     * then returns that text. An empty string never ends the wait, so this cannot read a field
     * that is expected to stay empty.
     */
    private static String rowText(RecyclerView list, int row, int id) {
        await(() -> list.findViewHolderForAdapterPosition(row) != null
                && list.findViewHolderForAdapterPosition(row).itemView.findViewById(id) != null
                && ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).length() > 0);
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the manager holds a fragment of the type and returns the first match. Subclasses
     * match as well, because isInstance is used.
     */
    private static <F extends Fragment> F find(FragmentManager manager, Class<F> type) {
        await(() -> manager.getFragments().stream().anyMatch(type::isInstance));
        return type.cast(manager.getFragments().stream().filter(type::isInstance).findFirst().get());
    }
}
