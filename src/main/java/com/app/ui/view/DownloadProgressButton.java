/*
 * Plain TextView subclass with no drawing or state of its own. It only declares the callback
 * interface, with one method for each click in each download state.
 */
package com.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 下载进度按钮
 */
public class DownloadProgressButton extends TextView {

    public DownloadProgressButton(Context context) {
        super(context);
    }

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 下载 暂停 继续 完成 时的点击
     */
    public interface OnDownLoadClickListener {
        void clickDownload();

        void clickPause();

        void clickResume();

        void clickFinish();
    }
}
