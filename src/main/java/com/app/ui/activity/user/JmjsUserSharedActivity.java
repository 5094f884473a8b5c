/*
 * Shows a shareable promotion card built from a server-supplied banner image, the user's nickname
 * and a QR code, with help text loaded into a web view below it. Opening the screen or retrying
 * runs requestData for the banner and getRemark for the help text, and the QR code is drawn only
 * after the help text arrives. Sharing and saving both snapshot mImgRoot through
 * getCacheBitmapFromView. That method writes one timestamped copy under DCIM and one fixed-name
 * copy in the cache directory, and the share dialog uses the cache copy. Tapping the banner runs
 * permission, album pick, crop, upload and a PUT of the new banner URL in that order, and marks
 * the snapshot stale through ischange.
 */
package com.app.ui.activity.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.bean.upload.UploadFacePath;
import com.app.bean.user.UserQrCodeRemark;
import com.app.bean.user.UserShareImgBean;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.permission.RuntimeRationale;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.camera.ZxingBitmapUtil;
import com.app.ui.view.webview.MyAppWebView;
import com.app.utils.AppConfig;
import com.app.utils.AppConstant;
import com.app.utils.ButtonUtils;
import com.app.utils.DebugUntil;
import com.app.utils.SerializeUtil;
import com.app.utils.TDevice;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.WriterException;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.durban.Controller;
import com.yanzhenjie.durban.Durban;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class JmjsUserSharedActivity extends BaseActivity<UserShareImgBean> implements Action<ArrayList<AlbumFile>> {

    /**
     * Container whose drawing cache becomes the shared or saved image; calHeight sets its height.
     */
    private RelativeLayout mImgRoot;
    private MyAppWebView mWebView;
    private NestedScrollView mScrollView;
    private ImageView mCode;
    private TextView mNick;
    private ImageView mImage1;

    /**
     * True when the cached share image must be captured again before sharing. It starts true, is
     * cleared after a share capture and is set again after a successful crop, so repeated shares
     * reuse the cache-directory file.
     */
    private boolean ischange = true;

    /**
     * Album selection; only its first entry is passed to the cropper.
     */
    private ArrayList<AlbumFile> mSelectFace;

    private int mCurrent;
    /**
     * Created lazily by showDialog and reused for later captures.
     */
    private ProgressDialog mTakeDialog;
    /**
     * Gallery path of the last capture; it contains a millisecond timestamp, so each save creates
     * a new file.
     */
    private String mFileName = "";
    /**
     * Cache-directory path handed to the share dialog. The name is fixed, so each capture
     * overwrites it, and it stays empty until the first successful capture.
     */
    private String mShareName = "";

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        calHeight();
        mWebView = (MyAppWebView) findView(R.id.webview_id);
        mScrollView = (NestedScrollView) findView(R.id.view_holder);
        mCode = (ImageView) findView(R.id.ewm_id);
        mImage1 = (ImageView) findView(R.id.img1_id);
        mNick = (TextView) findView(R.id.user_nick_id);
        findViewById(R.id.app_title_right_id).setBackgroundResource(R.mipmap.ic_achievement_share);
        findViewById(R.id.app_title_right_root).setVisibility(View.VISIBLE);
        // The nickname comes from local preferences, not from the server response.
        mNick.setText("我是 " + SharedPreferencesUtil.getInstance().getUserNick());
        // Reuses the retry path to make the first requests.
        emptyLayoutClick();
    }

    @Override
    protected void emptyLayoutClick() {
        // Sets view state 3, then fires two independent requests; onSuccess switches the state to
        // 0 when the banner arrives.
        isVisableView(3);
        requestData();
        // Runs alongside the banner request and also triggers QR code generation.
        getRemark();
        super.emptyLayoutClick();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.user_shared_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "推广大使二维码";
    }

    /**
     * 根据屏幕尺寸动态计算图片区域和二维码的大小
     */
    private void calHeight() {
        mImgRoot = (RelativeLayout) findView(R.id.img_root_id);
        ImageView img1 = ((ImageView) findView(R.id.img1_id));
        ImageView img2 = ((ImageView) findView(R.id.img2_id));
        // Subtracts two space_40 margins, one space_35 and the status bar from the screen height.
        // For example, if these resolved to 120, 105 and 72 pixels on a 1920-pixel screen, the
        // result is 1920 - 240 - 105 - 72 = 1503, and each image gets 1503 / 2 = 751 by integer
        // division.
        int rootH = AppConfig.getScreenHeight() - getResources().getDimensionPixelOffset(R.dimen.space_40) * 2 - getResources().getDimensionPixelOffset(R.dimen.space_35) - TDevice.getStatusBarHeight();
        mImgRoot.getLayoutParams().height = rootH;
        img1.getLayoutParams().height = rootH / 2;
        img2.getLayoutParams().height = rootH / 2;
        // The QR view is a square one third of the screen width, for example 360 pixels on a
        // 1080-pixel-wide screen; createQRcode draws its bitmap slightly smaller so it fits.
        findViewById(R.id.ewm_id).getLayoutParams().height = AppConfig.getScreenWidth() / 3;
        findViewById(R.id.ewm_id).getLayoutParams().width = AppConfig.getScreenWidth() / 3;
    }


    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.app_title_right_root:
                // Fast repeated taps are ignored, so one share does not start two captures and two
                // delayed dialogs.
                if (!ButtonUtils.isFastDoubleClick()) {
                    showDialog();
                    // Captures again only when the content changed; otherwise the cache file from
                    // the earlier capture is shared.
                    if (ischange) {
                        getCacheBitmapFromView(mImgRoot);
                        ischange = false;
                    }
                    // The share dialog opens after a fixed delay; the capture above has already
                    // run synchronously by then.
                    newHander();
                }

                break;
            case R.id.ewm_click_id:
                // Scrolls by the web view's top offset inside the scroll content to bring the help
                // text up; the scroll is relative to the current position.
                int top = mWebView.getTop();
                mScrollView.smoothScrollBy(0, top);
                break;
            case R.id.ewm_save_click_id:
                if (!ButtonUtils.isFastDoubleClick()) {
                    // Saving needs the storage group; the capture runs in the grant callback.
                    updownPermission();
                }
                break;
            case R.id.img1_id:
                if (!ButtonUtils.isFastDoubleClick()) {
                    // The result arrives in permissionIsGranted, which opens the picker.
                    hasPermission(Permission.Group.STORAGE, Permission.Group.CAMERA);
                }

                break;
        }
        super.click(v);
    }

    private void updownPermission() {
        AndPermission.with(this)
                .runtime()
                .permission(Permission.Group.STORAGE)
                .rationale(new RuntimeRationale())
                .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {

                    }
                })
                .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // The dialog is shown and dismissed around a synchronous capture, and
                        // ischange is left unchanged.
                        showDialog();
                        getCacheBitmapFromView(mImgRoot);
                        DebugUntil.createInstance().toastStr("二维码保存在/DCIM目录下");
                        dissDialog();
                    }
                }).start();
    }

    @Override
    protected void permissionIsGranted(String per, boolean isg) {

        // Only a granted result opens the album, with the camera enabled and one image allowed;
        // the selection is delivered to onAction.
        if (isg) {
            Album.image(this) // Image selection.
                    .multipleChoice()
                    .requestCode(200)
                    .camera(true)
                    .columnCount(3)
                    .selectCount(1)
                    .onResult(this)
                    .start();
        }
    }

    private void showDialog() {
        // Created on first use and kept for later calls.
        if (mTakeDialog == null) {
            mTakeDialog = new ProgressDialog(this);
            mTakeDialog.setMessage("正在截图，请稍后...");
        }
        mTakeDialog.show();
    }

    private void dissDialog() {
        if (mTakeDialog != null)
            mTakeDialog.dismiss();
    }

    private void newHander() {
        // After one second this closes the progress dialog and opens the share dialog with
        // mShareName. If no capture has ever produced a bitmap, that path is still empty.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                dissDialog();
                sharedShowDialog(mShareName);
            }
        }, 1000);
    }

    //获取Remark
    private void getRemark() {
        OkGo.get("https://service.example:86/helps/qrcode")
                .execute(new StringResponeListener() {

                    @Override
                    public void onSuccess(String data, Call call, Response response) {
                        // On a 200 response the content is passed through AppConfig.webViewImgAuto
                        // and shown as HTML, and only then is the QR code generated.
                        if (response.code() == 200) {
                            UserQrCodeRemark b = Convert.fromJson(data, UserQrCodeRemark.class);
                            mWebView.loadTextToHtml(AppConfig.webViewImgAuto(b.getContent()));
                            createQRcode();
                        }
                        error(response);
                    }
                });
    }

    //获取推广图片
    @Override
    protected void requestData() {
        // Banner request; the activity is the listener, so the typed result comes back through its
        // onSuccess.
        OkGo.<UserShareImgBean>get("https://service.example:86/users/share/gb")
                .tag(this)
                .execute(new HttpResponeListener<UserShareImgBean>(new TypeToken<UserShareImgBean>() {
                }, this));

    }

    @Override
    public void onSuccess(UserShareImgBean b, Call call, Response response) {
        // Only a 200 response switches to state 0 and loads the banner into mImage1; the base
        // onSuccess still runs for every response.
        if (response.code() == 200) {
            isVisableView(0);
            ThisAppApplication.downLoadImage(b.getShare_gb(), mImage1);
        }
        super.onSuccess(b, call, response);
    }


    private void changeBanner() {

    }

    private void createQRcode() {
        try {
            // Encodes an invite link carrying the stored user id. Its side is the view's width
            // (screen width / 3) minus space_3, for example 360 - 9 = 351 pixels if space_3
            // resolved to 9.
            Bitmap btp = ZxingBitmapUtil.createQRCode("http://invite.example?uid=" + SharedPreferencesUtil.getInstance().getUserId(), AppConfig.getScreenWidth() / 3 - getResources().getDimensionPixelOffset(R.dimen.space_3));
            mCode.setImageBitmap(btp);
        } catch (WriterException e) {
            e.printStackTrace();
        }

    }

    /*
     * 截取视图保存到相册目录和缓存目录，相册文件名带当前时间戳
     */
    private void getCacheBitmapFromView(View view) {
        // Renders the view's current drawing into the drawing cache. If that returns null, nothing
        // is saved and both paths keep their previous values.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        Bitmap bitmap = view.getDrawingCache();
        if (bitmap != null) {
            // Copies the cache bitmap so its pixels stay usable after the drawing cache is
            // disabled on the next line.
            bitmap = Bitmap.createBitmap(bitmap);
            view.setDrawingCacheEnabled(false);
            mFileName = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/";
            File parent = new File(mFileName);
            // Uses DCIM/Camera when that folder exists, giving for example
            // .../DCIM/Camera/1700000000000jmjs_qrcode.jpg. Otherwise it falls back to the DCIM
            // root with the same timestamped name.
            if (!parent.exists()) {
                mFileName = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + System.currentTimeMillis() + "jmjs_qrcode.jpg";
            } else {
                mFileName = mFileName + System.currentTimeMillis() + "jmjs_qrcode.jpg";
            }

            // A fixed name means the share dialog always reads the latest capture.
            mShareName = getCacheDir().getAbsolutePath() + "/" + "jmjs_qrcode.jpg";
            File file = new File(mFileName);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                // Writes the gallery copy as JPEG at quality 90; a failure here is printed and
                // does not stop the cache copy.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Reuses fos for the cache copy; it is set to null if opening fails, so the flush
                // and close below are skipped.
                fos = new FileOutputStream(mShareName);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            } catch (FileNotFoundException e) {
                fos = null;
                e.printStackTrace();
            }
            try {
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Asks the media scanner to index the gallery file so it appears in photo apps.
            sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + mFileName)));

        }
    }

    @Override
    public void onAction(int requestCode, @NonNull ArrayList<AlbumFile> result) {
        mSelectFace = result;
        cropImageView();
    }

    private void cropImageView() {
        // Crops the first selected image to 4:3, at most 400 by 300, at quality 90, into the cache
        // directory. The result returns to onActivityResult with request code 300.
        Durban.with(JmjsUserSharedActivity.this)
                .title("裁剪图片")
                .statusBarColor(ContextCompat.getColor(JmjsUserSharedActivity.this, R.color.app_tool_bar))
                .toolBarColor(ContextCompat.getColor(JmjsUserSharedActivity.this, R.color.app_tool_bar))
                .inputImagePaths(mSelectFace.get(0).getPath())
                .outputDirectory(getCacheDir().getAbsolutePath())
                .maxWidthHeight(400, 300)
                .aspectRatio(4f, 3f)
                .compressFormat(0)
                .compressQuality(90)
                .gesture(3)
                .controller(Controller.newBuilder()
                        .enable(false)
                        .rotation(true)
                        .rotationTitle(true)
                        .scale(true)
                        .scaleTitle(true)
                        .build())
                .requestCode(300).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case 300:
                if (resultCode == RESULT_OK) {
                    // A new banner was picked, so the next share captures mImgRoot again.
                    ischange = true;
                    ArrayList<String> mImageList = Durban.parseResult(data);
                    SerializeUtil<HashMap<Integer, String>> serl = SerializeUtil.newInstance();
                    HashMap<Integer, String> list = serl.readyDataToFile(AppConstant.EWM_SAVEPATH);
                    if (list == null) {
                        list = new HashMap<>();
                    }
                    // Uploads the cropped file and shows it locally at once, without waiting for
                    // the upload.
                    if (mImageList != null && mImageList.size() > 0) {
                        uploadFile(mImageList.get(0));
                        ThisAppApplication.displayResource("file://" + mImageList.get(0), mImage1);
                    }
                }
                break;


        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 上传图片
     *
     * @param path
     */
    private void uploadFile(String path) {
        // Sends the cropped file as the multipart field "file". On a 200 response the first
        // returned path becomes share_gb and is saved through uploadUserShareFace; other status
        // codes and failures go to error.
        OkGo.<String>post("https://service.example:86/file/upload")

                .params("file", new File(path))
                .tag("upload")
                .execute(new StringResponeListener() {

                    @Override
                    public void onSuccess(String data, Call call, Response response) {
                        // The progress dialog is closed before the status is checked.
                        dissmisCustomProgressDialog();
                        if (response.code() == 200) {

                            UploadFacePath b = Convert.fromJson(data, UploadFacePath.class);
                            // An empty path list ends the chain without saving.
                            if (b != null && b.getPath().size() > 0) {
                                UserShareImgBean info = new UserShareImgBean();
                                info.setShare_gb(b.getPath().get(0));
                                uploadUserShareFace(info);
                            }
                        } else {
                            error(response);
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        error(response);
                    }

                });
    }


    /**
     * 上传推广图片Url
     *
     * @param b
     */
    private void uploadUserShareFace(UserShareImgBean b) {
        // PUTs the new banner URL as JSON; a 200 response or a failure shows a toast, and any
        // other status code shows nothing.
        OkGo.<String>put("https://service.example:86/users/share/gb")
                .upJson(Convert.toJson(b))
                .tag("sgb")
                .execute(new StringResponeListener() {

                             @Override
                             public void onSuccess(String data, Call call, Response response) {

                                 if (response.code() == 200) {
                                     DebugUntil.createInstance().toastStr("修改成功！");
                                 }

                             }

                             @Override
                             public void onError(Call call, Response response, Exception e) {
                                 DebugUntil.createInstance().toastStr("修改失败！");
                             }
                         }

                );
    }


}
