/*
 * Checks that the Application declared in the manifest has run its start under Robolectric: it is
 * the instance getInstance returns, the image loader is initialised, and exactly one MyBroadcast
 * receiver is registered for both screen-on and screen-off.
 */
package com.app;

import android.content.Intent;

import com.app.ui.services.MyBroadcast;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ThisAppApplicationTest {

    @Test
    public void manifestApplicationRunsItsStart() {
        ThisAppApplication app = (ThisAppApplication) RuntimeEnvironment.getApplication();
        assertSame(app, ThisAppApplication.getInstance());
        assertTrue(ImageLoader.getInstance().isInited());

        int screenReceivers = 0;
        // The loop counts every match instead of stopping at the first, so a second MyBroadcast
        // registration fails the test just as a missing one does.
        for (ShadowApplication.Wrapper wrapper : Shadows.shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver instanceof MyBroadcast) {
                assertTrue(wrapper.intentFilter.hasAction(Intent.ACTION_SCREEN_ON));
                assertTrue(wrapper.intentFilter.hasAction(Intent.ACTION_SCREEN_OFF));
                screenReceivers++;
            }
        }
        assertEquals(1, screenReceivers);
    }
}
