/*
 * Write-only request body; file is set and never read back here.
 */
package com.app.bean.jsfgl;

/**
 * 添加宣传图的请求：上传后得到的图片路径
 */
public class upoadFileBean {

    private String file;

    public void setFile(String file) {
        this.file = file;
    }
}
