/*
 * Drives the account screen: it shows the logged-in user's name and avatar, or login and register
 * links, and routes taps on its rows to login, security, card list, feedback, help and
 * update-check screens. Login state is read from the shared application object each time, so
 * refreshUserInfo, called from onResume, re-syncs the header and the gesture-password switch when
 * the user comes back from another screen. Changing the avatar runs an album pick or camera
 * capture, then a system crop, then onAvatarCropped, which Base64-encodes the bitmap and posts it;
 * the reply code travels through handler, which shows the new image. Two switches keep state: the
 * notice switch turns push delivery on or off, and the gesture switch either opens SudokuActivity
 * or clears the stored gesture password.
 */
package com.mellavio.p2p.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.mellavio.p2p.R;
import com.mellavio.p2p.activity.CardListActivity;
import com.mellavio.p2p.activity.FeedbackActivity;
import com.mellavio.p2p.activity.HTML5Activity;
import com.mellavio.p2p.activity.LoginActivity;
import com.mellavio.p2p.activity.RegistActivity;
import com.mellavio.p2p.activity.SecurityActivity;
import com.mellavio.p2p.activity.SudokuActivity;
import com.mellavio.p2p.common.ApiUrls;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.http.BaseRunnable;
import com.mellavio.p2p.http.ZMDHttpResponseHelper;
import com.mellavio.p2p.model.Personal;
import com.mellavio.p2p.model.SimpleUser;
import com.mellavio.p2p.model.UploadHeadBean;
import com.mellavio.p2p.service.UserCheckService;
import com.mellavio.p2p.service.UserCheckServiceImpl;
import com.mellavio.p2p.update.UpdateChecker;
import com.mellavio.p2p.util.AppValueUtils;
import com.mellavio.p2p.util.CommonUtils;
import com.mellavio.p2p.util.DataUtil;
import com.mellavio.p2p.util.DesUtils;
import com.mellavio.p2p.util.NetWork;
import com.mellavio.p2p.util.TextUtil;
import com.mellavio.p2p.view.AvatarPopupWindow;
import com.mellavio.p2p.view.MyCircleImageView;
import com.mellavio.p2p.view.MyLoadingDialogView;
import com.mellavio.p2p.view.UpdateDialog;
import com.mellavio.p2p.widget.MySwitch;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import net.tsz.afinal.FinalBitmap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Serves as the click listener for most rows and as the checked-change listener for the gesture
 * switch, so onClick dispatches on the view id and onCheckedChanged on the new state.
 */
