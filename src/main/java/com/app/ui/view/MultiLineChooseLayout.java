/*
 * Tag group that wraps its tags across lines. The two setters turn permission or coach beans into
 * name lists, and setList rebuilds one TextView per name with a click toggle. Selection lives in
 * each child's selected flag. setItemSelected keeps the background and text colors in step with
 * that flag, so every change of selection goes through it. Measure and layout reuse
 * FlowImgLayout.placeChildren.
 */
package com.app.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.bean.jsfgl.jsf.JsjlListBean;
import com.app.bean.jsglmanag.shop.ShopPermisionListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 多行多选标签: 每项一个文字标签, 从左到右排开, 放不下时换行; 点一下选中, 再点取消
 */
public class MultiLineChooseLayout extends ViewGroup implements View.OnClickListener {
    private static final int COLOR_SELECTED = Color.parseColor("#3F8CF3");
    private static final int COLOR_NORMAL = Color.parseColor("#EEEEEE");
    /**
     * The gap between tags is 8 dp in pixels. Tags use one and a half gaps as side padding and
     * half a gap as top and bottom padding.
     */
    private int mSpace;//标签间距

    public MultiLineChooseLayout(Context context) {
        this(context, null);
    }

    public MultiLineChooseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpace = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * 权限的操作项, 显示名称
     */
    public void setListObject(List<ShopPermisionListBean> list) {
        List<String> names = new ArrayList<>();
        // A null list clears all tags, because setList still runs with an empty name list.
        if (list != null) {
            for (ShopPermisionListBean bean : list) {
                names.add(bean.getName());
            }
        }
        setList(names);
    }

    /**
     * 私教教练, 显示姓名
     */
    public void setListPrivate(List<JsjlListBean> list) {
        List<String> names = new ArrayList<>();
        if (list != null) {
            for (JsjlListBean bean : list) {
                names.add(bean.getName());
            }
        }
        setList(names);
    }

    private void setList(List<String> names) {
        removeAllViews();
        // At density 2, mSpace is 16, which gives 24 px side padding and 8 px vertical padding.
        int padH = mSpace * 3 / 2;
        int padV = mSpace / 2;
        for (String name : names) {
            TextView txt = new TextView(getContext());
            txt.setText(name);
            txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            txt.setPadding(padH, padV, padH, padV);
            txt.setOnClickListener(this);
            addView(txt, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // Every new tag starts unselected with the normal colors, so rebuilding drops any
            // earlier selection.
            setItemSelected(txt, false);
        }
    }

    @Override
    public void onClick(View v) {
        // Toggles the tag based on the view's own selected flag.
        setItemSelected(v, !v.isSelected());
    }

    private void setItemSelected(View v, boolean selected) {
        v.setSelected(selected);
        v.setBackgroundColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        ((TextView) v).setTextColor(selected ? Color.WHITE : Color.parseColor("#333333"));
    }

    public void setIndexItemSelected(int index) {
        // An index out of range is ignored. This only adds a selection and never clears other
        // tags.
        if (index >= 0 && index < getChildCount()) {
            setItemSelected(getChildAt(index), true);
        }
    }

    public void setAllSelected() {
        for (int i = 0; i < getChildCount(); i++) {
            setItemSelected(getChildAt(i), true);
        }
    }

    public void cancelAllSelectedItems() {
        for (int i = 0; i < getChildCount(); i++) {
            setItemSelected(getChildAt(i), false);
        }
    }

    /**
     * 选中项的下标, 从小到大
     */
    public List<Integer> getAllItemSelectedIndex() {
        // Built from the child order each time, so the indexes match the list passed to the last
        // setter.
        List<Integer> ls = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) {
                ls.add(i);
            }
        }
        return ls;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        // Children are measured with an unspecified width, so each tag takes its full text width
        // and is never squeezed to fit a line.
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
        int height = FlowImgLayout.placeChildren(this, mSpace, width, false);
        // For an unlimited width, the reported width is the padding plus every tag's width and one
        // gap each.
        int usedWidth = width;
        if (width == Integer.MAX_VALUE) {
            usedWidth = getPaddingLeft() + getPaddingRight();
            for (int i = 0; i < getChildCount(); i++) {
                usedWidth += getChildAt(i).getMeasuredWidth() + mSpace;
            }
        }
        // The width skips resolveSize. With an exact or at-most spec it already equals the spec
        // size, and with an unspecified spec it is the single-line sum.
        setMeasuredDimension(usedWidth, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the final width, so the wrap points can differ from measuring if the parent assigns
        // another width.
        FlowImgLayout.placeChildren(this, mSpace, r - l, true);
    }
}
