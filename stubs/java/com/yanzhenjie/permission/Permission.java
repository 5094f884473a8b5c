package com.yanzhenjie.permission;

/**
 * Stand-in for AndPermission's older Permission class, kept beside runtime.Permission as AndPermission
 * 2.0.0 has it (see AndPermission).
 */
public final class Permission extends com.yanzhenjie.permission.runtime.Permission {
}
