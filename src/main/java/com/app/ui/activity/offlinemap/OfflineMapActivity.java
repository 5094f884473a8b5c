/*
 * Offline map page: it hands BaseActivity only its layout and title, and sets up nothing on
 * create, so the page shows whatever the layout itself holds.
 */
package com.app.ui.activity.offlinemap;

import android.os.Bundle;

import com.app.ui.activity.BaseActivity;
import com.jinmei.jmjs.R;

/**
 * 离线地图：运动设置和系统设置里进入；这里的地图不带离线数据包，页面只提示没有已下载的离线地图
 */
public class OfflineMapActivity extends BaseActivity<String> {

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.offline_map_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "离线地图";
    }
}
