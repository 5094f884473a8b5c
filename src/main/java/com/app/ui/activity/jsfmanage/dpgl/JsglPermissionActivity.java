/*
 * Loads the permission groups for one role from the backend and shows each group as a checkbox
 * above a multi-choice layout of its actions, then posts the ticked actions back. requestData
 * sends a GET for the current role, and onSuccess hands the parsed bean to initData. initData
 * first merges the holds list into the item tree, then inflates one row per item into mRoot. click
 * either turns every row's selection into "groupKey-actionKey" strings and posts them through
 * changeUpload, or switches the role between clerk and shopowner and reloads. Child i of mRoot
 * must stay paired with item.get(i), because click reads both by the same index.
 */
package com.app.ui.activity.jsfmanage.dpgl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.app.bean.jsfgl.dpgl.PowerListBean;
import com.app.bean.jsglmanag.shop.ShopPermisionListBean;
import com.app.bean.jsglmanag.shop.ShopPermissionBean;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.view.MultiLineChooseLayout;
import com.app.utils.DebugUntil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class JsglPermissionActivity extends BaseActivity<ShopPermissionBean> {
    private LinearLayout mRoot;
    /**
     * Permission groups from the last response, in the same order as the rows in mRoot; click uses
     * this list to turn row and action positions back into keys.
     */
    private List<ShopPermisionListBean> item;
    /**
     * Role query value for both the GET and the POST; the tab branches in click set it before
     * reloading, so a save goes to the role currently on screen.
     */
    private String role="clerk";//shopowner-门店 clerk-员工
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mRoot = (LinearLayout) findView(R.id.shop_permision_root_id);
        requestData();

    }

    @Override
    protected int getActivitylayout() {
        return R.layout.jsfgl_shop_permission_get_layout;
    }

    @Override
    protected String getTitleText() {
        return "权限管理";
    }

    @Override
    protected void requestData() {
        // HttpResponeListener parses the body into ShopPermissionBean and returns it through this
        // activity's onSuccess.
        OkGo
                .get("https://v2.api.backend.example:86/manage/masters/power?role="+role)
                .execute(new HttpResponeListener<ShopPermissionBean>(new TypeToken<ShopPermissionBean>() {},this));
        super.requestData();
    }

    @Override
    public void onSuccess(ShopPermissionBean data, Call call, Response response) {
        // Rows are rebuilt only on a 200 with a parsed body; otherwise the rows already shown stay
        // as they are.
        if (response.code()==200) {
            if (data != null) {
                initData(data);
            }
        }
        super.onSuccess(data, call, response);
    }

    /**
     * Each hold is split at its first hyphen into a group key and an action key. For example,
     * "member-edit" ticks action "edit" inside the group whose key is "member", and the group's
     * own flag is set once all its actions are ticked.
     */
    private void initData(ShopPermissionBean data) {
        // Clearing first stops rows from the previous role staying in mRoot, which would break the
        // index pairing with item.
        mRoot.removeAllViews();
        item = data.getItems();
        List<String> holds = data.getHolds();
        if (holds.size() > 0) {
            for (int i = 0; i < holds.size(); i++) {
                String hitem = holds.get(i);
                int pos=hitem.indexOf("-");
                String h1 = hitem.substring(0, pos);
                String h2 = hitem.substring(pos + 1, hitem.length());
                String[]hs=new String[]{h1,h2};
                for (int j=0;j<item.size();j++){
                    String jk=item.get(j).getKey();
                    // Reset for every group on every hold. It stays true only if each action is
                    // the held one or was ticked by an earlier hold. Example: a group with actions
                    // a and b and holds "g-a", "g-b": on the first pass b is unticked, so the flag
                    // is false; on the second pass a is already ticked and b is set, so the group
                    // is ticked.
                    boolean isAllSelect=true;//判断当前的item项是否全选
                    if (hs[0].equals(jk)){//需要选中的项与item的key相等

                        for (int k=0;k<item.get(j).getActions().size();k++){//遍历当前项的item项中invoked 项目
                            String kk= item.get(j).getActions().get(k).getKey();
                            if (hs[1].equals(kk)){//判断需要选中的项与当前项中invoked子项key 相等则选中当前的item项中对应的invoked 子项的东西
                                item.get(j).getActions().get(k).setCheck(true);
                            }else if (!item.get(j).getActions().get(k).isCheck()){
                                isAllSelect=false;
                            }
                        }
                        if (isAllSelect){//当前item 项中所有的自选项全选中 则选中item项主题对应的checkbox
                            item.get(j).setCheck(true);
                        }
                    }
                }
            }
        }

        LayoutInflater lay = LayoutInflater.from(this);
        for (int i = 0; i < item.size(); i++) {
            LinearLayout itemv = (LinearLayout) lay.inflate(R.layout.jsfgl_permission_get_item_layout, null);
            mRoot.addView(itemv);
            final CheckBox box = (CheckBox) itemv.findViewById(R.id.checkbox_id);
            final MultiLineChooseLayout mul = (MultiLineChooseLayout) itemv.findViewById(R.id.flowLayout1);
            box.setText(item.get(i).getName());
            box.setTag(item.get(i).getKey());
            // The listener is attached before setChecked(true) below, so the programmatic check
            // also runs it. Unticking the box clears every choice in that row.
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){
                        mul.setAllSelected();
                    }else{
                        mul.cancelAllSelectedItems();
                    }
                }
            });
            // The actions are bound before any selection call, because setIndexItemSelected takes
            // positions in this same action list.
            mul.setListObject(item.get(i).getActions());
            if (item.get(i).isCheck()) {
                box.setChecked(true);
                mul.setAllSelected();
            } else {
                // When a group is not fully ticked, only the actions marked by holds are selected,
                // by their position j.
                for (int j=0;j<item.get(i).getActions().size();j++){
                    if (item.get(i).getActions().get(j).isCheck()){
                        mul.setIndexItemSelected(j);
                    }
                }
            }
        }
    }

    @Override
    public void click(View v) {
        if (v.getId()==R.id.click1){
            List<String> ls=new ArrayList<>();
            int count=mRoot.getChildCount();
            for (int i=0;i<count;i++){
                // getAllItemSelectedIndex gives positions within this row's actions, which are
                // mapped back to keys through item.get(i).
                MultiLineChooseLayout mu= (MultiLineChooseLayout) mRoot.getChildAt(i).findViewById(R.id.flowLayout1);
                List<Integer> all=mu.getAllItemSelectedIndex();
                for (int j=0;j<all.size();j++){
                    // Builds the same "groupKey-actionKey" form that initData reads from holds, so
                    // a saved list comes back ticked on the next load.
                    ls.add(item.get(i).getKey()+"-"+item.get(i).getActions().get(all.get(j)).getKey());
                }
            }

            PowerListBean bean=new PowerListBean();
            bean.setPowers(ls);
            changeUpload(bean);
        }else if (v.getId()==R.id.dy){
            // The tapped tab takes the selected colour, the other tab is reset, and the data
            // reloads for the new role.
            v.setBackgroundColor(getResources().getColor(R.color.kc_detail_tab_txt_color));
            findViewById(R.id.dz).setBackgroundColor(getResources().getColor(R.color.jsfgl_top_select));
            role="clerk";
            requestData();
        }else if (v.getId()==R.id.dz){
            v.setBackgroundColor(getResources().getColor(R.color.kc_detail_tab_txt_color));
            findViewById(R.id.dy).setBackgroundColor(getResources().getColor(R.color.jsfgl_top_select));
            role="shopowner";
            requestData();
        }else{
            super.click(v);
        }
    }

    /**
     * Shows a progress dialog and posts the power list as JSON for the current role. A 200 shows a
     * success toast; other codes and failed calls go to error(response).
     */
    private void changeUpload(PowerListBean bean){
        shouCustomProgressDialog();
        OkGo.post("https://v2.api.backend.example:86/manage/masters/power?role="+role).upJson(Convert.toJson(bean)).
                execute(new StringResponeListener(){
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dissmisCustomProgressDialog();
                        if (response.code()==200){
                            DebugUntil.createInstance().toastStr("修改成功!");
                        }else{
                            error(response);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        error(response);
                    }
                });
    }
}
