/*
 * Produces banner ImageViews inflated from R.layout.view_banner without a parent; one overload
 * fills the view from a URL through Universal Image Loader, the other sets a drawable resource as
 * its background.
 */
package com.mellavio.p2p.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.mellavio.p2p.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ViewFactory {
    public static ImageView getImageView(Context context, final String url) {
        ImageView view = (ImageView) LayoutInflater.from(context).inflate(R.layout.view_banner, null);
        //加载网络图片
        DisplayImageOptions options= new DisplayImageOptions.Builder()//创建显示图片的设置
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.default_banner)
                .showImageOnFail(R.drawable.default_banner)
                .build();
        // Loading is asynchronous: default_banner shows until the image arrives or when it fails,
        // and memory and disk caching spare repeat downloads of the same URL. ImageLoader must
        // have been initialised first, or this call throws.
        ImageLoader.getInstance().displayImage(url,view,options);//进行加载
        return view;
    }

    public static ImageView getImageView(Context context, int i) {
        ImageView view = (ImageView) LayoutInflater.from(context).inflate(R.layout.view_banner, null);
        //加载本地资源
        view.setBackgroundResource(i);
        return view;
    }
}
