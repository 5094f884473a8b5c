package com.yanzhenjie.permission;

/**
 * Stand-in for AndPermission's result callback (the served 2.0.x AARs need androidx; see
 * AndPermission).
 */
public interface Action<T> {

    void onAction(T data);
}
