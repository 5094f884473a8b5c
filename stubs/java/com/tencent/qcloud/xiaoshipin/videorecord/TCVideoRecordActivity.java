package com.tencent.qcloud.xiaoshipin.videorecord;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * Plain stand-in for the Tencent short-video recorder screen (it records from the camera, a device
 * this machine lacks): an empty screen that records nothing.
 */
public class TCVideoRecordActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
