/*
 * Profile snapshot for the personal centre. Writing it into an Intent also serializes the nested
 * SelfieUserBean and UserGradeBean, so both must be Serializable whenever they are non-null, or
 * writing the extra fails at runtime. All fields are getter-only and filled by deserialization.
 */
package com.app.bean.user;

import com.app.bean.litevedio.SelfieUserBean;

import java.io.Serializable;

/**
 * 个人中心的用户信息，放进 Intent 传给等级页。
 * sportTime、nextSportTime、woTime 为分钟，runLong、ridingLong 为米
 */
public class UserCenterInfoBean implements Serializable {

    private int id;
    private String nick;
    private String face;
    private String city;
    private String summary;
    /**
     * Raw gender code as received, passed through without mapping.
     */
    private int gender;
    private int fansCount;
    private int idolCount;
    /**
     * Whether the viewing user follows this profile.
     */
    private boolean hasFollow;
    /**
     * Minutes, so 90 means 1 h 30 min; note that this field is a long while woTime is an int.
     */
    private long sportTime;
    private long nextSportTime;
    private int woTime;
    /**
     * Metres, so 5200 shows as 5.2 km; ridingLong uses the same unit.
     */
    private long runLong;
    private long ridingLong;
    /**
     * Null when the response has no selfie object, and getSelfie returns it unchecked.
     */
    private SelfieUserBean selfie;
    private UserGradeBean grade;

    public int getId() {
        return id;
    }

    public String getNick() {
        return nick;
    }

    public String getFace() {
        return face;
    }

    public String getCity() {
        return city;
    }

    public String getSummary() {
        return summary;
    }

    public int getGender() {
        return gender;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getIdolCount() {
        return idolCount;
    }

    public boolean isHasFollow() {
        return hasFollow;
    }

    public long getSportTime() {
        return sportTime;
    }

    public long getNextSportTime() {
        return nextSportTime;
    }

    public int getWoTime() {
        return woTime;
    }

    public long getRunLong() {
        return runLong;
    }

    public long getRidingLong() {
        return ridingLong;
    }

    public SelfieUserBean getSelfie() {
        return selfie;
    }

    public UserGradeBean getGrade() {
        return grade;
    }
}
