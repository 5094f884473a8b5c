/*
 * Clickable span for "more details" text: it draws its range in a chosen color resource,
 * optionally bold and never underlined, and keeps an id and a click type for its click handler.
 */
package com.app.ui.view.litePage;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.app.ThisAppApplication;

/**
 * 更多详情点击事件
 */
public class MyCheckClickTextView extends ClickableSpan {

    private Context mContext;
    private int mClickType;
    private int mId;
    private int mColor;
    private boolean isBold;

    public MyCheckClickTextView(Context context, int orderId, int color, int clickype, boolean isBoldIn) {
        super();
        mId = orderId;
        mColor = color;
        mContext = context;
        mClickType = clickype;
        isBold = isBoldIn;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setTextSize(ds.getTextSize());//字体大小
        ds.setAntiAlias(true);
        if (isBold) ds.setFakeBoldText(true);
        // mColor is a color resource id, resolved through the application instance rather than
        // mContext, so it must name a color resource.
        ds.setColor(ThisAppApplication.getInstance().getResources().getColor(mColor));//颜色
        ds.setUnderlineText(false);//true添加下划线
    }
    @Override
    public void onClick(View widget) {
        Intent user = new Intent();
        user.putExtra("id", mId);
        if(mClickType == 0){
        }else if(mClickType == 1){
        }

    }
}
