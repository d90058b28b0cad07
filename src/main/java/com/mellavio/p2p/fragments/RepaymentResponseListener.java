/*
 * Logs the repayment JSON, parses it into the fragment's pendingList and sends message 1 so the
 * handler merges that page. It returns 1 in every case.
 */
package com.mellavio.p2p.fragments;

import com.mellavio.p2p.http.BaseRunnable;
import com.mellavio.p2p.http.JsonParser;
import com.mellavio.p2p.util.LogUtil;

class RepaymentResponseListener implements BaseRunnable.OnNetReturnsListener {
    final RepaymentFragment fragment;

    RepaymentResponseListener(RepaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int parse(String json) {
        LogUtil.i("RepaymentFragment", "json = " + json);
        fragment.pendingList = JsonParser.parsePaymentPlans(json);
        fragment.handler.sendEmptyMessage(1);
        return 1;
    }

}
