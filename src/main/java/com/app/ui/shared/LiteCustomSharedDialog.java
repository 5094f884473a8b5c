/*
 * Shows a share sheet for a short video, anchored to the bottom of the screen. Platform taps copy
 * the caller's fields into a ShareModel, hand it to a fresh ShareUtil with this dialog as
 * listener, and dismiss the sheet. Listener results become Handler messages 1 to 3, which show a
 * toast and can notify shareSuccessImpl. Three more entries leave the sheet open: one downloads
 * mvideoUrl into the DCIM folder and registers it with the media store, one fetches a promotion
 * offer that is then applied for free or sent to payment, and one toggles the collection state on
 * the server and refreshes its icon.
 */
package com.app.ui.shared;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.app.ThisAppApplication;
import com.app.bean.litevedio.liteVideoPlayBean;
import com.app.http.Convert;
import com.app.http.StringResponeListener;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.order.PayComfirmActivity;
import com.app.utils.AppConfig;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.app.utils.common.FileUtils;
import com.jinmei.jmjs.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.GetRequest;
import com.maning.mndialoglibrary.MProgressBarDialog;
import com.maple.msdialog.AlertDialog;

import java.io.File;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class LiteCustomSharedDialog extends DialogFragment implements 
		PlatformActionListener,View.OnClickListener {

	private View mView;
	private String mId;
	private Button mCencal;
	private LinearLayout mQQZone;
	private LinearLayout mQQ;
	private LinearLayout mWx;
	private LinearLayout mWxFriend;
	private String mTitle = "";
	private String mContent = "";
	private String mUrl = "";
	private String mImagePath;
	private String text = "";
	private String defaultUrl = "";
	private int mType;
	private LinearLayout mXl;
	private int shareType = 4;
	private shareSuccessImpl mshareSuccessImpl;
	/**
	 * Built again by showProgress for each download, updated by downloadProgress, and dismissed on
	 * success or error.
	 */
	private MProgressBarDialog mProgressBarDialog;
	/**
	 * Source of the download and of the saved file's name; set through setVideoUrl.
	 */
	private String mvideoUrl;
	/**
	 * Server id of the video, formatted into the collection and promotion URLs; set through setId.
	 */
	private int id;
	/**
	 * 1 means the video is collected and selects the filled icon; any other value is treated as
	 * not collected.
	 */
	private int mHasCollect;


	public interface shareSuccessImpl {
		void success();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// mView is already inflated by onCreateView, which runs earlier in the lifecycle, so init
		// can find the child views here.
		init();
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.lite_video_shared_dialog, container, false);
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A ColorDrawable of 0 is transparent, so only the layout's own background is visible.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		getDialog().setCanceledOnTouchOutside(true);
		Window window = getDialog().getWindow();

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mView.findViewById(R.id.shared_root_child_id).getLayoutParams();
        // Stretches the inner panel to the screen width by changing its layout params in place
        // before the first layout.
        lp.width = AppConfig.getScreenWidth();
		window.setWindowAnimations(R.style.popupAnimation); // 添加动画
		window.setGravity(Gravity.BOTTOM);
		return mView;
	}

	private void init() {
		mCencal = (Button) mView.findViewById(R.id.shared_cancal_id);
		mQQZone = (LinearLayout) mView.findViewById(R.id.shared_qqzone_id);
		mQQ = (LinearLayout) mView.findViewById(R.id.shared_qq_id);
		mWx = (LinearLayout) mView.findViewById(R.id.shared_wx_id);
		mXl = (LinearLayout) mView.findViewById(R.id.shared_xl_id);
		mView.findViewById(R.id.shared_down_id).setOnClickListener(this);
		mView.findViewById(R.id.shared_srm_id).setOnClickListener(this);
		mView.findViewById(R.id.shared_sc_id).setOnClickListener(this);
		mWxFriend = (LinearLayout) mView.findViewById(R.id.shared_whatfriend_id);
		mCencal.setOnClickListener(this);
		mQQZone.setOnClickListener(this);
		mQQ.setOnClickListener(this);
		mWx.setOnClickListener(this);
		mXl.setOnClickListener(this);
		mWxFriend.setOnClickListener(this);
		// Reads mHasCollect only once, during setup, so setId must be called before the dialog is
		// shown or the icon shows the not-collected state.
		isCollection();
	}

	private void setImageView() {
		int[] res = new int[] { R.id.shared_root_1_id, R.id.shared_root_2_id,
				R.id.shared_root_3_id, R.id.shared_root_4_id,
				R.id.shared_root_5_id };
		for (int i = 0; i < res.length; i++) {
			ImageView img = (ImageView) mView.findViewById(res[i]);
			img.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
		}
	}

	public void setUrl(String mUrl) {
		this.mUrl = mUrl;
	}

	public void setTitle(String mTitle) {
		this.mTitle = mTitle;
	}

	public void setContent(String mContent) {
		this.mContent = mContent;
	}

	private void SianWebBo() {
		getSharedUtil().shareUtilAll(2);
	}

	public void setShareType(int type) {
		shareType = type;
	}

	/**
	 * Copies the current fields into a new ShareModel for each share, so later setter calls affect
	 * only later shares.
	 */
	private ShareUtil getSharedUtil() {
		ShareModel mdle = new ShareModel();
		mdle.setImageUrl(mImagePath);
		// Empty content falls back to text, and an empty mUrl falls back to defaultUrl.
		if (StringUtil.isEmptyString(mContent))
			mdle.setText(text);
		else
			mdle.setText(mContent);
		mdle.setTitle(mTitle);
		if (!StringUtil.isEmptyString(mUrl))
			mdle.setUrl(mUrl);
		else
			mdle.setUrl(defaultUrl);
		mdle.setShareType(shareType);
		// A fresh ShareUtil for each share, with this dialog registered so results arrive through
		// onComplete, onCancel or onError.
		ShareUtil util = new ShareUtil(getContext());
		util.initShareParams(mdle);
		util.setPlatformActionListener(this);
		return util;
	}

	private void Qq() {
		getSharedUtil().shareUtilAll(1);
	}

	private void QqZone() {
		getSharedUtil().shareUtilAll(4);
	}

	private void WeiXin() {
		getSharedUtil().shareUtilAll(0);
	}

	private void WeiChatFriend() {
		getSharedUtil().shareUtilAll(3);
	}

	public void setVideoUrl(String url){
		mvideoUrl = url;
	}

	public void setmImagePath(String mImagePath) {
		this.mImagePath = mImagePath;
	}


    @Override
	public void onClick(View v) {
		int id = v.getId();
		// Share branches start the share and then dismiss; the download, promotion and collection
		// branches below keep the sheet open.
		if (id == R.id.shared_cancal_id) {
			cancel();
		} else if (id == R.id.shared_qqzone_id) {
			QqZone();
			cancel();
		} else if (id == R.id.shared_qq_id) {
			Qq();
			cancel();
		} else if (id == R.id.shared_wx_id) {
			WeiXin();
			cancel();
		}else if (id == R.id.shared_xl_id) {
			SianWebBo();
			cancel();
		}else if (id == R.id.shared_whatfriend_id) {
			WeiChatFriend();
			cancel();
		}else if(id == R.id.shared_down_id){
			showProgress();
			// The saved file takes the name FileUtils.getFileName derives from the URL and goes
			// into the DCIM directory of primary external storage.
			final String path = FileUtils.getFileName(mvideoUrl);
			OkGo.get(mvideoUrl).execute(new FileCallback(Environment.getExternalStorageDirectory()+File.separator
					+Environment.DIRECTORY_DCIM, path) {
				@Override
				public void onSuccess(File file, Call call, Response response) {
					dissMisDownDialog();
					DebugUntil.createInstance().toastStr("下载完成！");
					// 写入媒体库并通知扫描，使视频出现在相册中
					ContentResolver localContentResolver = ThisAppApplication.getInstance().getContentResolver();
					// The three date columns all receive this single completion time in
					// milliseconds.
					ContentValues localContentValues = getVideoContentValues(file, System.currentTimeMillis());
					// Inserts the file as a video row so it can be found through MediaStore right
					// away.
					Uri localUri = localContentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, localContentValues);
					// Asks the media scanner to scan the downloaded file, so the video shows up
					// without waiting for a full scan.
					ThisAppApplication.getInstance().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
				}
				@Override
				public void onError(Call call, Response response, Exception e) {
					// Closes the progress dialog before the callback's default error handling
					// runs.
					dissMisDownDialog();
					super.onError(call, response, e);
				}
				@Override
				public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
					// progress is a fraction from 0 to 1; for 0.375 the bar is set to 37 and the
					// label reads 37%, because the int cast truncates.
					mProgressBarDialog.showProgress((int) (progress*100), "下载：" + (int) (progress * 100) + "%", true);
				}
			});

		}else if(id == R.id.shared_srm_id){
			getPlayDetail();
		}else if(id == R.id.shared_sc_id){
			addCollection();
		}
	}

	/**
	 * Builds a MediaStore row from raw column names: the title and display name are the file name,
	 * the path and size come from the file, the MIME type is fixed, and each date column gets
	 * paramLong.
	 */
	public static ContentValues getVideoContentValues(File paramFile, long paramLong)
	{
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("title", paramFile.getName());
		localContentValues.put("_display_name", paramFile.getName());
		localContentValues.put("mime_type", "video/3gp");
		localContentValues.put("datetaken", Long.valueOf(paramLong));
		localContentValues.put("date_modified", Long.valueOf(paramLong));
		localContentValues.put("date_added", Long.valueOf(paramLong));
		localContentValues.put("_data", paramFile.getAbsolutePath());
		localContentValues.put("_size", Long.valueOf(paramFile.length()));
		return localContentValues;
	}


	private void showProgress() {
		// Replaces any earlier dialog reference with one built for the current activity;
		// downloadProgress then drives it.
		mProgressBarDialog = new MProgressBarDialog.Builder(getActivity()).setStyle(1).build();
	}

	protected void dissMisDownDialog(){
		if(mProgressBarDialog!= null)
			mProgressBarDialog.dismiss();
	}


	@SuppressWarnings("deprecation")
	public void copy() {
		// 复制链接到剪贴板
		ClipboardManager cmb = (ClipboardManager) ThisAppApplication.getInstance()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// Copies mUrl, not the fallback link, to the clipboard with an empty label.
		cmb.setPrimaryClip(ClipData.newPlainText("", mUrl));
	}

	public void cancel() {
		dismiss();
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		// A tag such as "video:42" sets mId to "42" and mType to 1; a tag without a colon leaves
		// both unchanged, and the full tag is still passed on.
		if (tag.contains(":")) {
			String[] arrs = tag.split(":");
			mId = arrs[1];
			mType = 1;
		}
		super.show(manager, tag);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int type = msg.what;
			switch (type) {
			case 1:
				DebugUntil.createInstance().toastStr("分享成功");
				if (mshareSuccessImpl != null)
					mshareSuccessImpl.success();
				break;
			case 2:
				DebugUntil.createInstance().toastStr("取消分享");
				break;
			case 3:
				DebugUntil.createInstance().toastStr("分享失败");
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Must equal the case labels in mHandler: 1 for success, 2 for cancel and 3 for failure.
	 */
	private int SHAREC_SUCCESS = 1;
	private int SHAREC_CENCAL = 2;
	private int SHAREC_FAILE = 3;

	@Override
	public void onCancel(Platform arg0, int arg1) {
		// Each listener callback ignores its arguments and only posts its code to mHandler.
		Message msg = new Message();
		msg.what = SHAREC_CENCAL;
		mHandler.sendMessage(msg);
	}

	@Override
	public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
		Message msg = new Message();
		msg.what = SHAREC_SUCCESS;
		mHandler.sendMessage(msg);
	}

	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
		Message msg = new Message();
		msg.what = SHAREC_FAILE;
		mHandler.sendMessage(msg);
	}

	public void setshareSuccessImpl(shareSuccessImpl mshareSuccessImpl) {
		this.mshareSuccessImpl = mshareSuccessImpl;
	}

	// 已收藏时取消收藏，否则添加收藏
	private void addCollection(){
		// For id 57 the URL ends in /selfies/57/collection; the same URL gets a DELETE when the
		// video is collected and a POST when it is not.
		String url = "https://v2.api.video-app.example:86/video" + String.format("/selfies/%d/collection", id);
		BaseRequest req;
		if(mHasCollect ==1){
			req = OkGo.delete(url);
		}else{
			req = OkGo.post(url);
		}
		req.tag("add").execute(new StringResponeListener() {
							@Override
							public void onSuccess(String result, Call call, Response response) {
								// Only an HTTP 200 flips mHasCollect and redraws the icon, so a
								// successful POST turns 0 into 1 and shows lite_col. Any other
								// reply leaves the state and the icon as they were.
								if (response.code() == 200) {
									if(mHasCollect == 1) {
										mHasCollect = 0;
										isCollection();
									}else{
										mHasCollect = 1;
										isCollection();
									}
								}
							}
						});
	}
	public void isCollection(){
		// Needs mView, so it can only run after onCreateView; it swaps the background of
		// shared_root_8_id between the filled and the empty icon.
		if(mHasCollect==1){
			mView.findViewById(R.id.shared_root_8_id).setBackgroundResource(R.mipmap.lite_col);
		}else {
			mView.findViewById(R.id.shared_root_8_id).setBackgroundResource(R.mipmap.lite_col_not);
		}
	}
	/**
	 * coll should be 1 for a video that is already collected; both values are read by init and by
	 * the later requests.
	 */
	public void setId(int id,int coll){
		this.mHasCollect = coll;
		this.id =id;
	}

	private void getPlayDetail(){
		// Loads the promotion description and price; the confirm dialog opens only when the reply
		// parses to a non-null object and the fragment is still attached.
		String  url = "https://v2.api.video-app.example:86/video" + String.format("/selfies/%d/hots", id);
		((GetRequest)OkGo.get(url).tag(this))
				.execute(new StringResponeListener() {

					@Override
					public void onSuccess(String result, Call call, Response response) {
						liteVideoPlayBean data = Convert.fromJson(result, liteVideoPlayBean.class);
						if(data!=null && getActivity()!=null){
							showDialog(data.getDescription(),data.getPrice());
						}
					}
				});
	}

	/**
	 * The confirm button opens either the free path or payment; the payment path casts the host to
	 * BaseActivity, so the dialog must be shown from one.
	 */
	private void showDialog(String message, final double price) {
		new  AlertDialog(getActivity()).setTitle("是否上热门")
				.setMessage(message)
				.setLeftButton("取消", null)
				.setRightButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Compares the price exactly: 0 promotes for free through freeRm, while
						// any other price, such as 0.5, opens PayComfirmActivity with the id, type
						// -1013 and the price as extras.
						if (price == 0) {
							freeRm();
						} else {
							Intent in = new Intent();
							in.putExtra("id", id);
							in.putExtra("type", -1013);
							in.putExtra("price", price);
							((BaseActivity) getActivity()).startMyActivity(in, PayComfirmActivity.class);
						}
					}
				}).show();
	}


	private void freeRm(){
		// Posts to the same hots URL that getPlayDetail reads; only a 200 reply shows the success
		// toast, and any other reply is silent.
		String url = "https://v2.api.video-app.example:86/video" + String.format("/selfies/%d/hots", id);
		OkGo.post(url).tag("post")
				.execute(new StringResponeListener() {
					@Override
					public void onSuccess(String result, Call call, Response response) {
						if(response.code()==200){
							DebugUntil.createInstance().toastStr("已上热门！");
						}
					}
				});
	}

}
