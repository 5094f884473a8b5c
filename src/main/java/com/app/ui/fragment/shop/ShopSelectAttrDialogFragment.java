/*
 * Bottom dialog where the user picks a SKU and a quantity for a commodity, then either adds it to
 * the cart or goes on to order confirmation. It is built with create(manager), configured through
 * chained setters and opened with show(ShopDetailBean), which stores the bean. When a count-down
 * was set, show also starts a thread that dismisses the dialog when the count reaches zero. When
 * the view is bound, heightRoot finds and sizes the views once and fills them from the bean.
 * Selection state ("select", "price", "stockid", "number") is shared with the host activity as
 * extras on its intent, and the confirm button reads it back.
 */
package com.app.ui.fragment.shop;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.bean.shop.detail.Data;
import com.app.bean.shop.detail.ShopDetailBean;
import com.app.bean.shop.detail.ShopDetailStocks;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.order.OrderConfirmPayActivity;
import com.app.ui.activity.shop.ShopDetailActivity;
import com.app.ui.view.dialoglib.BaseDialog;
import com.app.utils.AppConfig;
import com.app.utils.DebugUntil;
import com.app.utils.ViewFindUtils;
import com.jinmei.jmjs.R;
import com.wuhenzhizao.bean.Sku;
import com.wuhenzhizao.bean.SkuAttribute;
import com.wuhenzhizao.view.OnSkuListener;
import com.wuhenzhizao.view.SkuSelectScrollView;

import java.util.List;

/**
 * 功能：商品选择属性dialog
 */

public class ShopSelectAttrDialogFragment extends BaseDialog implements View.OnClickListener, OnSkuListener {
    /**
     * Bundle keys under which onSaveInstanceState stores the dialog's settings and bean, read back
     * in onCreate.
     */
    private static final String KEY_LAYOUT_RES = "comment_layout_res";
    private static final String KEY_DIM = "comment_dim";
    private static final String KEY_CANCEL_OUTSIDE = "comment_cancel_outside";
    private static final String KEY_CANCEL_CUTDOWN = "comment_cancel_cutdown";
    private static final String KEY_SHOP_BEAN = "comment_shop_bean";
    private static final String KEY_TYPE = "comment_type";
    private static final String KEY_IS_JF = "comment_is_jf";
    private TextView mPrice;
    /**
     * Besides the stock text, its tag holds the current stock limit as an Integer, which the plus
     * button checks.
     */
    private TextView mKc;
    private TextView mXz;
    private ImageView mBanner;
    private TextView mNumber;
    /**
     * 0 shows prices in yuan with a "￥" prefix; any other value shows them followed by "积分".
     */
    private int mIsJf;

    public void setIsJf(int isJf) {
        this.mIsJf = isJf;
    }

    /**
     * Also serves as the "views already set up" flag in heightRoot.
     */
    private SkuSelectScrollView view;
    private ShopDetailBean mShopDetailBean;

    public void setType(int type) {
        this.mType = type;
    }

    private int mType;//0为加入购物车，1为点击马上抢购

    /**
     * Stores only the manager, which show(data) needs later; the bean arrives with show.
     */
    public static ShopSelectAttrDialogFragment create(FragmentManager manager) {
        ShopSelectAttrDialogFragment commentDialog = new ShopSelectAttrDialogFragment();
        commentDialog.setFragmentManager(manager);
        return commentDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing count-down value falls back to -1, which means no count-down.
        if (savedInstanceState != null) {
            mLayoutRes = savedInstanceState.getInt(KEY_LAYOUT_RES);
            mDimAmount = savedInstanceState.getFloat(KEY_DIM);
            mIsCancelOutside = savedInstanceState.getBoolean(KEY_CANCEL_OUTSIDE);
            mCutDown = savedInstanceState.getLong(KEY_CANCEL_CUTDOWN, -1);
            mShopDetailBean = (ShopDetailBean) savedInstanceState.getSerializable(KEY_SHOP_BEAN);
            mType = savedInstanceState.getInt(KEY_TYPE);
            mIsJf = savedInstanceState.getInt(KEY_IS_JF);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_LAYOUT_RES, mLayoutRes);
        outState.putFloat(KEY_DIM, mDimAmount);
        outState.putBoolean(KEY_CANCEL_OUTSIDE, mIsCancelOutside);
        outState.putLong(KEY_CANCEL_CUTDOWN, mCutDown);
        outState.putSerializable(KEY_SHOP_BEAN, mShopDetailBean);
        outState.putInt(KEY_TYPE, mType);
        outState.putInt(KEY_IS_JF, mIsJf);
        super.onSaveInstanceState(outState);
    }

