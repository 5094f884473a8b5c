package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

/**
 * Plain stand-in for a ShareSDK platform (QQ, Wechat, SinaWeibo...; remote share and sign-in
 * services that can't be had here): a third-party sign-in never succeeds and a share never goes
 * out; both report onError to the listener on the main thread.
 */
public class Platform {

    private static final int ACTION_USER_INFOR = 8;
    private static final int SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public PlatformDb getDb() {
        return new PlatformDb(name);
    }

    public boolean isAuthValid() {
        return false;
    }

    public void removeAccount(boolean removeCookie) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void showUser(String account) {
        fail(ACTION_USER_INFOR, "sign-in with " + name + " is not available");
    }

    public void share(ShareParams params) {
        fail(SHARE, "sharing to " + name + " is not available");
    }

    private void fail(final int action, String message) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        final Throwable error = new IllegalStateException(message);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onError(Platform.this, action, error);
            }
        });
    }

    /** What a share would carry; nothing is shared here, so nothing is kept. */
    public static class ShareParams {

        public void setTitle(String title) {
        }

        public void setText(String text) {
        }

        public void setImageUrl(String imageUrl) {
        }

        public void setUrl(String url) {
        }

        public void setTitleUrl(String titleUrl) {
        }

        public void setShareType(int shareType) {
        }
    }
}
