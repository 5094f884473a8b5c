/*
 * Runs a keyword search and shows the results as tabs: one tab per result group, plus an aggregate
 * "全部" tab. Typing drives everything: afterTextChanged calls requestData, and the first response
 * builds the tabs through initViewPager. Every response fills the aggregate fragment at index 0
 * with the flattened, header-separated results. Once the tabs exist, a new keyword is pushed into
 * every tab fragment and only the visible one reloads, tracked through mSelectPosition. Whether
 * mSlidingTabLayout is still null tells the first search from later ones.
 */
package com.app.ui.activity.search;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.app.bean.search.SearchListBean;
import com.app.bean.search.SearchResultListBean;
import com.app.http.Convert;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.BaseFragment;
import com.app.ui.fragment.NewsFragmentStatePagerAdapter;
import com.app.ui.fragment.dzk.JmjsDzkSortFragment;
import com.app.ui.fragment.search.JmjsSearchActivityFragment;
import com.app.ui.fragment.search.JmjsSearchAllFragment;
import com.app.ui.fragment.search.JmjsSearchFragmentJsf;
import com.app.ui.fragment.search.JmjsSearchGroupFragment;
import com.app.ui.fragment.search.JmjsSearchLiteVideoFragment;
import com.app.ui.fragment.search.JmjsSearchUserFragment;
import com.app.ui.fragment.user.collection.UserCollectionDtFragment;
import com.app.ui.view.tagview.TagBaseAdapter;
import com.app.ui.view.tagview.TagCloudLayout;
import com.app.utils.StringUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class JmjsSearchMainActivity extends BaseActivity<String> implements TagCloudLayout.TagItemClickListener, TextWatcher {

    private EditText mSearchEdit;
    private TagCloudLayout mContainer;
    private TagBaseAdapter mAdapter;
    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;
    private NewsFragmentStatePagerAdapter mNewsFragmentStatePagerAdapter;
    /**
     * Tab fragments in pager order. Once initViewPager has run, index 0 is the aggregate tab and
     * the rest follow the server's group order, minus any skipped groups.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Index of the last page selected by the user. It stays 0 until a page change, so the
     * aggregate tab counts as selected at first.
     */
    private int mSelectPosition;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mSearchEdit = (EditText) findView(R.id.search_edit_txt_id);
        mSearchEdit.addTextChangedListener(this);
        List<String> ls = new ArrayList<>();
        ls.add("搜索记录");
        ls.add("你好");
        initTagView(ls);
        // The keyboard opens half a second after creation, through a task posted to a Handler on
        // the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showInputMethod();
            }
        },500);

    }

    /**
     * Builds one tab fragment per result group, choosing its class by the group's getName value
     * and giving each the keyword, request type and display title. The local name holds getTitle,
     * and title holds getName.
     */
    private void initViewPager(List<SearchListBean> ls,String key){
        mSlidingTabLayout = (SlidingTabLayout) findView(R.id.search_tool_id);
        mViewPager = (ViewPager) findView(R.id.search_page_id);
        for (int i = 0;i < ls.size();i++){
            String name = ls.get(i).getTitle();
            String title = ls.get(i).getName();
            // This is a substring match, checked before the exact-name cases, so any group name
            // containing "gym" is routed here.
            if (title.contains("gym")){
                JmjsSearchFragmentJsf jsf = new JmjsSearchFragmentJsf();
                jsf.setmType(1);
                jsf.setmRequestType(title);
                jsf.setmSearchKey(key);
                jsf.setmTitle(name);
                mFragments.add(jsf);
            }else if (title.equals("commodity") || title.equals("course")){
                // commodity and course results get no tab of their own
            }else if (title.equals("journal")){
                UserCollectionDtFragment dt = new UserCollectionDtFragment();
                dt.setmType(1);
                dt.setmRequestType(title);
                dt.setmTitle(name);
                dt.setmSearchKey(key);
                mFragments.add(dt);
            } else if (title.equals("groups")){
                JmjsSearchGroupFragment gp = new JmjsSearchGroupFragment();
                gp.setmType(1);
                gp.setmRequestType(title);
                gp.setmTitle(name);
                gp.setmSearchKey(key);
                mFragments.add(gp);
            } else if (title.equals("action")){
                JmjsDzkSortFragment dzk = new JmjsDzkSortFragment();
                dzk.setmType(1);
                dzk.setmRequestType(title);
                dzk.setmTitle(name);
                dzk.setmSearchKey(key);
                mFragments.add(dzk);
            } else if (title.equals("activity")){
                JmjsSearchActivityFragment ac = new JmjsSearchActivityFragment();
                ac.setmRequestType(title);
                ac.setmTitle(name);
                ac.setmSearchKey(key);
                mFragments.add(ac);
            }else if (title.equals("selfies")){
                JmjsSearchLiteVideoFragment user = new JmjsSearchLiteVideoFragment();
                user.setmType(1);
                user.setmRequestType(title);
                user.setmTitle(name);
                user.setmSearchKey(key);
                mFragments.add(user);
            } else {
                JmjsSearchUserFragment user = new JmjsSearchUserFragment();
                user.setmType(1);
                user.setmRequestType(title);
                user.setmTitle(name);
                user.setmSearchKey(key);
                mFragments.add(user);
            }
        }

        // The aggregate tab is inserted last at index 0, which shifts every group tab one place
        // right. Example: with three groups, one of them "course", the pager has three pages: the
        // aggregate tab plus two group tabs.
        JmjsSearchAllFragment all = new JmjsSearchAllFragment();
        all.setmTitle("全部");
        mFragments.add(0,all);

        mNewsFragmentStatePagerAdapter = new NewsFragmentStatePagerAdapter(getSupportFragmentManager(),mFragments);
        mViewPager.setAdapter(mNewsFragmentStatePagerAdapter);

        mSlidingTabLayout.setViewPager(mViewPager);

        // Only onPageSelected matters here; afterTextChanged uses the stored index to decide which
        // fragment reloads.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mSelectPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.search_main_layout;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    private void initTagView(List<String> ls) {
        mContainer = (TagCloudLayout) findViewById(com.lxj.xpopup.R.id.container);
        mAdapter = new TagBaseAdapter(JmjsSearchMainActivity.this,
                ls);
        mContainer.setAdapter(mAdapter);
        mContainer.setItemClickListener(this);
    }

    @Override
    public void itemClick(int position) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Before the tabs exist, every change triggers a first search with isInit true, even one
        // that leaves the box empty. Afterwards an empty box does nothing. A non-empty box updates
        // the keyword in every tab, then reloads only the visible tab. On the aggregate tab
        // (position 0) it queries again instead, since that fragment is filled from requestData's
        // response.
        int len = s.length();
        if (mSlidingTabLayout != null){
            if (len != 0){
                for (int i = 0;i < mFragments.size();i++){
                    ((BaseFragment)mFragments.get(i)).setmSearchKey(s.toString());
                }
                if (mSelectPosition != 0){
                    ((BaseFragment)mFragments.get(mSelectPosition)).initRequest();
                } else {
                    requestData(s.toString(),false );
                }
            }
        } else {
            requestData(s.toString(),true );
        }
    }

    /**
     * Fetches grouped results for the URL-encoded keyword, tagged with this activity. A non-empty
     * body is parsed as an array of groups.
     */
    public void requestData(String key,boolean isInit){
        ((GetRequest)OkGo.get("https://v2.api.search-service.example:86/search/" + Uri.encode(key)).
                tag(this)).
                execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (!StringUtil.isEmptyString(s)){
                    List<SearchListBean> ls = Convert.getListFromJSON(s,SearchListBean[].class);
                    // Flattened list for the aggregate tab: each non-empty group contributes a
                    // header item marked as a group, followed by its own results.
                    List<SearchResultListBean> all = new ArrayList<SearchResultListBean>();
                    for (int i = 0;i < ls.size();i++){
                        List<SearchResultListBean> temp = ls.get(i).getResults();
                        if (temp != null && temp.size() > 0){
                            SearchResultListBean head = new SearchResultListBean();
                            head.setGroup(true);
                            // The header goes into the group's own list before copying, so the
                            // loop below also sets its title and group name. addAll copies
                            // references, so those later changes appear in all too.
                            temp.add(0,head);
                            all.addAll(temp);
                            for (int j = 0;j < temp.size();j++){
                                // Items without a video take the group's title, and every item,
                                // header included, is tagged with the group's name.
                                if (StringUtil.isEmptyString(temp.get(j).getVideo())){
                                    temp.get(j).setTitle(ls.get(i).getTitle());
                                }
                                temp.get(j).setGroupName(ls.get(i).getName());
                            }
                        }
                    }
                    // Tabs are built only when isInit is true and none exist yet, so a second
                    // first-time response arriving after the tabs are built does not build them
                    // again.
                    if (isInit && mSlidingTabLayout == null)
                        initViewPager(ls,key);
                    ((JmjsSearchAllFragment)mFragments.get(0)).setData(all);
                }
            }
        });
    }
}
