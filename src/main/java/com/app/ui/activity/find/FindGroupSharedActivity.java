/*
 * Shows a group's share card built from the GroupDetailBean that the detail page passes as
 * "_data": name, level, member count, remark and face image. After a one-second delay it draws a
 * QR code of the group ID at the card's width. The bean's ShareBean is stored on the title's right
 * button, and tapping that button opens the share dialog from it, or calls updateVersion(false,
 * false) when there is none.
 */
package com.app.ui.activity.find;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.bean.groups.GroupDetailBean;
import com.app.bean.shared.ShareBean;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.camera.ZxingBitmapUtil;
import com.app.utils.AppConfig;
import com.jinmei.jmjs.R;

public class FindGroupSharedActivity extends BaseActivity<String>
{

    @Override
    protected void onActivityCreate(Bundle savedInstanceState)
    {
        // Card height is 2/3 of the screen, dividing first: a 1920 px screen gives 640 × 2 = 1280.
        int h = (AppConfig.getScreenHeight() / 3) * 2;
        findViewById(R.id.group_near_shared_root_id).getLayoutParams().height = h;
        initData();
    }

    @Override
    protected int getActivitylayout()
    {
        return R.layout.find_group_near_shared_detail_layout;
    }

    @Override
    protected String getTitleText()
    {
        return "团片名";
    }

    private void initData()
    {
        GroupDetailBean data = (GroupDetailBean) getIntent().getSerializableExtra("_data");
        TextView title = findView(R.id.group_shared_title_id);
        TextView dj = findView(R.id.group_shared_dj_id);
        TextView rs = findView(R.id.group_shared_rs_id);
        TextView sm = findView(R.id.group_shared_sm_id);
        ImageView face = findView(R.id.group_shared_face_id);
        title.setText(data.getName());
        dj.setText("LV" + data.getGrade());
        rs.setText(data.getPeople() + "人");
        sm.setText(data.getRemark());
        ThisAppApplication.downLoadImage(data.getFace(), face);
        createEwm(data.getID());
        // A null ShareBean leaves the tag null, which click treats as the no-share case.
        findViewById(R.id.app_title_right_root).setTag(data.getShare());
    }

    private void createEwm(final int id)
    {
        shouCustomProgressDialog();
        // The 1000 ms delay lets the root view be laid out so getWidth() gives the QR size. A
        // failed encode is ignored and leaves the image empty, and the progress dialog is
        // dismissed in both cases.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                ImageView ewm = findView(R.id.group_shared_ewm_id);
                View v = findView(R.id.group_near_shared_root_id);
                try
                {
                    Bitmap bitmap = ZxingBitmapUtil.createQRCode(id + "", v.getWidth());
                    ewm.setImageBitmap(bitmap);
                } catch (Exception e)
                {
                }
                dissmisCustomProgressDialog();
            }
        }, 1000);
    }

    @Override
    public void click(View v)
    {
        if (v.getId() == R.id.app_title_right_root)
        {
            if (v.getTag() == null)
            {
                updateVersion(false, false);
                return;
            } else
            {
                // The share dialog takes the logo, description, title and link in that order, and
                // super.click still runs afterwards.
                ShareBean shared = (ShareBean) v.getTag();
                sharedShowDialog(shared.getLogo(), shared.getDescription(), shared.getTitle(), shared.getLink());
            }
        }
        super.click(v);
    }
}
