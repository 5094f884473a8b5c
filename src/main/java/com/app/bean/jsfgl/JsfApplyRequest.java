/*
 * Write-only application body. The location is spread over three flat fields instead of a
 * LocationBean, so address, latitude and longitude are copied in separately.
 */
package com.app.bean.jsfgl;

import java.util.List;

/**
 * 健身房入驻申请 (POST /users/gym/apply)。type 0、1 为两种入驻类型；covered 面积；
 * license 营业执照，cert_positive 身份证正面，cert_other 其他证件，logo 门店头像，photos 资料照片，都是上传后的路径
 */
public class JsfApplyRequest {

    private int type;
    private String name;
    private String tel;
    private String location_address;
    /**
     * Both coordinates default to 0.0 if not set, which is itself a valid coordinate, so nothing
     * here marks them as missing.
     */
    private double location_lat;
    private double location_lng;
    /**
     * covered is a string, so the area is sent as typed with no numeric check.
     */
    private String covered;
    private String remark;
    private String license;
    private String cert_positive;
    private String cert_other;
    private String logo;
    private List<String> photos;

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setLocation_address(String location_address) {
        this.location_address = location_address;
    }

    public void setLocation_lat(double location_lat) {
        this.location_lat = location_lat;
    }

    public void setLocation_lng(double location_lng) {
        this.location_lng = location_lng;
    }

    public void setCovered(String covered) {
        this.covered = covered;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setCert_positive(String cert_positive) {
        this.cert_positive = cert_positive;
    }

    public void setCert_other(String cert_other) {
        this.cert_other = cert_other;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * Stores the given list reference, so changes made to that list before sending change the body
     * too.
     */
    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }
}
