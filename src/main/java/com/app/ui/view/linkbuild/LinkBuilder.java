/*
 * Collects Links; build then takes the TextView's current text and marks every non-overlapping
 * occurrence of each link's text with a span. Each span applies that link's color, underline and
 * click callback, and the result is set back on the TextView. Matching is exact and
 * case-sensitive, as with String.indexOf.
 */
package com.app.ui.view.linkbuild;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 在 TextView 当前的文字里找出每个 Link 的文字（每一处出现），按 Link 设置颜色、下划线和点击。
 * 用法：LinkBuilder.on(textView).addLinks(links).build(); 要先 setText 再 build。
 */
public class LinkBuilder {

    private TextView mTextView;
    private List<Link> mLinks = new ArrayList<>();

    private LinkBuilder(TextView textView) {
        mTextView = textView;
    }

    public static LinkBuilder on(TextView textView) {
        return new LinkBuilder(textView);
    }

    public LinkBuilder addLink(Link link) {
        mLinks.add(link);
        return this;
    }

    public LinkBuilder addLinks(List<Link> links) {
        mLinks.addAll(links);
        return this;
    }

    public void build() {
        // The plain string is used only for searching; its indexes match the SpannableString
        // because both hold the same characters.
        String text = mTextView.getText().toString();
        // Copying from the CharSequence keeps any spans already on the text.
        SpannableString spannable = new SpannableString(mTextView.getText());
        boolean clickable = false;
        for (Link link : mLinks) {
            // An empty text would make indexOf keep matching at the same index and loop forever,
            // so such links are skipped.
            if (TextUtils.isEmpty(link.getText())) {
                continue;
            }
            int start = text.indexOf(link.getText());
            while (start >= 0) {
                int end = start + link.getText().length();
                spannable.setSpan(new LinkSpan(link), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Searching resumes at end, so matches never overlap: "aa" in "aaa" is found only
                // at index 0.
                start = text.indexOf(link.getText(), end);
            }
            // A single link with a listener is enough to switch the view to clickable.
            if (link.getClickListener() != null) {
                clickable = true;
            }
        }
        mTextView.setText(spannable);
        // 只有能点的链接才接管触摸，否则列表条目的点击不受影响
        if (clickable) {
            mTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private static class LinkSpan extends ClickableSpan {
        private final Link mLink;

        LinkSpan(Link link) {
            mLink = link;
        }

        @Override
        public void onClick(View widget) {
            if (mLink.getClickListener() != null) {
                mLink.getClickListener().onClick(mLink.getText());
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // 0 is read as unset, so the theme's link color is used in its place, and fully
            // transparent black cannot be chosen.
            ds.setColor(mLink.getTextColor() != 0 ? mLink.getTextColor() : ds.linkColor);
            ds.setUnderlineText(mLink.isUnderlined());
        }
    }
}
