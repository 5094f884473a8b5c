package cn.sharesdk.framework;

/**
 * Plain stand-in for ShareSDK's stored sign-in of a platform: no sign-in ever succeeds here, so it
 * holds no token, user or expiry.
 */
public class PlatformDb {

    private final String platformName;

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    public String getToken() {
        return "";
    }

    public String getUserId() {
        return "";
    }

    public String getPlatformNname() {
        return platformName;
    }

    public long getExpiresTime() {
        return 0;
    }
}
