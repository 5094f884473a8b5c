/*
 * The constructor parses PLACES into province, city and district beans, builds the bar and three
 * NumberPickers, then opens them at the Builder's names. Changing the province refills the cities
 * at index 0 and, through showCities, the districts; changing the city refills only the districts,
 * so each picker's value indexes into the current lists. Confirm reads the three indexes back into
 * beans, dismisses and reports; cancel goes through dialog.cancel, so the cancel listener is the
 * only place onCancel is called, and confirming never calls it.
 */
package com.lljjcoder.city_20170724;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lljjcoder.city_20170724.bean.CityBean;
import com.lljjcoder.city_20170724.bean.DistrictBean;
import com.lljjcoder.city_20170724.bean.ProvinceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for CityPicker's CityPickerView (com.lljjcoder.city_20170724, not served): a plain
 * android.app.Dialog at the bottom with a title bar and a NumberPicker each for province, city and
 * district, over a small built-in list of places. 确定 reports the picked three to the listener,
 * 取消 (or cancelling the dialog) calls onCancel.
 */
public class CityPickerView {
    /** Each line: province|city:district,district|city:district,... */
    private static final String[] PLACES = {
            "北京市|北京:东城区,西城区,朝阳区,海淀区,丰台区",
            "上海市|上海:黄浦区,徐汇区,静安区,浦东新区",
            "广东省|广州市:越秀区,天河区,海珠区|深圳市:福田区,南山区,罗湖区",
            "浙江省|杭州市:上城区,西湖区,滨江区|宁波市:海曙区,江北区",
            "四川省|成都市:锦江区,青羊区,武侯区",
    };
    private final Builder builder;
    private final Dialog dialog;
    private final List<ProvinceBean> provinces = new ArrayList<>();
    private final NumberPicker provincePicker;
    private final NumberPicker cityPicker;
    private final NumberPicker districtPicker;
    private OnCityItemClickListener listener;

    public interface OnCityItemClickListener {
        void onSelected(ProvinceBean province, CityBean city, DistrictBean district);

        void onCancel();
    }

    private CityPickerView(Builder b) {
        builder = b;
        for (String line : PLACES) {
            String[] parts = line.split("\\|");
            ProvinceBean province = new ProvinceBean(parts[0]);
            for (int i = 1; i < parts.length; i++) {
                String[] city = parts[i].split(":");
                CityBean cityBean = new CityBean(city[0]);
                for (String district : city[1].split(",")) {
                    cityBean.getCityList().add(new DistrictBean(district));
                }
                province.getCityList().add(cityBean);
            }
            provinces.add(province);
        }
        Context context = b.context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffffffff);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.parseColor(b.titleBackgroundColor));
        Button cancel = barButton(context, "取消", b.cancelTextColor);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        TextView title = new TextView(context);
        title.setText(b.title);
        title.setTextColor(Color.parseColor(b.titleTextColor));
        title.setGravity(Gravity.CENTER);
        Button confirm = barButton(context, "确定", b.confirmTextColor);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProvinceBean province = provinces.get(provincePicker.getValue());
                CityBean city = province.getCityList().get(cityPicker.getValue());
                DistrictBean district = builder.onlyShowProvinceAndCity ? null : city.getCityList().get(districtPicker.getValue());
                dialog.dismiss();
                if (listener != null) {
                    listener.onSelected(province, city, district);
                }
            }
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);
        LinearLayout row = new LinearLayout(context);
        provincePicker = picker(context, row);
        cityPicker = picker(context, row);
        districtPicker = picker(context, row);
        districtPicker.setVisibility(b.onlyShowProvinceAndCity ? View.GONE : View.VISIBLE);
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
                showCities(0, 0);
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
                showDistricts(0);
            }
        });
        root.addView(row);
        // opens at the given province, city and district, or the first ones where a name is not found
        List<String> names = new ArrayList<>();
        for (ProvinceBean province : provinces) {
            names.add(province.getName());
        }
        fill(provincePicker, names, Math.max(0, names.indexOf(b.province)), b.provinceCyclic);
        List<CityBean> cities = provinces.get(provincePicker.getValue()).getCityList();
        int cityIndex = 0;
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).getName().equals(b.city)) {
                cityIndex = i;
            }
        }
        int districtIndex = 0;
        List<DistrictBean> districts = cities.get(cityIndex).getCityList();
        for (int i = 0; i < districts.size(); i++) {
            if (districts.get(i).getName().equals(b.district)) {
                districtIndex = i;
            }
        }
        showCities(cityIndex, districtIndex);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setDimAmount((b.backgroundPop >>> 24) / 255f);
    }

    public void show() {
        dialog.show();
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    private void showCities(int cityIndex, int districtIndex) {
        List<String> names = new ArrayList<>();
        for (CityBean city : provinces.get(provincePicker.getValue()).getCityList()) {
            names.add(city.getName());
        }
        fill(cityPicker, names, cityIndex, builder.cityCyclic);
        showDistricts(districtIndex);
    }

    private void showDistricts(int districtIndex) {
        List<String> names = new ArrayList<>();
        CityBean city = provinces.get(provincePicker.getValue()).getCityList().get(cityPicker.getValue());
        for (DistrictBean district : city.getCityList()) {
            names.add(district.getName());
        }
        fill(districtPicker, names, districtIndex, builder.districtCyclic);
    }

    private static void fill(NumberPicker picker, List<String> names, int index, boolean cyclic) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.size() - 1);
        picker.setDisplayedValues(names.toArray(new String[0]));
        picker.setValue(index);
        picker.setWrapSelectorWheel(cyclic);
    }

    private NumberPicker picker(Context context, LinearLayout row) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setTextColor(builder.textColor);
        picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.textSize,
                context.getResources().getDisplayMetrics()));
        row.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private static Button barButton(Context context, String text, String color) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextColor(Color.parseColor(color));
        button.setBackgroundColor(0);
        return button;
    }

    public static class Builder {
        private final Context context;
        private int textSize = 18;
        private int textColor = 0xff000000;
        private String title = "选择地区";
        private int backgroundPop = 0xa0000000;
        private String titleBackgroundColor = "#E9E9E9";
        private String titleTextColor = "#000000";
        private String confirmTextColor = "#0000FF";
        private String cancelTextColor = "#000000";
        private String province;
        private String city;
        private String district;
        private boolean provinceCyclic = true;
        private boolean cityCyclic = true;
        private boolean districtCyclic = true;
        private boolean onlyShowProvinceAndCity;

        public Builder(Context context) {
            this.context = context;
        }

        /** Text size of the names, in sp. */
        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /** Colour of the shade behind the picker; its alpha sets how dark it is. */
        public Builder backgroundPop(int color) {
            backgroundPop = color;
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            titleBackgroundColor = color;
            return this;
        }

        public Builder titleTextColor(String color) {
            titleTextColor = color;
            return this;
        }

        public Builder confirTextColor(String color) {
            confirmTextColor = color;
            return this;
        }

        public Builder cancelTextColor(String color) {
            cancelTextColor = color;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            districtCyclic = cyclic;
            return this;
        }

        /** NumberPicker always shows three rows. */
        public Builder visibleItemsCount(int count) {
            return this;
        }

        /** NumberPicker keeps its own row spacing. */
        public Builder itemPadding(int padding) {
            return this;
        }

        public Builder onlyShowProvinceAndCity(boolean only) {
            onlyShowProvinceAndCity = only;
            return this;
        }

        public CityPickerView build() {
            return new CityPickerView(this);
        }
    }
}
