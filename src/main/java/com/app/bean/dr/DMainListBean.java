/*
 * Read-only list item with no setters, so it is filled only by parsing.
 */
package com.app.bean.dr;

/**
 * 达人列表项 (GET /doyens)
 */
public class DMainListBean {
    private int id;
    private String name;
    private String face;
    private String banner;
    private String content;
    private String description;
    private int course_count;
    private int course_join;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFace() {
        return face;
    }

    public String getBanner() {
        return banner;
    }

    public String getContent() {
        return content;
    }

    public String getDescription() {
        return description;
    }

    /**
     * course_count and course_join are ints that default to 0 when the keys are missing, so a zero
     * can also mean absent.
     */
    public int getCourse_count() {
        return course_count;
    }

    public int getCourse_join() {
        return course_join;
    }
}
