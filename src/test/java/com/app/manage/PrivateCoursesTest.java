/*
 * Drives the manager's private course, coach and training record screens under Robolectric against
 * the stubbed backend. Each test registers answers per method and path, opens a screen from the
 * manager home or directly, fills forms and clicks, then checks what is shown and the bodies
 * recorded. Course and coach edits load the saved entry first, and the checks make sure fields the
 * form does not touch, such as banner, period and face, come back unchanged. COURSE, COACH and
 * COACHES are one course and its coaches, linked through coachs [4] and coach id 4.
 */
package com.app.manage;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.JobTest;
import com.app.ui.activity.jsfmanage.JsfMagnSuccessMainActivity;
import com.app.ui.activity.jsfmanage.jsf.JsfglJsfJsjlChangeEditActivity;
import com.app.ui.activity.jsfmanage.jsf.JsfglJsfJsjlListActivity;
import com.app.ui.activity.jsfmanage.jsf.JsfglJsfPrivateKcListActivity;
import com.app.ui.activity.jsfmanage.jsf.JsfglJsfPrivateManagListActivity;
import com.app.ui.activity.jsfmanage.jsf.privatekc.PrivateKcEditeAddActivity;
import com.app.ui.activity.jsfmanage.jsf.privatekc.PrivateKcStudentListActivity;
import com.app.ui.view.MultiLineChooseLayout;
import com.jinmei.jmjs.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Private courses, their students, coaches and the gym's training records. */
public class PrivateCoursesTest extends JobTest {

    /**
     * Course id 3 with tag_id 2 and only coach 4; banner and period must survive an edit of other
     * fields.
     */
    private static final String COURSE = "{\"id\":3,\"title\":\"减脂私教\",\"banner\":\"k/3.png\",\"tag\":\"包月课程\",\"tag_id\":2,"
            + "\"coachs\":[4],\"describe\":\"十二节\",\"price\":3000,\"market\":3600,\"period\":12,\"overdue\":90,\"sold\":8,"
            + "\"content\":\"<p>燃脂</p>\"}";
    /**
     * Coach id 4, gender 1 shown as male; face and content must survive an edit.
     */
    private static final String COACH = "{\"id\":4,\"name\":\"李教练\",\"tel\":\"13900000004\",\"gender\":1,\"face\":\"c/4.png\","
            + "\"teaching\":5,\"star\":4,\"level\":\"高级\",\"content\":\"<p>擅长减脂</p>\"}";
    /**
     * A second coach, id 6 with gender 0, gives the course form a choice it does not hold yet.
     */
    private static final String COACHES = "[" + COACH + ",{\"id\":6,\"name\":\"周教练\",\"gender\":0}]";

