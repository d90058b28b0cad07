/*
 * Parses an upload-head JSON reply into the fragment's uploadHead and signals the fragment's
 * handler. It sends 1 only when the code is 1000. It sends -1 when parsing gives null, when the
 * code is null, or for any other code.
 */
package com.mellavio.p2p.fragments;

import com.mellavio.p2p.http.BaseRunnable;
import com.mellavio.p2p.http.JsonParser;

class FoundResponseListener implements BaseRunnable.OnNetReturnsListener {
    final FoundFragment fragment;

    FoundResponseListener(FoundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int parse(String json) {
        fragment.uploadHead = JsonParser.parseUploadHead(json);
        if (fragment.uploadHead != null && fragment.uploadHead.code != null) {
            if (fragment.uploadHead.code == 1000) {
                fragment.handler.sendEmptyMessage(1);
            } else {
                fragment.handler.sendEmptyMessage(-1);
            }
        } else {
            fragment.handler.sendEmptyMessage(-1);
        }
        // The return value is 1 whichever message was sent.
        return 1;
    }

}
