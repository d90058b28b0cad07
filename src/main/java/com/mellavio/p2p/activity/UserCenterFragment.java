/*
 * User centre screen. onCreateView binds the avatar, verification icons, name and balance views,
 * routes eight entries to onClick, and builds the bottom avatar menu. On each resume it redraws
 * from the cached login user and starts a background load on the pool; the result goes to a
 * handler built with the holder. An avatar change runs as a pick result, then a crop result. These
 * store the bitmap in the static avatarBitmap and release pendingUpload's latch, and that task
 * then saves, uploads and registers the image.
 */
package com.mellavio.p2p.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellavio.p2p.R;
import com.mellavio.p2p.common.AppConstants;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.http.HttpUtil;
import com.mellavio.p2p.model.Personal;
import com.mellavio.p2p.model.SimpleUser;
import com.mellavio.p2p.model.UserAssets;
import com.mellavio.p2p.service.AssetsService;
import com.mellavio.p2p.service.PersonalService;
import com.mellavio.p2p.service.PersonalServiceImpl;
import com.mellavio.p2p.service.UploadService;
import com.mellavio.p2p.service.UploadServiceImpl;
import com.mellavio.p2p.service.UserAssetsServiceImpl;
import com.mellavio.p2p.util.CalculateUtil;

import net.tsz.afinal.FinalBitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 旧版“个人中心”：头像(换头像/改资料菜单)、认证图标、可用余额和各功能入口（布局 user_center）。
 */
public class UserCenterFragment extends Fragment implements View.OnClickListener {
	/**
	 * These codes let onActivityResult tell the gallery pick result (10) from the crop result
	 * (11).
	 */
	private static final int REQUEST_PICK_IMAGE = 10;
	private static final int REQUEST_CROP_IMAGE = 11;
	/**
	 * Static, so the cropped avatar outlives this fragment instance. refreshViews shows it in
	 * preference to the server avatar URL; it stays null until a crop returns a bitmap.
	 */
	static Bitmap avatarBitmap = null;

