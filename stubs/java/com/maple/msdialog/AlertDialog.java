/*
 * Title, message and both buttons start hidden. setTitle and setMessage show their view only for
 * non-empty text, and a button becomes visible once it is set, with each button taking an equal
 * share of the row's width. show opens the dialog and only then sets its window to four fifths of
 * the screen width and the height of its content.
 */
package com.maple.msdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for MSDialog's AlertDialog (com.maple.msdialog, not served): a plain android.app.Dialog
 * with a title, a message and a left and a right button. A button calls its listener (if any) and
 * closes the dialog.
 */
public class AlertDialog {
    private final Context context;
    private final Dialog dialog;
    protected final LinearLayout root;
    private final TextView title;
    private final TextView message;
    private final Button left;
    private final Button right;

    public AlertDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffffffff);
        root.setPadding(pad, pad, pad, pad / 2);
        title = textView(17);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        message = textView(15);
        LinearLayout buttons = new LinearLayout(context);
        left = button(buttons);
        right = button(buttons);
        root.addView(title);
        root.addView(message);
        root.addView(buttons);
        dialog.setContentView(root);
    }

    public AlertDialog setTitle(String text) {
        title.setText(text);
        title.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        return this;
    }

    public AlertDialog setMessage(String text) {
        message.setText(text);
        message.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        return this;
    }

    public AlertDialog setLeftButton(String text, View.OnClickListener listener) {
        setButton(left, text, listener);
        return this;
    }

    public AlertDialog setRightButton(String text, View.OnClickListener listener) {
        setButton(right, text, listener);
        return this;
    }

    public void show() {
        dialog.show();
        dialog.getWindow().setLayout(context.getResources().getDisplayMetrics().widthPixels * 4 / 5,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void setButton(Button button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
    }

    private TextView textView(int sp) {
        TextView view = new TextView(context);
        view.setTextSize(sp);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 0, 0, (int) (8 * context.getResources().getDisplayMetrics().density));
        view.setVisibility(View.GONE);
        return view;
    }

    private Button button(LinearLayout buttons) {
        Button button = new Button(context);
        button.setVisibility(View.GONE);
        buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }
}
