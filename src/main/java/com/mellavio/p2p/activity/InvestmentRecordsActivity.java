/*
 * Investment records with two pages of InvestmentRecoveryFragment, built with 0 and 1, shown in a
 * ViewPager under two header tabs. Taps on a tab and swipes of the pager both end in selectTab,
 * which keeps the tab backgrounds and text colors in step with the current page.
 */
package com.mellavio.p2p.activity;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellavio.p2p.R;
import com.mellavio.p2p.adapter.FragmentPagerAdapter;
import com.mellavio.p2p.fragments.InvestmentRecoveryFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 投资记录: 收款中 (0) / 已回收 (1) 两页 InvestmentRecoveryFragment.
 */
public class InvestmentRecordsActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
	private ViewPager viewPager;
	private View leftLayout, rightLayout;
	private TextView leftText, rightText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_investmentrecords_layout);
		((TextView) findViewById(R.id.title_txt)).setText("投资记录");
		ImageView backButton = (ImageView) findViewById(R.id.btn_img_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		findViewById(R.id.help_view).setVisibility(View.GONE);
		leftLayout = findViewById(R.id.left_productmarket_layout);
		rightLayout = findViewById(R.id.right_productmarket_layout);
		leftText = (TextView) findViewById(R.id.left_textview);
		rightText = (TextView) findViewById(R.id.right_textview);
		leftLayout.setOnClickListener(this);
		rightLayout.setOnClickListener(this);

		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new InvestmentRecoveryFragment(0));
		fragments.add(new InvestmentRecoveryFragment(1));
		viewPager = (ViewPager) findViewById(R.id.productmarket_vpager);
		viewPager.setAdapter(new FragmentPagerAdapter(fragments, getFragmentManager()));
		viewPager.setOnPageChangeListener(this);
		// The pager starts on page 0, so the first tab is marked here to match.
		selectTab(0);
	}

	private void selectTab(int index) {
		// Index 0 highlights the left tab with white text and 1 the right; any other index leaves
		// both unselected.
		leftLayout.setBackgroundResource(index == 0 ? R.drawable.fundsflow_top_left_selected : R.drawable.fundsflow_top_left_unselected);
		rightLayout.setBackgroundResource(index == 1 ? R.drawable.fundsflow_top_right_selected : R.drawable.fundsflow_top_right_unselected);
		leftText.setTextColor(index == 0 ? Color.WHITE : Color.BLACK);
		rightText.setTextColor(index == 1 ? Color.WHITE : Color.BLACK);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_img_back) {
			finish();
		} else {
			// Any view other than back and the left tab counts as the right tab.
			int index = v.getId() == R.id.left_productmarket_layout ? 0 : 1;
			selectTab(index);
			// When the page really changes this also triggers onPageSelected, repeating selectTab
			// with the same index.
			viewPager.setCurrentItem(index);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the tabs in step when the user swipes.
		selectTab(position);
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
