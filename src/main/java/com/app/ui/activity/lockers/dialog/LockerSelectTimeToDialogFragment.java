/*
 * A centred dialog lists a locker's price options and reports the chosen one, and can close itself
 * after a count-down. Callers build it with create, chain the setters, then call show with the
 * price list; bindView later fills the list from that data. A tap on a row writes the price and id
 * into the host activity's intent, hands the row to the selectTimeCall callback if one is set, and
 * dismisses. With a count-down set, a background thread ticks it down once a second and on
 * reaching zero posts a message that mHandle turns into a dismissal.
 */
package com.app.ui.activity.lockers.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;

import com.app.bean.lockers.LockersBean;
import com.app.ui.view.dialoglib.BaseDialog;
import com.app.ui.view.layoutmanager.RecyclerViewCornerRadius;
import com.app.utils.AppConfig;
import com.app.utils.ViewFindUtils;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.List;

public class LockerSelectTimeToDialogFragment extends BaseDialog implements View.OnClickListener {
    /**
     * Message code that mHandle maps to a dismissal; show also clears any pending one before
     * starting a new count-down.
     */
    private static final int DISSMISS_MSG_CODE = 100;
    private String TAG = "comment_dialog";
    /**
     * Bundle keys for the settings kept across recreation by onSaveInstanceState and onCreate.
     */
    private static final String KEY_LAYOUT_RES = "comment_layout_res";
    private static final String KEY_CANCEL_OUTSIDE = "comment_cancel_outside";
    private static final String KEY_DIM = "comment_dim";
    private static final String KEY_CANCEL_CUTDOWN = "comment_cancel_cutdown";

    @LayoutRes
    private int mLayoutRes;
    private FragmentManager mFragmentManager;
    private ViewListener mViewListener;
    private boolean mIsCancelOutside = true;
    private float mDimAmount = 0.8f;
    /**
     * Seconds left before automatic dismissal, -1 meaning none; the UI thread and CutDownTime both
     * read and change it.
     */
    private long mCutDown = -1;
    private LockersSelectTimeToDialogAdapter mLockersSelectTimeToDialogAdapter;
    private SuperRecyclerView mSuperRecyclerView;
    /**
     * Price rows supplied by show and read by heightRoot and the row click handler.
     */
    private List<LockersBean.PricesBean> mData;


    private CutDownTime cutDownTime;

    /**
     * Stores the manager that show(List) later passes to the base show call.
     */
    public static LockerSelectTimeToDialogFragment create(FragmentManager mFragmentManager) {
        LockerSelectTimeToDialogFragment mBottomDialogFragment = new LockerSelectTimeToDialogFragment();
        mBottomDialogFragment.setFragmentManager(mFragmentManager);
        return mBottomDialogFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Settings are restored only on recreation; a fresh dialog keeps the field defaults, and a
        // missing count-down key falls back to -1.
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

    /**
     * Builds the price list inside the inflated content: refresh and load-more are switched off,
     * rows get 5 dp rounded corners, and mData becomes the adapter's data.
     */
    private void heightRoot() {
        mSuperRecyclerView = (SuperRecyclerView) ViewFindUtils.find(mContentView, R.id.view_holder);
        mSuperRecyclerView.setLoadMoreEnabled(false);
        mSuperRecyclerView.setRefreshEnabled(false);
        mLockersSelectTimeToDialogAdapter = new LockersSelectTimeToDialogAdapter(getActivity());
        mSuperRecyclerView.setAdapter(mLockersSelectTimeToDialogAdapter);
        RecyclerViewCornerRadius radiusItemDecoration = new RecyclerViewCornerRadius(mSuperRecyclerView);
        radiusItemDecoration.setCornerRadius((int) AppConfig.dp2px(getResources(), 5));
        mSuperRecyclerView.addItemDecoration(radiusItemDecoration);
        mSuperRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mLockersSelectTimeToDialogAdapter.addData(mData);
        mLockersSelectTimeToDialogAdapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The click position is one past the mData index here, so position 1 reads
                // mData.get(0). Price and time id become extras on the host activity's intent,
                // where they stay after this dialog is gone.
                getActivity().getIntent().putExtra("_price",mData.get(position - 1).getPrice());
                getActivity().getIntent().putExtra("time_id",mData.get(position - 1).getId());
                // The callback is optional; the extras are written and the dialog closes either
                // way.
                if (mselectTimeCall != null){
                    mselectTimeCall.call(mData.get(position - 1));
                }
               dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public int getLayoutRes() {
        return  mLayoutRes;
    }

    /**
     * Runs the optional ViewListener on the inflated view before the price list is set up.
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

    public LockerSelectTimeToDialogFragment setFragmentManager(FragmentManager manager) {
        mFragmentManager = manager;
        return this;
    }

    public LockerSelectTimeToDialogFragment setViewListener(ViewListener listener) {
        mViewListener = listener;
        return this;
    }

    public LockerSelectTimeToDialogFragment setLayoutRes(@LayoutRes int layoutRes) {
        mLayoutRes = layoutRes;
        return this;
    }

    /**
     * 设置点击外部是否取消，默认是
     */
    public LockerSelectTimeToDialogFragment setCancelOutside(boolean cancel) {
        mIsCancelOutside = cancel;
        return this;
    }

    public LockerSelectTimeToDialogFragment setTag(String tag) {
        TAG = tag;
        return this;
    }

    public LockerSelectTimeToDialogFragment setDimAmount(float dim) {
        mDimAmount = dim;
        return this;
    }

    /**
     * 设置自动消失的时间
     *
     * @param time 毫秒
     */
    public LockerSelectTimeToDialogFragment setCutDownTime(long time) {
        // Keeps whole seconds only: 2500 ms becomes 2, and anything under 1000 ms becomes 0, which
        // makes the thread skip its loop and post the dismissal at once.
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
     * mData is set before showing so bindView has rows to add; any pending dismissal message is
     * removed before a fresh count-down thread starts.
     */
    public LockerSelectTimeToDialogFragment show(List<LockersBean.PricesBean> data) {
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

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Setting -1 and interrupting make a running CutDownTime stop without posting: the
        // interrupt cuts its sleep short, the loop test fails on -1, and the zero check fails too.
        mCutDown = -1;
        if (cutDownTime != null) {
            cutDownTime.interrupt();
        }

    }

    /**
     * Built without a Looper argument, so it handles messages on the thread that constructs the
     * fragment; the count-down thread posts here instead of dismissing the dialog itself.
     */
    public Handler mHandle = new Handler() {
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
     * Ticks mCutDown down once per second. Starting from 3 it sleeps three times, reaches 0 and
     * posts DISSMISS_MSG_CODE; ending on any other value, such as -1 after onDismiss, posts
     * nothing.
     */
    private class CutDownTime extends Thread {
        @Override
        public void run() {
            super.run();
            while (mCutDown > 0) {
                try {
                    sleep(1000);
                    mCutDown--;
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

    /**
     * Receives the tapped price row just before the dialog dismisses.
     */
    public interface selectTimeCall {
        void call(LockersBean.PricesBean _item);
    }
    private LockerSelectTimeToDialogFragment.selectTimeCall mselectTimeCall;
    public void setselectTimeCall(LockerSelectTimeToDialogFragment.selectTimeCall _call){
        mselectTimeCall = _call;
    }
}
