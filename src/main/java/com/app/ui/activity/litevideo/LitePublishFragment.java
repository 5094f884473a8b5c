/*
 * Publishes a recorded short video with a title, topics, an optional place and an optional
 * checkbox flag. initView reads the video path, the cover path and other values from the host
 * activity's intent, and shows the cover. A place picked elsewhere arrives through EventBus in
 * onEventMainThread. A publish tap copies the video into DCIM and indexes it in MediaStore,
 * fetches an upload signature, and hands the video and cover to TXUGCPublish. That publisher
 * reports progress and completion back through this class's listener methods. On success the video
 * id and URLs are posted with the form data, and the activity finishes. mIsFetchCosSig blocks a
 * second start while a round is running. The failure handlers of the signature request, of the
 * upload result and of the final post clear it again.
 */
package com.app.ui.activity.litevideo;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.app.ThisAppApplication;
import com.app.bean.jsfgl.JsfApplyType;
import com.app.bean.litevedio.publish.LiteSignedBean;
import com.app.bean.litevedio.publish.litePublishBean;
import com.app.bean.litevedio.subject.LiteSubjectSearchBean;
import com.app.http.Convert;
import com.app.http.HttpListener;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.activity.search.JmjsSearchAreaActivity;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.ui.view.edittext.RichEditText;
import com.app.utils.AppConstant;
import com.app.utils.ButtonClickUtils;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.app.utils.common.FileUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.maning.mndialoglibrary.MProgressBarDialog;
import com.tencent.qcloud.xiaoshipin.common.utils.TCUtils;
import com.tencent.qcloud.xiaoshipin.login.TCUserMgr;
import com.tencent.qcloud.xiaoshipin.videoupload.TXUGCPublish;
import com.tencent.qcloud.xiaoshipin.videoupload.TXUGCPublishTypeDef;

import de.greenrobot.event.EventBus;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 上传详情
 */
public class LitePublishFragment extends RecyclerViewBaseRefreshFragment<LiteSubjectSearchBean> implements RichEditText.searchCallBack, View.OnClickListener, TXUGCPublishTypeDef.ITXVideoPublishListener {
    private TextView mSelectAddress;
    private CheckBox mCheckBox;
    private MProgressBarDialog mProgressBarDialog;
    /**
     * Source video from the "path" extra. It is copied into DCIM and passed to the publisher as
     * the file to upload.
     */
    private String mVideoPath = null;
    private String mCoverPath = null;
    boolean mIsPlayRecordType = false;
    private int mRotation;
    private TXUGCPublish mVideoPublish = null;
    private NetchangeReceiver mNetchangeReceiver = null;
    /**
     * Filled from the signature response and copied into the publish parameters in startPublish.
     */
    private String mCosSignature = null;
    /**
     * Set when a publish round starts and cleared by the failure handlers, so repeated taps cannot
     * start overlapping uploads.
     */
    private boolean mIsFetchCosSig = false;
    /**
     * Decides whether the title is prefilled from the intent, and whether deleteCache keeps the
     * cover file.
     */
    private boolean mIsDrafts;//是否是草稿
    private boolean mDisableCache;
    private String mLocalVideoPath;
    private ImageView imageView;
    private RichEditText mEdit;
    private String mKey = "";
    /**
     * mAddress and mLatLng stay null until a place is chosen. With a null mLatLng the published
     * bean carries no coordinates.
     */
    private String mAddress;
    private LatLng mLatLng;

