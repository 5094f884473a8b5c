/*
 * Base fragment that inflates its layout once and keeps it across view destruction, caching child
 * lookups in a SparseArray. Data loads lazily: initData runs the first time the view exists and
 * the fragment is visible, and initRecoveryData runs on later visible moments. mRequestType and
 * mSearchKey, plus anything subclasses add in onSaveState, are saved into the arguments bundle on
 * save and on view destruction. They are restored in onActivityCreated, and onFirstTimeLaunched
 * runs when nothing was saved. It also acts as the HTTP listener, routing non-200 responses and
 * failures to the host BaseActivity's error handling.
 */
package com.app.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.http.HttpListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.view.EmptyLayout;
import com.jinmei.jmjs.R;

import okhttp3.Call;
import okhttp3.Response;

public abstract class BaseFragment<T> extends Fragment implements HttpListener<T> {
    /**
     * Last captured state, kept so a later save without a view can still write it.
     */
    private Bundle savedState;
    private SparseArray<View> mViews;
    protected View convertView;
    protected EmptyLayout mEmptyLayout;
    protected View mSuccessView;
    private BaseActivity<?> mActivity;
    private String mTitle;
    private boolean isVisible = false;//当前Fragment是否可见
    private boolean isInitView = false;//是否与View建立起映射关系
    /**
     * Cleared after the first initData so later visibility changes call initRecoveryData instead.
     */
    protected boolean isFirstLoad = true;//是否是第一次加载数据

    protected String mRequestType = "";//请求数据类型 例如首页  ，
    protected String mSearchKey="";//搜索或排序字段


    public void setmSearchKey(String mSearchKey) {
        this.mSearchKey = mSearchKey;
    }

    public String getmRequestType() {
        return mRequestType;
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        // The view is inflated only on the first call, so initView runs once per fragment instance
        // and later calls return the same view.
        if (convertView == null) {
            convertView = paramLayoutInflater.inflate(getLayoutId(), paramViewGroup, false);
            this.mEmptyLayout = ((EmptyLayout) this.convertView.findViewById(R.id.error_layout));
            this.mSuccessView = this.convertView.findViewById(R.id.view_holder);
            initEmptyLayout();
            // Created after inflation; findView returns null until then because convertView is
            // still null.
            this.mViews = new SparseArray();
            initView();
        }
        return convertView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isInitView = true;
        // Fragments outside a pager keep the default visible hint of true, so they load here
        // without any setUserVisibleHint call.
        lazyLoadData();
    }

    public BaseFragment() {
        // Guarantees a non-null arguments bundle, which the save and restore helpers use without a
        // null check.
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity or this cast throws.
        this.mActivity = (BaseActivity<?>) context;
    }

