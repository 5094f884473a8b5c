/*
 * Compares a server-reported version with the installed one, offers an optional or forced update
 * in a dialog, then downloads and installs the package. showUpdateRemark makes the decision and
 * stores mDownUrl. The update button calls showUpdateProgress, which opens mProgressDialog and
 * starts an OkGo download with this object as its FileCallback. The download callbacks then update
 * or dismiss that shared dialog, and on success they hand the file to AppConfig.Instanll.
 */
package com.app.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.format.Formatter;

import com.app.ThisAppApplication;
import com.app.bean.update.AppUpdateBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.request.GetRequest;

import java.io.File;
import java.lang.reflect.Field;

import okhttp3.Call;
import okhttp3.Response;

public class AppUpdateUtils extends FileCallback {

    /**
     * Created in showUpdateProgress and used by every download callback, so the callbacks only
     * work after a download has been started through it.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Set during the version check and read when the download starts. An empty value stops the
     * download with a toast.
     */
    private String mDownUrl;

    private AlertDialog.Builder mBuilder;

    //显示升级的内容
    public void showUpdateRemark(AppUpdateBean data, boolean istoast, Activity activity) {
        if (null != data) {
            String version = data.getVersion();
            // Both version strings need at least three dot-separated integer parts. Fewer parts or
            // a non-numeric part makes the indexing or Integer.valueOf throw.
            String[] temp = version.split("\\.");
            String[] ctemp = AppConfig.getVersionName().split("\\.");
            mDownUrl = data.getLink();
            boolean isForced = false;//是否强制更新
            int one = Integer.valueOf(temp[0]);
            int cone = Integer.valueOf(ctemp[0]);
            int two = Integer.valueOf(temp[1]);
            int ctwo = Integer.valueOf(ctemp[1]);
            int three = Integer.valueOf(temp[2]);
            int cthree = Integer.valueOf(ctemp[2]);
            // When major and minor match, only a patch difference leads to an optional update. For
            // example, server 2.3.5 against installed 2.3.4 shows the dialog, while installed
            // 2.3.6 returns early as already current.
            if (temp[0].equals(ctemp[0])) {//第一位相等
                if (temp[1].equals(ctemp[1])) {//第二位相等
                    if (AppConfig.getVersionName().equals(version)) {
                        // The already-latest toast shows only when istoast is false, so passing
                        // true keeps the check silent.
                        if (!istoast) {
                            DebugUntil.createInstance().toastStr("已经是最新版本了！");
                        }
                        return;
                    } else {
                        // Here isUpdate being true means the installed version is ahead, not that
                        // an update is needed.
                        boolean isUpdate = false;
                        if (one < cone) {
                            isUpdate = true;
                        }
                        if (two < ctwo) {
                            isUpdate = true;
                        }
                        if (three < cthree) {
                            isUpdate = true;
                        }
                        if (isUpdate) {
                            if (!istoast) {
                                DebugUntil.createInstance().toastStr("已经是最新版本了！");
                            }
                            return;
                        }
                    }
                } else {//第二位不相等

                    // When the minors differ under the same major, a newer server version is a
                    // forced update. For example, server 2.4.0 against installed 2.3.9 forces it.
                    boolean isUpdate = false;
                    if (one < cone) {
                        isUpdate = true;
                    } else if (one == cone && two < ctwo) {
                        isUpdate = true;
                    }
                    if (isUpdate) {
                        if (!istoast) {
                            DebugUntil.createInstance().toastStr("已经是最新版本了！");
                        }
                        return;
                    }
                    isForced = true;
                }
            } else {
                // When the majors differ, server 3.0.0 against installed 2.9.9 forces the update,
                // while a lower server major returns early.
                boolean isUpdate = false;
                if (one < cone) {
                    isUpdate = true;
                } else if (one == cone && two < ctwo) {
                    isUpdate = true;
                }
                if (isUpdate) {
                    if (!istoast) {
                        DebugUntil.createInstance().toastStr("已经是最新版本了！");
                    }
                    return;
                } else {
                    isForced = true;
                }
            }
            mBuilder = new AlertDialog.Builder(activity);
            mBuilder.setTitle("新版本：V" + data.getVersion());
            mBuilder.setMessage(data.getRemark());
            // The dialog is not cancelable, so the two buttons are the only way out of it.
            mBuilder.setCancelable(false);
            if (isForced) {//强制更新
                mBuilder.setNegativeButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //点击立即更新后 弹出对话框同时下载新的apk
                        try {
                            // Clearing the private mShowing flag on the Dialog superclass makes
                            // the dismiss that follows a button click skip, so the forced dialog
                            // stays visible while the download runs. If the field lookup fails,
                            // the exception is only printed.
                            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                            field.setAccessible(true);
                            // 将mShowing变量设为false，表示对话框已关闭
                            field.set(dialog, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AppUpdateUtils.this.showUpdateProgress(activity,true);
                    }
                });
                mBuilder.setPositiveButton("关闭程序", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Goes to the home screen and then kills this process, so the app does not
                        // keep running on the old version.
                        Intent intenn = new Intent();
                        intenn.setAction(Intent.ACTION_MAIN);
                        intenn.addCategory(Intent.CATEGORY_HOME);
                        activity.startActivity(intenn);
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                });
            } else {
                mBuilder.setNegativeButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //点击立即更新后 弹出对话框同时下载新的apk
                        dialog.dismiss();
                        AppUpdateUtils.this.showUpdateProgress(activity,false);
                    }
                });
                mBuilder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
            mBuilder.create().show();
        }
    }

    //显示下载进度
    private void showUpdateProgress(Context context,boolean isFouce) {
        if (StringUtil.isEmptyString(mDownUrl)) {
            DebugUntil.createInstance().toastStr("更新文件损坏！");
        } else {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL); // 设置水平进度条
            mProgressDialog.setMessage("正在下载更新");
            mProgressDialog.setMax(100); // 设置进度条的最大值
            mProgressDialog.setCanceledOnTouchOutside(false);
            // Only a forced update blocks the back key. Otherwise, cancelling hides the dialog
            // while the request keeps running, and later callbacks still update and dismiss that
            // hidden dialog.
            if(isFouce)
            mProgressDialog.setCancelable(false);
            mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    DebugUntil.createInstance().toastStr("后台下载更新程序！");
                }
            });
            mProgressDialog.show();
            setDownLoadConfigration();
        }
    }


    /**
     * Tags the request with this object so OkGo can cancel it by that tag. It also passes this as
     * the callback, which ties the download to the fields above.
     */
    private void setDownLoadConfigration() {
        ((GetRequest) OkGo.get(mDownUrl)
                .tag(this))
                .execute(this);
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        // Dismisses the dialog on failure, and the user has to start the update again from the
        // version check.
        mProgressDialog.dismiss();
        DebugUntil.createInstance().toastStr("下载更新失败，请重试！");
    }

    @Override
    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
        //这里回调下载进度(该回调在主线程,可以直接更新ui)
        String downloadLength = Formatter.formatFileSize(ThisAppApplication.getInstance().getApplicationContext(), currentSize);
        String totalLength = Formatter.formatFileSize(ThisAppApplication.getInstance().getApplicationContext(), totalSize);
        mProgressDialog.setMax(100);
        // progress is a fraction from 0 to 1, so 0.425 becomes 42 after the int cast. The number
        // text shows the formatted downloaded and total sizes instead of raw counts.
        mProgressDialog.setProgress((int) (progress * 100));
        mProgressDialog.setProgressNumberFormat(downloadLength + "/" + totalLength);
        super.downloadProgress(currentSize, totalSize, progress, networkSpeed);
    }

    @Override
    public void onSuccess(File file, Call call, Response response) {
        // The dialog is dismissed before the downloaded file is handed to AppConfig.Instanll for
        // installation.
        mProgressDialog.dismiss();
        AppConfig.Instanll(file);
    }
}
