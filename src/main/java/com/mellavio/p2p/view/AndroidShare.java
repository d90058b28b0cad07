/*
 * Bottom-anchored dialog showing a grid of share-target icons that sends shareContent, plus an
 * optional local image, to the one tapped. A constructor argument matching Patterns.WEB_URL goes
 * to a background task on executor; anything else becomes imagePath. onCreate builds the views via
 * initViews, sets 4 or 8 columns from getOrientation, attaches ShareAdapter and this dialog as
 * click listener, and posts delayedTask after one second. Cells 0 and 1 share through the WeChat
 * SDK, later cells through an explicit ACTION_SEND intent in shareTo. downloadImage saves a URL's
 * image to a file, and getShareDirectory gives a hidden directory for such files.
 */
package com.mellavio.p2p.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mellavio.p2p.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

@SuppressLint("NewApi")
public class AndroidShare extends Dialog implements AdapterView.OnItemClickListener {

    /**
     * Default text, kept only by the one-argument constructor; the others replace it with content.
     */
    private String shareContent = "Share Success";
    private LinearLayout layout;
    /**
     * List index equals grid position equals the click position in onItemClick, so reordering
     * entries changes what each icon does; entries 0 and 1 are sent through the WeChat SDK, not
     * through their activityName.
     */
    private List<ShareTarget> shareTargets;
    /**
     * Display density, set in initViews and used to turn dp sizes into pixels.
     */
    private float density;

    public AndroidShare(Context context) {
        super(context, R.style.shareDialogTheme);
    }

    public AndroidShare(Context context, int theme,String content,String uri) {
        super(context, theme);
        this.shareContent = content;
        // Field initialisers such as executor run before this body, so executor is ready here; a
        // string that is not a web URL is taken as a local file path.
        if (Patterns.WEB_URL.matcher(uri).matches()) {
            Runnable shareTask = new ShareUrlPreloadTask(this, uri);
            executor.execute(shareTask);
        } else {
            imagePath = uri;
        }
    }

    public AndroidShare(Context context,String content, String uri) {
        super(context, R.style.shareDialogTheme);
        this.shareContent = content;
        if (Patterns.WEB_URL.matcher(uri).matches()) {
            // Same as the themed constructor except for the default theme and the task type used
            // for a URL.
            Runnable shareTask = new ShareUrlResolveTask(this, uri);
            executor.execute(shareTask);
        } else {
            imagePath = uri;
        }
    }

    /**
     * One grid cell: label appears in the install prompt, iconRes is the cell image, and
     * packageName with activityName form the explicit intent component.
     */
    private class ShareTarget {
        String label;
        int iconRes;
        String activityName;
        String packageName;

        public ShareTarget(String label, int iconRes, String activityName, String packageName) {
            this.label = label;
            this.iconRes = iconRes;
            this.activityName = activityName;
            this.packageName = packageName;
        }
    }

    /**
     * Must run before layout or gridView is used, which is why onCreate calls it first. With
     * density 2, margins and spacing come to 10 px and the column width to 180 px; STRETCH_SPACING
     * spreads leftover width into the gaps between columns.
     */
    void initViews(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        density = context.getResources().getDisplayMetrics().density;
        shareTargets = new ArrayList<ShareTarget>();
        shareTargets.add(new ShareTarget("", R.drawable.logo_wechat, "com.tencent.mm.ui.tools.ShareImgUI", "com.tencent.mm"));
        shareTargets.add(new ShareTarget("", R.drawable.logo_wechatmoments, "com.tencent.mm.ui.tools.ShareToTimeLineUI", "com.tencent.mm"));
        shareTargets.add(new ShareTarget("", R.drawable.logo_qq, "com.tencent.mobileqq.activity.JumpActivity", "com.tencent.mobileqq"));
        shareTargets.add(new ShareTarget("", R.drawable.logo_sinaweibo, "com.sina.weibo.EditActivity", "com.sina.weibo"));
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = (int) (density * 5);
        params.rightMargin = (int) (density * 5);

        layout.setLayoutParams(params);
        layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        gridView = new GridView(context);
        gridView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        gridView.setGravity(Gravity.CENTER);
        gridView.setHorizontalSpacing((int) (density * 5));
        gridView.setVerticalSpacing((int) (density * 5));
        gridView.setStretchMode(GridView.STRETCH_SPACING);
        gridView.setColumnWidth((int) (90 * density));
        gridView.setHorizontalScrollBarEnabled(false);
        gridView.setVerticalScrollBarEnabled(false);

        layout.addView(gridView);

    }

