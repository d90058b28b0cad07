/*
 * Pages the fragments carried by ContentBean entries and uses each bean's title as the page title.
 * The whole list can be swapped, with the old fragments removed from the FragmentManager first.
 */
package com.mellavio.p2p.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.mellavio.p2p.model.ContentBean;

import java.util.List;

public class ContentFragmentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
	
	private FragmentManager fragmentManager;
    private List<ContentBean> contentBeans;
	
	/**
	 * Leaves contentBeans null, so setContents must run before the pager asks for the count.
	 */
	public ContentFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
		this.fragmentManager = fm;
	}
	
	public ContentFragmentPagerAdapter(FragmentManager fm,
			List<ContentBean> contentBeans) {
		super(fm);
		this.fragmentManager = fm;
		this.contentBeans = contentBeans;
	}

	public void setContents(List<ContentBean> contentBeans) {
        // The old fragments are removed and the transaction is executed immediately. This stops
        // fragments tagged by page position from being reused for the new beans.
        if (this.contentBeans != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (ContentBean f : this.contentBeans) {
                ft.remove(f.getContentFragment());
            }
            ft.commit();
            fragmentManager.executePendingTransactions();
        }

        this.contentBeans = contentBeans;
        notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		return contentBeans.get(position).getContentFragment();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager drop every page after a data change, so the new fragments
		// are shown.
		return POSITION_NONE;
	}

	@Override
	public int getCount() {
		return contentBeans.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		
		return contentBeans.get(position).getTitle();
	}

}
