/*
 * Acts on the result of a URL lookup posted by HTML5ResultCallback: msg.what picks the action, 0
 * and 1 load activity.url into the web view and set the title, and 2 opens LoanInfoActivity. It
 * reads activity.url as it was written before the message was sent.
 */
package com.mellavio.p2p.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mellavio.p2p.common.ProductType;

class HTML5MessageHandler extends Handler {

    private final HTML5Activity activity;

    HTML5MessageHandler(HTML5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        //返回的Url为空，则提示网络有问题
        if ("".equals(activity.url)) {
            Toast.makeText(activity, "网络连接失败", Toast.LENGTH_LONG).show();
            return;
        }

        // The empty-url check above also stops case 2, although that case does not read the url.
        if (msg.what == 0) {//关于我们
            activity.webView.loadUrl(activity.url);
            activity.titleText.setText("关于我们");
        } else if (msg.what == 1) {// 帮助中心
            activity.webView.loadUrl(activity.url);
            activity.titleText.setText("帮助中心");
        } else if (msg.what == 2) {
            // The saved id defaults to empty when InvestInfo holds no id entry, and that empty
            // value is still passed on as the Id extra.
            String id = activity.context.getSharedPreferences("InvestInfo", Context.MODE_PRIVATE)
                    .getString("id", "");
            Intent intent2 = new Intent(activity.context, LoanInfoActivity.class);
            intent2.putExtra("Id", id);
            intent2.putExtra("type", ProductType.YUEMANYING.toString());
            activity.startActivity(intent2);
        }
    }
}
