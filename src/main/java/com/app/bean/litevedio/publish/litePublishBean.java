/*
 * Write-only request body for publishing a short video. Every field has a setter and none has a
 * getter, so it is filled in code and then read only by the serializer. An unset music_id or
 * allow_gym keeps its zero default and an unset coordinate keeps 0.0, which is not the same as
 * being absent. Unset Strings and topics stay null.
 */
package com.app.bean.litevedio.publish;

import java.util.List;

/**
 * 发布短视频的请求体，字段名即提交的 JSON 键
 */
public class litePublishBean {

    private int music_id;
    /**
     * Latitude and longitude are separate doubles, so set both; 0.0 for either is itself a real
     * coordinate.
     */
    private double location_lat;
    private double location_lng;
    private String location_address;
    /**
     * The key sent is exactly this name, so renaming the field changes the request.
     */
    private String video_could_id;
    private String city;
    private String title;
    // 标题中话题的 id
    private List<Integer> topics;
    // 1 同时发布到所在健身房
    private int allow_gym;
    private String face;
    private String video;

    public void setMusic_id(int music_id) {
        this.music_id = music_id;
    }

    public void setLocation_lat(double location_lat) {
        this.location_lat = location_lat;
    }

    public void setLocation_lng(double location_lng) {
        this.location_lng = location_lng;
    }

    public void setLocation_address(String location_address) {
        this.location_address = location_address;
    }

    public void setVideo_could_id(String video_could_id) {
        this.video_could_id = video_could_id;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopics(List<Integer> topics) {
        this.topics = topics;
    }

    public void setAllow_gym(int allow_gym) {
        this.allow_gym = allow_gym;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
