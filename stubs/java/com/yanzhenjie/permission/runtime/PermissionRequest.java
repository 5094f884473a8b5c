package com.yanzhenjie.permission.runtime;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for AndPermission's runtime request (see AndPermission). start reports onGranted with all
 * permissions when none is missing. Otherwise it shows the rationale first if the system says one
 * is due, then asks; afterwards onGranted or onDenied (with the ones still missing) is called.
 * Without a FragmentActivity to ask through, the missing ones are reported denied.
 */
public class PermissionRequest implements RequestExecutor {

    private static final String TAG = "AndPermissionRequest";

    private final Context context;
    private final List<String> permissions = new ArrayList<>();
    private Rationale<List<String>> rationale;
    private Action<List<String>> granted;
    private Action<List<String>> denied;

    public PermissionRequest(Context context) {
        this.context = context;
    }

    public PermissionRequest permission(String[]... groups) {
        for (String[] group : groups) {
            permissions.addAll(Arrays.asList(group));
        }
        return this;
    }

    public PermissionRequest rationale(Rationale<List<String>> rationale) {
        this.rationale = rationale;
        return this;
    }

    public PermissionRequest onGranted(Action<List<String>> granted) {
        this.granted = granted;
        return this;
    }

    public PermissionRequest onDenied(Action<List<String>> denied) {
        this.denied = denied;
        return this;
    }

    public void start() {
        List<String> missing = missing();
        if (missing.isEmpty()) {
            report();
        } else if (rationale != null && rationaleDue(missing)) {
            rationale.showRationale(context, missing, this);
        } else {
            execute();
        }
    }

    @Override
    public void execute() {
        // This stub can ask only from a FragmentActivity, whereas AndPermission asks through an
        // activity of its own, so there any Context can ask.
        if (!(context instanceof FragmentActivity)) {
            report();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.request = this;
        fragment.asked = missing().toArray(new String[0]);
        // 异步提交：在 Activity.onCreate 之前调用时，等 Activity 建好后再请求
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(fragment, TAG)
                .commitAllowingStateLoss();
    }

    @Override
    public void cancel() {
        report();
    }

    private void report() {
        List<String> missing = missing();
        if (missing.isEmpty()) {
            if (granted != null) {
                granted.onAction(permissions);
            }
        } else if (denied != null) {
            denied.onAction(missing);
        }
    }

    private List<String> missing() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    private boolean rationaleDue(List<String> missing) {
        if (context instanceof FragmentActivity) {
            for (String permission : missing) {
                if (ActivityCompat.shouldShowRequestPermissionRationale((FragmentActivity) context, permission)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Hidden fragment that receives the system's answer, then removes itself. */
    public static class RequestFragment extends Fragment {

        PermissionRequest request;
        String[] asked;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestPermissions(asked, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (request != null) {
                request.report();
            }
        }
    }
}
