package com.mob;

import android.content.Context;

/**
 * Plain stand-in for MobSDK, the share and sign-in service (a remote service that can't be had here):
 * it talks to no server.
 */
public class MobSDK {

    public static void init(Context ctx, String key, String secret) {
    }
}
