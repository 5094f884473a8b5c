/*
 * Static helpers shared across the app: opening a page for an advert, push or message type;
 * reading device, screen and version details through the application singleton; turning relative
 * file paths and html into full addresses; splitting share-map and comment-reply content with
 * precompiled regular expressions; and formatting numbers and times. The get*Fields methods call
 * group() right after find() without checking the result, so a caller first confirms the shape
 * with isShareMapContent or IsgetCommentData. Each time helper builds its own SimpleDateFormat
 * with Locale.CHINA and the device time zone. isSportGoNow is a plain mutable static that any code
 * may read or set.
 */
package com.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.app.ThisAppApplication;
import com.app.bean.ad.AppAdvertEnum;
import com.app.ui.activity.dzk.JmjsDzkDetailActivity;
import com.app.ui.activity.find.FindActivityDetailActivity;
import com.app.ui.activity.find.FindDynamicDetailActivity;
import com.app.ui.activity.find.FindGroupDetailActivity;
import com.app.ui.activity.guide.JmjsGuideActivity;
import com.app.ui.activity.jsf.JmjsJsfDetailBuyActivity;
import com.app.ui.activity.kc.JmjsKcDetailActivity;
import com.app.ui.activity.order.OrderDetailActivity;
import com.app.ui.activity.shop.ShopDetailActivity;
import com.app.ui.activity.user.UserCenterActivity;
import com.app.ui.activity.user.UserJfHistoryActivity;
import com.app.ui.activity.user.UserKkbMainActivity;
import com.app.ui.activity.user.UserOpenVipActivity;
import com.app.ui.activity.user.UserROpenActivity;
import com.app.ui.activity.user.UserTgOpenActivity;
import com.app.ui.activity.web.JmjsNlWebActivity;
import com.app.utils.sharepreferences.SharedPreferencesUtil;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 应用的公共方法：设备和屏幕信息、时间和数字格式、内容解析、按广告类型打开页面
 */
public class AppConfig {

    /**
     * 图片、视频等文件所在的服务器，接口只给相对路径时拼在前面
     */
    private static final String FILE_HOST = "http://img.backend.example:86/";

    /**
     * Used by getLongTime(long) and getTime; this pattern has minute precision and no seconds.
     */
    private static final String DEFAULT_TIME_PATTERN = "yyyy-MM-dd HH:mm";

    /**
     * 分享运动地图的动态内容：文字<blockquote><p>运动说明</p><a href="/sports/id"><img src="地图" /></a></blockquote>
     */
    private static final Pattern SHARE_MAP = Pattern.compile(
            "^(.*?)<blockquote><p>(.*?)</p><a href=\"(/sports/(\\d+))\"><img src=\"(.*?)\"\\s*/?></a></blockquote>",
            Pattern.DOTALL);

    /**
     * 回复评论的内容：前缀<sp><user data-id='id'>昵称</user>原评论</sp>回复
     */
    private static final Pattern COMMENT_DATA = Pattern.compile(
            "^(.*?)<sp><user data-id=['\"]?(\\d*)['\"]?>(.*?)</user>(.*?)</sp>(.*)$", Pattern.DOTALL);

    private static final Pattern AT_USER = Pattern.compile("@[^\\s@]+");

    private static final Pattern IMG_SRC = Pattern.compile("(<img[^>]*?src=[\"'])(?!https?://)/?");

    /**
     * 是否正在出门运动
     */
    public static boolean isSportGoNow;

