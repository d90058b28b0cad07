/*
 * Second step of password recovery: the phone number and verification code arrive prefilled from
 * the launching Intent, and the user types a new password twice. onClick checks the inputs in a
 * fixed order and, once they pass, hands a ResetPswdTask to the cached thread pool. That task
 * calls the password service off the main thread and reports an integer outcome through its own
 * Handler. The get-code button instead runs a FindPswdInfoTask on the same pool. The phone and
 * verifyCode fields are shared: the click handler writes them and the background task reads them.
 */
package com.mellavio.p2p.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.mellavio.p2p.R;
import com.mellavio.p2p.service.PasswordService;
import com.mellavio.p2p.service.PasswordServiceImpl;
import com.mellavio.p2p.util.ValidateUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class FindPswdInfoActivity extends BaseActivity implements OnClickListener {
    private static final String TAG = "FindPswdInfoActivity";
    
    Context context;
    
    /**
     * 新密码
     */
    private EditText pswdEdit = null;
    
    private EditText pswdSecondEdit = null;
    /**
     * 确认按钮
     */
    private Button finishButton = null;

    private Button getCodeButton = null;
    
    private EditText phoneEdit = null;
    /**
     * 注册码 
     */
    private EditText verifyCodeEdit = null;
    String phone = null;
    private String verifyCode = null;
    
    private ImageView backImage;
    private TextView titleText;
    
    PasswordService api = null;
    CodeCountDownTimer timer = null;
    
    /**
     * A cached pool reuses an idle thread or starts a new one for each submitted task, so a reset
     * and a code request can run at the same time.
     */
    private ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
    Handler handler = new FindPswdInfoHandler(this);
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_pswd_info);

        context = this;
        api = new PasswordServiceImpl();  
        // Sets up a 60 000 ms countdown that ticks every 1 000 ms, which gives about 60 label
        // updates.
        timer = new CodeCountDownTimer(60*1000,1000);
        pswdEdit = (EditText) findViewById(R.id.et_pswd);
        pswdSecondEdit = (EditText) findViewById(R.id.et_pswd_second);
        
        backImage = (ImageView)findViewById(R.id.btn_img_back);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(this);
        
        titleText = (TextView)findViewById(R.id.title_txt);
        titleText.setText("找回密码");
        
        finishButton = (Button) findViewById(R.id.btn_regist_finish);
        finishButton.setOnClickListener(this);
        
        verifyCodeEdit = (EditText)findViewById(R.id.et_verify_code);
        phoneEdit = (EditText)findViewById(R.id.et_fnd_phone);
        // 第一步(FindPswdPhoneActivity)传来的手机号和验证码
        phoneEdit.setText(getIntent().getStringExtra("intent_phone"));
        verifyCodeEdit.setText(getIntent().getStringExtra("registCode"));
        
        getCodeButton = (Button)findViewById(R.id.btn_get_code);
        getCodeButton.setOnClickListener(this);
    } // end onCreate(Bundle)
    
    
    /* (non-Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
    public void onResume(){
    	super.onResume();
    	MobclickAgent.onResume(this);
    	StatService.onResume(this);
    }
    
    @Override
    public void onPause() {
    	super.onPause();
    	MobclickAgent.onPause(this);
    	StatService.onPause(this);
    }
    
    @Override
    public void onClick(View v) {
        // Checks run in this order and stop at the first failure, which shows a toast and focuses
        // the field at fault: phone non-empty, code non-empty, phone format via
        // ValidateUtil.isMobile, password length of at least 6, then both password entries equal.
        if (v.getId() == finishButton.getId()) {
        	// The phone and code are trimmed before checking, but the passwords below are not, so
        	// leading or trailing spaces count toward the length and must match exactly.
        	phone = phoneEdit.getText().toString().trim();
        	verifyCode = verifyCodeEdit.getText().toString().trim();
        	if(phone != null && !"".equals(phone)){
        		if(verifyCode != null && !"".equals(verifyCode)){
        			if(ValidateUtil.isMobile(phone)){
                        String pswd = pswdEdit.getText().toString();
                        String pswdSecond = pswdSecondEdit.getText().toString();
                        // Example: "abc12" has length 5 and stops here, while "abc123" has length
                        // 6 and goes on to the equality test.
                        if(pswd.length() < 6){
                        	 Toast toast = Toast.makeText(this, R.string.str_pswd_not_enough, Toast.LENGTH_LONG);
                             toast.setGravity(Gravity.CENTER, 0, 0);
                             toast.show();
                             
                        }else if(pswd.equals(pswdSecond)){
                        	
                        	// The task reads the phone and verifyCode fields assigned just above,
                        	// so they must be set before execute; the loading dialog is shown
                        	// while the request runs.
                        	executor.execute(new ResetPswdTask(pswd));
                        	showCustomDialog(R.string.loading);
                        	
                        }else{
                        	Toast toast = Toast.makeText(this, R.string.str_pswd_not_same, Toast.LENGTH_LONG);
                             toast.setGravity(Gravity.CENTER, 0, 0);
                             toast.show();
                        	// On a mismatch, focus returns to the first password box, not the
                        	// confirmation box.
                        	pswdEdit.requestFocus();
                        }
        			}else{
        				Toast.makeText(this, R.string.str_regist_phone_wrong, Toast.LENGTH_LONG).show();
        				phoneEdit.requestFocus();
        			}
        		}else{
        			Toast.makeText(this, R.string.str_input_verify_code, Toast.LENGTH_LONG).show();
        			verifyCodeEdit.requestFocus();
        		}
        	}else{
        		Toast.makeText(this, R.string.hint_regist_phone, Toast.LENGTH_LONG).show();
            	phoneEdit.requestFocus();
        	}
            
        }else if(v.getId() == backImage.getId()){
        	this.finish();
        }else if(v.getId() == getCodeButton.getId()){
        	// Only the phone is needed to request a code, so the code field is not checked here.
        	phone = phoneEdit.getText().toString().trim();
        	if(phone != null && !"".equals(phone)){
        		if(ValidateUtil.isMobile(phone)){
    				showCustomDialog(R.string.loading);
    				executor.execute(new FindPswdInfoTask(this));
    			}else{
    				Toast.makeText(this, R.string.str_regist_phone_wrong, Toast.LENGTH_LONG).show();
    				phoneEdit.requestFocus();
    			}
        	}else{
        		Toast.makeText(this, R.string.hint_regist_phone, Toast.LENGTH_LONG).show();
            	phoneEdit.requestFocus();
        	}
        }
    }
    
    
    /**
     * Runs the reset request on a pool thread and touches no views; it communicates only by
     * sending what codes to its per-task handler.
     */
    class ResetPswdTask implements Runnable {
        final FindPswdInfoActivity activity = FindPswdInfoActivity.this;
        
        String pswd;
        public Handler handler = new FindPswdInfoResultHandler(this);

        ResetPswdTask(String password){
        	pswd = password;
        }
        
        @Override
        public void run() {
            try {
            	// Reads the activity's phone and verifyCode fields at run time, plus the password
            	// captured in the constructor.
            	int upReturn = api.forgetpwd(phone, verifyCode, pswd);
                // Only a return of 1000 is sent as what=1; any other return sends 0, and any
                // exception thrown by the service call sends -1.
                if(upReturn == 1000){
                	handler.sendMessage(handler.obtainMessage(1));
                }else{
                	handler.sendMessage(handler.obtainMessage(0));
                }
            } catch (Exception e) {
                handler.sendMessage(handler.obtainMessage(-1));
            }
        }
    }
    
    /**
     * Built in onCreate, so onTick and onFinish are delivered on the main thread and may update
     * the button directly.
     */
    class CodeCountDownTimer extends CountDownTimer{

		public CodeCountDownTimer(long mInf, long mCDI) {
			super(mInf, mCDI);
		}

		/* (non-Javadoc)
		 * @see android.os.CountDownTimer#onFinish()
		 */
		@Override
		public void onFinish() {
			// When the countdown ends, the button is re-enabled with an empty label.
			getCodeButton.setText("");
			getCodeButton.setEnabled(true);
		}

		/* (non-Javadoc)
		 * @see android.os.CountDownTimer#onTick(long)
		 */
		@Override
		public void onTick(long millisUntilFinished) {
			getCodeButton.setEnabled(false);
			// The label is the whole seconds left followed by the hint text; for example, 42 700
			// ms left gives 42700/1000 = 42 by integer division. Disabling on every tick keeps the
			// button unpressable during the countdown.
			getCodeButton.setText(String.valueOf(millisUntilFinished/1000)+getText(R.string.hint_input_time).toString());
		}
    	
    }
}
