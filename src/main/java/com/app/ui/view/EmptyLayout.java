/*
 * Layout built in code, with a progress bar above a message text. setErrorType is the single
 * switch: it records the state, sets the layout's visibility and picks the text. Clicks on the
 * layout reach the outside listener only in the network-error and no-data states.
 */
package com.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 异常显示控件：盖在内容上，显示加载中、网络异常或暂无数据。
 * 错误类型：1 网络异常（点击重新加载），2 加载中，4 隐藏，5 暂无数据（点击重新加载）。
 */
public class EmptyLayout extends LinearLayout implements View.OnClickListener {

    private static final int NETWORK_ERROR = 1;
    private static final int NETWORK_LOADING = 2;
    private static final int HIDE_LAYOUT = 4;
    private static final int NODATA = 5;

    private ProgressBar mLoading;
    private TextView mMessage;
    private String mNoDataContent = "暂无数据";
    /**
     * Starts in the hidden state; init also applies it through setErrorType.
     */
    private int mErrorState = HIDE_LAYOUT;
    private OnClickListener mListener;

    public EmptyLayout(Context context) {
        super(context);
        init(context);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mLoading = new ProgressBar(context);
        addView(mLoading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mMessage = new TextView(context);
        mMessage.setGravity(Gravity.CENTER);
        // Raw pixel padding, not scaled by screen density.
        mMessage.setPadding(0, 20, 0, 20);
        addView(mMessage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(this);
        // Applying the hidden state here hides the layout and the spinner before anything is
        // shown.
        setErrorType(HIDE_LAYOUT);
    }

    public void setErrorType(int type) {
        mErrorState = type;
        // Any type except 4 shows the layout. A type with no text case keeps the previous message.
        setVisibility(type == HIDE_LAYOUT ? GONE : VISIBLE);
        mLoading.setVisibility(type == NETWORK_LOADING ? VISIBLE : GONE);
        if (type == NETWORK_ERROR) {
            mMessage.setText("网络异常，点击重新加载");
        } else if (type == NETWORK_LOADING) {
            mMessage.setText("加载中...");
        } else if (type == NODATA) {
            // The text comes from mNoDataContent, so setNoDataContent works whether it is called
            // before or after switching to type 5.
            mMessage.setText(mNoDataContent);
        }
    }

    /**
     * 暂无数据时显示的文字
     */
    public void setNoDataContent(String content) {
        mNoDataContent = content;
        // Updates the shown text only while the no-data state is active. Otherwise the text is
        // used at the next switch to type 5.
        if (mErrorState == NODATA) {
            mMessage.setText(content);
        }
    }

    public void setOnLayoutClickListener(OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // 加载中不响应点击
        if (mListener != null && (mErrorState == NETWORK_ERROR || mErrorState == NODATA)) {
            // v is this layout itself, since init set the click listener on it.
            mListener.onClick(v);
        }
    }
}
