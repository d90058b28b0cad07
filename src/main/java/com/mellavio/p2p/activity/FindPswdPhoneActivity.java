/*
 * First step of password recovery: the user enters a phone number, asks for a verification code,
 * types it, and moves on to FindPswdInfoActivity. The get-code button only validates the phone and
 * opens a confirmation dialog showing the number; what confirm and cancel do is left to the two
 * listener objects. The next button validates the phone and code and passes both to the second
 * step as Intent extras. SendCodeTask is the background code request and reports its outcome
 * through its own Handler.
 */
package com.mellavio.p2p.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.mellavio.p2p.R;
import com.mellavio.p2p.service.PasswordService;
import com.mellavio.p2p.service.PasswordServiceImpl;
import com.mellavio.p2p.util.ValidateUtil;
import com.umeng.analytics.MobclickAgent;

public class FindPswdPhoneActivity extends BaseActivity implements OnClickListener {
	
    private ImageView backImage;
    
    private Button nextButton = null;

    private Button getCodeButton = null;
    
    private EditText phoneEdit = null;
    /**
     * 注册码 
     */
    private EditText verifyCodeEdit = null;
    String phone = null;
    private String verifyCode = null;
    
    PasswordService api = null;
    /**
     * This 60-second countdown ticks once a second and drives the get-code button label.
     */
    CodeCountDownTimer timer = null;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_pswd_phone);
        
        api = new PasswordServiceImpl();  
        timer = new CodeCountDownTimer(60*1000,1000);
        backImage = (ImageView)findViewById(R.id.btn_img_back);
        backImage.setOnClickListener(this);
        nextButton = (Button) findViewById(R.id.btn_fnd_next);
        nextButton.setOnClickListener(this);
        
        verifyCodeEdit = (EditText)findViewById(R.id.et_verify_code);
        phoneEdit = (EditText)findViewById(R.id.et_fnd_phone);
        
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
        // The phone is checked in two stages, emptiness and then format; each failure shows a
        // toast and refocuses the phone field.
        if (v.getId() == getCodeButton.getId()) {
        	phone = phoneEdit.getText().toString().trim();
        	if(phone != null && !"".equals(phone)){
        		if(ValidateUtil.isMobile(phone)){
        			// The dialog text is the prompt string, a newline, and then the trimmed
        			// number, so the user sees exactly what will be used.
        			String message = new StringBuilder().append(getString(R.string.str_phone_dialog_content)).append("\n").append(phone).toString();
        			AlertDialog dialog = new AlertDialog.Builder(this)
        					.setTitle(R.string.str_dialog_title)
        					.setMessage(message)
        					.setNegativeButton(R.string.str_btn_cancel, new FindPswdPhoneCancelListener(this))
        					.setPositiveButton(R.string.str_btn_ok, new FindPswdPhoneConfirmListener(this))
        					.create();
        			// Touching outside the dialog does not dismiss it, so the user has to choose
        			// one of its two buttons.
        			dialog.setCanceledOnTouchOutside(false);
        			dialog.show();
                    
    			}else{
    				Toast.makeText(this, R.string.str_regist_phone_wrong, Toast.LENGTH_LONG).show();
    				phoneEdit.requestFocus();
    			}
        	}else{
        		Toast.makeText(this, R.string.hint_regist_phone, Toast.LENGTH_LONG).show();
            	phoneEdit.requestFocus();
        	}
        }else if(v.getId() == nextButton.getId()){
        	// Checks follow the same order as step two: phone non-empty, code non-empty, then
        	// phone format. The code's correctness is not verified here; it is only carried
        	// forward.
        	phone = phoneEdit.getText().toString().trim();
        	verifyCode = verifyCodeEdit.getText().toString().trim();
        	if(phone != null && !"".equals(phone)){
        		if(verifyCode != null && !"".equals(verifyCode)){
        			if(ValidateUtil.isMobile(phone)){
        				Intent intent = new Intent();
        				// FindPswdInfoActivity reads these same keys in onCreate, so renaming
        				// either side breaks the prefill there.
        				intent.putExtra("intent_phone", phone);
        				intent.putExtra("registCode", verifyCode);
        				intent.setClass(this, FindPswdInfoActivity.class);
        				// This activity is not finished, so pressing back from step two returns
        				// here.
        				startActivity(intent);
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
        }
        else if(v.getId() == backImage.getId()){
        	this.finish();
        }
    }
    
    
    
    /**
     * Requests a verification code on a pool thread and touches no views; the result goes out only
     * as a what code to its per-task handler.
     */
    class SendCodeTask implements Runnable {
        final FindPswdPhoneActivity activity = FindPswdPhoneActivity.this;
        String phone;
        /**
         * The constructor always sets this to "reSend", so run always takes the request branch.
         */
        String action ="";
        public Handler handler = new FindPswdPhoneHandler(this);
        
        SendCodeTask(String p){
        	phone = p;
        	action = "reSend";
        }
        
        @Override
        public void run() {
        	if(action.equals("reSend")){
        		try{
            		// "FORGOT" is passed along with the phone. A return of 2000 maps to what=1,
            		// any other value to 0, and an exception to -1.
            		int upReturn = api.findPswdRequestCode(phone,"FORGOT");
            		if(upReturn == 2000){
            			handler.sendMessage(handler.obtainMessage(1));
            		}else{
            			handler.sendMessage(handler.obtainMessage(0));
            		}
            	}catch(Exception e){
            		handler.sendMessage(handler.obtainMessage(-1));
            	}
        	}
        }
    }
    class CodeCountDownTimer extends CountDownTimer{
		public CodeCountDownTimer(long mInf, long mCDI) {
			super(mInf, mCDI);
		}

		/* (non-Javadoc)
		 * @see android.os.CountDownTimer#onFinish()
		 */
		@Override
		public void onFinish() {
			// When finished, the timer restores a fixed label instead of clearing it as the second
			// step does.
			getCodeButton.setText("获取验证码");
			getCodeButton.setEnabled(true);
		}

		/* (non-Javadoc)
		 * @see android.os.CountDownTimer#onTick(long)
		 */
		@Override
		public void onTick(long millisUntilFinished) {
			getCodeButton.setEnabled(false);
			// This uses the same arithmetic as step two: 15 999 ms left shows 15 before the hint
			// text.
			getCodeButton.setText(String.valueOf(millisUntilFinished/1000)+getText(R.string.hint_input_time).toString());
		}
    	
    }
}
