/*
 * Hosts the main screen, whose four bottom tabs each swap a fragment into R.id.content under a
 * fixed tag. onCreate starts a background version check and turns push on or off from a stored
 * setting. It then shows the tab from the "choose" extra, or adds a home fragment by default. On
 * the back key, dispatchBackPressed first looks for a tagged fragment whose executor reports
 * terminating; it stops that executor and passes the key on. Otherwise confirmExit needs two
 * presses to leave, with exitPending linking them. Tapping the "mine" tab opens LoginActivity
 * instead of switching when the app reports no login.
 */
package com.mellavio.p2p.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mellavio.p2p.R;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.fragments.AllLoansFragment;
import com.mellavio.p2p.fragments.FoundFragment;
import com.mellavio.p2p.fragments.HomeFragment;
import com.mellavio.p2p.fragments.LoansFragment;
import com.mellavio.p2p.fragments.MineInforFragment;
import com.mellavio.p2p.util.CommonUtils;
import com.mellavio.p2p.util.DataUtil;
import com.mellavio.p2p.util.LogUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

public class MFirstActivity extends BaseActivity implements View.OnClickListener {
    /** Fragment标签 **/
    public static final String TAB_HOME_FRAGMENT_TAG = "homeFragment";
    /**
     * These tags are used both when committing fragments and when dispatchBackPressed looks them
     * up with findFragmentByTag, so each string must stay the same in both places.
     */
    public static final String TAB_LOANS_FRAGMENT_TAG = "LoansFragment";
    public static final String TAB_MINE_INFO_FRAGMENT_TAG = "MineInfoFragment";
    public static final String TAB_FOUND_FRAGMENT_TAG = "FoundFragment";
    private static final String LOG_TAG = "MFirstActivity";
    
	
	
	/**
	 * The first back press in confirmExit sets this and posts message 0 to handler two seconds
	 * later. A back press while it is true leaves the app.
	 */
	boolean exitPending;
	
    private LinearLayout recommendLayout;
    private LinearLayout marketLayout;
    private LinearLayout mineLayout;
private LinearLayout foundLayout;
    private ImageView recommendImage;
    private ImageView marketImage;
    private ImageView mineImage;
    private ImageView foundImage;
    
	private FragmentManager fragmentManager;
	
	Context context;
	
	private HomeFragment homeFragment = null;
	
	private AllLoansFragment loansFragment = null;
	
	private MineInforFragment mineInfoFragment = null;
    private FoundFragment foundFragment =null;
	
	/**
	 * The application object, cast once in onCreate. selectTab asks it whether the user is logged
	 * in before showing the "mine" tab.
	 */
	private ZimadaiApp zimadaiApp = null;
	
	Handler handler = new MFirstHandler(this);
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// A new pool is made for the version check. It runs before setContentView because it needs
		// no views.
		ExecutorService executors = Executors.newCachedThreadPool();
		ThreadPoolExecutor executor = (ThreadPoolExecutor) executors;
		executor.execute(new VersionCheckTask(CommonUtils.getVersionName(this)));
		
		
		setContentView(R.layout.frame_content);
		// Only the value 1 enables push; any other stored value disables it.
		if(DataUtil.getPushState(this)==1){
			PushAgent mPushAgent = PushAgent.getInstance(this);
			mPushAgent.enable();
		}else{
			PushAgent mPushAgent = PushAgent.getInstance(this);
			mPushAgent.disable();
		}
		zimadaiApp = (ZimadaiApp) getApplicationContext();
		this.initTabs();
		
		// Must be set before selectTab below, which begins a transaction on it. initTabs must come
		// first too, because selectTab updates the tab images.
		this.fragmentManager = this.getSupportFragmentManager();
		
