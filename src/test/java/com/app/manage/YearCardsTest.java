/*
 * Robolectric tests that drive the card management screens against the inherited scripted backend.
 * Each test registers a canned answer per method and path, then builds or follows activities and
 * clicks their views. It then checks both what the screens show and the requests they sent, down
 * to query strings and JSON bodies. The tests cover listing cards and switching them online and
 * offline, creating and editing a card, the per-card rule lists opened from a card's row, and the
 * stop records list with its search. Answers are registered before the screen that fetches them
 * starts; three helpers at the end confirm dialogs, read a row's highlight state and fetch the
 * last query sent to a path.
 */
package com.app.manage;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.app.JobTest;
import com.app.ui.activity.jsfmanage.JsfMagnSuccessMainActivity;
import com.app.ui.activity.jsfmanage.jsf.JsfglJsfJsnkListActivity;
import com.app.ui.activity.jsfmanage.jsf.JsfglJsfTkjlDetailActivity;
import com.app.ui.activity.jsfmanage.jsf.JsfglJsfTkjlListActivity;
import com.app.ui.activity.jsfmanage.jsf.yearcard.YearCardEditAddActivity;
import com.app.ui.activity.jsfmanage.jsf.yearcard.YearCardTkpzAddActivity;
import com.app.ui.activity.jsfmanage.jsf.yearcard.YearCardTkpzListActivity;
import com.app.ui.activity.jsfmanage.jsf.yearcard.YearCardXfpzAddActivity;
import com.app.ui.activity.jsfmanage.jsf.yearcard.YearCardXfpzListActivity;
import com.google.gson.JsonParser;
import com.jinmei.jmjs.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Year cards with their stop and renewal rules, and the card stop records. */
public class YearCardsTest extends JobTest {

    /**
     * One card as the server returns it, shared by the list, edit and rule tests. Its id 5 is what
     * every card-scoped path below is built from (/manage/cards/5, /manage/cards/5/stop,
     * /manage/cards/5/renew). Integer money fields such as price 1999 are expected back on screen
     * and in bodies as doubles, for example 1999.0.
     */
    private static final String CARD = "{\"id\":5,\"title\":\"至尊年卡\",\"face\":\"card/5.png\",\"release\":0,\"price\":1999,"
            + "\"market\":2999,\"activity_price\":1799,\"overdue\":365,\"quantity\":100,\"stop_allow\":2,\"stop_free\":1,"
            + "\"currency\":50,\"explain\":\"全店通用\",\"content\":\"<p>含淋浴</p>\",\"intime\":1700000000}";

    /**
     * Opens the card list from the home screen's entry, then switches the card online and offline.
     * Each switch reaches the server only after its confirmation dialog, and both switches are
     * plain GET requests on the card's release and unrelease paths.
     */
    @Test
    public void yearCardsAreListedAndPutOnlineAndOffline() {
        // The home screen is built first and its entry leads to the list, so an answer for /manage
        // is registered before setup.
        backend.put("GET", "/manage", "{\"stats\":{}}");
        backend.put("GET", "/manage/cards", "[" + CARD + "]");
        backend.put("GET", "/manage/cards/5/release", "{}");
        backend.put("GET", "/manage/cards/5/unrelease", "{}");
        JsfMagnSuccessMainActivity home = Robolectric.buildActivity(JsfMagnSuccessMainActivity.class).setup().get();
        home.findViewById(R.id.msg_jsnk_root_id).performClick();
        JsfglJsfJsnkListActivity cards = startNext(home, JsfglJsfJsnkListActivity.class);
        await(() -> shows(cards, "至尊年卡"));
        // The integer price 1999 is rendered as "1999.0" and the currency field 50 as the reward
        // label, which ties each label to its JSON field.
        assertTrue(shows(cards, "价格：1999.0") && shows(cards, "奖励：50"));

        row(cards, 1).findViewById(R.id.pri_sx_click_id).performClick();
        // The release request is only awaited after the dialog is confirmed, so the dialog is the
        // gate between the tap and the server call.
        confirm("确定修改卡的状态吗？");
        awaitRequest("GET", "/manage/cards/5/release");
        // The second switch is tried only once shownOnline sees the row re-rendered in its online
        // state; the offline action is taken from the same row afterwards.
        await(() -> shownOnline(cards));
        row(cards, 1).findViewById(R.id.pri_xx_click_id).performClick();
        confirm("确定修改卡的状态吗？");
        awaitRequest("GET", "/manage/cards/5/unrelease");
    }

