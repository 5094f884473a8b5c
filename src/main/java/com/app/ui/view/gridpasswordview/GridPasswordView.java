package com.app.ui.view.gridpasswordview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 格子密码输入框：一排 6 个格子，每格显示一位（不可见时显示圆点），
 * 输入由隐藏的输入框接收，点击整个控件弹出键盘
 */
public class GridPasswordView extends LinearLayout implements PasswordView {

    private static final int PASSWORD_LENGTH = 6;

    private EditText mInputView;
    private TextView[] mCells = new TextView[PASSWORD_LENGTH];
    private boolean mPasswordVisible;
    private OnPasswordChangedListener mOnPasswordChangedListener;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mInputView = new EditText(context);
        mInputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        mInputView.setCursorVisible(false);
        setPasswordType(PasswordType.NUMBER);
        addView(mInputView, new LayoutParams(0, LayoutParams.MATCH_PARENT));
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setStroke(2, 0xFFCCCCCC);
            TextView cell = new TextView(context);
            cell.setBackground(bg);
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(0xFF333333);
            cell.setTextSize(20);
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            params.setMargins(4, 0, 4, 0);
            addView(cell, params);
            mCells[i] = cell;
        }
        mInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCells();
                if (mOnPasswordChangedListener != null) {
                    mOnPasswordChangedListener.onTextChanged(s.toString());
                    if (s.length() == PASSWORD_LENGTH) {
                        mOnPasswordChangedListener.onInputFinish(s.toString());
                    }
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mInputView.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mInputView, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    private void showCells() {
        String password = getPassWord();
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            if (i >= password.length()) {
                mCells[i].setText("");
            } else if (mPasswordVisible) {
                mCells[i].setText(String.valueOf(password.charAt(i)));
            } else {
                mCells[i].setText("●");
            }
        }
    }

    @Override
    public String getPassWord() {
        return mInputView.getText().toString();
    }

    @Override
    public void setPassword(String password) {
        mInputView.setText(password);
    }

    @Override
    public void setPasswordVisibility(boolean isVisible) {
        mPasswordVisible = isVisible;
        showCells();
    }

    @Override
    public void togglePasswordVisibility() {
        setPasswordVisibility(!mPasswordVisible);
    }

    @Override
    public void clearPassword() {
        mInputView.setText("");
    }

    @Override
    public void setPasswordType(PasswordType passwordType) {
        switch (passwordType) {
            case NUMBER:
                mInputView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                break;
            case TEXT:
                mInputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case TEXTVISIBLE:
                mInputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                break;
            case TEXTWEB:
                mInputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
                break;
        }
    }

    @Override
    public void setOnPasswordChangedListener(OnPasswordChangedListener onPasswordChangedListener) {
        mOnPasswordChangedListener = onPasswordChangedListener;
    }

    /**
     * 密码变化监听：每次变化回调 onTextChanged，输满 6 位回调 onInputFinish
     */
    public interface OnPasswordChangedListener {
        void onTextChanged(String psw);

        void onInputFinish(String psw);
    }
}
