/*
 * Sets up process-wide services when the app starts: networking, the image loader, push, social
 * sharing, step counting, location, the album picker, a screen on/off receiver and the QR scanner.
 * Location runs through an AMap client that this class both owns and listens to. Each fix is
 * stored in static fields, passed to one optional callback, and then stops updates, so each
 * startLocation call yields a single fix. The static image helpers all use the ImageLoader set up
 * in initImageLoad. They therefore require onCreate to have run. They share one lazily built
 * options object, and all but displayResource prepend the image host to relative paths.
 */
package com.app;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.app.bean.sports.SportsGoStatusBean;
import com.app.ui.services.MyBroadcast;
import com.app.ui.view.GlideAlbumLoader;
import com.app.utils.StringUtil;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.mob.MobSDK;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.today.step.lib.TodayStepManager;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;

import java.io.File;
import java.util.Locale;

/**
 * Doubles as the location listener, so location callbacks arrive on the application object itself.
 */
public class ThisAppApplication extends Application implements AMapLocationListener {

    /**
     * Shared by three display methods and built by whichever of them runs first; the other two
     * then reuse it unchanged.
     */
    private static DisplayImageOptions displayImageOptions;
    /**
     * Set at the start of onCreate; getInstance returns null before that.
     */
    private static ThisAppApplication mStudyTwoApplication;
    /**
     * Overwritten on every fix received in onLocationChanged.
     */
    public static String mCity, mCityCode;
    public static AMapLocation mapLocation;
    /**
     * Only one callback is held; setting a new one replaces the old.
     */
    private locationCallBack mLocationCallBack;
    private static ImageLoader mImageLoader;

    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption = null;

    public static SportsGoStatusBean mSportsGoStatusBean;

    @Override
    public void onCreate() {
        // Stored before any SDK init, so code called during initialisation can already reach
        // getInstance().
        mStudyTwoApplication = this;

        //网络请求
        OkGo.init(this);

        //图片加载
        initImageLoad();

        // jpush
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        MobSDK.init(this, "MobAppkey", "MobAppsecret");

        super.onCreate();

        //步数计数器初始化
        TodayStepManager.init(this);

        // 开启定位
        startLocation();

        //相册选择器初始化
        Album.initialize(AlbumConfig.newBuilder(this)
                .setAlbumLoader(new GlideAlbumLoader())
                .setLocale(Locale.CHINA)
                .build());

        //注册屏幕亮灭广播
        initTimeBroadcast();

        //扫码器 初始化
        ZXingLibrary.initDisplayOpinion(this);
    }

    //注册屏幕亮灭广播
    private void initTimeBroadcast() {

        // Screen on/off broadcasts are delivered only to receivers registered at runtime, so this
        // cannot be declared in the manifest.
        IntentFilter intentFilter = new IntentFilter();// 创建IntentFilter对象
        //注册广播接收系统的屏幕变化
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        MyBroadcast myBroadcast = new MyBroadcast();
        registerReceiver(myBroadcast, intentFilter);// 注册Broadcast Receiver
    }


