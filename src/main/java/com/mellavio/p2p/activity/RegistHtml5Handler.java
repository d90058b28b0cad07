/*
 * Dismisses the waiting dialog, then, only when msg.what is 1, opens HTML5Activity for the URL in
 * msg.obj with HTML5TYPE set to 2.
 */
package com.mellavio.p2p.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

// 跳转h5页
class RegistHtml5Handler extends Handler {

	final RegistActivity activity;
	
	RegistHtml5Handler(RegistActivity activity) {
		this.activity = activity ;
	}
	
    @Override 
    public void handleMessage(Message msg) { 
    	activity.dismissCustomDialog();//消失等待框
    	int jumpType = msg.what;
    	String url = (String) msg.obj;
    	Intent intent = null;
    	switch (jumpType) {
    	case 1:
    		intent = new Intent(activity, HTML5Activity.class);
    		intent.putExtra("HTML5TYPE", 2); //输入类型 
    		intent.putExtra("gotoUrl", url);
    		break;
    	}
    	// intent stays null for any other what, so nothing starts.
    	if(intent != null){
    		activity.startActivity(intent);
    	}	
    } 

    
}
