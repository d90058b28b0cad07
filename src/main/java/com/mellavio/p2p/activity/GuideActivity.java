/*
 * Shows a four-page swipeable guide with a row of dot indicators and an enter button. onCreate
 * inflates the page views and the root frame, then builds one dot per page. It attaches the
 * adapter and this activity as page listener, sets the root as content and wires the button.
 * onPageSelected keeps the dots and button in step with the current page, and onResume/onPause
 * forward the lifecycle to two analytics SDKs.
 */
package com.mellavio.p2p.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.baidu.mobstat.StatService;
import com.mellavio.p2p.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * @description 向导页
 */
@SuppressLint("NewApi")
public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ViewPager guidePages;
    private LinearLayout indicatorLayout;
    private FrameLayout rootLayout;

    private LayoutInflater inflater;
    ArrayList<View> views;

    // 引导页指示点
    private ImageView[] indicators;
    private float density;
    private Button enterButton = null;

    private PagerAdapter pagerAdapter = new GuidePagerAdapter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, which is called later in this method; requesting a
        // window feature after content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        DisplayMetrics dm = new DisplayMetrics();
        dm = getResources().getDisplayMetrics();
        // Screen density, used below to scale the 5-unit dot margins to pixels.
        density = dm.density;

        inflater = LayoutInflater.from(this);
        views = new ArrayList<View>();
        // 初始化引导页面
        views.add(inflater.inflate(R.layout.guide_item_0, null));
        views.add(inflater.inflate(R.layout.guide_item_1, null));
        views.add(inflater.inflate(R.layout.guide_item_2, null));
        views.add(inflater.inflate(R.layout.guide_item_3, null));
        rootLayout = (FrameLayout) inflater.inflate(R.layout.guide, null);
        indicatorLayout = (LinearLayout) rootLayout.findViewById(R.id.viewGroup);
        guidePages = (ViewPager) rootLayout.findViewById(R.id.guidePages);

        // One dot per page view, so four here; the array index matches the page index used in
        // onPageSelected.
        indicators = new ImageView[views.size()];
        for (int i = 0; i < views.size(); i++) {
            ImageView imageView = new ImageView(this);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The cast applies before the multiply, so a density of 1.5 gives (int)1.5*5 = 5 px
            // per side, and 3.0 gives 15 px.
            params.setMargins((int) this.density * 5, 0, (int) density * 5, 0);
            imageView.setLayoutParams(params);
            indicators[i] = imageView;
            // The pager opens on page 0, so only the first dot starts in the focused style.
            if (i == 0) {
                indicators[i].setBackgroundResource(R.drawable.page_indicator_focused);
            } else {
                indicators[i].setBackgroundResource(R.drawable.page_indicator);
            }

            indicatorLayout.addView(indicators[i]);
        }
        guidePages.setAdapter(pagerAdapter);
        guidePages.setOnPageChangeListener(this);
        setContentView(rootLayout);
        // Looked up after setContentView; its starting visibility comes from the layout and
        // changes only on page selection.
        enterButton = (Button) rootLayout.findViewById(R.id.btn_in);
        enterButton.setOnClickListener(new GuideCloseListener(this));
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

    /**
     * Empty; required by the OnPageChangeListener interface.
     */
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int pageIndex) {
        // Leaves only the selected dot focused. The button shows only on the last page: with four
        // pages, index 3 makes it VISIBLE and 0 to 2 make it GONE.
        for (int i = 0; i < views.size(); i++) {
            indicators[pageIndex].setBackgroundResource(R.drawable.page_indicator_focused);

            if (pageIndex != i) {
                indicators[i].setBackgroundResource(R.drawable.page_indicator);
            }
            if (pageIndex == views.size() - 1) {
                enterButton.setVisibility(View.VISIBLE);
            } else {
                enterButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Empty; required by the OnPageChangeListener interface.
     */
    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
}
