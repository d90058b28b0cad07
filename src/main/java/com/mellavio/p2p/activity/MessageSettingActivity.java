/*
 * Lets the user pick which of four message types (top-up, withdrawal, investment success, refund)
 * each of three channels receives, shown as a grid of twelve check boxes. onCreate binds the grid
 * and queues FetchSettingsTask, which loads the current settings with the stored token and reports
 * to a MessageSettingQueryHandler. Save first runs collectSelections on the UI thread to rebuild
 * the three per-channel arrays, then queues SaveSettingsTask, which sends those arrays and reports
 * what 1, 0 or -1 to a MessageSettingSaveHandler.
 */
package com.mellavio.p2p.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.mellavio.p2p.R;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.model.MessageSetting;
import com.mellavio.p2p.service.MessageService;
import com.mellavio.p2p.service.MessageServiceImpl;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class MessageSettingActivity extends BaseActivity implements View.OnClickListener{
	
	CheckBox channel1Topup;
	CheckBox channel2Topup;
	CheckBox channel3Topup;
	
	CheckBox channel1Withdraw;
	CheckBox channel2Withdraw;
	CheckBox channel3Withdraw;
	
	CheckBox channel1Invest;
	CheckBox channel2Invest;
	CheckBox channel3Invest;
	
	CheckBox channel1Refund;
	CheckBox channel2Refund;
	CheckBox channel3Refund;
	
	/**
	 * One four-slot array per channel, indexed by type: 0 top-up, 1 withdraw, 2 invest, 3 refund;
	 * filled by collectSelections and read by SaveSettingsTask.
	 */
	private String[] channel1Types;
	private String[] channel2Types;
	private String[] channel3Types;
	
	MessageService service = null;
    
    private ImageView backButton;
    
    private TextView saveButton;
    
	private ThreadPoolExecutor executor = (ThreadPoolExecutor)Executors.newCachedThreadPool();
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_setting);
        service = new MessageServiceImpl();
        bindViews();
        executor.execute(new FetchSettingsTask());
	}
	
	private void bindViews(){
		backButton = (ImageView)findViewById(R.id.btn_img_back);
		backButton.setOnClickListener(this);
		
		saveButton = (TextView)findViewById(R.id.tv_save);
		saveButton.setOnClickListener(this);
		
		// Layout ids follow cb_<type>_<channel>: the first number picks the type row (1 top-up to
		// 4 refund) and the second the channel column.
		channel1Topup = (CheckBox)findViewById(R.id.cb_1_1);
		channel2Topup = (CheckBox)findViewById(R.id.cb_1_2);
		channel3Topup = (CheckBox)findViewById(R.id.cb_1_3);
		
		channel1Withdraw = (CheckBox)findViewById(R.id.cb_2_1);
		channel2Withdraw = (CheckBox)findViewById(R.id.cb_2_2);
		channel3Withdraw = (CheckBox)findViewById(R.id.cb_2_3);
		
		channel1Invest = (CheckBox)findViewById(R.id.cb_3_1);
		channel2Invest = (CheckBox)findViewById(R.id.cb_3_2);
		channel3Invest = (CheckBox)findViewById(R.id.cb_3_3);
		
		channel1Refund = (CheckBox)findViewById(R.id.cb_4_1);
		channel2Refund = (CheckBox)findViewById(R.id.cb_4_2);
		channel3Refund = (CheckBox)findViewById(R.id.cb_4_3);
	}
	
	private void collectSelections(){
		// New arrays on every call, so a box unchecked since the last save leaves its slot as an
		// empty string. Example: with only channel 2's invest and refund boxes ticked,
		// channel2Types becomes {"", "", "INVESTSUCCESS", "REFUND"} and the other two arrays keep
		// four empty slots.
		channel1Types = new String[]{"","","",""};
		channel2Types = new String[]{"","","",""};
		channel3Types = new String[]{"","","",""};
		
		if(channel1Topup.isChecked())
			channel1Types[0] = "TOPUP";
		if(channel2Topup.isChecked())
			channel2Types[0] = "TOPUP";
		if(channel3Topup.isChecked())
			channel3Types[0] = "TOPUP";
		
		if(channel1Withdraw.isChecked())
			channel1Types[1] = "WITHDRAWDEPOSIT";
		if(channel2Withdraw.isChecked())
			channel2Types[1] = "WITHDRAWDEPOSIT";
		if(channel3Withdraw.isChecked())
			channel3Types[1] = "WITHDRAWDEPOSIT";
		
		if(channel1Invest.isChecked())
			channel1Types[2] = "INVESTSUCCESS";
		if(channel2Invest.isChecked())
			channel2Types[2] = "INVESTSUCCESS";
		if(channel3Invest.isChecked())
			channel3Types[2] = "INVESTSUCCESS";
		
		if(channel1Refund.isChecked())
			channel1Types[3] = "REFUND";
		if(channel2Refund.isChecked())
			channel2Types[3] = "REFUND";
		if(channel3Refund.isChecked())
			channel3Types[3] = "REFUND";
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == backButton.getId()){
			finish();
		}else if(v.getId() == saveButton.getId()){
			// Must run before the task is queued, since SaveSettingsTask reads the three array
			// fields only when it runs.
			collectSelections();
			executor.execute(new SaveSettingsTask());
		}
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
		StatService.onPause(this);
	}
	
	// 展示查询到的消息设置
	class FetchSettingsTask implements Runnable{
		final MessageSettingActivity activity = MessageSettingActivity.this;
		List<MessageSetting> settings = null;
		/**
		 * Built with the task itself, so the handler can read the settings list the task stores.
		 */
		public Handler handler = new MessageSettingQueryHandler(this);

		@Override
		public void run() {
			// Takes the login token from the application object on the worker thread for each
			// query.
			ZimadaiApp app = (ZimadaiApp)getApplication();
			try{
				// 查询消息设置
				settings = service.loadMessageSettings(app.getToken());
				// A non-null list gives what 1, null gives 0, and any exception from the call
				// gives -1.
				if(settings != null){
					handler.sendMessage(handler.obtainMessage(1));
				}else{
					handler.sendMessage(handler.obtainMessage(0));
				}
			}catch(Exception e){
				handler.sendMessage(handler.obtainMessage(-1));
			}
			
		}
	}
	
	// 保存修改后的设置
	class SaveSettingsTask implements Runnable{
		final MessageSettingActivity activity = MessageSettingActivity.this;
		public Handler handler = new MessageSettingSaveHandler(this);

		@Override
		public void run() {
			ZimadaiApp app = (ZimadaiApp)getApplication();
			try{
				 
				// Sends the arrays as they stand when the task runs; true maps to what 1, false to
				// 0 and any exception to -1.
				boolean done = service.saveMessageSettings(app.getToken(), 
						channel1Types, channel2Types, channel3Types);
				
				if(done)
					handler.sendMessage(handler.obtainMessage(1));
				else
					handler.sendMessage(handler.obtainMessage(0));
				
			}catch(Exception e){
				handler.sendMessage(handler.obtainMessage(-1));
			}
		}		
	}
}
