/*
 * Action entry within a course that doubles as a group header row. The action itself is a nested
 * object whose path is the only field set locally. Both classes are Serializable so an entry and
 * its action can be passed together.
 */
package com.app.bean.kc;

import java.io.Serializable;

/**
 * 课程里的一个动作, fgTag 为 1 时是分组标题行 (只用 tag)
 */
public class KcActionListBean implements Serializable {
    private String tag;//分组名
    /**
     * The default 0 marks a normal action row, so header rows must be set with setFgTag(1).
     */
    private int fgTag;
    private int type;//1:时间，0:数量
    /**
     * Read together with type: type 1 with again 30 means 30 seconds, and type 0 with again 12
     * means 12 repetitions.
     */
    private int again;//次数或秒数
    private int wait;//休息
    private int video_size;
    /**
     * Header rows only use tag, so this may be null there; check it before reading.
     */
    private ActionBean action;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getFgTag() {
        return fgTag;
    }

    public void setFgTag(int fgTag) {
        this.fgTag = fgTag;
    }

    public int getType() {
        return type;
    }

    public int getAgain() {
        return again;
    }

    public int getWait() {
        return wait;
    }

    public int getVideo_size() {
        return video_size;
    }

    public ActionBean getAction() {
        return action;
    }

    /**
     * 动作 (系列课程的章节也用它)
     */
    public static class ActionBean implements Serializable {
        private int id;
        private String title;
        private String face;
        private String banner;
        private String video;
        private String path;//下载后的本地视频
        private int time;
        private int consume;//燃脂 千卡
        /**
         * An int level with no setter, like time and consume.
         */
        private int difficulty;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getFace() {
            return face;
        }

        public String getBanner() {
            return banner;
        }

        public String getVideo() {
            return video;
        }

        public String getPath() {
            return path;
        }

        /**
         * The only setter on ActionBean; once path is filled, later reads can use the local copy
         * instead of video.
         */
        public void setPath(String path) {
            this.path = path;
        }

        public int getTime() {
            return time;
        }

        public int getConsume() {
            return consume;
        }

        public int getDifficulty() {
            return difficulty;
        }
    }
}
