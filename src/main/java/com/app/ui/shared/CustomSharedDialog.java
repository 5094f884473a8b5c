/*
 * Shows a share sheet anchored to the bottom of the screen and hands the chosen target to
 * ShareUtil. Callers set the title, content, URL, image path and share type before showing it.
 * Each tap copies those fields into a ShareModel and gives it to a fresh ShareUtil, with this
 * dialog as the PlatformActionListener, and then dismisses the sheet. The complete, cancel and
 * error callbacks become Handler messages 1 to 3, which show a toast and, on success, notify the
 * optional shareSuccessImpl.
 */
package com.app.ui.shared;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.app.ThisAppApplication;
import com.app.utils.AppConfig;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.jinmei.jmjs.R;

import java.util.HashMap;

public class CustomSharedDialog extends DialogFragment implements View.OnClickListener, PlatformActionListener {

    private View mView;
    private String mId;
    private Button mCencal;
    private LinearLayout mQQZone;
    private LinearLayout mQQ;
    private LinearLayout mWx;
    private LinearLayout mWxFriend;
    private String mTitle = "";
    private String mContent = "";
    private String mUrl = "";
    private String mImagePath;
    /**
     * Fallback share text used by getSharedUtil when mContent is empty; nothing in this class
     * changes it from its initial value.
     */
    private String text = "";
    private String defaultUrl = "";
    private int mType;
    private LinearLayout mXl;
    /**
     * Passed unchanged to ShareModel.setShareType on every share; it stays 4 unless setShareType
     * is called first.
     */
    private int shareType = 4;
    /**
     * Optional: it is null-checked before use, so leaving it unset only skips the success
     * notification.
     */
    private shareSuccessImpl mshareSuccessImpl;

