/*
 * Activity list item. It is Serializable along with its nested TimeBean and GroupBean and its
 * LocationBean, so the whole item can be written out by Java serialization. The nested types are
 * static, so they serialize without carrying an outer instance.
 */
package com.app.bean.activity;

import com.app.bean.LocationBean;

import java.io.Serializable;

/**
 * 活动列表 item
 */
public class ActivityListBean implements Serializable {
    private int id;
    private String face;
    private String title;
    private LocationBean location;
    private int join_people;
    /**
     * 0 已结束 1 已开始 2 报名已结束 其它 正在报名
     */
    private int status;
    private double price;
    private TimeBean time;
    private GroupBean group;

    public int getId() {
        return id;
    }

    public String getFace() {
        return face;
    }

    public String getTitle() {
        return title;
    }

    public LocationBean getLocation() {
        return location;
    }

    public int getJoin_people() {
        return join_people;
    }

    /**
     * Returns the raw code; apply the status rule above, where any value outside 0 to 2 means
     * signup is open.
     */
    public int getStatus() {
        return status;
    }

    public double getPrice() {
        return price;
    }

    public TimeBean getTime() {
        return time;
    }

    /**
     * The group object itself may be null if the response omits it, so check for null before
     * reading its id.
     */
    public GroupBean getGroup() {
        return group;
    }

    /**
     * 活动开始结束时间
     */
    public static class TimeBean implements Serializable {
        /**
         * start and end default to 0 when absent.
         */
        private long start;
        private long end;

        public long getStart() {
            return start;
        }

        public long getEnd() {
            return end;
        }
    }

    /**
     * 所属团，id 为 0 时没有所属团
     */
    public static class GroupBean implements Serializable {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
