/*
 * Gate device record that the list fills and setters can edit; the owning gym is nested and
 * read-only.
 */
package com.app.bean.jsfgl.jsf;

/**
 * 人脸识别闸机 (GET /manage/facials)：设备 id、名称和所属健身房
 */
public class AiFaceListBean {

    private int id;
    private String title;
    /**
     * Has no setter, so a locally built instance keeps gym null; check it before calling
     * getGym().getName().
     */
    private Gym gym;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Gym getGym() {
        return gym;
    }

    public static class Gym {
        private String name;

        public String getName() {
            return name;
        }
    }
}
