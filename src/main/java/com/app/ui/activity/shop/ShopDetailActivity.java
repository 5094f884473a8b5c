/*
 * Shows one shop item's detail page, loaded by the "id" intent extra, and starts add-to-cart, buy
 * or isjf checkout from it. requestData fetches a ShopDetailBean, and onSuccess fills the views
 * and stores the bean as the web view's tag. showAttrDialog does nothing until that tag is set.
 * The activity's own intent extras ("select", "price", "stockid", "number") and view tags (video
 * URL, favourite flag, share data, chosen stock id) carry state between onSuccess, click,
 * showAttrDialog and addCart.
 */
package com.app.ui.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.bean.ad.AppAdvertBean;
import com.app.bean.shared.ShareBean;
import com.app.bean.shop.ShopAddCartRequeat;
import com.app.bean.shop.detail.ShopDetailBean;
import com.app.bean.shop.detail.ShopDetailSpecisItem;
import com.app.http.Convert;
import com.app.http.HttpResponeListener;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.order.OrderConfirmPayActivity;
import com.app.ui.activity.pay.VideoPayActivity;
import com.app.ui.adapter.shop.ShopDetailCommentAdapter;
import com.app.ui.fragment.shop.ShopSelectAttrDialogFragment;
import com.app.ui.view.banner.AppImageListBanner;
import com.app.ui.view.banner.widget.Banner.base.BaseBanner;
import com.app.ui.view.webview.MyAppWebView;
import com.app.utils.AppConfig;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ShopDetailActivity extends BaseActivity<ShopDetailBean> implements BaseBanner.OnItemClickL {
    private MyAppWebView myAppWebView;
    private AppImageListBanner mAppImageListBanner;
    private RecyclerView mRecyclerView;
    private ShopDetailCommentAdapter mShopDetailCommentAdapter;
    /**
     * Shows the spec prompt or the current selection; its tag holds the chosen stock id as a
     * String, which the dialog callback sets and addCart reads.
     */
    TextView mSelect;
    /**
     * Created on the first showAttrDialog call for an item with specs, then reused for later
     * calls.
     */
    private ShopSelectAttrDialogFragment mShopSelectAttrDialogFragment;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        myAppWebView = (MyAppWebView) findView(R.id.shop_detail_webview_id);
        mRecyclerView=(RecyclerView)findView(R.id.shop_detail_comment_recy_id);
        mShopDetailCommentAdapter=new ShopDetailCommentAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mShopDetailCommentAdapter);
        mSelect = (TextView) findView(R.id.shop_detail_select_attr_txt_id);
        // The detail request runs before the isjf layout change below; that change only toggles
        // visibility, so the order does not matter for the views.
        requestData();
        // When isjf is 1, the bottom bar, favourite, discount and price-type views are hidden and
        // only the jfdh exchange button is shown.
        if (getIntent().getIntExtra("isjf", 0) == 1) {
            findViewById(R.id.buttom_root_id).setVisibility(View.GONE);
            findViewById(R.id.shop_detail_fave_click_id).setVisibility(View.GONE);
            findViewById(R.id.shop_detail_jfdh_click_id).setVisibility(View.VISIBLE);
            findViewById(R.id.shop_detail_zk_id).setVisibility(View.GONE);
            TextView txt = (TextView) findView(R.id.shop_detail_price_type_id);
            txt.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.shop_detail_layout;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void requestData() {
        // The "id" extra defaults to 0 if absent. The body is parsed as ShopDetailBean through the
        // TypeToken, and the listener is given this activity.
        OkGo.<ShopDetailBean>get("https://v2.api.shop.example:86/mall/commodities/"+getIntent().getIntExtra("id",0)).tag(this).execute(new HttpResponeListener<ShopDetailBean>(new TypeToken<ShopDetailBean>(){},this));
        super.requestData();
    }

    @Override
    public void onSuccess(ShopDetailBean data, Call call, Response response) {
        // The play button stays hidden unless a video URL exists; the URL rides on the button's
        // tag for click.
        if (!StringUtil.isEmptyString(data.getVideo())) {
            findViewById(R.id.pay_video_id).setVisibility(View.VISIBLE);
            findViewById(R.id.pay_video_id).setTag(data.getVideo());
        }
        TextView zk=(TextView)findView(R.id.shop_detail_zk_id);
        // A discount of 0 leaves the label untouched. Otherwise it is divided by 10, e.g. 85 gives
        // 8.5, which is formatted by getPrettyNumber. If the formatted text fails isNumeric, the
        // raw 85 is shown instead.
        if(data.getDiscount()!=0){
            float dis=(float) data.getDiscount()/10;
            if(AppConfig.isNumeric(AppConfig.getPrettyNumber(""+dis))){
                zk.setText(AppConfig.getPrettyNumber(""+dis)+"折");
            }else{
                zk.setText(data.getDiscount()+"折");
            }
        }
        TextView title = (TextView) findView(R.id.shop_detail_title_id);
        TextView price = (TextView) findView(R.id.shop_detail_price_id);
        TextView xl=(TextView)findView(R.id.shop_detail_xl_id);
        TextView sm=(TextView) findView(R.id.shop_detail_sm_id);
        // With no comments the entry to the full comment list is hidden.
        if(data.getComments()!=null&&data.getComments().size()>0){
            mShopDetailCommentAdapter.addData(data.getComments());
        }else{
            findViewById(R.id.shop_detail_comment_click_id).setVisibility(View.GONE);
        }

        // Setting the bean here is what lets showAttrDialog proceed, because it treats a null tag
        // as "not loaded yet".
        myAppWebView.setTag(data);
        myAppWebView.loadTextToHtml(AppConfig.webViewImgAuto(AppConfig.getStringToImg(data.getContent())));
        title.setText(data.getTitle());
        if (getIntent().getIntExtra("isjf", 0) == 1) {
            price.setText(data.getPrice() + "积分");
        } else {
            price.setText(data.getPrice() + "");
        }
        xl.setText("销量："+data.getSold());
        sm.setText(data.getExplain());
        List<ShopDetailSpecisItem> temp=data.getSpecis();
        // For specs named A and B the prompt becomes "请选择 A B". It is also saved as the "select"
        // extra; without specs the select row is hidden.
        if(temp==null||temp.size()==0){
            findViewById(R.id.shop_detail_select_click_id).setVisibility(View.GONE);
        }else{
            String sc="请选择";
            for(int i=0;i<temp.size();i++){
                sc=sc+" "+temp.get(i).getName();
            }
            getIntent().putExtra("select",sc);
            mSelect.setText(sc);
        }
        // The argument is inverted: an item already collected passes false, which shows the "on"
        // icon and tags the button true.
        callCollection(!data.isHasCollect());
        // The share button's tag holds the ShareBean; a null tag is handled separately in click.
        findViewById(R.id.shop_detail_shared_click_id).setTag(data.getShare());
        initBanner(data.getBanners());
        super.onSuccess(data, call, response);
    }



    /**
     * Each image URL becomes one AppAdvertBean in the same order, so banner positions match list
     * indexes for onItemClick.
     */
    private void initBanner(List<String> ls) {
        mAppImageListBanner = (AppImageListBanner) findView(R.id.convenientBanner_id);
        ArrayList<AppAdvertBean> da = new ArrayList<>();
        for (int i = 0; i < ls.size(); i++) {
            AppAdvertBean bean = new AppAdvertBean();
            bean.setBanner(ls.get(i));
            da.add(bean);
        }
        mAppImageListBanner.setOnItemClickL(this);
        mAppImageListBanner.setSource(da);
        mAppImageListBanner.startScroll();
    }

    @Override
    public void click(View v) {
        switch (v.getId()){
            case R.id.pay_video_id:
                // Without a tag, return skips super.click as well.
                if(v.getTag()!=null){
                    Intent it=new Intent();
                    it.putExtra("url",(String)v.getTag());
                    startMyActivity(it,VideoPayActivity.class);
                }else{
                    return;
                }
                break;
            case R.id.shop_detail_add_click_id:
                // Type 0 is add to cart; the select, buy and jfdh buttons all use type 1.
                showAttrDialog(0);
                break;
            case R.id.shop_detail_select_click_id:
                showAttrDialog(1);
                break;
            case R.id.shop_detail_cart_click_id:
                startMyActivity(ShopCartListActivity.class);
                break;
            case R.id.shop_detail_pay_click_id:
                showAttrDialog(1);
                break;
            case R.id.shop_detail_jfdh_click_id:
                showAttrDialog(1);
                break;
            case R.id.shop_detail_fave_click_id:
                // The tag is true when the item is collected, and that flag is passed to
                // addOrDeleteFave for the same commodity URL. A null tag, meaning data not loaded,
                // returns without calling super.click.
                if (v.getTag() != null) {
                    boolean isFave = (boolean) v.getTag();
                    if (isFave) {
                        addOrDeleteFave("https://v2.api.shop.example:86/mall/commodities/"+getIntent().getIntExtra("id",0), true);
                    } else {
                        addOrDeleteFave("https://v2.api.shop.example:86/mall/commodities/"+getIntent().getIntExtra("id",0), false);
                    }
                } else {
                    return;
                }
                break;
            case R.id.shop_detail_shared_click_id:
                // With no share data the code calls updateVersion(false, false) and returns before
                // super.click.
                if(v.getTag()==null){
                    updateVersion(false,false);
                    return;
                }else{
                    ShareBean sh = (ShareBean) v.getTag();
                    sharedShowDialog(sh.getLogo(), sh.getDescription(), sh.getTitle(), sh.getLink());
                }
                break;
            case R.id.shop_detail_comment_click_id:
                Intent co=new Intent();
                co.putExtra("id",getIntent().getIntExtra("id",0));
                startMyActivity(co,ShopCommentActivity.class);
                break;
        }
        super.click(v);
    }


    /**
     * isDelete true shows collection_off and stores false as the tag; false shows collection_on
     * and stores true. The tag is read back by the fave branch of click.
     */
    @Override
    public void callCollection(boolean isDelete) {
        if (isDelete) {
            findViewById(R.id.shop_detail_fave_click_id).setBackgroundResource(R.mipmap.collection_off);
        } else {
            findViewById(R.id.shop_detail_fave_click_id).setBackgroundResource(R.mipmap.collection_on);
        }
        findViewById(R.id.shop_detail_fave_click_id).setTag(!isDelete);
    }


    /**
     * Items without specs skip the dialog and act directly, using stock id "0" and the bean's
     * price. Items with specs open the shared dialog with the given type and the isjf value.
     */
    private void showAttrDialog(int type) {
        if (myAppWebView.getTag() != null) {
            int isjf = getIntent().getIntExtra("isjf", 0);
            ShopDetailBean de = (ShopDetailBean) myAppWebView.getTag();
            if (de.getSpecis() == null || de.getSpecis().size() == 0) {
                // Price and stock id are written into this activity's own intent so the type 1
                // branch below can read them back.
                getIntent().putExtra("price",de.getPrice());
                getIntent().putExtra("stockid","0");
                if (isjf !=1) {
                    // Outside isjf mode, type 0 adds to the cart and type 1 opens order
                    // confirmation with "number" defaulting to 1.
                    if (type == 0) {
                        addCart();
                    } else if (type == 1) {
                        Intent in=new Intent();
                        in.putExtra("_data",de);
                        in.putExtra("type",1);
                        in.putExtra("number",getIntent().getIntExtra("number",1));
                        in.putExtra("price",getIntent().getDoubleExtra("price",0));
                        in.putExtra("stockid",getIntent().getStringExtra("stockid"));
                        startMyActivity(in,OrderConfirmPayActivity.class);
                    }
                } else {
                    // In isjf mode the quantity is fixed at 1 and the type argument is ignored, so
                    // even type 0 goes to confirmation.
                    Intent in=new Intent();
                    in.putExtra("_data",de);
                    in.putExtra("type",1);
                    in.putExtra("number",1);
                    in.putExtra("isjf",1);
                    in.putExtra("price",de.getPrice());
                    in.putExtra("stockid",getIntent().getStringExtra("stockid"));
                    startMyActivity(in,OrderConfirmPayActivity.class);
                }
            } else {
                if(mShopSelectAttrDialogFragment==null){
                    mShopSelectAttrDialogFragment = ShopSelectAttrDialogFragment.create(getSupportFragmentManager())
                            .setLayoutRes(R.layout.shop_detail_select_attr_layout)
                            .setCancelOutside(false);
                    // The callback shows "已选 " plus the chosen text and stores the returned id as
                    // the stock id that addCart sends.
                    mShopSelectAttrDialogFragment.setmSelectShopCall(new ShopSelectAttrDialogFragment.selectShopCall() {
                        @Override
                        public void call(String select,String id) {
                            mSelect.setText("已选 " + select);
                            mSelect.setTag(id);
                        }
                    });
                }
                // The show call is skipped while the dialog is visible, so repeated taps do not
                // stack dialogs; type and isjf are reset on each opening.
                if(mShopSelectAttrDialogFragment.getDialog()==null||!mShopSelectAttrDialogFragment.getDialog().isShowing()){
                    mShopSelectAttrDialogFragment.setType(type);
                    mShopSelectAttrDialogFragment.setIsJf(isjf);
                    mShopSelectAttrDialogFragment.show((ShopDetailBean) myAppWebView.getTag());
                }
            }
        }
    }

    public void addCart(){
        ShopAddCartRequeat requeat=new ShopAddCartRequeat();
        requeat.setCommodityID(getIntent().getIntExtra("id",0));
        // With no selection the stock id falls back to "0". The tag must be a numeric String or
        // Integer.valueOf throws.
        if(mSelect.getTag()==null){
            mSelect.setTag("0");
        }
        requeat.setStockID(Integer.valueOf((String)mSelect.getTag()));
        requeat.setQuantity(getIntent().getIntExtra("number",1));
        OkGo.<String>post("https://v2.api.shop.example:86/mall/carts").tag("add").upJson(Convert.toJson(requeat)).execute(new StringResponeListener(){
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dissmisCustomProgressDialog();
                // The success toast appears only for HTTP 200; the progress dialog is dismissed
                // either way on success.
                if(response.code()==200){
                    DebugUntil.createInstance().toastStr("添加成功");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                error(response);
            }
        });
        // The progress dialog is shown after the request is queued; onSuccess dismisses it.
        shouCustomProgressDialog();
    }

    @Override
    public void onItemClick(int position) {
        // The tapped banner index lines up with the source list built in initBanner.
        goPickImage(mAppImageListBanner.getSource(),position);
    }
}