	ZimadaiApp app;
	ImageView avatarView;
	private ImageView realView, mailView, phoneView;
	private TextView userNameText, availableText;
	Dialog pickerDialog;
	/**
	 * onDestroy shuts this pool down and onResume replaces it if it is shut down.
	 */
	ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
	AssetsService assetsService = new UserAssetsServiceImpl();
	PersonalService personService = new PersonalServiceImpl();
	UploadService uploadService = new UploadServiceImpl();
	/**
	 * Set by the AvatarUploadTask constructor and cleared in onActivityResult after its latch is
	 * released; it points only to the most recently built task.
	 */
	AvatarUploadTask pendingUpload;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.user_center, container, false);
		app = (ZimadaiApp) getActivity().getApplication();
		avatarView = (ImageView) root.findViewById(R.id.iv_per_portrait);
		realView = (ImageView) root.findViewById(R.id.iv_per_real);
		mailView = (ImageView) root.findViewById(R.id.iv_per_mail);
		phoneView = (ImageView) root.findViewById(R.id.iv_per_phone);
		userNameText = (TextView) root.findViewById(R.id.tv_per_user_name);
		availableText = (TextView) root.findViewById(R.id.tv_per_available_amount);
		int[] clickIds = { R.id.iv_per_portrait, R.id.iv_per_mail, R.id.rl_per_safety, R.id.rl_per_bank,
				R.id.rl_per_property, R.id.rl_per_rzb, R.id.rl_per_message, R.id.rl_per_award };
		for (int id : clickIds) {
			root.findViewById(id).setOnClickListener(this);
		}
		// 头像菜单：换头像 / 修改资料 / 取消
		pickerDialog = new Dialog(getActivity(), R.style.MyDialogStyleBottom);
		pickerDialog.setContentView(R.layout.popup_menu);
		pickerDialog.getWindow().setGravity(Gravity.BOTTOM);
		// One listener serves all three menu items: change avatar, change info and cancel.
		UserCenterMenuClickListener menuListener = new UserCenterMenuClickListener(this);
		pickerDialog.findViewById(R.id.tv_changeImg).setOnClickListener(menuListener);
		pickerDialog.findViewById(R.id.tv_changeInfo).setOnClickListener(menuListener);
		pickerDialog.findViewById(R.id.tv_cancel).setOnClickListener(menuListener);
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		// A shut-down executor rejects execute with RejectedExecutionException, so a new pool is
		// made first.
		if (executor.isShutdown()) {
			executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
		}
		// Draws from the cached login user right away, before the background load starts.
		refreshViews();
		// 已有用户只刷新资产，否则整份加载资产和个人资料
		executor.execute(app.getLoginUser() == null ? new UserInfoHolder() : new AssetsHolder());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		executor.shutdownNow();
	}

	void refreshViews() {
		SimpleUser user = app.getLoginUser();
		// Returns with nothing drawn when no user is cached or the fragment is detached and
		// getActivity is null.
		if (user == null || getActivity() == null) {
			return;
		}
		Personal person = user.getPersonInfo();
		String name = person != null ? person.getRealName() : null;
		// Falls back to the login account when there is no person record or its real name is
		// empty.
		userNameText.setText(TextUtils.isEmpty(name) ? app.getLoginAccount() : name);
		realView.setImageResource(user.isIdCardValidated() ? R.drawable.usercardtwo : R.drawable.usercard_0);
		mailView.setImageResource(user.isMailValidated() ? R.drawable.usermail_two : R.drawable.usermail_0);
		phoneView.setImageResource(user.isMobileValidated() ? R.drawable.userphone_two : R.drawable.userphone_0);
		if (user.getAssets() != null) {
			availableText.setText("¥" + CalculateUtil.formatNubmer(user.getAssets().getAssetsAvailable(), 2, "#,##0.00"));
		}
		// A locally cropped bitmap takes priority, so a new avatar shows even before the server
		// copy changes.
		if (avatarBitmap != null) {
			avatarView.setImageBitmap(avatarBitmap);
		} else if (person != null && !TextUtils.isEmpty(person.getAvartar())) {
			FinalBitmap.create(getActivity()).display(avatarView, person.getAvartar());
		}
	}

	@Override
	public void onClick(View v) {
		Context context = getActivity();
		switch (v.getId()) {
			case R.id.iv_per_portrait:
				pickerDialog.show();
				break;
			case R.id.iv_per_mail:
				SimpleUser user = app.getLoginUser();
				// A verified mail opens FidMailActivity with the address. A missing user or an
				// unverified mail opens BindingMailActivity.
				if (user != null && user.isMailValidated()) {
					startActivity(new Intent(context, FidMailActivity.class).putExtra(AppConstants.INTENT_EMAIL, user.getMail()));
				} else {
					startActivity(new Intent(context, BindingMailActivity.class));
				}
				break;
			case R.id.rl_per_safety:
				startActivity(new Intent(context, SecurityActivity.class));
				break;
			case R.id.rl_per_bank:
				startActivity(new Intent(context, CardListActivity.class));
				break;
			case R.id.rl_per_property:
				startActivity(new Intent(context, AssetsManagementActivity.class));
				break;
			case R.id.rl_per_rzb:
				startActivity(new Intent(context, RzbRedemptionActivity.class));
				break;
			case R.id.rl_per_message:
				startActivity(new Intent(context, MessageListActivity.class));
				break;
			case R.id.rl_per_award:
				startActivity(new Intent(context, RewardActivity.class));
				break;
			default:
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picked Uri goes to the system crop action with a 1:1 aspect and 200x200 output;
		// return-data asks for the bitmap in the result extras. The early return keeps a
		// successful pick from releasing the upload latch, which is left for the crop result. A
		// pick with no data falls through and releases it with picked still false.
		if (requestCode == REQUEST_PICK_IMAGE && data != null && data.getData() != null) {
			// 裁剪成 200x200 的头像
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(data.getData(), "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 200);
			intent.putExtra("outputY", 200);
			intent.putExtra("return-data", true);
			startActivityForResult(intent, REQUEST_CROP_IMAGE);
			return;
		}
		// Only a crop result that carries a "data" parcelable replaces the bitmap and marks the
		// task picked. A cancelled crop leaves picked false.
		if (requestCode == REQUEST_CROP_IMAGE && data != null && data.getExtras() != null
				&& data.getExtras().getParcelable("data") != null) {
			avatarBitmap = data.getExtras().getParcelable("data");
			if (pendingUpload != null) {
				pendingUpload.picked = true;
			}
		}
		// 选图或裁剪结束（含取消）：放行排队中的上传任务
		if ((requestCode == REQUEST_PICK_IMAGE || requestCode == REQUEST_CROP_IMAGE) && pendingUpload != null) {
			// Releasing the latch with picked false makes the task return without uploading.
			// Clearing the field means a later result cannot count down this task again.
			pendingUpload.cropped.countDown();
			pendingUpload = null;
		}
	}

	/** 加载资产和个人资料，由 UserCenterAssetsHandler 处理结果 */
	class UserInfoHolder implements Runnable {
		/**
		 * The handler gets only this holder and reads assets and personInfo from it. The message
		 * is 1 when both are non-null, 0 when either is null and -1 on exception.
		 */
		final UserCenterFragment fragment = UserCenterFragment.this;
		UserAssets assets;
		Personal personInfo;
		final Handler handler = new UserCenterAssetsHandler(this);

		@Override
		public void run() {
			try {
				assets = assetsService.getAssets(app.getToken());
				personInfo = personService.getPersonal(app.getToken());
				handler.sendEmptyMessage(assets != null && personInfo != null ? 1 : 0);
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(-1);
			}
		}
	}

	/** 只刷新资产，由 UserCenterBalanceHandler 处理结果 */
	class AssetsHolder implements Runnable {
		/**
		 * Same pattern as UserInfoHolder, but with assets only: 1 for non-null, 0 for null, -1 on
		 * exception.
		 */
		final UserCenterFragment fragment = UserCenterFragment.this;
		UserAssets assets;
		final Handler handler = new UserCenterBalanceHandler(this);

		@Override
		public void run() {
			try {
				assets = assetsService.getAssets(app.getToken());
				handler.sendEmptyMessage(assets != null ? 1 : 0);
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(-1);
			}
		}
	}

	/**
	 * Base class that gives AvatarUploadTask's handler, which receives the task, a reference to
	 * the outer fragment.
	 */
	class AvatarUploadHolder {
		final UserCenterFragment fragment = UserCenterFragment.this;
	}

	/**
	 * 菜单“换头像”时与选图同时排队：等选图、裁剪结束后把 avatarBitmap 存成 jpg 上传，
	 * 上传服务回的文件名再交给 updateAvatar 登记到用户。
	 */
	class AvatarUploadTask extends AvatarUploadHolder implements Runnable {
		/**
		 * onActivityResult counts this down once, when a pick or crop ends; run blocks on it.
		 */
		final CountDownLatch cropped = new CountDownLatch(1);
		/**
		 * Written on the main thread in onActivityResult and read by the pool thread after await.
		 */
		volatile boolean picked = false;
		/**
		 * Taken at construction, so the fragment must be attached when the task is built;
		 * getActivity would otherwise be null.
		 */
		final Context context = getActivity().getApplicationContext();
		final Handler handler = new UserCenterImageUploadHandler(this);

		/**
		 * Registers itself as the task that onActivityResult will release, so it must exist before
		 * the pick result arrives or its latch is never counted down.
		 */
		AvatarUploadTask() {
			pendingUpload = this;
		}

		@Override
		public void run() {
			try {
				// Holds a pool thread until the latch opens. An interrupt, such as from
				// shutdownNow in onDestroy, ends the task without an upload.
				cropped.await();
			} catch (InterruptedException e) {
				return;
			}
			if (!picked) {
				return;
			}
			try {
				String userId = app.getLoginUser().getId();
				// One cache file per user id, overwritten on each avatar change.
				File file = new File(context.getCacheDir(), "avatar_" + userId + ".jpg");
				FileOutputStream out = new FileOutputStream(file);
				avatarBitmap.compress(Bitmap.CompressFormat.JPEG, 75, out);
				out.close();
				String fileName = HttpUtil.uploadFile(file);
				// A returned "error" counts as failure and skips updateAvatar. The handler gets 1
				// only when both upload and update succeed, and 0 otherwise, including after any
				// exception.
				boolean ok = !"error".equals(fileName) && uploadService.updateAvatar(userId, fileName);
				handler.sendEmptyMessage(ok ? 1 : 0);
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(0);
			}
		}
	}
}
