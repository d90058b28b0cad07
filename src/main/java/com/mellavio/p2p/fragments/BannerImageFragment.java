/*
 * Shows one banner image, taken from a cached file when one exists and otherwise downloaded in the
 * background. The URL comes from the ImageUrl argument and maps to a file under the shared
 * savePath through the Base64-of-URL name that AllLoansFragment also uses. On a cache miss,
 * ImageDownloadTask fetches, decodes and saves the image, then sends message 1 to its handler.
 */
package com.mellavio.p2p.fragments;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mellavio.p2p.R;
import com.mellavio.p2p.util.Base64Util;
import com.mellavio.p2p.util.DataUtil;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class BannerImageFragment extends Fragment {
    private View.OnClickListener clickListener;
    private String logTag = "BannerImageFragment";
    private String savePath = Environment.getExternalStorageDirectory() + "/mellavio/";

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout params of the XML root are not applied here.
        View rootView = inflater.inflate(R.layout.fragment_banner_image, null);
        ImageView imageView = (ImageView) rootView.findViewById(R.id.image_banner_home);
        //是否可点击
        imageView.setClickable(false);
        // With no arguments or an empty URL, the view is returned with no background set.
        Bundle args = getArguments();
        if (args != null) {
            try {
                String url = args.getString("ImageUrl");
                if (!TextUtils.isEmpty(url)) {
                    String fileName = Base64Util.encode(url.getBytes()) + ".png";
                    File file = new File(savePath + fileName);
                    Bitmap b = null;
                    // On a miss, the download starts on a new pool and b stays null. The
                    // background set below is then a drawable with no bitmap.
                    if (!file.exists()) {
                        Log.w(logTag, "image.Url=" + url + ",fileName=" + fileName + ",file.path=" + file.getPath());
                        ImageDownloadTask task =
                                new ImageDownloadTask(null, fileName, url, imageView);
                        ThreadPoolExecutor exec = (ThreadPoolExecutor) Executors.newCachedThreadPool();
                        exec.execute(task);
                    } else {
                        b = BitmapFactory.decodeFile(savePath + fileName);
                    }
                    BitmapDrawable bd = new BitmapDrawable(this.getResources(), b);
                    // Uses setBackground on API 17 and above, and setBackgroundDrawable below
                    // that.
                    if (Build.VERSION.SDK_INT > 16) {
                        imageView.setBackground(bd);
                    } else {
                        imageView.setBackgroundDrawable(bd);
                    }
                }
            } catch (Exception e) {
                // Any failure, such as a bad URL or a decode error, is printed, and the view is
                // still returned.
                e.printStackTrace();
            }
        }
        return rootView;
    }

    class ImageDownloadTask implements Runnable {
        final BannerImageFragment fragment = BannerImageFragment.this;
        Bitmap bitmap;
        private String fileName;
        private String url;
        ImageView imageView;

        public ImageDownloadTask(Bitmap bitmap, String fileName, String url,
                                 ImageView imageView) {
            this.bitmap = bitmap;
            this.fileName = fileName;
            this.url = url;
            this.imageView = imageView;
        }

        @SuppressLint("HandlerLeak")
        private Handler handler =
                new BannerImageHandler(this);

        @Override
        public void run() {
            try {
                // Saves the result and sends message 1 even when decoding returns null. Only an
                // exception skips the message.
                bitmap = BitmapFactory.decodeStream(DataUtil.getImageStream(url));
                Log.w(logTag, "下载");
                DataUtil.saveFile(bitmap, savePath, fileName);
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
