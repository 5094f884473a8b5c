/*
 * Holds only the callback interface, with one method for each screen event: on, off and user
 * present.
 */
package com.app.ui.services.receiver;

/**
 * 屏幕状态监听：亮屏、熄屏、解锁时回调 SreenStateListener
 */
public class ScreenReceiverUtil {

    public interface SreenStateListener {
        void onSreenOn();

        void onSreenOff();

        void onUserPresent();
    }
}
