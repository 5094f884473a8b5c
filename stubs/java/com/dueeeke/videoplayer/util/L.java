package com.dueeeke.videoplayer.util;

import android.util.Log;

/**
 * Stand-in for dueeeke's log helper (the player library is not used here, see IjkVideoView).
 */
public class L {

    public static void e(String msg) {
        Log.e("DKPlayer", msg);
    }
}
