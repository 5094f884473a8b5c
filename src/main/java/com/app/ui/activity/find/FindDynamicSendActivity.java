/*
 * Lets the user write and publish a dynamic post with text, up to six images, an optional place,
 * appended mentions and a private flag. Picked images are kept in mSelectList, which also holds an
 * empty AlbumFile as the add tile while fewer than three are chosen; the adapter's position holds
 * that tile's index. Publishing runs in a fixed order: click fills mRequest, compressImg shrinks
 * the images on a worker thread, and mHandler hands them back to the main thread for uploadFile.
 * When the upload succeeds, uploadFile calls requestData, which posts the JSON. The "type" extra
 * switches quoting: type 1 puts a saved share image first and quotes it, while type -1 fetches a
 * banner to quote.
 */
package com.app.ui.activity.find;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.app.bean.LocationBean;
import com.app.bean.ad.AppAdvertBean;
import com.app.bean.dt.DynamicAddRequest;
import com.app.bean.upload.UploadFacePath;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.search.JmjsSearchAreaActivity;
import com.app.ui.activity.user.UserFsActivity;
import com.app.ui.adapter.find.FindDynamicSendSelectImgAdapter;
import com.app.utils.AppConstant;
import com.app.utils.ButtonUtils;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.app.utils.common.FileUtils;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.permission.runtime.Permission;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import top.zibin.luban.Luban;

/**
 * 发布动态
 */

public class FindDynamicSendActivity extends BaseActivity<String> implements SuperBaseAdapter.SpanSizeLookup, Action<ArrayList<AlbumFile>> {

    /**
     * 动态内容
     */
    private EditText mContent;
    /**
     * 是否私密
     */
    private int mPrivate;
    /**
     * 用户选择
     */
    private ArrayList<AlbumFile> mSelectList;
    /**
     * 图片列表
     */
    private SuperRecyclerView mRecyclerView;
    /**
     * 适配器
     */
    private FindDynamicSendSelectImgAdapter mFindDynamicSendSelectImgAdapter;

