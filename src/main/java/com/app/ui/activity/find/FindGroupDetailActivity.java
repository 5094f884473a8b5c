/*
 * Shows one sports group's detail page and lets the user join, apply to join, quit or, as group
 * master, dissolve it. emptyLayoutClick starts the fetch by the "id" intent extra, and the base
 * listener hands the parsed GroupDetailBean to onSuccess or onError. onSuccess fills the header,
 * tag chips, album strip and ranking list, stores mNeed, and writes a state code into the action
 * button's tag. click reads that tag and goes either to the dissolve confirmation and outGroup, to
 * the application dialog, or to addJoin. changeJoin then updates the label, tag and shown member
 * count, and posts ADD_GROUP_SUCCESS on the EventBus.
 */
package com.app.ui.activity.find;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.bean.groups.AddGroupRequest;
import com.app.bean.groups.GroupAlbumsItem;
import com.app.bean.groups.GroupDetailBean;
import com.app.bean.groups.GroupRankingListBean;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.user.UserCenterActivity;
import com.app.ui.adapter.find.FindGroupPickAdapter;
import com.app.ui.adapter.find.FindGroupPmAdapter;
import com.app.utils.AppConstant;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigInput;
import com.mylhyl.circledialog.params.InputParams;
import com.mylhyl.circledialog.view.listener.OnInputClickListener;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import de.greenrobot.event.EventBus;

import jp.wasabeef.blurry.Blurry;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Rows of the ranking list report child clicks here, and onItemChildClick opens the tapped
 * member's user center.
 */
public class FindGroupDetailActivity extends BaseActivity<GroupDetailBean> implements SuperBaseAdapter.OnRecyclerViewItemChildClickListener
{

