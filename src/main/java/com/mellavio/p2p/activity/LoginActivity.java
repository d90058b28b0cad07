/*
 * Shows the login form and fills the stored username and password from the "config" preferences.
 * When both are non-empty it starts logging in at once, without waiting for a tap. LoginTask does
 * the login on a cached thread pool. It asks the login service for a key, then uses that key to
 * fetch personal and asset data, and posts a result code of 1, 0 or -1 to its handler.
 * setupPhoneDropdown builds a popup list of saved phone numbers that fills the username field. The
 * adapter's delete callbacks hide the dropdown controls once that list is empty, and loginState
 * keeps a second button tap from starting another task.
 */
package com.mellavio.p2p.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.mellavio.p2p.R;
import com.mellavio.p2p.model.Personal;
import com.mellavio.p2p.model.UserAssets;
import com.mellavio.p2p.service.AssetsService;
import com.mellavio.p2p.service.LoginService;
import com.mellavio.p2p.service.LoginServiceImpl;
import com.mellavio.p2p.service.PersonalService;
import com.mellavio.p2p.service.PersonalServiceImpl;
import com.mellavio.p2p.service.UserAssetsServiceImpl;
import com.mellavio.p2p.util.CommonUtils;
import com.mellavio.p2p.util.DataUtil;
import com.mellavio.p2p.util.LogUtil;
import com.mellavio.p2p.spinner.ClearableListAdapter;
import com.mellavio.p2p.spinner.PhoneAdapter;
import com.mellavio.p2p.spinner.PhoneItem;
import com.mellavio.p2p.spinner.SpinnerPopup;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class LoginActivity extends BaseActivity implements View.OnClickListener, ClearableListAdapter.ClearListener,
		ClearableListAdapter.ItemSelectListener {
	/** logTag **/
	private String logTag = "LoginActivity";

	/** 用户名 **/
	EditText userNameEdit = null;

	/** 密码 **/
	private EditText passwordEdit = null;

	/** 登录按钮 **/
	private Button loginButton = null;
	
	/** 用户名 **/
	String username = null;
	
	/** 密码 **/
	String password = null;
	
	/** 注册按钮 **/
	private Button registButton = null;
	
	/** 找回密码 **/
	private TextView findPasswordText = null;
	
	/** 标题 **/
	private TextView titleText;

	/** 登录状态(0：未处理；1：登录中) **/
	private int loginState = 0;
	
	/**登录服务 **/
	LoginService loginService = null;
	
	/**个人信息服务 **/
	private PersonalService personalService = null;
	
	/**资产服务 **/
	private AssetsService assetsService = null;
	
	/** 缓存目录 **/
	String cacheDir = Environment.getExternalStorageDirectory() + "/mellavio/";
	
	/** 头像 **/
	private Bitmap avatarBitmap = null;
	
	/**线程池 **/
	ThreadPoolExecutor executor = (ThreadPoolExecutor)Executors.newCachedThreadPool();
	
	/**
	 * 清除按钮
	 */
	ImageButton clearTextButton;

	/**
	 * 左上角返回按钮
	 */
	private ImageView backButton;
	
	/**
	 * 帮助
	 */
	private ImageView helpView;

	/**
	 * 下拉按钮
	 */
	ImageButton dropdownButton;
	
	/**
	 * 电话号码下拉菜单适配器
	 */
	private ClearableListAdapter phoneAdapter;
	
	/**
	 * 电话号码下拉菜单窗口
	 */
	private SpinnerPopup phonePopup;
	
	/**
	 * 电话号码列表
	 */
	private List<PhoneItem> phoneNumList = new ArrayList<PhoneItem>();
	/**
	 * Read from the "isges" extra. When true, the back button is hidden and the back key is
	 * swallowed, so this screen cannot be left by going back.
	 */
	boolean isFromGesture=false;
	/**
	 * Read from the "isf" extra. When true, the back button opens MFirstActivity before finishing,
	 * so the user does not land on an empty back stack.
	 */
	boolean isFirst=false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/******************* 初始化主界面相关信息 *********************/
		setContentView(R.layout.login);

		loginService = new LoginServiceImpl();
		this.personalService = new PersonalServiceImpl();
		this.assetsService = new UserAssetsServiceImpl();
		// Missing keys default to "", so the auto-login check below treats an absent value and an
		// empty value the same way.
		SharedPreferences pref = getSharedPreferences("config", Context.MODE_PRIVATE);
		username = pref.getString("username", "");
		password = pref.getString("password", "");
		
		backButton = (ImageView) findViewById(R.id.btn_img_back);
		isFromGesture=getIntent().getBooleanExtra("isges",false);
		isFirst=getIntent().getBooleanExtra("isf",false);
		if(isFromGesture){
			backButton.setVisibility(View.GONE);
		}else{
			backButton.setVisibility(View.VISIBLE);
		}
		backButton.setOnClickListener(this);
		helpView = (ImageView) findViewById(R.id.help_view);
		helpView.setVisibility(View.GONE);
		
		userNameEdit = (EditText) findViewById(R.id.et_userName);
		userNameEdit.setFocusable(true);
		userNameEdit.setFocusableInTouchMode(true);
		// Focus starts in the username field; focusable in touch mode must be set first, or
		// requestFocus has no effect on touch devices.
		userNameEdit.requestFocus();
		titleText = (TextView)findViewById(R.id.title_txt);
		titleText.setText("登录");
		passwordEdit = (EditText) findViewById(R.id.et_pswd);
		registButton = (Button) findViewById(R.id.tv_regist);
		registButton.setOnClickListener(this);
		findPasswordText = (TextView) findViewById(R.id.tv_fndPswd);
		findPasswordText.setOnClickListener(this);
		loginButton = (Button) findViewById(R.id.btn_login);
		loginButton.setOnClickListener(this);
		// Must run after userNameEdit is found, because it attaches a text watcher to that field.
		setupPhoneDropdown();
		
		// Auto-login fires only when both stored values are non-empty. LoginTask then reads the
		// username and password fields that were just loaded from preferences, not the text boxes.
		if((username!=null&&!"".equals(username)) && (password!=null&&!"".equals(password))){
			executor.execute(new LoginTask());
			showCustomDialog(R.string.loading);
		}
	}
	/**
	 * 初始化下拉菜单
	 */
	private void setupPhoneDropdown(){
		clearTextButton = (ImageButton)findViewById(R.id.bt_cleartext);
		clearTextButton.setOnClickListener(this);
		dropdownButton = (ImageButton) findViewById(R.id.bt_dropdown);
		
		// With no saved numbers, the dropdown and clear buttons are hidden. Otherwise only the
		// dropdown is made visible, and the clear button keeps whatever visibility the layout
		// gives it.
		Set<String> phoneNum = DataUtil.getPhoneNum(this);
		if(phoneNum.size() == 0){
			dropdownButton.setVisibility(View.INVISIBLE);
			clearTextButton.setVisibility(View.INVISIBLE);
		}else{
			dropdownButton.setVisibility(View.VISIBLE);
		}
		dropdownButton.setOnClickListener(this);
		// The list is emptied before refilling, so it holds exactly the numbers in the set
		// returned just above.
		phoneNumList.clear();
		for(String phone:phoneNum){
			PhoneItem item = new PhoneItem();
			item.value = phone;
			phoneNumList.add(item);
		}
		userNameEdit.addTextChangedListener(new LoginTextWatcher(this, phoneNum));
		phoneAdapter = new PhoneAdapter(this);
		phoneAdapter.setOnClearListener(this);
		// fillPhoneNumber looks up selected positions in phoneNumList, so a position picks the
		// right number only while the adapter lists items in this list's order.
		phoneAdapter.setItems(phoneNumList);
		phonePopup = new SpinnerPopup(this);
		phonePopup.setOnDismissListener(new LoginPopupDismissListener(this));
		phonePopup.setAdapter(phoneAdapter);
		phonePopup.setItemSelectListener(this);
	}
	
	/**
	 * 将电话号码填入文本框
	 * @param position 电话号码位置
	 */
	private void fillPhoneNumber(int position){
		// Rejects positions outside the list. For example, with 3 numbers only 0 to 2 are
		// accepted, and -1 or 3 return without touching the field.
		if(position < 0 || position > phoneNumList.size() - 1){
			return;
		}
		PhoneItem item = phoneNumList.get(position);
		this.userNameEdit.setText(item.toString());
		// Moves the cursor to the end of the filled number so typing continues after it.
		this.userNameEdit.setSelection(this.userNameEdit.getText().length());
	}
	
	/**
	 * 显示电话号码下拉列表
	 */
	private void showPhoneDropdown(){
		Log.e("", "showSpinWindow");
		// The popup is sized to the username field so the list lines up under it. getWidth is only
		// non-zero once the layout has been measured, which is true by the time the user taps.
		this.phonePopup.setWidth(userNameEdit.getWidth());
		this.phonePopup.showAsDropDown(userNameEdit);
	}
	
	@Override
	public void onItemSelected(int position) {
		// Restores the down arrow that onClick swapped for an up arrow when it opened the list.
		// The password is cleared because it belonged to whichever account was there before.
		this.dropdownButton.setBackgroundResource(R.drawable.login_down_icon);
		this.fillPhoneNumber(position);
		this.passwordEdit.setText("");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		StatService.onPageEnd(this, "Login");
	}

	
	/**
	 * 重写返回方法
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When opened from the gesture screen, returning false without calling super skips both
		// finish and the default back handling. Otherwise the activity finishes before the default
		// handling runs.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if(isFromGesture){
				return false;
			}
			finish();
		} 
		return super.onKeyDown(keyCode, event);
	}

	/** 按钮触发事件 **/
	public void onClick(View v) {
		/** 登录 **/
		if (v.getId() == loginButton.getId()) {
			// Only starts a login when none is in progress. LoginTask resets loginState to 0 at
			// the end of run.
			if (loginState != 1) {
				username = userNameEdit.getText().toString();
				password = passwordEdit.getText().toString();
				// The username is checked before the password, so with both empty only the
				// username message shows.
				if ("".equals(username)) {
					Toast.makeText(this, R.string.str_userName_msg,Toast.LENGTH_LONG).show();
					userNameEdit.requestFocus();
				} else if ("".equals(password)) {
					Toast.makeText(this, R.string.str_pswd_msg,Toast.LENGTH_LONG).show();
					passwordEdit.requestFocus();
				} else {
					// The state is set before the task is queued, so a second tap that arrives
					// while the task runs is ignored.
					loginState = 1;
					executor.execute(new LoginTask());
					showCustomDialog(R.string.loading);
				}
			}
		} else if (v.getId() == registButton.getId()) {
			Intent intent = new Intent();
			intent.setClass(this, RegistActivity.class);
			startActivity(intent);
			// Finishing here removes the login screen from the back stack. The find-password
			// branch below does not finish, so back returns to this form.
			finish();
		} else if (v.getId() == findPasswordText.getId()) {
			Intent intent = new Intent();
			intent.setClass(this, FindPswdPhoneActivity.class);
			startActivity(intent);
		} else if (v.getId() == backButton.getId()) {
			if(this.isFirst){
				startActivity(new Intent(LoginActivity.this,MFirstActivity.class));
			}
			finish();
		} else if(v.getId() == dropdownButton.getId()){
			// The list only opens when the adapter has items, and the arrow is flipped to up to
			// match.
			if(this.phoneAdapter.getCount() != 0){
				this.dropdownButton.setBackgroundResource(R.drawable.login_up_icon);
				this.showPhoneDropdown();
			}
		} else if (v.getId() ==  clearTextButton.getId()){
			// Clears both fields together, but only when the username has text, so a stale
			// password never stays next to an empty name.
			if(!TextUtils.isEmpty(this.userNameEdit.getText().toString())){
				this.userNameEdit.setText("");
				this.passwordEdit.setText("");
			}
		}
	}

    /**
     * 登录(含个人信息和资产信息的查询，一起显示)
     *
     */
    class LoginTask implements Runnable {
        /**
         * Results are kept on the task object so the handler built from it can reach them after
         * run has posted its code.
         */
        final LoginActivity activity = LoginActivity.this;
        Personal personInfo = null;
        UserAssets userAssets = null;
        String loginKey = null;
        
        /**
         * Built when the task is constructed, which happens on the UI thread in both onCreate and
         * onClick.
         */
        public Handler handler = new LoginResultHandler(this);

        @Override
        public void run() {
            try {
                        //登录
                        loginKey = loginService.login(username, password,CommonUtils.getChannelName(LoginActivity.this));
                        LogUtil.i(logTag, "loginKey(LoginKey) is null: " + (loginKey == null));
                        if (loginKey != null) {
                        	personInfo = personalService.getPersonal(loginKey);
                        	userAssets= assetsService.getAssets(loginKey);
                        	// Code 1 needs both the personal data and the assets to be non-null. A
                        	// null from either gives 0, as does a null key, and an exception from
                        	// any of the three calls gives -1.
                        	if(personInfo != null && userAssets != null){
                        		LogUtil.i(logTag, "personInfo & userAssets is not null");
                        		handler.sendMessage(handler.obtainMessage(1));
                        	}else{
                        		LogUtil.i(logTag, "personInfo | userAssets is null");
                        		handler.sendMessage(handler.obtainMessage(0));
                        	}
                        	
                        }else{
                        	LogUtil.i(logTag, "loginKey is null");
                        	handler.sendMessage(handler.obtainMessage(0));
                        }
            } catch (Exception e) {
                handler.sendMessage(handler.obtainMessage(-1));
            }
            // Runs after every path, including the catch, so the login button works again once a
            // result has been posted. It is written from the worker thread.
            loginState = 0;
        }
    }
    
    /**
     * 头像保存
     *
     */
    class ImageSaveTask implements Runnable {
        /** 头像地址 **/
        String imageUrl = "";
        
        /** 头像名称 **/
        String imageName = "";
        
        ImageSaveTask(String imageUrl, String imageName){
        	this.imageUrl = imageUrl;
        	this.imageName = imageName;
        }
        /**
         * Downloads the image at imageUrl, keeps the decoded bitmap in avatarBitmap and writes it
         * into cacheDir under imageName. Any failure is printed and leaves the earlier state as it
         * was.
         */
        public void run() {
            try {
            	//头像保存
            	avatarBitmap = BitmapFactory.decodeStream(DataUtil.getImageStream(this.imageUrl));
            	DataUtil.saveFile(avatarBitmap, cacheDir, this.imageName);
            } catch (Exception e) {
            	e.printStackTrace();
            }
        }
    }
	
	@Override
	public void onItemDeleted() {
		// Called after an item is removed. When the last number is gone, both the dropdown and
		// clear buttons are hidden so an empty list cannot be opened.
		if(this.phoneAdapter.getCount() == 0){
			this.dropdownButton.setVisibility(View.INVISIBLE);
			this.clearTextButton.setVisibility(View.INVISIBLE);
		}
	}
	@Override
	public void onDeleteCompleted() {
		// The popup is dismissed only when the list has become empty, so the user can keep
		// deleting while items remain.
		if(this.phonePopup != null && this.phoneAdapter.getCount() == 0){
			this.phonePopup.dismiss();
		}
	}
}
