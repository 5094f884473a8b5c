/*
 * Runs a timed treadmill, outdoor-run or cycling session and posts the result when the user ends
 * it. A self-rescheduling handler tick adds one second per tick to the elapsed time. Distance
 * comes from accelerometer steps for type 0, or from AMap location fixes that also draw the trail
 * on the map. From distance and time it derives kilometres, calories and pace, and it speaks
 * progress by chaining raw sound clips. A background scheduler snapshots state to a file every 30
 * seconds while the timer runs, so a later start can resume the session. On success the activity
 * opens the detail screen.
 */
package com.app.ui.activity.sport;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.app.ThisAppApplication;
import com.app.bean.BaseModle;
import com.app.bean.sports.SportsGoStatusBean;
import com.app.bean.sports.SportsTrailsListBean;
import com.app.bean.sports.SportsUploadRequestBean;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.dzk.JmjsHotDzkActivity;
import com.app.ui.services.receiver.ScreenReceiverUtil;
import com.app.ui.services.service.DaemonService;
import com.app.ui.services.service.PlayerMusicService;
import com.app.ui.services.utils.JobSchedulerManager;
import com.app.ui.services.utils.ScreenManager;
import com.app.ui.view.fouceplayer.AutoFocusPlayer;
import com.app.ui.view.lockview.SlideLockView;
import com.app.utils.AppConfig;
import com.app.utils.AppConstant;
import com.app.utils.SerializeUtil;
import com.app.utils.StringUtil;
import com.app.utils.common.DataCleanManager;
import com.app.utils.common.FileUtils;
import com.app.utils.common.LogUtils;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.app.utils.step.StepDetector;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @类说明：运动去-主页
 */
public class SportsGoMainActivity extends BaseActivity<BaseModle> implements AMapLocationListener, SlideLockView.lockCall {
    //UI
    private Button mJx, mStart, mEnd;
    /**
     * mType is 0 before a run or after a reset, and 1 while running or paused; changeStartButton
     * reads it to pick the layout, and onSuccess sets it to 2 only to reach the ended layout.
     * isOpenLight counts accepted location fixes between screen wake-ups.
     */
    private int mType, isOpenLight;//0未开始 //1跑步中//2结束
    private LinearLayout mSportRoot;
    private TextView mAnimaTxt;//动画
    private TextView mQk, mGl, mFzGL, mYs;// 千卡 公里 分钟公里 运动
    private RelativeLayout mMapRoot, mLockRoot;
    private MapView mMapView;
    private AutoFocusPlayer mMp3Play;
    private SlideLockView mSlideLockView;//解锁
    //计时
    private boolean isstop = false;
    /**
     * Elapsed seconds, raised by one on each handler tick. It is restored from the snapshot and
     * sent as the session time on upload.
     */
    private long timeusedinsec;
    /**
     * Set by the first stored fix, so the marker and camera jump happen only once per activity.
     */
    private boolean isFirstMap;
    //data
    private long mAfterTime;
    /**
     * Trail of stored fixes in arrival order. It feeds the polyline, the outdoor distance sum, the
     * snapshot and the upload.
     */
    private ArrayList<SportsTrailsListBean> mAllocaton;//轨迹
    public AMapLocationClient mlocationClient;//定位服务类。此类提供单次定位、持续定位、地理围栏、最近位置等功能
    public AMapLocationClientOption mLocationOption = null;//定位参数
    private MyLocationStyle mMyLocationStyle;
    private AMap aMap;
    private int mSportType;//运动类型//0跑步机 1跑步 2户外骑行
    private SportsUploadRequestBean mRequestBean;
    private double mAllDistance = 0;//距离（米）
    /**
     * Wall-clock milliseconds when the countdown ended; pace is computed from now minus this
     * value, not from timeusedinsec.
     */
    private long mStartTime;//开始的时长
    /**
     * Whole kilometres already announced minus one; -1 means nothing has been announced yet. It is
     * kept in the snapshot so a resumed run does not repeat a report.
     */
    private int mPayPostion = -1;//播放语音的时候
    /**
     * isStartRun makes the start button pause instead of replaying the countdown and makes the
     * back key do nothing. mStopSport switches calFzGl to the end-of-session report.
     */
    private boolean isBack, isRestore,isStartRun,mStopSport;//运动返回//重新启动后是否需要恢复//开始运动
    private MediaPlayer mMediaPlayer;
    private SensorManager sensorManager;
    private StepDetector stepDetector;
    /**
     * Partial wake lock, replaced by getLock and released by finishSenser.
     */
    private PowerManager.WakeLock mWakeLock;//电源锁
    /**
     * Message 1 is a one-second tick that posts itself again; message 0 is handled as a no-op.
     * Setting isstop, or removing message 1, ends the chain.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    break;
                case 1:
                    if (!isstop) {
                        updateView();
                        // 每1000毫秒刷新一次时间
                        mHandler.sendEmptyMessageDelayed(1, 1000);
                    }
                    break;
            }
        }
    };
    private NotificationManager mManager;
    private JobSchedulerManager mJobManager;
    private ScheduledExecutorService mScheduledExecutorService;
    /**
     * 屏幕状态监听
     */
    private ScreenManager mScreenManager;
    private ScreenReceiverUtil mScreenListener;
    /**
     * Turning the screen off starts the ScreenManager activity, and turning it on finishes it
     * again.
     */
    private ScreenReceiverUtil.SreenStateListener mScreenListenerer = new ScreenReceiverUtil.SreenStateListener() {

        @Override
        public void onSreenOn() {

            mScreenManager.finishActivity();
        }

        @Override
        public void onSreenOff() {

            mScreenManager.startActivity();
        }

        @Override
        public void onUserPresent() {

        }
    };
    /**
     * Maps each single Chinese numeral character that toChinese can produce, plus the decimal
     * point, to its spoken clip.
     */
    private HashMap<String, Integer> mMapRes;

