/*
 * Lays out videos in a two-column GridLayoutManager grid. Each cell's image is sized from the
 * screen width, margins are chosen by column and row, and the title, like count, cover and
 * uploader avatar are filled in. After setType(2), cells also show the straight-line distance from
 * the video's location to ThisAppApplication.mapLocation.
 */
package com.app.ui.adapter.litevideo;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.app.ThisAppApplication;
import com.app.bean.LocationBean;
import com.app.bean.litevedio.VideoBean;
import com.app.utils.AppConfig;
import com.jinmei.jmjs.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.ArrayList;

public class LiteVideoListAdapter extends SuperBaseAdapter<VideoBean> {

    public void setType(int type){
        this.mType=type;
    }
 /**
  * Only the value 2 changes binding: it turns on the distance label. With other values the
  * distance view keeps whatever visibility the layout or a recycled row left it.
  */
 private int mType;
    public LiteVideoListAdapter(Context context) {
        super(context);
    }
    @Override
    protected void convert(BaseViewHolder holder, VideoBean item, int position) {
        ImageView img= holder.getView(R.id.lite_video_item_img_id);
        float margin=ThisAppApplication.getInstance().getResources().getDimension(R.dimen.space_1);
        // The cast applies before the division, so this is integer division. For example, a 1080
        // px screen with space_1 of 10 px gives (1080 - 20) / 2 = 530.
        int imgW=(int) (AppConfig.getScreenWidth()-margin*2)/2;
        AppConfig.setViewLayoutViewHeight(img, 342,190,imgW);
        RelativeLayout root=holder.getView(R.id.root);
        // Even positions form the left column and get the gap on their right, while odd positions
        // get it on their left. The opposite side is zeroed because recycled LayoutParams keep old
        // values.
        if(position%2==0){
           ((GridLayoutManager.LayoutParams)root.getLayoutParams())
                   .rightMargin=(int)ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_1);
           ((GridLayoutManager.LayoutParams)root.getLayoutParams()).leftMargin=0;
        }else{
            ((GridLayoutManager.LayoutParams)root.getLayoutParams())
                    .leftMargin=(int)ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_1);
            ((GridLayoutManager.LayoutParams)root.getLayoutParams()).rightMargin=0;
        }
        // Positions 0 and 1 form the top row with no top margin, and every later row gets space_2
        // above it. The else branch resets margins on recycled cells.
        if(position>=2){
            ((GridLayoutManager.LayoutParams)root.getLayoutParams())
                    .topMargin=(int)ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_2);
        }else{
            ((GridLayoutManager.LayoutParams)root.getLayoutParams()).topMargin=0;
        }
          holder.setText(R.id.lite_video_item_title_id,item.getTitle());
          holder.setText(R.id.lite_video_item_num_id,item.getLikes()+"");
          ThisAppApplication.downLoadImage(item.getFace(),img);
            // item.getUser() must be non-null, because its face is read without a check.
            ThisAppApplication.downLoadImage(item.getUser().getFace(),(ImageView) holder.getView(R.id.lite_video_item_uface_id));
        /*类型为2时显示距离（KM）*/
        if(mType==2){
          LocationBean loc=  item.getLocation();
          // A missing location, or a latitude or longitude of exactly 0, hides the distance row.
          if(loc==null) {
              holder.setVisible(R.id.lite_video_item_ql_root_id,false);
          }else if(loc.getLat()!=0&&loc.getLongX()!=0){
              holder.setVisible(R.id.lite_video_item_ql_root_id,true);
              String temp="";
              LatLng start=new LatLng(loc.getLat(),loc.getLongX());
              // ThisAppApplication.mapLocation must already be set when a type-2 item with
              // coordinates is bound.
              LatLng end=new LatLng(ThisAppApplication.mapLocation.getLatitude(),ThisAppApplication.mapLocation.getLongitude());
              float  distance=  AMapUtils.calculateLineDistance(start,end);
              // calculateLineDistance returns metres. 1000 m or more is shown in km through
              // AppConfig.formatDouble with one decimal, so 2345 m becomes 2.345 before
              // formatting. Shorter distances show the fixed text 小于1KM.
              if(distance>=1000){
                  float gl=((float) distance/(float)1000);
                  temp+=AppConfig.formatDouble(gl,1)+"KM";
              }else{
                  temp+="小于1KM";
              }
              holder.setText(R.id.lite_video_item_ql_id,temp);
          }else{
              holder.setVisible(R.id.lite_video_item_ql_root_id,false);
          }
        }
    }

    @Override
    protected int getItemViewLayoutId(int position, VideoBean item) {
        return R.layout.lite_video_list_item_layout;
    }
    @Override
    public   ArrayList<VideoBean> getAllData(){
        // The cast needs the base adapter's mData to be an ArrayList at runtime.
        return (ArrayList<VideoBean>)mData;
    }

}