    /**
     * 启动定位服务
     */
    public void startLocation() {
        // The client and options are built only once; later calls reuse them and only restart
        // updates.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            // 设置定位监听
            mlocationClient.setLocationListener(this);
            // 设置定位模式为高精度模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Interval in milliseconds; because onLocationChanged stops updates, it only matters
            // while waiting for the first fix.
            mLocationOption.setInterval(2000);
            // 关闭定位缓存
            mLocationOption.setLocationCacheEnable(false);
            // 不允许模拟位置
            mLocationOption.setMockEnable(false);
            mlocationClient.setLocationOption(mLocationOption);
        }
        mlocationClient.startLocation();
    }

    /**
     * 高德定位
     */
    @Override
    public void onLocationChanged(AMapLocation aLocation) {
        mapLocation = aLocation;
        // 停止定位
        mlocationClient.stopLocation();
        mCity = aLocation.getCity();
        mCityCode = aLocation.getCityCode();
        if (!StringUtil.isEmptyString(mCity) && mCity.contains(""))
            mCity = mCity.replaceAll("", "");
        // If no callback is set, the fix is only kept in the static fields.
        if (mLocationCallBack != null)
            mLocationCallBack.location(aLocation);

    }

    /**
     * 定位回调
     */
    public interface locationCallBack {
        void location(AMapLocation location);
    }

    public void setLocationCallBack(locationCallBack callBack) {
        this.mLocationCallBack = callBack;
    }

    public synchronized static ThisAppApplication getInstance() {
        return mStudyTwoApplication;
    }

    //拿到图片磁盘缓存目录
    public static File getImageDisCacheFile() {
        // Throws NullPointerException if called before initImageLoad has set mImageLoader.
        DiskCache discache = mImageLoader.getDiskCache();
        return discache.getDirectory();
    }

    //拿到指定图片
    public static File downLoadImage(String str) {
        if (!StringUtil.isEmptyString(str) && !str.contains("http://") && !str.contains("https://")) {
            str = "http://img.backend.example:86/" + str;
        }
        DiskCache discache = mImageLoader.getDiskCache();
        // Only looks up the disk cache entry keyed by the resolved URL; no network request is made
        // here.
        File file = discache.get(str);
        return file;
    }

    private void initImageLoad() {
        // Memory is limited to an LRU cache of 2,097,152 bytes, which keeps one decoded size per
        // URI. The disk cache is limited to 52,428,800 bytes.
        ImageLoaderConfiguration imageconfig = new ImageLoaderConfiguration.Builder(
                this).denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)
                .memoryCacheSize(5)
                .diskCacheSize(50 * 1024 * 1024).build();

        mImageLoader = ImageLoader.getInstance();
        mImageLoader.init(imageconfig);
    }

    public static void loadImage(String uri) {
        if (!StringUtil.isEmptyString(uri) && !uri.contains("http://") && !uri.contains("https://")) {
            uri = "http://img.backend.example:86/" + uri;
        }
        if (displayImageOptions == null) {
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.imageScaleType(ImageScaleType.EXACTLY)
                    .showImageOnFail(R.drawable.shape_app_loading_bg) // 加载失败时候
                    .showImageOnLoading(R.drawable.shape_app_loading_bg) // 加载图片时显示
                    .showImageForEmptyUri(R.drawable.shape_app_loading_bg)// url==""
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .cacheInMemory(true)
                    .cacheOnDisk(true);

            displayImageOptions = builder.build();
        }
        // The image is loaded into the loader's caches with no target view and no listener.
        mImageLoader.loadImage(uri, (ImageLoadingListener) null);
    }

    public static void downLoadImage(String uri, ImageView detail_img_top) {
        if (!StringUtil.isEmptyString(uri) && !uri.contains("http://") && !uri.contains("https://") && !uri.contains("drawable://")) {
            uri = "http://img.backend.example:86/" + uri;
        }
        // If this method builds the shared options first, every later user of the shared options
        // gets app_load_bg placeholders and no memory caching. If loadImage builds them first,
        // this method shows shape_app_loading_bg and caches in memory.
        if (displayImageOptions == null) {
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.imageScaleType(ImageScaleType.EXACTLY)
                    .showImageOnFail(R.mipmap.app_load_bg) // 加载失败时候
                    .showImageOnLoading(R.mipmap.app_load_bg) // 加载图片时显示
                    .showImageForEmptyUri(R.mipmap.app_load_bg)// url==""
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .cacheInMemory(false)
                    .cacheOnDisk(true);

            displayImageOptions = builder.build();
        }

        mImageLoader.displayImage(uri, detail_img_top, displayImageOptions);
    }

    public static void downLoadImage(String uri, ImageView detail_img_top, ImageLoadingListener imageListener) {
        if (!StringUtil.isEmptyString(uri) && !uri.contains("http://") && !uri.contains("https://") && !uri.contains("drawable://")) {
            uri = "http://img.backend.example:86/" + uri;
        }
        if (displayImageOptions == null) {
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.imageScaleType(ImageScaleType.EXACTLY)
                    .showImageOnFail(R.mipmap.app_load_bg) // 加载失败时候
                    .showImageOnLoading(R.mipmap.app_load_bg) // 加载图片时显示
                    .showImageForEmptyUri(R.mipmap.app_load_bg)// url==""
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .cacheInMemory(true)
                    .cacheOnDisk(true);

            displayImageOptions = builder.build();
        }

        // The listener receives the loader's start, failure, completion and cancel events for this
        // view.
        mImageLoader.displayImage(uri, detail_img_top, displayImageOptions, imageListener);
    }

    /**
     * 拿到用户头像
     */
    public static void downLoadImageUserFace(String uri, ImageView detail_img_top) {
        if (!StringUtil.isEmptyString(uri) && !uri.contains("http://") && !uri.contains("https://")) {
            uri = "http://img.backend.example:86/" + uri;
        }

        // Builds fresh options on each call, so the app icon placeholder never depends on the
        // shared options.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnFail(R.mipmap.app_icon) // 加载失败时候
                .showImageOnLoading(R.mipmap.app_icon) // 加载图片时显示
                .showImageForEmptyUri(R.mipmap.app_icon)// url==""
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true);

        DisplayImageOptions displayImageOptions = builder.build();

        mImageLoader.displayImage(uri, detail_img_top, displayImageOptions);
    }

    /**
     * 拿到欢迎页动画
     */
    public static void downLoadImageWelCome(String uri, ImageView detail_img_top) {
        if (!StringUtil.isEmptyString(uri) && !uri.contains("http://") && !uri.contains("https://")) {
            uri = "http://img.backend.example:86/" + uri;
        }

        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnFail(R.mipmap.welcome_bg) // 加载失败时候
                .showImageOnLoading(R.mipmap.welcome_bg) // 加载图片时显示
                .showImageForEmptyUri(R.mipmap.welcome_bg)// url==""
                .cacheInMemory(true)
                .displayer(new FadeInBitmapDisplayer(200))
                .cacheOnDisk(true);
        DisplayImageOptions displayImageOptions = builder.build();

        mImageLoader.displayImage(uri, detail_img_top, displayImageOptions);
    }

    //拿到资源文件
    public static void displayResource(String uir, ImageView img) {

        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder
                .showImageOnFail(R.drawable.shape_app_loading_bg) // 加载失败时候
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageForEmptyUri(R.drawable.shape_app_loading_bg)// url==""
                .displayer(new FadeInBitmapDisplayer(0))
                .cacheInMemory(false)
                .cacheOnDisk(true);
        DisplayImageOptions displayImageOptions = builder.build();
        mImageLoader.displayImage(uir, img, displayImageOptions);
    }

    /**
     * 拿到极光消息 ID
     */
    public static String getJpushId() {

        // getInstance() is null before onCreate, so calling this earlier throws
        // NullPointerException.
        String jPushId = JPushInterface.getRegistrationID(getInstance().getApplicationContext());
        return jPushId;
    }


}