    /**
     * Runs its body only while view is still null, so lookups, sizing and listeners happen once
     * per instance.
     */
    private void heightRoot() {
        if (view == null) {
            mBanner = ViewFindUtils.find(mContentView, R.id.shop_detail_select_attr_img_id);
            mKc = ViewFindUtils.find(mContentView, R.id.shop_detail_select_attr_kc_id);
            mXz = ViewFindUtils.find(mContentView, R.id.shop_detail_select_attr_sls_id);
            mPrice = ViewFindUtils.find(mContentView, R.id.shop_detail_select_attr_price_id);
            mNumber = ViewFindUtils.find(mContentView, R.id.shop_cart_item_num_id);
            RelativeLayout root = (RelativeLayout) mView.findViewById(R.id.shop_detail_select_attr_root_id);
            // The integer division comes first: a 1920 px screen gives 1920 / 10 * 7 = 1344 px for
            // the root, and a 1080 px width gives a 324 px square image.
            root.getLayoutParams().height = AppConfig.getScreenHeight() / 10 * 7;
            mView.findViewById(R.id.shop_detail_select_attr_img_id).getLayoutParams().width = AppConfig.getScreenWidth() / 10 * 3;
            mView.findViewById(R.id.shop_detail_select_attr_img_id).getLayoutParams().height = AppConfig.getScreenWidth() / 10 * 3;
            view = ViewFindUtils.find(mView, R.id.shop_detail_select_attr_id);
            mView.findViewById(R.id.shop_detail_select_attr_confirm_id).setOnClickListener(this);
            mView.findViewById(R.id.shop_detail_select_attr_close_id).setOnClickListener(this);
            mView.findViewById(R.id.shop_cart_item_add_id).setOnClickListener(this);
            mView.findViewById(R.id.shop_cart_item_del_id).setOnClickListener(this);
            // Filling in data needs the views found above, so it comes last.
            initData();
        }
    }

