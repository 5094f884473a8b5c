/*
 * Holds the settings for one piece of text to highlight: the text to find, its color, whether it
 * is underlined, an attached id and a click callback. Setters return this, so a Link can be
 * configured in one chained expression, and LinkBuilder reads the getters when it builds spans.
 */
package com.app.ui.view.linkbuild;

/**
 * TextView 中要突出显示的一段文字（例如 @用户名）：颜色、下划线、点击。
 */
public class Link {

    private String text;
    /**
     * 0 means no color set, and LinkBuilder then uses the paint's default link color.
     */
    private int textColor;
    /**
     * Underlined unless this is turned off.
     */
    private boolean underlined = true;
    private int id;
    private OnClickListener clickListener;

    public Link(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public Link setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public boolean isUnderlined() {
        return underlined;
    }

    public Link setUnderlined(boolean underlined) {
        this.underlined = underlined;
        return this;
    }

    public int getId() {
        return id;
    }

    /**
     * 附带的 id（例如用户 id），点击时取用
     */
    public Link setId(int id) {
        this.id = id;
        return this;
    }

    public OnClickListener getClickListener() {
        return clickListener;
    }

    public Link setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public interface OnClickListener {
        /**
         * Receives only the link's text, not its id.
         */
        void onClick(String clickedText);
    }
}
