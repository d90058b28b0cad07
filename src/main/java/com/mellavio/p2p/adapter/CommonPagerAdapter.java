/*
 * Banner pager that gives every item the same image layout and attaches the shared click listener,
 * if any, to each image.
 */
package com.mellavio.p2p.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.mellavio.p2p.R;

public class CommonPagerAdapter extends BasePagerAdapter<Fragment> {

    private View.OnClickListener clickListener;
    private LayoutInflater inflater;

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public CommonPagerAdapter(Activity activity) {
        super(activity);
        inflater = LayoutInflater.from(activity);
    }

    /**
     * position is not read, so the item list only sets the page count. A listener set after a page
     * view is cached does not reach that page.
     */
    @Override
    public View createPageView(int position) {
        View convertView = inflater
                .inflate(R.layout.fragment_banner_image, null);
        ImageView imageView = (ImageView) convertView
                .findViewById(R.id.image_banner_home);
        if (clickListener != null) {
            imageView.setOnClickListener(clickListener);
        }
        return convertView;
    }

}
