/*
 * Lists the investment records tied to two user ids passed in the Intent, shown in a
 * pull-to-refresh XListView. LoadRecordsTask fetches the records on a cached thread pool using the
 * application's token, and the outcome reaches the UI only as a what code sent to the task's
 * handler. Refresh and load-more gestures are answered by tasks posted to the main-thread Handler
 * after a two-second delay. finishLoad then resets both list indicators.
 */
package com.mellavio.p2p.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.mellavio.p2p.R;
import com.mellavio.p2p.adapter.FriendsInvestedRecordAdapter;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.model.FriendsInvestedRecord;
import com.mellavio.p2p.service.InviteService;
import com.mellavio.p2p.service.InviteServiceImpl;
import com.mellavio.p2p.util.DateTools;
import com.mellavio.p2p.view.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class FriendInvestedActivity extends BaseActivity implements XListView.LoadListener {

    XListView listView;
    TextView emptyView;
    FriendsInvestedRecordAdapter adapter;
    
    private ImageView backImage;
    private String bidUserId;
    private String fpUserId;
    private Handler handler;
    List<FriendsInvestedRecord> records = null;
    /**
     * Starts at 1 and is passed by loadNextPage, while loadData passes 0.
     */
    int page = 1;
    InviteService api = null;
    
    /**
     * Holds the label that finishLoad shows; onCreate sets it to the creation time in "yyyy-MM-dd
     * HH:mm:ss" form.
     */
    String lastRefreshTime = "";
    private ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friends_invested_list);
        
        listView = (XListView)this.findViewById(android.R.id.list);
        emptyView = (TextView)this.findViewById(R.id.tv_nodatas);
        listView.setLoadMoreEnabled(true);
        listView.setLoadListener(this);
        Intent intent = this.getIntent();
        bidUserId = intent.getStringExtra("BidUserId");
        fpUserId = intent.getStringExtra("FpUserId");

        backImage = (ImageView)findViewById(R.id.btn_img_back);
        backImage.setOnClickListener(new FriendInvestedCloseListener(this));
        
        // Created on the main thread in onCreate, so runnables posted to it from onRefresh and
        // onLoadMore run on the UI thread.
        handler = new Handler();
        
        lastRefreshTime = DateTools.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss");
        api = new InviteServiceImpl();
        
        // The first fetch starts once the views and service exist; bidUserId and fpUserId must
        // already be read from the Intent, because the task uses them.
        loadData();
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
    
    final void loadData(){
        executor.execute(new LoadRecordsTask(0));
    }
    
    final void loadNextPage(){
        executor.execute(new LoadRecordsTask(page));
    }
    
    
    
    
    
    /**
     * Stops the refresh and load-more indicators together, whichever one was active, and stamps
     * the refresh time label.
     */
    final void finishLoad(){
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(lastRefreshTime);
    }

    

    /* (non-Javadoc)
     * @see com.mellavio.p2p.view.XListView.LoadListener#onRefresh()
     */
    @Override
    public void onRefresh() {
        // Waits 2000 ms before the refresh task runs; a second pull within that window queues
        // another task.
        handler.postDelayed(new FriendInvestedRefreshTask(this), 2000);
    }

    /* (non-Javadoc)
     * @see com.mellavio.p2p.view.XListView.LoadListener#onLoadMore()
     */
    @Override
    public void onLoadMore() {
        handler.postDelayed(new FriendInvestedLoadTask(this), 2000);

    }
    
    
    class LoadRecordsTask implements Runnable {
        final FriendInvestedActivity activity = FriendInvestedActivity.this;
        
        int page;
        /**
         * run fills this field for the handler; what=1 is sent for any non-null list, even an
         * empty one.
         */
        List<FriendsInvestedRecord> result = null;
        List<FriendsInvestedRecord> temp = null;
        public Handler handler = new FriendInvestedHandler(this);

        LoadRecordsTask(int type) {
            page = type;
        }
        
        @Override
        public void run() {
            // Casts the application object to ZimadaiApp to read the token; this happens on the
            // pool thread.
            ZimadaiApp app = (ZimadaiApp)getApplicationContext();
            
            try {
                result = api.getFriendInvestedRecords(app.getToken(), bidUserId, fpUserId);
                if (result != null) {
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
