/*
 * Tests for courses and actions: the course page opened by id, with its join, payment and video
 * start, and a series' chapters. They also cover the action detail and stepping through a group of
 * actions, the stretch list, and an expert's course list. Each test stubs backend answers, builds
 * the screen, waits for the stubbed text, and checks rows, request bodies and the intents of
 * started screens. ACTIONS is one shared JSON array of two actions in a single group, reused by
 * several stubs.
 */
package com.app.gym;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.app.JobTest;
import com.app.bean.dzk.DzkGroupListBean;
import com.app.ui.activity.dr.DrSortMainActivity;
import com.app.ui.activity.dzk.JmjsDzkDetailActivity;
import com.app.ui.activity.dzk.JmjsHotDzkActivity;
import com.app.ui.activity.dzk.JmsjDzkSortActivity;
import com.app.ui.activity.kc.JmjsKcDetailActivity;
import com.app.ui.activity.kc.JmjsKcDetailJsMainActivity;
import com.app.ui.activity.kc.JmjsKcVideoActivity;
import com.app.ui.activity.order.PayComfirmActivity;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.jinmei.jmjs.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Course detail and its training, manager courses (action library), experts. */
public class CourseTest extends JobTest {

    /**
     * Two actions of group 热身. Type 0 counts repetitions and type 1 counts seconds, so again 10
     * and again 30 are shown as 10次 and 30秒 on the video screen.
     */
    static final String ACTIONS = "[{\"tag\":\"热身\",\"type\":0,\"again\":10,\"action\":{\"id\":11,\"title\":\"开合跳\",\"video\":\"v/11.mp4\"}},"
            + "{\"tag\":\"热身\",\"type\":1,\"again\":30,\"action\":{\"id\":12,\"title\":\"高抬腿\",\"video\":\"v/12.mp4\"}}]";

    /**
     * The screens tested here keep their main list in the view_holder view.
     */
    private static RecyclerView list(android.app.Activity screen) {
        return screen.findViewById(R.id.view_holder);
    }

    /** The course screen as a course list opens it (extra id), for a user without VIP. */
    private JmjsKcDetailActivity openCourse(String json) {
        SharedPreferencesUtil.getInstance().setUserType(0);
        backend.put("GET", "/courses/3", json);
        JmjsKcDetailActivity course = Robolectric.buildActivity(JmjsKcDetailActivity.class,
                new Intent().putExtra("id", 3)).setup().get();
        TextView title = course.findViewById(R.id.ke_detail_title_id);
        // The title fills in only once the stubbed course has arrived, so a non-empty title marks
        // the page as loaded.
        await(() -> title.getText().length() > 0);
        return course;
    }

    /** A free course lists its actions by group; joining it posts the join and plays its video. */
    @Test
    public void joiningAFreeCoursePlaysItsVideo() {
        backend.put("POST", "/courses/3/join", "{}");
        JmjsKcDetailActivity course = openCourse("{\"id\":3,\"title\":\"燃脂训练\",\"type\":0,\"video\":\"v/3.mp4\",\"price\":0,"
                + "\"banner\":[\"b.png\"],\"actions\":" + ACTIONS + "}");
        RecyclerView actions = course.findViewById(R.id.kc_detail_recommed_recy_id);
        // The list shows each action and its group title 热身 as rows.
        await(() -> row(actions, "高抬腿") != null);
        assertTrue(row(actions, "热身") != null);
        course.findViewById(R.id.kc_detail_xx_click_id).performClick();
        awaitRequest("POST", "/courses/3/join");

        // The video screen starts only after the join answer, so the test waits for a started
        // activity before taking it.
        await(() -> shadowOf(course).peekNextStartedActivity() != null);
        JmjsKcVideoActivity video = startNext(course, JmjsKcVideoActivity.class);
        // Each action becomes one line: its title, two spaces, then again with 次 for type 0 or 秒
        // for type 1, and a newline, including after the last line. 开合跳 with 10 and 高抬腿 with 30
        // give the string asserted here.
        assertEquals("开合跳  10次\n高抬腿  30秒\n", ((TextView) video.findViewById(R.id.kc_video_action_txt_id)).getText().toString());
    }