    public List<ComponentName> queryShareActivities() {
        List<ComponentName> componentNames = new ArrayList<ComponentName>();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        PackageManager pm = getContext().getPackageManager();
        List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(shareIntent, 0);
        for (ResolveInfo resolveInfo : resolveInfoList) {
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            componentNames.add(new ComponentName(activityInfo.packageName, activityInfo.name));
        }

        return componentNames;
    }

    /**
     * Linear scan of all installed packages with a case-insensitive name match, stopping at the
     * first hit; false when nothing matches.
     */
    public boolean isPackageInstalled(Context context, String packageName) {
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        boolean installed = false;
        for (int cnt = 0; cnt < pinfo.size(); cnt++) {
            if (pinfo.get(cnt).packageName.equalsIgnoreCase(packageName)) {
                installed = true;
                break;
            }
        }
        return installed;
    }

    GridView gridView;
    int columnMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews(getContext());
        setContentView(layout);
        getWindow().setGravity(Gravity.BOTTOM);
        // Portrait gives 4 columns and columnMode 0; landscape gives 8 columns and columnMode 1.
        if (getOrientation() == 0) {
            columnMode = 0;
            gridView.setNumColumns(4);
        } else {
            gridView.setNumColumns(8);
            columnMode = 1;
        }
        gridView.setAdapter(new ShareAdapter());

        gridView.setOnItemClickListener(this);

