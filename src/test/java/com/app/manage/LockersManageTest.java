/*
 * Drives the manager's locker screens under Robolectric against the stubbed backend. Each test
 * registers a canned answer per HTTP method and path, opens a screen (from the manager home or
 * directly with an Intent), types and clicks as a user would, then checks the text on screen and
 * the bodies of the recorded requests. startNext follows into the screen a click started, and
 * await or awaitRequest hold each step until the earlier answer has arrived. The shared LOCKER
 * answer is locker id 2 in all three list tests; its startNum and lattice fix the box numbers the
 * grid shows.
 */
package com.app.manage;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.app.JobTest;
import com.app.ui.activity.jsfmanage.JsfMagnSuccessMainActivity;
import com.app.ui.activity.jsfmanage.jsf.JsfglJsfLockersPzlListActivity;
import com.app.ui.activity.jsfmanage.jsf.JsfglJsfLockerslListActivity;
import com.app.ui.activity.jsfmanage.jsf.JsfglLockersInfoListActivity;
import com.app.ui.activity.jsfmanage.jsf.LockersAddEditActivity;
import com.app.ui.activity.jsfmanage.jsf.LockersAddPzActivity;
import com.app.ui.activity.jsfmanage.jsf.LockersDetailActivity;
import com.jinmei.jmjs.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Lockers, their prices, which boxes are taken, and one box's use. */
public class LockersManageTest extends JobTest {

    /**
     * Locker id 2 starts at box 101 and has 10 boxes, so its boxes run #101 to #110; over is shown
     * as the hourly overtime fee, and columns must survive an edit unchanged.
     */
    private static final String LOCKER = "{\"id\":2,\"name\":\"一楼柜\",\"area\":\"一楼\",\"startNum\":101,\"lattice\":10,"
            + "\"columns\":5,\"free\":2,\"over\":1.5}";

    /**
     * Covers the list, the add form and the edit form in one run, so the edit starts from the list
     * the add returned to.
     */
    @Test
    public void lockersAreListedAddedAndEdited() {
        // The home screen needs its /manage answer before it can be built; the create and update
        // posts answer {} as success.
        backend.put("GET", "/manage", "{\"stats\":{}}");
        backend.put("GET", "/manage/storages", "[" + LOCKER + "]");
        backend.put("GET", "/manage/storages/2", LOCKER);
        backend.put("POST", "/manage/storages/create", "{}");
        backend.put("POST", "/manage/storages/2", "{}");
        JsfMagnSuccessMainActivity home = Robolectric.buildActivity(JsfMagnSuccessMainActivity.class).setup().get();
        // The locker tile on the home screen starts the locker list, and startNext returns that
        // started screen.
        home.findViewById(R.id.msg_cwg2_root_id).performClick();
        JsfglJsfLockerslListActivity lockers = startNext(home, JsfglJsfLockerslListActivity.class);
        await(() -> shows(lockers, "名称：一楼柜"));
        // The box label joins startNum and lattice as 101-10, not the first and last box; the fee
        // is over with a per-hour suffix.
        assertTrue(shows(lockers, "箱号：101-10") && shows(lockers, "超时收费：1.5元/小时"));

        // The title bar's right button opens the form in add mode.
        lockers.findViewById(R.id.app_title_right_root).performClick();
        LockersAddEditActivity add = startNext(lockers, LockersAddEditActivity.class);
        ((EditText) add.findViewById(R.id.price)).setText("二楼柜");
        ((EditText) add.findViewById(R.id.num)).setText("20");
        ((EditText) add.findViewById(R.id.bh)).setText("201");
        // The field with id price carries the name, num the lattice and bh the startNum, as the
        // body check below shows.
        add.findViewById(R.id.click1).performClick();
        awaitRequest("POST", "/manage/storages/create");
        String created = backend.requests("POST", "/manage/storages/create").get(0).body;
        assertTrue(created, created.contains("\"name\":\"二楼柜\"") && created.contains("\"lattice\":20") && created.contains("\"startNum\":201"));
        // The form closes itself once the create answers, returning to the locker list.
        await(add::isFinishing);

        // Row 1 holds the locker from the list answer; its bj button opens the same form in edit
        // mode for id 2.
        row(lockers, 1).findViewById(R.id.bj).performClick();
        LockersAddEditActivity edit = startNext(lockers, LockersAddEditActivity.class);
        EditText area = edit.findViewById(R.id.area);
        // Waiting for the loaded area first means the typed text replaces the value from GET
        // /manage/storages/2 instead of racing it.
        await(() -> "一楼".contentEquals(area.getText()));
        area.setText("一楼东侧");
        edit.findViewById(R.id.click1).performClick();
        awaitRequest("POST", "/manage/storages/2");
        String edited = backend.requests("POST", "/manage/storages/2").get(0).body;
        // The update keeps id 2 and columns 5 from the loaded locker, so fields the form does not
        // show must come back in the body.
        assertTrue(edited, edited.contains("\"id\":2") && edited.contains("\"area\":\"一楼东侧\"") && edited.contains("\"columns\":5"));
    }

