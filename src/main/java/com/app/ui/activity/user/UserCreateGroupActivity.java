/*
 * Collects the fields for a new group, checks them and submits them in two network steps. The
 * chosen face image is uploaded first, and the group request is posted only after the upload
 * returns a path. Location and tag come back as EventBus events from the picker activities. The
 * face image goes through the album picker, then the cropper, then onActivityResult. View tags
 * hold the state: the area view carries the selected PoiItem and the face view carries the cropped
 * file path. mRequest is shared between the click handler, the upload callback and requestData.
 */
package com.app.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.app.ThisAppApplication;
import com.app.bean.LocationBean;
import com.app.bean.groups.GroupCreateRequest;
import com.app.bean.upload.UploadFacePath;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.search.JmjsSearchAreaActivity;
import com.app.utils.AppConstant;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.params.DialogParams;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.durban.Controller;
import com.yanzhenjie.durban.Durban;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Implements the album Action so that the picker's selection is delivered to onAction.
 */
public class UserCreateGroupActivity extends BaseActivity<String> implements Action<ArrayList<AlbumFile>> {
    private EditText mName;
    private EditText mSm;
    private TextView mArea;
    private TextView mBq;
    private ImageView mFace;
    /**
     * Holds the latest album selection; only its first entry is passed to the cropper.
     */
    private ArrayList<AlbumFile> mSelectFace;
    /**
     * Index picked in selectFalse, 0 for the first item and 1 for the second; it stays 0 if the
     * dialog is never used and is sent as the request's need value.
     */
    private int mNeed;
    /**
     * Created on the first submit that passes every check and reused on later submits;
     * uploadFile's callback adds the face path to it before requestData serializes it.
     */
    private GroupCreateRequest mRequest;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mName = (EditText) findView(R.id.create_group_name_id);
        mSm = (EditText) findView(R.id.create_group_remark_id);
        mArea = (TextView) findView(R.id.create_group_area_click_id);
        mBq = (TextView) findView(R.id.create_group_tag_click_id);
        mFace = (ImageView) findView(R.id.create_group_face_id);

        TextView right = (TextView) findView(R.id.app_title_right_id);
        right.setText("提交");
        findViewById(R.id.app_title_right_root).setVisibility(View.VISIBLE);

