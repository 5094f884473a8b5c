package com.maning.mndialoglibrary;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for MNDialog's MProgressBarDialog (com.maning.mndialoglibrary, not served): a plain
 * android.app.Dialog with a progress bar (0 to 100) and a message; showProgress sets both and
 * shows the dialog if it is not showing. Every style draws the same horizontal bar.
 */
public class MProgressBarDialog {
    private final Dialog dialog;
    private final ProgressBar progressBar;
    private final TextView message;

    private MProgressBarDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xcc000000);
        root.setPadding(pad, pad, pad, pad);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        message = new TextView(context);
        message.setTextColor(0xffffffff);
        message.setGravity(Gravity.CENTER);
        root.addView(progressBar, new LinearLayout.LayoutParams(pad * 12, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(message);
        dialog.setContentView(root);
    }

    public void showProgress(int progress, String text, boolean animate) {
        progressBar.setProgress(progress, animate);
        message.setText(text);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /** 0 is the horizontal bar, 1 the circle; both show as a bar here. */
        public Builder setStyle(int style) {
            return this;
        }

        public MProgressBarDialog build() {
            return new MProgressBarDialog(context);
        }
    }
}