    /**
     * Created on the first submit and reused after that. compressImg shows it, and the failure
     * paths dismiss it.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Built on the first valid submit tap and kept for later taps, so a field set once, such as
     * location, stays until it is overwritten.
     */
    private DynamicAddRequest mRequest;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        ((TextView) findView(R.id.app_title_right_id)).setText("发布");
        findViewById(R.id.app_title_right_root).setVisibility(View.VISIBLE);
        mRecyclerView = (SuperRecyclerView) findView(R.id.send_dynamic_select_img_id);
        mFindDynamicSendSelectImgAdapter = new FindDynamicSendSelectImgAdapter(this);
        mFindDynamicSendSelectImgAdapter.setSpanSizeLookup(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(mFindDynamicSendSelectImgAdapter);
        mRecyclerView.setRefreshEnabled(false);
        mRecyclerView.setLoadMoreEnabled(false);
        mSelectList = new ArrayList<>();
        mSelectList.add(new AlbumFile());

        // The adapter position is the index of the add tile. It starts at 0 because the list holds
        // only the placeholder.
        mFindDynamicSendSelectImgAdapter.setPosition(0);
        mFindDynamicSendSelectImgAdapter.addData(mSelectList);
        mFindDynamicSendSelectImgAdapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // The click index is one past the data index, so i - 1 is compared with the
                // add-tile index. For example, with two images the tile sits at 2, so i = 3 asks
                // for permissions and then opens the picker, while i = 1 previews image 0.
                if (mFindDynamicSendSelectImgAdapter.getmPosition() == (i - 1)) {
                    hasPermission(Permission.Group.CAMERA, Permission.Group.STORAGE);
                } else {
                    startDeleteImg((i - 1));
                }
            }
        });
        mContent = (EditText) findView(R.id.add_dynamic_txt_id);
        EventBus.getDefault().register(this);
        // With type -1 the banner is fetched up front so that the "url" extra is ready before
        // toUrl builds the quote.
        if (getIntent().getIntExtra("type", 0) == -1) {
            getPbjBg();
        }
    }

    @Override
    protected void permissionIsGranted(String data, boolean bool) {
        // Only a granted result opens the picker. A refusal does nothing here.
        if (bool) {
            startSelectImg();
        }
    }

    private void getPbjBg() {
        OkGo.<String>get("https://v2.api.app.example:86/ads/loading").tag(this).execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (!StringUtil.isEmptyString(s)) {
                    List<AppAdvertBean> ad = Convert.getListFromJSON(s, AppAdvertBean[].class);
                    // Stores the first banner, if there is one, as the "url" extra, which toUrl
                    // later uses as the quote image.
                    if (!ad.isEmpty()) {
                        getIntent().putExtra("url", ad.get(0).getBanner());
                    }
                }
            }
        });
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.find_dynamic_send_layout;
    }

    @Override
    protected String getTitleText() {
        return "新动态";
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            // Opens the user list for the current user's id with type 1. A chosen name comes back
            // through the SELECT_SENGD_DYNIMIC_USER event and is appended as a mention.
            case R.id.add_dynamic_gz_root_id:
                Intent in = new Intent();
                in.putExtra("id", SharedPreferencesUtil.getInstance().getUserId());
                in.putExtra("type", 1);
                startMyActivity(in, UserFsActivity.class);
                break;
            // The chosen place comes back as a PoiItem through the CREADE_GROUP_SELECT_ARAE event
            // and is stored in the tag of the select TextView.
            case R.id.add_dynamic_select_root_id:
                startMyActivity(JmjsSearchAreaActivity.class);
                break;
            case R.id.add_dynamic_lock_root_id:
                ImageView img = (ImageView) findView(R.id.add_dynamic_lock_img_id);
                // Toggles between 0 with the unlocked icon and 1 with the lock icon. The value is
                // sent as the request's prive field.
                if (mPrivate == 0) {
                    img.setBackgroundResource(R.mipmap.icon_lock);
                    mPrivate = 1;
                } else {
                    img.setBackgroundResource(R.mipmap.icon_unlock_gray);
                    mPrivate = 0;
                }
                break;
            case R.id.app_title_right_root:
                String con = mContent.getText().toString();

                TextView select = (TextView) findView(R.id.add_dynamic_select_id);

                // Empty text stops here, before the double-tap guard, and the return also skips
                // super.click.
                if (StringUtil.isEmptyString(con)) {
                    DebugUntil.createInstance().toastStr("请填写动态内容！");
                    return;
                }
                // Taps on the same view that come too close together are ignored, so one post is
                // not submitted twice.
                if (!ButtonUtils.isFastDoubleClick(v.getId())) {
                    if (mRequest == null) {
                        mRequest = new DynamicAddRequest();
                    }

                    // Only the area-selection event sets this tag. The PoiItem supplies the
                    // address from its snippet, plus the latitude and longitude.
                    if (select.getTag() != null) {
                        PoiItem pot = (PoiItem) select.getTag();
                        LocationBean loc = new LocationBean();
                        loc.setAddress(pot.getSnippet());
                        loc.setLat(pot.getLatLonPoint().getLatitude());
                        loc.setLongX(pot.getLatLonPoint().getLongitude());
                        mRequest.setLocation(loc);
                    }

                    mRequest.setPrive(mPrivate);
                    mRequest.setContent(con);

                    if (getIntent().getIntExtra("type", 0) == 1) {
                        AlbumFile af = new AlbumFile();
                        af.setPath(AppConstant.FILE_SAVEPATH + "sharemap.jpg");
                        // With type 1 the share image goes first. uploadFile relies on this,
                        // treating the first uploaded path as the quoted image. compressImg reads
                        // the paths at once, so it is taken out again after it and a new tap adds
                        // it only once.
                        mSelectList.add(0, af);
                    }

                    compressImg();
                    if (getIntent().getIntExtra("type", 0) == 1) {
                        mSelectList.remove(0);
                    }
                }
                break;
            default:
                break;
        }
        super.click(v);
    }

    /**
     * Opens a multi-choice image picker with the camera on, three columns and at most six picks,
     * with the current list preselected. The result comes back to onAction.
     */
    private void startSelectImg() {
        Album.image(this)
                .multipleChoice()
                .requestCode(1001)
                .camera(true)
                .columnCount(3)
                .selectCount(6)
                .checkedList(mSelectList)
                .onResult(this)
                .start();
    }

    /**
     * When the add tile exists, its index is below the list size, so it is removed first and the
     * gallery shows only real images. The preview starts at the tapped image, and the checked
     * result returns to onAction, which rebuilds the tile.
     */
    private void startDeleteImg(int pos) {
        if (mFindDynamicSendSelectImgAdapter.getmPosition() < mSelectList.size()) {
            mSelectList.remove(mFindDynamicSendSelectImgAdapter.getmPosition());
        }

        Album.galleryAlbum(this)
                .checkedList(mSelectList)
                .checkable(true)
                .navigationAlpha(80)
                .currentPosition(pos)
                .onResult(this)
                .start();
    }

    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
        return 1;
    }

    @Override
    public void onAction(int requestCode, @NonNull ArrayList<AlbumFile> result) {
        mSelectList = result;
        mFindDynamicSendSelectImgAdapter.setPosition(mSelectList.size());
        if (mSelectList.size() < 3) {
            mSelectList.add(new AlbumFile());
        }
        mFindDynamicSendSelectImgAdapter.clearAll();
        mFindDynamicSendSelectImgAdapter.addData(mSelectList);
    }

    @Override
    protected void requestData() {
        toUrl();
        OkGo.<String>post("https://v2.api.app.example:86/journals").tag(this).upJson(Convert.toJson(mRequest)).
                execute(new HttpResponeListener(new TypeToken<String>() {
                }, FindDynamicSendActivity.this));
    }

    private void toUrl() {
        // Only type -1 quotes here; type 1 builds its quote in uploadFile from the uploaded share
        // image. The id extra defaults to 0 in the link, and the image is the banner stored by
        // getPbjBg.
        if (getIntent().getIntExtra("type", 0) == -1) {
            String con = String.format("%s<blockquote><p>%s</p><a href=\"/sports/%d\"><img src=\"%s\" /></a></blockquote>",
                    htmlText(mRequest.getContent()), htmlText(getIntent().getStringExtra("txt")),
                    getIntent().getIntExtra("id", 0), htmlText(getIntent().getStringExtra("url")));
            mRequest.setContent(con);
        }
    }

    /**
     * Escapes text for HTML. String.valueOf turns a null, such as a missing extra, into the text
     * "null" instead of failing.
     */
    private static String htmlText(String s) {
        return TextUtils.htmlEncode(String.valueOf(s));
    }

    @Override
    public void onSuccess(String paramT, Call paramCall, Response paramResponse) {
        super.onSuccess(paramT, paramCall, paramResponse);
        // Only a 200 status counts as published and closes the screen.
        if (paramResponse.code() == 200) {
            DebugUntil.createInstance().toastStr("发布成功！");
            finish();
        }
    }

    @Override
    public void error(Response response) {
        // The submit dialog is closed before the shared error handling runs.
        dissmissProgressDialog();
        super.error(response);
    }

    /**
     * Created while the activity is built, so it runs on the main thread. It carries the
     * compressed files from the worker thread in compressImg to uploadFile.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            List<File> ls = (List<File>) msg.obj;
            uploadFile(ls);
        }
    };

    private void uploadFile(List<File> f) {
        // All compressed files go in one multipart request under the "file" key.
        OkGo.<String>post("https://v2.api.app.example:86/file/upload").addFileParams("file", f).tag("upload")
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dissmisCustomProgressDialog();
                        if (response.code() == 200) {
                            UploadFacePath ls = Convert.fromJson(s, UploadFacePath.class);
                            // A null result or an empty path list counts as a failed upload and is
                            // reported with a retry toast.
                            if (ls != null && ls.getPath().size() > 0) {
                                if (getIntent().getIntExtra("type", 0) == 1) {
                                    String con = String.format("%s<blockquote><p>%s</p><a href=\"/sports/%d\"><img src=\"%s\" /></a></blockquote>",
                                            htmlText(mRequest.getContent()), htmlText(getIntent().getStringExtra("txt")),
                                            getIntent().getIntExtra("id", 0), htmlText(ls.getPath().get(0)));
                                    mRequest.setContent(con);
                                    // For type 1 the first path is the share image. It is used
                                    // only inside the quote and dropped here so it is not also
                                    // attached as a picture.
                                    ls.getPath().remove(0);
                                }
                                mRequest.setPictures(ls.getPath());
                                requestData();
                            } else {
                                dissmissProgressDialog();
                                DebugUntil.createInstance().toastStr("上传失败，请重试");
                            }
                        } else
                            error(response);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A transport failure goes through the same error path, which closes the
                        // dialog.
                        error(response);
                    }
                });
    }

    private void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setTitle("正在提交，请稍候...");
        }
        mProgressDialog.show();
    }

    private void dissmissProgressDialog() {
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
    }

    private void compressImg() {

        // Collects only entries that have a path, which skips the empty add-tile AlbumFile. For
        // example, two picks plus the tile give two paths.
        List<String> f = new ArrayList<>();
        for (int i = 0; i < mSelectList.size(); i++) {
            if (!StringUtil.isEmptyString(mSelectList.get(i).getPath()))
                f.add(mSelectList.get(i).getPath());

        }
        // Publishing needs at least one image path. With type 1, the inserted share image already
        // counts as one.
        if (f.size() == 0) {
            DebugUntil.createInstance().toastStr("请选择图片！");
        } else {
            // The save directory must exist before compressing. If it cannot be created, nothing
            // is sent.
            boolean b = FileUtils.createDirectory(AppConstant.FILE_SAVEPATH);
            if (b) {
                showProgressDialog();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Compression blocks, so it runs on a new thread. ignoreBy(200) sets
                            // the size below which Luban leaves a file uncompressed.
                            List<File> ls = Luban.with(FindDynamicSendActivity.this).ignoreBy(200).load(f).get();
                            Message msg = new Message();
                            msg.obj = ls;
                            mHandler.sendMessage(msg);
                        } catch (Exception e) {
                            // Failures are reported on the main thread through the same handler,
                            // which also closes the dialog.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    dissmissProgressDialog();
                                    DebugUntil.createInstance().toastStr("图片处理失败，请重新选择");
                                }
                            });
                        }
                    }
                }).start();
            } else {
                DebugUntil.createInstance().toastStr("无法创建图片保存目录，请重试");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in onActivityCreate, so the closed activity receives no more
        // events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus delivers every posted AppConstant event here on the main thread because of the
     * onEventMainThread name. Only two event types are handled.
     */
    public void onEventMainThread(AppConstant event) {
        if (event.type == AppConstant.CREADE_GROUP_SELECT_ARAE) {
            PoiItem area = (PoiItem) event.getObj();
            TextView txt = (TextView) findView(R.id.add_dynamic_select_id);
            txt.setText(area.getSnippet());
            txt.setTag(area);
        } else if (event.type == AppConstant.SELECT_SENGD_DYNIMIC_USER) {
            String name = (String) event.getObj();
            // The mention is appended to the end of the text with a space on each side. For
            // example, text "hi" and name "x" give "hi @x ".
            mContent.setText(mContent.getText().toString() + " @" + name + " ");
        }
    }
}
