package com.yanzhenjie.permission;

import android.content.Context;

/**
 * Stand-in for AndPermission's rationale (see AndPermission): shown before asking again for
 * permissions the user turned down; it answers through the executor.
 */
public interface Rationale<T> {

    void showRationale(Context context, T data, RequestExecutor executor);
}
