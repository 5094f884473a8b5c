package com.yanzhenjie.fragment;

import android.support.v7.app.AppCompatActivity;

/**
 * Stand-in for com.yanzhenjie:fragment's CompatActivity (not served), the base class of the served
 * album's picker screens: a plain AppCompatActivity, so that the picker's classes load and the
 * app's Album.image(...).start() can build its start intent.
 */
public class CompatActivity extends AppCompatActivity {
}