    /**
     * Prices belong to one locker: listed from its row, added through a form and deleted after a
     * confirmation.
     */
    @Test
    public void aLockersPricesAreListedAddedAndDeleted() {
        backend.put("GET", "/manage/storages", "[" + LOCKER + "]");
        // Price entry id 9 of storage 2; its id builds the DELETE path used later.
        backend.put("GET", "/manage/storages/2/prices", "[{\"id\":9,\"storage_id\":2,\"time\":\"月租\",\"price\":30,\"remark\":\"含钥匙\"}]");
        backend.put("POST", "/manage/storages/2/prices", "{}");
        backend.put("DELETE", "/manage/storages/2/prices/9", "{}");
        JsfglJsfLockerslListActivity lockers = Robolectric.buildActivity(JsfglJsfLockerslListActivity.class).setup().get();
        await(() -> shows(lockers, "名称：一楼柜"));
        // The click2 button of the locker row opens that locker's price list.
        row(lockers, 1).findViewById(R.id.click2).performClick();
        JsfglJsfLockersPzlListActivity prices = startNext(lockers, JsfglJsfLockersPzlListActivity.class);
        await(() -> shows(prices, "时长：月租"));
        // The price 30 in the answer is shown as a double, 30.0.
        assertTrue(shows(prices, "价格：30.0"));

        prices.findViewById(R.id.app_title_right_root).performClick();
        // In this form name holds the time, price the price and sm the remark.
        LockersAddPzActivity add = startNext(prices, LockersAddPzActivity.class);
        ((EditText) add.findViewById(R.id.name)).setText("年租");
        ((EditText) add.findViewById(R.id.price)).setText("300");
        ((EditText) add.findViewById(R.id.sm)).setText("送毛巾");
        add.findViewById(R.id.click1).performClick();
        awaitRequest("POST", "/manage/storages/2/prices");
        // The body must match exactly: id and storage_id are 0 while the locker id 2 travels in
        // the path, and 300 becomes 300.0.
        assertEquals("{\"id\":0,\"storage_id\":0,\"time\":\"年租\",\"price\":300.0,\"remark\":\"送毛巾\"}",
                backend.requests("POST", "/manage/storages/2/prices").get(0).body);
        await(add::isFinishing);

        // The del button asks for confirmation; these dialogs go ahead on their negative button,
        // as the DELETE awaited next shows.
        row(prices, 1).findViewById(R.id.del).performClick();
        ((AlertDialog) dialogWith("您确定要删除这条信息吗？")).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        awaitRequest("DELETE", "/manage/storages/2/prices/9");
        // The deleted entry must leave the list once the delete has answered.
        await(() -> !shows(prices, "时长：月租"));
    }

