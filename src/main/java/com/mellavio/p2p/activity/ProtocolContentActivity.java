/*
 * Displays the text of an agreement whose type arrives in the AGREEMENT_TYPE extra. onCreate reads
 * the extras and submits a ContentLoader to a new cached thread pool; the loader fetches the text
 * through ProtocolServiceImpl off the main thread and reports the outcome to a
 * ProtocolContentHandler as a message code. The back arrow closes the screen.
 */
package com.mellavio.p2p.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.mellavio.p2p.R;
import com.mellavio.p2p.service.ProtocolService;
import com.mellavio.p2p.service.ProtocolServiceImpl;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class ProtocolContentActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    TextView protocolText;
    ProtocolService protocolService = null;
    private String agreementType;
    private String loginKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.protocol_content);

        backButton = (ImageView) findViewById(R.id.btn_img_back);
        backButton.setOnClickListener(this);

        protocolService = new ProtocolServiceImpl();

        Intent intent = this.getIntent();
        agreementType = intent.getStringExtra("AGREEMENT_TYPE");
        // LOGIN_KEY may be absent; when it is null or empty the loader uses the one-argument
        // getProtocol overload, which takes no key.
        loginKey = intent.getStringExtra("LOGIN_KEY");

        protocolText = (TextView) findViewById(R.id.tv_protocol_content);

        // 线程池
        ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
        // The loader, and with it its handler, is constructed here on the main thread; only run
        // executes on the pool thread.
        executor.execute(new ContentLoader());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        StatService.onPause(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == backButton.getId()) {
            finish();
        }
    }

    class ContentLoader implements Runnable {
        final ProtocolContentActivity activity = ProtocolContentActivity.this;
        String content;

        public Handler handler = new ProtocolContentHandler(this);

        /**
         * Sends code 1 when content holds non-empty text, 0 when the service returned null or
         * empty, and -1 when the call threw; the handler was given this loader, so the fetched
         * text stays available in its content field.
         */
        public void run() {
            try {
                if (TextUtils.isEmpty(loginKey)) {
                    content = protocolService.getProtocol(agreementType);
                } else {
                    content = protocolService.getProtocol(loginKey, agreementType);
                }
                if (!TextUtils.isEmpty(content)) {
                    handler.sendMessage(handler.obtainMessage(1));
                } else {
                    handler.sendMessage(handler.obtainMessage(0));
                }
            } catch (final Exception e) {
                handler.sendMessage(handler.obtainMessage(-1));
            }
        }
    }
}
