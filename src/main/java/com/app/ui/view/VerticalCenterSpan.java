package com.app.ui.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

/**
 * 用给定字号（像素）画一段文字，并让它在所在行里垂直居中
 */
public class VerticalCenterSpan extends ReplacementSpan {

    private final float mFontSizePx;

    public VerticalCenterSpan(float fontSizePx) {
        mFontSizePx = fontSizePx;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return (int) getPaint(paint).measureText(text.subSequence(start, end).toString());
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        TextPaint p = getPaint(paint);
        Paint.FontMetricsInt fm = p.getFontMetricsInt();
        // 行的垂直中心减去文字自身中心到基线的距离，就是居中后的基线
        float baseline = (top + bottom) / 2f - (fm.descent + fm.ascent) / 2f;
        canvas.drawText(text.subSequence(start, end).toString(), x, baseline, p);
    }

    private TextPaint getPaint(Paint src) {
        TextPaint p = new TextPaint(src);
        p.setTextSize(mFontSizePx);
        return p;
    }
}
