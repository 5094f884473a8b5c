/*
 * Plain holder of eleven int values: an id, four grade_ fields, and for each of three groups (wo,
 * run, riding) a Next value plus a Long or Time value, with getters and setters only.
 */
package com.app.bean.sports;

public class SportsMainBean {

    /**
     * No relation between fields is enforced, so a Next value may be set below its matching Long
     * value; all start at 0 when unset.
     */
    private int ridingLong;
    private int ridingNext;
    private int grade_wo;
    private int grade_riding;
    private int grade_run;
    /**
     * grade_sport has no matching Long, Time or Next field, unlike grade_wo, grade_run and
     * grade_riding.
     */
    private int grade_sport;
    private int id;
    /**
     * The wo group stores woTime where run and riding store runLong and ridingLong; the accessors
     * follow these names exactly.
     */
    private int woTime;
    private int runLong;
    private int runNext;
    private int woNext;

    public int getWoTime() {
        return woTime;
    }

    public void setWoTime(int woTime) {
        this.woTime = woTime;
    }

    public int getWoNext() {
        return woNext;
    }

    public void setWoNext(int woNext) {
        this.woNext = woNext;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGrade_sport() {
        return grade_sport;
    }

    public void setGrade_sport(int grade_sport) {
        this.grade_sport = grade_sport;
    }

    public int getGrade_wo() {
        return grade_wo;
    }

    public void setGrade_wo(int grade_wo) {
        this.grade_wo = grade_wo;
    }

    public int getGrade_run() {
        return grade_run;
    }

    public void setGrade_run(int grade_run) {
        this.grade_run = grade_run;
    }

    public int getGrade_riding() {
        return grade_riding;
    }

    public void setGrade_riding(int grade_riding) {
        this.grade_riding = grade_riding;
    }

    public int getRunLong() {
        return runLong;
    }

    public void setRunLong(int runLong) {
        this.runLong = runLong;
    }

    public int getRunNext() {
        return runNext;
    }

    public void setRunNext(int runNext) {
        this.runNext = runNext;
    }

    public int getRidingLong() {
        return ridingLong;
    }

    public void setRidingLong(int ridingLong) {
        this.ridingLong = ridingLong;
    }

    public int getRidingNext() {
        return ridingNext;
    }

    public void setRidingNext(int ridingNext) {
        this.ridingNext = ridingNext;
    }
}
