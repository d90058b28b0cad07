/*
 * Builds the home screen: a banner carousel hosted in a child CycleViewPager fragment, a paged
 * list of content, and a rotating notice line. onCreateView inflates the layout and configures the
 * shared ImageLoader. It then submits HomeDataLoader and BannerLoader to one cached thread pool.
 * Each loader stores its result in a field and posts 1 (result present), 0 (null result) or -1
 * (exception) to its own handler. setupBanners, setupAdapter and startNoticeScroll turn that data
 * into views. stopTasks shuts the pool down on every pause, so each later submit first recreates
 * the pool; isDestroyed and the static noticeLaunched flag govern the notice loop.
 */
package com.mellavio.p2p.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.mellavio.p2p.R;
import com.mellavio.p2p.activity.BaseActivity;
import com.mellavio.p2p.activity.HTML5Activity;
import com.mellavio.p2p.activity.NoticeIndetailsActivity;
import com.mellavio.p2p.adapter.ContentFragmentPagerAdapter;
import com.mellavio.p2p.model.ADInfo;
import com.mellavio.p2p.model.Banner;
import com.mellavio.p2p.model.ContentBean;
import com.mellavio.p2p.model.HomeBean;
import com.mellavio.p2p.model.NoticeBean;
import com.mellavio.p2p.model.RecommendLoan;
import com.mellavio.p2p.service.BannerService;
import com.mellavio.p2p.service.BannerServiceImpl;
import com.mellavio.p2p.service.LoanService;
import com.mellavio.p2p.service.LoanServiceImpl;
import com.mellavio.p2p.update.UpdateChecker;
import com.mellavio.p2p.util.DateTools;
import com.mellavio.p2p.util.LogUtil;
import com.mellavio.p2p.util.ViewFactory;
import com.mellavio.p2p.view.CycleViewPager;
import com.mellavio.p2p.widget.AutoScrollViewPager;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

@SuppressLint("NewApi")
public class HomeFragment extends Fragment implements View.OnClickListener{
    
    /**
     * Serves as the log tag and as the page name reported to MobclickAgent in onResume and
     * onPause.
     */
    String tag = "HomeFragment";
    /**
     * Backing list for ContentFragmentPagerAdapter; setupAdapter shows the right guide arrow only
     * when it holds more than one entry.
     */
    List<ContentBean> contents = new ArrayList<ContentBean>();
    
    BaseActivity baseActivity;
    ViewPager viewPager;
    private ImageView helpView;
    private LinearLayout noticeLayout;//公告点击
    ImageView guideLeftImage,guideRightImage;
    ImageView defaultInvestImage;
    TextView defaultHintText;
    private ImageView defaultImageView = null;
    Runnable loadTask = null;
    Handler handler = null;
    private ContentFragmentPagerAdapter pagerAdapter;
    private Bitmap bitmap = null;
    /**
     * Evaluated once per fragment instance, when the field initializers run.
     */
    private String cachePath = Environment.getExternalStorageDirectory() + "/mellavio/";// 存储路径
    boolean isChecked;
    View rootView = null;
    private HomeBean homeBean = null;
    private LoanService homeService;
    private BannerService bannerService;

    private AutoScrollViewPager autoScrollPager;
    //	 是否执行了销毁操作
    private boolean isDestroyed = false;
    TextView promptText;
    private List<NoticeBean> notices;
    /**
     * noticeCount is taken from notices.size() in startNoticeScroll, and noticeIndex is the next
     * position NoticeScroller will read, wrapping back to 0.
     */
    private int noticeCount;
    private int noticeIndex;
    /**
     * Written by the NoticeScroller thread and read by onClick to open the notice details.
     */
    NoticeBean currentNotice;
    
    /**
     * Shared by every background task in this fragment; stopTasks shuts it down, and each submit
     * site replaces it with a new pool when isShutdown() is true.
     */
    private ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newCachedThreadPool(); 
    
