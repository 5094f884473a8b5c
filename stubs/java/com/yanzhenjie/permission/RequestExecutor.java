package com.yanzhenjie.permission;

/**
 * Stand-in for AndPermission's request executor (see AndPermission): execute asks the system,
 * cancel gives up and reports what is still denied.
 */
public interface RequestExecutor {

    void execute();

    void cancel();
}
