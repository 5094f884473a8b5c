/*
 * Read-only holder for one course group: a name and its list of CourseListBean entries, with no
 * setters.
 */
package com.app.bean.kc;

import java.util.List;

/**
 * 推荐课程分组：分组名和组内课程 (GET /courses/recomm, GET /doyens/{id}/courses)
 */
public class RecommendKcListBean {
    private String name;
    private List<CourseListBean> courses;

    public String getName() {
        return name;
    }

    public List<CourseListBean> getCourses() {
        return courses;
    }
}