    public BaseActivity getAppBaseActivity() {
        return this.mActivity;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            isVisible = true;
            // Covers a pager page becoming visible after its view already exists.
            lazyLoadData();
        } else {
            isVisible = false;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void lazyLoadData() {
        // First visible moment with a view: initData, then isFirstLoad false. Later moments with a
        // view and visibility: initRecoveryData. With no view yet, nothing loads until
        // onViewCreated.
        if (isFirstLoad && isInitView && (isVisible || getUserVisibleHint())) {
            initData();
            isFirstLoad = false;
        } else if (isInitView && (isVisible || getUserVisibleHint())) {
            initRecoveryData();
        }
        if (isFirstLoad && isVisible && !isInitView) {
        }
    }

    protected void initRecoveryData() {

    }

    protected <E extends View> E findView(int paramInt) {
        View localView = null;
        if (convertView != null) {
            // Hits come from the cache. A missed id is looked up once and stored, though a null
            // result is looked up again on the next call.
            localView = this.mViews.get(paramInt);
            if (localView == null) {
                localView = convertView.findViewById(paramInt);
                this.mViews.put(paramInt, localView);
            }
        }
        // Unchecked cast; asking for the wrong view type fails at the caller.
        return (E) localView;
    }


    @Override
    public void onActivityCreated(Bundle paramBundle) {
        super.onActivityCreated(paramBundle);
        // A saved bundle under "jmjs_savestate" means a return visit, so onFirstTimeLaunched is
        // skipped.
        if (!restoreStateFromArguments()) {
            onFirstTimeLaunched();
        }
    }


    protected void onFirstTimeLaunched() {

    }


    @Override
    public void onSaveInstanceState(Bundle paramBundle) {
        super.onSaveInstanceState(paramBundle);
        saveStateToArguments();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops lazyLoadData from loading while there is no view.
        isInitView = false;
        saveStateToArguments();
    }

    private void saveStateToArguments() {
        // Without a view, the bundle captured earlier is written again, so a save after
        // onDestroyView keeps the state captured then.
        if (getView() != null) {
            savedState = saveState();
        }
        if (savedState != null) {
            Bundle localBundle = getArguments();
            localBundle.putBundle("jmjs_savestate", this.savedState);
        }
    }

    private boolean restoreStateFromArguments() {
        boolean z = true;
        this.savedState = getArguments().getBundle("jmjs_savestate");
        if (this.savedState != null) {
            restoreState();
        } else {
            z = false;
        }
        return z;
    }

    private void restoreState() {
        if (this.savedState != null) {
            // Both keys are always written together by saveState, but a null field is restored as
            // null.
            this.mRequestType = this.savedState.getString("mRequestType");
            this.mSearchKey=this.savedState.getString("mSearchKey");
            onRestoreState(this.savedState);
        }
    }

    protected void onRestoreState(Bundle paramBundle) {
    }

    private Bundle saveState() {
        Bundle localBundle = new Bundle();
        localBundle.putString("mRequestType", this.mRequestType);
        localBundle.putString("mSearchKey", this.mSearchKey);
        onSaveState(localBundle);
        return localBundle;
    }

    protected void onSaveState(Bundle paramBundle) {
    }


    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public void setmRequestType(String paramString) {
        this.mRequestType = paramString;
    }

    protected void shouCustomProgressDialog() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).shouCustomProgressDialog();
        }

    }

    protected void dissmisCustomProgressDialog() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).dissmisCustomProgressDialog();
        }

    }

    /**
     * Default request start just shows the progress dialog; BaseRefreshFragment replaces this on
     * refresh.
     */
    protected void requestData() {
        this.shouCustomProgressDialog();
    }

    /**
     * These helpers cast getActivity(), so they need the fragment to be attached.
     */
    protected void startMyActivity(Class<?> paramClass) {
        ((BaseActivity) getActivity()).startMyActivity(paramClass);
    }

    protected void startMyActivity(Intent paramIntent, Class<?> paramClass) {
        ((BaseActivity) getActivity()).startMyActivity(paramIntent, paramClass);
    }

    protected void startMyActivityDownUp(Intent paramIntent, Class<?> paramClass) {
        ((BaseActivity) getActivity()).startMyActivityDownUp(paramIntent, paramClass);
    }

    public void startMyActivity(Intent in) {
        ((BaseActivity) getActivity()).startMyActivity(in);
    }

    public void click(View paramView) {

    }

    /**
     * Dismisses the dialog first so a failed request does not leave it showing, then delegates to
     * the activity if still attached.
     */
    public void error(Response response) {
        dissmisCustomProgressDialog();
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).error(response);
        }
    }


    /**
     * Type 0 shows the content with empty-layout state 4. Types 1, 2 and 3 hide the content and
     * set states 5, 1 and 2. Other values change nothing. A layout with error_layout must also
     * have view_holder, or mSuccessView is null here.
     */
    protected void isVisableView(int type) {
        if (this.mEmptyLayout != null) {
            if (type == 0) {
                this.mEmptyLayout.setErrorType(4);
                this.mSuccessView.setVisibility(View.VISIBLE);
            } else if (type == 1) {
                this.mEmptyLayout.setErrorType(5);
                this.mSuccessView.setVisibility(View.GONE);
            } else if (type == 2) {
                this.mEmptyLayout.setErrorType(1);
                this.mSuccessView.setVisibility(View.GONE);
            } else if (type == 3) {
                this.mEmptyLayout.setErrorType(2);
                this.mSuccessView.setVisibility(View.GONE);
            }
        }
    }

    protected void emptyLayoutClick() {
    }


    private void initEmptyLayout() {
        if (this.mEmptyLayout != null) {
            this.mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
                public void onClick(View paramView) {
                    BaseFragment.this.emptyLayoutClick();
                }
            });
        }
    }

    public void initRequest() {

    }

    @Override
    public void onSuccess(T paramT, Call paramCall, Response paramResponse) {
        // A 200 response does nothing here; subclasses handle the data and call super for the
        // error path.
        if (paramResponse.code() != 200) {
            error(paramResponse);
        }

    }

    @Override
    public void onCacheSuccess(T paramT, Call paramCall) {

    }

    @Override
    public void onCacheError(Call paramCall, Exception paramException) {

    }

    @Override
    public void parseError(Call paramCall, Exception paramException) {

    }

    @Override
    public void onAfter(@Nullable T paramT, @Nullable Exception paramException) {
    }

    @Override
    public void onError(Call paramCall, Response paramResponse, Exception paramException) {
        // Every transport error goes to the same handling as a non-200 success.
        error(paramResponse);
    }
}