    @Override
    protected int getLayoutId() {
        return R.layout.lite_user_publish_fragment_layout;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // Registration is paired with the unregister in onDestroyView. The place selection is
        // delivered to onEventMainThread while registered.
        EventBus.getDefault().register(this);
        init();
        mVideoPath = getActivity().getIntent().getStringExtra("path");
        mCoverPath = getActivity().getIntent().getStringExtra("coverpath");
        mRotation = getActivity().getIntent().getIntExtra("rotation", 0);
        mDisableCache = getActivity().getIntent().getBooleanExtra("nocache", false);
        mIsDrafts = getActivity().getIntent().getBooleanExtra("isdrafts", false);
        mLocalVideoPath = getActivity().getIntent().getStringExtra("path");
        ((View) convertView.findViewById(R.id.publish_send_id)).setOnClickListener(this);
        ((View) convertView.findViewById(R.id.save_local_click_id)).setOnClickListener(this);
        ((View) convertView.findViewById(R.id.save_drafts_id)).setOnClickListener(this);
        imageView = (ImageView) convertView.findViewById(R.id.publish_img_id);
        mEdit = (RichEditText) convertView.findViewById(R.id.publish_edittext_id);
        mSelectAddress = (TextView) convertView.findViewById(R.id.select_address_txt_id);
        mCheckBox = ((CheckBox) convertView.findViewById(R.id.send_detail_zfb_check_id));
        mEdit.setSearchCallBack(this);
        if (mIsDrafts) {
            mEdit.setText(getActivity().getIntent().getStringExtra("title"));
        }
        // A signature built from the current time gives every load a new cache key. A cover
        // rewritten at the same path is therefore reloaded, not served from Glide's cache.
        Glide.with(this).load(Uri.fromFile(new File(mCoverPath))).signature(new StringSignature(String.valueOf(System.currentTimeMillis()))).into(imageView);
        (convertView.findViewById(R.id.add_address_click_root_id)).setOnClickListener(this);
        View add = convertView.findViewById(R.id.add_square_click_id);
        add.setOnClickListener(this);

        // A positive subject_id prefills the title as "#name " and registers the topic with the
        // editor. Example: id 7 and name "run" give the text "#run ".
        int subject_id = getActivity().getIntent().getIntExtra("subject_id", 0);
        String subject_name = getActivity().getIntent().getStringExtra("subject_name");
        if (subject_id > 0) {
            mEdit.setText("#" + subject_name + " ");
            mEdit.insertTopic(subject_name, subject_id);
        }
        // The admission check runs each time the view is built. Its result only decides whether
        // the checkbox is shown.
        getAdmition();
    }

