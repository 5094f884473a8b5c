/*
 * Collects the fields for a new activity, validates them, then compresses and uploads one chosen
 * image before posting the activity itself. Type, area and group come back from picker screens as
 * EventBus events, which fill the text views and store the chosen area and group ID as view tags
 * for submit to read. Submit builds a createActivityBean, then control runs compressImg on a
 * worker thread, through mHandler back to the main thread, then uploadFile, then requestData, then
 * onSuccess. Each step fills more of the shared mcreateActivityBean. One progress dialog spans the
 * whole chain, and every failure branch dismisses it.
 */
package com.app.ui.activity.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.app.ThisAppApplication;
import com.app.bean.LocationBean;
import com.app.bean.activity.AcitivityTime;
import com.app.bean.activity.createActivityBean;
import com.app.bean.groups.GroupTagListBean;
import com.app.bean.groups.GroupVicinityListBean;
import com.app.bean.upload.UploadFacePath;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.search.JmjsSearchAreaActivity;
import com.app.utils.AppConfig;
import com.app.utils.AppConstant;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.app.utils.common.FileUtils;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import top.zibin.luban.Luban;

/**
 * 创建活动
 */
public class CreateActivityActivity extends BaseActivity<String> implements Action<ArrayList<AlbumFile>> {
    private TextView mTag;
    private TextView mStart;
    private TextView mEnd;
    private TextView mArea;
    private TextView mSst;
    private EditText mFy;
    private EditText mRs;
    private EditText mName;
    private EditText mSm;
    private EditText mTs;
    private ImageView mFace;
    private ProgressDialog mProgressDialog;
    private createActivityBean mcreateActivityBean;
    /**
     * Result of the album picker. It is null until the first pick, and submit refuses to continue
     * while it is null or empty.
     */
    private ArrayList<AlbumFile> mSelectList;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // Must come before any picker screen is opened so that onEventMainThread receives their
        // results. It is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        findViewById(R.id.app_title_right_root).setVisibility(View.VISIBLE);
        ((TextView) findView(R.id.app_title_right_id)).setText("提交");
        mTag = (TextView) findView(R.id.create_activity_lx_id);
        mStart = (TextView) findView(R.id.create_activity_start_time_id);
        mEnd = (TextView) findView(R.id.create_activity_end_time_id);
        mArea = (TextView) findView(R.id.create_activity_area_id);
        mSst = (TextView) findView(R.id.create_activity_sst_id);
        mFy = (EditText) findView(R.id.create_activity_fy_id);
        mRs = (EditText) findView(R.id.create_activity_rs_id);
        mName = (EditText) findView(R.id.create_activity_name_id);
        mSm = (EditText) findView(R.id.create_activity_ramark_id);
        mTs = (EditText) findView(R.id.create_activity_ts_id);
        mFace = (ImageView) findView(R.id.create_group_face_id);
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.user_create_activity_layout;
    }

    @Override
    protected String getTitleText() {
        return "创建活动";
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.app_title_right_root:
                // Reads every field first, then checks them in screen order. Only the first empty
                // one is reported, and nothing is sent.
                String lx = mTag.getText().toString();
                String start = mStart.getText().toString();
                String end = mEnd.getText().toString();
                String area = mArea.getText().toString();
                String fy = mFy.getText().toString();
                String rs = mRs.getText().toString();
                String name = mName.getText().toString();
                String sm = mSm.getText().toString();
                String ts = mTs.getText().toString();
                String sst = mSst.getText().toString();
                if (StringUtil.isEmptyString(lx)) {
                    DebugUntil.createInstance().toastStr("请选择类型！");
                    return;
                } else if (StringUtil.isEmptyString(start)) {
                    DebugUntil.createInstance().toastStr("请选择开始时间！");
                    return;
                } else if (StringUtil.isEmptyString(end)) {
                    DebugUntil.createInstance().toastStr("请选择结束时间！");
                    return;
                } else if (StringUtil.isEmptyString(area)) {
                    DebugUntil.createInstance().toastStr("请选择活动地点！");
                    return;
                } else if (StringUtil.isEmptyString(sst)) {
                    DebugUntil.createInstance().toastStr("请选择所属团！");
                    return;
                } else if (StringUtil.isEmptyString(rs)) {
                    DebugUntil.createInstance().toastStr("请输入人数！");
                    return;
                } else if (StringUtil.isEmptyString(name)) {
                    DebugUntil.createInstance().toastStr("请输入活动名称！");
                    return;
                } else if (StringUtil.isEmptyString(sm)) {
                    DebugUntil.createInstance().toastStr("请输入活动说明！");
                    return;
                } else if (StringUtil.isEmptyString(ts)) {
                    DebugUntil.createInstance().toastStr("请输入温馨提示！");
                    return;
                } else if (mSelectList == null || mSelectList.size() == 0) {
                    DebugUntil.createInstance().toastStr("请选择活动图片！");
                    return;
                } else {
                    mcreateActivityBean = new createActivityBean();
                    mcreateActivityBean.setTags(lx);
                    AcitivityTime time = new AcitivityTime();
                    // The start and end texts come from AppConfig.getTime in the time picker. That
                    // output must match this pattern or the millisecond values will be wrong.
                    time.setStart(AppConfig.getFormatTimeMillis(start, "yyyy-MM-dd HH:mm"));
                    time.setEnd(AppConfig.getFormatTimeMillis(end, "yyyy-MM-dd HH:mm"));
                    mcreateActivityBean.setTime(time);
                    // The PoiItem was stored here by onEventMainThread when an area was picked.
                    // Because the area text was checked above, a pick has happened and the tag is
                    // set.
                    PoiItem areatag = (PoiItem) mArea.getTag();
                    LocationBean loc = new LocationBean();
                    loc.setLongX(areatag.getLatLonPoint().getLongitude());
                    loc.setLat(areatag.getLatLonPoint().getLatitude());
                    loc.setAddress(areatag.getSnippet());
                    mcreateActivityBean.setLocation(loc);
                    // The group ID was stored as an Integer tag by onEventMainThread, next to the
                    // group name shown in mSst.
                    mcreateActivityBean.setGroup_id((Integer) mSst.getTag());
                    // The count field must hold a whole number here, because it is parsed
                    // directly.
                    mcreateActivityBean.setSign_people(Integer.valueOf(rs));
                    mcreateActivityBean.setTitle(name);
                    mcreateActivityBean.setIntroduce(sm);
                    mcreateActivityBean.setPrompt(ts);
                    // Continues asynchronously: compressing, uploading and creating all happen
                    // after click returns.
                    compressImg();
                }
                break;
            case R.id.create_activity_area_click_id:
                startMyActivity(JmjsSearchAreaActivity.class);
                break;
            case R.id.create_activity_end_time_click_id:
                initTimePicker(1);
                break;
            case R.id.create_activity_lx_click_id:
                startMyActivity(CreateGroupTagActivity.class);
                break;
            case R.id.create_activity_sst_click_id:
                Intent in = new Intent();
                // Type 1 is passed to the group list screen. Its choice comes back as a
                // CREATE_ACTIVITY_SELECT_GROUP event.
                in.putExtra("type", 1);
                startMyActivity(in, UserGroupActivty.class);
                break;
            case R.id.create_activity_start_time_click_id:
                initTimePicker(0);
                break;
            case R.id.create_group_face_id:
                // The picker allows at most one image. Passing mSelectList keeps the previous pick
                // checked, and the result arrives in onAction.
                Album.image(this)
                        .multipleChoice()
                        .requestCode(1001)
                        .camera(true)
                        .columnCount(3)
                        .selectCount(1)
                        .checkedList(mSelectList)
                        .onResult(this).start();
                break;
            default:
                break;
        }
        super.click(v);
    }

    /**
     * 压缩图片
     */
    private void compressImg() {
        // Only the first selected file is used. The compressed copy is written to
        // AppConstant.FILE_SAVEPATH, so that directory must exist first.
        if (mSelectList.size() == 0) {
            DebugUntil.createInstance().toastStr("请选择图片！");
        } else {
            boolean b = FileUtils.createDirectory(AppConstant.FILE_SAVEPATH);
            if (b) {
                // The dialog is shown here and stays up through the upload and create requests.
                // Each failure path below and the final onSuccess or onError closes it.
                showProgressDialog();
                // Luban's get() compresses synchronously, so it runs off the main thread. Its
                // result is handed to mHandler to get back onto the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            List<File> ls = Luban.with(CreateActivityActivity.this)
                                    .ignoreBy(200)
                                    .load(mSelectList.get(0).getPath())
                                    .get();
                            Message msg = new Message();
                            msg.obj = ls;
                            mHandler.sendMessage(msg);
                        } catch (Exception e) {
                            // Posts to mHandler because the dialog and toast must be touched on
                            // the main thread.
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

    /**
     * Created while the activity is being constructed on the main thread, so it is bound to the
     * main looper. It only ever receives the compressed-file list sent by compressImg.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            List<File> ls = (List<File>) msg.obj;
            uploadFile(ls.get(0));
        }
    };

    /**
     * 上传图片
     *
     * @param file 压缩后的图片
     */
    private void uploadFile(File file) {
        PostRequest request = OkGo.post("https://v2.api.service.example:86/file/upload")
                .params("file", file).tag("upload");
        request.execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Only a 200 with at least one returned path moves on to the create request. Every
                // other outcome closes the dialog and stops, leaving the form as it was.
                if (response.code() == 200) {
                    UploadFacePath ls = Convert.fromJson(s, UploadFacePath.class);
                    if (ls != null && ls.getPath().size() > 0) {
                        mcreateActivityBean.setFace(ls.getPath().get(0));
                        requestData(mcreateActivityBean);
                    } else {
                        dissmissProgressDialog();
                        DebugUntil.createInstance().toastStr("上传失败，请重试");
                    }
                } else {
                    dissmissProgressDialog();
                    error(response);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dissmissProgressDialog();
                error(response);
            }
        });
    }

    /**
     * The dialog is created lazily once and reused on later submits. Touches outside it do not
     * close it.
     */
    private void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setTitle("正在提交，请稍候...");
        }
        mProgressDialog.show();
    }

    private void dissmissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * The bean is sent as a JSON body. The reply is routed back to this activity's onSuccess and
     * onError through HttpResponeListener.
     */
    protected void requestData(createActivityBean control) {
        PostRequest request = OkGo.post("https://v2.api.service.example:86/users/activities/create").tag(this)
                .upJson(Convert.toJson(control));
        request.execute(new HttpResponeListener(new TypeToken<String>() {
        }, this));
        super.requestData();
    }

    @Override
    public void onSuccess(String s, Call call, Response response) {
        super.onSuccess(s, call, response);
        dissmissProgressDialog();
        // Only a 200 closes the screen. Other codes just close the dialog so the user can submit
        // again.
        if (response.code() == 200) {
            DebugUntil.createInstance().toastStr("创建成功！");
            finish();
            // Other subscribers receive CREATE_ACTIVITY_SUCCESS, for example to refresh lists of
            // activities.
            EventBus.getDefault().post(new AppConstant().setType(AppConstant.CREATE_ACTIVITY_SUCCESS));
        }
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        dissmissProgressDialog();
        super.onError(call, response, e);
    }

    @Override
    public void onAction(int requestCode, @NonNull ArrayList<AlbumFile> result) {
        mSelectList = result;
        ThisAppApplication.displayResource("file://" + mSelectList.get(0).getPath(), mFace);
    }

    TimePickerView pvTime;

    /**
     * Type 0 writes the chosen time into the start field, and any other value writes it into the
     * end field. Year, month, day, hour and minute are shown, and seconds are hidden. The range
     * runs from a fixed earliest date to two years after now.
     */
    private void initTimePicker(final int type) {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2013, 0, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.YEAR, 2);
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (type == 0) {
                    mStart.setText(AppConfig.getTime(date));
                } else {
                    mEnd.setText(AppConfig.getTime(date));
                }
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(0xff444444).setContentSize(21)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setBackgroundId(0xffffff)
                .setDecorView(null)
                .build();
        pvTime.show();
    }

    /**
     * greenrobot EventBus calls this method on the main thread by its name. It handles the results
     * of the area, tag and group pickers and ignores every other event type.
     */
    public void onEventMainThread(AppConstant event) {
        if (event.type == AppConstant.CREADE_GROUP_SELECT_ARAE) {
            PoiItem area = (PoiItem) event.getObj();
            mArea.setText(area.getSnippet());
            mArea.setTag(area);
        } else if (event.type == AppConstant.CREADE_GROUP_SELECT_TAG) {
            GroupTagListBean tag = (GroupTagListBean) event.getObj();
            mTag.setText(tag.getName());
        } else if (event.type == AppConstant.CREATE_ACTIVITY_SELECT_GROUP) {
            GroupVicinityListBean group = (GroupVicinityListBean) event.getObj();
            mSst.setText(group.getName());
            mSst.setTag(Integer.valueOf(group.getID()));
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
