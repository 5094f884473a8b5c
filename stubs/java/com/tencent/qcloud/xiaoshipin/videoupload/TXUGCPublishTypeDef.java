package com.tencent.qcloud.xiaoshipin.videoupload;

/**
 * Plain stand-in for the Tencent video upload's types (the upload goes to Tencent's cloud, which
 * can't be had here; see TXUGCPublish).
 */
public class TXUGCPublishTypeDef {

    public interface ITXVideoPublishListener {

        void onPublishProgress(long uploadBytes, long totalBytes);

        void onPublishComplete(TXPublishResult result);
    }

    public static class TXPublishParam {
        public String signature;
        public String videoPath;
        public String coverPath;
    }

    /** retCode 0 is success; otherwise descMsg says why. */
    public static class TXPublishResult {
        public int retCode;
        public String descMsg;
        public String videoId;
        public String videoURL;
        public String coverURL;
    }
}