    /**
     * The window flags are added before super.onCreate, so the activity can show over the lock
     * screen and dismiss it.
     */
    @Override
    protected void onCreate ( Bundle savedInstanceState) {
        //不锁屏
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
        );
        adjustVolume();
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The MapView keeps its own state and needs the bundle forwarded here.
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Called from the scheduler thread every 30 seconds while the timer runs. It writes the
     * counters, the trail, the static step count and the launch extras to one file. It then raises
     * the stored status flag so the next start of this activity restores from that file.
     */
    public void saveData() {
        SportsGoStatusBean
                data = new SportsGoStatusBean();
        data.setAllDistance(mAllDistance);
        data.setData(mAllocaton);
        data.setPayPostion(mPayPostion);
        data.setPb(getIntent().getBooleanExtra("ispb", false));
        data.setPbj(getIntent().getBooleanExtra("pbj", false));
        data.setStartTime(mStartTime);
        data.setTime(timeusedinsec);
        data.setPs(StepDetector.CURRENT_SETP);
        data.setType(getIntent().getIntExtra("type", 0));
        SerializeUtil.newInstance().writeDataToFile(data, AppConstant.DATA_SAVEPATH + "/data.da");
        SharedPreferencesUtil.getInstance().setSportGoStatus(true);
        LogUtils.i("写入数据");
    }

    /**
     * The flag is read and cleared in one step, so a snapshot is applied at most once. If the file
     * yields null, isRestore stays true and the session resumes with default values. The saved
     * step count goes back through the "ps" extra, which calAll adds exactly once.
     */
    private void restoreDataState() {
        isRestore = SharedPreferencesUtil.getInstance().getSportGoStatus();
        SharedPreferencesUtil.getInstance().setSportGoStatus(false);
        if (isRestore) {
            SportsGoStatusBean
                    bean=(SportsGoStatusBean) SerializeUtil.newInstance().readyDataToFile(
                    AppConstant.DATA_SAVEPATH +"/data.da" );
            if (bean!=null) {
                getIntent().putExtra("type", bean.getType());
                getIntent().putExtra("ispb", bean.isPb());
                getIntent().putExtra("pbj", bean.isPbj());
                timeusedinsec=bean.getTime();
                mAllDistance=bean.getAllDistance();
                mStartTime=bean.getStartTime();
                mPayPostion=bean.getPayPostion();
                mAllocaton=bean.getData();
                getIntent().putExtra("ps", bean.getPs());
            }
        }
    }

