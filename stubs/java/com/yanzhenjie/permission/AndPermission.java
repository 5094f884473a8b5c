package com.yanzhenjie.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.yanzhenjie.permission.runtime.PermissionRequest;

/**
 * Stand-in for AndPermission (the served 2.0.0 and 2.0.2 take androidx Fragments where this code
 * passes support-v4 ones, cannot be compiled against without androidx, and ask through activities
 * that only a manifest merge would declare): a small runtime permission request on the support
 * library. Granted permissions are checked with ContextCompat; missing ones are asked for through a
 * hidden support Fragment, and the answer goes to onGranted or onDenied.
 */
public class AndPermission {

    public static Options with(Context context) {
        return new Options(context);
    }

    public static Options with(Fragment fragment) {
        return new Options(fragment.getActivity());
    }

    public static boolean hasPermissions(Context context, String[]... groups) {
        for (String[] group : groups) {
            for (String permission : group) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean hasPermissions(Fragment fragment, String[]... groups) {
        return hasPermissions(fragment.getContext(), groups);
    }

    public static class Options {

        private final Context context;

        Options(Context context) {
            this.context = context;
        }

        public PermissionRequest runtime() {
            return new PermissionRequest(context);
        }
    }
}
