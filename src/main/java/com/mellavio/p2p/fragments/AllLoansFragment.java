/*
 * Shows the investment screen: a tabbed pager of loan lists with a timed banner flipper above it,
 * plus background tasks that fetch loans, banner data and banner images. onCreateView binds the
 * views, starts the flipper timer and wires the help button. Each onResume calls loadData, which
 * resets the tab titles and submits LoanLoadTask to the fragment's cached pool. Each task works
 * off the main thread, writes into fields of the enclosing fragment such as loanLists and
 * bannerBitmap, and reports to its own Handler with message codes (1 success, 0 nothing found, -1
 * error). Banner images are cached under savePath with Base64-of-URL file names, the same rule
 * BannerImageFragment uses.
 */
package com.mellavio.p2p.fragments;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.baidu.mobstat.StatService;
import com.mellavio.p2p.R;
import com.mellavio.p2p.model.Banner;
import com.mellavio.p2p.model.SimpleLoan;
import com.mellavio.p2p.service.BannerService;
import com.mellavio.p2p.service.BannerServiceImpl;
import com.mellavio.p2p.service.LoanService;
import com.mellavio.p2p.service.LoanServiceImpl;
import com.mellavio.p2p.util.Base64Util;
import com.mellavio.p2p.util.DataUtil;
import com.mellavio.p2p.util.DateTools;
import com.mellavio.p2p.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

@SuppressLint("NewApi")
public class AllLoansFragment extends Fragment {

    LoanService loanService = null;
    private BannerService bannerService;
    ViewPager viewPager = null;
    private PagerTabStrip pagerTabStrip;
    /**
     * These lists match what LoanPagerAdapter takes. The adapter reads getItem and getCount from
     * fragments and getPageTitle from titles at the same position, so titles needs at least as
     * many entries as fragments.
     */
    ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    ArrayList<String> titles = new ArrayList<String>();
    ArrayList<Integer> pageIds = new ArrayList<Integer>();
    /**
     * Holds one list of loans per loaded page. LoanLoadTask appends to it from a worker thread,
     * and loadData resets only titles, not this list.
     */
    ArrayList<ArrayList<SimpleLoan>> loanLists = new ArrayList<ArrayList<SimpleLoan>>();
    private ImageView helpView;
    private TextView titleText;
    private static String logTag = "AllLoansFragment";

    private View rootView;

    /**
     * This is static, so every instance shares it. It sets how many fetches one LoanLoadTask run
     * makes; with 1, each run appends one list.
     */
    static int pageCount = 1;

    ImageView placeholderView = null;
    Bitmap bannerBitmap;
    /**
     * Banner cache directory on external storage. BannerImageFragment builds the same path, so
     * both read and write the same files.
     */
    String savePath = Environment.getExternalStorageDirectory() + "/mellavio/";

    private ImageView spareView = null;
    ViewFlipper viewFlipper;
    /**
     * Created in initFlipper on the thread running onCreateView, and used to post the auto-scroll
     * runnable.
     */
    Handler handler;
    private Runnable flipRunnable;
    /**
     * A cached pool reuses idle threads and creates a new one when none is free, so repeated loads
     * do not queue behind each other.
     */
    ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // rootView must be inflated before initFlipper, because initFlipper looks up the flipper
        // inside it.
        rootView = inflater.inflate(R.layout.all_loans, container, false);