    @Test
    public void aCourseIsListedAndEditedWithItsTagAndCoaches() {
        // The home screen needs its /manage answer before it can be built.
        backend.put("GET", "/manage", "{\"stats\":{}}");
        backend.put("GET", "/manage/courses", "[" + COURSE + "]");
        backend.put("GET", "/manage/courses/3", COURSE);
        backend.put("GET", "/manage/coachs", COACHES);
        backend.put("POST", "/manage/courses/3", "{}");
        JsfMagnSuccessMainActivity home = Robolectric.buildActivity(JsfMagnSuccessMainActivity.class).setup().get();
        // The private course tile on the home screen opens the course list.
        home.findViewById(R.id.msg_sjkc_root_id).performClick();
        JsfglJsfPrivateKcListActivity courses = startNext(home, JsfglJsfPrivateKcListActivity.class);
        await(() -> shows(courses, "减脂私教"));
        // price is shown as a double, 3000.0, and sold as a whole number.
        assertTrue(shows(courses, "价格:3000.0") && shows(courses, "销量:8"));

        // pri_bj_click_id on the course row opens the form in edit mode for course 3.
        row(courses, 1).findViewById(R.id.pri_bj_click_id).performClick();
        PrivateKcEditeAddActivity edit = startNext(courses, PrivateKcEditeAddActivity.class);
        MultiLineChooseLayout coaches = edit.findViewById(R.id.tag);
        // The coach choices come from /manage/coachs; both must be laid out before indexes are
        // read.
        await(() -> coaches.getChildCount() == 2);
        assertEquals("减脂私教", ((EditText) edit.findViewById(R.id.name)).getText().toString());
        // The tag spinner is preset to the label of the course's tag.
        assertEquals("包月课程", ((Spinner) edit.findViewById(R.id.bq)).getSelectedItem());
        // Index 0 is coach 4, the only one in coachs.
        assertEquals(Collections.singletonList(0), coaches.getAllItemSelectedIndex());

        // Selecting index 1 adds coach 6, so the body sends coachs [4,6].
        coaches.getChildAt(1).performClick();
        ((EditText) edit.findViewById(R.id.price)).setText("2800");
        edit.findViewById(R.id.click1).performClick();
        awaitRequest("POST", "/manage/courses/3");
        String sent = backend.requests("POST", "/manage/courses/3").get(0).body;
        assertTrue(sent, sent.contains("\"coachs\":[4,6]") && sent.contains("\"tag_id\":2") && sent.contains("\"price\":2800.0")
                && sent.contains("\"banner\":\"k/3.png\"") && sent.contains("\"period\":12"));
        await(edit::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The add form is opened from the empty list's title bar button.
     */
    @Test
    public void aNewCourseIsCreatedFromTheList() {
        backend.put("GET", "/manage/courses", "[]");
        backend.put("POST", "/manage/courses/create", "{}");
        JsfglJsfPrivateKcListActivity courses = Robolectric.buildActivity(JsfglJsfPrivateKcListActivity.class).setup().get();
        courses.findViewById(R.id.app_title_right_root).performClick();
        PrivateKcEditeAddActivity add = startNext(courses, PrivateKcEditeAddActivity.class);
        ((EditText) add.findViewById(R.id.name)).setText("增肌私教");
        ((EditText) add.findViewById(R.id.ks)).setText("10");
        add.findViewById(R.id.click1).performClick();
        awaitRequest("POST", "/manage/courses/create");
        String sent = backend.requests("POST", "/manage/courses/create").get(0).body;
        // With nothing chosen the body carries tag_id 1 and an empty coachs array.
        assertTrue(sent, sent.contains("\"title\":\"增肌私教\"") && sent.contains("\"tag_id\":1") && sent.contains("\"coachs\":[]")
                && sent.contains("\"period\":10"));
    }

    @Test
    public void aCoursesStudentsAreListedAndOneRemoved() {
        backend.put("GET", "/manage/courses", "[" + COURSE + "]");
        // Student entry id 12 builds the delete path /manage/courses/3/12.
        backend.put("GET", "/manage/courses/3/join", "[{\"id\":12,\"overdue\":1893456000,\"intime\":1700000000,"
                + "\"user\":{\"id\":21,\"nick\":\"阿强\"}}]");
        backend.put("DELETE", "/manage/courses/3/12", "{}");
        JsfglJsfPrivateKcListActivity courses = Robolectric.buildActivity(JsfglJsfPrivateKcListActivity.class).setup().get();
        await(() -> shows(courses, "减脂私教"));
        // pri_kc_click_id on the course row opens its student list.
        row(courses, 1).findViewById(R.id.pri_kc_click_id).performClick();
        PrivateKcStudentListActivity students = startNext(courses, PrivateKcStudentListActivity.class);
        await(() -> shows(students, "ID：12"));

        row(students, 1).findViewById(R.id.del).performClick();
        ((AlertDialog) dialogWith("您确定要删除这条信息吗？")).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        awaitRequest("DELETE", "/manage/courses/3/12");
        // The student must leave the list once the delete has answered.
        await(() -> !shows(students, "ID：12"));
    }

    @Test
    public void aCoachIsEditedAndTheListReloadsAndTheirCoursesOpen() {
        backend.put("GET", "/manage", "{\"stats\":{}}");
        backend.put("GET", "/manage/coachs", COACHES);
        backend.put("GET", "/manage/coachs/4", COACH);
        backend.put("POST", "/manage/coachs/4", "{}");
        backend.put("GET", "/manage/coachs/4/courses", "[" + COURSE + "]");
        JsfMagnSuccessMainActivity home = Robolectric.buildActivity(JsfMagnSuccessMainActivity.class).setup().get();
        // The coach tile on the home screen opens the coach list.
        home.findViewById(R.id.msg_jsjl_root_id).performClick();
        JsfglJsfPrivateManagListActivity coaches = startNext(home, JsfglJsfPrivateManagListActivity.class);
        await(() -> shows(coaches, "名称：李教练"));
        // Coach 4 with gender 1 shows as male, coach 6 with gender 0 as female.
        assertTrue(shows(coaches, "性别：男") && shows(coaches, "性别：女"));

        row(coaches, 1).findViewById(R.id.pri_bj_click_id).performClick();
        JsfglJsfJsjlChangeEditActivity edit = startNext(coaches, JsfglJsfJsjlChangeEditActivity.class);
        // rltycs holds the coach's level.
        EditText level = edit.findViewById(R.id.rltycs);
        await(() -> "高级".contentEquals(level.getText()));
        level.setText("资深");
        // Re-registering the list before saving means only a reload after the save can show the
        // new name.
        backend.put("GET", "/manage/coachs", COACHES.replace("李教练", "李大教练"));
        edit.findViewById(R.id.click1).performClick();
        awaitRequest("POST", "/manage/coachs/4");
        String sent = backend.requests("POST", "/manage/coachs/4").get(0).body;
        // teaching, gender and content come from the loaded coach, not from anything typed.
        assertTrue(sent, sent.contains("\"level\":\"资深\"") && sent.contains("\"teaching\":5") && sent.contains("\"gender\":1")
                && sent.contains("擅长减脂"));
        await(() -> shows(coaches, "名称：李大教练"));

        // The coach row's pri_kc_click_id opens the course list screen, answered here from the
        // coach's own course path.
        row(coaches, 1).findViewById(R.id.pri_kc_click_id).performClick();
        JsfglJsfPrivateKcListActivity theirCourses = startNext(coaches, JsfglJsfPrivateKcListActivity.class);
        await(() -> shows(theirCourses, "减脂私教"));
    }

    @Test
    public void anEditedCoachKeepsTheirPhoto() {
        backend.put("GET", "/manage/coachs/4", COACH);
        backend.put("POST", "/manage/coachs/4", "{}");
        JsfglJsfJsjlChangeEditActivity edit = Robolectric.buildActivity(JsfglJsfJsjlChangeEditActivity.class,
                new Intent().putExtra("type", 1).putExtra("id", 4)).setup().get();
        EditText level = edit.findViewById(R.id.rltycs);
        await(() -> "高级".contentEquals(level.getText()));
        level.setText("资深");
        edit.findViewById(R.id.click1).performClick();
        awaitRequest("POST", "/manage/coachs/4");
        String sent = backend.requests("POST", "/manage/coachs/4").get(0).body;
        // face is not on the form, so the body must keep the loaded c/4.png.
        assertTrue(sent, sent.contains("\"face\":\"c/4.png\"") && sent.contains("\"level\":\"资深\""));
    }

    @Test
    public void aNewCoachIsCreated() {
        backend.put("GET", "/manage/coachs", "[]");
        backend.put("POST", "/manage/coachs/create", "{}");
        JsfglJsfPrivateManagListActivity coaches = Robolectric.buildActivity(JsfglJsfPrivateManagListActivity.class).setup().get();
        coaches.findViewById(R.id.app_title_right_root).performClick();
        JsfglJsfJsjlChangeEditActivity add = startNext(coaches, JsfglJsfJsjlChangeEditActivity.class);
        ((EditText) add.findViewById(R.id.name)).setText("周教练");
        ((EditText) add.findViewById(R.id.tel)).setText("13900000006");
        // btnWoman sets gender 0, as the body check below shows.
        add.findViewById(R.id.btnWoman).performClick();
        add.findViewById(R.id.click1).performClick();
        awaitRequest("POST", "/manage/coachs/create");
        String sent = backend.requests("POST", "/manage/coachs/create").get(0).body;
        assertTrue(sent, sent.contains("\"name\":\"周教练\"") && sent.contains("\"tel\":\"13900000006\"") && sent.contains("\"gender\":0"));
        await(add::isFinishing);
    }

    @Test
    public void trainingRecordsShowTheirTotalsAndSearch() {
        backend.put("GET", "/manage", "{\"stats\":{}}");
        // Status 200 with an extra stats part holding the month, year and total sums.
        backend.put("GET", "/manage/gym/logs", 200, "[{\"user_id\":21,\"amount\":30,\"remark\":\"单次入场\",\"intime\":1700000000,"
                + "\"user\":{\"id\":21,\"nick\":\"阿强\",\"mobile\":\"13800000001\"}}]", "stats", "{\"month\":300,\"year\":3600,\"total\":9000}");
        JsfMagnSuccessMainActivity home = Robolectric.buildActivity(JsfMagnSuccessMainActivity.class).setup().get();
        home.findViewById(R.id.msg_jsjr_root_id).performClick();
        JsfglJsfJsjlListActivity records = startNext(home, JsfglJsfJsjlListActivity.class);
        await(() -> shows(records, "说明：单次入场"));
        // month goes to price_1 and total to price_3, both shown as doubles.
        assertEquals("300.0", ((TextView) records.findViewById(R.id.price_1)).getText().toString());
        assertEquals("9000.0", ((TextView) records.findViewById(R.id.price_3)).getText().toString());

        ((EditText) records.findViewById(R.id.click_sarch_edit_id)).setText("1380");
        records.findViewById(R.id.click_sarch_id).performClick();
        // A search sends the keyword with empty dates and page 1 of 20.
        await(() -> "keyword=1380&start=&end=&size=20&page=1".equals(lastQuery("/manage/gym/logs")));
    }

    /**
     * Returns "" when no GET went to the path yet, so the await compares instead of failing.
     */
    private String lastQuery(String path) {
        List<Backend.Received> got = backend.requests("GET", path);
        return got.isEmpty() ? "" : String.valueOf(got.get(got.size() - 1).query);
    }
}
