/*
 * Network callback that stores the URL parsed from the response on the activity, then posts its
 * messageWhat to the activity's handler, where HTML5MessageHandler loads the page.
 */
package com.mellavio.p2p.activity;

import com.mellavio.p2p.http.BaseRunnable;
import com.mellavio.p2p.http.JsonParser;

class HTML5ResultCallback implements BaseRunnable.OnNetReturnsListener {

    final HTML5Activity activity;

    private final int messageWhat;

    HTML5ResultCallback(HTML5Activity activity, int messageWhat) {
        this.activity = activity;
        this.messageWhat = messageWhat;
    }

    @Override
    public int parse(String result) {
        activity.url = JsonParser.parseUrl(result);
        activity.handler.sendEmptyMessage(messageWhat);
        return 1;
    }
}