    @Override
    public void onClick(View v) {
        // A click acts only when ButtonClickUtils.isFastClick() returns true. View ids without a
        // case fall to default and do nothing.
        if (ButtonClickUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.add_address_click_root_id:
                    startMyActivity(JmjsSearchAreaActivity.class);
                    break;
                case R.id.add_square_click_id:
                    mEdit.getText().append("#");
                    break;
                case R.id.publish_send_id:
                    fetchSignature();
                    break;
                default:
                    break;
            }
        }
    }

    protected void init() {

    }

    @Override
    public void searchCall(String s) {
        // Empty text shows the publish and address rows again and clears mKey. Other text hides
        // both rows and keeps the text with every '#' removed. Example: "#run" gives mKey "run".
        if (StringUtil.isEmptyString(s)) {
            searchChangeView(1);
            mKey = "";
        } else {
            searchChangeView(0);
            mKey = s.replace("#", "");
        }

    }

    @Override
    protected void requestData() {

    }

    /**
     * Type 0 hides both rows and any other value shows them.
     */
    private void searchChangeView(int type) {
        if (type == 0) {
            convertView.findViewById(R.id.publish_send_root_id).setVisibility(View.GONE);
            convertView.findViewById(R.id.add_address_click_root_id).setVisibility(View.GONE);
        } else {
            convertView.findViewById(R.id.publish_send_root_id).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.add_address_click_root_id).setVisibility(View.VISIBLE);
        }
    }

    //获取签名
    private void fetchSignature() {
        // The network check comes before the flag is set, so returning here still lets a later tap
        // try again.
        if (!TCUtils.isNetworkAvailable(getActivity())) {
            DebugUntil.createInstance().toastStr(getResources().getString(R.string.tc_video_publisher_activity_no_network_connection));
            return;
        }
        // The flag is set before the request goes out, so a second tap during the round does
        // nothing.
        if (!mIsFetchCosSig) {
            mIsFetchCosSig = true;
            getSingture();

        }
    }

    private void startPublish() {
        // One publisher is created per fragment and reused on later attempts. The listener is set
        // again each time.
        if (mVideoPublish == null)
            mVideoPublish = new TXUGCPublish(ThisAppApplication.getInstance().getApplicationContext(), TCUserMgr.getInstance().getUserId());
        mVideoPublish.setListener(this);
        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        param.signature = mCosSignature;
        param.videoPath = mVideoPath;
        param.coverPath = mCoverPath;
        // A nonzero return code is only reported as a toast that includes the code.
        int publishCode = mVideoPublish.publishVideo(param);

        if (publishCode != 0) {
            DebugUntil.createInstance().toastStr("发布失败，错误码：" + publishCode);
        }
        //监听网络状态
        IntentFilter intentFilter = new IntentFilter();
        // This is the same action string as ConnectivityManager.CONNECTIVITY_ACTION, which the
        // receiver compares against.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        if (mNetchangeReceiver == null) {
            mNetchangeReceiver = new NetchangeReceiver();
        }
        // The receiver is registered on the activity, and onDestroy unregisters it when it is not
        // null.
        getActivity().registerReceiver(mNetchangeReceiver, intentFilter);
    }

    /**
     * On a connectivity broadcast with no network available, it closes the progress dialog and
     * tells the user the upload failed.
     */
    public class NetchangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                if (!TCUtils.isNetworkAvailable(getActivity())) {
                    dissmissProgressBar();
                    DebugUntil.createInstance().toastStr(getResources().getString(R.string.tc_video_publisher_activity_network_connection_is_disconnected_video_upload_failed));
                }
            }

        }
    }

    @Override
    public void onPublishProgress(long uploadBytes, long totalBytes) {
        // The multiplication happens in long before the division, so large byte counts do not
        // overflow. Example: 512 of 2048 bytes uploaded gives 25.
        int progress = (int) (100 * uploadBytes / totalBytes);

        setProgress(progress);
    }

    @Override
    public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
        // Completion can arrive after the fragment has left its activity. Returning early avoids
        // resource and intent lookups on a null activity.
        if (getActivity() == null) {
            return;
        }
        // Code 0 moves on to posting the metadata. Other codes clear the flag and close the
        // dialog. Host-lookup and connect exception names in descMsg are shown as the
        // network-failure message, and any other message is shown as is.
        if (result.retCode == 0) {
            UploadUGCVideo(result.videoId, result.videoURL, result.coverURL);
        } else {
            mIsFetchCosSig = false;
            dissmissProgressBar();
            if (result.descMsg.contains("java.net.UnknownHostException") || result.descMsg.contains("java.net.ConnectException")) {
                DebugUntil.createInstance().toastStr(getResources().getString(R.string.tc_video_publisher_activity_network_connection_is_disconnected_video_upload_failed));
            } else {
                DebugUntil.createInstance().toastStr(result.descMsg);
            }
        }
    }

    /**
     * 删除编辑过程中视频生成的缓存文件
     */
    private void deleteCache() {
        // Drafts keep their cover file, and only non-draft covers are deleted.
        if (!mIsDrafts) {
            FileUtils.deleteFileWithPath(mCoverPath);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // The receiver exists only after startPublish has run, hence the null check.
        if (mNetchangeReceiver != null) {
            getActivity().unregisterReceiver(mNetchangeReceiver);
        }

        dissmissProgressBar();
    }

    /**
     * Inserts the copied file into MediaStore, then broadcasts a scan of the file.
     */
    private void saveVideo(String path) {
        ContentResolver resolver = getActivity().getContentResolver();
        ContentValues content = getVideoContentValues(new File(path), System.currentTimeMillis());
        // A MediaStore row built from the copied file's values is inserted first, then a scan
        // broadcast for the same file follows.
        Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, content);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path)));
        getActivity().sendBroadcast(intent);
    }

    public ContentValues getVideoContentValues(File paramFile, long paramLong) {
        ContentValues localContentValues = new ContentValues();
        // The file name serves as both title and display name. A single timestamp fills the taken,
        // modified and added dates.
        localContentValues.put(MediaStore.Video.Media.TITLE, paramFile.getName());
        localContentValues.put(MediaStore.Video.Media.DISPLAY_NAME, paramFile.getName());
        localContentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        localContentValues.put(MediaStore.Video.Media.DATE_TAKEN, Long.valueOf(paramLong));
        localContentValues.put(MediaStore.Video.Media.DATE_MODIFIED, Long.valueOf(paramLong));
        localContentValues.put(MediaStore.Video.Media.DATE_ADDED, Long.valueOf(paramLong));
        localContentValues.put(MediaStore.Video.Media.DATA, paramFile.getAbsolutePath());
        localContentValues.put(MediaStore.Video.Media.SIZE, Long.valueOf(paramFile.length()));
        localContentValues.put(MediaStore.Video.Media.DURATION, Long.valueOf(getVideoLong(paramFile)));
        return localContentValues;
    }

    public long getVideoLong(File f) {
        // The duration stays 0 when the source cannot be opened or the duration is missing or not
        // a number. The retriever is released in every case.
        long time = 0;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(f.getAbsolutePath());
            time = Integer.parseInt(mmr
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception ex) {

        } finally {
            try {
                mmr.release();
            } catch (Exception ignored) {
            }
        }
        return time;
    }

    private void setProgress(int progress) {
        if (mProgressBarDialog != null) {
            // At 100 the bytes are all sent but the server post is still pending, so a submitting
            // message replaces the percentage.
            if (progress == 100) {
                mProgressBarDialog.showProgress(progress, "正在提交，请稍候！", true);
            } else {
                mProgressBarDialog.showProgress(progress, "当前进度为：" + progress + "%", true);
            }
        }
    }

    private void configProgressbarCircleDialog() {
        // The dialog is built lazily, and the dismiss below nulls it, so each publish round gets a
        // fresh dialog starting at 0.
        if (mProgressBarDialog == null) {
            mProgressBarDialog = new MProgressBarDialog.Builder(getActivity())
                    .setStyle(1)
                    .build();
        }
        setProgress(0);
    }

    private void dissmissProgressBar() {
        if (mProgressBarDialog != null) {
            mProgressBarDialog.dismiss();
            // Nulling the field makes setProgress ignore late progress callbacks until the dialog
            // is configured again.
            mProgressBarDialog = null;
        }
    }

    //上传数据到服务器
    private void UploadUGCVideo(final String videoId, String videoUrl, String coverUrl) {
        litePublishBean bean = new litePublishBean();
        // The music id defaults to 0 when the intent has none.
        bean.setMusic_id(getActivity().getIntent().getIntExtra("music_id", 0));
        // Coordinates are sent only after a place has been selected.
        if (mLatLng != null) {
            bean.setLocation_lat(mLatLng.latitude);
            bean.setLocation_lng(mLatLng.longitude);
        }
        bean.setVideo_could_id(videoId);
        bean.setLocation_address(mAddress);
        bean.setCity(ThisAppApplication.mCityCode);
        bean.setTitle(mEdit.getText().toString());
        bean.setTopics(mEdit.getPublishData());
        bean.setAllow_gym(mCheckBox.isChecked() ? 1 : 0);
        int w = getActivity().getIntent().getIntExtra("width", 0);
        int h = getActivity().getIntent().getIntExtra("height", 0);
        // Each size is divided by 3 in integer math before doubling. Example: width 1080 gives 720
        // and width 1000 gives 666. A missing extra gives 0.
        bean.setFace(coverUrl + "?w=" + 2 * (w / 3) + "&h=" + 2 * (h / 3));
        bean.setVideo(videoUrl);

        OkGo.<String>post("https://api.example:86/video/selfies/publish")//
                .upJson(Convert.toJson(bean))
                .tag(this)//
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dissmissProgressBar();
                        // Only HTTP 200 counts as success. The toast and finish come first, then
                        // an AppConstant of type 1 and the Integer 1 are posted for other
                        // subscribers.
                        if (response.code() == 200) {
                            DebugUntil.createInstance().toastStr("上传成功！");
                            getActivity().finish();
                            EventBus.getDefault().post(new AppConstant().setType(1));
                            EventBus.getDefault().post(1);
                        } else {
                            DebugUntil.createInstance().toastStr("上传失败，请重试！");
                            mIsFetchCosSig = false;
                            error(response);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        DebugUntil.createInstance().toastStr("上传失败，请重试！");
                        dissmissProgressBar();
                        error(response);
                        mIsFetchCosSig = false;
                    }
                });
    }

    private void getSingture() {
        // The copy goes to the external DCIM folder under the source file's name. It is copied and
        // indexed before the signature request, so the local copy exists even if publishing fails
        // later.
        String path = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM +
                File.separator + FileUtils.getFileName(mVideoPath);
        FileUtils.copyFile(mVideoPath, path);
        saveVideo(path);

        // The progress dialog appears at 0 before the signature request and stays up through the
        // upload.
        configProgressbarCircleDialog();
        OkGo.<LiteSignedBean>get("https://api.example:86/video/selfies/signed")
                .tag("sign")//
                .execute(new HttpResponeListener(new TypeToken<LiteSignedBean>() {
                }, new HttpListener<LiteSignedBean>() {

                    @Override
                    public void onSuccess(LiteSignedBean signed, Call call, Response response) {
                        // Both a 200 code and a parsed body are required before the upload starts.
                        if (response.code() == 200 && signed != null) {
                            mCosSignature = signed.getSigned();
                            startPublish();
                        } else {
                            mIsFetchCosSig = false;
                            DebugUntil.createInstance().toastStr("获取签名失败！");
                            dissmissProgressBar();
                        }
                    }


                    @Override
                    public void onCacheSuccess(LiteSignedBean signed, Call call) {

                    }

                    @Override
                    public void onCacheError(Call call, Exception e) {

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        mIsFetchCosSig = false;
                        dissmissProgressBar();
                        DebugUntil.createInstance().toastStr("获取签名失败！");
                    }

                    @Override
                    public void onAfter(LiteSignedBean signed, Exception e) {

                    }

                    @Override
                    public void parseError(Call call, Exception e) {

                    }
                }));
    }

    public void onEventMainThread(AppConstant event) {
        // Only the area-selection event is handled. Its payload is cast to PoiItem, whose title
        // fills the label and mAddress and whose point fills mLatLng.
        if (event.type == AppConstant.CREADE_GROUP_SELECT_ARAE) {
            PoiItem area = (PoiItem) event.getObj();
            mSelectAddress.setText(area.getTitle());
            mAddress = area.getTitle();
            mLatLng = new LatLng(area.getLatLonPoint().getLatitude(), area.getLatLonPoint().getLongitude());
        }
    }

    @Override
    public void onDestroyView() {
        // The unregister happens before the view is torn down, and the draft-aware cache cleanup
        // runs after.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        deleteCache();
    }

    private void getAdmition() {
        // The checkbox is made visible only when a 200 response parses with examine equal to 1.
        // Any other result leaves it as the layout set it.
        this.shouCustomProgressDialog();
        OkGo.<String>get("https://api.example:86/users/gym/apply").execute(new StringResponeListener() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                dissmisCustomProgressDialog();
                if (response.code() == 200) {
                    if (!StringUtil.isEmptyString(s)) {
                        JsfApplyType req = Convert.fromJson(s, JsfApplyType.class);
                        if (req != null && req.getExamine() == 1) {
                            mCheckBox.setVisibility(View.VISIBLE);
                        }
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

}
