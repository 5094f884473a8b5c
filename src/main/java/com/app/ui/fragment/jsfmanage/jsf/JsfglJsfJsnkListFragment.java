/*
 * Shows the year-card list from the /cards endpoint in a refreshable RecyclerView. Each row's
 * child buttons open an edit, view or detail screen, delete the card, or switch its release state.
 * Every button reads the bean at the clicked position from mSuperBaseAdapter and passes its id as
 * the "id" extra. The release switch runs showAlertOnline and then changeOnline, which sends a GET
 * to the release or unrelease path. On HTTP 200 it flips the bean's flag in place and redraws only
 * that row, without reloading the list.
 */
package com.app.ui.fragment.jsfmanage.jsf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.app.bean.jsfgl.jsf.JsYearCardListBean;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.activity.jsfmanage.JsfglPublicityImgActivty;
import com.app.ui.activity.jsfmanage.finance.FinanceYearCardListActivity;
import com.app.ui.activity.jsfmanage.hygl.JsglHyglListMainActivity;
import com.app.ui.activity.jsfmanage.jsf.JsfglJsfTkjlListActivity;
import com.app.ui.activity.jsfmanage.jsf.JsnkAddEditAddActivity;
import com.app.ui.activity.jsfmanage.jsf.yearcard.YearCardEditAddActivity;
import com.app.ui.activity.jsfmanage.jsf.yearcard.YearCardTkpzListActivity;
import com.app.ui.activity.jsfmanage.jsf.yearcard.YearCardXfpzListActivity;
import com.app.ui.adapter.jsfmanage.jsf.JsfglJsfJsnkListAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class JsfglJsfJsnkListFragment extends RecyclerViewBaseRefreshFragment<JsYearCardListBean> implements SuperBaseAdapter.OnRecyclerViewItemChildClickListener {


    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initView() {
        // The adapter and its child-click listener are both set before super.initView(), so they
        // are in place when the base setup runs.
        mSuperBaseAdapter = new JsfglJsfJsnkListAdapter(getActivity());
        mSuperBaseAdapter.setOnItemChildClickListener(this);
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The first load starts here through emptyLayoutClick(), because initData() is left empty.
        emptyLayoutClick();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void emptyLayoutClick() {
        // isVisableView(3) runs before every refresh started from here, including the first load
        // from initView.
        isVisableView(3);
        onRefresh();
    }

    @Override
    protected void requestData() {
        // The request path is the base URL plus "/cards" plus whatever getCurrentPage(0) returns.
        // The response is parsed through a TypeToken for List<JsYearCardListBean> and handed back
        // to this fragment.
        OkGo.get("https://api.example:86/manage" + "/cards" + getCurrentPage(0))
                .execute(new HttpResponeListener(new TypeToken<List<JsYearCardListBean>>() {
                }, this));
    }


    @Override
    public void onItemClick(View view, int position) {
        super.onItemClick(view, position);
    }

    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.pri_bj_click_id:
                //编辑
                Intent edite = new Intent();
                edite.putExtra("id",((JsYearCardListBean)mSuperBaseAdapter.getAllData(position)).getId());
                // The edit screen receives type 1 together with the card id, while the view screen
                // below gets only the id.
                edite.putExtra("type",1);
                startMyActivity(edite, YearCardEditAddActivity.class);
                break;
            case R.id.pri_ck_click_id:
                //查看
                Intent ck=new Intent();
                ck.putExtra("id",((JsYearCardListBean)mSuperBaseAdapter.getAllData(position)).getId());
                startMyActivity(ck,JsglHyglListMainActivity.class);
                break;
            case R.id.pri_sx_click_id:
                //上线
                if (((JsYearCardListBean)mSuperBaseAdapter.getAllData(position)).getRelease()!=1){
                    showAlertOnline(position);
                }
                break;
            case R.id.pri_xx_click_id:
                //下线
                if (((JsYearCardListBean)mSuperBaseAdapter.getAllData(position)).getRelease()!=0){
                    showAlertOnline(position);
                }
                break;
            case R.id.pri_del_click_id:
                // Delete targets /cards/{id}, and the URL and row position go to the inherited
                // delAlertDialog.
                String url = "https://api.example:86/manage" + "/cards/" + ((JsYearCardListBean)mSuperBaseAdapter.getAllData(position)).getId();
                delAlertDialog(url, position);
                break;
            case R.id.pri_tkjl_click_id:
                Intent i = new Intent();
                i.putExtra("id",((JsYearCardListBean)mSuperBaseAdapter.getAllData(position)).getId());
                startMyActivity(i, JsfglJsfTkjlListActivity.class);
                break;
            case R.id.pri_xs_click_id:
                Intent s = new Intent();
                s.putExtra("id",((JsYearCardListBean)mSuperBaseAdapter.getAllData(position)).getId());
                startMyActivity(s, FinanceYearCardListActivity.class);
                break;
            case R.id.pri_xfpz_click_id:
                //消费
                Intent f = new Intent();
                f.putExtra("id",((JsYearCardListBean)mSuperBaseAdapter.getAllData(position)).getId());
                startMyActivity(f, YearCardXfpzListActivity.class);
                break;
            case R.id.pri_tkpz_click_id:
                //退课
                Intent dfj = new Intent();
                dfj.putExtra("id",((JsYearCardListBean)mSuperBaseAdapter.getAllData(position)).getId());
                startMyActivity(dfj, YearCardTkpzListActivity.class);
                break;
            case R.id.pri_dzjk_click_id:
                //电子缴款
                Intent jk = new Intent();
                jk.putExtra("id",((JsYearCardListBean)mSuperBaseAdapter.getAllData(position)).getId());
                startMyActivity(jk, JsnkAddEditAddActivity.class);
                break;
            case R.id.pri_xct_click_id:
                //宣传图
                Intent tu = new Intent();
                // Publicity images are opened with type 3 here. The private-course list sends 1
                // and the coach list sends 2 to the same screen.
                tu.putExtra("type",3);
                tu.putExtra("id",((JsYearCardListBean)mSuperBaseAdapter.getAllData(position)).getId());
                startMyActivity(tu, JsfglPublicityImgActivty.class);
                break;
        }
    }

    /**
     * Asks before changing the release state. The confirm label sits on the negative button and
     * the cancel label on the positive one. Only the negative handler calls changeOnline; the
     * positive one does nothing beyond closing the dialog.
     */
    private void showAlertOnline(int pos) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setMessage("确定修改卡的状态吗？");
        dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                changeOnline(pos);
            }
        });
        dialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog create = dialog.create();
        create.show();
    }

    /**
     * The current flag picks the endpoint: release 1 gives /cards/{id}/unrelease, and any other
     * value gives /cards/{id}/release, both sent as GET. For example, card id 9 with release 0
     * requests .../cards/9/release.
     */
    private void changeOnline(final int pos) {
        JsYearCardListBean temp = (JsYearCardListBean) mSuperBaseAdapter.getAllData(pos);
        String url="https://api.example:86/manage"+"/cards/"+((JsYearCardListBean)mSuperBaseAdapter.getAllData(pos)).getId();
        if (temp.getRelease()==1){
            url+="/unrelease";
        }else {
            url+="/release";
        }
        OkGo.get(url)
                .execute(new StringResponeListener(){
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Local state changes only on HTTP 200, and any other status leaves the
                        // row as it was. The bean is read again at pos when the response arrives.
                        if (response.code()==200){
                            // The flag toggles 0 to 1 and any other value to 0, so a card at 2
                            // ends at 0. Only the row at pos is redrawn, not the whole list.
                            int re=((JsYearCardListBean)mSuperBaseAdapter.getAllData(pos)).getRelease();
                            ((JsYearCardListBean)mSuperBaseAdapter.getAllData(pos)).setRelease(re==0?1:0);
                            mSuperBaseAdapter.notifyItemChanged(pos);
                        }
                    }
                });
    }
}
