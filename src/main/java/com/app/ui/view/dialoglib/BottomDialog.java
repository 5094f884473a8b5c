package com.app.ui.view.dialoglib;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;

import com.jinmei.jmjs.R;

/**
 * 底部弹出的对话框：布局由调用方给出，控件在 ViewListener.bindView 里绑定。
 */
public class BottomDialog extends BaseDialog {

    private static final String KEY_LAYOUT_RES = "bottom_layout_res";
    private FragmentManager mFragmentManager;
    private ViewListener mViewListener;
    private int mLayoutRes;
    private String mTag = "bottom_dialog";

    public static BottomDialog create(FragmentManager manager) {
        BottomDialog dialog = new BottomDialog();
        dialog.mFragmentManager = manager;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mLayoutRes = savedInstanceState.getInt(KEY_LAYOUT_RES);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_LAYOUT_RES, mLayoutRes);
        super.onSaveInstanceState(outState);
    }

    public BottomDialog setViewListener(ViewListener listener) {
        mViewListener = listener;
        return this;
    }

    public BottomDialog setLayoutRes(int layoutRes) {
        mLayoutRes = layoutRes;
        return this;
    }

    public BottomDialog setTag(String tag) {
        mTag = tag;
        return this;
    }

    @Override
    public int getLayoutRes() {
        return mLayoutRes;
    }

    @Override
    public void bindView(View v) {
        if (mViewListener != null) {
            mViewListener.bindView(v);
        }
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getStyleRes() {
        return R.style.BottomDialog;
    }

    @Override
    public String getFragmentTag() {
        return mTag;
    }

    public BottomDialog show() {
        show(mFragmentManager);
        return this;
    }

    public interface ViewListener {
        void bindView(View v);
    }
}
