package com.app.utils.sharepreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.ThisAppApplication;

/**
 * 本地保存的登录状态、用户信息和设置，每个值在 SharedPreferences 里一个键名
 */
public class SharedPreferencesUtil {

    private static final String NAME = "jmjs_config";

    private static final String TOKEN = "token";
    private static final String IS_LOGIN = "is_login";
    private static final String USER_ID = "user_id";
    private static final String USER_NICK = "user_nick";
    private static final String USER_FACE = "user_face";
    private static final String USER_TEL = "user_tel";
    private static final String USER_TYPE = "user_type";
    private static final String USER_OVERDUE = "user_overdue";
    private static final String USER_LITE_VIDEO = "user_lite_video";
    private static final String USER_SPORT_DAY = "user_sport_day";
    private static final String USER_SPORT_TIME = "user_sport_time";
    private static final String SPORT_PLAY = "sport_play";
    private static final String SPORT_GO_STATUS = "sport_go_status";
    private static final String PUSH_OPEN = "push_open";
    private static final String FIRST_PRIVACY = "first_privacy";

    private static SharedPreferencesUtil mInstance;

    private final SharedPreferences mPreferences;

    private SharedPreferencesUtil(Context context) {
        mPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesUtil getInstance() {
        if (mInstance == null) {
            mInstance = new SharedPreferencesUtil(ThisAppApplication.getInstance());
        }
        return mInstance;
    }

    /**
     * 退出登录：清掉登录状态和用户信息，设置类的值保留
     */
    public void loginOut() {
        mPreferences.edit()
                .remove(TOKEN)
                .remove(IS_LOGIN)
                .remove(USER_ID)
                .remove(USER_NICK)
                .remove(USER_FACE)
                .remove(USER_TEL)
                .remove(USER_TYPE)
                .remove(USER_OVERDUE)
                .remove(USER_LITE_VIDEO)
                .apply();
    }

    public String getToken() {
        return mPreferences.getString(TOKEN, "");
    }

    public void setToken(String token) {
        mPreferences.edit().putString(TOKEN, token).apply();
    }

    public boolean getIsLogin() {
        return mPreferences.getBoolean(IS_LOGIN, false);
    }

    public void setIsLogin(boolean isLogin) {
        mPreferences.edit().putBoolean(IS_LOGIN, isLogin).apply();
    }

    /**
     * 用户 id；没有保存时为 0
     */
    public int getUserId() {
        return mPreferences.getInt(USER_ID, 0);
    }

    public String getUserNick() {
        return mPreferences.getString(USER_NICK, "");
    }

    public void setUserNick(String nick) {
        mPreferences.edit().putString(USER_NICK, nick).apply();
    }

    public String getUserFace() {
        return mPreferences.getString(USER_FACE, "");
    }

    public void setUserFace(String face) {
        mPreferences.edit().putString(USER_FACE, face).apply();
    }

    public String getUserTel() {
        return mPreferences.getString(USER_TEL, "");
    }

    public void setUserTel(String tel) {
        mPreferences.edit().putString(USER_TEL, tel).apply();
    }

    /**
     * vip 类型，0 为不是 vip
     */
    public int getUserType() {
        return mPreferences.getInt(USER_TYPE, 0);
    }

    public void setUserType(int type) {
        mPreferences.edit().putInt(USER_TYPE, type).apply();
    }

    /**
     * vip 到期时间（秒）
     */
    public long getUserOverdue() {
        return mPreferences.getLong(USER_OVERDUE, 0);
    }

    public void setUserOverdue(long overdue) {
        mPreferences.edit().putLong(USER_OVERDUE, overdue).apply();
    }

    /**
     * 允许上传的短视频长度
     */
    public void setUserLiteVideo(int length) {
        mPreferences.edit().putInt(USER_LITE_VIDEO, length).apply();
    }

    /**
     * 每周目标：运动天数
     */
    public int getUserSportDay() {
        return mPreferences.getInt(USER_SPORT_DAY, 0);
    }

    public void setUserSportDay(int day) {
        mPreferences.edit().putInt(USER_SPORT_DAY, day).apply();
    }

    /**
     * 每周目标：运动时长
     */
    public int getUserSportTime() {
        return mPreferences.getInt(USER_SPORT_TIME, 0);
    }

    public void setUserSportTime(int time) {
        mPreferences.edit().putInt(USER_SPORT_TIME, time).apply();
    }

    /**
     * 运动时是否语音播报，默认开
     */
    public boolean getSportPlay() {
        return mPreferences.getBoolean(SPORT_PLAY, true);
    }

    public void setSportPlay(boolean play) {
        mPreferences.edit().putBoolean(SPORT_PLAY, play).apply();
    }

    /**
     * 是否有一次运动正在进行（退出后可恢复）
     */
    public boolean getSportGoStatus() {
        return mPreferences.getBoolean(SPORT_GO_STATUS, false);
    }

    public void setSportGoStatus(boolean status) {
        mPreferences.edit().putBoolean(SPORT_GO_STATUS, status).apply();
    }

    /**
     * 是否接收推送，默认开
     */
    public boolean getPushOpen() {
        return mPreferences.getBoolean(PUSH_OPEN, true);
    }

    public void setPushOpen(boolean open) {
        mPreferences.edit().putBoolean(PUSH_OPEN, open).apply();
    }

    /**
     * 是否已同意过首次启动的隐私政策
     */
    public boolean getFirstPrivacy() {
        return mPreferences.getBoolean(FIRST_PRIVACY, false);
    }

    public void setFirstPrivacy(boolean agreed) {
        mPreferences.edit().putBoolean(FIRST_PRIVACY, agreed).apply();
    }
}
