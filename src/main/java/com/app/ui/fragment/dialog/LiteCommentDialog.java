/*
 * Bottom-anchored comment input dialog with an optional self-dismiss countdown. create stores a
 * FragmentManager, chained setters configure the dialog, and show() displays it through that
 * manager. bindView wires the text field and the send button; the send button forwards non-empty
 * text to DialogClickConfirm without closing the dialog. When a countdown is set, a background
 * thread lowers mCutDown once per second under the dialog's lock and, at zero, sends a message
 * that the Handler turns into dismissAllowingStateLoss. onDismiss sets mCutDown to -1 under the
 * same lock to stop that thread.
 */
package com.app.ui.fragment.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.ui.view.dialoglib.BaseDialog;
import com.app.utils.AppConfig;
import com.app.utils.StringUtil;
import com.jinmei.jmjs.R;

public class LiteCommentDialog extends BaseDialog implements TextWatcher {

    private static final String KEY_LAYOUT_RES = "comment_layout_res";
    private static final String KEY_DIM = "comment_dim";
    private static final String KEY_CANCEL_OUTSIDE = "comment_cancel_outside";
    private static final String KEY_CANCEL_CUTDOWN = "comment_cancel_cutdown";
    private String TAG = "comment_dialog";
    private FragmentManager mFragmentManager;
    private ViewListener mViewListener;

    @LayoutRes
    private int mLayoutRes;
    private boolean mIsCancelOutside = true;
    private float mDimAmount = 0.2f;
    /**
     * Countdown in whole seconds; -1 means no countdown, and 0 is the value that triggers the
     * dismiss message.
     */
    private long mCutDown = -1;


    private DialogClickConfirm mDialogClickConfirm;
    /**
     * edit and bt stay null until bindView has run.
     */
    EditText edit;
    ImageView bt;
    View mView;

    // 点击提交
    public interface DialogClickConfirm {
        void click(String content);
    }

    /**
     * Only the FragmentManager is set here; it is not saved in onSaveInstanceState, so a recreated
     * instance has none unless it is set again.
     */
    public static LiteCommentDialog create(FragmentManager manager) {
        LiteCommentDialog commentDialog = new LiteCommentDialog();
        commentDialog.setFragmentManager(manager);
        return commentDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores layout, dim, cancel-outside and the remaining countdown; a missing countdown
        // entry falls back to -1, meaning none.
        if (savedInstanceState != null) {
            mLayoutRes = savedInstanceState.getInt(KEY_LAYOUT_RES);
            mDimAmount = savedInstanceState.getFloat(KEY_DIM);
            mIsCancelOutside = savedInstanceState.getBoolean(KEY_CANCEL_OUTSIDE);
            mCutDown = savedInstanceState.getLong(KEY_CANCEL_CUTDOWN, -1);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_LAYOUT_RES, mLayoutRes);
        outState.putFloat(KEY_DIM, mDimAmount);
        outState.putBoolean(KEY_CANCEL_OUTSIDE, mIsCancelOutside);
        outState.putLong(KEY_CANCEL_CUTDOWN, mCutDown);
        super.onSaveInstanceState(outState);
    }

