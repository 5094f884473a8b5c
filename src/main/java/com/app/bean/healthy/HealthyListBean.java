/*
 * Mutable record used both ways: parsed from the server and filled through setters for a request.
 */
package com.app.bean.healthy;

/**
 * 健康测评记录：年龄、性别(0 女 1 男)、身高(厘米)、体重(公斤)、BMI；提交测评时也用它做请求体
 */
public class HealthyListBean {
    private int age;
    private int gender;
    /**
     * height and weight are ints, so fractions are dropped.
     */
    private int height;
    private int weight;
    private double bmi;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * bmi is stored, not computed from height and weight here; for example 70 kg at 175 cm gives
     * 70 / 1.75² ≈ 22.86, which this double can hold.
     */
    public double getBmi() {
        return bmi;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }
}