    /**
     * Only boxes named in the occupy answer react to a tap; opening a taken box for its user
     * closes the detail and rebuilds the grid.
     */
    @Test
    public void takenBoxesAreMarkedAndATakenBoxIsOpenedForItsUser() {
        backend.put("GET", "/manage/storages", "[" + LOCKER + "]");
        // Only box 103 is taken, by user 21; that user id and box number build the detail path
        // below.
        backend.put("GET", "/manage/storages/2/occupy", "[{\"id\":55,\"boxno\":103,\"storage_id\":2,\"user\":{\"id\":21,\"nick\":\"阿强\"}}]");
        // The detail path joins storage and box as 2-103 under user 21.
        backend.put("GET", "/manage/users/21/storages/2-103", "{\"boxno\":103,\"storage_id\":2,\"user_id\":21,\"intime\":1700000000,"
                + "\"overdue\":1893456000,\"password\":\"2468\",\"secular\":1,\"user\":{\"id\":21,\"nick\":\"阿强\"}}");
        backend.put("GET", "/manage/users/21/storages/2-103/open", "{}");
        JsfglJsfLockerslListActivity lockers = Robolectric.buildActivity(JsfglJsfLockerslListActivity.class).setup().get();
        await(() -> shows(lockers, "名称：一楼柜"));
        row(lockers, 1).findViewById(R.id.click1).performClick();
        JsfglLockersInfoListActivity boxes = startNext(lockers, JsfglLockersInfoListActivity.class);
        RecyclerView grid = boxes.findViewById(R.id.lockers_info_recy_id);
        // findViewHolderForAdapterPosition needs bound rows, so the grid must have an adapter and
        // laid-out children first.
        await(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        // lattice 10 gives 10 cells, numbered from startNum: #101 up to #110.
        assertEquals(10, grid.getAdapter().getItemCount());
        assertTrue(shows(boxes, "#101") && shows(boxes, "#110"));

        // Position 0 is box 101, not in the occupy answer, so tapping it must start no screen.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lockers_info_list_txt_id).performClick();
        assertNull(shadowOf(boxes).getNextStartedActivity());
        // Position 2 is 101 + 2 = 103, the taken box, so tapping it opens that box's detail.
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.lockers_info_list_txt_id).performClick();
        LockersDetailActivity box = startNext(boxes, LockersDetailActivity.class);
        await(() -> shows(box, "密码：2468"));
        // The box ID label shows the box number 103, and secular 1 is shown as long-term yes.
        assertTrue(shows(box, "柜子ID：103") && shows(box, "用户昵称：阿强") && shows(box, "长租：是"));

        // A different adapter after opening proves the grid was rebuilt.
        RecyclerView.Adapter before = grid.getAdapter();
        // click_lx sends the open request for this user's box.
        box.findViewById(R.id.click_lx).performClick();
        awaitRequest("GET", "/manage/users/21/storages/2-103/open");
        await(box::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        await(() -> grid.getAdapter() != before);
    }

    /**
     * The detail screen is built directly from the extras; a 400 answer to the clear request must
     * show the server's message and keep the screen open.
     */
    @Test
    public void aRefusedClearShowsTheServersReasonAndStays() {
        backend.put("GET", "/manage/users/21/storages/2-103", "{\"boxno\":103,\"user\":{\"nick\":\"阿强\"}}");
        // The refusal carries its reason in message and an empty error list.
        backend.put("GET", "/manage/users/21/storages/2-103/clear", 400, "{\"message\":\"柜子仍在使用中\",\"error\":[]}");
        // id is the box, u_id the user and s_id the storage; together they build
        // /manage/users/21/storages/2-103.
        Intent caller = new Intent().putExtra("id", 103).putExtra("u_id", 21).putExtra("s_id", 2);
        LockersDetailActivity box = Robolectric.buildActivity(LockersDetailActivity.class, caller).setup().get();
        // click_lx1 sends the clear request for this box.
        box.findViewById(R.id.click_lx1).performClick();
        await(() -> "柜子仍在使用中".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(box.isFinishing());
    }
}
