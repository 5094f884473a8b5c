/*
 * Shows a centered dialog listing UserToTimeBean rows. Tapping a row either pauses a card at once
 * with a GET request or, when the row has a price, opens PayComfirmActivity. A caller uses
 * create(), chains the setters, then calls show(list), which stores the list, shows the dialog and
 * may start a CutDownTime thread. BaseDialog calls bindView(), which runs the caller's
 * ViewListener and then heightRoot() to fill the list from mData. The worker thread and
 * onDismiss() share mCutDown: the thread counts it down, while onDismiss() sets it to -1 to stop
 * it.
 */
package com.app.ui.fragment.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;

import com.app.bean.user.UserToTimeBean;
import com.app.http.HttpListener;
import com.app.http.HttpResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.order.PayComfirmActivity;
import com.app.ui.adapter.user.UserJskStopDialogAdapter;
import com.app.ui.view.dialoglib.BaseDialog;
import com.app.ui.view.layoutmanager.RecyclerViewCornerRadius;
import com.app.utils.AppConfig;
import com.app.utils.AppConstant;
import com.app.utils.DebugUntil;
import com.app.utils.ViewFindUtils;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class UserJsfStopDialogFragment extends BaseDialog implements View.OnClickListener{
    private static final String KEY_LAYOUT_RES = "comment_layout_res";
    private static final String KEY_DIM = "comment_dim";
    private static final String KEY_CANCEL_OUTSIDE = "comment_cancel_outside";
    private static final String KEY_CANCEL_CUTDOWN = "comment_cancel_cutdown";
    private static final String KEY_DATA = "comment_data";
    /**
     * The count-down thread sends this code to mHandle when mCutDown reaches zero, and show() uses
     * it to drop a dismiss that is still pending.
     */
    private static final int DISSMISS_MSG_CODE = 100;
    private String TAG = "comment_dialog";
    /**
     * getLayoutRes() returns this value, so it stays 0 unless setLayoutRes() runs before show() or
     * onCreate() restores it.
     */
    @LayoutRes
    private int mLayoutRes;
    private boolean mIsCancelOutside = true;
    private float mDimAmount = 0.8f;
    /**
     * Seconds left before the dialog dismisses itself, where -1 means no count-down.
     */
    private long mCutDown = -1;
    /**
     * This field and mViewListener are not saved in onSaveInstanceState, so a fragment recreated
     * by the system has both null.
     */
    private FragmentManager mFragmentManager;
    private ViewListener mViewListener;
    private SuperRecyclerView mSuperRecyclerView;

    private List<UserToTimeBean> mData;

    private UserJskStopDialogAdapter mUserJsfTimeToDialogAdapter;

    /**
     * Handler() binds to the Looper of the thread that creates the fragment, so the worker's
     * dismiss request is handled on that thread.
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
                default:
                    break;
            }
        }

    };
    /**
     * do not new this instance directly , use {@link UserJsfStopDialogFragment#create(FragmentManager)}
     */
    public UserJsfStopDialogFragment() {
    }

    public static UserJsfStopDialogFragment create(FragmentManager fragmentManager) {
        UserJsfStopDialogFragment commentDialog = new UserJsfStopDialogFragment();
        commentDialog.setFragmentManager(fragmentManager);
        return commentDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated fragment gets a bundle here. mCutDown falls back to -1 when the key is
        // missing.
        if (savedInstanceState != null) {
            mLayoutRes = savedInstanceState.getInt(KEY_LAYOUT_RES);
            mDimAmount = savedInstanceState.getFloat(KEY_DIM);
            mIsCancelOutside = savedInstanceState.getBoolean(KEY_CANCEL_OUTSIDE);
            mCutDown = savedInstanceState.getLong(KEY_CANCEL_CUTDOWN, -1);
            mData = (List<UserToTimeBean>) savedInstanceState.getSerializable(KEY_DATA);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_LAYOUT_RES, mLayoutRes);
        outState.putFloat(KEY_DIM, mDimAmount);
        outState.putBoolean(KEY_CANCEL_OUTSIDE, mIsCancelOutside);
        outState.putLong(KEY_CANCEL_CUTDOWN, mCutDown);
        // The list given to show() must itself be Serializable, or this cast throws.
        outState.putSerializable(KEY_DATA, (Serializable) mData);
        super.onSaveInstanceState(outState);
    }


    /**
     * bindView() calls this, so show(data) must already have set mData. The list has refresh and
     * load-more turned off and gets a 5dp corner radius converted to pixels.
     */
    private void heightRoot() {
        mSuperRecyclerView = ViewFindUtils.find(mContentView, R.id.view_holder);
        mSuperRecyclerView.setLoadMoreEnabled(false);
        mSuperRecyclerView.setRefreshEnabled(false);
        mUserJsfTimeToDialogAdapter = new UserJskStopDialogAdapter(getActivity());
        mSuperRecyclerView.setAdapter(mUserJsfTimeToDialogAdapter);
        RecyclerViewCornerRadius radiusItemDecoration =
                new RecyclerViewCornerRadius(mSuperRecyclerView);
        radiusItemDecoration.setCornerRadius((int) AppConfig.dp2px(getResources(), 5.0f));
        mSuperRecyclerView.addItemDecoration(radiusItemDecoration);
        mSuperRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mUserJsfTimeToDialogAdapter.addData(mData);


        mUserJsfTimeToDialogAdapter.setOnItemChildClickListener(new SuperBaseAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {
                // A price of 0 or less pauses the card directly, with no payment. The price and
                // type id come from the adapter row at position, but the card id and id come from
                // mData at position - 1, so tapping position 1 reads mData index 0.
                if (mUserJsfTimeToDialogAdapter.getAllData(position).getPrice() <= 0) {
                    reqeustStopCard(mData.get(position - 1).getCard_id(), mData.get(position - 1).getId());
                    return;
                }
                Intent in = new Intent();
                in.putExtra("gid", mData.get(position - 1).getId());
                in.putExtra("id", mData.get(position - 1).getCard_id());
                in.putExtra("type_id", mUserJsfTimeToDialogAdapter.getAllData(position).getId());
                in.putExtra("price", mUserJsfTimeToDialogAdapter.getAllData(position).getPrice());
                in.putExtra("type", -1010);
                ((BaseActivity) getActivity()).startMyActivity(in, PayComfirmActivity.class);
                dismiss();
            }
        });
    }

    /**
     * Builds the path suffix with String.format, so cardid 12 and id 3 give "/cards/12/stop/3".
     * The body is read as a String.
     */
    private void reqeustStopCard(int cardid, int id) {
        OkGo.<String>get("https://api.sportsclub.example:86/users" + String.format("/cards/%d/stop/%d", cardid, id)).execute(new HttpResponeListener(new TypeToken<String>() {
        }, new HttpListener<String>() {
            @Override
            public void onSuccess(String data, Call call, Response response) {
                // Only a 2xx code shows the toast and posts a PAY_SUCCESS AppConstant on EventBus.
                // BaseActivity.error() and dismiss() run after it for any code that reaches
                // onSuccess.
                if (response.code() >= 200 && response.code() < 300) {
                    DebugUntil.createInstance().toastStr("暂停成功!");
                    EventBus.getDefault().post(new AppConstant().setType(AppConstant.PAY_SUCCESS));
                }

                ((BaseActivity) getActivity()).error(response);
                dismiss();
            }

            @Override
            public void onCacheSuccess(String s, Call call) {

            }

            @Override
            public void onCacheError(Call call, Exception e) {

            }

            @Override
            public void parseError(Call call, Exception e) {

            }

            @Override
            public void onAfter(String s, Exception e) {

            }

            // On failure the dialog stays open and the response goes to BaseActivity.error().
            @Override
            public void onError(Call call, Response response, Exception e) {
                ((BaseActivity) getActivity()).error(response);
            }
        }));
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public int getLayoutRes() {
        return mLayoutRes;
    }

    /**
     * heightRoot() looks up R.id.view_holder in mContentView, so the layout set by setLayoutRes()
     * must contain that SuperRecyclerView.
     */
    @Override
    public void bindView(View v) {
        if (mViewListener != null) {
            mViewListener.bindView(v);
        }

        heightRoot();
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getStyleRes() {
        return R.style.BottomDialog;
    }

    public UserJsfStopDialogFragment setFragmentManager(FragmentManager manager) {
        mFragmentManager = manager;
        return this;
    }

    public UserJsfStopDialogFragment setViewListener(ViewListener listener) {
        mViewListener = listener;
        return this;
    }

    public UserJsfStopDialogFragment setLayoutRes(@LayoutRes int layoutRes) {
        mLayoutRes = layoutRes;
        return this;
    }

    public UserJsfStopDialogFragment setCancelOutside(boolean cancel) {
        mIsCancelOutside = cancel;
        return this;
    }

    public UserJsfStopDialogFragment setTag(String tag) {
        TAG = tag;
        return this;
    }

    public UserJsfStopDialogFragment setDimAmount(float dim) {
        mDimAmount = dim;
        return this;
    }

    /**
     * Takes milliseconds and keeps whole seconds by integer division. 5000 gives 5, 1500 gives 1,
     * and 999 gives 0, which dismisses the dialog right after show(). -1000 gives -1, which turns
     * the count-down off.
     */
    public UserJsfStopDialogFragment setCutDownTime(long time) {

        mCutDown = time / 1000;
        return this;
    }


    @Override
    public boolean getCancelOutside() {
        return mIsCancelOutside;
    }

    public long getCutDownTime() {

        return mCutDown;
    }

    /**
     * setCutDownTime() must be called before this, because the thread starts only here. Any
     * dismiss message still queued from an earlier run is removed first, so it cannot close this
     * showing.
     */
    public UserJsfStopDialogFragment show(List<UserToTimeBean> data) {
        mData = data;
        setTag(TAG);
        show(mFragmentManager);
        if (mCutDown != -1) {
            if (mHandle != null && mHandle.hasMessages(DISSMISS_MSG_CODE)) {
                mHandle.removeMessages(DISSMISS_MSG_CODE);
            }
            mCutDown = getCutDownTime();
            cutDownTime = new CutDownTime();
            cutDownTime.start();
        }
        return this;
    }

    private CutDownTime cutDownTime;

    /**
     * Setting -1 makes the thread leave its loop and fail the final == 0 check, so no dismiss is
     * sent. interrupt() wakes the thread from sleep early.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mCutDown = -1;
        if (cutDownTime != null)
            cutDownTime.interrupt();
    }

    /**
     * With mCutDown at 3, the thread sleeps three times, reaches 0 and sends DISSMISS_MSG_CODE. An
     * interrupt skips that second's decrement, and the loop then re-checks mCutDown.
     */
    private class CutDownTime extends Thread {
        @Override
        public void run() {
            super.run();
            while (mCutDown > 0) {
                try {
                    sleep(1000);
                    mCutDown -= 1;
                } catch (InterruptedException e) {

                    e.printStackTrace();
                }
            }
            if (mCutDown == 0) {

                mHandle.sendEmptyMessage(DISSMISS_MSG_CODE);
            }
        }
    }


    public interface ViewListener {
        void bindView(View v);
    }
}
