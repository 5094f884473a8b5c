package com.wuhenzhizao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.wuhenzhizao.bean.Sku;
import com.wuhenzhizao.bean.SkuAttribute;
import com.wuhenzhizao.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the SKU library's SkuSelectScrollView (com.wuhenzhizao, not served): lists each
 * attribute key of the given SKUs with a row of its values. A click selects a value (again:
 * unselects it); a value is clickable only while some SKU in stock has it together with the values
 * selected in the other rows. The listener hears each select and unselect, and gets the matching
 * Sku once every row has a value.
 */
public class SkuSelectScrollView extends ScrollView {
    private final LinearLayout content;
    private final List<TextView> valueViews = new ArrayList<>();
    private final Map<String, String> selected = new HashMap<>();
    private List<Sku> skuList = new ArrayList<>();
    private int keyCount;
    private OnSkuListener listener;

    public SkuSelectScrollView(Context context) {
        this(context, null);
    }

    public SkuSelectScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        addView(content);
    }

    public void setListener(OnSkuListener listener) {
        this.listener = listener;
    }

    public void setSkuList(List<Sku> skuList) {
        this.skuList = skuList;
        selected.clear();
        valueViews.clear();
        content.removeAllViews();
        // keys and their values in the order they first appear
        Map<String, List<String>> values = new LinkedHashMap<>();
        for (Sku sku : skuList) {
            for (SkuAttribute attribute : sku.getAttributes()) {
                if (!values.containsKey(attribute.getKey())) {
                    values.put(attribute.getKey(), new ArrayList<String>());
                }
                if (!values.get(attribute.getKey()).contains(attribute.getValue())) {
                    values.get(attribute.getKey()).add(attribute.getValue());
                }
            }
        }
        keyCount = values.size();
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        for (Map.Entry<String, List<String>> entry : values.entrySet()) {
            TextView title = new TextView(getContext());
            title.setText(entry.getKey());
            title.setPadding(pad, pad, pad, pad);
            content.addView(title);
            LinearLayout row = new LinearLayout(getContext());
            for (String value : entry.getValue()) {
                TextView valueView = new TextView(getContext());
                valueView.setId(ViewUtils.generateViewId());
                valueView.setText(value);
                valueView.setPadding(2 * pad, pad, 2 * pad, pad);
                valueView.setTag(new SkuAttribute(entry.getKey(), value));
                valueView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onValueClick((SkuAttribute) v.getTag());
                    }
                });
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(pad, 0, 0, 0);
                row.addView(valueView, lp);
                valueViews.add(valueView);
            }
            HorizontalScrollView rowScroll = new HorizontalScrollView(getContext());
            rowScroll.addView(row);
            content.addView(rowScroll);
        }
        refresh();
    }

    private void onValueClick(SkuAttribute attribute) {
        if (attribute.getValue().equals(selected.get(attribute.getKey()))) {
            selected.remove(attribute.getKey());
            refresh();
            if (listener != null) {
                listener.onUnselect(attribute);
            }
            return;
        }
        selected.put(attribute.getKey(), attribute.getValue());
        refresh();
        if (listener == null) {
            return;
        }
        listener.onSelect(attribute);
        if (selected.size() == keyCount) {
            for (Sku sku : skuList) {
                if (matches(sku, null, null)) {
                    listener.onSkuSelected(sku);
                    return;
                }
            }
        }
    }

    private void refresh() {
        for (TextView valueView : valueViews) {
            SkuAttribute attribute = (SkuAttribute) valueView.getTag();
            boolean isSelected = attribute.getValue().equals(selected.get(attribute.getKey()));
            boolean enabled = isSelected || available(attribute);
            valueView.setSelected(isSelected);
            valueView.setEnabled(enabled);
            valueView.setBackgroundColor(isSelected ? 0xffff5000 : 0xfff2f2f2);
            valueView.setTextColor(isSelected ? 0xffffffff : enabled ? 0xff333333 : 0xffbbbbbb);
        }
    }

    /** Whether an in-stock SKU has this value and the values selected in the other rows. */
    private boolean available(SkuAttribute attribute) {
        for (Sku sku : skuList) {
            if (sku.isInStock() && sku.getStockQuantity() > 0 && matches(sku, attribute.getKey(), attribute.getValue())) {
                return true;
            }
        }
        return false;
    }

    /** Whether each of the SKU's attributes equals the selected value of its key (or the given one). */
    private boolean matches(Sku sku, String key, String value) {
        for (SkuAttribute attribute : sku.getAttributes()) {
            String wanted = attribute.getKey().equals(key) ? value : selected.get(attribute.getKey());
            if (wanted != null && !wanted.equals(attribute.getValue())) {
                return false;
            }
        }
        return true;
    }
}