		int selectTab = 0;
		Intent intent = this.getIntent();
		if(intent != null){
			// A missing extra gives -1, which adds a home fragment without highlighting any tab.
			// For example, choose=2 calls selectTab(2), and no extra takes the else branch.
			// selectTab(0) runs only if there is no intent at all, since selectTab starts at 0.
			selectTab = intent.getIntExtra("choose", -1);
		}
		if(selectTab >= 0){
			this.selectTab(selectTab);
		}else{
        	HomeFragment fragment = new HomeFragment();
        	FragmentTransaction transaction = this.fragmentManager.beginTransaction();
            transaction.add(R.id.content,  fragment, TAB_HOME_FRAGMENT_TAG);
            transaction.commit();
		}
	}
	
    /**
     * 初始化下部标签
     */
    private void initTabs(){
        this.recommendLayout = (LinearLayout) findViewById(R.id.tab_recommend_layout);
        this.marketLayout = (LinearLayout) findViewById(R.id.tab_market_layout);
        this.mineLayout = (LinearLayout) findViewById(R.id.tab_mine_layout);
        this.foundLayout=(LinearLayout)findViewById(R.id.tab_found_layout);
        
        this.recommendImage = (ImageView) findViewById(R.id.tab_recommend_image);
        this.marketImage = (ImageView) findViewById(R.id.tab_market_image);
        this.mineImage = (ImageView) findViewById(R.id.tab_mine_image);
        this.foundImage=(ImageView) findViewById(R.id.tab_found_image);
        this.recommendLayout.setOnClickListener(this);
        this.marketLayout.setOnClickListener(this);
        this.mineLayout.setOnClickListener(this);
        this.foundLayout.setOnClickListener(this);
    }
	
	@Override
	public void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}
	
	@Override
	public void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}
	
	/**
	 * 重写返回方法
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Non-back keys go straight to super. A back key is passed to super only after a
		// fragment's executor has been stopped; otherwise it only counts toward exiting.
		boolean result = true;
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			
			if (this.dispatchBackPressed()) {
				result = super.onKeyDown(keyCode, event);
			} else {
				confirmExit();
				result = false;
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	/**
	 * Looks up the four tagged fragments, then scans the manager's list and skips null entries.
	 * For the first match among home, loans and mine whose executor reports terminating, it stops
	 * that executor and returns true. The found fragment is only logged. It returns false when the
	 * list is null or nothing matches.
	 */
	private boolean dispatchBackPressed(){
        List<Fragment> fragments =  this.fragmentManager.getFragments();
        Fragment homeFragment = this.fragmentManager.findFragmentByTag(TAB_HOME_FRAGMENT_TAG);
        Fragment loansFragment = this.fragmentManager.findFragmentByTag(TAB_LOANS_FRAGMENT_TAG);
        Fragment mineInfoFragment = this.fragmentManager.findFragmentByTag(TAB_MINE_INFO_FRAGMENT_TAG);
        Fragment foundFragment = this.fragmentManager.findFragmentByTag(TAB_FOUND_FRAGMENT_TAG);
        
        if(fragments == null){
        	return false;
        }
        for(Fragment fragment:fragments){
        	if(fragment == null){
        		continue;
        	}
        	LogUtil.i(LOG_TAG, "fragment = " + fragment + ",new HomeFragment = " + new HomeFragment() + "\rhomeFragment = " + homeFragment);
        	LogUtil.i(LOG_TAG, "fragment = " + fragment + ",new LoansFragment = " + new LoansFragment() + "\rhomeFragment = " + loansFragment);
        	LogUtil.i(LOG_TAG, "fragment = " + fragment + ",new MineInfoFragment = " + new MineInforFragment() + "\rhomeFragment = " + mineInfoFragment);
        	LogUtil.i(LOG_TAG, "fragment = " + fragment + ",new FoundFragment = " + new FoundFragment() + "\rhomeFragment = " + foundFragment);
        	// A tag with no fragment gives null, which never equals a non-null fragment, so absent
        	// tabs fall through to the next check.
        	if(fragment.equals(homeFragment)){
        		HomeFragment homeFragment2= (HomeFragment) homeFragment;
        		if(homeFragment2.isExecutorTerminating()){
	        		homeFragment2.stopTasks();
	        		return true;
        		}
        	}else if(fragment.equals(loansFragment)){
        		LogUtil.i(LOG_TAG, "fragment.equal(LoansFragment)");
        		LoansFragment loansFragment2 = (LoansFragment) loansFragment;
        		if(loansFragment2.isExecutorTerminating()){
	        		loansFragment2.stopExecutor();
	        		return true;
        		}
        	}else if(fragment.equals(mineInfoFragment)){
        		LogUtil.i(LOG_TAG, "fragment.equal(MineInfoFragment)");
        		MineInforFragment mineInfoFragment2 = (MineInforFragment) mineInfoFragment;
        		if(mineInfoFragment2.isExecutorTerminating()){
	        		mineInfoFragment2.shutdownExecutor();
	        		return true;
        		}
        	}else {
        		if(fragment.equals(foundFragment)){
            		LogUtil.i(LOG_TAG, "fragment.equal(FoundFragment)");
            		
            	}
        	}
        }

        return false;
	}
	
	/**
	 * The first call shows a toast and arms exitPending. The next call while it is armed opens the
	 * home screen, tells the analytics agent the process is ending, finishes, and ends the process
	 * with System.exit(0). The analytics call comes before the exit so it can record the session.
	 */
	public void confirmExit(){
		if(!exitPending){
			exitPending = true;
			Toast.makeText(this.getApplicationContext(), "再按一次退出财行家", Toast.LENGTH_SHORT).show();
			this.handler.sendEmptyMessageDelayed(0, 2000);
		}else{
			 Intent home = new Intent(Intent.ACTION_MAIN); 
			 home.addCategory(Intent.CATEGORY_HOME); 
			 startActivity(home); 
			 MobclickAgent.onKillProcess(this);
			 MFirstActivity.this.finish();
			 System.exit(0);
		}
	}
	
	
    /**
     * 下部标签点击触发事件
     */
	@Override
	public void onClick(View view) {
		//重置
		this.resetTabClickable();
		// All tabs are made clickable again, then the chosen one is disabled so a repeat tap does
		// not rebuild its fragment. The "mine" tab is disabled in selectTab, and only on the
		// logged-in path, so a logged-out user can tap it again to reach login.
		switch (view.getId()) {
			case R.id.tab_recommend_layout:
				this.selectTab(0);
				this.setViewClickable(recommendLayout, false);
				break;
			case R.id.tab_market_layout:
				this.selectTab(1);
				this.setViewClickable(this.marketLayout, false);
				break;
			case R.id.tab_mine_layout:
				this.selectTab(2);
				break;
			case R.id.tab_found_layout:
				this.selectTab(3);
				this.setViewClickable(this.foundLayout, false);
				break;
			default:
				break;
		}
	}
	
    /**
     * 重置四个点击入口
     */
    private void resetTabClickable(){
    	this.setViewClickable(recommendLayout, true);
    	this.setViewClickable(marketLayout, true);
    	this.setViewClickable(mineLayout, true);
    	this.setViewClickable(foundLayout, true);
    }
    
    /**
     * 设置View的clickable状态
     * @param view View
     * @param clickable clickable
     */
    private void setViewClickable(View view, boolean clickable){
    	if(view != null){
    		view.setClickable(clickable);
    	}
    }
    
    /**
     * 选中界面
     * @param selectTabIndex 选中标号
     */
    @SuppressWarnings("deprecation")
	private void selectTab(int selectTabIndex){
        // Each call makes fresh home, loans and mine instances and replaces the content with the
        // chosen one under its tag. An index outside 0 to 3 starts a transaction but never commits
        // it, so nothing changes.
        FragmentTransaction  transaction = this.fragmentManager.beginTransaction();
        
        HomeFragment homeFragment = new HomeFragment();
    	LoansFragment loansFragment = new LoansFragment();
    	MineInforFragment mineInfoFragment = new MineInforFragment();
        switch (selectTabIndex) {
        case 0:
    		loansFragment.stopExecutor();
    		mineInfoFragment.shutdownExecutor();
            transaction.replace(R.id.content,  homeFragment, TAB_HOME_FRAGMENT_TAG);
            transaction.commit();
            this.updateTabIcons(selectTabIndex);
            break;
        case 1:
    		homeFragment.stopTasks();
    		mineInfoFragment.shutdownExecutor();
            transaction.replace(R.id.content,  loansFragment, TAB_LOANS_FRAGMENT_TAG);
            transaction.commit();
            this.updateTabIcons(selectTabIndex);
            break;
        case 2:
        	//判断是否已经登陆了
        	if (!this.zimadaiApp.isLoggedIn()) {
        		this.startActivity(new Intent(this, LoginActivity.class));
        	} else {
	    		homeFragment.stopTasks();
	    		loansFragment.stopExecutor();
	    		transaction.replace(R.id.content, mineInfoFragment, TAB_MINE_INFO_FRAGMENT_TAG);
	    		// loadData runs before commit, while this transaction has not yet attached the
	    		// fragment.
	    		mineInfoFragment.loadData();
	    		transaction.commit();
	            this.updateTabIcons(selectTabIndex);
	    		this.setViewClickable(this.mineLayout, false);
        	}
			
            break;
        case 3:
    		homeFragment.stopTasks();
    		loansFragment.stopExecutor();
            mineInfoFragment.shutdownExecutor();
    		// The found tab gets its own new instance, separate from the ones made above.
    		transaction.replace(R.id.content, new FoundFragment(),TAB_FOUND_FRAGMENT_TAG);
    		transaction.commit();
            this.updateTabIcons(selectTabIndex);
	            break;
        }
        
    }
    
    /**
     * 更新下标图标
     * @param selectTabIndex 当前选中的标签
     */
    private void updateTabIcons(int selectTabIndex){
        // All four icons go back to plain first, so only the selected one ends up red. An index
        // outside 0 to 3 leaves all four plain.
        this.resetTabImages();
        switch(selectTabIndex){
        case 0:
            this.recommendImage.setBackgroundResource(R.drawable.tab_page_red);
            break;
        case 1:
            this.marketImage.setBackgroundResource(R.drawable.tab_financing_red);
            break;
        case 2:
            this.mineImage.setBackgroundResource(R.drawable.tab_my_red);
            break;
        case 3:
            this.foundImage.setBackgroundResource(R.drawable.tab_find_red);
            break;
        }
    }
    
    /**
     * Adds a hide for each non-null fragment field to the given transaction but does not commit
     * it; the caller must commit.
     */
    private void hideFragments (FragmentTransaction transaction){
    	if(this.homeFragment != null){	
    		transaction.hide(this.homeFragment);
    	}
    	if(this.loansFragment != null){	
    		transaction.hide(this.loansFragment);
    	}
    	if(this.mineInfoFragment != null){	
    		transaction.hide(this.mineInfoFragment);
    	}
    	if(this.foundFragment != null){
    		transaction.hide(this.foundFragment);
    	}
    }
    
    private void resetTabImages(){
    	this.recommendImage.setBackgroundResource(R.drawable.tab_page);
    	this.marketImage.setBackgroundResource(R.drawable.tab_financing);
    	this.mineImage.setBackgroundResource(R.drawable.tab_my);
    	this.foundImage.setBackgroundResource(R.drawable.tab_find);
    	
    }
    /**
     * 升级版本检测
     *
     */
    class VersionCheckTask implements Runnable {
        final MFirstActivity activity = MFirstActivity.this;
    	/**处理检测结果**/
        private Handler handler = new UpdateHandler(this);
        
        /**当前版本号**/
        private String version;
        
        public VersionCheckTask(String version){
        	this.version = version;
        }
        
        
        public void run() {
            try {
            	// Fetches update info for the current version name as JSON text. For example,
            	// {"code":1000,"data":{"level":2}} posts a message whose what is 2. Any other code
            	// posts nothing, and network or parse errors are printed and also post nothing.
            	String updateLevel = DataUtil.getUpdateLevel(this.version);
            	LogUtil.i(LOG_TAG, "updateLevel = " + updateLevel);
            	JSONObject jsonObject = new JSONObject(updateLevel);
            	int code = jsonObject.getInt("code");
            	if(code == 1000){
            		JSONObject jsonObject2 = jsonObject.getJSONObject("data");
            		int level = jsonObject2.getInt("level");
            		Message message = new Message();
            		message.what = level;
            		handler.sendMessage(message);
            	}
            } catch (Exception e) {
            	e.printStackTrace();
            }
        }
    }
}
