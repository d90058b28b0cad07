/*
 * Pages a list of support-library fragments in a ViewPager. The whole list can be replaced at
 * runtime: the old fragments are removed from the FragmentManager before the pager is notified.
 */
package com.mellavio.p2p.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.LinkedList;
import java.util.List;

public class CommonFragmentAdapter extends android.support.v4.app.FragmentPagerAdapter {
	
	private FragmentManager fragmentManager;
	private List<Fragment> fragments;
	
	public CommonFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragmentManager = fm;
		if (fragments == null) {
			this.fragments = new LinkedList<Fragment>();
		} else {
			this.fragments = fragments;
		}
	}

	public void setFragments(List<Fragment> fragments) {
        // The base adapter finds existing fragments by a tag built from the page position. So the
        // old fragments are removed and the removal is executed at once; otherwise the pager would
        // reattach them instead of asking getItem for the new ones.
        if (this.fragments != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Fragment f : this.fragments) {
                ft.remove(f);
            }
            ft.commit();
            fragmentManager.executePendingTransactions();
        }

        this.fragments = fragments;
        notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments != null ? fragments.get(position) : null;
	}

	@Override
	public int getCount() {
		// A null list passed to setFragments makes this throw.
		return fragments.size();
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

}
