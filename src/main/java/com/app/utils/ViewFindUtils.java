package com.app.utils;

import android.view.View;

/**
 * 在一个 View 里按 id 找子控件，返回调用处需要的类型
 */
public class ViewFindUtils {

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, int id) {
        return (T) view.findViewById(id);
    }
}
