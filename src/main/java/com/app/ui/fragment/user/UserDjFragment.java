/*
 * Shows the grade list for one sport type in a single non-paged request, under a header with the
 * user's current grade and accumulated amount. The activity intent's "type" extra (default 0)
 * picks the request path, the header wording and the adapter's current type. The intent must also
 * hold a UserCenterInfoBean under "_data". Pull refresh and load more are switched off, so only
 * initData and a tap on the empty layout fetch the list. callUserInfo later fills the nickname and
 * avatar views that sit in the same header layout.
 */
package com.app.ui.fragment.user;

import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.bean.sports.SportsDjListBean;
import com.app.bean.user.UserCenterInfoBean;
import com.app.bean.user.UserInfoBean;
import com.app.http.HttpResponeListener;
import com.app.ui.adapter.user.UserDjAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.utils.AppConfig;
import com.app.utils.ViewFindUtils;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class UserDjFragment extends RecyclerViewBaseRefreshFragment<SportsDjListBean> {


    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void initData() {
        // addHeader uses mSuperBaseAdapter, which initView creates, so this depends on initView
        // having run first.
        addHeader();
        onRefresh();
        // Passes 3 to the shared visibility switch once the load has started; onSuccess passes 0
        // when rows arrive.
        isVisableView(3);
    }

    @Override
    protected void emptyLayoutClick() {
        onRefresh();
        isVisableView(3);
    }

    @Override
    protected void requestData() {
        // The path takes the intent type directly, e.g. type 2 gives "sports/2/grades". Unlike the
        // paged fragments, no page suffix is added. tag(this) marks the request with this fragment
        // so OkGo can cancel it by tag.
        OkGo.<List<SportsDjListBean>>get("https://v2.api.fitness-app.example:86/"+"sports/"+getActivity().getIntent().getIntExtra("type",0)+"/grades").tag(this).execute(new HttpResponeListener(new TypeToken<List<SportsDjListBean>>() {
        },this));
    }

    @Override
    protected void initView() {
        // Assigned before super.initView so any use of mSuperBaseAdapter during the base setup
        // gets this adapter.
        mSuperBaseAdapter=new UserDjAdapter(getActivity());
        super.initView();
        mRecyclerView.setRefreshEnabled(false);
        mRecyclerView.setLoadMoreEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }
    /**
     * 添加头部
     */
    private void addHeader(){
        // Inflated with a null parent, so layout params on the root of the item layout are not
        // applied.
        View  view= LayoutInflater.from(getActivity()).inflate(R.layout.user_dj_top_item_layout,null);
        mSuperBaseAdapter.addHeaderView(view);
        TextView txt= ViewFindUtils.find(view,R.id.dj_title_id);
        TextView num= ViewFindUtils.find(view,R.id.dj_num_id);
        int type=getActivity().getIntent().getIntExtra("type",0);
        // Every branch below calls getGrade() on this bean, so the activity must supply "_data"
        // whenever this fragment is shown.
        UserCenterInfoBean data= (UserCenterInfoBean) getActivity().getIntent().getSerializableExtra("_data");
        String tmpe;
        if (type==0){
           tmpe="健身F"+data.getGrade().getWo();
            num.setText(data.getWoTime()+"分钟");
        }else if (type==1){
            tmpe="跑步R"+data.getGrade().getRun()+"";
            // Divides the stored run length by 1000 for the kilometre label; for example 5000
            // becomes 5 before formatDouble.
            num.setText(AppConfig.formatDouble(data.getRunLong() / 1000L)+"公里");
        }else if (type==2){
            tmpe="骑行C"+data.getGrade().getRiding()+"";
            num.setText(AppConfig.formatDouble(data.getRidingLong() / 1000L)+"公里");
        }else {
            tmpe="总等级T"+data.getGrade().getSport();
            num.setText(data.getSportTime()+"分钟");
        }
        ((UserDjAdapter)mSuperBaseAdapter).setCurrent(type);
        txt.setText(tmpe+"等级");
    }


    /**
     * 添加用户基本信息
     * @param bean
     */
    public void callUserInfo(UserInfoBean bean){
        // Both views are looked up in the adapter's header layout, so addHeader must have run
        // first. The nickname comes from SharedPreferences, not from the bean; only the avatar
        // comes from bean.
        TextView nick= ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(),R.id.user_nick_id);
        ImageView face= ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(),R.id.user_face_id);
        nick.setText(SharedPreferencesUtil.getInstance().getUserNick());
        ThisAppApplication.downLoadImage(bean.getFace(),face);
    }

    @Override
    public void onSuccess(List<SportsDjListBean> paramT, Call paramCall, Response paramResponse) {
        // Passes 0 to the visibility switch before appending the returned rows to the adapter.
        isVisableView(0);
        mSuperBaseAdapter.addData(paramT);
    }
}
