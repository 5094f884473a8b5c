package com.yanzhenjie.fragment;

import android.support.v4.app.Fragment;

/**
 * Stand-in for com.yanzhenjie:fragment's NoFragment (not served), the base class of the served
 * album's picker pages: a plain support Fragment, so that the picker's classes load.
 */
public class NoFragment extends Fragment {
}