    /** A joined series lists its chapters; a chapter shows its actions and starts training with them. */
    @Test
    public void seriesChapterShowsActionsAndStartsTraining() {
        JmjsKcDetailActivity course = openCourse("{\"id\":3,\"title\":\"七日计划\",\"type\":1,\"isJoin\":1,\"price\":9,"
                + "\"banner\":[],\"chapters\":[{\"id\":31,\"title\":\"第一天\",\"banner\":\"c1.png\"},{\"id\":32,\"title\":\"第二天\"}]}");
        // Two chapters are counted as 共2节.
        assertEquals("共2节", ((TextView) course.findViewById(R.id.kc_detail_num_txt_id)).getText().toString());
        tapRow(course.findViewById(R.id.kc_detail_recommed_recy_id), "第一天");

        // The chapter answer is stubbed after the tap and before the chapter screen is taken from
        // the started intent on the next line.
        backend.put("GET", "/courses/chapter/31", "{\"title\":\"第一天\",\"video\":\"v/31.mp4\",\"time\":600,\"consume\":80,"
                + "\"difficulty\":2,\"actions\":" + ACTIONS + "}");
        JmjsKcDetailJsMainActivity chapter = startNext(course, JmjsKcDetailJsMainActivity.class);
        tapRow(list(chapter), "开合跳");
        JmjsDzkDetailActivity action = startNext(chapter, JmjsDzkDetailActivity.class);
        assertEquals(11, action.getIntent().getIntExtra("id", 0));
        // The chapter's summary row counts its two actions.
        assertTrue(row(list(chapter), "2动作·时间") != null);

        chapter.findViewById(R.id.start_click_bt_id).performClick();
        Intent play = shadowOf(chapter).getNextStartedActivity();
        assertEquals(JmjsKcVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("v/31.mp4", play.getStringExtra("video"));
        // Training plays the chapter's video but passes the course id 3, not the chapter id 31.
        assertEquals(3, play.getIntExtra("id", 0));
    }

    /** A paid course goes to payment (join with payment_mode), which stays unpaid. */
    @Test
    public void paidCourseAsksForPayment() {
        // The join answer for this paid course carries payment data rather than opening the video.
        backend.put("POST", "/courses/3/join", "{\"id\":0,\"payment_info\":\"info\"}");
        JmjsKcDetailActivity course = openCourse("{\"id\":3,\"title\":\"塑形\",\"banner\":[],\"type\":0,\"price\":19.9,\"free\":1,\"actions\":" + ACTIONS + "}");
        course.findViewById(R.id.kc_detail_xx_click_id).performClick();
        PayComfirmActivity pay = startNext(course, PayComfirmActivity.class);
        // The price 19.9 is shown with a ￥ prefix.
        assertEquals("￥19.9", ((TextView) pay.findViewById(R.id.price_id)).getText().toString());
        pay.findViewById(R.id.pay_cofirem_click_id).performClick();
        awaitRequest("POST", "/courses/3/join");
        // Confirming sends a body of exactly payment_mode 0. The screen then finishes with a
        // toast, and no payment completes.
        assertEquals("{\"payment_mode\":0}", backend.requests("POST", "/courses/3/join").get(0).body);
        await(pay::isFinishing);
        assertEquals("未安装微信或微信版本过低", ShadowToast.getTextOfLatestToast());
    }

    /** A course without actions is refused before joining; a refused join shows the backend's message. */
    @Test
    public void emptyCourseAndRefusedJoinAreToasted() {
        // A course with an empty actions array is refused with a toast at once, and no join is
        // posted.
        JmjsKcDetailActivity empty = openCourse("{\"id\":3,\"title\":\"空\",\"banner\":[],\"type\":0,\"actions\":[]}");
        empty.findViewById(R.id.kc_detail_xx_click_id).performClick();
        assertEquals("暂无课程！", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("POST", "/courses/3/join").isEmpty());

        // A 400 answer to the join is shown by its message as a toast.
        backend.put("POST", "/courses/3/join", 400, "{\"message\":\"课程已下线\",\"error\":[]}");
        JmjsKcDetailActivity course = openCourse("{\"id\":3,\"title\":\"燃脂训练\",\"banner\":[],\"type\":0,\"video\":\"v/3.mp4\",\"actions\":" + ACTIONS + "}");
        course.findViewById(R.id.kc_detail_xx_click_id).performClick();
        await(() -> "课程已下线".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Stepping to the next action shows that action's detail pictures only. */
    @Test
    public void nextActionShowsOnlyItsOwnDetails() {
        backend.put("GET", "/actions/11", "{\"title\":\"俯卧撑\",\"content\":\"a\",\"detailsList\":[{\"picture\":\"p1.png\",\"title\":\"撑直手臂\"}]}");
        backend.put("GET", "/actions/12", "{\"title\":\"深蹲\",\"content\":\"b\",\"detailsList\":[{\"picture\":\"p2.png\",\"title\":\"膝盖朝前\"}]}");
        // Two beans holding only ids 11 and 12 are passed with pos 0, so next steps to id 12.
        ArrayList<DzkGroupListBean> group = new ArrayList<>();
        for (int id : new int[]{11, 12}) {
            DzkGroupListBean action = new DzkGroupListBean();
            action.setID(id);
            group.add(action);
        }
        JmjsDzkDetailActivity action = Robolectric.buildActivity(JmjsDzkDetailActivity.class, new Intent()
                .putExtra("type", 1).putExtra("id", 11).putExtra("pos", 0).putExtra("_data", group)).setup().get();
        RecyclerView details = action.findViewById(R.id.dzk_detail_recy_id);
        await(() -> row(details, "撑直手臂") != null);
        action.findViewById(R.id.dzk_detail_next_click_id).performClick();
        await(() -> row(details, "膝盖朝前") != null);
        // A single item after stepping shows that the first action's pictures were replaced, not
        // appended to.
        assertEquals(1, details.getAdapter().getItemCount());
    }

    /** A group of the action library lists its actions; one opens and steps to the next. */
    @Test
    public void actionGroupOpensActionsAndStepsThroughThem() {
        backend.put("GET", "/actions", "[{\"id\":11,\"title\":\"俯卧撑\"},{\"id\":12,\"title\":\"深蹲\"}]");
        backend.put("GET", "/actions/11", "{\"title\":\"俯卧撑\",\"content\":\"<li>a</li>\",\"video\":\"v/11.mp4\",\"detailsList\":[]}");
        backend.put("GET", "/actions/12", "{\"title\":\"深蹲\",\"content\":\"b\",\"video\":\"v/12.mp4\",\"detailsList\":[]}");
        JmsjDzkSortActivity group = Robolectric.buildActivity(JmsjDzkSortActivity.class,
                new Intent().putExtra("title", "胸部").putExtra("id", 4)).setup().get();
        awaitRequest("GET", "/actions");
        // The id extra is sent as groupID, followed by a page size parameter.
        assertTrue(backend.requests("GET", "/actions").get(0).query.startsWith("groupID=4&size="));
        tapRow(list(group), "俯卧撑");

        JmjsDzkDetailActivity action = startNext(group, JmjsDzkDetailActivity.class);
        TextView title = action.findViewById(R.id.dzk_detail_title_id);
        await(() -> "俯卧撑".contentEquals(title.getText()));
        // The counter shows the position over the total: 1/2 for the first action and 2/2 after
        // next.
        assertEquals("1/2", ((TextView) action.findViewById(R.id.dzk_detail_num_id)).getText().toString());
        action.findViewById(R.id.dzk_detail_next_click_id).performClick();
        await(() -> "深蹲".contentEquals(title.getText()));
        assertEquals("2/2", ((TextView) action.findViewById(R.id.dzk_detail_num_id)).getText().toString());
    }

    /** The stretch list after a run shows the stretch course's actions and starts it. */
    @Test
    public void stretchListStartsItsVideo() {
        // Type 1 makes the screen load the stretch course from GET /courses/traction.
        backend.put("GET", "/courses/traction", "{\"id\":8,\"video\":\"v/8.mp4\",\"actions\":" + ACTIONS + "}");
        JmjsHotDzkActivity hot = Robolectric.buildActivity(JmjsHotDzkActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        tapRow(list(hot), "高抬腿");
        // A row opens the detail of its action, id 12 for 高抬腿.
        assertEquals(12, shadowOf(hot).getNextStartedActivity().getIntExtra("id", 0));

        hot.findViewById(R.id.dzk_hot_click_bt_id).performClick();
        // The start button plays the stretch course's own video and passes its id 8.
        Intent play = shadowOf(hot).getNextStartedActivity();
        assertEquals(JmjsKcVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(8, play.getIntExtra("id", 0));
        assertEquals("v/8.mp4", play.getStringExtra("video"));
    }

    /** An expert's page lists the expert's courses by group; a course opens. */
    @Test
    public void expertPageListsCourses() {
        // Expert 2's courses come grouped by name, with one group of one course.
        backend.put("GET", "/doyens/2/courses", "[{\"name\":\"入门\",\"courses\":[{\"id\":3,\"title\":\"燃脂\",\"price\":9}]}]");
        DrSortMainActivity expert = Robolectric.buildActivity(DrSortMainActivity.class, new Intent().putExtra("id", 2)
                .putExtra("title", "张教练").putExtra("content", "十年教龄").putExtra("banner", "b.png").putExtra("type", 1)).setup().get();
        RecyclerView courses = expert.findViewById(R.id.view_holder);
        await(() -> row(courses, "燃脂") != null);
        // The content extra and the group name are shown as rows of the same list as the courses.
        assertTrue(row(courses, "十年教龄") != null);
        assertTrue(row(courses, "入门") != null);
        pass(400);
        // The title extra is shown in the title bar.
        assertEquals("张教练", ((TextView) expert.findViewById(R.id.app_title_txt_id)).getText().toString());
        tapRow(courses, "燃脂");
        assertEquals(3, startNext(expert, JmjsKcDetailActivity.class).getIntent().getIntExtra("id", 0));
    }
}
