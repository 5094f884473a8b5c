/*
 * Hosts four radio buttons that choose a notice category and forwards each choice to a child
 * UserMessageNoticeItemFragment, found by id in the child fragment manager. The chosen index (0 to
 * 3) is kept in mSelect. That index also decides whether follow results arriving from outside
 * through changeGzList reach the child.
 */
package com.app.ui.fragment.user.message;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.app.ui.fragment.BaseFragment;
import com.jinmei.jmjs.R;

/**
 * @desc:通知相关信息
 */
public class UserMessageNoticeFragment extends BaseFragment<String> implements CompoundButton.OnCheckedChangeListener {
    private UserMessageNoticeItemFragment mItem;
    private RadioButton mBt1, mBt2, mBt3, mBt4;
    /**
     * Index of the checked button, 0 to 3. It stays 0 until a button is checked.
     */
    private int mSelect;

    @Override
    protected int getLayoutId() {
        return R.layout.user_message_notice_item_layout;
    }

    @Override
    protected void initView() {
        mBt1 = findView(R.id.button1);
        mBt2 = findView(R.id.button2);
        mBt3 = findView(R.id.button3);
        mBt4 = findView(R.id.button4);
        mBt1.setOnCheckedChangeListener(this);
        mBt2.setOnCheckedChangeListener(this);
        mBt3.setOnCheckedChangeListener(this);
        mBt4.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData() {
        // mItem is set only here, so onCheckedChanged relies on initData having run before any
        // button is checked.
        mItem = (UserMessageNoticeItemFragment) getChildFragmentManager().findFragmentById(R.id.user_message_notice_fg_id);
    }

    public void changeGzList(boolean isDel) {
        // Forwards only while the third button is selected (index 2, which the child maps to
        // "follow"). Any other selection drops the result.
        if (mItem != null && mSelect==2) {
            mItem.gzSuccess(isDel);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking a button also fires this listener. Acting only on isChecked means each switch
        // reloads the child once, not twice.
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.button1:
                    mSelect=0;
                    break;
                case R.id.button2:
                    mSelect=1;
                    break;
                case R.id.button3:
                    mSelect=2;
                    break;
                case R.id.button4:
                    mSelect=3;
                    break;
            }
            mItem.setType(mSelect);
        }
    }
}