    public interface shareSuccessImpl {
        void success();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // mView is set by onCreateView, which runs earlier in the fragment lifecycle, so init can
        // look up the child views here.
        init();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.shared_dialog, container, false);
        // Removes the title area; the dialog window receives its content view later, so the
        // request is still accepted.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A ColorDrawable of 0 is fully transparent, so only the inflated layout's own background
        // shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mView.findViewById(R.id.shared_root_child_id).getLayoutParams();
        // Stretches the inner panel to the screen width; the params object is changed in place and
        // takes effect at the next layout pass.
        lp.width = AppConfig.getScreenWidth();
        window.setWindowAnimations(R.style.popupAnimation); // 添加动画
        window.setGravity(Gravity.BOTTOM);
        return mView;
    }

    private void init() {
        mCencal = (Button) mView.findViewById(R.id.shared_cancal_id);
        mQQZone = (LinearLayout) mView.findViewById(R.id.shared_qqzone_id);
        mQQ = (LinearLayout) mView.findViewById(R.id.shared_qq_id);
        mWx = (LinearLayout) mView.findViewById(R.id.shared_wx_id);
        mXl = (LinearLayout) mView.findViewById(R.id.shared_xl_id);
        mWxFriend = (LinearLayout) mView.findViewById(R.id.shared_whatfriend_id);
        mCencal.setOnClickListener(this);
        mQQZone.setOnClickListener(this);
        mQQ.setOnClickListener(this);
        mWx.setOnClickListener(this);
        mXl.setOnClickListener(this);
        mWxFriend.setOnClickListener(this);
    }

    private void setImageView() {
        int[] res = new int[]{R.id.shared_root_1_id, R.id.shared_root_2_id, R.id.shared_root_3_id, R.id.shared_root_4_id, R
                .id.shared_root_5_id};
        for (int i = 0; i < res.length; i++) {
            ImageView img = (ImageView) mView.findViewById(res[i]);
            img.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        }
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public void setContent(String mContent) {
        this.mContent = mContent;
    }

    /**
     * The platform methods differ only in the index passed to shareUtilAll: this one passes 2, Qq
     * 1, QqZone 4, WeiXin 0 and WeiChatFriend 3.
     */
    private void SianWebBo() {
        getSharedUtil().shareUtilAll(2);
    }

    public void setShareType(int type){
        shareType = type;
    }

    /**
     * Copies the current field values into a new ShareModel, so setters called after a share
     * affect only later shares.
     */
    private ShareUtil getSharedUtil() {
        ShareModel mdle = new ShareModel();
        mdle.setImageUrl(mImagePath);
        // When StringUtil.isEmptyString reports mContent empty, the model gets text instead; an
        // empty mUrl likewise falls back to defaultUrl.
        if(StringUtil.isEmptyString(mContent))
            mdle.setText(text);
        else
            mdle.setText(mContent);
        mdle.setTitle(mTitle);
        if(!StringUtil.isEmptyString(mUrl))
            mdle.setUrl(mUrl);
        else
            mdle.setUrl(defaultUrl);
        mdle.setShareType(shareType);
        // A new ShareUtil for each share, registered with this dialog as its listener so results
        // return through onComplete, onCancel or onError.
        ShareUtil util = new ShareUtil(getContext());
        util.initShareParams(mdle);
        util.setPlatformActionListener(this);
        return util;
    }


    private void Qq() {
        getSharedUtil().shareUtilAll(1);
    }

    private void QqZone() {
        getSharedUtil().shareUtilAll(4);
    }

    private void WeiXin() {
        getSharedUtil().shareUtilAll(0);
    }

    private void WeiChatFriend() {
        getSharedUtil().shareUtilAll(3);
    }

    public void setmImagePath(String mImagePath) {
        this.mImagePath = mImagePath;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each platform branch starts the share and then dismisses the sheet; the share result
        // arrives later through the listener callbacks, not here.
        if (id == R.id.shared_cancal_id) {
            cancel();
        } else if (id == R.id.shared_qqzone_id) {
            QqZone();
            cancel();
        } else if (id == R.id.shared_qq_id) {
            Qq();
            cancel();
        } else if (id == R.id.shared_wx_id) {
            WeiXin();
            cancel();
        }else if (id == R.id.shared_xl_id) {
            SianWebBo();
            cancel();
        }else if (id == R.id.shared_whatfriend_id) {
            WeiChatFriend();
            cancel();
        }
    }

    @SuppressWarnings("deprecation")
    public void copy() {
        // 复制链接到剪贴板
        ClipboardManager cmb = (ClipboardManager) ThisAppApplication.getInstance()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Puts mUrl on the clipboard with an empty label, not the fallback link.
        cmb.setPrimaryClip(ClipData.newPlainText("", mUrl));
    }

    public void cancel() {
        dismiss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A tag such as "share:42" sets mId to "42" and mType to 1. A tag without a colon leaves
        // both unchanged, and the full tag is still passed to the fragment manager.
        if (tag.contains(":")) {
            String[] arrs = tag.split(":");
            mId = arrs[1];
            mType = 1;
        }
        super.show(manager, tag);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    /**
     * The no-argument Handler binds to the looper of the thread that constructs the dialog, so the
     * toasts and the success callback run there, whichever thread the share SDK reports on.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int type = msg.what;
            switch (type) {
                case 1:
                    DebugUntil.createInstance().toastStr("分享成功");
                    if (mshareSuccessImpl != null)
                        mshareSuccessImpl.success();
                    break;
                case 2:
                    DebugUntil.createInstance().toastStr("取消分享");
                    break;
                case 3:
                    DebugUntil.createInstance().toastStr("分享失败");
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * These values must equal the case labels in mHandler: 1 for success, 2 for cancel and 3 for
     * failure.
     */
    private int SHAREC_SUCCESS = 1;
    private int SHAREC_CENCAL = 2;
    private int SHAREC_FAILE = 3;


    @Override
    public void onCancel(Platform arg0, int arg1) {
        // Each listener callback ignores its arguments and only posts its matching code to
        // mHandler.
        Message msg = new Message();
        msg.what = SHAREC_CENCAL;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
        Message msg = new Message();
        msg.what = SHAREC_SUCCESS;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onError(Platform arg0, int arg1, Throwable arg2) {
        Message msg = new Message();
        msg.what = SHAREC_FAILE;
        mHandler.sendMessage(msg);
    }

    public void setshareSuccessImpl(shareSuccessImpl mshareSuccessImpl) {
        this.mshareSuccessImpl = mshareSuccessImpl;
    }
}
