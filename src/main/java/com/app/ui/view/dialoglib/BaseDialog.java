package com.app.ui.view.dialoglib;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 对话框基类：子类给出布局、位置、样式，bindView 里绑定布局中的控件（mContentView 已就绪）。
 */
public abstract class BaseDialog extends DialogFragment {

    private static final String TAG = "base_dialog";
    private static final float DEFAULT_DIM = 0.2f;

    protected View mContentView;

    public abstract int getLayoutRes();

    public abstract void bindView(View v);

    public int getGravity() {
        return Gravity.CENTER;
    }

    public int getStyleRes() {
        return 0;
    }

    public boolean getCancelOutside() {
        return true;
    }

    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, getStyleRes());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(getCancelOutside());
        mContentView = inflater.inflate(getLayoutRes(), container, false);
        bindView(mContentView);
        return mContentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = DEFAULT_DIM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = getGravity();
            window.setAttributes(params);
        }
    }

    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, getFragmentTag());
    }
}
