/*
 * Builder only collects settings. show builds the views in a fixed order (title, text, input,
 * items, then the button row), adding each part only when it was set, and then shows the dialog.
 * Any input setter turns on the input box. A list makes the window full width and places it at the
 * bottom, unless configDialog set a gravity.
 */
package com.mylhyl.circledialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.callback.ConfigInput;
import com.mylhyl.circledialog.params.DialogParams;
import com.mylhyl.circledialog.params.InputParams;
import com.mylhyl.circledialog.view.listener.OnInputClickListener;

/**
 * Stand-in for CircleDialog (com.mylhyl.circledialog, not served): builds a plain android.app.Dialog
 * with the given title, text, input box or list of items, and negative/positive buttons. A button
 * calls its listener and closes the dialog; so does a click on an item.
 */
public class CircleDialog {

    public static class Builder {
        private final Activity activity;
        private final DialogParams dialogParams = new DialogParams();
        private final InputParams inputParams = new InputParams();
        private boolean canceledOnTouchOutside = true;
        private boolean cancelable = true;
        private String title;
        private String text;
        private boolean hasInput;
        private String inputHint;
        private int inputHeight;
        private Object[] items;
        private AdapterView.OnItemClickListener itemClickListener;
        private String negativeText;
        private View.OnClickListener negativeListener;
        private String positiveText;
        private View.OnClickListener positiveListener;
        private OnInputClickListener positiveInputListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setCancelable(boolean cancel) {
            cancelable = cancel;
            return this;
        }

        public Builder configDialog(ConfigDialog configDialog) {
            configDialog.onConfig(dialogParams);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setInputHint(String hint) {
            hasInput = true;
            inputHint = hint;
            return this;
        }

        public Builder setInputHeight(int height) {
            hasInput = true;
            inputHeight = height;
            return this;
        }

        public Builder configInput(ConfigInput configInput) {
            hasInput = true;
            configInput.onConfig(inputParams);
            return this;
        }

        public Builder setItems(Object[] items, AdapterView.OnItemClickListener listener) {
            this.items = items;
            itemClickListener = listener;
            return this;
        }

        public Builder setNegative(String text, View.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setPositive(String text, View.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        /**
         * Shares positiveText with setPositive, so the label from the later call wins, but both
         * listeners are kept and one click runs both.
         */
        public Builder setPositiveInput(String text, OnInputClickListener listener) {
            hasInput = true;
            positiveText = text;
            positiveInputListener = listener;
            return this;
        }

        public Dialog show() {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            int pad = dp(16);
            LinearLayout root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(0xffffffff);
            root.setPadding(0, pad / 2, 0, 0);
            if (title != null && title.length() > 0) {
                TextView titleView = textView(title, 17, pad);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                root.addView(titleView);
            }
            if (text != null && text.length() > 0) {
                root.addView(textView(text, 15, pad));
            }
            final EditText input = hasInput ? new EditText(activity) : null;
            if (input != null) {
                input.setHint(inputHint);
                if (inputParams.textSize > 0) {
                    // textSize from configInput is taken as pixels; 0 keeps the EditText's own
                    // size.
                    input.setTextSize(TypedValue.COMPLEX_UNIT_PX, inputParams.textSize);
                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        inputHeight > 0 ? inputHeight : ViewGroup.LayoutParams.WRAP_CONTENT);
                int[] m = inputParams.margins != null ? inputParams.margins : new int[]{pad, pad / 2, pad, pad / 2};
                lp.setMargins(m[0], m[1], m[2], m[3]);
                root.addView(input, lp);
            }
            if (items != null) {
                ListView list = new ListView(activity);
                list.setAdapter(new ArrayAdapter<Object>(activity, android.R.layout.simple_list_item_1, items));
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(parent, view, position, id);
                        }
                        dialog.dismiss();
                    }
                });
                root.addView(list);
            }
            LinearLayout buttons = new LinearLayout(activity);
            if (negativeText != null) {
                buttons.addView(button(dialog, negativeText, negativeListener, null, null),
                        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            if (positiveText != null) {
                buttons.addView(button(dialog, positiveText, positiveListener, positiveInputListener, input),
                        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            root.addView(buttons);
            dialog.setContentView(root);
            Window window = dialog.getWindow();
            window.setLayout(items != null ? ViewGroup.LayoutParams.MATCH_PARENT
                    : activity.getResources().getDisplayMetrics().widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(dialogParams.gravity != 0 ? dialogParams.gravity
                    : items != null ? Gravity.BOTTOM : Gravity.CENTER);
            dialog.show();
            return dialog;
        }

        private TextView textView(String s, int sp, int pad) {
            TextView view = new TextView(activity);
            view.setText(s);
            view.setTextSize(sp);
            view.setGravity(Gravity.CENTER);
            view.setPadding(pad, pad / 2, pad, pad / 2);
            return view;
        }

        private Button button(final Dialog dialog, String label, final View.OnClickListener listener,
                              final OnInputClickListener inputListener, final EditText input) {
            Button button = new Button(activity);
            button.setText(label);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v);
                    }
                    if (inputListener != null) {
                        // input is never null here: setPositiveInput, the only setter of the input
                        // listener, also sets hasInput, so show creates the box; the negative
                        // button passes null for both.
                        inputListener.onClick(input.getText().toString(), v);
                    }
                    dialog.dismiss();
                }
            });
            return button;
        }

        private int dp(int value) {
            return (int) (value * activity.getResources().getDisplayMetrics().density);
        }
    }
}
