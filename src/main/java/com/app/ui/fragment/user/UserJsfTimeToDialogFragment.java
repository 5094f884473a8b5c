/*
 * Shows a centered dialog listing the renewal options of one UserMyJsfListBean. Tapping any option
 * opens PayComfirmActivity with the bean's business and card ids plus the option's id and price,
 * then closes the dialog. A caller uses create(), the chained setters and show(bean), which stores
 * the bean and shows the dialog. bindView() then runs the caller's ViewListener and heightRoot(),
 * which fills the list from getRenew(). An optional count-down runs on a CutDownTime thread that
 * shares mCutDown with onDismiss() and asks mHandle to dismiss at zero.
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

import com.app.bean.user.UserMyJsfListBean;
import com.app.bean.user.UserToTimeBean;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.order.PayComfirmActivity;
import com.app.ui.adapter.user.UserJsfTimeToDialogAdapter;
import com.app.ui.view.dialoglib.BaseDialog;
import com.app.ui.view.layoutmanager.RecyclerViewCornerRadius;
import com.app.utils.AppConfig;
import com.app.utils.ViewFindUtils;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class UserJsfTimeToDialogFragment extends BaseDialog implements View.OnClickListener{
    private static final String KEY_LAYOUT_RES = "comment_layout_res";
    private static final String KEY_DIM = "comment_dim";
    private static final String KEY_CANCEL_OUTSIDE = "comment_cancel_outside";
    private static final String KEY_CANCEL_CUTDOWN = "comment_cancel_cutdown";
    private static final String KEY_DATA = "comment_data";
    /**
     * Code for the timed dismiss. show() removes any queued copy so that an earlier count-down
     * cannot close a new showing.
     */
    private static final int DISSMISS_MSG_CODE = 100;
    private String TAG = "comment_dialog";
    @LayoutRes
    private int mLayoutRes;
    private boolean mIsCancelOutside = true;
    private float mDimAmount = 0.8f;
    /**
     * Seconds left before the dialog dismisses itself. -1 means off, and onDismiss() restores that
     * value.
     */
    private long mCutDown = -1;
    /**
     * Not kept across recreation, and neither is mViewListener. Only show(bean) reads it.
     */
    private FragmentManager mFragmentManager;
    private ViewListener mViewListener;
    private SuperRecyclerView mSuperRecyclerView;

    /**
     * The single bean behind the whole dialog. Its renewal list fills the rows, and its business
     * and card ids go into every payment intent.
     */
    private UserMyJsfListBean mData;

    private UserJsfTimeToDialogAdapter mUserJsfTimeToDialogAdapter;

    /**
     * Receives the worker thread's message on the Looper of the thread that built the fragment, so
     * dismissal does not run on the worker.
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
     * do not new this instance directly , use {@link UserJsfTimeToDialogFragment#create(FragmentManager)}
     */
    public UserJsfTimeToDialogFragment() {
    }

    public static UserJsfTimeToDialogFragment create(FragmentManager fragmentManager) {
        UserJsfTimeToDialogFragment commentDialog = new UserJsfTimeToDialogFragment();
        commentDialog.setFragmentManager(fragmentManager);
        return commentDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the bean and settings after recreation. A missing count-down key gives -1.
        if (savedInstanceState != null) {
            mLayoutRes = savedInstanceState.getInt(KEY_LAYOUT_RES);
            mDimAmount = savedInstanceState.getFloat(KEY_DIM);
            mIsCancelOutside = savedInstanceState.getBoolean(KEY_CANCEL_OUTSIDE);
            mCutDown = savedInstanceState.getLong(KEY_CANCEL_CUTDOWN, -1);
            mData = (UserMyJsfListBean) savedInstanceState.getSerializable(KEY_DATA);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_LAYOUT_RES, mLayoutRes);
        outState.putFloat(KEY_DIM, mDimAmount);
        outState.putBoolean(KEY_CANCEL_OUTSIDE, mIsCancelOutside);
        outState.putLong(KEY_CANCEL_CUTDOWN, mCutDown);
        outState.putSerializable(KEY_DATA, mData);
        super.onSaveInstanceState(outState);
    }


    /**
     * Needs a non-null mData, because getRenew() is called on it. show(bean) sets mData before the
     * dialog binds its view.
     */
    private void heightRoot() {
        mSuperRecyclerView = ViewFindUtils.find(mContentView, R.id.view_holder);
        mSuperRecyclerView.setLoadMoreEnabled(false);
        mSuperRecyclerView.setRefreshEnabled(false);
        mUserJsfTimeToDialogAdapter = new UserJsfTimeToDialogAdapter(getActivity());
        mSuperRecyclerView.setAdapter(mUserJsfTimeToDialogAdapter);
        RecyclerViewCornerRadius radiusItemDecoration =
                new RecyclerViewCornerRadius(mSuperRecyclerView);
        radiusItemDecoration.setCornerRadius((int) AppConfig.dp2px(getResources(), 5.0f));
        mSuperRecyclerView.addItemDecoration(radiusItemDecoration);
        mSuperRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mUserJsfTimeToDialogAdapter.addData(mData.getRenew());



        mUserJsfTimeToDialogAdapter.setOnItemChildClickListener(new SuperBaseAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {
                // Unlike the pause dialog, there is no price check: every row goes to payment. The
                // type id and price are read from the adapter at position itself, with no offset.
                Intent in = new Intent();
                in.putExtra("gid",mData.getBusiness_id());
                in.putExtra("id",mData.getCard_id());
                in.putExtra("type_id",mUserJsfTimeToDialogAdapter.getAllData(position).getId());
                in.putExtra("price",mUserJsfTimeToDialogAdapter.getAllData(position).getPrice());
                in.putExtra("type",-1008);
                ((BaseActivity)getActivity()).startMyActivity(in, PayComfirmActivity.class);
                dismiss();
            }
        });
    }


    @Override
    public void onClick(View v) {
    }

    @Override
    public int getLayoutRes() {
        return mLayoutRes;
    }

    @Override
    public void bindView(View v) {
        // The caller's listener sees the inflated view before the list is built.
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

    public UserJsfTimeToDialogFragment setFragmentManager(FragmentManager manager) {
        mFragmentManager = manager;
        return this;
    }

    public UserJsfTimeToDialogFragment setViewListener(ViewListener listener) {
        mViewListener = listener;
        return this;
    }

    public UserJsfTimeToDialogFragment setLayoutRes(@LayoutRes int layoutRes) {
        mLayoutRes = layoutRes;
        return this;
    }

    public UserJsfTimeToDialogFragment setCancelOutside(boolean cancel) {
        mIsCancelOutside = cancel;
        return this;
    }

    public UserJsfTimeToDialogFragment setTag(String tag) {
        TAG = tag;
        return this;
    }

    public UserJsfTimeToDialogFragment setDimAmount(float dim) {
        mDimAmount = dim;
        return this;
    }

    /**
     * Integer division keeps whole seconds, so 2500 becomes 2 and any value from -999 to 999
     * becomes 0, which dismisses on the first check.
     */
    public UserJsfTimeToDialogFragment setCutDownTime(long time) {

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

    public UserJsfTimeToDialogFragment show(UserMyJsfListBean data) {
        mData = data;
        setTag(TAG);
        show(mFragmentManager);
        // The worker thread starts only when a count-down was set before this call.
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
     * Resetting mCutDown to -1 makes the thread exit without sending the dismiss message. The
     * interrupt cuts short its current one-second sleep.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mCutDown = -1;
        if (cutDownTime != null)
            cutDownTime.interrupt();
    }

    /**
     * Runs off the main thread and decrements mCutDown once per second while it is positive. It
     * sends the dismiss message only when the count lands exactly on 0.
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
