/*
 * Keeps the signed-in user's token, profile and VIP data plus app settings in one private
 * SharedPreferences file, through a lazily created singleton. Each getter reads one key with a
 * fixed default, so a value never saved comes back as empty text, 0 or false, except the sport
 * voice and push settings, which default to true. Each setter writes one key with apply, which
 * updates the in-memory values at once and saves to disk in the background. loginOut removes the
 * user keys in one edit and keeps the settings keys.
 */
package com.app.utils.sharepreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.ThisAppApplication;

/**
 * 本地保存的登录状态、用户信息和设置，每个值在 SharedPreferences 里一个键名
 */
public class SharedPreferencesUtil {

    /**
     * File name of the store; changing it would leave every value saved so far behind in the old
     * file.
     */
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

    /**
     * Created on the first getInstance call; apart from this the class keeps no state, and every
     * value lives in the preferences file.
     */
    private static SharedPreferencesUtil mInstance;

    /**
     * synchronized so that two threads calling at once still get the same single instance.
     */
    public static synchronized SharedPreferencesUtil getInstance() {
        if (mInstance == null) {
            mInstance = new SharedPreferencesUtil();
        }
        return mInstance;
    }

    /**
     * 每次从当前的 Application 取，Android 自己会缓存
     */
    private SharedPreferences prefs() {
        // Requires ThisAppApplication.getInstance() to return the running Application before any
        // getter or setter is called; the store is tied to the Application, not to any screen.
        return ThisAppApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * 退出登录：清掉登录状态和用户信息，设置类的值保留
     */
    public void loginOut() {
        // All removals go into one editor and one apply, so a reader never sees a half-cleared
        // login. The sport goal, voice, ongoing-sport, push and privacy keys are not removed, so
        // those settings survive a logout.
        prefs().edit()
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
        // Empty text when no token is stored, for example right after loginOut.
        return prefs().getString(TOKEN, "");
    }

    public void setToken(String token) {
        prefs().edit().putString(TOKEN, token).apply();
    }

    public boolean getIsLogin() {
        return prefs().getBoolean(IS_LOGIN, false);
    }

    public void setIsLogin(boolean isLogin) {
        prefs().edit().putBoolean(IS_LOGIN, isLogin).apply();
    }

    /**
     * 用户 id；没有保存时为 0
     */
    public int getUserId() {
        return prefs().getInt(USER_ID, 0);
    }

    public void setUserId(int id) {
        prefs().edit().putInt(USER_ID, id).apply();
    }

    public String getUserNick() {
        return prefs().getString(USER_NICK, "");
    }

    public void setUserNick(String nick) {
        prefs().edit().putString(USER_NICK, nick).apply();
    }

    public String getUserFace() {
        return prefs().getString(USER_FACE, "");
    }

    public void setUserFace(String face) {
        prefs().edit().putString(USER_FACE, face).apply();
    }

    public String getUserTel() {
        return prefs().getString(USER_TEL, "");
    }

    public void setUserTel(String tel) {
        prefs().edit().putString(USER_TEL, tel).apply();
    }

    /**
     * vip 类型，0 为不是 vip
     */
    public int getUserType() {
        return prefs().getInt(USER_TYPE, 0);
    }

    public void setUserType(int type) {
        prefs().edit().putInt(USER_TYPE, type).apply();
    }

    /**
     * vip 到期时间（秒）
     */
    public long getUserOverdue() {
        return prefs().getLong(USER_OVERDUE, 0);
    }

    public void setUserOverdue(long overdue) {
        prefs().edit().putLong(USER_OVERDUE, overdue).apply();
    }

    /**
     * 允许上传的短视频长度
     */
    public void setUserLiteVideo(int length) {
        // This key is one of those loginOut removes along with the profile.
        prefs().edit().putInt(USER_LITE_VIDEO, length).apply();
    }

    /**
     * 每周目标：运动天数
     */
    public int getUserSportDay() {
        return prefs().getInt(USER_SPORT_DAY, 0);
    }

    public void setUserSportDay(int day) {
        prefs().edit().putInt(USER_SPORT_DAY, day).apply();
    }

    /**
     * 每周目标：运动时长
     */
    public int getUserSportTime() {
        return prefs().getInt(USER_SPORT_TIME, 0);
    }

    public void setUserSportTime(int time) {
        prefs().edit().putInt(USER_SPORT_TIME, time).apply();
    }

    /**
     * 运动时是否语音播报，默认开
     */
    public boolean getSportPlay() {
        return prefs().getBoolean(SPORT_PLAY, true);
    }

    public void setSportPlay(boolean play) {
        prefs().edit().putBoolean(SPORT_PLAY, play).apply();
    }

    /**
     * 是否有一次运动正在进行（退出后可恢复）
     */
    public boolean getSportGoStatus() {
        // loginOut leaves this flag in place, so an unfinished sport stays marked across a logout.
        return prefs().getBoolean(SPORT_GO_STATUS, false);
    }

    public void setSportGoStatus(boolean status) {
        prefs().edit().putBoolean(SPORT_GO_STATUS, status).apply();
    }

    /**
     * 是否接收推送，默认开
     */
    public boolean getPushOpen() {
        return prefs().getBoolean(PUSH_OPEN, true);
    }

    public void setPushOpen(boolean open) {
        prefs().edit().putBoolean(PUSH_OPEN, open).apply();
    }

    /**
     * 是否已同意过首次启动的隐私政策
     */
    public boolean getFirstPrivacy() {
        // Stays false until setFirstPrivacy(true) is called; loginOut keeps it, so the agreement
        // persists across logouts.
        return prefs().getBoolean(FIRST_PRIVACY, false);
    }

    public void setFirstPrivacy(boolean agreed) {
        prefs().edit().putBoolean(FIRST_PRIVACY, agreed).apply();
    }
}
