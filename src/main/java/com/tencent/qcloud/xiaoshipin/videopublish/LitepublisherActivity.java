/*
 * Runs the video publish screen. onCreate reads the video path, cover path, rotation, cache flag
 * and a type code from the launching Intent, then loads the cover into the preview image with
 * Glide. onClick then routes taps by view id: back closes the screen, and tapping the preview
 * opens a player activity with the local video path.
 */
package com.tencent.qcloud.xiaoshipin.videopublish;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.xiaoshipin.R;

import java.io.File;

public class LitepublisherActivity extends FragmentActivity {
    private String mVideoPath = null;
    private String mCoverPath = null;
    private int mRotation;
    private boolean mDisableCache;
    private String mLocalVideoPath;
    boolean mIsPlayRecordType = false;
    private ImageView imageView;
    private EditText mEdit;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_layout);

        mVideoPath = getIntent().getStringExtra("path");

        mCoverPath = getIntent().getStringExtra("coverpath");
        mRotation = getIntent().getIntExtra("rotation", 0);
        mDisableCache = getIntent().getBooleanExtra("nocache", false); //是否加载缓存

        // Reads the same "path" extra as mVideoPath; this copy is what onClick hands to the
        // player.
        mLocalVideoPath = getIntent().getStringExtra("path");
        // type 2 marks a played-back recording
        mIsPlayRecordType = getIntent().getIntExtra("type", 0) == 2 ? true : false;

        imageView = (ImageView) findViewById(R.id.publish_img_id);
        mEdit = (EditText) findViewById(R.id.publish_edittext_id);

        // Glide is only called when a "coverpath" extra was supplied, so the preview keeps its
        // layout content otherwise.
        if (null != mCoverPath) {
            Glide.with(this).load(Uri.fromFile(new File(mCoverPath))).into(imageView);
        }
    }

    /**
     * Dispatches on the clicked view's id; any id outside the four checked falls through with no
     * effect.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.publish_img_id) {
            //弹框查看视频
            Intent login_intent = new Intent();
            // The target is named by string and resolved when the Intent starts; startActivity
            // throws ActivityNotFoundException if no such activity is declared.
            login_intent.setClassName(this, "com.app.ui.activity.litevideo.VideoPlayActivity");
            login_intent.putExtra("video_url", mLocalVideoPath);
            startActivity(login_intent);
        } else if (id == R.id.publish_send_id) {

        } else if (id == R.id.publish_cx_id) {

        }
    }
}
