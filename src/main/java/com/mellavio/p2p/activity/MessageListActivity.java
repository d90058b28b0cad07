/*
 * Shows the user's messages in a pull-to-refresh list. onCreate queues FetchMessagesTask on a
 * cached thread pool; it loads page 0 with the stored token and reports what 1, 0 or -1 to a
 * MessageListHandler built around the task. Pull gestures reach onRefresh and onLoadMore, which
 * post delayed runnables on the main-thread handler; reloadMessages and loadNextPage queue
 * LoadMoreTask, whose result goes to a MessageListPageHandler. Tapping a row opens MessageActivity
 * for a result, and a returned delete flag removes selectedMessage from messages. Back, by key or
 * by button, hands unreadCount to the caller.
 */
package com.mellavio.p2p.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.mellavio.p2p.R;
import com.mellavio.p2p.adapter.MessageListAdapter;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.model.Message;
import com.mellavio.p2p.service.MessageService;
import com.mellavio.p2p.service.MessageServiceImpl;
import com.mellavio.p2p.util.DateTools;
import com.mellavio.p2p.view.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class MessageListActivity extends BaseActivity implements View.OnClickListener, XListView.LoadListener{
	XListView listView;
	TextView emptyView;
	ArrayList<Message> messages;
	MessageListAdapter adapter;
	private Handler handler;
	ZimadaiApp app;
	
	/**
	 * Page number loadNextPage hands to LoadMoreTask; it starts at 1, while the first fetch and
	 * reloadMessages ask for page 0.
	 */
	int page = 1;
	/**
	 * Row last opened from the list; onActivityResult removes exactly this object when the detail
	 * screen reports a delete.
	 */
	Message selectedMessage = null;
	int unreadCount = 0;
	
	MessageService service = null;
	
    private ImageView backButton;
    
    private TextView settingButton;
    String refreshTime = "";
    
    /**
     * Shared by the initial fetch and every page load, so these tasks can run on separate threads
     * at the same time.
     */
    private ThreadPoolExecutor executor = (ThreadPoolExecutor)Executors.newCachedThreadPool();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_list);
        service = new MessageServiceImpl();
        app = (ZimadaiApp)getApplication();
	    listView = (XListView)findViewById(android.R.id.list);
	    emptyView = (TextView)findViewById(R.id.tv_nodatas);
        listView.setPullLoadEnable(true);//设置能上拉加载更多
        listView.setLoadListener(this);//设置监听
        // Created on the main thread in onCreate, so the runnables that onRefresh and onLoadMore
        // post run on the UI thread.
        handler = new Handler();
        
        backButton = (ImageView) findViewById(R.id.btn_img_back);
        backButton.setOnClickListener(this);
        
        settingButton = (TextView) findViewById(R.id.tv_set);
        settingButton.setOnClickListener(this);
	    listView.setOnItemClickListener(new OnItemClickListener() {
	    	@Override
	    	public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
	    		// Row positions run one ahead of messages indexes, so position 1 reads
	    		// messages.get(0); the raw position is still passed on as the "position" extra.
	    		Message msg = messages.get(position - 1);
	    		selectedMessage = msg;
	    		Intent intent = new Intent();
	    		intent.setClass(MessageListActivity.this, MessageActivity.class);
	    		intent.putExtra("id", msg.getId());
	    		intent.putExtra("message", msg);
	    		intent.putExtra("unread", msg.isUnread());
	    		intent.putExtra("position", position);
	    		// Request code 0; the reply is read in onActivityResult, which looks only at the
	    		// result code.
	    		startActivityForResult(intent, 0);
	    	}
		});
	    // Formatted once here; onLoadFinished shows this same string after every load.
	    refreshTime = DateTools.dateToString(new Date(),"yyyy-MM-dd HH:mm:ss");
        executor.execute(new FetchMessagesTask());
    }
    
    @Override
    public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		StatService.onPause(this);
	}
    
    // 展示查询到的消息列表
	class FetchMessagesTask implements Runnable{
		final MessageListActivity activity = MessageListActivity.this;
		
		/**
		 * The handler is given the task itself, so it can reach the activity through the task's
		 * activity field.
		 */
		public Handler handler = new MessageListHandler(this);

		@Override
		public void run() {
			try{
				// Writes the shared messages field from the worker thread; the handler gets what 1
				// when a list came back, 0 for null and -1 on any exception.
				messages = service.loadMessages(app.getToken(), 8, 0);
				if(messages != null){
					handler.sendMessage(handler.obtainMessage(1));
				}else{
					handler.sendMessage(handler.obtainMessage(0));
				}
			}catch(Exception e){
				handler.sendMessage(handler.obtainMessage(-1));
				e.printStackTrace();
			}
		}
		
	}
    	
	/* resultCode == 1 且 intent 中 delete 为 true 时，
	 * 从 messages 中移除选中的消息并刷新 adapter */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent){
		// Only result code 1 with a true "delete" extra changes the list; any other result, or a
		// null intent, goes straight to super.
		if(resultCode == 1){
			if(intent != null){
				// 是否为删除
				if(intent.getBooleanExtra("delete", false)){
					// List.remove(Object) drops the first element equal to selectedMessage and
					// leaves the list unchanged when none matches.
					messages.remove(selectedMessage);
					if(adapter != null)
						adapter.notifyDataSetChanged();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}
	
	//从第一页重新加载
	final void reloadMessages(){
		// Page 0 with the same arguments as the initial fetch, so a reload asks for the first page
		// again.
		executor.execute(new LoadMoreTask(0));
	}

    //加载更多
	final void loadNextPage(){
		executor.execute(new LoadMoreTask(page));
	}
	
	//加载更多的后台任务
	class LoadMoreTask implements Runnable{
		final MessageListActivity activity = MessageListActivity.this;
		ArrayList<Message> result = null;
		/**
		 * Read when the task is constructed on the caller's thread, not when it runs; with no
		 * adapter yet, the task starts from a new empty list.
		 */
		ArrayList<Message> existingMessages = adapter != null ? adapter.getMessages() : new ArrayList<Message>();
		public Handler handler = new MessageListPageHandler(this);
		int page;
		LoadMoreTask(int page){
			this.page = page;
		}
		@Override
		public void run() {
			try{
				// Kept in the result field instead of messages, so the page handler can read it
				// from the task.
				result = service.loadMessages(app.getToken(), 8, page);
				if(result != null){
					handler.sendMessage(handler.obtainMessage(1));
				}else{
					handler.sendMessage(handler.obtainMessage(0));
				}
			}catch(Exception e){
				handler.sendMessage(handler.obtainMessage(-1));
			}
		}
		
	}
		
	@Override
	protected void onResume() {
		// 返回时刷新列表
		if(adapter!=null){
			// Redraws rows when returning from MessageActivity, covering changes made while that
			// screen was open.
			adapter.notifyDataSetChanged();
		}
		super.onResume();
		MobclickAgent.onResume(this);
		StatService.onResume(this);
	}
	    
	    @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        if(keyCode == KeyEvent.KEYCODE_BACK){ //返回键
	            Intent intent = new Intent();
    			// Sends unreadCount back with RESULT_OK and finishes, then still passes the key to
    			// super.
    			intent.putExtra("unread", unreadCount);
    			setResult(RESULT_OK, intent);
	            finish();
	        }
	        return super.onKeyDown(keyCode, event);
	    }
	    
		/**
		 * Stops both the refresh and the load-more indicators whichever gesture started, and shows
		 * refreshTime, which is set only in onCreate.
		 */
		final void onLoadFinished(){
			listView.stopRefresh();//说明加载完了
			listView.stopLoadMore();
			listView.setRefreshTime(refreshTime);
		}
		
		@Override
		    public void onRefresh() {
		        // The 2000 ms delay holds the refresh indicator for two seconds before
		        // MessageRefreshRunnable runs on the main thread.
		        handler.postDelayed(new MessageRefreshRunnable(MessageListActivity.this), 2000L);
		}

		@Override
		    public void onLoadMore() {
		        handler.postDelayed(new MessageReloadRunnable(MessageListActivity.this), 2000L);
		}
		
		@Override
		public void onClick(View v) {
	    	// Views are matched by id, so any view sharing the back button's id would also finish
	    	// the screen.
	    	if (v.getId() == backButton.getId()) {// 返回
    			Intent intent = new Intent();
    			intent.putExtra("unread", unreadCount);
    			setResult(RESULT_OK, intent);
    			finish();
    		} else if(v.getId() == settingButton.getId()){ // 设置消息
    			Intent intent = new Intent();
	    		intent.setClass(this, MessageSettingActivity.class);
	    		startActivity(intent);
    		}	    		
	    }
}
