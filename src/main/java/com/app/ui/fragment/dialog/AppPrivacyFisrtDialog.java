/*
 * Full-screen modal that shows privacy text in a web view and cannot be closed with the back key,
 * an outside tap or a cancel. The host supplies the text with setContent before showing.
 * onSaveInstanceState and onActivityCreated carry it across recreation under the key
 * privacy_content, and initPopupContent renders it after that restore. A tap on either button
 * stores the first-privacy flag through SharedPreferencesUtil and dismisses the dialog, then the
 * optional callFinish callback runs.
 */
package com.app.ui.fragment.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.app.ui.view.webview.MyAppWebView;
import com.app.utils.AppConfig;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.jinmei.jmjs.R;

public class AppPrivacyFisrtDialog extends DialogFragment implements View.OnClickListener {

    private View centerPopupContainer;
    private MyAppWebView myAppWebView;
    private String mContent;
    private callFinish mCallFinish;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated root is kept so that initPopupContent can find the buttons and web view
        // after the activity is created.
        centerPopupContainer = inflater.inflate(R.layout.app_privacy_first_dialog_layout, container, false);

        //设置无标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置外部不可点击
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // Returning true for the back key consumes it before the dialog can react; every other key
        // gets default handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        Window window = getDialog().getWindow();
        // 全屏居中、透明背景
        window.setGravity(Gravity.CENTER);
        // A match-parent window with a transparent background lets the layout draw its own dimmed
        // area around the centred content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return centerPopupContainer;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restoring here, before initPopupContent, means a recreated dialog renders the saved text
        // rather than null.
        if (savedInstanceState != null) {
            mContent = savedInstanceState.getString("privacy_content");
        }
        initPopupContent();
    }

    public void setContent(String content) {
        mContent = content;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("privacy_content", mContent);
    }

    protected void initPopupContent() {
        centerPopupContainer.findViewById(R.id.app_privacy_ll_id).setOnClickListener(this);
        centerPopupContainer.findViewById(R.id.app_privacy_ty_id).setOnClickListener(this);

        myAppWebView = (MyAppWebView) centerPopupContainer.findViewById(R.id.app_privacy_webview_id);
        // The web area height is three fifths of the screen by integer math: a height of 1920
        // gives 1920 / 5 * 3 = 1152.
        centerPopupContainer.findViewById(R.id.web_root_id).getLayoutParams().height = AppConfig.getScreenHeight() / 5 * 3;
        // The text goes through AppConfig.getStringToImg and then webViewImgAuto before being
        // loaded as HTML.
        myAppWebView.loadTextToHtml(AppConfig.webViewImgAuto(AppConfig.getStringToImg(mContent)));
    }

    @Override
    public void onClick(View view) {
        // Both button ids store the first-privacy flag as true and dismiss the dialog.
        switch (view.getId()) {
            case R.id.app_privacy_ll_id:
                SharedPreferencesUtil.getInstance().setFirstPrivacy(true);
                dismiss();
            case R.id.app_privacy_ty_id:
                SharedPreferencesUtil.getInstance().setFirstPrivacy(true);
                dismiss();
                break;
            default:
                break;
        }
        // The callback runs after the switch for every click routed to this listener, whichever
        // branch ran.
        if (mCallFinish != null)
            mCallFinish.call();
    }

    public void setcallFinish(callFinish mCallFinish) {
        this.mCallFinish = mCallFinish;
    }

    /**
     * Lets the host continue its own flow once the dialog has been dismissed.
     */
    public interface callFinish {
        void call();
    }
}