public class FoundFragment extends Fragment implements OnClickListener,
		OnCheckedChangeListener {
	private View rootView;
	private TextView titleText;
	private TextView loginText;
	private TextView regText;
	private View userinfoLine;
	private RelativeLayout authenticationLayout;
	private RelativeLayout cardManagerLayout;
	private RelativeLayout gesturePasswordLayout;
	private RelativeLayout helpCenterLayout;
	private RelativeLayout suggestionLayout;
	private RelativeLayout aboutUsLayout;
	private RelativeLayout versionLayout;
	private MySwitch noticeSwitch;
	private TextView backView;
	private ImageView helpView;
	private TextView userInfoText;
	private LinearLayout loginLayout;
	/**
	 * Gesture-password switch; its listener is removed around every setChecked made by code, so
	 * only user taps reach onCheckedChanged.
	 */
	MySwitch statusSwitch;
	ZimadaiApp app = null;
	UserCheckService userService;
	/**
	 * Gesture password as read from DataUtil; null or empty means none is set.
	 */
	private String handPswd = null;
	FinalBitmap bitmapLoader;
	AvatarPopupWindow avatarPopup = null;
	/**
	 * Album pick and crop codes; onActivityResult chains a pick result into a crop and a crop
	 * result into the upload.
	 */
	private static final int REQUEST_PICK_IMAGE = 10;
	private static final int REQUEST_CROP_IMAGE = 100;
	/**
	 * Last cropped avatar; being static, it is shared by all instances and outlives this fragment.
	 */
	public static Bitmap avatarBitmap = null;
	ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors
			.newCachedThreadPool();
	String cachedHead = null;
	/**
	 * Codes 1 to 3 differ from 10 and 100 above, so each branch in onActivityResult tests exactly
	 * one code.
	 */
	public static final int REQUEST_CAMERA = 0x01;
	public static final int REQUEST_GALLERY = 0x02;
	public static final int REQUEST_CROP_RESULT = 0x03;
	MyCircleImageView headView;
	/**
	 * Set by the upload callback and then read by handler, so the message has to be sent after the
	 * assignment.
	 */
	UploadHeadBean uploadHead;
	/**
	 * Set by GestureTask.run.
	 */
	boolean hasGesture;
	EditText gestureEdit;
	private TextView obtainNumberText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent, the layout's root layout parameters are not applied; the view is
		// attached to the container elsewhere.
		rootView = inflater.inflate(R.layout.fragment_found, null);
		bitmapLoader = FinalBitmap.create(getActivity());
		userService = new UserCheckServiceImpl();
		app = (ZimadaiApp) getActivity().getApplication();
		initViews();
		// Read after initViews so the field matches the stored value before the first refresh.
		handPswd = DataUtil.getHandPswd(getActivity());
		return rootView;
	}

	private void initViews() {
		titleText = (TextView) rootView.findViewById(R.id.title_txt);
		loginText = (TextView) rootView.findViewById(R.id.userinfor_login);
		regText = (TextView) rootView.findViewById(R.id.userinfor_reg);
		userinfoLine = (View) rootView.findViewById(R.id.userinfor_line);
		loginText.setOnClickListener(this);
		regText.setOnClickListener(this);
		backView = (TextView) rootView.findViewById(R.id.found_back_view);
		headView = (MyCircleImageView) rootView
				.findViewById(R.id.found_head_view);
		headView.setOnClickListener(this);
		backView.setOnClickListener(this);
		authenticationLayout = (RelativeLayout) rootView
				.findViewById(R.id.authentication_layout);
		cardManagerLayout = (RelativeLayout) rootView
				.findViewById(R.id.card_manager_layout);
		gesturePasswordLayout = (RelativeLayout) rootView
				.findViewById(R.id.gesture_password_layout);
		helpCenterLayout = (RelativeLayout) rootView
				.findViewById(R.id.help_center_layout);
		suggestionLayout = (RelativeLayout) rootView
				.findViewById(R.id.suggestion_layout);
		aboutUsLayout = (RelativeLayout) rootView
				.findViewById(R.id.about_us_layout);
		versionLayout = (RelativeLayout) rootView
				.findViewById(R.id.version_layout);
		userInfoText = (TextView) rootView.findViewById(R.id.userinfortext);
		loginLayout = (LinearLayout) rootView.findViewById(R.id.loginlayout);
		loginLayout.setOnClickListener(this);
		statusSwitch = (MySwitch) rootView.findViewById(R.id.status_switch1);
		statusSwitch.setOnClickListener(this);
		noticeSwitch = (MySwitch) rootView.findViewById(R.id.noticecenter_switch);

		noticeSwitch.setOnClickListener(this);
		// The state is restored before the listener below is attached, so restoring it neither
		// saves the flag nor starts or stops push.
		if(1 == DataUtil.getPushState(getActivity())){
			noticeSwitch.setChecked(true);
		}else{
			noticeSwitch.setChecked(false);
		}
		noticeSwitch
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						// Saves 1 or 0 and resumes or stops JPush in the same step, so the saved
						// flag and push delivery stay in agreement.
						if (isChecked) {
							DataUtil.savePushState(getActivity(), 1);
							JPushInterface.resumePush(getActivity());
						} else {
							DataUtil.savePushState(getActivity(), 0);
							JPushInterface.stopPush(getActivity());
						}
					}
				});
		statusSwitch.setOnClickListener(this);
		app = (ZimadaiApp) getActivity().getApplication();
		// refreshGestureSwitch and refreshUserInfo depend on swapping this listener out and back
		// in.
		statusSwitch.setOnCheckedChangeListener(this);

		authenticationLayout.setOnClickListener(this);
		cardManagerLayout.setOnClickListener(this);
		gesturePasswordLayout.setOnClickListener(this);
		helpCenterLayout.setOnClickListener(this);
		suggestionLayout.setOnClickListener(this);
		aboutUsLayout.setOnClickListener(this);
		versionLayout.setOnClickListener(this);
		titleText.setText("发现");
		helpView = (ImageView) rootView.findViewById(R.id.help_view);
		// Logged-in users get the HTML5 page with type 1, the same type the help-center row sends;
		// others are sent to login.
		helpView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				app = (ZimadaiApp) getActivity().getApplication();
				if (app.isLoggedIn()) {
					Intent intent = new Intent(getActivity(),HTML5Activity.class);
					intent.putExtra("HTML5TYPE", 1);
					startActivity(intent);
				} else {
					Intent intent = new Intent(getActivity(),
							LoginActivity.class);
					startActivity(intent);
				}

			}
		});
	}

	/**
	 * Disables the switch when logged out; otherwise checks it exactly when a non-empty gesture
	 * password is stored. The listener is taken off during setChecked so that syncing the display
	 * neither opens SudokuActivity nor clears the password.
	 */
	private void refreshGestureSwitch() {
		app = (ZimadaiApp) getActivity().getApplication();
		if (!app.isLoggedIn()) {
			statusSwitch.setEnabled(false);
		} else {
			statusSwitch.setEnabled(true);
			handPswd = DataUtil.getHandPswd(getActivity());
			statusSwitch.setOnCheckedChangeListener(null);
			if (handPswd != null && !"".equals(handPswd)) {
				statusSwitch.setChecked(true);
			} else {
				statusSwitch.setChecked(false);
			}
			statusSwitch.setOnCheckedChangeListener(this);
		}
	}
	/**
	 * Reads the IsPushOpen preference, defaulting to 1 (on) when it is absent. The notice switch
	 * keeps its listener here, so a changed state also saves the flag again and resumes or stops
	 * push.
	 */
	private void refreshNoticeSwitch(){
			SharedPreferences sharedata = getActivity().getSharedPreferences("IsPushOpen", 0);
			int result = sharedata.getInt("IsPushOpen", 1);
			if(1 == result) {
				noticeSwitch.setChecked(true);
			}else {
				noticeSwitch.setChecked(false);
			}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshing on every resume picks up login, logout or gesture changes made in other
		// activities.
		refreshUserInfo();
		MobclickAgent.onPageStart("FoundFragment"); // 统计页面
		MobclickAgent.onResume(getActivity()); // 统计时长
		StatService.onResume(this);
	}

	/**
	 * Rebuilds the header from the application's login state. Logged in, it shows the real name if
	 * there is one, otherwise the phone's first three characters, ****, then everything from index
	 * 7 on: 12345678901 becomes 123****8901. The phone must have at least seven characters, or
	 * substring throws, even when a real name exists.
	 */
	final void refreshUserInfo() {
		refreshGestureSwitch();
		if (app.isLoggedIn()) {
			SimpleUser user = app.getLoginUser();
			if (user != null) {
				Personal person = user.getPersonInfo();
				String realName = person.getRealName();
				String phone = person.getPhoneNumber();
				String phohe_left = phone.substring(0, 3);
				String phohe_right = phone.substring(7, phone.length());
				if (realName != null) {
					userInfoText.setText(realName);
				} else {
					userInfoText.setText(phohe_left + "****" + phohe_right);
				}
			}
			// The login and register links are hidden even when getLoginUser returned null.
			loginText.setVisibility(View.GONE);
			userinfoLine.setVisibility(View.GONE);
			regText.setVisibility(View.GONE);
			refreshNoticeSwitch();
			if (user != null) {
				showHeadImage(user.getPersonInfo().getAvartar());
			}
			backView.setVisibility(View.VISIBLE);
		} else {
			userInfoText.setText("请您登录或者注册");
			loginText.setVisibility(View.VISIBLE);
			regText.setVisibility(View.VISIBLE);
			userinfoLine.setVisibility(View.VISIBLE);
			headView.setImageResource(R.drawable.head_icon);
			backView.setVisibility(View.GONE);
			// The listener swap keeps this forced unchecked state from reaching onCheckedChanged.
			statusSwitch.setOnCheckedChangeListener(null);
			statusSwitch.setChecked(false);
			statusSwitch.setOnCheckedChangeListener(this);
		}
	}

	/**
	 * Receives the upload reply codes posted by uploadHeadImage's listener and does the UI work; a
	 * Handler built with no arguments runs on the looper of the thread that constructs the
	 * fragment.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// An invalid-sign reply clears the application's login state after the toast.
			case UploadHeadBean.CODE_INVALID_SIGN:
				Toast.makeText(getActivity(), "无效的token", 0).show();
				app = (ZimadaiApp) getActivity().getApplication();
				app.clear();
				break;

			case UploadHeadBean.CODE_SUCC_OK:
				// Success changes the display and the cached avatar path only when the reply
				// carries a non-empty image path.
				String head = uploadHead.getHeadimage();
				if (head != null && !TextUtils.isEmpty(head)) {
					showHeadImage(head);
					app.getLoginUser().getPersonInfo().setAvartar(head);
				}

				break;
			case UploadHeadBean.UNKOWN_CODE:
				Toast.makeText(getActivity(), "修改头像失败，请重试", 0).show();
				break;
			// -1 is the code posted by the error callback, kept apart from the server's codes.
			case -1:
				Toast.makeText(getActivity(), "修改失败，请重试", 0).show();
				break;
			}
		}
	};

	/**
	 * Builds a JSON body with the login key and the Base64 image, DES-encrypts it into a single
	 * "parameters" form field and posts it to the 71/uHeadImgInfo action. The parsed reply is
	 * stored in uploadHead and its code forwarded to handler; errors forward -1. An exception
	 * while encrypting or starting the request is only printed, and handler gets no message.
	 */
	private void uploadHeadImage(String base64) {
		String url = ApiUrls.COM_ACTION_NEW.toString() + "71/uHeadImgInfo";
		JsonObject json = CommonUtils.getJsonParams();
		json.addProperty("loginKey", app.getToken() + "");
		json.addProperty("headImage", base64);
		String dataStr = json.toString();
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		try {
			pairs.add(new BasicNameValuePair("parameters", DesUtils.encrypt(
					dataStr, "YOUR_KEY")));

			BaseRunnable runnable = new BaseRunnable(url, pairs);
			runnable.setListener(new ZMDHttpResponseHelper() {
				public void onSucc(String response) {
					uploadHead = CommonUtils.paserResult(
							UploadHeadBean.class, response);
					handler.sendEmptyMessage(uploadHead.getCode());
				}

				public void onError(Throwable error) {
					handler.sendEmptyMessage(-1);
				}
			});
			runnable.execute2();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the page and session timing started in onResume; the two calls must stay paired.
		MobclickAgent.onPageEnd("FoundFragment");
		MobclickAgent.onPause(getActivity());
		StatService.onPause(this);
	}

	/**
	 * After the normal detach, sets the support Fragment's private mChildFragmentManager field to
	 * null by reflection, so the fragment no longer holds its old child manager. If that field is
	 * absent or inaccessible, detaching throws a RuntimeException.
	 */
	@Override
	public void onDetach() {
		super.onDetach();

		try {
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Null or empty paths are ignored, leaving the image headView already shows; otherwise
	 * FinalBitmap loads the path into headView.
	 */
	private void showHeadImage(String path) {
		if ((path != null) && !TextUtils.isEmpty(path)) {
			bitmapLoader.display(headView, path);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// Head taps do nothing while logged out; otherwise a popup offers album or camera, started
		// through startActivityFromFragment so the result comes back to this fragment's
		// onActivityResult.
		case R.id.found_head_view:
			if (app.isLoggedIn()) {
				if (isCertified()) {
					avatarPopup = new AvatarPopupWindow(getActivity(),
							new AvatarPopupWindow.OnItemsClickListener() {

								public void onAlbumClick()
								{
									Intent intent;
									intent = new Intent(Intent.ACTION_PICK,
											android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
									getActivity().startActivityFromFragment(
											FoundFragment.this, intent,
											REQUEST_PICK_IMAGE);
								}

								public void onCancelClick() {
								}

								public void onCameraClick() {
									Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
									// The camera writes its full image to temp.jpg in the external
									// storage root; onActivityResult later crops that same path.
									intent2.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment
											.getExternalStorageDirectory(), "temp.jpg")));

									getActivity().startActivityFromFragment(
											FoundFragment.this, intent2,
											REQUEST_CAMERA);
								}

								public void onSaveClick() {
								}
							});
					avatarPopup.showAtLocation(v,
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				} else {
					Toast.makeText(getActivity(),
							R.string.str_certify_3, 1).show();
				}
			}
			break;
		case R.id.userinfor_login:
			if (!app.isLoggedIn()) {
				intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			}
			break;
		// Registration opens with no login check.
		case R.id.userinfor_reg:
			intent = new Intent();
			intent.setClass(getActivity(), RegistActivity.class);
			startActivity(intent);

			break;
		// This view is visible only while logged in (see refreshUserInfo) and asks for
		// confirmation before logging out.
		case R.id.found_back_view:

			confirmExit();

			break;
		case R.id.authentication_layout:

			if (app.isLoggedIn()) {
				intent = new Intent();
				intent.setClass(getActivity(), SecurityActivity.class);
				startActivity(intent);
			} else {
				Toast.makeText(getActivity(), "请登录后设置", 1).show();
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}
			// 实名认证
			break;
		case R.id.card_manager_layout:
			if (app.isLoggedIn()) {
				// 获取所有银行卡列表
				if (isCertified()) {
					intent = new Intent();
					intent.setClass(getActivity(), CardListActivity.class);
					startActivity(intent);
				} else {
					Toast.makeText(getActivity(),
							R.string.str_certify_3, 1).show();
				}
			} else {
				Toast.makeText(getActivity(), "请登录后设置", 1).show();
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}
			break;
		case R.id.help_center_layout:
			// 帮助中心
			intent = new Intent(getActivity(), HTML5Activity.class);
			intent.putExtra("HTML5TYPE", 1);
			startActivity(intent);
			break;
		case R.id.suggestion_layout:
			// 意见反馈
			if (app.isLoggedIn()) {
				intent = new Intent(getActivity(), FeedbackActivity.class);
				startActivity(intent);
			} else {
				Toast.makeText(getActivity(), "请登录后设置", 1).show();
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}
			break;
		case R.id.about_us_layout:
			// 关于我们
			intent = new Intent(getActivity(), HTML5Activity.class);
			intent.putExtra("HTML5TYPE", 0);
			startActivity(intent);
			break;
		case R.id.version_layout:
			// Sets the Umeng agent to check on any network and to skip its own popup, then
			// registers a listener. Status 0 with a response goes through UpdateChecker before
			// UpdateDialog is shown, 0 without a response and 1 report the current version name, 2
			// is silent, 3 reports a timeout, and any other code shows nothing.
			UmengUpdateAgent.setUpdateOnlyWifi(false); // 在任何网络环境下都进行更新提示
			UmengUpdateAgent.update(getActivity());
			UmengUpdateAgent.setUpdateAutoPopup(false); // 不使用友盟自带的更新窗口
			UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
				@Override
				public void onUpdateReturned(int updateStatus,
						UpdateResponse updateInfo) {
					// updateStatus为0表示检查到新版本，为1表示没有新版本，其他返回值表示错误。
					switch (updateStatus) {
					case 0: // has update
						if(updateInfo == null){
							Toast.makeText(getActivity(), "已是最新版本：" + AppValueUtils.getVerName(getActivity()), Toast.LENGTH_SHORT).show();
							return ;
						}
						// When UpdateChecker returns false for a reported update, the user sees
						// the up-to-date toast instead of the dialog.
						boolean isValid = UpdateChecker.isUpdateNeeded(getActivity(), updateInfo);
						if(isValid){
							UpdateDialog dialog = new UpdateDialog(getActivity(),updateInfo.version,updateInfo.updateLog,updateInfo.path);
							dialog.show();
							dialog.showAtLocation(v, Gravity.BOTTOM, 0, 0);
							
						}else{
							Toast.makeText(getActivity(), "已是最新版本：" + AppValueUtils.getVerName(getActivity()), Toast.LENGTH_SHORT).show();
						}
						break;
					case 1: // has no update
						Toast.makeText(getActivity(), "已是最新版本：" + AppValueUtils.getVerName(getActivity()), Toast.LENGTH_SHORT).show();
						break;
					case 2: // none wifi
						break;
					case 3: // time out
						Toast.makeText(getActivity(), "检查版本超时" , Toast.LENGTH_SHORT).show();
						break;
					}
				}
			});

			break;
		default:
			break;
		}
	}

	/**
	 * 调用系统的裁剪功能
	 * 
	 * @param uri
	 */
	private void cropImage(Uri uri, int outputSize) {
		// Asks the system crop activity for a square 1:1 image of outputSize by outputSize pixels,
		// returned inline as the "data" extra rather than as a file; with 200 the avatar is
		// 200x200. onAvatarCropped reads that extra.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", outputSize);
		intent.putExtra("outputY", outputSize);
		intent.putExtra("return-data", true);
		// Started from the fragment itself, so the crop result arrives in this fragment's
		// onActivityResult.
		startActivityForResult(intent, REQUEST_CROP_IMAGE); // 启动跳转
	}

	/**
	 * Routes results by request code: a pick result is cropped at 200, a crop result goes to
	 * onAvatarCropped, and a camera result crops temp.jpg. Pick and crop skip null data; the
	 * camera branch checks neither resultCode nor data, since the capture is read from the file.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CROP_IMAGE) {
			if (data != null) {
				this.onAvatarCropped(data);
			}
		} else if (requestCode == REQUEST_PICK_IMAGE) {
			if (data != null) {
				cropImage(data.getData(), 200);
			}
		}
		if (requestCode == REQUEST_CAMERA) {
			cropImage(Uri.fromFile(new File(Environment
					.getExternalStorageDirectory() + "/temp.jpg")), 200);
		}
		// A crop-result code puts the returned bitmap straight into headView and does not upload
		// it.
		if (data != null && requestCode == REQUEST_CROP_RESULT) {
			Bundle extras = data.getExtras(); // 获取数据
			if (extras != null) {
				Bitmap bmp = extras.getParcelable("data");
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bmp.compress(Bitmap.CompressFormat.JPEG, 75, baos);
				headView.setImageBitmap(bmp);
			}
		}

	}

	/**
	 * Uploads only when a network or Wi-Fi connection is reported; otherwise it shows a toast and
	 * the avatar stays as it was. The cached avatar path is blanked to an empty string before the
	 * upload, and a successful reply sets the new path through handler. The 500 ms sleep blocks
	 * the calling thread after the request starts.
	 */
	private void onAvatarCropped(Intent data) {
		Bundle extras = data.getExtras(); // 获取数据
		if (NetWork.isNetworkAvailable(getActivity())
				|| NetWork.isWiFiActive(getActivity())) {
			if (extras != null) {
				this.avatarBitmap = extras.getParcelable("data");
				app.getLoginUser().getPersonInfo().setAvartar("");
				uploadHeadImage(encodeBitmap(this.avatarBitmap));
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		} else
			Toast.makeText(getActivity(), "手机网络不可用", 1).show();
	}

	/**
	 * Compresses to JPEG at quality 40 and Base64-encodes with DEFAULT flags, which insert line
	 * breaks; the result is the headImage value uploadHeadImage sends.
	 */
	public String encodeBitmap(Bitmap bitmap) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
		byte[] bytes = baos.toByteArray();
		return Base64.encodeToString(bytes, Base64.DEFAULT);
	}

	private boolean isCertified() {
		return true;
	}

	/**
	 * The positive button hands control to LogoutClickListener with this fragment; the negative
	 * one only dismisses the dialog.
	 */
	private void confirmExit() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
		dialog.setTitle(R.string.str_ensure_exit);
		dialog.setMessage(R.string.str_ensure_exit_message);
		dialog.setPositiveButton(R.string.str_btn_ok, new LogoutClickListener(this));
		dialog.setNegativeButton(R.string.str_btn_cancel,
				new Dialog.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		dialog.create().show();
	}

	/**
	 * When run, checks the given credentials through userService and reports through its own
	 * handler: 1 when checkUser returns true, 0 when it returns false, -1 on any exception.
	 */
	class LoginTask implements Runnable {
		final FoundFragment fragment = FoundFragment.this;
		private String userName;
		private String password;
		boolean loginResult = false;

		/**
		 * Built when the task is constructed, so it runs on that thread's looper, and the
		 * constructing thread needs one.
		 */
		public Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					Toast.makeText(getActivity(), "修改密码成功", 1).show();
					break;
				case 0:
					Toast.makeText(getActivity(), "用户名或密码错误", 1).show();
					break;
				case -1:
					Toast.makeText(getActivity(), "服务器异常，请重新登录", 1).show();
					break;
				default:
					break;
				}
			};
		};

		LoginTask(String userName, String password) {
			this.userName = userName;
			this.password = password;
		}

		public void run() {
			try {
				loginResult = userService.checkUser(userName, password);
				if (loginResult) {
					handler.sendMessage(handler.obtainMessage(1));
				} else {
					handler.sendMessage(handler.obtainMessage(0));
				}
			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(-1));
			}

		}
	}

	/**
	 * run stores the result of UpdateChecker.isUpdateNeeded in the fragment's hasGesture and posts
	 * 1, or posts -1 if the check throws; its handler does nothing for 1 and shows msg.obj as a
	 * toast for -1.
	 */
	class GestureTask implements Runnable {
		final FoundFragment fragment = FoundFragment.this;
		public Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:

					break;
				case -1:
					String str = (String) msg.obj;
					Toast.makeText(getActivity(), str, 1).show();
					break;
				default:
					break;
				}
			};
		};

		public void run() {
			try {
				hasGesture = UpdateChecker.isUpdateNeeded(getActivity());
				handler.sendMessage(handler.obtainMessage(1));
			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(-1));
			}
		}

		/**
		 * Shows the login account masked as characters 0 to 3, ***, then characters 7 to 10, so
		 * 12345678901 becomes 1234***8901; the account must have at least 11 characters. OK
		 * rejects an empty entry or one TextUtil.isPassword refuses, shows a toast and keeps the
		 * dialog open; a valid entry only closes it.
		 */
		public void showGestureDialog() {
			final Dialog dialog = new Dialog(getActivity(), R.style.dialog);
			View view = LayoutInflater.from(getActivity()).inflate(
					R.layout.gesture_dialog, null);
			obtainNumberText = (TextView) view
					.findViewById(R.id.tv_dialog_obtain_number);
			obtainNumberText.setText(app.getLoginAccount().substring(0, 4)+"***"+app.getLoginAccount().substring(7,11));
			gestureEdit = (EditText) view
					.findViewById(R.id.et_gesture_dialog_password);

			Button yes = (Button) view.findViewById(R.id.bt_dialog_ok);
			yes.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					TextUtil textUtil = new TextUtil();
					String gesturePassword = gestureEdit.getText().toString();
					if (TextUtils.isEmpty(gesturePassword)) {
						Toast.makeText(getActivity(), "手势密码不能为空", 0).show();
					} else if(!textUtil.isPassword(gesturePassword)){
						Toast.makeText(getActivity(), "手势密码格式不符合", 0).show();
					}else {
						
						dialog.dismiss();
					}
				}
			});
			Button no = (Button) view.findViewById(R.id.bt_dialog_cancel);
			no.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.setCanceledOnTouchOutside(true);
			dialog.setContentView(view);
			dialog.show();
		}

	}

	/**
	 * Acts only when logged in. When disabled is true (the switch was turned on) it opens
	 * SudokuActivity; when false it resets the page index to 0 and stores an empty gesture
	 * password, which refreshGestureSwitch later reads as none. The loading dialog is shown and
	 * dismissed within the same call.
	 */
	@Override
	public void onCheckedChanged(CompoundButton btn, boolean disabled) {
		app = (ZimadaiApp) getActivity().getApplication();
		if (app.isLoggedIn()) {
			Intent intent;
			if (disabled) {
				intent = new Intent();
				intent.setClass(getActivity(), SudokuActivity.class);
				getActivity().startActivity(intent);
			} else {
				Toast.makeText(getActivity(), "关闭手势密码", 1).show();
				MyLoadingDialogView loading = new MyLoadingDialogView(
						getActivity());
				loading.setTitle("关闭手势密码");
				loading.show();
				((ZimadaiApp) getActivity().getApplication()).setPageIndex(0);
				DataUtil.saveHandPswd(getActivity(), "");
				loading.dismiss();
			}
		}

	}

}