    private void initViewHegiht() {
        RelativeLayout root = (RelativeLayout) mView.findViewById(R.id.comment_dialog_root_id);
        edit = (EditText) mView.findViewById(R.id.comment_send_edit_id);
        // Turning off state saving stops the framework from restoring old text into the field
        // after recreation.
        edit.setSaveEnabled(false);
        bt = (ImageView) mView.findViewById(R.id.comment_send_click_id);

        // Width is forced to the full screen width so the bottom bar spans edge to edge.
        root.getLayoutParams().width = AppConfig.getScreenWidth();
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String com = edit.getText().toString();
                // Empty input is ignored; the dialog stays open after sending, and the caller
                // decides when to dismiss.
                if (!StringUtil.isEmptyString(com) && mDialogClickConfirm != null)
                    mDialogClickConfirm.click(com);
            }
        });

        edit.addTextChangedListener(this);
        edit.requestFocus();
        // Posting defers showSoftInput until the field is attached and focused, since it is called
        // during view binding.
        edit.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(edit, 0);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Swaps the send button's drawable between the send and not-send images as the text
        // becomes non-empty or empty.
        setViewState(editable.length());
    }

    private void setViewState(int num) {
        if (num > 0) {
            bt.setBackgroundResource(R.drawable.comment_send);
        } else {
            bt.setBackgroundResource(R.drawable.comment_not_send);
        }
    }

    public static void HideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The hide request goes through the view's window token and is sent only while the input
        // method is active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    @Override
    public void dismiss() {
        HideKeyboard(edit);
        // Clearing the text means the next show of the same instance starts with an empty field.
        edit.setText("");
        super.dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling by an outside tap or the back key also hides the keyboard, but it does not
        // clear the text.
        HideKeyboard(edit);
        super.onCancel(dialog);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.lite_comment_dialog_layout;
    }

    @Override
    public void bindView(View v) {
        mView = v;
        initViewHegiht();
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getStyleRes() {
        return R.style.BottomDialog;
    }

    public LiteCommentDialog setDialogClickConfirm(DialogClickConfirm call) {
        mDialogClickConfirm = call;
        return this;
    }

    public LiteCommentDialog setFragmentManager(FragmentManager manager) {
        mFragmentManager = manager;
        return this;
    }

    public LiteCommentDialog setViewListener(ViewListener listener) {
        mViewListener = listener;
        return this;
    }

    public LiteCommentDialog setLayoutRes(@LayoutRes int layoutRes) {
        mLayoutRes = layoutRes;
        return this;
    }

    public LiteCommentDialog setCancelOutside(boolean cancel) {
        mIsCancelOutside = cancel;
        return this;
    }

    public LiteCommentDialog setTag(String tag) {
        TAG = tag;
        return this;
    }

    public LiteCommentDialog setDimAmount(float dim) {
        mDimAmount = dim;
        return this;
    }


    public LiteCommentDialog setCutDownTime(long time) {
        // Milliseconds are converted to whole seconds by integer division: 3500 becomes 3.
        mCutDown = time / 1000;
        return this;
    }

    public long getCutDownTime() {
        return mCutDown;
    }

    public LiteCommentDialog show() {
        setTag(TAG);
        show(mFragmentManager);
        // Any pending dismiss message is dropped before a new countdown thread starts, so an
        // earlier countdown cannot close the new showing.
        if (mCutDown != -1) {
            if (mHandle != null && mHandle.hasMessages(DISSMISS_MSG_CODE))
                mHandle.removeMessages(DISSMISS_MSG_CODE);
            mCutDown = getCutDownTime();
            cutDownTime = new CutDownTime();
            cutDownTime.start();
        }
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Setting -1 under the lock makes the counting thread leave its loop and skip the zero
        // check, so no late dismiss message is sent.
        synchronized (this) {
            mCutDown = -1;
        }
        mHandle.removeMessages(DISSMISS_MSG_CODE);
        if (cutDownTime != null)
            cutDownTime.interrupt();
    }


    public interface ViewListener {
        void bindView(View v);
    }


    private CutDownTime cutDownTime;

    private class CutDownTime extends Thread {
        @Override
        public void run() {
            super.run();
            // Example: setCutDownTime(3000) gives 3, so three one-second sleeps bring it to 0 and
            // the dismiss message is sent.
            while (mCutDown > 0) {
                try {
                    Thread.sleep(1000);
                    synchronized (LiteCommentDialog.this) {
                        // The value is checked again under the lock because onDismiss may have set
                        // it to -1 during the sleep.
                        if (mCutDown > 0)
                            mCutDown--;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            synchronized (LiteCommentDialog.this) {
                // Only a count that ran out exactly sends the message; -1 from onDismiss does not.
                if (mCutDown == 0) {
                    mHandle.sendEmptyMessage(DISSMISS_MSG_CODE);
                }
            }
        }
    }

    private static final int DISSMISS_MSG_CODE = 100;
    /**
     * Created with the no-argument constructor, this Handler runs its messages on the looper of
     * the thread that built the dialog, not on the countdown thread.
     */
    public Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DISSMISS_MSG_CODE:
                    // The count-down may end after the host has saved its state.
                    dismissAllowingStateLoss();
                    break;
            }
        }
    };
}
