package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Stand-in for afinal's FinalBitmap (an image loader with memory and disk cache): the loading is handed
 * to universal-image-loader's ImageLoader, initialised with its defaults if the app has not done so.
 * An ImageView gets the image as its content, any other view as its background, as in afinal.
 */
public class FinalBitmap {
	private final Context context;

	private FinalBitmap(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static FinalBitmap create(Context context) {
		FinalBitmap fb = new FinalBitmap(context);
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(fb.context));
		}
		return fb;
	}

	public void display(final View imageView, String uri) {
		if (imageView instanceof ImageView) {
			ImageLoader.getInstance().displayImage(uri, (ImageView) imageView);
			return;
		}
		ImageLoader.getInstance().loadImage(uri, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
				imageView.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
			}
		});
	}
}
