/*
 * Lists recharge options, building each row from an EnergyRechargeBean as two text lines: the
 * amount in yuan and the bonus energy beans given with it.
 */
package com.app.ui.adapter.energy;

import android.content.Context;

import com.app.bean.energy.EnergyRechargeBean;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

// 充值 能量豆
public class UserSelectEnergyCzAdapter extends SuperBaseAdapter<EnergyRechargeBean> {

    public UserSelectEnergyCzAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, EnergyRechargeBean t, int position) {
        holder.setText(R.id.cz_je_id, "充值" + t.getAmount() + "元");
        // Full-width parentheses wrap the bonus, so a give value of 50 shows "（赠送50能量豆）".
        holder.setText(R.id.cz_cs_id, "（赠送" + t.getGive() + "能量豆）");
    }

    @Override
    protected int getItemViewLayoutId(int viewType, EnergyRechargeBean s) {
        return R.layout.select_energy_cz_item_layout;
    }
}
