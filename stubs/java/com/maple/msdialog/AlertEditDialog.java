package com.maple.msdialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

/**
 * Stand-in for MSDialog's AlertEditDialog (com.maple.msdialog, not served): the AlertDialog with an
 * input box between the message and the buttons; the right button hands the typed text to its
 * EditTextCallListener.
 */
public class AlertEditDialog extends AlertDialog {
    private final EditText input;

    public interface EditTextCallListener {
        void callBack(String text);
    }

    public AlertEditDialog(Context context) {
        super(context);
        input = new EditText(context);
        root.addView(input, root.getChildCount() - 1);
    }

    @Override
    public AlertEditDialog setMessage(String text) {
        super.setMessage(text);
        return this;
    }

    @Override
    public AlertEditDialog setLeftButton(String text, View.OnClickListener listener) {
        super.setLeftButton(text, listener);
        return this;
    }

    public AlertEditDialog setRightButton(String text, final EditTextCallListener listener) {
        super.setRightButton(text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.callBack(input.getText().toString());
                }
            }
        });
        return this;
    }
}