    /**
     * Creates a card whose picture goes through pick, crop and upload; the uploaded path then
     * appears as the card's face in the create body.
     */
    @Test
    public void aNewYearCardIsCreatedWithItsPicture() throws Exception {
        backend.put("GET", "/manage/cards", "[]");
        // The upload answer lists stored paths; up/card.png, its only entry, is what the create
        // body must carry as face, not the local picked file.
        backend.put("POST", "/file/upload", "{\"paths\":[\"up/card.png\"]}");
        backend.put("POST", "/manage/cards/create", "{}");
        JsfglJsfJsnkListActivity cards = Robolectric.buildActivity(JsfglJsfJsnkListActivity.class).setup().get();
        cards.findViewById(R.id.app_title_right_root).performClick();
        YearCardEditAddActivity add = startNext(cards, YearCardEditAddActivity.class);
        ((EditText) add.findViewById(R.id.name)).setText("季卡");
        ((EditText) add.findViewById(R.id.price)).setText("699");
        ((EditText) add.findViewById(R.id.gq)).setText("90");
        add.findViewById(R.id.img).performClick();
        // Hands the picker result straight to the screen's onAction with request code 1001; the
        // screen then starts a further activity, which the lines below answer.
        add.onAction(1001, picture("picked.png"));
        // The crop result carries the chosen file's path as a one-item string list under the key
        // AlbumCrop.KEY_OUTPUT_IMAGE_LIST.
        Intent cropped = new Intent().putStringArrayListExtra("AlbumCrop.KEY_OUTPUT_IMAGE_LIST",
                new ArrayList<>(Collections.singletonList(picture("picked.png").get(0).getPath())));
        // receiveResult answers the activity the screen started most recently, so this has to
        // follow the onAction call above; it returns RESULT_OK with the crop list.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK, cropped);
        add.findViewById(R.id.click1).performClick();

        awaitRequest("POST", "/manage/cards/create");
        String sent = backend.requests("POST", "/manage/cards/create").get(0).body;
        // Typed text comes back typed by field: the price "699" is sent as the double 699.0, the
        // validity "90" as the integer overdue 90, and face holds the uploaded path.
        assertTrue(sent, sent.contains("\"title\":\"季卡\"") && sent.contains("\"price\":699.0")
                && sent.contains("\"overdue\":90") && sent.contains("\"face\":\"up/card.png\""));
        // A successful create closes the screen and leaves the success toast as the latest one.
        await(add::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Editing from the list: the edit screen loads the card by id, and a price change must leave
     * every other loaded field in the POST body.
     */
    @Test
    public void aYearCardIsEditedFromTheList() {
        backend.put("GET", "/manage/cards", "[" + CARD + "]");
        backend.put("GET", "/manage/cards/5", CARD);
        backend.put("POST", "/manage/cards/5", "{}");
        JsfglJsfJsnkListActivity cards = Robolectric.buildActivity(JsfglJsfJsnkListActivity.class).setup().get();
        await(() -> shows(cards, "至尊年卡"));
        row(cards, 1).findViewById(R.id.pri_bj_click_id).performClick();
        YearCardEditAddActivity edit = startNext(cards, YearCardEditAddActivity.class);
        EditText price = edit.findViewById(R.id.price);
        // The price field fills only after GET /manage/cards/5 answers, showing 1999 as "1999.0";
        // the test waits for that before typing the new price.
        await(() -> "1999.0".contentEquals(price.getText()));
        price.setText("1888");
        edit.findViewById(R.id.click1).performClick();

        awaitRequest("POST", "/manage/cards/5");
        String sent = backend.requests("POST", "/manage/cards/5").get(0).body;
        // Fields the user never touched (face, stop_allow 2 and explain) must be sent back with
        // the values loaded from the card.
        assertTrue(sent, sent.contains("\"price\":1888.0") && sent.contains("\"face\":\"card/5.png\"")
                && sent.contains("\"stop_allow\":2") && sent.contains("\"explain\":\"全店通用\""));
    }

    /**
     * The edit screen is opened directly with type 1 and id 5, the extras an edit takes, and the
     * loaded content carries bold markup inside its paragraph.
     */
    @Test
    public void anEditedYearCardKeepsTheFormattingOfItsContent() {
        backend.put("GET", "/manage/cards/5", CARD.replace("<p>含淋浴</p>", "<p><b>含淋浴</b></p>"));
        backend.put("POST", "/manage/cards/5", "{}");
        YearCardEditAddActivity edit = Robolectric.buildActivity(YearCardEditAddActivity.class,
                new Intent().putExtra("type", 1).putExtra("id", 5)).setup().get();
        EditText price = edit.findViewById(R.id.price);
        await(() -> "1999.0".contentEquals(price.getText()));
        price.setText("1888");
        edit.findViewById(R.id.click1).performClick();

        awaitRequest("POST", "/manage/cards/5");
        // The body is parsed as JSON so that content is compared after unescaping; the check only
        // requires the <b> and </b> tags to survive, not the exact HTML.
        String content = new JsonParser().parse(backend.requests("POST", "/manage/cards/5").get(0).body)
                .getAsJsonObject().get("content").getAsString();
        assertTrue(content, content.contains("<b>") && content.contains("</b>"));
    }

    /**
     * A price of just "." is not a number. The screen must refuse it with the number toast, send
     * nothing to the card's stop path and stay open for correction.
     */
    @Test
    public void aStopRuleWithALoneDotForItsPriceIsRefusedOnTheScreen() {
        YearCardTkpzAddActivity add = Robolectric.buildActivity(YearCardTkpzAddActivity.class,
                new Intent().putExtra("id", 5)).setup().get();
        ((EditText) add.findViewById(R.id.name)).setText("15");
        ((EditText) add.findViewById(R.id.price)).setText(".");
        add.findViewById(R.id.click1).performClick();
        assertEquals("请输入正确的数字", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("POST", "/manage/cards/5/stop").isEmpty());
        assertFalse(add.isFinishing());
    }

    @Test
    public void stopRulesOfACardAreListedAddedAndDeleted() {
        backend.put("GET", "/manage/cards", "[" + CARD + "]");
        // One existing stop rule with id 2; the DELETE path registered below is built from that id
        // and the card id, /manage/cards/5/stop/2.
        backend.put("GET", "/manage/cards/5/stop", "[{\"id\":2,\"day\":30,\"price\":50}]");
        backend.put("POST", "/manage/cards/5/stop", "{}");
        backend.put("DELETE", "/manage/cards/5/stop/2", "{}");
        JsfglJsfJsnkListActivity cards = Robolectric.buildActivity(JsfglJsfJsnkListActivity.class).setup().get();
        await(() -> shows(cards, "至尊年卡"));
        row(cards, 1).findViewById(R.id.pri_tkpz_click_id).performClick();
        YearCardTkpzListActivity rules = startNext(cards, YearCardTkpzListActivity.class);
        await(() -> shows(rules, "天数：30"));
        // The integer price 50 is shown as "50.0", the same double formatting as the card prices.
        assertTrue(shows(rules, "价格：50.0"));

        rules.findViewById(R.id.app_title_right_root).performClick();
        YearCardTkpzAddActivity add = startNext(rules, YearCardTkpzAddActivity.class);
        ((EditText) add.findViewById(R.id.name)).setText("15");
        ((EditText) add.findViewById(R.id.price)).setText("20");
        add.findViewById(R.id.click1).performClick();
        awaitRequest("POST", "/manage/cards/5/stop");
        // A new rule is posted with id 0, and the typed day and price become the integer 15 and
        // the double 20.0. The whole body is compared as a string, so field order is part of the
        // check.
        assertEquals("{\"id\":0,\"day\":15,\"price\":20.0}", backend.requests("POST", "/manage/cards/5/stop").get(0).body);
        await(add::isFinishing);

        // Back on the rule list, the listed rule's delete goes through the same kind of confirm
        // dialog before the DELETE, and its day label then disappears from the screen.
        row(rules, 1).findViewById(R.id.del).performClick();
        confirm("您确定要删除这条信息吗？");
        awaitRequest("DELETE", "/manage/cards/5/stop/2");
        await(() -> !shows(rules, "天数：30"));
    }

    @Test
    public void renewalRulesOfACardAreListedAndAdded() {
        backend.put("GET", "/manage/cards", "[" + CARD + "]");
        // Renewal rules have the same shape as stop rules under /manage/cards/5/renew. The add
        // screen posts id 0 with day 180 and price 800.0 and closes with the add-success toast.
        backend.put("GET", "/manage/cards/5/renew", "[{\"id\":4,\"day\":365,\"price\":1500}]");
        backend.put("POST", "/manage/cards/5/renew", "{}");
        JsfglJsfJsnkListActivity cards = Robolectric.buildActivity(JsfglJsfJsnkListActivity.class).setup().get();
        await(() -> shows(cards, "至尊年卡"));
        row(cards, 1).findViewById(R.id.pri_xfpz_click_id).performClick();
        YearCardXfpzListActivity rules = startNext(cards, YearCardXfpzListActivity.class);
        await(() -> shows(rules, "天数：365"));

        rules.findViewById(R.id.app_title_right_root).performClick();
        YearCardXfpzAddActivity add = startNext(rules, YearCardXfpzAddActivity.class);
        ((EditText) add.findViewById(R.id.name)).setText("180");
        ((EditText) add.findViewById(R.id.price)).setText("800");
        add.findViewById(R.id.click1).performClick();
        awaitRequest("POST", "/manage/cards/5/renew");
        assertEquals("{\"id\":0,\"day\":180,\"price\":800.0}", backend.requests("POST", "/manage/cards/5/renew").get(0).body);
        await(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stopRecordsAreListedSearchedAndShownInDetail() {
        backend.put("GET", "/manage", "{\"stats\":{}}");
        // One stop record with nested user and card objects; is_stop 1 and stop_day 30 drive the
        // detail labels, and the nick feeds the list row.
        backend.put("GET", "/manage/cards/stops", "[{\"id\":8,\"user_id\":21,\"is_stop\":1,\"stop_day\":30,\"spend\":50,"
                + "\"intime\":1700000000,\"user\":{\"id\":21,\"nick\":\"阿强\",\"mobile\":\"13800000001\"},\"card\":{\"title\":\"至尊年卡\"}}]");
        JsfMagnSuccessMainActivity home = Robolectric.buildActivity(JsfMagnSuccessMainActivity.class).setup().get();
        home.findViewById(R.id.msg_tkjr_root_id).performClick();
        JsfglJsfTkjlListActivity records = startNext(home, JsfglJsfTkjlListActivity.class);
        await(() -> shows(records, "昵称：阿强"));
        // Opened from the home screen, the first load asks for page 1 of 20 with no other filter.
        assertEquals("size=20&page=1", lastQuery("/manage/cards/stops"));
        ((EditText) records.findViewById(R.id.click_sarch_edit_id)).setText("1380");
        records.findViewById(R.id.click_sarch_id).performClick();
        // A search sends the keyword together with empty start and end values and restarts at page
        // 1; the expected string also fixes the parameter order.
        await(() -> "keyword=1380&start=&end=&size=20&page=1".equals(lastQuery("/manage/cards/stops")));
        await(() -> shows(records, "昵称：阿强"));

        // Gives the reloaded list time to settle before its row is tapped.
        pass(100);
        row(records, 1).performClick();
        JsfglJsfTkjlDetailActivity detail = startNext(records, JsfglJsfTkjlDetailActivity.class);
        // The detail shows the title from the nested card, maps is_stop 1 to the stop label, and
        // shows stop_day 30 as the stop days.
        assertTrue(shows(detail, "年卡：至尊年卡") && shows(detail, "停卡/激活：停卡") && shows(detail, "停卡天数：30"));
    }

    /**
     * Opened from a card's row, the records list is scoped to that card: both the first load and a
     * later search put card_id=5 in front of the other parameters.
     */
    @Test
    public void aCardsOwnStopRecordsAreSearchedWithinThatCard() {
        backend.put("GET", "/manage/cards", "[" + CARD + "]");
        backend.put("GET", "/manage/cards/stops", "[]");
        JsfglJsfJsnkListActivity cards = Robolectric.buildActivity(JsfglJsfJsnkListActivity.class).setup().get();
        await(() -> shows(cards, "至尊年卡"));
        row(cards, 1).findViewById(R.id.pri_tkjl_click_id).performClick();
        JsfglJsfTkjlListActivity records = startNext(cards, JsfglJsfTkjlListActivity.class);
        await(() -> "card_id=5&size=20&page=1".equals(lastQuery("/manage/cards/stops")));
        ((EditText) records.findViewById(R.id.click_sarch_edit_id)).setText("1380");
        records.findViewById(R.id.click_sarch_id).performClick();
        await(() -> "card_id=5&keyword=1380&start=&end=&size=20&page=1".equals(lastQuery("/manage/cards/stops")));
    }

    /**
     * Finds the dialog showing the message and presses its negative button; in these screens that
     * button carries out the action, as the requests awaited after each confirm show.
     */
    private static void confirm(String message) {
        ((AlertDialog) dialogWith(message)).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    /** Whether the card's row is laid out as online: its "下线" action is the highlighted one. */
    private static boolean shownOnline(Activity cards) {
        // Adapter position 1 holds the only card in these tests. A row that is not laid out comes
        // back null and reads as not online, so polling on this keeps waiting.
        RecyclerView.ViewHolder row = ((RecyclerView) cards.findViewById(R.id.view_holder)).findViewHolderForAdapterPosition(1);
        return row != null && ((TextView) row.itemView.findViewById(R.id.pri_xx_click_id)).getCurrentTextColor()
                == cards.getResources().getColor(R.color.kc_detail_tab_txt_color);
    }

    /**
     * Returns the query of the most recent GET to the path, or "" when none was sent yet.
     * String.valueOf turns a missing query into "null", so the polling comparisons that use this
     * simply keep waiting.
     */
    private String lastQuery(String path) {
        List<Backend.Received> got = backend.requests("GET", path);
        return got.isEmpty() ? "" : String.valueOf(got.get(got.size() - 1).query);
    }
}