    /**
     * 按广告（推送、消息）类型打开对应页面，param 为 id 或网址。非 Activity 的 context（推送）以新任务打开；
     * 推送的类型不认识时打开应用
     */
    public static void startTypeActivity(int type, String param, Context context, boolean fromPush) {
        // The target class is set after the switch, so each case only picks the screen and its
        // extras.
        Intent in = new Intent();
        Class<?> screen;
        switch (AppAdvertEnum.getEnum(type)) {
            case web:
                screen = JmjsNlWebActivity.class;
                in.putExtra("id", param);
                break;
            case course:
                screen = JmjsKcDetailActivity.class;
                // toInt turns a missing or non-numeric param into 0, so the detail page gets id 0
                // instead of a parse exception.
                in.putExtra("id", toInt(param));
                break;
            case gym:
                screen = JmjsJsfDetailBuyActivity.class;
                in.putExtra("id", toInt(param));
                break;
            case action:
                screen = JmjsDzkDetailActivity.class;
                in.putExtra("id", toInt(param));
                break;
            case commodity:
                screen = ShopDetailActivity.class;
                in.putExtra("id", toInt(param));
                break;
            case journal:
                screen = FindDynamicDetailActivity.class;
                in.putExtra("id", toInt(param));
                break;
            case activity:
                screen = FindActivityDetailActivity.class;
                in.putExtra("id", toInt(param));
                break;
            case order:
                screen = OrderDetailActivity.class;
                // Order ids are passed as long and can have up to 18 digits. Every other id goes
                // through toInt.
                in.putExtra("id", toLong(param));
                break;
            // Both group types open the same group detail page.
            case groups:
            case groups_join:
                screen = FindGroupDetailActivity.class;
                in.putExtra("id", toInt(param));
                break;
            case user:
                screen = UserCenterActivity.class;
                in.putExtra("id", toInt(param));
                break;
            case integral:
                screen = UserJfHistoryActivity.class;
                break;
            case currency:
                screen = UserKkbMainActivity.class;
                break;
            case vip:
                // A stored user type of 0 opens UserOpenVipActivity. Any other value opens
                // UserROpenActivity.
                screen = SharedPreferencesUtil.getInstance().getUserType() == 0
                        ? UserOpenVipActivity.class : UserROpenActivity.class;
                break;
            case ambassador:
                screen = UserTgOpenActivity.class;
                break;
            default:
                // An unrecognised type from an in-app advert does nothing. From a push it opens
                // JmjsGuideActivity, so the tap still lands in the app.
                if (!fromPush) {
                    return;
                }
                screen = JmjsGuideActivity.class;
                break;
        }
        in.setClass(context, screen);
        // Android refuses to start an activity from a non-Activity context, such as the
        // Application used for pushes, unless a new task is requested.
        if (!(context instanceof Activity)) {
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(in);
        // The transition animation is applied only when the caller is an Activity.
        if (context instanceof Activity) {
            ActivityStartAndFinshAnimation.ActivityStartAnimation((Activity) context);
        }
    }

    private static int toInt(String s) {
        // isInteger allows at most 9 digits, so parseInt cannot overflow. " 42 " gives 42;
        // "12345678901", "abc" and null give 0.
        return isInteger(s) ? Integer.parseInt(s.trim()) : 0;
    }

    private static long toLong(String s) {
        // Up to 18 digits always fits in a long, so parseLong cannot overflow. Longer or
        // non-numeric input gives 0.
        return s != null && s.trim().matches("-?\\d{1,18}") ? Long.parseLong(s.trim()) : 0;
    }

    // ---------------- 设备和屏幕 ----------------

    /**
     * 设备号：能读到 IMEI 时用 IMEI，否则用 ANDROID_ID，都没有时为空串
     */
    @SuppressWarnings({"deprecation", "MissingPermission"})
    public static String getImei() {
        Context context = ThisAppApplication.getInstance();
        String id = null;
        try {
            // getDeviceId throws when the phone-state permission is missing. Any exception is
            // swallowed, so the method falls through to ANDROID_ID.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                id = tm.getDeviceId();
            }
        } catch (Exception e) {
            // 没有读手机状态的权限
        }
        // isEmptyString trims first, so a blank IMEI also triggers the ANDROID_ID fallback.
        if (StringUtil.isEmptyString(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id == null ? "" : id;
    }

    /**
     * 应用的版本名，读不到时为空串
     */
    public static String getVersionName() {
        Context context = ThisAppApplication.getInstance();
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 安装下载好的 apk
     */
    public static void Instanll(File file) {
        Context context = ThisAppApplication.getInstance();
        Intent in = new Intent(Intent.ACTION_VIEW);
        // From Android 7 a file:// address may not leave the app, so the installer is given the
        // apk through the app's FileProvider (res/xml/file_paths.xml) and leave to read it.
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file) : Uri.fromFile(file);
        in.setDataAndType(uri, "application/vnd.android.package-archive");
        // A new task is needed because the installer is started from the Application context, not
        // an Activity.
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ThisAppApplication.getInstance().startActivity(in);
    }

    public static int getScreenWidth() {
        return ThisAppApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return ThisAppApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
    }

    public static float dp2px(Resources resources, float dp) {
        // Returns unrounded float pixels, unlike DensityUtil.dip2px, which rounds to an int.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    /**
     * 全面屏：屏幕长边和短边之比不小于 1.97
     */
    public static boolean isAllScreenDevice(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return false;
        }
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics counts the area behind the system bars, so the ratio reflects the
        // physical panel. 1080x2160 gives 2.0 (true); 1080x1920 gives about 1.78 (false).
        wm.getDefaultDisplay().getRealMetrics(dm);
        // Taking min and max makes the answer the same in portrait and landscape.
        float w = Math.min(dm.widthPixels, dm.heightPixels);
        float h = Math.max(dm.widthPixels, dm.heightPixels);
        return w > 0 && h / w >= 1.97f;
    }

    /**
     * 系统导航栏的高度，没有时为 0
     */
    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        // Looks up the framework dimension by name; the identifier is 0 when the system does not
        // define it.
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static void HideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the view's window token, so the view must be attached to a window for the
            // keyboard to be hidden.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * 宽铺满 width，高按 h:w 的比例
     */
    public static void setViewLayoutViewHeight(View view, int h, int w, int width) {
        view.getLayoutParams().width = width;
        // Integer arithmetic truncates: h=9, w=16, width=1080 gives 9720/16 = 607. A zero w yields
        // height 0 instead of a division by zero. The view must already have layout params.
        view.getLayoutParams().height = w == 0 ? 0 : width * h / w;
        view.requestLayout();
    }

    /**
     * 高固定为 height，宽按 w:h 的比例
     */
    public static void setViewLayoutViewWitdh(View view, int h, int w, int height) {
        view.getLayoutParams().height = height;
        // height 300 with w=4, h=3 gives width 400. A zero h yields width 0.
        view.getLayoutParams().width = h == 0 ? 0 : height * w / h;
        view.requestLayout();
    }

    // ---------------- 地址和 html ----------------

    /**
     * 相对路径拼上文件服务器，已是完整网址的不变
     */
    public static String fullUrl(String path) {
        // The scheme is searched anywhere in the string, not only at the start. null and blank
        // paths come back unchanged, so null stays null.
        if (StringUtil.isEmptyString(path) || path.contains("http://") || path.contains("https://")) {
            return path;
        }
        // FILE_HOST ends with a slash, so one leading slash is dropped: "/img/a.png" and
        // "img/a.png" both become the host followed by "img/a.png".
        return FILE_HOST + (path.startsWith("/") ? path.substring(1) : path);
    }

    /**
     * Same result as fullUrl.
     */
    public static String ImageUrl(String path) {
        return fullUrl(path);
    }

    /**
     * html 里相对路径的图片改成完整地址
     */
    public static String getStringToImg(String html) {
        if (html == null) {
            return "";
        }
        // "$1" puts the captured tag text back before the host. Sources that are already absolute
        // never match and are left untouched.
        return IMG_SRC.matcher(html).replaceAll("$1" + FILE_HOST);
    }

    /**
     * 让 html 里的图片按网页宽度缩放
     */
    public static String webViewImgAuto(String html) {
        // A null html gives just the style block.
        return "<style>img{max-width:100%;height:auto;}</style>" + (html == null ? "" : html);
    }

    /**
     * 去掉 html 标签，只留文字
     */
    public static String deleteStringHtml(String html) {
        if (html == null) {
            return "";
        }
        // fromHtml drops tags and decodes entities. trim removes the blank lines that block tags
        // leave at the ends.
        return Html.fromHtml(html).toString().trim();
    }

    // ---------------- 动态和评论的内容 ----------------

    public static boolean isShareMapContent(String content) {
        // The expression is anchored with ^ and DOTALL, so the quoted block must follow the
        // leading text, and either may span several lines.
        return content != null && SHARE_MAP.matcher(content).find();
    }

    /**
     * 分享地图的内容拆成 {文字, 运动说明, /sports/id, id, 地图图片}，各段里的逗号原样保留
     */
    public static String[] getShareMapFields(String content) {
        Matcher m = SHARE_MAP.matcher(content);
        // Precondition: isShareMapContent(content) is true. Otherwise group() throws
        // IllegalStateException.
        m.find();
        // Text, description and image are entity-decoded through fromHtml; the path and id stay
        // raw. For href "/sports/15", element 2 is "/sports/15" and element 3 is "15".
        return new String[]{Html.fromHtml(m.group(1)).toString(), Html.fromHtml(m.group(2)).toString(), m.group(3),
                m.group(4), Html.fromHtml(m.group(5)).toString()};
    }

    /**
     * 内容里 @ 到的用户，每项如 "@昵称"
     */
    public static ArrayList<String> getDynamicAtContent(String content) {
        // Returns an empty list, never null, for null content or content with no mentions.
        ArrayList<String> ls = new ArrayList<>();
        if (content != null) {
            Matcher m = AT_USER.matcher(content);
            while (m.find()) {
                ls.add(m.group());
            }
        }
        return ls;
    }

    /**
     * 是否是回复某条评论的内容（带 <sp><user data-id='id'>昵称</user>原评论</sp>）
     */
    public static boolean IsgetCommentData(String content) {
        // The quotes around data-id are optional and the id may be empty, so <user data-id=''>
        // still counts as a reply.
        return content != null && COMMENT_DATA.matcher(content).find();
    }

    /**
     * 回复评论的内容拆成 {被回复人id, 被回复人昵称, 原评论, 回复}，各段里的逗号原样保留
     */
    public static String[] getCommentFields(String content) {
        Matcher m = COMMENT_DATA.matcher(content);
        // Precondition: IsgetCommentData(content) is true. Otherwise group() throws
        // IllegalStateException.
        m.find();
        // The leading prefix (group 1) is left out here, and no field is html-decoded.
        return new String[]{m.group(2), m.group(3), m.group(4), m.group(5)};
    }

    /**
     * 通知里的回复内容拆成 {前缀, 被回复人id, 被回复人昵称, 原评论, 回复}，各段里的逗号原样保留
     */
    public static String[] getNoticeFields(String content) {
        Matcher m = COMMENT_DATA.matcher(content);
        // Same precondition as getCommentFields. This method differs only in keeping the prefix as
        // the first element.
        m.find();
        return new String[]{m.group(1), m.group(2), m.group(3), m.group(4), m.group(5)};
    }

    // ---------------- 数字 ----------------

    /**
     * 保留两位小数（四舍五入）
     */
    public static double formatDouble(double d) {
        return formatDouble(d, 2);
    }

    /**
     * 保留 scale 位小数（四舍五入）
     */
    public static double formatDouble(double d, int scale) {
        // NaN and infinities are returned as is, because BigDecimal.valueOf would throw
        // NumberFormatException for them.
        if (Double.isNaN(d) || Double.isInfinite(d)) {
            return d;
        }
        // valueOf goes through Double.toString, so 2.675 rounds to 2.68 instead of the 2.67 its
        // binary value would give. HALF_UP rounds halves away from zero: -1.005 gives -1.01.
        return BigDecimal.valueOf(d).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 去掉小数末尾的 0，如 "12.50" 为 "12.5"，"8.0" 为 "8"
     */
    public static String formatStringZero(String s) {
        if (s == null) {
            return "";
        }
        // Only strings with a decimal point are touched, so "100" keeps its zeros. Strings with
        // "E" are skipped so exponents such as "1.0E10" stay intact.
        if (s.contains(".") && !s.contains("E")) {
            // "12.500" becomes "12.5"; "8.00" becomes "8.", and the next step removes the dot to
            // give "8".
            s = s.replaceAll("0+$", "");
            if (s.endsWith(".")) {
                s = s.substring(0, s.length() - 1);
            }
        }
        return s;
    }

    /**
     * Same result as formatStringZero.
     */
    public static String getPrettyNumber(String s) {
        return formatStringZero(s);
    }

    /**
     * 只含数字（不含小数点、符号）
     */
    public static boolean isNumeric(String s) {
        // Empty strings, signs, spaces and decimal points all give false.
        return s != null && s.matches("\\d+");
    }

    /**
     * 整数，可带负号
     */
    public static boolean isInteger(String s) {
        // Surrounding whitespace is allowed. The 1 to 9 digit limit means every accepted value
        // fits in an int, so 10-digit values such as 2147483647 are rejected.
        return s != null && s.trim().matches("-?\\d{1,9}");
    }

    // ---------------- 时间 ----------------

    /**
     * 秒数按 pattern 格式化
     */
    public static String getLongTime(long seconds, String pattern) {
        // Converts API seconds to milliseconds before formatting.
        return getLongTimeOther(seconds * 1000, pattern);
    }

    /**
     * 毫秒数按 "yyyy-MM-dd HH:mm" 格式化
     */
    public static String getLongTime(long millis) {
        return getLongTimeOther(millis, DEFAULT_TIME_PATTERN);
    }

    /**
     * 毫秒数按 pattern 格式化
     */
    public static String getLongTimeOther(long millis, String pattern) {
        // A new formatter per call means no formatter state is shared between threads. The result
        // uses the device's default time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static String getTime(Date date) {
        return new SimpleDateFormat(DEFAULT_TIME_PATTERN, Locale.CHINA).format(date);
    }

    /**
     * 按 pattern 解析时间，得到秒数（和接口给的时间一样以秒计）；解析不了时为 0
     */
    public static long getFormatTimeMillis(String time, String pattern) {
        try {
            // The result is in seconds, not milliseconds. Text that does not match the pattern
            // gives 0.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String getNowTime(String pattern) {
        return getLongTimeOther(System.currentTimeMillis(), pattern);
    }

    public static long getNowTimeMillis() {
        // Returns milliseconds, unlike getFormatTimeMillis, which returns seconds.
        return System.currentTimeMillis();
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 本周一 0 点的毫秒数
     */
    public static long getTimeOfWeekStart() {
        Calendar cal = startOfToday();
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, and (d+5)%7 counts days since Monday:
        // Monday gives 0, Wednesday 2, Sunday 6. A Sunday therefore goes back to the Monday six
        // days earlier.
        cal.add(Calendar.DAY_OF_MONTH, -((cal.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        return cal.getTimeInMillis();
    }

    /**
     * 本月 1 日 0 点的毫秒数
     */
    public static long getTimeOfMonthStart() {
        Calendar cal = startOfToday();
        // Starting from today at midnight, only the day is moved, so the time stays at 0:00.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return cal.getTimeInMillis();
    }

    private static Calendar startOfToday() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    /**
     * 时长（毫秒）显示为 "时:分:秒"，如 "01:05:09"
     */
    public static String formatTime(long millis) {
        long s = millis / 1000;
        // Hours do not wrap at 24: 90061000 ms is 90061 s, which gives "25:01:01".
        return String.format(Locale.CHINA, "%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60);
    }

    /**
     * 时长（秒）显示为 "分秒"，如 "12分5秒"，不到一分钟为 "45秒"
     */
    public static String formatTimeFm(long seconds) {
        // Negative values also take this branch, e.g. "-5秒".
        if (seconds < 60) {
            return seconds + "秒";
        }
        // 725 gives "12分5秒". Minutes do not roll into hours, so 3725 gives "62分5秒".
        return seconds / 60 + "分" + seconds % 60 + "秒";
    }

    /**
     * 把 pattern 格式的时间显示成多久以前：刚刚、几分钟前、几小时前、几天前（7 天内），更早的原样显示
     */
    public static String timeAgo(String time, String pattern) {
        long then;
        try {
            then = new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            // Unparseable input is shown unchanged.
            return time;
        }
        // Division truncates. A time in the future gives negative minutes and shows as "刚刚".
        long minutes = (System.currentTimeMillis() - then) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            // 150 minutes gives "2小时前".
            return minutes / 60 + "小时前";
        } else if (minutes < 7 * 24 * 60) {
            // 3000 minutes gives 3000/1440 = 2, i.e. "2天前". Seven days or more falls through to
            // the original text.
            return minutes / (24 * 60) + "天前";
        }
        return time;
    }
}
