/*
 * Drives the face recognition gate screens from the management home under Robolectric against the
 * local backend. The gate list shows each answered gate, and the add and edit screens post id and
 * title as JSON. Edit first loads the gate by id, and deleting a row after confirmation removes it
 * from the list. The entry log lists visits twenty to a page, and its filter button adds
 * experience=1 to the query. A visit's detail screen marks it contacted after a confirmed contact
 * request.
 */
package com.app.manage;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.JobTest;
import com.app.ui.activity.jsfmanage.JsfMagnSuccessMainActivity;
import com.app.ui.activity.jsfmanage.jsf.AiFaceEditAddActivity;
import com.app.ui.activity.jsfmanage.jsf.JsfglJsfAiFaceListActivity;
import com.app.ui.activity.jsfmanage.jsf.JsfglJsfAiFaceLogDetailActivity;
import com.app.ui.activity.jsfmanage.jsf.JsfglJsfAiFaceLogListActivity;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Face recognition gates and their entry log. */
public class FaceDevicesTest extends JobTest {

    /**
     * The single gate that every answer returns; its id 1 forms the edit and delete paths.
     */
    private static final String GATE = "{\"id\":1,\"title\":\"前门闸机\",\"gym\":{\"name\":\"星光健身\"}}";

    @Test
    public void gatesAreListedAddedEditedAndDeleted() {
        // The home screen's own request needs an answer, even though no stats are checked.
        backend.put("GET", "/manage", "{\"stats\":{}}");
        backend.put("GET", "/manage/facials", "[" + GATE + "]");
        backend.put("GET", "/manage/facials/1", GATE);
        backend.put("POST", "/manage/facials/create", "{}");
        backend.put("POST", "/manage/facials/1", "{}");
        backend.put("DELETE", "/manage/facials/1", "{}");
        JsfMagnSuccessMainActivity home = Robolectric.buildActivity(JsfMagnSuccessMainActivity.class).setup().get();
        home.findViewById(R.id.msg_rlsb_root_id).performClick();
        JsfglJsfAiFaceListActivity gates = startNext(home, JsfglJsfAiFaceListActivity.class);
        await(() -> shows(gates, "名称：前门闸机"));
        assertTrue(shows(gates, "健身房：星光健身"));

        gates.findViewById(R.id.app_title_right_root).performClick();
        AiFaceEditAddActivity add = startNext(gates, AiFaceEditAddActivity.class);
        ((EditText) add.findViewById(R.id.name)).setText("12");
        ((EditText) add.findViewById(R.id.price)).setText("后门闸机");
        add.findViewById(R.id.click1).performClick();
        awaitRequest("POST", "/manage/facials/create");
        // Compared as a string, so both the field order and the id's numeric type matter.
        assertEquals("{\"id\":12,\"title\":\"后门闸机\"}", backend.requests("POST", "/manage/facials/create").get(0).body);
        await(add::isFinishing);
        // The toast is read once the add screen has closed after the answer.
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // The gate's row sits at position 1 of the list.
        row(gates, 1).findViewById(R.id.bj).performClick();
        AiFaceEditAddActivity edit = startNext(gates, AiFaceEditAddActivity.class);
        EditText title = edit.findViewById(R.id.price);
        // The edit screen fills the title from GET /manage/facials/1, so the test waits for it
        // before replacing it.
        await(() -> "前门闸机".contentEquals(title.getText()));
        title.setText("正门闸机");
        edit.findViewById(R.id.click1).performClick();
        awaitRequest("POST", "/manage/facials/1");
        // The edit posts to the gate's own path and keeps its id in the body.
        assertEquals("{\"id\":1,\"title\":\"正门闸机\"}", backend.requests("POST", "/manage/facials/1").get(0).body);

        row(gates, 1).findViewById(R.id.del).performClick();
        confirm("您确定要删除这条信息吗？");
        awaitRequest("DELETE", "/manage/facials/1");
        // The row goes away once the delete has been answered.
        await(() -> !shows(gates, "名称：前门闸机"));
    }

    @Test
    public void theEntryLogFiltersTrialVisitsAndAVisitorIsContacted() {
        backend.put("GET", "/manage", "{\"stats\":{}}");
        backend.put("GET", "/manage/facials/logs", "[{\"id\":31,\"face\":\"log/31.png\",\"experience\":1,\"contacted\":0,"
                + "\"intime\":1700000000,\"user\":{\"id\":21,\"nick\":\"阿强\",\"mobile\":\"13800000001\"}}]");
        backend.put("GET", "/manage/facials/logs/13800000001/contact", "{}");
        JsfMagnSuccessMainActivity home = Robolectric.buildActivity(JsfMagnSuccessMainActivity.class).setup().get();
        home.findViewById(R.id.msg_rlsbjl_root_id).performClick();
        JsfglJsfAiFaceLogListActivity log = startNext(home, JsfglJsfAiFaceLogListActivity.class);
        await(() -> shows(log, "阿强"));
        // The first page asks for 20 entries from page 1.
        assertEquals("size=20&page=1", lastQuery("/manage/facials/logs"));
        // The backend gives the same visit either way, so this object is kept to tell by identity
        // when the filtered answer has been listed.
        Object unfiltered = firstVisit(log);
        log.findViewById(R.id.click2).performClick();
        // Filtering puts experience=1 ahead of the paging parameters.
        await(() -> "experience=1&size=20&page=1".equals(lastQuery("/manage/facials/logs")));
        await(() -> firstVisit(log) != unfiltered);

        pass(100);
        row(log, 1).performClick();
        JsfglJsfAiFaceLogDetailActivity visit = startNext(log, JsfglJsfAiFaceLogDetailActivity.class);
        // experience 1 shows as 是, and the phone comes from the visit's user.
        assertTrue(shows(visit, "电话：13800000001") && shows(visit, "是否体验：是"));
        visit.findViewById(R.id.click_lx).performClick();
        confirm("您确定要联系吗？");
        awaitRequest("GET", "/manage/facials/logs/13800000001/contact");
        // The contact label changes once the contact request is answered.
        await(() -> "已联系".contentEquals(((TextView) visit.findViewById(R.id.lx_id)).getText()));
        assertEquals("联系成功", ShadowToast.getTextOfLatestToast());
    }

    private static void confirm(String message) {
        ((AlertDialog) dialogWith(message)).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    /** The visit the log lists first: a new object once an answer has been listed. */
    private static Object firstVisit(Activity log) {
        RecyclerView list = log.findViewById(R.id.view_holder);
        // The RecyclerView's adapter wraps the list's own adapter in its mAdapter field, which is
        // read here by reflection.
        return ((SuperBaseAdapter<?>) ReflectionHelpers.getField(list.getAdapter(), "mAdapter")).getItem(0);
    }

    private String lastQuery(String path) {
        List<Backend.Received> got = backend.requests("GET", path);
        // Gives "" before any request to the path, and otherwise the last request's query, such as
        // "experience=1&size=20&page=1" after filtering.
        return got.isEmpty() ? "" : String.valueOf(got.get(got.size() - 1).query);
    }
}
