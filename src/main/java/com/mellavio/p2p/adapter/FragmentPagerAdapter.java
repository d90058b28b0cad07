/*
 * ViewPager adapter for framework fragments. It adds each fragment to the FragmentManager without
 * a container and then places the fragment's view into the pager by hand. When a page is destroyed
 * only the view is removed and the fragment stays added, so a later instantiateItem just
 * reattaches the view. No pager state is saved or restored.
 */
package com.mellavio.p2p.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class FragmentPagerAdapter extends PagerAdapter {
    public List<Fragment> fragments;
    private FragmentManager fragmentManager;
    
    public FragmentPagerAdapter(List<Fragment> fragments,FragmentManager fm) {
        this.fragments = fragments;
        this.fragmentManager = fm;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(fragments.get(position).getView());
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = fragments.get(position);
        // Each fragment is added only once. executePendingTransactions runs the add at once so
        // that getView() below returns the created view.
        if (!fragment.isAdded()) {
            //通过FragmentTransaction添加Fragment
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(fragment, fragment.getClass().getSimpleName());
            ft.commit();

            //立即执行当前的事务操作
            fragmentManager.executePendingTransactions();
        }

        // Skips adding a view that is already attached, which addView would reject.
        if(fragment.getView().getParent() == null) {
        	container.addView(fragment.getView());
        }
        
        return fragment.getView();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the fragment's view, so the page key is the view itself.
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }
}