    private RecyclerView               mSuperRecyclerView;
    private RecyclerView               mSuperRecyclerViewImage;
    private FindGroupPmAdapter         mFindGroupPmAdapter;
    private FindGroupPickAdapter       mFindGroupPickAdapter;
    /**
     * Built only in showEditText from the typed remark, just before addJoin(0), and sent as the
     * JSON body of the apply request.
     */
    private AddGroupRequest            mAddGroup;
    private ImageView                  mImageFace;
    private ImageView                  mImageBg;
    /**
     * Refreshed from detail.getNeed() on every successful load; 1 sends joining through the
     * application dialog and the apply endpoint, and changes the success toast to "waiting for
     * review".
     */
    private int                        mNeed;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState)
    {
        mImageBg = (ImageView)findView(R.id.group_near_detail_face_img_bg_id);
        mImageFace = (ImageView)findView(R.id.group_near_detail_face_img_id);
        // Sizes the blurred background before any data arrives, so the header layout is fixed
        // while the request runs.
        initImageBgHeight();
        emptyLayoutClick();
    }

    @Override
    protected void emptyLayoutClick()
    {
        // Used both at creation and as the retry from the empty layout; the action button stays
        // hidden until a response decides its label and tag.
        requestData();
        isVisableView(3);
        findViewById(R.id.group_detail_add_click_id).setVisibility(View.GONE);
    }

    private void initImageBgHeight()
    {
        // Measures the header root with UNSPECIFIED specs to get its natural height, then sets the
        // background to 3/5 of it. Integer division runs first, so a height of 503 gives 503/5 =
        // 100, then 300.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        findViewById(R.id.group_near_detail_root_img_bg_id).measure(w, h);
        int height = findViewById(R.id.group_near_detail_root_img_bg_id).getMeasuredHeight();
        mImageBg.getLayoutParams().height = (height / 5 * 3);
    }

    @Override
    protected void requestData()
    {
        // The group id comes from the "id" extra, defaulting to 0. The response is parsed into
        // GroupDetailBean and delivered to this activity's onSuccess/onError.
        OkGo.get("https://api.sportsteam.example:86/groups/"+getIntent().getIntExtra("id", 0))
                .tag(this)
                .execute(new HttpResponeListener<GroupDetailBean>(new TypeToken<GroupDetailBean>() {
                }, this));
        super.requestData();
    }

    @Override
    public void onSuccess(GroupDetailBean detail, Call call, Response response)
    {
        super.onSuccess(detail, call, response);
        // A null body counts as empty data: isVisableView(1) and no action button.
        if (detail != null)
        {
            mNeed =detail.getNeed();
            isVisableView(0);
            findViewById(R.id.group_detail_add_click_id).setVisibility(View.VISIBLE);
            ThisAppApplication.downLoadImage(detail.getFace(), mImageFace, new ImageLoadingListener()
            {

                @Override
                public void onLoadingStarted(String imageUri, View view)
                {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason)
                {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
                {
                    // The blur captures mImageFace, so it is posted to run on a later UI pass,
                    // after the loaded bitmap has been put into the face view.
                    mImageBg.post(new Runnable()
                    {

                        @Override
                        public void run()
                        {
                            Blurry.with(FindGroupDetailActivity.this).capture(mImageFace).into(mImageBg);
                        }
                    });
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view)
                {
                }
            });
            TextView th = findView(R.id.group_near_detail_num_id);
            TextView tth = findView(R.id.group_near_detail_tnum_id);
            TextView dj = findView(R.id.group_near_list_item_dj_id);
            TextView name = findView(R.id.group_near_detail_name_id);
            TextView kh = findView(R.id.group_near_detail_kh_id);
            TextView ared = findView(R.id.group_near_detail_area_id);
            LinearLayout root = findView(R.id.group_near_list_item_type_root_id);
            String tag = detail.getTag();
            // Clears chips from any earlier load so a reload does not duplicate them.
            root.removeAllViews();
            // A comma-separated tag gives one chip per part, so "跑步,健身" gives two chips. Any other
            // tag, including an empty one, gives a single chip with the whole text.
            if(tag.contains(","))
            {
                String strs[] = tag.split(",");
                for(int j=0;j<strs.length;j++)
                {
                    LinearLayout v = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.group_list_tag_item_layout, null);
                    TextView txt = (TextView)v.findViewById(R.id.group_near_list_item_type_id);
                    txt.setText(strs[j]);
                    root.addView(v);
                }
            }else{
                LinearLayout v = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.group_list_tag_item_layout, null);
                TextView txt = (TextView)v.findViewById(R.id.group_near_list_item_type_id);
                txt.setText(detail.getTag());
                root.addView(v);
            }
            name.setText(detail.getName());
            th.setText("团号：" + detail.getID() + "|人数：");
            // This view holds only the bare number because changeJoin parses it back with
            // Integer.valueOf.
            tth.setText("" + detail.getPeople());
            dj.setText("LV" + detail.getGrade());
            kh.setText(detail.getRemark());
            ared.setText(detail.getLocation().getAddress());
            //图片
            if (detail.getAlbums() != null && detail.getAlbums().size() > 0)
            {
                findViewById(R.id.group_near_detail_notimg_id).setVisibility(View.GONE);
                findViewById(R.id.group_near_detail_imglist_id).setVisibility(View.VISIBLE);
            } else
            {
                findViewById(R.id.group_near_detail_notimg_id).setVisibility(View.VISIBLE);
                findViewById(R.id.group_near_detail_imglist_id).setVisibility(View.GONE);
            }
            //排名
            initPm(detail);
            // Stores the whole bean on the QR-code button; click passes it as "_data" to
            // FindGroupSharedActivity.
            findViewById(R.id.group_near_detail_ewm_id).setTag(detail);
            Button bt = findView(R.id.group_detail_add_click_id);
            // Tag -1 marks the master, and click turns it into the dissolve confirmation. Other
            // users get tag 1 (joined) or the server's other join value. The count is not changed
            // on the initial load, but the ADD_GROUP_SUCCESS event is still posted.
            if (detail.isMaster())
            { //团主可解散该团
                bt.setText("解散该团");
                bt.setTag(-1);
            } else
            {
                //是否加入
                changeJoin(detail.getIsJoin(), false);
            }
        } else
        {
            isVisableView(1);
            findViewById(R.id.group_detail_add_click_id).setVisibility(View.GONE);
        }
    }

    /**
     * Sets the button label and tag from join. When ischange is true it also adjusts the shown
     * count: joining makes 5 into 6, and leaving lowers it but never below 0, so 0 stays 0.
     */
    private void changeJoin(int join,boolean ischange)
    {
        TextView tth = findView(R.id.group_near_detail_tnum_id);
        int t = Integer.valueOf(tth.getText().toString());
        TextView add = findView(R.id.group_detail_add_click_id);
        if (join == 1)
        {
            add.setText("退出该团");
            if(ischange)
                t=t+1;
        } else
        {
            add.setText("申请加入");
            if(ischange)
                if(t>0)
                    t=t-1;
        }
        tth.setText("" + t);
        add.setTag(join);
        EventBus.getDefault().post(new AppConstant().setType(AppConstant.ADD_GROUP_SUCCESS));
    }

    /**
     * isDelete 1 sends GET .../quit. Otherwise mNeed 1 sends POST .../join/apply with mAddGroup as
     * JSON, and any other mNeed sends GET .../join. Every request carries the tag "add".
     */
    private void addJoin(final int isDelete)
    {
        BaseRequest request = null;
        if (isDelete == 1)
        {
            request = OkGo.get("https://api.sportsteam.example:86/groups/"+getIntent().getIntExtra("id", 0)+"/quit");
        } else
        {
             if (mNeed == 1)
            {
                request = OkGo.post("https://api.sportsteam.example:86/groups/"+getIntent().getIntExtra("id", 0)+"/join/apply").upJson(Convert.toJson(mAddGroup));
            } else
            {
                request = OkGo.get("https://api.sportsteam.example:86/groups/"+getIntent().getIntExtra("id", 0)+"/join");
            }
        }
        request.tag("add").execute(new StringResponeListener()
        {

            @Override
            public void onSuccess(String rs, Call call, Response response)
            {
                dissmisCustomProgressDialog();
                // An application only awaits review, so the button and count stay as they are;
                // only a direct join or quit goes through changeJoin.
                if (mNeed == 1 && isDelete != 1)
                {
                    DebugUntil.createInstance().toastStr("申请成功，等待审核！");
                } else
                {
                    if (isDelete == 1)
                    {
                        DebugUntil.createInstance().toastStr("退出成功！");
                        changeJoin(0,true);
                    } else
                    {
                        DebugUntil.createInstance().toastStr("加入成功！");
                        changeJoin(1,true);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e)
            {
                // Failures go to the base error handler with the raw response.
                error(response);
            }
        });
        // The base requestData runs after the join/quit request is queued, as in requestData.
        super.requestData();
    }

    @Override
    public void onError(Call call, Response response, Exception e)
    {
        // isVisableView(2) marks a failed load and hides the action button, as the null-body case
        // does.
        isVisableView(2);
        findViewById(R.id.group_detail_add_click_id).setVisibility(View.GONE);
        super.onError(call, response, e);
    }

    /**
     * Each call creates new adapters, so a reload replaces both lists rather than appending to
     * them. The album strip is built only for a non-empty album list, matching the visibility
     * switch in onSuccess.
     */
    private void initPm(GroupDetailBean data)
    {
        if (data.getAlbums() != null && data.getAlbums().size() > 0)
        {
            mSuperRecyclerViewImage = findView(R.id.group_near_detail_imglist_id);
            mFindGroupPickAdapter = new FindGroupPickAdapter(this);
            mSuperRecyclerViewImage.setAdapter(mFindGroupPickAdapter);
            mSuperRecyclerViewImage.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            mFindGroupPickAdapter.addData(data.getAlbums());
            mSuperRecyclerViewImage.setVisibility(View.VISIBLE);

            mFindGroupPickAdapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener()
            {
                @Override
                public void onItemClick(View view, int position)
                {
                    Intent in = new Intent();
                    // The position indexes the adapter's own data. The tapped album item's ID is
                    // passed as "id" to FindDynamicDetailActivity.
                    in.putExtra("id", ((GroupAlbumsItem) mFindGroupPickAdapter.getAllData().get(position)).getID());
                    startMyActivity(in, FindDynamicDetailActivity.class);
                }
            });
        }

        mSuperRecyclerView = findView(R.id.group_near_detail_recy_id);
        mFindGroupPmAdapter = new FindGroupPmAdapter(this);
        mSuperRecyclerView.setAdapter(mFindGroupPmAdapter);
        mFindGroupPmAdapter.setOnItemChildClickListener(this);
        mSuperRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The ranking list is always built from getRanking(), even when albums are absent.
        mFindGroupPmAdapter.addData(data.getRanking());

    }

    @Override
    protected int getActivitylayout()
    {
        return R.layout.find_group_near_detail_layout;
    }

    @Override
    protected String getTitleText()
    {
        return "团主页";
    }

    @Override
    public void click(View v)
    {
        switch (v.getId())
        {
            case R.id.group_detail_add_click_id:
                // The tag is null until a load succeeds, so a tap before then returns at once and
                // skips super.click.
                if (v.getTag() != null)
                {
                    int isadd = (Integer) v.getTag();
                    if (isadd == -1)
                    { //解散该团
                        showAlertOut();
                        return;
                    }
                    // Any tag other than 1 is treated as not joined. It goes to the application
                    // dialog when review is needed, or straight to addJoin otherwise, where isadd
                    // is not 1 and so selects the join request.
                    if (isadd != 1)
                    {
                        if (mNeed == 1)
                        { //需要审核
                            this.showEditText();
                        } else
                        {
                            addJoin(isadd);
                        }
                    } else
                    { //退出该团
                        addJoin(isadd);
                    }

                } else
                {
                    return;
                }
                break;
            case R.id.group_near_detail_ewm_id:
                if (v.getTag() != null)
                {
                    GroupDetailBean data = (GroupDetailBean) v.getTag();
                    Intent de = new Intent();
                    de.putExtra("_data", data);
                    startMyActivity(de, FindGroupSharedActivity.class);
                } else
                {
                    return;
                }
                break;

            default:
                break;
        }
        // Reached only through break. The early returns for a null tag or for dissolving skip the
        // base handling.
        super.click(v);
    }

    private void showAlertOut()
    {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("你是否确定解散运动团？");
        // The button labelled 确定 runs outGroup and 取消 only closes, whichever side each one is
        // placed on.
        dialog.setNegativeButton("确定", new DialogInterface.OnClickListener()
        {

            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                outGroup();
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton("取消", new DialogInterface.OnClickListener()
        {

            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });
        dialog.create().show();
    }

    private void outGroup()
    {
        // Sends DELETE for the group. The base error handler sees the response first, and the page
        // closes and ADD_GROUP_SUCCESS is posted only on HTTP 200.
        OkGo.delete("https://api.sportsteam.example:86/groups/"+getIntent().getIntExtra("id", 0)).tag("out").execute(new StringResponeListener()
        {

            @Override
            public void onSuccess(String rs, Call call, Response response)
            {
                error(response);
                if (response.code() == 200)
                {
                    DebugUntil.createInstance().toastStr("解散成功！");
                    finish();
                    EventBus.getDefault().post(new AppConstant().setType(AppConstant.ADD_GROUP_SUCCESS));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e)
            {
                error(response);
            }
        });
        // The progress dialog is shown after the request is queued.
        shouCustomProgressDialog();
    }

    private void showEditText()
    {
        new CircleDialog.Builder(this)
                .setCanceledOnTouchOutside(false)
                .setCancelable(true)
                .setTitle("申请")
                .setInputHint("请输入申请信息")
                .setInputHeight(getResources().getDimensionPixelOffset(R.dimen.space_45))
                .configInput(new ConfigInput()
                {
                    @Override
                    public void onConfig(InputParams params)
                    {
                        params.textSize = getResources().getDimensionPixelSize(R.dimen.text_size_14);
                        params.margins = (new int[]
                                {
                                        getResources().getDimensionPixelSize(R.dimen.space_12),
                                        getResources().getDimensionPixelSize(R.dimen.space_1),
                                        getResources().getDimensionPixelSize(R.dimen.space_12),
                                        getResources().getDimensionPixelSize(R.dimen.space_12)
                                });
                    }
                }).setNegative("取消", null)
                .setPositiveInput("确定", new OnInputClickListener()
                {
                    @Override
                    public void onClick(String text, View v)
                    {
                        // An empty application text only shows a toast and sends nothing, and the
                        // dialog's result is not reused on a later tap.
                        if (StringUtil.isEmptyString(text))
                        {
                            DebugUntil.createInstance().toastStr("请输入申请信息！");
                        } else
                        {
                            mAddGroup = new AddGroupRequest();
                            mAddGroup.setRemark(text);
                            addJoin(0);
                        }
                    }
                }).show();
    }

    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View view, int position)
    {
        Intent in = new Intent();
        // Opens the member's user center with the row's user_id as "id"; the position indexes the
        // ranking adapter's data.
        in.putExtra("id", ((GroupRankingListBean) mFindGroupPmAdapter.getAllData().get(position)).getUser_id());
        startMyActivity(in, UserCenterActivity.class);
    }
}
