package com.app.ui.view.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.bean.ad.AppAdvertBean;
import com.app.ui.view.banner.widget.Banner.base.BaseBanner;

/**
 * 图片组轮播（详情页的图片）：每一页一张图，右下角显示 当前/总数。
 */
public class AppImageListBanner extends BaseBanner<AppAdvertBean, AppImageListBanner> {

    private TextView mIndex;

    public AppImageListBanner(Context context) {
        this(context, null);
    }

    public AppImageListBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIndex = new TextView(context);
        mIndex.setTextColor(Color.WHITE);
        mIndex.setBackgroundColor(0x66000000);
        mIndex.setPadding(16, 4, 16, 4);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_RIGHT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.setMargins(0, 0, 24, 24);
        addView(mIndex, params);
    }

    @Override
    public View onCreateItemView(int position) {
        ImageView img = new ImageView(getContext());
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ThisAppApplication.downLoadImage(getItemPosition(position).getBanner(), img);
        return img;
    }

    @Override
    protected void onPageChanged(int position) {
        int count = getSource().size();
        mIndex.setVisibility(count > 1 ? VISIBLE : GONE);
        mIndex.setText((position + 1) + "/" + count);
    }
}
