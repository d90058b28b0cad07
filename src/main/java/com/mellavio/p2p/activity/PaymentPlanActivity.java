/*
 * Shows a two-page pager of repayment lists with a pair of tab headers above it. onCreate inflates
 * the layout, initViews looks up the views and wires the back button and both tab layouts to
 * onClick, then initFragments builds two RepaymentFragment instances that differ only in their
 * "state" argument and hands them to the pager. Tab taps move the pager from onClick, and
 * scrolling the pager restyles the headers from onPageScrolled, so both paths end in
 * selectUnRepaymentTab or selectRepaymentTab. Analytics sessions for two SDKs are opened in
 * onResume and closed in onPause.
 */
package com.mellavio.p2p.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.mellavio.p2p.R;
import com.mellavio.p2p.adapter.CommonFragmentAdapter;
import com.mellavio.p2p.fragments.RepaymentFragment;
import com.mellavio.p2p.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.List;

@SuppressLint("NewApi")
public class PaymentPlanActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener {
    private static final String TAG = "PaymentPlanActivity";
    private TextView titleView;
    private ImageView backButton, helpView;
    /**
     * Pager pages in display order: index 0 is the unpaid list and index 1 the paid list; onClick
     * and onPageScrolled both rely on these two indexes.
     */
    private List<Fragment> fragments;
    private TextView unRepaymentButton, repaymentButton;
    private ViewPager viewPager;
    private RelativeLayout repaymentLayout, unRepaymentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paymentplan_layout);
        // initViews must run first, because initFragments sets the adapter on the viewPager field
        // that initViews looks up, and that field would be null otherwise.
        initViews();
        initFragments();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title_txt);
        backButton = (ImageView) findViewById(R.id.btn_img_back);
        helpView = (ImageView) findViewById(R.id.help_view);
        unRepaymentButton = (TextView) findViewById(R.id.btn_un_repayment);
        repaymentButton = (TextView) findViewById(R.id.btn_repayment);

        viewPager = (ViewPager) findViewById(R.id.frame_repayment_container);

        repaymentLayout = (RelativeLayout) findViewById(R.id.layout_repayment);
        unRepaymentLayout = (RelativeLayout) findViewById(R.id.layout_unrepayment);

        repaymentLayout.setOnClickListener(this);
        unRepaymentLayout.setOnClickListener(this);

        helpView.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        titleView.setText("回款计划");
    }

    private void initFragments() {
        RepaymentFragment unrepaymentFragment, repaymentFragment;
        Bundle bundle;
        fragments = new LinkedList<Fragment>();
        // 未还款
        unrepaymentFragment = new RepaymentFragment();
        bundle = new Bundle();
        // The only difference between the two pages is this "state" value, UNPAID here and SUCCESS
        // for the second page.
        bundle.putString("state", "UNPAID");
        unrepaymentFragment.setArguments(bundle);
        fragments.add(unrepaymentFragment);
        // 已还款
        repaymentFragment = new RepaymentFragment();
        bundle = new Bundle();
        bundle.putString("state", "SUCCESS");
        repaymentFragment.setArguments(bundle);
        fragments.add(repaymentFragment);

        FragmentManager manager = this.getSupportFragmentManager();
        CommonFragmentAdapter adapter = new CommonFragmentAdapter(manager,
                fragments);
        viewPager.setAdapter(adapter);
        LogUtil.i(TAG, "manager = " + manager + ",fragements.size() = "
                + fragments.size());
        // Opens on page 0, the unpaid list, which matches the first tab.
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(this);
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

    @Override
    public void onClick(View v) {
        // A tab tap restyles the headers at once and then moves the pager; the back arrow closes
        // the screen.
        switch (v.getId()) {
            case R.id.btn_img_back:
                finish();
                break;
            case R.id.layout_unrepayment:
                selectUnRepaymentTab();
                viewPager.setCurrentItem(0);
                break;
            case R.id.layout_repayment:
                selectRepaymentTab();
                viewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // ViewPager reports in arg0 the index of the leftmost visible page, so while dragging from
        // page 0 toward page 1 it stays 0 and the headers only switch once page 1 fills the view;
        // dragging back from page 1 reports 0 as soon as any of page 0 shows.
        switch (arg0) {
            case 0:
                selectUnRepaymentTab();
                break;
            case 1:
                selectRepaymentTab();
                break;
        }
    }

    @Override
    public void onPageSelected(int arg0) {
    }

    /**
     * Highlights the paid tab: selected background and white text on the right header, unselected
     * background and black text on the left; selectUnRepaymentTab is its mirror image.
     */
    private void selectRepaymentTab() {
        unRepaymentLayout.setBackgroundResource(R.drawable.fundsflow_top_left_unselected);
        repaymentLayout.setBackgroundResource(R.drawable.fundsflow_top_right_selected);
        unRepaymentButton.setTextColor(Color.BLACK);
        repaymentButton.setTextColor(Color.WHITE);
    }

    private void selectUnRepaymentTab() {
        unRepaymentLayout.setBackgroundResource(R.drawable.fundsflow_top_left_selected);
        repaymentLayout.setBackgroundResource(R.drawable.fundsflow_top_right_unselected);
        unRepaymentButton.setTextColor(Color.WHITE);
        repaymentButton.setTextColor(Color.BLACK);
    }

}