    private void initData() {
        mXz.setText(getActivity().getIntent().getStringExtra("select"));
        view.setListener(this);
        // The SKU selector is filled with the list that Data.changeSizeOne builds from the bean.
        view.setSkuList(Data.changeSizeOne(mShopDetailBean));

        List<ShopDetailStocks> stocks = mShopDetailBean.getStocks();
        // Until a SKU is chosen, the stock limit is the sum of surplus over all stocks; for
        // example, 3 and 5 give 8.
        int kc = 0;
        for (int i = 0; i < stocks.size(); i++) {
            kc += stocks.get(i).getSurplus();
        }
        mKc.setTag(kc);
        mKc.setText("库存：" + kc);
        mPrice.setText(mIsJf == 0 ? "￥" + mShopDetailBean.getPrice() : mShopDetailBean.getPrice() + "积分");
        ThisAppApplication.downLoadImage(mShopDetailBean.getFace(), mBanner);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shop_cart_item_add_id:
                // The number is parsed from its text. When it already equals the limit (for
                // example 8 of 8), a toast is shown and the number stays as it is.
                int num = Integer.valueOf(mNumber.getText().toString());
                int kc = (int) mKc.getTag();
                if (num >= kc) {
                    DebugUntil.createInstance().toastStr("已达到库存最大数");
                    return;
                }
                // Re-enables minus, which disables itself at 1.
                mContentView.findViewById(R.id.shop_cart_item_del_id).setEnabled(true);
                mNumber.setText("" + (num + 1));
                // Stores the new quantity as the host's "number" extra, which the buy-now path
                // reads with a default of 1.
                getActivity().getIntent().putExtra("number", Integer.valueOf(mNumber.getText().toString()));
                break;
            case R.id.shop_cart_item_del_id:
                int nu1m = Integer.valueOf(mNumber.getText().toString());
                // Minus never goes below 1; reaching 1 (for example 2 → 1) disables the minus
                // button.
                if (nu1m > 1) {
                    mNumber.setText("" + (nu1m - 1));
                    if (Integer.valueOf(mNumber.getText().toString()) <= 1) {
                        v.setEnabled(false);
                    } else {
                        v.setEnabled(true);
                    }
                    getActivity().getIntent().putExtra("number", Integer.valueOf(mNumber.getText().toString()));
                }

                break;
            case R.id.shop_detail_select_attr_confirm_id:
                // Confirm acts only after onSkuSelected has set "select" to true. If onUnselect
                // has cleared it, nothing happens and the dialog stays open.
                boolean select = getActivity().getIntent().getBooleanExtra("select", false);
                if (select) {
                    dismiss();
                    // Type 0 needs the host to be a ShopDetailActivity; type 1 needs a
                    // BaseActivity that starts the order screen.
                    if (mType == 0) {
                        ((ShopDetailActivity) getActivity()).addCart();
                    } else if (mType == 1) {
                        // The order screen gets the bean, type 1, the quantity (default 1), the
                        // SKU price and stock id chosen in onSkuSelected, and the points flag.
                        Intent in = new Intent();
                        in.putExtra("_data", mShopDetailBean);
                        in.putExtra("type", 1);
                        in.putExtra("number", getActivity().getIntent().getIntExtra("number", 1));
                        in.putExtra("price", getActivity().getIntent().getDoubleExtra("price", 0));
                        in.putExtra("stockid", getActivity().getIntent().getStringExtra("stockid"));
                        in.putExtra("isjf", mIsJf);
                        ((BaseActivity) getActivity()).startMyActivity(in, OrderConfirmPayActivity.class);
                    }
                }
                break;
            case R.id.shop_detail_select_attr_close_id:
                dismiss();
                break;
            default:
                break;
        }
    }

    @LayoutRes
    private int mLayoutRes;

    @Override
    public int getLayoutRes() {
        return mLayoutRes;
    }

    private ViewListener mViewListener;

    @Override
    public void bindView(View v) {
        // An optional outside listener sees the view first; the dialog then keeps the view and
        // sets itself up.
        if (mViewListener != null) {
            mViewListener.bindView(v);
        }
        mView = v;
        heightRoot();
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getStyleRes() {
        return R.style.BottomDialog;
    }

    public interface ViewListener {
        void bindView(View v);
    }

    private FragmentManager mFragmentManager;

    public ShopSelectAttrDialogFragment setFragmentManager(FragmentManager manager) {
        mFragmentManager = manager;
        return this;
    }

    public ShopSelectAttrDialogFragment setViewListener(ViewListener listener) {
        mViewListener = listener;
        return this;
    }

    public ShopSelectAttrDialogFragment setLayoutRes(@LayoutRes int layoutRes) {
        mLayoutRes = layoutRes;
        return this;
    }

    private boolean mIsCancelOutside = true;

    public ShopSelectAttrDialogFragment setCancelOutside(boolean cancel) {
        mIsCancelOutside = cancel;
        return this;
    }

    private String TAG = "comment_dialog";

    public ShopSelectAttrDialogFragment setTag(String tag) {
        TAG = tag;
        return this;
    }

    private float mDimAmount = 0.2f;

    public ShopSelectAttrDialogFragment setDimAmount(float dim) {
        mDimAmount = dim;
        return this;
    }

    private long mCutDown = -1;

    public ShopSelectAttrDialogFragment setCutDownTime(long time) {
        // Takes milliseconds and stores whole seconds, so 5500 becomes 5.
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

    private View mView;

    public ShopSelectAttrDialogFragment show(ShopDetailBean data) {
        mShopDetailBean = data;
        setTag(TAG);
        show(mFragmentManager);
        // Pending dismiss messages are cleared before a new count-down thread starts.
        if (mCutDown != -1) {
            if (mHandle != null) {
                if (mHandle.hasMessages(100)) {
                    mHandle.removeMessages(100);
                }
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
        // Setting -1 ends the count-down loop. Because the value is not 0 there, the thread sends
        // no dismiss message; the interrupt wakes it from its sleep.
        mCutDown = -1;
        if (cutDownTime != null) {
            cutDownTime.interrupt();
        }
    }

    private CutDownTime cutDownTime;


    /**
     * Handles the count-down thread's message on the looper of the thread that created the dialog,
     * so the dismiss does not run on the worker thread.
     */
    public Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DISSMISS_MSG_CODE:
                    // The count-down may end after the host has saved its state.
                    ShopSelectAttrDialogFragment.this.dismissAllowingStateLoss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 倒计时
     */
    private class CutDownTime extends Thread {
        @Override
        public void run() {
            super.run();
            // Counts down about once per second; for example, 3 reaches 0 after roughly 3 seconds.
            // Only an exact 0 sends the message, so a count-down ended by onDismiss (-1) does not.
            while (mCutDown > 0) {
                try {
                    Thread.sleep(1000);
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

    /**
     * Message code shared by the count-down thread and mHandle.
     */
    private static final int DISSMISS_MSG_CODE = 100;

    @Override
    public void onUnselect(SkuAttribute unselectAttribute) {
        // Clearing "select" makes the confirm button do nothing until a SKU is chosen again.
        getActivity().getIntent().putExtra("select", false);
    }

    @Override
    public void onSelect(SkuAttribute selectAttribute) {

    }


    /**
     * Callback that receives the joined attribute text and the chosen SKU's id.
     */
    public interface selectShopCall {
        void call(String select, String stockid);
    }

    private selectShopCall mSelectShopCall;

    @Override
    public void onSkuSelected(Sku sku) {
        // The attribute values are joined, each with a space before it; for example, "Red" and
        // "XL" give " Red XL", shown as "已选 Red XL". The stock tag takes the SKU's own quantity,
        // so the plus limit follows the chosen SKU. Price and stock id are stored as extras for
        // the buy-now path.
        getActivity().getIntent().putExtra("select", true);
        List<SkuAttribute> attributes = sku.getAttributes();
        String temp = "";
        for (int i = 0; i < attributes.size(); i++) {
            temp += " " + attributes.get(i).getValue();
        }
        mKc.setText("库存 " + sku.getStockQuantity());
        mKc.setTag(sku.getStockQuantity());
        mXz.setText("已选" + temp);
        mPrice.setText(mIsJf == 0 ? "￥" + sku.getOriginPrice() : sku.getOriginPrice() + "积分");
        getActivity().getIntent().putExtra("price", sku.getOriginPrice());
        getActivity().getIntent().putExtra("stockid", sku.getId());
        if (mSelectShopCall != null) {
            mSelectShopCall.call(temp, sku.getId());
        }
    }

    public void setmSelectShopCall(selectShopCall s) {
        mSelectShopCall = s;
    }
}
