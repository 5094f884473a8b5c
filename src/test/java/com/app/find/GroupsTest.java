/*
 * Tests for running groups: the group page opened with an id extra, and joining, applying to,
 * leaving and disbanding a group. They also cover the album and shared card, the error page, and
 * creating a group through the user's group list, the tag picker, a yes/no dialog and a cropped
 * face picture. Each test stubs backend answers, drives the screens, and checks the rendered text,
 * the requests and their JSON bodies, toasts and started activities. group() builds the page's
 * JSON, and its arguments decide which action the main button offers. json() and first() are
 * shared helpers for reading request bodies and searching dialog views.
 */
package com.app.find;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.app.JobTest;
import com.app.ui.activity.find.FindDynamicDetailActivity;
import com.app.ui.activity.find.FindGroupDetailActivity;
import com.app.ui.activity.find.FindGroupSharedActivity;
import com.app.ui.activity.user.CreateGroupTagActivity;
import com.app.ui.activity.user.UserCreateGroupActivity;
import com.app.ui.activity.user.UserGroupActivty;
import com.app.utils.AppConstant;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jinmei.jmjs.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GroupsTest extends JobTest {

    /**
     * Builds group 5 with 12 people, grade 3 and the tag string 跑步,骑行. need, master and isJoin are
     * spliced in unquoted, so they land as JSON number and boolean literals. In these tests need 0
     * with isJoin 0 offers a direct join, need 1 turns joining into an application with a text,
     * and master true with isJoin 1 offers 解散该团.
     */
    private static String group(int need, boolean master, int isJoin) {
        return "{\"id\":5,\"name\":\"夜跑团\",\"face\":\"g.png\",\"tag\":\"跑步,骑行\",\"grade\":3,\"people\":12,"
                + "\"location\":{\"address\":\"东湖路1号\"},\"remark\":\"每晚八点\",\"need\":" + need + ",\"master\":" + master
                + ",\"isJoin\":" + isJoin + ",\"albums\":[{\"id\":31,\"face\":\"p.png\"}],"
                + "\"ranking\":[{\"user_id\":4,\"total_long\":12.5,\"user\":{\"id\":4,\"nick\":\"小红\"}}],"
                + "\"share\":{\"title\":\"夜跑团\",\"description\":\"一起跑\",\"link\":\"http://share.example/g/5\"}}";
    }

    @Before
    public void loggedIn() {
        logIn();
    }

    /**
     * Stubs the group, opens its page with id 5, and returns only once the group name is shown, so
     * callers can assert on a filled page.
     */
    private FindGroupDetailActivity openGroup(String json) {
        backend.put("GET", "/groups/5", json);
        FindGroupDetailActivity detail = Robolectric.buildActivity(FindGroupDetailActivity.class,
                new Intent().putExtra("id", 5)).setup().get();
        await(() -> find(detail, "夜跑团") != null);
        return detail;
    }

    @Test
    public void aGroupsPageShowsItAndItCanBeJoinedAndLeft() {
        backend.put("GET", "/groups/5/join", "");
        backend.put("GET", "/groups/5/quit", "");
        FindGroupDetailActivity detail = openGroup(group(0, false, 0));
        // Grade 3 is shown as LV3, and the comma-separated tag string is shown as one text per
        // tag.
        assertTrue(find(detail, "LV3") != null && find(detail, "跑步") != null && find(detail, "骑行") != null
                && find(detail, "东湖路1号") != null && find(detail, "小红") != null);
        TextView people = detail.findViewById(R.id.group_near_detail_tnum_id);
        TextView button = detail.findViewById(R.id.group_detail_add_click_id);
        assertEquals("12", people.getText().toString());

        assertEquals("申请加入", button.getText().toString());
        button.performClick();
        awaitRequest("GET", "/groups/5/join");
        await(() -> "退出该团".contentEquals(button.getText()));
        // A join adds one to the member count shown, from 12 to 13, and a quit takes it back to
        // 12. The button text switches between 申请加入 and 退出该团, and each change has its own toast.
        assertEquals("13", people.getText().toString());
        assertEquals("加入成功！", ShadowToast.getTextOfLatestToast());

        button.performClick();
        awaitRequest("GET", "/groups/5/quit");
        await(() -> "申请加入".contentEquals(button.getText()));
        assertEquals("12", people.getText().toString());
        assertEquals("退出成功！", ShadowToast.getTextOfLatestToast());
    }

    /**
     * With need 1 the join button opens a dialog instead of joining at once, and confirming it
     * empty is refused by a toast. A filled dialog posts its text as remark to /join/apply. The
     * button keeps its join text because the application still waits for review.
     */
    @Test
    public void aGroupThatChecksMembersTakesAnApplicationWithAText() {
        backend.put("POST", "/groups/5/join/apply", "");
        FindGroupDetailActivity detail = openGroup(group(1, false, 0));
        detail.findViewById(R.id.group_detail_add_click_id).performClick();
        viewWithText(dialogWith("申请").getWindow().getDecorView(), "确定").performClick();
        assertEquals("请输入申请信息！", ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.group_detail_add_click_id).performClick();
        Dialog apply = dialogWith("申请");
        ((EditText) first(apply.getWindow().getDecorView(), EditText.class)).setText("我每晚都跑");
        viewWithText(apply.getWindow().getDecorView(), "确定").performClick();
        awaitRequest("POST", "/groups/5/join/apply");
        assertEquals("我每晚都跑", json(backend.requests("POST", "/groups/5/join/apply").get(0).body).get("remark").getAsString());
        await(() -> "申请成功，等待审核！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("申请加入", ((TextView) detail.findViewById(R.id.group_detail_add_click_id)).getText().toString());
    }

    @Test
    public void itsMasterDisbandsAGroup() {
        backend.put("DELETE", "/groups/5", "");
        FindGroupDetailActivity detail = openGroup(group(0, true, 1));
        TextView button = detail.findViewById(R.id.group_detail_add_click_id);
        assertEquals("解散该团", button.getText().toString());
        button.performClick();
        ((AlertDialog) dialogWith("你是否确定解散运动团？")).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        awaitRequest("DELETE", "/groups/5");
        await(detail::isFinishing);
        assertEquals("解散成功！", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The first album entry opens the dynamic with the album's id 31. The QR button opens a share
     * card showing the name, LV3, 12人 and the remark. Its QR image is checked only after
     * pass(1100), and the title's right button adds a fragment tagged SHARED.
     */
    @Test
    public void aGroupsAlbumOpensItsDynamicAndItsCardIsShared() {
        FindGroupDetailActivity detail = openGroup(group(0, false, 1));
        android.support.v7.widget.RecyclerView albums = detail.findViewById(R.id.group_near_detail_imglist_id);
        albums.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(31, startNext(detail, FindDynamicDetailActivity.class).getIntent().getIntExtra("id", 0));

        detail.findViewById(R.id.group_near_detail_ewm_id).performClick();
        FindGroupSharedActivity card = startNext(detail, FindGroupSharedActivity.class);
        assertTrue(find(card, "夜跑团") != null && find(card, "LV3") != null && find(card, "12人") != null
                && find(card, "每晚八点") != null);
        pass(1100);
        assertNotNull(((ImageView) card.findViewById(R.id.group_shared_ewm_id)).getDrawable());
        card.findViewById(R.id.app_title_right_root).performClick();
        pass(100);
        assertNotNull(card.getSupportFragmentManager().findFragmentByTag("SHARED"));
    }

    /**
     * A 404 on the group shows the error page's reload prompt. The main button and the content
     * list both stay hidden.
     */
    @Test
    public void aGroupThatIsNotFoundShowsTheErrorPageWithoutAButton() {
        backend.put("GET", "/groups/5", 404, "{\"message\":\"团不存在\",\"error\":[]}");
        FindGroupDetailActivity detail = Robolectric.buildActivity(FindGroupDetailActivity.class,
                new Intent().putExtra("id", 5)).setup().get();
        awaitRequest("GET", "/groups/5");
        await(() -> find(detail, "网络异常，点击重新加载") != null);
        assertEquals(View.GONE, detail.findViewById(R.id.group_detail_add_click_id).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.view_holder).getVisibility());
    }

    /**
     * Creating starts from the user's group list. Tags come from the tag screen, the place comes
     * from an event, need comes from a dialog, and the face is a cropped picture. The face is
     * uploaded first, and its returned path goes into the posted group together with the other
     * fields.
     */
    @Test
    public void aNewGroupTakesTagsAPlaceAndAFaceAndIsSent() throws Exception {
        backend.put("GET", "/groups/tags", "[{\"name\":\"跑步\"},{\"name\":\"骑行\"},{\"name\":\"瑜伽\"}]");
        backend.put("POST", "/file/upload", "{\"paths\":[\"up/g.jpg\"]}");
        backend.put("POST", "/groups", "");
        UserGroupActivty mine = Robolectric.buildActivity(UserGroupActivty.class).setup().get();
        mine.findViewById(R.id.app_title_right_root).performClick();
        UserCreateGroupActivity create = startNext(mine, UserCreateGroupActivity.class);

        create.findViewById(R.id.create_group_tag_click_id).performClick();
        CreateGroupTagActivity tags = startNext(create, CreateGroupTagActivity.class);
        await(() -> find(tags, "瑜伽") != null);
        find(tags, "跑步").performClick();
        find(tags, "骑行").performClick();
        find(tags, "瑜伽").performClick();
        // At most two tags can be chosen, so the third tap is refused with a toast. Confirming
        // then hands the first two back to the create screen, joined by a comma.
        assertEquals("最多只能选择2个！", ShadowToast.getTextOfLatestToast());
        tags.findViewById(R.id.app_title_right_root).performClick();
        assertTrue(tags.isFinishing());
        assertEquals("跑步,骑行", ((TextView) create.findViewById(R.id.create_group_tag_click_id)).getText().toString());

        ((EditText) create.findViewById(R.id.create_group_name_id)).setText("夜跑团");
        ((EditText) create.findViewById(R.id.create_group_remark_id)).setText("每晚八点");
        // The place arrives as an EventBus event with a PoiItem, and its fourth argument becomes
        // location.address in the posted body.
        EventBus.getDefault().post(new AppConstant().setType(10069)
                .setObj(new PoiItem("p1", new LatLonPoint(30.5, 114.3), "东湖", "东湖路1号")));
        create.findViewById(R.id.create_group_sf_click_id).performClick();
        View needs = dialogWith("是").getWindow().getDecorView();
        ((ListView) first(needs, ListView.class)).performItemClick(viewWithText(needs, "是"), 1, 1);
        assertEquals("是", ((TextView) create.findViewById(R.id.create_group_sf_click_id)).getText().toString());
        // The album answer starts the crop screen. Its result returns the cropped path list under
        // AlbumCrop.KEY_OUTPUT_IMAGE_LIST, and the cropped file, not the picked one, is what gets
        // uploaded.
        create.onAction(200, picture("face.jpg"));  // the album's answer; the crop screen opens next
        Intent crop = shadowOf(create).getNextStartedActivity();
        ArrayList<String> cropped = new ArrayList<>();
        cropped.add(picture("face_crop.jpg").get(0).getPath());
        shadowOf(create).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("AlbumCrop.KEY_OUTPUT_IMAGE_LIST", cropped));

        create.findViewById(R.id.app_title_right_root).performClick();
        awaitRequest("POST", "/groups");
        assertEquals("face_crop.jpg", backend.requests("POST", "/file/upload").get(0).form.get("file"));
        JsonObject sent = json(backend.requests("POST", "/groups").get(0).body);
        assertEquals("夜跑团", sent.get("name").getAsString());
        assertEquals("跑步,骑行", sent.get("tag").getAsString());
        assertEquals("每晚八点", sent.get("remark").getAsString());
        assertEquals(1, sent.get("need").getAsInt());
        // face holds the path from the upload answer, not a local file name.
        assertEquals("up/g.jpg", sent.get("face").getAsString());
        assertEquals("东湖路1号", sent.getAsJsonObject("location").get("address").getAsString());
        await(create::isFinishing);
        assertEquals("创建成功,等待审核！", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Required fields are checked in the order name, place, tag, remark and face, each with its
     * own toast. The tag here comes from an event carrying a String instead of from the tag
     * screen. No request is sent at any step.
     */
    @Test
    public void aNewGroupNeedsANameAPlaceATagARemarkAndAFace() {
        UserCreateGroupActivity create = Robolectric.buildActivity(UserCreateGroupActivity.class).setup().get();
        View submit = create.findViewById(R.id.app_title_right_root);
        submit.performClick();
        assertEquals("请输入团名称", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.create_group_name_id)).setText("夜跑团");
        submit.performClick();
        assertEquals("请选择团位置", ShadowToast.getTextOfLatestToast());
        EventBus.getDefault().post(new AppConstant().setType(10069)
                .setObj(new PoiItem("p1", new LatLonPoint(30.5, 114.3), "东湖", "东湖路1号")));
        submit.performClick();
        assertEquals("请选择团标签", ShadowToast.getTextOfLatestToast());
        EventBus.getDefault().post(new AppConstant().setType(10070).setObj("跑步"));
        submit.performClick();
        assertEquals("请输入简介", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.create_group_remark_id)).setText("每晚八点");
        submit.performClick();
        assertEquals("请选择团头像", ShadowToast.getTextOfLatestToast());
        pass(500);
        assertTrue(backend.requests().isEmpty());
    }

    /**
     * Parses a request body that is expected to be a JSON object; getAsJsonObject throws if it is
     * not one.
     */
    static JsonObject json(String body) {
        return new JsonParser().parse(body).getAsJsonObject();
    }

    /**
     * Depth-first pre-order search. The view itself is tested first, then each child in index
     * order, with the child's whole subtree searched before the next child. Returns null when
     * nothing matches, which includes a view of another type that has no children.
     */
    static View first(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
