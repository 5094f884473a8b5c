/*
 * Shows one post in detail: a header with the author, text, picture banner, likers, follow, like
 * and share controls and an optional map card, above a paged list of comments. The host activity
 * calls setDetailData with the post; that fills the header, starts a refresh and adds the
 * highlighted comments, and requestData then loads the rest, which successData adds to the list.
 * The post id always comes from the host intent's "id" extra. Header views carry their state in
 * view tags: share data, like and follow flags, and author ids. onClick reads these tags, so
 * setDetailData must run before any header click is handled.
 */
package com.app.ui.fragment.find;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.bean.ad.AppAdvertBean;
import com.app.bean.comment.CommeneListBean;
import com.app.bean.dt.DynamicDetailBean;
import com.app.bean.shared.ShareBean;
import com.app.bean.user.UserInfoBean;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.find.FindDynamicDetailActivity;
import com.app.ui.activity.find.FindDynamicJyListActivity;
import com.app.ui.activity.sport.SportsDetailActivigty;
import com.app.ui.activity.user.UserCenterActivity;
import com.app.ui.adapter.find.FindDynamicDetailAdapter;
import com.app.ui.fragment.RecyclerViewBaseRefreshFragment;
import com.app.ui.view.FlowImgLayout;
import com.app.ui.view.banner.AppImageListBanner;
import com.app.ui.view.banner.widget.Banner.base.BaseBanner;
import com.app.ui.view.dialoglib.BottomDialog;
import com.app.ui.view.linkbuild.Link;
import com.app.ui.view.linkbuild.LinkBuilder;
import com.app.utils.AppConfig;
import com.app.utils.AppConstant;
import com.app.utils.DebugUntil;
import com.app.utils.ViewFindUtils;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class FindDynamicDetailFragment extends RecyclerViewBaseRefreshFragment<CommeneListBean> implements View.OnClickListener,
        SuperBaseAdapter.OnRecyclerViewItemChildClickListener, BaseBanner.OnItemClickL {

    /**
     * Id of the post's author, set in setDetailData and used to build the follow request URL.
     */
    private int mUser_id;

    private AppImageListBanner mAppImageListBanner;
    private BottomDialog mBottomDialog;
    /**
     * Passed as the "type" extra to the sport detail screen: 1 by default, -1 once the post text
     * contains the fixed keyword checked in setDetailData.
     */
    private int mType = 1;
    private List<UserInfoBean> mAT;

    @Override
    public void initData() {

    }

    @Override
    protected void initView() {
        // The adapter is assigned before super.initView(). The header is added last, and every
        // later lookup through getHeaderLayout() depends on it.
        mSuperBaseAdapter = new FindDynamicDetailAdapter(this.getActivity());

        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSuperBaseAdapter.setOnItemChildClickListener(this);
        addHeader();
    }

    private void addHeader() {
        // Skipped while the fragment is detached. In that case the header never exists and
        // setDetailData cannot find its views.
        if (this.getActivity() != null) {
            View view = LayoutInflater.from(this.getActivity())
                    .inflate(R.layout.find_dynamic_detail_head_layout, null);
            mSuperBaseAdapter.addHeaderView(view);
        }
    }

    /**
     * 请求接口
     */
    @Override
    protected void requestData() {
        if (this.getActivity() != null) {
            // Loads the comment list for the post id from the host intent (0 when the extra is
            // missing). The listener hands the parsed list to successData. Tagging with this
            // fragment ties the request to it for cancelling by tag.
            OkGo.get("https://v2.api.backend.example:86/journals/" + getAppBaseActivity().getIntent().getIntExtra("id", 0) + "/comments")
                    .tag(this)
                    .execute(new HttpResponeListener<List<CommeneListBean>>(new TypeToken<List<CommeneListBean>>() {
                    }, FindDynamicDetailFragment.this));
        }
    }

    /**
     * Fills the header from the post and seeds the list with its highlighted comments. It expects
     * the header layout from addHeader and a non-null user, content, pictures list and
     * highlighted-comment list.
     */
    public void setDetailData(DynamicDetailBean data) {

        // onClick reads this share object back from the tag when the share button is tapped.
        ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(), R.id.dynamic_detail_head_fx_click_id).setTag(data.getShare());
        isVisableView(View.VISIBLE);
        mUser_id = data.getUser().getId();
        ImageView faceImage = ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(), R.id.dynamic_detail_head_img_id);
        TextView nickTxt = ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(), R.id.dynamic_detail_head_title_id);
        TextView time = ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(), R.id.dynamic_detail_head_time_id);
        TextView title = ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(), R.id.dynamic_detail_head_title1_id);
        TextView fx = ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(), R.id.dynamic_detail_head_fnum_id);
        Button gzNum = ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(), R.id.dynamic_detail_head_gz_id);

        ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(), R.id.dynamic_detail_head_jy_click_id).setOnClickListener(this);
        ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(), R.id.dynamic_detail_head_pl_click_id).setOnClickListener(this);
        ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(), R.id.dynamic_detail_head_fx_click_id).setOnClickListener(this);
        ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(), R.id.dynamic_detail_head_more_click_id).setOnClickListener
                (this);
        ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(), R.id.dynamic_detail_head_jy_root_id).setOnClickListener
                (this);
        ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(), R.id.dynamic_detail_head_img_id).setOnClickListener
                (this);

        // The avatar's tag holds the author id, which the avatar click opens in the user center.
        ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(), R.id.dynamic_detail_head_img_id).setTag(data.getUser()
                .getId());


        // 点赞
        setLikes(!data.isHasLike());
        ThisAppApplication.downLoadImageUserFace(data.getUser().getFace(), faceImage);
        nickTxt.setText(data.getUser().getNick());

        time.setText(AppConfig.getLongTime(data.getIntime(), "yyyy/MM/dd HH:mm"));

        // The follow button is hidden when the signed-in user wrote the post, because there is no
        // one to follow.
        if (SharedPreferencesUtil.getInstance().getUserId() == data.getUser_id()) {
            gzNum.setVisibility(View.GONE);
        }

        // The more button's tag holds the author id. onClick compares it with the current user to
        // choose between delete and complaint. The map click also reads it to decide the "issafe"
        // extra.
        ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(), R.id.dynamic_detail_head_more_click_id).setTag(data
                .getUser_id());

        changeJyList(data);

        // callGz already sets the tag to the follow flag. The next setTag stores the same value,
        // so the follow click sends the current follow state.
        callGz(!data.isHasFollow());
        gzNum.setOnClickListener(this);
        gzNum.setTag(data.isHasFollow());
        mAT = data.getAt();
        String context = data.getContent();
        // Content containing the fixed keyword switches mType to -1 for the sport detail screen.
        if (context.contains("跑步机")) {
            mType = -1;
        }
        // 是否分享地图
        if (AppConfig.isShareMapContent(context)) {
            // has map
            ImageView maoImg = ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(), R.id.dynamic_detail_head_imgmap_id);
            TextView mapText = ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(), R.id.dynamic_detail_head_title2_id);
            ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(), R.id.dynamic_detail_head_imgmap_root_id)
                    .setVisibility(View.VISIBLE);
            ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(), R.id.dynamic_detail_head_imgmap_root_id)
                    .setOnClickListener(this);

            // The map content gives five fields, commas kept: text, sport line, link, sport id and
            // map image. Fields 0, 1, 3 and 4 are read.
            String[] all = AppConfig.getShareMapFields(context);
            // The map card's tag holds field 3, the sport id as a string, which the map click
            // parses with Integer.valueOf.
            ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(), R.id.dynamic_detail_head_imgmap_root_id)
                    .setTag(all[3]);
            // The title shows only the text part, so the map fields never reach the visible text
            // or the @-mention scan.
            context = all[0];
            mapText.setText(all[1]);
            ThisAppApplication.downLoadImage(all[4], maoImg);
        }

        title.setText(context);

        // 显示用户
        ArrayList<String> temp = AppConfig.getDynamicAtContent(context);
        if (temp.size() > 0) {
            List<Link> links = new ArrayList<>();
            for (int i = 0; i < temp.size(); i++) {

                Link link = new Link(temp.get(i));
                link.setTextColor(ThisAppApplication.getInstance().getResources().getColor(R.color
                        .comment_user_name_txt_color));
                link.setUnderlined(false);
                link.setOnClickListener(new Link.OnClickListener() {
                    @Override
                    public void onClick(String clickedText) {
                        if (mAT != null) {
                            // The token includes the @ sign, so "@Tom" becomes "Tom" before it is
                            // compared with each mentioned user's nick.
                            clickedText = clickedText.replace("@", "");
                            // The id stays 0 when no nick matches. When several match, the last
                            // one wins, because the loop never breaks.
                            int id = 0;
                            for (int i = 0; i < mAT.size(); i++) {
                                String nick = mAT.get(i).getNick();
                                if (nick.equals(clickedText)) {
                                    id = mAT.get(i).getId();
                                }
                            }
                            Intent tt = new Intent();
                            tt.putExtra("id", id);
                            startMyActivity(tt, UserCenterActivity.class);
                        }
                    }
                });
                links.add(link);
            }

            LinkBuilder.on(title)
                    .addLinks(links)
                    .build();
        }

        fx.setText(data.getCollectionCount() + "收藏");

        mAppImageListBanner = ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(), R.id.convenientBanner_id);
        AppConfig.setViewLayoutViewHeight(mAppImageListBanner, 1, 1, AppConfig.getScreenWidth());
        List<AppAdvertBean> ad = new ArrayList<>();

        // Each picture URL is wrapped in an AppAdvertBean, the item type the banner displays.
        for (int i = 0; i < data.getPictures().size(); i++) {
            AppAdvertBean item = new AppAdvertBean();
            item.setBanner(data.getPictures().get(i));
            ad.add(item);
        }


        // The banner click reaches onItemClick(int), which opens the picture viewer at that index.
        mAppImageListBanner.setOnItemClickL(this);
        mAppImageListBanner.setSource(ad);
        mAppImageListBanner.startScroll();

        // 设置精彩评论数
        ((FindDynamicDetailAdapter) mSuperBaseAdapter).setmCount(data.getMarvellousComments().size());
        // Refresh starts first, and isRefresh is cleared after it. When highlighted comments
        // exist, the next successData call then appends instead of calling clearAll, so these
        // comments stay in the list above the loaded ones.
        onRefresh();
        if (data.getMarvellousComments().size() != 0) {
            isRefresh = false;
        }
        mSuperBaseAdapter.addData(data.getMarvellousComments());
    }

    /**
     * 是否关注
     *
     * @param isdel
     */
    public void callGz(boolean isdel) {
        Button gzNum = ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(), R.id.dynamic_detail_head_gz_id);
        if (isdel) {
            gzNum.setText("关注");
        } else {
            gzNum.setText("已关注");
        }
        gzNum.setTag(!isdel);
    }

    /**
     * 是否收藏
     *
     * @param isDelete
     */
    public void changeFave(boolean isDelete) {
        ImageView title = (ImageView) mSuperBaseAdapter.getHeaderLayout().findViewById(R.id.dynamic_detail_head_fave_click_id);
        if (isDelete) {
            title.setBackgroundResource(R.mipmap.dt_fv_not);
        } else {
            title.setBackgroundResource(R.mipmap.dt_fv);
        }

        title.setTag(!isDelete);
    }

    /**
     * 点赞的人
     *
     * @param data
     */
    public void changeJyList(DynamicDetailBean data) {
        if (data == null) {
            return;
        }
        List<UserInfoBean> ls = data.getLikeList();

        FlowImgLayout flowView = ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(), R.id.dynamic_detail_head_jy_tx_id);
        TextView num = ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(), R.id.dynamic_detail_head_jynum_id);
        num.setText(data.getLikes() + "人点赞");

        if (ls.size() > 0) {
            // Old faces are cleared first, so calling this again after a reload does not pile up
            // duplicate faces.
            flowView.removeAll();
            ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(), R.id.dynamic_detail_head_jy_root_id).setVisibility
                    (View.VISIBLE);
            List<String> face = new ArrayList<>();
            for (int i = 0; i < ls.size(); i++) {
                face.add(ls.get(i).getFace());
            }

            // A local icon is put in front of the faces. For example, two likers give three
            // entries, with the icon at index 0.
            face.add(0, "drawable://" + R.mipmap.dynamic_jy_icon);

            flowView.setFlag(true);
            flowView.setSpWidth(ThisAppApplication.getInstance().getResources()
                    .getDimensionPixelOffset(R.dimen.space_24));
            flowView.setUrls(face);
        } else {
            // With no likers the whole liker row is hidden, so the click on it that opens the full
            // liker list cannot fire.
            ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(), R.id.dynamic_detail_head_jy_root_id).setVisibility
                    (View.GONE);
        }
    }

    /**
     * 删除动态
     */
    private void deleteGz() {
        // Deletes the post whose id comes from the host intent.
        OkGo.delete("https://v2.api.backend.example:86/journals/" + getAppBaseActivity().getIntent().getIntExtra("id", 0))
                .tag("del")
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Before the screen closes, an event announces the deletion. It carries
                        // the "pos" extra from the host intent (0 when absent).
                        EventBus.getDefault().post(new AppConstant().setType(AppConstant.DELETE_DYNAMIC).setObj(getActivity()
                                .getIntent().getIntExtra("pos", 0)));
                        getAppBaseActivity().finish();
                    }


                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        error(response);
                    }
                });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.dynamic_detail_head_fx_click_id:
                // The tag is null until setDetailData has stored the share data.
                if (v.getTag() == null) return;
                ((FindDynamicDetailActivity) getActivity()).goShared((ShareBean) v.getTag());
                break;
            // These ids are the reason rows of the bottom dialog built in selectGender. Each row's
            // own text is sent as the complaint reason.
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
            case R.id.dynamic_detail_head_jy_click_id:
                if (v.getTag() == null) {
                    return;
                }
                // The tag is the current like state from setLikes: true means liked, so it is sent
                // as isDelete. Position -1 tells addOrDeleteJy that this is the post, not a
                // comment.
                addOrDeleteJy("https://v2.api.backend.example:86/journals/" + getActivity().getIntent().getIntExtra("id", 0), (boolean) v
                        .getTag(), -1);
                break;
            case R.id.dynamic_detail_head_jy_root_id:
                Intent tt = new Intent();
                tt.putExtra("id", getActivity().getIntent().getIntExtra("id", 0));
                startMyActivity(tt, FindDynamicJyListActivity.class);
                break;
            case R.id.dynamic_detail_head_gz_id:
                if (v.getTag() == null) {
                    return;
                }
                ((BaseActivity) getActivity()).addOrDeleteGz("https://v2.api.backend.example:86/users/"
                        + mUser_id, (boolean) v.getTag());

                break;
            case R.id.dynamic_detail_head_more_click_id:
                // setDetailData stores the author id here. The cast needs that call to have run.
                int tag = (int) v.getTag();

                // The author is offered deletion after a confirm dialog. Other users get the list
                // of complaint reasons.
                if (SharedPreferencesUtil.getInstance().getUserId() == tag) {
                    showDeleteDynamic(true);
                } else {
                    selectGender();
                }

                break;
            case R.id.dynamic_detail_head_img_id:
                if (v.getTag() == null) {
                    return;
                }
                Intent gr = new Intent();
                gr.putExtra("id", (int) v.getTag());
                startMyActivity(gr, UserCenterActivity.class);
                break;
            case R.id.dynamic_detail_head_imgmap_root_id:
                if (v.getTag() == null) {
                    return;
                }
                String idd = (String) v.getTag();
                Intent in = new Intent();
                // The tag was stored as a string, so it is parsed back into the sport id.
                in.putExtra("id", Integer.valueOf(idd));
                in.putExtra("type", mType);

                ImageView img = (ImageView) findView(R.id.dynamic_detail_head_more_click_id);
                if (img.getTag() != null) {
                    int tagid = (int) img.getTag();
                    // The extra is added only when the viewer is not the post author.
                    if (SharedPreferencesUtil.getInstance().getUserId() != tagid) {
                        in.putExtra("issafe", true);
                    }
                }

                startMyActivity(in, SportsDetailActivigty.class);
                break;
            case R.id.dynamic_detail_head_pl_click_id:// 评论
                ((FindDynamicDetailActivity) getActivity()).getListCommet("");
                break;

        }
    }

    /**
     * 投诉
     */
    private void complaintUser(String content) {
        OkGo.get("https://v2.api.backend.example:86/journals/"
                + getActivity().getIntent().getIntExtra
                ("id", 0) + "/complaint?reason=" + content)
                .tag("gz_add")
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (response.code() == 200) {
                            DebugUntil.createInstance().toastStr("感谢您的举报，让我们一起为维护更好的网络环境而努力！");
                        }
                        error(response);
                    }
                });
    }


    /**
     * 是否删除动态
     *
     * @param isDelete true 删除 ，false 投诉
     */
    private void showDeleteDynamic(final boolean isDelete) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        if (isDelete) {
            dialog.setMessage("确定是否删除动态？");
        } else {
            dialog.setMessage("是否投诉动态？");
        }
        dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isDelete) {
                    deleteGz();
                } else {
                    tsRequest();
                }
            }
        });
        dialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //nothing
            }
        });
        dialog.show();
    }

    /**
     * @desc 底部弹出框
     */
    private void selectGender() {
        // The dialog is built only once and reused on later taps.
        if (mBottomDialog == null) {

            mBottomDialog = BottomDialog.create(getChildFragmentManager())
                    .setViewListener(new BottomDialog.ViewListener() {
                        @Override
                        public void bindView(View v) {
                            LinearLayout root = (LinearLayout) v;
                            int size = root.getChildCount();
                            for (int i = 0; i < size; i++) {
                                View temp = root.getChildAt(i);
                                if (temp instanceof TextView) {
                                    // Each TextView child is tagged with its index and sends its
                                    // clicks to this fragment's onClick. There the dialog ids pick
                                    // the complaint or cancel path.
                                    temp.setTag(i);
                                    temp.setOnClickListener(FindDynamicDetailFragment.this);
                                }

                            }
                        }
                    })
                    .setLayoutRes(R.layout.select_dynamic_dialog_layout)
                    .setTag("gender");
        }
        mBottomDialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    // 投诉动态
    private void tsRequest() {
        OkGo.get("https://v2.api.backend.example:86/journals/"
                + getActivity().getIntent().getIntExtra
                ("id", 0) + "/complaint").tag
                ("ts").execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                error(response);
                if (response.code() == 200) {
                    DebugUntil.createInstance().toastStr("感谢您的举报，让我们一起为维护更好的网络环境而努力！");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                error(response);
            }
        });
    }

    /**
     * is true means not liked: the icon shows the un-liked image and the tag becomes false. The
     * like click reads the tag as the current like state.
     */
    private void setLikes(boolean is) {
        ImageView img = ViewFindUtils.find(mSuperBaseAdapter.getHeaderLayout(), R.id.dynamic_detail_head_jy_click_id);
        if (is) {
            img.setBackgroundResource(R.mipmap.dt_detail_zan_not);
        } else {
            img.setBackgroundResource(R.mipmap.dt_detail_zan);
        }
        img.setTag(!is);
    }

    /**
     * Likes or unlikes the post or a comment. isDelete picks DELETE or POST on the URL's likes
     * path. iscomment is the comment's data index, or -1 for the post itself.
     */
    public void addOrDeleteJy(String url, final boolean isDelete, final int iscomment) {

        BaseRequest request;
        if (isDelete) {
            request = OkGo.delete(url + "/likes");
        } else {
            request = OkGo.post(url + "/likes");
        }
        request.tag("jy_add")
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (iscomment != -1) {
                            // The comment's like flag is flipped locally. The adapter position is
                            // the data index plus one because the header takes position 0: index 2
                            // refreshes row 3.
                            mSuperBaseAdapter.getAllData(iscomment).setCurrentLike(!isDelete);
                            mSuperBaseAdapter.notifyItemChanged(iscomment + 1);
                        } else {
                            // setLikes(isDelete) turns a successful like into the liked icon and a
                            // successful unlike into the un-liked icon. The host then reloads the
                            // post so counts and likers refresh.
                            setLikes(isDelete);
                            ((FindDynamicDetailActivity) getActivity()).requestData("1");
                        }
                    }
                });
    }

    @Override
    public void onItemClick(View view, int position) {
        String nick = mSuperBaseAdapter.getAllData(position).getUser().getNick();

        int uid = mSuperBaseAdapter.getAllData(position).getUser().getId();

        String com = mSuperBaseAdapter.getAllData(position).getContent();
        boolean is = AppConfig.IsgetCommentData(com);
        // When the content already holds comment data, its id, nick and text fields are used.
        // Otherwise the quote uses this comment's own author and text, for example "<sp><user
        // data-id='7'>nick</user>text</sp>".
        if (is) {
            String[] ss = AppConfig.getCommentFields(com);
            // Content that already holds comment data gives its id, nick and quoted text, commas
            // kept. Result example: "<sp><user data-id='7'>nick</user>text</sp>".
            com = "<sp><user data-id='" + ss[0] + "'>" + ss[1] + "</user>" + ss[2] + "</sp>";
        } else {
            com = "<sp><user data-id='" + uid + "'>" + nick + "</user>" + com + "</sp>";
        }

        ((FindDynamicDetailActivity) getActivity()).getListCommet(com);
    }

    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View childView, int position) {
        switch (childView.getId()) {
            // 评论点赞
            case R.id.dynamic_comment_like_click_id:
                // The comment's current like state becomes isDelete. Its position is passed so
                // that only that row is updated on success.
                addOrDeleteJy("https://v2.api.backend.example:86/comments/" + mSuperBaseAdapter.getAllData(position).getId(),
                        mSuperBaseAdapter.getAllData(position).isCurrentLike(), position);
                break;
            case R.id.dynamic_detail_head_img_id:
                Intent gr = new Intent();
                gr.putExtra("id", mSuperBaseAdapter.getAllData(position).getUser().getId());
                startMyActivity(gr, UserCenterActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void successData(List<CommeneListBean> data) {
        isFirst = true;
        mRecyclerView.completeLoadMore();
        mRecyclerView.completeRefresh();
        if (data != null) {
            List<CommeneListBean> ls = data;
            if (ls.size() > 0) {
                // A refresh clears the list before adding. Setting isRefresh to true afterwards
                // means a later call clears again unless something else resets it.
                if (isRefresh) {
                    mSuperBaseAdapter.clearAll();
                }
                isRefresh = true;
                // A page shorter than pageSize means there are no more pages. Load-more is also
                // turned off when the adapter holds fewer than 10 items before this page is added.
                if (ls.size() < pageSize) {
                    mRecyclerView.setNoMore(true);
                    if (mSuperBaseAdapter.getItemCount() < 10) {
                        mRecyclerView.setLoadMoreEnabled(false);
                    }
                } else {
                    mRecyclerView.setNoMore(false);
                    mRecyclerView.setLoadMoreEnabled(true);
                }
                mSuperBaseAdapter.addData(ls);
            } else {
                // An empty page marks the end. The list is left as it was, so the highlighted
                // comments stay.
                mRecyclerView.setNoMore(true);
                if (mSuperBaseAdapter.getItemCount() < 10) {
                    mRecyclerView.setLoadMoreEnabled(false);
                }
            }
        }
    }

    /**
     * 添加新的评论
     *
     * @param data
     */
    public void commentAddSucess(CommeneListBean data) {
        if (data != null) {
            mSuperBaseAdapter.getAllData().add(data);
            mSuperBaseAdapter.notifyItemInserted(mSuperBaseAdapter.getAllData().size());
        }
    }

    @Override
    public void onItemClick(int position) {
        ((BaseActivity) getActivity()).goPickImage(mAppImageListBanner.getSource(), position);
    }

}
