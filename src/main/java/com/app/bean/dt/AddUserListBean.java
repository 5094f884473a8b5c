/*
 * User item for the nearby list; only hasFollow is writable, so a follow action can flip the row
 * in place.
 */
package com.app.bean.dt;

/**
 * 附近的人（添加关注列表）：location 为 [经度, 纬度]，journal 表示发过动态，gender 1 为男，
 * hasFollow 1 表示已关注
 */
public class AddUserListBean {

    private int id;
    private String nick;
    private String face;
    private double[] location;
    private String summary;
    private boolean journal;
    private int gender;
    private int hasFollow;

    public int getId() {
        return id;
    }

    public String getNick() {
        return nick;
    }

    public String getFace() {
        return face;
    }

    /**
     * Index 0 is longitude and index 1 latitude, the reverse of LocationBean's field order; check
     * that the array is non-null before indexing.
     */
    public double[] getLocation() {
        return location;
    }

    public String getSummary() {
        return summary;
    }

    public boolean isJournal() {
        return journal;
    }

    public int getGender() {
        return gender;
    }

    /**
     * Despite the is prefix this returns an int, so compare it with 1 rather than treating it as a
     * boolean.
     */
    public int isHasFollow() {
        return hasFollow;
    }

    public void setHasFollow(int hasFollow) {
        this.hasFollow = hasFollow;
    }
}
