/*
 * Shows the friend-invite agreement text. onCreate starts a LoadProtocolTask on a new cached
 * thread pool, which fetches the text for the "FRIENDS_AGREEMENT" key from the protocol service
 * and reports progress through its handler. The back button closes the screen.
 */
package com.mellavio.p2p.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.mellavio.p2p.R;
import com.mellavio.p2p.service.ProtocolService;
import com.mellavio.p2p.service.ProtocolServiceImpl;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class FriendInviteProtocolActivity extends BaseActivity implements OnClickListener {
	
    private ImageView backImage;
    TextView contentView;
    ProtocolService api = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friend_invite_protocol);
        
        backImage = (ImageView)findViewById(R.id.btn_img_back);
        backImage.setOnClickListener(this);
        
        api = new ProtocolServiceImpl();
        contentView = (TextView)this.findViewById(R.id.tv_protocol_content);
        
        // The pool is local to onCreate, and this one task is the only work submitted to it.
        ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
        executor.execute(new LoadProtocolTask());

    }
    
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
        if(v.getId() == backImage.getId()){
        	this.finish();
        }
    }
    
    class LoadProtocolTask implements Runnable {
        final FriendInviteProtocolActivity activity = FriendInviteProtocolActivity.this;
        
        /**
         * Holds the fetched text for the handler; it stays null when the service returns null or
         * throws.
         */
        String content;
        public Handler handler = new FriendInviteProtocolHandler(this);

        @Override
        public void run() {
        	// what=101 is sent before the service call, so the handler hears of the start ahead of
        	// any result.
        	handler.sendMessage(handler.obtainMessage(101));
            try {
                content = api.getProtocol("FRIENDS_AGREEMENT");
                // Non-null text sends what=1, null sends 0, and an exception from getProtocol
                // sends -1.
                if (content != null) {
                    handler.sendMessage(handler.obtainMessage(1));
                } else {
                    handler.sendMessage(handler.obtainMessage(0));
                }
            } catch (Exception e) {
                handler.sendMessage(handler.obtainMessage(-1));
            }
        }
    }
}
