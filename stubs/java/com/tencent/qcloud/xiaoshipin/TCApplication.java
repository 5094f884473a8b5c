package com.tencent.qcloud.xiaoshipin;

import android.app.Application;

/**
 * Plain stand-in for the Tencent short-video kit's start-up (its recorder and cloud upload need a
 * camera and Tencent's cloud, which can't be had here): there is nothing to set up.
 */
public class TCApplication {

    public static void onCreate(Application application) {
    }
}
