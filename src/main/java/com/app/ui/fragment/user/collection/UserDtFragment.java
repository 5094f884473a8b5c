/*
 * Lists the dynamics posted by the user whose id is in the hosting activity's intent, or the
 * followed feed when mRequestType is "1", and lets the viewer act on each post through a child
 * view. A child click on the viewer's own post asks for confirmation, then deletes the post on the
 * server, broadcasts the deletion over EventBus and removes it from the list. On anyone else's
 * post the id is stored in mTsId and a bottom sheet of reasons opens; picking one sends a
 * complaint with that reason's text.
 */
package com.app.ui.fragment.user.collection;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.bean.dt.DynamicListBean;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.activity.find.FindDynamicDetailActivity;
import com.app.ui.adapter.user.UserDtAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.ui.view.dialoglib.BottomDialog;
import com.app.utils.AppConstant;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import de.greenrobot.event.EventBus;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class UserDtFragment extends RecyclerViewBaseRefreshFragment<DynamicListBean>
        implements SuperBaseAdapter.OnRecyclerViewItemChildClickListener, View.OnClickListener{


    /**
     * Id of the post picked for a complaint. onItemChildClick sets it and complaintUser reads it
     * later, so it must be set before the bottom sheet is shown.
     */
    private int mTsId;
    @Override
    protected int getLayoutId() {

        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initData() {

        emptyLayoutClick();

    }


    @Override
    protected void initView() {

        mSuperBaseAdapter =new UserDtAdapter(getActivity());
        // A missing "id" extra reads as 0. When the extra matches the stored user id, the adapter
        // is told the list belongs to the viewer, and this happens before super.initView runs.
        if (getActivity().getIntent().getIntExtra("id", 0) == SharedPreferencesUtil.getInstance().getUserId()){
            ((UserDtAdapter)mSuperBaseAdapter).setIsUser(true);
        }
        super.initView();
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.app_fg_color));
        // Clicks on child views in each row go to onItemChildClick, which chooses between delete
        // and complain.
        mSuperBaseAdapter.setOnItemChildClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

    }

    @Override
    protected void emptyLayoutClick() {
        onRefresh();
        isVisableView(3);
    }

    @Override
    protected void requestData() {
        // Null, empty or any value other than "1" loads the intent user's posts, e.g. "2" still
        // hits users/{id}/journals; only "1" loads the follow feed.
        if (StringUtil.isEmptyString(mRequestType)||!mRequestType.equals("1")){
            OkGo.<List<DynamicListBean>>get("https://v2.api.service.example:86/users/"+getActivity().getIntent().getIntExtra("id", 0)+"/journals"+getCurrentPage(0)).tag(this).execute(new HttpResponeListener<>(new TypeToken<List<DynamicListBean>>() {},this));
        }else {
            String url = "https://v2.api.service.example:86/journals";
            url = url + "/follow";
            OkGo.<List<DynamicListBean>>get(url+getCurrentPage(0)).tag(this).execute(new HttpResponeListener<>(new TypeToken<List<DynamicListBean>>() {
            },this));
        }


    }



    @Override
    public void onItemClick(View view, int position) {
        Intent in = new Intent();
        in.putExtra("id", mSuperBaseAdapter.getAllData(position).getID());
        startMyActivity(in, FindDynamicDetailActivity.class);
    }

    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {

        // Ownership is decided by comparing the post's user_id with the logged-in id from
        // SharedPreferencesUtil.
        if (mSuperBaseAdapter.getAllData(position).getUser_id()==SharedPreferencesUtil.getInstance().getUserId()){
            showAlertDialog(position);
        }else {
            mTsId = mSuperBaseAdapter.getAllData(position).getID();
            selectGender();
        }
    }

    private void showAlertDialog(final int pos){
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setMessage("确定是否删除动态？");
        // The confirm label sits on the negative button and triggers the delete. The cancel label
        // sits on the positive button and only closes the dialog.
        dialog.setNegativeButton(
                "确定", new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int which) {
                        deleteGz(mSuperBaseAdapter.getAllData(pos).getID(),pos);
                    }

                });
        dialog.setPositiveButton("取消", new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.show();
    }

    /**
     *删除动态
     * @param id 动态id
     * @param pos 列表位置
     */
    private void deleteGz(final int id, final int pos){

        // Tagged "del" rather than with the fragment. The removal and the empty-state switch
        // happen only after the server reports success.
        OkGo.<String>delete("https://v2.api.service.example:86/journals/"+id).tag("del").execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                EventBus.getDefault().post(new AppConstant().setType(AppConstant.DELETE_DYNAMIC_ME).setObj(mSuperBaseAdapter.getAllData(pos).getID()));
                mSuperBaseAdapter.getAllData().remove(pos-1);
                mSuperBaseAdapter.notifyItemRemoved(pos);
                // Once the last post is gone, isVisableView(1) switches the view state.
                if (mSuperBaseAdapter.getAllData().size()==0){
                    isVisableView(1);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                error(response);
            }
        });
    }

    private BottomDialog mBottomDialog;
    private void selectGender(){

        // Built once and then reused. bindView wires every TextView child of the root LinearLayout
        // to this fragment's onClick and tags each one with its child index.
        if (mBottomDialog==null){
            mBottomDialog = BottomDialog.create(getChildFragmentManager())
                    .setViewListener(new BottomDialog.ViewListener() {
                        @Override
                        public void bindView(View v) {
                            LinearLayout root = (LinearLayout) v;

                            int size = root.getChildCount();
                            for (int i=0;i<size;i++){
                                View temp = root.getChildAt(i);
                                if (temp instanceof TextView){
                                    temp.setTag(i);
                                    temp.setOnClickListener(UserDtFragment.this);
                                }
                            }

                        }
                    })
                    .setLayoutRes(R.layout.select_dynamic_dialog_layout)             //布局
                    .setTag("gender");
        }
        mBottomDialog.show();

    }

    @Override
    public void onClick(View v) {
        // Any of the seven reason ids dismisses the sheet and sends that TextView's text as the
        // complaint reason. The cancel id only dismisses, and other ids do nothing.
        switch (v.getId()){
            case R.id.dynamic_select_dialog_2:
            case R.id.dynamic_select_dialog_3:
            case R.id.dynamic_select_dialog_4:
            case R.id.dynamic_select_dialog_5:
            case R.id.dynamic_select_dialog_6:
            case R.id.dynamic_select_dialog_7:
            case R.id.dynamic_select_dialog_8:
                mBottomDialog.dismiss();
                TextView txt = (TextView) v;
                complaintUser(txt.getText().toString());
                break;
            case R.id.find_sort_select_cancel_id:
                mBottomDialog.dismiss();
                break;
        }

    }

    /**
     * 举报动态
     * @param txt 举报原因
     */
    private void complaintUser(String txt){

        // Uses the id stored in mTsId when the post was clicked, with the reason appended as the
        // reason query parameter; a 200 response shows a thank-you toast.
        OkGo.<String>get("https://v2.api.service.example:86/journals/"+mTsId+"/complaint?reason="+txt).tag("gz_add").execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (response.code() == 200) {                                          //举报成功
                    DebugUntil.createInstance().toastStr("感谢您的举报，让我们一起为维护更好的网络环境而努力！");
                }
                error(response);
            }
        });
    }


    /**
     * 投诉动态
     */
    private void tsRequest(int id){
        // Sends a complaint for the given id with no reason. A 200 response shows a pending-review
        // toast, and error(response) runs on both success and failure.
        OkGo.<String>get("https://v2.api.service.example:86/journals/"+id+"/complaint").tag("ts").execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                error(response);
                if (response.code()==200){
                    DebugUntil.createInstance().toastStr("投诉成功，等待审核！");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                error(response);
            }
        });
    }
}