    /**
     * After setupBanners this holds adInfos.size() + 2 views, with one padding view at each end.
     */
    private List<ImageView> bannerViews = new ArrayList<ImageView>();
    private List<ADInfo> adInfos = new ArrayList<ADInfo>();
    ImageView defaultBannerImage;
    CycleViewPager cycleViewPager;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // commit() is asynchronous, so the CycleViewPager is only looked up by container id later,
        // in setupBanners.
        getChildFragmentManager().beginTransaction().add(R.id.fragment_cycle_viewpager_content, new CycleViewPager()).commit();
        homeService = new LoanServiceImpl();
        bannerService = new BannerServiceImpl();
        // Runs here rather than in a constructor because it needs getActivity() for the
        // application context.
        initImageLoader();
        baseActivity = (BaseActivity) getActivity();
        baseActivity.setDialogCancel(true);
        baseActivity.setDialogOutsideCancel(false);
        defaultInvestImage = (ImageView) rootView.findViewById(R.id.img_home_default_invest);
        defaultHintText = (TextView)rootView.findViewById(R.id.text_home_default_hint);
        guideLeftImage = (ImageView) rootView.findViewById(R.id.img_guide_left);
        guideRightImage = (ImageView) rootView.findViewById(R.id.img_guide_right);
        initViews();
        // Both loaders run on the cached pool at the same time, so home data and banners can
        // arrive in either order.
        loadHomeData();
        // A previous onPause may have shut the pool down through stopTasks, and fields survive
        // view recreation, so a new pool is needed before execute.
        if(executor.isShutdown()){
            executor = (ThreadPoolExecutor) Executors.newCachedThreadPool(); 
        }
        executor.execute(new BannerLoader());
        if (baseActivity != null) {
            // The loading dialog is dismissed by stopTasks, if it is still showing then.
            baseActivity.showCustomDialog(R.string.loading);
            baseActivity.setDialogOutsideCancel(false);
            baseActivity.setDialogCancel(true);
        }
        return rootView;
    }
    /**
     * Swaps the content pager and guide arrows for the placeholder image and hint; viewPager is
     * null-checked because initViews may not have run yet.
     */
    public void showDefaultContent(){
        defaultInvestImage.setVisibility(View.VISIBLE);
        defaultHintText.setVisibility(View.VISIBLE);
        if(viewPager!= null){
            viewPager.setVisibility(View.GONE);
        }
        guideLeftImage.setVisibility(View.GONE);
        guideRightImage.setVisibility(View.GONE);
    }
    private void initViews(){
        viewPager = (ViewPager) rootView.findViewById(R.id.mViewPager);
        helpView = (ImageView) rootView.findViewById(R.id.help_view);
        noticeLayout = (LinearLayout) rootView.findViewById(R.id.notice_layout);
        noticeLayout.setOnClickListener(this);
        helpView.setOnClickListener(this);
        promptText = (TextView) rootView.findViewById(R.id.prompttext);
        defaultBannerImage = (ImageView) rootView.findViewById(R.id.image_default_banner);
    }
    //首页数据
    public void loadHomeData() {
        // Same pool recreation as in onCreateView, so a refresh after a pause can still submit
        // work.
        if(executor.isShutdown()){
            executor = (ThreadPoolExecutor) Executors.newCachedThreadPool(); 
        }
        executor.execute(new HomeDataLoader());
    }
    /**
     * Reports true after shutdown() while submitted tasks are still running, which lets callers
     * tell that a stop is in progress.
     */
    public boolean isExecutorTerminating(){
        return executor.isTerminating();
    }

    /**
     * Fetches banners for the current time, formatted by DateTools, and keeps them in its banners
     * field; its HomeListHandler receives this runnable.
     */
    class BannerLoader implements Runnable{
        final HomeFragment fragment = HomeFragment.this;
        List<Banner> banners = null;
        List<Banner> cachedBanners = new ArrayList<Banner>();
        /**
         * Created by the field initializer, so it is built on the thread that constructs the
         * runnable, not on the pool thread that runs it.
         */
        public Handler handler = new HomeListHandler(this);
        @Override
        public void run() {
            try {
                banners = bannerService.getBanners(DateTools.dateTime2String(new Date()));
                LogUtil.i(tag, "bList.size = "+banners.size());
                if(banners!= null){
                    handler.sendMessage(handler.obtainMessage(1));
                }else{
                    handler.sendMessage(handler.obtainMessage(0));
                }
                
            } catch (Exception e) {
                // Any exception from the service or the logging maps to code -1.
                handler.sendMessage(handler.obtainMessage(-1));
            }
            
        }
        
    }
    /**
     * Loads the "ALL" home data, writes homeBean and notices on the fragment, and keeps the loans
     * locally; HomeContentHandler receives this runnable.
     */
    class HomeDataLoader implements Runnable{
        final HomeFragment fragment = HomeFragment.this;
        List<RecommendLoan> loans = null;
        public Handler handler = new HomeContentHandler(this);
        @Override
        public void run() {
            try {
                // homeBean and notices are written from the pool thread, while startNoticeScroll
                // and NoticeScroller read notices later.
                homeBean = homeService.loadHome("ALL",getActivity());
                loans = homeBean.getLoans();
                notices = homeBean.getBeans();
                LogUtil.i(tag, "noticeBeans.size = "+notices.size());
                LogUtil.i(tag, "lList.size()="+loans.size());
                // The result code depends only on loans, so a null notice list can still come with
                // code 1.
                if(loans!= null){
                    handler.sendMessage(handler.obtainMessage(1));
                }else{
                    handler.sendMessage(handler.obtainMessage(0));
                }
                
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e(tag, "Exception = "+e);
                handler.sendMessage(handler.obtainMessage(-1));
            }
            
        }
    }
    /**
     * Builds ADInfo records from the banners, then pads the view list for looping. For banners A,
     * B and C, the views are C, A, B, C, A: five views for three infos. The list must be
     * non-empty, because the first padding view reads adInfos.get(size - 1).
     */
    void setupBanners(List<Banner> banners){
        cycleViewPager = (CycleViewPager) getChildFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content);
        // Cleared first so that a repeated call replaces the previous banners instead of appending
        // to them.
        adInfos.clear();
        bannerViews.clear();

        for (int i = 0; i < banners.size(); i++) {
            ADInfo info = new ADInfo();
            Banner banner = banners.get(i);
            info.setId(banner.getId());
            info.setUrl(banner.getUrl());
            // The banner's goto URL is carried in the content field of ADInfo.
            info.setContent(banner.getGotoUrl());
            info.setShareTitle(banner.getShareTitle());
            info.setShareCenter(banner.getShareCenter());
            info.setShareUrl(banner.getShareUrl());
            info.setShareImgurl(banner.getShareImgurl());
            adInfos.add(info);
        }
        // 首尾各补一张图片，用于循环滚动
        bannerViews.add(ViewFactory.getImageView(getActivity(), adInfos.get(adInfos.size() - 1).getUrl()));
        for (int i = 0; i < adInfos.size(); i++) {
            bannerViews.add(ViewFactory.getImageView(getActivity(), adInfos.get(i).getUrl()));
        }
        bannerViews.add(ViewFactory.getImageView(getActivity(), adInfos.get(0).getUrl()));
        cycleViewPager.setLoop(true);
        // The padded views and the unpadded infos go in together with pageListener, which is a
        // BannerClickListener bound to this fragment.
        cycleViewPager.setData(bannerViews, adInfos, pageListener);
        cycleViewPager.setAutoScroll(true);
        // The interval is 5000 ms, so with auto-scroll on the carousel advances every five
        // seconds.
        cycleViewPager.setInterval(5000);
        cycleViewPager.startCycle();
    }
    /**
     * 初始化ImageLoader
     */
    private void initImageLoader() {
        // Sets the placeholders shown while loading, for an empty URI and on failure, and caches
        // images both in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.icon_stub) 		// 设置正在加载的图片
        .showImageForEmptyUri(R.drawable.icon_empty) 	// 设置为空Url时的图片
        .showImageOnFail(R.drawable.icon_error) 	// 设置加载失败时的图片
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .build();							// 创建配置过的DisplayImageOptions
        
        // LIFO ordering loads the most recently requested image first. Disk cache files are named
        // by MD5 of the URI, and only one decoded size per image is kept in memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity().getApplicationContext())
        .defaultDisplayImageOptions(options)
        .threadPriority(3)
        .denyCacheImageMultipleSizesInMemory()
        .diskCacheFileNameGenerator(new Md5FileNameGenerator())
        .tasksProcessingOrder(QueueProcessingType.LIFO)
        .build();
        
        // Configures the process-wide ImageLoader singleton, and runs on each onCreateView.
        ImageLoader.getInstance().init(config);
    }
    @Override
    public void onResume() {
    	Log.i(tag,"onResume");
        super.onResume();
        MobclickAgent.onPageStart(tag);
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Shutting the pool down stops new submissions only; tasks already running, including a
        // notice loop, keep going.
        stopTasks();
        MobclickAgent.onPageEnd(tag);
        StatService.onPause(this);
    }

    @Override
    public void onDestroy() {
        LogUtil.i(tag, "onDestroy");
        super.onDestroy();
        // The notice loop checks isDestroyed before each cycle, so it ends after its current
        // three-second sleep. Clearing the static noticeLaunched lets a later instance start a new
        // scroller.
        isDestroyed = true;
        noticeLaunched = false;
    }

    /**
     * Static, so one value is shared by all HomeFragment instances; NoticeScroller sets it to true
     * on each cycle, and startNoticeScroll refuses to start a second loop while it is true.
     */
    static boolean noticeLaunched = false;
    /**
     * Restarts counting at index 0 and submits a scroller only when there is at least one notice
     * and no loop is marked as running.
     */
    final void startNoticeScroll(){
        if (notices != null) {
            noticeCount = notices.size();
            LogUtil.i(tag, "notice.size = "+noticeCount+",isNoticeLunched = "+noticeLaunched);
            noticeIndex = 0;
            if(noticeCount>0&& !noticeLaunched){
                if(executor.isShutdown()){
                    executor = (ThreadPoolExecutor) Executors.newCachedThreadPool(); 
                }
                executor.execute(new NoticeScroller());
            }
        }
    }
    /**
     * Shows page 0 with the left arrow hidden, since there is no previous page. The prev, next and
     * page-change listeners all receive this fragment, so they can move the pager and toggle the
     * arrows.
     */
    void setupAdapter(View V){
        pagerAdapter = new ContentFragmentPagerAdapter(getChildFragmentManager(),contents);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        guideLeftImage.setVisibility(View.GONE);
        if(contents.size()>1){
            guideRightImage.setVisibility(View.VISIBLE);
        }else{
            guideRightImage.setVisibility(View.GONE);
        }
        guideLeftImage.setOnClickListener(new PrevPageClickListener(this));
        guideRightImage.setOnClickListener(new NextPageClickListener(this));
        viewPager.setOnPageChangeListener(new HomePageChangeListener(this));
    }
    
    /**
     * Stores UpdateChecker.isUpdateNeeded in isChecked, then posts 1, or -1 if the check throws;
     * HomeUpdateCheckHandler receives this runnable.
     */
    class SessionCheckTask implements Runnable{
        final HomeFragment fragment = HomeFragment.this;
        public Handler handler = new HomeUpdateCheckHandler(this);
        @Override
        public void run() {
            try {
                isChecked = UpdateChecker.isUpdateNeeded(getActivity());
                handler.sendMessage(handler.obtainMessage(1));
            } catch (Exception e) {
                handler.sendMessage(handler.obtainMessage(-1));
            }
        }
    }
    
    // 每隔3秒轮换一条公告，直到页面销毁
    class NoticeScroller implements Runnable{
        final HomeFragment fragment = HomeFragment.this;
        
        private Handler handler = new HomeTitleHandler(this);
        @Override
        public void run() {
            // With three notices the index runs 0, 1, 2, 0 and so on. currentNotice is assigned
            // before the three-second sleep, and message 1 is sent after it.
            while(!isDestroyed){
                noticeLaunched = true;
                if(noticeIndex >noticeCount-1){
                    noticeIndex = 0;
                }
                currentNotice = notices.get(noticeIndex);
                noticeIndex++;
                try {
                    Thread.sleep(3*1000);
                    handler.sendEmptyMessage(1);
                    
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            
            
        }
        
    }
    
    /**
     * Uses reflection to set the support Fragment's private mChildFragmentManager to null, so the
     * next attach does not keep the old child manager. If the field is missing or not writable,
     * detaching fails with a RuntimeException.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // 通过反射清空mChildFragmentManager
        try {
            Field childFragmentManager = Fragment.class
                    .getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
    
    @Override
    public void onStart() {
        // Refreshes the existing content pages each time the fragment becomes visible again,
        // before the base class handles start.
        if(pagerAdapter != null){
            pagerAdapter.notifyDataSetChanged();
        }
        super.onStart();
    }
    @Override
    public void onClick(View v) {
        // help_view opens HTML5Activity with HTML5TYPE 1. notice_layout opens the details of
        // currentNotice with TYPE 1, and does nothing until the scroller has picked a notice.
        switch (v.getId()) {
        case R.id.help_view:
            Intent intent = new Intent(getActivity(), HTML5Activity.class);
            intent.putExtra("HTML5TYPE", 1);
            startActivity(intent);
            break;
        case R.id.notice_layout:
            if(currentNotice != null){
                Intent noticeDetails = new Intent(getActivity(),NoticeIndetailsActivity.class);
                noticeDetails.putExtra("TITLE",currentNotice.getTitle());
                noticeDetails.putExtra("CONTENT",currentNotice.getContent());
                noticeDetails.putExtra("TYPE", 1);
                startActivity(noticeDetails);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Only the first call after a pool is created shuts it down and dismisses a showing dialog;
     * later calls see isShutdown() and do nothing. shutdown() lets queued and running tasks
     * finish.
     */
    public void stopTasks(){
        if(!executor.isShutdown()){
            executor.shutdown();
            if (baseActivity != null && baseActivity.isDialogShowing()) {
                baseActivity.dismissCustomDialog();
            }
        }
    }
    /**
     * Assigned during field initialization, so it exists before onCreateView and setupBanners pass
     * it to the carousel.
     */
    private CycleViewPager.PageChangeListener pageListener = new BannerClickListener(this);
}
