/*
 * Holds storage paths and integer codes, and also works as a small message object that carries a
 * type and two payloads through chainable setters.
 */
package com.app.utils;

import android.os.Environment;

public class AppConstant {
    /**
     * The paths are built once at class load from the external storage root. FILE_SAVEPATH ends
     * with a slash, while the three derived paths add a bare name with no trailing slash.
     */
    public static final String FILE_SAVEPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Jmjs/photo/";
    public static final String VIDEO_SAVEPATH = FILE_SAVEPATH + "video";
    public static final String DATA_SAVEPATH = FILE_SAVEPATH + "data";
    public static final String EWM_SAVEPATH = FILE_SAVEPATH + "EWM";

    public static final int SELECT_PHONE = 1001;
    public static final int TAKE_PHONE = 1002;
    public static final int ZOON_PHONE = 1003;//照片的缩放
    public static final int SELECT_SFZ_FM = 1004;
    public static final int DOWN_VERSION = 1005;

    public static final int ADD_ADDRESS = 1006;

    /**
     * These codes start at 10067, while the ones above run from 1001 to 1006. Keep each new value
     * distinct from every other code if they are compared in one switch.
     */
    public static final int CHANGE_ADDRESS = 10067;
    public static final int CREADE_GROUP = 10068;
    public static final int CREADE_GROUP_SELECT_ARAE = 10069;
    public static final int CREADE_GROUP_SELECT_TAG = 10070;
    public static final int DELETE_ORDER = 10071;
    public static final int DELETE_DYNAMIC = 10072;
    public static final int DELETE_DYNAMIC_ME = 10073;
    public static final int PAY_SUCCESS = 10074;//支付成功

    public static final int CREATE_ACTIVITY_SELECT_GROUP = 10075;//创建活动的分组选择

    public static final int SELECT_SENGD_DYNIMIC_USER = 10076;//点击弹窗获取用户

    public static final int ADD_GROUP_SUCCESS = 10077;//添加分组成功主要是组织和团队中的刷新
    public static final int CREATE_ACTIVITY_SUCCESS = 10078;//添加活动成功

    public static final int JMJS_CZBK_BACK= 10079;//保存初始的人数信息
    public static final int JMJS_GMKC_BACK= 10080;//购买课程的返回主要是重新初始化
    public static final int JMJS_USER_SELECT= 10081;//选择用户


    public static final int JMJS_LOCKERS_CHANGE_PASSWD= 10082;

    public static final int JSFGL_PROVATE_CREATE= 10083;
    public static final int JSFGL_ZHGL_CREATE= 10084;
    public static final int JSFGL_yhgL_tktype= 10085;


    public static final int JSFGL_cwg_open= 10086;
    public static final int JSFGL_DELETE_ACCOUNT_AIFACE=10087;//线下基本信息删除标志


    /**
     * Event codes sit in the 9026 to 9045 range and are not declared in order. Check the whole
     * list before adding a value so it does not collide.
     */
    public static final int EVENT_LITE_JXTT_PLAYDYNA = 9043;
    public static final int EVENT_LITE_JXTT_DOT = 9044;//点赞的相关
    public static final int EVENT_LITE_PAUSE_VIDEO = 9045;//直播全屏的暂停
    public static final int EVENT_SPECIAL_CHANGE_CHANNEL = 9042;//渠道的改变

    public static final int EVENT_LITE_DRAFTS_PUSH = 9041;//草稿
    public static final int EVENT_LITE_DRAFTS_REFRESH = 9040;//草稿刷新
    public static final int EVENT_LITE_DRAFTS_DELETE = 9039;//草稿箱删除

    public static final int EVENT_LIVE_ANIMATION = 9038;//播放动画
    public static final int EVENT_LIVE_CMMENT_VIDEO_LIST = 9037;//小屏点击操作
    public static final int EVENT_LIVE_CMMENT_VIDEO_FULL = 9036;//大屏点击操作

    public static final int EVENT_CHANGE_LOCAL_CITY = 9035;//城市改变

    public static final int EVENT_SELECT_CITY = 9034;//选择城市

    public static final int EVENT_LITE_DELETE_MUSIC_FAVE = 9033;//收藏动态中针对语音操作

    public static final int EVENT_LITE_DELETE_VIDEO = 9032;//收藏动态中删除視頻

    public static final int EVENT_LITE_DYANMIC_LIKE = 9031;//点赞视频的消息监听

    public static final int EVENT_LITE_MUSIC_STOP = 9028;//终止当前音乐播放

    public static final int EVENT_LITE_FOLLOW = 9029;

    public static final int EVENT_LITE_LIKE = 9026;
    public static final int EVENT_LITE_SHARED = 9027;

    /**
     * Instance fields let an AppConstant act as a message. type holds one of the codes above, and
     * obj and obj1 carry untyped payloads that the receiver must cast.
     */
    public int type;

    public Object obj;
    public Object obj1;

    /**
     * type has no getter, so readers use the public field directly.
     */
    public Object getObj() {
        return obj;
    }

    public Object getObj1() {
        return obj1;
    }

    /**
     * Each setter returns this so a message can be built in one chain, for example new
     * AppConstant().setType(EVENT_LITE_LIKE).setObj(x).
     */
    public AppConstant setType(int type) {
        this.type = type;
        return this;
    }

    public AppConstant setObj(Object obj) {
        this.obj = obj;
        return this;
    }

    public AppConstant setObj1(Object obj1) {
        this.obj1 = obj1;
        return this;
    }
}