    /**
     * restoreDataState must run before "type" is read, because a restore rewrites the launch
     * extras. On a restore, the session skips the countdown: startSport restarts timing and
     * sensing, changeStartButton (mType 0) shows the running layout, and calAll redraws distance
     * and calories from the restored data.
     */
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        restoreDataState();
        mSportType = getIntent().getIntExtra("type", 0);
        mJx = (Button) findView(R.id.sport_go_main_jx_button_id);
        mStart = (Button) findView(R.id.sport_go_main_start_button_id);
        mEnd = (Button) findView(R.id.sport_go_main_js_button_id);
        mSportRoot = (LinearLayout) findView(R.id.sports_running_root_id);
        mAnimaTxt = (TextView) findView(R.id.sports_go_main_countdown_txt_id);
        mMapRoot = (RelativeLayout) findView(R.id.sports_go_main_map_root_id);
        mMapView = (MapView) findView(R.id.sports_go_main_mapview_id);
        aMap = mMapView.getMap();
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        mMapView.onCreate(savedInstanceState);
        mFzGL = (TextView) findView(R.id.info_ql_txt_id);
        mYs = (TextView) findView(R.id.info_time_txt_id);
        mQk = (TextView) findView(R.id.info_sd_txt_id);
        mGl = (TextView) findView(R.id.sports_go_main_speed_id);
        mLockRoot = (RelativeLayout) findView(R.id.sport_click_lock_root_id);
        mSlideLockView = (SlideLockView) findView(R.id.lockview_id);
        mSlideLockView.setLockCall(this);
        // A treadmill session has no trail, so its map button is disabled; only outdoor types show
        // the settings entry in the title bar.
        if (getIntent().getIntExtra("type", 0) == 0) {
            findViewById(R.id.sport_go_main_map_button_id)
                    .setBackgroundResource(R.mipmap.icon_outdoor_train_map);
            findViewById(R.id.sport_go_main_map_button_id).setEnabled(false);
        } else {
            findViewById(R.id.app_title_right_root).setVisibility(View.VISIBLE);
            ((TextView) findView(R.id.app_title_right_id)).setText("设置");
        }
        // The same id is cancelled by StopNM in onDestroy.
        StartNM(100001);
        if (isRestore) {
            isStartRun=false;
            startSport();
            changeStartButton();
            calAll();
        }
        FileUtils.createDirectory("/Jmjs/photo/data");
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.sports_go_main_layout;
    }

    @Override
    protected String getTitleText() {
        int type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            return "跑步机";
        } else if (type == 2) {
            return "户外骑行";
        } else {
            return "户外跑步";
        }
    }

    /**
     * The start button has two roles. While no run has started it plays the countdown, which
     * starts the session when it ends. After that, each press pauses the timer and step or
     * location sensing. changeStartButton runs in both cases to move the layout forward.
     */
    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.app_title_back_root:
                isBack = true;
                finish();
                break;
            case R.id.app_title_right_root:
                Intent in = new Intent();
                in.putExtra("type", mSportType);
                startMyActivity(in, SportSettingMainActitiy.class);
                break;
            case R.id.lock_click_id:
                v.setVisibility(View.GONE);
                mLockRoot.setVisibility(View.VISIBLE);
                break;
            case R.id.sport_go_main_hot_button_id:
                startMyActivity(JmjsHotDzkActivity.class);
                break;
            case R.id.sport_go_main_js_button_id://结束
                showStopRunning();
                break;
            case R.id.sport_go_main_jx_button_id://继续
                // mType goes back to 0 so changeStartButton shows the running layout and sets it
                // to 1 again.
                mType = 0;
                changeStartButton();
                goTime(1);
                startPlaySportMps(1);
                if (mSportType == 0) {
                    startStepDetector();
                } else {
                    initLocation(true);
                }
                break;
            case R.id.sport_go_main_map_button_id:
                mMapRoot.setVisibility(View.VISIBLE);
                mSportRoot.setVisibility(View.GONE);
                break;
            case R.id.sport_go_main_start_button_id:
                findViewById(R.id.sport_go_main_hot_button_id).setVisibility(View.GONE);
                if (!isStartRun) {
                    startSportAnimation();
                }
                else {
                    goTime(2);
                    if (mSportType == 0) {
                        stopSensor();
                    } else {
                        initLocation(false);
                    }
                }
                changeStartButton();
                break;
            case R.id.sports_go_main_mapview_close_id:
                mMapRoot.setVisibility(View.GONE);
                mSportRoot.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 结束运动
     */
    private void showStopRunning() {
        initLocation(false);
        mStopSport=true;
        startPlaySportMps(2);
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("是否结束并提交数据！");
        dialog.setCancelable(false);
        dialog.setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                isBack = true;
                finish();
            }
        });
        dialog.setPositiveButton("结束并提交", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                uploadData();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mStopSport=false;
            }
        });
        dialog.create().show();
    }

    /**
     * 上传数据
     */
    private void uploadData() {
        isBack = true;
        if (mRequestBean == null) {
            mRequestBean = new SportsUploadRequestBean();
        }
        mRequestBean.setTime(timeusedinsec);
        mRequestBean.setSpeed(Double.valueOf(mFzGL.getText()
                .toString()));
        mRequestBean.setConsume(Double.valueOf(mQk.getText().toString()));
        mRequestBean.setLongX(mAllDistance);
        // "ispb" selects request type 1 or 2, and "pbj" selects the treadmill flag 1 or 0.
        if (getIntent().getBooleanExtra("ispb", false)) {
            mRequestBean.setType(1);
        } else {
            mRequestBean.setType(2);
        }
        if (getIntent().getBooleanExtra("pbj", false)) {
            mRequestBean.setTreadmill(1);
        } else {
            mRequestBean.setTreadmill(0);
        }
        StepDetector.CURRENT_SETP=0;
        if (mSportType == 0) {
            finishSenser();
        } else {
            mRequestBean.setTrails(mAllocaton);
        }
        uploadSportData();
    }

    /**
     * Puts back the zero values that uploadData can parse again.
     */
    private void resumeViewStatus() {
        mQk.setText("0.0");
        mGl.setText("0.0");
        mFzGL.setText("0.00");
        mYs.setText("00:00:00");
    }



    /**
     * Layout step for the start, pause, continue and end buttons: 0 shows the pause button and
     * sets 1; 1 shows continue and end and stops location; any other value shows the start button
     * and sets 0.
     */
    private void changeStartButton() {
        if (mType == 0) {// 未开始
            mType = 1;
            mJx.setVisibility(View.GONE);
            mEnd.setVisibility(View.GONE);
            mStart.setVisibility(View.VISIBLE);
            mStart.setText("暂停");
            mStart.setTextColor(getResources().getColor(R.color.find_dynamic_list_title_color));
            mStart.setBackgroundResource(R.drawable.sport_pause_buttom_bg);
            if (mSportType ==2) {
                setMyTitle("骑行中");
            } else {
                setMyTitle("跑步中");
            }
        } else if (mType == 1) {
            if (mSportType ==2) {
                setMyTitle("骑行已暂停");
            } else {
                setMyTitle("跑步已暂停");
            }
            initLocation(false);// 暂停定位
            mJx.setVisibility(View.VISIBLE);
            mEnd.setVisibility(View.VISIBLE);
            mStart.setVisibility(View.GONE);
        } else {
            if (mSportType ==2) {
                setMyTitle("骑行已结束");
            } else {
                setMyTitle("跑步已结束");
            }
            mType = 0;
            mJx.setVisibility(View.GONE);
            mEnd.setVisibility(View.GONE);
            mStart.setVisibility(View.VISIBLE);
            mStart.setText("开始");
            mStart.setTextColor(getResources().getColor(R.color.white));
            mStart.setBackgroundResource(R.drawable.sport_start_buttom_bg);
        }
    }

    /**
     * Type 1 starts ticking, 2 pauses and plays the pause clip, and any other value zeroes the
     * clock. For type 1 the message is handled later on the main looper, so isstop is already
     * false when the tick checks it.
     */
    private void goTime(int type) {
        if (type == 1) {
            mHandler.sendEmptyMessage(1);
            isstop = false;
        } else if (type == 2) {
            mHandler.removeMessages(1);
            mHandler.sendEmptyMessage(0);
            isstop = true;
            startPlaySportMps(0);
        } else {
            mYs.setText("00:00:00");
            timeusedinsec = 0;
            isstop = true;
        }
    }

    /**
     * Runs once per second on the main thread. It also raises the shared "sport in progress" flags
     * read by DaemonService and AppConfig.
     */
    private void updateView() {
        timeusedinsec++;
        mYs.setText(AppConfig.formatTime(timeusedinsec * 1000));
        calFzGl();
        DaemonService.isSportGoNow = true;
        AppConfig.isSportGoNow = true;
    }

    /**
     * 运动开始前动画
     */
    private void startSportAnimation() {
        mSportRoot.setVisibility(View.GONE);
        mAnimaTxt.setVisibility(View.VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mAnimaTxt, "scaleX", 0f, 8.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mAnimaTxt, "scaleY", 0f, 8.0f);
        scaleX.setInterpolator(new BounceInterpolator());
        scaleY.setInterpolator(new BounceInterpolator());
        scaleX.setRepeatCount(2);
        scaleX.setRepeatMode(ObjectAnimator.RESTART);
        scaleY.setRepeatCount(2);
        scaleY.setRepeatMode(ObjectAnimator.RESTART);
        scaleX.setDuration(1000);
        scaleY.setDuration(1000);
        scaleX.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                playGo();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimaTxt.setText("3");
                mSportRoot.setVisibility(View.VISIBLE);
                mAnimaTxt.setVisibility(View.GONE);
                // Only a fresh start sets the pace origin here; a restore keeps the saved value.
                mStartTime = AppConfig.getNowTimeMillis();
                startSport();
                findViewById(R.id.lock_click_id).setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                int m = Integer.valueOf(mAnimaTxt.getText().toString()) - 1;
                mAnimaTxt.setText(m + "");
            }
        });
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.start();
    }

    /**
     * Starts the 30-second snapshot scheduler, the one-second timer, and either step counting or
     * location with a wake lock. It then starts the background job and the two keep-alive
     * services.
     */
    private void startSport() {
        initSevice();
        isStartRun=true;
        goTime(1);
        if (mSportType == 0) {
            startStepDetector();
        } else {
            initLocation(true);
            getLock();
        }
        test();
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            // 设置定位监听
            mlocationClient.setLocationListener(this);
            // 设置定位模式为仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
            // 设置定位间隔,单位毫秒
            mLocationOption.setInterval(2000);
            mLocationOption.setSensorEnable(true);
            mLocationOption.setLocationCacheEnable(false);//缓存
            mLocationOption.setMockEnable(false);
            mLocationOption.setGpsFirst(true);
            // 持续定位
            mLocationOption.setOnceLocation(false);
            // 设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
        }
        mlocationClient.startLocation();//启动定位
    }

    /**
     * The style and zoom are set up on the first call only. After that, the flag only shows or
     * hides the location layer and starts or stops the shared client.
     */
    private void initLocation(boolean isStart) {
        if (mMyLocationStyle == null) {
            mMyLocationStyle = new MyLocationStyle();
            mMyLocationStyle.interval(2000);
            mMyLocationStyle.strokeWidth(0);
            mMyLocationStyle.strokeColor(getResources().getColor(android.R.color.transparent));
            aMap.setMyLocationStyle(mMyLocationStyle);
            aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
            MyLocationStyle myLocationStyle;
            myLocationStyle = new MyLocationStyle();
            aMap.setMyLocationStyle(myLocationStyle.myLocationType(2));// 设置定位蓝点的Style
            aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        }
        aMap.setMyLocationEnabled(isStart); // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        if (isStart) {
            startLocation();
        } else {
            if (mlocationClient != null) {
                mlocationClient.stopLocation();
            }
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (isFinishing()) {
            return;
        }
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                if (aMapLocation.getLatitude() != 0) {
                    if (mAllocaton == null) {
                        mAllocaton = new ArrayList<>();
                    } else {
                        if (aMapLocation.getLocationType() != 6) {//过滤基站定位
                            if(isOpenLight>10){
                                wakeUpAndUnlock();
                                isOpenLight=0;
                            }
                            isOpenLight++;
                            SportsTrailsListBean temp = new SportsTrailsListBean();
                            temp.setLat(aMapLocation.getLatitude());
                            temp.setLng(aMapLocation.getLongitude());
                            mAllocaton.add(temp);
                            if (!isFirstMap) {
                                isFirstMap = true;
                                initLocation();
                            }
                            mapDline();
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears the on-screen markers, adds one at the newest trail point and centres the camera
     * there at zoom 16.
     */
    private void initLocation() {
        LatLng latLng = new LatLng(mAllocaton.get(mAllocaton.size() - 1).getLat(), mAllocaton.get
                (mAllocaton.size() - 1).getLng());
        MarkerOptions markerOption = new MarkerOptions().position(latLng)
                .draggable(true);
        aMap.getMapScreenMarkers().clear();
        aMap.addMarker(markerOption);
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
    }

    /**
     * Draws only the segment between the last two points, so the trail line grows one piece per
     * fix. Distance is then recomputed from the whole list.
     */
    private void mapDline() {
        if (mAllocaton != null && mAllocaton.size() > 1) {
            aMap.addPolyline(new PolylineOptions()
                    .add(new LatLng(mAllocaton.get(mAllocaton.size() - 2).getLat(), mAllocaton.get(mAllocaton.size() - 2).getLng()), new LatLng(mAllocaton.get(mAllocaton.size() - 1).getLat(), mAllocaton.get(mAllocaton.size() - 1).getLng()))
                    .width(10).color(getResources().getColor(R.color.kc_detail_tab_txt_color)));
            calAll();
        }
    }

    /**
     * 计算里程
     */

    private synchronized void calAll() {
        AppConfig.isSportGoNow = true;
        if (mSportType == 0) {
            int ps=getIntent().getIntExtra("ps",0);
            if (ps>0) {
                StepDetector.CURRENT_SETP=StepDetector.CURRENT_SETP+ps;
                getIntent().putExtra("ps",0);
            }
            mAllDistance = ((StepDetector.CURRENT_SETP + 0.5) * 1.2);

        } else {

            double distance = 0;
            if (mAllocaton != null) {
                for (int i = 0; i < mAllocaton.size(); i++) {
                    if (i != mAllocaton.size() - 1) {
                        LatLng ll=new LatLng(mAllocaton.get(i).getLat(), mAllocaton.get(i).getLng());
                        LatLng ll1=new LatLng(mAllocaton.get(i + 1).getLat(), mAllocaton.get(i + 1).getLng());
                        float f = AMapUtils.calculateLineDistance(ll,ll1);
                        if (!(f > 200)) {
                            distance = distance + +f;
                        }
                    }
                }
            }
            mAllDistance = distance;
        }
        mGl.setText("" + AppConfig.formatDouble(mAllDistance / 1000));
        calQk();
    }

    /**
     * 消耗
     */
    private void calQk() {
        double calorie = 65 * AppConfig.formatDouble(mAllDistance / 1000) * (1.036);
        mQk.setText("" + AppConfig.formatDouble(calorie));
    }

    /**
     * 分钟公里
     */
    private void calFzGl() {
        double fz = 0, sd = 0;
        long now = AppConfig.getNowTimeMillis();
        long time = now - mStartTime;
        fz = ((time / 1000.0) / 60.0);
        if (fz != 0) {
            sd = AppConfig.formatDouble(mAllDistance / 1000);
            // During the end dialog, the fractional distance goes to the summary instead, even
            // when it is zero.
            if(mStopSport){
                startPlayTts(sd,time);
            }else {
                if (sd > 0) {
                    double pace = AppConfig.formatDouble(fz / sd);
                    mFzGL.setText("" + pace);
                    // Reports need mType not 0 and the voice setting switched on in preferences.
                    if (mType != 0) {
                        if (SharedPreferencesUtil.getInstance().getSportPlay()) {
                            int num = (int) sd;
                            if (num > 0) {
                                if (num - 1 != mPayPostion) {
                                    //播放语音
                                    startPlayTts(num, time);
                                    mPayPostion = num - 1;
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Posts the request bean as JSON. HttpResponeListener delivers the parsed BaseModle to
     * onSuccess or onError on this activity.
     */
    private void uploadSportData() {
        PostRequest mPostRequest;
        mPostRequest = ((PostRequest) OkGo.post("https://v2.api.runapp.example:86/sports").tag("https://v2.api.runapp.example:86/sports")
                .upJson(Convert.toJson(mRequestBean)));
        mPostRequest.execute(new HttpResponeListener(new TypeToken<BaseModle>() {
        }, this));
        super.requestData();
    }

    @Override
    public void onSuccess(BaseModle paramT, Call paramCall, Response paramResponse) {
        super.onSuccess(paramT, paramCall, paramResponse);
        SharedPreferencesUtil.getInstance().setSportGoStatus(false);
        if (paramResponse.code() == 200) {
            isStartRun = false;
            mType = 2;
            changeStartButton();
            goTime(3);
            resumeViewStatus();
            isBack = true;
            finish();
            Intent in = new Intent();
            in.putExtra("id", paramT.getID());
            if (getIntent().getBooleanExtra("pbj", false)) {
                in.putExtra("type", -1);
            }
            startMyActivity(in, SportsDetailActivigty.class);
        } else {
            showNotNetWork();
        }
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        showNotNetWork();
        super.onError(call, response, e);
    }

    /**
     * Retrying calls uploadData, which reads the same views and counters again; giving up closes
     * the activity without saving.
     */
    private void showNotNetWork() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("网络错误，请检查网络后重试！");
        builder.setNegativeButton("现在重试",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface,
                                        int arg1) {
                        uploadData();
                    }
                });
        builder.setPositiveButton("放弃上传",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface,
                                        int arg1) {
                        dialogInterface.dismiss();
                        finish();
                    }
                });
        builder.create().show();
    }

    /**
     * 采用STEP_DETECTOR检测运动步数
     */
    private void startStepDetector() {
        if (sensorManager != null && stepDetector != null) {
            sensorManager.unregisterListener(stepDetector);
            sensorManager = null;
            stepDetector = null;
        }
        getLock();
        sensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
        addBasePedoListener();
    }

    /**
     * StepDetector listens to the accelerometer at UI rate and calls calAll after each change.
     */
    private void addBasePedoListener() {
        // 获得传感器的类型，这里获得的类型是加速度传感器
        // 此方法用来注册，只有注册过才会生效，参数：SensorEventListener的实例，Sensor的实例，更新速率
        stepDetector = new StepDetector(this);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(stepDetector, sensor,
                SensorManager.SENSOR_DELAY_UI);
        stepDetector
                .setOnSensorChangeListener(new StepDetector.OnSensorChangeListener() {

                    @Override
                    public void onChange() {
                        calAll();
                    }
                });
    }

    /**
     * Pausing unregisters the listener but keeps both objects, so startStepDetector can swap them
     * later; getLock replaces the wake lock.
     */
    private void stopSensor() {
        if (stepDetector != null) {
            sensorManager.unregisterListener(stepDetector);
            getLock();
        }
    }

    /**
     * Also frees the wake lock taken for outdoor sessions, because mWakeLock is shared by both
     * modes.
     */
    private void finishSenser() {
        if (stepDetector != null) {
            sensorManager.unregisterListener(stepDetector);
            sensorManager = null;
            StepDetector.CURRENT_SETP=0;
            stepDetector = null;
        }
        if (mWakeLock != null) {// 释放锁
            if (mWakeLock.isHeld()) {
                mWakeLock.release();
            }
            mWakeLock = null;
        }
    }

    /**
     * 获取电源锁，保持该服务在屏幕熄灭时仍然获取CPU时，保持运行
     */
    private synchronized PowerManager.WakeLock getLock() {
        if (mWakeLock != null) {
            if (mWakeLock.isHeld()) {
                mWakeLock.release();
            }
            mWakeLock = null;
        }

        if (mWakeLock == null) {
            PowerManager mgr = (PowerManager) getSystemService(Context.POWER_SERVICE);
            mWakeLock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    getClass().getName());
            mWakeLock.setReferenceCounted(true);
            mWakeLock.acquire();
        }
        return (mWakeLock);
    }


    /**
     * aMap is nulled here, so no map call may follow this in onDestroy.
     */
    private void destroyLocation() {
        if (aMap != null) {
            aMap.setMyLocationEnabled(false);
            aMap.getUiSettings().setMyLocationButtonEnabled(false);
            aMap.setOnMyLocationChangeListener(null);
            aMap = null;
        }
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        LogUtils.i("SportsGoMainActivity-->>onPause");
        super.onPause();
        mMapView.onPause();
    }


    /**
     * Posts an ongoing top-priority notification whose tap reopens this activity with SINGLE_TOP.
     * The class is found by name, and a ClassNotFoundException is only printed.
     */
    public void StartNM(int strID) {
        Context appContext = getBaseContext();
        mManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);

        Class<?> cls = null;
        try {
            cls = Class.forName("com.app.ui.activity.sport.SportsGoMainActivity");

            Intent intent = new Intent(this, cls);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
            Notification noti = new Notification.Builder(this)
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .setContentText("正在健身...").setSmallIcon(R.mipmap.app_icon)
                    .setContentIntent(pendingIntent)
                    //设置优先级
                    .setPriority(Notification.PRIORITY_MAX)
                    //常驻通知
                    .setOngoing(true).build();
            mManager.notify(strID, noti);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void StopNM(int strID) {
        if (mManager != null) {
            mManager.cancel(strID);
        }
    }

    /**
     * Clearing the flag after a normal exit stops the next launch from restoring.
     */
    @Override
    public void finish() {
        super.finish();
        LogUtils.i("SportsGoMainActivity-->>finish");
        SharedPreferencesUtil.getInstance().setSportGoStatus(false);
    }

    @Override
    protected void onStop() {
        LogUtils.i("SportsGoMainActivity-->>onStop");
        super.onStop();

    }

    /**
     * Once a session has started the back key does nothing; leaving goes through the title back
     * button or the end dialog.
     */
    @Override
    public void onBackPressed() {
        isBack = true;
        if (!isStartRun) {
            super.onBackPressed();
        }
    }

    /**
     * Countdown sound, started when the scale animation starts.
     */
    private void playGo() {
        mMediaPlayer = MediaPlayer.create(this, R.raw.djs);
        mMediaPlayer.start();
    }

    @Override
    protected void onDestroy() {
        SharedPreferencesUtil.getInstance().setSportGoStatus(false);
        super.onDestroy();
        DataCleanManager.cleanCustomCache(AppConstant.DATA_SAVEPATH+"/data.da");
        LogUtils.i("SportsGoMainActivity-->>onDestroy");
        mMapView.onDestroy();
        DaemonService.isSportGoNow = false;
        AppConfig.isSportGoNow = false;

        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        if (mMp3Play != null && mMp3Play.isPlaying()) {
            mMp3Play.stop();
        }
        if (mMp3Play != null) {
            mMp3Play.release();
            mMp3Play = null;
        }

        ThisAppApplication.mSportsGoStatusBean = null;
        stopDaemonService();
        stopPlayMusicService();
        finishSenser();
        destroyLocation();
        if (mScheduledExecutorService != null) {
            mScheduledExecutorService.shutdown();
            mScheduledExecutorService = null;
        }
        StopNM(100001);
    }

    /**
     * Starts the job scheduler and the music and daemon services that startSport relies on while
     * the run continues.
     */
    private void test() {
        mJobManager = JobSchedulerManager.getJobSchedulerInstance(this);
        mJobManager.startJobScheduler();
        startPlayMusicService();
        startDaemonService();
    }

    /**
     * 停止播放音乐的Service
     */
    private void stopPlayMusicService() {
        final Intent intent = new Intent(this, PlayerMusicService.class);
        stopService(intent);
        if (mJobManager != null) {
            mJobManager.stopJobScheduler();
        }
    }

    /**
     * 开启播放音乐的Service
     */
    private void startPlayMusicService() {
        final Intent intent = new Intent(this, PlayerMusicService.class);
        // From Android O a background start needs startForegroundService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            this.startService(intent);
        }
    }

    /**
     * 开启守护进程
     */
    private void startDaemonService() {
        final Intent intent = new Intent(this, DaemonService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            this.startService(intent);
        }
    }

    /**
     * 停止守护进程
     */
    private void stopDaemonService() {
        final Intent intent = new Intent(this, DaemonService.class);
        stopService(intent);
    }

    /**
     * Each call builds a new single-thread scheduler. It runs saveData right away and then every
     * 30 seconds, off the main thread, and skips while the timer is stopped.
     */
    private void initSevice() {
        // 创建一个线程池，线程池中有一个线程
        mScheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // 从0开始，每隔30秒，执行一次run()
        mScheduledExecutorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                if (!isstop) {
                    saveData();
                }
            }
        }, 0, 30, TimeUnit.SECONDS);
    }

    private void adjustVolume() {
    }


    /**
     * Refills the map on every call; putting the same keys again only overwrites them.
     */
    private void getMpsResures() {
        if (mMapRes == null) {
            mMapRes = new HashMap<String, Integer>();
        }
        mMapRes.put("零", R.raw.a_0);
        mMapRes.put("一", R.raw.a_1);
        mMapRes.put("二", R.raw.a_2);
        mMapRes.put("三", R.raw.a_3);
        mMapRes.put("四", R.raw.a_4);
        mMapRes.put("五", R.raw.a_5);
        mMapRes.put("六", R.raw.a_6);
        mMapRes.put("七", R.raw.a_7);
        mMapRes.put("八", R.raw.a_8);
        mMapRes.put("九", R.raw.a_9);
        mMapRes.put("十", R.raw.a_10);
        mMapRes.put("百", R.raw.a_b);
        mMapRes.put("千", R.raw.a_q);
        mMapRes.put("万", R.raw.a_w);
        mMapRes.put("点",R.raw.d);
    }

    /**
     * 暂停||继续||结束
     */
    private void startPlaySportMps(int type) {
        List<Integer> ls = new ArrayList<>();
        if (type == 0) {
            ls.add(R.raw.ydyzt);
        }else if (type == 1) {
            ls.add(R.raw.jxyd);
        }else if (type==2){
            calFzGl();
            return;
        }
        play(ls);
    }

    /**
     * 语音播报里程与用时
     */
    private void startPlayTts(double gl, long time) {
        getMpsResures();
        List<Integer> res = new ArrayList<>();
        if(mStopSport){
            res.add(R.raw.ydyjs);
            if(gl>0){
                res.add(R.raw.niyiwancheng);
                String temp =toChinese(""+gl);
                char[] cha = temp.toCharArray();
                for (int i = 0; i < cha.length;i++) {
                    Integer a = mMapRes.get(String.valueOf(cha[i]));
                    res.add(a);
                }
                res.add(R.raw.a_gl);
                res.add(R.raw.a_ys);
                res.addAll(getTimeRes(time));
            }
        }else {
            int num = (int) gl;
            res.add(R.raw.taibangl);
            res.add(R.raw.niyiwancheng);
            String temp =toChinese(""+num);
            char[] cha = temp.toCharArray();
            for (int i = 0; i < cha.length;i++) {
                Integer a = mMapRes.get(String.valueOf(cha[i]));
                res.add(a);
            }
            res.add(R.raw.a_gl);
            res.add(R.raw.a_ys);
            res.addAll(getTimeRes(time));
            // The split is the time since the last report: a report at 300000 ms followed by one
            // at 620000 ms gives 320000 ms, spoken as 5 minutes 20 seconds.
            if(mAfterTime>0){
                res.add(R.raw.zuijinyigongli);
                long zj=time-mAfterTime;
                res.addAll(getTimeRes(zj));
            }
            if(num==6){
                res.add(R.raw.zhuyihuxi);
            }
            res.add(R.raw.jiayoujiayou);

            if(num==21){
                res.add(R.raw.bancheng);
            }
            if(num==42){
                res.add(R.raw.quancheng);
            }
        }
        mAfterTime=time;
        play(res);
    }

    /**
     * 获取时间
     */
    private List<Integer> getTimeRes(long time) {
        List<Integer> res = new ArrayList<>();
        // Hours wrap at 24. For example 3,725,000 ms gives 1, 2 and 5, spoken as hours, minutes
        // and seconds. Parts equal to zero are left out, so an empty list comes back for under one
        // second.
        long hour = time % (24 * 3600 * 1000) / (3600 * 1000);
        long minute = time % (3600 * 1000) / (60 * 1000);
        long second = time % (60 * 1000) / 1000;

        // 小时
        if (hour > 0) {
            String hs=toChinese(hour+"");
            char[] hss=hs.toCharArray();
            for (int i = 0; i < hss.length;i++) {
                res.add( mMapRes.get(String.valueOf(hss[i])));
            }
            res.add(R.raw.a_xs);
        }

        // 分钟
        if (minute > 0) {

            String ms=toChinese(minute+"");
            char[] mss=ms.toCharArray();
            for (int i = 0; i < mss.length;i++) {
                res.add( mMapRes.get(String.valueOf(mss[i])));
            }
            res.add(R.raw.a_f);
        }
        if (second > 0) {
            String ss=toChinese(second+"");
            char[] sss=ss.toCharArray();
            for (int i = 0; i < sss.length;i++) {
                res.add( mMapRes.get(String.valueOf(sss[i])));
            }
            res.add(R.raw.a_m);
        }
        return res;
    }

    /**
     * Turns a digit string into Chinese numeral characters. Each nonzero digit of the whole part
     * is followed by the unit for its place (十, 百, 千, 万, so up to five digits), and zero digits
     * are skipped: "42" gives 四十二, "12" gives 一十二, "105" gives 一百五. With a decimal point, the
     * first whole digit is kept even when it is zero, and each fractional digit is read one by
     * one: "0.5" gives 零点五 and "3.25" gives 三点二五.
     */
    private String toChinese(String string) {
        String[] s1 = { "零", "一", "二", "三", "四", "五", "六", "七", "八", "九" };
        String[] s2 = { "十", "百", "千", "万"};

        String result = "";
        if(string.contains(".")){
            String[] sts=string.split("\\.");
            for (int m = 0; m <2 ; m++) {
                int n = sts[m].length();
                for (int i = 0; i < n; i++) {
                    int num = sts[m].charAt(i) - '0';
                    if (num != 0 || m == 1 || i == 0) {
                        if(i != n - 1 && num != 0&&m!=1){
                            result +=  s1[num] +s2[n - 2 - i];
                        }else {
                            result += s1[num];
                        }
                    }
                }
                if(m!=1){
                    result+="点";
                }
            }
        }else {
            int n = string.length();
            for (int i = 0; i < n; i++) {
                int num = string.charAt(i) - '0';
                if (num != 0) {
                    if(i != n - 1 && num != 0){
                        result +=  s1[num] +s2[n - 2 - i];
                    }else {
                        result += s1[num];
                    }
                }
            }
        }

        return result;
    }

    /**
     * 播放处理
     */
    private void play(List<Integer> res) {
        // An empty list ends the chain and gives up audio focus. Otherwise the first clip plays,
        // and on completion it is removed and the rest is played, so clips play back to back in
        // list order.
        if (res == null || res.size() == 0) {
            if (mMp3Play != null) {
                mMp3Play.stopFoces();
            }
            return;
        }
        try {
            AssetFileDescriptor afd = getResources().openRawResourceFd(res.get(0));
            if (mMp3Play == null) {
                mMp3Play = new AutoFocusPlayer(this);
            }
            mMp3Play.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    if (res != null) {
                        if (res.size() > 0) {
                            res.remove(0);
                        }
                    }
                    play(res);
                }
            });
            // The player is reused for every clip, so it must be reset before each new data
            // source.
            mMp3Play.reset();
            mMp3Play.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mMp3Play.prepare();
            mMp3Play.start();
        } catch (Exception e) {
        }
    }
    /**
     * Static, so it uses the application context. It does nothing on brands whose lower-cased name
     * contains either checked string. If the screen is off, a bright wake-up lock turns it on; the
     * keyguard is then re-enabled and disabled again to unlock.
     */
    public static void wakeUpAndUnlock(){
        String s= Build.BRAND;
        if(!StringUtil.isEmptyString(s)){
            s=s.toLowerCase();
            if(s.contains("oppo")||s.contains("vivo")){
                return;
            }
        }
        PowerManager pm = (PowerManager) ThisAppApplication.getInstance().getApplicationContext().getSystemService(POWER_SERVICE);
        boolean screenOn = pm.isScreenOn();
        if (!screenOn) {
            PowerManager.WakeLock wl = pm.newWakeLock(
                    PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
            wl.acquire(10000); // 点亮屏幕
            wl.release();      // 任务结束后释放
        }
        KeyguardManager km = (KeyguardManager) ThisAppApplication.getInstance().getApplicationContext().getSystemService(KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock kl = km.newKeyguardLock("unLock");
        kl.reenableKeyguard();
        kl.disableKeyguard(); // 解锁
    }
    @Override
    public void lockCallSuccess() {
        findViewById(R.id.lock_click_id).setVisibility(View.VISIBLE);
        mLockRoot.setVisibility(View.GONE);
    }

}
