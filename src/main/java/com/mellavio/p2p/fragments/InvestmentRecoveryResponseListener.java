/*
 * Logs the investment recovery JSON and parses it for the fragment's current recoveryType into its
 * records list. It then logs the record count and sends message 1 to the fragment's handler.
 */
package com.mellavio.p2p.fragments;

import com.mellavio.p2p.http.BaseRunnable;
import com.mellavio.p2p.http.JsonParser;
import com.mellavio.p2p.util.LogUtil;

class InvestmentRecoveryResponseListener implements BaseRunnable.OnNetReturnsListener {
    final InvestmentRecoveryFragment fragment;

    InvestmentRecoveryResponseListener(InvestmentRecoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int parse(String json) {
        LogUtil.i(fragment.tag, "json = " + json + ",status = " + fragment.recoveryType);

        fragment.records = JsonParser.parseInvestmentRecovery(json, fragment.recoveryType);

        LogUtil.i(fragment.tag, "otherLists.size()=" + fragment.records.size());

        // The message goes out only after records is assigned, so the handler sees the new list.
        fragment.handler.sendEmptyMessage(1);

        return 1;
    }

}
