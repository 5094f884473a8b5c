/*
 * Rationale for the yanzhenjie permission library: before a request, it turns the permission
 * strings into readable names, puts them one per line into a string resource, and shows a dialog
 * whose two buttons either resume or abandon the pending request. Each button calls exactly one
 * executor method.
 */
package com.app.permission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.jinmei.jmjs.R;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

/**
 * 申请运行时权限前的说明：用对话框列出要申请的权限，用户选继续就接着申请，选取消就放弃
 */
public class RuntimeRationale implements Rationale<List<String>> {

    @Override
    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
        // Maps permission constants to the display names shown to the user.
        List<String> names = Permission.transformText(context, permissions);
        // Joining with newlines puts each name on its own line inside the formatted message.
        String message = context.getString(R.string.message_permission_rationale, TextUtils.join("\n", names));
        // setCancelable(false) means a back press or an outside tap cannot dismiss the dialog
        // without either executor method being called.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Resumes the suspended request, so the system permission prompt follows.
                        executor.execute();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Abandons the request without asking the system.
                        executor.cancel();
                    }
                })
                .show();
    }
}