        // delayedTask runs on handler 1000 ms after onCreate.
        handler.postDelayed(delayedTask, 1000);
        OnDismissListener dismissListener = new ShareDismissListener(this);
        this.setOnDismissListener(dismissListener);
    }

    /**
     * new Handler() binds to the Looper of the thread constructing the dialog and throws if that
     * thread has none.
     */
    Handler handler = new Handler();
    Runnable delayedTask = new ShareDelayTask(this);


    @Override
    public void show() {
        super.show();
    }

    /**
     * 竖屏返回0，横屏返回1
     */
    public int getOrientation() {
        // Width no greater than height counts as portrait, so a square display returns 0;
        // 1080x1920 gives 0, 1920x1080 gives 1.
        Point point = new Point();
        getWindow().getWindowManager().getDefaultDisplay().getSize(point);
        return point.x <= point.y ? 0 : 1;
    }

    /**
     * Creates threads on demand and reuses idle ones; it runs the URL tasks started by the
     * constructors.
     */
    private ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 sends to a WeChat chat, 1 to WeChat Moments; any other position shares
        // through the target at the same index.
        if (position == 0) {
            shareToWeChat(0);
        } else if (position == 1) {
            shareToWeChat(1);
        } else {
            ShareTarget shareTarget = shareTargets.get(position);
            shareTo(getContext(), "示例应用", shareContent, imagePath, shareTarget);
        }
    }

    private void shareToWeChat(int target) {
        // The app must be registered with the SDK before sendReq.
        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        WXTextObject textObject = new WXTextObject();
        textObject.text = shareContent;
        WXMediaMessage msg = new WXMediaMessage(textObject);
        msg.title = "示例应用";
        msg.description = shareContent;
        msg.setThumbImage(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.icon_share));

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds labels the request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // 0 selects a chat session; any other value selects the Moments timeline.
        req.scene = target == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    private void shareTo(Context context, String title, String content, String imagePath, ShareTarget shareTarget) {
        // An empty package name skips both the install check and the explicit component.
        if (!shareTarget.packageName.isEmpty() && !isPackageInstalled(getContext(), shareTarget.packageName)) {
            Toast.makeText(getContext(), "请先安装" + shareTarget.label, Toast.LENGTH_SHORT).show();
        } else {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // A non-empty path attaches the image only if it names an existing regular file; a
            // null or empty path sends plain text.
            if (imagePath != null && !imagePath.equals("")) {
                File imageFile = new File(imagePath);
                if (imageFile != null && imageFile.exists() && imageFile.isFile()) {
                    shareIntent.setType("image/png");
                    Uri u = Uri.fromFile(imageFile);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, u);
                }
            } else {
                shareIntent.setType("text/plain");
            }

            shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
            shareIntent.putExtra(Intent.EXTRA_TEXT, content);
            // Lets startActivity work when context is not an Activity.
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (!shareTarget.packageName.isEmpty()) {
                // Sends straight to the target app's activity; without a package name the system
                // chooser opens instead, titled with title.
                shareIntent.setComponent(new ComponentName(shareTarget.packageName, shareTarget.activityName));
                context.startActivity(shareIntent);
            } else {
                context.startActivity(Intent.createChooser(shareIntent, title));
            }
        }

    }

    /**
     * One cell per shareTargets entry; getItem and getItemId carry no data, so clicks rely on
     * position alone.
     */
    final class ShareAdapter extends BaseAdapter {

        public ShareAdapter() {

        }

        @Override
        public int getCount() {
            return shareTargets.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Builds a cell: a vertical LinearLayout padded by 10 dp holding an ImageView and a
         * TextView, each tagged with a fixed id.
         */
        private View createItemView() {
            LinearLayout viewHolder = new LinearLayout(getContext());
            viewHolder.setOrientation(LinearLayout.VERTICAL);
            int padding = (int) (10 * density);
            viewHolder.setPadding(padding, padding, padding, padding);
            viewHolder.setGravity(Gravity.CENTER);


            ImageView imageView = new ImageView(getContext());
            viewHolder.addView(imageView);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(params);
            imageView.setId(IMAGE_ID);

            TextView textView = new TextView(getContext());
            viewHolder.addView(textView);
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = (int) (5 * density);
            textView.setLayoutParams(params);
            textView.setTextColor(Color.parseColor("#212121"));
            textView.setTextSize(16);
            textView.setId(TEXT_ID);

            return viewHolder;

        }

        /**
         * getView finds the children by these ids, so the two must differ.
         */
        private static final int IMAGE_ID = 256;
        private static final int TEXT_ID = 512;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells are reused; only new ones are built.
            if (convertView == null) {
                convertView = createItemView();
            }
            ImageView imageView = (ImageView) convertView.findViewById(IMAGE_ID);
            TextView textView = (TextView) convertView.findViewById(TEXT_ID);

            ShareTarget shareTarget = shareTargets.get(position);
            imageView.setImageResource(shareTarget.iconRes);
            // Labels are hidden, so each cell shows only its icon.
            textView.setVisibility(View.GONE);
            return convertView;
        }

    }

    /**
     * Local image file path for shareTo; null when no non-URL string was given.
     */
    String imagePath;

    final File getShareDirectory() {
        File file;
        // With external storage mounted the directory is "." plus the package name under its root,
        // e.g. "<external>/.a.b" for package "a.b"; otherwise the same name under the cache
        // directory. A missing directory is created along with its parents.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = new File(Environment.getExternalStorageDirectory() + File.separator + "." + getContext().getPackageName());
        } else {
            file = new File(getContext().getCacheDir().getAbsolutePath() + "/." + getContext().getPackageName());
        }
        if (file != null && !file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public String downloadImage(String url, File dir) throws Exception {
        // The file name is the URL's hash code plus the extension of its last path segment, e.g.
        // ".../a.png" gives "<hash>.png"; a segment with no dot gives the hash code alone.
        String segment = Uri.parse(url).getLastPathSegment();
        // A URL with no path yields a null segment and so no extension; a negative hash keeps its
        // minus sign, as in "-123.png".
        int dot = segment == null ? -1 : segment.lastIndexOf(".");
        String fileName = url.hashCode() + (dot >= 0 ? segment.substring(dot) : "");
        File file = new File(dir, fileName);
        // An existing file is returned as is, without a network request.
        if (file.exists()) {
            return file.getAbsolutePath();
        } else {
            URL _url = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) _url.openConnection();
            // Five-second connect timeout; a GET that answers 200 is streamed into the file.
            connection.setConnectTimeout(5000);
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            // Any status other than 200 leaves no file and returns null; I/O failures propagate as
            // exceptions to the caller.
            if (connection.getResponseCode() == 200) {
                InputStream is = connection.getInputStream();
                FileOutputStream fos = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int index;
                // Copies up to 1024 bytes per read until read returns -1 at end of stream.
                while ((index = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, index);
                }
                is.close();
                fos.close();
                return file.getAbsolutePath();
            }
        }
        return null;
    }


}
