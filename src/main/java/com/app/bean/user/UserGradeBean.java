/*
 * Holds four integer values named sport, wo, run and riding, each with a getter and setter.
 */
package com.app.bean.user;

import java.io.Serializable;

/**
 * Serializable with default serialization; every field is an int, so a new instance reads 0 for
 * each until set.
 */
public class UserGradeBean implements Serializable {
    private int sport;
    private int wo;
    private int run;
    private int riding;

    public int getSport() {
        return sport;
    }

    public void setSport(int sport) {
        this.sport = sport;
    }

    public int getWo() {
        return wo;
    }

    public void setWo(int wo) {
        this.wo = wo;
    }

    public int getRun() {
        return run;
    }

    public void setRun(int run) {
        this.run = run;
    }

    public int getRiding() {
        return riding;
    }

    public void setRiding(int riding) {
        this.riding = riding;
    }
}
