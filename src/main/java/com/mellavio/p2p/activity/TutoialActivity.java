/*
 * First-run tutorial that builds four ViewPager pages and gives them to a CommonFragmentAdapter.
 * The first three are TutorialImageFragments, each with its layout id under "tutorialImageId"; the
 * last is a TutorialJumpFragment.
 */
package com.mellavio.p2p.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.mellavio.p2p.R;
import com.mellavio.p2p.adapter.CommonFragmentAdapter;
import com.mellavio.p2p.fragments.TutorialImageFragment;
import com.mellavio.p2p.fragments.TutorialJumpFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次启动的引导页: 三张图片页, 最后一页可登录或直接进入.
 */
public class TutoialActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tutoial);
		// The list order is the order given to the adapter, and the jump page is added after the
		// loop, so it stays last.
		List<Fragment> pages = new ArrayList<Fragment>();
		for (int layoutId : new int[] { R.layout.fragment_tutorial_image_1,
				R.layout.fragment_tutorial_image_2, R.layout.fragment_tutorial_image_3 }) {
			Fragment page = new TutorialImageFragment();
			Bundle args = new Bundle();
			args.putInt("tutorialImageId", layoutId);
			page.setArguments(args);
			pages.add(page);
		}
		pages.add(new TutorialJumpFragment());
		ViewPager pager = (ViewPager) findViewById(R.id.view_pager_tutorial);
		pager.setAdapter(new CommonFragmentAdapter(getSupportFragmentManager(), pages));
	}
}