        // Registered here and unregistered in onDestroy so that area and tag picker results reach
        // onEventMainThread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.user_group_create_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "创建团";
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.app_title_right_root: {
                String name = mName.getText().toString();
                String area = mArea.getText().toString();
                String tag = mBq.getText().toString();
                String sm = mSm.getText().toString();
                // Checks run in field order and stop at the first empty field; returning here also
                // skips super.click.
                if (StringUtil.isEmptyString(name)) {
                    DebugUntil.createInstance().toastStr("请输入团名称");
                    return;
                }
                if (StringUtil.isEmptyString(area)) {
                    DebugUntil.createInstance().toastStr("请选择团位置");
                    return;
                }
                if (StringUtil.isEmptyString(tag)) {
                    DebugUntil.createInstance().toastStr("请选择团标签");
                    return;
                }
                if (StringUtil.isEmptyString(sm)) {
                    DebugUntil.createInstance().toastStr("请输入简介");
                    return;
                }
                // Only onActivityResult sets this tag, after a successful crop, so picking an
                // image without finishing the crop still fails this check.
                if (mFace.getTag() == null) {
                    DebugUntil.createInstance().toastStr("请选择团头像");
                    return;
                }
                if (mRequest == null) {
                    mRequest = new GroupCreateRequest();
                }
                mRequest.setName(name);
                mRequest.setRemark(sm);
                mRequest.setTag(tag);
                mRequest.setNeed(mNeed);
                // The cast relies on onEventMainThread having set the area tag, and that method
                // sets the text and the PoiItem together.
                PoiItem loc = (PoiItem) mArea.getTag();
                LocationBean lo = new LocationBean();
                lo.setAddress(loc.getSnippet());
                lo.setLat(loc.getLatLonPoint().getLatitude());
                lo.setLongX(loc.getLatLonPoint().getLongitude());
                mRequest.setLoation(lo);
                // The group is not posted here; uploadFile posts it only after the image upload
                // succeeds.
                uploadFile();
            }
            break;
            case R.id.create_group_area_click_id: {
                startMyActivity(JmjsSearchAreaActivity.class);
            }
            break;
            case R.id.create_group_face_id: {
                Album.image(this)
                        .multipleChoice()
                        .requestCode(200)
                        .camera(true)
                        .columnCount(3)
                        .selectCount(1)
                        .onResult(this).start();
            }
            break;
            case R.id.create_group_sf_click_id: {
                selectFalse();
            }
            break;
            case R.id.create_group_tag_click_id: {
                Intent tg = new Intent();
                // Type 1 is passed to the tag screen; the chosen tag comes back as a
                // CREADE_GROUP_SELECT_TAG event.
                tg.putExtra("type", 1);
                startMyActivity(tg, CreateGroupTagActivity.class);
            }
            break;
        }

        super.click(v);
    }

    /**
     * Receives picker results on the main thread. An area event shows the PoiItem's snippet and
     * keeps the PoiItem as the view's tag. A tag event sets only the text. Other event types are
     * ignored.
     */
    public void onEventMainThread(AppConstant event) {
        if (event.type == AppConstant.CREADE_GROUP_SELECT_ARAE) {
            PoiItem area = (PoiItem) event.getObj();
            mArea.setText(area.getSnippet());
            mArea.setTag(area);
        } else if (event.type == AppConstant.CREADE_GROUP_SELECT_TAG) {
            String tag = (String) event.getObj();
            mBq.setText(tag);
        }
    }

    @Override
    protected void requestData() {

        // Serializes mRequest, which already holds the uploaded face path because this method runs
        // from uploadFile's success callback.
        PostRequest rt = OkGo.post("https://api.app.example:86/groups")
                .upJson(Convert.toJson(mRequest))
                .tag(this);

        rt.execute(new HttpResponeListener(new TypeToken<String>() {
        }, this));
        super.requestData();
    }

    @Override
    public void onSuccess(String paramT, Call paramCall, Response paramResponse) {
        // Only status 200 counts as success: it broadcasts a CREADE_GROUP event to other
        // subscribers and closes the screen.
        if (paramResponse.code() == 200) {
            DebugUntil.createInstance().toastStr("创建成功,等待审核！");
            EventBus.getDefault().post(new AppConstant().setType(AppConstant.CREADE_GROUP));
            finish();
        }
    }

    /**
     * Crops the first selected image to a square of at most 300 by 300 pixels and writes the
     * output to a fixed directory; the result returns to onActivityResult under request code 300.
     */
    private void cropImageView() {
        Durban.with(this)
                // 标题.
                .title("裁剪图片")
                .statusBarColor(ContextCompat.getColor(this, R.color.app_tool_bar))
                .toolBarColor(ContextCompat.getColor(this, R.color.app_tool_bar))
                .inputImagePaths(mSelectFace.get(0).getPath())
                .outputDirectory("/sdcard/jmjs/")
                .maxWidthHeight(300, 300)
                .aspectRatio(1, 1)
                .compressFormat(0)
                .compressQuality(90)
                .gesture(3)
                .controller(
                        Controller.newBuilder()
                                .enable(false)
                                .rotation(true)
                                .rotationTitle(true)
                                .scale(true)
                                .scaleTitle(true)
                                .build())
                .requestCode(300)
                .start();
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Only the crop result is handled here; the stored path serves both as the marker
            // checked at submit and as the file uploaded later.
            case 300: {
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<String> mImageList = Durban.parseResult(data);
                    if (mImageList != null && mImageList.size() > 0) {
                        mFace.setTag(mImageList.get(0));
                        ThisAppApplication.displayResource("file://" + mImageList.get(0), mFace);
                    }
                }
            }
            break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAction(int requestCode, @NonNull ArrayList<AlbumFile> result) {
        // Replaces any earlier selection and starts cropping at once.
        mSelectFace = result;
        cropImageView();
    }

    /**
     * Sends the cropped face file as the file parameter. On status 200 the first returned path
     * becomes the request's face and the group is posted.
     */
    private void uploadFile() {
        String face = (String) mFace.getTag();
        PostRequest rt = OkGo.post("https://api.app.example:86/file/upload")
                .params("file", new File(face))
                .tag("upload");

        rt.execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dissmisCustomProgressDialog();
                if (response.code() == 200) {
                    UploadFacePath ls = Convert.fromJson(s, UploadFacePath.class);
                    // Only a non-empty path list leads on to requestData.
                    if (ls != null && ls.getPath().size() > 0) {
                        mRequest.setFace(ls.getPath().get(0));
                        requestData();
                    }
                } else
                    error(response);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                error(response);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onActivityCreate so that no events reach a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Shows a centered two-item chooser. The clicked position is stored in mNeed and its label is
     * shown on the same view that opened the dialog; for example, tapping the second item stores
     * 1.
     */
    private void selectFalse() {
        final String[] items = new String[]{"否", "是"};
        new CircleDialog.Builder(this)
                .configDialog(new ConfigDialog() {
                    @Override
                    public void onConfig(DialogParams params) {
                        params.gravity = Gravity.CENTER;
                    }
                })
                .setTitle("")
                .setItems(items, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        mNeed = position;
                        TextView txt = (TextView) findView(R.id.create_group_sf_click_id);
                        txt.setText(items[position]);
                    }
                })
                .show();
    }
}
