package com.app.ui.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.bean.ad.AppAdvertBean;
import com.app.ui.view.banner.widget.Banner.base.BaseBanner;

/**
 * 广告轮播：每一页是广告的图片。
 */
public class AppImageBanner extends BaseBanner<AppAdvertBean, AppImageBanner> {

    public AppImageBanner(Context context) {
        super(context);
    }

    public AppImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View onCreateItemView(int position) {
        ImageView img = new ImageView(getContext());
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ThisAppApplication.downLoadImage(getItemPosition(position).getBanner(), img);
        return img;
    }
}