        bannerService = new BannerServiceImpl();
        initFlipper();
        loanService = new LoanServiceImpl();
        pagerTabStrip = (PagerTabStrip) rootView.findViewById(R.id.pager_tabstrip);
        pagerTabStrip.setTabIndicatorColorResource(R.color.navajowhite);

        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager_loan);
        titleText = (TextView) rootView.findViewById(R.id.title_txt);
        helpView = (ImageView) rootView.findViewById(R.id.help_view);
        helpView.setOnClickListener(new AllLoansClickListener(this));

        titleText.setText("我要投资");
        return rootView;
    }


    /**
     * 加载标的列表数据
     */
    public void loadData() {
        // After this step titles holds exactly one blank entry when the task starts.
        titles.clear();
        titles.add("");
        // The service call runs on the pool so the main thread is not blocked. Results come back
        // as messages to the task's handler.
        executor.execute(new LoanLoadTask());
    }

    @Override
    public void onResume() {
        LogUtil.i(logTag, "onResume");
        // Loading runs on every resume, not only at creation, so coming back to the screen fetches
        // the list again.
        loadData();
        super.onResume();
        MobclickAgent.onPageStart(AllLoansFragment.class.getSimpleName());//统计页面
        MobclickAgent.onResume(getActivity());//统计时长
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(AllLoansFragment.class.getSimpleName());//统计页面
        MobclickAgent.onPause(getActivity());//统计时长
        StatService.onPause(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Clears the support Fragment's private child manager field by reflection after detach.
        // Either reflection failure is rethrown unchecked, so a support library without this field
        // makes detach throw.
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 加载标的方案
     */
    class LoanLoadTask implements Runnable {
        final AllLoansFragment fragment = AllLoansFragment.this;
        ArrayList<SimpleLoan> loans = new ArrayList<SimpleLoan>();
        String category;

        /**
         * Built when the task object is constructed, which happens inside loadData on the thread
         * that calls onResume.
         */
        public Handler handler = new AllLoansLoadHandler(this);

        @Override
        public void run() {
            try {
                // Each pass asks for 8 loans from offset 0 in category ALL and appends the result,
                // so with pageCount 1 a run adds one list.
                for (int i = 0; i < pageCount; i++) {
                    loans = loanService.loadLoanList(8, 0, "ALL");
                    loanLists.add(loans);
                }
                // The test is on the shared, accumulated loanLists. Any exception from the service
                // skips this test and sends -1 instead.
                if (loanLists.size() > 0) {
                    handler.sendMessage(handler.obtainMessage(1));
                } else {
                    handler.sendMessage(handler.obtainMessage(0));
                }

            } catch (Exception e) {
                e.printStackTrace();
                handler.sendMessage(handler.obtainMessage(-1));
            }
        }

    }


    /**
     * Keeps the given lists by reference, not copies, so it sees later changes made to those same
     * lists.
     */
    class LoanPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;
        private List<String> titles;
        ArrayList<Integer> pageIds;

        public LoanPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles,
                                ArrayList<Integer> pageIds) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
            this.pageIds = pageIds;
        }

        @Override
        public Fragment getItem(int arg0) {
            // Returns null for a missing or empty list instead of indexing into it; getCount is 0
            // in that case.
            if (fragments == null || fragments.size() == 0) {
                return null;
            }
            return fragments.get(arg0);
        }


        @Override
        public CharSequence getPageTitle(int position) {
            String title = titles.get(position);
            // A leading space is added and both spans start at index 1, so they cover only the
            // title. For "abc" the text is " abc" of length 4, and the spans run from 1 to 4. The
            // size factor is 1, so only the colour changes.
            SpannableStringBuilder builder = new SpannableStringBuilder(" " + title);
            builder.setSpan(new ForegroundColorSpan(Color.WHITE), 1, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new RelativeSizeSpan(1), 1, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            return builder;
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

    }


    /**
     * 轮播图片加载
     */
    class BannerLoadTask implements Runnable {
        final AllLoansFragment fragment = AllLoansFragment.this;
        List<Banner> banners = null;
        List<Banner> pendingBanners = new ArrayList<Banner>();
        public Handler handler = new BannerCacheHandler(this);

        /**
         * 获得轮播对象
         */
        @SuppressLint("NewApi")
        @Override
        public void run() {
            try {
                // Waits 100 ms before the request. An interrupt during the wait falls into the
                // catch and is reported as -1.
                Thread.sleep(100);
                // The current date-time, formatted by DateTools, is the argument to getBanners.
                String time = DateTools.dateTime2String(new Date());
                banners = bannerService.getBanners(time);
                // A non-null result sends 1 even when the list is empty; null sends 0.
                if (banners != null) {
                    handler.sendMessage(handler.obtainMessage(1));
                } else {
                    handler.sendMessage(handler.obtainMessage(0));
                }
            } catch (Exception e) {
                handler.sendMessage(handler.obtainMessage(-1));
            }
        }

    }


    /**
     * 轮播图片加载
     */
    class BannerImageTask implements Runnable {
        final AllLoansFragment fragment = AllLoansFragment.this;
        List<String> urls = null;
        List<String> fileNames = null;
        List<Bitmap> bitmaps = null;

        public Handler handler = new AllLoansBitmapHandler(this);
        List<Banner> banners;

        /**
         * Builds one URL and one file name per banner, in order, so index i in urls, fileNames and
         * banners is the same banner. The file name is the Base64 of the URL bytes plus .png, the
         * same rule BannerImageFragment uses to find a cached file.
         */
        BannerImageTask(List<Banner> banners) {
            this.banners = banners;
            urls = new ArrayList<String>();
            fileNames = new ArrayList<String>();
            bitmaps = new ArrayList<Bitmap>();
            for (Banner image : banners) {
                String url = image.getUrl();
                String fileName = Base64Util.encode(url.getBytes()) + ".png";
                urls.add(url);
                fileNames.add(fileName);
            }
        }

        @Override
        public void run() {
            try {
                for (int index = 0; index < banners.size(); index++) {
                    // Each image is decoded into the fragment's bannerBitmap field, then saved
                    // under savePath whether or not decoding gave a bitmap. Only non-null bitmaps
                    // are added, so bitmaps can be shorter than banners and its indices need not
                    // match.
                    bannerBitmap = BitmapFactory.decodeStream(DataUtil.getImageStream(urls.get(index)));
                    DataUtil.saveFile(bannerBitmap, savePath, fileNames.get(index));
                    if (bannerBitmap != null) {
                        bitmaps.add(bannerBitmap);
                    }
                }
                // Sends 1 only when at least one image decoded. Otherwise, or after an exception,
                // no message is sent.
                if (bitmaps.size() > 0) {
                    handler.sendMessage(handler.obtainMessage(1));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Must run after rootView is inflated. Sets left_in and left_out as the flipper's enter and
     * exit animations, then posts the auto-scroll runnable once, 6000 ms later, on a new Handler
     * bound to the current thread's looper.
     */
    private void initFlipper() {
        viewFlipper = (ViewFlipper) rootView.findViewById(R.id.viewFlipper);
        Animation in = AnimationUtils.loadAnimation(getActivity(), R.anim.left_in);
        Animation out = AnimationUtils.loadAnimation(getActivity(), R.anim.left_out);
        viewFlipper.setInAnimation(in);
        viewFlipper.setOutAnimation(out);
        handler = new Handler();
        flipRunnable = new BannerAutoScrollRunnable(this);
        handler.postDelayed(flipRunnable, 6000);
    }

}
