package com.app.sports;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v7.app.AlertDialog;
import android.widget.Switch;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.MapView;
import com.app.JobTest;
import com.app.ui.activity.offlinemap.OfflineMapActivity;
import com.app.ui.activity.sport.SportSettingMainActitiy;
import com.app.ui.activity.sport.SportsDetailActivigty;
import com.app.ui.activity.sport.SportsGoMainActivity;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jinmei.jmjs.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SportsGoTest extends JobTest {

    /** The sounds the app handed to a player, in order. */
    private final List<DataSource> played = new ArrayList<>();
    /**
     * Set by open and destroyed by closeScreen; it is a field so that each test's screen is shut
     * even when an assert fails.
     */
    private ActivityController<SportsGoMainActivity> screen;

    @Before
    public void sounds() {
        SharedPreferencesUtil.getInstance().setSportPlay(true);   // the app's default; the settings keep it across tests
        // Robolectric decodes no sound: every clip is given half a second, and is named by where it lies.
        DataSource.setFileDescriptorTransform((fd, offset) -> "raw@" + offset);
        // Each data source given to a player is appended here, so played keeps every sound asked
        // for during the test, repeats included.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(500, 0);
        });
    }

    /**
     * Names a raw clip the same way the transform above does, by its start offset, so it compares
     * equal to what played holds.
     */
    private static DataSource clip(int raw) {
        return DataSource.toDataSource("raw@" + RuntimeEnvironment.getApplication().getResources()
                .openRawResourceFd(raw).getStartOffset());
    }

    @After
    public void closeScreen() {
        if (screen != null) {
            screen.destroy();   // stops its timers and the saving thread
        }
    }

    /** Opens the screen as the sport page does: the saved-run flag cleared, then the intent. */
    private SportsGoMainActivity open(Intent intent) {
        // Preferences outlive each test, so the flag is reset before every build.
        SharedPreferencesUtil.getInstance().setSportGoStatus(false);
        screen = Robolectric.buildActivity(SportsGoMainActivity.class, intent).setup();
        // Gives the screen 400 ms of app time after setup before the test reads or taps it.
        pass(400);
        return screen.get();
    }

    /** Presses start and lets the count-down run. */
    private static SportsGoMainActivity go(SportsGoMainActivity go) {
        go.findViewById(R.id.sport_go_main_start_button_id).performClick();
        // The count-down takes over three seconds; after it the title reads 跑步中 or 骑行中.
        pass(3500);
        return go;
    }

    private SportsGoMainActivity start(Intent intent) {
        return go(open(intent));
    }

    private static void at(SportsGoMainActivity go, double lat, double lng) {
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(lat);
        location.setLongitude(lng);
        // Skips the location client: a fix with only latitude and longitude set goes straight to
        // the screen's listener.
        go.onLocationChanged(location);
    }

    private JsonObject sent(int index) {
        // The index counts POSTs to /sports in the order the backend got them.
        return new JsonParser().parse(backend.requests("POST", "/sports").get(index).body).getAsJsonObject();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Pauses, presses end and answers the end dialog with the given button. */
    private static void end(SportsGoMainActivity go, int button) {
        // The first tap on the start button pauses, as in the outdoor test, before end is pressed.
        go.findViewById(R.id.sport_go_main_start_button_id).performClick();
        go.findViewById(R.id.sport_go_main_js_button_id).performClick();
        ((AlertDialog) dialogWith("是否结束并提交数据！")).getButton(button).performClick();
        // A short pass lets the dialog's click take effect on the main looper.
        pass(10);
    }

    /** An outdoor run counts down, follows the location with voice prompts, pauses, uploads, then shows its trail. */
    @Test
    public void outdoorRunIsTrackedUploadedAndShown() {
        SportsGoMainActivity go = open(new Intent().putExtra("type", 1).putExtra("ispb", true));
        assertEquals("户外跑步", text(go, R.id.app_title_txt_id));
        go(go);
        assertEquals("跑步中", text(go, R.id.app_title_txt_id));
        // The count-down clip is played by resource URI, not by file offset, so it is matched in
        // that form.
        assertTrue(played.contains(DataSource.toDataSource("android.resource://com.jinmei.jmjs/" + R.raw.djs)));
        // The first fix only opens the trail, so fixes i = 1 to 12 are kept. Their 11 gaps of
        // 0.0009 degrees, about 100 m each, make 1100 m, shown as 1.1 km.
        for (int i = 0; i <= 12; i++) {   // 12 fixes kept, 100 m apart
            at(go, 30.0 + i * 0.0009, 120.0);
        }
        pass(1000);
        assertEquals("1.1", text(go, R.id.sports_go_main_speed_id));
        assertEquals("74.07", text(go, R.id.info_sd_txt_id));
        assertTrue(played.contains(clip(R.raw.taibangl)));   // "太棒了，你已完成一公里…"

        // The start button pauses a running screen, and the title changes with it.
        go.findViewById(R.id.sport_go_main_start_button_id).performClick();
        assertEquals("跑步已暂停", text(go, R.id.app_title_txt_id));
        assertTrue(played.contains(clip(R.raw.ydyzt)));

        // The id in this answer is what the detail screen is opened with and fetches below.
        backend.put("POST", "/sports", "{\"id\":7}");
        go.findViewById(R.id.sport_go_main_js_button_id).performClick();
        ((AlertDialog) dialogWith("是否结束并提交数据！")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitRequest("POST", "/sports");
        JsonObject sent = sent(0);
        assertEquals(1, sent.get("type").getAsInt());
        assertEquals(0, sent.get("treadmill").getAsInt());
        // Within 5 m of 1100, since each 0.0009-degree gap is only about 100 m.
        assertEquals(1100, sent.get("long").getAsDouble(), 5);
        // The consume sent matches the figure shown on screen before the end.
        assertEquals(74.07, sent.get("consume").getAsDouble(), 0.001);
        assertEquals(12, sent.get("trails").getAsJsonArray().size());
        // The first trail point is the second fix, confirming that the opening one is not kept.
        assertEquals(30.0009, sent.get("trails").getAsJsonArray().get(0).getAsJsonObject().get("lat").getAsDouble(), 1e-9);

        backend.put("GET", "/sports/7", "{\"id\":7,\"long\":1100,\"time\":400,\"consume\":74,\"speed\":6.06,"
                + "\"trails\":[{\"lat\":30.0,\"lng\":120.0},{\"lat\":30.005,\"lng\":120.0},{\"lat\":30.01,\"lng\":120.0}]}");
        // The screen finishes once the upload answers, and the detail intent is read after that.
        await(go::isFinishing);
        SportsDetailActivigty detail = startNext(go, SportsDetailActivigty.class);
        assertEquals(7, detail.getIntent().getIntExtra("id", 0));
        awaitRequest("GET", "/sports/7");
        await(() -> text(detail, R.id.run_detail_gl_id).equals("1.1"));
        // The detail's 400 s show as 00:06:40, and its speed shows as given.
        assertEquals("00:06:40", text(detail, R.id.sports_history_time_txt_id));
        assertEquals("6.06", text(detail, R.id.sports_history_count_txt_id));
        // the trail's start and end are marked on the map
        assertEquals(2, ((MapView) detail.findViewById(R.id.sports_detail_map_id)).getMap().getMapScreenMarkers().size());
    }

    /** On the treadmill the steps give the distance, and no trail is sent. */
    @Test
    public void treadmillCountsStepsAndUploadsWithoutTrail() {
        SportsGoMainActivity go = open(new Intent().putExtra("type", 0).putExtra("pbj", true).putExtra("ispb", true));
        ShadowSensorManager shadowSensors = shadowOf((SensorManager) go.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The sensor is added after setup but before start is pressed.
        shadowSensors.addSensor(accelerometer);
        go(go);
        for (int i = 0; i < 100; i++) {   // each step: down below, then up above gravity
            for (float z : new float[]{8f, 12f}) {
                shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                        .setValues(new float[]{0f, 0f, z}).setTimestamp(i).build());
            }
        }
        assertEquals("0.12", text(go, R.id.sports_go_main_speed_id));   // (100 + 0.5) × 1.2 m

        backend.put("POST", "/sports", "{\"id\":8}");
        end(go, DialogInterface.BUTTON_POSITIVE);
        awaitRequest("POST", "/sports");
        JsonObject sent = sent(0);
        assertEquals(1, sent.get("treadmill").getAsInt());
        // The sent distance is the same 120.6 m, unrounded, that shows as 0.12 km.
        assertEquals(120.6, sent.get("long").getAsDouble(), 0.001);
        assertFalse(sent.has("trails"));
        await(go::isFinishing);
        Intent next = shadowOf(go).getNextStartedActivity();
        assertEquals(SportsDetailActivigty.class.getName(), next.getComponent().getClassName());
        // A treadmill detail opens with type -1, as a treadmill run does from the history.
        assertEquals(-1, next.getIntExtra("type", 0));
    }

    /** A failed upload offers a retry that sends again; giving up closes the screen. */
    @Test
    public void failedUploadOffersRetry() {
        SportsGoMainActivity go = start(new Intent().putExtra("type", 2));
        // A 400 answer with a message makes the upload fail; the screen still shows its own
        // network message.
        backend.put("POST", "/sports", 400, "{\"message\":\"数据异常\",\"error\":[]}");
        end(go, DialogInterface.BUTTON_POSITIVE);
        awaitRequest("POST", "/sports");
        AlertDialog failed = (AlertDialog) dialogWith("网络错误，请检查网络后重试！");
        assertEquals("网络错误，请检查网络后重试！", ((TextView) failed.findViewById(android.R.id.message)).getText().toString());
        assertEquals(2, sent(0).get("type").getAsInt());

        failed.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();   // 现在重试
        // The retry sends a second POST.
        await(() -> backend.requests("POST", "/sports").size() == 2);
        AlertDialog again = (AlertDialog) dialogWith("网络错误，请检查网络后重试！");
        // Each failure opens a new dialog, and the screen stays open while one is up.
        assertTrue(again != failed);
        assertFalse(go.isFinishing());
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();   // 放弃上传
        pass(10);
        assertTrue(go.isFinishing());
    }

    /** Leaving at the end dialog sends nothing and closes the screen. */
    @Test
    public void quittingAtTheEndSendsNothing() {
        SportsGoMainActivity go = start(new Intent().putExtra("type", 2));
        assertEquals("骑行中", text(go, R.id.app_title_txt_id));
        // The negative button at the end dialog quits without sending.
        end(go, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(go.isFinishing());
        // Half a second lets any late upload reach the backend before checking that none did.
        pass(500);
        assertTrue(backend.requests("POST", "/sports").isEmpty());
    }

    /** The distance leaves out the first fix, fixes without latitude and jumps over 200 m. */
    @Test
    public void distanceLeavesOutJumpsAndEmptyFixes() {
        SportsGoMainActivity go = start(new Intent().putExtra("type", 2));
        at(go, 30.0, 120.0);        // only opens the trail
        at(go, 30.001, 120.0);
        at(go, 0, 0);               // no fix
        at(go, 30.002, 120.0);      // 111 m
        at(go, 30.006, 120.0);      // 445 m jump: left out
        at(go, 30.007, 120.0);      // 111 m
        // The counted gaps are 30.001 to 30.002 and 30.006 to 30.007, 111 m each, so 222 m, shown
        // as 0.22 km. The gap from the opening fix, the zero fix and the 445 m jump add nothing.
        assertEquals("0.22", text(go, R.id.sports_go_main_speed_id));
    }

    /** Pausing and going on at once keeps the clock at one second a second. */
    @Test
    public void pauseAndGoOnKeepsTheClocksPace() {
        SportsGoMainActivity go = start(new Intent().putExtra("type", 2));
        // Half a second in, so the pause and resume fall mid-second.
        pass(500);
        go.findViewById(R.id.sport_go_main_start_button_id).performClick();   // 暂停
        go.findViewById(R.id.sport_go_main_jx_button_id).performClick();      // 继续
        // Runs what the resume posted before the clock is read.
        pass(0);
        int before = seconds(text(go, R.id.info_time_txt_id));
        pass(9500);
        // From a mid-second start, 9500 ms hold exactly 9 whole ticks; a second timer left running
        // after the resume would count more.
        assertEquals(9, seconds(text(go, R.id.info_time_txt_id)) - before);
    }

    /**
     * Reads hh:mm:ss as seconds, so 00:06:40 is 400.
     */
    private static int seconds(String hms) {
        String[] p = hms.split(":");
        return Integer.parseInt(p[0]) * 3600 + Integer.parseInt(p[1]) * 60 + Integer.parseInt(p[2]);
    }

    /** With voice prompts switched off a finished kilometre is not spoken. */
    @Test
    public void noKilometrePromptWhenVoiceIsOff() {
        // Set after sounds, which turns the prompts on, so this setting wins for this test.
        SharedPreferencesUtil.getInstance().setSportPlay(false);
        SportsGoMainActivity go = start(new Intent().putExtra("type", 1).putExtra("ispb", true));
        for (int i = 0; i <= 12; i++) {
            at(go, 30.0 + i * 0.0009, 120.0);
        }
        pass(2000);
        assertEquals("1.1", text(go, R.id.sports_go_main_speed_id));
        // The distance still reaches 1.1 km, so only the voice setting keeps the kilometre clip
        // out.
        assertFalse(played.contains(clip(R.raw.taibangl)));
    }

    /** The settings, opened from an outdoor run, are the run's; they switch the voice prompts and open the offline maps. */
    @Test
    public void settingsSwitchVoicePromptsAndOpenOfflineMaps() {
        SportsGoMainActivity go = open(new Intent().putExtra("type", 1).putExtra("ispb", true));
        assertEquals("设置", text(go, R.id.app_title_right_id));
        // The tap goes to the title's right root, not to the text inside it.
        go.findViewById(R.id.app_title_right_root).performClick();
        SportSettingMainActitiy settings = startNext(go, SportSettingMainActitiy.class);
        pass(400);
        // The settings screen takes its title from the run type it was opened with.
        assertEquals("户外跑步", text(settings, R.id.app_title_txt_id));

        Switch voice = settings.findViewById(R.id.sports_setting_switch_id);
        // On, because sounds set the preference before the screen opened.
        assertTrue(voice.isChecked());
        voice.performClick();
        // The switch writes the preference as soon as it is tapped.
        assertFalse(SharedPreferencesUtil.getInstance().getSportPlay());

        settings.findViewById(R.id.sports_setting_offline_id).performClick();
        // startNext asserts that the offline maps screen was the one started.
        startNext(settings, OfflineMapActivity.class);
    }
}
