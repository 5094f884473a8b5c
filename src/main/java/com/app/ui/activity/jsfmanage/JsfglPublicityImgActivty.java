/*
 * Shows the promotional pictures of a course, coach or card in a three-column grid and lets the
 * user delete the checked ones or add one picked from the album. The "type" extra (1, 2 or 3)
 * picks the path segment and the "id" extra picks the item, and requestData, delete and
 * uploadFileToQuest each rebuild the same URL prefix from them. Adding a picture takes two
 * requests: uploadFile sends the file to the upload endpoint, then uploadFileToQuest posts the
 * returned path to the item's pictures list. Both deleting and adding call requestData again on a
 * 200 reply, and onSuccess refills the grid or shows the empty view.
 */
package com.app.ui.activity.jsfmanage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.app.bean.jsfgl.jsfPublicityImgListBean;
import com.app.bean.jsfgl.upoadFileBean;
import com.app.bean.upload.UploadFacePath;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.adapter.jsfmanage.JsfglPublicityImgAdapter;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

//宣传图管理
public class JsfglPublicityImgActivty extends BaseActivity<List<jsfPublicityImgListBean>> implements
        SuperBaseAdapter.SpanSizeLookup , Action<ArrayList<AlbumFile>> {

    private SuperRecyclerView mRecyclerView;
    private JsfglPublicityImgAdapter mJsfglPublicityImgAdapter;
    /**
     * Holds the last album result. It is handed to the picker as its checked list and cleared once
     * its first file goes to uploadFile, so the next picker opens with nothing checked.
     */
    private ArrayList<AlbumFile> mSelectList;

    /**
     * Any other value, including the default 0, leaves out the item segment, so every request goes
     * to the bare pictures path under manage.
     */
    private int mType; //1课程  2教练  3卡

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mRecyclerView = (SuperRecyclerView) findView(R.id.view_holder);
        mRecyclerView.setLoadMoreEnabled(false);
        mRecyclerView.setRefreshEnabled(false);
        mJsfglPublicityImgAdapter = new JsfglPublicityImgAdapter(this);
        mJsfglPublicityImgAdapter.setSpanSizeLookup(this);
        // getSpanSize gives every cell one span, so each row holds three pictures.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(mJsfglPublicityImgAdapter);

        // This must be read before requestData, because every URL built in this class depends on
        // it.
        mType = getIntent().getIntExtra("type", 0);

        requestData();
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.jsfgl_publicity_img_layout;
    }

    @Override
    protected String getTitleText() {
        return "宣传图";
    }

    @Override
    protected void requestData() {
        String url = "https://v2.api.service.example:86/manage";

        // With type 2 and id 7, for example, the path becomes manage/coachs/7/pictures. A missing
        // id extra falls back to 0.
        if(mType == 1) url = url + "/courses/" + getIntent().getIntExtra("id", 0);
        else if(mType == 2) url = url + "/coachs/" + getIntent().getIntExtra("id", 0);
        else if(mType == 3) url = url + "/cards/" + getIntent().getIntExtra("id", 0);

        url = url + "/pictures";

        OkGo.get(url).execute(new HttpResponeListener(
                new TypeToken<List<jsfPublicityImgListBean>>() {
                }, this));

    }

    private void delete(String id) {
        String url = "https://v2.api.service.example:86/manage";

        if(mType == 1) url = url + "/courses/" + getIntent().getIntExtra("id", 0);
        else if(mType == 2) url = url + "/coachs/" + getIntent().getIntExtra("id", 0);
        else if(mType == 3) url = url + "/cards/" + getIntent().getIntExtra("id", 0);

        // id is the query string built in click, such as "ids=4&ids=9", appended after the
        // question mark.
        url = url + "/pictures?" +id;

        OkGo.delete(url)
        .execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The grid is reloaded only on a 200 reply; other replies leave it unchanged.
                if (response.code() == 200) {
                    requestData();
                }
            }
        });

        super.requestData();
    }
    private void uploadFileToQuest(upoadFileBean bean) {
        String url = "https://v2.api.service.example:86/manage";

        if(mType == 1) url = url + "/courses/" + getIntent().getIntExtra("id", 0);
        else if(mType == 2) url = url + "/coachs/" + getIntent().getIntExtra("id", 0);
        else if(mType == 3) url = url + "/cards/" + getIntent().getIntExtra("id", 0);

        url = url + "/pictures";

        // The JSON body carries the server-side file path that uploadFile got back from the upload
        // endpoint.
        OkGo.post(url).upJson(
                Convert.toJson(bean)
        ).execute(new StringResponeListener() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (response.code() == 200) {
                    requestData();
                }

            }
        });

        super.requestData();
    }



    @Override
    public void click(View v) {

        switch (v.getId()){
            case R.id.up_click:
                // Opens the picker with the camera allowed, three columns and at most one
                // selection. The result arrives in onAction.
                Album.image(this)
                        .multipleChoice()
                        .requestCode(1001)
                        .camera(true)
                        .columnCount(3)
                        .selectCount(1)
                        .checkedList(mSelectList)
                        .onResult(this)
                        .start();

                break;
            case R.id.del_click:
                List<jsfPublicityImgListBean> dataList = mJsfglPublicityImgAdapter.getAllData();

                // For checked items with ids 4 and 9 the loop builds "ids=4&ids=9&", and the trim
                // below drops the last "&". With nothing checked, ids stays empty and is still
                // passed to delete.
                String ids = "";
                for(int a = 0; a < dataList.size(); a++) {
                    if(dataList.get(a).isCheck()) {
                        ids = ids + "ids=" + dataList.get(a).getId() + "&";
                    }
                }
                if(ids.endsWith("&"))
                    ids = ids.substring(0,ids.length()-1);

                delete(ids);
                break;
        }

        super.click(v);
    }

    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
        // Every item takes exactly one of the three grid columns.
        return 1;
    }

    @Override
    public void onAction(int requestCode, @NonNull ArrayList<AlbumFile> result) {
        // Only the first file is uploaded, and selectCount(1) limits the picker to one file.
        mSelectList = result;
        if (mSelectList != null && mSelectList.size() > 0) {
            uploadFile(new File(mSelectList.get(0).getPath()));
            mSelectList.clear();
        }
    }

    public void uploadFile(File file) {
        // Sends the file as a multipart field named "file". The "upload" tag groups this request
        // with others under that tag.
        OkGo.post("https://v2.api.service.example:86/file/upload")
                .params("file", file)
                .tag("upload")
                .execute(new StringResponeListener() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The progress dialog is dismissed before the status is checked, so it
                        // closes on failure replies as well.
                        dissmisCustomProgressDialog();
                        if (response.code() == 200) {
                            UploadFacePath ls = Convert.fromJson(s, UploadFacePath.class);
                            // The first returned path is used. A body that fails to parse or has
                            // an empty path list goes to error like a non-200 reply.
                            if (ls != null && ls.getPath().size() > 0) {
                                upoadFileBean bean = new upoadFileBean();
                                bean.setFile(ls.getPath().get(0));
                                uploadFileToQuest(bean);
                            } else error(response);
                        } else error(response);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        error(response);
                    }
                });

    }

    @Override
    public void onSuccess(List<jsfPublicityImgListBean> jsfPublicityImgListBeen, Call call, Response response) {
        // clearAll runs before addData so that a reload replaces the pictures instead of appending
        // duplicates. isVisableView gets 0 when there is data and 1 when the list is null or
        // empty.
        if (jsfPublicityImgListBeen != null && jsfPublicityImgListBeen.size() > 0) {
            isVisableView(0);
            mJsfglPublicityImgAdapter.clearAll();
            mJsfglPublicityImgAdapter.addData(jsfPublicityImgListBeen);
        } else {
            isVisableView(1);
        }
        super.onSuccess(jsfPublicityImgListBeen, call, response);
    }

    @Override
    protected void emptyLayoutClick() {
        super.emptyLayoutClick();
    }
}
