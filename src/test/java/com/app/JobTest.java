package com.app;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.yanzhenjie.album.AlbumFile;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the backend stand-in runs for each test, the app's runtime permissions are
 * granted, and the helpers wait for the app's requests and timers on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    protected Backend backend;
    private static int tests;

    @Before
    public void startBackend() throws Exception {
        // Each test's app starts later than every earlier one's, as a new process would: statics
        // kept across tests (the last tap of a double-tap guard) then lie in the past.
        ShadowSystemClock.advanceBy(Duration.ofHours(++tests));
        backend = Backend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @After
    public void stopBackend() {
        // An answer still on its way would otherwise reach the next test's app.
        List<BaseRequest> running = ReflectionHelpers.getField(OkGo.getInstance(), "running");
        synchronized (running) {
            for (BaseRequest request : running) {
                request.cancel();
            }
        }
        backend.stop();
    }

    /** Logs user 5 in as the login screen leaves it: the flag, the token and the id kept. */
    protected static void logIn() {
        SharedPreferencesUtil.getInstance().setIsLogin(true);
        SharedPreferencesUtil.getInstance().setToken("t1");
        SharedPreferencesUtil.getInstance().setUserId(5);
    }

    /**
     * Runs the main looper until done holds (the app's requests answer on it; layout passes need a
     * frame of app time), at most 5 s.
     */
    protected static void await(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Lets app time pass on the main looper (count-downs, delayed posts). */
    protected static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs action and waits until every request it started has been answered. */
    protected static void answered(Runnable action) {
        List<?> running = ReflectionHelpers.getField(OkGo.getInstance(), "running");
        List<Object> before = new ArrayList<>(running);
        action.run();
        List<Object> started = new ArrayList<>(running);
        started.removeAll(before);
        await(() -> Collections.disjoint(running, started));
    }

    /** Waits until the backend got a request for method and path. */
    protected void awaitRequest(String method, String path) {
        await(() -> !backend.requests(method, path).isEmpty());
    }

    /** The first shown TextView under root whose text is text, or null. */
    protected static View viewWithText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for a showing dialog that shows this text (a loading dialog may have opened after it) and gives the latest such. */
    protected static Dialog dialogWith(String text) {
        Dialog[] found = new Dialog[1];
        await(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && viewWithText(dialog.getWindow().getDecorView(), text) != null) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Whether some view of the screen shows this text. */
    protected static boolean shows(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /** The first shown TextView of the screen whose text is text, or null. */
    protected static View find(Activity screen, String text) {
        return viewWithText(screen.getWindow().getDecorView(), text);
    }

    /** The list row that holds view. */
    protected static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The shown row of the list that shows text, or null. */
    protected static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Waits for the row of the list that shows text and taps it. */
    protected static void tapRow(RecyclerView list, String text) {
        await(() -> row(list, text) != null);
        row(list, text).performClick();
    }

    /** The row at this adapter position of the screen's list (the base screens' view_holder). */
    protected static View row(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.view_holder);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The album's answer to a pick: one picture of this name, written to the app's cache. */
    protected static ArrayList<AlbumFile> picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        AlbumFile picked = new AlbumFile();
        picked.setPath(file.getPath());
        picked.setThumbPath(file.getPath());
        return new ArrayList<>(Collections.singletonList(picked));
    }

    /** Starts the screen that the given activity asked for, as the system would. */
    protected static <A extends Activity> A startNext(Activity from, Class<A> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen started", next != null);
        assertTrue("started " + next.getComponent(), next.getComponent().getClassName().equals(expected.getName()));
        return Robolectric.buildActivity(expected, next).setup().get();
    }
}
